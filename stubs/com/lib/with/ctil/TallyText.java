// Stand-in for the missing com.lib library: a "key:count,..." tally of string keys kept as text.
package com.lib.with.ctil;

public class TallyText extends CountValues {
	private boolean merged;

	public static TallyText create() {
		return new TallyText(null);
	}

	public static TallyText parse(String text) {
		return new TallyText(text);
	}

	private TallyText(String text) {
		super(text);
	}

	/** Sets the count of key. */
	public TallyText put(String key, int count) {
		for (Entry e : list) {
			if (e.key.equals(key)) {
				e.count = count;
				return this;
			}
		}
		list.add(new Entry(key, count));
		return this;
	}

	/** Appends an entry; build() folds equal keys together when merged is set. */
	public TallyText add(String key, int count) {
		list.add(new Entry(key, count));
		return this;
	}

	public TallyText setMerged(boolean merged) {
		this.merged = merged;
		return this;
	}

	public String build() {
		if (merged) {
			TallyText folded = create();
			for (Entry e : list) folded.addCount(e.key, e.count);
			return folded.toText();
		}
		return toText();
	}
}
