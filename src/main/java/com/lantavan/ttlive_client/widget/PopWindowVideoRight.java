/*
 * Builds and at once shows a vertical strip of four video-room buttons pinned to the right edge:
 * menu, voice/video, full screen and exit. The strip starts below the status bar plus a given
 * offset. The constructor computes the vertical offset y first, because fillViews sizes and
 * measures the inner layout from it; only then is the window created and shown. Taps reach the
 * caller as string keys through PopWindowVideoRightCallBack. The menu button's selected state
 * follows isMenu, and the voice button alternates with isVideo.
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

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowVideoRight implements View.OnClickListener{

	private LinearLayout layout;
	private ImageView menubtn;
	private ImageView voicebtn;
	private ImageView fullbtn;
	private ImageView exitbtn;

	private Context mContext;
	private boolean isVideo;
	private PopWindowVideoRightCallBack callback;

	/**
	 * Starts false. It is set true when MENU is sent and false again on EXIRMENU or
	 * setIsMenu(false).
	 */
	private boolean isMenu=false;

	private PopupWindow popupWindow;

	private int height;
	private int width;
	/**
	 * Treated as dp: it goes through dp2px both for y and for the window height.
	 */
	private int topHeight;//标题栏高度 或者 点击的图标距离父类控件的顶部的距离
	private int statusHeight;
	/**
	 * Pixel offset of the strip's top from the top of the window area. It is set in the
	 * constructor before fillViews reads it.
	 */
	private int y;

	private View contentview;

	public PopWindowVideoRight(View parent,final Context context,int topHeight,  PopWindowVideoRightCallBack callback,boolean isVideo){
		contentview=LayoutInflater.from(context).inflate(R.layout.popwindow_video_right, null);
		this.callback=callback;
		this.mContext=context;
		this.topHeight=topHeight;
		this.isVideo=isVideo;
		statusHeight=ScreenUtils.getStatusHeight(mContext);
		// For example, a 60 px status bar with dp2px(topHeight) returning 96 gives y = 156.
		y=statusHeight+PixelUtil.dp2px(topHeight);
		fillViews(contentview);
		// The window height is two fifths of the screen height minus topHeight in px, and the
		// integer division runs first. A 1920 px screen gives 1920/5*2 = 768 before subtracting.
		// The inner layout subtracts y instead, so it is statusHeight px shorter than the window.
		popupWindow = new PopupWindow(contentview,LinearLayout.LayoutParams.WRAP_CONTENT,ScreenUtils.getScreenHeight(mContext)/5*2-PixelUtil.dp2px(topHeight));
		// The animation style is set before the window is shown so that it applies to the
		// entrance.
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style_right);
		showAsDropDown(parent);
	}


	private void fillViews(View view){
		layout=(LinearLayout) view.findViewById(R.id.layout_pop_right);
		menubtn=(ImageView)view.findViewById(R.id.room_video_menu);
		voicebtn=(ImageView)view.findViewById(R.id.room_video_voice);
		// The starting icon follows the same rule onClick uses: the voice selector in video mode,
		// the video selector otherwise.
		if(isVideo)
			voicebtn.setBackgroundResource(R.drawable.video_right_voice_selector);
		else
			voicebtn.setBackgroundResource(R.drawable.video_right_video_selector);
		fullbtn=(ImageView)view.findViewById(R.id.room_video_full);
		exitbtn=(ImageView)view.findViewById(R.id.room_video_exit);

		menubtn.setOnClickListener(this);
		voicebtn.setOnClickListener(this);
		fullbtn.setOnClickListener(this);
		exitbtn.setOnClickListener(this);

		// With the numbers above, this gives 768 - 156 = 612 px.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getScreenHeight(mContext)/5*2-y);
		layout.setLayoutParams(params);
		// UNSPECIFIED specs measure the size the content wants, so getHeight and getWidth have
		// values as soon as the constructor returns.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		layout.measure(w, h);
		height =layout.getMeasuredHeight();
		width=layout.getMeasuredWidth();
		Logger.i(height+"");
	}

	private void showAsDropDown(View parent){
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With TOP|RIGHT gravity and x of 0, the strip touches the right edge, and y drops it
		// below the status bar and offset.
		popupWindow.showAtLocation(parent, Gravity.TOP|Gravity.RIGHT, 0,y);
		popupWindow.update();
	}

	/**
	 * 点击事件的回调
	 * 
	 */
	public interface PopWindowVideoRightCallBack {
		/**
		 * 
		 * @param str 回调返回的值
		 */
		void onResult(String str);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// isMenu is changed here and by setIsMenu, which also sets the highlight.
		case R.id.room_video_menu:
			if(!isMenu){
				menubtn.setSelected(true);
				isMenu=true;
				callback.onResult("MENU");
			}else{
				isMenu=false;
				menubtn.setSelected(false);
				callback.onResult("EXIRMENU");
			}

			break;
		case R.id.room_video_voice:
			// The other buttons clear only the highlight, and isMenu keeps its value.
			menubtn.setSelected(false);
			// isVideo flips on each tap, so the key sent alternates between the two modes.
			if(isVideo){
				isVideo=false;
				voicebtn.setBackgroundResource(R.drawable.video_right_video_selector);
				callback.onResult("VOICE");
			}else{
				isVideo=true;
				voicebtn.setBackgroundResource(R.drawable.video_right_voice_selector);
				callback.onResult("VIDEO");
			}

			break;
		case R.id.room_video_full:
			menubtn.setSelected(false);
			callback.onResult("FULL");
			break;
		case R.id.room_video_exit:
			menubtn.setSelected(false);
			callback.onResult("EXIT");
			break;
		default:
			break;
		}
	}

	public void dismiss(){
		popupWindow.dismiss();
	}

	public int getHeight() {
		return height;
	}

	public int getWidth(){
		return width;
	}


	/**
	 * Sets the flag and the highlight together. After setIsMenu(false), the next menu tap sends
	 * MENU again.
	 */
	public void setIsMenu(boolean ismenu) {
		isMenu=ismenu;
		menubtn.setSelected(ismenu);
	}

}
