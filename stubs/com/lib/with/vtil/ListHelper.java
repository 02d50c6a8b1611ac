// Stand-in for the missing com.lib library: list view adapter factory with item clicks.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ListHelper {

    public static ListHolder create(Context context, View parent, int listId, int rowLayout) {
        return new ListHolder(context, parent, listId, rowLayout);
    }

    public static class ListHolder extends ListAdapterBase.Adapter {

        public interface OnItemClickListener { void onItemClick(int position); }

        ListHolder(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        public ListHolder setItems(ArrayList items) { put(items); return this; }
        public ListHolder setOnItemClickListener(OnItemClickListener l) { onItemClick(l::onItemClick); return this; }
    }
}
