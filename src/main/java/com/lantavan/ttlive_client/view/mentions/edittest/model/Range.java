package com.lantavan.ttlive_client.view.mentions.edittest.model;

/** A span of text [start, end) that an inserted topic takes in a {@link com.lantavan.ttlive_client.view.mentions.edittest.edit.MentionEditText}. */
public class Range {
	private final int start;
	private final int end;

	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
