/*
 * Builds and shows a landscape popup banner for one gift event, filling an inflated layout from a
 * RoomChat with the gift picture, sender nickname, count, bar background, level image and an
 * optional combo counter made of digit images. The constructor runs every step in order: it binds
 * and fills the views, wraps them in a full-width PopupWindow, and measures the view to compute a
 * row-based top padding. It then fills the counter, records the gift layout's natural width and
 * shows the popup under the anchor. Callers may later slide the flash image with setFlowing, clear
 * the padding with show, and dismiss the popup or check whether it is showing.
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

public class PopGiftAnimLandscape {
	
	/**
	 * Assigned only in the constructor; dismiss and isShowing act on this same window.
	 */
	private PopupWindow popupWindow;
	
	private View view;
	
	/**
	 * May be null, in which case showAsDropDown skips showing the window but still calls update.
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
	 * Natural width of the gift layout, measured once in the constructor and used by setFlowing as
	 * the slide distance.
	 */
	public int giftLayoutWidth;
	
	/**
	 * Row offset in pixels applied as top padding; show clears the padding without resetting this
	 * value.
	 */
	private int hight;
	
	public PopGiftAnimLandscape(Context context, View anchorView, RoomChat roomChat, int row, int giftHight){
		this.anchorView = anchorView;
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.pop_gift_anim_land, null);
		tv_pop_gift_name = (TextView) view.findViewById(R.id.tv_pop_gift_name);
		iv_pop_gift_pic = (ImageView) view.findViewById(R.id.iv_pop_gift_pic);
		tv_pop_gift_count = (TextView) view.findViewById(R.id.tv_pop_gift_count);
		flowImage = (ImageView) view.findViewById(R.id.gift_flowing);
		gift_bg = (ImageView) view.findViewById(R.id.giftBgImageView);
		userLevelImage = (ImageView) view.findViewById(R.id.iv_pop_nobility_pic);
		giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
		chenghaoIV = (ImageView) view.findViewById(R.id.chenghaoIV);
		multyNumIV = (TextView) view.findViewById(R.id.multyNumIV);
		
		// The stored path is expanded by HttpRequest into a full URL before Glide loads it; an
		// empty path clears the picture's background resource instead.
		if(!TextUtils.isEmpty(roomChat.giftImageURL)){
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(roomChat.giftImageURL), iv_pop_gift_pic);
		}else{
			iv_pop_gift_pic.setBackgroundResource(0);
		}
		
		tv_pop_gift_name.setText(roomChat.nickName);

		// The count is followed by 个, so 3 shows as 3个.
		tv_pop_gift_count.setText(roomChat.giftCount+"个");
		
		// giftBarBgDrawable and userlevel are passed straight in as resource IDs.
		gift_bg.setImageResource(roomChat.giftBarBgDrawable);
		
		userLevelImage.setImageResource(roomChat.userlevel);
		
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Unconstrained specs give the natural height that the row offset below is based on.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 计算偏移量，用来管理同时弹出多个礼物动态时，避免互相覆盖
		if(row == -1){
			hight = 0;
		}else{
			// Example: with a measured height of 90 px, row 1 gives 90/3 + 90*1 = 120 px, while
			// row -1 takes the branch above and gets no padding.
			hight = view.getMeasuredHeight()/3;
			hight += view.getMeasuredHeight()*row;
		}
		view.setPadding(0, hight, 0, 0);
		
		// Filled before giftLayout is measured, so the counter's text is already set when
		// giftLayoutWidth is taken.
		showContinueNum(context,roomChat);
		
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		giftLayout.measure(w, h);
		giftLayoutWidth = giftLayout.getMeasuredWidth();
		
		showAsDropDown();
	}
	
	/**
	 * With continueFlag 1, shows the multiply sign and draws curShowContinueNum as digit images
	 * over the characters of its decimal text; any other flag hides both views. For 12 the loop
	 * places the images for 1 and 2 at positions 0 and 1, while a single-digit number uses one
	 * span at position 0.
	 */
	private void showContinueNum(Context context,RoomChat roomChat) {
		if(roomChat.continueFlag==1){
			chenghaoIV.setVisibility(View.VISIBLE);
			multyNumIV.setVisibility(View.VISIBLE);
			
			if(roomChat.curShowContinueNum>=10){
			    String numStr = roomChat.curShowContinueNum+"";
			    SpannableString spannableString=new SpannableString(numStr);
			    for(int i=0;i<numStr.length();i++){
			        // Subtracting '0' turns a digit character such as '4' into the value 4 for the
			        // drawable lookup.
			        Drawable dDigit=context.getResources().getDrawable(TTLiveConstants.getGiftContinueNumDrawableID(numStr.charAt(i)-'0'));
			        // Bounds are needed for the ImageSpan to draw; the intrinsic size keeps each
			        // digit image at its natural size.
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
	 * Applies an empty BitmapDrawable background and the landscape gift animation style, then
	 * shows the window under anchorView; any exception is logged and the window dismissed.
	 */
	public void showAsDropDown(){

		 try {
			 popupWindow.setBackgroundDrawable(new BitmapDrawable());
			 popupWindow.setAnimationStyle(R.style.show_gift_landscape_style);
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
	 * Shows the flash image and moves it right over 2 seconds by giftLayoutWidth minus 40 dp, e.g.
	 * 300 px minus 80 px gives 220 px; with no fill-after it returns to its start at the end.
	 */
	public void setFlowing() {
		
		flowImage.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				0, giftLayoutWidth - PixelUtil.dp2px(40), 0, 0);
		animation.setDuration(2000);
		flowImage.startAnimation(animation);
		
	}
	
	/**
	 * Drops the row padding so the content sits at the top of the popup.
	 */
	public void show() {
		view.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Exceptions from dismissing are logged and swallowed.
	 */
	public void dismiss() {
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when no window exists, otherwise the window's own state.
	 */
	public boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}
		return false;
	}
}
