package com.lantavan.ttlive_im.manager;

import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.show.SetChannelManageUserInfoRequest;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.struct.AgreeInviteJoinGroupNotify;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.GetGroupCategoryListResponse;
import com.lantavan.struct.GroupCategoryItem;
import com.lantavan.struct.GroupRequestResult;
import com.lantavan.struct.InviteJoinGroupReplyInfo;
import com.lantavan.struct.InviteJoinGroupResponse;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.ModifyGroupCategoryNotify;
import com.lantavan.struct.ModifyGroupCategoryResponse;
import com.lantavan.struct.ModifyGroupMemberCardNotify;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RejectInviteJoinGroupNotify;
import com.lantavan.struct.ReplyInviteJoinGroupRequest;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.Result;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.struct.SetGroupMsgPromptModeRequest;
import com.lantavan.struct.TransferGroupNotify;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the IM channel. Requests are packed into a JavaToC buffer and sent with
 * Common.SendRequestToIm, keyed by the RequestType constant's ordinal, so reordering or inserting
 * RequestType constants changes every id sent. Replies and notifications are decoded with
 * ParseStruct.
 */
public class IMManager {

    // 获取某个成员@全体成员的次数
    public static void getAtTimesRequest(final long userId, final long groupId) {
        // The send runs on the UIThreadPool, so the caller returns before the request goes out;
        // the status is only logged.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // Two longs, 16 bytes. The group id goes first here, while
                // setUserGroupVisibleRequest puts the user id first, so the order is not uniform
                // across requests.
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
                // 8*2 + 4 = 20 bytes: group id, user id, then the prompt mode as an int.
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
                // 8 + 8 + 4 = 20 bytes, with the user id before the group id.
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
                // 4 + 8*3 = 28 bytes: three longs, then the reported id as a 4-byte int.
                JavaToC javaToC = new JavaToC(4 * 1 + 8 * 3);
                javaToC.writeLong(userId);
                // The second long is the logged-in user's id from TTLiveConstants, not a
                // parameter.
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
                // Same 28-byte head as the group report, followed by two fixed 512-byte text
                // fields, for 1052 bytes in all.
                JavaToC javaToC = new JavaToC(4 * 1 + 8 * 3 + 512 * 2);
                javaToC.writeLong(userId);
                javaToC.writeLong(TTLiveConstants.CONSTANTUSER.getUserID());
                javaToC.writeLong(groupId);
                javaToC.writeInt(reportedUserId);
                javaToC.writeString(reason, 512);
                javaToC.writeString(picture, 512);
                // The request id here is GroupReportRequest, the same one groupReportRequest
                // sends; only the longer payload differs.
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
                // Three ids and three fixed 64-byte names, 24 + 192 = 216 bytes. Ids and names
                // alternate in this order on the wire.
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
        // The length argument is not consulted; parsing walks byteBuf from the start. It reads a
        // 4-byte code, a 128-byte GBK error text, then two longs.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        GroupRequestResult groupRequestResult = new GroupRequestResult();
        Result result = new Result();
        result.setCode(parseStruct.getInt());
        // The error text is decoded as GBK. The other parsers read names with the single-argument
        // getString, which does not name a charset.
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
                // Same 216-byte layout as the kick-out request: inviter, invitee, then group, each
                // as id followed by a 64-byte name.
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
        // The result header has the same layout as groupRequestResult, then three longs: inviter,
        // invited user and group.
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
                // Layout totals 6 longs, 2 ints, three 64-byte names, a 256-byte reason and two
                // 512-byte avatars: 48 + 8 + 192 + 256 + 1024 = 1528 bytes. Each write below is in
                // wire order, and the buffer size must change with any field added or removed.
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

                // Sent with the SendInviteJoinGroupReplyType ordinal; the method name alone does
                // not pick the request id.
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
        // Fields are read strictly in sequence. The order of the getX calls is the notify's
        // layout, so none can be moved or dropped without shifting every later field.
        ParseStruct parseStruct = new ParseStruct(byteBuf);
        TransferGroupNotify transferGroupNotify = new TransferGroupNotify();
        transferGroupNotify.setOwner_id(parseStruct.getLong());
        transferGroupNotify.setOwner_name(parseStruct.getString(64));
        transferGroupNotify.setGroup_id(parseStruct.getLong());
        transferGroupNotify.setGroup_name(parseStruct.getString(64));
        transferGroupNotify.setMember_id(parseStruct.getLong());
        transferGroupNotify.setMember_name(parseStruct.getString(64));
        // The group avatar field is 512 bytes, unlike the 64-byte names before it.
        transferGroupNotify.setGroup_avatar(parseStruct.getString(512));
        transferGroupNotify.setGroup_id(parseStruct.getLong());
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
                // Capacity is 8*3 + 64*2 + 4 + 4 per manager; with 3 managers that is 24 + 128 + 4
                // + 12 = 168 bytes. It must grow with the count written below.
                JavaToC javaToC = new JavaToC(8 * 3 + 64 * 2 + 4 * 1 + 4 * channel_managers_count);
                javaToC.writeLong(user_id);
                javaToC.writeString(user_name, 64);
                javaToC.writeLong(group_id);
                javaToC.writeString(group_name, 64);
                javaToC.writeLong(channel_id);
                // The count goes out before the ids so the receiver knows how many 4-byte entries
                // follow.
                javaToC.writeInt(channel_managers_count);
                // The loop trusts channel_managers_count, not the list size; a list shorter than
                // the count throws IndexOutOfBoundsException inside run() on the pool thread.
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
        // Three id-and-64-byte-name pairs, then three ints: talk mode, start time and duration.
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
        // The same three id-and-name pairs as the forbid-talk notify, then the is_admin int. The
        // avatar fields are sent in the request but are not read here.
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
        // The payload is ignored; the caller gets back the length it passed in.
        return length;
    }

    public static void getJsonData(int length, byte[] byteBuf) {
    }

    // 设置管理员请求
    public static void setGroupAdminRequest(final SetGroupAdminRequest setGroupAdminRequest) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override

            public void run() {
                // 64*3 + 8*3 + 4 + 512 + 8 = 740 bytes: three names, three ids, the admin flag,
                // the group avatar and its id.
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
        // Unlike the other requests, this runs on the caller's thread and returns
        // SendRequestToIm's status directly. The platform string fills the whole 16-byte buffer.
        JavaToC javaToC = new JavaToC(16);
        javaToC.writeString(platform, 16);
        int i = Common.SendRequestToIm(RequestType.GetConnectStatusRequest.ordinal(), javaToC.isRight());
        return i;
    }

    // 同意别人邀请加群异步通知
    public static AgreeInviteJoinGroupNotify onAgreeInviteJoinGroupNotify(int length, byte[] byteBuf) {
        // Three id-and-name pairs, a 512-byte avatar with its long id, nine ints, and the ttnum
        // long last.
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
        // After the three id-and-name pairs come the reject time, a 256-byte reason, then the
        // avatar and its id.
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
        // Three longs lead, then five fixed text fields of 64, 20, 20, 32 and 64 bytes.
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
                // 16 bytes hold one long and two ints: 8 + 4 + 4.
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
        // The header is the code and 128-byte GBK error, then user id and three ints: from
        // position, count and total. The category items follow.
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
        // Each category item takes 4*3 + 64 + 512 = 588 bytes, so the server-declared total is
        // capped at what the buffer could hold; a 1200-byte buffer allows at most 2 items whatever
        // total says. The capped count only limits the loop; getTotal() still returns the declared
        // value.
        int maxItems = byteBuf.length / (4 * 3 + 64 + 512);
        if (totle > maxItems) {
            totle = maxItems;
        }
        // Items are read back to back in the order id, sequence, name, avatar, operation time;
        // this order is the wire layout and must match the sender.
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
                // 8*2 + 64*2 + 4 = 148 bytes, alternating id and name, with the category id last.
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
        // The shared result header, then two longs and the category id int.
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
        // The layout mirrors the modify request: user, group, then the category id.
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

        // Always returns 0 without sending anything.
        return 0;
    }

    // 设置频道管理用户信息请求
    public static void SetChannelManageUserInfoRequest(SetChannelManageUserInfoRequest setUserInfoRequest) {

    }

    //邀请别人加群回复通知
    public static InviteJoinGroupReplyInfo inviteJoinGroupReplyNotify(int length, byte[] byteBuf) {
        InviteJoinGroupReplyInfo resp = new InviteJoinGroupReplyInfo();
        // Three longs and a reply code, then a 256-byte reason decoded as GBK, unlike the
        // single-argument reads elsewhere.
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
        // Nothing is sent unless the saved "user_islogin" flag is true, so network changes before
        // login are dropped rather than queued.
        if (!SpUtil.getBoolean("user_islogin")) {
            return;
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = new JavaToC(1);
                // The payload is a single zero byte; the request type alone carries the meaning.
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
        // Same login gate as onNetworkChangeRequest: no request is sent while logged out.
        if (!SpUtil.getBoolean("user_islogin")) {
            return;
        }
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                JavaToC javaToC = new JavaToC(1);
                // One byte: 1 when in the foreground, 0 when in the background.
                javaToC.writeChar(isFore ? (byte) 1 : (byte) 0);
                Common.SendRequestToIm(RequestType.OnForegrondRequestType.ordinal(), javaToC.isRight());
            }

            @Override
            public void exception() {

            }
        });
    }

    public static void sendGetGroupListRequest(int i, int i1) {
    }
}
