package com.lantavan.ttlive_client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.example.library.controller.IDanmakuView;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.struct.HostState;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PhoneLiveGiftAnimActor1;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_client.widget.PopWindowLiveMoreMenu;
import com.lantavan.ttlive_client.widget.VideoSurfaceView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener,FragmentInterFace{
	private RelativeLayout danMaKuLayout;
	private RelativeLayout danMu_layout;
	private PhoneLiveGiftAnimActor1 giftAnimActor3;
	private PhoneLiveGiftAnimActor1 giftAnimActor4;
	private int height;
	private boolean isOpen;
	private boolean isWifi;
	private LinearLayout.LayoutParams lp;
	private Context mContext;
	private long mCurrentTime;
	private IDanmakuView mDanmakuView;
	private long mLastTime;
	private ViewPager mViewPager;
	private View mainView;
	private RelativeLayout.LayoutParams parentParams;
	private PcLiveLookChildFragment pcLiveLookChildFragment;
	private PopWindowLiveMoreMenu popWindowLiveMoreMenu;
	private LinearLayout showLandScapeGiftLayout;
	private LinearLayout tagUserLayout;
	private LinearLayout videoContainer;
	private int width;
	private WindowManager wm = null;
	private boolean isLandScape = false;
	private boolean PAYCREATEERROR = false;
	private boolean UNLIKE = false;
	public boolean isCreateVideo = false;
	private int encodeParam = 2;
	private boolean isLinckMic = false;
	private int screenstate = 0;
	public boolean isPlaying = false;
	private boolean isFirstAnim = true;
	private List<RoomChat> roomlist = new ArrayList<>();
	private List<Animation> animotionlist = new ArrayList<>();

	protected void JudgeIsLinkMic(long anchorUid ,long hostuid) {
		Message msg = videoHandler.obtainMessage();
		ArrayList<HostState> hostList = new ArrayList<HostState>();
		msg.what = 0;
		// With no anchor (uid 0), link-mic mode is forced off. No message is sent and no video is
		// requested.
		if (anchorUid == 0) {
			isLinckMic = false;
		}
		// In link-mic mode the anchor is always first and the link-mic viewer second. That order
		// decides which one gets the first, non-overlay slot in createVideos.
		if (isLinckMic) {
			Logger.i("当前为连麦模式");
			HostState h1 = new HostState();
			// Uids are narrowed from long to int, because HostID is an int.
			h1.HostID = (int)anchorUid;
			/** 主播 */
			hostList.add(h1);
			HostState h2 = new HostState();
			h2.HostID = (int)hostuid;
			/** 连麦观众 */
			hostList.add(h2);
			msg.obj = hostList;
			videoHandler.sendMessage(msg);
		}else{
			if (anchorUid != 0) {
				Logger.i("当前有麦序第一位");
				//主播上麦 
				HostState h1 = new HostState();
				h1.HostID = (int)anchorUid;
				/** 主播 */
				hostList.add(h1);
				msg.obj = hostList;
				videoHandler.sendMessage(msg);
			}else{
				Logger.i("当前麦序第一位 即主播不在");
			}
		}
	}
	/**
	 * 判断是否是wifi
	 */
	private void isWifiDialog(){
		isWifi = NetUtils.isWifi(mContext);
		
		isOpen = (Boolean) SPUtils.get(mContext, TTLiveConstants.WIFI_STATE, false);
		// With no connection at all, isCreateVideo is left unchanged. With wifi, or with the
		// wifi-only setting off, video creation is allowed.
		if(NetUtils.isConnected(mContext)){
			if(!isWifi && isOpen){
				initConfirmDailogEvent("您已开启只在wifi下观看，继续使用需要关闭该设置，可能会消耗手机流量，确认关闭？",mContext).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(pdialog!=null){
							pdialog.cancel();
						}
						// Clicking the view returned by the dialog stops video creation and sets
						// UNLIKE.
						isCreateVideo = false;
						 UNLIKE = true;
					}
				});
			}else{
				isCreateVideo = true;
			}
		}
	}
	
	
	/**
	 * 初始化视频区域（获取主播ID，创建主播视频）
	 * @param hostList 直播中获取的主播信息列表
	 */
	protected void initVideoArea(ArrayList<HostState> hostList) {
			Logger.i("初始化视频区域-------------------"+System.currentTimeMillis());
				// An empty list leaves the maps and views as they were.
				if (hostList.size()>0) {
					Logger.i("HostList----size:"+hostList.size());
					Logger.i("HostList--0--size:"+hostList.get(0).HostID);
					if (hostList.size()>1) {
						Logger.i("HostList--1--size:"+hostList.get(1).HostID);
					}
					//清空集合
					TTParameters.hostsMap.clear();
					TTParameters.surfaceViewsMap.clear();
					for(HostState hState : hostList){
						TTParameters.hostsMap.put(hState.HostID, new Object());
						//创建播放视频控件
						TTParameters.surfaceViewsMap.put(hState.HostID, new VideoSurfaceView(MyApplication.getContext()));
						Logger.i("TTParameters.hostsMap----size:"+TTParameters.hostsMap.size());
						Logger.i("TTParameters.hState.HostID:"+hState.HostID);
						Logger.i("TTParameters.surfaceViewsMap----size:"+TTParameters.surfaceViewsMap.size());
						
						//双击播放视图时切换横竖屏
						TTParameters.surfaceViewsMap.get(hState.HostID).setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								Logger.i("onTouch  start");
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN :
											Logger.i("onTouch  ACTION_DOWN");
											mLastTime = mCurrentTime;
											mCurrentTime = System.currentTimeMillis();
											//第二次点击的时刻与第一次点击的时刻进行比较
											if (mCurrentTime - mLastTime < 300) {
												Logger.i("双击事件");
												Message msg = Message.obtain();
												msg.what = 0;
												// The hide message is sent before the orientation
												// request.
												hindHandler.sendMessage(msg);
												ChangeScreenAction();
											} else {
												Logger.i("单击事件");
												Logger.i("onClick-hState.HostID:"+hState.HostID);
											}
											break;
								case MotionEvent.ACTION_UP:
											Logger.i("onTouch  ACTION_UP");
											break;
								default:
											break;
								}
								// Returning false leaves the event unconsumed, so other handlers
								// of the view still receive it.
								return false;
							}
							
						});
					}
					
					if(TTParameters.surfaceViewsMap.size()>0){
						Iterator<Integer> iterator = TTParameters.surfaceViewsMap.keySet().iterator();
						
							// Views are added and players created only when isCreateVideo allows
							// it. If anything throws while playback is running, playback is torn
							// down and the room is closed.
							if(isCreateVideo){
								try{
									createVideos(iterator);
								}catch(Exception e){
									e.printStackTrace();
									if(isPlaying){
										DestroyPlay();
										closeCurrentVideoRoom();
									}
									
								}
							}
					}
		        
				}
	}
	
	private void ChangeScreenAction() {
		// Only portrait and landscape are handled; any other orientation value does nothing.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		full(false);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			full(true);
		}
	}

	/**
	 * The order in each branch matters. Chat lists are copied into the target actors first, then
	 * the source actors are cleared. Portrait uses the child fragment's actors 1 and 2; landscape
	 * uses actors 3 and 4.
	 */
	private void full(boolean enable) {
		/*
		 * 横竖屏时聊天列表的切换的逻辑 竖屏进横屏时：竖屏聊天内容移动到横屏模式下聊天列表，清空竖屏列表内容
		 * 横屏进竖屏时：横屏聊天内容移动到竖屏模式下聊天列表，清空横屏列表内容
		 */
		if (enable) {
			// 全屏
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(lp);
			getActivity().getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			//给横屏聊天列表赋值
			giftAnimActor3.refreshChatList(pcLiveLookChildFragment.giftAnimActor1.getChatList());
			pcLiveLookChildFragment.giftAnimActor1.clearAnimList();
			
			giftAnimActor4.refreshChatList(pcLiveLookChildFragment.giftAnimActor2.getChatList());
			pcLiveLookChildFragment.giftAnimActor2.clearAnimList();
			
		} else {
			// 取消全屏
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(lp);
			getActivity().getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			//给竖屏聊天列表赋值
			pcLiveLookChildFragment.giftAnimActor1.refreshChatList(giftAnimActor3.getChatList());
			giftAnimActor3.clearAnimList();
			
			pcLiveLookChildFragment.giftAnimActor2.refreshChatList(giftAnimActor4.getChatList());
			giftAnimActor4.clearAnimList();
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		Logger.i(""+newConfig.toString());
		super.onConfigurationChanged(newConfig);
		// Popups and gift animation windows are closed before relayout, so none stays placed for
		// the old orientation.
		if(popWindowLiveMoreMenu!=null){
			popWindowLiveMoreMenu.dismiss();
		}
		//隐藏所有的礼物动画
		PopGiftAnimManager.getInstance().hideAllPopWindow();
		NobleAnimManager.getInstance().hideAllPopWindow();
		NobleEnterManager.getInstance().hideAllPopWindow();
		ChannelGiftAnimManager.getInstance().hideAllPopWindow();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// screenstate is 0 for portrait and 1 for landscape.
			screenstate = 0;
			tagUserLayout.setVisibility(View.GONE);
			showLandScapeGiftLayout.setVisibility(View.GONE);
			danMaKuLayout.setVisibility(View.GONE);
			mDanmakuView.setVisibility(View.GONE);
			mDanmakuView.hide();
			mViewPager.setVisibility(View.VISIBLE);
			mainView.setBackgroundResource(R.drawable.pc_live_bg);
			danMu_layout.setVisibility(View.GONE);

			// Running animations are cancelled before the list is cleared.
			if (animotionlist!=null && animotionlist.size()!=0) {
				for (int i = 0; i < animotionlist.size(); i++) {
					animotionlist.get(i).cancel();
				}
				animotionlist.clear();
			}
			
			// isFirstAnim is reset only when pending room entries existed.
			if (roomlist!=null && roomlist.size()!=0) {
				roomlist.clear();
				isFirstAnim = true;
			}
			
			danMu_layout.removeAllViews();
			
			Logger.i("##############竖屏##############");
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			width = dm.widthPixels;
			// The video is 16:9 at full screen width. For example, 1080 px wide gives 1080*9/16 =
			// 607 px high, with the fraction dropped.
			height = width * 9 / 16;
			
			parentParams = new RelativeLayout.LayoutParams(width, height);
			parentParams.addRule(RelativeLayout.BELOW, R.id.videoTopLayout);
			Logger.i("视频的高度："+height+";视频的宽度"+width);
			// Surfaces are resized only while a player is running; otherwise only the container
			// size changes.
			if(isPlaying){
				Logger.i("isPlaying");
				surfaceViewChanged(width, height);
			}
			
			videoContainer.setLayoutParams(parentParams);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenstate = 1;
			tagUserLayout.setVisibility(View.VISIBLE);
			showLandScapeGiftLayout.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			mainView.setBackgroundResource(0);
			mainView.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			height = dm.heightPixels;
			// The video is 16:9 at full screen height. For example, 1080 px high gives 1080*16/9 =
			// 1920 px wide, which is centred horizontally below.
			width = height*16/9;
			Logger.i("##############横屏#############"+"width:"+width+",height:"+height);

			parentParams = new RelativeLayout.LayoutParams(wm
					.getDefaultDisplay().getWidth(),
					wm.getDefaultDisplay().getHeight());
			Logger.i("##############横屏############"+"wm.getDefaultDisplay().getWidth():"
					+ wm.getDefaultDisplay().getWidth());
			if(isPlaying){
				Logger.i("isPlaying");
				surfaceViewChanged(width, height);
			}
			
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width,height);
			rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			videoContainer.setLayoutParams(rp);
			danMaKuLayout.setVisibility(View.VISIBLE);
			mDanmakuView.setVisibility(View.VISIBLE);
			// The danmaku view is made visible in landscape, but it shows content only when
			// danmaku is enabled.
			if(TTLiveConstants.isOpenDanMu){
				mDanmakuView.show();
			}
		}
	}

	/**
	 * 改变视频的大小
	 * @param width
	 * @param height
	 */
	public void surfaceViewChanged( int width, int height) {
		
		Iterator<Integer> key = TTParameters.surfaceViewsMap.keySet().iterator();
		int wid = TTParameters.surfaceViewsMap.size();
		Logger.i("@@@@@@@@@-------------TTParameters.surfaceViewsMap size---####width:"+wid);
		// With one host, the surface and its wrapper layout both take the full size, centred.
		if (wid == 1) {
			Logger.i("surfaceViewChanged size=1---####width:"+width+"height:"+height);
				lp = new LinearLayout.LayoutParams(width, height);
				lp.gravity = Gravity.CENTER;
				lp.topMargin = 0;
			LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(width, height);
			newlp.gravity = Gravity.CENTER;
			while (key.hasNext()) {
				int keyW = key.next();
				TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);
				TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
			}
		}else{
			int i = 0;
			
			while (key.hasNext()) {
				int keyW = key.next();
				// Each host gets an equal share of the width, using integer division. For example,
				// 1080 px across 2 hosts gives 540 px each.
				lp = new LinearLayout.LayoutParams(width/wid, height);
				LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(width/wid, height);
				Logger.i("######-------#####TTParameters.layoutsMap:key="+keyW);
				if (i==0) {
					Logger.i("######----######---TTParameters.layoutsMap:key="+keyW);
					lp.gravity = Gravity.CENTER;
					lp.topMargin = 0;
					newlp.gravity = Gravity.CENTER;
					newlp.leftMargin = 0;
					// If no wrapper layouts exist yet, the container itself takes the first slot's
					// size.
					if (TTParameters.layoutsMap.size() !=0) {
 						Logger.i("######-------TTParameters.layoutsMap:key="+keyW);
						Logger.i("######-------TTParameters.layoutsMap.size():size="+TTParameters.layoutsMap.size());
						TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
					}else{
						videoContainer.setLayoutParams(lp);
					}
					TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);	
					// View ids are set to the slot index, 0 for the first host.
					TTParameters.surfaceViewsMap.get(keyW).setId( i );
					TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
					Logger.i("createVideos----多布局添加成功hostID="+""+keyW);
				}else{
					lp.gravity = Gravity.CENTER;
					lp.topMargin = 0;
					newlp.gravity = Gravity.CENTER;
					
					TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);	
					TTParameters.surfaceViewsMap.get(keyW).setId( i );
					// Later slots resize their wrapper only if one exists for that host.
					if (TTParameters.layoutsMap.get(keyW) != null) {
						TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
					}
					Logger.i("createVideos----多布局添加成功hostID="+""+keyW);
				}
				i++;
			}
		}
	}
	
	/**
	 * 创建主播视频和播放器
	 * @param key 
	 */
	@SuppressLint("NewApi")
	private void createVideos(final Iterator key) {
		Logger.i("创建播放器-------------------"+System.currentTimeMillis());
		int wid = TTParameters.surfaceViewsMap.size();
		Logger.i("TTParameters.surfaceViewsMap.size==="+""+wid);
		// Old video views are removed first, so repeated calls do not stack containers in
		// videoContainer.
		removeVideoViews();
		int i = 0;
		// 添加播放控件
		while (key.hasNext()) {
			final int keyW = (Integer) key.next();
			LinearLayout newLayout = new LinearLayout(mContext);
			// With one host, the container is placed below videoTopLayout at the current width and
			// height.
			if (TTParameters.surfaceViewsMap.size() == 1) {
				parentParams = new RelativeLayout.LayoutParams(width, height);
				newLayout.setLayoutParams(parentParams);
				lp = new LinearLayout.LayoutParams(width, height);

				lp.topMargin = 0;
				lp.gravity = Gravity.CENTER;
				
				parentParams.addRule(RelativeLayout.BELOW, R.id.videoTopLayout);
				videoContainer.setLayoutParams(parentParams);

				TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);
				newLayout.addView(TTParameters.surfaceViewsMap.get(keyW));
				TTParameters.layoutsMap.put(keyW, newLayout);
				videoContainer.addView(newLayout);
				Logger.i("createVideos----单布局添加成功:hostID="+String.valueOf(TTParameters.surfaceViewsMap.get(keyW)));
			}else{
				parentParams = new RelativeLayout.LayoutParams(width/wid, height);
				LinearLayout newLayout1 =(LinearLayout) LinearLayout.inflate(mContext, R.layout.item_surfaceview, null);
					if (i==0) {
						lp = new LinearLayout.LayoutParams(width/wid, height);
						lp.topMargin = 0;
						lp.gravity = Gravity.CENTER;
						TTParameters.surfaceViewsMap.get(keyW).setId( i );
						newLayout1.setLayoutParams(parentParams);
						TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);
						// The inflated item layout is emptied so that it holds only this host's
						// surface.
						newLayout1.removeAllViews();
						newLayout1.addView(TTParameters.surfaceViewsMap.get(keyW));
						videoContainer.addView(newLayout1);
						Logger.i("createVideos----多布局添加成功newLayout1:width="+newLayout1.getWidth()+",height="+newLayout1.getHeight());
					}else{
						lp = new LinearLayout.LayoutParams(width/wid, height);
						lp.topMargin = 0;
						lp.gravity = Gravity.CENTER;
						TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);	
						// Every surface after the first is put on the media overlay layer, so it
						// draws above the first host's surface instead of being hidden by it.
						TTParameters.surfaceViewsMap.get(keyW).setZOrderMediaOverlay(true);
						TTParameters.surfaceViewsMap.get(keyW).setId( i );
						parentParams.leftMargin = 0;
						newLayout1.setLayoutParams(parentParams);
						newLayout1.removeAllViews();
						newLayout1.addView(TTParameters.surfaceViewsMap.get(keyW));
						videoContainer.addView(newLayout1);
						Logger.i("createVideos----多布局添加成功newLayout2:width="+newLayout1.getWidth()+",height="+newLayout1.getHeight());
					}
					// layoutsMap is keyed by host id, so surfaceViewChanged can resize each
					// wrapper layout later.
					TTParameters.layoutsMap.put(keyW, newLayout1);
					Logger.i("createVideos---fdsafdsa:width="+width+"height="+height);
				
			}
			

			TTParameters.surfaceViewsMap.get(keyW).getHolder()
					.addCallback(new SurfaceHolder.Callback() {

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {

						}
						
						@Override
						public void surfaceCreated(SurfaceHolder holder) {
							// 创建主播播放器
							Object mPlayId = MobileMediaLib.createPlayer(holder.getSurface(),
									keyW, encodeParam);
							Logger.i("主播:"+String.valueOf(keyW)+"创建.........."+keyW);
							int count = 0;
							// 创建失败时最多重试3次，每次间隔1秒
							while (mPlayId == null && count < 3){
								try {
									int next = count + 1;
									Logger.i("TT_playerCreate一号主播创建请求次数："+next);
									Thread.sleep(1000);
									mPlayId = MobileMediaLib.createPlayer(holder.getSurface(),keyW, encodeParam);
									count = next;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							if (mPlayId != null) {
								isPlaying = true;
								resetBgBitmap(videoContainer, R.drawable.livingroom_default_bg);
								Logger.i("主播:"+String.valueOf(keyW)+"创建成功！");
								// This replaces the placeholder Object stored by initVideoArea
								// with the real player id. A host whose create failed keeps the
								// placeholder.
								TTParameters.hostsMap.put(keyW, mPlayId);
								if(null == mContext){
									return;
								}
								// A return of 0 means the start succeeded. Only then is this
								// surface bound to the player; surfaceChanged rebinds it on every
								// later resize.
								if (MobileMediaLib.startPlayer(keyW) == 0) {
									Logger.i("###########TT_playerStart---开启成功");
									Logger.i("开始播放视频------------------"+System.currentTimeMillis());
									MobileMediaLib.setPlayerView(holder.getSurface(),keyW);
								}
								isLandScape = true;
								
							} else {
								//创建失败
								PAYCREATEERROR = true;
								isPlaying = false;
							}
							
						}
						
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format, int width,
																	int height) {
							MobileMediaLib.setPlayerView(holder.getSurface(), keyW);
						}

					});
			i++;
		}
	}

}
