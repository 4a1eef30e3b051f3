package com.lantavan.ttlive_im.manager;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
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
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.KickChannelUserNotify;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.SetChannelLimitUserNotify;
import com.lantavan.ttlive_client.entitys.DpCampaignBackInfo;
import com.lantavan.ttlive_client.entitys.DpStartOrEndInfo;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveRequest;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveResponse;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM接入管理接口
 */
public class IMManager {

    /**
     * Parses a server push whose body is a user id followed by a JSON string read with a fixed
     * 1024 width. JSON errors are printed, and the partly filled result is still returned.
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
                // In this branch userid comes from the top-level object, while the other fields
                // come from content.
                getPushNotifyContent.setUserid(jsonObject.getString("userid"));
                getPushNotifyContent.setNickName(jsonObjectContent.getString("nickName"));
                getPushNotifyContent.setTTnum(jsonObjectContent.getString("TTnum"));
                getPushNotifyContent.setEndTime(jsonObjectContent.getString("endTime"));
                // Car and number ids are read only for these expiry commands. Other commands leave
                // them unset.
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

    public static GroupPushCT getGroupPushNotify(int len, byte[] b) {
        Logger.i("全频道推送通知");
        GetGroupPushNotify bean = new GetGroupPushNotify();
        ParseStruct ps = new ParseStruct(b);
        bean.setUser_id(ps.getLong());
        // min() keeps a declared len larger than the buffer from being used, and max() keeps a
        // buffer shorter than 8 bytes from giving a negative length. For example, len 200 with a
        // 150-byte buffer reads 142 bytes.
        bean.setContent(ps.getString(Math.max(0, Math.min(len, b.length) - 8)));//内容长度为总长度减去8字节的user_id
        String data = bean.getContent();
        Logger.i("全频道推送通知内容" + data);
        GroupPushCT groupPush = new GroupPushCT();
        // An empty or missing content string returns null rather than an empty GroupPushCT, so
        // callers must check for null. On a JSONException the object is still returned, holding
        // whatever was set before the failing key.
        if (data != null && data.length() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String cmd = jsonObject.getString("cmd");
                groupPush.setCmd(cmd);
                JSONObject object = jsonObject.getJSONObject("content");
                Logger.i("全频道通知object=================" + object);
                // For these commands user_id, channel_id, show_type, notify_type, nick_name and
                // time come from the top-level object. Only nobility comes from the nested content
                // object.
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

                    // Gift fields are read from the nested content object, while the common fields
                    // above come from the top level.
                    groupPush.setGift_id(object.getString("gift_id"));
                    groupPush.setCount(object.getString("count"));
                    groupPush.setGroup(object.getString("group"));
                } else if (cmd.equals("activity")) {
                    // notify_type is assigned locally here ("100"), and likewise "101" for upLevel
                    // and "102" for activityStatus. Other commands take notify_type from the
                    // message itself.
                    groupPush.setNotify_type("100");

                    DpCampaignBackInfo campaignBackInfo = new DpCampaignBackInfo();
                    campaignBackInfo.setUserId(object.getString("userId"));
                    // userId is stored both on the campaign info and on the push itself.
                    groupPush.setUserid(object.getString("userId"));
                    campaignBackInfo.setRank(object.getString("ranking"));
                    campaignBackInfo.setActivityID(object.getString("activityID"));
                    campaignBackInfo.setScore(object.getString("score"));
                    campaignBackInfo.setLevel_name(object.getString("levelName"));
                    campaignBackInfo.setBack_pic(object.getString("levelLogoMC"));
                    // isNull is true for a missing key as well as a JSON null, so campaigns
                    // without Gifts leave giftList unset.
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
                                // An empty sum is stored as -1 rather than 0. limitSum below
                                // follows the same rule.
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
                    // userIDs is required. If it is absent, getJSONArray throws and
                    // setDpStartOrEndInfo is never reached. An empty array leaves userIDs unset on
                    // info.
                    JSONArray array = object.getJSONArray("userIDs");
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
     * The layout is uid (long), count (int), then count records of remain (double) and currency
     * (int). That is 12 bytes per record, which matches the boundedCount divisor.
     */
    public static QueryAccountBalanceResponse GetQueryAccountBalance(int type, byte[] b,
                                                                     int flag, int len, String parameter) {
        QueryAccountBalanceResponse response = new QueryAccountBalanceResponse();
        ParseStruct ps = new ParseStruct(b);
        List<AccountInfo> account = new ArrayList<AccountInfo>();

        response.setUid(ps.getLong());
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
     * Fields are read strictly in wire order with fixed string widths (64, 8192, 64). Reordering
     * any call shifts every later field.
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
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("IMManager GetChannelLimitUserListRequest=========================");
                // A null request is skipped without sending anything.
                if (getLimitUserListRequest != null) {
                    // 16 bytes holds exactly the two longs written below: uid, then channel id.
                    JavaToC javaToC = new JavaToC(16);
                    javaToC.writeLong(getLimitUserListRequest.getUid());
                    javaToC.writeLong(getLimitUserListRequest.getChannel_id());
                    // The request id is the enum ordinal, so reordering or inserting RequestType
                    // constants changes the number sent to the IM layer.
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
        Logger.i("获取频道被限制用户列表响应");
        GetChannelLimitUserListResponse getChannelLimitUserListResponse = new GetChannelLimitUserListResponse();
        try {
            ParseStruct ps = new ParseStruct(b);

            getChannelLimitUserListResponse.setChannel_id(ps.getLong());
            // Both counts are capped separately against the whole buffer at 8 bytes per id.
            getChannelLimitUserListResponse.setMsg_count(boundedCount(ps.getInt(), b, 8));
            getChannelLimitUserListResponse.setVoice_count(boundedCount(ps.getInt(), b, 8));

            int msg_c = getChannelLimitUserListResponse.getMsg_count();
            int voice_c = getChannelLimitUserListResponse.getVoice_count();

            List<Long> msg_us = new ArrayList<Long>();
            // Message-limited ids come before voice-limited ids in the buffer, so this loop must
            // run first.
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
            // Any parse failure yields a fresh empty response rather than the partly filled one.
            return new GetChannelLimitUserListResponse();
        }
    }

    /**
     * 通知频道管理员设置用户的操作限制
     */
    public static SetChannelLimitUserNotify OnNotifySetChannelLimitUser(int flag, byte[] b,
                                                                        int count, int prame, String parameter) {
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
        Logger.i("冻结用户通知");
        FrozenUserNotifyResponse response = new FrozenUserNotifyResponse();
        ParseStruct ps = new ParseStruct(b);
        response.setGroup_id(ps.getLong());
        response.setFrom_id(ps.getLong());
        response.setMessage_pts(ps.getInt());
        response.setUid(ps.getLong());
        response.setOperator_uid(ps.getLong());
        response.setDuration(ps.getLong());
        // Here duration precedes reason. In the frozen-channel notify the order is reversed.
        response.setReason(ps.getString(128));
        return response;
    }

    public static FrozenChannelNotifyResponse onNotifyFrozenChannel(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("冻结频道通知");
        FrozenChannelNotifyResponse response = new FrozenChannelNotifyResponse();
        ParseStruct ps = new ParseStruct(b);
        response.setGroup_id(ps.getLong());
        response.setFrom_id(ps.getLong());
        response.setMessage_pts(ps.getInt());
        response.setChannelid(ps.getLong());
        response.setOperator_uid(ps.getLong());
        // Reason (128 bytes) comes before duration in this message.
        response.setReason(ps.getString(128));
        response.setDuration(ps.getLong());
        return response;
    }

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
        // The flag is a single byte, and only the value 1 means continuous pay.
        if (ps.getByte() == 1)
            notify.setContinus_pay(true);
        else
            notify.setContinus_pay(false);
        notify.setContinue_count(ps.getInt());
        return notify;
    }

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
        // Duration is an int in this message, while the freeze and mic notifies read it as a long.
        notify.setDuration(ps.getInt());
        notify.setReason(ps.getString(128));
        return notify;
    }


    public static GetVipUsersResponse OnGetVipUsersResponse(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("接收频道VIP用户列表响应");
        GetVipUsersResponse vipUsersResponse = new GetVipUsersResponse();
        ParseStruct ps = new ParseStruct(b);
        vipUsersResponse.setChannel_id(ps.getLong());
        // Each VIP record is read as three longs, two ints, a 64-byte alias, a long and a 512-byte
        // picture id.
        vipUsersResponse.setCount(boundedCount(ps.getInt(), b, 40));
        List<Vip> vips = new ArrayList<>();
        Logger.i(vipUsersResponse.getCount() + "=用户列表size");
        // vip_users is set only when the count is positive, and is otherwise left unset on the
        // response.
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
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 16 bytes holds anchor id and then channel id, in that order.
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
     * Clamps a count read from the wire before it drives a read loop. Negative counts become 0,
     * and the result never exceeds b.length / recordSize. For example, a 100-byte buffer with
     * recordSize 12 allows at most 8 records. The whole buffer, header included, is divided, so
     * this is an upper cap rather than an exact record count.
     */
    private static int boundedCount(int count, byte[] b, int recordSize) {
        if (count < 0) {
            return 0;
        }
        return Math.min(count, b.length / recordSize);
    }

    public static StartOrStopLiveResponse OnGetStartPhoneLiveResponse(int flag, byte[] b, int nLen, int prame, String parameter) {
        Logger.i("接收手机直播开启 响应");
        StartOrStopLiveResponse startOrStopLiveResponse = new StartOrStopLiveResponse();
        ParseStruct ps = new ParseStruct(b);
        startOrStopLiveResponse.setAnchorId(ps.getLong());
        startOrStopLiveResponse.setChannelId(ps.getLong());
        // The error code is an int that follows the two longs.
        startOrStopLiveResponse.setError(ps.getInt());
        return startOrStopLiveResponse;
    }

}
