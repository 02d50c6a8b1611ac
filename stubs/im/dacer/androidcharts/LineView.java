// Stand-in for the missing chart library: a view that draws the lines it is given.
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Each line joins its values at POINT_SPACING pixels apart, scaled so the largest value of all lines
 * fills the height above the labels; line i takes colour i of the colour array. The view is as wide as
 * its points need, so it can sit in a horizontal scroller.
 */
public class LineView extends View {
    private static final int POINT_SPACING = 100;
    private static final int LABEL_HEIGHT = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> lines = new ArrayList<>();
    private int[] colors = {Color.GRAY};
    private int popupMode;
    private boolean dotLines;

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomTextList(ArrayList<String> labels) {
        this.labels = labels;
        requestLayout();
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> lines) {
        this.lines = lines;
        requestLayout();
        invalidate();
    }

    public void setColorArray(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /** 0 draws no values; any other mode writes each value above its point. */
    public void setShowPopup(int mode) {
        popupMode = mode;
        invalidate();
    }

    /** Whether a dotted vertical guide is drawn at every point. */
    public void setDrawDotLine(boolean draw) {
        dotLines = draw;
        invalidate();
    }

    private int points() {
        int n = labels.size();
        for (ArrayList<Integer> line : lines) {
            n = Math.max(n, line.size());
        }
        return n;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(Math.max(points() * POINT_SPACING, getSuggestedMinimumWidth()), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float chartHeight = getHeight() - LABEL_HEIGHT * 2;
        int max = 1;
        for (ArrayList<Integer> line : lines) {
            for (int v : line) {
                max = Math.max(max, v);
            }
        }
        paint.setTextSize(LABEL_HEIGHT / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.LTGRAY);
        paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        for (int i = 0; dotLines && i < points(); i++) {
            canvas.drawLine(x(i), LABEL_HEIGHT, x(i), LABEL_HEIGHT + chartHeight, paint);
        }
        paint.setPathEffect(null);
        paint.setStrokeWidth(4);
        for (int l = 0; l < lines.size(); l++) {
            ArrayList<Integer> line = lines.get(l);
            paint.setColor(colors[l % colors.length]);
            for (int i = 0; i < line.size(); i++) {
                float y = LABEL_HEIGHT + chartHeight - chartHeight * line.get(i) / max;
                if (i > 0) {
                    canvas.drawLine(x(i - 1), LABEL_HEIGHT + chartHeight - chartHeight * line.get(i - 1) / max, x(i), y, paint);
                }
                canvas.drawCircle(x(i), y, 6, paint);
                if (popupMode != 0) {
                    canvas.drawText(String.valueOf(line.get(i)), x(i), y - 12, paint);
                }
            }
        }
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), x(i), getHeight() - LABEL_HEIGHT / 4f, paint);
        }
    }

    private float x(int i) {
        return i * POINT_SPACING + POINT_SPACING / 2f;
    }
}
