package com.lantavan.ttlive_im.manager;

import android.util.Log;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.SendMsgResponse;
import com.lantavan.struct.AddFriendNotify;
import com.lantavan.struct.AddFriendRequest;
import com.lantavan.struct.AddFriendResponse;
import com.lantavan.struct.DelFriendNotify;
import com.lantavan.struct.DeleteFriendRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.FriendVerificationRequest;
import com.lantavan.struct.FriendVerificationRequestResponse;
import com.lantavan.struct.FriendVerificationResponse;
import com.lantavan.struct.GetBranchBaseInfo;
import com.lantavan.struct.GetBranchListRequest;
import com.lantavan.struct.GetBranchListResponse;
import com.lantavan.struct.GetFriendBaseInfoListRequest;
import com.lantavan.struct.GetFriendBaseInfoListResponse;
import com.lantavan.struct.GetFriendOnlineStaBaseInfo;
import com.lantavan.struct.GetFriendOnlineStaRequest;
import com.lantavan.struct.GetFriendOnlineStaResponse;
import com.lantavan.struct.GetFriendStaListBaseInfo;
import com.lantavan.struct.GetFriendStaListResponse;
import com.lantavan.struct.GetUserInfoRequest;
import com.lantavan.struct.GetUserInfoResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupListResponse;
import com.lantavan.struct.InviteJoinGroupNotify;
import com.lantavan.struct.InviteJoinGroupReplyRequest;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.KickoutGroupMemberInfoNotify;
import com.lantavan.struct.LiveNotify;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.ReplyInviteJoinGroupResponse;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.Result;
import com.lantavan.struct.SendMessageRequest;
import com.lantavan.struct.UpdateUserInfoRequest;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.UIThreadPool.UIThreadPoolRunable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Static helpers around the IM service. Requests are packed into byte buffers and passed to
 * SendRequestToIm with a RequestType ordinal as the request code. Responses are read field by
 * field from raw buffers, so the read order and fixed widths must match the sender's layout
 * exactly.
 */
public class IMManager {
	
	private static String TAG = "IMManager";
	/**
	 * 发送一对一消息
	 * @param uuid 
	 * @param fromUserId 
	 * @param toUserId
	 * @param messageType
	 * @param contentlength
	 * @param content
	 * @param contentBuffer
	 * @param buflength
	 */
	public static void sendLocationMessageRequest(final String uuid, final long fromUserId, final long toUserId, final int messageType, final int contentlength,
			final String content,final String  contentBuffer,final int buflength){
		// The message is built and sent on the UIThreadPool, so the caller never sees the send
		// result.
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				
				Logger.i("IMManager 发送一对一消息请求");
				
				Log.i("AAAAA", "--进入发送群消息-----AAAAA------------");
				
				// The text is wrapped in a JSON envelope filled from TTLiveConstants.CONSTANTUSER.
				JSONObject jsonObject = new JSONObject();

				String contentt = "";

				try {
					jsonObject.put("b", "");
					jsonObject.put("c", "");
					jsonObject.put("chatPersonPic", TTLiveConstants.CONSTANTUSER.getLogo());
					jsonObject.put("f", "");
					jsonObject.put("nickname", TTLiveConstants.CONSTANTUSER.getNickName());
					jsonObject.put("nmanagelel", "0");
					jsonObject.put("noblelel", "0");
					jsonObject.put("s", "");
					jsonObject.put("ttid", TTLiveConstants.CONSTANTUSER.getGoodTTnum());
					jsonObject.put("content",content);
					jsonObject.put("avater", TTLiveConstants.CONSTANTUSER.getLogo());
					contentt = jsonObject.toString();
					Logger.i(contentt);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 构造发消息请求类
				SendMessageRequest sendMessageRequest = new SendMessageRequest(uuid, fromUserId, toUserId, messageType, contentlength, contentt,buflength);
				// The request code is the enum ordinal, so reordering RequestType changes every
				// code sent.
				int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SendMessageRequest.ordinal(), sendMessageRequest.getmBuffer());
				
				Logger.i("IMManager 发送消息11111111111111111===============" + a);
			}

			@Override
			public void exception() {
				
			}
		});
				
	}
	
	/**
	 * 接收好友消息
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static RecvMsgRequest getRecvMessage(int buflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入接收好友消息=================="+buflength);
		RecvMsgRequest recvMsgRequest = new RecvMsgRequest();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);

		// Reads in wire order: 64-byte message id, 8-byte pts, 64-byte GBK uuid, from id, to id,
		// message type, content length, then an 8192-byte content field. buflength is only logged.
		recvMsgRequest.setMessage_id(parseStruct.getString(64));
		recvMsgRequest.setMessagePts(parseStruct.getLong());
		recvMsgRequest.setUuid(parseStruct.getString(64, "GBK"));
		recvMsgRequest.setFromId(parseStruct.getLong());
		recvMsgRequest.setToId(parseStruct.getLong());
		recvMsgRequest.setMessageType(parseStruct.getInt());
		recvMsgRequest.setContentLength(parseStruct.getInt());

		// The content charset depends on the uuid. Uuids containing "autoreply" are decoded as
		// GBK; all others use the parser's default decoding.
		if (recvMsgRequest.getUuid().contains("autoreply")){
			recvMsgRequest.setMessageContent(parseStruct.getString(8192, "GBK"));
		} else {
			recvMsgRequest.setMessageContent(parseStruct.getString(8192));
		}
		
		return recvMsgRequest;
	}
	
	/**
	 * 接收直播通知
	 * @param buflength
	 * @param contentBuffer
	 */
	public static void getLiveNotify(int buflength,byte[] contentBuffer){
		
		LiveNotify liveNotify = new LiveNotify();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
		liveNotify.setUserId(parseStruct.getLong());
		liveNotify.setAnchorId(parseStruct.getLong());
		
		Log.i(TAG, "接收直播通知");
		
	}
	
	/**
	 * 获取群列表响应
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static GroupListResponse getGetGroupListResponse(int buflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入获取群列表响应===================");
		
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		GroupListResponse groupListResponse = new GroupListResponse();
		
		Result result = new Result();
		result.setCode(parseStruct.getInt());
		result.setErrorMsg(parseStruct.getString(128, "GBK"));
		groupListResponse.setResult(result);
		
		groupListResponse.setUserId(parseStruct.getLong());
		groupListResponse.setFrom_position(parseStruct.getInt());
		groupListResponse.setCount(parseStruct.getInt());
		groupListResponse.setTotal(parseStruct.getInt());
		
		// Only count is logged here; the number of records parsed below follows total.
		Logger.i("获取到的群组数量======"+groupListResponse.getCount());
		
		
		if (groupListResponse.getTotal() >0) {
			
			List<GroupBaseInfo> groupBaseInfos = new ArrayList<GroupBaseInfo>();
			
			// 每个群记录的固定长度
			int groupRecordSize = 8 + 8 + 64 + 512 + 8 + 4 + 4 + 4 + 10000 * 8 + 4 * 4;
			// The loop is driven by total, not count, capped by how many whole records the buffer
			// length could hold. For example, a 200000-byte buffer allows at most 200000/80628 = 2
			// records, even if total says 5.
			int groupCount = Math.min(groupListResponse.getTotal(), contentBuffer.length / groupRecordSize);
			
			for (int i = 0; i < groupCount; i++) {
				
				GroupBaseInfo groupBaseInfo = new GroupBaseInfo();
				groupBaseInfo.setGroupId(parseStruct.getLong());
				groupBaseInfo.setGroupNum(parseStruct.getLong());
				groupBaseInfo.setGroupName(parseStruct.getString(64));
				groupBaseInfo.setGroupAvatar(parseStruct.getString(512));
				groupBaseInfo.setGroupAvatarId(parseStruct.getLong());
				groupBaseInfo.setUser_role(parseStruct.getInt());
				groupBaseInfo.setMsg_mode(parseStruct.getInt());
				// The member count is clamped to 0..10000, the size of the fixed array, so a
				// negative or oversized value from the buffer cannot make the loop read past the
				// array.
				int memberCount = Math.max(0, Math.min(parseStruct.getInt(), 10000));
				groupBaseInfo.setNo_remind_member_count(memberCount);
				
				if (memberCount >0) {
					List<Long> memberCounts = new ArrayList<Long>();
					for (int j = 0; j < memberCount; j++) {
						memberCounts.add(parseStruct.getLong());
					}
					groupBaseInfo.setNo_remind_members(memberCounts);
				}
				
				// 跳过固定长度成员数组中未使用的部分
				parseStruct.spaceString((10000-memberCount)*8);
				groupBaseInfo.setVisible(parseStruct.getInt());
				groupBaseInfo.setIs_all_forbid(parseStruct.getInt());
				groupBaseInfo.setIs_forbid(parseStruct.getInt());
				groupBaseInfo.setGroup_state(parseStruct.getInt());
				
				GroupId groupId = new GroupId();
				groupId.setNumber(groupBaseInfo.getGroupNum());
				groupBaseInfo.setGroupIdBean(groupId);
				
				groupBaseInfos.add(groupBaseInfo);
			}
			groupListResponse.setGroupList(groupBaseInfos);
			
			Logger.i("IMManager 获取群列表=============="+groupBaseInfos.size());
		}
		
		return groupListResponse;
	}
	
	/**
	 * 邀请加入群通知
	 * @param bufflength
	 * @param contentBuffer
	 * @return
	 */
	public static InviteJoinGroupNotify inviteJoinGroupNotify(int bufflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入邀请加入群通知==================");
		
		return new InviteJoinGroupNotify(bufflength,  contentBuffer);
	}
	
	/**
	 * 邀请请求回复
	 * @param inviteJoinGroupReplyRequest
	 */
	public static void SendInviteJoinGroupReplyRequest(final InviteJoinGroupReplyRequest inviteJoinGroupReplyRequest){
		
		// Runs on the UIThreadPool; this method returns before the request is sent, and the send
		// result is only logged.
		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			
			@Override
			public void run() {
				
				Logger.i("IMManager 被邀请群成员发送邀请回复给邀请人===============");
				// The buffer is sized 1008 bytes, which is the sum of the fields written below:
				// 8+64+8+64+4+8+8+64+4+256+512+8. Adding, removing or resizing a field requires
				// changing this size and keeping the write order.
				JavaToC javaToC = new JavaToC(1008);
				
				javaToC.writeLong(inviteJoinGroupReplyRequest.getUser_id());
				javaToC.writeString(inviteJoinGroupReplyRequest.getUser_name(), 64);
				javaToC.writeLong(inviteJoinGroupReplyRequest.getInvitor());
				javaToC.writeString(inviteJoinGroupReplyRequest.getInvitor_name(),64);
				javaToC.writeInt(inviteJoinGroupReplyRequest.getInvite_time());
				javaToC.writeLong(inviteJoinGroupReplyRequest.getGroup_id());
				javaToC.writeLong(inviteJoinGroupReplyRequest.getGroup_num());
				javaToC.writeString(inviteJoinGroupReplyRequest.getGroup_name(), 64);
				javaToC.writeInt(inviteJoinGroupReplyRequest.getIs_agree());
				javaToC.writeString(inviteJoinGroupReplyRequest.getReason(), 256);
				javaToC.writeString(inviteJoinGroupReplyRequest.getUser_avatar(), 512);
				javaToC.writeLong(inviteJoinGroupReplyRequest.getUser_avatar_id());
				
				int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SendInviteJoinGroupReplyType.ordinal(), javaToC.isRight());
				Logger.i("IMManager 被邀请群成员发送邀请回复给邀请人111111111111111111==============="+a);
			}
			@Override
			public void exception() {
				
			}
		});
	}
	
	/**
	 * 接收邀请加入群响应回复
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static ReplyInviteJoinGroupResponse replyInviteJoinGroupResponse(int buflength,byte[] contentBuffer){
		
		ReplyInviteJoinGroupResponse replyInviteJoinGroupResponse = new ReplyInviteJoinGroupResponse();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
		// Every response with a Result header starts with a 4-byte code and a 128-byte GBK
		// message, so user_id begins at byte 132.
		Result result= new Result();
		result.setCode(parseStruct.getInt());
		result.setErrorMsg(parseStruct.getString(128,"GBK"));
		replyInviteJoinGroupResponse.setResult(result);
		
		replyInviteJoinGroupResponse.setUser_id(parseStruct.getLong());
		replyInviteJoinGroupResponse.setInvitor(parseStruct.getLong());
		replyInviteJoinGroupResponse.setGroup_id(parseStruct.getLong());
		
		return replyInviteJoinGroupResponse;
		
	}
	
	/**
	 * 接收 被管理员踢出群通知
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static KickoutGroupMemberInfoNotify kickoutGroupMemberInfoNotify(int buflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入被管理员踢出群通知==================");
		
		return new KickoutGroupMemberInfoNotify(buflength,  contentBuffer);
	}
	
	/**
	 * 通用结果解析类
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static Result getResult(int buflength,byte[] contentBuffer){
		
		Result result = new Result();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
		result.setCode(parseStruct.getInt());
		// The error message takes the rest of the buffer after the 4-byte code. For example,
		// buflength 132 gives a 128-byte message. buflength is expected to be at least 4.
		result.setErrorMsg(parseStruct.getString(buflength-4, "GBK"));
		
		return result;
	}
	
	/**
	 * 服务器响应消息发送结果
	 * @return
	 */
	public static SendMsgResponse getSendMsgResponse(int buflength,byte[] contentBuffer){
		SendMsgResponse sendResponse = new SendMsgResponse();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
		// This response has no Result header; it starts directly with from_user_id.
		sendResponse.setFrom_user_id(parseStruct.getLong());
		sendResponse.setMessage_id(parseStruct.getString(64));
		sendResponse.setUuid(parseStruct.getString(64));
		sendResponse.setMessage_ptr(parseStruct.getLong());
		return sendResponse;
	}
	
	/**
	 * 获取这些好友的在线状态
	 * @param userCount
	 * @param userId
	 * @param buflength
	 */
	public static void getFriendOnlineStaRequest(final int userCount,final List<Long> userId,final int buflength){
		
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				Logger.i("IMManager 获取好友在线状态请求状态......==============");
				
				GetFriendOnlineStaRequest request = new GetFriendOnlineStaRequest(userCount, userId, buflength);
				
				// userCount and userId are passed unchanged to the request class; this method does
				// not check them against each other.
				int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetFriendOnlineStaRequest.ordinal(), request.getBuffer());
				Logger.i("IMManager 获取好友在线状态请求状态......"+a);
			}
			
			@Override
			public void exception() {
				
			}
		});
		
	}
	
	/**
	 * 获取好友在线状态响应
	 * @param contentBuffer
	 * @param buflength
	 * @return
	 */
	public static List<GetFriendOnlineStaBaseInfo> getFriendOnlineStaResponse(byte[] contentBuffer,int buflength){
		Logger.i("IMManager 进入获取好友在线状态响应======================");
		GetFriendOnlineStaResponse getFriendOnlineStaResponse = new GetFriendOnlineStaResponse(contentBuffer, buflength);
		return getFriendOnlineStaResponse.getFriendStaList();
	}
	
      /**
       * 获取用户分组列表请求
       * @param userId
       * @param versionId
       * @param buflength
       */
	public static void getBranchFriendListRequest(final long userId,final long versionId,final int buflength){
		
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				GetBranchListRequest request= new GetBranchListRequest(userId,versionId, buflength);
				
				try {
					// When the request class yields no buffer, nothing is sent and no error is
					// reported.
					if (request.getBuffer()!= null) {
						int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetBranchFriendListRequestType.ordinal(), request.getBuffer());
						Logger.i("IMManager 进入获取用户分组列表11111======================="+a);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void exception() {
				
			}
		});
	}
	
	/**
	 * 获取分组响应
	 * @param contentBuffer
	 * @param buflength
	 * @return
	 */
	public static List<GetBranchBaseInfo> getBranchListResponse(byte[] contentBuffer,int buflength){
		Logger.i("IMManager 我进入了获取好友分组响应");
		Logger.i("获取到的长度..............."+buflength);
		
		GetBranchListResponse getBranchListResponse = new GetBranchListResponse(contentBuffer, buflength);
		
		return getBranchListResponse.getBranchList();
	}
	
	/**
	 * 获取好友状态列表响应
	 * @param contentBuffer
	 * @param buflength
	 * @return
	 */
	public static List<GetFriendStaListBaseInfo> getFriendStaListResponse(byte[] contentBuffer,int buflength){
		Logger.i("IMManager 我进入了接收好友状态列表响应==================");
		GetFriendStaListResponse getFriendStaListResponse = new GetFriendStaListResponse(contentBuffer, buflength);
		return getFriendStaListResponse.getStaList();
	}
	
	/**
	 * 接收好友状态修改通知
	 * @param contentBuffer
	 * @param buflength
	 */
	public static GetFriendStaListBaseInfo getFriendStaNotify(byte[] contentBuffer,int buflength){
		Logger.i("IMManager 进入好友状态修改通知===========================");
		return new GetFriendStaListBaseInfo(contentBuffer,buflength);
	}
	
	/**
	 * 修改用户资料权限
	 * @param userId
	 * @param userNickName
	 * @param userSite
	 * @param userAnnouncement
	 * @param userSex
	 * @param userBirthday
	 */
	public static int updateUserInfo(final long userId,final String userNickName,final String userSite,final String userAnnouncement,
			final short userSex ,final short userPhoneEmailVisible,final short userLatLonVisible,final String userBirthday,
			final String userHome,final String userProvince,final String userCity,final String userCountry,
			final String userNickNamePinyin,final int buflength){
		
		// Unlike most requests here, this one runs synchronously on the caller's thread and
		// returns the send result.
		UpdateUserInfoRequest updateUserInfoRequest= new UpdateUserInfoRequest(userId,userNickName,userSite,
				userAnnouncement,userSex,userPhoneEmailVisible,userLatLonVisible,userBirthday,userHome,userProvince,userCity
				,userCountry,userNickNamePinyin,buflength);
		
		int result = -1;
		// A buffer whose length differs from buflength is not sent, and -1 is returned.
		if (updateUserInfoRequest.getBuffer().length != buflength) {
			return result;
		}else {
			// This send goes through Common rather than IMServiceProxy.mIMService.
			result = Common.SendRequestToIm(RequestType.UpdateUserInfoRequest.ordinal(), updateUserInfoRequest.getBuffer());
			
			Logger.i("IMManager 修改用户资料权限请求状态......"+result);
			return result;
		}
		
	}
	
	/**
	 * 申请添加好友请求
	 * @param fromId
	 * @param toId
	 * @param buflength
	 */
	public static void addFriendRequest(final long fromId,final long toId,final int buflength){
		
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				Logger.i("IMManager 进入申请添加好友请求====================");
				AddFriendRequest addFriendRequest = new AddFriendRequest(fromId, toId, buflength);
				
				int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.AddFriendRequest.ordinal(), addFriendRequest.getmBuffer());
				Logger.i("IMManager 进入申请添加好友请求===================="+a);
			}
			
			@Override
			public void exception() {
				
			}
		});
		
	}
	
	/**
	 * 申请添加好友相应
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static AddFriendResponse addFriendResponse(int buflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入添加好友响应================");
		AddFriendResponse addFriendResponse = new AddFriendResponse(buflength,contentBuffer);
		return addFriendResponse;
	}
	
	/**
	 * 发送验证消息
	 * @param from_id
	 * @param to_id
	 * @param groupId
	 * @param isGroup
	 * @param msgContent
	 * @param buflength
	 */
	public static void sendFriendVerificationRequest(long from_id,long to_id,int groupId,int isGroup,String msgContent,int buflength){
		
		// Runs synchronously on the caller's thread; the send result is only logged.
		Logger.i("IMManager 进入发送验证消息===============");
		FriendVerificationRequest friendVerificationRequest = new FriendVerificationRequest(from_id, to_id, groupId, isGroup, msgContent, buflength);
		
		int result = IMServiceProxy.mIMService.SendRequestToIm(RequestType.FriendVerificationRequest.ordinal(), friendVerificationRequest.getBuffer());
		Logger.i("IMManager 进入发送验证消息111111111111111111==============="+result);
	}
	
	/**
	 * 发送验证消息相应
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static FriendVerificationRequestResponse sendFriendVerificationResponse(int buflength,byte[] contentBuffer){
		Logger.i("IMManager 进入发送验证消息响应======================");
		FriendVerificationRequestResponse friendVerificationRequestResponse = new FriendVerificationRequestResponse(buflength, contentBuffer);
		
		return friendVerificationRequestResponse;
	}
	
	public static FriendVerificationResponse getFriendVerifivationInfo(int buflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入接收好友验证消息============================");
		return new FriendVerificationResponse(buflength, contentBuffer);
	}
	
	/**
	 * 接收添加好友通知
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static AddFriendNotify addFriendNotify(int buflength,byte[] contentBuffer){
		Logger.i("IMManager 进入添加好友通知==================");
		
		return new AddFriendNotify(buflength, contentBuffer);
	}
	
	/**
	 * 好友个人资料
	 * @param fromId
	 * @param friendId 好友id
	 * @param buflength
	 */
	public static void getUserInfoRequest(final long fromId,final long friendId,final int buflength){

		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {

			@Override
			public void run() {
				Logger.i("IMManager 进入获取用户资料=======================");
				GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest(fromId, friendId, buflength);
				
				int userinfo = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetUserInfoRequest.ordinal(), getUserInfoRequest.getBuffer());	
				Logger.i("IMManager 进入获取用户资料======================="+userinfo);
				// The send result is also stored in TTLiveConstants.sysInt, where other code can
				// read it after the task runs.
				TTLiveConstants.sysInt = userinfo;
				
			}

			@Override
			public void exception() {

			}
		});
	}
	
	/**
	 * 获取用户资料响应
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static GetUserInfoResponse getUserInfoResponse(int buflength,byte[] contentBuffer){
		Logger.i("IMManager 进入获取用户资料响应======================");
		return new GetUserInfoResponse(buflength, contentBuffer);
	}
	
	/**
	 * 获取好友基本资料
	 * @param userId
	 * @param friendNum
	 * @param friendList
	 * @param buflength
	 */
	public static void getFriendBaseInfoListRequest(final long userId,final int friendNum,final List<Long> friendList, final int buflength){
		
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				Logger.i("IMManager 进入获取好友基本信息=========================");
				GetFriendBaseInfoListRequest getFriendBaseInfoListRequest = new GetFriendBaseInfoListRequest(userId, friendNum, friendList, buflength);
				
				int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetFriendBaseInfoListRequest.ordinal(), getFriendBaseInfoListRequest.getmBuffer());
				Logger.i("IMManager 进入获取好友基本信息1111111111111111=========="+a);
			}
			
			@Override
			public void exception() {
				
			}
		});
		
	}
	
	/**
	 * Layout: a 4-byte code and a 128-byte GBK error message, then an 8-byte user id and a 4-byte
	 * friend count (144 bytes in all), then the records.
	 */
	public static GetFriendBaseInfoListResponse responseFriendBaseInfoList(byte[] contentBuffer){
		
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
		GetFriendBaseInfoListResponse response = new GetFriendBaseInfoListResponse();
		
		Result result = new Result();
		result.setCode(parseStruct.getInt());
		result.setErrorMsg(parseStruct.getString(128,"GBK"));
		response.setResult(result);
		
		response.setUserId(parseStruct.getLong());
		response.setFriendNum(parseStruct.getInt());
		
		List<FriendBaseInfo> friendBaseInfos = new ArrayList<FriendBaseInfo>();
		
		// 每个好友记录的固定长度
		int friendRecordSize = 8 + 64 + 4 + 512 + 128;
		// friendNum is capped by the number of whole records the buffer length could hold. For
		// example, a 7160-byte buffer yields at most 10 friends, even if friendNum is larger.
		int friendCount = Math.min(response.getFriendNum(), contentBuffer.length / friendRecordSize);
		
		for (int i = 0; i < friendCount; i++) {
			FriendBaseInfo info= new FriendBaseInfo();
			info.setFriendId(parseStruct.getLong());
			info.setFriendNickName(parseStruct.getString(64));
			info.setAvatarId(parseStruct.getInt());
			// Only the avatar is trimmed; nickname and signature keep whatever padding the parser
			// returns.
			info.setAvatar(parseStruct.getString(512).trim());
			info.setSignature(parseStruct.getString(128));
			
			friendBaseInfos.add(info);
		}
		
		response.setFriendList(friendBaseInfos);
		return response;
	}
	
	/**
	 * 删除好友请求
	 * @param userId
	 * @param friendId
	 * @param buflength
	 */
	public static void deleteFriendRequest(final long userId,final long friendId,final int buflength){
		
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				Logger.i("IMManager 进入删除好友请求====================");
				DeleteFriendRequest deleteFriendRequest = new DeleteFriendRequest(userId, friendId, buflength);
				
				int a = IMServiceProxy.mIMService.SendRequestToIm(RequestType.DeleteFrientRequest.ordinal(), deleteFriendRequest.getmBuffer());
				Logger.i("IMManager 进入删除好友请求111111111111111111111===================="+a);
			}
			
			@Override
			public void exception() {
				
			}
		});
		
	}
	
	/**
	 * 接收删除好友通知
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static DelFriendNotify delFriendNotify(int buflength,byte[] contentBuffer){
		
		Logger.i("IMManager 进入删除好友通知==================");
		return new DelFriendNotify(buflength, contentBuffer);
	}
}
