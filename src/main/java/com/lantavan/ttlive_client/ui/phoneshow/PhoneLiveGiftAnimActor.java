/*
 * Shows gift messages from a live room one at a time as an animated banner, with combo counts for
 * repeated gifts. Callers add messages with addChatList or refreshChatList; the head of the queue
 * is the one on screen. Each shown message plays in order: the banner slides in, the gift icon
 * slides in, then a four-step scale pop of the count digits. After that, the next message either
 * continues the combo by replacing the head in place, or the banner fades out and the next message
 * enters. The steps are chained through animation end listeners and a main-looper Handler, so a
 * queued step can run after the queue has changed unless stopPendingAnim cancels it.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机直播间动画
 */
public class PhoneLiveGiftAnimActor extends LinearLayout {
	
	private View contentView;
	//名字
	private TextView nickNameTV;
	//礼物图标
	private ImageView giftImageView;
	private ImageView multiplyImageView;
	//赠送的数量
	private TextView giftNum;

	private LinearLayout mainView;
	
	//礼物动画队列
	private List<RoomChat> chatList1 = new ArrayList<RoomChat>();
	private List<RoomChat> chatList2 = new ArrayList<RoomChat>();
	/**
	 * Combo count shown for the head message; startEnterAnim resets it to 0, and getChatList
	 * writes it back into the head so a caller can restore the list later.
	 */
	private int curContinueNum;
	/**
	 * Last enter or hide AnimatorSet, kept so stopPendingAnim can cancel it and drop its end
	 * listener.
	 */
	private AnimatorSet curAnimator;

	//个数
	private LinearLayout giftCountLayout;
	private ImageView giftCountTV1,giftCountTV2,giftCountTV3;
	
	private ImageView photoImageView;
	
	/**
	 * Delayed steps: arg1 1 starts the count pop, arg1 -1 starts the hide. Using the main looper
	 * keeps view changes on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.arg1){
			case 1:
				startGiftCountAnim();
				break;
			case -1:
				hideGiftAnim();
				break;
			}
		}
	};
	
	/**
	 * Inflates the banner layout into this view and caches its children; every other method needs
	 * these references.
	 */
	public PhoneLiveGiftAnimActor(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(contentView == null){
			contentView = LayoutInflater.from(MyApplication.curActivity).inflate(R.layout.phone_live_git_anim_layout, this);
			initView();
		}
	}
	
	/**
	 * Only an empty queue starts playback right away. Otherwise the message waits until the
	 * current chain ends and hideGiftAnim or the combo check picks it up.
	 */
	public void addChatList(RoomChat chat){
		if(chatList1.size() == 0){
			chatList1.add(chat);
			
			startEnterAnim(chat);
		}else{
			chatList1.add(chat);
		}
	}
	
	private void initView(){
		mainView = (LinearLayout) findViewById(R.id.liveGiftParentLayout);
		photoImageView = (ImageView) findViewById(R.id.headPicView1);
		nickNameTV = (TextView) findViewById(R.id.tv_pop_gift_name1);
		giftImageView = (ImageView) findViewById(R.id.iv_pop_gift_pic);
		multiplyImageView = (ImageView) findViewById(R.id.multyNumIV1);
		giftCountTV1 = (ImageView) findViewById(R.id.tv_pop_gift_count1);
		giftCountTV2 = (ImageView) findViewById(R.id.tv_pop_gift_count2);
		giftCountTV3 = (ImageView) findViewById(R.id.tv_pop_gift_count3);
		giftCountLayout = (LinearLayout) findViewById(R.id.giftCountLayout);
		giftNum = (TextView) findViewById(R.id.gift_num);
	}
	
	/**
	 * Fills the views from chat and slides the banner in from x -600 to 0 over 300 ms. Alpha is
	 * held at 1 and translationY at 0 to undo the fade and the -100 rise that hideGiftAnim leaves
	 * behind. At the end, the gift icon starts and the count pop is posted 150 ms later, so the
	 * two overlap.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void startEnterAnim(RoomChat chat){
		
		setViewValue(chat);
		curContinueNum = 0;
		
		contentView.setVisibility(View.VISIBLE);
		
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(contentView, View.ALPHA, new float[]{1f,1f});
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, new float[]{0,0});
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, new float[]{-600f, 0f});
		
		AnimatorSet animator = new AnimatorSet();
		
		animator.setDuration(300);
		animator.setInterpolator(new AccelerateInterpolator());
		curAnimator = animator;
		animator.playTogether(animator1,animator2,animator3);
		animator.setTarget(contentView);
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				startGiftImageAnim();
				
				Message msg = Message.obtain();
				msg.arg1 = 1;
				
				handler.sendMessageDelayed(msg, 150);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animator.start();
	}
	
	
	
	/**
	 * Makes the icon visible again, since setViewValue hides it, and slides it in from 500 px to
	 * the left over 200 ms.
	 */
	public void startGiftImageAnim(){
		int[] location = new int[2];
		giftImageView.getLocationOnScreen(location);
		
		giftImageView.setVisibility(View.VISIBLE);
		
		TranslateAnimation translateAnimation = new TranslateAnimation(-500f, 0f, 0f, 0f);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		giftImageView.startAnimation(translateAnimation);
	}
	
	/**
	 * First of four chained scale steps on the count digits, scaling around the centre: 2 to 0.5
	 * in 50 ms, 0.5 to 1.3, 1.3 to 0.8, then 0.8 to 1.0 at 80 ms each. Each step starts the next
	 * from its end listener.
	 */
	private void startGiftCountAnim(){
		
		giftCountLayout.setVisibility(View.VISIBLE);
		
		ScaleAnimation animation = new ScaleAnimation(2, 0.5f, 2, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(50);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				giftCountLayout.clearAnimation();
				
				startGiftCountAnim1();
			}
		});
		giftCountLayout.startAnimation(animation);
	}
	
	private void startGiftCountAnim1(){
		ScaleAnimation animation = new ScaleAnimation(0.5f, 1.3f, 0.5f, 1.3f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(80);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				startGiftCountAnim2();
			}
		});
		giftCountLayout.startAnimation(animation);
	}
	
	/**
	 * Last pop step. When it ends, it decides whether the banner continues a combo or leaves.
	 */
	private void startGiftCountAnim3(){
		ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(80);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				giftCountLayout.clearAnimation();
				
				// A combo only happens when the next queued message is a continuation by the same
				// sender with the same gift. The head is then dropped, and its count plus one
				// moves to the new head. For example, a head at 3 makes the next message show 4.
				if(chatList1.size() > 1){
					boolean flag = checkIsSamePersonContinue(chatList1.get(0), chatList1.get(1));
					if(flag){
						int count = chatList1.get(0).curShowContinueNum;
						count++;
						
						chatList1.remove(0);
						
						curContinueNum = count;
						chatList1.get(0).curShowContinueNum = count;
						
						// setViewValue hides the icon and the count layout, so the icon is shown
						// again here. The pop restarts without a new enter slide, and
						// startGiftCountAnim makes the count layout visible again.
						setViewValue(chatList1.get(0));
						
						giftImageView.setVisibility(View.VISIBLE);
						
						startGiftCountAnim();
					}else{
						// No continuation, so the banner stays for 2 seconds and then hides.
						Message msg = Message.obtain();
						msg.arg1 = -1;
						
						handler.sendMessageDelayed(msg, 2000);
					}
				}else{
					Message msg = Message.obtain();
					msg.arg1 = -1;
					
					handler.sendMessageDelayed(msg, 2000);
				}
			}
		});
		giftCountLayout.startAnimation(animation);
	}
	
	private void startGiftCountAnim2(){
		ScaleAnimation animation = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(80);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				startGiftCountAnim3();
			}
		});
		giftCountLayout.startAnimation(animation);
	}
	
	/**
	 * True only when the second message has continueFlag 1, the same fromId (compared with ==) and
	 * an equal giftImageURL. A null URL on the first message throws, and the catch turns that into
	 * false.
	 */
	private boolean checkIsSamePersonContinue(RoomChat roomChat, RoomChat roomChat2){
		try{
			if(roomChat2.continueFlag != 1)
				return false;
			else if(roomChat.fromId == roomChat2.fromId && roomChat.giftImageURL.equals(roomChat2.giftImageURL))
				return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Fades the banner out while it rises 100 px over 300 ms. Then it removes the finished head
	 * and enters the next message, if there is one.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void hideGiftAnim(){
		final ObjectAnimator animator1 = ObjectAnimator.ofFloat(contentView, View.ALPHA, new float[]{1f,0f});
		final ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, new float[]{0,-100f});
		
		AnimatorSet animator = new AnimatorSet();
		
		animator.setDuration(300);
		animator.setInterpolator(new LinearInterpolator());
		curAnimator = animator;
		animator.playTogether(animator1,animator2);
		animator.setTarget(contentView);
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				contentView.clearAnimation();
				
				giftCountLayout.setVisibility(View.GONE);
				
				if(chatList1.size()>0)
					chatList1.remove(0);
				
				if(chatList1.size() > 0)
					startEnterAnim(chatList1.get(0));
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animator.start();
	}
	
	/**
	 * Binds text and images, and shows curShowContinueNum as up to three digit images. For
	 * example, 47 shows 4 and 7, and 123 shows 1, 2 and 3. From 1000 up only the last three digits
	 * show, so 1234 shows 2, 3 and 4. It ends by hiding the icon and count layout so that the
	 * animations reveal them.
	 */
	private void setViewValue(RoomChat chat){
		nickNameTV.setText(chat.nickName);
		
		if(!TextUtils.isEmpty(chat.giftImageURL)){
			//礼物图片名：固定前缀 + 礼物ID + "_ios" + 原图扩展名
			String imgName = "10011000000000000"+chat.giftID+"_ios"+FileUtil.extensionOf(chat.giftImageURL);
			GlideUtils.displayImage(getContext(), HttpRequest.getInstance().getPicURL(imgName),giftImageView);
		}
		
		if(!TextUtils.isEmpty(chat.chatPersonPic)){
			GlideUtils.displayImageCircle(getContext(), HttpRequest.getInstance().getPicURL(chat.chatPersonPic),photoImageView);
		}
		
		giftNum.setText("送"+chat.giftCount+"个");
		
		giftCountTV1.setVisibility(View.GONE);
		giftCountTV2.setVisibility(View.GONE);
		giftCountTV3.setVisibility(View.GONE);
		if(chat.curShowContinueNum < 10){
			showNumImage(giftCountTV1, chat.curShowContinueNum);
		}else if(chat.curShowContinueNum < 100){
			showNumImage(giftCountTV1, chat.curShowContinueNum / 10);
			showNumImage(giftCountTV2, chat.curShowContinueNum % 10);
		}else if(chat.curShowContinueNum < 1000){
			showNumImage(giftCountTV1, chat.curShowContinueNum / 100);
			showNumImage(giftCountTV2, chat.curShowContinueNum % 100 / 10);
			showNumImage(giftCountTV3, chat.curShowContinueNum % 100 % 10);
		}else{
			showNumImage(giftCountTV1, chat.curShowContinueNum / 100 % 10);
			showNumImage(giftCountTV2, chat.curShowContinueNum % 100 / 10);
			showNumImage(giftCountTV3, chat.curShowContinueNum % 100 % 10);
		}
		
		giftImageView.setVisibility(View.GONE);
		giftCountLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the view and sets the matching combo drawable for 0 to 9. Any other value keeps its
	 * current background.
	 */
	private void showNumImage(ImageView imgView, int num){
		imgView.setVisibility(View.VISIBLE);
		
		switch(num){
		case 0:
			imgView.setBackgroundResource(R.drawable.phone_combo_0);
			break;
		case 1:
			imgView.setBackgroundResource(R.drawable.phone_combo_1);
			break;
		case 2:
			imgView.setBackgroundResource(R.drawable.phone_combo_2);
			break;
		case 3:
			imgView.setBackgroundResource(R.drawable.phone_combo_3);
			break;
		case 4:
			imgView.setBackgroundResource(R.drawable.phone_combo_4);
			break;
		case 5:
			imgView.setBackgroundResource(R.drawable.phone_combo_5);
			break;
		case 6:
			imgView.setBackgroundResource(R.drawable.phone_combo_6);
			break;
		case 7:
			imgView.setBackgroundResource(R.drawable.phone_combo_7);
			break;
		case 8:
			imgView.setBackgroundResource(R.drawable.phone_combo_8);
			break;
		case 9:
			imgView.setBackgroundResource(R.drawable.phone_combo_9);
			break;
		}
	}

	//判断是哪条礼物队列
	public int getChatQueueIndex(RoomChat chat) {
		// Compares chat with the last queued message. The same sender and gift image return that
		// message's giftAnimIndex, and any other sender or gift returns 2. An empty queue, or an
		// exception such as a null URL, marks chat with 1 and returns 1.
		try{
			int size = chatList1.size();
			if(size > 0){
				RoomChat adTemp = chatList1.get(size-1);
				if(adTemp.fromId == chat.fromId && adTemp.giftImageURL.equals(chat.giftImageURL)){
					return adTemp.giftAnimIndex;
				}
				
				return 2;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		chat.giftAnimIndex = 1;
		
		return 1;
	}

	/**
	 * Removes delayed handler steps and strips listeners before cancelling. Cancelling an
	 * AnimatorSet still calls onAnimationEnd, which would otherwise remove from or restart the new
	 * queue. The count animation's listener is also cleared so it cannot continue the pop chain.
	 */
	private void stopPendingAnim(){
		handler.removeCallbacksAndMessages(null);
		if(curAnimator != null){
			curAnimator.removeAllListeners();
			curAnimator.cancel();
			curAnimator = null;
		}
		Animation countAnim = giftCountLayout.getAnimation();
		if(countAnim != null)
			countAnim.setAnimationListener(null);
	}

	//清空
	public void clearAnimList(){
		// Does nothing on an empty queue, since nothing is playing then.
		if(chatList1.size() > 0){
			chatList1.clear();
			curContinueNum = 0;
			
			stopPendingAnim();
			giftCountLayout.clearAnimation();
			contentView.clearAnimation();
			contentView.setVisibility(View.GONE);
		}
	}
	
	//刷新显示队列礼物数据
	public void refreshChatList(List<RoomChat> chatList){
		// Stops whatever is playing, replaces the queue with the given messages, and enters the
		// first one. The head's curShowContinueNum decides which count it shows.
		if(chatList1.size() > 0){
			chatList1.clear();
			
			stopPendingAnim();
			giftCountLayout.clearAnimation();
			contentView.clearAnimation();
			contentView.setVisibility(View.GONE);
			giftCountLayout.setVisibility(View.GONE);
		}
		
		chatList1.addAll(chatList);
		
		//显示第一个礼物
		if(chatList1.size() > 0)
			startEnterAnim(chatList1.get(0));
	}
	
	//获取当前播放动画列表
	public List<RoomChat> getChatList(){
		// Saves the live combo count into the head before returning the internal list itself, not
		// a copy, so changes made by the caller affect the queue.
		if(chatList1.size() > 0 && curContinueNum > 0){
			chatList1.get(0).curShowContinueNum = curContinueNum;
		}
		
		return chatList1;
	}
}
