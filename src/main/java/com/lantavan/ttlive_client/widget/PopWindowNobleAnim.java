/*
 * Shows a non-interactive promotion popup below an anchor view. It holds the nickname, a
 * level-chosen name image, a promotion text and a running light frame animation. The constructor
 * fills the views, creates a full-width window, adds an 8dp top padding, starts the light
 * animation and drops the window below v. show() later removes the padding, setFlowing sweeps a
 * highlight image across once, and dismiss closes the window and stops the light animation.
 */
package com.lantavan.ttlive_client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.PixelUtil;

@SuppressLint("NewApi")
public class PopWindowNobleAnim {
	public Context mContext;
	public LinearLayout nobleLayout;
	public int nobleLayoutWidth;

	/**
	 * view is the inflated content; v is the anchor the popup drops below.
	 */
	private View view ,v;
	private PopupWindow popupWindow;
	ImageView nobleLightImage, nobleNameImage,flowImage;
	TextView nickName, nobleName;
	private int hight;

	@SuppressWarnings("deprecation")
	public PopWindowNobleAnim(Context mContext, View v, RoomChat chat, int width, int height) {
		this.v = v;
		this.mContext = mContext;
		LayoutInflater inflater = LayoutInflater.from(mContext);// 获取打气筒
		// 根据xml布局文件，生成view对象
		view = inflater.inflate(R.layout.pop_noble_show_anim_layout, null);
		nobleLightImage = (ImageView) view.findViewById(R.id.nobleLightImage);
		nickName = (TextView) view.findViewById(R.id.nickName);
		nobleName = (TextView) view.findViewById(R.id.nobleName);
		nobleNameImage = (ImageView) view.findViewById(R.id.nobleNameImage);
		flowImage = (ImageView) view.findViewById(R.id.nobleFlowImage);
		// An empty or null nickname leaves the layout's own text in place.
		if (!TextUtils.isEmpty(chat.nickName)) {
			nickName.setText(chat.nickName);
		}
		// The name image picks its look from its drawable's level; the text beside it comes from
		// getNobleNameShow, so an unknown level shows no text.
		nobleNameImage.setImageLevel(chat.nobility);
		nobleName.setText(getNobleNameShow(chat.nobility));

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		hight = PixelUtil.dp2px(8);

		view.setPadding(0, hight, 0, 0);
		// The cast requires the layout to give the light image an AnimationDrawable; it is started
		// before showing and stopped in dismiss.
		AnimationDrawable lightAnimationDrawable = (AnimationDrawable)nobleLightImage.getDrawable();
		lightAnimationDrawable.start();
		showAsDropDown();
	}

	public void showAsDropDown() {
		try {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// With a null anchor nothing is shown, and isShowing returns false.
			if (v != null)
				popupWindow.showAsDropDown(v);	
			// These flags are set after showing; the update() call pushes them to the live window
			// so it takes no focus and no touches, and touches fall to the screen beneath.
			popupWindow.setFocusable(false);
			popupWindow.setTouchable(false);	
			popupWindow.update();
		} catch (Exception e) {
			e.printStackTrace();
			if (popupWindow != null)
				popupWindow.dismiss();
		}
	
	}

	public void setFlowing() {
		flowImage.setVisibility(View.VISIBLE);
		// Moves the highlight 263dp to the right over 1500 ms, starting from its laid-out
		// position.
		TranslateAnimation mlinAnimation = new TranslateAnimation(0, PixelUtil.dp2px(263),  0, 0);
		mlinAnimation.setDuration(1500);
		mlinAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			// Hides the highlight again, so each setFlowing call shows it only during the sweep.
			public void onAnimationEnd(Animation animation) {
				flowImage.setVisibility(View.GONE);
			}
		});
		flowImage.startAnimation(mlinAnimation);
	}
	/**
	 * Removes the 8dp top padding set in the constructor.
	 */
	public void show() {
		view.setPadding(0, 0, 0, 0);
	}

	/**
	 * 在需要的地方调用此方法，来隐藏浮层
	 */
	public void dismiss() {
		try {
			popupWindow.dismiss();
			AnimationDrawable lightAnimationDrawable = (AnimationDrawable)nobleLightImage.getDrawable();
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
	 * Maps levels 1 to 7 to promotion texts; any other level returns the empty string.
	 */
	private String getNobleNameShow(int level) {
		String nobleName = "";
		switch (level) {
		case 1:
			nobleName ="荣升勋爵";
			break;
		case 2:
			nobleName = "荣升男爵";
			break;
		case 3:
			nobleName = "荣升子爵";
			break;
		case 4:
			nobleName = "荣升伯爵";
			break;
		case 5:
			nobleName = "荣升候爵";
			break;
		case 6:
			nobleName = "荣升公爵";
			break;
		case 7:
			nobleName = "荣升国王";
			break;
		default:
			break;
		}
		return nobleName;
	}
}
