// Stand-in for the missing com.lib library: builds the rows of a list dialog.
package com.lib.dit;

import java.util.ArrayList;

public class ListData {
    private ListData() {}

    public static Builder create() { return new Builder(); }

    public static class Item extends BaseDialog.Item {
        Item(int state, int background, String label, int icon, int value) {
            super(state, background, label, icon, 0, value);
        }
    }

    public static class Builder {
        final ArrayList<Item> items = new ArrayList<>();

        public Builder add(int state, int background, String label, int icon) {
            items.add(new Item(state, background, label, icon, items.size()));
            return this;
        }
    }
}
