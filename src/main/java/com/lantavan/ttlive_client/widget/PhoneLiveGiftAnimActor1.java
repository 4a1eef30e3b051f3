/*
 * Plays gift banners one at a time from a queue of RoomChat entries. A queued entry slides in, the
 * gift icon flies in, and then a four-step scale pulse plays on the combo digits. When the pulse
 * ends, the head is compared with the next entry. A matching combo replaces the head and replays
 * the pulse. Otherwise a handler on the main looper hides the banner after 2 s, and the end of the
 * hide animation starts the next entry. Animation callbacks and that handler share chatList1 and
 * curContinueNum, while clearAnimList and refreshChatList stop any pending hide before reusing the
 * queue.
 */
package com.lantavan.ttlive_client.widget;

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

public class PhoneLiveGiftAnimActor1 extends LinearLayout {
	
    private TextView nickNameTV;
	private ImageView photoImageView;
	private TextView giftNum;
	private LinearLayout mainView;
	private ImageView multiplyImageView;
	private ImageView giftImageView;
	private ImageView giftCountTV1;
	private ImageView giftCountTV2;
	private ImageView giftCountTV3;
	private LinearLayout giftCountLayout;
	/**
	 * Queue of gift messages. Index 0 is the entry on screen, and it stays in the list until its
	 * banner hides or a combo merge replaces it, so a non-empty list means a banner is showing or
	 * about to show.
	 */
	private List<RoomChat> chatList1 = new ArrayList<RoomChat>();//动画序列1
	private List<RoomChat> chatList2 = new ArrayList<RoomChat>();
	/**
	 * Count reached by the last combo merge. It is set only when two queued entries merge and
	 * reset when a banner hides or by clearAnimList; getChatList copies it back into the head.
	 */
	private int curContinueNum;//当前连击数
	private AnimatorSet hideAnimator;
	private View contentView;//整个礼物动画布局
	
	public PhoneLiveGiftAnimActor1(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (contentView == null) {
			// With this as root, inflate attaches the layout to this view and returns this, so
			// contentView is this widget itself. Inflation uses the application's current
			// activity, which must be set before the view is built.
			contentView = LayoutInflater.from(MyApplication.curActivity).inflate(R.layout.phone_live_git_anim_layout, this);
			initView();
		}
	}

    /**
     * 增加聊天记录的条目
     * @param roomChat
     */
    public void addChatList(RoomChat roomChat) {
    	
    	// Only an entry added to an empty queue starts an animation. Later entries wait and are
    	// picked up either by the combo check at the end of the count pulse or by the end callback
    	// of hideGiftAnim.
    	if (chatList1.size() == 0){//没有动画序列的情况下，启动第一组动画序列 
    		chatList1.add(roomChat);
    		startEnterAnim(roomChat);
    	}else{
    		chatList1.add(roomChat);
    	}
    }
	
	private void initView() {
		
		mainView = (LinearLayout) findViewById(R.id.liveGiftParentLayout);
		photoImageView = (ImageView) findViewById(R.id.headPicView1);
	    nickNameTV = (TextView) findViewById(R.id.tv_pop_gift_name1);
	    giftImageView = (ImageView) findViewById(R.id.iv_pop_gift_pic);
	    multiplyImageView = (ImageView) findViewById(R.id.multyNumIV1);
	    giftCountTV1 = (ImageView) findViewById(R.id.tv_pop_gift_count1);
	    giftCountTV2 = (ImageView) findViewById(R.id.tv_pop_gift_count2);
	    giftCountTV3 = (ImageView) findViewById(R.id.tv_pop_gift_count3);
	    giftCountLayout = (LinearLayout) findViewById(R.id.giftCountLayout);

	    giftNum = (TextView)findViewById(R.id.gift_num);
	}

	
	/**
	 * 每一组动画进入，分为三组动画
	 * 第一组动画:主动画，用户头像布局飞入，是透明度、Y轴和X轴的变化
	 * 第二组动画:礼物图标的飞入动作,其X轴的坐标变化
	 * 第三组动画:礼物数字的变化(动画完成之后分为两种情况,一种是之后有连击者，另一种是没有)
	 * @param roomChat 对应的观众信息
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void startEnterAnim(RoomChat roomChat) {
		
		//1.用户信息的赋值
		setViewValue(roomChat); //设置数据
		// setViewValue has just hidden the gift icon and count layout, and the later stages show
		// them again.
		contentView.setVisibility(View.VISIBLE); //显示布局
		
		//2.主动画(外层头像动画)的动画集合(由透明度动画、Y轴动画、X轴动画组成)
		ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1.0f, 1.0f);//透明度和Y轴的控制
		ObjectAnimator translationYObjectAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0, 0);
		ObjectAnimator translationXObjectAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X,-600, 0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animatorSet.playTogether(alphaObjectAnimator,translationYObjectAnimator,translationXObjectAnimator);
		animatorSet.setTarget(contentView);
		animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {

			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
				// The icon flight (200 ms) and the count pulse overlap: the pulse starts 150 ms
				// after the banner lands, while the icon is still moving.
				startGiftImageAnim();//显示礼物图标并做飞入的动画效果(第二组动画)
				Message msg = Message.obtain();
				// The handler switches on arg1, and 1 selects startGiftCountAnim.
				msg.arg1 = 1;
				handler.sendMessageDelayed(msg,150);//礼物数字的显现是在0.15s后，给予其动画显现的时机
				
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		
		animatorSet.start(); //主动画组开始运动		
	}
	
	
	
	/**
	 * 礼物动画的主Image的显现以及动画效果的操作
	 */
	public void startGiftImageAnim() {
		
		int[] location = new int[2];
		giftImageView.getLocationOnScreen(location);
		giftImageView.setVisibility(View.VISIBLE);
		
		// Slides the icon in from 500 px left of its laid-out spot. A view Animation moves only
		// the drawing, not the layout position.
		TranslateAnimation tranAnim = new TranslateAnimation(-500, 0, 0, 0);
		tranAnim.setInterpolator(new AccelerateInterpolator());
		tranAnim.setDuration(200);
		tranAnim.setAnimationListener(new Animation.AnimationListener() {
			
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
		giftImageView.startAnimation(tranAnim);
	}
	
	
	/**
	 * 启动礼物数字部分的动画
	 * 2.0f->0.5f
	 */
	private void startGiftCountAnim() {
		
		this.giftCountLayout.setVisibility(View.VISIBLE);
		// This is the first step of a chain: 2.0 to 0.5 (50 ms), then 0.5 to 1.3, 1.3 to 0.8 and
		// 0.8 to 1.0 (80 ms each), all pivoting on the centre, about 290 ms in total. Each step's
		// end callback starts the next.
		ScaleAnimation scaleAnim = new ScaleAnimation(2.0f, 0.5f, 2.0f, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(50);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				PhoneLiveGiftAnimActor1.this.giftCountLayout.clearAnimation();
				//紧接着做一个放大的动画
				startGiftCountAnim1();
			}
		});
		
		giftCountLayout.startAnimation(scaleAnim);
	}
	
	
	/**
	 * 启动礼物数字部分的动画1
	 * 0.5f->1.3f
	 */
	private void startGiftCountAnim1() {
		
		ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.3f, 0.5f, 1.3f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnim.setDuration(80);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {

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
		
		giftCountLayout.startAnimation(scaleAnim);
	}
	
	
	/**
	 * 启动礼物数字部分的动画
	 * 1.3f->0.8f
	 */
	private void startGiftCountAnim2() {
		
		ScaleAnimation scaleAnim = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnim.setDuration(80);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				//第二阶段的变化回原始状态
				startGiftCountAnim3();
			}
		});
		
		giftCountLayout.startAnimation(scaleAnim);
	}
	
	/**
	 * 启动礼物数字部分的动画
	 * 0.8f->1.0f(回到原始大小，之后决定是继续连击还是停留2s后隐藏)
	 */
	private void startGiftCountAnim3() {
		
		
		ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnim.setDuration(80);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				PhoneLiveGiftAnimActor1.this.giftCountLayout.clearAnimation();//清除冗余的动画
				
				// The decision is made only after the pulse returns to full size. With a single
				// queued entry, the banner always hides after 2 s.
				if (chatList1.size() > 1) {//如果队列中的消息数大于1
					
					//检查用户是否连续(队列首位两个的参数做对比)
					if (checkIsSamePersonContinue(chatList1.get(0), chatList1.get(1))) {//如果是连击者
						
						// Example: the head shows 3 and the next entry matches. The head is
						// dropped, the next entry becomes head with its count overwritten to 4,
						// and the digits are redrawn and pulsed again without sliding the banner
						// in.
						int tmpNum = chatList1.get(0).curShowContinueNum + 1;//加一之后的连击数
						chatList1.remove(0);
						curContinueNum = tmpNum;//保存连击数
						
						chatList1.get(0).curShowContinueNum = tmpNum;
						// setViewValue hides the icon and count layout; the icon is shown again
						// right after, and startGiftCountAnim shows the count layout.
						setViewValue(chatList1.get(0));//重新设置新的数据
						//再次显示礼物图片并启动数字动画
						PhoneLiveGiftAnimActor1.this.giftImageView.setVisibility(View.VISIBLE);
						PhoneLiveGiftAnimActor1.this.startGiftCountAnim();//启用新一轮的动画
					}else{//不是连击，停留2s后隐藏
						// The 2 s hide is posted as a message so that stopHideAnim can drop it
						// with removeCallbacksAndMessages.
						Message msg = Message.obtain();
						msg.arg1 = -1;
						handler.sendMessageDelayed(msg, 2000);//移除该条
					}
				}else{//如果队列中的消息数不大于1（没有其他的礼物信息）
					Message msg = Message.obtain();
					msg.arg1 = -1;
					handler.sendMessageDelayed(msg, 2000);//移除队列中的内容
				}
				
			}
		});
		giftCountLayout.startAnimation(scaleAnim);
	}
	
	/**
	 * 判定两个连续消息的用户id和礼物类别是否相同
	 * @param chatBefore 当前消息
	 * @param chatAfter 下一条消息
	 * @return true表示下一条礼物信息是同一个用户同一个礼物的连击，false表示不是
	 */
	private boolean checkIsSamePersonContinue(RoomChat chatBefore, RoomChat chatAfter) {
		try {
			// Only an entry with continueFlag 1 can merge, and then the sender id and gift image
			// URL must both match. A null URL on the earlier entry throws inside the try and
			// yields false.
			if (chatAfter.continueFlag != 1) {//判定非连击的信息，直接退出
				return false;
			} 
			if (chatBefore.fromId == chatAfter.fromId && chatBefore.giftImageURL.equals(chatAfter.giftImageURL)) {//如果是同一个用户的同一个礼物
				return true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1, not what, picks the action: -1 hides the banner, 1 starts the count pulse, and
			// any other value is ignored.
			switch (msg.arg1) {
			
			case -1://显现一段时间后，隐藏并移除队列中的内容
				hideGiftAnim();
				break;
				
			case 1://显示礼物数字动画
				startGiftCountAnim();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 隐藏动画消息对应的布局
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void hideGiftAnim() {
		
		// The banner fades from 1 to 0 while rising 100 px over 300 ms.
		ObjectAnimator aphlaHObjectAnimator = ObjectAnimator.ofFloat(contentView,View.ALPHA, 1,0);
		ObjectAnimator translationYObjectAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y,0,-100);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.setInterpolator(new LinearInterpolator());
		// Kept so that stopHideAnim can strip its listener and cancel it before the end callback
		// dequeues anything.
		hideAnimator = animatorSet;
		animatorSet.playTogether(aphlaHObjectAnimator,translationYObjectAnimator);
		animatorSet.setTarget(contentView);
		animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {

			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
				//移除之前的内容
				contentView.clearAnimation();
				// Hiding the count layout here means a following startEnterAnim begins with no
				// digits visible until its pulse starts.
				giftCountLayout.setVisibility(View.GONE);
				
				// Drops the entry that was just shown. The size check leaves an empty queue
				// untouched.
				if (chatList1.size() > 0) {
					
					chatList1.remove(0);//移除掉这条
					curContinueNum = 0;
				}
				
				// Starting the next entry from here, rather than from addChatList, keeps banners
				// strictly one after another.
				if (chatList1.size() > 0) {//如果队列中还有
					
									
					startEnterAnim(chatList1.get(0));//启动下一组动画
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animatorSet.start();
	}
	
	
	
	/**
	 * 给需要显示的界面进行赋值
	 */
	private void setViewValue(RoomChat roomChat) {
		this.nickNameTV.setText(roomChat.nickName);
		
		// The gift image is loaded only when giftImageURL is non-empty, so an entry without a URL
		// keeps the previous image in the view.
		if (!TextUtils.isEmpty(roomChat.giftImageURL)) {
			// The image name is a fixed prefix, the giftID, "_ios" and the extension from the last
			// dot of giftImageURL. A URL with no dot adds no extension.
			String icurl = "10011000000000000"+roomChat.giftID+"_ios"+FileUtil.extensionOf(roomChat.giftImageURL);
			GlideUtils.displayImage(getContext(), HttpRequest.getInstance().getPicURL(icurl), this.giftImageView);
		}
		
		
		if (!TextUtils.isEmpty(roomChat.chatPersonPic)) {
			// The sender photo follows the same rule: an empty chatPersonPic leaves the last photo
			// shown.
			GlideUtils.displayImageCircle(this.getContext(),HttpRequest.getInstance().getPicURL(roomChat.chatPersonPic), photoImageView);
		}

		giftNum.setText("送"+roomChat.giftCount+"个");
		
		//设置图片显现
		this.giftCountTV1.setVisibility(View.GONE);
		// All three digit slots are hidden first, so a shorter number does not leave a stale digit
		// from a longer one.
		this.giftCountTV2.setVisibility(View.GONE);
		this.giftCountTV3.setVisibility(View.GONE);
		
		// Up to three digit images are shown. Example: 47 shows 4 and 7, and 305 shows 3, 0 and 5.
		// From 1000 up only the last three digits show, so 1234 shows 2, 3 and 4.
		if (roomChat.curShowContinueNum < 10) {//如果显示为一个数的时候
			
			showNumImage(this.giftCountTV1, roomChat.curShowContinueNum);
		}else if(roomChat.curShowContinueNum < 100){//如果为两个数的时候
			
			showNumImage(this.giftCountTV1,roomChat.curShowContinueNum/10);
			showNumImage(this.giftCountTV2, roomChat.curShowContinueNum%10);
		}else if(roomChat.curShowContinueNum < 1000){//如果为三个数的时候
			
			showNumImage(this.giftCountTV1, roomChat.curShowContinueNum/100);
			showNumImage(this.giftCountTV2, roomChat.curShowContinueNum%100/10);
			showNumImage(this.giftCountTV3, roomChat.curShowContinueNum%100%10);
		}else{//如果为四个数以上
			
			showNumImage(this.giftCountTV1, roomChat.curShowContinueNum/100%10);
			showNumImage(this.giftCountTV2, roomChat.curShowContinueNum%100/10);
			showNumImage(this.giftCountTV3, roomChat.curShowContinueNum%100%10);
		}
		
		//设置礼物显现
		this.giftImageView.setVisibility(View.GONE);
		// Both stay hidden until the enter chain or the combo path shows them, so the icon and
		// digits appear only through their animations.
		this.giftCountLayout.setVisibility(View.GONE);
	}
	
	/**
	 *  显示礼物数字的图片
	 * @param iv 加载布局
	 * @param num 数字0-9
	 */
	private void showNumImage(ImageView iv,int num){
		iv.setVisibility(View.VISIBLE);
		
		// A value outside 0 to 9 matches no case; the slot is still made visible but keeps its old
		// background.
		switch (num) {
		case 0:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_0);
			break;
		case 1:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_1);
			break;
		case 2:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_2);
			break;
		case 3:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_3);
			break;
		case 4:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_4);
			break;
		case 5:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_5);
			break;
		case 6:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_6);
			break;
		case 7:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_7);
			break;
		case 8:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_8);
			break;
		case 9:
			iv.setBackgroundResource(com.lantavan.bobo_client.R.drawable.phone_combo_9);
			break;
		}
	}
	
	
	/**
	 * 获取队列序号
	 * @param roomChat
	 * @return
	 */
	public int getChatQueueIndex(RoomChat roomChat) {
		
		// Compares against the newest queued entry, not the head. Same sender and gift image URL
		// returns that entry's giftAnimIndex, and a different one returns 2. An empty queue, or an
		// exception such as a null URL, marks roomChat with 1 and returns 1.
		try {
			int size = chatList1.size();
			if (size > 0) {
				RoomChat tmpRoomChat = chatList1.get(size-1);
				if (tmpRoomChat.fromId == roomChat.fromId && tmpRoomChat.giftImageURL.equals(roomChat.giftImageURL)) {
					return tmpRoomChat.giftAnimIndex;
				}else {
					return 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		roomChat.giftAnimIndex = 1;
		return 1;
	}
	
	
	
	// Called after clearAnimation, which can fire onAnimationEnd and post a new hide message, so
	// the handler is emptied only then.
	private void stopHideAnim() {
		// Passing null drops every pending message: both the 2 s hide and a queued count-pulse
		// start.
		handler.removeCallbacksAndMessages(null);
		if (hideAnimator != null) {
			// Listeners are removed first because cancel on an AnimatorSet also fires
			// onAnimationEnd, which would otherwise dequeue and start another entry.
			hideAnimator.removeAllListeners();
			hideAnimator.cancel();
			hideAnimator = null;
		}
	}
	
	/**
	 * 清除动画列表数据
	 */
	public void clearAnimList() {
		
		// An empty queue returns at once without touching the views.
		if (chatList1.size() > 0) {
			chatList1.clear();
			curContinueNum = 0;
			giftCountLayout.clearAnimation();
			contentView.clearAnimation();
			stopHideAnim();
			contentView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 有动画，清空然后初始化
	 * @param rcList
	 */
	public void refreshChatList(List<RoomChat> rcList) {
		
		// Any running sequence is stopped and the banner hidden before the new list is queued, so
		// the new head starts its enter animation from a clean state.
		if (chatList1.size() > 0) {//动画List
			chatList1.clear();
			
			giftCountLayout.clearAnimation();
			contentView.clearAnimation();
			stopHideAnim();
			contentView.setVisibility(View.GONE);
			
			giftCountLayout.setVisibility(View.GONE);
		}
		
		// Entries keep rcList's order. If rcList is empty, nothing starts and the banner stays
		// hidden.
		this.chatList1.addAll(rcList);
		if (chatList1.size() > 0) {
			startEnterAnim(chatList1.get(0));//从list1取出一个显示出来
		}
	}


	public List<RoomChat> getChatList() {
		if (chatList1.size()>0){
			// Writes the merged combo count back into the head so that it carries the number last
			// shown. The returned list is the live queue field, so changes made through it change
			// the queue.
			if (curContinueNum > 0) {
				chatList1.get(0).curShowContinueNum = curContinueNum;
			}
		}

		return chatList1;
	}
}
