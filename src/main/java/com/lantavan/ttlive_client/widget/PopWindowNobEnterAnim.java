/*
 * Shows a full-width entry announcement popup with the user's nickname, two nobility badge images
 * and a running light frame animation. The constructor fills the views from the RoomChat, starts
 * the animation and creates the window. It then pushes the content down with a top padding of the
 * given dp height and shows it. show() later removes that padding, and setFlowing reveals the info
 * layout. An OutOfMemoryError during setup only triggers a GC request, so the object can exist
 * with no window, and isShowing then reports false.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

/**
 * 贵族进场动画
 *
 */
public class PopWindowNobEnterAnim {

	/**
	 * view is the inflated content; v is the anchor whose window hosts the popup.
	 */
	private View view ,v;
	private PopupWindow popupWindow;
	TextView nickName;
	ImageView nobleImage1,lightImage,nobleImage2;
	LinearLayout nobleInfoLayout;
	/**
	 * Top padding in pixels, converted from the height argument; show() later sets it back to
	 * zero.
	 */
	private int hight;
	
	public PopWindowNobEnterAnim(Context mContext, View v, RoomChat chat, int height) {
		try {
			this.v = v;
			
			LayoutInflater inflater = LayoutInflater.from(mContext);// 获取打气筒
			// 根据xml布局文件，生成view对象
			view = inflater.inflate(R.layout.pop_nobe_enter_anim_layout, null);
			nickName = (TextView) view.findViewById(R.id.nickName);
			nobleImage1 = (ImageView) view.findViewById(R.id.nobleImage1);
			nobleImage2 = (ImageView) view.findViewById(R.id.nobleImage2);
			lightImage = (ImageView) view.findViewById(R.id.nobleLightImage1);
			nobleInfoLayout = (LinearLayout)view.findViewById(R.id.noble_info_layout);
			if (!TextUtils.isEmpty(chat.nickName)) {
				nickName.setText(chat.nickName);
			}
			// Nobility levels 1 to 7 each pick a badge drawable; any other value leaves imageId at
			// 0.
			int imageId = 0;
			switch (chat.nobility) {
			case 1:
				imageId = R.drawable.xunjue_yu;
				break;
			case 2:
				imageId = R.drawable.nanjue_huli;
				break;
			case 3:
				imageId = R.drawable.zijue_lu;
				break;
			case 4:
				imageId = R.drawable.bojue_xiongmao;
				break;
			case 5:
				imageId = R.drawable.houjue_laohu;
				break;
			case 6:
				imageId = R.drawable.gongjue_shizi;
				break;
			case 7:
				imageId = R.drawable.guowang_long;
				break;
			default:
				break;
			}
			nobleImage1.setImageDrawable(mContext.getResources().getDrawable(imageId));
			// The second badge picks its look from its drawable's level, which is set to the
			// nobility value.
			nobleImage2.setImageLevel(chat.nobility);
			// The cast requires the layout to give the light image an AnimationDrawable.
			AnimationDrawable lightAnimationDrawable = (AnimationDrawable)lightImage.getDrawable();
			lightAnimationDrawable.start();
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Measures the content at its natural size with no constraints, before the padding is
			// applied.
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			hight = PixelUtil.dp2px(height);

			view.setPadding(0, hight, 0, 0);
			showAsDropDown();
		} catch (OutOfMemoryError ex) {
			System.gc();
		}
	}

	
	
	public void showAsDropDown() {
		try {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Local y offset = screen height − 230dp − status bar height. Example: 1920 − 690 − 72
			// = 1158 px at 3× density. It shadows the padding field.
			int hight = ScreenUtils.getScreenHeight(MyApplication.getInstance())
					- PixelUtil.dip2px(MyApplication.getInstance(), 230) -
					ScreenUtils.getStatusHeight(MyApplication.getInstance());
			// Below API 24 the popup is pinned to the bottom; from 24 on it is placed at that
			// absolute top offset.
			if (android.os.Build.VERSION.SDK_INT < 24)
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			else
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, hight);
			popupWindow.update();
		} catch (Exception e) {
			e.printStackTrace();
			// Failure cleanup closes the window only if it is showing; an IllegalArgumentException
			// from dismiss is printed and swallowed.
			try {
				if (popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void show() {
		view.setPadding(0, 0, 0, 0);
	}

	/**
	 * 在需要的地方调用此方法，来隐藏浮层
	 */
	public void dismiss() {
		try {
			popupWindow.dismiss();
			// Stops the light animation after closing; any exception here, including one from a
			// window that was never created, is only printed.
			AnimationDrawable lightAnimationDrawable = (AnimationDrawable)lightImage.getDrawable();
			lightAnimationDrawable.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isShowing() {
		if (null != popupWindow) {
			return popupWindow.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * Shows the info layout; unlike the other variants, no animation runs here.
	 */
	public void setFlowing() {
		nobleInfoLayout.setVisibility(View.VISIBLE);
	}
}
