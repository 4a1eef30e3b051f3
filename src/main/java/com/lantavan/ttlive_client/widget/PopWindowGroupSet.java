/*
 * Bottom sheet with three options, one of which can be pre-marked with a check image. It reports
 * integer codes: 4 once shown, 1 to 3 for the tapped row, and 5 when the sheet closes. The
 * constructor shows the window before looking up and filling the views, so the marks are applied
 * in that same call. Every tap, cancel included, reports a code and then dismisses the sheet, so
 * the callback also receives 5 right after.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.lantavan.bobo_client.R;

public class PopWindowGroupSet implements OnClickListener{
	private View contentview;
	private PopupWindow popupWindow;
	private PopWindowGroupSetCallBack callback;
	private Context mContext;
	private RelativeLayout topLayout,middleLayout,bottomLayout;
	private LinearLayout cancleLayout;
	private ImageView topImage,middleImage,bottomImage;
	/**
	 * Last chosen row. It starts at -1 and is never reset, so a cancel tap reports -1 before any
	 * choice, or the previous choice after one.
	 */
	private int result=-1;

	public PopWindowGroupSet(View anchor,Context mContext,int selectIndex,PopWindowGroupSetCallBack callback){
		contentview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_group_set, null);
		popupWindow =new PopupWindow(contentview,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.callback=callback;
		showAsDropDown(anchor);
		this.mContext=mContext;
		fillViews(contentview);
		fillData(selectIndex);
	}
	
	private void fillViews(View view) {
		topLayout=(RelativeLayout) view.findViewById(R.id.groupinfo_set_layout_top);
		middleLayout=(RelativeLayout) view.findViewById(R.id.groupinfo_set_layout_middle);
		bottomLayout=(RelativeLayout) view.findViewById(R.id.groupinfo_set_layout_bottom);
		cancleLayout=(LinearLayout) view.findViewById(R.id.cancle_layout);
		topLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		cancleLayout.setOnClickListener(this);
		topImage=(ImageView) view.findViewById(R.id.groupinfo_set_check_top);
		middleImage=(ImageView) view.findViewById(R.id.groupinfo_set_check_middle);
		bottomImage=(ImageView) view.findViewById(R.id.groupinfo_set_check_bottom);
	}

	/**
	 * 填充数据
	 * */
	private void fillData(int selectIndex) {
		// selectIndex 1, 2 or 3 reveals the top, middle or bottom check. Any other value, such as
		// 0, changes no check; the checks keep the visibility the layout gives them.
		switch (selectIndex) {
		case 1:
			topImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			middleImage.setVisibility(View.VISIBLE);
			break;
		case 3:
			bottomImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void showAsDropDown(View anchor){
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// BOTTOM with zero offsets docks the full-width sheet to the bottom edge of the anchor's
		// window.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onResult(5);
			}
		});
		callback.onResult(4);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupinfo_set_layout_top:
			result=1;
			break;
		case R.id.groupinfo_set_layout_middle:
			result=2;
			break;
		case R.id.groupinfo_set_layout_bottom:
			result=3;
			break;
		default:
			break;
		}
		// Order matters here. The row code is sent first, then dismiss() triggers onDismiss and
		// sends 5. For example, tapping the middle row yields 2 and then 5.
		callback.onResult(result);
		dismiss();
	}
	
	public void dismiss(){
		this.popupWindow.dismiss();
	}

	
	public interface PopWindowGroupSetCallBack {
		public void onResult(int result);
	}
	
}
