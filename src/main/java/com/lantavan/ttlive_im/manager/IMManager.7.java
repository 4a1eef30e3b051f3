package com.lantavan.ttlive_im.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.show.AnchorMicStartedNotify;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.ControlMicNotify;
import com.lantavan.show.ExitChannelNotify;
import com.lantavan.show.MicControlMenuNotify;
import com.lantavan.show.QueryAccountBalanceRequest;
import com.lantavan.show.QueueMicUser;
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
import com.lantavan.show.SupportTeam;
import com.lantavan.show.SupportingTeamNotify;
import com.lantavan.struct.ChannelInfoResult;
import com.lantavan.struct.JavaToC;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.utils.UIThreadPool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *  作用于IM相关请求
 */
public class IMManager {

    /**
     * 通知房间有后援团变化
     */
    public static SupportingTeamNotify OnNotifySupportingTeam(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Returns the header fields and at most the capped number of supporting-team entries, in
        // the order they appear in the buffer.
        Logger.i("通知房间有后援团变化");
        SupportingTeamNotify t = new SupportingTeamNotify();
        // Each getter reads the next field in sequence, so the calls must follow the sender's
        // field order. Adding, removing or moving one read shifts every field after it.
        ParseStruct p = new ParseStruct(buffer);

        // Every notify here starts with the same 20-byte header: group id 8, from id 8, message
        // pts 4.
        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setAnchor_uid(p.getLong());//主播id
        t.setSupport_count(p.getInt());//人数

        List<SupportTeam> SupportTeamLists= new ArrayList<SupportTeam>();
        // Each entry reads 8+64+4+4 = 80 bytes; 16 serves only as the divisor for the cap.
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
        // Returns the parsed flower notify. The flower count is never zero in the result.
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
        // A count of zero is shown as one flower. The field is already consumed, so the read order
        // is unchanged.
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
        // Returns the parsed heart notify. No field is checked or changed after reading.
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

        // Returns a ChannelInfoResult built from the JSON text, not the SetChannelInfoNotify that
        // was read.
        Logger.i("通知房间设置频道信息");
        SetChannelInfoNotify t = new SetChannelInfoNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setChannel_id(p.getLong());//频道id
        t.setLen(p.getInt());//频道封面长度
        // dllInt is taken as the whole message size. Fixed fields of 8+8+4+8+4 = 32 bytes come
        // before the text, so the text takes the rest; with dllInt 132 that is 100 bytes.
        t.setChannel_set_msg(p.getString(dllInt-32));//频道封面
        Gson gson=new Gson();
        Type type = new TypeToken<ChannelInfoResult>() {}.getType();
        // Only the object parsed from the JSON text reaches the caller. The header fields above
        // are read only to move past them. Text that is not valid JSON makes Gson throw
        // JsonSyntaxException.
        return gson.fromJson(t.getChannel_set_msg(),type);
    }

    public static ControlMicNotify OnNotifyControlMic(int dllInt, byte[] buffer, int len, int flags, String option) {

        // Reads the operator and then the capped list of mic-queue users. Each entry's fields are
        // also logged.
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
        // In this message the action takes 8 bytes.
        t.setAction(p.getLong());
        t.setUser_count(p.getInt());//麦序用户数
        List<QueueMicUser> QueueMicUserLists= new ArrayList<QueueMicUser>();
        // Each entry reads 8+4+4+64+8+256+512+4+4 = 864 bytes; 32 serves only as the divisor for
        // the cap.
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

    public static MicControlMenuNotify OnNotifyMicControlMenu(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Same entry layout as OnNotifyControlMic, minus the trailing anchor type. The operator
        // and target fields come before the count.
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
        // In this message the action takes 4 bytes.
        t.setAction(p.getInt());


        t.setUser_count(p.getInt());//麦序用户数
        List<QueueMicUser> QueueMicUserLists= new ArrayList<QueueMicUser>();
        // Each entry reads 860 bytes: the same fields as in OnNotifyControlMic, without the anchor
        // type.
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
     * Reads the gift fields, then logs most of them.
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

    public static ExitChannelNotify OnNotifyExitChannel(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Reads the leaving user, the channel, the user who was made to leave, and the close type.
        // Nothing is logged.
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
     * The subscriber count is read as 8 bytes.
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
     * Reads the notice text, with a length that follows the text.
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
        // Fixed fields of 8+8+4+8+8 = 36 bytes, plus the 4-byte length read after the text, give
        // 40. The notice takes everything between them.
        t.setChannel_noitce(p.getString(dllInt-40));//  频道公告详细信息
        // Here the length comes after the text, unlike OnNotifySetChannelInfo, where it comes
        // before.
        t.setLen(p.getInt());// 频道公告长度
        return t;
    }

    public static SetChannelManagerNotify OnNotifySetChannelManager(int dllInt, byte[] buffer, int len, int flags, String option) {

        // The target user's fields come before the operator's fields.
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

    public static SetChannelBroadcastNotify OnNotifySetChannelBroadcast(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Reads the broadcast text, then its length.
        Logger.i("通知房间有系统广播");
        SetChannelBroadcastNotify t = new SetChannelBroadcastNotify();
        ParseStruct p = new ParseStruct(buffer);

        t.setGroup_id(p.getLong());//房间id
        t.setFrom_id(p.getLong());//主播id
        t.setMessage_pts(p.getInt());//消息序号，消息去重，插入消息队列
        t.setChannel_id(p.getLong());//房间id
        // Fixed fields of 28 bytes before the text, plus the 4-byte length after it, give the 32
        // subtracted here.
        t.setBroadcast_msg(p.getString(dllInt - 32));//  系统广播详细信息
        t.setLen(p.getInt());//  系统广播长度
        return t;
    }

    public static AnchorMicStartedNotify OnNotifyAnchorMicStarted(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Reads the anchor's profile and growth values; only the nickname and user id are logged.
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

    public static SetNobleNotify OnNotifySetNoble(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Field order matches OnNotifyRenewNoble.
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

    public static RenewNobleNotify OnNotifyRenewNoble(int dllInt, byte[] buffer, int len, int flags, String option) {
        // Same layout as OnNotifySetNoble.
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

    public static SetChannelBlackUserNotify OnNotifySetChannelBlackUser(int dllInt, byte[] buffer, int len, int flags, String option) {
        // The reason takes 128 bytes.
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

    private static int entryCount(long count, byte[] buffer, int minEntrySize) {
        if (count <= 0 || buffer == null) {
            return 0;
        }
        // Caps a count taken from the message at buffer.length / minEntrySize, with integer
        // division, so a wrong count cannot make the loop run far past the data. A count of zero
        // or less, or a null buffer, gives 0. With a 1000-byte buffer and minEntrySize 16, the
        // loop runs at most 62 times.
        return (int) Math.min(count, (long) (buffer.length / minEntrySize));
    }

    public static void QueryAccountBalance(final QueryAccountBalanceRequest queryAccountBalanceResquest) {
        // The request is built and sent inside a UIThreadPool task, not on the caller's thread.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // A null request sends nothing.
                if (queryAccountBalanceResquest != null) {
                    // 12 bytes = 8-byte uid + 4-byte currency; the capacity matches the two writes
                    // below.
                    JavaToC j2c = new JavaToC(12);
                    j2c.writeLong(queryAccountBalanceResquest.getUid());
                    j2c.writeInt(queryAccountBalanceResquest.getCurrency());
                    // The enum constant's ordinal is sent as the request id, so reordering the
                    // RequestType constants changes the id the IM side receives.
                    Common.SendRequestToIm(RequestType.QueryAccounBalancetRequestType.ordinal(), j2c.isRight());
                }
            }

            @Override
            public void exception() {

            }
        });
    }


}
