package com.lantavan.ttlive_client.widget;

import android.os.Handler;
import android.os.Looper;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the whole-platform gift and red-packet notices of the rooms one after another, each for
 * five seconds, as a {@link PopWindowChannelGiftAnim} under the chat's giftAnimTopView.
 */
public class ChannelGiftAnimManager {
	private static final long SHOW_TIME = 5000;
	private static ChannelGiftAnimManager instance = new ChannelGiftAnimManager();
	private final List<RoomChat> chatList = new ArrayList<RoomChat>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PopWindowChannelGiftAnim popWindow;
	private boolean showing;

	private ChannelGiftAnimManager() {
	}

	public static ChannelGiftAnimManager getInstance() {
		return instance;
	}

	public void startShowChannelAnim(final RoomChat roomChat) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				chatList.add(roomChat);
				if (!showing) {
					showNext();
				}
			}
		});
	}

	private void showNext() {
		if (popWindow != null) {
			popWindow.dismiss();
			popWindow = null;
		}
		if (chatList.isEmpty()) {
			showing = false;
			return;
		}
		showing = true;
		RoomChat roomChat = chatList.remove(0);
		popWindow = new PopWindowChannelGiftAnim(MyApplication.getInstance(), roomChat.giftAnimTopView, roomChat, 0);
		popWindow.setFlowing();
		handler.postDelayed(showNextTask, SHOW_TIME);
	}

	private final Runnable showNextTask = new Runnable() {
		@Override
		public void run() {
			showNext();
		}
	};

	/** Drops the notices still waiting. */
	public void reset() {
		handler.removeCallbacks(showNextTask);
		chatList.clear();
		showing = false;
	}

	public void hideAllPopWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
			popWindow = null;
		}
	}
}
