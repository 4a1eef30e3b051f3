package com.lantavan.ttlive_im.manager;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.PackInfo;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.AddGroupAfficheRequest;
import com.lantavan.struct.CreateGroupRequest;
import com.lantavan.struct.CreateGroupResponse;
import com.lantavan.struct.GetGroupAfficheListResponse;
import com.lantavan.struct.GetUserFriendSettingResponse;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.ModifyGroupNoticeRequest;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.Result;
import com.lantavan.struct.SendRedPackResponse;
import com.lantavan.struct.UpdateFriendRemarkRequest;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.UIThreadPool.UIThreadPoolRunable;
import java.util.ArrayList;
import java.util.List;

/**
 * 即时通信管理类
 */
public class IMManager {



    /**
     * 红包被抢完或过期后会发送通知
     * @return 解析红包随机获取金额数组后的红包通知对象
     */
    public static OpenRedPackNotify openRedPackNotify(int size0, byte[] data, int size, int attr, String sessionid){
        Logger.i("红包被抢完或过期后会发送通知");
        // Parses the notice that a red pack is finished or expired. It reads a sender block, then
        // the pack fields, then count receiver entries.
        OpenRedPackNotify openRedPackNotify = new OpenRedPackNotify();
        ParseStruct parseStruct = new ParseStruct(data);
        // Fields are read one after another with no offsets, so each get must match the sender's
        // field order and width. The same sender block layout is repeated for every receiver in
        // the loop below.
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
        // The loop runs count times, clamped by boundedBy. The entries are read back to back right
        // after count, so the field order and widths here must match the sender's layout exactly.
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
        // The list is always set, even when count is zero or negative, so best_fortunes is empty
        // rather than left unset.
        openRedPackNotify.setBest_fortunes(fortuneInfos);
        return openRedPackNotify;
    }

    /**
     * @return 解析用户发送红包后的通知
     */
    public static SendRedPackNotify onSendRedPackNotify(int size0, byte[] data, int size, int attr, String sessionid) {
        Logger.i("发红包通知");
        SendRedPackNotify sendRedPackNotify = new SendRedPackNotify();
        PackInfo packInfo = new PackInfo();
        PackUser sender= new PackUser();
        ParseStruct parseStruct = new ParseStruct(data);
        // This layout differs from openRedPackNotify. from_id sits between group_id and
        // message_pts, and a pack block with send_time, wishing and status follows the sender.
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
        // The flag is a single byte, read between the pack block and the 8-byte total_money.
        sendRedPackNotify.setIs_notify_all_channel(parseStruct.getByte());
        sendRedPackNotify.setTotal_money(parseStruct.getDouble());
        sendRedPackNotify.setReceiver_type(parseStruct.getInt());
        sendRedPackNotify.setReceivers_info_len(parseStruct.getInt());
        // Unlike openRedPackNotify, which always reads 256 bytes for receivers_info, this reads
        // the length just taken from receivers_info_len, clamped to 0..data.length.
        sendRedPackNotify.setReceivers_info(parseStruct.getString(boundedBy(sendRedPackNotify.getReceivers_info_len(), data)));
        return sendRedPackNotify;
    }

    /**
     * Clamps a count read from the message into 0..data.length, and null data gives 0, so a
     * negative or huge count cannot drive a parse loop past the byte length. Example: 7 with 300
     * bytes gives 7, -1 gives 0, 5000 gives 300.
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
        SendRedPackResponse sendRedPackResponse = new SendRedPackResponse();
        Result result = new Result();
        ParseStruct parseStruct = new ParseStruct(data);
        result.setCode(parseStruct.getInt());
        // Each response parser here starts with an int code and then a 128-byte error message
        // decoded as GBK. The other strings use getString's default decoding.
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
        // The request is queued on UIThreadPool rather than sent on the caller's thread. The
        // return code of SendRequestToIm is only logged and exception() does nothing, so the
        // caller gets back no result and no error.
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {

                // Only the 8-byte user id is sent.
                JavaToC javaToC = new JavaToC(8);
                javaToC.writeLong(user_id);// 用户ID
                // The request type is sent as the enum ordinal, so inserting or reordering
                // RequestType constants changes the id that every request sends.
                int ret = Common.SendRequestToIm(RequestType.GetOfflineMessageRequestType.ordinal(), javaToC.isRight());
                Logger.i("获取好友离线消息请求" + ret);

            }
            @Override
            public void exception() {
            }

        });
    }

    /**
     * Queues a request for a user's offline messages in one group. Nothing is returned here, and
     * the send result is only logged.
     */
    public static void getGroupOffLineMsgRequest(final long user_id,final long groupId,final int groupType){
        UIThreadPool.getInstance().addTask(new UIThreadPoolRunable() {
            @Override
            public void run() {

                // 8+8+4 = 20 bytes, for the two ids and the group type.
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
                // Only type 4 carries a question and an answer. The buffer is 8+4+4+64+64 = 144
                // bytes, and the fixed int 11 is written in the slot between the type and the
                // question.
                if (verification_type == 4) {
                    javaToC = new JavaToC(144);
                    javaToC.writeLong(user_id);// 用户ID
                    javaToC.writeInt(verification_type);
                    javaToC.writeInt(11);
                    javaToC.writeString(question, 64);
                    javaToC.writeString(answer, 64);

                }else {
                     // Any other type sends just the id and the type, 8+4 = 12 bytes, with no
                     // question or answer.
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
        // Parses the reply to getUserFriendSettingRequest. It reads the same question and answer
        // widths, 64 and 64, that sendFriendSettingRequest writes for type 4.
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
                // Two 8-byte ids plus a 64-byte remark slot.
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
                // 854 is the sum of the fields below: 8+64+512+4+2+4+4+256. verification_type is
                // written as a 2-byte short, and changing its width shifts every later field.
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

        // Parses the create-group reply. The fixed string widths here (64, 512, 256, 2048, 512,
        // 256) must stay in step with the sender, or every later field is read from the wrong
        // place.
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
        // verify_type, talk_mode and allow_invite are read as shorts, while avatar_id above is
        // read as a long, though createGroupRequest writes avatar_id as an int.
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
                // 8+8+4+4 = 24 bytes. After the two ids, the fixed ints 1 and 500 are sent as they
                // stand.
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
        // Parses one page of group members. from_position, count and total come before the
        // entries, and total alone sets how many entries are read.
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
        // The number of entries read is total, not count, clamped by boundedBy. The list is always
        // set, and it is empty when total is zero or negative.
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
                // Three 8-byte ids plus a 64-byte name slot, 8*3+64 = 88.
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
                // 8+8+4+4 = 24 bytes for the two ids, from_position and count.
                JavaToC javaToC = new JavaToC(24);
                // group_id is written before user_id, the reverse of the parameter order. The
                // receiver reads by position, so swapping these changes which id is which.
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
        // Parses the affiche list reply. The current notice block of 2048, 512 and 64 bytes and
        // pub_time precede the paging fields, and the list entries follow them.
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

        // When total is zero or negative, setAffiches is never called, so affiches keeps whatever
        // the response object starts with.
        if (groupAfficheListResponse.getTotal() > 0) {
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
                // 3224 = 8+8+64+2048+512+64+512+8, the fields written below in order.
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
                // Also 3224 with the same widths in a different order: 8+64+8+64+2048+512+512+8.
                // Here group_name sits between group_id and user_id.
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
                // 8+8+64 = 80 bytes, with affiche_id in a 64-byte slot.
                JavaToC javaToC = new JavaToC(80);
                // As in the affiche list request, group_id goes first and user_id second, the
                // reverse of the parameter order.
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
}
