// Stand-in for the missing com.lib library: list view adapter factory.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ListViewHelper {

    public static ListBuilder create(Context context, View parent, int listId, int rowLayout) {
        return new ListBuilder(context, parent, listId, rowLayout);
    }

    public static class ListBuilder extends ListAdapterBase.Adapter {
        ListBuilder(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        public ListBuilder setItems(ArrayList items) { put(items); return this; }
        public ListBuilder setBinder(ItemAdapter.Builder.ItemBinder b) { setViewBinder(b::bindItem); return this; }
    }
}
