/*
 * Handles broadcasts from the JPush push SDK by branching on the intent action. A received
 * notification increments a process-wide counter, shows it as the launcher badge, stores type-17
 * system messages for a logged-in user and announces them with an app broadcast, then may play a
 * sound or vibrate. An opened notification is routed by the integer "type" in its JSON extra to a
 * live room, a chat, a follow list, an activity page or the welcome screen. Separate branches
 * handle the case where the app has a task running and the case where it does not. Live types call
 * getLastOpus, whose asynchronous reply picks the buy, live or playback screen. Every other action
 * is only logged.
 */
package com.example.jpushdemo;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.Ringtone;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.MessageDao;
import com.lantavan.ttlive_client.db.SysMsgRemindDao;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.ShortVideoMusicInfo;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.FocusActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.SystemMsgActivity;
import com.lantavan.ttlive_client.ui.WelcomeActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.makemoney.InviteFriendActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveShowActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveStartActivity;
import com.lantavan.ttlive_client.utils.MsgNotifyAndVibrate;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.galvivan.shortvideo.activity.YFMusicProductListActivity;
import com.galvivan.shortvideo.activity.YFTopicShortVideoListActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Static, so it lives as long as the process and is shared by every receiver instance. It is
	 * only incremented here, once per received notification, and setbagnum caps the shown badge at
	 * 99.
	 */
	public static int number = 0;// 用来存储未读消息

	private static Ringtone mRingtone;
	/**
	 * Compares the action against fixed SDK action strings, and the first match wins. Most
	 * branches read extras from the bundle without checking it, so those actions must carry
	 * extras.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle runs before the action is checked, so every action, including unhandled
		// ones, has its extras logged. It iterates the bundle's key set, so a missing bundle fails
		// here first.
		Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		// Registration only logs the id. Nothing is stored or sent.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d("[MyReceiver] 接收Registration Id : " + regId);

			Logger.i("registrationID==ACTION_REGISTRATION_ID");

		}else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
			String message = bundle.getString("cn.jpush.android.MESSAGE");
			Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + message);
			Logger.i("registrationID==ACTION_MESSAGE_RECEIVED");
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			// Incremented before the badge update, so the first notification after process start
			// shows a badge of 1.
			number++;
			Logger.d("[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			setbagnum(context,number);
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			// Storage needs a non-empty extra. Without one, only the badge and the sound/vibration
			// steps below run.
			if(extras != null && extras.length() > 0){
				try {
					JSONObject myJsonObject = new JSONObject(extras);
					//系统消息
					if(myJsonObject.getInt("type")==17){
						SysMsgRemindDao sysMsgRemindDao=new SysMsgRemindDao(context);
						SystemMsgModel sysMsgBaseInfo = new SystemMsgModel();
						
						// A missing "info", "title" or "img" key throws and drops the whole
						// record. An empty "img" is accepted and simply not copied.
						sysMsgBaseInfo.setInfo(myJsonObject.getString("info"));
						final String alert = bundle.getString("cn.jpush.android.ALERT");
						// The alert text becomes the message content only when it is non-empty.
						// Otherwise the model keeps its default content.
						if(!TextUtils.isEmpty(alert)){
							if(alert != null)
								sysMsgBaseInfo.setsMsgContent(alert);
						}
						sysMsgBaseInfo.setsMsgName(myJsonObject.getString("title"));
						sysMsgBaseInfo.setsMsgType(5);
						if(!TextUtils.isEmpty(myJsonObject.getString("img"))){
							sysMsgBaseInfo.setImg(myJsonObject.getString("img"));
						}
						// Only a logged-in user gets the record. Because "detailtype" is read
						// inside this block, a missing "detailtype" aborts storage only for
						// logged-in users.
						if(SpUtil.getBoolean("user_islogin")){
							sysMsgBaseInfo.setDetailtype(myJsonObject.getString("detailtype"));
							sysMsgBaseInfo.setsMsgTime(System.currentTimeMillis());
							sysMsgRemindDao.insert(TTLiveConstants.CONSTANTUSER.getUserID(), sysMsgBaseInfo);

							//发广播通知更新
				            Intent intent1 = new Intent();
				            // The action is the numeric constant rendered as a string, so
				            // receivers must register for that exact string to refresh.
				            intent1.setAction(MsgResponseType.PushNotifyType + "");
				            context.sendBroadcast(intent1);     
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			//在主播开播和直播进行中的状态下，不播放提示音和震动
			if(MyApplication.IsActivityOpened(PhoneLiveShowActivity.class) || MyApplication.IsActivityOpened(LiveRoomActivity.class)){
				return;
			}
			//处理消息的声音和震动
			if(TTLiveConstants.isAppHome){
				try {
					this.playMsgNoticeStyle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Logger.d("[MyReceiver] 用户点击打开了通知");
			// Despite the log text, this flag means the app has at least one task in the first 100
			// returned, with its package as top or base activity.
			Boolean appRunningForeground = false;
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
	        for(ActivityManager.RunningTaskInfo info:list){
	            // A task counts when its top or its base activity belongs to this package. A task
	            // rooted in this app with another app's screen on top still matches.
	            if(info.topActivity.getPackageName().equals(context.getPackageName()) || info.baseActivity.getPackageName().equals(context.getPackageName())){
	                appRunningForeground = true;
	                break;
	            }
	        }
			if (appRunningForeground) {
				Logger.d("[MyReceiver] 用户APP在后台运行");
			
				// When a task exists but no user is logged in, nothing is started and the tap has
				// no visible effect.
				if(SpUtil.getBoolean("user_islogin")){
					PhoneRoom mProduction = null;
					//获取消息内容
					String extras = bundle.getString("cn.jpush.android.EXTRA");
					Logger.d("[MyReceiver] 获取到的扩展值是" + extras);
					// These defaults stand if the extra is missing or parsing fails before "type"
					// is read. With type 0, none of the follow-up branches after the try block
					// match.
					String nickName = "";
					long formUser = 0;
					int type = 0;
					long groupid = 0;
					if (extras != null && extras.length() > 0) {
						try {
							JSONObject myJsonObject = new JSONObject(extras);
							type = myJsonObject.getInt("type");
							// Types 1 and 2 need all four string fields. A missing one throws
							// before mProduction is assigned, which also prevents the live-room
							// step later.
							if(type==1 || type==2){
								String channelName = myJsonObject.getString("nickName");
								String channelidNum = myJsonObject.getString("channelid");
								String anchorid = myJsonObject.getString("anchorid");
								String logo = myJsonObject.getString("logo");
								mProduction = new PhoneRoom();
								mProduction.setAnchorid(anchorid);
								mProduction.setUserPhoto(logo);
								mProduction.setChannelid(channelidNum);
								mProduction.setUserName(channelName);
							}else if(type == 6){
								JSONObject data = myJsonObject.getJSONObject("data");
								formUser= Long.parseLong(data.getString("fromUser"));
								groupid = Long.parseLong(data.getString("groupId"));
								JSONObject message = data.getJSONObject("message");
								nickName = message.getString("nickname");
								
							}else if(type == 5){
								JSONObject data = myJsonObject.getJSONObject("data");
								formUser= Long.parseLong(data.getString("fromUser"));
								// The parsed value is discarded, but "toUser" still has to be
								// present and numeric for type 5 to proceed.
								Long.parseLong(data.getString("toUser"));
								JSONObject message = data.getJSONObject("message");
								nickName = message.getString("nickname");
								
							}
							else if(type==17){
								if(SpUtil.getBoolean("user_islogin")){
									// The detailtype value picks the screen: "1" opens the invite
									// page with title and rule URL from "info". "2" opens a topic
									// list using "info" as the id. "3" fetches music info first.
									// "4" opens a feed detail. Any other value opens the system
									// message list.
									if(myJsonObject.getString("detailtype").equals("1")){
										Intent addIntent = new Intent(context,InviteFriendActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										addIntent.putExtra("type", 3);
										addIntent.putExtra("title", myJsonObject.getString("title"));//活动标题
										addIntent.putExtra("ruleUrl", myJsonObject.getString("info"));//活动链接
										context.startActivity(addIntent);
									}else if(myJsonObject.getString("detailtype").equals("2")){
										Bundle bundle2 = new Bundle();
										bundle2.putString("topicId", myJsonObject.getString("info"));
										bundle2.putString("topicName", myJsonObject.getString("title"));
										bundle2.putString("topicContent",bundle.getString("cn.jpush.android.ALERT"));
										Intent addIntent = new Intent(context,YFTopicShortVideoListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										addIntent.putExtras(bundle2);
										context.startActivity(addIntent);
									}else if(myJsonObject.getString("detailtype").equals("3")){
										// The music screen starts only if the asynchronous lookup
										// calls back with a result. requestError is empty, so a
										// failed lookup opens nothing.
										ShortVideoFaceImpl.getMusicInfoQequest(myJsonObject.getString("info"), new ShortVideoFaceImpl.musicInfoCallback() {
											
											@Override
											public void requestError(VolleyError error) {
											}
											
											@Override
											public void getMusicInfo(ShortVideoMusicInfo musicInfo) {
												Bundle bundle2 = new Bundle();
												//音乐id
												bundle2.putString("musicId", musicInfo.getMusicId());
												//音乐url
												bundle2.putString("musicUrl", musicInfo.getUrl());
												//音乐名称
												bundle2.putString("musicName", musicInfo.getName());
												//音乐logo
												bundle2.putString("musicLogo", musicInfo.getImg());
												//音乐作者
												bundle2.putString("musicAuthor", musicInfo.getAuthor());
												Intent addIntent = new Intent(context,YFMusicProductListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												addIntent.putExtras(bundle2);
												context.startActivity(addIntent);
											}
										});
										
									}else if(myJsonObject.getString("detailtype").equals("4")){
										Bundle bundle2 = new Bundle();
										bundle2.putString("feed_id", myJsonObject.getString("info"));
										bundle2.putString("from", "systemmessage");
										Intent addIntent = new Intent(context,DynamicDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										addIntent.putExtras(bundle2);
										context.startActivity(addIntent);
									}
									else{
										context.startActivity(new Intent(context,SystemMsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
									}
								}else{
									// The whole push bundle is forwarded, together with CLEAR_TOP,
									// so the welcome screen receives the original extras.
									Intent addIntent = new Intent(context, WelcomeActivity.class);
									addIntent.putExtras(bundle);
									addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(addIntent);
								}
							}
							else if(type==16){
								// Types 16, 15 and 12 or 13 all open the follow screen, passing 0,
								// 1 and 2 respectively as its "type" extra.
								if(SpUtil.getBoolean("user_islogin")){
									Intent addIntent = new Intent(context, FocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									addIntent.putExtra("type", 0);
									context.startActivity(addIntent);
								}else{
									Intent addIntent = new Intent(context, WelcomeActivity.class);
									addIntent.putExtras(bundle);
									addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(addIntent);
								}
							}else if(type==15){
								if(SpUtil.getBoolean("user_islogin")){
									Intent addIntent = new Intent(context, FocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									addIntent.putExtra("type", 1);
									context.startActivity(addIntent);
								}else{
									Intent addIntent = new Intent(context, WelcomeActivity.class);
									addIntent.putExtras(bundle);
									addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(addIntent);
								}
							}else if(type==12||type==13){
								if(SpUtil.getBoolean("user_islogin")){
									Intent addIntent = new Intent(context, FocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									addIntent.putExtra("type", 2);
									context.startActivity(addIntent);
								}else{
									Intent addIntent = new Intent(context, WelcomeActivity.class);
									addIntent.putExtras(bundle);
									addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(addIntent);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// mProduction is non-null only if all four fields of a type 1 or 2 extra
					// parsed. Otherwise this live-room step is skipped even when the type matched.
					if((type==1 || type==2) && mProduction != null){
						// An open live show or start screen is brought forward and then ended
						// before the new room is entered. The casts depend on ExitToActivity
						// leaving that activity as curActivity.
						if(MyApplication.IsActivityOpened(PhoneLiveShowActivity.class)){
							MyApplication.ExitToActivity(PhoneLiveShowActivity.class);
							((PhoneLiveShowActivity) MyApplication.curActivity).exitPhoneLiveChannel();
							MyApplication.curActivity.finish();
						}else if(MyApplication.IsActivityOpened(PhoneLiveStartActivity.class)){
							MyApplication.ExitToActivity(PhoneLiveStartActivity.class);
							((PhoneLiveStartActivity) MyApplication.curActivity).stopLive();
						}
						// The flag is set before the request, so it is already true when the reply
						// starts a screen.
						TTLiveConstants.isFromJpushMsg = true;
						Room mRoom = new Room();
						// The live type is stored as the string "1" or "2", taken from the push
						// type.
						mRoom.setLiveingType(String.valueOf(type));
						mRoom.setAnchorid(mProduction.getAnchorid());
						mRoom.setChannelid(mProduction.getChannelid());
						mRoom.setAnchorname(mProduction.getUserName());
						mRoom.setAnchorpic(mProduction.getUserPhoto());
						mRoom.setTitle(mProduction.getUserName());
						// The screen choice is made in the network reply, after onReceive has
						// returned.
						getLastOpus(context,mProduction.getAnchorid(), mRoom);
					}
					else if(type==3){//退出直播间并返回首页
						
						// Type 3 leaves the current live room, if its static instance is set, and
						// then returns to the main screen.
						if(LiveRoomActivity.instance!=null){
							LiveRoomActivity.instance.exitRoom();
							LiveRoomActivity.instance.exitShowRoom();
						}
						MyApplication.ExitToActivity(MainActivity.class);
					}
					else if(type==5 || type==6){
						// If the chat screen is not open, a new chat is started. If it is open,
						// the current activity's class is relaunched with a launcher-style intent
						// instead.
						if(!MyApplication.IsActivityOpened(ChatActivity.class)){
							Intent addIntent = new Intent(context, ChatActivity.class);
							Bundle bundle2 = new Bundle();
				    	    
				    	    if(type==5){
				    	    	bundle2.putInt("imtype", 1);//单聊
				    	    	bundle2.putInt("isTop", 0);
				    	    	// Looks up the sender in the local friend table. When the sender
				    	    	// is not found, a minimal record is built from the push nickname
				    	    	// with an empty avatar.
				    	    	FriendBaseInfo FriendBaseInfo = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId"},new String[]{String.valueOf(formUser)});
				    	    	if(FriendBaseInfo==null){
				    	    		FriendBaseInfo = new FriendBaseInfo();
				    	    		FriendBaseInfo.setFriendId(formUser);
				    	    		FriendBaseInfo.setAvatar("");
				    	    		FriendBaseInfo.setFriendNickName(nickName);
				    	    	}
				    	    	bundle2.putSerializable("msg", FriendBaseInfo);
				    	    	addIntent.putExtras(bundle2);
				    	    }else if(type==6){
				    	    	MessageDao messageDao = new MessageDao(context);
				    	    	// The group's unread messages are copied into the global list
				    	    	// before they are marked read. The chat therefore receives what
				    	    	// was unread when the tap happened.
				    	    	TTLiveConstants.unReadMsglist = new MessageDao(context).getAllUnReadMessage(TTLiveConstants.CONSTANTUSER.getUserID(),groupid,2);
				    	    	messageDao.updateIsReadSta(groupid, 2);
				    	    	// The group must exist in the cached group list. If it does not,
				    	    	// nothing opens, although the messages were already marked read.
				    	    	GroupBaseInfo mGroupBase = msgTogModel(groupid);
				    	    	if(mGroupBase == null)
				    	    		return;
				    			
				    			bundle2.putSerializable("msg", mGroupBase);
				    			bundle2.putInt("imtype", 2);
				    			bundle2.putInt("isTop", 0);
				    			bundle2.putSerializable("imgroup", mGroupBase.getGroupIdBean());
				    	    	addIntent.putExtras(bundle2);
				    	    }
				    	    addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    	    context.startActivity(addIntent);
						}else{
							// A MAIN/LAUNCHER intent with NEW_TASK and RESET_TASK_IF_NEEDED
							// targets the class of the current activity. This requires curActivity
							// to be set.
							Intent addIntent = new Intent(context, MyApplication.curActivity.getClass());
							addIntent.setAction(Intent.ACTION_MAIN);
							addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							addIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							context.startActivity(addIntent);
						}
					}
				}
			} else {
				Logger.d("[MyReceiver] 用户app不在后台运行");
				//获取消息内容
				String extras = bundle.getString("cn.jpush.android.EXTRA");
				Logger.d("[MyReceiver] 获取到的扩展值是" + extras);
				// The alert is read and then discarded. It has no effect on routing.
				bundle.getString("cn.jpush.android.ALERT");
				long formUser = 0;
				long groupid = 0;
				PhoneRoom mProduction = null;
				// With no extra there is nothing to route, so the welcome screen gets the raw
				// bundle and handling stops.
				if ((extras==null || extras.length() <= 0)) {
					//此app未开启且消息内容是空的直接启动WelcomeActivity进入首页
					Intent addIntent = new Intent(context, WelcomeActivity.class);
					addIntent.putExtras(bundle);
					addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(addIntent);
					return;
				}
				// A logged-out user always goes to the welcome screen, whatever the push type.
				if(!SpUtil.getBoolean("user_islogin")){
					Intent addIntent = new Intent(context, WelcomeActivity.class);
					addIntent.putExtras(bundle);
					addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(addIntent);
					return;
				}
				try {
					JSONObject myJsonObject = new JSONObject(extras);
					// From here on, errors of any kind, including number parsing, fall through to
					// the generic catch, which opens the welcome screen.
					int etype = myJsonObject.getInt("type");
					if(etype==1 || etype==2){
						String channelName = myJsonObject.getString("nickName");
						String channelidNum = myJsonObject.getString("channelid");
						String anchorid = myJsonObject.getString("anchorid");
						String logo = myJsonObject.getString("logo");
						mProduction = new PhoneRoom();
						mProduction.setAnchorid(anchorid);
						mProduction.setUserPhoto(logo);
						mProduction.setChannelid(channelidNum);
						mProduction.setUserName(channelName);
						// Same teardown as the running-task branch: end any open live show or
						// start screen before entering the pushed room.
						if(MyApplication.IsActivityOpened(PhoneLiveShowActivity.class)){
							MyApplication.ExitToActivity(PhoneLiveShowActivity.class);
							((PhoneLiveShowActivity) MyApplication.curActivity).exitPhoneLiveChannel();
							MyApplication.curActivity.finish();
						}else if(MyApplication.IsActivityOpened(PhoneLiveStartActivity.class)){
							MyApplication.ExitToActivity(PhoneLiveStartActivity.class);
							((PhoneLiveStartActivity) MyApplication.curActivity).stopLive();
						}
						TTLiveConstants.isFromJpushMsg = true;
						Room mRoom = new Room();
						mRoom.setLiveingType(String.valueOf(etype));
						mRoom.setAnchorid(mProduction.getAnchorid());
						mRoom.setChannelid(mProduction.getChannelid());
						mRoom.setAnchorname(mProduction.getUserName());
						mRoom.setAnchorpic(mProduction.getUserPhoto());
						mRoom.setTitle(mProduction.getUserName());
						getLastOpus(context,mProduction.getAnchorid(), mRoom);
					}else if(etype == 17){
						//活动
						if(SpUtil.getBoolean("user_islogin")){
							if(myJsonObject.getString("detailtype").equals("1")){
								Intent addIntent = new Intent(context,InviteFriendActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								addIntent.putExtra("type", 3);
								addIntent.putExtra("title", myJsonObject.getString("title"));//活动标题
								addIntent.putExtra("ruleUrl", myJsonObject.getString("info"));//活动链接
								context.startActivity(addIntent);
							}else if(myJsonObject.getString("detailtype").equals("2")){
								Bundle bundle2 = new Bundle();
								bundle2.putString("topicId", myJsonObject.getString("info"));
								bundle2.putString("topicName", myJsonObject.getString("title"));
								bundle2.putString("topicContent",bundle.getString("cn.jpush.android.ALERT"));
								Intent addIntent = new Intent(context,YFTopicShortVideoListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								addIntent.putExtras(bundle2);
								context.startActivity(addIntent);
							}else if(myJsonObject.getString("detailtype").equals("3")){
								// As above, the music screen opens only on a successful lookup. A
								// failure leaves the user where they were.
								ShortVideoFaceImpl.getMusicInfoQequest(myJsonObject.getString("info"), new ShortVideoFaceImpl.musicInfoCallback() {
									@Override
									public void requestError(VolleyError error) {
									}

									@Override
									public void getMusicInfo(ShortVideoMusicInfo musicInfo) {
										Bundle bundle2 = new Bundle();
										//音乐id
										bundle2.putString("musicId", musicInfo.getMusicId());
										//音乐url
										bundle2.putString("musicUrl", musicInfo.getUrl());
										//音乐名称
										bundle2.putString("musicName", musicInfo.getName());
										//音乐logo
										bundle2.putString("musicLogo", musicInfo.getImg());
										//音乐作者
										bundle2.putString("musicAuthor", musicInfo.getAuthor());

										Intent addIntent = new Intent(context,YFMusicProductListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										addIntent.putExtras(bundle2);
										context.startActivity(addIntent);
									}
								});

							}else if(myJsonObject.getString("detailtype").equals("4")){
								Bundle bundle2 = new Bundle();
								bundle2.putString("feed_id", myJsonObject.getString("info"));
								bundle2.putString("from", "systemmessage");
								Intent addIntent = new Intent(context,DynamicDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								addIntent.putExtras(bundle2);
								context.startActivity(addIntent);
							}
							else{
								context.startActivity(new Intent(context,SystemMsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
							}
						}else{
							Intent addIntent = new Intent(context, WelcomeActivity.class);
							addIntent.putExtras(bundle);
							addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(addIntent);
						}
					}else if(etype==16){
						if(SpUtil.getBoolean("user_islogin")){
							Intent addIntent = new Intent(context, FocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							addIntent.putExtra("type", 0);
							context.startActivity(addIntent);
						}else{
							Intent addIntent = new Intent(context, WelcomeActivity.class);
							addIntent.putExtras(bundle);
							addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(addIntent);
						}
					}else if(etype==15){
						if(SpUtil.getBoolean("user_islogin")){
							Intent addIntent = new Intent(context, FocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							addIntent.putExtra("type", 1);
							context.startActivity(addIntent);
						}else{
							Intent addIntent = new Intent(context, WelcomeActivity.class);
							addIntent.putExtras(bundle);
							addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(addIntent);
						}
					}else if(etype==12||etype==13){
						if(SpUtil.getBoolean("user_islogin")){
							Intent addIntent = new Intent(context, FocusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							addIntent.putExtra("type", 2);
							context.startActivity(addIntent);
						}else{
							Intent addIntent = new Intent(context, WelcomeActivity.class);
							addIntent.putExtras(bundle);
							addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(addIntent);
						}
					}else if(etype==3){
						Intent addIntent = new Intent(context, WelcomeActivity.class);
						addIntent.putExtras(bundle);
						addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(addIntent);
						return;
					}  else if(etype==5 || etype==6){
					
						// "fromUser" and "toUser" are required for both chat types, and "groupId"
						// is required only for type 6. The nickname is used only as a fallback for
						// the friend record.
						JSONObject data = myJsonObject.getJSONObject("data");
						formUser= Long.parseLong(data.getString("fromUser"));
						if(etype==6)
							groupid = Long.parseLong(data.getString("groupId"));
						Long.parseLong(data.getString("toUser"));
						JSONObject message = data.getJSONObject("message");
						String nickName = message.getString("nickname");
					
					
					//如果聊天详情activity没有打开就开启
					if(!MyApplication.IsActivityOpened(ChatActivity.class)){
						Intent addIntent = new Intent(context, ChatActivity.class);
						Bundle bundle2 = new Bundle();
			    	    
			    	    if(etype==5){
			    	    	bundle2.putInt("imtype", 1);//单聊
			    	    	bundle2.putInt("isTop", 0);
			    	    	FriendBaseInfo FriendBaseInfo = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId"},new String[]{String.valueOf(formUser)});
			    	    	if(FriendBaseInfo==null){
			    	    		FriendBaseInfo = new FriendBaseInfo();
			    	    		FriendBaseInfo.setFriendId(formUser);
			    	    		FriendBaseInfo.setAvatar("");
			    	    		FriendBaseInfo.setFriendNickName(nickName);
			    	    	}
			    	    	bundle2.putSerializable("msg", FriendBaseInfo);
			    	    	addIntent.putExtras(bundle2);
			    	    }else if(etype==6){
			    	    	MessageDao messageDao = new MessageDao(context);
			    	    	TTLiveConstants.unReadMsglist = new MessageDao(context).getAllUnReadMessage(TTLiveConstants.CONSTANTUSER.getUserID(),groupid,2);
			    	    	messageDao.updateIsReadSta(groupid, 2);
			    	    	// A group missing from the cached list ends handling here, after its
			    	    	// messages were marked read.
			    	    	GroupBaseInfo mGroupBase = msgTogModel(groupid);
			    	    	if(mGroupBase == null)
			    	    		return;
			    			
			    			bundle2.putSerializable("msg", mGroupBase);
			    			bundle2.putInt("imtype", 2);
			    			bundle2.putInt("isTop", 0);
			    			bundle2.putSerializable("imgroup", mGroupBase.getGroupIdBean());
			    	    	addIntent.putExtras(bundle2);
			    	    }
			    	    addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	    context.startActivity(addIntent);
					}else{
						Intent addIntent = new Intent(context, MyApplication.curActivity.getClass());
						addIntent.setAction(Intent.ACTION_MAIN);
						addIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						addIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						context.startActivity(addIntent);
					}
				}
					else{
						Intent addIntent = new Intent(context, WelcomeActivity.class);
						addIntent.putExtras(bundle);
						addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(addIntent);
						return;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Intent addIntent = new Intent(context, WelcomeActivity.class);
				    addIntent.putExtras(bundle);
				    addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    context.startActivity(addIntent);
				}
			}
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			// Rich push callbacks are only logged with their extra.
			Logger.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// A missing flag reads as false, so such an event is logged as disconnected.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one line per extra. The notification id is read as an int and the connection flag
		// as a boolean, because getString returns null for non-string values. For example, an
		// extra of {"type":17,"title":"x"} adds two lines: "key:cn.jpush.android.EXTRA, value:
		// [type - 17]" and "[title - x]".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if(key.equals("cn.jpush.android.EXTRA")){
				// The extra is assumed to be a non-null string. An empty one is noted in the log
				// and contributes no lines.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed extra JSON is logged once, and that key adds no lines. The
					// remaining keys are still printed.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				// Any other key is printed through getString, which shows null for values that are
				// not strings.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 判断是否有广播接收者能处理该intent
	 * @param intent
	 * @return true代表存在可处理的接收者,false反之
	 */
	public static boolean canResolveBroadcast(Context context, Intent intent) {
		// Passing 0 as flags applies no extra matching options. The result is true when at least
		// one receiver matches.
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
		return receivers != null && receivers.size() > 0;
	}
	
	
	/**
	 * Scans the global group list in order and returns the first group whose id matches, or null.
	 * The list must be non-null or the loop throws.
	 */
	public GroupBaseInfo msgTogModel(long groupId){
		GroupBaseInfo model = null;
		for(GroupBaseInfo mg : TTLiveConstants.myGroupList){
			if(mg.getGroupId()==groupId){
				model = mg;
				break;
			}
		}
		return model;
	}

	/**
	 * 播放消息的提示声音和震动
	 */
	public void playMsgNoticeStyle(){
		// Does nothing unless an activity is current, because sound and vibration are started
		// against it.
		if(MyApplication.curActivity!=null){
		// Mode 0 is private mode for the "MsgNotifySta" preferences file.
		SharedPreferences spf = MyApplication.getInstance().getSharedPreferences("MsgNotifySta", 0);
		if(spf!=null){
			// STA is a master switch and defaults to on. NOTIFYSTA defaults to on and VIBRATESTA
			// to off. With nothing saved, a notification plays the sound but does not vibrate.
			int staSet = spf.getInt("STA", 1);
			int staNotify = spf.getInt("NOTIFYSTA", 1);
			int staVibrat = spf.getInt("VIBRATESTA", 0);
			//设置声音开启，播放消息提示音
			if(staSet==1 && staNotify==1){
				MsgNotifyAndVibrate.mediaPlayerStart(MyApplication.curActivity);
			}
			//设置震动開啓
			if(staSet==1 && staVibrat==1){
				MsgNotifyAndVibrate.vibrateStart(MyApplication.curActivity);
			}
		}
		}
	}
	
	/**
	 * Clamps the count to the range 0 to 99 before passing it to the badge library. For example,
	 * 150 gives 99. A number of 0 or less leaves the count at 0, which is still applied. Badge
	 * errors are caught and only printed.
	 */
	public static void setbagnum(Context context,int number) {
		int count = 0;
		try {
			if (number > 0) {
				count = Math.max(0, Math.min(number, 99));
			}

			if (count >= 0) {
				ShortcutBadger.applyCount(context,count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * POSTs the base parameters plus "anchorid" to the last-opus URL. The reply then decides
	 * whether the pushed room opens as a buy page, a live room or a playback.
	 */
	private void getLastOpus(final Context context,final String userId, final Room mProduction) {
		String getLastOpusUrl = HttpRequest.getInstance().getLastOpus();
		final StringRequest request = new StringRequest(Request.Method.POST, getLastOpusUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A null or empty response is ignored without feedback.
							if (response != null && response.length() > 0) {
								JSONObject jo = new JSONObject(response);
								
								 int resultCode = jo.getInt("resultcode");
								 // Only result code 200 is handled. Any other code silently opens
								 // nothing.
								 switch (resultCode) {
									case 200:
										JSONObject result = jo.optJSONObject("result");
										String type = result.optString("type");//支付的类型
										String status = result.optString("status");//直播状态
										int isGet = result.optInt("isget");//是否领取
										// Status "1" means live. Payment type "1" with isget 0
										// opens the buy screen, carrying the room and price
										// fields. Any other combination enters the live room
										// directly.
										if(status.equals("1")){//直播中
											if(type.equals("1") &&(isGet==0)){//付费类型且未领取，去购买
												Intent addIntent = new Intent(context, PhoneLiveBuyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

												addIntent.putExtra("room", mProduction);
												addIntent.putExtra("liveprice", result.optString("liveprice"));
												addIntent.putExtra("converimg", result.optString("converimg"));
												addIntent.putExtra("opusid", result.optString("opusid")); 
												addIntent.putExtra("subject", result.optString("subject"));
												context.startActivity(addIntent);
											}else{//否则直接跳直播
												Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.setClass(context.getApplicationContext(), LiveRoomActivity.class);
												// The room is published through a global field
												// rather than an extra, and it is set before the
												// activity starts so the activity can read it.
												TTLiveConstants.ROOM = mProduction;
												context.startActivity(intent);
											}
										}else if(status.equals("2")){//点播状态
											Bundle bundle = new Bundle();
											PhoneRoom mBean = new PhoneRoom();
											//标识为点播
											mBean.setLiveingType(2+"");
											mBean.setLiveaddr(result.optString("url"));
											mBean.setLive_id(result.optString("video_live_id"));
											mBean.setChannelid(result.optString("channelid"));
											mBean.setAnchorid(result.optString("anchorid"));
											mBean.setUserName(result.optString("anchorName"));//主播昵称
											mBean.setNeedpay(Integer.parseInt(type));
											mBean.setOpusid(result.optString("opusid"));//作品ID
											mBean.setTitle(result.optString("subject"));//直播间主题
											mBean.setType(Integer.parseInt(type));//直播支付类型
											mBean.setOpusprice(result.optString("opusprice"));//点播付款价格
											bundle.putSerializable("production",mBean);
											Intent intent = new Intent(context,PhoneLivePlayBackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.putExtras(bundle);
											context.startActivity(intent);
										}
										break;
									}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error shows a short toast, and no screen is opened.
						Toast.makeText(context, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
					}

				}){

			@Override
			protected Map<String, String> getParams() {

				// Starts from the shared base parameters and adds the anchor id.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("anchorid", userId);
				return params;
			}
		};
		// The request only enters the queue here. Its listeners run later and use the context
		// captured by this receiver.
		NetworkManager.getInstance().addToRequestQueue(request);
	}

	private void processCustomMessage(Context context, Bundle bundle) {}

}
