/*
 * Runs one side of a one-to-one voice or video call with a friend, for both outgoing and incoming
 * calls. onCreate reads the friend and call mode from the intent, starts the ringtone and shows
 * the waiting screen. From there, button taps and the media-status notices delivered to
 * getMediaSubStatus drive the call through MobileMediaLib. Accepting, or status 24, builds the
 * local sender view and starts the one-second call timer; status 23 or an in-talk notice builds
 * the remote receiver view. Each call ending handled by the status receiver stores a ChatMsg,
 * flags ChatActivity to refresh and leaves through closeThisActivity. Call state shared with other
 * screens lives in static MediaUtils fields such as onlyVoice and currMediaStatus.
 */
package com.lantavan.ttlive_client.ui.im;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MediaSubNotifyUiReceiver;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.io.IOException;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Call screen activity; it is its own click listener for every call control registered in
 * onCreate.
 */
public class IMReceiveVideoActivity extends BaseActivity implements OnClickListener{

	/**
	 * Floating overlay shown while the call is minimized; null until showFloatingWindow first adds
	 * it, and removed from the WindowManager in onDestroy.
	 */
	private View windowMinimizeCall;
	/**
	 * Seconds since the last tap on the call screen, advanced by the timer in showUI and reset to
	 * 0 by onClick and the surface touch handlers; in video mode it hides the controls once it
	 * passes 5.
	 */
	int countDownTime;

	/**以下为最小化需要的控件                    */
	private WindowManager windowManager;
	/**
	 * Position and size of the floating overlay; FloatingOnTouchListener changes x and y in place
	 * while dragging.
	 */
	private WindowManager.LayoutParams layoutParams;
	private SurfaceView windowSurfaceView;
	private LinearLayout llWindowAudio;
	private TextView tvWindowTime;
	/**以上为最小化需要的控件                    */

	private ImageView iv_photo,iv_minimize,iv_close;
	private ImageView iv_to_audio, iv_mute, iv_video_camear,iv_big_sound;
	private TextView  tv_username, tv_status, tv_time;
	private LinearLayout ll_yes, ll_wait, ll_icon, ll_no, ll_status, ll_to_audio, ll_mute, ll_video_camear, ll_big_sound,ll_cancel
	,ll_video_to_audio_calling1, ll_video_to_audio_calling2 ,ll_wait_callee,ll_wait_caller;

	/**
	 * Remote (id 1) and local (id 2) video surfaces, created only after the call connects;
	 * zoomOpera swaps which one fills the screen.
	 */
	private SurfaceView remote_SurfaceView, local_SurfaceView;
	private Timer myTimer;

	private SurfaceView surfaceview_temp;
	/**
	 * True when this device is the callee; it picks the wording and read flag of the stored call
	 * messages and decides whether isAppForeground is read.
	 */
	private boolean isReceive;
	/**
	 * Set only by the "no_response" broadcast; it makes the status-30 branch store and show an
	 * interrupted-call text instead of the call-length text.
	 */
	boolean isCallInterrupt;

	private LinearLayout ll_userinfo;
	private View view_bg;

	/**
	 * Static, so other code can read the peer of the call in progress; overwritten from the "msg"
	 * extra on every onCreate.
	 */
	public static FriendBaseInfo friendBaseInfo;
	private boolean isOnlyVoice;//是否仅语音
	private RelativeLayout local_rl,remote_rl;
	/**
	 * Which surface is small and draggable: true means remote is full screen and local is the
	 * small window, so only local_rl reacts to drags; false is the reverse.
	 */
	private boolean mSate = true;//默认为true 大屏为远程，小屏为自己
	/**
	 * Placeholder sizes; onCreate replaces both with 95 x 160 dp before any view uses them.
	 */
	private int defaultLocalHeight = 200;
	private int defaultLocalwidth = 400;
	private ChatMsg sendChat;
	/**
	 * Set when the user hangs up, minimizes or the call ends, so onPause does not mark the
	 * activity for automatic restart; onResume clears it again.
	 */
	private boolean isMinimizeOrClose;
	/**
	 * Speakerphone choice remembered from the loudspeaker button so onResume can reapply it during
	 * a voice call.
	 */
	private boolean isOpenSpeakerphone;
	private boolean isSound;
	/**
	 * Mute state behind iv_mute; each tap flips it after muting or unmuting both the media library
	 * mic and the platform microphone.
	 */
	private boolean isCloseSound =false ;//true关闭，false开启
	/**
	 * Marks a hang-up started on this device, which picks the "chat ended" toast in the status-30
	 * branch.
	 */
	private boolean isClickClose;
	/**
	 * Receiver handle returned by MobileMediaLib.createReceiver; non-null blocks createPlayer from
	 * building a second one, and destoryReceiver resets it.
	 */
	private Object m_receiver = null;
	private SurfaceHolder remoteSurfaceHolder;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Call length in seconds, counted by the showUI timer and written into the status-30 chat
	 * message.
	 */
	private int timeCount=0;
	private PowerManager mPowerManager = null;
	private PowerManager.WakeLock mWakeLock = null;
	private int screenWidth, screenHeight;
	/**
	 * False only when an incoming call was started with isAppForeground false; closeThisActivity
	 * then opens MainActivity before finishing.
	 */
	private boolean isAppForeground;
	private SurfaceHolder holder_surfaceview_temp;

	/**
	 * Handles the "no_response" broadcast registered in onCreate by hanging up, tearing down
	 * sender and receiver, and closing the screen, much like the hang-up button, but it also flags
	 * the call as interrupted.
	 */
	private BroadcastReceiver myBroadcastReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("no_response")){
				isClickClose=true;
				isMinimizeOrClose=true;
				isCallInterrupt=true;
				MediaUtils.isAutoStartIMReceiveVideoActivity=false;
				if(myTimer!=null){
					myTimer.cancel();
				}
				MobileMediaLib.hangupCall();
				destorySender();
				destoryReceiver();
				closeThisActivity();
			}
		}
	};
	/**
	 * Preview size passed to setSurfaceSize; the layout there works from a fixed 16:9 ratio and
	 * the screen size.
	 */
	protected int PREVIEW_WIDTH = 1280;
	protected int PREVIEW_HEIGHT = 720;
	/**
	 * Media-status callback registered in onCreate for MediaStatusSubNotificationType. It runs
	 * three independent stages in order: a role check that may switch between voice and video
	 * controls, a switch on status, then a switch on iContentType. A single notice can therefore
	 * trigger one branch from each stage.
	 */
	private MediaSubNotifyUiReceiver<RecvMsgRequest> getMediaSubStatus = new  MediaSubNotifyUiReceiver<RecvMsgRequest>(){
		@Override
		public void onReceive(int status, int toId, int socketType, int iContentType, int role) throws InterruptedException {
			// The role check only applies while the call is still a video call. Role 1 turns it
			// into a voice call and role 4 keeps it video, matching the values passed to
			// acceptCall for voice and video.
			if (!MediaUtils.onlyVoice){
				if (role == 1){
					MediaUtils.onlyVoice = true;
					ll_to_audio.setVisibility(View.GONE);
					ll_big_sound.setVisibility(View.VISIBLE);
					ll_mute.setVisibility(View.VISIBLE);
					ll_video_camear.setVisibility(View.GONE);
				} else if (role == 4) {
					MediaUtils.onlyVoice = false;
					ll_to_audio.setVisibility(View.VISIBLE);
					ll_big_sound.setVisibility(View.GONE);
					ll_mute.setVisibility(View.GONE);
					ll_video_camear.setVisibility(View.VISIBLE);
					// In debug mode the speaker is left as onCreate set it (off); otherwise video
					// calls use the loudspeaker.
					if(!MediaUtils.isDebug)
						audioManager.setSpeakerphoneOn(true);
				}
			} else {
				// Once voice-only, the switch-to-voice buttons no longer apply, so they are
				// hidden.
				ll_video_to_audio_calling1.setVisibility(View.GONE);
				ll_video_to_audio_calling2.setVisibility(View.GONE);
			}
			// Status 24 moves to the calling state, builds the local sender, swaps the waiting UI
			// for the in-call UI and starts the timer before the ringtone stops.
			if (status == 24){
				MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Status;
				createSenderSurfaceView(MediaUtils.onlyVoice);
				showUI();
				Thread.sleep(1);
				MediaUtils.stopPlay();
			} else if (status == 30) {
				// Status 30 ends the call: it resets the shared state, tears down media and stores
				// a summary message. Example: timeCount 125 with no interruption gives the
				// call-length text followed by "02:05".
				MediaUtils.currMediaStatus = MediaUtils.Media_Initialization_Status;
				isMinimizeOrClose = true;
				MediaUtils.isAutoStartIMReceiveVideoActivity = false;
				MediaUtils.stopPlay();
				destorySender();
				destoryReceiver();
				//收到挂断，发消息
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), isCallInterrupt?
                        "通话中断"+ stringForTime(timeCount):"聊天时长"+stringForTime(timeCount),
						friendBaseInfo.getFriendId(), toId, friendBaseInfo.getFriendNickName(),
						1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(1);
				msg.setIsTop(0);
				// The toast wording depends on how the call ended: interruption first, then a
				// local hang-up, otherwise the peer hung up.
				if(isCallInterrupt){
					Toast.makeText(IMReceiveVideoActivity.this,"网络异常，通话中断",Toast.LENGTH_SHORT).show();
				}else if(isClickClose){
					Toast.makeText(IMReceiveVideoActivity.this,"聊天结束",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(IMReceiveVideoActivity.this,"对方已挂断，聊天结束",Toast.LENGTH_SHORT).show();
				}
				// Call records use content type 221 for voice-only calls and 222 for video calls;
				// every stored record in this class follows this rule.
				msg.setContentType(MediaUtils.onlyVoice?221:222);
				chatMsgDao.insert(msg);
				ChatActivity.isShouldInitOrRefresh = true;
				if(myTimer!=null){
					myTimer.cancel();
				}
				closeThisActivity();
			} else if (status == 26) {
				// Status 26: only the caller gets a rejection toast, worded by role (1 for voice).
				// Both sides store a record, worded by isReceive.
				if (!isReceive){
					if (role == 1)
					{
						Toast.makeText(IMReceiveVideoActivity.this, "对方拒绝了你的语音聊天请求", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(IMReceiveVideoActivity.this,"对方拒绝了你的视频聊天请求", Toast.LENGTH_SHORT).show();
					}
				}
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), isReceive?"已拒绝":"对方已拒绝", friendBaseInfo.getFriendId(),toId, friendBaseInfo.getFriendNickName(), 1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(1);
				msg.setIsTop(0);
				msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(msg);
				MediaUtils.stopPlay();
				ChatActivity.isShouldInitOrRefresh = true;

				closeThisActivity();
			} else if (status == 28) {
				// Status 28 stores a cancellation record; it is unread only on the callee side
				// (isReceive true), so the caller's own cancel is stored as read.
				sendChat = ChatMsg.createSendChatMsg(Utils.getUUid(), isReceive?"对方已取消":"已取消", friendBaseInfo.getFriendId(), toId, friendBaseInfo.getFriendNickName(),
						1,
						0,
						0);
				sendChat.setStatus(1);
				sendChat.setIsRead(!isReceive?1:0);
				sendChat.setIsTop(0);
				sendChat.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(sendChat);
				MediaUtils.stopPlay();
				ChatActivity.isShouldInitOrRefresh = true;
				closeThisActivity();
			} else if(status == 32){
				// Status 32 switches to voice mode only when getStatusName for iContentType
				// returns the close-video label; the speaker is turned off for the voice layout.
				if (MediaUtils.getStatusName(iContentType).equals("关闭视频")){
					MediaUtils.onlyVoice = true;
					tv_status.setText("正在语音通话");
					ll_to_audio.setVisibility(View.GONE);
					ll_big_sound.setVisibility(View.VISIBLE);
					ll_mute.setVisibility(View.VISIBLE);
					ll_video_camear.setVisibility(View.GONE);
					view_bg.setVisibility(View.VISIBLE);
					ll_userinfo.setVisibility(View.VISIBLE);
					audioManager.setSpeakerphoneOn(false);
					ll_status.setVisibility(View.VISIBLE);
					iv_minimize.setVisibility(View.GONE);
				}
			} else if (status == 23) {
				// Status 23 stops the ringtone and creates the remote surface, whose
				// surfaceCreated callback starts the receiver.
				MediaUtils.stopPlay();
				creteReceiverSurfaceView();
			}

			// Checked independently of status, so an in-talk notice also builds a remote surface
			// even when status matched above.
			if(iContentType == MediaUtils.MEDIA_STATUS_INTALK){
				MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Status;
				MediaUtils.stopPlay();
				creteReceiverSurfaceView(); 
			}else if(iContentType == MediaUtils.MEDIA_STATUS_CALL_40_TIMEOUT){
				String statusName = MediaUtils.getStatusName(iContentType);
				Toast.makeText(getApplicationContext(), statusName, Toast.LENGTH_LONG).show();
			}else if(iContentType == MediaUtils.MEDIA_STATUS_CALL_60_TIMEOUT){
				//创建不同消息类型
				destorySender();
				destoryReceiver();
				if(!isReceive){
					String statusName = MediaUtils.getStatusName(iContentType);
					Toast.makeText(getApplicationContext(), statusName+"！", Toast.LENGTH_LONG).show();
				}
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), isReceive?"超时已取消":"对方无应答", friendBaseInfo.getFriendId(), toId, friendBaseInfo.getFriendNickName(), 1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(!isReceive?1:0);
				msg.setIsTop(0);
				msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(msg);
				MediaUtils.stopPlay();
				ChatActivity.isShouldInitOrRefresh = true;
				closeThisActivity();
			}else if(iContentType == MediaUtils.MEDIA_STATUS_BUSY){
				// Busy peer: after a one-second pause the media is torn down, a busy record stored
				// as read and the screen closed.
				Thread.sleep(1000);
				destorySender();
				destoryReceiver();
				Toast.makeText(getApplicationContext(), "对端用户正在通话中，请稍后再拨！", Toast.LENGTH_LONG).show();
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "对方忙线中", friendBaseInfo.getFriendId(), toId, friendBaseInfo.getFriendNickName(), 1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(1);
				msg.setIsTop(0);
				msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(msg);
				MediaUtils.stopPlay();
				ChatActivity.isShouldInitOrRefresh = true;
				closeThisActivity();
			}

		}
	};

	private ChatMsgDao chatMsgDao = null;
	private AudioManager audioManager;

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window flags let an incoming call show over the lock screen, wake the display and
		// keep it on during the call.
		super.onCreate(savedInstanceState);
		//设置在锁屏上显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_im_receive_video, true);
		MyApplication.addActivity(this);
		isOpenSpeakerphone = false;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// Usable height excludes the status bar; the drag handlers clamp the small video window to
		// screenWidth x screenHeight.
		screenHeight = dm.heightPixels-getStatusBarHeight();

		defaultLocalwidth = PixelUtil.dip2px(this,95);
		defaultLocalHeight = PixelUtil.dip2px(this,160);
		Bundle extras = getIntent().getExtras();
		friendBaseInfo = (FriendBaseInfo) extras.getSerializable("msg");
		isOnlyVoice = extras.getBoolean("isOnlyVoice");
		isReceive = extras.getBoolean("isReceive");
		// Outgoing calls always count as foreground; only incoming calls take the flag from the
		// intent.
		isAppForeground = true;
		if (isReceive) {
			isAppForeground = extras.getBoolean("isAppForeground");
		}

		//初始化语音聊天界面
		MediaUtils.onlyVoice = isOnlyVoice;

		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_time = (TextView) findViewById(R.id.tv_time);

		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_minimize = (ImageView) findViewById(R.id.iv_minimize);

		ll_wait = (LinearLayout) findViewById(R.id.ll_wait);
		ll_wait_caller = (LinearLayout) findViewById(R.id.ll_wait_caller);
		ll_wait_callee = (LinearLayout) findViewById(R.id.ll_wait_callee);
		ll_icon = (LinearLayout) findViewById(R.id.ll_icon);
		local_rl = (RelativeLayout) findViewById(R.id.local_rl);
		remote_rl=(RelativeLayout)findViewById(R.id.remote_rl);
		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		view_bg = findViewById(R.id.view_bg);
		ll_no = (LinearLayout) findViewById(R.id.ll_no);
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		ll_yes = (LinearLayout) findViewById(R.id.ll_yes);
		ll_userinfo = (LinearLayout) findViewById(R.id.ll_userinfo);

		ll_video_to_audio_calling1 = (LinearLayout) findViewById(R.id.ll_video_to_audio_calling1);
		ll_video_to_audio_calling2 = (LinearLayout) findViewById(R.id.ll_video_to_audio_calling2);
		ll_to_audio = (LinearLayout) findViewById(R.id.ll_to_audio);
		ll_mute = (LinearLayout) findViewById(R.id.ll_mute);
		ll_video_camear = (LinearLayout) findViewById(R.id.ll_video_camear);
		ll_big_sound = (LinearLayout) findViewById(R.id.ll_big_sound);

		iv_mute = (ImageView) findViewById(R.id.iv_mute);
		iv_big_sound = (ImageView) findViewById(R.id.iv_big_sound);
		iv_video_camear = (ImageView) findViewById(R.id.iv_video_camear);
		iv_to_audio = (ImageView) findViewById(R.id.iv_to_audio);

		iv_close.setOnClickListener(this);
		iv_minimize.setOnClickListener(this);
		ll_no.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		ll_yes.setOnClickListener(this);

		ll_video_to_audio_calling1.setOnClickListener(this);
		ll_video_to_audio_calling2.setOnClickListener(this);

		iv_to_audio.setOnClickListener(this);
		iv_video_camear.setOnClickListener(this);
		iv_mute.setOnClickListener(this);
		iv_big_sound.setOnClickListener(this);
		
		// MODE_IN_COMMUNICATION routes audio for a two-way call; onDestroy restores MODE_NORMAL.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		// The ringtone plays only when ring volume is above 0, so a silenced phone stays quiet.
		if (streamVolume != 0)
		{
			MediaUtils.startPlay(getApplicationContext());
		}
		if (MediaUtils.isDebug){
			audioManager.setMicrophoneMute(false);
			audioManager.setSpeakerphoneOn(false);
		} else {
			audioManager.setMicrophoneMute(false);
			audioManager.setSpeakerphoneOn(true);
		}
		
		chatMsgDao = new ChatMsgDao(this);
		tv_username.setText(friendBaseInfo.getFriendNickName());
		String picURL = HttpRequest.getInstance().getPicURL(friendBaseInfo.getAvatar());
		if (!TextUtils.isEmpty(picURL)) {
			GlideUtils.displayImageCircle(this,HttpRequest.getInstance().getPicURL(friendBaseInfo.getAvatar()),iv_photo);
		}
		// The caller waits with its own front camera preview for video calls; the callee gets
		// accept and reject buttons, worded for voice when voice-only.
		if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Out_Status){
			ll_yes.setVisibility(View.GONE);
			tv_status.setText("正在等待对方接受邀请...");
			if(!isOnlyVoice){
				ll_video_to_audio_calling2.setVisibility(View.VISIBLE);
				showTempSurfaceView();
			}else {
				ll_video_to_audio_calling1.setVisibility(View.GONE);
				ll_video_to_audio_calling2.setVisibility(View.GONE);
			}
			ll_wait_caller.setVisibility(View.VISIBLE);
			ll_wait_callee.setVisibility(View.GONE);
		}
		else if (MediaUtils.currMediaStatus == MediaUtils.Media_Incoming_Call_Status) {
			if(!isOnlyVoice){
				ll_video_to_audio_calling2.setVisibility(View.VISIBLE);
				showTempSurfaceView();
			}else {
				tv_status.setText("邀请你语音通话");
				ll_video_to_audio_calling1.setVisibility(View.GONE);
				ll_video_to_audio_calling2.setVisibility(View.GONE);
			}
		}
		if(isOnlyVoice){
			ll_to_audio.setVisibility(View.GONE);
			ll_big_sound.setVisibility(View.VISIBLE);
			ll_mute.setVisibility(View.VISIBLE);
			ll_video_camear.setVisibility(View.GONE);
		}else{
			ll_to_audio.setVisibility(View.VISIBLE);
			ll_big_sound.setVisibility(View.GONE);
			ll_mute.setVisibility(View.GONE);
			ll_video_camear.setVisibility(View.VISIBLE);
		}

		// Both receivers must be registered before any status arrives; onDestroy unregisters both.
		aImpl.registReceiver(getMediaSubStatus,String.valueOf(MsgResponseType.MediaStatusSubNotificationType));
		registerReceiver(myBroadcastReceiver,new IntentFilter("no_response"));
		// Camera and microphone are requested on every start; request code 1001 is also used for
		// the overlay-permission screen.
		ActivityCompat.requestPermissions(this,
				new String[]{"android.permission.CAMERA","android.permission.RECORD_AUDIO"},
				1001);
	}

	/**
	 * Sizes a surface to a 16:9 frame rotated to portrait, large enough to cover the screen, and
	 * centres it; any overflow becomes negative margins. Example: width 1080 and usable height
	 * 2000 give targetWidth 2000*9/16=1125, so the view is 1125 x 2000 with side margins of -22.
	 * If targetWidth is smaller than the width, the height becomes width*16/9 and the top and
	 * bottom are trimmed instead. The width and height arguments do not affect the result.
	 */
	private void setSurfaceSize(boolean isRotate, int width, int height,SurfaceView surface) {
		LayoutParams params = null;
		int cameraWidth=16;
		int cameraHeight=9;
		int screenHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this);
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int targetWidth = screenHeight * cameraHeight / cameraWidth;
		int deltaX = 0;
		int deltaY = 0;
		if (targetWidth > screenWidth) {
			params = new LayoutParams(targetWidth,screenHeight);
			deltaX = -(targetWidth - screenWidth) / 2;
		} else if (targetWidth < screenWidth){
			int targetHeight = screenWidth * cameraWidth / cameraHeight;
			params = new LayoutParams(screenWidth,targetHeight);
			if (targetHeight > screenHeight) {
				deltaY = -(targetHeight - screenHeight) / 2;
			}
		} else {
			params = new LayoutParams(screenWidth,screenHeight);
		}
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.leftMargin = deltaX;
		params.rightMargin = deltaX;
		params.topMargin = deltaY;
		params.bottomMargin = deltaY;
		surface.setLayoutParams(params);
	}

	private Camera camera;
	/**
	 * Shows a local front-camera preview behind the waiting screen of a video call. The camera
	 * opens in surfaceCreated, is rotated 90 degrees for portrait and is released in
	 * surfaceDestroyed. showUI hides the view once the call connects.
	 */
	private void showTempSurfaceView(){
		surfaceview_temp = (SurfaceView) findViewById(R.id.surfaceview_temp);
		surfaceview_temp.setVisibility(View.VISIBLE);
		setSurfaceSize(false, PREVIEW_WIDTH, PREVIEW_HEIGHT, surfaceview_temp);
		holder_surfaceview_temp = surfaceview_temp.getHolder();
		holder_surfaceview_temp.addCallback(new Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				holder_surfaceview_temp = null;
				surfaceview_temp = null;
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Uses the first front-facing camera found; if none exists, or opening throws, the
				// preview stays off and camera is left null.
				if (camera == null) {
					try{
			            CameraInfo cameraInfo = new CameraInfo();
			            int cameraNum = Camera.getNumberOfCameras();
			            for (int i = 0; i < cameraNum; i++) {
			                Camera.getCameraInfo(i, cameraInfo);
			                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
			                    camera = Camera.open(i);
			                    try {
			                        camera.setPreviewDisplay(holder_surfaceview_temp);
			                        camera.setDisplayOrientation(90);
			                    } catch (IOException e) {
			                        e.printStackTrace();
			                    }
			                    camera.startPreview();
			                    break;
			                }
			            }
			        } catch (Exception e) {
			            e.printStackTrace();
			            camera = null;
			        }
				}

			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}
		});
		holder_surfaceview_temp.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	@SuppressLint("InvalidWakeLockTag")
	protected void onResume() {
		super.onResume();
		// Coming back, by task switch or a tap on the floating window, hides the overlay and
		// counts as a normal visible state again.
		isMinimizeOrClose = false;
		if (windowMinimizeCall != null) {
			windowMinimizeCall.setVisibility(View.GONE);
		}
		mPowerManager = (PowerManager) getSystemService(BaseActivity.POWER_SERVICE);
        // A new full wake lock is acquired on each resume and released in onPause, so acquisitions
        // and releases stay paired.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();
        if (MediaUtils.onlyVoice && MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status){
        	if (audioManager != null) {
        		audioManager.setSpeakerphoneOn(isOpenSpeakerphone);
			}
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		 mWakeLock.release();
		 // Leaving the screen without hanging up or minimizing sets the shared auto-start flag;
		 // hang-up, minimize, the call-ending statuses and onDestroy clear it.
		 if(!isMinimizeOrClose){
			 MediaUtils.isAutoStartIMReceiveVideoActivity = true;
			}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(getMediaSubStatus);
		 unregisterReceiver(myBroadcastReceiver);
		 MediaUtils.isAutoStartIMReceiveVideoActivity=false;
		 // Teardown runs whatever way the call ended: leave the media room, stop the timer, drop
		 // the overlay and reset the shared call state and audio routing.
		 MobileMediaLib.leaveRoom();
			if(myTimer!=null){
				myTimer.cancel();
			}
			if (windowMinimizeCall != null) {
				windowManager.removeView(windowMinimizeCall);
				windowMinimizeCall = null;
			}
			MediaUtils.currMediaStatus = MediaUtils.Media_Initialization_Status;
			if(audioManager!=null){
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMicrophoneMute(false);
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
			MediaUtils.stopPlay();
			MyApplication.removeListActivity(this);
			// After removing itself, the activity makes the last remaining entry of
			// MyApplication.activities the current activity, if any remain.
			if(MyApplication.activities.size()>=1){
				MyApplication.curActivity = MyApplication.activities.get(MyApplication.activities.size()-1);
			}
			Logger.i("LiveRoomActivity==========ondestoryaaaaaaa");
	}
	
	/**
	 * Builds the local sender on local_SurfaceView using row 5 of videoSetting for its first three
	 * parameters; any previous sender is destroyed first so only one exists. Audio is always
	 * opened once a sender exists; video only when isOnlyAudio is false.
	 */
	public void createHost(boolean isOnlyAudio) {
		destorySender();
		Object obj = MobileMediaLib.createSender(local_SurfaceView, TTLiveConstants.videoSetting[5][0], 
				TTLiveConstants.videoSetting[5][1],TTLiveConstants.videoSetting[5][2], 
				1, 0, 1);
		if(obj !=null){
			if(!isOnlyAudio){
				MobileMediaLib.openSenderVideo();
			}
			MobileMediaLib.openSenderAudio();
		}
	}
	
	public void destorySender() {
		MobileMediaLib.destorySender();
	}
	
	public void destoryReceiver() {
		// The friend id is narrowed to int to match the media library's receiver key, as
		// createPlayer and the surfaceChanged callbacks also do.
		MobileMediaLib.destoryReceiver((int)friendBaseInfo.getFriendId());
		m_receiver = null;
	}
	
	/**
	 * Creates and starts the receiver for the friend on the given surface, only when none exists.
	 * It is reached from the remote surface and from the floating window's surface. The view is
	 * bound only when startReceiver returns 0.
	 */
	public void createPlayer(SurfaceHolder sHolder,long friendId) {
		 if(m_receiver != null){
			 return;
		 }
		 Surface surface  = sHolder.getSurface();
		 Integer flag = 0;
		 int fid = (int)friendId;
		 m_receiver = MobileMediaLib.createReceiver(surface,fid,flag);
		if(m_receiver !=null){
			Integer isFlag = MobileMediaLib.startReceiver(fid);
			
			if(isFlag==0){
				MobileMediaLib.setReceiverView(sHolder.getSurface(), fid);
			}
		}
	}

	@SuppressLint("ResourceType")
    private void creteReceiverSurfaceView(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin =0;
		remote_SurfaceView = new SurfaceView(this);
		params.leftMargin = 0;
		params.rightMargin = 0;
		params.topMargin = 0;
		params.bottomMargin = 0;
		remote_SurfaceView.setId(1);
		remote_SurfaceView.setLayoutParams(params);
		remote_SurfaceView.setVisibility(View.VISIBLE);
		//根布局的设置
		remote_rl.addView(remote_SurfaceView);
		remote_rl.setOnTouchListener(new OnTouchListener() {
			int x,y,sx,sy;
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// 按下
					case MotionEvent.ACTION_DOWN:
						// Drag state is recorded only while remote is the small window, so drags
						// on the full-screen view do not move it.
						if (!mSate){
							// 获取触摸动作第一个点坐标
							x = (int) event.getRawX();
							y = (int) event.getRawY();
							sx = x;
							sy = y;
						}
						break;
					// 移动
					case MotionEvent.ACTION_MOVE:
						if (!mSate){
							// 获取触摸动作的每一个点的坐标
							int nowX = (int) event.getRawX();
							int nowY = (int) event.getRawY();
							int move_x = nowX - x;
							int move_y = nowY - y;
							// 更新坐标
							x = nowX;
							y = nowY;
							// 平移控件
							int l = remote_rl.getLeft();
							int r = remote_rl.getRight();
							int t = remote_rl.getTop();
							int b = remote_rl.getBottom();
							// The current bounds are first clamped to the screen, then shifted by
							// this move's delta. Example: left -10 on a 200-px view becomes 0..200
							// before the move is added.
							if (l < 0){
								l = 0 ;
								r = v.getWidth() + 0;
							}
							if (r > screenWidth){
								r = screenWidth;
								l = r -v.getWidth();
							}
							if(t < 0){
								t = 0 ;
								b = v.getHeight()+0;
							}
							if(b > screenHeight){
								b = screenHeight;
								t = b - v.getHeight();
							}
							remote_rl.layout(l + move_x, t + move_y,
									r  + move_x, b + move_y);
						}
						break;
					// 提起
					case MotionEvent.ACTION_UP:
						int endX = (int) event.getRawX();
						int endY = (int) event.getRawY();
						// 点击小屏时切换大小屏，否则切换状态栏显示
						if(Math.abs(sx - endX) <5 && Math.abs(sy-endY)<5 && !mSate){
							zoomOpera(remote_rl,remote_SurfaceView,local_rl,local_SurfaceView);
							mSate = true;
						}else{
							if (!MediaUtils.onlyVoice){
								countDownTime=0;
							ll_status.setVisibility(ll_status.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
							iv_minimize.setVisibility(iv_minimize.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
							}
						}
						break;
					default:
						break;
				}
				return true;
			}
		});
		remoteSurfaceHolder = remote_SurfaceView.getHolder();
		setSurfaceSize(false, PREVIEW_WIDTH,PREVIEW_HEIGHT, remote_SurfaceView);
		remoteSurfaceHolder.addCallback(new Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				TTLiveConstants.CONSTANTUSER.getUserID();
				long friendUserId = friendBaseInfo.getFriendId();
				createPlayer(holder,friendUserId);
			}
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
				// Each surface resize rebinds the receiver's output to this surface.
				MobileMediaLib.setReceiverView(holder.getSurface(), (int)friendBaseInfo.getFriendId());
			}
		});
		remoteSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@SuppressLint("ResourceType")
    private void createSenderSurfaceView(boolean onlyVoice) {
		local_SurfaceView = new SurfaceView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 200;
		params.rightMargin = 0;
		params.topMargin = 100;
		params.bottomMargin =0;
		params.height = defaultLocalHeight;
		params.width = defaultLocalwidth;
		local_SurfaceView.setId(2);
		local_SurfaceView.setLayoutParams(params);
		local_SurfaceView.setVisibility(View.VISIBLE);
		//根布局的设置
		local_rl.addView(local_SurfaceView);
		// The local surface must draw on top, or the remote SurfaceView would cover it.
		local_SurfaceView.setZOrderOnTop(true);  
		local_SurfaceView.setZOrderMediaOverlay(true);
		createHost(onlyVoice);

		local_rl.setOnTouchListener(new OnTouchListener() {
			int x,y,sx,sy;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// 按下
					case MotionEvent.ACTION_DOWN:
						if (mSate){
							// 获取触摸动作第一个点坐标
							x = (int) event.getRawX();
							y = (int) event.getRawY();
							sx = x;
							sy = y;
						}
						break;
					// 移动
					case MotionEvent.ACTION_MOVE:
						if (mSate){
							// 获取触摸动作的每一个点的坐标
							int nowX = (int) event.getRawX();
							int nowY = (int) event.getRawY();
							int move_x = nowX - x;
							int move_y = nowY - y;
							// 更新坐标
							x = nowX;
							y = nowY;
							// 平移控件
							int l = local_rl.getLeft();
							int r = local_rl.getRight();
							int t = local_rl.getTop();
							int b = local_rl.getBottom();
							if (l < 0){
								l = 0 ;
								r = v.getWidth() + 0;
							}
							if (r > screenWidth){
								r = screenWidth;
								l = r -v.getWidth();
							}
							if(t < 0){
								t = 0 ;
								b = v.getHeight()+0;
							}
							if(b > screenHeight){
								b = screenHeight;
								t = b - v.getHeight();
							}
							local_rl.layout(l + move_x, t + move_y,
									r  + move_x, b + move_y);
						}
						break;
					// 提起
					case MotionEvent.ACTION_UP:
						int endX = (int) event.getRawX();
						int endY = (int) event.getRawY();
						// 点击小屏时切换大小屏，否则切换状态栏显示
						if(Math.abs(sx - endX) <5 && Math.abs(sy-endY)<5 && mSate){
							zoomOpera(local_rl,local_SurfaceView,remote_rl,remote_SurfaceView);
							mSate = false;
						}else {
							if (!MediaUtils.onlyVoice){
								countDownTime=0;
							ll_status.setVisibility(ll_status.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
							iv_minimize.setVisibility(iv_minimize.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
							}
						}
						break;
					default:
						break;
				}
				return true;
			}
		});
	}
	

	
	/**
	 * Switches from the waiting screen to the in-call screen and starts the call clock; it runs
	 * once per accepted call from status 24 or an accept button. Voice calls keep the profile and
	 * background with the earpiece; video calls hide the profile and use the speaker unless
	 * debugging. The timer ticks every 1000 ms from 0.
	 */
	private void showUI(){
		ll_wait.setVisibility(View.GONE);
		ll_icon.setVisibility(View.VISIBLE);
		ll_status.setVisibility(View.VISIBLE);
		tv_time.setVisibility(View.VISIBLE);
		view_bg.setVisibility(View.GONE);
		// The camera preview used while waiting is hidden and dropped once the call connects.
		if(surfaceview_temp!=null){
			surfaceview_temp.setVisibility(View.GONE);
			surfaceview_temp = null;
		}
		if(MediaUtils.onlyVoice){
			tv_status.setText("正在语音通话");
			ll_to_audio.setVisibility(View.GONE);
			ll_big_sound.setVisibility(View.VISIBLE);
			ll_mute.setVisibility(View.VISIBLE);
			ll_video_camear.setVisibility(View.GONE);
			audioManager.setSpeakerphoneOn(false);
			view_bg.setVisibility(View.VISIBLE);
		}else{
			tv_status.setText("正在视频通话");
			ll_to_audio.setVisibility(View.VISIBLE);
			ll_big_sound.setVisibility(View.GONE);
			ll_mute.setVisibility(View.GONE);
			ll_video_camear.setVisibility(View.VISIBLE);
			ll_userinfo.setVisibility(View.GONE);
			if(!MediaUtils.isDebug)
				audioManager.setSpeakerphoneOn(true);
			// Video mode resets the local view to the small-window size, so
			// createSenderSurfaceView must already have run.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight);
			local_SurfaceView.setLayoutParams(params);
		}
		myTimer = new Timer();
		myTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				// The counters change on the timer thread; labels are updated through
				// runOnUiThread. Example: a tap resets countDownTime to 0, and at the sixth tick
				// after it countDownTime is 6, which hides the controls.
				timeCount++;
				countDownTime++;
                runOnUiThread(new Runnable() {
                    public void run() {
                        tv_time.setText(stringForTime(timeCount));
						if (tvWindowTime != null) {
							tvWindowTime.setText(stringForTime(timeCount));
						}
						if (!MediaUtils.onlyVoice && countDownTime>5){
							ll_status.setVisibility(View.GONE);
							iv_minimize.setVisibility(View.GONE);
						}
                    }
                });
			}
		}, 0, 1000);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Any button press counts as activity and restarts the auto-hide countdown.
		countDownTime=0;
		switch (v.getId()) {
		case R.id.iv_close:
			Log.d("LG","挂断");
			//挂断需要跟媒体库通信
			isClickClose=true;
			isMinimizeOrClose=true;
			MediaUtils.isAutoStartIMReceiveVideoActivity=false;
			if(myTimer!=null){
				myTimer.cancel();
			}
			MobileMediaLib.hangupCall();
			destorySender();
			destoryReceiver();
			local_rl.removeAllViews();
			remote_rl.removeAllViews();
			closeThisActivity();
			break;
		case R.id.iv_minimize:
			Log.d("LG","最小化");
			isMinimizeOrClose = true;
			MediaUtils.isAutoStartIMReceiveVideoActivity=false;
			// On Android M and later the overlay permission is needed; without it the system
			// settings screen opens and the call stays in front. With it, or on older versions,
			// the media library is told it is in the background, the task goes behind and the
			// floating window is created or shown again.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				if (!Settings.canDrawOverlays(this)) {
				Toast.makeText(this, "请打开显示悬浮窗开关!", Toast.LENGTH_LONG).show();
				//若没有权限，提示获取
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
					intent.setData(Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 1001);
				}
			} else {
                MobileMediaLib.didEnterBackground();
				moveTaskToBack(true);
				if (windowMinimizeCall == null) {
					showFloatingWindow();
				}else {
					windowMinimizeCall.setVisibility(View.VISIBLE);
					// The reused overlay switches to its audio layout if the call turned
					// voice-only since the window was made.
					if (MediaUtils.onlyVoice) {
						llWindowAudio.setVisibility(View.VISIBLE);
						windowSurfaceView.setVisibility(View.GONE);
					}
				}
			}
		}else {
                MobileMediaLib.didEnterBackground();
				moveTaskToBack(true);
				if (windowMinimizeCall == null) {
					showFloatingWindow();
				}else {
					windowMinimizeCall.setVisibility(View.VISIBLE);
					if (MediaUtils.onlyVoice) {
						llWindowAudio.setVisibility(View.VISIBLE);
						windowSurfaceView.setVisibility(View.GONE);
					}
				}
		}
			break;
		case R.id.ll_no:
			MediaUtils.stopPlay();
			// The decline button cancels an outgoing call or rejects an incoming one, storing a
			// read record in each case; a connected call just hangs up. Hang-up and teardown run
			// in all cases.
			if(MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Out_Status){
				MobileMediaLib.cancelCall();
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "已取消", friendBaseInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(), friendBaseInfo.getFriendNickName(), 1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(1);
				msg.setIsTop(0);
				msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(msg);
				ChatActivity.isShouldInitOrRefresh = true;
			}else if(MediaUtils.currMediaStatus == MediaUtils.Media_Incoming_Call_Status){
				MobileMediaLib.rejectCall();
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "已拒绝", friendBaseInfo.getFriendId(), friendBaseInfo.getFriendId(), friendBaseInfo.getFriendNickName(), 1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(1);
				msg.setIsTop(0);
				msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(msg);
				ChatActivity.isShouldInitOrRefresh = true;
			}else if(MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status){

			}
			MobileMediaLib.hangupCall();
			destorySender();
			destoryReceiver();
			CloseSpeaker(getApplicationContext());
			finish();
			closeThisActivity();
			break;
			case R.id.ll_video_to_audio_calling2:
				// Answers a video invitation as voice: acceptCall(1), voice UI, then camera and
				// outgoing video are closed.
				MobileMediaLib.acceptCall(1);
				MediaUtils.onlyVoice = true;
				createSenderSurfaceView(MediaUtils.onlyVoice);
				showUI();
				MobileMediaLib.closeCamera();
				MobileMediaLib.closeSenderVideo();
				break;
		case R.id.ll_yes:

			// Voice invitations are answered at once with acceptCall(1). Video ones check the
			// network: on connected mobile data a dialog asks first, where cancel rejects and
			// stores a record and continue answers with acceptCall(4). Other connections answer
			// with video straight away.
			if(isOnlyVoice){
				MediaUtils.onlyVoice = true;
				MobileMediaLib.acceptCall(1);
				createSenderSurfaceView(MediaUtils.onlyVoice);
				showUI();
			}else{
				ConnectivityManager conMann = (ConnectivityManager) MyApplication.getInstance().
						getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobile = conMann.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo activeNetwork = conMann.getActiveNetworkInfo();
				if (activeNetwork != null){
					if(activeNetwork.isConnected()&&mobile!=null&&mobile.isConnected()){
						DialogUtils.initCommonDialog(this, "当前处于非WiFi环境，将使用手机流量，是否继续？", "取消", "继续", new OnClickListener() {
							@Override
							public void onClick(View v) {
								MobileMediaLib.rejectCall();
								ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "已拒绝", friendBaseInfo.getFriendId(), friendBaseInfo.getFriendId(), friendBaseInfo.getFriendNickName(), 1, 0, 0);
								msg.setStatus(1);
								msg.setIsRead(1);
								msg.setIsTop(0);
								msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
								chatMsgDao.insert(msg);
								ChatActivity.isShouldInitOrRefresh = true;
								closeThisActivity();
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								MediaUtils.onlyVoice = false;
								MobileMediaLib.acceptCall(4);
								createSenderSurfaceView(MediaUtils.onlyVoice);
								showUI();
							}
						});
					}else{
						MediaUtils.onlyVoice = false;
						MobileMediaLib.acceptCall(4);
						createSenderSurfaceView(MediaUtils.onlyVoice);
						showUI();
					}
				}

			}
			break;
		case R.id.ll_cancel:
			MediaUtils.stopPlay();
			CloseSpeaker(getApplicationContext());
			// Cancel: like the decline button, but an incoming call is rejected without a stored
			// record.
			if(MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Out_Status){
				MobileMediaLib.cancelCall();
				ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "已取消", friendBaseInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(), friendBaseInfo.getFriendNickName(), 1, 0, 0);
				msg.setStatus(1);
				msg.setIsRead(1);
				msg.setIsTop(0);
				msg.setContentType(MediaUtils.onlyVoice? 221 : 222);
				chatMsgDao.insert(msg);
				ChatActivity.isShouldInitOrRefresh = true;
			}else if(MediaUtils.currMediaStatus == MediaUtils.Media_Incoming_Call_Status){
				MobileMediaLib.rejectCall();
			}else if(MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status){

			}
			MobileMediaLib.hangupCall();
			destorySender();
			destoryReceiver();
			finish();
			closeThisActivity();
			break;
		case R.id.iv_video_camear:
			MobileMediaLib.changeDevice();
			break;
		case R.id.iv_to_audio:
			// Switching to voice closes camera and outgoing video and shows the voice layout with
			// the earpiece; onlyVoice set here also changes the record type to 221.
			MobileMediaLib.closeCamera();
			MobileMediaLib.closeSenderVideo();
			audioManager.setSpeakerphoneOn(false);
			MediaUtils.onlyVoice = true;
			tv_status.setText("正在语音通话");
			ll_to_audio.setVisibility(View.GONE);
			ll_big_sound.setVisibility(View.VISIBLE);
			ll_mute.setVisibility(View.VISIBLE);
			ll_video_camear.setVisibility(View.GONE);
			view_bg.setVisibility(View.VISIBLE);
			ll_userinfo.setVisibility(View.VISIBLE);
			ll_status.setVisibility(View.VISIBLE);
			iv_minimize.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_mute:
			if(!isCloseSound){
			MobileMediaLib.closeMic();
			audioManager.setMicrophoneMute(true);
			iv_mute.setImageResource(R.drawable.img_im_mute_open);
			}else {
				MobileMediaLib.openMic();
				audioManager.setMicrophoneMute(false);
				iv_mute.setImageResource(R.drawable.img_im_mute_close);
			}
			isCloseSound = !isCloseSound;
			break;
		case R.id.iv_big_sound:

			// The loudspeaker toggle; isOpenSpeakerphone remembers the choice for onResume.
			if(isSound){
				isOpenSpeakerphone = false;
				audioManager.setSpeakerphoneOn(false);
				iv_big_sound.setImageResource(R.drawable.img_im_big_sound_close);

			}else{
				isOpenSpeakerphone = true;
				audioManager.setSpeakerphoneOn(true);
				iv_big_sound.setImageResource(R.drawable.img_im_big_sound_open);
			}
			isSound = !isSound;
			break;
			
		default:
			break;
		}
	}
	
	 /**
	  * Turns off the speakerphone if it is on and writes the current voice-call volume back
	  * unchanged; exceptions are printed and ignored.
	  */
	 public void CloseSpeaker(Context context) {
	        try {
	            AudioManager audioManager = (AudioManager) context
	                    .getSystemService(Context.AUDIO_SERVICE);
	            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
	            if (audioManager != null) {
	                if (audioManager.isSpeakerphoneOn()) {
	                    audioManager.setSpeakerphoneOn(false);
	                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
	                            curVolume, 0);
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }



	 /**
	  * Makes l1 with surface s1 fill the parent and puts l2 with surface s2 in a 95 x 160 dp box
	  * at the right edge. Both views are removed and re-added with l1 first and l2 last, so the
	  * small one is drawn above. Callers flip mSate right after, so the drag handlers follow the
	  * new small view.
	  */
	 private void zoomOpera(View l1, SurfaceView s1,View l2, SurfaceView s2) {
		 RelativeLayout tempLayout = (RelativeLayout) l1.getParent();
		 tempLayout.removeView(l2);
		 tempLayout.removeView(l1);
		 RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 params1.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		 //远程在上层
		 s1.setZOrderMediaOverlay(true);
		 s1.getHolder().setFormat(PixelFormat.TRANSPARENT);
		 l1.setLayoutParams(params1);
		 setSurfaceSize(false, PREVIEW_WIDTH, PREVIEW_HEIGHT, s1);
		 RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(defaultLocalwidth, defaultLocalHeight);
		 params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		 s2.setZOrderOnTop(true);
		 s2.getHolder().setFormat(PixelFormat.TRANSPARENT);
		 l2.setLayoutParams(params2);
		 tempLayout.addView(l1);
		 tempLayout.addView(l2);
	 }

	/**
	 * Drags the floating overlay by moving its window position with each move delta; a tap (under
	 * 5 px of movement) reopens this activity. FLAG_ACTIVITY_NEW_TASK is set because the launch
	 * uses the application context.
	 */
	private class FloatingOnTouchListener implements OnTouchListener {
		int x, y, sx, sy;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 获取触摸动作第一个点坐标
				x = (int) event.getRawX();
				y = (int) event.getRawY();
				sx = x;
				sy = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// 获取触摸动作的每一个点的坐标
				int nowX = (int) event.getRawX();
				int nowY = (int) event.getRawY();
				int move_x = nowX - x;
				int move_y = nowY - y;
				// 更新坐标
				x = nowX;
				y = nowY;

				layoutParams.x += move_x;
				layoutParams.y += move_y;
				windowManager.updateViewLayout(v, layoutParams);
				break;
			case MotionEvent.ACTION_UP:
				// 手指离开屏幕时,如果开始位置与结束位置的距离小于5则视为点击事件
				int endX = (int) event.getRawX();
				int endY = (int) event.getRawY();
				if (Math.abs(sx - endX) < 5 && Math.abs(sy - endY) < 5) {
					Intent intent = new Intent(getApplicationContext(), IMReceiveVideoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(intent);

				}
				break;
			default:
				break;
			}
			return true;
		}
	}

	/**将秒数格式化为 mm:ss*/
	public static String stringForTime(int timeMs) {
		// timeCount holds seconds; zero, negatives and values of 86,400,000 or more all give
		// "00:00". Example: 125 gives minutes 2 and seconds 5, so "02:05"; minutes are not wrapped
		// into hours.
		if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
			return "00:00";
		}

		int totalSeconds = timeMs % 60;
		int minutes = timeMs / 60;
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		return mFormatter.format("%02d:%02d", minutes, totalSeconds).toString();
	}
	/**
	 * Reads the system status_bar_height dimension; returns 0 when the resource is not found.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Back does nothing, so the call can only be left through the screen's own buttons or a
	 * call-ending status.
	 */
	@Override
	public void onBackPressed() {
	}
	/**显示最小化窗口*/
	@SuppressLint("NewApi")
	private void showFloatingWindow(){
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// Overlay type is TYPE_APPLICATION_OVERLAY on versions newer than O and TYPE_PHONE
		// otherwise; the flags let touches outside the small window reach the apps underneath.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type =WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Voice calls get a 59 x 77 dp box and video calls a 95 x 160 dp box, both placed near the
		// right edge below the top.
		if (MediaUtils.onlyVoice){
			layoutParams.width = PixelUtil.dip2px(this,59);
			layoutParams.height = PixelUtil.dip2px(this,77);
			layoutParams.x = screenWidth-PixelUtil.dip2px(this,71);
			layoutParams.y = PixelUtil.dip2px(this,70);
		} else {
			layoutParams.width = PixelUtil.dip2px(this,95);
			layoutParams.height = PixelUtil.dip2px(this,160);
			layoutParams.x = screenWidth-PixelUtil.dip2px(this,98);
			layoutParams.y = PixelUtil.dip2px(this,60);
		}
		// The view is only added when the overlay is allowed; otherwise windowMinimizeCall stays
		// null and a later minimize tries again.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
			windowMinimizeCall = LayoutInflater.from(this).inflate(R.layout.window_minimize_call, null);
			tvWindowTime = (TextView) windowMinimizeCall.findViewById(R.id.tv_time);
			llWindowAudio = (LinearLayout) windowMinimizeCall.findViewById(R.id.ll_audio);
			windowSurfaceView = (SurfaceView) windowMinimizeCall.findViewById(R.id.window_surfaceview);
			windowManager.addView(windowMinimizeCall, layoutParams);
			windowMinimizeCall.setOnTouchListener(new FloatingOnTouchListener());
			if (!MediaUtils.onlyVoice) {
				llWindowAudio.setVisibility(View.GONE);
				windowSurfaceView.setVisibility(View.VISIBLE);
				// In video mode the window's surface gets the same callbacks as the remote view:
				// surfaceCreated goes to createPlayer, and surfaceChanged rebinds the receiver
				// output to this surface.
				SurfaceHolder holder = windowSurfaceView.getHolder();
				holder.addCallback(new Callback() {
					@Override
					public void surfaceDestroyed(SurfaceHolder holder) {
					}
					@Override
					public void surfaceCreated(SurfaceHolder holder) {
						TTLiveConstants.CONSTANTUSER.getUserID();
						long friendUserId = friendBaseInfo.getFriendId();
						createPlayer(holder,friendUserId);
					}
					@Override
					public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
						MobileMediaLib.setReceiverView(holder.getSurface(), (int)friendBaseInfo.getFriendId());
					}
				});
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			} else {
				llWindowAudio.setVisibility(View.VISIBLE);
				windowSurfaceView.setVisibility(View.GONE);
			}
		}
	}

    /**
     * Looks at up to 30 running tasks, skips the first (the current one) and brings the next task
     * of this package to the front, stopping at the first match.
     */
    private void moveAppToFront() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(30);
		mRunningTaskInfos.remove(0);
        for (int i = 0; i < mRunningTaskInfos.size(); i++) {
            if (mRunningTaskInfos.get(i).topActivity.getPackageName().equals(getPackageName())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                     mActivityManager.moveTaskToFront(mRunningTaskInfos.get(i).id, 0);
                }
                return;
            }
        }
    }

    /**
     * Common exit: bring the app's other task forward, open MainActivity when the call began while
     * the app was in the background, then finish; onDestroy does the rest of the teardown.
     */
    private void closeThisActivity(){
		moveAppToFront();
		if(!isAppForeground){
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
		finish();
	}
}
