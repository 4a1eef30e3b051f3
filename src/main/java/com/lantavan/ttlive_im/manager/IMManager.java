/*
 * Static gateway between the app and a native instant-messaging layer covering login, chat,
 * groups, friends, live-show channels, phone live and red packets. Outgoing requests are packed
 * field by field into fixed-size JavaToC buffers, mostly inside UIThreadPool tasks. They are then
 * handed to Common.SendRequestToIm or IMServiceProxy.mIMService.SendRequestToIm, with a
 * RequestType ordinal as the request id; the int that comes back is logged or returned. Incoming
 * replies and notifications arrive as byte arrays that ParseStruct reads in wire order into model
 * objects, and list counts are clamped against the array length before any loop runs. Login state
 * lives in the static loginRequest and isReLoginIM fields: reLoginIMServer sets both before
 * sendLoginRequest may send, and sendLogoutRequest clears the saved request.
 */
package com.lantavan.ttlive_im.manager;

import android.util.Log;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.FindGroupResponse;
import com.lantavan.struct.GetGroupManagerIdListRequest;
import com.lantavan.struct.GetGroupManagerIdListResponse;
import com.lantavan.struct.GetGroupOptionRequest;
import com.lantavan.struct.GetGroupOptionResponse;
import com.lantavan.struct.GroupCardResponse;
import com.lantavan.struct.GroupInfoResponse;
import com.lantavan.struct.GroupUserInfoResponse;
import com.lantavan.struct.GroupUserStateNotify;
import com.lantavan.struct.GroupVerificationResponse;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.JoinGroupNotifyResponse;
import com.lantavan.struct.JoinGroupRequest;
import com.lantavan.struct.JoinGroupResponse;
import com.lantavan.struct.JoinGroupVerifyRequest;
import com.lantavan.struct.JoinGroupVerifyResponse;
import com.lantavan.struct.KickUserOffLine;
import com.lantavan.struct.LoginRequest;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.LogoutRequest;
import com.lantavan.struct.LogoutResponse;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.QuitGroupNotifyResponse;
import com.lantavan.struct.QuitGroupRequest;
import com.lantavan.struct.QuitGroupResponse;
import com.lantavan.struct.RejectJoinGroupNotify;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.SetGroupManagerInfo;
import com.lantavan.struct.SetGroupMsgModeRequest;
import com.lantavan.struct.SetGroupUserGagRequest;
import com.lantavan.struct.UpdateGroupCardRequest;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.FileUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.HistoryGroupMessageRequest;
import com.lantavan.struct.HistoryGroupMessageResponse;
import com.lantavan.struct.HistoryMessageRequest;
import com.lantavan.struct.HistoryMessageResponse;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RegisterInterestGroupIdRequest;
import com.lantavan.struct.SendGroupMsgRequest;
import com.lantavan.struct.SendMessageRequest;
import com.lantavan.struct.UnRegisterInterestGroupIdRequest;
import com.lantavan.struct.UpdateGroupInfo;
import com.lantavan.struct.UpdateGroupNotice;
import com.lantavan.struct.UpdateGroupSettingRequest;
import com.lantavan.struct.UpdateGroupUserRemarkInfo;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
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
import com.lantavan.struct.GroupListRequest;
import com.lantavan.struct.GroupListResponse;
import com.lantavan.struct.InviteJoinGroupNotify;
import com.lantavan.struct.InviteJoinGroupReplyRequest;
import com.lantavan.struct.KickoutGroupMemberInfoNotify;
import com.lantavan.struct.LiveNotify;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.ReplyInviteJoinGroupResponse;
import com.lantavan.struct.Result;
import com.lantavan.struct.UpdateUserInfoRequest;
import com.lantavan.ttlive_client.utils.UIThreadPool.UIThreadPoolRunable;
import java.util.ArrayList;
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
import com.lantavan.struct.UpdateFriendRemarkRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavan.show.BlackUser;
import com.lantavan.show.ChannelManagerInfo;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.ControlMenuMicRequest;
import com.lantavan.show.ControlMicQueueRequest;
import com.lantavan.show.EnterChannelResponse;
import com.lantavan.show.ExitChannelResponse;
import com.lantavan.show.GetAmusementTaskResponse;
import com.lantavan.show.GetChannelBlackListResponse;
import com.lantavan.show.GetChannelInfoResponse;
import com.lantavan.show.GetChannelManagerResponse;
import com.lantavan.show.GetChannelNoticeResponse;
import com.lantavan.show.GetChannelUnionListRequest;
import com.lantavan.show.GetCollectionUserChannelRequest;
import com.lantavan.show.GetMicStateInfoResponse;
import com.lantavan.show.GetMicUserListRequest;
import com.lantavan.show.GetOnlineUserInfoRequest;
import com.lantavan.show.GetUserBlackListResponse;
import com.lantavan.show.SendGiftRequest;
import com.lantavan.show.SendSysBroadcastMsgRequest;
import com.lantavan.show.SetUserBlackListRequest;
import com.lantavan.struct.ChannelInfoResult;
import java.lang.reflect.Type;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.GetChannelUnionListResponse;
import com.lantavan.show.GetControlGlobalResponse;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.show.GetGiftResponse;
import com.lantavan.show.GetIntimateResponse;
import com.lantavan.show.GetMicUserListResponse;
import com.lantavan.show.GetOnlineUserInfoResponse;
import com.lantavan.show.GetSupportTeamsResponse;
import com.lantavan.show.LevelControl;
import com.lantavan.show.OnlineUserCountNotify;
import com.lantavan.show.QueueMicUser;
import com.lantavan.show.SendGiftResponse;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.show.SupportTeam;
import com.lantavan.show.UnionChannel;
import com.lantavan.show.UserInfo;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.show.AnchorMicStartedNotify;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.ControlMicNotify;
import com.lantavan.show.ExitChannelNotify;
import com.lantavan.show.MicControlMenuNotify;
import com.lantavan.show.QueryAccountBalanceRequest;
import com.lantavan.show.RenewNobleNotify;
import com.lantavan.show.SendFlowerNotify;
import com.lantavan.show.SendGiftNotify;
import com.lantavan.show.SetChannelBaseInfoNotify;
import com.lantavan.show.SetChannelBlackUserNotify;
import com.lantavan.show.SetChannelBroadcastNotify;
import com.lantavan.show.SetChannelInfoNotify;
import com.lantavan.show.SetChannelManagerNotify;
import com.lantavan.show.SetNobleNotify;
import com.lantavan.show.SubscribeLiveCountNotify;
import com.lantavan.show.SupportingTeamNotify;
import com.lantavan.show.AccountInfo;
import com.lantavan.show.ExpendTopUserChangeNotify;
import com.lantavan.show.GetGroupPushNotify;
import com.lantavan.show.GetPushNotify;
import com.lantavan.show.GetVipUsersRequest;
import com.lantavan.show.GetVipUsersResponse;
import com.lantavan.show.QueryAccountBalanceResponse;
import com.lantavan.show.UserLevelChangeNotify;
import com.lantavan.show.Vip;
import com.lantavan.struct.ForbidAnchorMicNotify;
import com.lantavan.struct.ForbidChannelMicNotify;
import com.lantavan.struct.FrozenChannelNotifyResponse;
import com.lantavan.struct.FrozenUserNotifyResponse;
import com.lantavan.struct.GetChannelLimitUserListRequest;
import com.lantavan.struct.GetChannelLimitUserListResponse;
import com.lantavan.struct.GetPushNotifyContent;
import com.lantavan.struct.GiftContinueEndNotify;
import com.lantavan.struct.GroupPushCT;
import com.lantavan.struct.KickChannelUserNotify;
import com.lantavan.struct.SetChannelLimitUserNotify;
import com.lantavan.ttlive_client.entitys.DpCampaignBackInfo;
import com.lantavan.ttlive_client.entitys.DpStartOrEndInfo;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveRequest;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveResponse;
import org.json.JSONArray;
import com.lantavan.show.AnchorHeartBeatRequest;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListRequest;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.GetRedPackListRequest;
import com.lantavan.show.GetRedPackListResponse;
import com.lantavan.show.GetRulesConfigResponse;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.OpenRedPackRequest;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.PackInfo;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendRedPackRequest;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorNotify;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorResponse;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveNotify;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.AddGroupAfficheRequest;
import com.lantavan.struct.CreateGroupRequest;
import com.lantavan.struct.CreateGroupResponse;
import com.lantavan.struct.GetGroupAfficheListResponse;
import com.lantavan.struct.GetUserFriendSettingResponse;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.ModifyGroupNoticeRequest;
import com.lantavan.struct.SendRedPackResponse;
import com.lantavan.struct.AddGroupAfficheNotify;
import com.lantavan.struct.DropGroupNotify;
import com.lantavan.struct.DropGroupResponse;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GetOtherMemberGroupListResponse;
import com.lantavan.struct.GroupInfoListItem;
import com.lantavan.struct.GroupRequestResult;
import com.lantavan.struct.JoinGroupAnswerQuestionRequest;
import com.lantavan.struct.JoinGroupConfirmRequest;
import com.lantavan.struct.JoinGroupConfirmResponse;
import com.lantavan.struct.JoinGroupVerifyRequestNotify;
import com.lantavan.struct.ModifyGroupImageRequest;
import com.lantavan.struct.ModifyGroupNoticeNotify;
import com.lantavan.struct.TransferGroupRequest;
import com.lantavan.show.SetChannelManageUserInfoRequest;
import com.lantavan.struct.AgreeInviteJoinGroupNotify;
import com.lantavan.struct.GetGroupCategoryListResponse;
import com.lantavan.struct.GroupCategoryItem;
import com.lantavan.struct.InviteJoinGroupReplyInfo;
import com.lantavan.struct.InviteJoinGroupResponse;
import com.lantavan.struct.ModifyGroupCategoryNotify;
import com.lantavan.struct.ModifyGroupCategoryResponse;
import com.lantavan.struct.ModifyGroupMemberCardNotify;
import com.lantavan.struct.RejectInviteJoinGroupNotify;
import com.lantavan.struct.ReplyInviteJoinGroupRequest;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.struct.SetGroupMsgPromptModeRequest;
import com.lantavan.struct.TransferGroupNotify;

/**
 * Every member is static, so the class acts as a namespace for packers and parsers, and the few
 * static fields below are state shared by all callers and threads.
 */
public class IMManager {
    /**
     * Gate for sendLoginRequest. reLoginIMServer raises it, and sendLoginRequest lowers it before
     * queuing the send, so each reconnect produces at most one login send even if sendLoginRequest
     * is called several times.
     */
    public static boolean isReLoginIM = false;

    /**
     * Last login details, kept so a reconnect can resend them. sendLogoutRequest sets this to
     * null, after which sendLoginRequest returns without sending anything.
     */
    public static LoginRequest loginRequest;
    private static String TAG = "IMManager";
    /**
     * Read by the response logs throughout the class; getCmd_resp also copies errorMsg into every
     * Cmd_resp it builds, so acknowledgements all carry this shared value.
     */
    private static String errorMsg;
    private static int errorCode;
    /**
     * 重新登陆im服务器
     */
    public static void reLoginIMServer(final LoginRequest request) {
        // Work runs on a pool task: open the connection to TTLiveConstants.IP and PORT, store the
        // request, raise isReLoginIM, then call sendLoginRequest, which queues the actual login
        // send. Integer.parseInt throws NumberFormatException if PORT is not a decimal number.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Common.Connect(TTLiveConstants.IP, Integer.parseInt(TTLiveConstants.PORT));
                loginRequest = request;
                isReLoginIM = true;
                Logger.e("登录___==========TTLiveConstants.Connect=======" + TTLiveConstants.Connect);
                Log.e("jkdfcnjsdfnjsdnj", TTLiveConstants.IP + "," + TTLiveConstants.PORT);
                sendLoginRequest();
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 登陆会话
     */
    public static void sendLoginRequest() {
        // Both the saved request and the relogin flag must be present, so a call that was not
        // preceded by reLoginIMServer does nothing.
        if (loginRequest == null) {
            return;
        }
        if(!isReLoginIM){
            return;
        }
        // The flag is cleared here on the caller's thread, before the task runs, so a second call
        // that arrives before the task executes cannot queue a second login.
        if (isReLoginIM) {
            isReLoginIM = false;
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.e("登录___==========进入登录请求=======" + loginRequest.toString());
                Log.e("LPW", "登录___==========进入登录请求=======" + loginRequest.toString());
                // 575 bytes is the sum of the fields written below: 256 + 2 + 256 + 2 + 33 + 2 + 2
                // + 20 + 2, taking each writeShort as two bytes. Changing any width means changing
                // this total too.
                JavaToC mSerBuffer = new JavaToC(575);
                // The write order is the wire layout; the receiver sees host, port, login name,
                // login type, password, online state, terminal type, MAC address and camera flag
                // in exactly this sequence.
                mSerBuffer.writeString(loginRequest.getServerHost(), 64 * 4);
                mSerBuffer.writeShort(loginRequest.getServerPort());
                mSerBuffer.writeString(loginRequest.getLogin_name(), 64 * 4);
                mSerBuffer.writeShort(loginRequest.getLogin_type());
                mSerBuffer.writeString(loginRequest.getPassword(), 32 + 1);
                mSerBuffer.writeShort(loginRequest.getOnline_state());
                mSerBuffer.writeShort(loginRequest.getTerminal_type());
                mSerBuffer.writeString(loginRequest.getMac_addr(), 16 + 4);
                mSerBuffer.writeShort(loginRequest.getHas_camera());

                // The request id is the enum constant's ordinal, so inserting or reordering
                // RequestType constants changes the number the native side receives. The same
                // applies to every send in this class.
                Common.SendRequestToIm(RequestType.LoginRequest.ordinal(), mSerBuffer.isRight());
            }

            @Override
            public void exception() {

            }
        });
    }


    /**
     * 登陆反馈
     */
    public static LoginResponse getLoginResponse(int length, byte[] buffer) {
        // Parsing is left to LoginResponse's constructor. The fields are then logged with the
        // token masked to "***", and the user id is saved in SpUtil under current_login_user_id
        // before the response is returned.
        Logger.i("IMManager 登录响应=========================");
        LoginResponse response = new LoginResponse(length, buffer);
        Log.i(TAG, "userID" + response.getUser_id());
        Log.i(TAG, "userToken" + (response.getToken() != null ? "***" : null));
        Log.i(TAG, "userName" + response.getNick_name());
        Log.i(TAG, "userAvatar" + response.getAvatar());
        Log.i(TAG, "userTt_number" + response.getTt_number());
        SpUtil.put("current_login_user_id", response.getUser_id());//把登陆成功的ID保存下来
        return response;
    }

    /**
     * 退出登录
     *
     * @param index
     */
    public static void sendLogoutRequest(final int index, final long userId, final int terminalType) {
        // On a pool task: send the logout buffer, drop the saved login request so no later
        // reconnect logs back in, then append a timestamped line with the user id to a file under
        // MyApplication.serverLogDir.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager 注销请求======================");
                LogoutRequest request = new LogoutRequest(index, userId, terminalType);
                int code = Common.SendRequestToIm(RequestType.LogoutRequest.ordinal(), request.getmBuffer());
                // Clearing this after the send makes any pending or later sendLoginRequest call
                // return early.
                loginRequest = null;
                Logger.i("IMManager 注销请求====111111========" + code);
                // The timestamp is year, month, day, hour, minute and second joined by dashes,
                // followed by a newline and the request description.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                StringBuffer msg = new StringBuffer();
                msg.append(str + "\n");
                msg.append("requestType:LogoutRequest,userId=" + userId + "\n");
                FileUtils.saveFile(msg.toString(), MyApplication.serverLogDir);
            }

            @Override
            public void exception() {

            }
        });

    }

    /**
     * 注销反馈
     */
    public static LogoutResponse getLogoutResponse(int length, byte[] buffer) {
        // Reads an 8-byte user id, a 2-byte result and a 128-byte error message, in that order.
        Logger.i("IMManager 注销响应====================");
        LogoutResponse response = new LogoutResponse();
        ParseStruct struct = new ParseStruct(buffer);
        response.setUserId(struct.getLong());
        response.setResult(struct.getShort());
        response.setErrorMsg(struct.getString(128));
        return response;
    }

    /**
     * 剔除反馈
     */
    public static KickUserOffLine getKickUserOffLine(int length, byte[] buffer) {
        // Layout is a 2-byte result, a 128-byte message, a 32-byte address string and a 4-byte
        // port, read in that order.
        Logger.i("IMManager 进入异地登录响应===================");
        KickUserOffLine response = new KickUserOffLine();
        ParseStruct struct = new ParseStruct(buffer);
        response.setResult(struct.getShort());
        response.setErrorMsg(struct.getString(128));
        response.setIp(struct.getString(32));
        response.setPort(struct.getInt());
        return response;
    }

    /**
     * 查找或创建群反馈
     */
    public static void getFindOrCreateGroupResponse(int length, byte[] buffer) {
        // Reads user id, group id, an int group number, a short result and a 128-byte message,
        // then writes them to the log; no value is returned.
        Logger.i("IMManager getFindOrCreateGroupResponse ===================");
        FindGroupResponse response = new FindGroupResponse();
        ParseStruct parse = new ParseStruct(buffer);
        response.setUserId(parse.getLong());
        response.setGroupId(parse.getLong());
        response.setGroupNumber(parse.getInt());
        response.setResult(parse.getShort());
        response.setErrorMsg(parse.getString(128));
        Log.i(TAG, response.getUserId() + "-" + response.getGroupId() + "-" + response.getGroupNumber() +
                "-" + response.getResult() + "-" + response.getErrorMsg());
        Log.i(TAG, "接收查找群结果 接收创建群结果");
    }

    /**
     * 获取群名片反馈
     */
    public static void getGroupCardResponse(int length, byte[] buffer) {
        // Text widths here are 64 bytes for the alias, 32 for the phone, 20 for the mail and 500
        // for the remark. The parsed values go only to the log.
        Logger.i("IMManager getGroupCardResponse ===================");
        GroupCardResponse response = new GroupCardResponse();
        ParseStruct parse = new ParseStruct(buffer);
        response.setUserId(parse.getLong());
        response.setGroupId(parse.getLong());
        response.setGroupAlias(parse.getString(64));
        response.setPhone(parse.getString(16 * 2));
        response.setMail(parse.getString(20));
        response.setRemark(parse.getString(250 * 2));
        Log.i(TAG, "接收获取群名片结果");
        Log.i(TAG, response.getUserId() + "-" +
                response.getGroupId() + "-" +
                response.getGroupAlias() + "-" +
                response.getPhone() + "-" +
                response.getMail() + "-" +
                response.getRemark() + "-");
    }

    /**
     * 获取群信息反馈
     */
    public static GroupInfoResponse getGroupInfoReqsponse(int length, byte[] buffer) {
        // Text fields use doubled widths (64, 64, 256, 256 and 512 bytes), and the ints and longs
        // between them must keep this order for the later offsets to line up.
        Logger.i("IMManager 进入获取群信息响应....................");
        GroupInfoResponse response = new GroupInfoResponse();
        ParseStruct struct = new ParseStruct(buffer);
        response.setUserId(struct.getLong());
        response.setGroupId(struct.getLong());
        response.setGroupName(struct.getString(32 * 2));
        response.setRemark(struct.getString(32 * 2));
        response.setType(struct.getInt());
        response.setGroupIntroduction(struct.getString(128 * 2));
        response.setGroupNotice(struct.getString(128 * 2));
        response.setAvatar(struct.getString(256 * 2));
        response.setSub_type(struct.getInt());
        response.setGroup_number(struct.getLong());
        response.setAvatar_id(struct.getInt());
        response.setOwner_id(struct.getLong());
        return response;
    }

    /**
     * 加入某群的请求
     */
    public static void sendJoinGroupRequest(final int length, final long groupNum,
                                            final long groupId, final long userId,
                                            final String userName, final String groupAvatar, final long groupAvatarId) {
        // JoinGroupRequest builds the buffer from the arguments; the send goes through the service
        // proxy on a pool task and its return code is only logged.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager 加入某群的请求=========");
                JoinGroupRequest request = new JoinGroupRequest(length, groupNum, groupId, userId, userName, groupAvatar, groupAvatarId);
                int code = IMServiceProxy.mIMService.SendRequestToIm(RequestType.JoinGroupRequest.ordinal(), request.mBuffer);
                Logger.i("IMManager 加入某群请求11111==========" + code);
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 加入某群返回的错误码
     */
    public static JoinGroupResponse getJoinGroupResponse(int length, byte[] buffer) {
        Logger.i("IMManager 进入添加群响应..............");
        // Decoding is done entirely by the JoinGroupResponse constructor from the given length and
        // buffer.
        return new JoinGroupResponse(length, buffer);
    }

    /**
     * 获取群管理员ID列表
     */
    public static void sendGetGroupManagerIdListRequest(final int length, final long groupId, final long userId) {
        // The request object packs group and user ids into its own buffer, and the send happens
        // off the caller's thread.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager 进入获取群管理员ID的请求=========");
                GetGroupManagerIdListRequest request = new GetGroupManagerIdListRequest(length, groupId, userId);
                int code = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetGroupManagerIdListRequestType.ordinal(), request.mBuffer);
                Logger.i("IMManager 获取管理员id请求==========" + code);
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 获取群管理员ID列表的回应
     */
    public static GetGroupManagerIdListResponse getGetGroupManagerIdListResponse(int length, byte[] buffer) {
        Logger.i("IMManager 进入获取群管理员ID响应..............");
        // Decoding of the manager id list is left to the GetGroupManagerIdListResponse
        // constructor.
        return new GetGroupManagerIdListResponse(length, buffer);
    }

    /**
     * 获取群用户资料回应
     */
    public static void getGroupUserInfoResponse(int length, byte[] buffer) {
        // Reads the member profile in wire order; text widths are doubled counts such as 32 * 2 =
        // 64 bytes for the nickname, and sex, constellation and age are 2-byte shorts.
        Logger.i("IMManager getGroupUserInfoResponse..............");
        GroupUserInfoResponse response = new GroupUserInfoResponse();
        ParseStruct struct = new ParseStruct(buffer);
        response.setUserId(struct.getLong());
        response.setGroupId(struct.getLong());
        response.setNickName(struct.getString(32 * 2));
        response.setSignature(struct.getString(64 * 2));
        response.setSex(struct.getShort());
        response.setConstellation(struct.getShort());
        response.setAge(struct.getShort());
        response.setBirthday(struct.getString(16 * 2));
        response.setAddress(struct.getString(64 * 2));
        response.setUserGrade(struct.getInt());
        response.setTtGrade(struct.getInt());
        response.setAvatarId(struct.getInt());
        response.setAvatar(struct.getString(16 * 2));
        Log.i(TAG, "接收取群用户资料回应");
    }

    /**
     * 接收群在线状态变化通知
     */
    public static void getGroupUserStateNotify(int length, byte[] buffer) {
        // Layout is user id, group id and a 4-byte state; the parsed values are logged only.
        Logger.i("IMManager getGroupUserStateNotify..............");
        GroupUserStateNotify notify = new GroupUserStateNotify();
        ParseStruct struct = new ParseStruct(buffer);
        notify.setUserId(struct.getLong());
        notify.setGroupId(struct.getLong());
        notify.setState(struct.getInt());
        Log.i(TAG, "接收群用户在线状态变化通知");
    }

    /**
     * 发送加群验证请求
     */
    public static void sendGroupVerificationRequest(int length, long userId, long groupId,
                                                    String nick_name, String avatar,
                                                    String message) {
        // Runs on the caller's thread, unlike most senders here. JoinGroupVerifyRequest takes the
        // avatar before nick_name, the reverse of this method's parameter order.
        Logger.i("IMManager sendJoinGroupVerificationRequest..............");
        JoinGroupVerifyRequest request = new JoinGroupVerifyRequest(length, userId, groupId, avatar, nick_name, message);
        IMServiceProxy.mIMService.SendRequestToIm(RequestType.GroupVerificationRequest.ordinal(), request.mBuffer);
    }

    /**
     * 接收加入群验证请求发送结果
     */
    public static JoinGroupVerifyResponse getJoinGroupVerifyResponse(int length, byte[] buffer) {
        // Unlike most replies in this class the int code comes first, then a 128-byte error
        // message, then the user and group ids.
        Logger.i("IMManager getJoinGroupVerifyResponse..............");
        JoinGroupVerifyResponse response = new JoinGroupVerifyResponse();
        ParseStruct struct = new ParseStruct(buffer);
        response.setCode(struct.getInt());
        response.setError_msg(struct.getString(64 * 2));
        response.setUser_id(struct.getLong());
        response.setGroup_id(struct.getLong());
        Log.i(TAG, "接收群验证请求发送结果");
        return response;
    }

    /**
     * 接收群验证请求请求（群主管理员）
     */
    public static void getJoinGroupVerificationRequest(int length, byte[] buffer) {
        // Reads user id, group id, a 2-byte allow flag and a 128-byte reason.
        Logger.i("IMManager getJoinGroupVerificationRequest..............");
        GroupVerificationResponse response = new GroupVerificationResponse();
        ParseStruct struct = new ParseStruct(buffer);
        response.setUserId(struct.getLong());
        response.setGroupId(struct.getLong());
        response.setIsAllow(struct.getShort());
        response.setReason(struct.getString(64 * 2));
        Log.i(TAG, "接收加入群验证请求响应");
    }

    /**
     * 发送加群验证响应（群主管理员）
     */
    public static void sendJoinGroupVerificationResponseRequest() {
        Logger.i("IMManager sendJoinGroupVerificationResponseRequest..............");
        GroupVerificationResponse request = new GroupVerificationResponse();
        request.setGroupId(4L);
        request.setUserId(104L);
        request.setIsAllow((short) 1);
        request.setReason("统一");
        IMServiceProxy.mIMService.SendRequestToIm(RequestType.GroupVerificationResponse.ordinal(), ParseStruct.objectToByte(request));
        Log.i(TAG, "发送加入群验证响应");
    }

    /**
     * 加群验证请求的反馈
     */
    public static void getGroupVerificationRequestResponse(int length, byte[] buffer) {
        Logger.i("IMManager getGroupVerificationRequestResponse..............");
        // Delegates to getResult, which reads a code and treats the rest of the buffer as a GBK
        // message; the Result is not kept.
        getResult(length, buffer);
    }

    /**
     * 接收加群验证响应
     */
    public static void getGroupVerificationResponse(int length, byte[] buffer) {
        // GroupVerificationResponse decodes itself from the length and buffer; group id, user id,
        // allow flag and reason are then logged together.
        GroupVerificationResponse response = new GroupVerificationResponse(length, buffer);
        Logger.i(response.getGroupId() + "--" +
                response.getUserId() + "--" +
                response.getIsAllow() + "--" +
                response.getReason());
    }

    /**
     * 加入群验证请求响应（群主管理员）
     */
    public static void getGroupVerificationResponseResponse(int length, byte[] buffer) {
        getResult(length, buffer);
    }

    /**
     * 接收加入群通知
     */
    public static JoinGroupNotifyResponse getJoinGroupNotify(int length, byte[] buffer) {
        // Decoding is done by the JoinGroupNotifyResponse constructor.
        Logger.i("IMManager 进入接收加入群通知................");
        return new JoinGroupNotifyResponse(length, buffer);
    }

    /**
     * 接收被拒绝加入群通知
     */
    public static RejectJoinGroupNotify getRejectJoinGroupNotify(int length, byte[] buffer) {
        // Decoding is done by the RejectJoinGroupNotify constructor.
        Logger.i("IMManager 进入接收被拒绝加入群通知................");
        return new RejectJoinGroupNotify(length, buffer);
    }

    /**
     * 申请退出群
     */
    public static void sendQuitGroupRequest(final int length, final long userId, final String userName, final long groupId,
                                            final String groupName, final String groupUser, final String groupAvatar, final long avatarId) {
        // Sent on the caller's thread; QuitGroupRequest packs user, group, member text and avatar
        // fields into its own buffer.
        Logger.i("IMManager 进入申请退出群====================");
        QuitGroupRequest request = new QuitGroupRequest(length, userId, userName, groupId, groupName, groupUser, groupAvatar, avatarId);
        int code = IMServiceProxy.mIMService.SendRequestToIm(RequestType.QuitGroupRequest.ordinal(), request.mBuffer);
        Logger.i("IMManager 进入申请退出群1111111111111111====================" + code);
    }

    /**
     * 接收退出群通知
     */
    public static QuitGroupNotifyResponse getQuitGroupNotify(int length, byte[] buffer) {
        Logger.i("IMManager 进入接收退出群通知........................");
        // Decoding is done by the QuitGroupNotifyResponse constructor.
        return new QuitGroupNotifyResponse(length, buffer);
    }

    /**
     * 接收退出群结果
     */
    public static QuitGroupResponse getQuitGroupResponse(int length, byte[] buffer) {
        Logger.i("IMManager 退出群响应=================");
        // Decoding is done by the QuitGroupResponse constructor.
        return new QuitGroupResponse(length, buffer);
    }

    /**
     * 设置管理员通知
     */
    public static void getSetGroupManagerNotify(int length, byte[] buffer) {
        // Reads group id, member id, manager id and a 2-byte control value; the result is logged
        // only.
        SetGroupManagerInfo response = new SetGroupManagerInfo();
        ParseStruct struct = new ParseStruct(buffer);
        response.setGroupId(struct.getLong());
        response.setGroup_userId(struct.getLong());
        response.setManagerId(struct.getLong());
        response.setControlValue(struct.getShort());
        Log.i(TAG, "接收设置管理员通知");
    }

    /**
     * 设置管理员反馈
     */
    public static void getSetGroupManagerResponse(int length, byte[] buffer) {
        getResult(length, buffer);
    }

    /**
     * 设置消息提示模式
     */
    public static void sendSetGroupMsgManagerRequest(int length, long groupId, long userId, int msgMode) {
        // Sent on the caller's thread; the mode value travels inside SetGroupMsgModeRequest's
        // buffer.
        Logger.i("IMManager 进入设置群消息提示模式================");
        SetGroupMsgModeRequest request = new SetGroupMsgModeRequest(length, groupId, userId, msgMode);
        int result = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SetGroupMsgModeRequest.ordinal(), request.getmBuffer());
        Logger.i("IMManager 进入设置群消息提示模式11111111================" + result);
    }

    /**
     * 获取群选项
     */
    public static void sendGetGroupOptionRequest(final long userId, final long groupId, final int length) {
        // The pool task builds GetGroupOptionRequest and sends it through the service proxy,
        // logging the return code.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager 进入获取群选项====================");
                GetGroupOptionRequest request = new GetGroupOptionRequest(userId, groupId, length);
                int result = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetGroupOptionRequest.ordinal(), request.getBuffer());
                Logger.i("IMManager 进入获取群选项==1111111111111111========" + result);
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 获取群选项响应
     */
    public static GetGroupOptionResponse getGroupOptionResponse(byte[] buffer, int length) {
        // Note the parameter order here is buffer first and length second, the reverse of its
        // neighbours.
        Logger.i("IMManager 进入群选项响应=================");
        return new GetGroupOptionResponse(buffer, length);
    }

    /**
     * 设置群用户禁言通知
     */
    public static void getSetGroupUserGagNotify(int length, byte[] buffer) {
        // Reads user id, group id, the affected member id and a 4-byte control value.
        SetGroupUserGagRequest request = new SetGroupUserGagRequest();
        ParseStruct struct = new ParseStruct(buffer);
        request.setUserId(struct.getLong());
        request.setGroupId(struct.getLong());
        request.setGroup_userId(struct.getLong());
        request.setControlValue(struct.getInt());
        Log.i(TAG, "接收设置群用户禁言通知");
    }

    /**
     * 设置群用户禁言反馈
     */
    public static void getSetGroupUserGagReqsponse(int length, byte[] buffer) {
        getResult(length, buffer);
    }

    /**
     * 修改群名片通知
     */
    public static void getUpdateGroupCardNotify(int length, byte[] buffer) {
        // Widths here are 64 for the alias, 20 for the phone, 32 for the mail and 500 for the
        // remark, which differ from getGroupCardResponse's 32-byte phone and 20-byte mail.
        UpdateGroupCardRequest request = new UpdateGroupCardRequest();
        ParseStruct struct = new ParseStruct(buffer);
        request.setUserId(struct.getLong());
        request.setGroupId(struct.getLong());
        request.setGroupAlias(struct.getString(64));
        request.setPhone(struct.getString(20));
        request.setMail(struct.getString(32));
        request.setRemark(struct.getString(250 * 2));
        Log.i(TAG, "接收修改群名片通知");
    }

    /**
     * 修改群名片反馈
     */
    public static void getUpdateGroupCardReqsponse(int length, byte[] buffer) {
        getResult(length, buffer);
    }


	/**
	 * Reads the two ids, a 64-byte name and a 64-byte notice, an int type, then two 256-byte
	 * blocks, logging when done.
	 */
	public static void getUpdateGroupInfoNotify(int type, byte[] buffer) {
		UpdateGroupInfo notify = new UpdateGroupInfo();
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
		// Layout is user id, group id and a 256-byte notice text.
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
		// Reads user id, group id, a 2-byte verification type and a 4-byte channel id.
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
		// Reads the source and target member ids, the group id and a 64-byte remark.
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
		getResult(type, buffer);
		Log.i(TAG, " 接收修改群成员内备注回应");
	}

	/**
	 * 获取聊天信息离线消息请求
	 */
	public static int sendGetHistoryMessageRequest(long userId, long toUserId,int iPageCount,int iSelector,int iIndex,int iCount) {
		// Sent synchronously; returns the int from SendRequestToIm so the caller keeps the request
		// id. The paging arguments are packed by HistoryMessageRequest.
		Logger.i("IMManager 进入获取好友离线消息==================================");
		HistoryMessageRequest request = new HistoryMessageRequest(userId, toUserId,iPageCount,iSelector,iIndex,iCount);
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
		// Same pattern as the one-to-one history request, but addressed by a GroupId and sent with
		// the group history request type.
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
		// On a pool task, with any exception during building or sending caught and printed inside
		// run.
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						try {
							Logger.i("IMManager 注册感兴趣的群start===================");
							// The size check keeps get(0) from throwing on an empty list; only the
							// first group's number is logged.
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

	/**
	 * Mirror of the register call with the unregister request type; unlike it, exceptions here are
	 * not caught inside run.
	 */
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
		// Wraps msgContent in a JSON envelope carrying the sender's avatar, group-card nickname,
		// levels and display number, then sends it as a group message. Nothing is sent when toId
		// is null.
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
							// The nickname comes from getMygroupCard, so a group-specific name is
							// used when the member list provides one.
							data.put("nickname", getMygroupCard());
							data.put("nmanagelel", "0");
							data.put("gender", TTLiveConstants.CONSTANTUSER.getSex());
							data.put("vipLevel", TTLiveConstants.CONSTANTUSER.getVipLevel());
							data.put("noblelel", TTLiveConstants.CONSTANTUSER.getNobleLevel());
							data.put("s", "");
							data.put("avater", TTLiveConstants.CONSTANTUSER.getLogo());
							// The good TT number is preferred when it is set and not "0";
							// otherwise the ordinary TT number is used.
							if(TTLiveConstants.CONSTANTUSER.getGoodTTnum()!=null&&!TTLiveConstants.CONSTANTUSER.getGoodTTnum().equals("0")){
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getGoodTTnum());
							}else{
								data.put("ttid", TTLiveConstants.CONSTANTUSER.getTTnum());
							}
							data.put("content", msgContent);
							data.put("playlevel",  TTLiveConstants.CONSTANTUSER.getPlayLevel());
							// JSONObject.put replaces an existing key, so "gender" finally holds 1
							// when the sex is 男 and 0 otherwise, overriding the raw value put
							// above.
							data.put("gender", ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())?1:0));
							// If any put throws, obj_content stays empty and the request is still
							// built with an empty body when toId is set.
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

	// 获取我在群里的昵称
	private static String getMygroupCard() {
		// Starts from the account nickname and swaps in the member-list name when the current
		// user's entry has exist_name 1. The loop does not stop at a match, so the last matching
		// entry wins; a null list keeps the plain nickname.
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
		// Same envelope as sendGroupMsgRequest, but it uses the account nickname rather than the
		// group card and adds a notifyType key only when notifyType is non-null.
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
		// Live-room variant: nmanagelel carries the account's channel manage level as a string,
		// and the nickname is the account nickname.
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
							data.put("nmanagelel", TTLiveConstants.CONSTANTUSER.getChannelManageLevel()+"");
							// This string gender is written first and later replaced by the
							// integer form put at the end of the block.
							if("女".equals(TTLiveConstants.CONSTANTUSER.getSex())){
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
		
		// Reads the header fields in wire order; the group type arrives as an int that indexes
		// GroupType.values().
		Logger.i("IMManager 进入接收群消息================");
		RecvGroupMsgRequest notify = new RecvGroupMsgRequest();
		ParseStruct bs = new ParseStruct(buffer);
		notify.setMessage_id(bs.getString(64));
		notify.setMessagePts(bs.getLong());
		notify.setUuid(bs.getString(64));
		notify.setFromId(bs.getLong());
		notify.setGroupId(bs.getLong());
		int groupTypeIndex = bs.getInt();
		GroupType[] groupTypes = GroupType.values();
		// An index outside 0 to length - 1 leaves the group type unset and is logged, but parsing
		// continues so the following fields keep their offsets.
		if (groupTypeIndex >= 0 && groupTypeIndex < groupTypes.length) {
			notify.setGroupType(groupTypes[groupTypeIndex]);
		} else {
			Logger.i("IMManager 未知的群类型================"+groupTypeIndex);
		}
		notify.setMessageType(bs.getInt());
		int contentLength = bs.getInt();
		Logger.i("IMManager 接收消息的长度================"+contentLength);
		notify.setContentLength(contentLength);
		// The content is read from a fixed 8192-byte field regardless of the contentLength value
		// read above.
		notify.setMessageContent(bs.getString(8192));
		return notify;
	}

	/**
	 * 发送消息 请求
	 */
	public static void sendMessageRequest(final String uuid,final long fromId,final long toId,final int msgType,
			 final int msgLen,final String msgContent,final int MessageLevel) {
		// One-to-one text message: wraps msgContent in a smaller JSON envelope with no gender or
		// level keys, puts the good TT number as ttid without a fallback, and still sends with an
		// empty body if JSON building failed.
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
		// Sends msgContent exactly as given, with no JSON wrapping, using the same
		// SendMessageRequest type as text messages.
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					public void run() {
						Logger.i("IMManager 发送一对一消息请求");
						SendMessageRequest request = new SendMessageRequest(uuid,fromId,toId,msgType,msgLen,msgContent,MessageLevel);
						int mRequestId = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SendMessageRequest.ordinal(), request.getmBuffer());
						Logger.i("IMManager 发送消息11111111111111111==============="+mRequestId);
					}

					public void exception() {

					}
				});
	}
	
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
		// Same envelope as sendMessageRequest around content; buflength fills the
		// SendMessageRequest argument that the other senders use for the message level.
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				
				Logger.i("IMManager 发送一对一消息请求");
				
				Log.i("AAAAA", "--进入发送群消息-----AAAAA------------");
				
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
		
		// Reads a 64-byte message id, a long timestamp, a 64-byte GBK uuid, sender and receiver
		// ids, type and length, then the content.
		Logger.i("IMManager 进入接收好友消息=================="+buflength);
		RecvMsgRequest recvMsgRequest = new RecvMsgRequest();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);

		recvMsgRequest.setMessage_id(parseStruct.getString(64));
		recvMsgRequest.setMessagePts(parseStruct.getLong());
		recvMsgRequest.setUuid(parseStruct.getString(64, "GBK"));
		recvMsgRequest.setFromId(parseStruct.getLong());
		recvMsgRequest.setToId(parseStruct.getLong());
		recvMsgRequest.setMessageType(parseStruct.getInt());
		recvMsgRequest.setContentLength(parseStruct.getInt());

		// Only content whose uuid contains "autoreply" is decoded as GBK; everything else uses
		// ParseStruct's default string decoding.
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
		
		// Layout is a user id and an anchor id; the values are logged only.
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
		
		// Decodes the group list: a result block, paging fields, then fixed-size group records.
		Logger.i("IMManager 进入获取群列表响应===================");
		
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		GroupListResponse groupListResponse = new GroupListResponse();
		
		// The reply opens with a 4-byte code and a 128-byte GBK message before the user id and
		// paging fields.
		Result result = new Result();
		result.setCode(parseStruct.getInt());
		result.setErrorMsg(parseStruct.getString(128, "GBK"));
		groupListResponse.setResult(result);
		
		groupListResponse.setUserId(parseStruct.getLong());
		groupListResponse.setFrom_position(parseStruct.getInt());
		groupListResponse.setCount(parseStruct.getInt());
		groupListResponse.setTotal(parseStruct.getInt());
		
		Logger.i("获取到的群组数量======"+groupListResponse.getCount());
		
		
		if (groupListResponse.getTotal() >0) {
			
			List<GroupBaseInfo> groupBaseInfos = new ArrayList<GroupBaseInfo>();
			
			// 每个群记录的固定长度
			int groupRecordSize = 8 + 8 + 64 + 512 + 8 + 4 + 4 + 4 + 10000 * 8 + 4 * 4;
			// Each record is 80628 bytes: 8 + 8 + 64 + 512 + 8 + 4 + 4 + 4 + 80000 + 16, since the
			// no-remind array always takes 10000 eight-byte slots. A 200000-byte buffer therefore
			// yields at most 2 records, whatever total says.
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
				// Clamped to 0 through 10000 so the id loop cannot run past the fixed array and
				// the skip below never goes negative.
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
				// With 3 ids read, the skip above moved past (10000 - 3) * 8 = 79976 bytes, which
				// leaves the cursor on the visible flag.
				groupBaseInfo.setVisible(parseStruct.getInt());
				groupBaseInfo.setIs_all_forbid(parseStruct.getInt());
				groupBaseInfo.setIs_forbid(parseStruct.getInt());
				groupBaseInfo.setGroup_state(parseStruct.getInt());
				
				// A GroupId holding just the group number is attached so the entry can be passed
				// where the send and history methods expect a GroupId.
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
		
		// Decoding is done by the InviteJoinGroupNotify constructor.
		return new InviteJoinGroupNotify(bufflength,  contentBuffer);
	}
	
	/**
	 * 邀请请求回复
	 * @param inviteJoinGroupReplyRequest
	 */
	public static void SendInviteJoinGroupReplyRequest(final InviteJoinGroupReplyRequest inviteJoinGroupReplyRequest){
		
		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			
			@Override
			public void run() {
				
				Logger.i("IMManager 被邀请群成员发送邀请回复给邀请人===============");
				// 1008 bytes = 8 + 64 + 8 + 64 + 4 + 8 + 8 + 64 + 4 + 256 + 512 + 8, matching the
				// twelve writes below in order.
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
		
		// Layout is a 4-byte code, a 128-byte GBK message, then user, invitor and group ids.
		ReplyInviteJoinGroupResponse replyInviteJoinGroupResponse = new ReplyInviteJoinGroupResponse();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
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
		
		// Decoding is done by the KickoutGroupMemberInfoNotify constructor.
		return new KickoutGroupMemberInfoNotify(buflength,  contentBuffer);
	}
	
	/**
	 * 通用结果解析类
	 * @param buflength
	 * @param contentBuffer
	 * @return
	 */
	public static Result getResult(int buflength,byte[] contentBuffer){
		
		// Reads a 4-byte code and takes the remaining buflength - 4 bytes as a GBK message, so
		// buflength 132 gives a 128-byte message. buflength must be at least 4.
		Result result = new Result();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
		result.setCode(parseStruct.getInt());
		result.setErrorMsg(parseStruct.getString(buflength-4, "GBK"));
		
		return result;
	}
	
	/**
	 * 服务器响应消息发送结果
	 * @return
	 */
	public static SendMsgResponse getSendMsgResponse(int buflength,byte[] contentBuffer){
		// Layout is a sender id, a 64-byte message id, a 64-byte uuid and a long timestamp.
		SendMsgResponse sendResponse = new SendMsgResponse();
		ParseStruct parseStruct = new ParseStruct(contentBuffer);
		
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
		
		// GetFriendOnlineStaRequest packs the count and id list; the send runs on a pool task.
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				Logger.i("IMManager 获取好友在线状态请求状态......==============");
				
				GetFriendOnlineStaRequest request = new GetFriendOnlineStaRequest(userCount, userId, buflength);
				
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
		// The response constructor decodes the buffer and only its status list is returned.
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
		
		// The send is skipped when the request produced a null buffer, and any exception while
		// sending is caught and printed.
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
			
			@Override
			public void run() {
				GetBranchListRequest request= new GetBranchListRequest(userId,versionId, buflength);
				
				try {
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
		
		// The GetBranchListResponse constructor decodes the buffer; only the branch list is handed
		// back.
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
		// Decoding is done by the response constructor; only the status list is returned.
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
		// A single status entry is decoded directly by the GetFriendStaListBaseInfo constructor.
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
		
		// Synchronous: returns -1 without sending when the packed buffer length differs from
		// buflength, otherwise the value from Common.SendRequestToIm.
		UpdateUserInfoRequest updateUserInfoRequest= new UpdateUserInfoRequest(userId,userNickName,userSite,
				userAnnouncement,userSex,userPhoneEmailVisible,userLatLonVisible,userBirthday,userHome,userProvince,userCity
				,userCountry,userNickNamePinyin,buflength);
		
		int result = -1;
		if (updateUserInfoRequest.getBuffer().length != buflength) {
			return result;
		}else {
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
		
		// AddFriendRequest packs both ids into a buffer of buflength bytes; the send is logged
		// with its return code.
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
		// Decoding is done by the AddFriendResponse constructor.
		return new AddFriendResponse(buflength,contentBuffer);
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
		
		// Sent on the caller's thread; groupId and isGroup are packed with the message text by
		// FriendVerificationRequest.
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
		// Decoding is done by the FriendVerificationRequestResponse constructor.
		FriendVerificationRequestResponse friendVerificationRequestResponse = new FriendVerificationRequestResponse(buflength, contentBuffer);
		
		return friendVerificationRequestResponse;
	}
	
	/**
	 * Decodes an incoming friend verification message through its constructor.
	 */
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
		
		// Decoding is done by the AddFriendNotify constructor.
		return new AddFriendNotify(buflength, contentBuffer);
	}
	
	/**
	 * 好友个人资料
	 * @param fromId
	 * @param friendId 好友id
	 * @param buflength
	 */
	public static void getUserInfoRequest(final long fromId,final long friendId,final int buflength){

		// Besides logging, the send result is published in TTLiveConstants.sysInt, which holds the
		// id of the most recent user-info request.
		UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {

			@Override
			public void run() {
				Logger.i("IMManager 进入获取用户资料=======================");
				GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest(fromId, friendId, buflength);
				
				int userinfo = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetUserInfoRequest.ordinal(), getUserInfoRequest.getBuffer());	
				Logger.i("IMManager 进入获取用户资料======================="+userinfo);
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
		// Decoding is done by the GetUserInfoResponse constructor.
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
		
		// GetFriendBaseInfoListRequest packs the user id, count and friend ids; the send runs on a
		// pool task.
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
	 * Header is a 4-byte code, a 128-byte GBK message, the user id and a friend count; each friend
	 * record that follows is 716 bytes (8 + 64 + 4 + 512 + 128).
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
		// Caps the loop by records that fit in the whole buffer: 5000 bytes allow 5000 / 716 = 6
		// friends even if friendNum says 10. Header bytes are not subtracted, so this is an upper
		// bound.
		int friendCount = Math.min(response.getFriendNum(), contentBuffer.length / friendRecordSize);
		
		for (int i = 0; i < friendCount; i++) {
			FriendBaseInfo info= new FriendBaseInfo();
			info.setFriendId(parseStruct.getLong());
			info.setFriendNickName(parseStruct.getString(64));
			info.setAvatarId(parseStruct.getInt());
			// The avatar is the only field trimmed, so trailing spaces or padding are removed from
			// it alone.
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
		
		// DeleteFriendRequest packs the two ids; the send uses the DeleteFrientRequest constant as
		// spelled in RequestType.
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
		// Decoding is done by the DelFriendNotify constructor.
		return new DelFriendNotify(buflength, contentBuffer);
	}


	/**
	 * 修改好友备注信息请求
	 */
	public static void updateFriendRemarkRequest(long operator_uid, long operator_ttid, String nick_name, int remark_type){
		// Sent on the caller's thread; the remark type and name are packed by
		// UpdateFriendRemarkRequest.
		Logger.i("IMManager 进入修改好友备注请求========================");
		UpdateFriendRemarkRequest request=new UpdateFriendRemarkRequest(operator_uid, operator_ttid, nick_name, remark_type);

		int ret=IMServiceProxy.mIMService.SendRequestToIm(RequestType.UpdateFriendRemarkRequest.ordinal(),request.getBuffer());
		Logger.i("IMManager 进入修改好友备注请求========================"+ret);

	}

	/**
	 * 发送好友验证确认请求
	 */
	public static void addFriendConfirmRequest(long from_uid, long to_uid,short operator_ttid,String nick_name, int session_id){
		// Sent on the caller's thread; the operator id is a short here, passed through to
		// AddFriendConfirmRequest.
		Logger.i("IMManager 进入发送好友验证确认请求=========================");
		AddFriendConfirmRequest request=new AddFriendConfirmRequest(from_uid, to_uid, operator_ttid, nick_name, session_id);

		int ret=IMServiceProxy.mIMService.SendRequestToIm(RequestType.AddFriendConfirmRequest.ordinal(),request.getBuffer());
		Logger.i("IMManager 进入发送好友验证确认请求1111111111111111111========================="+ret);
	}

	/**
	 * 获取ID-获取关注人列表
	 * 
	 */
	public static void getAttentionIdListRequest(GetAttentionIdListRequest getAttentionIdListRequest) {
		// Serialised by ParseStruct.objectToByte instead of a hand-packed buffer, and sent on the
		// caller's thread.
		Logger.i("IMManager getAttentionIdListRequest=========================");

		IMServiceProxy.mIMService.SendRequestToIm(
				RequestType.GetAttentionIDListRequest.ordinal(),ParseStruct.objectToByte(getAttentionIdListRequest));

	}
	
	/**
	 * 获取ID-获取开播提醒列表
	 * 
	 */
	public static void getLiveNotifyIdListRequest(GetLiveNotifyIdListRequest getLiveNotifyIdListRequest) {
		// Same objectToByte serialisation as the attention list request, with the live-notify list
		// type.
		Logger.i("IMManager getLiveNotifyIdListRequest=========================");

		IMServiceProxy.mIMService.SendRequestToIm(
				RequestType.GetLiveNotifyIDListRequest.ordinal(),ParseStruct.objectToByte(getLiveNotifyIdListRequest));

	}

	/**
	 * 进入秀场请求
	 */
	public static void EnterChannelRequest(
			final EnterChannelRequest enterChannelRequest) {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {

					@Override
					public void run() {
						Logger.i("IMManager EnterChannelRequest=========================");
						if (enterChannelRequest != null) {
							// 20 bytes: channel id, user id and the terminal type's 4-byte code. A
							// null request sends nothing.
							JavaToC jtoc = new JavaToC(20);
							jtoc.writeLong(enterChannelRequest.getChannelId());
							jtoc.writeLong(enterChannelRequest.getUserId());
							jtoc.writeInt(enterChannelRequest.getTerminalType()
									.getType());
							int i = Common.SendRequestToIm(
									RequestType.EnterChannelRequestType
											.ordinal(), jtoc.isRight());
							Logger.i("进入秀场请求" + i);
						}
					}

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
		// Runs on the caller's thread; the buffer is an 8-byte channel id plus an 8192-byte config
		// text.
		Logger.i("IMManager SetChannelInfoRequest=========================");
		if (setChannelInfoRequest != null) {
			JavaToC jtoc = new JavaToC(8 + 8192);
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
			// 28 = 8 * 3 + 4: user, channel and target ids, then the operation code.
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
			// 180 = 8 + 8 + 64 + 8 + 8 + 64 + 8 + 4 + 8, matching the nine writes below, with the
			// time written as a long.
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
							// Only the 8-byte channel id is sent; the manager list comes back in
							// OnGetChannelManagerResponse's layout.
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
			// 2064 = 8 + 8 + 2048 notice bytes.
			JavaToC jtoc = new JavaToC(2064);
			jtoc.writeLong(setChannelNoticeRequest.getChannelId());
			jtoc.writeLong(setChannelNoticeRequest.getUserId());
			jtoc.writeString(setChannelNoticeRequest.getChannelNotice(), 2048);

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
			// Three longs: user id, start index and count, 24 bytes.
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
		if (setLiveNotifyMeRequest != null) {
			// The whole request is logged at error level before packing user, channel and anchor
			// ids plus the 4-byte check option into 28 bytes.
			Logger.e(setLiveNotifyMeRequest.toString());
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
							// 172 = 8 + 64 + 8 + 8 + 8 + 64 + 8 + 4: operator id, name and ttid,
							// the channel, the target's id, name and ttid, then the close type.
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
			// Only the 8-byte channel id is sent; the reply is decoded by OnGetChannelInfoResponse
			// into a ChannelInfoResult.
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
			// Four longs, 32 bytes: user, channel, start index and count.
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
			// A single 8-byte user id.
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
			// User id then channel id, 16 bytes.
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
							// User id then channel id, 16 bytes, sent from a pool task.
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
							// A single 8-byte user id.
							JavaToC jtoc = new JavaToC(8);
							jtoc.writeLong(getGiftRequest.getUserId());

							Common.SendRequestToIm(
									RequestType.GetGiftRequestType.ordinal(),
									jtoc.isRight());
							Logger.i("获取礼物区请求GetGift");
						}
					}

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
			// User, channel and anchor ids, 24 bytes, on the caller's thread.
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
			// User, channel and anchor ids, 24 bytes, on the caller's thread.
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
							// User, channel and anchor ids, 24 bytes, on a pool task.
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
							// Sent with GetUserInfoRequestType, which is a different constant from
							// the GetUserInfoRequest used by getUserInfoRequest.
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
							// A single 8-byte user id; the reply is read as JSON by
							// OnGetControlGlobalResponse.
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
			// User, channel and anchor ids, 24 bytes.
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
			// A single 8-byte user id.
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
			// 276 = 8 + 8 + 4 + 256: user, channel, the set action and a 256-byte remark.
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
							// 28 = 8 * 3 + 4: sender, receiver and channel ids, then the heart
							// type.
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

	
	
	// 按包体剩余字节数限制列表项个数，每项至少占用 minEntrySize 字节
	private static int boundedCount(int count, byte[] body, int headerSize, int minEntrySize) {
		// Returns how many entries of at least minEntrySize bytes fit after headerSize bytes. For
		// a 1000-byte body, header 12 and entry 56 that is 988 / 56 = 17, so a count of 40 becomes
		// 17; a count of zero or below, or a null body, gives 0.
		if (count <= 0 || body == null) {
			return 0;
		}
		int available = Math.max(0, body.length - headerSize) / minEntrySize;
		return Math.min(count, available);
	}
	
	// 获取工会成员列表请求
	public static void GetChannelUnionListRequest(GetChannelUnionListRequest request) {
		Logger.i("IMManager GetChannelUnionListRequest=========================");
		/*
			 *
			 *typedef struct {
					Uint64 user_id; 用户id
					Uint64 channel_id; 频道id
			}ST_pack_get_union_channel, *pST_pack_get_union_channel;
			 * 
		*/
		
		if (request!=null) {
			
			Long request_user_id = request.getUser_id();
			Long chid = request.getChannel_id();
			
			// Two longs as in the struct described above, 16 bytes, on the caller's thread.
			JavaToC dcto = new JavaToC(16);

			dcto.writeLong(request_user_id);
			dcto.writeLong(chid);
			
			Common.SendRequestToIm(RequestType.GetChannelUnionListRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u5de5\u4f1a\u6210\u5458\u5217\u8868\u4fe1\u606f\u8bf7\u6c42GetChannelUnionList");
		
		}
	
    }
	
	
	// 设置用户的黑名单信息请求
	public static void SetUserBlackListRequest(SetUserBlackListRequest request){
		Logger.i("IMManager SetUserBlackListRequest=========================");
		/*
			 *
			 *typedef struct {
					Uint64 manager_uid; 管理员id
					Uint64 user_uid;    用户id
					uint32 block_type;  黑名单类型
					uint32 operation;  操作
			}ST_pack_setUserBlacklist, *pST_pack_setUserBlacklist;
			 * 
		*/
		
		if (request!=null) {
			
			Long manager_uid = request.getManager_uid();
			Long user_uid = request.getUser_uid();
			int block_type = request.getBlock_type();
			int operation = request.getOperation();
			
			// Two longs and two ints, 24 bytes.
			JavaToC dcto = new JavaToC(24);

			dcto.writeLong(manager_uid);
			dcto.writeLong(user_uid);
			dcto.writeInt(block_type);
			dcto.writeInt(operation);
					
			Common.SendRequestToIm(RequestType.SetUserBlackListRequestType.ordinal(), dcto.isRight());
			Logger.i("\u8bbe\u7f6e\u7528\u6237\u7684\u9ed1\u540d\u5355\u4fe1\u606f\u8bf7\u6c42SetUserBlackList");
		
		}
	
    }
	
	
	
	// 获取频道收藏信息请求
	public static void GetCollectionUserChannelRequest(GetCollectionUserChannelRequest request) {
		Logger.i("IMManager GetCollectionUserChannelRequest=========================");
		/*
			 *
	        typedef  struct  {
	                Uint64 user_id;      //用户id
	                uint32  index;		 //索引
	                uint32  count;		 //收藏个数
	        } ST_pack_getCollectionUser,*pST_pack_getCollectionUser;
			 * 
		*/
		
		if (request!=null) {
			
			Long user_id = request.getUser_id();
			int index = request.getIndex();
			int count = request.getCount();
			
			// A long and two ints, 16 bytes.
			JavaToC dcto = new JavaToC(16);

			dcto.writeLong(user_id);
			dcto.writeInt(index);
			dcto.writeInt(count);
					
			Common.SendRequestToIm(RequestType.GetCollectionUserChannelRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u9891\u9053\u6536\u85cf\u4fe1\u606f\u8bf7\u6c42GetCollectionUserChannel");
		
		}
	
    }
	
	
	
	// 获取秀场在线真人用户信息请求
	public static void GetOnlineUserInfoRequest(final GetOnlineUserInfoRequest getOnlineUserInfoRequest){
        
        // On a pool task: user id, channel id, index and count, 24 bytes in the layout described
        // below.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                
                Logger.i("IMManager GetOnlineUserInfoRequest=========================");
		/*
			 *
	        typedef struct {
			   Uint64 user_id;     			用户id
			   Uint64 channel_id;  			频道id 
			   uint32  index;		 		索引
	                uint32  count;		 	个数
			}TT_pack_get_online_user_info, *pTT_pack_get_online_user_info;
			 * 
		*/
		
		if (getOnlineUserInfoRequest!=null) {
			
			Long user_id = getOnlineUserInfoRequest.getUser_id();
			Long channel_id = getOnlineUserInfoRequest.getChannel_id();
			int index = getOnlineUserInfoRequest.getIndex();
			int count = getOnlineUserInfoRequest.getCount();
			
			JavaToC dcto = new JavaToC(24);

			dcto.writeLong(user_id);
			dcto.writeLong(channel_id);
			dcto.writeInt(index);
			dcto.writeInt(count);
					
			Common.SendRequestToIm(RequestType.GetOnlineUserInfoRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u79c0\u573a\u5728\u7ebf\u771f\u4eba\u7528\u6237\u4fe1\u606f\u8bf7\u6c42GetOnlineUserInfo");
		
		}
	
            }
            
                    @Override
                    public void exception() {}
        });
        
    }
	
	// 获取秀场在线机器人用户信息请求
		public static void GetOnlineRobotUserInfoRequest(final GetOnlineUserInfoRequest getOnlineUserInfoRequest){
	        
	        // Same 24-byte layout as GetOnlineUserInfoRequest; only the request type differs,
	        // selecting robot users.
	        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

	            @Override
	            public void run() {
	                
	                Logger.i("IMManager GetOnlineUserInfoRequest=========================");
			/*
				 *
		        typedef struct {
				   Uint64 user_id;     			用户id
				   Uint64 channel_id;  			频道id 
				   uint32  index;		 		索引
		                uint32  count;		 	个数
				}TT_pack_get_online_user_info, *pTT_pack_get_online_user_info;
				 * 
			*/
			
			if (getOnlineUserInfoRequest!=null) {
				
				Long user_id = getOnlineUserInfoRequest.getUser_id();
				Long channel_id = getOnlineUserInfoRequest.getChannel_id();
				int index = getOnlineUserInfoRequest.getIndex();
				int count = getOnlineUserInfoRequest.getCount();
				
				JavaToC dcto = new JavaToC(24);

				dcto.writeLong(user_id);
				dcto.writeLong(channel_id);
				dcto.writeInt(index);
				dcto.writeInt(count);
						
				Common.SendRequestToIm(RequestType.GetOnlineRobotInfoRequestType.ordinal(), dcto.isRight());
				Logger.i("\u83b7\u53d6\u79c0\u573a\u5728\u7ebf\u673a\u5668\u4eba\u7528\u6237\u4fe1\u606f\u8bf7\u6c42GetOnlineRobotUserInfo");
			
			}
		
	            }
	            
	                    @Override
	                    public void exception() {}
	        });
	        
	    }
	
	
	//发送礼物请求
	public static void SendGiftRequest(final SendGiftRequest sendGiftRequest){
        
        // On a pool task: three longs and three ints, 36 bytes in the order of the struct below.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                
                 /*
	        typedef struct {
	               Uint64 from_uid;  	 	  赠送礼物用户id 
	               Uint64 to_uid;            接受礼物用户id
	               Uint64 channel_id;        频道id
	               uint32 gift_id;           礼物id
	               uint32 count;             礼物个数
	               uint32 currency;          货币种类
	       }ST_pack_sendgift, *pST_pack_sendgift;
	        */
			if (sendGiftRequest!=null) {
				
				Long from_uid = sendGiftRequest.getFrom_uid();
				Long to_uid = sendGiftRequest.getTo_uid();
				Long channel_id = sendGiftRequest.getChannel_id();
				int gift_id = sendGiftRequest.getGift_id();
				int count = sendGiftRequest.getCount();
				int currency = sendGiftRequest.getCurrency();
				
				JavaToC dcto = new JavaToC(36);
				dcto.writeLong(from_uid);
				dcto.writeLong(to_uid);
				dcto.writeLong(channel_id);
				dcto.writeInt(gift_id);
				dcto.writeInt(count);
				dcto.writeInt(currency);
				Common.SendRequestToIm(RequestType.SendGiftRequestType.ordinal(), dcto.isRight());
				Logger.i("\u53d1\u9001\u793c\u7269\u8bf7\u6c42SendGift");
			
			}
		
            }
                    @Override
                    public void exception() {}
        });
        
    }
	

	// 管理员管理麦序请求
	public static void ControlMenuMicRequest(ControlMenuMicRequest controlMenuMicRequest){
		Logger.i("IMManager ControlMenuMicRequest=========================");
		/*
			 *
	        typedef struct {
	               Uint64 manager_uid;  	管理员id 
	               Uint64 user_uid;         用户id
	               Uint64 channel_id;       频道id
	               uint32 action;		    操作行为

	         }ST_pack_menu_mic_conf, *pST_pack_menu_mic_conf;
			 * 
		*/
		
		if (controlMenuMicRequest!=null) {
			
			Long manageruid = controlMenuMicRequest.getManagerUId();
			Long useruid = controlMenuMicRequest.getUserUId();
			Long channelid = controlMenuMicRequest.getChannelId();
			int action = controlMenuMicRequest.getAction();
			
			// Three longs and an action code, 28 bytes.
			JavaToC dcto = new JavaToC(28);
			
			dcto.writeLong(manageruid);
			dcto.writeLong(useruid);
			dcto.writeLong(channelid);
			dcto.writeInt(action);
			Common.SendRequestToIm(RequestType.ControlMenuMicRequestType.ordinal(), dcto.isRight());
			Logger.i("\u7ba1\u7406\u5458\u7ba1\u7406\u9ea6\u5e8f\u8bf7\u6c42ControlMenuMic");
			
		}
		
	}
	
	// 获取麦序用户列表请求
	public static void GetMicUserListRequest(final GetMicUserListRequest getMicUserListRequest){
        
        // On a pool task: user id and channel id, 16 bytes.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                
                Logger.i("IMManager GetMicUserListRequest=========================");
		/*
			 *
	        typedef struct{
	        Uint64 user_uid; 用户id
	        Uint64 channel_id; 频道id
	  }ST_pack_mic_userlist_req,*pST_pack_mic_userlist_req;
			 * 
		*/
		
		if (getMicUserListRequest!=null) {
			
			Long user_uid = getMicUserListRequest.getUser_uid();
			Long channel_id = getMicUserListRequest.getChannel_id();
			
			JavaToC dcto = new JavaToC(16);

			dcto.writeLong(user_uid);
			dcto.writeLong(channel_id);
					
			Common.SendRequestToIm(RequestType.GetMicUserListRequestType.ordinal(), dcto.isRight());
			Logger.i("\u83b7\u53d6\u9ea6\u5e8f\u7528\u6237\u5217\u8868\u8bf7\u6c42GetMicUserList---GetMicUserListRequestType"+RequestType.GetMicUserListRequestType);
		
		}
	
            }
                    
                    @Override
                    public void exception() {}
        });
        
    }

	// 用户相关麦序命令请求
	public static void ControlMicQueueRequest(ControlMicQueueRequest controlMicQueueRequest) {
		Logger.i("IMManager ControlMicQueueRequest=========================");

		if (controlMicQueueRequest != null) {

			/*
				typedef struct{
				Uint64 user_uid;
				Uint64 channel_id;
				Uint32 type;
				Uint32 action;
				}ST_pack_control_micqueue_req;
			*/
			
			Long user_uid = controlMicQueueRequest.getUserUId();
			Long channel_id = controlMicQueueRequest.getChannelId();
			int type = controlMicQueueRequest.getType();
			int action = controlMicQueueRequest.getAction();

			// Two longs and two ints, 24 bytes.
			JavaToC dcto = new JavaToC(24);

			dcto.writeLong(user_uid);
			dcto.writeLong(channel_id);
			dcto.writeInt(type);
			dcto.writeInt(action);

			Common.SendRequestToIm(RequestType.ControlMicQueueRequestType.ordinal(), dcto.isRight());
			Logger.i("\u7528\u6237\u76f8\u5173\u9ea6\u5e8f\u547d\u4ee4\u8bf7\u6c42ControlMicQueue");

		}

	}

	
	  //server发过来的回调

	
	
		// 接收进入频道信息响应
		public static EnterChannelResponse OnEnterChannelResponse(int len, byte[] body, int int1,int int2,String str) {		
			// Reads three longs and a 2-byte result as laid out in the struct below.
			Logger.i("IMManager OnEnterChannelResponse=========================");
	    /*
	    typedef struct {
	           Uint64 channel;               频道短id
	           Uint64 user;                  用户id
	           Uint64 time;                  时间戳
	           Int16 result;                 结果
	   } ST_pack_channel_single_rep; 
	    */
			
			EnterChannelResponse response = new EnterChannelResponse();
			
			ParseStruct ps = new ParseStruct(body);
			response.setChannelId(ps.getLong());
			response.setUserId(ps.getLong());
			response.setCurrentTime(ps.getLong());
			response.setResult(ps.getShort());
			 
			Logger.i("\u63a5\u6536\u8fdb\u5165\u9891\u9053\u54cd\u5e94"+errorCode+"--"+errorMsg);		 
			Logger.i(response.getChannelId()+"--"+response.getUserId()+"--"+response.getCurrentTime()+"--"+response.getResult()+"--"+errorCode+"--"+errorMsg);
			 return response;
		}
		
		
		
		// 接收修改频道信息响应
		public static Cmd_resp OnSetChannelInfoResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u4fee\u6539\u9891\u9053\u4fe1\u606f\u54cd\u5e94");
			
			// Acknowledgements like this one share the four-long layout decoded by getCmd_resp.
			return getCmd_resp(len, body, int1, int2, str);
		}
		
		// 接收修改用户信息响应
		public static Cmd_resp OnSetUserInfoResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u4fee\u6539\u7528\u6237\u4fe1\u606f\u54cd\u5e94");
			
			// Decoded by getCmd_resp with the caller's response code.
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		// 接收设置黑名单响应
		public static Cmd_resp OnSetChannelBlackListResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u9ed1\u540d\u5355\u54cd\u5e94");
			
			// Decoded by getCmd_resp with the caller's response code.
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		// 接收设置个人娱乐任务-花 响应
		public static Cmd_resp OnSetAmusementTaskFlowerResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u4e2a\u4eba\u5a31\u4e50\u4efb\u52a1-\u82b1 \u54cd\u5e94");
			
			// Decoded by getCmd_resp with the caller's response code.
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		
		// 接收查询频道管理员响应
		public static GetChannelManagerResponse OnGetChannelManagerResponse(int len, byte[] body, int int1,int int2,String str) {
			// Decodes the manager list: the channel id and count, then repeated
			// ST_channel_manager_info records.
			Logger.i("IMManager OnGetChannelManagerResponse=========================");
	    /*
	     * typedef struct {
		    Uint64 channel_id;
		    uint32 count;
	        *pST_channel_manager_info;  //此位置后续为 ST_channel_manager_info 结构体列表
	     * } STChannelManagerInfoResponse, *pSTChannelManagerInfoResponse;
	     * 
	    typedef struct {
	           Uint64 uid;                    用户id
	           Uint64 vip_lvl;  			  vip等级
	           Uint64 channel_id; 			  频道
	           uint32 gender;                 性别
	           uint32 channel_manage_level;   频道管理等级
	           String calias;                 用户昵称
	           String icontail;               头像url后面统一部分
	           uint32 set_opt;                设置操作
	           Uint64 operator_uid;           设置频道管理员的操作者的id
	           Uint64 ttid;                   用户的Ttid
	           Uint32 noble_level;            用户的贵族等级 
	           String header_pic_id;          用户的头像ID
	   } ST_channel_manager_info, *PST_channel_manager_info;
	    */
			
			GetChannelManagerResponse response = new GetChannelManagerResponse();
			
			List<ChannelManagerInfo> list = new ArrayList();
				
			ParseStruct ps = new ParseStruct(body);
			response.setChannelId(ps.getLong());
			response.setCount(ps.getInt());
				
			if (response.getCount()>0) {
				// Caps the loop by boundedCount with a 12-byte header (8-byte channel id + 4-byte
				// count) and 56 bytes per entry, so a 580-byte body allows 10 managers.
				int managerCount = boundedCount(response.getCount(), body, 12, 56);
				for (int i = 0; i < managerCount; i++) {
					ChannelManagerInfo info = new ChannelManagerInfo();
					info.setUid(ps.getLong());
					info.setVip_lvl(ps.getLong());
					info.setChannel_id(ps.getLong());
					info.setGender(ps.getInt());
					info.setChannel_manage_level(ps.getInt());
					info.setCalias(ps.getString(64));
					info.setIcontail(ps.getString(256));
					info.setSet_opt(ps.getInt());
					info.setOperator_uid(ps.getLong());
					info.setTtid(ps.getLong());
					info.setNoble_level(ps.getInt());
					info.setHeader_pic_id(ps.getString(512));
					list.add(info);
				}
				response.setManagerList(list);	      
			}
			Logger.i("\u63a5\u6536\u67e5\u8be2\u9891\u9053\u7ba1\u7406\u5458\u54cd\u5e94"+errorCode+"--"+errorMsg);					
			
			return response;

		}
		
		
		// 接收设置频道公告响应
		public static Cmd_resp OnSetChannelNoticeResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u9891\u9053\u516c\u544a\u54cd\u5e94");
			
			// Decoded by getCmd_resp with the caller's response code.
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		//  接收查询某个用户被管理员禁言，禁止送花的 频道列表 响应
		public static GetUserBlackListResponse OnGetUserBlackListResponse(int len, byte[] body, int int1,int int2,String str) {
			// Header is the uid plus two 4-byte counts, 16 bytes, followed by the two id lists and
			// an operator option.
			Logger.i("IMManager GetUserBlackListResponse=========================");
			 GetUserBlackListResponse response = new GetUserBlackListResponse();
			 
			 ParseStruct ps = new ParseStruct(body);
			 response.setUid(ps.getLong());
			 response.setMsg_user_count(ps.getInt());
			 response.setVoice_user_count(ps.getInt());
			 // the id lists are read to move past them; they are not stored in the response
			 List<Long> msgUsers = new ArrayList<Long>();
			 // The message list starts right after the 16-byte header, and each id is 8 bytes.
			 int msgCount = boundedCount(response.getMsg_user_count(), body, 16, 8);
			 for (int i = 0; i < msgCount; i++) {
				 msgUsers.add(ps.getLong());
			 }
			 List<Long> voiceUsers = new ArrayList<Long>();
			 // The voice list starts after the header and the message ids, so with 3 message ids
			 // its header size is 16 + 24 = 40.
			 int voiceCount = boundedCount(response.getVoice_user_count(), body, 16 + 8 * msgCount, 8);
			 for (int i = 0; i < voiceCount; i++) {
				 voiceUsers.add(ps.getLong());
			 }
			 // operator_opt follows both lists, so both loops must consume exactly the ids they
			 // counted for this read to land on it.
			 response.setOperator_opt(ps.getLong());
			 
			 Logger.i("getUserBlackListResponse"+errorCode+"--"+errorMsg);
			 
			 return response;
	    }
		
		
		//  接收发送系统广播通知响应
		public static SendSysBroadcastMsgRequest OnSendSysBroadcastMsgResponse(int len, byte[] body, int int1,int int2,String str) {
		Logger.i("IMManager OnSendSysBroadcastMsgResponse=========================");
		/*
		 * typedef struct {
				Uint64 channel_id;
				String broadcast_msg;
		}ST_pack_track_channel_info,*pST_pack_track_channel_info;
		 * 
		 */
		 SendSysBroadcastMsgRequest response = new SendSysBroadcastMsgRequest();
		 
		 // Reads the channel id and an 8192-byte broadcast text.
		 ParseStruct ps = new ParseStruct(body);
		 response.setChannelId(ps.getLong());    
		 response.setBroadcastMsg(ps.getString(8192));
		 
		 Logger.i("\u63a5\u6536\u53d1\u9001\u7cfb\u7edf\u5e7f\u64ad\u901a\u77e5\u54cd\u5e94"+errorCode+"--"+errorMsg);	
		 
		 return response;
	 }
		
		
		// 接收设置直播通知响应
		public static Cmd_resp OnSetLiveNotifyMeResponse(int len, byte[] body, int int1,int int2,String str){
			Logger.i("\u63a5\u6536\u8bbe\u7f6e\u76f4\u64ad\u901a\u77e5\u54cd\u5e94");
			
			// Decoded by getCmd_resp with the caller's response code.
			return getCmd_resp(len, body, int1, int2, str);
			
		}
		
		
		
		// 接收退出秀场响应
		public static ExitChannelResponse OnExitChannelResponse(int len, byte[] body, int int1, int int2, String str){
			
			// Reads operator id, channel id, target id and a 4-byte close type.
			ExitChannelResponse response = new ExitChannelResponse();
			
			ParseStruct ps = new ParseStruct(body);
			response.setOperatorUid(ps.getLong());
			response.setChannel_id(ps.getLong());
			response.setByOperatorUid(ps.getLong());
			response.setCloseType(ps.getInt());
			
			Logger.i("\u63a5\u6536\u9000\u51fa\u79c0\u573a\u54cd\u5e94");
			
			return response;

		}
		
		// 接收获取频道信息响应
		public static ChannelInfoResult OnGetChannelInfoResponse(int len, byte[] body, int int1, int int2, String str){
			// Returns the channel settings decoded by Gson from the embedded JSON, or null if
			// parsing or decoding throws.
			Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u4fe1\u606f\u54cd\u5e94");
			Logger.i("\u63a5\u6536\u9891\u9053\u4fe1\u606f\u54cd\u5e94");

		    try{
				GetChannelInfoResponse response = new GetChannelInfoResponse();
				
				ParseStruct ps = new ParseStruct(body);

				// The header is a 4-byte length, the channel id and the short id: 4 + 8 + 8 = 20
				// bytes.
				response.setLen(ps.getInt());
				response.setChannelId(ps.getLong());
				response.setShort_id(ps.getLong());
				// the json text fills the rest of the body after the 20-byte header
				response.setChannelSetMsg(ps.getString(len - 20));
				
				Gson json = new Gson();
				Type type = new TypeToken<ChannelInfoResult>(){}.getType();
				return json.fromJson(response.getChannelSetMsg(), type);
		    }catch (Exception e){
		    	e.printStackTrace();
		    	return null;
		    }

		}
		
		//  接收查询频道黑名单响应
		public static GetChannelBlackListResponse OnGetChannelBlackListResponse(int len, byte[] body, int int1,int int2,String str) {
			// Decodes the channel blacklist: channel id and count, then ST_blacklist_info records.
			Logger.i("IMManager OnGetChannelBlackListResponse=========================");
		/*
		   typedef  struct {
		     	Uint64 channel_id;
			    uint32 user_count;
		   	    *pST_blacklist_info;  //此位置后续为 ST_blacklist_info
			}STGetChannelBlackListRep;
		   ST_blacklist_info:
			typedef  struct {
			    Uint64 uid;
			    String calias;
			    Uint64 ttid;
			    Uint64 channel_id;
			    Uint64 hacker_u;
			    String hacker_calias;
			    Uint64 hacker_ttid;
			    Uint64 set_opt;
			} ST_blacklist_info, *PST_blacklist_info;
		 */
			 GetChannelBlackListResponse response = new GetChannelBlackListResponse();
			 ParseStruct ps = new ParseStruct(body);

			 response.setChannelId(ps.getLong());
			 response.setUserCount(ps.getInt());
			 
			 List<BlackUser> list = new ArrayList();
			 
			 if (response.getUserCount()>0) {
				 
				 // Caps the loop with a 12-byte header and 48 bytes per entry, the size of the
				 // record's six longs.
				 int userCount = boundedCount(response.getUserCount(), body, 12, 48);
				 for (int i = 0; i < userCount; i++) {
					BlackUser user = new BlackUser();
					user.setUid(ps.getLong());
					Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u9ed1\u540d\u5355\u5217\u8868\u54cd\u5e94uid"+user.getUid());
					user.setCalias(ps.getString(64));
					Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u9ed1\u540d\u5355\u5217\u8868\u54cd\u5e94Calias"+user.getCalias());
					user.setTtid(ps.getLong());
					user.setChannel_id(ps.getLong());
					user.setHacker_u(ps.getLong());
					user.setHacker_calias(ps.getString(64));
					user.setHacker_ttid(ps.getLong());
					user.setSet_opt(ps.getLong());
					list.add(user);
					
				}
			}
			 // The list is set even when empty, so callers get an empty list rather than null.
			 response.setUserList(list);
			 
		 Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u9ed1\u540d\u5355\u5217\u8868\u54cd\u5e94"+errorCode+"--"+errorMsg);
		 
		 return response;
	  }
	
		
		// 接收获取个人任务信息响应
		public static GetAmusementTaskResponse OnGetAmusementTaskResponse(int len, byte[] body, int int1,int int2,String str) {
			// Two longs then nine ints: 16 + 36 = 52 bytes, read in the order of the struct below.
			Logger.i("IMManager GetAmusementTaskResponse=========================");
		/*
		   struct st_amusement_response
		{
		    uint64 uid; 用户id
		    uint64 time; 时间戳
		    uint32 amusement_level; 娱乐等级
		    uint32 amusement_value; 娱乐积分
		    uint32 amusement_task_level;    娱乐任务等级id
		    uint32 amusement_current_task_step;   娱乐任务执行步骤
		    uint32 amusement_current_task_number;   娱乐任务数量
		    uint32 flower; 用户鲜花数
		    uint32 heart; 用户爱心数
		    uint32 current_level_start_value;   娱乐任务等级等级积分起始值积分
		    uint32 next_level_start_value;  娱乐任务等级下一等级起始值积分
		};
		 *
		 */
			 GetAmusementTaskResponse response = new GetAmusementTaskResponse();
			 
			 ParseStruct ps = new ParseStruct(body);
			 response.setUid(ps.getLong());
			 response.setTime(ps.getLong());
			 response.setAmusement_level(ps.getInt());
			 response.setAmusement_value(ps.getInt());
			 response.setAmusement_task_level(ps.getInt());
			 response.setAmusement_current_task_step(ps.getInt());
			 response.setAmusement_current_task_number(ps.getInt());
			 response.setFlower(ps.getInt());
			 response.setHeart(ps.getInt());
			 response.setCurrent_level_start_value(ps.getInt());
			 response.setNext_level_start_value(ps.getInt());
			 
		 Logger.i("\u63a5\u6536\u83b7\u53d6\u4e2a\u4eba\u4efb\u52a1\u4fe1\u606f\u54cd\u5e94"+errorCode+"--"+errorMsg);
		 
		 return response;
	 
		}
			
		
		// 接收获取频道公告响应
		public static GetChannelNoticeResponse OnGetChannelNotice(int len, byte[] body, int int1,int int2,String str) {
			Logger.i("IMManager OnGetChannelNotice=========================");
		    /*
		
		    typedef struct {
		           Uint64 user_id;  
		           Uint64 channel_id;
		           String channel_notice;
		   } ST_get_channel_notice; 
		    */
			
			GetChannelNoticeResponse response = new GetChannelNoticeResponse();
					 
			// Reads user id, channel id and a 2048-byte notice.
			ParseStruct ps = new ParseStruct(body);
			response.setUserId(ps.getLong());
			response.setChannelId(ps.getLong());
			response.setChannelNotice(ps.getString(2048));
			 
			 Logger.i("\u63a5\u6536\u83b7\u53d6\u9891\u9053\u516c\u544a\u54cd\u5e94"+errorCode+"--"+errorMsg);
				
			 return response;
		  }
		
		// 接收获取麦序响应
		public static GetMicStateInfoResponse OnGetMicStateInfoResponse(int len, byte[] body, int int1,int int2,String str) {
			// Decodes mic state: the fixed header described below, then current_speech_count user
			// ids.
			Logger.i("IMManager OnGetMicStateInfoResponse=========================");
			/*
			  * typedef struct{
					Uint64 channel_id;
					uint8  control_mode;
					uint8  user_link_mode;
					uint32 control_mic_state;
					uint8  user_lock_mode;
					uint64 anchor_up_mic_time;
					uint64 leave_time;
					uint64 current_first_up_mic_id;
					uint64 first_id_media_state;
					uint64 current_link_mic_id;
					uint64 link_id_media_state;
					uint32 current_speech_count;
					//此位置后续为 current_speech_count 个 Uint64 用户id
				}ST_pack_get_mic_state;
        */

			    GetMicStateInfoResponse response = new GetMicStateInfoResponse();
					 
				 ParseStruct ps = new ParseStruct(body);
				 response.setChannelId(ps.getLong());
			     // control_mode, user_link_mode and user_lock_mode are single bytes, which is why
			     // the header size used below is an odd 67.
			     response.setCurrentMicMode(ps.getByte());
			     response.setCurrentLinkMicMode(ps.getByte());
			     response.setControlMicState(ps.getInt());
			     response.setForbidMicState(ps.getByte());
			     response.setAnchorUpMicTime(ps.getLong());
			     response.setLeaveTime(ps.getLong());
			     response.setCurrentFirstUpMicId(ps.getLong());  
			     response.setFirstIdMediaState(ps.getLong());  
			     response.setCurrentLinkMicId(ps.getLong());  
			     response.setLinkIdMediaState(ps.getLong());  
			     response.setCurrentSpeechCount(ps.getInt());  
				 
				 List<Long> list = new ArrayList();
					
					// 67 = 8 + 1 + 1 + 4 + 1 + 6 * 8 + 4, the header read above; each speaker id
					// is 8 bytes, so a 107-byte body allows 5.
					int speechCount = boundedCount(response.getCurrentSpeechCount(), body, 67, 8);
					for (int i = 0; i < speechCount; i++) {
						list.add(ps.getLong());
					}
					response.setCurrentSpeechIdList(list);

				 Logger.i("\u63a5\u6536\u83b7\u53d6\u9ea6\u5e8f\u54cd\u5e94"+errorCode+"--"+errorMsg);
					
				 Logger.i(response.getCurrentFirstUpMicId()+"-------getCurrentFirstUpMicId");
				 return response;
		 }



    //接收获取礼物区响应
    public static GetGiftResponse OnGetGiftResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Reads a 4-byte length and then the gift JSON text of that length.
        Logger.i("接收获取礼物区响应"
                +_len+"--"+_len);
        GetGiftResponse giftResponse = new GetGiftResponse();
        ParseStruct parseStruct = new ParseStruct(body);

        giftResponse.setLen(parseStruct.getInt());
        // The length is clamped to the body minus its 4-byte length field, so a claimed 5000 in a
        // 1004-byte body reads 1000 bytes.
        giftResponse.setGiftJson(parseStruct.getString(boundedLength(giftResponse.getLen(), body, 4)));
        Logger.i("接收获取礼物区响应  GiftJson--"+giftResponse.getGiftJson());
        Logger.i("接收获取礼物区响应--"+_len);
        Logger.i("接收获取礼物区响应--"+giftResponse.getLen());
        Logger.i("接收获取礼物区响应"
                +errorCode+"--"+errorMsg
        );
        return giftResponse;
    }

    //接收获取后援团响应
    public static GetSupportTeamsResponse OnGetSupportTeamsResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Reads the anchor id and count, then one SupportTeam entry, whatever support_count says.
        Logger.i("IMManager OnGetSupportTeamsResponse=========================");
        GetSupportTeamsResponse teamsResponse = new GetSupportTeamsResponse();
        SupportTeam supportTeam = new SupportTeam();
        ParseStruct parseStruct = new ParseStruct(body);
        teamsResponse.setAnchor_uid(parseStruct.getLong());
        teamsResponse.setSupport_count(parseStruct.getInt());

        supportTeam.setUserId(parseStruct.getLong());
        supportTeam.setCalias(parseStruct.getString(64));
        supportTeam.setIntimateLevel(parseStruct.getInt());
        supportTeam.setIntimateValue(parseStruct.getInt());

        teamsResponse.setTeam_data(supportTeam);

        Logger.i("接收获取后援团响应"
                +errorCode+"--"+errorMsg
        );
        return teamsResponse;
    }

    //接收自己点心亲密度响应
    public static GetIntimateResponse OnGetIntimateResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("IMManager OnGetIntimateResponse=========================");
        // Reads two ids then level, value and rank as ints.
        GetIntimateResponse intimateResponse = new GetIntimateResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        intimateResponse.setUser_id(parseStruct.getLong());
        intimateResponse.setAncher_uid(parseStruct.getLong());
        intimateResponse.setAnchor_intimate_level(parseStruct.getInt());
        intimateResponse.setIntimate_value(parseStruct.getInt());
        intimateResponse.setRank(parseStruct.getInt());

        Logger.i("接收获取自己点心亲密度响应"
                +errorCode+"--"+errorMsg
        );
        return intimateResponse;
    }

    //接收主播信息响应

    public static GetAnchorInfoResponse OnGetAnchorInfoResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // When _len is 0 nothing is parsed and the response keeps its defaults, including the
        // error code, which is set from responseCode only after a full read.
        Logger.i("IMManager OnGetAnchorInfoResponse=========================");
        GetAnchorInfoResponse anchorInfoResponse = new GetAnchorInfoResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        if (_len != 0) {
            anchorInfoResponse.setAnchorId(parseStruct.getLong());
            anchorInfoResponse.setAnchor_calias(parseStruct.getString(64));
            anchorInfoResponse.setRear_light_icon(parseStruct.getString(256));
            anchorInfoResponse.setAnchor_type(parseStruct.getInt());
            anchorInfoResponse.setUnion_id(parseStruct.getLong());
            anchorInfoResponse.setGrow_level(parseStruct.getLong());
            anchorInfoResponse.setGrow_value(parseStruct.getLong());
            anchorInfoResponse.setHeader_pic_id(parseStruct.getString(512));
            anchorInfoResponse.setRose_total(parseStruct.getLong());
            anchorInfoResponse.setLive_notify_total(parseStruct.getLong());
            anchorInfoResponse.setAnchor_contract(parseStruct.getInt());
            anchorInfoResponse.setOperate_opt(parseStruct.getInt());
            anchorInfoResponse.setAge(parseStruct.getInt());
            anchorInfoResponse.setBirthday_month(parseStruct.getInt());
            anchorInfoResponse.setBirthday_day(parseStruct.getInt());
            anchorInfoResponse.setConstellation(parseStruct.getString(32));
            anchorInfoResponse.setAddress1(parseStruct.getString(128));
            anchorInfoResponse.setAddress2(parseStruct.getString(128));
            anchorInfoResponse.setAddress3(parseStruct.getString(128));
            anchorInfoResponse.setPerson_explanation(parseStruct.getString(500));
            anchorInfoResponse.setTtid(parseStruct.getLong());
            anchorInfoResponse.setLive_notify_me(parseStruct.getInt());
            Logger.i(anchorInfoResponse.getLive_notify_me() + "-----------查询者是否选择直播时通知我0 未选择，1选择");
            anchorInfoResponse.setCurrent_level_begin_value(parseStruct.getLong());
            anchorInfoResponse.setNext_level_begin_value(parseStruct.getLong());
            Logger.i("接收主播信息响应"
                    + errorCode + "--" + errorMsg
            );
            anchorInfoResponse.setErrorCode(responseCode);
        }

        Logger.i("接收主播信息响应  "
                + "AnchorId:" + anchorInfoResponse.getAnchorId()
                + "--Anchor_calias:" + anchorInfoResponse.getAnchor_calias()
                + "--Rear_light_icon:" + anchorInfoResponse.getRear_light_icon()
                + "--Anchor_type:" + anchorInfoResponse.getAnchor_type()
                + "--Union_id:" + anchorInfoResponse.getUnion_id()
                + "--Grow_level:" + anchorInfoResponse.getGrow_level()
                + "--Grow_value:" + anchorInfoResponse.getGrow_value()
                + "--Header_pic_id:" + anchorInfoResponse.getHeader_pic_id()
                + "--Rose_total:" + anchorInfoResponse.getRose_total()
                + "--Live_notify_total:" + anchorInfoResponse.getLive_notify_total()
                + "--Anchor_contract:" + anchorInfoResponse.getAnchor_contract()
                + "--Operate_opt:" + anchorInfoResponse.getOperate_opt()
                + "--Age:" + anchorInfoResponse.getAge()
                + "--Birthday_month:" + anchorInfoResponse.getBirthday_month()
                + "--Birthday_day:" + anchorInfoResponse.getBirthday_day()
                + "--Constellation:" + anchorInfoResponse.getConstellation()
                + "--Address1:" + anchorInfoResponse.getAddress1()
                + "--Address2:" + anchorInfoResponse.getAddress2()
                + "--Address3:" + anchorInfoResponse.getAddress3()
                + "--Person_explanation:" + anchorInfoResponse.getPerson_explanation()
                + "--Ttid:" + anchorInfoResponse.getTtid()
                + "--Live_notify_me:" + anchorInfoResponse.getLive_notify_me()

        );
        return anchorInfoResponse;
    }

    //主动获取用户信息
    public static SetUserInfoRequest OnGetUserInfoResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("IMManager OnGetUserInfoResponse=========================");
        // Reads the show user profile, whose field order matches UserInfo in
        // OnGetOnlineUserInfoResponse.
        SetUserInfoRequest setUserInfoRequest = new SetUserInfoRequest();
        ParseStruct parseStruct = new ParseStruct(body);

        setUserInfoRequest.setUid(parseStruct.getLong());
        setUserInfoRequest.setHeader_pic_id(parseStruct.getString(512));
        setUserInfoRequest.setCar_id(parseStruct.getString(256));
        setUserInfoRequest.setGrow_value(parseStruct.getString(64));
        setUserInfoRequest.setGender(parseStruct.getInt());
        setUserInfoRequest.setPlatform_type(parseStruct.getInt());
        setUserInfoRequest.setVip_level(parseStruct.getInt());
        setUserInfoRequest.setAnchor_level(parseStruct.getInt());
        setUserInfoRequest.setNoble_level(parseStruct.getInt());
        setUserInfoRequest.setChannel_manage_level(parseStruct.getInt());
        setUserInfoRequest.setAnchor_type(parseStruct.getInt());
        setUserInfoRequest.setCalias(parseStruct.getString(64));
        setUserInfoRequest.setRear_light_icon(parseStruct.getString(256));
        setUserInfoRequest.setCidiograph(parseStruct.getString(128));
        setUserInfoRequest.setChannel_id(parseStruct.getLong());
        setUserInfoRequest.setGovernment_level(parseStruct.getInt());
        setUserInfoRequest.setTtid(parseStruct.getLong());
        setUserInfoRequest.setCar_type_id(parseStruct.getLong());

        Logger.i("接收秀场用户信息响应"
                + errorCode + "--" + errorMsg
        );
        return setUserInfoRequest;
    }

    //接收设置频道管理员响应
    public static Cmd_resp OnSetChannelManageUserInfoResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收设置频道管理员响应");
        // Decoded by getCmd_resp with the caller's response code.
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收全局等级配置响应
    public static GetControlGlobalResponse OnGetControlGlobalResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("IMManager OnGetControlGlobalResponse=========================");
        // Reads the whole body, clamped to its real length, as one JSON string. With _len 0 or
        // below an empty response is returned.
        GetControlGlobalResponse globalResponse = new GetControlGlobalResponse();
        if (_len > 0) {
            new LevelControl();
            ParseStruct parseStruct = new ParseStruct(body);
            Logger.i("接收全局等级配置响应length:"+_len);
        String json=parseStruct.getString(boundedLength(_len, body, 0));
            Logger.i("接收全局等级配置响应:"+json);
            globalResponse.setJson(json);

            Logger.i("接收全局等1级配置响应"
                    + errorCode + "--" + errorMsg
            );
        }

        return globalResponse;
    }

    //接收礼物收入榜和贡献榜响应
    public static GetExpendTopUserResponse OnGetExpendTopUserResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Header is a 4-byte count and an 8-byte total; each record is 8 * 4 + 4 + 4 + 64 + 8 +
        // 8192 + 64 + 8 + 8 = 8384 bytes.
        Logger.i("IMManager OnGetExpendTopUserResponse=========================");
        GetExpendTopUserResponse expendTopUserResponse = new GetExpendTopUserResponse();
        ExpendTopUser expendTopUser;
        List<ExpendTopUser>  list= new ArrayList<ExpendTopUser>();
        ParseStruct parseStruct = new ParseStruct(body);
        expendTopUserResponse.setCount(parseStruct.getInt());
        expendTopUserResponse.setExpend_total(parseStruct.getLong());
        if (expendTopUserResponse.getCount() > 0) {
            // boundedLength caps the record count at the body's byte count, a loose bound given
            // that each record is 8384 bytes.
            int count = boundedLength(expendTopUserResponse.getCount(), body, 0);
            for (int i = 0;i<count;i++) {
                expendTopUser=new ExpendTopUser();
                expendTopUser.setUid(parseStruct.getLong());
                expendTopUser.setChannel_id(parseStruct.getLong());
                expendTopUser.setAncher_uid(parseStruct.getLong());
                expendTopUser.setExpend_kb_sum(parseStruct.getLong());
                expendTopUser.setNoble_level(parseStruct.getInt());
                expendTopUser.setGuard_level(parseStruct.getInt());
                expendTopUser.setCalias(parseStruct.getString(64));
                expendTopUser.setTtid(parseStruct.getLong());
                expendTopUser.setHeader_pic_id(parseStruct.getString(8192));
                expendTopUser.setAncher_calias(parseStruct.getString(64));
                expendTopUser.setAncher_ttid(parseStruct.getLong());
                expendTopUser.setGrow_level(parseStruct.getLong());

                list.add(expendTopUser);
            }

        }
        expendTopUserResponse.setList(list);

        Logger.i("接收贡献榜响应"
                + errorCode + "--" + errorMsg
        );
        return expendTopUserResponse;
    }

    //接收完成个人任务心响应
    public static Cmd_resp OnSetAmusementTaskHeartResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收完成个人任务.心响应");
        // Decoded by getCmd_resp with the caller's response code.
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收工会成员列表响应
    public static GetChannelUnionListResponse OnGetChannelUnionListResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Header is the channel id and a 4-byte count; each union channel record is 8 + 8 + 4 + 64
        // + 8 = 92 bytes.
        Logger.i("IMManager OnGetChannelUnionListResponse=========================");
        GetChannelUnionListResponse unionListResponse = new GetChannelUnionListResponse();
        UnionChannel unionChannel;
        List<UnionChannel> list=new ArrayList<UnionChannel>();
        ParseStruct parseStruct = new ParseStruct(body);
        unionListResponse.setChannel_id(parseStruct.getLong());
        unionListResponse.setCount(parseStruct.getInt());
        if (unionListResponse.getCount() > 0) {
            int count = boundedLength(unionListResponse.getCount(), body, 0);
            for (int i = 0 ;i<count;i++ ) {
                unionChannel = new UnionChannel();
                unionChannel.setChannel_id(parseStruct.getLong());
                unionChannel.setChannel_integral(parseStruct.getLong());
                unionChannel.setChannel_manage_level(parseStruct.getInt());
                unionChannel.setChannel_name(parseStruct.getString(64));
                unionChannel.setUid(parseStruct.getLong());
                list.add(unionChannel);
            }
        }
        unionListResponse.setChannels(list);

        Logger.i("接收工会成员列表响应"
                + errorCode + "--" + errorMsg
        );
        return unionListResponse;
    }

    //接收用户的黑名单响应
    public static Cmd_resp OnSetUserBlackListResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收用户的黑名单响应");
        // Decoded by getCmd_resp with the caller's response code.
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收秀场在线用户响应
    public static GetOnlineUserInfoResponse OnGetOnlineUserInfoResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Header is channel id, index, then three ints: online count, count in this page and
        // overall online count; only count drives the loop.
        Logger.i("接收秀场在线用户响应");
        GetOnlineUserInfoResponse userInfoResponse = new GetOnlineUserInfoResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        List<UserInfo> list=new ArrayList<UserInfo>();
        UserInfo userInfo;
        userInfoResponse.setChannel_id(parseStruct.getLong());
        userInfoResponse.setIndex(parseStruct.getLong());
        userInfoResponse.setOnline_count(parseStruct.getInt());
        Logger.i(userInfoResponse.getOnline_count()+"=在线用户size");
        userInfoResponse.setCount(parseStruct.getInt());
        Logger.i(userInfoResponse.getCount()+"=在线用户getCount");
        userInfoResponse.setAll_online_count(parseStruct.getInt());
        Logger.i(userInfoResponse.getAll_online_count()+"=在线用户getAllOnlineCount");
        if (userInfoResponse.getCount() > 0) {
            // The page count is capped at the body's byte count before reading UserInfo records.
            int count = boundedLength(userInfoResponse.getCount(), body, 0);
            for (int i = 0; i < count; i++) {
                userInfo = new UserInfo();
                userInfo.setUid(parseStruct.getLong());
                userInfo.setHeader_pic_id(parseStruct.getString(512));
                userInfo.setCar_id(parseStruct.getString(256));
                userInfo.setGrow_value(parseStruct.getString(64));
                userInfo.setGender(parseStruct.getInt());
                userInfo.setPlatform_type(parseStruct.getInt());
                userInfo.setVip_level(parseStruct.getInt());
                userInfo.setAnchor_level(parseStruct.getInt());
                userInfo.setNoble_level(parseStruct.getInt());
                userInfo.setChannel_manage_level(parseStruct.getInt());
                userInfo.setAnchor_type(parseStruct.getInt());
                userInfo.setCalias(parseStruct.getString(64));
                userInfo.setRear_light_icon(parseStruct.getString(256));
                userInfo.setCidiograph(parseStruct.getString(128));
                userInfo.setChannel_id(parseStruct.getLong());
                userInfo.setGovernment_level(parseStruct.getInt());
                userInfo.setTtid(parseStruct.getLong());
                userInfo.setCar_type_id(parseStruct.getLong());

                list.add(userInfo);
            }
        }
        userInfoResponse.setUsersList(list);
        Logger.i("接收秀场在线用户响应"
                + errorCode + "--" + errorMsg
        );
        Logger.i("接收秀场在线用户响应"
                + userInfoResponse.getChannel_id()+"--"+
                        userInfoResponse.getOnline_count()+"--"+
                        userInfoResponse.getCount()
        );
        return userInfoResponse;
    }

    //接收发送礼物响应
    public static SendGiftResponse OnSendGiftResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("IMManager OnSendGiftResponse=========================");
        // Reads the user id, the remaining balance as an 8-byte double and the currency code.
        SendGiftResponse sendGiftResponse = new SendGiftResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        sendGiftResponse.setUid(parseStruct.getLong());
        sendGiftResponse.setRemain(parseStruct.getDouble());
        sendGiftResponse.setCurrency(parseStruct.getInt());
        Logger.i("接收发送礼物响应"
                + errorCode + "--" + errorMsg
        );
        return sendGiftResponse;
    }

    //接收管理员管理麦序响应
    public static Cmd_resp OnControlMenuMicResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收管理员管理麦序响应");
        // Decoded by getCmd_resp with the caller's response code.
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收麦序用户列表响应
    public static GetMicUserListResponse OnGetMicUserListResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Header is channel id and count; each QueueMicUser record holds id, gender, manage level,
        // alias, ttid, tail light, avatar, noble level, anchor type and vip level.
        Logger.i("接收麦序用户列表响应");
        GetMicUserListResponse userListResponse = new GetMicUserListResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        userListResponse.setChannel_id(parseStruct.getLong());
        userListResponse.setCount(parseStruct.getInt());
        List<QueueMicUser> list=new ArrayList<QueueMicUser>();
        QueueMicUser user;
        Logger.i(userListResponse.getCount()+"=用户列表size");
        if (userListResponse.getCount() > 0) {
            int count = boundedLength(userListResponse.getCount(), body, 0);
            for (int i = 0; i < count;i++) {
                user=new QueueMicUser();
                user.setUid(parseStruct.getLong());
                user.setGender(parseStruct.getInt());
                user.setChannel_manage_level(parseStruct.getInt());
                user.setCalias(parseStruct.getString(64));
                Logger.i(user.getCalias()+"-------------麦序用户   getCalias");
                user.setTtid(parseStruct.getLong());
                user.setRear_light_icon(parseStruct.getString(256));
                user.setHeader_pic_id(parseStruct.getString(512));
                user.setNoble_level(parseStruct.getInt());
                user.setAnchor_type(parseStruct.getInt());
                user.setVip_level(parseStruct.getInt());
                list.add(user);
            }
            // The list is attached only when count is positive, so an empty reply leaves mic_users
            // unset.
            userListResponse.setMic_users(list);
        }

        Logger.i("接收麦序用户列表响应"
                + userListResponse.getChannel_id()+"--"
                        + userListResponse.getCount()
        );
        Logger.i("接收麦序用户列表响应"
                + errorCode + "--" + errorMsg
        );
        return userListResponse;
    }

    //接收用户操作麦序响应
    public static Cmd_resp OnControlMicQueueResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收用户操作麦序响应");
        // Decoded by getCmd_resp with the caller's response code.
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    /**
     * Clamps length to the range 0 to body.length - consumed, with a null body giving 0. For
     * length 5000, a 1004-byte body and consumed 4 the result is 1000.
     */
    private static int boundedLength(int length, byte[] body, int consumed) {
        int available = body == null ? 0 : body.length - consumed;
        return Math.max(0, Math.min(length, available));
    }

    /**
     * Shared decoder for acknowledgements: four longs (user, channel, anchor, process flag), plus
     * the caller's responseCode as the error code and the static errorMsg as the message.
     */
    private static Cmd_resp getCmd_resp(int _len, byte[] body, int responseCode, int id, String fromId) {
        Cmd_resp cmd_resp = new Cmd_resp();
        ParseStruct parseStruct = new ParseStruct(body);
        cmd_resp.setUserId(parseStruct.getLong());
        cmd_resp.setChannelId(parseStruct.getLong());
        cmd_resp.setAncherUId(parseStruct.getLong());
        cmd_resp.setProcessFlag(parseStruct.getLong());
        cmd_resp.setErrorCode(responseCode);
        cmd_resp.setErrorMsg(errorMsg);
        Logger.e(responseCode + "____" + errorMsg);
        Logger.i(cmd_resp.getChannelId() + "--" + cmd_resp.getUserId() + "--" + cmd_resp.getAncherUId() + "--" + cmd_resp.getProcessFlag()
                + "--" + errorCode + "--" + errorMsg
        );

        return cmd_resp;
    }

    //接收用户上线消息通知
    public static UserOnlineNotify OnNotifyUserOnline(int _len, byte[] body, int responseCode, int id, String fromId) {
        // Show notifications begin with group id, sender id and a 4-byte message sequence; the
        // user profile follows in UserInfo's order.
        UserOnlineNotify userOnlineNotify = new UserOnlineNotify();
        ParseStruct parseStruct = new ParseStruct(body);
        userOnlineNotify.setGroup_id(parseStruct.getLong());
        userOnlineNotify.setFrom_id(parseStruct.getLong());
        userOnlineNotify.setMessage_pts(parseStruct.getInt());
        userOnlineNotify.setUid(parseStruct.getLong());
        userOnlineNotify.setHeader_pic_id(parseStruct.getString(512));
        userOnlineNotify.setCar_id(parseStruct.getString(256));
        userOnlineNotify.setGrow_value(parseStruct.getString(64));
        userOnlineNotify.setGender(parseStruct.getInt());
        userOnlineNotify.setPlatform_type(parseStruct.getInt());
        userOnlineNotify.setVip_level(parseStruct.getInt());
        userOnlineNotify.setAnchor_level(parseStruct.getInt());
        userOnlineNotify.setNoble_level(parseStruct.getInt());
        userOnlineNotify.setChannel_manage_level(parseStruct.getInt());
        userOnlineNotify.setAnchor_type(parseStruct.getInt());
        userOnlineNotify.setCalias(parseStruct.getString(64));
        userOnlineNotify.setRear_light_icon(parseStruct.getString(256));
        userOnlineNotify.setCidiograph(parseStruct.getString(128));
        userOnlineNotify.setChannel_id(parseStruct.getLong());
        userOnlineNotify.setGovernment_level(parseStruct.getInt());
        userOnlineNotify.setTtid(parseStruct.getLong());
        userOnlineNotify.setCar_type_id(parseStruct.getLong());

        return userOnlineNotify;
    }

    //秀场在线用户数量通知
    public static OnlineUserCountNotify OnNotifyOnlineUserCount(int _len, byte[] body, int responseCode, int id, String fromId) {
        // After the common 20-byte header comes a single long user count.
        Logger.i("通知房间当前房间人数");
        OnlineUserCountNotify onlineUserCountNotify = new OnlineUserCountNotify();
        ParseStruct parseStruct = new ParseStruct(body);
        onlineUserCountNotify.setGroup_id(parseStruct.getLong());
        onlineUserCountNotify.setFrom_id(parseStruct.getLong());
        onlineUserCountNotify.setMessage_pts(parseStruct.getInt());
        onlineUserCountNotify.setUser_count(parseStruct.getLong());
        Logger.i("通知房间当前房间人数  usercount:"+onlineUserCountNotify.getUser_count());

        return onlineUserCountNotify;
    }

    /**
     * 通知房间有后援团变化
     */
    public static SupportingTeamNotify OnNotifySupportingTeam(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Decodes the support team change: common header, anchor id, count, then one entry per
        // member.
        Logger.i("通知房间有后援团变化");
        SupportingTeamNotify t = new SupportingTeamNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setAnchor_uid(p.getLong());//主播id
        t.setSupport_count(p.getInt());//人数

        List<SupportTeam> SupportTeamLists= new ArrayList<SupportTeam>();
        // entryCount divides the whole buffer by 16 without subtracting the header, so it bounds
        // the loop loosely.
        int supportCount = entryCount(t.getSupport_count(), buffer, 16);
        for(int i=0;i<supportCount;i++){//循环人数
            SupportTeam dt=new SupportTeam();
            dt.setUserId(p.getLong());//socket id
            dt.setCalias(p.getString(64));//昵称
            dt.setIntimateLevel(p.getInt());//亲密度等级
            dt.setIntimateValue(p.getInt());//亲密度分值
            SupportTeamLists.add(dt);
        }
        t.setTeamDataList(SupportTeamLists);
        return  t ;
    }

    /**
     * 通知房间用户送花
     */
    public static  SendFlowerNotify OnNotifySendFlower(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Decodes a flower notice: header, channel, receiver, operator, count, type and the
        // sender's levels.
        Logger.i("通知房间用户送花");
        SendFlowerNotify t = new SendFlowerNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setChannel_id(p.getLong());//房间id
        t.setUid(p.getLong());
        t.setTtid(p.getLong());//ttid
        t.setCalias(p.getString(64));//显示昵称
        t.setHeader_pic_id(p.getString(512));//头像id
        t.setUser_level(p.getInt());//     用户等级
        t.setUser_noble(p.getInt());//     贵宾等级
        t.setOperator_uid(p.getLong());//     用户id
        t.setOperator_ttid(p.getLong());
        t.setOperator_calias(p.getString(64));
        t.setFlower_count(p.getInt());//赠送花的总数
        // A flower count of 0 is stored as 1.
        if(t.getFlower_count()==0){
            t.setFlower_count(1);
        }
        t.setFlower_type(p.getInt());//赠送花的用途
        t.setTime(p.getLong());//     通知时间
        t.setUser_vip_level(p.getInt());//     用户vip等级
        t.setAnchor_flower_count(p.getLong());//     主播当前总可以兑现的花
        t.setChannel_manage_level(p.getInt());//当前用户频道身份
        t.setGender(p.getInt());//用户性别
        return  t;
    }

    /**
     *  通知房间用户点心
     */
    public static ClickHeartNotify OnNotifyClickHeart(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间用户点心");
        ClickHeartNotify t = new ClickHeartNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setChannel_id(p.getLong());//频道id
        t.setUid(p.getLong());//用户id
        t.setTtid(p.getLong());//ttid
        t.setCalias(p.getString(64));//用户名称
        t.setUser_level(p.getInt());//用户等级
        t.setUser_noble(p.getInt());//贵宾等级
        t.setOperator_uid(p.getLong());//用户id
        t.setOperator_ttid(p.getLong());//ttid
        t.setOperator_calias(p.getString(64));
        t.setHeart_type(p.getInt());//点心的品类颜色
        t.setTime(p.getLong());//通知时间
        return t;
    }

    /**
     *   设置频道基本信息通知
     */
    public static ChannelInfoResult OnNotifySetChannelInfo(int dllInt, byte[] buffer, int len, int flags, String option) {

        // Decodes the channel settings notice and converts its JSON text into a ChannelInfoResult
        // with Gson.
        Logger.i("通知房间设置频道信息");
        SetChannelInfoNotify t = new SetChannelInfoNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setChannel_id(p.getLong());//频道id
        t.setLen(p.getInt());//频道封面长度
        // dllInt - 32 takes the rest after a 32-byte header: 8 + 8 + 4 + 8 + 4.
        t.setChannel_set_msg(p.getString(dllInt-32));//频道封面
        Gson gson=new Gson();
        Type type = new TypeToken<ChannelInfoResult>() {}.getType();
        // Gson throws JsonSyntaxException on malformed text; nothing here catches it.
        return gson.fromJson(t.getChannel_set_msg(),type);
    }

    /**
     * Decodes a mic queue change: header, operator, channel, type, action, then the full queue of
     * users.
     */
    public static ControlMicNotify OnNotifyControlMic(int dllInt, byte[] buffer, int len, int flags, String option) {

        Logger.i("通知房间有个人操作麦序的动作");
        ControlMicNotify t = new ControlMicNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列

        t.setUid(p.getLong());//上麦下麦操作者SocketId
        t.setNick_name(p.getString(64));//上麦下麦操作者昵称
        t.setTtid(p.getLong());//上麦下麦操作者ttid

        t.setChannel_id(p.getLong());//服务器频道id
        t.setType(p.getInt());//0普通，1VIP上麦
        t.setAction(p.getLong());
        t.setUser_count(p.getInt());//麦序用户数
        List<QueueMicUser> QueueMicUserLists= new ArrayList<QueueMicUser>();
        // Caps the queue at buffer length / 32 entries, again without subtracting the header.
        int userCount = entryCount(t.getUser_count(), buffer, 32);
        for(int i=0;i<userCount;i++){//循环读取麦序用户信息
            QueueMicUser dt=new QueueMicUser();
            dt.setUid(p.getLong());//socket id
            Logger.i("uid:"+dt.getUid());

            dt.setGender(p.getInt());//性别
            Logger.i("Gender:"+dt.getGender());

            dt.setChannel_manage_level(p.getInt());//频道管理等级
            Logger.i("Channel_manage_level:"+dt.getChannel_manage_level());

            dt.setCalias(p.getString(64));//昵称
            Logger.i("Calias:"+dt.getCalias());


            dt.setTtid(p.getLong());//ttid
            dt.setRear_light_icon(p.getString(256));//尾灯
            Logger.i("Rear_light_icon:"+dt.getRear_light_icon());

            dt.setHeader_pic_id(p.getString(512));//头像资源id
            Logger.i("Header_pic_id:"+dt.getHeader_pic_id());

            dt.setNoble_level(p.getInt());//贵族等级
            Logger.i("Noble_level:"+dt.getNoble_level());

            dt.setAnchor_type(p.getInt());//主播类型
            QueueMicUserLists.add(dt);
        }
        t.setMic_usersList(QueueMicUserLists);
        return t;
    }

    /**
     * Decodes an admin's mic action: header, operator and target details, channel, action, then
     * the queue.
     */
    public static MicControlMenuNotify OnNotifyMicControlMenu(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间有管理员管理麦序上用户的动作");
        MicControlMenuNotify t = new MicControlMenuNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setOperator_id(p.getLong());//操作者id
        t.setNick_name(p.getString(64));//操作者昵称
        t.setTtid(p.getLong());//操作者ttid

        t.setTo_uid(p.getLong());//被上麦或下麦服务器SocketId
        t.setTo_nick_name(p.getString(64));//被操作用户昵称
        t.setTo_ttid(p.getLong());//被操作用户ttid
        t.setChannel_id(p.getLong());//服务器频道id
        t.setAction(p.getInt());


        t.setUser_count(p.getInt());//麦序用户数
        List<QueueMicUser> QueueMicUserLists= new ArrayList<QueueMicUser>();
        // Caps the queue at buffer length / 28 entries; these records carry no anchor type field.
        int userCount = entryCount(t.getUser_count(), buffer, 28);
        for(int i=0;i<userCount;i++){//循环读取麦序用户信息
            QueueMicUser dt=new QueueMicUser();
            dt.setUid(p.getLong());//socket id
            dt.setGender(p.getInt());//性别
            dt.setChannel_manage_level(p.getInt());//频道管理等级
            dt.setCalias(p.getString(64));//昵称
            dt.setTtid(p.getLong());//ttid
            dt.setRear_light_icon(p.getString(256));//尾灯
            dt.setHeader_pic_id(p.getString(512));//头像资源id
            dt.setNoble_level(p.getInt());//贵族等级

            QueueMicUserLists.add(dt);
        }
        t.setMic_usersList(QueueMicUserLists);
        return t;
    }

    /**
     * Decodes a gift notice; continus_pay is a single byte, so the ints after it start one byte
     * later than a 4-byte read would suggest.
     */
    public static SendGiftNotify OnNotifySendGift(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间有用户送礼物给主播");
        SendGiftNotify t = new SendGiftNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUid(p.getLong());//用户id
        t.setCalias(p.getString(64));//用户昵称
        t.setTtid(p.getLong());//TTID
        t.setUsr_noble_level(p.getInt());//用户贵族等级
        t.setAncher_uid(p.getLong());//主播id
        t.setAncher_calias(p.getString(64));//主播昵称
        t.setAnchere_ttid(p.getLong());//主播ttid
        t.setGift_id(p.getInt());//礼物id
        t.setCount(p.getInt());//礼物个数
        t.setChannel_id(p.getLong());//当前的房间id
        t.setContinus_pay(p.getByte());//0--单次；1--连续
        t.setContinue_count(p.getInt());//连续赠送时，从1--n
        t.setUser_header_pic_id(p.getString(512));//资源地址
        t.setAction_desc(p.getString(64));//赠送用户和主播间的亲密钻级描述信息
        t.setUser_level(p.getInt());//用户等级
        t.setUser_vip_level(p.getInt());//用户vip等级
        t.setChannel_manage_level(p.getInt());//频道管理等级
        t.setGender(p.getInt());//用户性别
        Logger.i("SendGiftNotify getGroup_id:"+t.getGroup_id());
        Logger.i("SendGiftNotify getFrom_id:"+t.getFrom_id());
        Logger.i("SendGiftNotify getMessage_pts:"+t.getMessage_pts());
        Logger.i("SendGiftNotify getUid:"+t.getUid());
        Logger.i("SendGiftNotify getCalias:"+t.getCalias());
        Logger.i("SendGiftNotify getTtid:"+t.getTtid());
        Logger.i("SendGiftNotify getUsr_noble_level:"+t.getUsr_noble_level());
        Logger.i("SendGiftNotify: getAncher_uid:"+t.getAncher_uid());
        Logger.i("SendGiftNotify: getAncher_calias:"+t.getAncher_calias());
        Logger.i("SendGiftNotify: getGift_id:"+t.getGift_id());
        Logger.i("SendGiftNotify: getCount:"+t.getCount());
        Logger.i("SendGiftNotify: getChannel_id:"+t.getChannel_id());
        Logger.i("SendGiftNotify: getContinus_pay:"+t.getContinus_pay());
        Logger.i("SendGiftNotify: getUser_header_pic_id:"+t.getUser_header_pic_id());
        Logger.i("SendGiftNotify: getAction_desc:"+t.getAction_desc());
        Logger.i("SendGiftNotify: getUser_level:"+t.getUser_level());
        return t;
    }

    /**
     * Reads the common header, then the leaver's and the target's id, name and ttid around the
     * channel id, then the close type.
     */
    public static ExitChannelNotify OnNotifyExitChannel(int dllInt, byte[] buffer, int len, int flags, String option) {
        ExitChannelNotify t = new ExitChannelNotify();
        ParseStruct p = new ParseStruct(buffer);
        //通知用户退出频道

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列

        t.setOperator_uid(p.getLong());//离开者的id
        t.setOperator_nick_name(p.getString(64));//离开者的昵称
        t.setOperator_ttid(p.getLong());//离开者的ttid
        t.setChannel_id(p.getLong());//离开的房间id

        t.setBy_operator_uid(p.getLong());//被离开的，踢开的人的id
        t.setBy_operator_nick_name(p.getString(64));//被离开的，踢开的人的昵称
        t.setBy_operator_ttid(p.getLong());//	被离开的，踢开的人的ttid

        t.setClose_type(p.getInt());//关闭类型
        return t;
    }

    /**
     * Reads the header, anchor, channel, subscriber count as a long, the option and the
     * subscriber's ttid and alias.
     */
    public static SubscribeLiveCountNotify OnNotifySubscribeLiveCount(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间直播通知我用户数");
        SubscribeLiveCountNotify t = new SubscribeLiveCountNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setAncher_uid(p.getLong());//被预约者即主播id
        t.setChannel_id(p.getLong());//主播所在房间id
        t.setCount(p.getLong());//  预约人数
        t.setOpt(p.getInt());//  操作类型
        t.setTtid(p.getLong());//  订阅人TTID
        t.setCalias(p.getString(64));//  订阅人昵称
        Logger.i(t.getCount()+"-------------人数");
        return t;
    }

    /**
     * The notice text sits between the 36-byte header and a trailing 4-byte length, hence dllInt -
     * 40.
     */
    public static SetChannelBaseInfoNotify OnNotifySetChannelBaseInfo(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间有频道公告变更");
        SetChannelBaseInfoNotify t = new SetChannelBaseInfoNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUid(p.getLong());//  频道公告管理员
        t.setChannel_id(p.getLong());// 房间id
        t.setChannel_noitce(p.getString(dllInt-40));//  频道公告详细信息
        t.setLen(p.getInt());// 频道公告长度
        return t;
    }

    /**
     * Reads the target's profile and new role, followed by the operator's id, alias and ttid.
     */
    public static SetChannelManagerNotify OnNotifySetChannelManager(int dllInt, byte[] buffer, int len, int flags, String option) {

        Logger.i("通知房间有管理员设置用户身份");
        SetChannelManagerNotify t = new SetChannelManagerNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUid(p.getLong());//被设置者的id
        t.setVip_lvl(p.getLong());//被设置者的vip等级
        t.setChannel_id(p.getLong());//设置的那个房间
        t.setGender(p.getInt());//性别
        t.setChannel_manage_level(p.getInt());//  被设置用户在该频道的频道管理权限
        t.setCalias(p.getString(64));//被设置者昵称
        t.setTtid(p.getLong());//被设置者ttid
        t.setIcontail(p.getString(256));// 被设置者尾灯
        t.setSet_opt(p.getInt());//被设置的用户身份
        t.setOperator_uid(p.getLong());//操作者(管理员)ID
        t.setOperator_calias(p.getString(64));//  操作者昵称
        t.setOperator_ttid(p.getLong());//操作者ttid
        return t;
    }

    /**
     * The broadcast text sits between a 28-byte header and a trailing 4-byte length, hence dllInt
     * - 32.
     */
    public static SetChannelBroadcastNotify OnNotifySetChannelBroadcast(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间有系统广播");
        SetChannelBroadcastNotify t = new SetChannelBroadcastNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setChannel_id(p.getLong());//房间id
        t.setBroadcast_msg(p.getString(dllInt - 32));//  系统广播详细信息
        t.setLen(p.getInt());//  系统广播长度
        return t;
    }

    /**
     * Reads the anchor profile that follows the common header, including growth level bounds.
     */
    public static AnchorMicStartedNotify OnNotifyAnchorMicStarted(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知麦序主播信息");
        AnchorMicStartedNotify t = new AnchorMicStartedNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUser_id(p.getLong());//主播id
        t.setAnchor_calias(p.getString(64));//主播昵称
        t.setAnchor_rear_light_icon(p.getString(256));//尾灯
        t.setAnchor_type(p.getInt());//主播类型
        t.setAnchor_union_id(p.getLong());//主播所属公会id
        t.setAnchor_grow_level(p.getLong());//成长等级
        t.setAnchor_grow_value(p.getLong());//当前成长值
        t.setAnchor_header_pic_id(p.getString(512));//主播头像
        t.setAnchor_rose_total(p.getLong());//主播收到的玫瑰数
        t.setAnchor_live_notify_total(p.getLong());//主播预约数
        t.setTtid(p.getLong());//用户TTID
        t.setCurrent_level_begin_value(p.getLong());//当前成长等级的开始值
        t.setNext_level_begin_value(p.getLong());//下一成长等级的开始值
        Logger.i(t.getAnchor_calias()+"------通知麦序主播信息 getAnchor_calias");
        Logger.i(t.getUser_id()+"------通知麦序主播信息 getUser_id");
        return t;
    }

    /**
     * Layout is header, user id, alias, ttid, channel, noble level, anchor id and time.
     */
    public static SetNobleNotify OnNotifySetNoble(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知用户开通贵族");
        SetNobleNotify t = new SetNobleNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUid(p.getLong());//开通者id
        t.setCalias(p.getString(64));//开通者昵称
        t.setTtid(p.getLong());//开通者ttid
        t.setChannel_id(p.getLong());//开通贵族的频道id
        t.setNoble_level(p.getInt());//获得的贵族类型
        t.setAnchor_id(p.getLong());//被开通贵族的主播id
        t.setTime(p.getLong());//贵族开通时间戳
        return t;
    }

    /**
     * Same layout as the set-noble notice, decoded into a RenewNobleNotify.
     */
    public static RenewNobleNotify OnNotifyRenewNoble(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知用户开通贵族");
        RenewNobleNotify t = new RenewNobleNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUid(p.getLong());//续费者id
        t.setCalias(p.getString(64));//续费者昵称
        t.setTtid(p.getLong());//续费者ttid
        t.setChannel_id(p.getLong());//续费贵族的频道id
        t.setNoble_level(p.getInt());//贵族类型
        t.setAnchor_id(p.getLong());//主播id
        t.setTime(p.getLong());//时间戳
        return t;
    }

    /**
     * Reads target, operator and option fields, then a 128-byte reason.
     */
    public static SetChannelBlackUserNotify OnNotifySetChannelBlackUser(int dllInt, byte[] buffer, int len, int flags, String option) {
        Logger.i("通知房间有管理员设置频道黑名单");
        SetChannelBlackUserNotify t = new SetChannelBlackUserNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setUid(p.getLong());//被操作的用户id
        t.setCalias(p.getString(64));//被操作的用户别名
        t.setTtid(p.getLong());//被操作的用户ttid
        t.setChannel_id(p.getLong());//被操作的是那个频道id
        t.setHacker_u(p.getLong());//操作用户的id
        t.setHacker_calias(p.getString(64));//操作用户的别名
        t.setHacker_ttid(p.getLong());//操作用户ttid
        t.setSet_opt(p.getLong());//操作类型
        t.setWhy(p.getString(128));//理由
        return t;
    }

    /**
     * Like boundedCount, but it takes a long count and divides the whole buffer with no header
     * deduction: 1000 bytes with minEntrySize 16 allow 62 entries.
     */
    private static int entryCount(long count, byte[] buffer, int minEntrySize) {
        if (count <= 0 || buffer == null) {
            return 0;
        }
        return (int) Math.min(count, (long) (buffer.length / minEntrySize));
    }

    /**
     * On a pool task: the uid and a 4-byte currency code, 12 bytes; a null request sends nothing.
     */
    public static void QueryAccountBalance(final QueryAccountBalanceRequest queryAccountBalanceResquest) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                if (queryAccountBalanceResquest != null) {
                    JavaToC j2c = new JavaToC(12);
                    j2c.writeLong(queryAccountBalanceResquest.getUid());
                    j2c.writeInt(queryAccountBalanceResquest.getCurrency());
                    Common.SendRequestToIm(RequestType.QueryAccounBalancetRequestType.ordinal(), j2c.isRight());
                }
            }

            @Override
            public void exception() {

            }
        });
    }



    /**
     * Reads the user id and a 1024-byte JSON text, then fills GetPushNotifyContent according to
     * cmd. A JSONException, such as a missing key, is printed and the partly filled object is
     * still returned.
     */
    public static GetPushNotifyContent onNotifyGetPush(int type, byte[] b) {
        Logger.i("业务到期提醒通知");
        GetPushNotify bean = new GetPushNotify();
        ParseStruct ps = new ParseStruct(b);
        bean.setUser_id(ps.getLong());
        bean.setContent(ps.getString(1024));
        GetPushNotifyContent getPushNotifyContent = new GetPushNotifyContent();
        try {
            JSONObject jsonObject = new JSONObject(bean.getContent());
            String cmd = jsonObject.getString("cmd");
            getPushNotifyContent.setCmd(jsonObject.getString("cmd"));
            JSONObject jsonObjectContent = jsonObject.getJSONObject("content");
            // like and comment carry fromid, toid and image; follow carries only fromid and toid;
            // reply adds a content field.
            if (getPushNotifyContent.getCmd().equals("like")
                    || getPushNotifyContent.getCmd().equals("comment")) {
                getPushNotifyContent.setFromid(jsonObjectContent.getString("fromid"));
                getPushNotifyContent.setToid(jsonObjectContent.getString("toid"));
                getPushNotifyContent.setImage(jsonObjectContent.getString("image"));
            } else if (getPushNotifyContent.getCmd().equals("follow")) {
                getPushNotifyContent.setFromid(jsonObjectContent.getString("fromid"));
                getPushNotifyContent.setToid(jsonObjectContent.getString("toid"));
            } else if (getPushNotifyContent.getCmd().equals("reply")) {
                getPushNotifyContent.setFromid(jsonObjectContent.getString("fromid"));
                getPushNotifyContent.setToid(jsonObjectContent.getString("toid"));
                getPushNotifyContent.setImage(jsonObjectContent.getString("image"));
                getPushNotifyContent.setContent(jsonObjectContent.getString("content"));
            } else {
                // Any other cmd is treated as an expiry notice, with userid at the top level and
                // nickName, TTnum and endTime inside content.
                getPushNotifyContent.setUserid(jsonObject.getString("userid"));
                getPushNotifyContent.setNickName(jsonObjectContent.getString("nickName"));
                getPushNotifyContent.setTTnum(jsonObjectContent.getString("TTnum"));
                getPushNotifyContent.setEndTime(jsonObjectContent.getString("endTime"));
                // Car expiry commands add carID; number expiry commands, including the VIP-bound
                // ones, add goodTTnum.
                if (cmd.equals("carExpire") || cmd.equals("carER")) {
                    getPushNotifyContent.setCarId(jsonObjectContent.getString("carID"));
                } else if (cmd.equals("numberExpire") || cmd.equals("numberER") || cmd.equals("vipBindNumberER") || cmd.equals("vipBindNumberExpire")) {
                    getPushNotifyContent.setGoodTTnum(jsonObjectContent.getString("goodTTnum"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getPushNotifyContent;
    }

    /**
     * Decodes an all-channel push: a user id, then JSON text whose cmd selects which fields are
     * copied into GroupPushCT.
     */
    public static GroupPushCT getGroupPushNotify(int len, byte[] b) {
        Logger.i("全频道推送通知");
        GetGroupPushNotify bean = new GetGroupPushNotify();
        ParseStruct ps = new ParseStruct(b);
        bean.setUser_id(ps.getLong());
        bean.setContent(ps.getString(Math.max(0, Math.min(len, b.length) - 8)));//内容长度为总长度减去8字节的user_id
        // For len 300 and a 300-byte array the text is 292 bytes; the min and max keep the width
        // inside the array and never negative.
        String data = bean.getContent();
        Logger.i("全频道推送通知内容" + data);
        GroupPushCT groupPush = new GroupPushCT();
        // An empty text returns null; otherwise a GroupPushCT is returned even if JSON parsing
        // stops partway.
        if (data != null && data.length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String cmd = jsonObject.getString("cmd");
                groupPush.setCmd(cmd);
                JSONObject object = jsonObject.getJSONObject("content");
                Logger.i("全频道通知object=================" + object);
                // Nobility commands take their common fields from the top level and only the
                // nobility value from content.
                if (cmd.equals("OpenNobility") || cmd.equals("KeepNobility")) {
                    groupPush.setUserid(jsonObject.getString("user_id"));
                    groupPush.setChannel_id(jsonObject.getString("channel_id"));
                    groupPush.setShow_type(jsonObject.getString("show_type"));
                    groupPush.setNotify_type(jsonObject.getString("notify_type"));
                    groupPush.setNick_name(jsonObject.getString("nick_name"));
                    groupPush.setTime(jsonObject.getString("time"));
                    groupPush.setNobility(object.getString("nobility"));
                } else if (cmd.equals("GetGift")) {
                    groupPush.setUserid(jsonObject.getString("user_id"));
                    groupPush.setChannel_id(jsonObject.getString("channel_id"));
                    groupPush.setShow_type(jsonObject.getString("show_type"));
                    groupPush.setNotify_type(jsonObject.getString("notify_type"));
                    groupPush.setNick_name(jsonObject.getString("nick_name"));
                    groupPush.setTime(jsonObject.getString("time"));

                    groupPush.setGift_id(object.getString("gift_id"));
                    groupPush.setCount(object.getString("count"));
                    groupPush.setGroup(object.getString("group"));
                } else if (cmd.equals("activity")) {
                    // activity, upLevel and activityStatus get notify_type 100, 101 and 102
                    // assigned here, since these branches do not read it from the JSON.
                    groupPush.setNotify_type("100");

                    DpCampaignBackInfo campaignBackInfo = new DpCampaignBackInfo();
                    campaignBackInfo.setUserId(object.getString("userId"));
                    groupPush.setUserid(object.getString("userId"));
                    campaignBackInfo.setRank(object.getString("ranking"));
                    campaignBackInfo.setActivityID(object.getString("activityID"));
                    campaignBackInfo.setScore(object.getString("score"));
                    campaignBackInfo.setLevel_name(object.getString("levelName"));
                    campaignBackInfo.setBack_pic(object.getString("levelLogoMC"));
                    if (!object.isNull("Gifts")) {
                        JSONArray giftsArray = object.getJSONArray("Gifts");
                        if (null != giftsArray) {
                            List<Gift> giftList = new ArrayList<>();
                            Gift gift;
                            for (int i = 0; i < giftsArray.length(); i++) {
                                JSONObject jo = giftsArray.getJSONObject(i);
                                gift = new Gift();
                                gift.setGiftId(jo.getInt("productID"));
                                String sum = jo.getString("sum");
                                String limited = jo.getString("limitSum");
                                // An empty sum or limit becomes -1. A non-numeric value makes
                                // Integer.parseInt throw NumberFormatException, which is not a
                                // JSONException and so leaves this method.
                                if (null != sum && !"".equals(sum)) {
                                    gift.setDpGiftCount(Integer.parseInt(sum));
                                } else {
                                    gift.setDpGiftCount(-1);
                                }
                                if (null != limited && !"".equals(limited)) {
                                    gift.setDptotal(Integer.parseInt(limited));
                                } else {
                                    gift.setDptotal(-1);
                                }
                                giftList.add(gift);
                            }
                            campaignBackInfo.setGiftList(giftList);
                        }
                    }
                    groupPush.setDpCampaignBackInfo(campaignBackInfo);

                } else if (cmd.equals("upLevel")) {
                    groupPush.setNotify_type("101");
                    UserLevelChangeNotify levelChangeNotify = new UserLevelChangeNotify();
                    levelChangeNotify.setUserID(object.getString("userID"));
                    levelChangeNotify.setLevelType(object.getString("levelType"));
                    levelChangeNotify.setLevel(object.getString("level"));
                    levelChangeNotify.setExp(object.getString("exp"));
                    levelChangeNotify.setNextExp(object.getString("nextExp"));
                    groupPush.setUserLevelChangeNotify(levelChangeNotify);
                } else if (cmd.equals("activityStatus")) {
                    groupPush.setNotify_type("102");
                    DpStartOrEndInfo info = new DpStartOrEndInfo();
                    info.setActivityID(object.getString("activityID"));
                    info.setType(object.getString("type"));
                    JSONArray array = object.getJSONArray("userIDs");
                    // userIDs is set only when the array has entries, leaving it unset for an
                    // empty array.
                    if (null != array && array.length() > 0) {
                        List<String> userIDs = new ArrayList<>();
                        for (int j = 0;j<array.length();j++){
                            userIDs.add(array.getString(j));
                        }
                        info.setUserIDs(userIDs);
                    }
                    groupPush.setDpStartOrEndInfo(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return groupPush;
        } else {
            return null;
        }
    }

    /**
     * Reads the uid and a count, then one 12-byte entry (an 8-byte double balance and a 4-byte
     * currency) per account.
     */
    public static QueryAccountBalanceResponse GetQueryAccountBalance(int type, byte[] b,
                                                                     int flag, int len, String parameter) {
        QueryAccountBalanceResponse response = new QueryAccountBalanceResponse();
        ParseStruct ps = new ParseStruct(b);
        List<AccountInfo> account = new ArrayList<AccountInfo>();

        response.setUid(ps.getLong());
        // The count is capped at b.length / 12, the size of one account entry, and a negative
        // count becomes 0.
        response.setCount(boundedCount(ps.getInt(), b, 12));

        for (int i = 0; i < response.getCount(); i++) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setRemain(ps.getDouble());
            accountInfo.setCurrency(ps.getInt());
            account.add(accountInfo);
        }
        response.setAccountsList(account);
        return response;
    }


    /**
     * Reads the common header and then the top-user record in the same order as
     * OnGetExpendTopUserResponse, minus the trailing growth level.
     */
    public static ExpendTopUserChangeNotify OnExpendTopUserChange(int type, byte[] b,
                                                                  int flag, int len, String parameter) {
        Logger.i("通知贡献榜用户变更");
        ExpendTopUserChangeNotify notify = new ExpendTopUserChangeNotify();
        ParseStruct ps = new ParseStruct(b);
        notify.setGroup_id(ps.getLong());
        notify.setFrom_id(ps.getLong());
        notify.setMessage_pts(ps.getInt());
        notify.setUid(ps.getLong());
        notify.setChannel_id(ps.getLong());
        notify.setAncher_uid(ps.getLong());
        notify.setExpend_kb_sum(ps.getLong());
        notify.setNoble_level(ps.getInt());
        notify.setGuard_level(ps.getInt());
        notify.setCalias(ps.getString(64));
        notify.setTtid(ps.getLong());
        notify.setHeader_pic_id(ps.getString(8192));
        notify.setAncher_calias(ps.getString(64));
        notify.setAncher_ttid(ps.getLong());
        return notify;
    }

    /**
     * 发送一个 获取频道被限制用户列表 请求
     */
    public static void GetChannelLimitUserListRequest(final GetChannelLimitUserListRequest getLimitUserListRequest) {
        // On a pool task: uid then channel id, 16 bytes.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager GetChannelLimitUserListRequest=========================");
                if (getLimitUserListRequest != null) {
                    JavaToC javaToC = new JavaToC(16);
                    javaToC.writeLong(getLimitUserListRequest.getUid());
                    javaToC.writeLong(getLimitUserListRequest.getChannel_id());
                    int reqNum = RequestType.GetChannelLimitUserListRequestType.ordinal();
                    Common.SendRequestToIm(reqNum, javaToC.isRight());

                    Logger.i("获取频道限制用户列表");
                }
            }

            @Override
            public void exception() {

            }
        });

    }

    /**
     * 获取频道被限制用户列表 响应
     */
    public static GetChannelLimitUserListResponse OnGetChannelLimitUserList(int flag, byte[] b,
                                                                            int count, int prame, String parameter) {
        // Any exception during parsing yields an empty response instead of propagating.
        Logger.i("获取频道被限制用户列表响应");
        GetChannelLimitUserListResponse getChannelLimitUserListResponse = new GetChannelLimitUserListResponse();
        try {
            ParseStruct ps = new ParseStruct(b);

            getChannelLimitUserListResponse.setChannel_id(ps.getLong());
            // Each count is capped at the whole buffer length / 8, the size of one user id,
            // independently of the other.
            getChannelLimitUserListResponse.setMsg_count(boundedCount(ps.getInt(), b, 8));
            getChannelLimitUserListResponse.setVoice_count(boundedCount(ps.getInt(), b, 8));

            int msg_c = getChannelLimitUserListResponse.getMsg_count();
            int voice_c = getChannelLimitUserListResponse.getVoice_count();

            List<Long> msg_us = new ArrayList<Long>();
            for (int i = 0; i < msg_c; i++) {
                msg_us.add(ps.getLong());
            }
            getChannelLimitUserListResponse.setLimit_msg_u(msg_us);

            List<Long> voice_us = new ArrayList<Long>();
            for (int i = 0; i < voice_c; i++) {
                voice_us.add(ps.getLong());
            }
            getChannelLimitUserListResponse.setLimit_voice_u(voice_us);

            return getChannelLimitUserListResponse;
        } catch (Exception e) {
            e.printStackTrace();
            return new GetChannelLimitUserListResponse();
        }
    }

    /**
     * 通知频道管理员设置用户的操作限制
     */
    public static SetChannelLimitUserNotify OnNotifySetChannelLimitUser(int flag, byte[] b,
                                                                        int count, int prame, String parameter) {
        // Reads the header, channel, target and operator ids and names, then the operation type
        // and option as longs.
        Logger.i("通知频道管理员设置用户的操作限制");
        SetChannelLimitUserNotify bean = new SetChannelLimitUserNotify();
        ParseStruct ps = new ParseStruct(b);

        bean.setGroup_id(ps.getLong());
        bean.setFrom_id(ps.getLong());
        bean.setMessage_pts(ps.getInt());
        bean.setChannelid(ps.getLong());
        bean.setUid(ps.getLong());
        bean.setOperator_uid(ps.getLong());
        bean.setCalias(ps.getString(64));
        bean.setTtid(ps.getLong());
        bean.setOperator_calias(ps.getString(64));
        bean.setOperator_ttid(ps.getLong());
        bean.setOperator_type(ps.getLong());
        bean.setOperator_opt(ps.getLong());

        return bean;

    }

    /**
     * 冻结用户通知
     */
    public static FrozenUserNotifyResponse onNotifyFrozenUser(int flag, byte[] b, int nLen, int prame, String parameter) {
        // Layout is header, uid, operator, duration as a long, then a 128-byte reason.
        Logger.i("冻结用户通知");
        FrozenUserNotifyResponse response = new FrozenUserNotifyResponse();
        ParseStruct ps = new ParseStruct(b);
        response.setGroup_id(ps.getLong());
        response.setFrom_id(ps.getLong());
        response.setMessage_pts(ps.getInt());
        response.setUid(ps.getLong());
        response.setOperator_uid(ps.getLong());
        response.setDuration(ps.getLong());
        response.setReason(ps.getString(128));
        return response;
    }

    /**
     * Here the 128-byte reason comes before the duration, the reverse of the frozen-user notice.
     */
    public static FrozenChannelNotifyResponse onNotifyFrozenChannel(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("冻结频道通知");
        FrozenChannelNotifyResponse response = new FrozenChannelNotifyResponse();
        ParseStruct ps = new ParseStruct(b);
        response.setGroup_id(ps.getLong());
        response.setFrom_id(ps.getLong());
        response.setMessage_pts(ps.getInt());
        response.setChannelid(ps.getLong());
        response.setOperator_uid(ps.getLong());
        response.setReason(ps.getString(128));
        response.setDuration(ps.getLong());
        return response;
    }

    /**
     * Reads header, uid, alias, ttid, a long duration and a 128-byte cause.
     */
    public static ForbidAnchorMicNotify onNotifyForbidAnchorNotify(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("通知主播被禁止上麦");
        ForbidAnchorMicNotify notify = new ForbidAnchorMicNotify();
        ParseStruct ps = new ParseStruct(b);
        notify.setGroup_id(ps.getLong());
        notify.setFrom_id(ps.getLong());
        notify.setMessage_pts(ps.getInt());
        notify.setUid(ps.getLong());
        notify.setCalias(ps.getString(64));
        notify.setTtid(ps.getLong());
        notify.setDuration(ps.getLong());
        notify.setCause(ps.getString(128));
        return notify;
    }

    /**
     * Reads header, channel id, a long duration and a 128-byte cause.
     */
    public static ForbidChannelMicNotify onNotifyForbidChannelMic(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("通知频道被禁止上麦");
        ForbidChannelMicNotify notify = new ForbidChannelMicNotify();
        ParseStruct ps = new ParseStruct(b);
        notify.setGroup_id(ps.getLong());
        notify.setFrom_id(ps.getLong());
        notify.setMessage_pts(ps.getInt());
        notify.setChannelid(ps.getLong());
        notify.setDuration(ps.getLong());
        notify.setCause(ps.getString(128));
        return notify;
    }

    /**
     * Reads the gift details as in the gift notice, then a continue flag byte and the running
     * count.
     */
    public static GiftContinueEndNotify onNotifyGiftContinueEnd(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("送礼物连送结束");
        GiftContinueEndNotify notify = new GiftContinueEndNotify();
        ParseStruct ps = new ParseStruct(b);
        notify.setGroup_id(ps.getLong());
        notify.setFrom_id(ps.getLong());
        notify.setMessage_pts(ps.getInt());
        notify.setUid(ps.getLong());
        notify.setCalias(ps.getString(64));
        notify.setTtid(ps.getLong());
        notify.setNoble_level(ps.getInt());
        notify.setAncher_uid(ps.getLong());
        notify.setAncher_calias(ps.getString(64));
        notify.setAncher_ttid(ps.getLong());
        notify.setGift_id(ps.getInt());
        notify.setCount(ps.getInt());
        notify.setChannel_id(ps.getLong());
        // Only the byte value 1 counts as a continuous send; any other value is false.
        if (ps.getByte() == 1)
            notify.setContinus_pay(true);
        else
            notify.setContinus_pay(false);
        notify.setContinue_count(ps.getInt());
        return notify;
    }

    /**
     * Here the duration is a 4-byte int, unlike the long used by the freeze notices.
     */
    public static KickChannelUserNotify onNotifyKickChannelUser(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("冻结频道踢号通知");
        KickChannelUserNotify notify = new KickChannelUserNotify();
        ParseStruct ps = new ParseStruct(b);
        notify.setGroup_id(ps.getLong());
        notify.setFrom_id(ps.getLong());
        notify.setMessage_pts(ps.getInt());
        notify.setUid(ps.getLong());
        notify.setOperator_uid(ps.getLong());
        notify.setCalias(ps.getString(64));
        notify.setOperator_calias(ps.getString(64));
        notify.setTtid(ps.getLong());
        notify.setOperator_ttid(ps.getLong());
        notify.setChannel_id(ps.getLong());
        notify.setDuration(ps.getInt());
        notify.setReason(ps.getString(128));
        return notify;
    }


    /**
     * Reads channel id and count, then VIP records of uid, channel, anchor, two levels, alias,
     * ttid and a 512-byte avatar.
     */
    public static GetVipUsersResponse OnGetVipUsersResponse(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("接收频道VIP用户列表响应");
        GetVipUsersResponse vipUsersResponse = new GetVipUsersResponse();
        ParseStruct ps = new ParseStruct(b);
        vipUsersResponse.setChannel_id(ps.getLong());
        // The count is capped at b.length / 40 and a negative count becomes 0.
        vipUsersResponse.setCount(boundedCount(ps.getInt(), b, 40));
        List<Vip> vips = new ArrayList<>();
        Logger.i(vipUsersResponse.getCount() + "=用户列表size");
        if (vipUsersResponse.getCount() > 0) {
            for (int i = 0; i < vipUsersResponse.getCount(); i++) {
                Vip vip = new Vip();
                vip.setUid(ps.getLong());
                vip.setChannel_id(ps.getLong());
                vip.setAncher_uid(ps.getLong());
                vip.setNoble_level(ps.getInt());
                vip.setGuard_level(ps.getInt());
                vip.setCalias(ps.getString(64));
                vip.setTtid(ps.getLong());
                vip.setHeader_pic_id(ps.getString(512));
                vips.add(vip);
            }
            vipUsersResponse.setVip_users(vips);
        }
        return vipUsersResponse;
    }


    /**
     * 将获取频道Vip用户列表请求发送im
     */
    public static void GetChannelLimitUserListRequest(final GetVipUsersRequest vipUserRequest) {
        // This overload, picked by its GetVipUsersRequest argument, sends the channel VIP list
        // request rather than the limit-user request.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = new JavaToC(16);
                javaToC.writeLong(vipUserRequest.getUid());
                javaToC.writeLong(vipUserRequest.getChannel_id());
                int reqNum = RequestType.GetChannelVipListRequestType.ordinal();
                Logger.i("获取频道Vip用户列表请求" + Common.SendRequestToIm(reqNum, javaToC.isRight()));
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 发送开启手机直播请求
     */
    public static void StartPhoneLiveRequest(final StartOrStopLiveRequest startLiveRequest) {
        // On a pool task: anchor id then channel id, 16 bytes.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = new JavaToC(16);
                javaToC.writeLong(startLiveRequest.getAnchorId());
                javaToC.writeLong(startLiveRequest.getChannelID());
                int reqNum = RequestType.StartLiveRequestType.ordinal();
                Logger.i("开启手机直播请求" + Common.SendRequestToIm(reqNum, javaToC.isRight()));
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * Three-argument overload for fixed-size records: negative counts give 0, otherwise the count
     * is capped at b.length / recordSize, so 100 bytes with 12-byte records allow 8. b must be
     * non-null.
     */
    private static int boundedCount(int count, byte[] b, int recordSize) {
        if (count < 0) {
            return 0;
        }
        return Math.min(count, b.length / recordSize);
    }

    /**
     * Reads anchor id, channel id and a 4-byte error code.
     */
    public static StartOrStopLiveResponse OnGetStartPhoneLiveResponse(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("接收手机直播开启 响应");
        StartOrStopLiveResponse startOrStopLiveResponse = new StartOrStopLiveResponse();
        ParseStruct ps = new ParseStruct(b);
        startOrStopLiveResponse.setAnchorId(ps.getLong());
        startOrStopLiveResponse.setChannelId(ps.getLong());
        startOrStopLiveResponse.setError(ps.getInt());
        return startOrStopLiveResponse;
    }


	//停止手机直播
	public static void StopPhoneLiveRequest(final StartOrStopLiveRequest startLiveRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// Same 16-byte layout as the start request, with the stop request type.
				JavaToC javaToC = new JavaToC(16);
				javaToC.writeLong(startLiveRequest.getAnchorId());
				javaToC.writeLong(startLiveRequest.getChannelID());
				int nSequence = Common.SendRequestToIm(RequestType.StopLiveRequestType.ordinal(), javaToC.isRight());
				Logger.i("停止手机直播请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//停止手机直播
	public static StartOrStopLiveResponse OnGetStopPhoneLiveResponse(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("接收手机直播停止 响应");
		// Same layout as the start response.
		StartOrStopLiveResponse response = new StartOrStopLiveResponse();
		ParseStruct parse = new ParseStruct(data);
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		response.setError(parse.getInt());
		return response;
	}

	//主播连线用户
	public static void LinkUserRequest(final LinkUserOrAnchorRequest anchorLinkUserRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// Anchor id first, then the user id: the reverse of LinkAnchorRequest, which
				// writes the user before the anchor.
				JavaToC javaToC = new JavaToC(24);
				javaToC.writeLong(anchorLinkUserRequest.getAnchorId());
				javaToC.writeLong(anchorLinkUserRequest.getUserId());
				javaToC.writeLong(anchorLinkUserRequest.getChannelId());
				int nSequence = Common.SendRequestToIm(RequestType.LinkUserRequestType.ordinal(), javaToC.isRight());
				Logger.i("手机直播主播连线用户请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//主播连线用户
	public static LinkUserOrAnchorResponse OnGetLinkUserResponse(int nMid, byte[] data,
		int len, int nSequence, String from) {
		Logger.i("主播连线用户 响应");
		// Reads anchor, user and channel ids and an error code.
		LinkUserOrAnchorResponse response = new LinkUserOrAnchorResponse();
		ParseStruct parse = new ParseStruct(data);
		response.setAnchorId(parse.getLong());
		response.setUserId(parse.getLong());
		response.setChannelId(parse.getLong());
		response.setError(parse.getInt());
		return response;
	}

	//接收主播连线用户通知
	public static LinkUserOrAnchorNotify OnGetLinkUserNotify(int nMid, byte[] data,
		 int len, int nSequence, String from) {
		Logger.i("接收主播连线用户通知");
		// After the header come the anchor id, then the user's id, ttid, alias and avatar, then
		// the channel.
		LinkUserOrAnchorNotify response = new LinkUserOrAnchorNotify();
		ParseStruct parse = new ParseStruct(data);
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		response.setAnchorId(parse.getLong());
		response.setUserId(parse.getLong());
		response.setUser_ttid(parse.getLong());
		response.setUser_calias(parse.getString(64));
		response.setHeader_pic_id(parse.getString(512));
		response.setChannelId(parse.getLong());
		return response;
	}

	//用户连线主播
	public static void LinkAnchorRequest(final LinkUserOrAnchorRequest userLinkAnchorRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// User id first, then anchor and channel ids, 24 bytes.
				JavaToC javaToC = new JavaToC(24);
				javaToC.writeLong(userLinkAnchorRequest.getUserId());
				javaToC.writeLong(userLinkAnchorRequest.getAnchorId());
				javaToC.writeLong(userLinkAnchorRequest.getChannelId());
				int nSequence = Common.SendRequestToIm(RequestType.linkAnchorRequestType.ordinal(), javaToC.isRight());
				Logger.i("手机直播用户连线主播请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//用户连线主播
	public static LinkUserOrAnchorResponse OnGetLinkAnchorResponse(int nMid, byte[] data,
		int len, int nSequence, String from) {
		Logger.i("用户连线主播 响应");
		// Reads user, anchor and channel ids and an error code, in the order of the request.
		LinkUserOrAnchorResponse response = new LinkUserOrAnchorResponse();
		ParseStruct parse = new ParseStruct(data);
		response.setUserId(parse.getLong());
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		response.setError(parse.getInt());
		return response;
	}

	//接收用户连线主播通知
	public static LinkUserOrAnchorNotify OnGetLinkAnchorNotify(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("接收频道VIP用户列表响应");
		// Here the user fields come before the anchor id, the opposite of the link-user notice.
		LinkUserOrAnchorNotify response = new LinkUserOrAnchorNotify();
		ParseStruct parse = new ParseStruct(data);
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		response.setUserId(parse.getLong());
		response.setUser_ttid(parse.getLong());
		response.setUser_calias(parse.getString(64));
		response.setHeader_pic_id(parse.getString(512));
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		return response;
	}
	
	//获取手机秀场直播统计信息请求
	public static void GetPhoneLiveStaticsRequest(final GetLiveStatisticsInfoRequest getLiveStatisticsInfoRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// User id then channel id, 16 bytes.
				JavaToC javaToC = new JavaToC(16);
				javaToC.writeLong(getLiveStatisticsInfoRequest.getUserId());
				javaToC.writeLong(getLiveStatisticsInfoRequest.getChannelId());
				int nSequence = Common.SendRequestToIm(RequestType.getLiveStatisticsInfoRequestType.ordinal(), javaToC.isRight());
				Logger.i("获取手机直播统计信息请求" + nSequence);	
			}

			public void exception() {

			}
		});
	}

	//发送手机秀场心跳包
	public static void sendPhoneLiveHeartPackageRequest(final AnchorHeartBeatRequest heartPackageRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// Channel, anchor, start time and duration as four longs, 32 bytes.
				JavaToC javaToC = new JavaToC(32);
				javaToC.writeLong(heartPackageRequest.getChannel_id());
				javaToC.writeLong(heartPackageRequest.getAnchor_id());
				javaToC.writeLong(heartPackageRequest.getBegin_time());
				javaToC.writeLong(heartPackageRequest.getDuration());
				int nSequence = Common.SendRequestToIm(RequestType.SendPhoneLiveHeartPackageType.ordinal(), javaToC.isRight());
				Logger.i("发送手机直播心跳包请求" + nSequence);
			}

			public void exception() {

			}
		});
	}

	//获取手机秀场直播统计信息响应
	public static PhoneLiveStatics OnGetPhoneLiveStatics(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("手机直播统计信息响应");
		// Reads user and channel ids, a long duration, the user count and an error code.
		PhoneLiveStatics statics = new PhoneLiveStatics();
		ParseStruct parse = new ParseStruct(data);
		statics.setUserId(parse.getLong());
		statics.setChannelId(parse.getLong());
		statics.setDuration(parse.getLong());
		statics.setUserCount(parse.getInt());
		statics.setError(parse.getInt());
		return statics;
	}

	//接收手机直播点心通知
	public static ClickHeartNotify OnGetClickHeartNotify(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		
		Logger.i("手机直播点心通知");
		// Same leading fields as OnNotifyClickHeart, followed by the anchor growth values and the
		// sender's vip level, manage level and gender.
		ClickHeartNotify response = new ClickHeartNotify();
		ParseStruct parse = new ParseStruct(data);
		
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		
		response.setChannel_id(parse.getLong());
		
		response.setUid(parse.getLong());
		response.setTtid(parse.getLong());
		response.setCalias(parse.getString(64));
		response.setUser_level(parse.getInt());
		response.setUser_noble(parse.getInt());
		
		response.setOperator_uid(parse.getLong());
		response.setOperator_ttid(parse.getLong());
		response.setOperator_calias(parse.getString(64));
		response.setHeart_type(parse.getInt());
		
		response.setTime(parse.getLong());
		response.setAnchor_grow_level(parse.getLong());
		response.setAnchor_grow_value(parse.getLong());
		response.setCurrent_level_begin_value(parse.getLong());
		response.setNext_level_begin_value(parse.getLong());
		response.setUser_vip_level(parse.getInt());
		response.setChannel_manage_level(parse.getInt());
		response.setGender(parse.getInt());
		return response;
	}

	//接收主播关闭直播通知
	public static StartOrStopLiveNotify OnGetStopLiveNotify(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("用户接收主播关闭直播通知");
		// Reads the common header, then anchor id and channel id.
		StartOrStopLiveNotify response = new StartOrStopLiveNotify();
		ParseStruct parse = new ParseStruct(data);
		response.setGroup_id(parse.getLong());
		response.setFrom_id(parse.getLong());
		response.setMessage_pts(parse.getInt());
		response.setAnchorId(parse.getLong());
		response.setChannelId(parse.getLong());
		return response;
	}


	//红包发送和抢红包接口
	//获取红包配置规则请求
	public static void getRedPackRulesConfigRequest(final long user_id) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// A single 8-byte user id.
				JavaToC javaToC = new JavaToC(8);
				javaToC.writeLong(user_id);
				int nSequence = Common.SendRequestToIm(RequestType.GetRedPacketConfigType.ordinal(), javaToC.isRight());
				Logger.i("红包配置接口请求" + nSequence);
			}

			public void exception() {

			}
		});
	}

	//获取红包配置规则
	public static GetRulesConfigResponse getRedPacketRuleConfig(int nMid, byte[] data,
			int len, int nSequence, String from) {
		// Reads the result block, then a 4-byte length and the rules text.
		Logger.i("红包配置接口响应"+len);
		GetRulesConfigResponse response = new GetRulesConfigResponse();
		Result result = new Result();
		ParseStruct parse = new ParseStruct(data);	
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		int redPacketsLen = parse.getInt();
		response.setRed_packets_len(redPacketsLen);
		// The text is read only when its length is between 0 and the array length; otherwise
		// red_packets stays unset.
		if (redPacketsLen >= 0 && data != null && redPacketsLen <= data.length) {
			response.setRed_packets(parse.getString(redPacketsLen));
		}
		return response;
	}

	//发送红包请求
	public static void sendRedPackRequest(final SendRedPackRequest sendRedPackRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 552 = 8 + 8 + 256 + 4 + 4 + 8 + 4 + 4 + 256, with the total money written as an
				// 8-byte double.
				JavaToC javaToC = new JavaToC(552);
				javaToC.writeLong(sendRedPackRequest.getUser_id());
				javaToC.writeLong(sendRedPackRequest.getTtid());
				javaToC.writeString(sendRedPackRequest.getReceivers(), 256);
				javaToC.writeInt(sendRedPackRequest.getReceiver_type());
				javaToC.writeInt(sendRedPackRequest.getRule_id());
				javaToC.writeDouble(sendRedPackRequest.getTotal_money());
				javaToC.writeInt(sendRedPackRequest.getTotal_num());
				javaToC.writeInt(sendRedPackRequest.getSource());
				javaToC.writeString(sendRedPackRequest.getWishing(), 256);
				int nSequence = Common.SendRequestToIm(RequestType.SendRedPacketRequestType.ordinal(), javaToC.isRight());
				Logger.i("发送红包接口请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//发送红包响应
	public static Result sendRedPackResponse() {
		Logger.i("发送红包响应");	
		return null;
	}

	//抢红包请求
	public static void grabRedPacketRequest(final GrabRedPackRequest grabRedPackRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 136 = 8-byte user id + 128-byte pack id.
				JavaToC javaToC = new JavaToC(136);
				javaToC.writeLong(grabRedPackRequest.getUser_id());
				
				javaToC.writeString(grabRedPackRequest.getPack_id(), 128);
				int nSequence = Common.SendRequestToIm(RequestType.GrabRedPacketRequestType.ordinal(), javaToC.isRight());
				Logger.i("抢红包接口请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//抢红包响应
	public static GrabRedPackResponse onGrabRedPacketResponse(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("抢红包接口响应");
		// Reads the result block, the user id and the 128-byte pack id.
		GrabRedPackResponse response = new GrabRedPackResponse();
		ParseStruct parse = new ParseStruct(data);	
		Result result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setPack_id(parse.getString(128));
		return response;
	}

	//打开红包请求
	public static void openRedPacketRequest(final OpenRedPackRequest openRedPackRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 148 = 8 + 8 + 128 + 4.
				JavaToC javaToC = new JavaToC(148);
				javaToC.writeLong(openRedPackRequest.getUser_id());
				javaToC.writeLong(openRedPackRequest.getUser_tt());
				javaToC.writeString(openRedPackRequest.getPack_id(), 128);
				javaToC.writeInt(openRedPackRequest.getSource());
				int nSequence = Common.SendRequestToIm(RequestType.OpenRedPacketRequestType.ordinal(), javaToC.isRight());
				Logger.i("打开红包接口请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//打开红包响应
	public static OpenRedPackResponse onOpenRedPackResponse(int nMid, byte[] data,
			 int len, int nSequence, String from) {
		Logger.i("打开红包接口响应");
		// After the result block: user id, pack id, the amount as a double and a 4-byte time.
		OpenRedPackResponse response = new OpenRedPackResponse();
		ParseStruct parse = new ParseStruct(data);
		Result result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setPack_id(parse.getString(128));
		response.setMoney(parse.getDouble());
		response.setTime(parse.getInt());
		return response;
	}

	//获取红包手气列表请求
	public static void getRedPackLuckyListRequest(final GetLuckyListRequest getLuckyListRequest) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// 144 = 8 + 128 + 4 + 4.
				JavaToC javaToC = new JavaToC(144);
				javaToC.writeLong(getLuckyListRequest.getUser_id());
				javaToC.writeString(getLuckyListRequest.getPack_id(), 128);
				javaToC.writeInt(getLuckyListRequest.getFrom_position());
				javaToC.writeInt(getLuckyListRequest.getCount());
				int nSequence = Common.SendRequestToIm(RequestType.GetRedPackLuckyListRequestType.ordinal(), javaToC.isRight());
				Logger.i("获取红包的手气列表请求"+nSequence);
			}

			public void exception() {

			}
		});
	}

	//获取红包手气列表响应
	public static GetLuckyListResponse getLuckyListResponse(int nMid, byte[] data,
			int len, int nSequence, String from) {
		Logger.i("获取红包的手气列表响应");
		// After the result and pack totals, each fortune entry is a PackUser, a receive time, an
		// amount and a best-luck byte.
		GetLuckyListResponse response = new GetLuckyListResponse();
		ParseStruct parse = new ParseStruct(data);
		Result result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setPack_id(parse.getString(128));
		response.setTotal_money(parse.getDouble());
		response.setTotal_num(parse.getInt());
		response.setReceive_number(parse.getInt());
		response.setSpend_time(parse.getInt());
		response.setFrom_position(parse.getInt());
		response.setCount(parse.getInt());
		List<FortuneInfo> list = new ArrayList<FortuneInfo>();
		// Caps the count at the array's byte length; a null array gives 0.
		int fortuneCount = Math.min(response.getCount(), data == null ? 0 : data.length);
		for(int i=0;i<fortuneCount;i++){
			FortuneInfo info = new FortuneInfo();
			PackUser user = new PackUser();
			user.setUser_id(parse.getLong());
			user.setUser_tt(parse.getLong());
			user.setNick_name(parse.getString(64));
			user.setAvatar_id(parse.getString(512));
			user.setGender(parse.getInt());
			user.setCute_tt(parse.getLong());
			user.setNoble_level(parse.getInt());
			user.setVip_level(parse.getInt());
			user.setAmusement_level(parse.getInt());
			user.setChannel_manage_level(parse.getInt());
			info.setReceiver(user);
			info.setReceive_time(parse.getInt());
			info.setMoney(parse.getDouble());
			info.setBest_flag(parse.getByte());
			list.add(info);
		}
		response.setPack_fortunes(list);
		return response;
	}

	//获取频道红包列表请求
	public static void getRedPackListRequest(final GetRedPackListRequest request) {

		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
			public void run() {
				// User id, channel id, start position and count, 24 bytes.
				JavaToC javaToC = new JavaToC(24);
				javaToC.writeLong(request.getUser_id());
				javaToC.writeLong(request.getChannel_id());
				javaToC.writeInt(request.getFrom_position());
				javaToC.writeInt(request.getCount());
				int nSequence = Common.SendRequestToIm(RequestType.GetRedPackListRequestType.ordinal(), javaToC.isRight());
				Logger.i("获取红包列表请求"+nSequence);	
			}

			public void exception() {

			}
		});
	}

	//获取频道红包列表响应
	public static GetRedPackListResponse getRedPackListResponse(int nMid, byte[] data, 
			int len, int nSequence, String from) {
		Logger.i("获取频道红包列表响应");
		// After the result and paging fields, each pack entry is a PackUser sender, pack id, send
		// time, wishing text and status.
		GetRedPackListResponse response= new GetRedPackListResponse();
		Result result = new Result();
		ParseStruct parse = new ParseStruct(data);
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128,"GBK"));
		response.setResult(result);
		response.setUser_id(parse.getLong());
		response.setChannel_id(parse.getLong());
		response.setFrom_position(parse.getInt());
		response.setCount(parse.getInt());
		List<PackInfo> list = new ArrayList<PackInfo>();
		// Caps the count at the array's byte length; a null array gives 0.
		int packCount = Math.min(response.getCount(), data == null ? 0 : data.length);
		for(int i=0; i<packCount;i++){
			PackInfo info = new PackInfo();
			PackUser sender = new PackUser();
			sender.setUser_id(parse.getLong());
			sender.setUser_tt(parse.getLong());
			sender.setNick_name(parse.getString(64));
			sender.setAvatar_id(parse.getString(512));
			sender.setGender(parse.getInt());
			sender.setCute_tt(parse.getLong());
			sender.setNoble_level(parse.getInt());
			sender.setVip_level(parse.getInt());
			sender.setAmusement_level(parse.getInt());
			sender.setChannel_manage_level(parse.getInt());
			info.setSender(sender);
			info.setPack_id(parse.getString(128));
			info.setSend_time(parse.getInt());
			info.setWishing(parse.getString(256));
			info.setStatus(parse.getInt());
			list.add(info);
		}
		response.setRed_packs(list);
		return response;
	}



    /**
     * 红包被抢完或过期后会发送通知
     * @return 解析红包随机获取金额数组后的红包通知对象
     */
    public static OpenRedPackNotify openRedPackNotify(int size0, byte[] data, int size, int attr, String sessionid){
        // Reads group id and a long message sequence, then the sender, pack details and the
        // receivers' fortune entries.
        Logger.i("红包被抢完或过期后会发送通知");
        OpenRedPackNotify openRedPackNotify = new OpenRedPackNotify();
        ParseStruct parseStruct = new ParseStruct(data);
        openRedPackNotify.setGroup_id(parseStruct.getLong());
        openRedPackNotify.setMessage_pts(parseStruct.getLong());
        PackUser sender = new PackUser();//发红包的人
        sender.setUser_id(parseStruct.getLong());
        sender.setUser_tt(parseStruct.getLong());
        sender.setNick_name(parseStruct.getString(64));
        sender.setAvatar_id(parseStruct.getString(512));
        sender.setGender(parseStruct.getInt());
        sender.setCute_tt(parseStruct.getLong());
        sender.setNoble_level(parseStruct.getInt());
        sender.setVip_level(parseStruct.getInt());
        sender.setAmusement_level(parseStruct.getInt());
        sender.setChannel_manage_level(parseStruct.getInt());
        openRedPackNotify.setSender(sender);
        openRedPackNotify.setPack_id(parseStruct.getString(128));
        openRedPackNotify.setReceiver_type(parseStruct.getInt());
        openRedPackNotify.setReceivers_info_len(parseStruct.getInt());
        openRedPackNotify.setReceivers_info(parseStruct.getString(256));
        openRedPackNotify.setStatus(parseStruct.getInt());
        openRedPackNotify.setCount(parseStruct.getInt());
        List<FortuneInfo> fortuneInfos = new ArrayList<>();
        // The fortune count is clamped to 0 through data.length by boundedBy.
        int fortuneCount = boundedBy(openRedPackNotify.getCount(), data);
        for (int k = 0; k < fortuneCount; k++) {
            FortuneInfo fortuneInfo = new FortuneInfo();
            PackUser receiver = new PackUser();
            receiver.setUser_id(parseStruct.getLong());
            receiver.setUser_tt(parseStruct.getLong());
            receiver.setNick_name(parseStruct.getString(64));
            receiver.setAvatar_id(parseStruct.getString(512));
            receiver.setGender(parseStruct.getInt());
            receiver.setCute_tt(parseStruct.getLong());
            receiver.setNoble_level(parseStruct.getInt());
            receiver.setVip_level(parseStruct.getInt());
            receiver.setAmusement_level(parseStruct.getInt());
            receiver.setChannel_manage_level(parseStruct.getInt());
            fortuneInfo.setReceiver(receiver);
            fortuneInfo.setReceive_time(parseStruct.getInt());
            fortuneInfo.setMoney(parseStruct.getDouble());
            fortuneInfo.setBest_flag(parseStruct.getByte());
            fortuneInfos.add(fortuneInfo);
        }
        openRedPackNotify.setBest_fortunes(fortuneInfos);
        return openRedPackNotify;
    }

    /**
     * @return 解析用户发送红包后的通知
     */
    public static SendRedPackNotify onSendRedPackNotify(int size0, byte[] data, int size, int attr, String sessionid) {
        // Reads the header with a long message sequence, then the sender and pack info, a
        // notify-all byte, the total and the receivers text.
        Logger.i("发红包通知");
        SendRedPackNotify sendRedPackNotify = new SendRedPackNotify();
        PackInfo packInfo = new PackInfo();
        PackUser sender= new PackUser();
        ParseStruct parseStruct = new ParseStruct(data);
        sendRedPackNotify.setGroup_id(parseStruct.getLong());
        sendRedPackNotify.setFrom_id(parseStruct.getLong());
        sendRedPackNotify.setMessage_pts(parseStruct.getLong());
        sender.setUser_id(parseStruct.getLong());
        sender.setUser_tt(parseStruct.getLong());
        sender.setNick_name(parseStruct.getString(64));
        sender.setAvatar_id(parseStruct.getString(512));
        sender.setGender(parseStruct.getInt());
        sender.setCute_tt(parseStruct.getLong());
        sender.setNoble_level(parseStruct.getInt());
        sender.setVip_level(parseStruct.getInt());
        sender.setAmusement_level(parseStruct.getInt());
        sender.setChannel_manage_level(parseStruct.getInt());
        packInfo.setSender(sender);
        packInfo.setPack_id(parseStruct.getString(128));
        packInfo.setSend_time(parseStruct.getInt());
        packInfo.setWishing(parseStruct.getString(256));
        packInfo.setStatus(parseStruct.getInt());
        sendRedPackNotify.setRed_pack(packInfo);
        sendRedPackNotify.setIs_notify_all_channel(parseStruct.getByte());
        sendRedPackNotify.setTotal_money(parseStruct.getDouble());
        sendRedPackNotify.setReceiver_type(parseStruct.getInt());
        sendRedPackNotify.setReceivers_info_len(parseStruct.getInt());
        // The receivers text width is clamped to 0 through data.length.
        sendRedPackNotify.setReceivers_info(parseStruct.getString(boundedBy(sendRedPackNotify.getReceivers_info_len(), data)));
        return sendRedPackNotify;
    }

    /**
     * Clamps value to 0 through data.length, treating a null array as length 0.
     */
    private static int boundedBy(int value, byte[] data) {
        int limit = data == null ? 0 : data.length;
        return Math.max(0, Math.min(value, limit));
    }

    /**
     * @return  解析用户发送红包后的请求响应
     */
    public static SendRedPackResponse onSendRedPackResponse(int size0, byte[] data, int size, int attr, String sessionid) {
        Logger.i("发红包响应");
        // After the result block come the pack details as they were sent, in the request's field
        // order.
        SendRedPackResponse sendRedPackResponse = new SendRedPackResponse();
        Result result = new Result();
        ParseStruct parseStruct = new ParseStruct(data);
        result.setCode(parseStruct.getInt());
        result.setErrorMsg(parseStruct.getString(128, "GBK"));
        sendRedPackResponse.setResult(result);
        sendRedPackResponse.setPack_id(parseStruct.getString(128));
        sendRedPackResponse.setSend_time(parseStruct.getInt());
        sendRedPackResponse.setReceivers(parseStruct.getString(256));
        sendRedPackResponse.setReceiver_type(parseStruct.getInt());
        sendRedPackResponse.setRule_id(parseStruct.getInt());
        sendRedPackResponse.setTotal_money(parseStruct.getDouble());
        sendRedPackResponse.setTotal_num(parseStruct.getInt());
        sendRedPackResponse.setSource(parseStruct.getInt());
        sendRedPackResponse.setWishing(parseStruct.getString(256));
        return sendRedPackResponse;
    }

    /**
     * 获取离线聊天消息
     */
    public static void getFriendOffLineMsgRequest(final long user_id) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {

                // A single 8-byte user id.
                JavaToC javaToC = new JavaToC(8);
                javaToC.writeLong(user_id);// 用户ID
                int ret = Common.SendRequestToIm(RequestType.GetOfflineMessageRequestType.ordinal(), javaToC.isRight());
                Logger.i("获取好友离线消息请求" + ret);

            }
            @Override
            public void exception() {
            }

        });
    }

    /**
     * On a pool task: user id, group id and a 4-byte group type, 20 bytes.
     */
    public static void getGroupOffLineMsgRequest(final long user_id,final long groupId,final int groupType){
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {

                JavaToC javaToC = new JavaToC(20);
                javaToC.writeLong(user_id);// 用户ID
                javaToC.writeLong(groupId);
                javaToC.writeInt(groupType);
                int ret = Common.SendRequestToIm(RequestType.GetOfflineGroupMessageRequestType.ordinal(), javaToC.isRight());
                Logger.i("获取群离线消息请求" + ret);

            }
            @Override
            public void exception() {
            }

        });
    }

    /**
     * 设置用户好友类型
     *
     * @param user_id
     *            用户
     * @param verification_type
     *            验证类型(4:答案验证)
     * @param question
     * @param answer
     */
    public static void sendFriendSettingRequest(final long user_id, final int verification_type,final String question,final String answer) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = null;
                // Type 4 sends 144 bytes (8 + 4 + 4 + 64 + 64) with a question and answer; any
                // other type sends only the 12-byte id and type.
                if (verification_type == 4) {
                    javaToC = new JavaToC(144);
                    javaToC.writeLong(user_id);// 用户ID
                    javaToC.writeInt(verification_type);
                    javaToC.writeInt(11);
                    javaToC.writeString(question, 64);
                    javaToC.writeString(answer, 64);

                }else {
                     javaToC = new JavaToC(12);
                    javaToC.writeLong(user_id);
                    javaToC.writeInt(verification_type);
                }
                int ret = Common.SendRequestToIm(RequestType.FriendSettingRequest.ordinal(), javaToC.isRight());
                Logger.i("设置好友选项请求" + ret);
            }

            @Override
            public void exception() {

            }
        });

    }

    /**
     * 拉取设置好友提示类型
     *
     * @param user_id
     *            用户Id
     */
    public static void getUserFriendSettingRequest(final long user_id) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {

            @Override
            public void run() {
                // A single 8-byte user id; the reply is read by getUserFriendSettingResponse.
                JavaToC javaToC = new JavaToC(8);
                javaToC.writeLong(user_id);
                int ret = Common.SendRequestToIm(RequestType.GetUserFriendSettingRequestType.ordinal(),
                        javaToC.isRight());
                Logger.i("获取用户设置的加好友类型请求" + ret);
            }

            @Override
            public void exception() {

            }
        });

    }

    /**
     * 拉取设置好友提示类型响应
     */
    public static GetUserFriendSettingResponse getUserFriendSettingResponse(int size0, byte[] data, int size, int attr, String sessionid) {
        // After the result block: verify type, question type, then 64-byte question and answer.
        Result result = new Result();
        ParseStruct struct = new ParseStruct(data);
        result.setCode(struct.getInt());
        result.setErrorMsg(struct.getString(128,"GBK"));
        GetUserFriendSettingResponse getUserFriendSettingResponse=new GetUserFriendSettingResponse();
        getUserFriendSettingResponse.setResult(result);
        getUserFriendSettingResponse.setVerify_type(struct.getInt());
        getUserFriendSettingResponse.setQuestion_type(struct.getInt());
        getUserFriendSettingResponse.setQuestion(struct.getString(64));
        getUserFriendSettingResponse.setAnswer(struct.getString(64));
        return getUserFriendSettingResponse;
    }

    /**
     * 添加好友进入黑名单
     *
     * @param user_id
     *            用户ID
     * @param friend_id
     *            好友ID
     */
    public static void addToBlackListRequest(final long user_id, final long friend_id) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {
                // User id then friend id, 16 bytes.
                JavaToC javaToC = new JavaToC(16);
                javaToC.writeLong(user_id);
                javaToC.writeLong(friend_id);
                int ret = Common.SendRequestToIm(RequestType.AddToBlackListRequest.ordinal(), javaToC.isRight());
                Logger.i("添加好友黑名单类型请求" + ret);
            }

            @Override
            public void exception() {

            }
        });

    }

    /**
     * 移除好友黑名单
     *
     * @param user_id
     *            用户ID
     * @param friend_id
     *            好友ID
     */
    public static void removeFromBlackListRequest(final long user_id, final long friend_id) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {
                // Same 16-byte layout as the add request, with the remove request type.
                JavaToC javaToC = new JavaToC(16);
                javaToC.writeLong(user_id);
                javaToC.writeLong(friend_id);
                int ret = Common.SendRequestToIm(RequestType.RemoveFromBlackListRequest.ordinal(), javaToC.isRight());
                Logger.i("移除好友黑名单类型请求" + ret);
            }

            @Override
            public void exception() {

            }
        });

    }

    /**
     * 修改好友备注名
     */
    public static void changeFriendRemarkName(final long user_id, final long friend_id, final String remarkName) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 16 + 64 bytes: two ids and a 64-byte remark name, sent with
                // UpdateFriendRemarkRequest.
                JavaToC javaToC = new JavaToC(16 + 64);
                javaToC.writeLong(user_id);// 用户ID
                javaToC.writeLong(friend_id);// 朋友ID
                javaToC.writeString(remarkName, 64);// 备注名
                int ret = Common.SendRequestToIm(RequestType.UpdateFriendRemarkRequest.ordinal(), javaToC.isRight());
                Logger.i("发送修改好友备注名请求" + ret);
            }

            @Override
            public void exception() {
            }
        });

    }

    // 创群请求
    public static void createGroupRequest(final CreateGroupRequest request) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            public void run() {
                // 854 = 8 + 64 + 512 + 4 + 2 + 4 + 4 + 256, with the verification type written as
                // a 2-byte short.
                JavaToC javaToC = new JavaToC(854);
                javaToC.writeLong(request.getUser_id());
                javaToC.writeString(request.getGroup_name(), 64);
                javaToC.writeString(request.getAvatar(), 512);
                javaToC.writeInt(request.getAvatar_id());
                javaToC.writeShort(request.getVerification_type());
                javaToC.writeInt(request.getGroup_type());
                javaToC.writeInt(request.getSub_type());
                javaToC.writeString(request.getGroup_intro(), 256);
                int ret = Common.SendRequestToIm(RequestType.CreateGroupRequest.ordinal(), javaToC.isRight());
                Logger.i("发送创建群请求" + ret);
            }

            @Override
            public void exception() {
            }
        });

    }

    // 创群响应
    public static CreateGroupResponse createGroupResponse(int size0, byte[] data, int size, int attr, String sessionid) {

        // After the result block come the new group's ids, texts and settings; verify type, talk
        // mode and invite flag are 2-byte shorts.
        CreateGroupResponse createGroupResponse = new CreateGroupResponse();
        Result result = new Result();
        ParseStruct parseStruct = new ParseStruct(data);
        result.setCode(parseStruct.getInt());
        result.setErrorMsg(parseStruct.getString(128, "GBK"));
        createGroupResponse.setResult(result);
        createGroupResponse.setUser_id(parseStruct.getLong());
        createGroupResponse.setGroup_id(parseStruct.getLong());
        createGroupResponse.setGroup_num(parseStruct.getLong());
        createGroupResponse.setGroup_name(parseStruct.getString(64));
        createGroupResponse.setAvatar(parseStruct.getString(512));
        createGroupResponse.setAvatar_id(parseStruct.getLong());
        createGroupResponse.setQr_code(parseStruct.getString(256));
        createGroupResponse.setNotice(parseStruct.getString(2048));
        createGroupResponse.setVerify_type(parseStruct.getShort());
        createGroupResponse.setTalk_mode(parseStruct.getShort());
        createGroupResponse.setAllow_invite(parseStruct.getShort());
        createGroupResponse.setMax_member(parseStruct.getInt());
        createGroupResponse.setCreate_time(parseStruct.getInt());
        createGroupResponse.setGroup_type(parseStruct.getInt());
        createGroupResponse.setSub_type(parseStruct.getInt());
        createGroupResponse.setGroup_intro(parseStruct.getString(512));
        createGroupResponse.setGroup_sign(parseStruct.getString(256));
        return createGroupResponse;

    }

    // 获取群成员列表
    public static void getGroupMemberListRequest(final long user_id, final long groupId) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {
                // Always asks for up to 500 members starting at position 1.
                JavaToC javaToC = new JavaToC(24);
                javaToC.writeLong(user_id);
                javaToC.writeLong(groupId);
                javaToC.writeInt(1);
                javaToC.writeInt(500);
                int ret = Common.SendRequestToIm(RequestType.GetGroupMemberListRequest.ordinal(), javaToC.isRight());
                Logger.i("发送取群成员列表请求" + ret);
            }

            @Override
            public void exception() {
            }
        });

    }

    // 获取群成员列表响应
    public static GroupMemberListResponse getGroupMemberListResponse(int size0, byte[] data, int size, int attr, String sessionid) {
        // After the result and paging fields come the member records.
        GroupMemberListResponse groupMemberListResponse = new GroupMemberListResponse();
        Result result = new Result();
        ParseStruct struct = new ParseStruct(data);
        result.setCode(struct.getInt());
        result.setErrorMsg(struct.getString(128, "GBK"));
        groupMemberListResponse.setResult(result);
        groupMemberListResponse.setGroupId(struct.getLong());
        groupMemberListResponse.setFrom_position(struct.getInt());
        groupMemberListResponse.setCount(struct.getInt());
        groupMemberListResponse.setTotal(struct.getInt());
        List<GroupMemberListItem> list = new ArrayList<>();
        // The loop runs for total, not count, clamped only to the array's byte length.
        int memberCount = boundedBy(groupMemberListResponse.getTotal(), data);
        for (int k = 0; k < memberCount; k++) {
            GroupMemberListItem groupMemberListItem = new GroupMemberListItem();
            groupMemberListItem.setUserId(struct.getLong());
            groupMemberListItem.setUserName(struct.getString(64));
            groupMemberListItem.setExist_name(struct.getInt());
            groupMemberListItem.setAvatar(struct.getString(512));
            groupMemberListItem.setAvatar_id(struct.getLong());
            groupMemberListItem.setRole(struct.getInt());
            groupMemberListItem.setRank(struct.getInt());
            groupMemberListItem.setJoin_time(struct.getInt());
            groupMemberListItem.setTalk_mode(struct.getInt());
            groupMemberListItem.setIs_remind(struct.getInt());
            groupMemberListItem.setSex(struct.getInt());
            groupMemberListItem.setState(struct.getInt());
            groupMemberListItem.setOffline_time(struct.getInt());
            groupMemberListItem.setVip_level(struct.getInt());
            groupMemberListItem.setTtnum(struct.getLong());
            groupMemberListItem.setForbid_end_time(struct.getInt());
            groupMemberListItem.setUser_nick(struct.getString(64));
            list.add(groupMemberListItem);
        }
        groupMemberListResponse.setGroupMemberListItem(list);
        return groupMemberListResponse;

    }

    // 修改群成员名片
    public static void modifyGroupMemberCardRequest(final long user_id, final long group_id, final long member_id,
            final String member_name) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            public void run() {
                // 88 = 8 * 3 + 64.
                JavaToC javaToC = new JavaToC(88);
                javaToC.writeLong(user_id);
                javaToC.writeLong(group_id);
                javaToC.writeLong(member_id);
                javaToC.writeString(member_name, 64);
                int ret = Common.SendRequestToIm(RequestType.ModifyGroupMemberCardRequest.ordinal(), javaToC.isRight());
                Logger.i("修改群成员名片请求" + ret);
            }

            public void exception() {
            }
        });

    }

    // 获取群公告列表
    public static void getGroupAfficheListRequest(final long user_id, final long group_id, final int from_position,
            final int count) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            public void run() {
                // Group id is written before the user id here.
                JavaToC javaToC = new JavaToC(24);
                javaToC.writeLong(group_id);
                javaToC.writeLong(user_id);
                javaToC.writeInt(from_position);
                javaToC.writeInt(count);
                int ret = Common.SendRequestToIm(RequestType.GetGroupAfficheListRequest.ordinal(), javaToC.isRight());
                Logger.i("获取群公告列表请求" + ret);
            }

            public void exception() {
            }
        });

    }

    // 获取群公告列表响应
    public static GetGroupAfficheListResponse getGroupAfficheListResponse(int size0, byte[] data, int size, int attr, String sessionid) {
        // After the result block come the group, the current notice and paging fields, then
        // affiche records of id, author, title, content, picture and time.
        Result result = new Result();
        ParseStruct struct = new ParseStruct(data);
        result.setCode(struct.getInt());
        result.setErrorMsg(struct.getString(128, "GBK"));
        GetGroupAfficheListResponse groupAfficheListResponse = new GetGroupAfficheListResponse();
        groupAfficheListResponse.setResult(result);
        groupAfficheListResponse.setGroup_id(struct.getLong());
        groupAfficheListResponse.setUser_id(struct.getLong());
        groupAfficheListResponse.setNotice(struct.getString(2048));
        groupAfficheListResponse.setPicture(struct.getString(512));
        groupAfficheListResponse.setNotice_editor(struct.getString(64));
        groupAfficheListResponse.setPub_time(struct.getInt());
        groupAfficheListResponse.setFrom_position(struct.getInt());
        groupAfficheListResponse.setCount(struct.getInt());
        groupAfficheListResponse.setTotal(struct.getInt());
        List<GroupAfficheListItem> groupAfficheListItems = new ArrayList<>();

        if (groupAfficheListResponse.getTotal() > 0) {
            // The affiche count is clamped to 0 through data.length.
            int afficheCount = boundedBy(groupAfficheListResponse.getTotal(), data);
            for (int k = 0; k < afficheCount; k++) {
                GroupAfficheListItem groupAfficheListItem = new GroupAfficheListItem();
                groupAfficheListItem.setAffiche_id(struct.getString(64));
                groupAfficheListItem.setUser_id(struct.getLong());
                groupAfficheListItem.setUser_name(struct.getString(64));
                groupAfficheListItem.setTitle(struct.getString(64));
                groupAfficheListItem.setContent(struct.getString(2048));
                groupAfficheListItem.setPicture(struct.getString(512));
                groupAfficheListItem.setPub_time(struct.getInt());
                groupAfficheListItems.add(groupAfficheListItem);
            }
            groupAfficheListResponse.setAffiches(groupAfficheListItems);
        }

        return groupAfficheListResponse;
    }

    // 增加群公告
    public static void addGroupAfficheRequest(final AddGroupAfficheRequest addGroupAfficheRequest) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            public void run() {
                // 3224 = 8 + 8 + 64 + 2048 + 512 + 64 + 512 + 8.
                JavaToC javaToC = new JavaToC(3224);
                javaToC.writeLong(addGroupAfficheRequest.getGroup_id());
                javaToC.writeLong(addGroupAfficheRequest.getUser_id());
                javaToC.writeString(addGroupAfficheRequest.getTitle(), 64);
                javaToC.writeString(addGroupAfficheRequest.getContent(), 2048);
                javaToC.writeString(addGroupAfficheRequest.getPicture(), 512);
                javaToC.writeString(addGroupAfficheRequest.getUser_name(), 64);
                javaToC.writeString(addGroupAfficheRequest.getUser_avatar(), 512);
                javaToC.writeLong(addGroupAfficheRequest.getUser_avatar_id());
                int ret = Common.SendRequestToIm(RequestType.AddGroupAfficheRequest.ordinal(), javaToC.isRight());
                Logger.i("增加群公告请求" + ret);
            }

            public void exception() {
            }
        });

    }

    // 修改群公告也叫入群须知
    public static void modifyGroupNoticeRequest(final ModifyGroupNoticeRequest modifyGroupNoticeRequest) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            public void run() {
                // 3224 = 8 + 64 + 8 + 64 + 2048 + 512 + 512 + 8, the same size as the affiche
                // request with a different order.
                JavaToC javaToC = new JavaToC(3224);
                javaToC.writeLong(modifyGroupNoticeRequest.getGroup_id());
                javaToC.writeString(modifyGroupNoticeRequest.getGroup_name(), 64);
                javaToC.writeLong(modifyGroupNoticeRequest.getUser_id());
                javaToC.writeString(modifyGroupNoticeRequest.getUser_name(), 64);
                javaToC.writeString(modifyGroupNoticeRequest.getNotice(), 2048);
                javaToC.writeString(modifyGroupNoticeRequest.getPicture(), 512);
                javaToC.writeString(modifyGroupNoticeRequest.getUser_avatar(), 512);
                javaToC.writeLong(modifyGroupNoticeRequest.getUser_avatar_id());
                int ret = Common.SendRequestToIm(RequestType.ModifyGroupNoticeRequest.ordinal(), javaToC.isRight());
                Logger.i("修改入群须知请求" + ret);
            }

            public void exception() {
            }
        });

    }

    // 删除群公告
    public static void deleteGroupAfficheRequest(final long user_id, final long group_id, final String affiche_id) {
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            public void run() {
                // 80 = 8 + 8 + 64, with the group id first.
                JavaToC javaToC = new JavaToC(80);
                javaToC.writeLong(group_id);
                javaToC.writeLong(user_id);
                javaToC.writeString(affiche_id, 64);
                int ret = Common.SendRequestToIm(RequestType.DeleteGroupAfficheRequest.ordinal(), javaToC.isRight());
                Logger.i("删除群公告请求" + ret);
            }

            public void exception() {
            }
        });

    }


    /**
     * 获取添加群公告通知
     *
     * @param what
     * @param data
     * @param datalen
     * @param firsttime
     * @param result
     * @return
     */
    public static AddGroupAfficheNotify getAddGroupAfficheNotify(int what,
                                                                 byte[] data, int datalen, int firsttime, String result) {

        // Reads the poster and group, then the affiche text fields, time and poster avatar.
        AddGroupAfficheNotify groupAfficheNotify = new AddGroupAfficheNotify();
        ParseStruct struct = new ParseStruct(data);
        groupAfficheNotify.setUser_id(struct.getLong());
        groupAfficheNotify.setGroup_id(struct.getLong());
        groupAfficheNotify.setGroup_name(struct.getString(64));
        groupAfficheNotify.setAffiche_id(struct.getString(64));
        groupAfficheNotify.setTitle(struct.getString(64));
        groupAfficheNotify.setContent(struct.getString(2048));
        groupAfficheNotify.setPicture(struct.getString(512));
        groupAfficheNotify.setPub_time(struct.getInt());
        groupAfficheNotify.setUser_name(struct.getString(64));
        groupAfficheNotify.setUser_avatar(struct.getString(512));
        groupAfficheNotify.setUser_avatar_id(struct.getLong());
        return groupAfficheNotify;
    }

    /**
     * 获取群公告修改通知
     *
     * @param what
     * @param data
     * @param datalen
     * @param firsttime
     * @param result
     * @return
     */
    public static ModifyGroupNoticeNotify getModifyGroupNoticeNotify(int what,
                                                                     byte[] data, int datalen, int firsttime, String result) {

        // Reads the editor's id and name, the group, the notice, the picture, the time and the
        // editor's avatar.
        ModifyGroupNoticeNotify groupNoticeNotify = new ModifyGroupNoticeNotify();

        ParseStruct struct = new ParseStruct(data);

        groupNoticeNotify.setUser_id(struct.getLong());
        groupNoticeNotify.setUser_name(struct.getString(64));
        groupNoticeNotify.setGroup_id(struct.getLong());
        groupNoticeNotify.setGroup_name(struct.getString(64));
        groupNoticeNotify.setNotice(struct.getString(2048));
        groupNoticeNotify.setPicture(struct.getString(512));
        groupNoticeNotify.setPub_time(struct.getInt());
        groupNoticeNotify.setUser_avatar(struct.getString(512));
        groupNoticeNotify.setUser_avatar_id(struct.getLong());
        return groupNoticeNotify;
    }

    /**
     * 群验证请求通知
     *
     * @param type
     * @return
     */
    public static JoinGroupVerifyRequestNotify getJoinGroupVerifyRequestNotify(
            int type, byte[] data) {

        // Reads the group, the requester, a 64-byte verify text, the request time and the
        // requester's avatar.
        JoinGroupVerifyRequestNotify notify = new JoinGroupVerifyRequestNotify();

        ParseStruct struct = new ParseStruct(data);

        notify.setGroup_id(struct.getLong());
        notify.setGroup_name(struct.getString(64));
        notify.setUser_id(struct.getLong());
        notify.setUser_name(struct.getString(64));
        notify.setVerify_info(struct.getString(64));
        notify.setRequest_time(struct.getInt());
        notify.setUser_avatar(struct.getString(512));
        notify.setUser_avatar_id(struct.getLong());
        return notify;
    }

    /**
     * 加入群请求确认
     */
    public static void JoinGroupConfirmRequest(
            final JoinGroupConfirmRequest confirmRequest) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 1000 = 8 + 64 + 8 + 64 + 8 + 64 + 4 + 4 + 256 + 512 + 8.
                JavaToC c = new JavaToC(1000);

                c.writeLong(confirmRequest.getGroup_id());

                c.writeString(confirmRequest.getGroup_name(), 64);

                c.writeLong(confirmRequest.getAdmin_id());

                c.writeString(confirmRequest.getAdmin_name(), 64);

                c.writeLong(confirmRequest.getRequester_id());

                c.writeString(confirmRequest.getRequester_name(), 64);

                c.writeInt(confirmRequest.getRequest_time());

                c.writeInt(confirmRequest.getIs_agree());

                c.writeString(confirmRequest.getReason(), 256);

                // Locks myGroupList while scanning; the first group whose id matches supplies the
                // avatar, and with no match the request keeps its own avatar.
                synchronized (TTLiveConstants.myGroupList) {
                    for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {

                        if (TTLiveConstants.myGroupList.get(i).getGroupId() == confirmRequest
                                .getGroup_id()) {

                            confirmRequest
                                    .setGroup_avatar(TTLiveConstants.myGroupList
                                            .get(i).getGroupAvatar());
                            break;
                        }
                    }
                }

                // The avatar is written after the lookup, so it reflects any value taken from
                // myGroupList.
                c.writeString(confirmRequest.getGroup_avatar(), 512);

                c.writeLong(confirmRequest.getGroup_avatar_id());

                Logger.i("群申请验证确认请求"
                        + Common.SendRequestToIm(
                        RequestType.JoinGroupConfirmRequest.ordinal(),
                        c.isRight()));

            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);

    }

    /**
     * 加入群请求确认回应
     *
     * @param type
     * @return
     */
    public static JoinGroupConfirmResponse JoinGroupConfirmResponse(int type,
                                                                    byte[] data) {

        // Reads the result block, then user, group and requester ids.
        JoinGroupConfirmResponse confirmResponse = new JoinGroupConfirmResponse();

        ParseStruct struct = new ParseStruct(data);

        Result result = new Result();

        result.setCode(struct.getInt());

        result.setErrorMsg(struct.getString(128, "GBK"));

        confirmResponse.setResult(result);

        confirmResponse.setUser_id(struct.getLong());

        confirmResponse.setGroup_id(struct.getLong());

        confirmResponse.setRequester_id(struct.getLong());

        return confirmResponse;
    }

    /**
     * 举报好友请求
     *
     * @param user_id
     * @param friend_id
     * @param type
     * @param info
     * @param imgUrl
     */
    public static void friendReportRequest(final long user_id,
                                           final long friend_id, final int type, final String info,
                                           final String imgUrl) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 1044 = 8 + 8 + 4 + 512 + 512.
                JavaToC c = new JavaToC(1044);

                c.writeLong(user_id);

                c.writeLong(friend_id);

                c.writeInt(type);

                c.writeString(info, 512);

                c.writeString(imgUrl, 512);

                Logger.i("举报用户请求"
                        + Common.SendRequestToIm(
                        RequestType.FriendReportRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);

    }

    /**
     * 解散群请求
     *
     * @param userid
     * @param userName
     * @param groupId
     * @param groupName
     */
    public static void dropGroupRequest(final long userid,
                                        final String userName, final long groupId, final String groupName) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 144 = 8 + 64 + 8 + 64.
                JavaToC c = new JavaToC(144);

                c.writeLong(userid);
                c.writeString(userName, 64);
                c.writeLong(groupId);
                c.writeString(groupName, 64);

                Logger.i("解散群请求"
                        + Common.SendRequestToIm(
                        RequestType.DropGroupRequest.ordinal(), c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);

    }

    /**
     * 解散群请求回应
     *
     * @param type
     * @return
     */
    public static DropGroupResponse dropGroupResponse(int type, byte[] data) {

        // Reads the result block, then user and group ids.
        DropGroupResponse response = new DropGroupResponse();

        ParseStruct struct = new ParseStruct(data);

        Result result = new Result();

        result.setCode(struct.getInt());

        result.setErrorMsg(struct.getString(128, "GBK"));

        response.setResult(result);

        response.setUser_id(struct.getLong());

        response.setGroup_id(struct.getLong());

        return response;
    }

    /**
     * 解散群通知
     *
     * @param TYPE
     * @param data
     * @return
     */
    public static DropGroupNotify getDropGroupNotify(int TYPE, byte[] data) {

        // Reads owner id and name, group id, name and avatar, the avatar id and the dismiss time.
        Logger.i("IMManager getDropGroupNotify ===================");

        DropGroupNotify dropGroupNotify = new DropGroupNotify();

        ParseStruct struct = new ParseStruct(data);

        dropGroupNotify.setOwner_id(struct.getLong());

        dropGroupNotify.setOwner_name(struct.getString(64));

        dropGroupNotify.setGroup_id(struct.getLong());

        dropGroupNotify.setGroup_name(struct.getString(64));

        dropGroupNotify.setGroup_avatar(struct.getString(512));

        dropGroupNotify.setGroup_avatar_id(struct.getLong());

        dropGroupNotify.setDismiss_time(struct.getInt());

        Log.i(TAG, "接收解散群通知");

        return dropGroupNotify;
    }

    /**
     * 申请加入群回答问题请求
     *
     * @param request
     */
    public static void joinGroupAnswerQuestionRequest(
            final JoinGroupAnswerQuestionRequest request) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {

                // 144 = 8 + 64 + 8 + 64.
                JavaToC c = new JavaToC(144);

                c.writeLong(request.getUser_id());

                c.writeString(request.getUser_name(), 64);

                c.writeLong(request.getGroup_id());

                c.writeString(request.getAnswer(), 64);

                Logger.i("申请加入群组回答问题请求"
                        + Common.SendRequestToIm(
                        RequestType.JoinGroupAnswerQuestionRequest
                                .ordinal(), c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 申请加入群回答问题回应
     *
     * @param type
     * @return
     */
    public static GroupRequestResult joinGroupAnswerQuestionResponse(int type,
                                                                     byte[] data) {

        // Shares the result-plus-two-ids layout of groupRequestResult.
        ParseStruct struct = new ParseStruct(data);

        GroupRequestResult result = new GroupRequestResult();

        Result result1 = new Result();

        result1.setCode(struct.getInt());

        result1.setErrorMsg(struct.getString(128, "GBK"));

        result.setResult(result1);

        result.setUser_id(struct.getLong());

        result.setGroup_id(struct.getLong());

        return result;
    }

    /**
     * 获取其他成员所加入群列表 返回 GetOtherMemberGroupListResponse
     *
     * @param userId
     * @param groupId
     * @param memberId
     */
    public static void getOtherMemberGroupListRequest(final long userId,
                                                      final long groupId, final long memberId) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // Fixed paging: start at position 1 and ask for up to 50 groups.
                JavaToC c = new JavaToC(32);

                c.writeLong(userId);

                c.writeLong(groupId);

                c.writeLong(memberId);

                c.writeInt(1);

                c.writeInt(50);

                Logger.i("获取其他成员所加入群列表请求"
                        + Common.SendRequestToIm(
                        RequestType.GetOtherMemberGroupListRequest
                                .ordinal(), c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 获取其他成员所加入群列表 返回
     *
     * @param type
     * @return
     */
    public static GetOtherMemberGroupListResponse getOtherMemberGroupListResponse(
            int type, byte[] data) {

        // After the result and paging fields, each group record is 8 + 8 + 64 + 512 + 8 + 256 =
        // 856 bytes.
        GetOtherMemberGroupListResponse response = new GetOtherMemberGroupListResponse();

        ParseStruct struct = new ParseStruct(data);

        Result result = new Result();

        result.setCode(struct.getInt());

        result.setErrorMsg(struct.getString(128, "GBK"));

        response.setResult(result);

        response.setUserId(struct.getLong());

        response.setGroupId(struct.getLong());

        response.setMemberId(struct.getLong());

        response.setFromPosition(struct.getInt());

        response.setCount(struct.getInt());

        response.setTotal(struct.getInt());

        List<GroupInfoListItem> groupInfoLists = new ArrayList<GroupInfoListItem>();

        for (int i = 0; i < response.getTotal(); i++) {

            GroupInfoListItem item = new GroupInfoListItem();

            item.setGroupId(struct.getLong());

            item.setGroupNum(struct.getLong());

            item.setGroupName(struct.getString(64));

            item.setGroupAvatar(struct.getString(512));

            item.setGroupAvatarId(struct.getLong());

            item.setIntroduce(struct.getString(256));

            groupInfoLists.add(item);
        }

        response.setList(groupInfoLists);

        return response;
    }

    /**
     * 设置是否接收群成员消息请求
     *
     * @param userId
     * @param groupId
     * @param memberId
     * @param talkMode
     */
    public static void setReceiveMemberMsgModeRequest(final long userId,
                                                      final long groupId, final long memberId, final int talkMode) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 28 = 8 * 3 + 4.
                JavaToC c = new JavaToC(28);

                c.writeLong(userId);

                c.writeLong(groupId);

                c.writeLong(memberId);

                c.writeInt(talkMode);

                Logger.i("设置是否接收某个群成员消息请求"
                        + Common.SendRequestToIm(
                        RequestType.SetReceiveMemberMsgModeRequest
                                .ordinal(), c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 禁言群内某个成员请求
     *
     * @param forTalkRequest
     */
    public static void forbidMemberTalkRequest(
            final ForbidMemberTalkRequest forTalkRequest) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 744 = 8 + 64 + 8 + 64 + 8 + 64 + 4 + 4 + 512 + 8.
                JavaToC c = new JavaToC(744);

                c.writeLong(forTalkRequest.getUser_id());

                c.writeString(forTalkRequest.getUser_name(), 64);

                c.writeLong(forTalkRequest.getGroup_id());

                c.writeString(forTalkRequest.getGroup_name(), 64);

                c.writeLong(forTalkRequest.getMember_id());

                c.writeString(forTalkRequest.getMember_name(), 64);

                c.writeInt(forTalkRequest.getTalk_mode());

                c.writeInt(forTalkRequest.getDuration());

                c.writeString(forTalkRequest.getGroup_avatar(), 512);

                c.writeLong(forTalkRequest.getGroup_avatar_id());

                Logger.i("禁言群内某个成员请求"
                        + Common.SendRequestToIm(
                        RequestType.ForbidMemberTalkRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);

    }

    /**
     * 获取群资料请求
     *
     * @param userId
     * @param groupId
     */
    public static void getGroupInfoRequest(final long userId,
                                           final long groupId) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {

                // User id then group id, 16 bytes.
                JavaToC c = new JavaToC(16);

                c.writeLong(userId);

                c.writeLong(groupId);

                Logger.i("获取群资料信息"
                        + Common.SendRequestToIm(
                        RequestType.GetGroupInfoRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 获取群资料回应
     *
     * @param type
     * @return
     */
    public static GetGroupInfoResponse getGroupInfoResponse(int type,
                                                            byte[] data) {

        // Fields are assigned directly in wire order; the question, answer and owner fields follow
        // the counts of settings.
        GetGroupInfoResponse response = new GetGroupInfoResponse();

        ParseStruct struct = new ParseStruct(data);

        response.result = new Result();

        response.result.setCode(struct.getInt());

        response.result.setErrorMsg(struct.getString(128, "GBK"));

        response.user_id = struct.getLong();

        response.group_id = struct.getLong();

        response.group_num = struct.getLong();

        response.group_name = struct.getString(64);

        response.group_avatar = struct.getString(512);

        response.group_avatar_id = struct.getLong();

        response.intro = struct.getString(256);

        response.qrcode = struct.getString(256);

        response.verify_type = struct.getInt();

        response.talk_mode = struct.getInt();

        response.allow_invite = struct.getInt();

        response.question = struct.getString(64);

        response.answer = struct.getString(64);

        response.create_time = struct.getInt();

        response.owner_id = struct.getLong();

        response.owner_tt = struct.getLong();

        response.owner_avatar_id = struct.getLong();

        response.owner_avatar = struct.getString(512);

        response.owner_name = struct.getString(64);

        response.exist_name = struct.getInt();

        response.member_count = struct.getInt();

        response.max_member_count = struct.getInt();

        response.group_type = struct.getInt();

        response.sub_type = struct.getInt();

        return response;
    }

    /**
     * 群主转让请求
     *
     * @param request
     */
    public static void groupTransferQequest(final TransferGroupRequest request) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 736 = 8 + 64 + 8 + 64 + 8 + 64 + 512 + 8.
                JavaToC c = new JavaToC(736);

                c.writeLong(request.user_id);

                c.writeString(request.user_name, 64);

                c.writeLong(request.group_id);

                c.writeString(request.group_name, 64);

                c.writeLong(request.member_id);

                c.writeString(request.member_name, 64);

                c.writeString(request.group_avatar, 512);

                c.writeLong(request.group_avatar_id);

                Logger.i("转让消息请求"
                        + Common.SendRequestToIm(
                        RequestType.TransferGroupRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 群主转让回应
     *
     * @param type
     * @return
     */
    public static GroupRequestResult groupTransferResponse(int type, byte[] data) {

        // Shares the result-plus-two-ids layout of groupRequestResult.
        ParseStruct struct = new ParseStruct(data);

        GroupRequestResult result = new GroupRequestResult();

        Result result1 = new Result();

        result1.setCode(struct.getInt());

        result1.setErrorMsg(struct.getString(128, "GBK"));

        result.setResult(result1);

        result.setUser_id(struct.getLong());

        result.setGroup_id(struct.getLong());

        return result;
    }

    /**
     * 修改群头像请求
     *
     * @param request
     */
    public static void sendModifyGroupImageRequest(
            final ModifyGroupImageRequest request) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {

            @Override
            public void run() {
                // 664 = 8 + 64 + 8 + 64 + 512 + 8.
                JavaToC c = new JavaToC(664);

                c.writeLong(request.user_id);

                c.writeString(request.user_name, 64);

                c.writeLong(request.group_id);

                c.writeString(request.group_name, 64);

                c.writeString(request.group_avatar, 512);

                c.writeLong(request.group_avatar_id);

                Logger.i("修改群头像请求"
                        + Common.SendRequestToIm(
                        RequestType.ModifyGroupImageRequestType.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 修改群名称请求
     *
     * @param userid
     * @param username
     * @param groupid
     * @param groupname
     */
    public static void sendModifyGroupNameRequest(final long userid,
                                                  final String username, final long groupid,
                                                  final String groupname) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 144 = 8 + 64 + 8 + 64.
                JavaToC c = new JavaToC(144);

                c.writeLong(userid);

                c.writeString(username, 64);

                c.writeLong(groupid);

                c.writeString(groupname, 64);

                Logger.i("修改群名称请求"
                        + Common.SendRequestToIm(
                        RequestType.ModifyGroupNameRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 修改群简介请求
     *
     * @param userid
     * @param username
     * @param groupid
     * @param groupname
     * @param intro
     */
    public static void sendModifyGroupIntroRequest(final long userid,
                                                   final String username, final long groupid,
                                                   final String groupname, final String intro) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 656 = 144 + a 512-byte introduction.
                JavaToC c = new JavaToC(656);

                c.writeLong(userid);

                c.writeString(username, 64);

                c.writeLong(groupid);

                c.writeString(groupname, 64);

                c.writeString(intro, 512);

                Logger.i("修改群简介请求"
                        + Common.SendRequestToIm(
                        RequestType.ModifyGroupIntroduceRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 设置加群验证方式请求
     *
     * @param userid
     * @param groupid
     * @param vertifyType
     * @param question
     * @param answer
     */
    public static void SetJoinGroupVerifyModeRequest(final long userid,
                                                     final long groupid, final int vertifyType,
                                                     final String question, final String answer) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 148 = 8 + 8 + 4 + 64 + 64.
                JavaToC c = new JavaToC(148);

                c.writeLong(userid);

                c.writeLong(groupid);

                c.writeInt(vertifyType);

                c.writeString(question, 64);

                c.writeString(answer, 64);

                Logger.i("加群验证方式请求"
                        + Common.SendRequestToIm(
                        RequestType.SetJoinGroupVerifyModeRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 允许群成员邀请好友加入群请求
     *
     * @param userid
     * @param groupid
     * @param allow_invite
     */
    public static void AllowMemberInviteRequest(final long userid,
                                                final long groupid, final int allow_invite) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 20 = 8 + 8 + 4.
                JavaToC c = new JavaToC(20);

                c.writeLong(userid);

                c.writeLong(groupid);

                c.writeInt(allow_invite);

                Logger.i("允许群成员邀请好友加群请求"
                        + Common.SendRequestToIm(
                        RequestType.AllowMemberInviteRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }

    /**
     * 禁言群内所有成员请求
     *
     * @param userid
     * @param username
     * @param groupid
     * @param groupname
     * @param talkmode
     */
    public static void setForbidAllMemberTalkRequest(final long userid,
                                                     final String username, final long groupid,
                                                     final String groupname, final int talkmode) {

        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // 148 = 8 + 64 + 8 + 64 + 4.
                JavaToC c = new JavaToC(148);

                c.writeLong(userid);

                c.writeString(username, 64);

                c.writeLong(groupid);

                c.writeString(groupname, 64);

                c.writeInt(talkmode);

                Logger.i("禁言群内所有成员说话请求"
                        + Common.SendRequestToIm(
                        RequestType.ForbidAllMemberTalkRequest.ordinal(),
                        c.isRight()));
            }

            @Override
            public void exception() {

            }
        };

        UIThreadPool.getInstance().addTask(requestTaskPool);
    }


    // 获取某个成员@全体成员的次数
    public static void getAtTimesRequest(final long userId, final long groupId) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // Group id precedes user id in this 16-byte buffer.
                JavaToC javaToC = new JavaToC(2 * 8);
                javaToC.writeLong(groupId);
                javaToC.writeLong(userId);
                int state = Common.SendRequestToIm(RequestType.GetAtTimesRequest.ordinal(), javaToC.isRight());
                Logger.i("获取某个成员@全体成员的次数" + state);
            }

            @Override
            public void exception() {

            }
        });

    }

    // 增加@全员次数
    public static void addAtTimesRequest(final long userId, final long groupId) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // Same 16-byte layout as getAtTimesRequest, with the add request type.
                JavaToC javaToC = new JavaToC(2 * 8);
                javaToC.writeLong(groupId);
                javaToC.writeLong(userId);
                int state = Common.SendRequestToIm(RequestType.AddAtTimesRequest.ordinal(), javaToC.isRight());
                Logger.i("增加@全员次数的接口" + state);
            }

            @Override
            public void exception() {

            }
        });

    }

    // 设置群消息提醒模式
    public static void setGroupMsgPrompMode(final SetGroupMsgPromptModeRequest setGroupMsgPromptModeRequest) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 20 bytes: group id, user id, then the prompt mode.
                JavaToC javaToC = new JavaToC(8 * 2 + 4);
                javaToC.writeLong(setGroupMsgPromptModeRequest.group_id);
                javaToC.writeLong(setGroupMsgPromptModeRequest.user_id);
                javaToC.writeInt(setGroupMsgPromptModeRequest.prompt_mode);
                int state = Common.SendRequestToIm(RequestType.SetGroupMsgPromptModeRequest.ordinal(), javaToC.isRight());
                Logger.i("设置群消息提示模式" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    // 设置用户所加入的某个群对外可见请求
    public static void setUserGroupVisibleRequest(final long userId, final long groupId, final int isExternalGroupVisible) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 20 bytes: user id, group id, then the visibility flag.
                JavaToC javaToC = new JavaToC(2 * 8 + 4);
                javaToC.writeLong(userId);
                javaToC.writeLong(groupId);
                javaToC.writeInt(isExternalGroupVisible);
                int state = Common.SendRequestToIm(RequestType.SetUserGroupVisibleRequest.ordinal(), javaToC.isRight());
                Logger.i("设置加入的某个群对外可见请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    // 群举报
    public static void groupReportRequest(final long userId, final long groupId, final int reportedUserId) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // Writes userId, then the logged-in account's id from CONSTANTUSER, then the group
                // and a 4-byte reported user id: 8 * 3 + 4 = 28 bytes.
                JavaToC javaToC = new JavaToC(4 * 1 + 8 * 3);
                javaToC.writeLong(userId);
                javaToC.writeLong(TTLiveConstants.CONSTANTUSER.getUserID());
                javaToC.writeLong(groupId);
                javaToC.writeInt(reportedUserId);
                int state = Common.SendRequestToIm(RequestType.GroupReportRequest.ordinal(), javaToC.isRight());
                Logger.i("群举报请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    // 群成员举报
    public static void groupMemberReportRequest(final long userId,
                                                final long groupId,
                                                final int reportedUserId,
                                                final String reason,
                                                final String picture) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override

            public void run() {
                // Same header as groupReportRequest plus two 512-byte strings, 1052 bytes in all,
                // sent under the same GroupReportRequest id.
                JavaToC javaToC = new JavaToC(4 * 1 + 8 * 3 + 512 * 2);
                javaToC.writeLong(userId);
                javaToC.writeLong(TTLiveConstants.CONSTANTUSER.getUserID());
                javaToC.writeLong(groupId);
                javaToC.writeInt(reportedUserId);
                javaToC.writeString(reason, 512);
                javaToC.writeString(picture, 512);
                int state = Common.SendRequestToIm(RequestType.GroupReportRequest.ordinal(), javaToC.isRight());
                Logger.i("举报群成员请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //移除用户出群请求
    public static void kickoutGroupMemberRequest(final long user_id, final String user_name, final long group_id, final String group_name,
                                                 final long member_id, final String member_name) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 216 = 3 * 8 + 3 * 64.
                JavaToC javaToC = new JavaToC(3 * 8 + 64 * 3);
                javaToC.writeLong(user_id);
                javaToC.writeString(user_name, 64);
                javaToC.writeLong(group_id);
                javaToC.writeString(group_name, 64);
                javaToC.writeLong(member_id);
                javaToC.writeString(member_name, 64);
                int state = Common.SendRequestToIm(RequestType.KickoutGroupMemberRequest.ordinal(), javaToC.isRight());
                Logger.i("移除用户出群请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //群请求结果异步返回
    public static GroupRequestResult groupRequestResult(int length, byte[] byteBuf) {
        // Shared decoder for group acknowledgements: code, 128-byte GBK message, user id and group
        // id.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        GroupRequestResult groupRequestResult = new GroupRequestResult();
        Result result = new Result();
        result.setCode(parseStruct.getInt());
        result.setErrorMsg(parseStruct.getString(128, "GBK"));
        groupRequestResult.setResult(result);
        groupRequestResult.setUser_id(parseStruct.getLong());
        groupRequestResult.setGroup_id(parseStruct.getLong());
        return groupRequestResult;
    }

    //邀请好友加入群
    public static void inviteJoinGroupRequestType(final long user_id, final String user_name, final long invited_user,
                                                  final String invited_name, final long group_id, final String group_name) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 216 bytes: inviter id and name, invitee id and name, group id and name.
                JavaToC javaToC = new JavaToC(3 * 8 + 64 * 3);
                javaToC.writeLong(user_id);
                javaToC.writeString(user_name, 64);
                javaToC.writeLong(invited_user);
                javaToC.writeString(invited_name, 64);
                javaToC.writeLong(group_id);
                javaToC.writeString(group_name, 64);
                int state = Common.SendRequestToIm(RequestType.InviteJoinGroupRequestType.ordinal(), javaToC.isRight());
                Logger.i("邀请好友加群请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //邀请好友加入群异步返回
    public static InviteJoinGroupResponse inviteJoinGroupResponse(int length, byte[] byteBuf) {
        // After the result block: user id, invited user id and group id.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        InviteJoinGroupResponse inviteJoinGroupResponse = new InviteJoinGroupResponse();
        Result result = new Result();
        result.setCode(parseStruct.getInt());
        result.setErrorMsg(parseStruct.getString(128, "GBK"));
        inviteJoinGroupResponse.setResult(result);
        inviteJoinGroupResponse.setUser_id(parseStruct.getLong());
        inviteJoinGroupResponse.setInvited_user(parseStruct.getLong());
        inviteJoinGroupResponse.setGroup_id(parseStruct.getLong());

        return inviteJoinGroupResponse;
    }

    //回复被邀请加群请求
    public static void ReplyInviteJoinGroupRequest(final ReplyInviteJoinGroupRequest replyInviteJoinGroupRequest) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 8 * 6 + 4 * 2 + 64 * 3 + 256 + 512 * 2 = 1528 bytes, matching the six longs, two
                // ints, three names, reason and two avatars below.
                JavaToC javaToC = new JavaToC(8 * 6 + 4 * 2 + 64 * 3 + 256 + 512 * 2);
                javaToC.writeLong(replyInviteJoinGroupRequest.user_id);
                javaToC.writeString(replyInviteJoinGroupRequest.user_name, 64);
                javaToC.writeLong(replyInviteJoinGroupRequest.invitor);
                javaToC.writeString(replyInviteJoinGroupRequest.invitor_name, 64);
                javaToC.writeInt(replyInviteJoinGroupRequest.invite_time);
                javaToC.writeLong(replyInviteJoinGroupRequest.group_id);
                javaToC.writeLong(replyInviteJoinGroupRequest.group_num);
                javaToC.writeString(replyInviteJoinGroupRequest.group_name, 64);
                javaToC.writeInt(replyInviteJoinGroupRequest.is_agree);
                javaToC.writeString(replyInviteJoinGroupRequest.reason, 256);
                javaToC.writeString(replyInviteJoinGroupRequest.user_avatar, 512);
                javaToC.writeLong(replyInviteJoinGroupRequest.user_avatar_id);
                javaToC.writeString(replyInviteJoinGroupRequest.group_avatar, 512);
                javaToC.writeLong(replyInviteJoinGroupRequest.group_avatar_id);

                int state = Common.SendRequestToIm(RequestType.SendInviteJoinGroupReplyType.ordinal(), javaToC.isRight());
                Logger.i("回复被邀请加群请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //更换群主异步通知
    public static TransferGroupNotify transferGroupNotify(int length, byte[] byteBuf) {
        // Reads owner, group and new owner fields, the avatar, then the transfer time.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        TransferGroupNotify transferGroupNotify = new TransferGroupNotify();
        transferGroupNotify.setOwner_id(parseStruct.getLong());
        transferGroupNotify.setOwner_name(parseStruct.getString(64));
        transferGroupNotify.setGroup_id(parseStruct.getLong());
        transferGroupNotify.setGroup_name(parseStruct.getString(64));
        transferGroupNotify.setMember_id(parseStruct.getLong());
        transferGroupNotify.setMember_name(parseStruct.getString(64));
        transferGroupNotify.setGroup_avatar(parseStruct.getString(512));
        parseStruct.getLong(); // group avatar id, not kept
        transferGroupNotify.setTransfer_time(parseStruct.getInt());

        return transferGroupNotify;
    }

    //邀请频道管理成员加入群请求
    public static void inviteChannelManagersJoinRequest(final long user_id, final String user_name, final long group_id, final String group_name,
                                                        final long channel_id,
                                                        final int channel_managers_count, final List<Integer> channel_managers) {

        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // Size grows with the manager count: 3 managers give 24 + 128 + 4 + 12 = 168
                // bytes. channel_managers must hold at least channel_managers_count entries, or
                // get(i) throws.
                JavaToC javaToC = new JavaToC(8 * 3 + 64 * 2 + 4 * 1 + 4 * channel_managers_count);
                javaToC.writeLong(user_id);
                javaToC.writeString(user_name, 64);
                javaToC.writeLong(group_id);
                javaToC.writeString(group_name, 64);
                javaToC.writeLong(channel_id);
                javaToC.writeInt(channel_managers_count);
                for (int i = 0; i < channel_managers_count; i++) {
                    javaToC.writeInt(channel_managers.get(i));
                }
                int state = Common.SendRequestToIm(RequestType.InviteChannelManagersJoinRequest.ordinal(), javaToC.isRight());
                Logger.i("邀请频道马甲加入群组请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //禁言设置、解禁异步通知
    public static ForbidMemberTalkRequest onGetForbidMemberTalkNotify(int length, byte[] byteBuf) {
        // Reads the operator, group and member names and ids, then talk mode, start time and
        // duration as ints.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        ForbidMemberTalkRequest forbidMemberTalkRequest = new ForbidMemberTalkRequest();
        forbidMemberTalkRequest.setUser_id(parseStruct.getLong());
        forbidMemberTalkRequest.setUser_name(parseStruct.getString(64));
        forbidMemberTalkRequest.setGroup_id(parseStruct.getLong());
        forbidMemberTalkRequest.setGroup_name(parseStruct.getString(64));
        forbidMemberTalkRequest.setMember_id(parseStruct.getLong());
        forbidMemberTalkRequest.setMember_name(parseStruct.getString(64));
        forbidMemberTalkRequest.setTalk_mode(parseStruct.getInt());
        forbidMemberTalkRequest.setStart_time(parseStruct.getInt());
        forbidMemberTalkRequest.setDuration(parseStruct.getInt());
        return forbidMemberTalkRequest;
    }

    // 设置管理员异步通知
    public static SetGroupAdminRequest onSetGroupAdminNotify(int length, byte[] byteBuf) {
        // Reads operator, group and member fields and the 4-byte admin flag.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        SetGroupAdminRequest setGroupAdminRequest = new SetGroupAdminRequest();
        setGroupAdminRequest.user_id = parseStruct.getLong();
        setGroupAdminRequest.user_name = parseStruct.getString(64);
        setGroupAdminRequest.group_id = parseStruct.getLong();
        setGroupAdminRequest.group_name = parseStruct.getString(64);
        setGroupAdminRequest.member_id = parseStruct.getLong();
        setGroupAdminRequest.member_name = parseStruct.getString(64);
        setGroupAdminRequest.is_admin = parseStruct.getInt();

        return setGroupAdminRequest;
    }

    // 保活返回，原样返回长度
    public static int getKeepLiveResponse(int length, byte[] byteBuf) {
        // Returns the length it was given, without reading the buffer.
        return length;
    }

    public static void getJsonData(int length, byte[] byteBuf) {
    }

    // 设置管理员请求
    public static void setGroupAdminRequest(final SetGroupAdminRequest setGroupAdminRequest) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override

            public void run() {
                // 740 = 64 * 3 + 8 * 3 + 4 + 512 + 8.
                JavaToC javaToC = new JavaToC(64 * 3 + 8 * 3 + 4 * 1 + 512 + 8);
                javaToC.writeLong(setGroupAdminRequest.user_id);
                javaToC.writeString(setGroupAdminRequest.user_name, 64);
                javaToC.writeLong(setGroupAdminRequest.group_id);
                javaToC.writeString(setGroupAdminRequest.group_name, 64);
                javaToC.writeLong(setGroupAdminRequest.member_id);
                javaToC.writeString(setGroupAdminRequest.member_name, 64);
                javaToC.writeInt(setGroupAdminRequest.is_admin);
                javaToC.writeString(setGroupAdminRequest.group_avatar, 512);
                javaToC.writeLong(setGroupAdminRequest.group_avatar_id);

                int state = Common.SendRequestToIm(RequestType.SetGroupAdminRequest.ordinal(), javaToC.isRight());
                Logger.i("设置管理员请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    public static void sendRegisterInterestNotify() {
    }

    // 系统消息
    public static void getSystemMsgNotify() {
    }


    // 获取连接状态请求
    public static int getConnectStateRequest(String platform) {
        // Sent on the caller's thread; the platform goes into a 16-byte field and the send result
        // is returned.
        JavaToC javaToC = new JavaToC(16);
        javaToC.writeString(platform, 16);
        return Common.SendRequestToIm(RequestType.GetConnectStatusRequest.ordinal(), javaToC.isRight());
    }

    // 同意别人邀请加群异步通知
    public static AgreeInviteJoinGroupNotify onAgreeInviteJoinGroupNotify(int length, byte[] byteBuf) {
        // Reads inviter, invitee and group fields, the invitee avatar, then nine ints and the TT
        // number.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        AgreeInviteJoinGroupNotify agreeInviteJoinGroupNotify = new AgreeInviteJoinGroupNotify();
        agreeInviteJoinGroupNotify.setInvitor(parseStruct.getLong());
        agreeInviteJoinGroupNotify.setInvitor_name(parseStruct.getString(64));
        agreeInviteJoinGroupNotify.setInvited_user(parseStruct.getLong());
        agreeInviteJoinGroupNotify.setInvited_name(parseStruct.getString(64));
        agreeInviteJoinGroupNotify.setGroup_id(parseStruct.getLong());
        agreeInviteJoinGroupNotify.setGroup_name(parseStruct.getString(64));
        agreeInviteJoinGroupNotify.setInvited_user_avatar(parseStruct.getString(512));
        agreeInviteJoinGroupNotify.setInvited_user_avatar_id(parseStruct.getLong());
        agreeInviteJoinGroupNotify.setRole(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setRank(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setJoin_time(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setInvite_time(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setTalk_mode(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setInvited_state(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setSex(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setOffline_time(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setVip_level(parseStruct.getInt());
        agreeInviteJoinGroupNotify.setTtnum(parseStruct.getLong());

        return agreeInviteJoinGroupNotify;
    }

    // 拒绝别人邀请加群异步通知
    public static RejectInviteJoinGroupNotify onRejectInviteJoinGroupNotify(int length, byte[] byteBuf) {
        // Reads inviter, invitee and group fields, the reject time, a 256-byte reason and the
        // avatar.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        RejectInviteJoinGroupNotify rejectInviteJoinGroupNotify = new RejectInviteJoinGroupNotify();
        rejectInviteJoinGroupNotify.setInvitor(parseStruct.getLong());
        rejectInviteJoinGroupNotify.setInvitor_name(parseStruct.getString(64));
        rejectInviteJoinGroupNotify.setInvited_user(parseStruct.getLong());
        rejectInviteJoinGroupNotify.setInvited_name(parseStruct.getString(64));
        rejectInviteJoinGroupNotify.setGroup_id(parseStruct.getLong());
        rejectInviteJoinGroupNotify.setGroup_name(parseStruct.getString(64));
        rejectInviteJoinGroupNotify.setReject_time(parseStruct.getInt());
        rejectInviteJoinGroupNotify.setReason(parseStruct.getString(256));
        rejectInviteJoinGroupNotify.setUser_avatar(parseStruct.getString(512));
        rejectInviteJoinGroupNotify.setUser_avatar_id(parseStruct.getLong());

        return rejectInviteJoinGroupNotify;
    }

    // 群成员名片修改异步通知
    public static ModifyGroupMemberCardNotify onModifyGroupMemberCardNotify(int length, byte[] byteBuf) {
        // Text widths are 64 for the name, 20 each for the two phones, 32 for the mail and 64 for
        // the remark.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        ModifyGroupMemberCardNotify modifyGroupMemberCardNotify = new ModifyGroupMemberCardNotify();
        modifyGroupMemberCardNotify.setUser_id(parseStruct.getLong());
        modifyGroupMemberCardNotify.setGroup_id(parseStruct.getLong());
        modifyGroupMemberCardNotify.setMember_id(parseStruct.getLong());
        modifyGroupMemberCardNotify.setMember_name(parseStruct.getString(64));
        modifyGroupMemberCardNotify.setMember_telephone(parseStruct.getString(20));
        modifyGroupMemberCardNotify.setMember_cellphone(parseStruct.getString(20));
        modifyGroupMemberCardNotify.setMember_email(parseStruct.getString(32));
        modifyGroupMemberCardNotify.setMember_remark(parseStruct.getString(64));

        return modifyGroupMemberCardNotify;
    }

    //获取群分类请求
    public static void getGroupCategoryListRequest(final long user_id, final int from_position, final int count) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 16 = 8-byte user id + two 4-byte paging ints.
                JavaToC javaToC = new JavaToC(2 * 8);
                javaToC.writeLong(user_id);
                javaToC.writeInt(from_position);
                javaToC.writeInt(count);
                int state = Common.SendRequestToIm(RequestType.GetGroupCategoryListRequest.ordinal(), javaToC.isRight());
                Logger.i("获取群分类请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //获取群分类异步返回
    public static GetGroupCategoryListResponse getGroupCategoryListResponse(int length, byte[] byteBuf) {
        // After the result and paging fields come the category records.
        GetGroupCategoryListResponse response = new GetGroupCategoryListResponse();
        Result result = new Result();
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        result.setCode(parseStruct.getInt());
        result.setErrorMsg(parseStruct.getString(128, "GBK"));
        response.setResult(result);
        response.setUser_id(parseStruct.getLong());
        response.setFrom_position(parseStruct.getInt());
        response.setCount(parseStruct.getInt());
        response.setTotal(parseStruct.getInt());
        List<GroupCategoryItem> categories = new ArrayList<GroupCategoryItem>();
        int totle = response.getTotal();
        // Each category record is 588 bytes: 4 + 4 + 64 + 512 + 4, so a 2000-byte buffer allows 3
        // even if total is larger.
        int maxItems = byteBuf.length / (4 * 3 + 64 + 512);
        if (totle > maxItems) {
            totle = maxItems;
        }
        for (int i = 0; i < totle; i++) {
            GroupCategoryItem item = new GroupCategoryItem();
            item.setCategory_id(parseStruct.getInt());
            item.setSequence(parseStruct.getInt());
            item.setName(parseStruct.getString(64));
            item.setCategory_avatar(parseStruct.getString(512));
            item.setOperation_time(parseStruct.getInt());
            categories.add(item);
        }
        response.setCategories(categories);
        return response;
    }

    //修改群分类请求
    public static void modifyGroupCategoryRequest(final long user_id, final String user_name, final long group_id, final String group_name,
                                                  final int category_id) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 148 = 8 * 2 + 64 * 2 + 4.
                JavaToC javaToC = new JavaToC(8 * 2 + 64 * 2 + 4 * 1);
                javaToC.writeLong(user_id);
                javaToC.writeString(user_name, 64);
                javaToC.writeLong(group_id);
                javaToC.writeString(group_name, 64);
                javaToC.writeInt(category_id);
                int state = Common.SendRequestToIm(RequestType.ModifyGroupCategoryRequest.ordinal(), javaToC.isRight());
                Logger.i("修改群分类请求" + state);
            }

            @Override
            public void exception() {

            }
        });
    }

    //修改群分类返回
    public static ModifyGroupCategoryResponse modifyGroupCategoryResponse(int length, byte[] byteBuf) {
        // After the result block: user id, group id and the new category id.
        ModifyGroupCategoryResponse response = new ModifyGroupCategoryResponse();
        Result result = new Result();
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        result.setCode(parseStruct.getInt());
        result.setErrorMsg(parseStruct.getString(128, "GBK"));
        response.setResult(result);
        response.setUser_id(parseStruct.getLong());
        response.setGroup_id(parseStruct.getLong());
        response.setCategory_id(parseStruct.getInt());
        return response;
    }

    //修改群分类通知
    public static ModifyGroupCategoryNotify modifyGroupCategoryNotify(int length, byte[] byteBuf) {
        // Reads user, group and the category id in the request's order.
        ModifyGroupCategoryNotify notify = new ModifyGroupCategoryNotify();
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        notify.setUser_id(parseStruct.getLong());
        notify.setUser_name(parseStruct.getString(64));
        notify.setGroup_id(parseStruct.getLong());
        notify.setGroup_name(parseStruct.getString(64));
        notify.setCategory_id(parseStruct.getInt());
        return notify;
    }


    // 设置个人信息请求
    public static int SetUserInfoRequest(SetUserInfoRequest setUserInfoRequest) {

        return 0;
    }

    // 设置频道管理用户信息请求
    public static void SetChannelManageUserInfoRequest(SetChannelManageUserInfoRequest setUserInfoRequest) {

    }

    //邀请别人加群回复通知
    public static InviteJoinGroupReplyInfo inviteJoinGroupReplyNotify(int length, byte[] byteBuf) {
        // Reads admin, group and user ids, a reply code and a 256-byte GBK reason.
        InviteJoinGroupReplyInfo resp = new InviteJoinGroupReplyInfo();
        ParseStruct ps = new ParseStruct(byteBuf);
        resp.setAdmin_id(ps.getLong());
        resp.setGroup_id(ps.getLong());
        resp.setUser_id(ps.getLong());
        resp.setReply_code(ps.getInt());
        resp.setReason(ps.getString(256, "GBK"));
        return resp;
    }

    //网络状态改变
    public static void onNetworkChangeRequest() {
        // Does nothing unless SpUtil's user_islogin flag is true; otherwise sends a single zero
        // byte as the network change signal.
        if (!SpUtil.getBoolean("user_islogin")) {
            return;
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = new JavaToC(1);
                javaToC.writeChar((byte) 0);
                Common.SendRequestToIm(RequestType.OnNetworkChangeRequestType.ordinal(), javaToC.isRight());
            }

            @Override
            public void exception() {

            }
        });

    }

    //是否在前台或后台
    public static void OnForegrondRequest(final boolean isFore) {
        // Same login guard; the single byte is 1 for foreground and 0 for background.
        if (!SpUtil.getBoolean("user_islogin")) {
            return;
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = new JavaToC(1);
                javaToC.writeChar(isFore ? (byte) 1 : (byte) 0);
                Common.SendRequestToIm(RequestType.OnForegrondRequestType.ordinal(), javaToC.isRight());
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 获取我创建或加入的群列表 返回 GroupListResponseType
     */
    public static void sendGetGroupListRequest(final int from_position, final int count) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // Requests the logged-in account's groups from the given position and count,
                // sending through the service proxy on a pool task.
                GroupListRequest request = new GroupListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), from_position, count, 16);
                int result = IMServiceProxy.mIMService.SendRequestToIm(RequestType.GetGroupListRequest.ordinal(), request.getBuffer());
                Logger.i("IMManager 获取群列表请求==========" + result);
            }

            @Override
            public void exception() {

            }
        });
    }
}
