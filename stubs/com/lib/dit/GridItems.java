// Stand-in for the missing com.lib library: builds the cells of a grid dialog.
package com.lib.dit;

import java.util.ArrayList;

public class GridItems {
    private GridItems() {}

    public static Builder builder() { return new Builder(); }
    public static ItemList newList() { return new ItemList(); }

    public static class Item extends BaseDialog.Item {
        Item(int state, int background, String label, int icon, int image, int value) {
            super(state, background, label, icon, image, value);
        }
    }

    public static class Builder {
        final ArrayList<Item> items = new ArrayList<>();

        public Builder add(int state, int background, String label, int icon) {
            items.add(new Item(state, background, label, icon, 0, items.size()));
            return this;
        }

        public Builder addCell(int state, int background, String label, int icon) {
            return add(state, background, label, icon);
        }

        /** An image cell whose value is key. */
        public Builder addImage(int key, int imageRes) {
            items.add(new Item(1, 0, "", 0, imageRes, key));
            return this;
        }
    }

    public static class ItemList extends Builder {
    }
}
