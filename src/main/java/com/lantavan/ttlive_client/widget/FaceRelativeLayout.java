package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lantavan.ttlive_client.entitys.ChatEmoji;

/** The chat screen's emoji panel; an emoji chosen in it goes to the {@link OnCorpusSelectedListener}. */
public class FaceRelativeLayout extends RelativeLayout {
	public interface OnCorpusSelectedListener {
		void onCorpusSelected(ChatEmoji emoji);
	}

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
