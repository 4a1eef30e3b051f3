/*
 * Shows a small wrap-content popup of landscape live controls (full screen, share, gift, and a
 * danmu on/off pair) and forwards each tap as a string token through PcLandScapeCallBack. The
 * constructor inflates, binds and measures the layout, then shows the popup immediately. The danmu
 * state lives in the static TTLiveConstants.isOpenDanMu: the button pair reflects it when built
 * and each toggle tap updates it. getWidth and getHeight return the size measured while binding.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowPCLiveRight implements View.OnClickListener {
	private View contentview;
	private PopupWindow popupWindow;
	private ImageView fullbtn, sharebtn, giftbtn;
	private ImageView danmubtn_open, danmubtn_close;
	private PcLandScapeCallBack callback;
	private Context mContext;
	private int height, width;
	private LinearLayout layout;

	public PopWindowPCLiveRight(View parent, final Context context,
			PcLandScapeCallBack callback) {
		contentview = LayoutInflater.from(context).inflate(
				R.layout.popwindow_pclive_right, null);
		this.callback = callback;
		this.mContext = context;
		popupWindow = new PopupWindow(contentview,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fillViews(contentview);
		showAsDropDown(parent);

	}

	private void fillViews(View view) {
		layout = (LinearLayout) view
				.findViewById(R.id.pclive_pop_landscape_rightLayout);
		fullbtn = (ImageView) view.findViewById(R.id.pclive_landscape_full);
		sharebtn = (ImageView) view.findViewById(R.id.pclive_landscape_share);
		giftbtn = (ImageView) view.findViewById(R.id.pclive_landscape_gift);

		danmubtn_close = (ImageView) view
				.findViewById(R.id.pclive_landscape_danmu_close);
		danmubtn_open = (ImageView) view
				.findViewById(R.id.pclive_landscape_danmu_open);

		// Only one button of the pair is visible at a time: the close button while danmu is on,
		// the open button while it is off.
		if (TTLiveConstants.isOpenDanMu) {
			danmubtn_close.setVisibility(View.VISIBLE);
			danmubtn_open.setVisibility(View.GONE);
		} else {
			danmubtn_close.setVisibility(View.GONE);
			danmubtn_open.setVisibility(View.VISIBLE);
		}

		fullbtn.setOnClickListener(this);
		sharebtn.setOnClickListener(this);
		giftbtn.setOnClickListener(this);

		danmubtn_close.setOnClickListener(this);
		danmubtn_open.setOnClickListener(this);
		// measure the content up front so its size is known before showing
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// With UNSPECIFIED specs the layout reports its natural size, which is what getHeight and
		// getWidth later return.
		layout.measure(w, h);
		height = layout.getMeasuredHeight();
		width = layout.getMeasuredWidth();
	}

	private void showAsDropDown(View parent) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// From API 24 the popup is placed with NO_GRAVITY at x = screen width minus 50dp. For
		// example, a 1080 px screen with dip2px(50) = 150 gives x = 930, and y is the status bar
		// height plus 120 px. Older versions anchor at TOP|RIGHT with y at the status bar height
		// plus 70.
		if (Build.VERSION.SDK_INT >= 24) {
			int width = ScreenUtils.getScreenWidth(MyApplication.getInstance());
			int x = width - PixelUtil.dip2px(MyApplication.getInstance(), 50);
			popupWindow.showAtLocation(parent,
					Gravity.NO_GRAVITY, x,
					ScreenUtils.getStatusHeight(mContext) + 120);
		} else {
			popupWindow.showAtLocation(parent,
					Gravity.TOP | Gravity.RIGHT, 0,
					(ScreenUtils.getStatusHeight(mContext) + 70));
		}
		popupWindow.update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The caller is notified first, then the flag is cleared and the buttons are swapped so
		// the next tap offers "OPENDANMU".
		case R.id.pclive_landscape_danmu_close:
			callback.onResult("CLOSEDANMU");
			TTLiveConstants.isOpenDanMu = false;
			danmubtn_close.setVisibility(View.GONE);
			danmubtn_open.setVisibility(View.VISIBLE);
			break;
		case R.id.pclive_landscape_danmu_open:
			callback.onResult("OPENDANMU");
			TTLiveConstants.isOpenDanMu = true;
			danmubtn_close.setVisibility(View.VISIBLE);
			danmubtn_open.setVisibility(View.GONE);
			break;
		case R.id.pclive_landscape_full:
			callback.onResult("FULL");
			break;
		case R.id.pclive_landscape_gift:
			callback.onResult("GIFT");
			break;
		case R.id.pclive_landscape_share:
			callback.onResult("SHARE");
			break;
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * These return the values captured in fillViews, not a live measurement of the shown popup.
	 */
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public interface PcLandScapeCallBack {
		public void onResult(String type);
	}
}
