// Stand-in for the missing com.lib library: a rows x cols frame of inflated cells.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class GridFrame {

    final GroupBuilder.GroupHandle group;
    int rows, cols;

    GridFrame(GroupBuilder.GroupHandle group) { this.group = group; }

    public static GridFrame create(Context c, View root, int containerId, int cellLayout) {
        return new GridFrame(GroupBuilder.create(c, root, containerId, cellLayout));
    }

    public GridFrame size(int rows, int cols) { this.rows = rows; this.cols = cols; return this; }

    public Grid build() { return new Grid(group.grid(rows, cols)); }

    public static class Grid {
        final GroupBuilder.GroupHandle group;
        public final ArrayList<ViewBuilder.ViewHandle> cells;

        Grid(GroupBuilder.GroupHandle group) {
            this.group = group;
            this.cells = group.items;
            group.container.hide();
        }

        /** Shows the frame with a fade-in. */
        public void start() { group.container.animateShow(); }

        public void clear() { group.remove(); }
    }
}
