/*
 * Shows a bottom popup offering three report choices and a cancel option. Constructing it inflates
 * the layout, wires the clicks and shows the popup at once. Each click is passed to the callback
 * as a string tag without dismissing the popup, so the caller must call dismiss.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

/**
 * 
* 类说明  手机直播间菜单pop举报view
 */
public class PopWindowPhoneLiveReport implements View.OnClickListener{
	
	
	private RelativeLayout reportLayout;
	private TextView reportOne;
	private TextView reportTwo;
	private TextView reportThree;
	private TextView cancel;

	private View currentview;
	private PopupWindow popupWindow;
	
	private PopMenuPhoneLiveReportCallBack callback;
	
	public PopWindowPhoneLiveReport(View v,Context context,PopMenuPhoneLiveReportCallBack callback) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		currentview = mLayoutInflater.inflate(R.layout.pop_menu_report, null);
		popupWindow = new PopupWindow(currentview,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		this.callback=callback;
		fillViews(currentview);
		// Construction displays the popup immediately; no separate show call is needed.
		showAsDropDown(v);
	}
	private void fillViews(View v){
		reportLayout=(RelativeLayout) v.findViewById(R.id.layout_menu_report);
		reportOne=(TextView) v.findViewById(R.id.report_1);
		reportOne.setOnClickListener(this);
		reportTwo=(TextView) v.findViewById(R.id.report_2);
		reportTwo.setOnClickListener(this);
		reportThree=(TextView) v.findViewById(R.id.report_3);
		reportThree.setOnClickListener(this);
		cancel=(TextView) v.findViewById(R.id.report_cancel);
		cancel.setOnClickListener(this);
	}
	public void showAsDropDown(View v) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);  //设置允许在外点击消失
		popupWindow.setFocusable(true);  
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.showAtLocation(v, Gravity.BOTTOM,0,0);  //Gravity.BOTTOM设置菜单的位置
		popupWindow.update();
		// The listener is installed after showing, and it reports "hide" on every later dismissal,
		// including one caused by a touch outside.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
    		public void onDismiss() {
    		    callback.onResult("hide");
    		}       	
			});  //设置关闭事件
		// Sent right after the popup is shown.
		callback.onResult("displayImage");
	}
	
	//消失
	public void dismiss(){
		// This triggers the dismiss listener, so the callback also receives "hide".
		popupWindow.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_1:
			callback.onResult("REPORT_1");
			break;
		case R.id.report_2:
			callback.onResult("REPORT_2");
			break;
		case R.id.report_3:
			callback.onResult("REPORT_3");
			break;
		case R.id.report_cancel:
			callback.onResult("REPORT_CANCEL");
			break;
		}
	}
	//回调接口
	public interface  PopMenuPhoneLiveReportCallBack{
		void onResult(String msg);
	}
}
