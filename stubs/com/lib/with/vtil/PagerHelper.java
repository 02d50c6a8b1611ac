// Stand-in for the missing com.lib library: a swipeable pager showing one fragment page of a list at a time.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class PagerHelper {

    /** keepPages (how many neighbour pages a pager keeps alive) does not matter here: only the shown page exists. */
    public static PagerHandle create(Context context, View parent, int pagerId, int keepPages) {
        return new PagerHandle(context, parent.findViewById(pagerId));
    }

    public static class PagerHandle {

        public interface PageListener { void onPageSelected(int position); }

        final Context context;
        final View pager;
        ArrayList items = new ArrayList();
        FragmentPagerHelper.Adapter.FragmentFactory factory;
        PageListener listener;
        int current = -1;

        PagerHandle(Context context, View pager) {
            this.context = context;
            this.pager = pager;
            PagerBuilder.onSwipe(context, pager, () -> setCurrentItem(current + 1), () -> setCurrentItem(current - 1));
        }

        public void setAdapter(ArrayList items, FragmentPagerHelper.Adapter.FragmentFactory factory) {
            this.items = items == null ? new ArrayList() : items;
            this.factory = factory;
            current = -1;
            show(0);
        }

        public void setPageListener(PageListener l) { listener = l; }

        /** Shows page position (ignored outside the list) and tells the listener; a new adapter's first page is not told. */
        public void setCurrentItem(int position) {
            if (show(position) && listener != null) listener.onPageSelected(position);
        }

        private boolean show(int position) {
            if (position < 0 || position >= items.size() || position == current) return false;
            current = position;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(pager.getId(), factory.createFragment(position)).commit();
            return true;
        }
    }
}
