// Stand-in for the missing com.lib library: generates a first nickname avoiding blocked words (see NamePicker).
package com.lib.with.ctil;

import java.util.ArrayList;

public class NameGenerator {
	private static final NameGenerator INSTANCE = new NameGenerator();

	public static NameGenerator getInstance() {
		return INSTANCE;
	}

	private NameGenerator() {}

	public String generate(ArrayList<String> blocked) {
		return NamePicker.getInstance().pick(blocked);
	}
}
