package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.graphics.Color;

import com.example.library.controller.IDanmakuView;
import com.example.library.danmaku.model.BaseDanmaku;
import com.lantavan.ttlive_client.entitys.RoomChat;

/**
 * Puts the room's chat lines on the danmaku (bullet comment) layer over the video.
 */
public class LiveRoomDanMaKu {

	private IDanmakuView danmakuView;
	private Context context;

	public LiveRoomDanMaKu(IDanmakuView danmakuView, Context context) {
		this.danmakuView = danmakuView;
		this.context = context;
	}

	/** isSelf: the line is the user's own, shown in another colour */
	public void addDanmaku(boolean isSelf, RoomChat roomChat) {
		if (danmakuView == null || roomChat == null || roomChat.message == null) {
			return;
		}
		BaseDanmaku danmaku = new BaseDanmaku();
		danmaku.text = (roomChat.nickName != null ? roomChat.nickName + ": " : "") + roomChat.message;
		danmaku.textColor = isSelf ? Color.YELLOW : Color.WHITE;
		danmaku.textSize = 16 * context.getResources().getDisplayMetrics().density;
		danmakuView.addDanmaku(danmaku);
	}
}
