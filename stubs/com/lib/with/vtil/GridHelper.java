// Stand-in for the missing com.lib library: grid view adapter factory.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

public class GridHelper {

    public static GridAdapter create(Context context, View parent, int gridId, int cellLayout) {
        return new GridAdapter(context, parent, gridId, cellLayout);
    }

    public static class GridAdapter extends ListAdapterBase.Adapter {

        public interface ItemClickListener { void onItemClick(int position); }

        GridAdapter(Context c, View p, int gridId, int cellLayout) { super(c, p, gridId, cellLayout); }

        public GridAdapter setItems(ArrayList items, int columns) {
            if (list instanceof GridView) ((GridView) list).setNumColumns(columns);
            put(items);
            return this;
        }
        public GridAdapter setBinder(ListAdapterHelper.Adapter.Binder b) { setViewBinder(b::bind); return this; }
        public GridAdapter setOnItemClickListener(ItemClickListener l) { onItemClick(l::onItemClick); return this; }
    }
}
