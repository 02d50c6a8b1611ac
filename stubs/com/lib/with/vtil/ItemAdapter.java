// Stand-in for the missing com.lib library: holder of two row-binder callback types.
package com.lib.with.vtil;

import android.view.View;

import java.util.ArrayList;

public final class ItemAdapter {
    private ItemAdapter() { }

    public static final class Builder {
        private Builder() { }

        public interface ItemBinder { void bindItem(View view, ArrayList items, int position); }
    }

    public static final class Holder {
        private Holder() { }

        public interface Binder { void onBind(View view, ArrayList items, int position); }
    }
}
