package com.lantavan.ttlive_client.widget.phonehomepager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantavan.show.SendRedPackNotify;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the red packet rain of one red packet in a layout for timeCount seconds: a tap on a falling
 * packet asks to grab it ({@link emoViewManagerCallBack#onManagerClick}); when the time is up or
 * {@link #removeRedPocketAnim(String)} is called, the rain stops and onAnimEnd gets the pack id.
 */
public class ShowEmoViewManager {
	public interface emoViewManagerCallBack {
		void onManagerClick(SendRedPackNotify sendRedPackNotify);

		void onAnimEnd(String packId);
	}

	private final ViewGroup mLayout;
	private final EmoView mEmoView;
	private final String mPackId;
	private final emoViewManagerCallBack mCallBack;
	private boolean mEnded;

	public ShowEmoViewManager(Context context, ViewGroup layout, int timeCount, int cycleCount,
			final SendRedPackNotify sendRedPackNotify, emoViewManagerCallBack callBack) {
		mLayout = layout;
		mCallBack = callBack;
		mPackId = sendRedPackNotify.getRed_pack().getPack_id();
		mEmoView = new EmoView(context);
		mEmoView.setOnPacketClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallBack.onManagerClick(sendRedPackNotify);
			}
		});
		layout.addView(mEmoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Map<String, EmoView> entry = new HashMap<String, EmoView>();
		entry.put(mPackId, mEmoView);
		TTLiveConstants.emoLists.add(entry);
		mEmoView.start();
		mEmoView.postDelayed(new Runnable() {
			@Override
			public void run() {
				removeRedPocketAnim(mPackId);
			}
		}, timeCount * 1000L);
	}

	public void removeRedPocketAnim(String packId) {
		if (mEnded || !mPackId.equals(packId)) {
			return;
		}
		mEnded = true;
		mEmoView.stop();
		mLayout.removeView(mEmoView);
		mCallBack.onAnimEnd(packId);
	}
}
