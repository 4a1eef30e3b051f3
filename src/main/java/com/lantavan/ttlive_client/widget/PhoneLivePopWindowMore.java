/*
 * Shows a bottom popup menu whose entries report actions to the caller through one callback. The
 * flash and gift-animation entries flip local flags and send the new value with the keys
 * "HIGHLIGHT" and "GIFTANIM". The message and red-packet entries send their key with true. Cancel
 * closes the window. The starting flags set the two labels once, and a red dot appears when any
 * stored message has a non-zero count.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.db.MessageDao;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

import java.util.List;

public class PhoneLivePopWindowMore implements View.OnClickListener {
	private ImageView msgImg;
	private ImageView redPacketImg;
	private ImageView hindGiftImg;
	private ImageView lightImg;

	private PhoneLivePopWindowMoreCallBack callback;
	private PopupWindow popupWindow;
	private View contentview;
	private LinearLayout msgImgLayout;
	private LinearLayout redPacketImgLayout;
	private LinearLayout lightImgLayout;
	private LinearLayout hindGiftImgLayout;
	private TextView tvCancel;
	/**
	 * The constructor overwrites both defaults with the caller's values before the views are
	 * filled.
	 */
	private boolean isShowGiftAnim = true;
	private ImageView msgTsImg;
	private boolean isOpenHighLight = true;

	public interface PhoneLivePopWindowMoreCallBack {

		public void onResult(String result, boolean isFlag);
	}

	/**
	 * fillViews must run after the flags are stored, because it chooses the labels from them.
	 */
	public PhoneLivePopWindowMore(View parent, Context context, boolean isShowGiftAnim, boolean isOpenHighLight, PhoneLivePopWindowMoreCallBack callback) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		contentview = layoutInflater.inflate(R.layout.popwindow_pl_more, null);
		int pop_width = ViewGroup.LayoutParams.MATCH_PARENT;
		int pop_height = ViewGroup.LayoutParams.WRAP_CONTENT;
		popupWindow = new PopupWindow(contentview, pop_width, pop_height);
		this.callback = callback;
		this.isShowGiftAnim = isShowGiftAnim;
		this.isOpenHighLight = isOpenHighLight;
		fillViews(contentview);
		showAsDropDown(parent);
	}

	private void fillViews(View view) {
		lightImg = (ImageView) view.findViewById(R.id.pl_show_light);
		hindGiftImg = (ImageView) view.findViewById(R.id.phone_giftAnim_img);
		msgImgLayout = (LinearLayout) view.findViewById(R.id.phone_msg_layout);
		msgTsImg = (ImageView) view.findViewById(R.id.phone_msg_ts);
		redPacketImgLayout = (LinearLayout) view.findViewById(R.id.phone_redpocket_layout);
		lightImgLayout = (LinearLayout) view.findViewById(R.id.phone_light_layout);
		hindGiftImgLayout = (LinearLayout) view.findViewById(R.id.phone_giftAnim_layout);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

		msgImgLayout.setOnClickListener(this);
		redPacketImgLayout.setOnClickListener(this);
		lightImgLayout.setOnClickListener(this);
		hindGiftImgLayout.setOnClickListener(this);

		tvCancel.setOnClickListener(this);
		// The database is read once, when the popup is built, so the dot does not change while the
		// popup is open.
		if (checkMsgTs()) {
			msgTsImg.setVisibility(View.VISIBLE);
		} else {
			msgTsImg.setVisibility(View.GONE);
		}

		TextView tv1 = (TextView) view.findViewById(R.id.tv_1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
		// Each label names the opposite of the current state, so a true flag shows the "关闭" (turn
		// off) text.
		if (isOpenHighLight) {
			tv1.setText("关闭闪光灯");
		} else {
			tv1.setText("开启闪光灯");
		}
		if (isShowGiftAnim) {
			tv2.setText("关闭流光");
		} else {
			tv2.setText("开启流光");
		}

	}

	/** 在底部显示弹窗
	 * @param parent */
	public void showAsDropDown(View parent) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Same placement rule as the cart popup: API 24 uses a computed top offset, and every
		// other version anchors bottom-left.
		if (android.os.Build.VERSION.SDK_INT==24) {
			int height=ScreenUtils.getScreenHeight(MyApplication.getInstance()) - PixelUtil.dip2px(MyApplication.getInstance(), 140);
			popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, height);
		}else{
			popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		}
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Toggle entries flip their flag before reporting, so the callback gets the new state, for
		// example true becoming false. Only cancel closes the popup.
		switch (v.getId()) {
		case R.id.phone_giftAnim_layout:
			isShowGiftAnim = !isShowGiftAnim;
			callback.onResult("GIFTANIM", isShowGiftAnim);
			break;
		case R.id.phone_light_layout:
			isOpenHighLight = !isOpenHighLight;
			callback.onResult("HIGHLIGHT", isOpenHighLight);
			break;
		case R.id.phone_msg_layout:
			callback.onResult("MESSAGE", true);
			break;
		case R.id.phone_redpocket_layout:
			callback.onResult("SENDREDPACKET", true);
			break;

		case R.id.tv_cancel:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true at the first message with a non-zero count, and false for a null or empty list.
	 */
	private boolean checkMsgTs() {
		MessageDao dao = new MessageDao(MyApplication.getInstance());
		List<MessageInfo> messageList = dao.getAllMessages();
		if (messageList != null) {
			for (int i = 0; i < messageList.size(); i++) {
				if (messageList.get(i).getMsgCount() != 0) {
					return true;
				}
			}
		}
		// 没有未读消息时返回false，不显示红点
		return false;
	}
}
