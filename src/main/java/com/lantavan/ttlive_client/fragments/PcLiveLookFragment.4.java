package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.ExitChannelResponse;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.GetRedPackListResponse;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.show.SubscribeLiveCountNotify;
import com.lantavan.show.UserInfo;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_client.widget.PopWindowMoreFunction;
import com.lantavan.ttlive_client.widget.PopWindowPCLiveRight;
import com.lantavan.ttlive_client.widget.PopWindowRedLuckRank;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 直播间
 */
public class PcLiveLookFragment extends VideoShowFragment implements
		View.OnClickListener, FragmentInterFace {

	private Context mContext;
	private View mainView;
	private Room currentRoom;
	public long currentAnchorId;
	public long currentChannelId;
	PopWindowMoreFunction popWindowMoreFunction;
	private PopWindowPCLiveRight popWindowPCLiveRight;
	private PopWindowRedPocket popWindowRedPocket;
	private PopWindowRedLuckRank popWindowRedLuckRank;

	private PcLiveLookChildFragment pcLiveLookChildFragment;

	/**
	 * 打开红包的响应
	 */
	private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			// Only the fragment whose activity is current handles the response. Otherwise it is
			// not decoded and the dialog stays up.
			if (MyApplication.curActivity == getActivity()) {
				DialogUtils.dismiss();
				OpenRedPackResponse response = IMManager.onOpenRedPackResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
				int code = response.getResult().getCode();
				if (popWindowRedPocket != null) {
					if (code == 0) {//抢到红包
						popWindowRedPocket.openRedPocket(response);

					} else if (code == 2) {//红包过期了

						// Only the expired case also hides the luck-rank button. Codes 3 and 4
						// keep it.
						popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
						popWindowRedPocket.hindLuckRankBtn();

					} else if (code == 3) {//红包被抢完了

						popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");

					} else if (code == 4) {

						popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");

					}

					//指定红包消息队列里面红包消失
					hindRedPocketAnim(response.getPack_id());
				}
			}

			Logger.i("打开红包的响应");
		}
	};
	/**
	 * 获取红包手气排行榜列表,红包幸运获奖
	 */
	private UpdateUiReceiver<GetLuckyListResponse> getLuckyListResponse = new UpdateUiReceiver<GetLuckyListResponse>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			if (MyApplication.curActivity == getActivity()) {
				Logger.i("获取红包手气排行榜列表响应");

				GetLuckyListResponse luckyListResponse = IMManager.getLuckyListResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
				// Without the rank window the decoded list is discarded before the code is
				// checked.
				if (popWindowRedLuckRank == null) {
					return;
				}
				// Code 0 fills the list, code 1 closes the window with a toast, and code 2 shows
				// the empty state. Other codes change nothing.
				if (luckyListResponse.getResult().getCode() == 0) {
	
					popWindowRedLuckRank.setLuckyList(luckyListResponse);
				} else if (luckyListResponse.getResult().getCode() == 1) {
					popWindowRedLuckRank.dismiss();
					ToastUtils.show(mContext, "不好意思！该红包已过期", Toast.LENGTH_LONG);
				} else if (luckyListResponse.getResult().getCode() == 2) {
					popWindowRedLuckRank.setNothingGetRed(luckyListResponse);
				}

			}
		}
	};
	/**
	 * 发红包通知
	 */
	private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(ulhSeq, buffer, appRet, appResultLen, appResultData);
			// Receiver types 2 and 3 are skipped entirely, and so is a null decode result.
			if (sendRedPackNotify != null && sendRedPackNotify.getReceiver_type() != 2 && sendRedPackNotify.getReceiver_type() != 3) {

				// Comparing the string form against "1" works whatever numeric type the flag has.
				if ("1".equals(String.valueOf(sendRedPackNotify.getIs_notify_all_channel()))) {

					String channelId;
					String channelName;
					try {
						JSONObject jsonObject = new JSONObject(sendRedPackNotify.getReceivers_info());
						channelId = jsonObject.getString("channelId");
						channelName = jsonObject.getString("channelName");
					} catch (JSONException e) {
						// The fallback "0" keeps the Long.parseLong call below from throwing when
						// receivers_info lacks a channel. The banner then carries channel_id 0.
						channelId = "0";
						e.printStackTrace();
						channelName = " ";
					}

					// A match is accepted either on the numeric channel id or on the room number
					// string.
					if (channelId.equals(currentChannelId + "") || channelId.equals(currentRoom.getNumber())) {

						//在包厢弹出红包
						addRedPocketList(sendRedPackNotify);

						final RoomChat roomChat = new RoomChat();
						roomChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
						roomChat.contentType = 0;
						roomChat.message = "我给大家发了红包，快去抢吧";
						roomChat.playLevel = sendRedPackNotify.getRed_pack().getSender().getAmusement_level();
						roomChat.ttNum = "" + sendRedPackNotify.getRed_pack().getSender().getUser_tt();
						roomChat.nobleLevel = sendRedPackNotify.getRed_pack().getSender().getNoble_level();
						roomChat.vipLevel = sendRedPackNotify.getRed_pack().getSender().getVip_level();
						long uid = sendRedPackNotify.getRed_pack().getSender().getUser_id();
						if (uid == TTLiveConstants.CONSTANTUSER.getUserID()) {
							roomChat.isSelf = true;
						} else {
							roomChat.isSelf = false;
						}
						roomChat.fromId = uid;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
					// This top banner is built for every notify-all packet, whether or not it
					// matches the current channel. Only the in-room pocket and chat depend on the
					// match.
					final RoomChat roomChatTop = new RoomChat();
					roomChatTop.contentType = -1;
					roomChatTop.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
					roomChatTop.giftAnimTopView = getView().findViewById(R.id.room_transparent1);
					// The amount is cast to int, so a fractional total is truncated. For example,
					// total_money 88.9 from sender A (tt 123) in channel X(100) reads
					// "A(123)在频道X(100)发出了内含88的红包，豪气十足！".
					roomChatTop.message = sendRedPackNotify.getRed_pack().getSender().getNick_name() + "(" + sendRedPackNotify.getRed_pack().getSender().getUser_tt() + ")" + "在频道" + channelName + "(" + channelId + ")发出了内含" + (int) sendRedPackNotify.getTotal_money() + "的红包，豪气十足！";

					roomChatTop.channel_id = Long.parseLong(channelId);

					// The gift, noble-enter and noble popups are hidden before the channel banner
					// starts, so only the banner is on screen.
					PopGiftAnimManager.getInstance().hideAllPopWindow();
					NobleEnterManager.getInstance().hideAllPopWindow();
					NobleAnimManager.getInstance().hideAllPopWindow();
					ChannelGiftAnimManager.getInstance().startShowChannelAnim(roomChatTop);
				} else {

				//在包厢弹出红包
				addRedPocketList(sendRedPackNotify);

				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
				roomChat.contentType = 0;
				roomChat.message = "我给大家发了红包，快去抢吧";
				roomChat.playLevel = sendRedPackNotify.getRed_pack().getSender().getAmusement_level();
				roomChat.ttNum = "" + sendRedPackNotify.getRed_pack().getSender().getUser_tt();
				roomChat.nobleLevel = sendRedPackNotify.getRed_pack().getSender().getNoble_level();
				roomChat.vipLevel = sendRedPackNotify.getRed_pack().getSender().getVip_level();
				long uid = sendRedPackNotify.getRed_pack().getSender().getUser_id();
				if (uid == TTLiveConstants.CONSTANTUSER.getUserID()) {
					roomChat.isSelf = true;
				} else {
					roomChat.isSelf = false;
				}
				roomChat.fromId = uid;
				//在主播列表插入聊天列表
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pcLiveLookChildFragment.addChatInfo(roomChat);

					}
				});
				}
			}

			Logger.i("发红包通知");
		}
	};

	/**
	 * 打开红包通知
	 */
	private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			if (MyApplication.curActivity == getActivity()) {
				OpenRedPackNotify notify = IMManager.openRedPackNotify(ulhSeq, buffer, appRet, appResultLen, appResultData);
				long channelId = getCurrentChannelId(notify.getReceivers_info());
				if (currentChannelId == channelId) {
					// A count above 3 shows nothing at all, rather than the first three. Otherwise
					// entry i is read from best_fortunes for i below count, so that list must hold
					// at least count items.
					if (notify.getCount() > 3) {
						return;
					}
					for (int i = 0; i < notify.getCount(); i++) {
						final RoomChat roomChat = new RoomChat();
						roomChat.contentType = 9;
						roomChat.message = getBestFortunesString(notify.getSender(), (FortuneInfo) notify.getBest_fortunes().get(i));
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pcLiveLookChildFragment.addChatInfo(roomChat);
							}
						});
					}
				}
			}

			Logger.i("红包被抢完或过期后会发送通知");
		}
	};

	/**
	 * 获取房间发过的红包列表
	 */
	private UpdateUiReceiver<GetRedPackListResponse> getRedPackListResponse =
			new UpdateUiReceiver<GetRedPackListResponse>() {
				@Override
				public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
						int appResultLen, String appResultData) {
					GetRedPackListResponse response = IMManager.getRedPackListResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
					if (popWindowMoreFunction != null) {
						popWindowMoreFunction.getPackListResponse(response);
					}
				}
			};

	/**
	 * 点击加油 响应
	 */
	private UpdateUiReceiver<ClickHeartNotify> ClickHeartNotifyReceiver = new UpdateUiReceiver<ClickHeartNotify>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {

			ClickHeartNotify clickHeartNotify = IMManager.OnGetClickHeartNotify(ulhSeq, buffer, appRet, appResultLen, appResultData);
			// The notify is decoded before appRet is checked. Only a zero appRet updates the UI.
			if (appRet == 0) {
				// The heart count is updated on the callback thread. Only the chat entry is posted
				// to the UI thread.
				pcLiveLookChildFragment.onlyAddHeart(clickHeartNotify.getHeart_type());
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = clickHeartNotify.getCalias();
				roomChat.contentType = 10;
				roomChat.heart_type = clickHeartNotify.getHeart_type();
				roomChat.playLevel = clickHeartNotify.getUser_level();
				roomChat.fromId = clickHeartNotify.getUid();
				roomChat.nobleLevel = clickHeartNotify.getUser_noble();
				roomChat.vipLevel = clickHeartNotify.getUser_vip_level();
				roomChat.channelManageLevel = clickHeartNotify.getChannel_manage_level();
				roomChat.gender = clickHeartNotify.getGender();
				roomChat.ttNum = ("" + clickHeartNotify.getTtid());

				// The chat post is skipped once the fragment is detached.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {

							pcLiveLookChildFragment.dealClickHeartNotify(roomChat);
						}
					});

				}

			}
		}
	};
	/**
	 * 退出频道
	 */
	private UpdateUiReceiver<ExitChannelResponse> exitChannelReceiver = new UpdateUiReceiver<ExitChannelResponse>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
		}
	};
	/** 关注 */
	private UpdateUiReceiver<SubscribeLiveCountNotify> subscribeLiveCountNotifyReceiver = new UpdateUiReceiver<SubscribeLiveCountNotify>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {

			SubscribeLiveCountNotify response = IMManager.OnNotifySubscribeLiveCount(ulhSeq, buffer, appRet, appResultLen, appResultData);
			// Only opt 1 for the anchor currently watched produces a chat line. Other options and
			// anchors are only logged.
			if (appRet == 0 && response != null && response.getOpt() == 1 && response.getAncher_uid() == currentAnchorId) {

				//公屏消息
				String strMessage = (response.getCalias() + " 关注了主播");
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = response.getCalias();
				roomChat.message = strMessage;
				roomChat.ttNum = ("" + response.getTtid());
				roomChat.contentType = 12;

				//在主播列表插入聊天列表
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						pcLiveLookChildFragment.addChatInfo(roomChat);
					}
				});
			}
			Logger.i("通知房间直播通知我用户数");
		}
	};

	/**
	 * 用户进入房间通知
	 */
	private UpdateUiReceiver<UserOnlineNotify> userOnlineNotifyReceiver = new UpdateUiReceiver<UserOnlineNotify>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			UserOnlineNotify response = IMManager.OnNotifyUserOnline(ulhSeq, buffer, appRet,
					appResultLen, appResultData);

			if (appRet == 0) {

				UserInfo userInfo = new UserInfo();
				userInfo.setCalias(response.getCalias());
				// The picture id is trimmed before use.
				userInfo.setHeader_pic_id(response.getHeader_pic_id().trim());
				userInfo.setUid(response.getUid());
				userInfo.setNoble_level(response.getNoble_level());
				userInfo.setTtid(response.getTtid());
				//添加到用户列表
				if (("" + userInfo.getTtid()).startsWith("44")) {
					pcLiveLookChildFragment.addRobotUserList(userInfo);
				} else {
					pcLiveLookChildFragment.addUserList(1, userInfo);
				}
				//公屏消息
				if (!("" + userInfo.getTtid()).startsWith("44") && userInfo.getTtid() != 0) {
					final RoomChat roomChat = new RoomChat();
					roomChat.contentType = 13;
					roomChat.userlevel = response.getGovernment_level();
					roomChat.playLevel = roomChat.userlevel;
					roomChat.vipLevel = response.getVip_level();
					roomChat.nobleLevel = response.getNoble_level();
					roomChat.channelManageLevel = response.getChannel_manage_level();
					roomChat.ttNum = ("" + response.getTtid());
					roomChat.gender = response.getGender();
					roomChat.message = (response.getCalias() + " 进来啦~");
					// This entry is added directly on the callback thread, not through
					// runOnUiThread.
					pcLiveLookChildFragment.addChatInfo(roomChat);
				}

				//贵族进场动画
				if (response.getNoble_level() < 1) {
					return;
				}
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = response.getCalias();
				roomChat.nobility = response.getNoble_level();
				roomChat.giftAnimTopView = mainView;
				// In landscape the same root view is also given as the landscape anchor.
				if (MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					roomChat.nobleAnimTopViewLand = mainView;
				}

				// When isRefresh is true the noble entry animation plays over hidden gift popups.
				// When false, the noble queue is reset and cleared instead, so the entry is
				// dropped.
				if (isRefresh) {
					PopGiftAnimManager.getInstance().hideAllPopWindow();
					NobleEnterManager.getInstance().startShowNobleAnim(roomChat);

				} else {
					NobleEnterManager.getInstance().reset();
					NobleEnterManager.getInstance().hideAllPopWindow();

				}
			}
			Logger.i("通知房间有用户进入");
		}
	};


	public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {

		@Override
		public void onShowResponseCallBack(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet, int appResultLen, String appResultData) {
			// msgType is used as an ordinal into MsgResponseType, so reordering or inserting enum
			// constants changes which message each number maps to. The bound check keeps values
			// past the last constant from throwing.
			if (msgType < MsgResponseType.values().length) {
				MsgResponseType msgResponseType = MsgResponseType.values()[msgType];
				Logger.i("ShowCallBack" + msgType);
				switch (msgResponseType) {
					case SetLiveNotifyMeResponseType://开播通知
						Logger.i(msgType + ":start");
						IMManager.OnSetLiveNotifyMeResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									getAnchorFansInfo(currentRoom.getAnchorid());
								}

							});

						break;
					default:
						break;
				}
			}
		}
	};

	Handler hindHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 is handled. The window is nulled after dismiss, so a repeated message
			// does nothing.
			if (msg.what == 0) {
				if (popWindowPCLiveRight != null) {
					popWindowPCLiveRight.dismiss();
					popWindowPCLiveRight = null;

				}
			}

		}

	};
	private RoomChat rc = null;
	private boolean isFirstAnim = true;

	private List<RoomChat> roomlist = new ArrayList<RoomChat>();
	private List<Animation> animotionlist = new ArrayList<Animation>();
	private int roomChatIndex = 0;

	/**
	 * This is read by the user-online handler to decide between playing and clearing noble entry
	 * animations.
	 */
	public boolean isRefresh=true;

}
