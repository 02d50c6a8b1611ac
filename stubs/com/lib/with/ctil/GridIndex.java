// Stand-in for the missing com.lib library: row-major cell index of a grid.
package com.lib.with.ctil;

public class GridIndex {
	private final int cols;

	public static GridIndex of(int cols) {
		return new GridIndex(cols);
	}

	private GridIndex(int cols) {
		this.cols = cols;
	}

	public int get(int row, int col) {
		return row * cols + col;
	}
}
