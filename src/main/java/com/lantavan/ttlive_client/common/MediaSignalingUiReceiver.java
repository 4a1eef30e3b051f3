package com.lantavan.ttlive_client.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * Base receiver that forwards a signaling broadcast's type, length and text. Missing ints become 0
 * and content may be null. The type key here is "msgType", unlike the "msgtype" key in the notify
 * receivers.
 */
public abstract class MediaSignalingUiReceiver<T> extends BroadcastReceiver {
	
	int msgType;
	int length;
	String	content;
	
	T result;

	@Override
	public void onReceive(Context context, Intent intent) {
		content =(String) intent.getSerializableExtra("content");
		length = intent.getIntExtra("length", 0);
		msgType = intent.getIntExtra("msgType", 0);
		this.onReceive(msgType, length, content);
	}

	public void onNoDataOnline() {
		Logger.i("The server return a null result.");
	}

	/**
	 * Called with the values carried by the received broadcast.
	 * @param msgType: the message type
	 * @param status: the content length
	 * @param content: the content
	 */
	public abstract void onReceive(int msgType, int status,String content);
	
}
