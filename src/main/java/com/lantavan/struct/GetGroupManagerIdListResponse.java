/*
 * Decodes a group-manager reply: a count, then that many 8-byte user ids, each stored in list as
 * its decimal string. Parsing runs once in the constructor, which takes length before buffer. When
 * isRight rejects the buffer, it only logs, and list stays empty with groupCount at zero.
 */
package com.lantavan.struct;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetGroupManagerIdListResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private byte[] mBuffer; // 缓冲区
	private int mLength; // 结构长度
	private int groupCount; // 群管理员数量
	private long group_userId; // 用户ID
	private List<String> list = new ArrayList<String>();
	private ParseStruct ps;

	public GetGroupManagerIdListResponse(int mLength, byte[] mBuffer) {
		this.mLength = mLength;
		this.mBuffer = mBuffer;
		ParseResponse(this.mLength);
	}

	private void ParseResponse(int mLength) {
		ps = new ParseStruct(mBuffer);
		if (ps.isRight(mLength)) {
			groupCount = ps.getInt();
			// Each id takes 8 bytes, so a count above buffer.length / 8, or below zero, is reset
			// to 0 and nothing is read.
			if (groupCount < 0 || groupCount > mBuffer.length / 8) {
				groupCount = 0;
				return;
			}
			for (int i = 0; i < groupCount; i++) {
				// Overwritten on each pass, so it ends as the last id read, or stays 0 when the
				// count is 0.
				group_userId = ps.getLong();
				list.add(String.valueOf(group_userId));
			}
			Log.i("ParseResponse groupCount", groupCount + "");
			Log.i("ParseResponse group_userId", group_userId + "");
		} else {
			Log.i("ParseResponse", "长度不相等");
		}
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public List<String> getList() {
		return list;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public long getGroup_userId() {
		return group_userId;
	}

	public void setGroup_userId(long group_userId) {
		this.group_userId = group_userId;
	}

}
// unsigned int groupCount(群管理员数量) +unsigned long long userId(用户ID)
