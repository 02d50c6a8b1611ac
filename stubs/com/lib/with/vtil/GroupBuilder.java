// Stand-in for the missing com.lib library: inflates rows of item layouts into a container and hands out their handles.
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GroupBuilder {

    public interface ItemListener { void onItem(int index); }

    final GroupHandle handle;

    GroupBuilder(GroupHandle handle) { this.handle = handle; }

    public static GroupHandle create(Context c, View parent, int containerId, int itemLayout) {
        return new GroupHandle(c, parent, containerId, itemLayout);
    }

    public static GroupHandle inflate(Context c, View parent, int containerId, int itemLayout) {
        return create(c, parent, containerId, itemLayout);
    }

    public static GroupBuilder b(Context c, View parent, int containerId, int itemLayout) {
        return new GroupBuilder(create(c, parent, containerId, itemLayout));
    }

    /** rows x cols items, each click reported with the item index. */
    public GroupBuilder r(int rows, int cols, ItemListener l) { handle.setGrid(rows, cols, l); return this; }

    public GroupHandle t() { return handle; }

    public static class GroupHandle {
        final Context context;
        final int itemLayout;
        /** Item handles in order (also reachable as f). */
        public final ArrayList<ViewBuilder.ViewHandle> items = new ArrayList<>();
        public final ArrayList<ViewBuilder.ViewHandle> f = items;
        /** The container (also reachable as d). */
        public final ViewBuilder.ViewHandle container;
        public final ViewBuilder.ViewHandle d;
        final ArrayList<View> rowViews = new ArrayList<>();
        ItemListener click, longClick;
        Runnable sound;

        GroupHandle(Context c, View parent, int containerId, int itemLayout) {
            this.context = c;
            this.itemLayout = itemLayout;
            this.container = ViewBuilder.find(c, parent, containerId);
            this.d = container;
        }

        /** One row per count; a row holds count items of equal width. */
        public GroupHandle rows(int... counts) {
            remove();
            ViewGroup box = (ViewGroup) container.view;
            if (box instanceof LinearLayout) ((LinearLayout) box).setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int n : counts) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rowViews.add(row);
                for (int i = 0; i < n; i++) {
                    View item = inflater.inflate(itemLayout, row, false);
                    row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    final int index = items.size();
                    ViewBuilder.ViewHandle h = new ViewBuilder.ViewHandle(context, item);
                    h.onClick(() -> {
                        if (sound != null) sound.run();
                        if (click != null) click.onItem(index);
                    });
                    item.setOnLongClickListener(v -> {
                        if (longClick == null) return false;
                        longClick.onItem(index);
                        return true;
                    });
                    items.add(h);
                }
            }
            return this;
        }

        public GroupHandle grid(int rows, int cols) {
            int[] counts = new int[rows];
            java.util.Arrays.fill(counts, cols);
            return rows(counts);
        }
        public GroupHandle size(int rows, int cols) { return grid(rows, cols); }
        public GroupHandle setGrid(int rows, int cols, ItemListener l) { click = l; return grid(rows, cols); }
        public GroupHandle addItems(int rows, int cols, ItemListener l) { return setGrid(rows, cols, l); }
        public GroupHandle onItemClick(ItemListener l) { click = l; return this; }
        public GroupHandle setOnLongClick(ItemListener l) { longClick = l; return this; }
        /** The sound is run on every item tap. */
        public GroupHandle setSound(Runnable sound) { this.sound = sound; return this; }
        public GroupHandle build() { return this; }

        public ViewBuilder.ViewHandle item(int i) { return items.get(i); }
        public ViewBuilder.ViewHandle itemAt(int i) { return items.get(i); }
        public ViewBuilder.ViewHandle getItem(int i) { return items.get(i); }
        public ViewBuilder.ViewHandle getCell(int i) { return items.get(i); }
        public ViewBuilder.ViewHandle w(int i) { return items.get(i); }

        /** Takes the inflated items out of the container. */
        public void remove() {
            for (View row : rowViews) ((ViewGroup) container.view).removeView(row);
            rowViews.clear();
            items.clear();
        }
        public void release() { remove(); }
        public void k() { remove(); }
        public void t() { remove(); }

        /** Puts every item (and the container) back to its resting, unanimated state. */
        public void reset() {
            container.reset();
            for (ViewBuilder.ViewHandle h : items) h.reset();
        }
    }
}
