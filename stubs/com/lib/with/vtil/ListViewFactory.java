// Stand-in for the missing com.lib library: list view adapter factory.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ListViewFactory {

    public static ListHandle create(Context context, View parent, int listId, int rowLayout) {
        return new ListHandle(context, parent, listId, rowLayout);
    }

    public static class ListHandle extends ListAdapterBase.Adapter {
        ListHandle(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        public ListHandle setItems(ArrayList items) { put(items); return this; }
        public ListHandle setBinder(ListAdapter.ItemCallbacks.Binder b) { setViewBinder(b::bind); return this; }
    }
}
