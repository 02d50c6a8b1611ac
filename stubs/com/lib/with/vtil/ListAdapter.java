// Stand-in for the missing com.lib library: holder of the Binder row-binder callback type.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class ListAdapter {
    private ListAdapter() { }

    public static final class ItemCallbacks {
        private ItemCallbacks() { }

        public interface Binder { void bind(View view, ArrayList items, int position); }
    }
}
