// Stand-in for the missing com.lib library: a swipeable pager showing one inflated page of a list at a time.
package com.lib.with.vtil;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerBuilder {

    public static PagerHandle bind(Context context, View parent, int pagerId, int pageLayout) {
        return new PagerHandle(context, (ViewGroup) parent.findViewById(pagerId), pageLayout);
    }

    /** A horizontal fling on the view runs next (to the left) or previous (to the right). */
    static void onSwipe(Context context, View view, final Runnable next, final Runnable previous) {
        final GestureDetector swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onFling(MotionEvent a, MotionEvent b, float vx, float vy) {
                if (Math.abs(vx) < Math.abs(vy)) return false;
                (vx < 0 ? next : previous).run();
                return true;
            }
        });
        view.setOnTouchListener((v, e) -> swipe.onTouchEvent(e));
    }

    public static class PagerHandle {

        public interface OnPageSelectedListener { void onPageSelected(int position); }

        final Context context;
        final ViewGroup pager;
        final int pageLayout;
        ArrayList items = new ArrayList();
        PageAdapterFactory.PageAdapter.ItemBinder binder;
        OnPageSelectedListener listener;
        int current;

        PagerHandle(Context context, ViewGroup pager, int pageLayout) {
            this.context = context;
            this.pager = pager;
            this.pageLayout = pageLayout;
            onSwipe(context, pager, this::next, this::previous);
        }

        public void setItems(ArrayList items, PageAdapterFactory.PageAdapter.ItemBinder binder) {
            this.items = items == null ? new ArrayList() : items;
            this.binder = binder;
            show(0);
        }

        public void setOnPageSelectedListener(OnPageSelectedListener l) { listener = l; }

        public int getCurrentPage() { return current; }

        public void next() { if (current + 1 < items.size()) select(current + 1); }

        public void previous() { if (current > 0) select(current - 1); }

        public void clear() {
            items = new ArrayList();
            current = 0;
            pager.removeAllViews();
        }

        void select(int page) {
            show(page);
            if (listener != null) listener.onPageSelected(page);
        }

        void show(int page) {
            current = page;
            pager.removeAllViews();
            if (page >= items.size()) return;
            View v = LayoutInflater.from(context).inflate(pageLayout, pager, false);
            pager.addView(v);
            binder.bind(v, items, page);
        }
    }
}
