// Stand-in for the missing com.lib library: a random nickname (word plus number) that contains none of the blocked words.
package com.lib.with.ctil;

import java.util.ArrayList;

public class NamePicker {
	private static final NamePicker INSTANCE = new NamePicker();

	public static NamePicker getInstance() {
		return INSTANCE;
	}

	NamePicker() {}

	public String pick(ArrayList<String> blocked) {
		RandomWord words = RandomWord.getInstance();
		while (true) {
			String name = words.nextWord() + (10 + words.random.nextInt(90));
			boolean clean = true;
			if (blocked != null)
				for (String bad : blocked) if (bad != null && bad.length() > 0 && name.contains(bad)) clean = false;
			if (clean) return name;
		}
	}
}
