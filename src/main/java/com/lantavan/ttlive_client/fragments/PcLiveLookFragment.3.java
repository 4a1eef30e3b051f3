package com.lantavan.ttlive_client.fragments;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.AnchorMicStartedNotify;
import com.lantavan.show.ControlMicNotify;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.SendGiftNotify;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.FrozenChannelNotifyResponse;
import com.lantavan.struct.FrozenUserNotifyResponse;
import com.lantavan.struct.GiftContinueEndNotify;
import com.lantavan.struct.KickChannelUserNotify;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveAnim;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * Viewer fragment for a PC live room. It turns IM room notifications into chat entries, gift
 * animations, player restarts and room exits.
 */
public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener, FragmentInterFace {

	private Room currentRoom;
	private PcLiveLookChildFragment pcLiveLookChildFragment;
	private RelativeLayout preparePhoneLiveLayout;


	// 当前主播的id和连麦的id
	public long currentAnchorId;
	/**
	 * 0 means no link-mic guest. It is passed as-is to CreatePlayer.
	 */
	private long currentLinkMicId;
	private boolean isShowGiftAnim = true;
	private Context mContext;
	private boolean isLinckMic = false;

	public long currentUserId;
	private LinearLayout endLayout;
	private LinearLayout videoContainer;
	public long currentChannelId;


	PopWindowPhoneLiveAnim anim = null;
	private PopWindowRedPocket popWindowRedPocket;

	/**
	 * This is the latest red-pack notification. Grab responses are matched against its pack id.
	 */
	SendRedPackNotify curSendRedPackNotify;
	private UpdateUiReceiver<SendGiftNotify> sendGiftNotifyReceiver = new UpdateUiReceiver<SendGiftNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			Logger.i("通知房间有用户送礼物给主播");
			// Gift notifications are ignored while the prepare layout is shown.
			if (preparePhoneLiveLayout!=null&&preparePhoneLiveLayout.getVisibility()==View.VISIBLE) return;
			final SendGiftNotify sendGiftNotify = IMManager.OnNotifySendGift(body_len, body, flag, sequence, error);
			// A chat entry is built only when flag is 0.
			if (flag == 0) {
				final RoomChat roomChat = new RoomChat();
				roomChat.chatPersonPic = sendGiftNotify.getUser_header_pic_id();
				roomChat.giftCount = sendGiftNotify.getCount();
				roomChat.giftID = sendGiftNotify.getGift_id();
				roomChat.fromId = sendGiftNotify.getUid();
				roomChat.nickName = sendGiftNotify.getCalias();
				roomChat.contentType = 2;
				roomChat.continueFlag = sendGiftNotify.getContinus_pay();
				roomChat.curShowContinueNum = sendGiftNotify.getContinue_count();
                roomChat.nobleLevel = sendGiftNotify.getUsr_noble_level();
				roomChat.playLevel = sendGiftNotify.getUser_level(); 
				roomChat.ttNum = sendGiftNotify.getTtid() + "";
				roomChat.vipLevel = sendGiftNotify.getUser_vip_level();
				roomChat.channelManageLevel = sendGiftNotify.getChannel_manage_level();
				roomChat.gender = sendGiftNotify.getGender();
				// isSelf is true only when the sender is the logged-in user.
				if (TTLiveConstants.CONSTANTUSER.getUserID() == sendGiftNotify.getUid())
					roomChat.isSelf = true;
				else
					roomChat.isSelf = false;
				// With no gift config, the image URL and name stay unset.
				GiftConf giftConf = getGifConf(roomChat.giftID);
				if (giftConf != null) {
					roomChat.giftImageURL = giftConf.getPic();
					roomChat.giftName = giftConf.getName();
				}
				// The receiver may run off the UI thread, so view updates are posted to it.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pcLiveLookChildFragment.addChatInfo(roomChat);
						if(isShowGiftAnim){
							// Landscape uses this fragment's animation and portrait uses the child
							// fragment's. Any other orientation shows no animation.
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								showGiftAnim1(roomChat);
							}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
								pcLiveLookChildFragment.showGiftAnim(roomChat);
							}
						}
					}
				});
			}
		}
	};
	public UpdateUiReceiver<GiftContinueEndNotify> GiftContinueEndNotifyReceiver = new UpdateUiReceiver<GiftContinueEndNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			GiftContinueEndNotify notify = IMManager.onNotifyGiftContinueEnd(body_len, body, flag, sequence, error);
			Logger.i("获取送礼物结束之后信息------------" + notify);
			final RoomChat roomChat = new RoomChat();
			roomChat.nickName = notify.getCalias();
			roomChat.giftID = notify.getGift_id();
			roomChat.giftCount = notify.getCount();
			roomChat.curShowContinueNum = notify.getContinue_count();
			// Type 5 marks the end of a gift combo, where a normal gift uses type 2.
			roomChat.contentType = 5;
			GiftConf giftConf = getGifConf(roomChat.giftID);
			if (giftConf != null) {
				roomChat.giftImageURL = giftConf.getPic();
			}
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	};
	private UpdateUiReceiver<ControlMicNotify> controlMicNotifyReceiver = new UpdateUiReceiver<ControlMicNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			ControlMicNotify controlMicNotify = IMManager.OnNotifyControlMic(body_len, body, flag, sequence, error);
			// Fields are read only when flag is 0. Otherwise only the closing log line runs.
			if (flag == 0) {
				Logger.i("group_id:" + controlMicNotify.getGroup_id());
				Logger.i("fromId:" + controlMicNotify.getFrom_id());
				Logger.i("message_pts:" + controlMicNotify.getMessage_pts());
				Logger.i("uid:" + controlMicNotify.getUid());
				Logger.i("nickName:" + controlMicNotify.getNick_name());
				Logger.i("channelid:" + controlMicNotify.getChannel_id());
				Logger.i("type:" + controlMicNotify.getType());
				Logger.i("action:" + controlMicNotify.getAction());
				Logger.i("usercount:" + controlMicNotify.getUser_count());
				// Per the log text, the type is 0 video, 1 audio, 2 room mode, 3 mic order, 4 mic
				// control and 5 mic ban. Action 0 is the start or on case.
				switch (controlMicNotify.getType()) {
					case 0:
						if (controlMicNotify.getAction() == 0) {// 开启视频
							Logger.i("通知房间个人动作：开始视频");
							// The old player is destroyed before a new one is created, so only one
							// plays at a time. A link-mic id of 0 means anchor only.
							DestroyPlay();
							CreatePlayer(currentAnchorId, currentLinkMicId);
							endLayout.setVisibility(View.GONE);
						} else {// 关闭视频
							Logger.i("通知房间个人动作：关闭视频");
							// Any close-video action in link-mic mode leaves link-mic mode,
							// whoever sent it.
							if (isLinckMic) {
								isLinckMic = false;
								if (controlMicNotify.getUid() == currentAnchorId) {
									ChangeScreenToPortrait();
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									closeCurrentVideoRoom();

								} else if (controlMicNotify.getUid() == currentLinkMicId) {
									DestroyPlay();
									CreatePlayer(currentAnchorId, 0);
								}
							} else {
								if (controlMicNotify.getUid() == currentAnchorId) {
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									ChangeScreenToPortrait();
									closeCurrentVideoRoom();
									ToastUtils.showShort(mContext, "主播已关闭视频");
								}
							}

						}
						break;
					case 1:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：开始音频");
						} else {
							Logger.i("通知房间个人动作：关闭音频");
						}
						break;
					case 2:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：自由模式");
							DestroyPlay();
							closeCurrentVideoRoom();
						} else if (controlMicNotify.getAction() == 1) {
							Logger.i("通知房间个人动作：主席模式");
							DestroyPlay();
							closeCurrentVideoRoom();

						} else {
							Logger.i("通知房间个人动作：麦序模式");
						}
						break;
					case 3:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：抢麦");
						} else if (controlMicNotify.getAction() == 1) {
							Logger.i("通知房间个人动作：下麦");
							// A nonzero currentLinkMicId forces link-mic mode before the branch,
							// even if isLinckMic was false.
							if (currentLinkMicId != 0) isLinckMic = true;
							if (isLinckMic) {//有连麦的 只处理连麦人的
								if (controlMicNotify.getUid() == currentAnchorId) {//连麦的状态下，主播下麦
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									isLinckMic = false;
									ChangeScreenToPortrait();
									closeCurrentVideoRoom();
									Logger.i("currentLinkMicId==============主播下麦" + currentLinkMicId+ "controlMicNotify.getUid()" + controlMicNotify.getUid());

								} else if (controlMicNotify.getUid() == currentLinkMicId) {//连麦的状态下，连接者下麦
									Logger.i("currentLinkMicId==============连接者下麦" + currentLinkMicId+ "controlMicNotify.getUid()" + controlMicNotify.getUid());
									DestroyPlay();
									isLinckMic = false;
									currentLinkMicId = 0;
									CreatePlayer(currentAnchorId, 0);
								}
							} else {//没有连麦的 只处理主播下麦
								if (controlMicNotify.getUid() == currentAnchorId) {
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									ToastUtils.showShort(mContext, "直播结束");
									ChangeScreenToPortrait();

									closeCurrentVideoRoom();
									// Live has ended. The end layout is shown, noble entry popups
									// are cleared and receivers are unregistered, so no later
									// notifications reach this fragment.
									endLayout.setVisibility(View.VISIBLE);
									NobleEnterManager.getInstance().reset();
									NobleEnterManager.getInstance().hideAllPopWindow();
									unRegistReceiver();
									// The end page info is fetched by the room's anchor id, not by
									// currentAnchorId.
									getOtherUserInfo(currentRoom.getAnchorid());
									getAnchorFansInfo(currentRoom.getAnchorid());
								}

							}
						} else {
							Logger.i("通知房间个人动作：上麦");
							// Only the anchor id is updated here, locally and on the global room
							// as a string. No player is created until a start-video action
							// arrives.
							currentAnchorId = controlMicNotify.getUid();
							TTLiveConstants.room.setAnchorid(currentAnchorId + "");
							pcLiveLookChildFragment.getAnchorUserInfo(currentAnchorId);
						}
						break;
					case 4:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：控麦");
						} else {
							Logger.i("通知房间个人动作：放麦");
						}
						break;
					case 5:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：禁麦");
						} else {
							Logger.i("通知房间个人动作：开麦");
						}
						break;
				}
			}
			Logger.i("通知房间有个人操作麦序的动作");
		}
	};
	private UpdateUiReceiver<AnchorMicStartedNotify> anchorMicStartedNotifyReceiver = new UpdateUiReceiver<AnchorMicStartedNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			AnchorMicStartedNotify anchorMicStartedNotify = IMManager.OnNotifyAnchorMicStarted(body_len, body,flag,sequence,error);
			if(flag==0){
				Logger.i(anchorMicStartedNotify.toString());
				// Only the anchor id changes. Playback is left as is.
				currentAnchorId = anchorMicStartedNotify.getUser_id();
				Logger.i(currentAnchorId+"----------->currentAnchorId");
			}
			Logger.i("通知麦序主播信息");
		}
	};

	private UpdateUiReceiver<FrozenChannelNotifyResponse> FrozenChannelNotifyReceiver = new UpdateUiReceiver<FrozenChannelNotifyResponse>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			FrozenChannelNotifyResponse frozenChannelNotifyResponse = IMManager.onNotifyFrozenChannel(body_len, body,flag,sequence,error);
			// Only a freeze of the current channel exits the room.
			if (frozenChannelNotifyResponse.getChannelid()==currentChannelId) {
				exitRoom();
				exitShowRoom();
				ToastUtils.showLong(mContext, frozenChannelNotifyResponse.getReason());
			}

		}
	};

	private UpdateUiReceiver<KickChannelUserNotify> KickChannelUserNotifyReceiver = new UpdateUiReceiver<KickChannelUserNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			KickChannelUserNotify kickChannelUserNotify = IMManager.onNotifyKickChannelUser(body_len, body,flag,sequence,error);
			// Only a kick aimed at the logged-in user exits the room.
			if (kickChannelUserNotify.getUid()==TTLiveConstants.CONSTANTUSER.getUserID()) {
				exitRoom();
				exitShowRoom();
				ToastUtils.showLong(mContext, "您已被管理员请出该房间~");
			}

		}
	};
	protected UpdateUiReceiver<FrozenUserNotifyResponse> FrozenUserNotifyReceiver = new UpdateUiReceiver<FrozenUserNotifyResponse>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			FrozenUserNotifyResponse frozenUserNotifyResponse = IMManager.onNotifyFrozenUser(body_len, body,flag,sequence,error);
			if (frozenUserNotifyResponse.getUid()==currentUserId) {
				MyApplication.ExitToActivity(LiveRoomActivity.class);
				// Room exit calls run only while a service room is set. The room and live flag are
				// cleared either way.
				if (TTLiveConstants.serviceRoom != null) {
					exitRoom();
					exitShowRoom();
				}
				TTLiveConstants.serviceRoom = null;
				TTLiveConstants.isLive = false;
				if (TextUtils.isEmpty(frozenUserNotifyResponse.getReason())) {
					ToastUtils.showLong(mContext, "您的帐号已被冻结，暂时无法登录！");
				} else {
					ToastUtils.showLong(mContext, frozenUserNotifyResponse.getReason());
				}
				// The logout request reads CONSTANTUSER's user id, so it must come before
				// CONSTANTUSER is set to null below.
				IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
				SpUtil.put("user_islogin", false);
				TTLiveConstants.CONSTANTUSER = null;
				SharedPreferences_storage.SetIsstra(mContext, "0");
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				// The media server disconnect is queued on the pool rather than run inline.
				UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						MobileMediaLib.disconnectServer();
					}

					@Override
					public void exception() {

					}
				});
				switchActivity(mContext, MainActivity.class, null);

			}

		}
	};

	// 抢红包的响应
	private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {
		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			// Red-pack responses are handled only while this fragment's activity is the one in
			// front. The loading dialog is dismissed before the response is parsed.
			if (MyApplication.curActivity == getActivity()) {
				DialogUtils.dismiss();
				GrabRedPackResponse grabRedPackResponse = IMManager.onGrabRedPacketResponse(body_len, body, flag,sequence,error);
				int errorCode = grabRedPackResponse.getResult().getCode();
				// Only the response for the pack in curSendRedPackNotify is acted on. Responses
				// for any other pack are dropped.
				if (!grabRedPackResponse.getPack_id().equals(curSendRedPackNotify.getRed_pack().getPack_id()))
					return;
				// 显示小红包
				showRedPocket(curSendRedPackNotify);
				if (popWindowRedPocket != null) {
					// 0 opens the pack, 603 is expired, 604 is fully grabbed and 605 is already
					// grabbed by this user. Any other code shows the pocket with no further
					// action.
					switch (errorCode) {
						case 0:// 抢红包成功
							popWindowRedPocket.prepareOpenRedPocket();
							break;
						case 603:// 礼包过期
							popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
							// Only the expired case hides the luck rank button.
							popWindowRedPocket.hindLuckRankBtn();
							hindRedPocketAnim(grabRedPackResponse.getPack_id());
							break;
						case 604:// 礼包被抢完了
							popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
							hindRedPocketAnim(grabRedPackResponse.getPack_id());

							break;
						case 605:// 已经抢过
							popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
							hindRedPocketAnim(grabRedPackResponse.getPack_id());
							break;
					}
				}
			}

			Logger.i("抢红包的响应");
		}
	};
}
