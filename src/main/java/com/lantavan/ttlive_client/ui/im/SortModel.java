/*
 * Friend record extended with a pinyin initial used for sorting and a SortToken holding the name's
 * spellings.
 */
package com.lantavan.ttlive_client.ui.im;

import com.lantavan.struct.FriendBaseInfo;

public class SortModel extends FriendBaseInfo {
	public String sortLetters; // 拼音首字母
	public SortToken sortToken = new SortToken();

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
