/*
 * Builds and shows a popup banner for one gift event in a live room, filling an inflated layout
 * from a RoomChat with the gift picture, sender nickname, gift count, bar background, level image
 * and an optional combo counter drawn from digit images. The constructor does all the work in
 * order: it binds the views and fills them, then wraps the view in a full-width PopupWindow. It
 * measures the view to push the content down by a per-row top padding, records the natural width
 * of the gift layout, and shows the popup under the anchor. Afterwards callers can run setFlowing
 * to slide the flash image, call show to drop the row padding, and dismiss the popup or ask
 * whether it is showing.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;

public class PopGiftAnim {
	
	/**
	 * Assigned only in the constructor, so dismiss and isShowing act on the window the constructor
	 * showed.
	 */
	private PopupWindow popupWindow;
	
	private View view;
	
	/**
	 * May be null; showAsDropDown then skips showing the window but still calls update.
	 */
	private View anchorView;
	public Context mContext;

	private String name;
	private int count;
	private int img;
	//礼物图片
	ImageView iv_pop_gift_pic;
	TextView tv_pop_gift_name;
	private TextView tv_pop_gift_count;
	
	ImageView flowImage;
	ImageView gift_bg;
	ImageView chenghaoIV;
	TextView multyNumIV;
	ImageView userLevelImage;
	public LinearLayout giftLayout;
	/**
	 * Natural width measured once in the constructor; setFlowing uses it to work out the slide
	 * distance.
	 */
	public int giftLayoutWidth;
	
	/**
	 * Top padding in pixels for this popup's row; show clears the padding but does not change this
	 * field.
	 */
	private int hight;
	
	public PopGiftAnim(Context context, View anchorView, RoomChat roomChat, int row, int giftHight){
		this.anchorView = anchorView;
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.pop_gift_anim, null);
		tv_pop_gift_name = (TextView) view.findViewById(R.id.tv_pop_gift_name);
		iv_pop_gift_pic = (ImageView) view.findViewById(R.id.iv_pop_gift_pic);
		tv_pop_gift_count = (TextView) view.findViewById(R.id.tv_pop_gift_count);
		flowImage = (ImageView) view.findViewById(R.id.gift_flowing);
		// Loading the flash drawable can run out of memory; the error is logged and a collection
		// requested, so the banner is still built without that background.
		try {
			flowImage.setBackgroundResource(R.drawable.kn_flash);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		gift_bg = (ImageView) view.findViewById(R.id.giftBgImageView);
		userLevelImage = (ImageView) view.findViewById(R.id.iv_pop_nobility_pic);
		giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
		chenghaoIV = (ImageView) view.findViewById(R.id.chenghaoIV);
		multyNumIV = (TextView) view.findViewById(R.id.multyNumIV);
		
		
		// The stored image path is turned into a full URL by HttpRequest before Glide loads it;
		// with no path, the picture's background resource is cleared instead.
		if(!TextUtils.isEmpty(roomChat.giftImageURL)){
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(roomChat.giftImageURL), iv_pop_gift_pic);
		}else{
			iv_pop_gift_pic.setBackgroundResource(0);
		}
		
		tv_pop_gift_name.setText(new String(roomChat.nickName));
		// The count gets the suffix 个, so a count of 5 shows as 5个.
		tv_pop_gift_count.setText(roomChat.giftCount+"个");
		
		try {
			// giftBarBgDrawable and userlevel are used as resource IDs; the bar background is
			// guarded against running out of memory in the same way as the flash image.
			gift_bg.setImageResource(roomChat.giftBarBgDrawable);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		userLevelImage.setImageResource(roomChat.userlevel);
		
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Unconstrained measure specs give the layout's natural height, which the row offset below
		// is based on.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 计算偏移量，用来管理同时弹出多个礼物动态时，避免互相覆盖
		if(row == -1){
			hight = view.getMeasuredHeight()/3;
		}else{
			// Example: with a measured height of 90 px, row 2 gives 90/3 + 90*2 = 210 px of top
			// padding, and row -1 gives only 30 px.
			hight = view.getMeasuredHeight()/3;
			hight += view.getMeasuredHeight()*row;
		}
		view.setPadding(0, hight, 0, 0);
		// The combo counter is filled before giftLayout is measured, so its text is in place when
		// giftLayoutWidth is taken.
		showContinueNum(context,roomChat);
		
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		giftLayout.measure(w, h);
		giftLayoutWidth = giftLayout.getMeasuredWidth();
		
		showAsDropDown();
	}
	
	/**
	 * When continueFlag is 1, shows the multiply sign and draws curShowContinueNum as image spans,
	 * placing one digit image over each character of its decimal text; any other flag hides both
	 * views. For 25 the loop places the images for 2 and 5 at positions 0 and 1, while a number
	 * below 10 gets one span over the first character.
	 */
	private void showContinueNum(Context context,RoomChat roomChat) {
		if(roomChat.continueFlag==1){
			chenghaoIV.setVisibility(View.VISIBLE);
			multyNumIV.setVisibility(View.VISIBLE);
			
			if(roomChat.curShowContinueNum>=10){
			    String numStr = roomChat.curShowContinueNum+"";
			    SpannableString spannableString=new SpannableString(numStr);
			    for(int i=0;i<numStr.length();i++){
			        // charAt(i) - '0' turns a digit character such as '7' into the value 7 for the
			        // drawable lookup.
			        Drawable dDigit=context.getResources().getDrawable(TTLiveConstants.getGiftContinueNumDrawableID(numStr.charAt(i)-'0'));
			        // An ImageSpan draws nothing useful without bounds; the intrinsic size keeps
			        // each digit image at its natural size.
			        dDigit.setBounds(0, 0, dDigit.getIntrinsicWidth(), dDigit.getIntrinsicHeight());
			        spannableString.setSpan(new ImageSpan(dDigit, ImageSpan.ALIGN_BASELINE), i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			    }
			    multyNumIV.setText(spannableString);
			}else{
				int multyNumOne = roomChat.curShowContinueNum;
				SpannableString spannableString=new SpannableString(roomChat.curShowContinueNum+"");
				Drawable dOne=context.getResources().getDrawable(TTLiveConstants.getGiftContinueNumDrawableID(multyNumOne));   
				dOne.setBounds(0, 0, dOne.getIntrinsicWidth(), dOne.getIntrinsicHeight());  
				ImageSpan span=new ImageSpan(dOne, ImageSpan.ALIGN_BASELINE);  
				spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				multyNumIV.setText(spannableString);
			}
			
		}else{
			chenghaoIV.setVisibility(View.GONE);
			multyNumIV.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets an empty BitmapDrawable background and the gift animation style, then shows the window
	 * under anchorView; any exception is logged and the window dismissed.
	 */
	public void showAsDropDown(){

		 try {
			 popupWindow.setBackgroundDrawable(new BitmapDrawable());
			 popupWindow.setAnimationStyle(R.style.show_gift_style);
			 if(anchorView != null){
				 popupWindow.showAsDropDown(anchorView);
			 }
			 popupWindow.update();
		} catch (Exception e) {
			e.printStackTrace();
			if(popupWindow != null){
				popupWindow.dismiss();
			}
		}
	}
	
	
	/**
	 * Makes the flash image visible and moves it right over 2 seconds by giftLayoutWidth minus 40
	 * dp. For example, with a 300 px layout where 40 dp is 80 px, it moves 220 px. Without
	 * fill-after the image returns to its start when the animation ends.
	 */
	public void setFlowing() {
		
		flowImage.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				0, giftLayoutWidth - PixelUtil.dp2px(40), 0, 0);
		animation.setDuration(2000);
		flowImage.startAnimation(animation);
		
	}
	
	/**
	 * Removes the row padding so the content moves up to the top of the popup.
	 */
	public void show() {
		view.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Any exception from dismissing is logged and not rethrown.
	 */
	public void dismiss() {
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the window's own state, or false if no window exists.
	 */
	public boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}
		return false;
	}
}
