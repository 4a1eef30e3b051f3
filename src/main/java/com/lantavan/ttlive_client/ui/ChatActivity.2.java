package com.lantavan.ttlive_client.ui;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.im.IMRedPocketDetailActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener
		, ChatListAdapter.AddButtonCallback {

	private XListView mListView;
	private EditText editComment;
	private TextView unread_count;
	private RelativeLayout strangerMenu;
	private List<ChatMsg> chatList = new ArrayList<ChatMsg>();
	private ChatListAdapter chatAdapter;
	private ChatMsg sendChat = new ChatMsg();
	private ChatMsgDao chatMsgDao = null;
	private SendRedPackNotify curSendRedPackNotify;
	private PopWindowRedPocket popWindowRedPocket;
	private boolean isBottom;
	private int imtype = 0;
	private long unionId = 0L;
	private String unionName = null;

	private int isTop = 0;

	public static FriendBaseInfo friendBaseInfo;

	/**
	 * 软件盘是否显示
	 */
	boolean isShowKeyBoard = false;

	private int sourceType = 1;

	private Handler scrollHandler = new Handler();

	/**
	 * 滚动到列表底部
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// setSelection must run on the UI thread; using getCount() as the index moves to the
			// last row.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mListView.requestFocus();
					mListView.setSelection(chatAdapter.getCount());
					if (isShowKeyBoard) {
						// The list took focus above, so the input field asks for it back while the
						// keyboard is open.
						editComment.requestFocus();
					}
				}
			});
		}
	};

	/**
	 * 增加@次数的响应
	 */
	private UpdateUiReceiver<Result> addAtTimesResponseReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Fields are read in wire order: int code, 128-byte GBK message, then two longs that
			// are read only to advance the cursor.
			ParseStruct parse = new ParseStruct(byte1);
			Result result = new Result();
			result.setCode(parse.getInt());
			result.setErrorMsg(parse.getString(128, "GBK"));
			parse.getLong();
			parse.getLong();
			result.getCode();
			Logger.i("增加@次数响应");
		}
	};

	/**
	 * 红包规则
	 */
	private UpdateUiReceiver<RecvMsgRequest> getRedRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			RecvMsgRequest msg = IMManager.getRedPacketRuleConfig(arg0, byte1, arg3, arg4, arg5);
			String red_packets = msg.getRed_packets();
			try {
				// A missing key throws JSONException; rules already walked have then still been
				// assigned.
				JSONObject jsonObject = new JSONObject(red_packets);
				JSONArray aj = jsonObject.getJSONArray("rules");
				aj.length();
				// An empty rules array changes nothing.
				if (aj != null && aj.length() > 0) {
					List<MyRedPacketsAllocationInfo> list = new ArrayList<MyRedPacketsAllocationInfo>();
					for (int i = 0; i < aj.length(); i++) {
						JSONObject ob = aj.getJSONObject(i);
						MyRedPacketsAllocationInfo info = new MyRedPacketsAllocationInfo();
						info.setFallcount(ob.getInt("fallcount"));
						info.setRedId(ob.getInt("id"));
						info.setImvalidity(ob.getInt("imvalidity"));
						info.setMobilevalidity(ob.getInt("mobilevalidity"));
						info.setMaxTotal(ob.getDouble("moneymax"));
						info.setMinTotal(ob.getDouble("moneymin"));
						info.setName(ob.getString("name"));
						info.setNoticeTb(ob.getDouble("noticemoney"));
						info.setMaxPacketNum(ob.getInt("numbermax"));
						info.setMinPacketNum(ob.getInt("numbermin"));
						info.setPcvalidity(ob.getInt("pcvalidity"));
						info.setMaxPacketPrice(ob.getDouble("permoneymax"));
						info.setRedType(ob.getInt("type"));
						info.setBenediction(ob.getString("wishes"));
						info.setHasData(true);
						list.add(info);
						// Every rule in the array is assigned in turn, so the last rule wins; both
						// branches do the same, and any other sourceType leaves the value
						// unchanged.
						if (sourceType == 1) {
							TTLiveConstants.curRedPacketInfo = info;
						} else if (sourceType == 2) {
							TTLiveConstants.curRedPacketInfo = info;
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 发红包的信息
	 */
	private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(arg0, byte1, arg3, arg4, arg5);
			if (sendRedPackNotify != null) {
				if (sourceType == 1) {
					// Only the open conversation reacts; the message is reloaded from the database
					// as the latest row for this union and user rather than built from the notify.
					if (unionId == TTLiveConstants.UNIONId) {
						chatMsgDao.updateIsReadSta(unionId, 1);
						sendChat = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId"}, new String[]{String.valueOf(1), String.valueOf(unionId),
								String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
						reciverChatMsgToList(6, sendChat);
					}
				} else if (sourceType == 2) {
					if (unionId == TTLiveConstants.UNIONId) {
						chatMsgDao.updateIsReadSta(unionId, 2);
						sendChat = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId"}, new String[]{String.valueOf(2), String.valueOf(unionId),
								String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
						reciverChatMsgToList(6, sendChat);
					}
				}
			}
			Logger.i("发红包通知");
		}
	};

	/**
	 * 抢红包的响应
	 */

	private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {

		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Grab, open and notify responses are acted on only while this screen is the current
			// activity; otherwise only the log line runs.
			if (MyApplication.curActivity == ChatActivity.this) {
				DialogUtils.dismiss();
				GrabRedPackResponse res = IMManager.onGrabRedPacketResponse(arg0, byte1, arg3, arg4, arg5);

				int code = res.getResult().getCode();
				// Responses for any other packet are dropped, so a late reply to an earlier grab
				// cannot open the popup for the packet held in curSendRedPackNotify, which must
				// already be set when a grab response arrives.
				if (!res.getPack_id().equals(curSendRedPackNotify.getRed_pack().getPack_id())) {
					return;
				}
				// These grab result codes (0, 603, 604/605) differ from the open response codes
				// below (0, 2, 3/4); keep the two tables separate.
				if (code == 0) {// 还有红包,显示红包
					showRedPocket(curSendRedPackNotify);
					popWindowRedPocket.prepareOpenRedPocket();
					popWindowRedPocket.hindLuckRankBtn();
					popWindowRedPocket.hindShareBtn();
				} else if (code == 603) {// 过期
					showRedPocket(curSendRedPackNotify);
					popWindowRedPocket.openRedPocketButOverDate("该红包已超过24小时，无法进行领取");
					popWindowRedPocket.hindLuckRankBtn();
					popWindowRedPocket.hindShareBtn();
				} else if (code == 604 || code == 605) {

					// For 604/605 the popup shows the packet's total money with no server open
					// call when imtype is 1; when imtype is 2 the detail screen opens instead.
					if (imtype == 1) {
						showRedPocket(curSendRedPackNotify);
						OpenRedPackResponse openRedPackResponse = new OpenRedPackResponse();
						openRedPackResponse.setMoney(curSendRedPackNotify.getTotal_money());
						popWindowRedPocket.openRedPocket(openRedPackResponse);
						popWindowRedPocket.hindLuckRankBtn();
						popWindowRedPocket.hindShareBtn();

					} else if (imtype == 2) {

						Bundle bundle = new Bundle();
						bundle.putSerializable("redpocket", curSendRedPackNotify);
						switchActivity(ChatActivity.this, IMRedPocketDetailActivity.class, bundle);
					}
				}
			}
			Logger.i("抢红包的响应");
		}
	};

	/**
	 * 接收到服务器的打开红包响应
	 */
	private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			if (MyApplication.curActivity == ChatActivity.this) {
				DialogUtils.dismiss();
				OpenRedPackResponse res = IMManager.onOpenRedPackResponse(arg0, byte1, arg3, arg4, arg5);
				int code = res.getResult().getCode();
				// Without a popup there is nothing to update, so every code is ignored.
				if (popWindowRedPocket != null) {
					if (code == 0) {
						// 成功打开
						sendRedPocketMsg(curSendRedPackNotify, res);
						popWindowRedPocket.openRedPocket(res);
						popWindowRedPocket.hindLuckRankBtn();
						popWindowRedPocket.hindShareBtn();
					} else if (code == 2) {
						// 过期
						popWindowRedPocket.openRedPocketButOverDate("该红包已超过24小时，无法进行领取");
						popWindowRedPocket.hindLuckRankBtn();
						popWindowRedPocket.hindShareBtn();
					} else if (code == 3 || code == 4) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("redpocket", curSendRedPackNotify);
						switchActivity(ChatActivity.this, IMRedPocketDetailActivity.class, bundle);
					}
				}
			}
			Logger.i("打开红包的响应");
		}
	};

	/**
	 * 接收到服务器打开红包通知（最佳手气）
	 */

	private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			if (MyApplication.curActivity == ChatActivity.this) {

				// Best-luck notices apply to group chats only; a one-to-one screen (sourceType 1)
				// ignores them.
				if (sourceType != 1) {
					{
						OpenRedPackNotify notify = IMManager.openRedPackNotify(arg0, byte1, arg3, arg4, arg5);
						//最佳手气
						if (notify.getCount() > 3) {
							return;
						}

						if (unionId != notify.getGroup_id()) {
							return;
						}

						for (int i = 0; i < notify.getCount(); i++) {
							FortuneInfo fortuneInfo = (FortuneInfo) notify.getBest_fortunes().get(i);
							if (fortuneInfo != null) {
								String best = "恭喜" + fortuneInfo.getReceiver().getNick_name() + "成为手气最佳";
								String uuid = Utils.getUUid();
								// The pts is set 1000 past the notify's message_pts so the
								// generated line carries a later timestamp than the notify itself;
								// content type 89 marks it as a best-luck notice.
								sendChat = ChatMsg.createReceiveChatMsg(uuid, best, unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName, notify.getMessage_pts() + 1000L, sourceType, 89, isTop);
								sendChat.setIsRead(1);// 1，已读。
								reciverChatMsgToList(89, sendChat);
								TTLiveConstants.Msg_Content = best;
							}
						}
					}
				}
			}
			Logger.i("红包被抢完或过期后会发送通知");
		}
	};

	// 添加好友黑名单的响应

	public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] result, int payloadType, int msgId, int msgType, int encryptType, int toId, String list) {
			Result resultParse = IMManager.getResult(payloadType, result);
			if (resultParse != null) {
				int code = resultParse.getCode();
				if (code == 0) {
					User user = new User();
					// friendBaseInfo is static and must be set before this response arrives.
					user.setUserID(friendBaseInfo.getFriendId());
					user.setNickName(friendBaseInfo.getFriendNickName());
					FriendBaseInfo friendBaseInfo1 = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(friendBaseInfo.getFriendId()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
					// With no stored row the friend is inserted under the current user with
					// branchId 0; otherwise the existing row's status is set to 0.
					if (friendBaseInfo1 == null) {
						friendBaseInfo.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
						friendBaseInfo.setFriendId(user.getUserID());
						friendBaseInfo.setFriendNickName(user.getNickName());
						friendBaseInfo.setBranchId(0L);
						/**保存到好友表**/
						FriendDao.getInstance(MyApplication.getInstance()).insertFriends(friendBaseInfo);
					} else {
						FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(),
								friendBaseInfo.getFriendId(), 0);
					}
					// The cached friend list is reloaded so other screens see the change.
					TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
					cancelLiveNotifyUser(user, 0);
					strangerMenu.setVisibility(View.GONE);
				} else {
					ToastUtils.showShort(mContext, "添加好友黑名单失败");
				}
			}
			Logger.i("添加好友黑名单的响应");
		}
	};
	private String localCameraPath = null;

	private int x = 0;

	/**
	 * 收消息
	 */
	private UpdateUiReceiver<RecvMsgRequest> getMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			if (isBottom == false) {
				// The counter grows only while the list is scrolled away from the bottom, and
				// counts every delivery before the conversation check below; values above 99 show
				// as "99+". Reaching the bottom hides the badge and resets the count.
				x++;
				unread_count.setVisibility(View.VISIBLE);
				if (x > 99) {
					unread_count.setText("99+");
				} else {
					unread_count.setText(x + "");
				}
			} else {
				unread_count.setVisibility(View.GONE);
				x = 0;
			}
			RecvMsgRequest recvMessage = IMManager.getRecvMessage(arg0, byte1);
			if (sourceType == 1) {
				if (unionId == TTLiveConstants.UNIONId) {// 一对一的聊天

					/**
					 * 获取新消息，并将消息标志为已读
					 */
					chatMsgDao.updateIsReadSta(unionId, 1);
					sendChat = ChatMsg.createReceiveChatMsg(recvMessage.getUuid(), recvMessage.getMessageContent(), recvMessage.getFromId(), recvMessage.getFromId(), "", recvMessage.getMessagePts(), 1, recvMessage.getMessageType(), isTop);
					new ChatMsgDao(getApplicationContext()).filterGroupUserNickNameText(recvMessage.getMessageContent(), sendChat);
					new ChatMsgDao(getApplicationContext()).filterGroupUserSelfAvatarImage(recvMessage.getMessageContent(), sendChat);

					Logger.i("获取到的内容===========" + sendChat.getMessage());
					// Content type 12 replaces an existing entry with the same uuid; chatList and
					// adapter data are assumed to share indexes, and only the first match is
					// removed.
					if (sendChat.getContentType() == 12) {
						for (int i = 0; i < chatList.size(); i++) {
							if (sendChat.getUuid().equals(chatList.get(i).getUuid())) {
								chatList.remove(i);
								chatAdapter.data.remove(i);
								break;
							}
						}
					}
					// Content type 90 takes a separate path into the list.
					if (sendChat.getContentType() == 90) {

						reciverChatMsgToList1(0, sendChat);
					} else {
						reciverChatMsgToList(0, sendChat);
					}
				}
			}
		}
	};

	/**
	 * 群消息监听器
	 */
	private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			if (isBottom == false) {
				x++;
				unread_count.setVisibility(View.VISIBLE);
				if (x > 99) {
					unread_count.setText("99+");
				} else {
					unread_count.setText(x + "");
				}
			} else {
				unread_count.setVisibility(View.GONE);
				x = 0;
			}
			RecvGroupMsgRequest groupMessage = IMManager.getGroupMessage(arg0, byte1);
			// Only generic groups are shown here; other group types return after the unread
			// counter has already changed.
			if (groupMessage.getGroupType() != GroupType.GENERIC_GROUP_TYPE) {
				return;
			}
			if (unionId == TTLiveConstants.UNIONId) {// 群组内消息标志位已读
				chatMsgDao.updateIsReadSta(unionId, 2);
				sendChat = ChatMsg.createReceiveChatMsg(groupMessage.getUuid(), groupMessage.getMessageContent(), unionId, groupMessage.getFromId(), "", groupMessage.getMessagePts(), 2, groupMessage.getMessageType(), isTop);
				new ChatMsgDao(getApplicationContext()).filterGroupUserNickNameText(groupMessage.getMessageContent(), sendChat);
				new ChatMsgDao(getApplicationContext()).filterGroupUserSelfAvatarImage(groupMessage.getMessageContent(), sendChat);
				if (sendChat.getContentType() == 12) {
					for (int i = 0; i < chatList.size(); i++) {
						if (sendChat.getUuid().equals(chatList.get(i).getUuid())) {
							chatList.remove(i);
							chatAdapter.data.remove(i);
							break;
						}
					}
				}
				reciverChatMsgToList(0, sendChat);
			}
		}
	};

	/**
	 * 收到后关闭此页面
	 */
	private UpdateUiReceiver<RecvMsgRequest> getGroupMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Any delivery on this receiver closes the screen, whatever the payload.
			finishActivity();
		}
	};


}
