// Stand-in for the missing com.lib library: a crossword board cell holding up to two crossing word placements.
package com.lib.with.gix;

import android.view.View;

import com.lib.with.vtil.ViewBuilder;

public class BoardCell {
	protected ViewBuilder.ViewHandle view;
	private final int index;
	private final String text;
	private GridBuilder.Placement first, second;
	private String word, answer;
	private boolean blank, vacant, focused, highlighted;

	public BoardCell(int rows, int cols, int row, int col, String text) {
		this.index = row * cols + col;
		this.text = text == null ? "" : text;
	}

	/** Binds the view; a vacant cell (no word on it) is kept invisible. */
	public void bindView(ViewBuilder.ViewHandle v) {
		view = v;
		if (v != null) v.getView().setVisibility(vacant ? View.INVISIBLE : View.VISIBLE);
	}

	public ViewBuilder.ViewHandle getView() {
		return view;
	}

	public int getIndex() {
		return index;
	}

	/** add keeps an earlier placement as first and stores this one as second (a crossing). */
	public void setPlacement(GridBuilder.Placement placement, boolean add) {
		if (add && first != null && first != placement) {
			second = placement;
		} else {
			first = placement;
			second = null;
		}
	}

	public GridBuilder.Placement getFirst() {
		return first;
	}

	public GridBuilder.Placement getSecond() {
		return second;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	/** The letter this cell holds in its word. */
	public String getLetter() {
		return first != null ? first.getLetter() : text;
	}

	public boolean hasLetter() {
		return getLetter().length() > 0;
	}

	public boolean matches(String letter) {
		return getLetter().equals(letter);
	}

	/** Records the letter the player put here. */
	public void setAnswer(String letter) {
		answer = letter;
	}

	/** Blank: the letter is still to be found by the player. */
	public boolean isBlank() {
		return blank;
	}

	public void setBlank(boolean blank) {
		this.blank = blank;
	}

	public boolean isHidden() {
		return blank && answer == null;
	}

	public void setVacant(boolean vacant) {
		this.vacant = vacant;
	}

	/** The focused cell. */
	public boolean isSelected() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	/** A cell of the word being solved (highlighted). */
	public boolean isSolved() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
