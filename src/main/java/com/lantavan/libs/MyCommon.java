/*
 * Routes server messages to the rest of the app. CommonSinkCallBack passes raw messages straight
 * to the registered CommonSink. CommonSinkShowCallBack packs each message and its error fields
 * into an Intent, sets the intent action from the MsgResponseType constant at index msgType, and
 * broadcasts it through the service held by IMServiceProxy. A few types get extra work first: gift
 * and live-notify responses also go to the sink, a gift-setting change clears an image cache and
 * tells the live room, and a sent red packet is stored as a chat message and updates static fields
 * in TTLiveConstants.
 */
package com.lantavan.libs;

import android.content.Intent;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.DataCleanManager;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class MyCommon {

	static String TAG ="MyCommon";
	
	/**
	 * Receiver of forwarded callbacks; it stays null until setCommonSink is called, and both
	 * callbacks depend on it being set.
	 */
	CommonSink commonSink= null;
	
	public void setCommonSink (CommonSink sink){
		commonSink=  sink;
	}
	
	// 接收服务器消息的回调
	public  void CommonSinkCallBack(byte[] pMsg, int length, int msgType, int cseq) throws UnsupportedEncodingException {
		
		// With no sink registered, the raw message is dropped without error.
		if (commonSink==null) {
			return;
		}
		
		commonSink.CommonSinkCallBack(pMsg, length, msgType, cseq);
	}

	
	// 接收服务器消息的回调
	public  void CommonSinkShowCallBack(byte[] pMsg, int length, int msgType, int cseq,
			int err_no,int errLength, byte[] errMsgByte) throws UnsupportedEncodingException {
		// Stays empty unless the server sent error bytes, so receivers always get a non-null
		// errMsg extra.
		String errMsg = "";
		
		ParseStruct parseStruct = null;
		try {
			
			if (errMsgByte != null) {
				// Decodes errLength characters from the error bytes through ParseStruct; a decode
				// failure lands in the outer catch, and then nothing is broadcast.
				parseStruct = new ParseStruct(errMsgByte);
				errMsg = parseStruct.getString(errLength);
			}
			
			
			Intent intent = new Intent();
			// The raw payload travels as bytes, so each receiver decodes it for itself based on
			// the action it registered for.
			intent.putExtra("pMsg", pMsg);
			intent.putExtra("length", length);
			intent.putExtra("msgType", msgType);
			intent.putExtra("cseq", cseq);
			intent.putExtra("err_no", err_no);
			intent.putExtra("errLength", errLength);
			intent.putExtra("errMsg", errMsg);
			
			
			// Only the upper bound is checked: a msgType at or past the enum size skips the
			// switch, but the intent is still broadcast below with no action. A negative msgType
			// throws in values()[msgType], the outer catch logs it, and nothing is broadcast.
			if (msgType<MsgResponseType.values().length) {
			
			
			// The wire value must equal the constant's ordinal, so reordering or inserting
			// MsgResponseType constants changes which action every message gets.
			switch (MsgResponseType.values()[msgType]) {
			case SendGiftResponseType:// 发送礼物响应
				intent.setAction(String
						.valueOf(MsgResponseType.SendGiftResponseType));
				Logger.i("发送礼物回应");
				break;
			case EnterChannelResponseType: // 进入秀场响应
				Logger.i("进入秀场回应");
				intent.setAction(String
						.valueOf(MsgResponseType.EnterChannelResponseType));
				Logger.i("进入秀场回应");
				break;
			case ExitChannelResponseType: //退出秀场响应
				Logger.i("退出秀场响应");
				intent.setAction(String.valueOf(MsgResponseType.ExitChannelResponseType));
				Logger.i("退出秀场响应");
				break;
			case GetChannelInfoResponseType: // 获取频道信息请求响应
				Logger.i("获取频道信息请求响应");
				intent.setAction(String.valueOf(MsgResponseType.GetChannelInfoResponseType));
				break;
			case GetAnchorInfoResponseType: // 获取主播信息响应
				intent.setAction(String.valueOf(MsgResponseType.GetAnchorInfoResponseType));
				Logger.i("接收主播信息响应");
				break;
			case SendSysBroadcastMsgRequestType: //发送系统广播通知
				intent.setAction(String.valueOf(MsgResponseType.SendSysBroadcastMsgRequestType));
				Logger.i("接收发送系统广播通知");
				break;
			case GetUserInfoResponseType://获取秀场用户信息
				intent.setAction(String.valueOf(MsgResponseType.GetUserInfoResponseType));
				Logger.i("获取秀场用户信息");
				break;
			case SetLiveNotifyMeResponseType://直播通知我响应
				intent.setAction(String.valueOf(MsgResponseType.SetLiveNotifyMeResponseType));
				// This response also goes to the sink, with errMsg already decoded. If no sink is
				// set, the call throws, the outer catch logs it, and the broadcast below is
				// skipped.
				commonSink.CommonSinkShowCallBack(pMsg, length, msgType, cseq, err_no, errLength, errMsg);
				Logger.i("设置直播通知我");
				break;
			case GetControlGlobalResponseType: //返回全局等级配置
				intent.setAction(String.valueOf(MsgResponseType.GetControlGlobalResponseType));
				Logger.i("接收全局等级配置响应");
				break;
			case SetCollectionUserChannelResponseType: //添加收藏删除响应
				intent.setAction(String.valueOf(MsgResponseType.SetCollectionUserChannelResponseType));
				Logger.i("添加删除收藏回调");
				break;
			case GetVisitRecordResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetVisitRecordResponseType));
				Logger.i("最近访问记录回调");
				break;
			case GetCollectionUserChannelResponseType:// 收藏频道列表
				intent.setAction(String.valueOf(MsgResponseType.GetCollectionUserChannelResponseType));
				Logger.i("收藏频道列表回应");
				break;
			case GetUserBlackListResponseType: //获取查询用户黑名单响应
				intent.setAction(String.valueOf(MsgResponseType.GetUserBlackListResponseType));
				Logger.i("接收查询用户黑名单回应");
				break;
			case SetAmusementTaskFlowerResponseType: // 送花响应
				intent.setAction(String.valueOf(MsgResponseType.SetAmusementTaskFlowerResponseType));
				Logger.i("送花响应");
				break;
			case GetGiftResponseType:// 礼物响应
				intent.setAction(String.valueOf(MsgResponseType.GetGiftResponseType));
				// Same as the live-notify case: the sink gets the decoded error text, and a null
				// sink stops the broadcast.
				commonSink.CommonSinkShowCallBack(pMsg, length, msgType, cseq, err_no, errLength, errMsg);
				Logger.i("获取礼物区回应");
				break;
			case GetMicStateInfoResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetMicStateInfoResponseType));
				Logger.i("获取麦序状态回应");
				break;
			case GetChannelBlackListResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetChannelBlackListResponseType));
				Logger.i("获取频道黑名单回应");
				break;
			case GetMicUserListResponseType: // 获取麦序用户响应
				intent.setAction(String.valueOf(MsgResponseType.GetMicUserListResponseType));
				Logger.i("获取麦序用户回应");
				break;
			case GetChannelManagerResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetChannelManagerResponseType));
				Logger.i("获取管理员用户列表回应");
				break;
			case GetOnlineUserInfoResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));
				Logger.i("获取在线用户回应");	
				break;
			case OnlineUserCountNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.OnlineUserCountNotifyType)); 
				break;
			case UserOnlineNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.UserOnlineNotifyType));
				break;
			case SendFlowerNotifyType: // 其他人送花通知
				intent.setAction(String.valueOf(MsgResponseType.SendFlowerNotifyType));
				Logger.i("通知房间用户送花");
				break;		
			case SetChannelInfoNotifyType: // 更新频道信息通知
				intent.setAction(String.valueOf(MsgResponseType.SetChannelInfoNotifyType));
				Logger.i("通知房间设置频道信息");
				break;
			case ControlMicNotifyType: // 有人操作麦序的动作
				intent.setAction(String.valueOf(MsgResponseType.ControlMicNotifyType));
				Logger.i("通知房间有个人操作麦序的动作");
				break;
			case MicControlMenuNotifyType: // 通知其他用户的动作处理 
				intent.setAction(String.valueOf(MsgResponseType.MicControlMenuNotifyType));
				Logger.i("通知房间有管理员管理麦序上用户的动作");
				break;
			case SendGiftNotifyType: // 通知房间送礼物
				intent.setAction(String.valueOf(MsgResponseType.SendGiftNotifyType));
				Logger.i("通知房间有用户送礼物给主播");
				break;
			case ExitChannelNotifyType: // 有退出秀场信息
				intent.setAction(String.valueOf(MsgResponseType.ExitChannelNotifyType));
				break;
			case SubscribeLiveCountNotifyType: // 现场一共多少人点击了直播通知我
				intent.setAction(String.valueOf(MsgResponseType.SubscribeLiveCountNotifyType));
				Logger.i("通知房间直播通知我用户数");
				break;
			case SetChannelBaseInfoNotifyType: // 变更频道公告 广播
				intent.setAction(String.valueOf(MsgResponseType.SetChannelBaseInfoNotifyType));
				Logger.i("通知房间有频道公告变更");
				break;
			case SetChannelManagerNotifyType: // 设置频道管理员通知
				intent.setAction(String.valueOf(MsgResponseType.SetChannelManagerNotifyType));
				Logger.i("通知房间有管理员设置用户身份");
				break;
			case SetChannelBroadcastNotifyType: // 系统通知
				intent.setAction(String.valueOf(MsgResponseType.SetChannelBroadcastNotifyType));
				Logger.i("通知房间有系统广播");
				break;
			case SetChannelBlackUserNotifyType: // 频道黑名单
				intent.setAction(String.valueOf(MsgResponseType.SetChannelBlackUserNotifyType));
				Logger.i("通知房间有管理员设置频道黑名单");
				break;
			case QueryAccountBalanceResponseType:
				intent.setAction(String.valueOf(MsgResponseType.QueryAccountBalanceResponseType));
				break;
			case AnchorMicStartedNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.AnchorMicStartedNotifyType));
				Logger.i("通知麦序主播信息");
				break;
			case SetNobleNotifyType: // 设置贵族通知
				intent.setAction(String.valueOf(MsgResponseType.SetNobleNotifyType));
				Logger.i("通知用户开通贵族");
				break;
			case SetGiftNotifyType: // 礼物区设置变更通知
				Logger.i("礼物区设置变更通知");
				// Empties the image cache folder under external storage, so gift images are
				// fetched again after the gift area changes.
				DataCleanManager.cleanCustomCache(Environment.getExternalStorageDirectory().getPath()+"/com.lantavan.ttlive_client.image");
				// The live room is told only when its static instance exists; no action is set on
				// the intent in this case.
				if (LiveRoomActivity.instance!=null) {
					LiveRoomActivity.instance.dealGiftSetChange();
				}
				break;
			case RenewNobleNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.RenewNobleNotifyType));
				Logger.i("通知贵族用户续费");
				break;
			case GetExpendTopUserResponseType: // 贡献榜用户响应
				intent.setAction(String.valueOf(MsgResponseType.GetExpendTopUserResponseType));
				Logger.i("通知贡献榜用户");
				break;
			case ExpendTopUserChangeNotify: // 贡献榜变更通知
				intent.setAction(String.valueOf(MsgResponseType.ExpendTopUserChangeNotify));
				Logger.i("贡献榜变更通知");
				break;
			case GetChannelLimitUserListResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetChannelLimitUserListResponseType));
				Logger.i("获取频道限制用户列表响应");
				break;
			case SetChannelLimitUserNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.SetChannelLimitUserNotifyType));
				Logger.i("设置频道限制用户通知");
				break;
			case FrozenUserNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.FrozenUserNotifyType));
				Logger.i("冻结用户账户通知");
				break;
			case FrozenChannelNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.FrozenChannelNotifyType));
				Logger.i("冻结频道通知");
				break;
			case ForbidAnchorMicNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.ForbidAnchorMicNotifyType));
				Logger.i("通知主播被禁止上麦");
				break;
			case ForbidChannelMicNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.ForbidChannelMicNotifyType));
				Logger.i("通知频道被禁止上麦");
				break;
			case SetUserInfoNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.SetUserInfoNotifyType));
				Logger.i("现场用户信息变化通知");
				break;
			case KickChannelUserNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.KickChannelUserNotifyType));
				Logger.i("频道管理员踢人通知");
				break;
			case GiftContinueEndNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.GiftContinueEndNotifyType));
				Logger.i("礼物连送通知结束通知");
				break;
			case GroupPushNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.GroupPushNotifyType));
				Logger.i("贵族礼物全频道通知");
				break;
			case GetAmusementTaskResponseType:
				intent.setAction(String.valueOf(MsgResponseType.GetAmusementTaskResponseType));
				Logger.i("获取用户娱乐等级响应");
				break;
			case GetVipUsersResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.GetVipUsersResponseType));
				Logger.i("获取频道Vip用户列表响应");
				break;
			case onStartLiveResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.onStartLiveResponseType));
				Logger.i("手机直播开启响应");
				break;
			case onStopLiveResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.onStopLiveResponseType));
				Logger.i("手机直播停止响应");
				break;
			case onNotifyStopLiveType:	
				intent.setAction(String.valueOf(MsgResponseType.onNotifyStopLiveType));
				Logger.i("手机直播停止通知");
				break;
			case onLinkUserResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.onLinkUserResponseType));
				Logger.i("主播连线用户响应");
				break;
			case onNotifyLinkUserType:	
				intent.setAction(String.valueOf(MsgResponseType.onNotifyLinkUserType));
				Logger.i("主播连线用户通知");
				break;
			case onLinkAnchorResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.onLinkAnchorResponseType));
				Logger.i("用户连线主播响应");
				break;
			case onNotifyLinkAnchorType:	
				intent.setAction(String.valueOf(MsgResponseType.onNotifyLinkAnchorType));
				Logger.i("用户连线主播通知");
				break;
			case onLiveStatisticsInfoResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.onLiveStatisticsInfoResponseType));
				Logger.i("获取手机直播结束后的统计信息");
				break;
			case ClickHeartNotifyType:
				intent.setAction(String.valueOf(MsgResponseType.ClickHeartNotifyType));
				Logger.i("点心通知");
				break;
			case GetOnlineRobotInfoResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.GetOnlineRobotInfoResponseType));
				Logger.i("获取现场机器人用户通知");
				break;
				
				//红包
			case OnGetRedPackListResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.OnGetRedPackListResponseType));
				Logger.i("获取频道红包列表通知");
				break;
			case OnGrabRedPackResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.OnGrabRedPackResponseType));
				Logger.i("抢红包响应");
				break;
			case OnOpenRedPackResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.OnOpenRedPackResponseType));
				Logger.i("打开红包响应");
				break;
			case OnNotifySendRedPackType://发完红包的通知
				// The raw payload and error fields are decoded into a SendRedPackNotify by
				// IMManager; every field read below comes from that object.
				SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(length, pMsg,err_no,errLength,errMsg);
				// Builds the JSON body stored as the chat message content. Numeric ids and amounts
				// are put as strings by appending an empty string.
				JSONObject foodJson =new JSONObject();
				// An exception from any put is swallowed, so the content keeps whatever keys were
				// added before the failure.
				try {
					foodJson.put("send_wish",sendRedPackNotify.getRed_pack().getWishing());//红包说明
					foodJson.put("pack_id",sendRedPackNotify.getRed_pack().getPack_id());//红包id
					foodJson.put("send_headurl",sendRedPackNotify.getRed_pack().getSender().getAvatar_id());
					foodJson.put("send_nickname",sendRedPackNotify.getRed_pack().getSender().getNick_name());
					foodJson.put("send_userid",sendRedPackNotify.getRed_pack().getSender().getUser_id()+"");
					foodJson.put("receiver_type", sendRedPackNotify.getReceiver_type()+"");//红包类型 2私聊红包 3群聊红包
					foodJson.put("total_money", sendRedPackNotify.getTotal_money()+"");//总额
				} catch (Exception e) {
				}
				String content=foodJson.toString();
				// Each stored red packet message gets a fresh id from Utils.getUUid, so repeated
				// notifications become separate rows.
				String msgID = Utils.getUUid();
				// Receiver type 2 is a private packet and 3 a group packet; for any other type
				// nothing is stored, and only the intent is broadcast.
				if (sendRedPackNotify.getReceiver_type()==2) {//私聊红包 type=6 
					//插入一条信息
					ChatMsgDao chatMsgDao = new ChatMsgDao(MyApplication.getInstance());
					// Looks up the existing conversation with the sender so its pinned flag can be
					// kept.
					ChatMsg msg = chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), sendRedPackNotify.getRed_pack().getSender().getUser_id(), TTLiveConstants.MSG_FRIEND);
					// Defaults to 0 when there is no earlier conversation row.
					int top = 0;
					if (msg!=null) {
						top=msg.getIsTop();
					}
					
					
					// For a private packet the sender's user id serves as both the conversation id
					// and the sender id; the server's message_pts is passed on as the message
					// time.
					ChatMsg chatMsg = ChatMsg.createReceiveChatMsg(msgID,content, sendRedPackNotify.getRed_pack().getSender().getUser_id(),
							sendRedPackNotify.getRed_pack().getSender().getUser_id(), sendRedPackNotify.getRed_pack().getSender().getNick_name(),
							sendRedPackNotify.getMessage_pts(), TTLiveConstants.MSG_FRIEND, TTLiveConstants.TYPE_REDPOCKET,top);					
					new ChatMsgDao(MyApplication.getInstance()).insert(chatMsg);
					// Records preview text, local time and the sender's id in static fields of
					// TTLiveConstants for other code to read; the group branch sets the same three
					// fields.
					TTLiveConstants.Msg_Content="[推手短视频红包]"+sendRedPackNotify.getRed_pack().getWishing();
					TTLiveConstants.Msg_Time = DateUtils.currentTimeMillis();
					TTLiveConstants.UNIONId=sendRedPackNotify.getRed_pack().getSender().getUser_id();
				}else if(sendRedPackNotify.getReceiver_type()==3){//群聊红包 
					
					ChatMsgDao chatMsgDao = new ChatMsgDao(MyApplication.getInstance());
					// receivers_info 两端各去掉一个字符后为群id
					String receiversInfo=sendRedPackNotify.getReceivers_info();
					// The group id is the text without its first and last characters; for example,
					// a five-character value "x123y" gives "123". A value shorter than two
					// characters throws here, which the outer catch logs, and nothing is
					// broadcast.
					String group_ids=receiversInfo.substring(1,receiversInfo.length()-1);
					long group_id=0;
					try {
						// A non-numeric id is ignored, leaving group_id at 0, and the message is
						// still stored under that id.
						group_id=Long.parseLong(group_ids);
					} catch (Exception e) {
					}
					// The existing group conversation row, if any, supplies the pinned flag the
					// same way as in the private branch.
					ChatMsg msg = chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(),  group_id, TTLiveConstants.MSG_GROUP);
					int top = 0;
					if (msg!=null) {
						top=msg.getIsTop();
					}				
					
					// Here the conversation id is the group id, while the sender id and nickname
					// come from the packet's sender.
					ChatMsg chatMsg = ChatMsg.createReceiveChatMsg(msgID,content, group_id,
							sendRedPackNotify.getRed_pack().getSender().getUser_id(), sendRedPackNotify.getRed_pack().getSender().getNick_name(),
							sendRedPackNotify.getMessage_pts(), TTLiveConstants.MSG_GROUP, TTLiveConstants.TYPE_REDPOCKET,top);
					// The sender's avatar is stored on the group message; the private branch does
					// not set it.
					chatMsg.setSelfAvatarImage(sendRedPackNotify.getRed_pack().getSender().getAvatar_id());
					
					
					
					//往群组插入一条信息
					 ChatInterFacceImpl chatInterFacceImpl = new ChatInterFacceImpl();
					// The group's message mode decides whether the new message counts as unread.
					GroupBaseInfo groupBaseInfo = chatInterFacceImpl.getGroupBaseInfo(group_id);
					// Mode 2 stores the message as already read, then returns, which skips the
					// preview fields and the broadcast.
					if (groupBaseInfo.getMsg_mode() == 2) {// 屏蔽消息
						chatMsg.setIsRead(1);
						new ChatMsgDao(MyApplication.getInstance()).insert(chatMsg);
						return;
					} else if (groupBaseInfo.getMsg_mode() == 0) {//不屏蔽消息
						// Mode 0 leaves the message unread.
						chatMsg.setIsRead(0);
					} else if (groupBaseInfo.getMsg_mode() == 1) {//群助手模式 不提示
						// Mode 1 stores it as read but still updates the preview fields and
						// broadcasts. Any other mode keeps whatever read flag createReceiveChatMsg
						// set.
						chatMsg.setIsRead(1);
					}
					new ChatMsgDao(MyApplication.getInstance()).insert(chatMsg);					
					
					
					TTLiveConstants.Msg_Content="[推手短视频红包]"+sendRedPackNotify.getRed_pack().getWishing();
					TTLiveConstants.UNIONId = group_id;
					TTLiveConstants.Msg_Time = DateUtils.currentTimeMillis();
				}
				// The action is set only after storing, so an exception during storage prevents
				// the broadcast entirely.
				intent.setAction(String.valueOf(MsgResponseType.OnNotifySendRedPackType));
				Logger.i("发红包通知");
				break;
			case OnGetRulesConfigResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.OnGetRulesConfigResponseType));
				Logger.i("获取红包配置响应类型");
				break;
			case OnSendRedPackResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.OnSendRedPackResponseType));
				Logger.i("发红包响应类型");
				break;
			case OnGetRedPackLuckyListResponseType:	
				intent.setAction(String.valueOf(MsgResponseType.OnGetRedPackLuckyListResponseType));
				Logger.i("获取红包的手气列表响应类型");
				break;
			case OnNotifyOpenRedPackType:	
				intent.setAction(String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));
				Logger.i("红包被抢完或过期后会发送通知类型");
				break;
	
			case OnCmdResponseRecvNotify:
				// The payload starts with two shorts, a command id followed by a result code, read
				// in that order.
				ParseStruct response = new ParseStruct(pMsg);
				short cmd_id =response.getShort();
				short result_code =response.getShort();
				break;
			case OnCmdResponseErrorType:
				// Same layout as the receive notify above: command id, then result code.
				ParseStruct response_error = new ParseStruct(pMsg);
				short cmd_id_error =response_error.getShort();
				short result_code_error =response_error.getShort();
				// Only the log records the failing command; the intent for this type carries no
				// action.
				Logger.i("OnCmdResponseErrorType"+"cmd_id:"+cmd_id_error+"returnCode"+result_code_error);
				break;
				
			// Constants with no case here still reach the broadcast below, with no action set.
			default:
				break;
			}
			}
			// Runs for every message that reaches it, including intents that have no action.
			// Receivers filter on the action string, which is the string form of the
			// MsgResponseType constant.
			IMServiceProxy.mIMService.sendBroadcast(intent); 
		} catch (Exception e) {
			// Any failure above, including a missing sink or a bad payload, is only printed; the
			// caller gets no exception except the declared UnsupportedEncodingException, which
			// this catch also absorbs.
			e.printStackTrace();
		}

	}

}
