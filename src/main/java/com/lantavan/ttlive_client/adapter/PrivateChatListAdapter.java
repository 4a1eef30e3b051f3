/*
 * Adapter base for private chat messages, defining six int view type codes, sent or received by
 * text, image or voice, and a static COMPAREDATE that is cleared whenever an instance is created.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;

import com.lantavan.ttlive_client.entitys.ChatMsg;

import java.util.Date;

/**
 * 
 * @ClassName: PrivateChatListAdapter 
 * @Description: 私聊
 */
public class PrivateChatListAdapter extends BaseAdapter<ChatMsg> {
	private final int TYPE_RECEIVER_TXT = 0;
	private final int TYPE_SEND_TXT = 1;
	private final int TYPE_SEND_IMAGE = 2;
	private final int TYPE_RECEIVER_IMAGE = 3;
	private final int TYPE_SEND_VOICE = 4;
	private final int TYPE_RECEIVER_VOICE = 5;
	/**
	 * Static, so every instance shares it, and each new adapter resets it to null for all of them.
	 */
	public static Date COMPAREDATE =null;
	
	public PrivateChatListAdapter(Context context) {
		super(context);
		COMPAREDATE = null;
	}
	
}
