/*
 * Shows a full-width popup at the bottom of the screen offering five choices and a cancel option.
 * Every click reports a short code through PopWindowHeadCallBack and leaves the popup open, so the
 * caller dismisses it. On API level 24 alone, the position is computed from the screen height
 * instead of using bottom gravity.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowAddShop implements View.OnClickListener{
	private PopupWindow popupWindow;
	//PopuwindowView
	private View contentview;
	private LinearLayout layoutOne,layoutTwo,layoutThree,layoutFour,layoutFive,cannelLayout;
	
	private PopWindowHeadCallBack callback;
	/**
	 * Keeps the last code sent and starts as null; onClick sends it for every click.
	 */
	private String result=null;

	public PopWindowAddShop(View anchorView, Context context,PopWindowHeadCallBack CallBack){
		contentview = LayoutInflater.from(context).inflate(R.layout.popwindow_add_shop, null);
		
		popupWindow = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.callback = CallBack;
		
		// Shown before fillViews binds the listeners; the content view is already inflated, so
		// that order works.
		showAsDropDown(anchorView);
		
		fillViews(contentview);
	}
	
	private void fillViews(View view){
		  layoutOne = (LinearLayout) view.findViewById(R.id.title_layout_one);
		  layoutTwo = (LinearLayout) view.findViewById(R.id.title_layout_two);
		  layoutThree = (LinearLayout) view.findViewById(R.id.title_layout_three);
		  layoutFour = (LinearLayout) view.findViewById(R.id.title_layout_four);
		  layoutFive = (LinearLayout) view.findViewById(R.id.title_layout_five);
		  cannelLayout = (LinearLayout) view.findViewById(R.id.cannel_layout);
		  layoutOne.setOnClickListener(this);
		  layoutTwo.setOnClickListener(this);
		  layoutThree.setOnClickListener(this);
		  layoutFour.setOnClickListener(this);
		  layoutFive.setOnClickListener(this);
		  cannelLayout.setOnClickListener(this);
	}
	
    private void showAsDropDown(View anchor) {
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // API 24 上按屏幕高度计算位置显示在底部
        if (Build.VERSION.SDK_INT>=24&&Build.VERSION.SDK_INT<=24){
            int screenHeight = ScreenUtils.getScreenHeight(MyApplication.getInstance());
            int bottomOffset = PixelUtil.dip2px(MyApplication.getInstance(), 190.0F);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, screenHeight - bottomOffset);
        }else {
            // Every other API level uses bottom gravity with no offset.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0,
                    0);
        }
        popupWindow.update();
        // Dismissal is not reported to the caller.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
    }
    
	public void dismiss(){
		popupWindow.dismiss();
	}
	
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	// 定义回调接口
	public interface PopWindowHeadCallBack {
		public void onResult(String result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout_one:
			result = "tb";
			break;
		case R.id.title_layout_two:
			result = "jd";
			break;
		case R.id.title_layout_three:
			result = "tm";
			break;
		case R.id.title_layout_four:
			result = "xcx";
			break;
		case R.id.title_layout_five:
			result = "qt";
			break;
		case R.id.cannel_layout:
			result = "cannel";
			break;

		default:
			break;
		}
		// Runs for every click; an id no case matches sends the previous code again, or null if
		// none was set yet.
		callback.onResult(result);
	}
}
