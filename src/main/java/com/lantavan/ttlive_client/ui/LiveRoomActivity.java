/*
 * Runs the screen for watching one live room. It reads the current user and room from
 * TTLiveConstants, picks one of two VideoShowFragment subclasses by channel id length, and
 * forwards playback calls to whichever fragment is current. Vertical swipes on that fragment ask
 * LiveHomeInterFaceImpl for the neighbouring channel, and getLastOpus then either opens a purchase
 * screen or swaps the room in place. A Timer chain adds one free flower every 30 seconds up to 5,
 * and two IM receivers turn flower results and notices into chat messages. Screen capture,
 * sharing, the guide pages and back/minimise handling share the same room state, which onDestroy
 * resets in TTLiveConstants.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMediaListener;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SendFlowerNotify;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.fragments.PcLiveLookFragment;
import com.lantavan.ttlive_client.fragments.VideoShowFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.screenshot.ScreenshotCallback;
import com.lantavan.ttlive_client.screenshot.Screenshotter;
import com.lantavan.ttlive_client.ui.phoneshow.MainChatFragment;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveLookFragment;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PopWindowLoginToast;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.PopWindowScreenShot;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播观看页面
 */
public class LiveRoomActivity extends BaseActivity implements View.OnClickListener,onActivityFragmentActionCallBack{
	protected final String TAG = "LiveShowLookActivity";

	public static boolean isHideActivity;
	/**
	 * Registers and unregisters the two IM receivers for this activity; onDestroy releases its
	 * context through realseContext after unregistering.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Numeric form of currentRoom's channel id. It stays 0 until a room is loaded, and ShareAction
	 * does nothing while it is 0.
	 */
	public long currentChannelId;
	public long currentUserId;
	/**
	 * Set in onCreate and cleared in onDestroy, so static callers and the flower receiver can
	 * reach the running activity; null when none exists.
	 */
	public static LiveRoomActivity instance;
	public boolean isCreateVideo;
	public boolean isRefresh;
	/**
	 * Room being shown. It is compared with TTLiveConstants.ROOM on back and minimise, and
	 * replaced in getLastOpus when a switch goes through.
	 */
	private Room currentRoom;
	private SharedPreferences preferences;
	private View mainView;
	private View transparentView;
	private RelativeLayout videoShowContainer;
	private RelativeLayout guideMainWatchPage;
	private RelativeLayout guideSlidePage;
	private RelativeLayout guideGiftPage;
	private RelativeLayout guideChatPage;
	private RelativeLayout guideLinkPage;
	/**
	 * Created lazily in initFragment for showType 1 and then reused; phoneLiveFragment plays the
	 * same part for showType 2.
	 */
	private VideoShowFragment pcLiveFragment;
	private LinearLayout endLayout;
	private TextView endLiveDuration;
	private TextView endLivePersonCount;
	private ImageView liveLoadAnim0;
	private ImageView liveLoadAnim1;
	private RelativeLayout redPocketRainLayout;
	PopWindowLoginToast popLoginToast ;
	PopWindowScreenShot popScreenShot;
	private Button guideGiftBt ,guideChatBt ,guideLinkBt , backMainPage;
	private VideoShowFragment phoneLiveFragment;
	/**
	 * Whichever of the two fragments initFragment showed last. Most forwarding methods call it
	 * without a null check, so they need initFragment to have run first.
	 */
	private VideoShowFragment curLiveShowFragment;
	private RelativeLayout preparePhoneLiveLayout;
	private RelativeLayout lastSceneLayout;
	private RelativeLayout nextSceneLayout;
	private Bitmap blurBitmap1, blurBitmap2;
	private PopWindowRedPocket popWindowRedPocket;
	private ShareUtils share;
	private Button sinaBt, WXBt, WXCircleBt, qqBt, qqZoneBt;
	/**
	 * isFirstWatch comes from stored preferences and drives the guide pages; isExit comes from the
	 * launching intent and makes the back key leave the room fully instead of minimising it.
	 */
	private boolean isFirstWatch, isExit;
	/**
	 * A new full wake lock is made and acquired on every resume and released in onPause, so the
	 * pair must stay balanced.
	 */
	private PowerManager mPowerManager = null;  
	private PowerManager.WakeLock mWakeLock = null ;
    /**
     * 是否点击屏幕的flag
     */
    private boolean isClickHeart = true;
	/**
	 * Lets the one-time work in onResume (red packet rules request, flower timer, receiver
	 * registration) run only on the first resume of this instance.
	 */
	private boolean isFirst = true;
	/**
	 * Filled in initScenesSize and used to size the scene overlays, as the swipe distance
	 * threshold, and as the screenshot size.
	 */
	int screenWidth, screenHeight;
	// 直播(1)和视频(2)标志
	private int showType = 2;
	/**
	 * Channel id saved when PhoneLiveBuyActivity is opened; a REQUEST_CODE success in
	 * onActivityResult switches from this channel in the lastornext direction.
	 */
	private String curChanid;
	/**
	 * Direction of the last switch request: 1 for the previous channel, 2 for the next one.
	 */
	private int lastornext;  
	public HashMap<Long, Integer> roomUserNobleList = new HashMap<Long, Integer>();

	/**
	 * 跳转界面请求码
	 */
	protected static final int REQUEST_CODE = 1002;
	
	/**
	 * 截屏流程请求码
	 */
	private static final int REQUEST_MEDIA_PROJECTION = 101;

	/**
	 * 截屏图片保存文件夹名
	 */
	private static final String SCREENSHOTS_DIR_NAME = "Screenshots";

	/**
	 * 截屏图片文件名模板
	 */
	private static final String SCREENSHOT_FILE_NAME_TEMPLATE = "Screenshot_%s.png";

	/**
	 * Main-looper handler keyed on arg1, not what. Value 1 hides the scene overlays a second after
	 * a swipe switch; value 2 hides the loading page a second after a channel switch answers or
	 * fails.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				hideScenes();
				setLastNextSceneBg();
				break;
			case 2:
				stopLoadLiveAnim();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Prepares the two full-screen overlays that show while swiping to another room, starts their
	 * frame animations and records the screen size. Both start INVISIBLE, and their size and
	 * offset are applied on the first pre-draw pass; each listener removes itself so this happens
	 * only once, and returns true so that frame still draws.
	 */
	private void initScenesSize() {
		lastSceneLayout = (RelativeLayout) findViewById(R.id.lastSceneLayout);
		nextSceneLayout = (RelativeLayout) findViewById(R.id.nextSceneLayout);
		ImageView imageView1 = (ImageView) lastSceneLayout
				.findViewById(R.id.downAnimImage);
		final AnimationDrawable frameAnim1 = (AnimationDrawable) imageView1
				.getDrawable();
		frameAnim1.start();
		ImageView imageView2 = (ImageView) nextSceneLayout
				.findViewById(R.id.upAnimImage);
		final AnimationDrawable frameAnim2 = (AnimationDrawable) imageView2
				.getDrawable();
		frameAnim2.start();
		screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
		screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
		lastSceneLayout.setVisibility(View.INVISIBLE);
		nextSceneLayout.setVisibility(View.INVISIBLE);
		// Decoding a large background can run out of memory; the error is caught and a collection
		// requested so the screen still opens without the image.
		try {
			lastSceneLayout
					.setBackgroundResource(R.drawable.phonelive_load_bg);
			nextSceneLayout
					.setBackgroundResource(R.drawable.phonelive_load_bg);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		lastSceneLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						lastSceneLayout.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lastSceneLayout
								.getLayoutParams();
						params.width = screenWidth;
						params.height = screenHeight;
						// A negative top margin equal to the height parks the previous-room
						// overlay fully above the screen; with a height of 1920 the top margin
						// becomes -1920.
						params.topMargin = 0 - params.height;
						lastSceneLayout.setLayoutParams(params);
						return true;
					}
				});
		nextSceneLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						nextSceneLayout.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nextSceneLayout
								.getLayoutParams();
						params.width = screenWidth;
						params.height = screenHeight;
						// Likewise a negative bottom margin of the full height parks the next-room
						// overlay just below the screen.
						params.bottomMargin = 0 - params.height;
						nextSceneLayout.setLayoutParams(params);
						return true;
					}
				});
		setLastNextSceneBg();
	}
	
	
	 /**
	  * Brings this app's task to the front. The first of up to 30 running tasks is dropped, then
	  * the first remaining task whose top activity is in this package is moved forward; if none
	  * matches, a new instance of the last activity in MyApplication.activities is started, and
	  * nothing happens when that list is empty.
	  */
	 public void moveAppToFront() {  
	        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);  
	        int size = 30;  
	        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(size);  
	        list.remove(0);
	        for (ActivityManager.RunningTaskInfo info : list) {  
	            if (info.topActivity.getPackageName().equals(LiveRoomActivity.this.getPackageName())) { 
	                am.moveTaskToFront(info.id, 0);  
	                return;  
	            }  
	        }
	        Logger.i("MyApplication.activities==="+MyApplication.activities.size());
	        if(MyApplication.activities.size()>0){
	        	Intent intent = new Intent(getApplicationContext(), MyApplication.activities.get(MyApplication.activities.size()-1).getClass());	      
		        startActivity(intent);	        	
	        }
	    }  
	

   /**
    * Reports whether the top activity of the most recent running task belongs to packName; an
    * empty package name there gives false.
    */
   private boolean isAppForeground(String packName){
       ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
       List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
       ActivityManager.RunningTaskInfo taskInfo = list.get(0);
       String topActivity = taskInfo.topActivity.getPackageName();
       if(!TextUtils.isEmpty(topActivity)){
            return topActivity.equals(packName);
       }
       return false;
   }

	/**
	 * Removes both overlays from view; called from the arg1 1 handler message and when a touch is
	 * cancelled.
	 */
	private void hideScenes() {
		lastSceneLayout.setVisibility(View.GONE);
		nextSceneLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_show_look_layout,true);
		IMediaListener.instance().setContext(this);
		mContext = LiveRoomActivity.this;
		instance = this;
		getRoomInfo();
		initView();
		initFragment();
		initScenesSize();
		isExit = getIntent().getBooleanExtra("isExit", false);
	}

	@SuppressLint("InvalidWakeLockTag") @Override
	protected void onResume() {
		super.onResume();
		
		MyApplication.updateActivityPos(this);
		mPowerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);  
		mWakeLock= mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");  
		mWakeLock.acquire();
		if (isFirst) {
			
			getRedPacketsLocation();

			startFlowerHeart();
			registReceiver();
			isFirst = false;
		}
	}
	
	/**
	 * Switches to TTLiveConstants.ROOM only when both it and currentRoom are set;
	 * dealSwitchChannel ignores it when the channel ids already match.
	 */
	public void refresh() {
		if(TTLiveConstants.ROOM!=null && currentRoom!=null){
			dealSwitchChannel(TTLiveConstants.ROOM);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();  
	}

	/**
	 * Hides the previous fragment and shows the one for showType in a single transaction,
	 * attaching the swipe listener when the fragment is first created. A fragment not yet added is
	 * added to videoShowFragmentLayout and loads itself; one already added is only shown, so
	 * refreshData is called to reload it for the new room. commitAllowingStateLoss lets this run
	 * from network callbacks after state has been saved. Any exception is printed and swallowed.
	 */
	private void initFragment() {
		try {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			boolean isAdded = false;
			if(curLiveShowFragment!=null){
				fragmentTransaction.hide(curLiveShowFragment);//隐藏当前fragment
			}
			
			if(showType==1){
				if(pcLiveFragment==null){
					pcLiveFragment = new PcLiveLookFragment();
					pcLiveFragment.setOnTouchListener(onScreenTouchListener);
				}
				
				if (!pcLiveFragment.isAdded()) {
					fragmentTransaction.add(R.id.videoShowFragmentLayout, pcLiveFragment);
					isAdded = true;
				}
				fragmentTransaction.show(pcLiveFragment).commitAllowingStateLoss();// 显示直播fragment
				curLiveShowFragment = pcLiveFragment;
				
				if(!isAdded){
					curLiveShowFragment.refreshData();
				}
			}else if(showType==2){
				if(phoneLiveFragment==null){
					phoneLiveFragment = new PhoneLiveLookFragment();
					phoneLiveFragment.setOnTouchListener(onScreenTouchListener);
				}
				
				if (!phoneLiveFragment.isAdded()) {
					fragmentTransaction.add(R.id.videoShowFragmentLayout, phoneLiveFragment);
					isAdded = true;
				}
				fragmentTransaction.show(phoneLiveFragment).commitAllowingStateLoss();// 显示直播fragment
				curLiveShowFragment = phoneLiveFragment;
				if(!isAdded){
					curLiveShowFragment.refreshData();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the views, starts the loading frame animation, hides the end-of-live layout and routes
	 * the back button and the five share buttons to onClick.
	 */
	private void initView() {
		isFirstWatch = SharedPreferences_storage
				.getisfirstwatch(LiveRoomActivity.this);
		mainView = findViewById(R.id.parentLayout);
		videoShowContainer = (RelativeLayout) findViewById(R.id.videoShowFragmentLayout);
		transparentView = findViewById(R.id.room_transparent);
		redPocketRainLayout = (RelativeLayout) findViewById(R.id.redpocket_rain_layout);
		preparePhoneLiveLayout = (RelativeLayout) findViewById(R.id.preparePhoneLivePage);
		// 设置背景
		try {
			preparePhoneLiveLayout
					.setBackgroundResource(R.drawable.phonelive_load_bg);// 设置背景
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		liveLoadAnim0 = (ImageView) findViewById(R.id.phonelive_anim0);
		final AnimationDrawable frameAnim0 = (AnimationDrawable) liveLoadAnim0
				.getDrawable();
		frameAnim0.start();
		liveLoadAnim1 = (ImageView) findViewById(R.id.phonelive_anim1);
		endLayout = (LinearLayout) findViewById(R.id.phonelive_end_layout);
		endLiveDuration = (TextView) endLayout
				.findViewById(R.id.phonelive_duration);
		endLivePersonCount = (TextView) endLayout
				.findViewById(R.id.phonelive_count);
		endLayout.setVisibility(View.GONE);

		backMainPage = (Button) findViewById(R.id.backMainPage);
		backMainPage.setOnClickListener(this);
		
		share = new ShareUtils(this);
		sinaBt = (Button) findViewById(R.id.sina_share_bt);
		WXBt = (Button) findViewById(R.id.wx_share_bt);
		WXCircleBt = (Button) findViewById(R.id.wxcircle_share_bt);
		qqBt = (Button) findViewById(R.id.qq_share_bt);
		qqZoneBt = (Button) findViewById(R.id.qqzone_share_bt);
		sinaBt.setOnClickListener(this);
		WXBt.setOnClickListener(this);
		WXCircleBt.setOnClickListener(this);
		qqBt.setOnClickListener(this);
		qqZoneBt.setOnClickListener(this);
	}

	/**
	 * Shows the loading page and sets the shared isStartPhoneLiveLoad flag; stopLoadLiveAnim
	 * undoes both.
	 */
	private void startLoadLiveAnim() {
		preparePhoneLiveLayout.setVisibility(View.VISIBLE);
		TTLiveConstants.isStartPhoneLiveLoad = true;
	}

	/**
	 * Asks the IM server for the red packet rules of the logged-in user, so
	 * TTLiveConstants.CONSTANTUSER must already be set.
	 */
	private void getRedPacketsLocation() {
		IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
	}

	private void stopLoadLiveAnim() {
		preparePhoneLiveLayout.setVisibility(View.GONE);
		TTLiveConstants.isStartPhoneLiveLoad = false;
	}

	/**
	 * Shows the guide once: on a first watch the slide page is visible, the rest hidden, and the
	 * stored flag is cleared so later visits skip it. Otherwise the whole guide is hidden and the
	 * page views are not looked up.
	 */
	private void initGuidePage() {
		guideMainWatchPage = (RelativeLayout) findViewById(R.id.guide_watchpage_layout);
		if (isFirstWatch) {
			isFirstWatch = false;
			guideGiftBt = (Button) findViewById(R.id.gift_btn2);
			guideChatBt = (Button) findViewById(R.id.chat_private_btn2);
			guideLinkBt = (Button) findViewById(R.id.link_btn2);
			guideSlidePage = (RelativeLayout) findViewById(R.id.guide_watch_slide);
			guideGiftPage = (RelativeLayout) findViewById(R.id.guide_watch_gift);
			guideChatPage = (RelativeLayout) findViewById(R.id.guide_watch_chatprivate);
			guideLinkPage = (RelativeLayout) findViewById(R.id.guide_watch_userlink);

			guideSlidePage.setVisibility(View.VISIBLE);
			guideGiftPage.setVisibility(View.GONE);
			guideChatPage.setVisibility(View.GONE);
			guideLinkPage.setVisibility(View.GONE);

			guideSlidePage.setOnClickListener(this);
			guideGiftPage.setOnClickListener(this);
			guideChatPage.setOnClickListener(this);
			guideLinkPage.setOnClickListener(this);

			guideGiftBt.setVisibility(View.INVISIBLE);
			guideChatBt.setVisibility(View.INVISIBLE);
			guideLinkBt.setVisibility(View.GONE);
			guideMainWatchPage.setVisibility(View.VISIBLE);
			if(mContext != null)
				SharedPreferences_storage.isFirstWatch(mContext, false);
		} else {
			guideMainWatchPage.setVisibility(View.GONE);
		}
	}

	/**
	 * Steps the guide: 0 shows the gift page, 1 the private-chat page, 2 the link page, and 3
	 * hides the whole guide; other values change nothing. It relies on initGuidePage having found
	 * the page views during a first watch.
	 */
	private void dealSwitchGuidePage(int flag) {
		if (flag == 0) {
			guideSlidePage.setVisibility(View.GONE);
			guideGiftPage.setVisibility(View.VISIBLE);
			guideChatPage.setVisibility(View.GONE);
			guideLinkPage.setVisibility(View.GONE);

			guideGiftBt.setVisibility(View.VISIBLE);
			guideChatBt.setVisibility(View.INVISIBLE);
		} else if (flag == 1) {
			guideSlidePage.setVisibility(View.GONE);
			guideGiftPage.setVisibility(View.GONE);
			guideChatPage.setVisibility(View.VISIBLE);
			guideLinkPage.setVisibility(View.GONE);
			guideGiftBt.setVisibility(View.INVISIBLE);
			guideChatBt.setVisibility(View.VISIBLE);
		} else if (flag == 2) {
			guideSlidePage.setVisibility(View.GONE);
			guideGiftPage.setVisibility(View.GONE);
			guideChatPage.setVisibility(View.GONE);
			guideLinkPage.setVisibility(View.VISIBLE);

			guideGiftBt.setVisibility(View.INVISIBLE);
			guideChatBt.setVisibility(View.INVISIBLE);
			guideLinkBt.setVisibility(View.VISIBLE);
		} else if (flag == 3) {
			guideMainWatchPage.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the user id and room from TTLiveConstants. An 8-character channel id selects showType
	 * 1 and any other length 2, so "12345678" gives 1 and "1234567" gives 2. With no user or no
	 * room the defaults remain: showType 2 and ids 0.
	 */
	private void getRoomInfo() {
		if (TTLiveConstants.CONSTANTUSER != null) {
			currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
			currentRoom = TTLiveConstants.ROOM;// 房间信息
			if (currentRoom != null) {
				currentChannelId = Long.parseLong(currentRoom.getChannelid());
				
				if (currentRoom.getChannelid().length() == 8) {
					showType = 1;
				} else {
					showType = 2;
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TTLiveConstants.emoLists.clear();
		lastSceneLayout.setBackgroundResource(0);
		nextSceneLayout.setBackgroundResource(0);
		if (blurBitmap1 != null && !blurBitmap1.isRecycled()) {
			blurBitmap1.recycle();
		}
		if (blurBitmap2 != null && !blurBitmap2.isRecycled()) {
			blurBitmap2.recycle();
		}
		share.release();
		unRegistReceiver();
		aImpl.realseContext();
		
		//清除飘心时钟
		Message msg = Message.obtain();
		// What 222 makes flowerHandler cancel the timer and task, ending the 30-second flower
		// chain.
		msg.what = 222;
		flowerHandler.sendMessage(msg);
		
		TTLiveConstants.GIFT_SELECT_COUNT = 1;
		TTLiveConstants.GIFT_SELECT_PAGE = 0;
		TTLiveConstants.GIFT_SELECT_INDEX = 0;

		instance = null;
		TTLiveConstants.serviceRoom = null;
		TTLiveConstants.isLive = false;
		System.gc();
		Logger.i("LiveRoomActivity==========ondestory");
	}
	
	/**
	 * The two IM receivers are keyed by their response type through aImpl; the system receiver
	 * listens for ACTION_CLOSE_SYSTEM_DIALOGS to see home key presses. unRegistReceiver undoes all
	 * three in onDestroy.
	 */
	public void registReceiver(){
		aImpl.registReceiver(setAmusementTaskFlowerResponseReceiver, String.valueOf(MsgResponseType.SetAmusementTaskFlowerResponseType));
		aImpl.registReceiver(sendFlowerNotifyReceiver, String.valueOf(MsgResponseType.SendFlowerNotifyType));
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	private void unRegistReceiver(){
		aImpl.unRegistReceiver(setAmusementTaskFlowerResponseReceiver);
		aImpl.unRegistReceiver(sendFlowerNotifyReceiver);
		unregisterReceiver(mHomeKeyEventReceiver);
	}

	/**
	 * Does nothing when type is null, no channel is loaded, or type is not one of the five share
	 * names. Otherwise it asks the server for this room's share link and, in the callback, shares
	 * with the matching target.
	 */
	private void ShareAction(final String type) {
		if (type == null || currentChannelId == 0) {
			return;
		}else if (type.equals("SINA") || type.equals("WXFRIEND")
				|| type.equals("WXFYQ") || type.equals("QQ")
				|| type.equals("QQZONE")) {
			RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId,
					TTLiveConstants.CONSTANTUSER.getUserID(), "0", 1,
					new RoomInterFaceImpl.RoomShareCallback() {

						@Override
						public void requestRoomShareCallback(String action,
								String image) {

							// Without a link from the server a default page link is used and the
							// image falls back to the anchor picture; an empty image gets the same
							// fallback just below.
							if (action == null) {
								action = "http://static.example/live/mobile/index.html";
								if (TTLiveConstants.CONSTANTUSER != null) {
									image = currentRoom.getAnchorpic();
								}
							}
							if (TextUtils.isEmpty(image)) {
								image = currentRoom.getAnchorpic();
							}
							String Sharetitle = "我正在推手短视频观看“"+(!TextUtils.isEmpty(currentRoom.getTitle())?currentRoom.getTitle():currentRoom.getAnchorname())+"”";
							String SharetitleText = "我正在看【"
									+ currentRoom.getAnchorname() + "】推手直播";

							String Sharetext = "这个主播超好玩，快来围观！";
							// Each type maps to one target index for share.authShare: SINA 0,
							// WXFRIEND 1, WXFYQ 2, QQ 3, QQZONE 4, all with the same title and
							// text.
							if (type.equals("SINA"))
								share.authShare(0, SharetitleText,
										Sharetext, image, action);

							if (type.equals("WXFRIEND"))
								share.authShare(1, SharetitleText,
										Sharetext, image, action);
							if (type.equals("WXFYQ"))
								share.authShare(2, SharetitleText,
										Sharetext, image, action);
							if (type.equals("QQ"))
								share.authShare(3, SharetitleText,
										Sharetext, image, action);
							if (type.equals("QQZONE"))
								share.authShare(4, SharetitleText,
										Sharetext, image, action);

						}

						@Override
						public void requestRoomShareError(VolleyError error) {
							ToastUtils.showLong(mContext,"分享链接无效");
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.backMainPage:
			activityMin();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.guide_watch_chatprivate:
			dealSwitchGuidePage(3);
			break;
		case R.id.guide_watch_gift:
			dealSwitchGuidePage(1);
			break;
		case R.id.guide_watch_slide:
			dealSwitchGuidePage(0);
			break;
		case R.id.guide_watch_userlink:
			dealSwitchGuidePage(3);
			break;
		case R.id.qq_share_bt:
			ShareAction("QQ");
			break;
		case R.id.qqzone_share_bt:
			ShareAction("QQZONE");
			break;
		case R.id.sina_share_bt:
			ShareAction("SINA");
			break;
		case R.id.wx_share_bt:
			ShareAction("WXFRIEND");
			break;
		case R.id.wxcircle_share_bt:
			ShareAction("WXFYQ");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			LiveHomeInterFaceImpl.getSwitchChannel(Long.valueOf(curChanid), lastornext, new LiveHomeInterFaceImpl.switchChannelCallBack() {
				
				@Override
				public void switchChannelInfo(Room room) {
					// On success or failure the arg1 2 message hides the loading page one second
					// later.
					dealSwitchChannel(room);
					Message msg = Message.obtain();
					msg.arg1 = 2;
					handler.sendMessageDelayed(msg, 1000);
				}
				
				@Override
				public void volleyError(String errorInfo) {
					Message msg = Message.obtain();
					msg.arg1 = 2;
					handler.sendMessageDelayed(msg, 1000);
				}
			});
			
		}	
		
		if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK) {
                // start screenshot after 1000ms
                new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// The capture uses the screen size found in initScenesSize, and the same
						// numbers are recorded as the gallery entry's width and height.
						final int width = screenWidth;
		                final int height = screenHeight;
		                Screenshotter.getInstance()
		                        .setSize(width, height)
		                        .takeScreenshot(mContext,resultCode, data, new ScreenshotCallback() {
		                            @Override
		                            public void onScreenshot(Bitmap bitmap) {
		                                Log.d(TAG, "onScreenshot called");

		                                // save screenshot
		                                final long currentTimeMillis = System.currentTimeMillis();
		                                // The file name puts the capture time in yyyyMMdd-HHmmss
		                                // form into the template, inside a Screenshots folder
		                                // under the public Pictures directory.
		                                final String screenshotFileName = String.format(SCREENSHOT_FILE_NAME_TEMPLATE, new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date(currentTimeMillis)));
		                                final File screenshotsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SCREENSHOTS_DIR_NAME);
		                                final String screenshotFilePath = new File(screenshotsDir, screenshotFileName).getAbsolutePath();
		                                FileOutputStream fos = null;
		                                // If the file cannot be opened the flag is cleared so
		                                // another screenshot can be requested, and nothing is
		                                // registered or shown; the finally block still runs.
		                                try {
		                                    if (!screenshotsDir.exists()) {
		                                        screenshotsDir.mkdirs();
		                                    }
		                                    fos = new FileOutputStream(screenshotFilePath);
		                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		                                } catch (FileNotFoundException e) {
		                                    e.printStackTrace();
		                                    isRequestScreenShot = false;
		                                    return;
		                                }finally {
		                                    if (fos != null) {
		                                        try {
		                                            fos.flush();
		                                            fos.close();
		                                        } catch (IOException e) {
		                                            e.printStackTrace();
		                                        }
		                                    }
		                                }
		                                // MediaStore keeps DATE_TAKEN in milliseconds but
		                                // DATE_ADDED and DATE_MODIFIED in seconds, hence the
		                                // division; 12,345 ms gives 12 s.
		                                long dateSeconds = currentTimeMillis / 1000;

		                                // 登记到系统相册
		                                ContentValues values = new ContentValues();
		                                ContentResolver resolver = getContentResolver();
		                                values.put(MediaStore.Images.ImageColumns.DATA, screenshotFilePath);
		                                values.put(MediaStore.Images.ImageColumns.TITLE, screenshotFileName);
		                                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, screenshotFileName);
		                                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentTimeMillis);
		                                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
		                                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
		                                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
		                                values.put(MediaStore.Images.ImageColumns.WIDTH, width);
		                                values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
		                                values.put(MediaStore.Images.ImageColumns.SIZE, new File(screenshotFilePath).length());
		                                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		                             // 显示分享框
		                                showScreenShotPop(bitmap);
		                                
		                                // Cleared only after saving and showing, so a second
		                                // request cannot begin while this capture is still in
		                                // progress.
		                                isRequestScreenShot = false;
		                            }
		                        });
						
					}
                }, 1000);

            } else {
                // A refused capture permission also clears the flag so the user can try again.
                isRequestScreenShot = false;
                Toast.makeText(this, "录屏权限未开启", Toast.LENGTH_SHORT).show();
            }
        }else {
			//分享回调
			share.getShareAPI().onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	/**
	 * Both exit calls forward to the current fragment and do nothing before one exists.
	 */
	public void exitRoom() {
		if(curLiveShowFragment!=null)
			curLiveShowFragment.exitRoom();
	}
	
	public void exitShowRoom() {
		if(curLiveShowFragment!=null)
			curLiveShowFragment.exitShowRoom();
	}
	
	/**
	 * Shows the loading page, stores the direction and asks for the neighbour of the current
	 * channel. On success the new room becomes TTLiveConstants.ROOM and goes to dealSwitchChannel;
	 * in both outcomes the loading page is hidden a second later.
	 */
	private void switchChannel(final int lastornext){
		startLoadLiveAnim();
		this.lastornext =lastornext ;
		LiveHomeInterFaceImpl.getSwitchChannel(currentChannelId, lastornext, new LiveHomeInterFaceImpl.switchChannelCallBack() {
			
			@Override
			public void switchChannelInfo(Room room) {
				TTLiveConstants.ROOM = room;
				dealSwitchChannel(room);
				Message msg = Message.obtain();
				msg.arg1 = 2;
				handler.sendMessageDelayed(msg, 1000);
			}
			
			@Override
			public void volleyError(String errorInfo) {
				Message msg = Message.obtain();
				msg.arg1 = 2;
				handler.sendMessageDelayed(msg, 1000);
			}
		});
	}
	
	/**
	 * Ignores a room whose channel id equals the current one; otherwise fetches that anchor's
	 * latest item. currentRoom must be non-null here.
	 */
	private void dealSwitchChannel(Room room) {
		if (!room.getChannelid().equals(currentRoom.getChannelid())) {
			getLastOpus(room.getAnchorid(),room);
		}
	}
	/**
	 * POSTs the anchor id and reads the anchor's current item. Only resultcode 200 goes on; status
	 * other than "1" shows an offline toast, and other codes or an empty body are ignored. An item
	 * of type "1" not yet bought (isget 0) opens PhoneLiveBuyActivity; anything else swaps the
	 * room in place.
	 */
	private void getLastOpus(final String anchorid,final Room room) {
		String url = HttpRequest.getInstance().getLastOpus();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							if (response != null && response.length() > 0) {
								JSONObject jsonobj = new JSONObject(response);
								int resultcode = jsonobj.getInt("resultcode");
								if (resultcode == 200) {
									JSONObject result = jsonobj
											.optJSONObject("result");
									String type = result.optString("type");
									int isget = result.optInt("isget");
									
									final Room room = new Room();
									room.setChannelid(result
											.getString("channelid"));
									room.setTitle(result.getString("subject"));
									room.setPersoncount("");
									room.setPic(result.getString("converimg"));
									room.setLiveingType(result
											.getString("liveingType"));
									room.setAnchorid(result
											.getString("anchorid"));
									if (result.getString("status").equals("1")) {
										if (type.equals("1") && isget == 0) {
											Intent intent = new Intent(
													mContext,
													PhoneLiveBuyActivity.class);
											intent.putExtra("room", room);
											intent.putExtra("liveprice",
													result.optString("liveprice"));
											intent.putExtra("converimg", result.optString("converimg"));
											intent.putExtra("opusid", result.optString("opusid"));
											intent.putExtra("subject", result.optString("subject"));

											curChanid = result.getString("channelid");
											startActivity(intent);
										} else {
											// The old room is left while the fragment's switch
											// flag is set for the two exit calls, then the flower
											// count restarts from 0 for the new room.
											TTLiveConstants.isLive = true;
											TTLiveConstants.serviceRoom = room;
											if (curLiveShowFragment!= null) {
												curLiveShowFragment.setSwitchRoomFlag(true);
												curLiveShowFragment.exitRoom();
												curLiveShowFragment.exitShowRoom();
												curLiveShowFragment.setSwitchRoomFlag(false);
												reStartFlowerHeart();
											}
											// showType is recomputed with the same 8-character
											// rule as getRoomInfo, so initFragment may swap to the
											// other fragment.
											currentRoom = room;
											currentChannelId = Long.parseLong(currentRoom.getChannelid());
											if (currentRoom.getChannelid().length() == 8) {
												showType = 1;
											} else {
												showType = 2;
											}
											TTLiveConstants.ROOM = room;
											initFragment();
										}
									} else {
										ToastUtils
												.showShort(mContext,"主播已经下线");
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Starts from the shared base parameters and adds anchorid; UserHelper.mapToString
				// is applied to the map before it is returned.
				Map<String, String> map = HttpRequest.getBaseHashMapParams();
				map.put("anchorid", anchorid);
				UserHelper.mapToString(map);
				return map;
			}
		};
		NetworkManager.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * This and the following playback and gift methods forward to curLiveShowFragment and need
	 * initFragment to have set it.
	 */
	public void connectVideoRoom() {
		curLiveShowFragment.connectVideoRoom();
	}

	public void DestroyPlay() {
		curLiveShowFragment.DestroyPlay();
	}

	public void DestoryPlayBeforeReConnect() {
		curLiveShowFragment.DestoryPlayBeforeReConnect();
	}

	public GiftConf getGiftInfo(int giftId) {
		 return curLiveShowFragment.getGiftInfo(giftId);
	}
	
	public void refreshData(List<RoomChat> msgs) {
		
	}
	
	public void dealGiftSetChange() {
		
	}
	
	/**
	 * Opens the login popup over mainView. Login goes to the login screen, Register opens
	 * RegistActivity with isOpenLivingRoom set, and hide or displayImage toggles the transparent
	 * cover; every result then dismisses the popup.
	 */
	public void LoginToastAction(){
		popLoginToast = new PopWindowLoginToast(
				mainView, mContext, true,
				new PopWindowLoginToast.PopWindowLoginToastCallBack() {
					@Override
					public void onResult(String Result) {
						Intent intent = new Intent();
						if (Result.equals("Login")) {
							UserHelper.toLoginActivity(
									LiveRoomActivity.this, 0,
									true);
						}
						else if(Result.equals("Register")){
							intent.putExtra("isOpenLivingRoom", true);
		                    intent.setClass(mContext, RegistActivity.class);
		                    startActivity(intent);
						}
						if (Result.equals("hide")) {
							transparentView.setVisibility(View.GONE);
						}
						if (Result.equals("displayImage")) {
							transparentView.setVisibility(View.VISIBLE);
						}
						if (popLoginToast != null)
							popLoginToast.dismiss();
					}
				});
	}
	
	
	public void videoViewAction(){
		// Only the showType 1 fragment gets videoAction.
		if(showType==1){
			curLiveShowFragment.videoAction();
		}
	}
	
	private void setHeaderTopMargin(int topMargin) {
		
	}
	
	private void setNextSceneBottomMargin(int bottomMargin) {
		
	}

	private void setLastNextSceneBg() {

	}
	
	/**
	 * Toggles orientation: landscape returns to portrait and leaves full screen, portrait turns to
	 * landscape full screen. Other orientation values change nothing.
	 */
	private void ChangeScreenAction(){
		if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			full(false);
		}else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			full(true);
		}
		
	}

	/**
	 * Sets or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together so the two window states
	 * stay paired.
	 */
	private void full(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	private void switchLastRoom() {
		// 1 asks for the previous channel and 2 for the next; the number is passed to
		// getSwitchChannel as is.
		switchChannel(1);
	}
	
	private void switchNextRoom() {
		switchChannel(2);
	}
	
	private void hideCurActivity() {
		 // Runs the superclass back handling directly; the back key and activityMin call it after
		 // marking the room as still live.
		 super.onBackPressed();
	}
	
	public class danmuRunnable implements Runnable {
		
		@Override
		public void run() {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event (repeat count 0) is handled: landscape returns to portrait, an
		// open chat popup is closed, and otherwise isExit chooses between leaving the room and
		// minimising.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				ChangeScreenAction();
				return false;
			} else {
				if(MainChatFragment.mPopupView!=null && !MainChatFragment.mPopupView.isDismiss()){
					MainChatFragment.mPopupView.dismiss();
					return false;
				}else{
					if (isExit) {
						// On the exit path the room is left and this activity finished only when a
						// service room exists; the live flags are cleared in every case.
						if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
							LiveRoomActivity.instance.exitRoom();
							LiveRoomActivity.instance.exitShowRoom();
							LiveRoomActivity.instance.finish();
						}
						TTLiveConstants.serviceRoom = null;
						TTLiveConstants.isLive = false;
						
					} else {
						// If the shown room still matches TTLiveConstants.ROOM that object becomes
						// the service room, otherwise currentRoom does; the room keeps running
						// while the previous screen shows.
						if(currentRoom.getChannelid().equals(TTLiveConstants.ROOM.getChannelid())){
							TTLiveConstants.serviceRoom = TTLiveConstants.ROOM;
						}else{
							TTLiveConstants.serviceRoom = currentRoom;
						}
						TTLiveConstants.isLive = true;
						hideCurActivity();// 回首页
					}
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);

	}
	
	 public  void activityMin(){
		 // Same as the non-exit back path: keeps the current room as the running service room and
		 // leaves through the superclass back handling.
		 if(currentRoom.getChannelid().equals(TTLiveConstants.ROOM.getChannelid())){
			 TTLiveConstants.serviceRoom = TTLiveConstants.ROOM;
         }else{
             TTLiveConstants.serviceRoom = currentRoom;
         }
         TTLiveConstants.isLive = true;
         hideCurActivity();// 回首页
	 }
	
	@Override
	public void onActionResult(String action) {
		// Fragment requests arrive here: screenShotAction, toLogin and activityMin; any other
		// string is ignored.
		if ("screenShotAction".equals(action)) {

			takeScreenshot();
			
		} else if ("toLogin".equals(action)) {
			LoginToastAction();
		} else if ("activityMin".equals(action)) {
			activityMin();
		}

	}

	/**
	 * True from a screenshot request until it is saved, fails or is refused, so overlapping
	 * requests are dropped.
	 */
	boolean isRequestScreenShot=false;
	public void takeScreenshot() {
		// MediaProjection needs Android 5.0 (API 21), so older devices only get a toast. An open
		// screenshot popup is closed first, then the system capture consent screen starts and
		// answers in onActivityResult under REQUEST_MEDIA_PROJECTION.
		if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			ToastUtils.showLong(mContext,"android版本低于5.0无法使用该截屏功能哦");
			return;
		}
		if (isRequestScreenShot) {
			return;
		}
		isRequestScreenShot = true;
		if (popScreenShot != null) {
			popScreenShot.dismiss();
			popScreenShot = null;
		}
		MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
	    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
	}

	/**
	 * Replaces any open popup with a new one for this bitmap; the popup's shareScreenShot result
	 * dismisses it.
	 */
	public void showScreenShotPop(Bitmap bitmap){
		if (popScreenShot != null) {
			popScreenShot.dismiss();
			popScreenShot = null;
		}
		popScreenShot = new PopWindowScreenShot(mainView, mContext, reportType -> {
			if ("shareScreenShot".equals(reportType)) {
				popScreenShot.dismiss();
				popScreenShot = null;
			}
		}, bitmap);
	}

	// 设置送花时间
	private Timer timer;
	private TimerTask task;
	/**
	 * Schedules one tick 30 s ahead, cancelling any earlier timer. Below 5 the tick posts 111, and
	 * the handler adds a flower and calls this again; at 5 it posts 222, which stops the chain.
	 * From 0 the count reaches 5 after 150 s and the tick at 180 s stops it.
	 */
	protected void startFlowerHeart() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				// The tick runs on the Timer's own thread, so it only posts messages and leaves
				// the count changes to flowerHandler.
				if (flowerNum >= 5) {
					flowerNum = 5;
					Message msg = Message.obtain();
					msg.what = 222;
					flowerHandler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 111;
					flowerHandler.sendMessage(msg);
				}
				Logger.i(flowerNum + "");
			}
		};
		timer.schedule(task, 30000);
	}
	
	public void setFlowerChat(RoomChat chat){
		
	}

	/**
	 * Cancels timer and task, clears the count and starts a new chain; getLastOpus calls it when
	 * the room changes in place.
	 */
	public void reStartFlowerHeart() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
		flowerNum = 0;
		startFlowerHeart();
	}
	
	public boolean isVideoPlaying(){
		return curLiveShowFragment.isPlayingVideo();
		
	}

	/**
	 * Flowers gathered since the last send or room change, held at most at 5 by the timer chain.
	 */
	public int flowerNum;
	/**
	 * Runs the flower steps on the main thread: 111 adds a flower and schedules the next tick, 222
	 * cancels the timer and task.
	 */
	Handler flowerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 111:
				flowerNum++;
				startFlowerHeart();
				break;

			case 222:

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (task != null) {
					task.cancel();
					task = null;
				}
				break;
			}
		}
	};

	// 本人送花结果接收
	public UpdateUiReceiver<Cmd_resp> setAmusementTaskFlowerResponseReceiver = new UpdateUiReceiver<Cmd_resp>() {
		// Result of this user sending flowers. On code 0 it builds a self chat message from the
		// logged-in user's profile and the gathered count, hands it to the fragment on the UI
		// thread and resets the count to 0; other codes only parse.
		@Override
		public void onReceive(byte[] message, int sn, int tag, int seq,
				int code, int ver, String msg) {
			try {
				Cmd_resp resp = IMManager.OnSetAmusementTaskFlowerResponse(sn, message, code, ver, msg);
				Logger.i("获取房间本人送花送花信息------------" + resp);
				if (code == 0) {

					final RoomChat chat = new RoomChat();
					chat.fromId = resp.getUserId();
					chat.toId = resp.getAncherUId();
					chat.contentType = 1;
					chat.isSelf = true;
					chat.message = TTLiveConstants.CONSTANTUSER.getNickName()
							+ "送" + resp.getAncherUId();
					// A failure in either parse sets the vip level to 0, and playLevel is only set
					// when both parses succeed.
					int current_vip_level = 0;
					try {
						current_vip_level = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getVipLevel());
						chat.playLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getPlayLevel());
					} catch (Exception e) {
						current_vip_level = 0;
					}
					chat.vipLevel = current_vip_level;
					chat.nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
					chat.channelManageLevel = TTLiveConstants.CONSTANTUSER.getChannelManageLevel();
					
					// "男" maps to gender 1, any other value to 0.
					if ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())) {
						chat.gender = 1;
					} else {
						chat.gender = 0;
					}
					chat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
					chat.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
					chat.chatPersonPic = TTLiveConstants.CONSTANTUSER.getLogo();

					// With no gathered flowers flowercount is left unset on the new RoomChat.
					if (flowerNum > 0) {
						chat.flowercount = flowerNum;
					}

					if (instance != null) {
						instance.setFlowerChat(chat);
					}
					
					LiveRoomActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							curLiveShowFragment.addFlowerMsg(chat);							
						}
					});
					

					// At 5 the chain may still hold one pending tick, so it is started again here;
					// the start cancels that tick. Below 5 the chain is still running. The first
					// new tick fires 30 s later, well after the count is reset below.
					if (flowerNum == 5) {
						// 重新启动
						startFlowerHeart();
					}
					flowerNum = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 房间送花通知接收
	public UpdateUiReceiver<SendFlowerNotify> sendFlowerNotifyReceiver = new UpdateUiReceiver<SendFlowerNotify>() {

		// Flower notice from someone in the room: copies sender, levels and count into a non-self
		// chat message, reuses the user level as play level, and posts it to the current fragment
		// on the UI thread.
		@Override
		public void onReceive(byte[] message, int sn, int tag, int seq,
				int code, int ver, String msg) {
			SendFlowerNotify notify = IMManager.OnNotifySendFlower(sn, message, code, ver, msg);
			Logger.i("获取房间送花信息------------" + notify);
			final RoomChat chat = new RoomChat();
			chat.fromId = notify.getFrom_id();
			chat.toId = notify.getOperator_uid();
			chat.contentType = 1;
			chat.flowercount = notify.getFlower_count();
			chat.isSelf = false;
			chat.userlevel = notify.getUser_level();
			chat.vipLevel = notify.getUser_vip_level();
			chat.nobleLevel = notify.getUser_noble();
			chat.channelManageLevel = notify.getChannel_manage_level();
			chat.gender = notify.getGender();
			chat.message = notify.getCalias() + "送" + notify.getOperator_calias();
			chat.nickName = notify.getCalias();
			chat.ttNum = notify.getTtid() + "";
			chat.chatPersonPic = notify.getHeader_pic_id();
			chat.playLevel = chat.userlevel;
			if (LiveRoomActivity.this != null) {							
				LiveRoomActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						curLiveShowFragment.addFlowerMsg(chat);
					}
				});

			}
			
			Logger.i("通知房间用户送花");
		}
	};

	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey"; // home key
		String SYSTEM_HOME_KEY_LONG = "recentapps"; // long home key

		@Override
		public void onReceive(Context context, Intent intent) {
			// The reason extra tells keys apart: homekey sets LIVEROOMISHOME and recentapps sets
			// LIVEROOMISLONGHOME; neither flag is cleared here.
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					TTLiveConstants.LIVEROOMISHOME = true;
					Logger.i("应用切到了后台===");
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					TTLiveConstants.LIVEROOMISLONGHOME = true;
				}
			}
		}
	};

	/**
	 * Tracks one vertical gesture from its ACTION_DOWN point. The first move picks the state,
	 * downward for the previous room and upward for the next, and later moves only adjust the
	 * overlay margin. On release a travel of at least a fifth of the screen height switches room
	 * and hides the overlays a second later.
	 */
	private View.OnTouchListener onScreenTouchListener = new View.OnTouchListener() {
		int lastX = 0;
		int lastY = 0;
		int x = 0;
		int y = 0;
		final int none_state = 0;
		final int down_pull_state = 1;
		final int up_push_state = 2;
		int state = none_state;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int i = v.getId();
			final int action = event.getAction();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				state = none_state;
				break;
			case MotionEvent.ACTION_MOVE:
				x = (int) event.getX();
				y = (int) event.getY();
				// Moving back past the start point clamps the margin at 0 instead of changing
				// state.
				if (y - lastY < 0) {// 向上滑动
					if (state == none_state) {// 开始移动
						state = up_push_state;
						setNextSceneBottomMargin(lastY - y);
					} else if (state == down_pull_state) {
						int topMargin = y - lastY;
						if (topMargin < 0)
							topMargin = 0;
						setHeaderTopMargin(topMargin);
					} else if (state == up_push_state) {
						setNextSceneBottomMargin(lastY - y);
					}
				} else if (y - lastY > 0) {// 下滑动
					if (state == none_state) {// 开始移动
						state = down_pull_state;
						setHeaderTopMargin(y - lastY);
					} else if (state == down_pull_state) {
						setHeaderTopMargin(y - lastY);
					} else if (state == up_push_state) {
						int bottomMargin = lastY - y;
						if (bottomMargin < 0)
							bottomMargin = 0;
						setNextSceneBottomMargin(bottomMargin);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				x = (int) event.getX();
				y = (int) event.getY();
				if (state == down_pull_state) {// 下拉切换上一个房间
					// With screenHeight 1920 the threshold is 384 px, so a 400 px pull switches to
					// the previous room and a 300 px pull springs back.
					if (screenHeight > 0
							&& (y - lastY) >= screenHeight / 5) {
						setHeaderTopMargin(screenHeight);
						switchLastRoom();
						Message msg = Message.obtain();
						msg.arg1 = 1;
						handler.sendMessageDelayed(msg, 1000);
					} else {
						setHeaderTopMargin(0);
					}
				} else if (state == up_push_state) {// 上推切换下一个房间
					if (screenHeight > 0
							&& (lastY - y) >= screenHeight / 5) {
						setNextSceneBottomMargin(screenHeight);
						switchNextRoom();
						Message msg = Message.obtain();
						msg.arg1 = 1;
						handler.sendMessageDelayed(msg, 1000);
					} else {
						setNextSceneBottomMargin(0);
					}

				} else if (state == none_state) {// 重置
					setHeaderTopMargin(0);
					setNextSceneBottomMargin(0);
					if (isClickHeart) {
						curLiveShowFragment.addHeart();
					}
				}
				lastX = 0;
				lastY = 0;
				x = 0;
				y = 0;
				state = none_state;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture resets both margins, hides the overlays and clears the
				// tracking state without switching.
				setHeaderTopMargin(0);
				setNextSceneBottomMargin(0);
				hideScenes();
				lastX = 0;
				lastY = 0;
				x = 0;
				y = 0;
				state = none_state;
				break;
			}
			// Returning true for every event keeps the later MOVE and UP events coming to this
			// listener.
			return true;
		}
	};
	 
}
