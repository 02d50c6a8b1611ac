// Stand-in for the missing com.lib library: holder of the ItemBinder row-binder callback type.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class BaseListAdapter {
    private BaseListAdapter() { }

    public static final class Binding {
        private Binding() { }

        public interface ItemBinder { void onBind(View view, ArrayList items, int position); }
    }
}
