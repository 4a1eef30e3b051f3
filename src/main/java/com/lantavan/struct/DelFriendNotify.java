/*
 * Reads two longs, fromId then toId, from a received buffer at construction when isRight accepts
 * the command; otherwise both stay 0.
 */
package com.lantavan.struct;

public class DelFriendNotify {

	private long fromId;
	private long toId;

	private byte[] buffer;

	public DelFriendNotify(int cmd, byte[] buffer) {
		this.buffer = buffer;
		ParseResponse(cmd);
	}

	private void ParseResponse(int cmd) {
		ParseStruct parseStruct = new ParseStruct(buffer);
		if (parseStruct.isRight(cmd)) {
			fromId = parseStruct.getLong();
			toId = parseStruct.getLong();
		}
	}

	public long getFromId() {
		return fromId;
	}
	
	public long getToId() {
		return toId;
	}

}
