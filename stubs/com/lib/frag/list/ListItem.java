// Stand-in for the missing com.lib library: one row of a settings list, with a kind and a focus/click listener.
package com.lib.frag.list;

import android.view.View;

public class ListItem {
    public interface ItemListener {
        void onItemFocus(int position);
        void onItemClick(int position);
    }

    private final int kind;
    ItemListener listener;
    View row;
    int position;

    public ListItem(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public ListItem setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /** Focuses the item's row (if shown) and tells its listener. */
    public void focus() {
        if (row != null) row.requestFocus();
        if (listener != null) listener.onItemFocus(position);
    }
}
