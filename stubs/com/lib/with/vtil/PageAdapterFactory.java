// Stand-in for the missing com.lib library: holder of the ItemBinder row-binder callback type.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class PageAdapterFactory {
    private PageAdapterFactory() { }

    public static final class PageAdapter {
        private PageAdapter() { }

        public interface ItemBinder { void bind(View view, ArrayList items, int position); }
    }
}
