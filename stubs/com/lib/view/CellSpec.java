// Stand-in for the missing com.lib library: the size of the cells of a FrameGrid and of the image in each cell (dp).
package com.lib.view;

import android.content.Context;

public class CellSpec {
    final Context context;
    int width;
    int height;
    int image;
    boolean centered;
    boolean filled;

    private CellSpec(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public static CellSpec create(Context context) { return new CellSpec(context, 48, 48); }
    public static CellSpec square(Context context, int size) { return new CellSpec(context, size, size); }
    public static CellSpec sized(Context context, int width, int height) { return new CellSpec(context, width, height); }

    /** Cell width; the height follows unless the spec was sized with its own height. */
    public CellSpec cellSize(int size) {
        if (width == height) height = size;
        width = size;
        return this;
    }

    public CellSpec imageSize(int size) { image = size; return this; }

    /** Image in the middle of its cell (else at the cell's top left). */
    public CellSpec centered() { centered = true; return this; }

    /** Image covering its whole cell, the cells covering the whole container. */
    public CellSpec filled() { filled = true; return this; }
}
