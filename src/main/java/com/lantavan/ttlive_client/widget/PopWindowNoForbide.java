/*
 * Builds and at once shows a full-width popup at the bottom of the screen with two tappable rows,
 * and reports every event through one string callback. The constructor inflates the layout, makes
 * this object the click listener for both rows, then shows the window. The callback receives
 * "displayImage" right after showing, "hide" on any dismissal, "no" for the cancel text and
 * "noforbide" for the other row. A click only reports; the window stays open until the owner calls
 * dismiss.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopWindowNoForbide implements OnClickListener {

	private View mContentView;
	private Context myContext;
	private PopupWindow popupWindow;
	/**
	 * Used on every show, dismiss and click with no null check, so the caller must pass a non-null
	 * callback.
	 */
	private PopWindowSetNoForbideCallBack1 mCallBack;
	private RelativeLayout set_noforbide;
	private TextView cancleLocation;

	public interface PopWindowSetNoForbideCallBack1 {
		void onResult(String msg);
	}

	/**
	 * The callback already gets "displayImage" before this constructor returns, so callback code
	 * cannot yet use the returned instance.
	 */
	public PopWindowNoForbide(View parent1, Context context,
			PopWindowSetNoForbideCallBack1 callBack) {

		this.mCallBack = callBack;
		LayoutInflater inflater = LayoutInflater.from(context);// 获取打气筒
		// 根据xml布局文件，生成view对象
		mContentView = inflater.inflate(R.layout.popwindow_noforbide, null);
		WindowManager manager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		popupWindow = new PopupWindow(mContentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fillViews(mContentView);
		showAsDropDown(parent1);

	}

	private void fillViews(View view) {
		cancleLocation = (TextView) view.findViewById(R.id.cancle_);
		cancleLocation.setOnClickListener(this);
		set_noforbide = (RelativeLayout) view
				.findViewById(R.id.set_noForbide_layout);
		set_noforbide.setOnClickListener(this);
		
	}

	// 显示在窗口底部
	private void showAsDropDown(View parent) {
		// A background drawable lets a focusable PopupWindow be closed with the back key on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置是否能触摸外部
		popupWindow.setOutsideTouchable(false);
		// 设置是否能获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// Only the parent's window is used; Gravity.BOTTOM with zero offsets pins the popup to the
		// bottom edge.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0,0);
		popupWindow.update();
		// 这是监听华丽的消失了怎么回调
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs for every dismissal, whether from dismiss() or the back key.
				mCallBack.onResult("hide");
			}
		});
		mCallBack.onResult("displayImage");
	}

	/**
	 * 在需要的地方调用此方法，来隐藏浮层
	 */
	public void dismiss() {
		// Goes through the dismiss listener, so the callback receives "hide".
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.cancle_:

			mCallBack.onResult("no");
			break;
		case R.id.set_noForbide_layout:
			mCallBack.onResult("noforbide");

			break;

		default:
			break;
		}

	}

}
