package com.lantavan.ttlive_im.manager;

import android.util.Log;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.HistoryGroupMessageRequest;
import com.lantavan.struct.HistoryGroupMessageResponse;
import com.lantavan.struct.HistoryMessageRequest;
import com.lantavan.struct.HistoryMessageResponse;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RegisterInterestGroupIdRequest;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.SendGroupMsgRequest;
import com.lantavan.struct.SendMessageRequest;
import com.lantavan.struct.UnRegisterInterestGroupIdRequest;
import com.lantavan.struct.UpdateGroupInfo;
import com.lantavan.struct.UpdateGroupNotice;
import com.lantavan.struct.UpdateGroupSettingRequest;
import com.lantavan.struct.UpdateGroupUserRemarkInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class IMManager {
	private static String TAG = IMManager.class.getSimpleName();

	public static void getUpdateGroupInfoNotify(int type, byte[] buffer) {
		UpdateGroupInfo notify = new UpdateGroupInfo();
		// Fields are read in wire order: two longs, two 64-byte strings, an int, then 256-byte
		// strings; changing any width moves every following field.
		ParseStruct bs = new ParseStruct(buffer);
		notify.setUserId(bs.getLong());
		notify.setGroupId(bs.getLong());
		notify.setGroupName(bs.getString(64));
		notify.setGroupNotice(bs.getString(64));
		notify.setType(bs.getInt());
		notify.setGoupIntroduction(bs.getString(256));
		notify.setGoupIntroduction(bs.getString(256));
		Log.i(TAG, "接收修改群信息通知");
	}

	/**
	 * 修改群信息 回应
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupInfoReqsponse(int type, byte[] buffer) {
		getResult(type, buffer);
	}

	/**
	 * 修改群公告 请求
	 */
	public static void sendUpdateGroupNoticeRequest() {
		UpdateGroupNotice request = new UpdateGroupNotice();
		request.setUserId(104);
		request.setGroupId(4);
		request.setGroupNotice("123.");
		// The request type travels as the enum ordinal, so reordering or inserting RequestType
		// constants changes the code the server receives.
		IMServiceProxy.mIMService.SendRequestToIm(RequestType.UpdateGroupNoticeRequest.ordinal(), ParseStruct.objectToByte(request));
		Log.i(TAG, "发送修改群公告");
	}

	/**
	 * 修改群公告 通知
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupNoticeNotify(int type, byte[] buffer) {
		UpdateGroupNotice notify = new UpdateGroupNotice();
		ParseStruct bs = new ParseStruct(buffer);
		notify.setUserId(bs.getLong());
		notify.setGroupId(bs.getLong());
		notify.setGroupNotice(bs.getString(256));
		Log.i(TAG, "接收修改群公告通知");
	}

	/**
	 * 修改群公告 回应
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupNoticeReqsponse(int type, byte[] buffer) {
		getResult(type, buffer);
	}

	/***
	 * 修改群设置 通知
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupSettingNotify(int type, byte[] buffer) {
		UpdateGroupSettingRequest notify = new UpdateGroupSettingRequest();
		ParseStruct bs = new ParseStruct(buffer);
		notify.setUserId(bs.getLong());
		notify.setGroupId(bs.getLong());
		notify.setVerificationType(bs.getShort());
		notify.setChannelId(bs.getInt());
		Log.i(TAG, "接收修改群设置通知");
	}

	/**
	 * 修改群状态 通知
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupStateNotify(int type, byte[] buffer) {
		getResult(type, buffer);
	}

	/**
	 * 修改群成员内备注 通知
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupUserRemarkNotify(int type, byte[] buffer) {
		UpdateGroupUserRemarkInfo notify = new UpdateGroupUserRemarkInfo();
		ParseStruct bs = new ParseStruct(buffer);
		notify.setFromId(bs.getLong());
		notify.setToId(bs.getLong());
		notify.setGroupId(bs.getLong());
		notify.setRemark(bs.getString(64));
		Log.i(TAG, "接收修改群成员内备注通知");
	}

	/**
	 * 修改群成员内备注 回应
	 * 
	 * @param type
	 * @param buffer
	 */
	public static void getUpdateGroupUserRemarkReqsponse(int type, byte[] buffer) {
		// The result is handled before the receipt is logged.
		getResult(type, buffer);
		Log.i(TAG, " 接收修改群成员内备注回应");
	}

	/**
	 * 获取聊天信息离线消息请求
	 */
	public static int sendGetHistoryMessageRequest(long userId, long toUserId,int iPageCount,int iSelector,int iIndex,int iCount) {
		Logger.i("IMManager 进入获取好友离线消息==================================");
		HistoryMessageRequest request = new HistoryMessageRequest(userId, toUserId,iPageCount,iSelector,iIndex,iCount);
		// The returned id is what identifies the matching history response.
		int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(
				RequestType.historyMessageRequest.ordinal(), request.getBuffer());
		Logger.i("IMManager 进入获取好友离线消息=====1111111111111====="+mRequestId);
		return mRequestId;
	}

	/**
	 * 获取聊天信息离线消息 回复
	 * 
	 * @param type
	 * @param buffer
	 * @return
	 */
	public static HistoryMessageResponse getHistoryMessageResponse(int type,byte[] buffer) {
		Logger.i("IMManager 进入离线消息响应==========================");
		return new HistoryMessageResponse(type, buffer);
	}

	/**
	 * 获取群离线消息 请求
	 */
	public static int sendGetHistoryGroupMessageRequest(GroupId groupId,int iPageCount,int iSelector,int iIndex,int iCount) {
		Logger.i("IMManager 获取群离线消息请求=====================");
		HistoryGroupMessageRequest request = new HistoryGroupMessageRequest(groupId,iPageCount,iSelector,iIndex,iCount);
		int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(
				RequestType.historyGroupMessageRequest.ordinal(), request.getBuffer());
		Logger.i("IMManager 获取群离线消息请求==1111111111111111============="+mRequestId);
		return mRequestId;
	}

	/**
	 * 获取群离线消息 回应
	 * 
	 * @param type
	 * @param buffer
	 * @return
	 */
	public static HistoryGroupMessageResponse getHistoryGroupMessageResponse(
			int type, byte[] buffer) {
		Logger.i("IMManager 获取群离线消息响应=========================");
		return new HistoryGroupMessageResponse(type, buffer);
	}

	/**
	 * 注册感兴趣的群 请求
	 */
	public static void sendRegisterInterestGroupIdRequest(final long userId,final int groupIdCount,final List<GroupId> groupIdList,final int length) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						try {
							Logger.i("IMManager 注册感兴趣的群start===================");
							// Only the first group id is logged, and only when the list is not
							// empty, so get(0) is never called on an empty list.
							if(groupIdList.size()>0){
								Logger.i("userID:"+userId+",CurrentChannelID:"+groupIdList.get(0).getNumber());
							}
							RegisterInterestGroupIdRequest request = new RegisterInterestGroupIdRequest(
									userId,groupIdCount,groupIdList,length);
							Logger.i("IMManager 注册感兴趣的群end==================="+Common.SendRequestToIm(
									RequestType.RegisterInterestGroupIdRequest
											.ordinal(), request.getmBuffer()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					public void exception() {

					}
				});
	}

	public static void sendUnRegisterInterestGroupIdRequest(final long userId,final int groupIdCount,final List<GroupId> groupIdList,final int length) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 注销感兴趣的群start========================");
						if(groupIdList.size()>0){
							Logger.i("userID:"+userId+",CurrentChannelID:"+groupIdList.get(0).getNumber());
						}
						UnRegisterInterestGroupIdRequest request = new UnRegisterInterestGroupIdRequest(
								userId,groupIdCount,groupIdList,length);
						Logger.i("IMManager 注销感兴趣的群end========================"+Common.SendRequestToIm(
								RequestType.UnRegisterInterestGroupIdRequest
										.ordinal(), request.getmBuffer()));
					}

					public void exception() {

					}
				});
	}

	/**
	 * 发送群消息 请求
	 */
	public static void sendGroupMsgRequest(final String uuid,final long fromId,final GroupId toId,final int msgType,final int lineId,
			final int msgLen,final String msgContent, final int MessageLevel) {
		// The send runs later on the pool, so this method returns before the request exists and
		// cannot hand back its request id.
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 进入发送群消息==============");
						JSONObject data = new JSONObject();
						String obj_content = "";
						try {
							data.put("b", "");
							data.put("c", "");
							data.put("chatPersonPic", TTLiveConstants.CONSTANTUSER.getLogo());
							data.put("f", "");
							data.put("nickname", getMygroupCard());
							data.put("nmanagelel", "0");
							data.put("gender", TTLiveConstants.CONSTANTUSER.getSex());
							data.put("vipLevel", TTLiveConstants.CONSTANTUSER.getVipLevel());
							data.put("noblelel", TTLiveConstants.CONSTANTUSER.getNobleLevel());
							data.put("s", "");
							data.put("avater", TTLiveConstants.CONSTANTUSER.getLogo());
							// A good number of "0" counts as none, so the ordinary number is sent
							// as "ttid" when the good number is null or "0".
							if(TTLiveConstants.CONSTANTUSER.getGoodTTnum()!=null&&!TTLiveConstants.CONSTANTUSER.getGoodTTnum().equals("0")){
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getGoodTTnum());
							}else{
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getTTnum());
							}
							data.put("content", msgContent);
							data.put("playlevel",  TTLiveConstants.CONSTANTUSER.getPlayLevel());
							// JSONObject.put replaces the earlier "gender" entry, so the value
							// sent is the integer 1 when the sex is "男" and 0 for anything else,
							// including null.
							data.put("gender", ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())?1:0));
							obj_content = data.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// With no target group nothing is sent, though the payload has already
						// been built.
						if (toId != null) {// 表示选择了一个群
							SendGroupMsgRequest request = new SendGroupMsgRequest(uuid,fromId,toId,msgType,msgLen,obj_content,MessageLevel);
							int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(
											RequestType.SendGroupMsgRequest
													.ordinal(), request.getmBuffer());
							Logger.i("IMManager 发送群消息接口返回11111111111111111=============="+mRequestId);
						}
					}

					public void exception() {

					}
				});
	}

	// 获取我在群里的昵称
	private static String getMygroupCard() {
		String groupNickName = TTLiveConstants.CONSTANTUSER.getNickName();
		if (TTLiveConstants.groupMemberList != null) {
			for (int i = 0; i < TTLiveConstants.groupMemberList.size(); i++) {
				if (TTLiveConstants.groupMemberList.get(i).getUserId() == TTLiveConstants.CONSTANTUSER
						.getUserID()) {
					if (TTLiveConstants.groupMemberList.get(i).getExist_name()==1) {
						groupNickName = TTLiveConstants.groupMemberList.get(i)
								.getUserName();
					}
				}
			}
		}
		return groupNickName;
	}

	/**
	 * 发送群消息 请求重载
	 */
	public static void sendGroupMsgRequest1(final String uuid,final long fromId,final GroupId toId,
			final int msgType,final int lineId,final int msgLen,final String msgContent, 
			final int MessageLevel,final String notifyType) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 进入发送群消息==============");
						JSONObject data = new JSONObject();
						String obj_content = "";
						try {
							data.put("b", "");
							data.put("c", "");
							data.put("chatPersonPic", TTLiveConstants.CONSTANTUSER.getLogo());
							data.put("f", "");
							data.put("nickname", TTLiveConstants.CONSTANTUSER.getNickName());
							data.put("nmanagelel", "0");
							data.put("gender", TTLiveConstants.CONSTANTUSER.getSex());
							data.put("vipLevel", TTLiveConstants.CONSTANTUSER.getVipLevel());
							data.put("noblelel", TTLiveConstants.CONSTANTUSER.getNobleLevel());
							data.put("s", "");
							data.put("avater", TTLiveConstants.CONSTANTUSER.getLogo());
							if(TTLiveConstants.CONSTANTUSER.getGoodTTnum()!=null&&!TTLiveConstants.CONSTANTUSER.getGoodTTnum().equals("0")){
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getGoodTTnum());
							}else{
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getTTnum());
							}
							data.put("content", msgContent);
							data.put("playlevel",  TTLiveConstants.CONSTANTUSER.getPlayLevel());
							data.put("gender", ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())?1:0));
							// The only payload difference from sendGroupMsgRequest, besides using
							// the profile nickname instead of the group card, is this optional
							// "notifyType" key, added only when it is non-null.
							if(notifyType != null){
								data.put("notifyType", notifyType);
							}
							obj_content = data.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (toId != null) {// 表示选择了一个群
							SendGroupMsgRequest request = new SendGroupMsgRequest(uuid,fromId,toId,msgType,msgLen,obj_content,MessageLevel);
							int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(
											RequestType.SendGroupMsgRequest
													.ordinal(), request.getmBuffer());
							Logger.i("IMManager 发送群消息接口返回11111111111111111=============="+mRequestId);
						}
					}

					public void exception() {

					}
				});
	}

	/**
	 * 发送群消息 请求重载
	 */
	public static void sendLiveRoomGroupMsgRequest(final String uuid,final long fromId,final GroupId toId,final int msgType,final int lineId,
			final int viplv,final int msgLen,final String msgContent, final int MessageLevel) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 进入发送群消息==============");
						JSONObject data = new JSONObject();
						String obj_content = "";
						try {
							data.put("b", "");
							data.put("c", "");
							data.put("chatPersonPic", TTLiveConstants.CONSTANTUSER.getLogo());
							data.put("f", "");
							data.put("nickname", TTLiveConstants.CONSTANTUSER.getNickName());
							// Unlike the other group senders, the real channel manage level is
							// sent, converted to a string.
							data.put("nmanagelel", TTLiveConstants.CONSTANTUSER.getChannelManageLevel()+"");
							// Any sex other than "女" yields "1" here before the integer gender
							// below replaces it.
							if(TTLiveConstants.CONSTANTUSER.getSex().equals("女")){
								data.put("gender", "0");
							}else{
								data.put("gender", "1");
							}
							data.put("vipLevel", TTLiveConstants.CONSTANTUSER.getVipLevel());
							data.put("noblelel", TTLiveConstants.CONSTANTUSER.getNobleLevel());
							data.put("s", "");
							data.put("avater", TTLiveConstants.CONSTANTUSER.getLogo());
							if(TTLiveConstants.CONSTANTUSER.getGoodTTnum()!=null&&!TTLiveConstants.CONSTANTUSER.getGoodTTnum().equals("0")){
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getGoodTTnum());
							}else{
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getTTnum());
							}
							data.put("content", msgContent);
							data.put("playlevel",  TTLiveConstants.CONSTANTUSER.getPlayLevel());
							// This put replaces the string "0"/"1" set above with an integer, so
							// the receiver gets 1 only for "男".
							data.put("gender", ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())?1:0));
							obj_content = data.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (toId != null) {// 表示选择了一个群
							SendGroupMsgRequest request = new SendGroupMsgRequest(uuid,fromId,toId,msgType,msgLen,obj_content,MessageLevel);
							int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(
											RequestType.SendGroupMsgRequest
													.ordinal(), request.getmBuffer());
							Logger.i("IMManager 发送群消息接口返回11111111111111111=============="+mRequestId);
						}
					}

					public void exception() {

					}
				});
	}

	/**
	 * 群消息通知
	 * 
	 * @param type
	 * @param buffer
	 */
	public static RecvGroupMsgRequest getGroupMessage(int type , byte[] buffer) {
		
		Logger.i("IMManager 进入接收群消息================");
		RecvGroupMsgRequest notify = new RecvGroupMsgRequest();
		// ParseStruct reads fields in sequence, so the order and the fixed string widths (64, 64,
		// then 8192) must match the sender's layout exactly; one wrong width shifts every later
		// field.
		ParseStruct bs = new ParseStruct(buffer);
		notify.setMessage_id(bs.getString(64));
		notify.setMessagePts(bs.getLong());
		notify.setUuid(bs.getString(64));
		notify.setFromId(bs.getLong());
		notify.setGroupId(bs.getLong());
		int groupTypeIndex = bs.getInt();
		GroupType[] groupTypes = GroupType.values();
		// Enum values are chosen by ordinal, so an index outside 0..length-1 would throw
		// ArrayIndexOutOfBoundsException; such a message keeps no group type and parsing goes on
		// with the next field.
		if (groupTypeIndex >= 0 && groupTypeIndex < groupTypes.length) {
			notify.setGroupType(groupTypes[groupTypeIndex]);
		} else {
			Logger.i("IMManager 未知的群类型================"+groupTypeIndex);
		}
		notify.setMessageType(bs.getInt());
		// The length is read before the content and only recorded and logged.
		int contentLength = bs.getInt();
		Logger.i("IMManager 接收消息的长度================"+contentLength);
		notify.setContentLength(contentLength);
		// The content is read as a fixed 8192-byte field whatever contentLength says; the length
		// is only stored, so the buffer layout must keep this field at 8192 bytes.
		notify.setMessageContent(bs.getString(8192));
		return notify;
	}

	/**
	 * 发送消息 请求
	 */
	public static void sendMessageRequest(final String uuid,final long fromId,final long toId,final int msgType,
			 final int msgLen,final String msgContent,final int MessageLevel) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 发送一对一消息请求");
						JSONObject data = new JSONObject();
						String obj_content = "";
						try {
							data.put("b", "");
							data.put("c", "");
							data.put("chatPersonPic",TTLiveConstants.CONSTANTUSER.getLogo());
							data.put("f", "");
							data.put("nickname",TTLiveConstants.CONSTANTUSER.getNickName());
							data.put("nmanagelel", "0");
							data.put("noblelel", "0");
							data.put("s", "");
							// Only the good number is sent here, with no fallback to the ordinary
							// number and no check for "0".
							data.put("ttid",TTLiveConstants.CONSTANTUSER.getGoodTTnum());
							data.put("content", msgContent);
							data.put("avater",TTLiveConstants.CONSTANTUSER.getLogo());
							obj_content = data.toString();
						} catch (Exception e) {
							e.printStackTrace();
						}
						SendMessageRequest request = new SendMessageRequest(uuid,fromId,toId,msgType,msgLen,obj_content,MessageLevel);
						int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SendMessageRequest
								.ordinal(), request.getmBuffer());
						Logger.i("IMManager 发送消息11111111111111111==============="+mRequestId);
					}

					public void exception() {

					}
				});
	}

	/**
	 * 发送消息 请求
	 */
	public static void sendMediaMessageRequest(final String uuid,final long fromId,final long toId,final int msgType,
			 final int msgLen,final String msgContent,final int MessageLevel) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 发送一对一消息请求");
						// msgContent is sent as given, without the JSON wrapper used by
						// sendMessageRequest, so callers must supply the final content string.
						SendMessageRequest request = new SendMessageRequest(uuid,fromId,toId,msgType,msgLen,msgContent,MessageLevel);
						int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SendMessageRequest.ordinal(), request.getmBuffer());
						Logger.i("IMManager 发送消息11111111111111111==============="+mRequestId);
					}

					public void exception() {

					}
				});
	}
}
