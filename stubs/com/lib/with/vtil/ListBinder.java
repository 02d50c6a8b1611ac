// Stand-in for the missing com.lib library: list view adapter factory.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ListBinder {

    public static Binder create(Context context, View parent, int listId, int rowLayout) {
        return new Binder(context, parent, listId, rowLayout);
    }

    public static class Binder extends ListAdapterBase.Adapter {
        Binder(Context c, View p, int listId, int rowLayout) { super(c, p, listId, rowLayout); }

        public Binder setItems(ArrayList items) { put(items); return this; }
        public Binder bind(RowAdapter.Row.OnBindListener b) { setViewBinder(b::onBind); return this; }
    }
}
