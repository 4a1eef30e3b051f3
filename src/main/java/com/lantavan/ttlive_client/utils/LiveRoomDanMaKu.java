package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.library.controller.IDanmakuView;
import com.example.library.danmaku.model.BaseDanmaku;
import com.lantavan.ttlive_client.entitys.RoomChat;

/**
 * Sends the room's chat lines across the video as danmaku: "nick name: message", the user's own
 * lines in yellow, others in white.
 */
public class LiveRoomDanMaKu {

	private final IDanmakuView danmakuView;
	private final Context context;

	public LiveRoomDanMaKu(IDanmakuView danmakuView, Context context) {
		this.danmakuView = danmakuView;
		this.context = context;
	}

	public void addDanmaku(boolean isSelf, RoomChat chat) {
		if (danmakuView == null || chat == null || chat.message == null) {
			return;
		}
		BaseDanmaku danmaku = new BaseDanmaku();
		danmaku.text = (chat.nickName != null ? chat.nickName + "：" : "") + chat.message;
		danmaku.textColor = isSelf ? Color.YELLOW : Color.WHITE;
		danmaku.textSize = PixelUtil.dp2px(16, context);
		danmakuView.addDanmaku(danmaku);
	}
}
