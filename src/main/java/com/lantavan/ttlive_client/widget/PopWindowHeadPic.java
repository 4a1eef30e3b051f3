/*
 * Bottom sheet that offers photo sources or a show/hide-location choice, with its wording chosen
 * by an integer type from 0 to 4. The constructor shows the window first, then binds the views and
 * applies the type. type and mContext must be set before fillViews runs, because the row colors
 * are read from the context's resources. Row taps reach the callback as "TAKEPIC", "PHOTOALBUM",
 * "ONLINE" or "CANNEL", and the callback also hears "displayImage" on show and "hide" on close. A
 * tap does not close the sheet; dismiss() is left to the caller.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowHeadPic implements OnClickListener {
	private View contentview;
	private PopupWindow popupWindow;
	private PopWindowHeadCallBack callback;
	private Context mContext;
	private LinearLayout takepicLayout, photoLayout, cannelLayout,photoOnlineLayout;
	private LinearLayout title_layout;
	private TextView tv_pop_title,take_pic, photo_album,photo_online,base_cancel;
	/**
	 * Holds the last reported code; it is null until a listed row is tapped.
	 */
	private String result=null;
	private int type = 0;

	public PopWindowHeadPic(View anchor, Context mContext, PopWindowHeadCallBack callback, int type) {
		contentview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_headpic, null);
		popupWindow = new PopupWindow(contentview, WindowManager.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.callback = callback;
		this.type = type;
		showAsDropDown(anchor);
		this.mContext = mContext;
		fillViews(contentview);
	}

	private void fillViews(View view) {
		takepicLayout = (LinearLayout) view.findViewById(R.id.takepic_layout);
		photoLayout = (LinearLayout) view.findViewById(R.id.photoalbum_layout);
		cannelLayout = (LinearLayout) view.findViewById(R.id.cannel_layout);
		title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
		photoOnlineLayout=(LinearLayout)view.findViewById(R.id.photoOnline_layout);
		photo_online = (TextView) view.findViewById(R.id.photo_online);
		take_pic = (TextView) view.findViewById(R.id.take_pic);
		photo_album = (TextView) view.findViewById(R.id.photo_album);
		base_cancel = (TextView) view.findViewById(R.id.base_cacnel);
		tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
		/**0代表更换头像**/
		if (type == 0) {
			title_layout.setVisibility(View.VISIBLE);
			photoOnlineLayout.setVisibility(View.GONE);
			tv_pop_title.setText("修改头像");
			take_pic.setText("拍照");
			photo_album.setText("本地相册");
		}
		/**1代表封面菜单**/
		else if (type == 1) {
			title_layout.setVisibility(View.GONE);
			photoOnlineLayout.setVisibility(View.GONE);
			take_pic.setText("拍摄封面");
			take_pic.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			photo_album.setText("从相册里选择照片");
			photo_album.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			base_cancel.setText("取消");
			base_cancel.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			
		}
		/**2代表头像菜单**/
		else if (type == 2) {
			title_layout.setVisibility(View.GONE);
			// Only this variant shows the third source row. The other variants hide it with GONE,
			// so it receives no taps even though it gets a listener below.
			photoOnlineLayout.setVisibility(View.VISIBLE);
			take_pic.setText("拍一张");
			take_pic.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			photo_album.setText("从相册选择");
			photo_album.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			photo_online.setText("从图库选择");
			photo_online.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			base_cancel.setText("取消");
			base_cancel.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		}
		/**3代表显示位置**/
		else if (type == 3) {
			title_layout.setVisibility(View.VISIBLE);
			photoOnlineLayout.setVisibility(View.GONE);
			tv_pop_title.setText("显示位置，让更多人看到你哦");
			take_pic.setText("显示位置");
			take_pic.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			photo_album.setText("隐藏位置");
			photo_album.setTextColor(mContext.getResources().getColor(R.color.color_333333));
			base_cancel.setText("取消");
			base_cancel.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		}
		/**4代表拍照/相册**/
		else if(type==4){
			title_layout.setVisibility(View.VISIBLE);
			photoOnlineLayout.setVisibility(View.GONE);
			tv_pop_title.setText("拍照/相册");
			take_pic.setText("拍照");
			photo_album.setText("本地相册");
		}
		// Listeners are attached for every type, so each visible row reports its code whatever
		// variant was built.
		takepicLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		cannelLayout.setOnClickListener(this);
		photoOnlineLayout.setOnClickListener(this);
	}

	private void showAsDropDown(View anchor) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The range check matches API level 24 only. On that level the sheet is placed with
		// NO_GRAVITY at y = screen height minus 190 dp in pixels; for example, if the screen
		// height is 1920 and dip2px returns 570, then y = 1350. Every other level docks the sheet
		// to the bottom.
		if(Build.VERSION.SDK_INT>=24&&Build.VERSION.SDK_INT<=24){
			int statusbarheight=190;
			// Uses the application context, because mContext is still unset when the constructor
			// reaches this point.
			int x=ScreenUtils.getScreenHeight(MyApplication.getInstance())-PixelUtil.dip2px(MyApplication.getInstance(), statusbarheight);
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0,x);
		} else {
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
		popupWindow.update();
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onResult("hide");
			}
		});
		callback.onResult("displayImage");
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	public boolean isShowing() {
		return this.popupWindow.isShowing();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takepic_layout:
			result = "TAKEPIC";
			break;
		case R.id.photoOnline_layout:
			result="ONLINE";
			break;
		case R.id.photoalbum_layout:
			result="PHOTOALBUM";
			break;
		case R.id.cannel_layout:
			result = "CANNEL";
			break;
		default:
			break;
		}
		// An id not listed leaves result unchanged, so the callback repeats the previous code, or
		// gets null if none was set yet.
		callback.onResult(result);
	}

	public interface PopWindowHeadCallBack {
		public void onResult(String result);
	}

}
