package com.lantavan.ttlive_client.keys_filter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Masks sensitive words in chat text: every character of a listed word is replaced.
 */
public class SensitiveFilter {

	private final Set<String> words = new HashSet<String>();

	public SensitiveFilter(Collection<String> words) {
		for (String w : words) {
			if (w != null && w.length() > 0) {
				this.words.add(w);
			}
		}
	}

	public String filter(String text, char replacement) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text);
		for (String w : words) {
			int i = text.indexOf(w);
			while (i >= 0) {
				for (int j = i; j < i + w.length(); j++) {
					sb.setCharAt(j, replacement);
				}
				i = text.indexOf(w, i + 1);
			}
		}
		return sb.toString();
	}
}
