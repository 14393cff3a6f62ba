package com.solsaro.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The index letter of a name for the grouped friend and kid lists: the upper-case first letter of
 * the pinyin of its first character (张 → Z), a Latin first letter as it is (tom → T), and
 * defaultChar for anything else.
 */
public class PinYin2Abbreviation {

	/**
	 * The group of names that start with neither a letter nor a Chinese character. It sorts after
	 * "Z", so that group comes last; defaultCharCheck shows it as "#".
	 */
	public static final String defaultChar = "~";

	public static String cn2py(String text) {
		if (text == null || text.trim().length() == 0) {
			return defaultChar;
		}
		char first = text.trim().charAt(0);
		if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
			return String.valueOf(first).toUpperCase();
		}
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
		if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
			return String.valueOf(pinyins[0].charAt(0)).toUpperCase();
		}
		return defaultChar;
	}

	/** 分组标题 */
	public static String defaultCharCheck(String charType) {
		if (charType == null || defaultChar.equals(charType)) {
			return "#";
		}
		return charType;
	}
}
