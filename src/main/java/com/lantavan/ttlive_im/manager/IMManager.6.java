package com.lantavan.ttlive_im.manager;
import com.orhanobut.logger.Logger;
import com.lantavan.show.Cmd_resp;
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
import com.lantavan.struct.ParseStruct;
import java.util.ArrayList;
import java.util.List;

/**
 * Static decoders that turn a response or notification body into its model object. Every handler
 * takes the same five parameters so they can be dispatched the same way. Most decode from body
 * alone.
 */
public class IMManager {

    /**
     * No code in this class assigns these. They are only logged, and errorMsg is also copied into
     * every Cmd_resp.
     */
    private static int errorCode;
    private static String errorMsg;

    //接收获取礼物区响应
    public static GetGiftResponse OnGetGiftResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收获取礼物区响应"
                +_len+"--"+_len);
        GetGiftResponse giftResponse = new GetGiftResponse();
        // Each get call reads the next field in sequence. Fields must be read in the order, and
        // with the string widths, the sender writes. Moving or resizing one field shifts every
        // field after it, here and in the other handlers.
        ParseStruct parseStruct = new ParseStruct(body);

        giftResponse.setLen(parseStruct.getInt());
        // The 4 passed as consumed covers the int length prefix read just above. The string read
        // therefore never asks for more bytes than the body holds after that prefix, even when the
        // prefix is larger.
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
        Logger.i("IMManager OnGetSupportTeamsResponse=========================");
        GetSupportTeamsResponse teamsResponse = new GetSupportTeamsResponse();
        SupportTeam supportTeam = new SupportTeam();
        ParseStruct parseStruct = new ParseStruct(body);
        teamsResponse.setAnchor_uid(parseStruct.getLong());
        teamsResponse.setSupport_count(parseStruct.getInt());

        // Exactly one SupportTeam entry is read after support_count, whatever value the count
        // holds.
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
        Logger.i("IMManager OnGetAnchorInfoResponse=========================");
        GetAnchorInfoResponse anchorInfoResponse = new GetAnchorInfoResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        // A zero _len skips all parsing. The response keeps its default field values and its error
        // code is left unset. The log after this block then prints those defaults.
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
            // The error code is set only on the parsing path, never when _len is 0.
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
        SetUserInfoRequest setUserInfoRequest = new SetUserInfoRequest();
        ParseStruct parseStruct = new ParseStruct(body);

        // This is the same field sequence as the UserInfo entries in OnGetOnlineUserInfoResponse
        // and the payload of OnNotifyUserOnline. A change to the user layout has to be made in all
        // three places.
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
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收全局等级配置响应
    public static GetControlGlobalResponse OnGetControlGlobalResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("IMManager OnGetControlGlobalResponse=========================");
        GetControlGlobalResponse globalResponse = new GetControlGlobalResponse();
        // When _len is 0 or negative the body is not read and json is left unset on the returned
        // object.
        if (_len > 0) {
            new LevelControl();
            ParseStruct parseStruct = new ParseStruct(body);
            Logger.i("接收全局等级配置响应length:"+_len);
        // Consumed is 0 because nothing is read before the JSON. The whole body is taken as one
        // string, capped by both _len and the body size. For example, _len 800 with a 600-byte
        // body reads 600.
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
        Logger.i("IMManager OnGetExpendTopUserResponse=========================");
        GetExpendTopUserResponse expendTopUserResponse = new GetExpendTopUserResponse();
        ExpendTopUser expendTopUser;
        // The list is stored even when no entries are read, so callers get an empty list rather
        // than an unset one.
        List<ExpendTopUser>  list= new ArrayList<ExpendTopUser>();
        ParseStruct parseStruct = new ParseStruct(body);
        expendTopUserResponse.setCount(parseStruct.getInt());
        expendTopUserResponse.setExpend_total(parseStruct.getLong());
        if (expendTopUserResponse.getCount() > 0) {
            // The entry count is capped by the body's byte length, not by how many whole entries
            // fit. A count of 1000 in a 200-byte body still allows up to 200 iterations. The other
            // list handlers use the same cap.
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
                // header_pic_id is read with width 8192 here, not the 512 used in the other user
                // layouts. This width must match this response's layout.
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
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收工会成员列表响应
    public static GetChannelUnionListResponse OnGetChannelUnionListResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("IMManager OnGetChannelUnionListResponse=========================");
        GetChannelUnionListResponse unionListResponse = new GetChannelUnionListResponse();
        UnionChannel unionChannel;
        List<UnionChannel> list=new ArrayList<UnionChannel>();
        ParseStruct parseStruct = new ParseStruct(body);
        unionListResponse.setChannel_id(parseStruct.getLong());
        // The count is read before the entries and decides how many follow. A count of 0 or less
        // reads no entries.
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
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收秀场在线用户响应
    public static GetOnlineUserInfoResponse OnGetOnlineUserInfoResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收秀场在线用户响应");
        GetOnlineUserInfoResponse userInfoResponse = new GetOnlineUserInfoResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        List<UserInfo> list=new ArrayList<UserInfo>();
        UserInfo userInfo;
        userInfoResponse.setChannel_id(parseStruct.getLong());
        userInfoResponse.setIndex(parseStruct.getLong());
        userInfoResponse.setOnline_count(parseStruct.getInt());
        Logger.i(userInfoResponse.getOnline_count()+"=在线用户size");
        // Of the three counts, only this one drives the entry loop. online_count and
        // all_online_count are stored as received.
        userInfoResponse.setCount(parseStruct.getInt());
        Logger.i(userInfoResponse.getCount()+"=在线用户getCount");
        userInfoResponse.setAll_online_count(parseStruct.getInt());
        Logger.i(userInfoResponse.getAll_online_count()+"=在线用户getAllOnlineCount");
        if (userInfoResponse.getCount() > 0) {
            // Capped the same way as the other lists, at the body's byte length, before any entry
            // is read.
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
        SendGiftResponse sendGiftResponse = new SendGiftResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        sendGiftResponse.setUid(parseStruct.getLong());
        // remain is the only floating-point field in these responses and is read between a long
        // and an int. The reader type must match what the sender writes, or uid's neighbours
        // shift.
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
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    //接收麦序用户列表响应
    public static GetMicUserListResponse OnGetMicUserListResponse(int _len, byte[] body, int responseCode, int id, String fromId) {
        Logger.i("接收麦序用户列表响应");
        GetMicUserListResponse userListResponse = new GetMicUserListResponse();
        ParseStruct parseStruct = new ParseStruct(body);
        userListResponse.setChannel_id(parseStruct.getLong());
        userListResponse.setCount(parseStruct.getInt());
        List<QueueMicUser> list=new ArrayList<QueueMicUser>();
        QueueMicUser user;
        Logger.i(userListResponse.getCount()+"=用户列表size");
        // When count is 0 or less, mic_users is never set. The other list handlers always store a
        // list, which may be empty.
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
        return getCmd_resp(_len, body, responseCode, id, fromId);
    }

    /**
     * Clamps a requested length to the bytes left in body after the first consumed bytes, and
     * never returns less than zero. With a 504-byte body, consumed 4 and length 1000 it returns
     * 500. A null body, or a negative length, gives 0.
     */
    private static int boundedLength(int length, byte[] body, int consumed) {
        int available = body == null ? 0 : body.length - consumed;
        return Math.max(0, Math.min(length, available));
    }

    /**
     * Shared decoder for command acknowledgements: four longs in a fixed order. The error code
     * comes from responseCode and the message from the static errorMsg. _len, id and fromId do not
     * affect the result.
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
        UserOnlineNotify userOnlineNotify = new UserOnlineNotify();
        ParseStruct parseStruct = new ParseStruct(body);
        // Notifications start with group id, sender id and message pts before their payload.
        // OnNotifyOnlineUserCount reads the same three-field header.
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
        Logger.i("通知房间当前房间人数");
        OnlineUserCountNotify onlineUserCountNotify = new OnlineUserCountNotify();
        ParseStruct parseStruct = new ParseStruct(body);
        onlineUserCountNotify.setGroup_id(parseStruct.getLong());
        onlineUserCountNotify.setFrom_id(parseStruct.getLong());
        onlineUserCountNotify.setMessage_pts(parseStruct.getInt());
        // user_count is read as a long, while the counts in the list responses are ints.
        onlineUserCountNotify.setUser_count(parseStruct.getLong());
        Logger.i("通知房间当前房间人数  usercount:"+onlineUserCountNotify.getUser_count());

        return onlineUserCountNotify;
    }
}
