package com.lantavan.ttlive_client.utils;

import com.lantavan.struct.FriendBaseInfo;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders friends: online ones first, then by the pinyin of their remark or nick name.
 */
public class ContactsSortUtil implements Comparator<FriendBaseInfo> {

	@Override
	public int compare(FriendBaseInfo a, FriendBaseInfo b) {
		boolean onlineA = a.getOnlineSta() == 1, onlineB = b.getOnlineSta() == 1;
		if (onlineA != onlineB) {
			return onlineA ? -1 : 1;
		}
		return sortKey(a).compareTo(sortKey(b));
	}

	private static String sortKey(FriendBaseInfo f) {
		String name = f.getRemark() != null && f.getRemark().length() > 0 ? f.getRemark() : f.getFriendNickName();
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toLowerCase(c)));
		}
		return sb.toString();
	}
}
