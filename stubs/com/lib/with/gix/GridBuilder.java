// Stand-in for the missing com.lib library: places crossword words on a grid from a stage's word list and cell-index list.
package com.lib.with.gix;

import java.util.ArrayList;

/**
 * Stage data is two comma lists: the words ("족발,단발머리,...") and, word after word, the row-major cell index of
 * each of their letters ("9,10,2,10,18,26,..."). build() turns them into one Placement per letter of each word,
 * so a crossing cell gets two.
 */
public class GridBuilder {
	public static final int TYPE_ACROSS = 1, TYPE_DOWN = 2, TYPE_OTHER = 6;

	private final int rows, cols;
	private final String words, cells;
	private final ArrayList<Placement> placements = new ArrayList<>();

	public static GridBuilder create(int rows, int cols, String words, String cells) {
		return new GridBuilder(rows, cols, words, cells);
	}

	public static GridBuilder of(int width, int height) {
		return new GridBuilder(height, width, null, null);
	}

	private GridBuilder(int rows, int cols, String words, String cells) {
		this.rows = rows;
		this.cols = cols;
		this.words = words;
		this.cells = cells;
	}

	/** width x height plain cells, index 0 up in row-major order. */
	public ArrayList<GridCell> cells() {
		ArrayList<GridCell> out = new ArrayList<>();
		for (int i = 0; i < rows * cols; i++) out.add(new GridCell(rows, cols, i));
		return out;
	}

	public GridBuilder build() {
		placements.clear();
		ArrayList<Integer> indexes = new ArrayList<>();
		for (String part : split(cells)) indexes.add(Integer.parseInt(part));
		int next = 0;
		for (String word : split(words)) {
			if (next + word.length() > indexes.size()) break;
			ArrayList<Integer> wordCells = new ArrayList<>(indexes.subList(next, next + word.length()));
			next += word.length();
			int type = typeOf(wordCells);
			// Every letter but the first of each word starts blank, to be filled in by the player.
			for (int i = 0; i < word.length(); i++)
				placements.add(new Placement(word, wordCells, wordCells.get(i), type, i > 0, word.substring(i, i + 1)));
		}
		return this;
	}

	public ArrayList<Placement> getPlacements() {
		return placements;
	}

	private int typeOf(ArrayList<Integer> wordCells) {
		boolean across = true, down = true;
		for (int i = 1; i < wordCells.size(); i++) {
			int step = wordCells.get(i) - wordCells.get(i - 1);
			across &= step == 1 && wordCells.get(i) / cols == wordCells.get(0) / cols;
			down &= step == cols;
		}
		return across ? TYPE_ACROSS : down ? TYPE_DOWN : TYPE_OTHER;
	}

	private static ArrayList<String> split(String text) {
		ArrayList<String> out = new ArrayList<>();
		if (text == null) return out;
		for (String part : text.split(",")) if (part.trim().length() > 0) out.add(part.trim());
		return out;
	}

	/** One letter of a placed word: the cell it sits in, the word, all the word's cells and its direction. */
	public static class Placement {
		private final String word, letter;
		private final ArrayList<Integer> cells;
		private final int position, type;
		private final boolean blank;

		Placement(String word, ArrayList<Integer> cells, int position, int type, boolean blank, String letter) {
			this.word = word;
			this.cells = cells;
			this.position = position;
			this.type = type;
			this.blank = blank;
			this.letter = letter;
		}

		public String getWord() {
			return word;
		}

		public ArrayList<Integer> getCells() {
			return cells;
		}

		public int getPosition() {
			return position;
		}

		/** TYPE_ACROSS, TYPE_DOWN or TYPE_OTHER. */
		public int getType() {
			return type;
		}

		public boolean isBlank() {
			return blank;
		}

		String getLetter() {
			return letter;
		}
	}
}
