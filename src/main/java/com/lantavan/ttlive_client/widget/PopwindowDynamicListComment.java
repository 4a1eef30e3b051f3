/*
 * Shows a focusable popup beside an anchor view with like, comment, share and close actions for
 * one dynamic-list item. The constructor shows the window first and wires the items afterwards, so
 * the like label and listeners are set just after it appears. Like toggles a local flag and
 * reports a text plus the new state through LikeThisDynamic. Comment and share each call their own
 * callback method. Only close dismisses the popup from a tap; outside touches also close it.
 */
package com.lantavan.ttlive_client.widget;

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

public class PopwindowDynamicListComment implements View.OnClickListener {
	private Context mContext;
	private PopupWindow popwindow;
	private PopwindowDynamicCommentCallback mCallback;
	private TextView dynamic_pop_like_tv;
	/**
	 * Boxed, but always set from a primitive, so it is never null here. Each like tap flips it.
	 */
	private Boolean mIsLike;

	public PopwindowDynamicListComment(Context context, View view,boolean isLike, PopwindowDynamicCommentCallback callback) {
		mContext = context;
		mCallback = callback;
		mIsLike = isLike;

		
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_dynamiclist_comment, null);
		popwindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		showPop(view);
		initPopWindow(contentView);
	}

	private void initPopWindow(View rootView) {

		RelativeLayout dynamic_pop_like_layout = (RelativeLayout) rootView
				.findViewById(R.id.dynamic_pop_like_layout);
		RelativeLayout dynamic_pop_comment_layout = (RelativeLayout) rootView
				.findViewById(R.id.dynamic_pop_comment_layout);
		RelativeLayout dynamic_pop_share_layout = (RelativeLayout) rootView
				.findViewById(R.id.dynamic_pop_share_layout);
		LinearLayout close_button = (LinearLayout) rootView.findViewById(R.id.layout_popwindow_close);
		
		dynamic_pop_like_tv = (TextView) rootView.findViewById(R.id.dynamic_pop_like_tv);
		
		if (mIsLike) {
			dynamic_pop_like_tv.setText("取消");
		} else {
			dynamic_pop_like_tv.setText("赞");
		}
		
		close_button.setOnClickListener(this);
		dynamic_pop_like_layout.setOnClickListener(this);
		dynamic_pop_comment_layout.setOnClickListener(this);
		dynamic_pop_share_layout.setOnClickListener(this);
	}

	private void showPop(View view) {
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		popwindow.setOutsideTouchable(true);// 设置点击屏幕其它地方弹出框消失
		// Focusable lets the window take key events such as back. Together with the background
		// drawable and outside touch, this closes it when the user leaves it.
		popwindow.setFocusable(true);
		
		int[] location = new int[2];
		// Fills location with the anchor's x and y in screen pixels.
		view.getLocationOnScreen(location);
		
		// NO_GRAVITY makes the offsets absolute screen coordinates. x is the anchor's left edge
		// minus getWidth(), and y is 20 px above the anchor's top.
		popwindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]-popwindow.getWidth(), location[1]-20);
		popwindow.update();

	}

	public interface PopwindowDynamicCommentCallback {
		
		/**
		 * 
		 * @param input 点赞
		 */
		void LikeThisDynamic(String input,boolean isLike);

		/**
		 * 
		 * @param input 评论
		 */
		void CommentThisDynamic(String input);

		/**
		 * 
		 * @param input 分享
		 */
		void ShareThisDynamic(String input);

	}

	public void dismiss() {
		popwindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_popwindow_close:
			this.dismiss();
			break;
		case R.id.dynamic_pop_like_layout:
			// The flag flips before the label and callback, so both reflect the new state. The
			// text passed joins the fixed prefix with true or false.
			mIsLike = !mIsLike;
			if (mIsLike) {
				dynamic_pop_like_tv.setText("取消");
			} else {
				dynamic_pop_like_tv.setText("赞");
			}
			mCallback.LikeThisDynamic("赞" + mIsLike, mIsLike);
			break;
		case R.id.dynamic_pop_comment_layout:

			// Comment and share only send fixed strings and leave the popup open.
			mCallback.CommentThisDynamic("评论~");
			break;
		case R.id.dynamic_pop_share_layout:

			mCallback.ShareThisDynamic("分享~");
			break;
		default:
			break;
		}
	}

}
