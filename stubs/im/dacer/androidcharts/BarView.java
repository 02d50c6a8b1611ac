// Stand-in for the missing chart library: a view that draws the bars it is given.
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * One bar per value, scaled so the given maximum fills the height above the labels; bars are
 * BAR_SPACING pixels apart and the view is as wide as they need.
 */
public class BarView extends View {
    private static final int BAR_SPACING = 60;
    private static final int LABEL_HEIGHT = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<Integer> values = new ArrayList<>();
    private int max;

    public BarView(Context context) {
        super(context);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomTextList(ArrayList<String> labels) {
        this.labels = labels;
        requestLayout();
        invalidate();
    }

    /** Sets the bar values and the value drawn at full height. */
    public void f(ArrayList<Integer> values, int max) {
        this.values = values;
        this.max = max;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = Math.max(values.size(), labels.size()) * BAR_SPACING;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float chartHeight = getHeight() - LABEL_HEIGHT;
        paint.setTextSize(LABEL_HEIGHT / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < values.size(); i++) {
            float x = i * BAR_SPACING + BAR_SPACING / 2f;
            float top = chartHeight - (max > 0 ? chartHeight * values.get(i) / max : 0);
            paint.setColor(Color.rgb(0x29, 0xB9, 0xC4));
            canvas.drawRect(x - BAR_SPACING / 3f, top, x + BAR_SPACING / 3f, chartHeight, paint);
        }
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), i * BAR_SPACING + BAR_SPACING / 2f, getHeight() - LABEL_HEIGHT / 4f, paint);
        }
    }
}
