package com.lantavan.ttlive_im.manager;

import android.util.Log;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.struct.AddGroupAfficheNotify;
import com.lantavan.struct.DropGroupNotify;
import com.lantavan.struct.DropGroupResponse;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GetOtherMemberGroupListResponse;
import com.lantavan.struct.GroupInfoListItem;
import com.lantavan.struct.GroupRequestResult;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.JoinGroupAnswerQuestionRequest;
import com.lantavan.struct.JoinGroupConfirmRequest;
import com.lantavan.struct.JoinGroupConfirmResponse;
import com.lantavan.struct.JoinGroupVerifyRequestNotify;
import com.lantavan.struct.ModifyGroupImageRequest;
import com.lantavan.struct.ModifyGroupNoticeNotify;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.Result;
import com.lantavan.struct.TransferGroupRequest;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.UIThreadPool.UIThreadPoolRunable;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for group and friend IM traffic. Each outgoing request is packed into a
 * fixed-width buffer inside a UIThreadPool task and passed to Common.SendRequestToIm. Each
 * incoming response or notify is decoded from a byte array in a fixed field order. The order and
 * width of every field make up the wire layout, so moving a call or changing a width shifts every
 * field after it.
 */
public class IMManager {

    private static String TAG = "IMManager";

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

        // Reads run strictly in sequence, so this order is the layout of the notify. It is two
        // longs, three 64-byte strings, 2048-byte content, a 512-byte picture, an int time, a
        // 64-byte user name, a 512-byte avatar and a long avatar id. That comes to 3356 bytes in
        // all.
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

        ModifyGroupNoticeNotify groupNoticeNotify = new ModifyGroupNoticeNotify();

        ParseStruct struct = new ParseStruct(data);

        // Unlike the affiche notify, the user name comes second here, right after the user id. The
        // two layouts cannot be swapped even though their fields look alike.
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

        JoinGroupVerifyRequestNotify notify = new JoinGroupVerifyRequestNotify();

        ParseStruct struct = new ParseStruct(data);

        // The verify info uses the same 64-byte width as the names. A different width would
        // misplace the request time and the avatar fields after it.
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

        // The request object is captured by reference and read only when the task runs. Changes
        // made to it after this call returns may therefore still be sent.
        UIThreadPoolRunable requestTaskPool = new UIThreadPoolRunable() {
            @Override
            public void run() {
                // The capacity equals the field widths added up, counting a long as 8 and an int
                // as 4: 8+64+8+64+8+64+4+4+256+512+8 = 1000. Adding or widening a field means
                // raising this number as well.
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

                // The group avatar is copied from the shared group list before it is written
                // below. The lock keeps other threads from changing the list during the scan. Only
                // the first entry with a matching id is used. If none matches, the avatar already
                // on the request is sent. The avatar id is never replaced here, and the lookup
                // writes into the caller's request object.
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

                // This must stay after the lookup above, or the avatar from the list would never
                // reach the buffer.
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

        // The request is built and sent inside the task. This method passes nothing back to the
        // caller, so the outcome appears only in the log line.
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

        JoinGroupConfirmResponse confirmResponse = new JoinGroupConfirmResponse();

        ParseStruct struct = new ParseStruct(data);

        Result result = new Result();

        // Every response here starts with the same 132-byte header. It holds an int code and then
        // a 128-byte error message decoded as GBK. The other strings are read without a named
        // charset.
        result.setCode(struct.getInt());

        result.setErrorMsg(struct.getString(128, "GBK"));

        confirmResponse.setResult(result);

        // The three ids follow the header, making 132+8+8+8 = 156 bytes.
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
                // The layout is 8+8+4+512+512 = 1044 bytes.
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
                // The layout is 8+64+8+64 = 144 bytes.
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

                // This is the same 144-byte layout as the drop request, with the answer in the
                // last slot at the 64-byte width of the name slots.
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
                JavaToC c = new JavaToC(32);

                c.writeLong(userId);

                c.writeLong(groupId);

                c.writeLong(memberId);

                // These two ints are the same on every call, and callers cannot choose them.
                // Together with the three longs they fill 8+8+8+4+4 = 32 bytes.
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

        GetOtherMemberGroupListResponse response = new GetOtherMemberGroupListResponse();

        ParseStruct struct = new ParseStruct(data);

        Result result = new Result();

        result.setCode(struct.getInt());

        result.setErrorMsg(struct.getString(128, "GBK"));

        response.setResult(result);

        response.setUserId(struct.getLong());

        response.setGroupId(struct.getLong());

        response.setMemberId(struct.getLong());

        // The header runs to 132+8+8+8+4+4+4 = 168 bytes before the first item.
        response.setFromPosition(struct.getInt());

        response.setCount(struct.getInt());

        response.setTotal(struct.getInt());

        // Items follow the header back to back, each 8+8+64+512+8+256 = 856 bytes. A total of zero
        // or less leaves the list empty.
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
                // The layout is 8+8+8+4 = 28 bytes.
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
                // The layout is 8+64+8+64+8+64+4+4+512+8 = 744 bytes. Talk mode and duration sit
                // between the member name and the group avatar.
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

                // The layout is two longs, 16 bytes.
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

        GetGroupInfoResponse response = new GetGroupInfoResponse();

        ParseStruct struct = new ParseStruct(data);

        // This is the longest layout in this class, 2016 bytes from the code through the sub type.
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

        // The owner avatar id is read before the owner avatar string. This is the reverse of the
        // avatar-then-id order used for groups elsewhere, and it must stay this way.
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
                // The layout is 8+64+8+64+8+64+512+8 = 736 bytes. Unlike the forbid request, there
                // are no ints between the member name and the group avatar.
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

        ParseStruct struct = new ParseStruct(data);

        GroupRequestResult result = new GroupRequestResult();

        Result result1 = new Result();

        // This has the same 132-byte header and two ids as the answer-question response.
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
                // The layout is 8+64+8+64+512+8 = 664 bytes.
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
                // This is 144 bytes, the same layout as the drop request.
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
                // The layout is 8+64+8+64+512 = 656 bytes.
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
                // The layout is 8+8+4+64+64 = 148 bytes. Unlike the name-based requests, no user
                // or group name is sent.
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
                // The layout is 8+8+4 = 20 bytes.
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
                // The layout is 8+64+8+64+4 = 148 bytes. That is the same total as the verify-mode
                // request, but the fields are in a different layout.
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

}
