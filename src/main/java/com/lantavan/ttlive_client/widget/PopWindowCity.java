/*
 * Shows a bottom city-picker popup with cancel and confirm buttons and reports through
 * PopWindowCityCallBack. onBack receives "displayImage" right after showing and "hide" on every
 * dismissal. onResult receives the picked city string on confirm, without closing the window. The
 * window is shown before the buttons are wired, so the picker becomes usable once the constructor
 * returns.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowCity implements View.OnClickListener {
	private PopupWindow popupWindow;
	private View contentview;
	CityPicker cityPicker;
	private Button cancleBtn;
	private Button commitBtn;
	private String result=null;
	private PopWindowCityCallBack callback;
	private Context mContext;
	
	/**
	 * showAsDropDown runs before mContext is assigned and before fillViews, so it uses only the
	 * window, the callback and the application instance.
	 */
	public PopWindowCity(View view,Context mContext,PopWindowCityCallBack callback) {
		 contentview=LayoutInflater.from(mContext).inflate(R.layout.popwindow_city, null);
		 popupWindow=new PopupWindow(contentview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		 this.callback=callback;
		 showAsDropDown(view);
		 this.mContext=mContext;
		 fillViews(contentview);
	}

	private void fillViews(View contentview2) {
		cityPicker=(CityPicker) contentview.findViewById(R.id.ttcitypicker);
		cancleBtn=(Button) contentview.findViewById(R.id.city_cancle);
		cancleBtn.setOnClickListener(this);
		commitBtn=(Button) contentview.findViewById(R.id.city_commit);
		commitBtn.setOnClickListener(this);
	}

	private void showAsDropDown(View view) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style_right);
		// Below Android N the window is placed with bottom gravity. From N on it is placed at an
		// absolute offset of screenHeight minus 180dp minus the status bar height. For example, a
		// 1920 px screen at density 3 with a 60 px status bar gives 1920 - 540 - 60 = 1320.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
			//菜单窗口显示在底部
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}else{
			int statusHeight= ScreenUtils.getStatusHeight(MyApplication.getInstance());
			int screenHeight= ScreenUtils.getScreenHeight(MyApplication.getInstance());
			int bottomNavigationHeight= PixelUtil.dip2px(MyApplication.getInstance(),180);
			int xOffset=0;
			int yOffset=screenHeight-bottomNavigationHeight-statusHeight;
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,xOffset,yOffset);
		}
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onBack("hide");
			}
		});
		callback.onBack("displayImage");
	}
	
	/**
	 * Null until the confirm button has been pressed at least once.
	 */
	public String getResult(){
		return result;
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_cancle:
			dismiss();
			break;
		case R.id.city_commit:
			result=cityPicker.getCity_string();
			// For entries containing either marker, everything up to and including the first "-"
			// is removed, e.g. "A直辖市-B" becomes "B". Without a "-", indexOf returns -1, so the
			// substring starts at 0 and the string is unchanged.
			if(result!=null&&(result.contains("直辖市")||result.contains("特别行政区"))){
				result=result.substring(result.indexOf("-")+1,result.length());//如果是选择直辖市，去除省，这样只剩市
			}
			// Confirming does not dismiss the window. The callback receives null if the picker
			// returned null.
			callback.onResult(result);
			break;
		default:
			break;
		}
	}
	
	public interface PopWindowCityCallBack{
		void onResult(String result);
		void onBack(String childrenSize);
	}
}
