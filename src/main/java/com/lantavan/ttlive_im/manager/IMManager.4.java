package com.lantavan.ttlive_im.manager;

import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.EnterChannelRequest;
import com.lantavan.show.ExitChannelRequest;
import com.lantavan.show.GetAmusementTaskRequest;
import com.lantavan.show.GetAnchorInfoRequest;
import com.lantavan.show.GetChannelBlackListRequest;
import com.lantavan.show.GetChannelInfoRequest;
import com.lantavan.show.GetChannelManagerRequest;
import com.lantavan.show.GetChannelNoticeRequest;
import com.lantavan.show.GetControlGlobalRequest;
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetIntimateRequest;
import com.lantavan.show.GetMicStateInfoRequest;
import com.lantavan.show.GetShowUserInfoRequest;
import com.lantavan.show.GetSupportTeamsRequest;
import com.lantavan.show.GetUserBlackListRequest;
import com.lantavan.show.GetVisitRecordRequest;
import com.lantavan.show.SetAmusementTaskFlowerRequest;
import com.lantavan.show.SetAmusementTaskHeartRequest;
import com.lantavan.show.SetChannelBlackListRequest;
import com.lantavan.show.SetChannelInfoRequest;
import com.lantavan.show.SetChannelNoticeRequest;
import com.lantavan.show.SetCollectionUserChannelRequest;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.AddFriendConfirmRequest;
import com.lantavan.struct.GetAttentionIdListRequest;
import com.lantavan.struct.GetLiveNotifyIdListRequest;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.UpdateFriendRemarkRequest;
import com.lantavan.ttlive_client.utils.UIThreadPool;

/**
 * Static helpers that build request payloads for channel, user, and amusement-task
 * operations and send them to the IM service.
 */
public class IMManager {

	private static String TAG = IMManager.class.getSimpleName();

	/**
	 * 修改好友备注信息请求
	 */
	public static void updateFriendRemarkRequest(long operator_uid, long operator_ttid, String nick_name, int remark_type){
		Logger.i("IMManager 进入修改好友备注请求========================");
		// The byte layout is produced by the request constructor and getBuffer(), not by explicit
		// writes in this method.
		UpdateFriendRemarkRequest request=new UpdateFriendRemarkRequest(operator_uid, operator_ttid, nick_name, remark_type);

		// The request id sent is the enum constant's ordinal. Inserting, removing or reordering
		// RequestType constants changes the number sent for every constant after that point.
		int ret=IMServiceProxy.mIMService.SendRequestToIm(RequestType.UpdateFriendRemarkRequest.ordinal(),request.getBuffer());
		Logger.i("IMManager 进入修改好友备注请求========================"+ret);

	}

	/**
	 * 发送好友验证确认请求
	 */
	public static void addFriendConfirmRequest(long from_uid, long to_uid,short operator_ttid,String nick_name, int session_id){
		Logger.i("IMManager 进入发送好友验证确认请求=========================");
		// operator_ttid is a short here while the other ids in this class are long, so a caller
		// holding a long must cast it.
		AddFriendConfirmRequest request=new AddFriendConfirmRequest(from_uid, to_uid, operator_ttid, nick_name, session_id);

		// The send result is only logged. Callers get no return value and cannot tell whether the
		// request went out.
		int ret=IMServiceProxy.mIMService.SendRequestToIm(RequestType.AddFriendConfirmRequest.ordinal(),request.getBuffer());
		Logger.i("IMManager 进入发送好友验证确认请求1111111111111111111========================="+ret);
	}

	/**
	 * 获取ID-获取关注人列表
	 * 
	 */
	public static void getAttentionIdListRequest(GetAttentionIdListRequest getAttentionIdListRequest) {
		Logger.i("IMManager getAttentionIdListRequest=========================");

		// The payload comes from ParseStruct.objectToByte instead of hand-ordered writes, so its
		// layout follows that class. The send result is discarded.
		IMServiceProxy.mIMService.SendRequestToIm(
				RequestType.GetAttentionIDListRequest.ordinal(),ParseStruct.objectToByte(getAttentionIdListRequest));

	}
	
	/**
	 * 获取ID-获取开播提醒列表
	 * 
	 */
	public static void getLiveNotifyIdListRequest(GetLiveNotifyIdListRequest getLiveNotifyIdListRequest) {
		Logger.i("IMManager getLiveNotifyIdListRequest=========================");

		// The payload comes from ParseStruct.objectToByte, and the result of the send is not
		// checked or logged.
		IMServiceProxy.mIMService.SendRequestToIm(
				RequestType.GetLiveNotifyIDListRequest.ordinal(),ParseStruct.objectToByte(getLiveNotifyIdListRequest));

	}

	/**
	 * 进入秀场请求
	 */
	public static void EnterChannelRequest(
			final EnterChannelRequest enterChannelRequest) {
		// The work is queued on UIThreadPool, so this method returns before anything is built or
		// sent. A null request is dropped inside the task without an error.
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {

					@Override
					public void run() {
						Logger.i("IMManager EnterChannelRequest=========================");
						if (enterChannelRequest != null) {
							// The capacity is the byte total of the fields written below: two
							// longs at 8 bytes each plus one int at 4 gives 20. The write order is
							// the payload layout, so these writes must not be reordered.
							JavaToC jtoc = new JavaToC(20);
							jtoc.writeLong(enterChannelRequest.getChannelId());
							jtoc.writeLong(enterChannelRequest.getUserId());
							jtoc.writeInt(enterChannelRequest.getTerminalType()
									.getType());
							// This is the only JavaToC-based method that keeps and logs the send
							// result; the others discard it.
							int i = Common.SendRequestToIm(
									RequestType.EnterChannelRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("进入秀场请求" + i);
						}
					}

					// This callback is empty, so whatever UIThreadPool reports through it produces
					// no log and no retry.
					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 设置频道信息请求
	 */
	public static void SetChannelInfoRequest(
			SetChannelInfoRequest setChannelInfoRequest) {
		Logger.i("IMManager SetChannelInfoRequest=========================");
		// A null request sends nothing and logs only the entry line above.
		if (setChannelInfoRequest != null) {
			JavaToC jtoc = new JavaToC(20);
			jtoc.writeLong(setChannelInfoRequest.getChannelId());
			jtoc.writeString(setChannelInfoRequest.getConfig(), 8192);

			Common.SendRequestToIm(
					RequestType.SetChannelInfoRequestType.ordinal(),
					jtoc.isRight());
		}
	}

	/**
	 * 设置频道黑名单请求
	 */
	public static void SetChannelBlackListRequest(
			SetChannelBlackListRequest setChannelBlackListRequest) {
		Logger.i("IMManager SetChannelBlackListRequest=========================");
		if (setChannelBlackListRequest != null) {
			// The capacity is three longs (24) plus the operation int (4), for 28. Swapping the
			// user and channel writes would swap their positions in the payload.
			JavaToC jtoc = new JavaToC(28);
			jtoc.writeLong(setChannelBlackListRequest.getUserId());
			jtoc.writeLong(setChannelBlackListRequest.getChannelId());
			jtoc.writeLong(setChannelBlackListRequest.getHackerUId());
			jtoc.writeInt(setChannelBlackListRequest.getOperation());

			Common.SendRequestToIm(
					RequestType.SetChannelBlackListRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("设置频道黑名单请求SetChannelBlackList");
		}
	}

	/**
	 * 设置个人娱乐任务 -花请求
	 */
	public static void SetAmusementTaskFlowerRequest(
			SetAmusementTaskFlowerRequest setAmusementTaskFlowerRequest) {
		Logger.i("IMManager SetAmusementTaskFlowerRequest=========================");
		if (setAmusementTaskFlowerRequest != null) {
			// The capacity is six longs (48), two 64-byte alias strings (128) and the flower count
			// int (4), for 180. The string widths passed to writeString are part of that sum.
			JavaToC jtoc = new JavaToC(180);
			jtoc.writeLong(setAmusementTaskFlowerRequest.getChannel_id());
			jtoc.writeLong(setAmusementTaskFlowerRequest.getFrom_uid());
			jtoc.writeString(setAmusementTaskFlowerRequest.getFrom_calias(), 64);
			jtoc.writeLong(setAmusementTaskFlowerRequest.getFrom_ttid());
			jtoc.writeLong(setAmusementTaskFlowerRequest.getTo_uid());
			jtoc.writeString(setAmusementTaskFlowerRequest.getTo_calias(), 64);
			jtoc.writeLong(setAmusementTaskFlowerRequest.getTo_ttid());
			jtoc.writeInt(setAmusementTaskFlowerRequest.getFlower_count());
			jtoc.writeLong(setAmusementTaskFlowerRequest.getTime());
			Common.SendRequestToIm(
					RequestType.SetAmusementTaskFlowerRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("设置个人娱乐任务-花请求SetAmusementTaskFlower");
		}
	}

	/**
	 * 查询频道管理员请求
	 */
	public static void GetChannelManagerRequest(
			final GetChannelManagerRequest getChannelManagerRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {

					@Override
					public void run() {
						Logger.i("IMManager GetChannelManagerRequest=========================");
						if (getChannelManagerRequest != null) {
							// The capacity is a single long, the channel id, for 8.
							JavaToC jtoc = new JavaToC(8);
							jtoc.writeLong(getChannelManagerRequest
									.getChannelId());

							Common.SendRequestToIm(
									RequestType.GetChannelManagerRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("查询频道管理员请求GetChannelManager");
						}
					}

					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 设置频道公告请求
	 */
	public static void SetChannelNoticeRequest(
			SetChannelNoticeRequest setChannelNoticeRequest) {
		Logger.i("IMManager SetChannelNoticeRequest=========================");
		if (setChannelNoticeRequest != null) {
			// The capacity is two longs (16) plus the 2048 bytes given to the string write, for
			// 2064.
			JavaToC jtoc = new JavaToC(2064);
			jtoc.writeLong(setChannelNoticeRequest.getChannelId());
			jtoc.writeLong(setChannelNoticeRequest.getUserId());
			jtoc.writeString(TAG, 2048);

			Common.SendRequestToIm(
					RequestType.SetChannelNoticeRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("设置频道公告请求SetChannelNotice");
		}
	}

	/**
	 * 查询用户黑名单列表请求
	 */
	public static void GetUserBlackListRequest(
			GetUserBlackListRequest getUserBlackListRequest) {
		Logger.i("IMManager GetUserBlackListRequest=========================");
		if (getUserBlackListRequest != null) {
			// The capacity is 24 because index and count are written as 8-byte longs, not 4-byte
			// ints.
			JavaToC jtoc = new JavaToC(24);
			jtoc.writeLong(getUserBlackListRequest.getUserId());
			jtoc.writeLong(getUserBlackListRequest.getIndex());
			jtoc.writeLong(getUserBlackListRequest.getCount());

			Common.SendRequestToIm(
					RequestType.GetUserBlackListRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("查询用户黑名单列表请求GetUserBlackList");
		}
	}
	
	/**
	 * 设置开播提醒接口
	 */
	public static void SetLiveNotifyMeRequest(SetLiveNotifyMeRequest setLiveNotifyMeRequest){
		// Only a non-null request is logged, and it goes out at error level through its toString.
		// There is no entry log for a null request.
		if (setLiveNotifyMeRequest != null) {
			Logger.e(setLiveNotifyMeRequest.toString());
			// The capacity is three longs (24) plus the check-option int (4), for 28.
			JavaToC jtoc = new JavaToC(28);
			jtoc.writeLong(setLiveNotifyMeRequest.getUserId());
			jtoc.writeLong(setLiveNotifyMeRequest.getChannelId());
			jtoc.writeLong(setLiveNotifyMeRequest.getAncherUId());
			jtoc.writeInt(setLiveNotifyMeRequest.getCheckOpt());
			Common.SendRequestToIm(
					RequestType.SetLiveNotifyMeRequestType.ordinal(),
					jtoc.isRight());
		}
	}
	

	/**
	 * 退出秀场请求
	 */
	public static void ExitChannelRequest(
			final ExitChannelRequest exitChannelRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {

					@Override
					public void run() {
						Logger.i("IMManager ExitChannelRequest=========================");
						if (exitChannelRequest != null) {
							// The capacity is five longs (40), two 64-byte name strings (128) and
							// one int (4), for 172. It must grow along with any added field.
							JavaToC jtoc = new JavaToC(172);
							jtoc.writeLong(exitChannelRequest
									.getOperatorUid());
							jtoc.writeString(exitChannelRequest
									.getOperator_nick_name(), 64);
							jtoc.writeLong(exitChannelRequest
									.getOperator_ttid());
							jtoc.writeLong(exitChannelRequest
									.getChannel_id());
							jtoc.writeLong(exitChannelRequest
									.getByOperatorUid());
							jtoc.writeString(exitChannelRequest
									.getBy_operator_nick_name(), 64);
							jtoc.writeLong(exitChannelRequest
									.getBy_operator_ttid());
							jtoc.writeInt(exitChannelRequest.getCloseType());

							Common.SendRequestToIm(
									RequestType.ExitChannelRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("退出秀场请求ExitChannel:"
									+ exitChannelRequest
											.getByOperatorUid());
						}
					}

					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 获取频道信息请求
	 */
	public static void GetChannelInfoRequest(
			GetChannelInfoRequest getChannelInfoRequest) {
		Logger.i("IMManager GetChannelInfoRequest=========================");
		if (getChannelInfoRequest != null) {
			// The capacity is a single long, the channel id, for 8.
			JavaToC jtoc = new JavaToC(8);
			jtoc.writeLong(getChannelInfoRequest.getChannelId());

			Common.SendRequestToIm(
					RequestType.GetChannelInfoRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取频道信息请求GetChannelInfo");
		}
	}

	/**
	 * 获取频道黑名单列表请求
	 */
	public static void GetChannelBlackListRequest(
			GetChannelBlackListRequest getChannelBlackListRequest) {
		Logger.i("IMManager GetChannelBlackListRequest=========================");
		if (getChannelBlackListRequest != null) {
			// The capacity is four longs, 8 bytes each, for 32. The order is user, channel, index,
			// count.
			JavaToC jtoc = new JavaToC(32);
			jtoc.writeLong(getChannelBlackListRequest.getUserId());
			jtoc.writeLong(getChannelBlackListRequest.getChannelId());
			jtoc.writeLong(getChannelBlackListRequest.getIndex());
			jtoc.writeLong(getChannelBlackListRequest.getCount());

			Common.SendRequestToIm(
					RequestType.GetChannelBlackListRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取频道黑名单列表请求GetChannelBlackList");
		}
	}

	/**
	 * 获取个人任务信息请求
	 */
	public static void GetAmusementTaskRequest(
			GetAmusementTaskRequest getAmusementTaskRequest) {
		Logger.i("IMManager GetAmusementTaskRequest=========================");
		if (getAmusementTaskRequest != null) {
			// The capacity is a single long, the user id, for 8.
			JavaToC jtoc = new JavaToC(8);
			jtoc.writeLong(getAmusementTaskRequest.getUserId());

			Common.SendRequestToIm(
					RequestType.GetAmusementTaskRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取个人任务信息请求GetAmusementTask");
		}
	}

	/**
	 * 获取频道公告
	 */
	public static void GetChannelNoticeRequest(
			GetChannelNoticeRequest getChannelNoticeRequest) {
		Logger.i("IMManager GetChannelNoticeRequest=========================");
		if (getChannelNoticeRequest != null) {
			// The capacity is two longs, user then channel, for 16.
			JavaToC jtoc = new JavaToC(16);
			jtoc.writeLong(getChannelNoticeRequest.getUserId());
			jtoc.writeLong(getChannelNoticeRequest.getChannelId());

			Common.SendRequestToIm(
					RequestType.GetChannelNoticeRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取频道公告请求GetChannelNotice");
		}
	}

	/**
	 * 获取麦序
	 */
	public static void GetMicStateInfoRequest(
			final GetMicStateInfoRequest getMicStateInfoRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						Logger.i("IMManager GetMicStateInfoRequest=========================");
						if (getMicStateInfoRequest != null) {
							// The capacity is two longs, user then channel, for 16.
							JavaToC jtoc = new JavaToC(16);
							jtoc.writeLong(getMicStateInfoRequest.getUserId());
							jtoc.writeLong(getMicStateInfoRequest
									.getChannelId());

							Common.SendRequestToIm(
									RequestType.GetMicStateInfoRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("获取麦序请求GetMicStateInfoRequest");
						}
					}

					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 获取礼物区
	 */
	public static void GetGiftRequest(final GetGiftRequest getGiftRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						Logger.i("IMManager GetGiftRequest=========================");
						if (getGiftRequest != null) {
							// The capacity is a single long, the user id, for 8.
							JavaToC jtoc = new JavaToC(8);
							jtoc.writeLong(getGiftRequest.getUserId());

							Common.SendRequestToIm(
									RequestType.GetGiftRequestType.ordinal(),
									jtoc.isRight());
							Logger.i("获取礼物区请求GetGift");
						}
					}

					// This callback is empty, so nothing is logged or retried from it.
					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 获取后援团
	 */
	public static void GetSupportTeamsRequest(
			GetSupportTeamsRequest getSupportTeamsRequest) {
		Logger.i("IMManager GetSupportTeamsRequest=========================");
		if (getSupportTeamsRequest != null) {
			// The capacity is three longs, user, channel, anchor, for 24.
			JavaToC jtoc = new JavaToC(24);
			jtoc.writeLong(getSupportTeamsRequest.getUserId());
			jtoc.writeLong(getSupportTeamsRequest.getChannelId());
			jtoc.writeLong(getSupportTeamsRequest.getAnchorUid());

			Common.SendRequestToIm(
					RequestType.GetSupportTeamsRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取后援团请求GetSupportTeams");
		}
	}

	/**
	 * 获取自己点心亲密度
	 */
	public static void GetIntimateRequest(GetIntimateRequest getIntimateRequest) {
		Logger.i("IMManager GetIntimateRequest=========================");
		if (getIntimateRequest != null) {
			// The capacity is three longs, user, channel, anchor, for 24.
			JavaToC jtoc = new JavaToC(24);
			jtoc.writeLong(getIntimateRequest.getUserId());
			jtoc.writeLong(getIntimateRequest.getChannel_id());
			jtoc.writeLong(getIntimateRequest.getAnchor_uid());

			Common.SendRequestToIm(
					RequestType.GetIntimateRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取自己点心亲密度请求GetIntimate");
		}
	}

	/**
	 * 获取主播信息
	 */
	public static void GetAnchorInfoRequest(
			final GetAnchorInfoRequest getAnchorInfoRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						Logger.i("IMManager GetAnchorInfoRequest=========================");
						if (getAnchorInfoRequest != null) {
							// The capacity is three longs, user, channel, anchor, for 24.
							JavaToC jtoc = new JavaToC(24);
							jtoc.writeLong(getAnchorInfoRequest.getUserId());
							jtoc.writeLong(getAnchorInfoRequest.getChannelId());
							jtoc.writeLong(getAnchorInfoRequest.getAnchorId());

							Common.SendRequestToIm(
									RequestType.GetAnchorInfoRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("获取主播信息请求GetAnchorInfo");
						}
					}

					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 获取秀场用户信息
	 */
	public static void GetShowUserInfoRequest(
			final GetShowUserInfoRequest getUserInfoRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {

					@Override
					public void run() {
						Logger.i("IMManager GetShowUserInfoRequest=========================");
						if (getUserInfoRequest != null) {
							// The capacity is two longs, user then channel, for 16.
							JavaToC jtoc = new JavaToC(16);
							jtoc.writeLong(getUserInfoRequest.getUser_id());
							jtoc.writeLong(getUserInfoRequest.getChannel_id());

							Common.SendRequestToIm(
									RequestType.GetUserInfoRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("获取秀场用户信息请求GetUserInfo");
						}
					}

					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 获取全局等级配置信息
	 */
	public static void GetControlGlobalRequest(
			final GetControlGlobalRequest getControlGlobalRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {

					@Override
					public void run() {
						Logger.i("IMManager GetControlGlobalRequest=========================");
						if (getControlGlobalRequest != null) {
							// The capacity is a single long, the user id, for 8.
							JavaToC jtoc = new JavaToC(8);
							jtoc
									.writeLong(getControlGlobalRequest
											.getUserId());

							Common.SendRequestToIm(
									RequestType.GetControlGlobalRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("获取全局等级配置信息请求GetControlGlobal");
						}
					}

					@Override
					public void exception() {
					}
				});

	}

	/**
	 * 获取频道贡献榜
	 */
	public static void GetExpendTopUserRequest(
			GetExpendTopUserRequest getExpendTopUserRequest) {
		Logger.i("IMManager GetExpendTopUserRequest=========================");
		if (getExpendTopUserRequest != null) {
			// The capacity is three longs, user, channel, anchor, for 24.
			JavaToC jtoc = new JavaToC(24);
			jtoc.writeLong(getExpendTopUserRequest.getUserId());
			jtoc.writeLong(getExpendTopUserRequest.getChannelId());
			jtoc.writeLong(getExpendTopUserRequest.getAnchorId());

			Common.SendRequestToIm(
					RequestType.GetExpendTopUserRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取频道贡献榜GetExpendTopUser");
			Logger.i("发送请求贡献榜请求成功====+++++++++++++++++++++++++++++++++++++++");
		}
	}

	/**
	 * 获取频道访问记录
	 */
	public static void GetVisitRecordRequest(
			GetVisitRecordRequest getVisitRecordRequest) {
		Logger.i("IMManager GetVisitRecordRequest=========================");
		if (getVisitRecordRequest != null) {
			// The capacity is a single long, the user id, for 8.
			JavaToC jtoc = new JavaToC(8);
			jtoc.writeLong(getVisitRecordRequest.getUserId());
			Common.SendRequestToIm(
					RequestType.GetVisitRecordRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("获取频道访问记录请求GetVisitRecord");
		}
	}

	/**
	 * 设置频道收藏信息
	 */
	public static void SetCollectionUserChannelRequest(
			SetCollectionUserChannelRequest setCollectionUserChannelRequest) {
		Logger.i("IMManager SetCollectionUserChannelRequest=========================");
		if (setCollectionUserChannelRequest != null) {
			// The capacity is two longs (16), the action int (4) and a 256-byte remarks string,
			// for 276. The int comes before the string, so moving it shifts the remarks offset.
			JavaToC jtoc = new JavaToC(276);
			jtoc.writeLong(setCollectionUserChannelRequest.getUser_id());
			jtoc.writeLong(setCollectionUserChannelRequest.getChannel_id());
			jtoc.writeInt(setCollectionUserChannelRequest.getSet_action());
			jtoc.writeString(setCollectionUserChannelRequest.getRemarks(), 256);
			Common.SendRequestToIm(
					RequestType.SetCollectionUserChannelRequestType.ordinal(),
					jtoc.isRight());
			Logger.i("设置频道收藏信息请求SetCollectionUserChannel");
		}
	}

	/**
	 * 完成个人任务.心
	 */
	public static void SetAmusementTaskHeartRequest(
			final SetAmusementTaskHeartRequest setAmusementTaskHeartRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						Logger.i("IMManager SetAmusementTaskHeartRequest=========================");
						if (setAmusementTaskHeartRequest != null) {
							// The capacity is three longs (24) plus the heart-type int (4), for
							// 28. The uids come before channel_id here, unlike the flower request.
							JavaToC jtoc = new JavaToC(28);

							jtoc.writeLong(setAmusementTaskHeartRequest
									.getFrom_uid());
							jtoc.writeLong(setAmusementTaskHeartRequest
									.getTo_uid());
							jtoc.writeLong(setAmusementTaskHeartRequest
									.getChannel_id());
							jtoc.writeInt(setAmusementTaskHeartRequest
									.getHeart_type());

							Common.SendRequestToIm(
									RequestType.SetAmusementTaskHeartRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("完成个人任务.心请求SetAmusementTaskHeart");
						}
					}

					@Override
					public void exception() {
					}
				});

	}
}
