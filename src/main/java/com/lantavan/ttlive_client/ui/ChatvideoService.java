package com.lantavan.ttlive_client.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 视频聊天的后台服务，由 VideoChatActivity 启动；它不绑定，也不在被系统回收后重启。
 */
public class ChatvideoService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}
}
