package com.lantavan.ttlive_client.view.mentions.edittest.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.view.mentions.edittest.model.Range;

import java.util.ArrayList;

/**
 * Text field into which topics are inserted as "#name " at the cursor; it keeps the span the last
 * topic takes ({@link #getRangeManager()}), and its bounds ({@link #getStart()}, {@link #getEnd()}).
 */
public class MentionEditText extends EditText {
	public static class RangeManager {
		private final ArrayList<Range> ranges = new ArrayList<Range>();

		public ArrayList<? extends Range> get() {
			return ranges;
		}
	}

	private final RangeManager mRangeManager = new RangeManager();

	public MentionEditText(Context context) {
		super(context);
	}

	public MentionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeManager getRangeManager() {
		dropBrokenRanges();
		return mRangeManager;
	}

	public int getStart() {
		dropBrokenRanges();
		return mRangeManager.ranges.isEmpty() ? 0 : mRangeManager.ranges.get(0).getStart();
	}

	public int getEnd() {
		dropBrokenRanges();
		return mRangeManager.ranges.isEmpty() ? 0 : mRangeManager.ranges.get(0).getEnd();
	}

	/** Inserts the topic at the cursor; its range replaces the earlier ones, as a post takes one topic and the screen deletes the earlier topic's text first. */
	public void insert(DynamicTopicInfo topic) {
		dropBrokenRanges();
		String text = "#" + topic.getTopicName() + " ";
		int at = Math.max(0, getSelectionStart());
		getText().insert(at, text);
		mRangeManager.ranges.clear();
		mRangeManager.ranges.add(new Range(at, at + text.length()));
		setSelection(at + text.length());
	}

	private void dropBrokenRanges() {
		for (int i = mRangeManager.ranges.size() - 1; i >= 0; i--) {
			Range r = mRangeManager.ranges.get(i);
			if (r.getEnd() > length() || getText().charAt(r.getStart()) != '#') {
				mRangeManager.ranges.remove(i);
			}
		}
	}
}
