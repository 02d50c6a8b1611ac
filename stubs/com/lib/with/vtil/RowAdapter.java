// Stand-in for the missing com.lib library: holder of the OnBindListener row-binder callback type.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class RowAdapter {
    private RowAdapter() { }

    public static final class Row {
        private Row() { }

        public interface OnBindListener { void onBind(View view, ArrayList items, int position); }
    }
}
