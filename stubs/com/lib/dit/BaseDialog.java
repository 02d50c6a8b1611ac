// Stand-in for the missing com.lib library: the item type shown by the grid/list dialog builders and handed to their callbacks.
package com.lib.dit;

public class BaseDialog {
    /** One cell: state 0 is closed (shown dimmed, not selectable), label text, background and icon drawables, or an image. */
    public static class Item {
        final int state;
        final int background;
        final String label;
        final int icon;
        final int image;
        final int value;

        Item(int state, int background, String label, int icon, int image, int value) {
            this.state = state;
            this.background = background;
            this.label = label;
            this.icon = icon;
            this.image = image;
            this.value = value;
        }

        public String getLabel() { return label; }
        public String getText() { return label; }
        /** The key given to addImage, else the item's position. */
        public int getValue() { return value; }
        public int getState() { return state; }
    }
}
