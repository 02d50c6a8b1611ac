// Stand-in for the missing com.lib library: an int list stored as comma-separated text.
package com.lib.with.ctil;

import java.util.ArrayList;

public class IntListCodec {
	private final ArrayList<Integer> values = new ArrayList<>();

	public static IntListCodec of(ArrayList<Integer> values) {
		IntListCodec codec = new IntListCodec();
		codec.values.addAll(values);
		return codec;
	}

	public static IntListCodec parse(String text) {
		IntListCodec codec = new IntListCodec();
		for (String part : TextSplitter.parts(text, ",")) codec.values.add(Integer.parseInt(part));
		return codec;
	}

	private IntListCodec() {}

	public String toText() {
		StringBuilder sb = new StringBuilder();
		for (Integer v : values) {
			if (sb.length() > 0) sb.append(',');
			sb.append(v);
		}
		return sb.toString();
	}

	public ArrayList<Integer> toList() {
		return new ArrayList<>(values);
	}
}
