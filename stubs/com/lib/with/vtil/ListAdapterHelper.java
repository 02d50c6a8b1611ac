// Stand-in for the missing com.lib library: holder of the Binder row-binder callback type.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class ListAdapterHelper {
    private ListAdapterHelper() { }

    public static final class Adapter {
        private Adapter() { }

        public interface Binder { void bind(View view, ArrayList items, int position); }
    }
}
