/*
 * Fixed table of words with static lookups by exact word; each constant carries its word text, a
 * message string shared by all constants and two further text fields. findByWord and containsWord
 * scan values() in declaration order with the same equality test, so containsWord(w) is true
 * exactly when findByWord(w) is non-null. getAll copies the constants into a new list that the
 * caller may change.
 */
package com.solvetro.game;

import java.util.ArrayList;

public enum WordCategory {
	윰차("윰차", "우리말샘 오류", "", ""),
	윰라대왕("윰라대왕", "우리말샘 오류", "", ""),
	브금("브금", "우리말샘 오류", "", ""),
	놈놈("놈놈", "우리말샘 오류", "", ""),
	꾼밤("꾼밤", "우리말샘 오류", "", ""),
	식탐꾼("식탐꾼", "우리말샘 오류", "", ""),
	꾼소리("꾼소리", "우리말샘 오류", "", ""),
	값영역형식("값영역형식", "우리말샘 오류", "", ""),
	꾼지("꾼지", "우리말샘 오류", "", ""),
	꾼지람("꾼지람", "우리말샘 오류", "", ""),
	럼버샷("럼버샷", "우리말샘 오류", "", ""),
	펫샵("펫샵", "우리말샘 오류", "", ""),
	펫숍("펫숍", "우리말샘 오류", "", ""),
	치즈스틱("치즈스틱", "우리말샘 오류", "", ""),
	브레("브레", "우리말샘 오류", "", ""),
	브라("브라", "우리말샘 오류", "", ""),
	브린("브린", "우리말샘 오류", "", ""),
	브룬("브룬", "우리말샘 오류", "", ""),
	브림("브림", "우리말샘 오류", "", ""),
	브리치("브리치", "우리말샘 오류", "", ""),
	브러쉬("브러쉬", "우리말샘 오류", "", ""),
	브런치("브런치", "우리말샘 오류", "", ""),
	브라켓("브라켓", "우리말샘 오류", "", ""),
	브이라인("브이라인", "우리말샘 오류", "", ""),
	브나로드("브나로드", "우리말샘 오류", "", ""),
	브로맨스("브로맨스", "우리말샘 오류", "", ""),
	놈자("놈자", "우리말샘 오류", "", ""),
	놈코어("놈코어", "우리말샘 오류", "", ""),
	값새("값새", "우리말샘 오류", "", ""),
	럼버("럼버", "우리말샘 오류", "", ""),
	럼블("럼블", "우리말샘 오류", "", "");
	/**
	 * Each constant passes its own name as word, so the lookups match the constant names.
	 */
	public String word;
	public String message;
	public String extra;
	public String note;

	/**
	 * The constant's word is the receiver of equals, so a null argument matches nothing and the
	 * method returns null.
	 */
	public static WordCategory findByWord(String word) {
		for (WordCategory category : WordCategory.values()) {
			if (category.word.equals(word)) {
				return category; // 일치하는 카테고리 반환
			}
		}
		return null; // 일치하는 항목이 없으면 null 반환
	}

	public static ArrayList<WordCategory> getAll(){
		ArrayList<WordCategory> list = new ArrayList<>();
		for (WordCategory category : WordCategory.values()) {
			list.add(category);
		}
		return list;
	}

	public static boolean containsWord(String word) {
		for (WordCategory category : WordCategory.values()) {
			if (category.word.equals(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The fourth argument is stored as note.
	 */
	WordCategory(String word, String message, String extra, String description) {
		this.word = word;
		this.message = message;
		this.extra = extra;
		this.note = description;
	}

}
