/*
 * Drop-down menu with two group actions, shown as soon as it is constructed at the top-right of
 * the anchor's window, 76 dp below the top. Taps go to the callback as "create_group" or
 * "group_notice". The callback also hears "displayImage" after each show and "hide" after each
 * close. A tap does not close the menu, and show() can display the same instance again after
 * dismiss().
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.PixelUtil;

/**
 * 普通下拉列表(群组页面的弹窗功能列表)
 */
public class PopWindowGroupMenu implements OnClickListener{
	private View contentview;
	private PopupWindow popupWindow;
	private PopWindowGroupMenuCallBack callback;
	private Context mContext=MyApplication.getInstance();
	private LinearLayout createGroupLayout,groupNoticeLayout;
	private int topMargin;
	
	public PopWindowGroupMenu(View anchor,Context mContext,PopWindowGroupMenuCallBack callback){
		this.callback=callback;
		contentview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_my_group_menu, null);
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		popupWindow =new PopupWindow(contentview,LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		topMargin=PixelUtil.dip2px(mContext, 76);
      	fillViews(contentview);
      	showAsDropDown(anchor);
	}
	
	private void fillViews(View view) {
		createGroupLayout=(LinearLayout) view.findViewById(R.id.addGroup_layout);
		groupNoticeLayout=(LinearLayout) view.findViewById(R.id.group_notice_layout);
		createGroupLayout.setOnClickListener(this);
		groupNoticeLayout.setOnClickListener(this);
	}

	private void showAsDropDown(View anchor){
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		// TOP|RIGHT with x 0 keeps the menu flush with the right edge, and y = topMargin pushes it
		// down by 76 dp converted to pixels. The anchor only supplies the window to attach to.
		popupWindow.showAtLocation(anchor, Gravity.TOP|Gravity.RIGHT, 0, topMargin);
		popupWindow.update();
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onResult("hide");
			}
		});
		callback.onResult("displayImage");
	}

	public void dismiss(){
		this.popupWindow.dismiss();
	}
	/**
	 * If the popup is already showing, PopupWindow ignores the new placement, but "displayImage"
	 * is still reported and the dismiss listener is set again. Check isShowing() before calling
	 * this.
	 */
	public void show(View anchor){
		showAsDropDown(anchor);
	}
	
	public boolean isShowing(){
		if(popupWindow!=null)
			return popupWindow.isShowing();
		return false;
	}

	@Override
	public void onClick(View v) {
		// Each tap only reports its action code; closing the menu is left to the caller.
		switch (v.getId()) {
		case R.id.addGroup_layout:
			callback.onResult("create_group");
			break;
		case R.id.group_notice_layout:
			callback.onResult("group_notice");
			break;
		default:
			break;
		}
	}
	
	
	public interface PopWindowGroupMenuCallBack {
		public void onResult(String result);
	}
	
	
}
