/*
 * Builds and at once shows a full-width title bar for the video room, placed just below the status
 * bar. It holds a back area, the room title and the menu, voice/video, full-screen and exit
 * buttons. The constructor inflates the layout and creates the window. It then runs fillViews,
 * which measures the bar and reports its height through onHeight, sets the title and shows the
 * bar. Taps reach the caller as string keys through PopWindowVideoTopCallBack.onResult. isMenu and
 * isVideo decide which of the alternating keys the menu and voice buttons send.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowVideoTop implements View.OnClickListener{
	RelativeLayout layout;
	private ImageView topback;
	private TextView roomTitle;
	private LinearLayout backLayout;

	private ImageView menubtn;
	private ImageView voicebtn;
	private ImageView fullbtn;
	private ImageView exitbtn;

	private View contentview;
	private boolean isVideo;
	private PopWindowVideoTopCallBack callback;

	/**
	 * Only the back tap assigns this field; the other cases pass their keys as literals.
	 */
	private String result=null;
	/**
	 * No button highlight follows this flag, and only onClick changes it.
	 */
	private boolean isMenu=false;

	private PopupWindow popupWindow;

	private int height;
	private int width;

	public PopWindowVideoTop(View parent,Context context,String title,boolean isVideo, PopWindowVideoTopCallBack callback){
		contentview=LayoutInflater.from(context).inflate(R.layout.popwindow_video_top, null);
		this.callback=callback;
		this.isVideo=isVideo;
		// FILL_PARENT is the older name for MATCH_PARENT, so the bar spans the full width.
		popupWindow = new PopupWindow(contentview,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style_top);
		// fillViews must run before fillData, because fillData uses the roomTitle view that
		// fillViews finds.
		fillViews(contentview);
		fillData(title);
		showAsDropDown(parent);
	}

	private void fillViews(View view){

		menubtn=(ImageView)view.findViewById(R.id.roomvideo_top_menu);
		voicebtn=(ImageView)view.findViewById(R.id.roomvideo_top_voice);
		// The starting icon follows the same rule onClick uses: the voice icon in video mode, the
		// video icon otherwise.
		if(isVideo)
			voicebtn.setBackgroundResource(R.drawable.video_top_voice);
		else
			voicebtn.setBackgroundResource(R.drawable.video_top_video);
		fullbtn=(ImageView)view.findViewById(R.id.roomvideo_top_full);
		exitbtn=(ImageView)view.findViewById(R.id.roomvideo_top_exit);

		menubtn.setOnClickListener(this);
		voicebtn.setOnClickListener(this);
		fullbtn.setOnClickListener(this);
		exitbtn.setOnClickListener(this);

		layout=(RelativeLayout) view.findViewById(R.id.video_top_layout);
		backLayout=(LinearLayout) view.findViewById(R.id.video_top_back_layout);
		topback=(ImageView) view.findViewById(R.id.video_top_back);
		topback.setBackgroundResource(R.drawable.room_video_top_back);

		backLayout.setOnClickListener(this);
		roomTitle=(TextView)view.findViewById(R.id.video_top_title);

		// UNSPECIFIED specs measure the size the bar's content wants, before any window layout has
		// happened.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		layout.measure(w, h);
		height =layout.getMeasuredHeight();
		width=layout.getMeasuredWidth();

		// onHeight runs inside the constructor, before the window is shown and before the caller's
		// reference to this object is assigned. The callback should not use that reference yet.
		callback.onHeight(height);
	}

	private void fillData(String title){
		roomTitle.setText(title);
	}

	private void showAsDropDown(View parent){
		int statusHeight = ScreenUtils.getStatusHeight(MyApplication.getInstance());
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A y equal to the status bar height puts the bar's top just below the status bar.
		popupWindow.showAtLocation(parent, Gravity.TOP, 0,  statusHeight);
		popupWindow.update();
	}

	/**
	 * 点击事件的回调
	 * 
	 */
	public interface PopWindowVideoTopCallBack {
		/**
		 * 获取子视图的高度
		 * @param height
		 */
		void onHeight(int height);

		/**
		 * 
		 * @param str 回调返回的值
		 */
		void onResult(String str);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.video_top_back_layout:
			// The back tap sends Back, and the window stays open.
			result="Back";
			callback.onResult(result);
		break;
		case R.id.roomvideo_top_menu:
			// Each tap alternates the key, starting from false on every new instance: the first
			// tap sends MENU, the next EXIRMENU, and so on.
			if(!isMenu){
				isMenu=true;
				callback.onResult("MENU");
			}else{
				isMenu=false;
				callback.onResult("EXIRMENU");
			}

			break;
		case R.id.roomvideo_top_voice:
			// isVideo flips on each click. Each click swaps the icon and sends the
			// key that matches the mode before the click.
			if(isVideo){
				isVideo=false;
				voicebtn.setBackgroundResource(R.drawable.video_top_video);
				callback.onResult("VOICE");
			}else{
				isVideo=true;
				voicebtn.setBackgroundResource(R.drawable.video_top_voice);
				callback.onResult("VIDEO");
			}

			break;
		case R.id.roomvideo_top_full:
			callback.onResult("FULL");
			break;
		case R.id.roomvideo_top_exit:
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

}
