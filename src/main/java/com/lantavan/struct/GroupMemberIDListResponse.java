/*
 * Parses a list of group member ids from a received byte buffer in the constructor. Parsing runs
 * only when ParseStruct.isRight(length) accepts the buffer. It then reads an int count followed by
 * that many longs and appends each to group_userIds; otherwise it only logs a message. The list is
 * created with the field, so getGroup_userIds never returns null and is empty when parsing is
 * skipped.
 */
package com.lantavan.struct;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据群ID(64bit)群集合应答网络传输结构体
 */
public class GroupMemberIDListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int groupCount;
	private long group_userId;
	private List<Long> group_userIds = new ArrayList<Long>();
	private byte[] mBuffer;
	private int mLength;
	private ParseStruct parse;

	public GroupMemberIDListResponse(int mLength , byte[] mBuffer) {
		this.mLength = mLength;
		this.mBuffer = mBuffer;
		ParseResponse(mLength);
	}

	private void  ParseResponse(int length){
		boolean is_parse_ok;
		parse = new ParseStruct(mBuffer);
		is_parse_ok = parse.isRight(length);
		if (is_parse_ok) {
			groupCount = parse.getInt();
			// A zero or negative count runs no iterations. Afterwards group_userId holds the last
			// id read, or 0 if none was read.
			for (int i = 0; i < groupCount; i++) {
				group_userId = parse.getLong();
				group_userIds.add(group_userId);
				
			}
			Log.i("ParseResponse groupCount", groupCount+"");
			Log.i("ParseResponse group_userId", group_userId+"");
		} else {
			Log.i("ParseResponse","长度不相等");
		}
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
	public List<Long> getGroup_userIds() {
		return group_userIds;
	}
	
	
	
}
