/*
 * Shows and stores a user's push-notification settings: a master push switch, six per-category
 * switches synced with a server, a promotional-push switch, and local sound and vibrate
 * preferences. onCreate loads the layout, sets all six server categories off on the first launch,
 * restores the local switches from two SharedPreferences files, then attaches listeners. onResume
 * re-applies the stored "isEnabled" flag to the push SDK and fetches the server's category states.
 * The per-category listeners send a change only when both ischange and isready are true, so the
 * order in which these flags are set decides whether a toggle reaches the server. The sound and
 * vibrate helpers near the end choose their behaviour from the phone's ringer mode.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.PushstatusBean;
import com.lantavan.ttlive_client.iservice.impl.FocusInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.logout.ApplicationForCancellationOfDetailActivity;
import com.lantavan.ttlive_client.utils.MsgNotifyAndVibrate;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.io.IOException;

public class MessageNotifyActivity extends BaseActivity {
	public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
	private LinearLayout notify_setting_ll;
	private CheckBox showDetailCheckBox;
	private CheckBox personalizedPushCb;
	private MediaPlayer mediaPlayer;
	/**
	 * shouldPlayBeep and enableVibrate start as true and are overwritten by getRingerMode before
	 * each use.
	 */
	private boolean shouldPlayBeep = true;
	private boolean enableVibrate = true;
	/**
	 * ischange becomes true once the server states have been applied, when any category box is
	 * checked, or when the master switch is turned on; turning the master switch off resets it to
	 * false.
	 */
	private Boolean ischange=false;
	/**
	 * Category changes are synced only while this is true; it is set from "isEnabled" in onResume
	 * and by the master switch listener.
	 */
	private boolean isready = false;
	private CheckBox setting_push_switch;
	
	/** 内存记录用户的推送开关状态*/
	private SharedPreferences preferences;
	/** 推送管理处 sw*/
	private SharedPreferences preferences1;
	/** 推送管理处 sw的控件*/
	private CheckBox show_push_checkbox;


	private CheckBox ck_like;
	private CheckBox ck_comment;
	private CheckBox ck_fans;
	private CheckBox ck_video;
	private CheckBox ck_chat;
	private CheckBox ck_action;
	private CheckBox ck_liveing;
	@Override
	public String getName() {
		return null;
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_msg);

		// On the first launch "firstIn" is false, so all six server categories (1 like, 2 comment,
		// 3 fans, 4 chat, 5 video, 6 live) are set to "0". The flag is stored as true right after
		// the requests are issued, without waiting for their results, so this runs once even if a
		// request fails.
		boolean firstIn = SpUtil.getBoolean("firstIn");
		Log.e("LPW","firstIn=>"+firstIn);
			if (!firstIn) {
				setpushstatus("1","0");
				setpushstatus("2","0");
				setpushstatus("3","0");
				setpushstatus("4","0");
				setpushstatus("5","0");
				setpushstatus("6","0");
				SpUtil.put("firstIn",true);
			}

		// "MsgNotifySta" holds the local keys STA, NOTIFYSTA, VIBRATESTA and SHOWDETAIL, while
		// "PushManagerSta" holds only STA for the promotional-push switch.
		preferences = mContext.getSharedPreferences("MsgNotifySta", MODE_PRIVATE);
		/** 推送管理处 sw*/
		preferences1 = mContext.getSharedPreferences("PushManagerSta",MODE_PRIVATE);
		// initView must run first because initMsgNoify and the listener lines below use the check
		// boxes it looks up.
		initView();
		initMsgNoify();
		// 消息震动开关
		setting_msg_notify_vibrate_checkBox.setOnCheckedChangeListener(msgnotifyVibratecheckListener);
		setting_msg_notify_checkBox.setOnCheckedChangeListener(msgnotifycheckListener);
		allCheckBox.setOnCheckedChangeListener(allPushOpenListener);
		show_push_checkbox.setOnCheckedChangeListener(showPushSetListener);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// The switch listener was attached in initView, so setChecked here fires it whenever the
		// state actually changes, which writes "isEnabled" again and sets ischange and isready to
		// match.
		if (SpUtil.getBoolean("isEnabled") == false) {

			JPushInterface.stopPush(getApplicationContext());
			setting_push_switch.setChecked(false);
		} else {
			JPushInterface.resumePush(getApplicationContext());
			setting_push_switch.setChecked(true);
		}
		// initstate only starts the server request; its callback sets the category boxes later,
		// using whatever isready value holds when it runs.
		initstate();
		// After this, isready follows the stored "isEnabled" flag.
		isready = SpUtil.getBoolean("isEnabled");

	}

	/**
	 * type selects the category ("1" to "6", matching the box listeners) and value is "1" for on
	 * or "0" for off. Every success shows a toast, and on error the message is replaced with a
	 * network hint when the device is offline.
	 */
	private void setpushstatus(String type,String value){
		FocusInterFaceImpl
				.setpushstatus(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER
						.getToken(),type,value, new FocusInterFaceImpl.setpushstatusBack() {
					@Override
					public void returnErrorMsg(String errorMsg) {
						if (NetUtils.isConnected(MessageNotifyActivity.this)) {
							ToastUtils.showShort(MessageNotifyActivity.this, errorMsg);
						}else {
							ToastUtils.showShort(MessageNotifyActivity.this, "请检查您的网络");
						}
					}
					@Override
					public void setpushstatusSuccess() {
						ToastUtils.showShort(MessageNotifyActivity.this,"设置成功");
					}
				});
	}

	private void initstate(){
		FocusInterFaceImpl
				.getpushstatus(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), TTLiveConstants.CONSTANTUSER
						.getToken(), new FocusInterFaceImpl.getpushstatusBack() {
					@Override
					public void getpushstatusSuccess(PushstatusBean pushstatus) {
						if (pushstatus.getLike()==1){
							ck_like.setSelected(true);
							ck_like.setChecked(true);
						}
						else{
							ck_like.setSelected(false);
							ck_like.setChecked(false);
						}
						if (pushstatus.getComment()==1){
							ck_comment.setSelected(true);
							ck_comment.setChecked(true);
						}
						else{
							ck_comment.setSelected(false);
							ck_comment.setChecked(false);
						}
						if (pushstatus.getFollow()==1) {
							ck_fans.setSelected(true);
							ck_fans.setChecked(true);
						}
						else{
							ck_fans.setSelected(false);
							ck_fans.setChecked(false);
						}
						if (pushstatus.getVideo().equals("1")) {
							ck_video.setSelected(true);
							ck_video.setChecked(true);
						}
						else{
							ck_video.setSelected(false);
							ck_video.setChecked(false);
						}
						if (pushstatus.getTalk()==1) {
							ck_chat.setSelected(true);
							ck_chat.setChecked(true);
						}
						else{
							ck_chat.setChecked(false);
							ck_chat.setSelected(false);
						}
						if (pushstatus.getLiveing().equals("1")) {
							ck_liveing.setSelected(true);
							ck_liveing.setChecked(true);
						}
						else{
							ck_liveing.setSelected(false);
							ck_liveing.setChecked(false);
						}
						ischange=true;
					}
					@Override
					public void returnErrorMsg(String errorMsg) {
						ToastUtils.showShort(MessageNotifyActivity.this, errorMsg);
					}
				});
	}

	/**
	 * Called whenever a category box is checked, so checking any box enables syncing even before
	 * the server states have arrived.
	 */
	private void checkedisready(){
		ischange=true;
	}
	/**
	 * Clears every category box; each setChecked(false) goes through that box's listener just like
	 * a user action.
	 */
	private void initclose(){

		ck_like.setSelected(false);
		ck_like.setChecked(false);
		ck_comment.setSelected(false);
		ck_comment.setChecked(false);
		ck_fans.setSelected(false);
		ck_fans.setChecked(false);
		ck_video.setSelected(false);
		ck_video.setChecked(false);
		ck_chat.setChecked(false);
		ck_chat.setSelected(false);
		ck_liveing.setSelected(false);
		ck_liveing.setChecked(false);

	}
	
	private void initMsgNoify() {
		// A missing STA counts as 1, so the master local switch starts on. The sound and vibrate
		// boxes are restored from preferences only when it is on.
		int settingsStatus = preferences.getInt("STA",1);
		if(settingsStatus == 0){
			allCheckBox.setChecked(false);
		}else{
			allCheckBox.setChecked(true);
			initNotifySetting();
		}
		// The promotional-push switch uses the same default of 1, read from "PushManagerSta".
		int sta = preferences1.getInt("STA",1);
		if(sta ==1){
			show_push_checkbox.setChecked(true);
		}else{
			show_push_checkbox.setChecked(false);
		}
	}
	
	private CheckBox allCheckBox;
	private void initView() {
		show_push_checkbox = (CheckBox) findViewById(R.id.push_msg_checkBox);

		allCheckBox = (CheckBox)findViewById(R.id.setting_msg_checkBox);

		setting_msg_notify_checkBox = (CheckBox)findViewById(R.id.setting_msg_notify_checkBox);
		
		setting_msg_notify_vibrate_checkBox =(CheckBox) findViewById(R.id.setting_msg_notify_vibrate_checkBox);
		
		notify_setting_ll = (LinearLayout)findViewById(R.id.notify_setting_ll);
		TextView pushtv = (TextView) findViewById(R.id.push_tv);

		// The clickable range 11 to 19 covers the eight characters 《推送通知政策》 including both
		// brackets: index 11 is 《, index 18 is 》, and the end index 19 is exclusive.
		SpannableString ss = new SpannableString("推送通知开关，请你阅读《推送通知政策》，决定是否开启此功能。");
		ss.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				// The link text is drawn in a fixed colour and underlined, with any shadow
				// removed.
				ds.setColor(0xff6913fb);
				ds.setUnderlineText(true);
				ds.clearShadowLayer();
			}

			@Override
			public void onClick(View widget) {
				((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
				// Opens the detail screen with type 3 to show the push notification policy text.
				Intent intent = new Intent(MessageNotifyActivity.this,ApplicationForCancellationOfDetailActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		},11,19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		pushtv.setText(ss);
		// LinkMovementMethod is required for the ClickableSpan to receive taps.
		pushtv.setMovementMethod(LinkMovementMethod.getInstance());

		setting_push_switch = (CheckBox) findViewById(R.id.setting_push_switch);
		// Turning the master switch off stores "isEnabled" as false, stops the push SDK and blocks
		// category syncing. Turning it on does the reverse and allows syncing at once.
		setting_push_switch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked==false) {
					ischange = false;
					isready = false;
					SpUtil.put("isEnabled",false);
					JPushInterface.stopPush(getApplicationContext());
				} else {
					ischange = true;
					isready = true;
					SpUtil.put("isEnabled",true);
					JPushInterface.resumePush(getApplicationContext());

				}

			}
		});

				ck_like = (CheckBox) findViewById(R.id.ck_like);
				ck_like.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// All six category listeners follow this pattern. Checking a box first
						// sets ischange, so a check is sent whenever isready is true, but an
						// uncheck is sent only if ischange was already set. Example: with isready
						// true and ischange false, unchecking like sends nothing, while checking
						// it sends ("1","1").
						if (isChecked==true) {
							checkedisready();
						}
						if (ischange) {
							if (isready == true) {

								if (isChecked == true) {
									setpushstatus("1","1");
								} else {
									setpushstatus("1","0");
								}
							}

						}
					}
				});
				ck_comment = (CheckBox) findViewById(R.id.ck_comment);
				ck_comment.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked==true) {
							checkedisready();
						}
						if (ischange) {
							if (isready == true) {

								if (isChecked == true) {
									setpushstatus("2","1");
								} else {
									setpushstatus("2","0");
								}
							}

						}
					}
				});
				ck_fans = (CheckBox) findViewById(R.id.ck_fans);
				ck_fans.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked==true) {
							checkedisready();
						}
						if (ischange) {
							if (isready == true) {

								if (isChecked == true) {
									setpushstatus("3","1");
								} else {
									setpushstatus("3","0");
								}
							}

						}
					}
				});
				ck_chat = (CheckBox) findViewById(R.id.ck_chat);
				ck_chat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked==true) {
							checkedisready();
						}
						if (ischange) {
							if (isready == true) {

								if (isChecked == true) {
									setpushstatus("4","1");
								} else {
									setpushstatus("4","0");
								}
							}

						}
					}
				});
				ck_video = (CheckBox) findViewById(R.id.ck_video);
				ck_video.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked==true) {
							checkedisready();
						}
						if (ischange) {
							if (isready == true) {

								if (isChecked == true) {
									setpushstatus("5","1");
								} else {
									setpushstatus("5","0");
								}
							}

						}
					}
				});

				ck_action = (CheckBox) findViewById(R.id.ck_action);

				ck_liveing = (CheckBox) findViewById(R.id.ck_liveing);
				ck_liveing.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked==true) {
							checkedisready();
						}
						if (ischange) {
							if (isready == true) {

								if (isChecked == true) {
									setpushstatus("6","1");
								} else {
									setpushstatus("6","0");
								}
							}

						}
					}
				});
	}

	/**
	 * Returns the phone's default ringtone URI, which can be null when no default ringtone is set.
	 */
	private Uri getSystemDefultRingtoneUri(Context context) {
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
	}


	private CheckBox setting_msg_notify_checkBox;
	private CheckBox setting_msg_notify_vibrate_checkBox;
	//判断是否开启推送广告
	private CompoundButton.OnCheckedChangeListener showPushSetListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// 将checkBox的状态保存起来
			if(b){
				UserInterFaceImpl.openOrCloseAllNotify("1", new UserInterFaceImpl.openOrCloseAllNotifyCallback() {
					@Override
					public void allAnchorNotifyCallback() {
						SharedPreferences.Editor editor= preferences1.edit();
						editor.putInt("STA",1);
						editor.commit();
					}

					@Override
					public void allAnchorNotifyErrorMsgCallback() {

					}
				});
			}else{
				UserInterFaceImpl.openOrCloseAllNotify("0", new UserInterFaceImpl.openOrCloseAllNotifyCallback() {
					@Override
					public void allAnchorNotifyCallback() {
						SharedPreferences.Editor editor= preferences1.edit();
						editor.putInt("STA",0);
						editor.commit();
					}

					@Override
					public void allAnchorNotifyErrorMsgCallback() {

					}
				});
			}
		}
	};
	 //判断是否开启推送
	private CompoundButton.OnCheckedChangeListener allPushOpenListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			if(b){
				initNotifySetting();
				SharedPreferences.Editor editor= preferences.edit();
				editor.putInt("STA",1);
				editor.commit();
			}else{
				SharedPreferences.Editor editor= preferences.edit();
				editor.putInt("STA",0);
				editor.commit();
			}
		}
	};
	//是否显示详情开关
	private CompoundButton.OnCheckedChangeListener msgDetailShowCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// Stores 1 or 0 under SHOWDETAIL in "MsgNotifySta".
			SharedPreferences.Editor editor= preferences.edit();
			if(b){
				editor.putInt("SHOWDETAIL",1);
				editor.commit();
			}else{
				editor.putInt("SHOWDETAIL",0);
				editor.commit();
			}
		}
	};

	//判断是否开启了消息推送
	private CompoundButton.OnCheckedChangeListener msgnotifycheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			SharedPreferences.Editor editor= preferences.edit();
			// Saved as 1 for on and 0 for off; initNotifySetting reads it back with a default of
			// 1.
			editor.putInt("NOTIFYSTA", b ? 1 : 0);
			editor.commit();
		}
	};
	 //判断是否开启消息震动
	private CompoundButton.OnCheckedChangeListener msgnotifyVibratecheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			SharedPreferences.Editor editor= preferences.edit();
			if(b){
				editor.putInt("VIBRATESTA",1);
				editor.commit();
				// Turning vibration on also vibrates once as a preview through
				// MsgNotifyAndVibrate.
				MsgNotifyAndVibrate.vibrateStart(MessageNotifyActivity.this);
			}else{
				editor.putInt("VIBRATESTA",0);
				editor.commit();
			}
		}
	};

	private void initNotifySetting(){
		// When they were never saved, NOTIFYSTA defaults to 1 (sound on) and VIBRATESTA defaults
		// to 0 (vibrate off).
		preferences.getInt("SHOWDETAIL", 1);
		int notifyStatus = preferences.getInt("NOTIFYSTA", 1);
		int vibrateStatus =  preferences.getInt("VIBRATESTA", 0);
		if(notifyStatus ==0){
			setting_msg_notify_checkBox.setChecked(false);
		}else{
			setting_msg_notify_checkBox.setChecked(true);
		}
		if(vibrateStatus ==0){
			setting_msg_notify_vibrate_checkBox.setChecked(false);
		}else{
			setting_msg_notify_vibrate_checkBox.setChecked(true);
		}

	}

	private void getRingerMode() {
		// 控制声音震动
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Normal mode allows sound and vibration, vibrate mode allows only vibration, and silent
		// mode allows neither.
		if (audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			shouldPlayBeep = true;
			enableVibrate = true;
		} else if (audioService.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			shouldPlayBeep = false;
			enableVibrate = true;
		} else {
			shouldPlayBeep = false;
			enableVibrate = false;
		}
	}

	/**
	 * 声音震动
	 */
	protected void vibrateStart() {
		// The ringer mode is read first so that enableVibrate is current; the vibration lasts 300
		// ms.
		getRingerMode();
		if (enableVibrate) {
			// 设置震动
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(300);
		}
	}

	/**
	 * 初始化播放器　播放器会根据手机的不同模式来播放声音
	 */
	protected void mediaPlayerStart() {
		// Volume keys and playback both use the music stream. The completion listener rewinds to 0
		// so a later start replays the clip from its beginning.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getRingerMode();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.seekTo(0);
			}
		});
		pre(mediaPlayer);
		// Plays only when the ringer mode is normal.
		if (shouldPlayBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
	
	/**
	 * Loads the asset "tip_voice.amr" by offset and length, since an asset is read from inside the
	 * package file. The descriptor is closed once the source is set, and the player is prepared
	 * synchronously. On IOException it logs the error and returns null.
	 */
	private MediaPlayer pre(MediaPlayer mediaPlayer) {
		try {
		      AssetFileDescriptor file = getAssets().openFd("tip_voice.amr");
	          
	          mediaPlayer.setDataSource(
	                file.getFileDescriptor(),
	                file.getStartOffset(),
	                file.getLength());
	          file.close();
			mediaPlayer.setVolume(1.0f, 1.0f);
			mediaPlayer.prepare();
		} catch (IOException e) {
			Log.w("TAG", e);
			mediaPlayer = null;
		}
		return mediaPlayer;
	}


	@Override
	public String getTitleName() {
		return getString(R.string.msgnotify_title);
	}
	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn,
			TextView leftTv) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {
		
	}
	@Override
	protected void onLeftClick(View v) {
		// The left button only closes this screen; settings were already saved as each switch
		// changed.
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		
	}
}
