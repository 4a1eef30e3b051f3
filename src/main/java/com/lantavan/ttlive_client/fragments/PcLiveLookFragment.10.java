package com.lantavan.ttlive_client.fragments;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lantavan.bobo_client.R;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.PackInfo;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChannelDetailInfo;
import com.lantavan.ttlive_client.entitys.DpStartOrEndInfo;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneMsgTSActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.PopWindowLiveMoreMenu;
import com.lantavan.ttlive_client.widget.PopWindowMoreFunction;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.List;

public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener, FragmentInterFace {
	
	private ImageView currentAnchorImage;//开启语音模式时显示的背景图片
	
	public long currentUserId;
	public long currentAnchorId;
	public long currentChannelId;
	
	private Room currentRoom;
	
	PopWindowMoreFunction popWindowMoreFunction;
	private View mainView;


	private int w;
	private int h;
	private PopWindowLiveMoreMenu popWindowLiveMoreMenu;
	private Context mContext;
	private boolean isLandScape = false;
	
	private boolean isChannelCollention = false;
	private boolean isShowGiftAnim = true;
	private boolean isLastAnim = false;
	private int ANIM_END = 119;
	
	private boolean isVideo;//该变量用于标记语音模式、视频模式
	public boolean isPlaying = false;
	
	private GetAnchorInfoResponse getAnchorInfoRes;
	
	private PcLiveLookChildFragment pcLiveLookChildFragment;
	
	private void showLiveMoreMenuPopWindow() {
		popWindowLiveMoreMenu = new PopWindowLiveMoreMenu(mainView, mContext,
				true, this.isShowGiftAnim, false,this.isChannelCollention ,TTLiveConstants.isMute,this.isVideo,
				new PopWindowLiveMoreMenu.PopWindowLiveMoreMenuCallBack() {

					@Override
					public void onResult(String action, boolean isCheck) {
						if (action.equals("PC_MSG")) {
							switchActivity(getActivity(), PhoneMsgTSActivity.class, null);
							
						} else if (action.equals("PC_MALL")) { 
						} else if (action.equals("PC_NOBLE")) {
							openMoreFunctionPopWindow(0);
						} else if (action.equals("PC_VIP")) {
							openMoreFunctionPopWindow(1);
						}else if (action.equals("PC_REDPOCKET")) {
							openMoreFunctionPopWindow(2);
						}
						else if (action.equals("PC_LANDSCAPE")) {
							// 横屏
							if(isLandScape){
								// Fullscreen toggles only when isLandScape allows it. Otherwise a
								// toast explains it is unavailable.
								ChangeScreenAction();
							}else{
								ToastUtils.showLong(mContext,"当前全屏不可用~");
							}
						} else if (action.equals("PC_GIFTANIM")) {
							// 流光设置
							isShowGiftAnim = isCheck;
							if(isShowGiftAnim){
								ToastUtils.showShort(getActivity(),
										"流光效果已开启~");
							}else{
								ToastUtils.showShort(getActivity(),
										"流光效果已关闭~");
							}
						} else if (action.equals("PC_COLLECT")) {
							// 收藏频道
							isChannelCollention = isCheck;
							if(isChannelCollention){
								// 1 adds and 0 removes the collection. The changed flag is set
								// either way.
								setCollectionAction(1,currentChannelId+"",currentUserId+"");
							}else{
								setCollectionAction(0, currentChannelId+"",currentUserId+"");
							}
							TTLiveConstants.IS_COLLECT_CHANGED = true;
						} else if (action.equals("PC_VOICE")) {
							// 视频
							if(!isPlaying){
								return;
							}
							isVideo = isCheck;
							if(isVideo){
								openVideo();
							}else{
								// The room picture is preferred, and the anchor picture is the
								// fallback.
								if(!TextUtils.isEmpty(currentRoom.getPic())){
									setVoiceModeBg(currentAnchorImage, currentRoom.getPic());
								}else {
									setVoiceModeBg(currentAnchorImage, currentRoom.getAnchorpic());
								}
								closeVideo();
							}
						} else if (action.equals("PC_MUTE")) {
							// 静音
							TTLiveConstants.isMute = isCheck;
							if(TTLiveConstants.isMute){
								openMute();
								ToastUtils.showShort(mContext,"已开启静音模式~");
							}else{
								closeMute();
								ToastUtils.showShort(mContext,"已关闭静音模式~");
							}
						}else if(action.equals("PC_MIN")){
							if(onActivityFragmentCallBack != null){
								onActivityFragmentCallBack.onActionResult("activityMin");
							}
						}
						// 关闭菜单
						if(popWindowLiveMoreMenu != null){
							popWindowLiveMoreMenu.dismiss();
						}
					}
				});
	}

	
	
	// 设置语音模式下，显示的背景图片
		private void setVoiceModeBg(ImageView currentAnchorImage2, String pic) {
			currentAnchorImage2.setVisibility(View.VISIBLE);
			// The default image shows until Glide finishes, and it stays when pic is empty.
			currentAnchorImage2.setImageResource(R.drawable.liveroom_sound_def);
			if(!TextUtils.isEmpty(pic)){
				GlideUtils.displayImage(this, HttpRequest.getInstance().getPicURL(pic),
						currentAnchorImage2);
			}else {
				currentAnchorImage2.setImageResource(R.drawable.liveroom_sound_def);
			}
		}



	/**
	 * type 0, 1 and 2 come from the noble, VIP and red-pocket menu items. Any open window is
	 * dismissed first, so only one stays shown.
	 */
	private void openMoreFunctionPopWindow(int type) {
		if(popWindowMoreFunction != null){
			popWindowMoreFunction.dismiss();
		}
		popWindowMoreFunction=new PopWindowMoreFunction(mainView, mContext,isNavigationBarShow(),
				String.valueOf(currentAnchorId),String.valueOf(getAnchorInfoRes.getTtid()),type,new PopWindowMoreFunction.PopWindowMoreFunctionCallBack() {
					
					@Override
					public void onResult(PackInfo infos) {
						// The PackInfo is wrapped because sendGrabRedPocketRequest reads the pack
						// id through a SendRedPackNotify. autoSend is false for a user-triggered
						// grab.
						SendRedPackNotify s=new SendRedPackNotify();
						s.setRed_pack(infos);
						sendGrabRedPocketRequest(false,s);
					}
				});
	}
	
	@Override
	public void onResultAction(String action) {
		if(action.equals("POPMENU")){
			showLiveMoreMenuPopWindow();
		}else if(action.equals("screenShotAction")){
			if(onActivityFragmentCallBack != null){
				onActivityFragmentCallBack.onActionResult("screenShotAction");
			}
		}
	}
	
	public boolean isNavigationBarShow(){
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();

		Point size = new Point();

		Point realSize = new Point();

		display.getSize(size);

		display.getRealSize(realSize);

		// The usable height is smaller than the real height when a navigation bar takes vertical
		// space. Only height is compared.
		return realSize.y!=size.y;
		
	}

	private boolean isFirstAnim = true;
	private RoomChat rc = null;
	private List<RoomChat> roomlist = new ArrayList<>();
	private List<Animation> animotionlist = new ArrayList<>();

	public void setFlowerChat(RoomChat rc) {
		this.rc = rc;
		if (this.rc != null) {
			showDanmu(rc);
		}
	}

	private int roomChatIndex = 0;

	// 线程处理弹幕动画
	public class danmuRunnable implements Runnable {
		@Override
		public void run() {
			// One worker drains roomlist, posting one item every 2 s. With 5 s animations, up to
			// three items can be on screen at once. showDanmu keeps appending while this loop
			// runs.
			roomChatIndex = 0;
			while (roomChatIndex < roomlist.size()) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LinearLayout view = new LinearLayout(mContext);
						// The posted runnable reads roomChatIndex only when it runs on the UI
						// thread, so the bound is checked again there.
						if (roomChatIndex < roomlist.size()) {
							startAnim(view, roomlist.get(roomChatIndex));
						}
					}
				});
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				roomChatIndex++;
			}
		}
	}

	private void showDanmu(RoomChat rc) {// 连续显示弹幕
		int mOrientation = getResources().getConfiguration().orientation;
		// Entries that arrive outside landscape are dropped, not queued.
		if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){
			// The worker has finished once the index reaches the size. The list is then reset so
			// the next item starts a fresh worker instead of being appended to a list no thread
			// reads.
			if (roomChatIndex == roomlist.size() && roomlist.size() > 0) {
				roomlist.clear();
				roomChatIndex = 0;
				isFirstAnim = true;
			}
			if (isFirstAnim) {
				isFirstAnim = false;
				roomlist.add(rc);
				new Thread(new danmuRunnable()).start();
			} else {
				roomlist.add(rc);
			}
			this.rc = null;
		}
	}

	private RelativeLayout danMu_layout;

	private void startAnim(final LinearLayout view, RoomChat rc) {
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		danMu_layout.setVisibility(View.VISIBLE);
		resetBgBitmap(danMu_layout,R.drawable.room_taguser_bg);
		view.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		if (rc.contentType == 2) {//礼物
			TextView flower=new TextView(mContext);
			TextView number=new TextView(mContext);
			ImageView img=new ImageView(mContext);
			flower.setText(rc.nickName+"送");
			
			String URL = rc.giftImageURL;
			if (URL != null && !"".equals(URL)) {
				GlideUtils.displayImage(this,
						HttpRequest.getInstance().getPicURL(URL), img);
				ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
						PixelUtil.dp2px(29, mContext),
						PixelUtil.dp2px(29, mContext));
				img.setLayoutParams(para);
			}
			number.setText(rc.giftCount+"个");
			flower.setTextColor(this.getActivity().getResources().getColor(com.just.agentweb.R.color.white));
			number.setTextColor(this.getActivity().getResources().getColor(com.just.agentweb.R.color.white));
			view.addView(flower);
			view.addView(img);
			view.addView(number);
			view.setGravity(Gravity.CENTER_VERTICAL);
		} else if (rc.contentType == 1) {//花
			TextView flower = new TextView(mContext);
			TextView number = new TextView(mContext);
			ImageView img = new ImageView(mContext);
			flower.setText(TTLiveConstants.CONSTANTUSER.getNickName() + "送");
			
			// VIP level "0" gets the plain flower, and any other level gets the purple one. The
			// sender name comes from the logged-in user, not from rc.
			if(TTLiveConstants.CONSTANTUSER.getVipLevel().equals("0")){
				img.setImageResource(R.drawable.flower);
			}else{
				img.setImageResource(R.drawable.flower_purple);
			}
			
			number.setText(rc.flowercount + "朵");
			flower.setTextColor(this.getActivity().getResources()
					.getColor(com.just.agentweb.R.color.white));
			number.setTextColor(this.getActivity().getResources()
					.getColor(com.just.agentweb.R.color.white));
			view.addView(flower);
			view.addView(img);
			view.addView(number);
			view.setGravity(Gravity.CENTER_VERTICAL);
		}
		// UNSPECIFIED lets the row report its natural size before layout. The animation needs that
		// width w to start and end off-screen.
		int width = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		int height = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		view.measure(width, height);  
		h = view.getMeasuredHeight();  
		w = view.getMeasuredWidth();
		danMu_layout.addView(view);
		danMu_layout.setGravity(Gravity.CENTER_VERTICAL);
		// Starts past the right edge by one view width and ends one width left of x=0, so the item
		// is fully off-screen at both ends. For example, with a screen 1080 wide and w=200 it runs
		// from 1280 to -200.
		TranslateAnimation ta = new TranslateAnimation(screenWidth+w, -w, 0, 0);
		ta.setDuration(5000);
		ta.setRepeatCount(0);
		ta.setInterpolator(new DecelerateAccelerateInterpolator());
		ta.setFillAfter(true);// 不会回到原位
		
		view.setAnimation(ta);
		view.setAnimationCacheEnabled(true);
		view.setDrawingCacheEnabled(true);
		ta.startNow();
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animotionlist.add(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// The finished row is detached so danMu_layout does not keep piling up rows.
				animotionlist.remove(animation);
				view.removeAllViews();
				danMu_layout.removeView(view);
				animation.cancel();
				// Only the animation that ends after the whole queue has been consumed schedules
				// ANIM_END (119), and it does so 5 s later.
				if (roomChatIndex == roomlist.size() && roomChatIndex > 0) {
					isLastAnim = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Message mes = Message.obtain();
							mes.what = ANIM_END;
							mHandler.sendMessage(mes);
						}
					}, 5000);
				}
			}

		});
	}

	public class DecelerateAccelerateInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float input) {
			// Maps 0→0, 0.5→0.5 and 1→1 through tan over -π/4..π/4, so the text moves fast at both
			// ends and slowest mid-screen. For example, input 0.25 gives tan(-π/8)/2+0.5 ≈ 0.293.
			return (float) Math.tan((input * 2 - 1) / 4.0f * Math.PI) / 2 + 0.5f;
		}
	}
	
	
	@Override
	public void addHeart() {
		super.addHeart();
		pcLiveLookChildFragment.addHeart();
	}

	@Override
	public void onResult(Bundle bundle) {
		if(bundle != null){
			getAnchorInfoRes = (GetAnchorInfoResponse) bundle.getSerializable("anchorinfo");
			//设置标签信息
			showTagUserInfo(getAnchorInfoRes);
		}
	}

	@Override
	public void DestoryPlayBeforeReConnect() {
		super.DestoryPlayBeforeReConnect();
		GetMicStateInfo();
	}
	
	
	SendRedPackNotify curSendRedPackNotify;
	
	public void sendGrabRedPocketRequest(boolean autoSend,SendRedPackNotify c) {
		DialogUtils.initLoadDialog(getActivity());
		// Remembers which pack is being grabbed. Each new request replaces it.
		curSendRedPackNotify=c;
		GrabRedPackRequest req = new GrabRedPackRequest();
		req.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		req.setPack_id(c.getRed_pack().getPack_id());
		IMManager.grabRedPacketRequest(req);
	}
	
	@Override
	public void  addFlowerMsg(final RoomChat rc) {

		// Null chats are ignored, and failures in the child fragment are caught so they do not
		// propagate.
		if(rc == null ){return;}
		try {
			pcLiveLookChildFragment.addChatInfo(rc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void dealDpStartOrEndInfo(DpStartOrEndInfo dInfo) {
		if ("start".equals(dInfo.getType())) {
			// With no anchor known (id 0), a start event only clears the view.
			if(currentAnchorId != 0){
				if(dInfo.getUserIDs() != null && dInfo.getUserIDs().size() >0){
					ArrayList<String> dpurl_list = new ArrayList<String>();
					List<String> userIds = dInfo.getUserIDs();
					String currentAnchor = currentAnchorId+"";
					for (int i = 0; i < userIds.size(); i++) {
						// "0" in the list counts as every anchor, so the current anchor's info is
						// loaded.
						if("0".equals(userIds.get(i))){
							pcLiveLookChildFragment.getDP_Info(currentAnchor);
							return;
						}
						if(currentAnchor.equals(userIds.get(i))){
							pcLiveLookChildFragment.getDP_Info(currentAnchor);
							return;
						}
					}	
				}
			}else{
				pcLiveLookChildFragment.resetDPView();
			}
		} else if ("end".equals(dInfo.getType())) {
			pcLiveLookChildFragment.resetDPView();
		}
	}

	@Override
	public boolean isPlayingVideo() {
		return isPlaying;
	}
	
	private void getCurChannelInfo() {
		RoomInterFaceImpl.getCurChannelInfo(currentChannelId + "",
				new RoomInterFaceImpl.getChannelInfoCallBack() {

					@Override
					public void requestChannelInfoError() {
						
					}

					@Override
					public void requestChannelInfoCallBack(
							ChannelDetailInfo curChannelDetailInfo) {
						// Only number and title are copied into currentRoom, and request errors
						// are ignored.
						String number = curChannelDetailInfo.getNumber();
						currentRoom.setNumber(number);
						currentRoom.setTitle(curChannelDetailInfo.getTitle());
					}
				});
	}

}
