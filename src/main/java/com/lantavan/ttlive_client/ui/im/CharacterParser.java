package com.lantavan.ttlive_client.ui.im;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 把昵称转成拼音：setResource 之后，getSortLetters 给出排序用的首字母（A-Z，其他为 "#"），
 * getSortToken 给出简拼、全拼和中文。
 */
public class CharacterParser {

	private static CharacterParser instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	private String resource = "";

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public void setResource(String resource) {
		this.resource = resource == null ? "" : resource;
	}

	/** 一个字的拼音；不是汉字时原样返回 */
	private String spell(char c) {
		if (c >= 128) {
			try {
				String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (py != null && py.length > 0) {
					return py[0];
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}
		return String.valueOf(c).toUpperCase();
	}

	public String getSortLetters() {
		if (resource.length() == 0) {
			return "#";
		}
		String letter = spell(resource.charAt(0)).substring(0, 1);
		return letter.matches("[A-Z]") ? letter : "#";
	}

	public SortToken getSortToken() {
		SortToken token = new SortToken();
		StringBuilder simple = new StringBuilder();
		StringBuilder whole = new StringBuilder();
		StringBuilder chName = new StringBuilder();
		for (char c : resource.toCharArray()) {
			String py = spell(c);
			whole.append(py);
			simple.append(py.charAt(0));
			if (c >= 128) {
				chName.append(c);
			}
		}
		token.simpleSpell = simple.toString();
		token.wholeSpell = whole.toString();
		token.chName = chName.toString();
		return token;
	}
}
