/*
 * Builds and at once shows a small menu of room actions: collection, mute, share, report and gift
 * hiding. It is anchored near the top-right of a parent view. The constructor inflates the layout,
 * creates the window, wires every item to this listener in fillViews, and then places the window
 * with showAsDropDown. Each tap reaches the caller as a fixed string key through
 * PopWindowVideoMenuCallBack. Mute state lives in the shared static TTLiveConstants.isMute, which
 * onClick flips and updateVoiceIcon reads back. Code elsewhere that changes the flag can call
 * updateVoiceIcon to keep an open menu in step.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopWindowVideoMenu implements View.OnClickListener{

	/**
	 * Inflated with a null parent, so the window size comes from the WRAP_CONTENT arguments given
	 * to the PopupWindow.
	 */
	private View contentview;

	private LinearLayout collectionLayout;
	private ImageView collectionImg;
	private TextView collectionText;
	private LinearLayout muteLayout;
	private ImageView muteImg;
	private TextView muteText;
	private LinearLayout shareLayout;
	private ImageView shareImg;
	private TextView shareText;
	private LinearLayout reportLayout;
	private ImageView reportImg;
	private TextView reportText;
	private LinearLayout hindGiftLayout;   //屏蔽礼物控件
	private ImageView hindGiftImg;
	private TextView hindGiftText;       //屏蔽礼物控件

	/**
	 * Read once in fillViews to pick the collection item's look. The collection tap only reports a
	 * key and does not redraw the item.
	 */
	private boolean isCollection; //是否收藏
	private PopWindowVideoMenuCallBack callback;
	private PopupWindow popupWindow;

	/**
	 * Added to the converted margin to give the vertical offset passed to showAtLocation.
	 */
	private int topHeight;//点击的按钮距离控件顶部距离
	private int leftwidth;

	/**
	 * The window is already visible when the constructor returns. parent supplies the window token
	 * for showAtLocation, so it must be attached to a window by then.
	 */
	public PopWindowVideoMenu(View parent, Context context, int topHeight,int leftwidth,  boolean isCollection,PopWindowVideoMenuCallBack callback){
		contentview=LayoutInflater.from(context).inflate(R.layout.popwindow_video_menu, null);
		popupWindow = new PopupWindow(contentview,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		this.callback=callback;
		this.topHeight=topHeight;
		this.leftwidth=leftwidth;
		this.isCollection=isCollection;
		// fillViews runs before the window is shown, so every item has its label, icon and
		// listener on first display.
		fillViews(contentview);
	    showAsDropDown(parent);
	}


	private void fillViews(View view){
		// Gift hiding always starts off for a new menu, so the check below takes its else branch
		// here. Only onClick changes the flag after that.
		isHindGift = false;
		collectionLayout=(LinearLayout)view.findViewById(R.id.room_collection_layout);
		collectionImg=(ImageView)view.findViewById(R.id.room_collection_pic);
		collectionText=(TextView)view.findViewById(R.id.room_collection_text);
		// A collected room gets the pressed icon and text colour. Otherwise the item gets the
		// normal icon and colour, and the label changes to match.
		if(isCollection){
			collectionImg.setBackgroundResource(R.drawable.menu_collection_press);
			collectionText.setText("取消收藏");
			collectionText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_menu_text_press));
		}else{
			collectionImg.setBackgroundResource(R.drawable.menu_collection_normal);
			collectionText.setText("收藏");
			collectionText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_menu_text_normal));
		}

		//静音
		muteLayout=(LinearLayout)view.findViewById(R.id.room_mute_layout);
		muteImg=(ImageView)view.findViewById(R.id.room_mute_pic);
		muteText=(TextView)view.findViewById(R.id.room_mute_text);
		// The icon and label for each mute state are the same pairs that onClick and
		// updateVoiceIcon set, so all three stay consistent for the same flag value.
		if(TTLiveConstants.isMute){
			muteImg.setBackgroundResource(R.drawable.menu_mute_normal);
			muteText.setText("开声");
		}else{
			muteImg.setBackgroundResource(R.drawable.menu_voice_nomute_normal);
			muteText.setText("静音");
		}

		//分享
		shareLayout=(LinearLayout)view.findViewById(R.id.room_share_layout);
		shareImg=(ImageView)view.findViewById(R.id.room_share_pic);
		shareText=(TextView)view.findViewById(R.id.room_share_text);

		//举报
		reportLayout=(LinearLayout)view.findViewById(R.id.room_report_layout);
		reportImg=(ImageView)view.findViewById(R.id.room_report_pic);
		reportText=(TextView)view.findViewById(R.id.room_report_text);
		
		//屏蔽礼物.........
		hindGiftLayout = (LinearLayout) view.findViewById(R.id.hind_gift_layout);
		hindGiftText = (TextView) view.findViewById(R.id.hind_gift_text);
		hindGiftImg = (ImageView) view.findViewById(R.id.hind_gift_pic);
		if(isHindGift) {
			hindGiftText.setText("开启礼物/爵位");
			hindGiftImg.setBackgroundResource(R.drawable.video_menu_hindgift_normal_);
		} else {
			hindGiftText.setText("屏蔽礼物/爵位");
			hindGiftImg.setBackgroundResource(R.drawable.menu_hindgift_normal);
		}
		
		

		// All five items share this object as their listener, and onClick tells them apart by view
		// id.
		collectionLayout.setOnClickListener(this);
		muteLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		hindGiftLayout.setOnClickListener(this);
		
	}
	
	/**
	 * Toggled only in onClick and reset in fillViews. It is the only place the gift-hiding state
	 * is held.
	 */
	private boolean isHindGift;

	/**
	 * Places the window with showAtLocation in the parent's window. With TOP|RIGHT gravity, x
	 * counts inward from the right edge, so the menu sits 75dp (converted to px) from that edge.
	 */
	private void showAsDropDown(View v){
		// A background drawable is set because PopupWindow needs one on many platform versions to
		// handle outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ScreenUtils.getStatusHeight(MyApplication.getInstance());
		int y = PixelUtil.dp2px(MyApplication.getIntance().getResources().getDimension(R.dimen.dp6));//这个控件的magin为6dp
		PixelUtil.dp2px(40);
		int x = PixelUtil.dp2px(75);
		// The top edge is topHeight plus the margin y. For example, topHeight 120 with y coming
		// out as 18 puts the menu's top 138 px down.
		popupWindow.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, x, topHeight + y);
		popupWindow.update();
	}

	public void dismiss(){
		popupWindow.dismiss();
	}

	/**
	 * 点击事件的回调
	 *
	 */
	public interface PopWindowVideoMenuCallBack {
		/**
		 * Receives COLLECTION, HINDGIFT, MUTE, NOMUTE, SHARE or REPORT, which are the six keys
		 * onClick sends.
		 */
		void onResult(String str);
	}

	@Override
	public void onClick(View v) {
		// No branch dismisses the window. The menu stays open after any tap until the caller calls
		// dismiss().
		switch (v.getId()) {
		case R.id.room_collection_layout:
			callback.onResult("COLLECTION");
			break;
			//屏蔽礼物.........
		case R.id.hind_gift_layout:
			// The flag flips and the item is redrawn before the caller is told. HINDGIFT is sent
			// in both directions, so the new state is not passed along with the key.
			isHindGift = !isHindGift;
			if(isHindGift) {
				hindGiftText.setText("开启礼物/爵位");
				hindGiftImg.setBackgroundResource(R.drawable.video_menu_hindgift_normal_);
			} else {
				hindGiftText.setText("屏蔽礼物/爵位");
				hindGiftImg.setBackgroundResource(R.drawable.menu_hindgift_normal);
			}
			callback.onResult("HINDGIFT");
			break;
		case R.id.room_mute_layout:
			// The shared static flag is updated before the callback, so the caller already reads
			// the new value. The key names the new state: MUTE right after sound is turned off,
			// NOMUTE right after it is turned on.
			if(TTLiveConstants.isMute){
				muteImg.setBackgroundResource(R.drawable.menu_voice_nomute_normal);
				muteText.setText("静音");
				TTLiveConstants.isMute = false;
				callback.onResult("NOMUTE");
			}else{
				muteImg.setBackgroundResource(R.drawable.menu_mute_normal);
				muteText.setText("开声");
				TTLiveConstants.isMute = true;
				callback.onResult("MUTE");
			}
			break;
		case R.id.room_share_layout:

			callback.onResult("SHARE");
			break;
		case R.id.room_report_layout:

			callback.onResult("REPORT");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Redraws the mute item from the shared flag. It does nothing when the window is not showing,
	 * which covers calls made after dismiss().
	 */
	public void updateVoiceIcon() {
		if (popupWindow == null || !popupWindow.isShowing()) {
			return;
		}
		if (TTLiveConstants.isMute) {
			muteImg.setBackgroundResource(R.drawable.menu_mute_normal);
			muteText.setText("开声");
		} else {
			muteImg.setBackgroundResource(R.drawable.menu_voice_nomute_normal);
			muteText.setText("静音");
		}
	}

}
