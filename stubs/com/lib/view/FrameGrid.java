// Stand-in for the missing com.lib library: a rows x cols grid of image cells laid out in code inside a container, each cell a ViewHandle.
package com.lib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.with.vtil.ViewBuilder;

import java.util.ArrayList;

public class FrameGrid {
    private final Context context;
    private final ViewGroup container;
    private final CellSpec spec;

    private FrameGrid(Context context, ViewGroup parent, int containerId, CellSpec spec) {
        this.context = context;
        this.container = (ViewGroup) parent.findViewById(containerId);
        this.spec = spec;
    }

    public static FrameGrid create(Context context, ViewGroup parent, int containerId, CellSpec spec) {
        return new FrameGrid(context, parent, containerId, spec);
    }

    public Frame grid(int rows, int cols) {
        return new Frame(this, rows, cols);
    }

    /**
     * Cell i sits at row i / cols, column i % cols (counted from the bottom right when reversed).
     * Filled cells share the container out among them; fit shrinks the cells to fit the container;
     * stack overlaps them by half a cell; the grid is centred unless aligned to the start or end.
     */
    public static class Frame {
        private final FrameGrid owner;
        private final int rows, cols;
        private final ArrayList<ViewBuilder.ViewHandle> cells = new ArrayList<>();
        private final Layer layer;
        private boolean reverse, fit, stack;
        private int align;

        Frame(FrameGrid owner, int rows, int cols) {
            this.owner = owner;
            this.rows = rows;
            this.cols = cols;
            layer = new Layer(owner.context);
            owner.container.setClipChildren(false);
            if (owner.container.getParent() instanceof ViewGroup) ((ViewGroup) owner.container.getParent()).setClipChildren(false);
            for (int i = 0; i < rows * cols; i++) {
                ImageView iv = new ImageView(owner.context);
                iv.setScaleType(owner.spec.filled ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
                layer.addView(iv);
                cells.add(new ViewBuilder.ViewHandle(owner.context, iv));
            }
            owner.container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public ViewBuilder.ViewHandle cell(int index) { return cells.get(index); }
        public ViewBuilder.ViewHandle cell(Integer index) { return cells.get(index); }
        public int count() { return cells.size(); }

        public Frame reverse() { reverse = true; layer.requestLayout(); return this; }
        public Frame fit() { fit = true; layer.requestLayout(); return this; }
        public Frame stack() { stack = true; layer.requestLayout(); return this; }
        public Frame alignStart() { align = -1; layer.requestLayout(); return this; }
        public Frame alignEnd() { align = 1; layer.requestLayout(); return this; }

        /** Takes the cells out of the container. */
        public void release() {
            owner.container.removeView(layer);
        }

        private class Layer extends ViewGroup {
            Layer(Context context) {
                super(context);
                setClipChildren(false);
            }

            private float density() {
                return getResources().getDisplayMetrics().density;
            }

            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                CellSpec s = owner.spec;
                float cw = s.filled ? (float) (r - l) / cols : s.width * density(), ch = s.filled ? (float) (b - t) / rows : s.height * density();
                float stepX = stack ? cw / 2 : cw, stepY = stack ? ch / 2 : ch;
                float gridW = stepX * (cols - 1) + cw, gridH = stepY * (rows - 1) + ch;
                float scale = 1f;
                if (fit && gridW > 0 && gridH > 0) scale = Math.min(1f, Math.min((r - l) / gridW, (b - t) / gridH));
                cw *= scale; ch *= scale; stepX *= scale; stepY *= scale; gridW *= scale; gridH *= scale;
                float left = align < 0 ? 0 : align > 0 ? (r - l) - gridW : ((r - l) - gridW) / 2;
                float top = ((b - t) - gridH) / 2;
                float iw = s.filled || s.image == 0 ? cw : Math.min(cw, s.image * density() * scale);
                float ih = s.filled || s.image == 0 ? ch : Math.min(ch, s.image * density() * scale);
                float dx = s.centered ? (cw - iw) / 2 : 0, dy = s.centered ? (ch - ih) / 2 : 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View v = getChildAt(i);
                    int k = reverse ? getChildCount() - 1 - i : i;
                    int x = Math.round(left + (k % cols) * stepX + dx), y = Math.round(top + (k / cols) * stepY + dy);
                    int w = Math.round(iw), h = Math.round(ih);
                    v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                    v.layout(x, y, x + w, y + h);
                }
            }
        }
    }
}
