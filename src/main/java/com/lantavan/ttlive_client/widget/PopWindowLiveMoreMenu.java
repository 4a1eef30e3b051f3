/*
 * Builds and shows, at construction, a bottom popup menu for a live room. One inflated layout
 * holds both a PC panel and a phone panel, and only the one chosen by isPcLive is shown. The
 * constructor copies the caller's starting toggle states, fillViews binds the chosen panel and
 * sets its icons from those states, and showAsDropDown places the window. Every button routes
 * through the single onClick, which turns a click into a key string plus a boolean for the
 * callback. Toggle buttons flip their local flag first and send the new value, and the
 * unread-message badge comes from a database read made while the panel is built.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class PopWindowLiveMoreMenu implements OnClickListener {
	private PopupWindow popupWindow;
	private View contentview;
	private PopWindowLiveMoreMenuCallBack callback;
	// 其他menu UI
	private LinearLayout phoneMoreLayout; // phone More按钮
	private LinearLayout phoneMsgBtn; // phone消息按钮
	private LinearLayout phoneMallBtn; // phone商城按钮
	private LinearLayout phoneGiftAnimBtn; // phone礼物控制
	private LinearLayout phoneMinimizeBtn; // phone结束按钮

	private ImageView phoneMsgTsImg; // phone消息提示图片

	private ImageView phoneGiftAnimImg; // phone礼物图片

	// PC手机横竖详细弹出列表menu UI
	private LinearLayout pcMoreLayout; // 电脑More按钮
	private LinearLayout pcMsgBtn; // 电脑消息按钮
	private LinearLayout pcMallBtn; // 电脑商城按钮
	private LinearLayout pcNobleBtn; // 电脑贵族按钮
	private LinearLayout pcVipBtn; // 电脑VIP按钮
	private LinearLayout pcRedPocketBtn; // 电脑红包按钮
	private LinearLayout pcLandScapeBtn; // 电脑变横屏按钮
	private LinearLayout pcGiftAnimBtn; // 礼物控制
	private LinearLayout pcCollectBtn; // 电脑关注按钮
	private LinearLayout pcVoiceBtn; // 电脑语音按钮
	private LinearLayout pcMuteBtn; // 电脑静音按钮
	private LinearLayout pcMinimizeBtn; // 电脑结束按钮

	private ImageView pcMsgTsImg; // pc消息提示图片

	private ImageView pcGiftAnimImg; // pc礼物图片
	private ImageView pcCollectImg; // pc关注控制图片
	private ImageView pcVoiceImg; // pc语音图片
	private ImageView pcMuteImg; // pc静音图片

	// Share Light menu UI
	private ImageView hindGiftImg;
	private ImageView lightImg;
	private ImageView shareImg;
	private LinearLayout hindGiftImgLayout;
	private LinearLayout lightImgLayout;
	private LinearLayout shareImgLayout;

	private LinearLayout switchCameraImgLayout;
	private ImageView switchCameraImg;

	/**
	 * The defaults are replaced in the constructor. After that, onClick flips these copies and
	 * reports them, so the caller learns of changes only through the callback.
	 */
	private boolean isShowGiftAnim = true; // 是否显示礼物特效
	private boolean isOpenHighLight = true;

	private boolean isCollect = false; // 是否关注主播
	private boolean isMute = false; // 是否开/关麦克风
	private boolean isVideo = true; // 是否视频
	/**
	 * Chooses which panel fillViews shows and which panel height the API 24 placement branch
	 * subtracts.
	 */
	private boolean isPcLive = true; // PC还是手机横屏状态

	public PopWindowLiveMoreMenu(View v, Context context, boolean isPcLive, boolean isShowGiftAnim, boolean isOpenLight,
			boolean isCollect, boolean isMute, boolean isVideo, PopWindowLiveMoreMenuCallBack cb) {
		// Inflated with a null parent, so the root's own layout params are not applied; the
		// PopupWindow sets width to full and height to content.
		contentview = LayoutInflater.from(context).inflate(R.layout.popwindow_live_more_menu, null);
		popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		callback = cb;
		this.isShowGiftAnim = isShowGiftAnim;
		this.isOpenHighLight = isOpenLight;
		this.isPcLive = isPcLive;
		this.isVideo = isVideo;
		this.isMute = isMute;
		this.isCollect = isCollect;
		// Order matters here: the flags are assigned before fillViews because the init methods
		// read them to pick icons, and the views exist before the window is shown.
		fillViews(contentview);
		showAsDropDown(v);
	}

	/**
	 * Binds every PC-panel view, sets icon backgrounds from the current flags and registers this
	 * object as the click listener. It runs only from fillViews when isPcLive is true, so in phone
	 * mode these PC fields stay null.
	 */
	private void initPCliveView() {
		pcMsgBtn = (LinearLayout) contentview.findViewById(R.id.pc_message_layout);
		pcMsgTsImg = (ImageView) contentview.findViewById(R.id.pc_msg_ts);
		pcMallBtn = (LinearLayout) contentview.findViewById(R.id.pc_mall_layout);
		pcNobleBtn = (LinearLayout) contentview.findViewById(R.id.pc_noble_layout);
		pcVipBtn = (LinearLayout) contentview.findViewById(R.id.pc_vip_layout);
		pcRedPocketBtn = (LinearLayout) contentview.findViewById(R.id.pc_redpocket_layout);
		pcLandScapeBtn = (LinearLayout) contentview.findViewById(R.id.pc_landscape_layout);
		pcGiftAnimBtn = (LinearLayout) contentview.findViewById(R.id.pc_giftAnim_layout);
		pcCollectBtn = (LinearLayout) contentview.findViewById(R.id.pc_collect_layout);
		pcVoiceBtn = (LinearLayout) contentview.findViewById(R.id.pc_voice_layout);
		pcMuteBtn = (LinearLayout) contentview.findViewById(R.id.pc_mute_layout);
		pcMinimizeBtn = (LinearLayout) contentview.findViewById(R.id.pc_minimize_layout);

		pcGiftAnimImg = (ImageView) contentview.findViewById(R.id.pc_giftAnim_img);
		pcCollectImg = (ImageView) contentview.findViewById(R.id.pc_collect_img);
		pcVoiceImg = (ImageView) contentview.findViewById(R.id.pc_voice_img);
		pcMuteImg = (ImageView) contentview.findViewById(R.id.pc_mute_img);

		if (isShowGiftAnim) {
			pcGiftAnimImg.setBackgroundResource(R.drawable.live_more_gift_anim_open);
		} else {
			pcGiftAnimImg.setBackgroundResource(R.drawable.live_more_gift_anim_close);
		}

		if (isCollect) {
			pcCollectImg.setBackgroundResource(R.drawable.live_more_collect_bg);
		} else {
			pcCollectImg.setBackgroundResource(R.drawable.live_more_collect);
		}

		// The voice icon is fixed and does not depend on isVideo.
		pcVoiceImg.setBackgroundResource(R.drawable.live_more_voice);

		// A true mute flag shows the closed icon, and false shows the open one.
		if (isMute) {
			pcMuteImg.setBackgroundResource(R.drawable.live_more_mute_close);
		} else {
			pcMuteImg.setBackgroundResource(R.drawable.live_more_mute_open);
		}

		pcMsgBtn.setOnClickListener(this);
		pcMallBtn.setOnClickListener(this);
		pcNobleBtn.setOnClickListener(this);
		pcVipBtn.setOnClickListener(this);
		pcRedPocketBtn.setOnClickListener(this);
		pcLandScapeBtn.setOnClickListener(this);
		pcGiftAnimBtn.setOnClickListener(this);
		pcCollectBtn.setOnClickListener(this);
		pcVoiceBtn.setOnClickListener(this);
		pcMuteBtn.setOnClickListener(this);
		pcMinimizeBtn.setOnClickListener(this);
		// The badge is shown only when checkMsgTs finds at least one message with a nonzero count.
		if (checkMsgTs()) {
			pcMsgTsImg.setVisibility(View.VISIBLE);
		} else {
			pcMsgTsImg.setVisibility(View.GONE);
		}

	}

	/**
	 * Phone counterpart of initPCliveView, covering only the message, mall, gift-effect and
	 * minimize buttons. The PC fields stay null when this path runs.
	 */
	private void initPhoneLiveView() {
		phoneMsgBtn = (LinearLayout) contentview.findViewById(R.id.phone_msg_layout);
		phoneMsgTsImg = (ImageView) contentview.findViewById(R.id.phone_msg_ts);
		phoneMallBtn = (LinearLayout) contentview.findViewById(R.id.phone_mall_layout);
		phoneGiftAnimBtn = (LinearLayout) contentview.findViewById(R.id.phone_giftAnim_layout);
		phoneMinimizeBtn = (LinearLayout) contentview.findViewById(R.id.phone_minimize_layout);

		phoneGiftAnimImg = (ImageView) contentview.findViewById(R.id.phone_giftAnim_img);

		if (isShowGiftAnim) {
			phoneGiftAnimImg.setBackgroundResource(R.drawable.live_more_gift_anim_open);
		} else {
			phoneGiftAnimImg.setBackgroundResource(R.drawable.live_more_gift_anim_close);
		}

		phoneMsgBtn.setOnClickListener(this);
		phoneMallBtn.setOnClickListener(this);
		phoneGiftAnimBtn.setOnClickListener(this);
		phoneMinimizeBtn.setOnClickListener(this);
		if (checkMsgTs()) {
			phoneMsgTsImg.setVisibility(View.VISIBLE);
		} else {
			phoneMsgTsImg.setVisibility(View.GONE);
		}
	}

	private void fillViews(View v) {
		pcMoreLayout = (LinearLayout) v.findViewById(R.id.pc_live_more_layout);
		phoneMoreLayout = (LinearLayout) v.findViewById(R.id.phone_live_more_layout);

		// The cancel text sits outside both panels, so it is wired in either mode.
		TextView cancelTextView = (TextView) v.findViewById(R.id.tv_cancel);

		cancelTextView.setOnClickListener(this);

		if (isPcLive) { // 电脑全屏模式
			pcMoreLayout.setVisibility(View.VISIBLE);
			phoneMoreLayout.setVisibility(View.GONE);
			initPCliveView();
		} else { // 手机模式
			pcMoreLayout.setVisibility(View.GONE);
			phoneMoreLayout.setVisibility(View.VISIBLE);
			initPhoneLiveView();
		}
	}

	public void showAsDropDown(View v) {
		// A non-null background together with outside-touchable and focusable lets a tap outside
		// or the Back key close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 适配Android 7.0 (API 24)
		if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 24) {
			// Only API level 24 takes this branch. It places the window at an absolute y equal to
			// the screen height minus the panel's expected height, 330 dp for PC and 165 dp for
			// phone, instead of using bottom gravity. For example, on a 1920 px screen where
			// dip2px of 165 dp yields 495 px, y is 1425.
			int listHight = 0;
			if (isPcLive) {
				listHight = 330;
			} else {
				listHight = 165;
			}
			int popheight = ScreenUtils.getScreenHeight(MyApplication.getInstance())
					- PixelUtil.dip2px(MyApplication.getInstance(), listHight);
			// With NO_GRAVITY the offsets are measured from the top-left, so x 0 and y popheight
			// put the panel's top edge at that height.
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, popheight);
		} else {
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
		// Applies the background, focus and touch settings to the window that is now showing.
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pc_message_layout: // 电脑消息按钮
			callback.onResult("PC_MSG", true);
			break;

		case R.id.pc_mall_layout: // 电脑商场按钮
			callback.onResult("PC_MALL", true);
			break;

		case R.id.pc_noble_layout: // 电脑贵族按钮
			callback.onResult("PC_NOBLE", true);
			break;

		case R.id.pc_vip_layout: // 电脑VIP按钮
			callback.onResult("PC_VIP", true);
			break;

		case R.id.pc_redpocket_layout: // 电脑红包按钮
			callback.onResult("PC_REDPOCKET", true);
			break;

		case R.id.pc_landscape_layout: // 电脑横竖屏按钮
			callback.onResult("PC_LANDSCAPE", true);
			break;

		case R.id.pc_giftAnim_layout: // 电脑礼物控制按钮
			isShowGiftAnim = !isShowGiftAnim;
			callback.onResult("PC_GIFTANIM", isShowGiftAnim);
			break;
		case R.id.pc_collect_layout: // 电脑关注按钮
			isCollect = !isCollect;
			callback.onResult("PC_COLLECT", isCollect);
			break;

		case R.id.pc_voice_layout: // 电脑语音按钮
			// The voice button toggles isVideo: with the default of true, the first click reports
			// false.
			isVideo = !isVideo;
			callback.onResult("PC_VOICE", isVideo);
			break;

		case R.id.pc_mute_layout: // 电脑静音按钮
			isMute = !isMute;
			callback.onResult("PC_MUTE", isMute);
			break;

		case R.id.pc_minimize_layout: // 电脑结束按钮
			callback.onResult("PC_MIN", true);
			break;

		case R.id.phone_msg_layout: // 手机消息按钮
			callback.onResult("PHONE_MSG", true);
			break;

		case R.id.phone_mall_layout: // 手机商场按钮
			callback.onResult("PHONE_MALL", true);
			break;

		case R.id.phone_giftAnim_layout: // 手机礼物控制按钮
			isShowGiftAnim = !isShowGiftAnim;
			callback.onResult("PHONE_GIFTANIM", isShowGiftAnim);
			break;

		case R.id.phone_minimize_layout: // 手机结束按钮
			callback.onResult("PHONE_MIN", true);
			break;

		case R.id.tv_cancel: // 取消按钮
			// Cancel reports the PC_CANCEL key in both phone and PC mode, then closes the window.
			callback.onResult("PC_CANCEL", true);
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Receives the key and a value, which is true for plain actions and the flipped flag for gift
	 * effect, collect, voice and mute.
	 */
	public interface PopWindowLiveMoreMenuCallBack {
		void onResult(String result, boolean isCollect);
	}

	/**
	 *
	 * 检查消息提示
	 *
	 */
	private boolean checkMsgTs() {
		List<MessageInfo> dataList = null;
		// A new MessageDao is created and every message is read on each call, so each panel build
		// does a full database read.
		MessageDao msgDao = new MessageDao(MyApplication.getInstance());
		dataList = msgDao.getAllMessages();
		// A null or empty list yields false. The loop returns true at the first nonzero count, so
		// counts of 0, 0 and 3 return true at the third message.
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).getMsgCount() != 0) {
					return true;
				}
			}
		}
		return false;
	}
}
