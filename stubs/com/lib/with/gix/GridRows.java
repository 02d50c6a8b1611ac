// Stand-in for the missing com.lib library: the row-major cell indexes of one grid row.
package com.lib.with.gix;

import java.util.ArrayList;

public class GridRows {
	private final int rows, cols;

	public static GridRows of(int rows, int cols) {
		return new GridRows(rows, cols);
	}

	private GridRows(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	/** Empty for a row outside the grid. */
	public ArrayList<Integer> cellsInRow(int row) {
		ArrayList<Integer> out = new ArrayList<>();
		if (row >= 0 && row < rows)
			for (int c = 0; c < cols; c++) out.add(row * cols + c);
		return out;
	}
}
