/*
 * Shows a full-width bottom sheet with send, share and cancel choices for a location. Each tap is
 * reported to the callback as send, share or hide. The callback also gets displayImage right after
 * the sheet appears and hide whenever it is dismissed.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopWindowSendLocation implements View.OnClickListener {
	
	private View mContentView;
	private PopupWindow popupWindow;
	private Context myContext;
	private PopWindowSendLocationCallBack mCallBack;
	private TextView sendLocation;
	private TextView shareLocation;
	private TextView cancleLocation;
	
	public PopWindowSendLocation(View view, Context context, PopWindowSendLocationCallBack callBack) {
		this.mCallBack = callBack;
		mContentView = LayoutInflater.from(context).inflate(R.layout.popwindow_send_location, null);
		WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Full width, with the height taken from the layout, so the sheet occupies only the bottom
        // strip of the anchor view's window.
        popupWindow = new PopupWindow(mContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		fillViews(mContentView);
		showAsDropDown(view);
	}
	
	private void fillViews(View view) {
		sendLocation = (TextView) view.findViewById(R.id.send_location_tv);
		sendLocation.setOnClickListener(this);
		shareLocation = (TextView) view.findViewById(R.id.share_location_tv);
		shareLocation.setOnClickListener(this);
		cancleLocation = (TextView) view.findViewById(R.id.cancle_location_tv);
		cancleLocation.setOnClickListener(this);
	}
	
	private void showAsDropDown(View parent) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		// Reports hide on every dismissal, including one through dismiss(). It is registered right
		// after the window is shown, before any dismissal can run.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCallBack.onResult("hide");
			}
		});
		// Sent once the window is showing and the dismiss listener is in place.
		mCallBack.onResult("displayImage");
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_location_tv:
			mCallBack.onResult("send");
			break;
		case R.id.share_location_tv:
			mCallBack.onResult("share");
			break;
		// Cancel only reports hide and does not close the window. The sheet stays until dismiss is
		// called, which reports hide a second time through the listener.
		case R.id.cancle_location_tv:
			mCallBack.onResult("hide");
			break;
		default:
			break;
		}
	}

	public interface PopWindowSendLocationCallBack {
		void onResult(String str);
	}
	

}
