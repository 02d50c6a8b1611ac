// Stand-in for the missing com.lib library: list view adapter factory (ListHandle / ListAdapter views of one adapter).
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ListBuilder {

    public static ListHandle create(Context context, View parent, int listId, int rowLayout) {
        return new ListHandle(context, parent, listId, rowLayout);
    }

    /** What create() returns; also usable as ListBuilder.ListAdapter. */
    public static class ListHandle extends ListAdapter {
        ListHandle(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        @Override public ListHandle setItems(ArrayList items) { put(items); return this; }
        public ListHandle items(ArrayList items) { return setItems(items); }
        public ListHandle bind(ItemAdapter.Holder.Binder b) { setViewBinder(b::onBind); return this; }
    }

    public static class ListAdapter extends ListAdapterBase.Adapter {
        ListAdapter(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        public ListAdapter setItems(ArrayList items) { put(items); return this; }
        public ListAdapter bindEach(AdapterBuilder.Adapter.BindCallback b) { setViewBinder(b::bind); return this; }
        public void clearItems() { clear(); }
    }
}
