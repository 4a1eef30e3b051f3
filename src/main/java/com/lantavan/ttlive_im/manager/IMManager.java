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

public class IMManager {
    /**
     * Shared between reLoginIMServer, which sets it, and sendLoginRequest, which clears it. Both
     * run inside pool tasks.
     */
    public static boolean isReLoginIM = false;

    /**
     * Kept after a login is sent and reused by later sendLoginRequest calls until a logout sets it
     * to null.
     */
    public static LoginRequest loginRequest;
    private static String TAG = "IMManager";
    private static String errorMsg;
    private static int errorCode;
    /**
     * 重新登陆im服务器
     */
    public static void reLoginIMServer(final LoginRequest request) {
        // The connect and the login send run as a pool task, not on the caller's thread.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // PORT is held as a string. A non-numeric value makes parseInt throw before the
                // request is stored or the flag is set.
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
        // Returns silently when no request is held, for example after sendLogoutRequest has
        // cleared it.
        if (loginRequest == null) {
            return;
        }
        // Each call to reLoginIMServer lets through exactly one login send. The flag is cleared
        // here, so a second call returns until the flag is set again.
        if(!isReLoginIM){
            return;
        }
        if (isReLoginIM) {
            isReLoginIM = false;
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.e("登录___==========进入登录请求=======" + loginRequest.toString());
                Log.e("LPW", "登录___==========进入登录请求=======" + loginRequest.toString());
                // The fixed widths add up to 575 if each short takes two bytes: 256 + 2 + 256 + 2
                // + 33 + 2 + 2 + 20 + 2. Changing a width or adding a field means changing this
                // size as well.
                JavaToC mSerBuffer = new JavaToC(575);
                // The order of the writes is the wire layout of the login request. Reordering them
                // shifts every later field.
                mSerBuffer.writeString(loginRequest.getServerHost(), 64 * 4);
                mSerBuffer.writeShort(loginRequest.getServerPort());
                mSerBuffer.writeString(loginRequest.getLogin_name(), 64 * 4);
                mSerBuffer.writeShort(loginRequest.getLogin_type());
                mSerBuffer.writeString(loginRequest.getPassword(), 32 + 1);
                mSerBuffer.writeShort(loginRequest.getOnline_state());
                mSerBuffer.writeShort(loginRequest.getTerminal_type());
                mSerBuffer.writeString(loginRequest.getMac_addr(), 16 + 4);
                mSerBuffer.writeShort(loginRequest.getHas_camera());

                // The request type sent is the enum ordinal, so it depends on where the constant
                // is declared in RequestType. Inserting or reordering constants there changes the
                // code sent for every request after that point.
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
        Logger.i("IMManager 登录响应=========================");
        // The LoginResponse constructor does all the field parsing from length and buffer.
        LoginResponse response = new LoginResponse(length, buffer);
        Log.i(TAG, "userID" + response.getUser_id());
        // Only whether a token is present is logged, never its value.
        Log.i(TAG, "userToken" + (response.getToken() != null ? "***" : null));
        Log.i(TAG, "userName" + response.getNick_name());
        Log.i(TAG, "userAvatar" + response.getAvatar());
        Log.i(TAG, "userTt_number" + response.getTt_number());
        // Stored under this key whenever a response is parsed. No result field is checked first.
        SpUtil.put("current_login_user_id", response.getUser_id());//把登陆成功的ID保存下来
        return response;
    }

    /**
     * 退出登录
     *
     * @param index
     */
    public static void sendLogoutRequest(final int index, final long userId, final int terminalType) {
        // The parameters are final so the pool task can capture them.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager 注销请求======================");
                LogoutRequest request = new LogoutRequest(index, userId, terminalType);
                // The returned code is only logged. The stored request is cleared whatever the
                // code is.
                int code = Common.SendRequestToIm(RequestType.LogoutRequest.ordinal(), request.getmBuffer());
                // Cleared right after the logout is sent, so sendLoginRequest does nothing until
                // reLoginIMServer supplies a new request.
                loginRequest = null;
                Logger.i("IMManager 注销请求====111111========" + code);
                // A new formatter is made inside each task, so no SimpleDateFormat instance is
                // shared across threads.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                StringBuffer msg = new StringBuffer();
                // Each record is a timestamp line followed by the request type and userId, and
                // goes to MyApplication.serverLogDir.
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
        Logger.i("IMManager 注销响应====================");
        LogoutResponse response = new LogoutResponse();
        // The fields are read in sequence from the start of the buffer. The order of the get calls
        // and their widths must match the sender's layout, or every later field is misread.
        ParseStruct struct = new ParseStruct(buffer);
        response.setUserId(struct.getLong());
        response.setResult(struct.getShort());
        // The error text is a fixed 128-wide field after the short result.
        response.setErrorMsg(struct.getString(128));
        return response;
    }

    /**
     * 剔除反馈
     */
    public static KickUserOffLine getKickUserOffLine(int length, byte[] buffer) {
        Logger.i("IMManager 进入异地登录响应===================");
        KickUserOffLine response = new KickUserOffLine();
        ParseStruct struct = new ParseStruct(buffer);
        response.setResult(struct.getShort());
        response.setErrorMsg(struct.getString(128));
        // The kick notice carries the other login's address as a 32-wide string followed by an int
        // port.
        response.setIp(struct.getString(32));
        response.setPort(struct.getInt());
        return response;
    }

    /**
     * 查找或创建群反馈
     */
    public static void getFindOrCreateGroupResponse(int length, byte[] buffer) {
        Logger.i("IMManager getFindOrCreateGroupResponse ===================");
        FindGroupResponse response = new FindGroupResponse();
        ParseStruct parse = new ParseStruct(buffer);
        response.setUserId(parse.getLong());
        response.setGroupId(parse.getLong());
        response.setGroupNumber(parse.getInt());
        response.setResult(parse.getShort());
        response.setErrorMsg(parse.getString(128));
        // The parsed response is only logged. Nothing is returned or stored.
        Log.i(TAG, response.getUserId() + "-" + response.getGroupId() + "-" + response.getGroupNumber() +
                "-" + response.getResult() + "-" + response.getErrorMsg());
        Log.i(TAG, "接收查找群结果 接收创建群结果");
    }

    /**
     * 获取群名片反馈
     */
    public static void getGroupCardResponse(int length, byte[] buffer) {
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
        // The parsed card is only logged and then dropped.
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
        Logger.i("IMManager 进入获取群信息响应....................");
        // The read order fixes the layout: two longs, then strings and ints as listed, ending with
        // owner_id as a long.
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
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager 加入某群的请求=========");
                JoinGroupRequest request = new JoinGroupRequest(length, groupNum, groupId, userId, userName, groupAvatar, groupAvatarId);
                // Goes through IMServiceProxy.mIMService, while login and logout go through
                // Common.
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
        // All field parsing happens in the JoinGroupResponse constructor.
        JoinGroupResponse response = new JoinGroupResponse(length, buffer);
        return response;
    }

    /**
     * 获取群管理员ID列表
     */
    public static void sendGetGroupManagerIdListRequest(final int length, final long groupId, final long userId) {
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
        return new GetGroupManagerIdListResponse(length, buffer);
    }

    /**
     * 获取群用户资料回应
     */
    public static void getGroupUserInfoResponse(int length, byte[] buffer) {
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
        // The parsed user info is not returned or kept. Only a log line remains.
        Log.i(TAG, "接收取群用户资料回应");
    }

    /**
     * 接收群在线状态变化通知
     */
    public static void getGroupUserStateNotify(int length, byte[] buffer) {
        Logger.i("IMManager getGroupUserStateNotify..............");
        GroupUserStateNotify notify = new GroupUserStateNotify();
        ParseStruct struct = new ParseStruct(buffer);
        notify.setUserId(struct.getLong());
        notify.setGroupId(struct.getLong());
        notify.setState(struct.getInt());
        // The state change is parsed but only logged.
        Log.i(TAG, "接收群用户在线状态变化通知");
    }

    /**
     * 发送加群验证请求
     */
    public static void sendGroupVerificationRequest(int length, long userId, long groupId,
                                                    String nick_name, String avatar,
                                                    String message) {
        // Sends on the caller's thread, not through UIThreadPool like the join, logout and option
        // requests.
        Logger.i("IMManager sendJoinGroupVerificationRequest..............");
        // The constructor takes avatar before nick_name, the reverse of this method's parameter
        // order.
        JoinGroupVerifyRequest request = new JoinGroupVerifyRequest(length, userId, groupId, avatar, nick_name, message);
        IMServiceProxy.mIMService.SendRequestToIm(RequestType.GroupVerificationRequest.ordinal(), request.mBuffer);
    }

    /**
     * 接收加入群验证请求发送结果
     */
    public static JoinGroupVerifyResponse getJoinGroupVerifyResponse(int length, byte[] buffer) {
        Logger.i("IMManager getJoinGroupVerifyResponse..............");
        JoinGroupVerifyResponse response = new JoinGroupVerifyResponse();
        ParseStruct struct = new ParseStruct(buffer);
        // This response starts with an int code and the error text, and only then the user and
        // group ids. That differs from the other group parsers, which start with ids.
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
        Logger.i("IMManager getJoinGroupVerificationRequest..............");
        GroupVerificationResponse response = new GroupVerificationResponse();
        ParseStruct struct = new ParseStruct(buffer);
        response.setUserId(struct.getLong());
        response.setGroupId(struct.getLong());
        // The allow flag is a short here, read between the ids and the reason.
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
        getResult(length, buffer);
    }

    /**
     * 接收加群验证响应
     */
    public static void getGroupVerificationResponse(int length, byte[] buffer) {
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
        Logger.i("IMManager 进入接收加入群通知................");
        return new JoinGroupNotifyResponse(length, buffer);
    }

    /**
     * 接收被拒绝加入群通知
     */
    public static RejectJoinGroupNotify getRejectJoinGroupNotify(int length, byte[] buffer) {
        Logger.i("IMManager 进入接收被拒绝加入群通知................");
        return new RejectJoinGroupNotify(length, buffer);
    }

    /**
     * 申请退出群
     */
    public static void sendQuitGroupRequest(final int length, final long userId, final String userName, final long groupId,
                                            final String groupName, final String groupUser, final String groupAvatar, final long avatarId) {
        // Sends on the caller's thread, without going through UIThreadPool.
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
        return new QuitGroupNotifyResponse(length, buffer);
    }

    /**
     * 接收退出群结果
     */
    public static QuitGroupResponse getQuitGroupResponse(int length, byte[] buffer) {
        Logger.i("IMManager 退出群响应=================");
        return new QuitGroupResponse(length, buffer);
    }

    /**
     * 设置管理员通知
     */
    public static void getSetGroupManagerNotify(int length, byte[] buffer) {
        SetGroupManagerInfo response = new SetGroupManagerInfo();
        ParseStruct struct = new ParseStruct(buffer);
        response.setGroupId(struct.getLong());
        response.setGroup_userId(struct.getLong());
        response.setManagerId(struct.getLong());
        // The control value is a short here, while the gag notify reads its control value as an
        // int.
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
        // Sends on the caller's thread, without going through UIThreadPool. The send result is
        // only logged.
        Logger.i("IMManager 进入设置群消息提示模式================");
        SetGroupMsgModeRequest request = new SetGroupMsgModeRequest(length, groupId, userId, msgMode);
        int result = IMServiceProxy.mIMService.SendRequestToIm(RequestType.SetGroupMsgModeRequest.ordinal(), request.getmBuffer());
        Logger.i("IMManager 进入设置群消息提示模式11111111================" + result);
    }

    /**
     * 获取群选项
     */
    public static void sendGetGroupOptionRequest(final long userId, final long groupId, final int length) {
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
        Logger.i("IMManager 进入群选项响应=================");
        return new GetGroupOptionResponse(buffer, length);
    }

    /**
     * 设置群用户禁言通知
     */
    public static void getSetGroupUserGagNotify(int length, byte[] buffer) {
        SetGroupUserGagRequest request = new SetGroupUserGagRequest();
        ParseStruct struct = new ParseStruct(buffer);
        request.setUserId(struct.getLong());
        request.setGroupId(struct.getLong());
        request.setGroup_userId(struct.getLong());
        // The control value is an int here, unlike the short in the manager notify.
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
        UpdateGroupCardRequest request = new UpdateGroupCardRequest();
        ParseStruct struct = new ParseStruct(buffer);
        request.setUserId(struct.getLong());
        request.setGroupId(struct.getLong());
        request.setGroupAlias(struct.getString(64));
        // These widths differ from the group card response: phone is 20 here against 32 there, and
        // mail is 32 here against 20 there. The two layouts are not interchangeable.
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

}
