// Stand-in for the missing chart library: a view that draws the pie slices it is given.
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Slices are drawn clockwise from the top, each sweeping its percentage of the circle; with l(true)
 * each slice also shows its percentage.
 */
public class PieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<PieHelper> slices = new ArrayList<>();
    private boolean showPercent;

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(ArrayList<PieHelper> slices) {
        this.slices = slices;
        invalidate();
    }

    /** Whether each slice shows its percentage. */
    public void l(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        paint.setTextSize(size / 12);
        paint.setTextAlign(Paint.Align.CENTER);
        for (PieHelper slice : slices) {
            float sweep = slice.percent * 3.6f;
            paint.setColor(slice.color);
            canvas.drawArc(oval, start, sweep, true, paint);
            if (showPercent && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                paint.setColor(Color.WHITE);
                canvas.drawText(Math.round(slice.percent) + "%", oval.centerX() + (float) Math.cos(mid) * size / 3,
                        oval.centerY() + (float) Math.sin(mid) * size / 3, paint);
            }
            start += sweep;
        }
    }
}
