// Stand-in for the missing com.lib library: list view adapter factory.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ListViewBinder {

    public static Adapter create(Context context, View parent, int listId, int rowLayout) {
        return new Adapter(context, parent, listId, rowLayout);
    }

    public static class Adapter extends ListAdapterBase.Adapter {
        Adapter(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        public Adapter setItems(ArrayList items) { put(items); return this; }
        public Adapter setItemBinder(BaseListAdapter.Binding.ItemBinder b) { setViewBinder(b::onBind); return this; }
    }
}
