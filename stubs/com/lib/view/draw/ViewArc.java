// Stand-in for the missing com.lib library: a View drawing a ring arc whose sweep is progress / limit.
package com.lib.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ViewArc extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int limit = 1;
    private int progress;
    private int duration;

    public ViewArc(Context context) {
        this(context, null);
    }

    public ViewArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFC107);
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setStrokeDimen(int dimenRes) {
        paint.setStrokeWidth(getResources().getDimension(dimenRes));
        invalidate();
    }

    public void setLimit(int limit) {
        this.limit = limit;
        invalidate();
    }

    /** Length of the timer this arc shows; kept for callers, the arc itself follows progress. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Full arc. */
    public void reset() {
        setProgress(limit);
    }

    /** No arc. */
    public void clear() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (limit <= 0 || progress <= 0) return;
        float half = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float sweep = 360f * Math.min(progress, limit) / limit;
        canvas.drawArc(bounds, -90, sweep, false, paint);
    }
}
