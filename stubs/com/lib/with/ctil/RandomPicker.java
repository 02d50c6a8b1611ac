// Stand-in for the missing com.lib library: a random nickname avoiding blocked words (see NamePicker).
package com.lib.with.ctil;

public class RandomPicker extends NamePicker {
	private static final RandomPicker INSTANCE = new RandomPicker();

	public static RandomPicker getInstance() {
		return INSTANCE;
	}

	private RandomPicker() {}
}
