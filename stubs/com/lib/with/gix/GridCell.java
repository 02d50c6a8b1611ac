// Stand-in for the missing com.lib library: a grid cell model (position, text value, flags) bound to a view handle.
package com.lib.with.gix;

import com.lib.with.vtil.ViewBuilder;

/**
 * The cell's one text value is read under the names its subclasses use (value, letter, word, title, image
 * name, answer; m/O/w for get/set/has). The bound handle is kept in the fields view, handle and b alike.
 */
public class GridCell {
	protected ViewBuilder.ViewHandle view, handle, b;
	private final int rows, cols, index;
	private String value = "";
	private String levelKey = "";
	private boolean marked, selected, solved, visible;

	public GridCell(int rows, int cols, int index) {
		this(rows, cols, index, "", null);
	}

	public GridCell(int rows, int cols, int index, String value) {
		this(rows, cols, index, value, null);
	}

	public GridCell(int rows, int cols, int index, ViewBuilder.ViewHandle v) {
		this(rows, cols, index, "", v);
	}

	public GridCell(int rows, int cols, int index, String value, ViewBuilder.ViewHandle v) {
		this.rows = rows;
		this.cols = cols;
		this.index = index;
		setValue(value);
		bindView(v);
	}

	public GridCell(int rows, int cols, int row, int col, String value, ViewBuilder.ViewHandle v) {
		this(rows, cols, row * cols + col, value, v);
	}

	public GridCell(int index, String title, ViewBuilder.ViewHandle v) {
		this(1, 0, index, title, v);
	}

	public GridCell(int index, String levelKey, String answer, String hint, ViewBuilder.ViewHandle v) {
		this(1, 0, index, answer, v);
		this.levelKey = levelKey;
	}

	public void bindView(ViewBuilder.ViewHandle v) {
		view = handle = b = v;
	}

	public void attach(ViewBuilder.ViewHandle v) {
		bindView(v);
	}

	public int getIndex() {
		return index;
	}

	public int getRow() {
		return cols > 0 ? index / cols : 0;
	}

	public int getColumn() {
		return cols > 0 ? index % cols : index;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value == null ? "" : value;
	}

	public boolean hasValue() {
		return value.length() > 0;
	}

	public String m() {
		return getValue();
	}

	public void O(String value) {
		setValue(value);
	}

	public boolean w() {
		return hasValue();
	}

	/** An empty cell, drawn and handled as disabled. */
	public boolean q() {
		return !hasValue();
	}

	public String getLetter() {
		return value;
	}

	public void setLetter(String letter) {
		setValue(letter);
	}

	public String getWord() {
		return value;
	}

	public boolean hasWord() {
		return hasValue();
	}

	public String getTitle() {
		return value;
	}

	public String getImageName() {
		return value;
	}

	public String getAnswer() {
		return value;
	}

	public String getLevelKey() {
		return levelKey;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** A selected (already used) cell. */
	public boolean isUsed() {
		return selected;
	}

	public boolean isSolved() {
		return solved;
	}

	public boolean isCleared() {
		return solved;
	}

	public void markSolved(boolean solved) {
		this.solved = solved;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Sets up the cell's entry animation: onEnd(..).delay(..).start(variant). */
	public Animation animate() {
		return new Animation(handle.animate());
	}

	public static class Animation {
		private final ViewBuilder.ViewHandle target;

		Animation(ViewBuilder.ViewHandle target) {
			this.target = target;
		}

		public Animation onEnd(Runnable end) {
			target.onEnd(end);
			return this;
		}

		public Animation delay(double seconds) {
			target.delay(seconds);
			return this;
		}

		/** Variant 0 fades the view in, any other opens it vertically. */
		public Animation start(int variant) {
			if (variant == 0) target.fadeIn(0.3);
			else target.animateOpen();
			return this;
		}
	}
}
