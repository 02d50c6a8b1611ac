// Stand-in for the missing com.lib library: holder of the BindCallback row-binder callback type.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class AdapterBuilder {
    private AdapterBuilder() { }

    public static final class Adapter {
        private Adapter() { }

        public interface BindCallback { void bind(View view, ArrayList items, int position); }
    }
}
