/*
 * Holds the client's process-wide state and fixed constants. Final ints tag chat message kinds,
 * send states, call signalling packets and fixed field lengths. Many mutable static fields (login
 * flags, the current user, rooms, friend and group lists, the chat message cache) act as shared
 * memory that any class can read or overwrite. Every static initializer runs once when the class
 * is first touched, so the lists start empty and the storage paths are fixed at that moment. Two
 * lookup methods turn a combo digit or a noble level into a drawable resource ID.
 */
package com.lantavan.ttlive_client.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import com.lantavan.bobo_client.R;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetBranchBaseInfo;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GetPushNotifyContent;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.MessageIsReadOrTopInfo;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.Comment;
import com.lantavan.ttlive_client.entitys.DPActivityInfo;
import com.lantavan.ttlive_client.entitys.HistoryFriendTimeBean;
import com.lantavan.ttlive_client.entitys.HistoryGroupTimeBean;
import com.lantavan.ttlive_client.entitys.ImChatImage;
import com.lantavan.ttlive_client.entitys.LocationBean;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.entitys.PhoneAnimConfig;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.utils.ChatMsgCache;
import com.lantavan.ttlive_client.widget.phonehomepager.EmoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用变量定义
 */
public class TTLiveConstants
{
	/**
	 * These fields are not final, so the version values are only defaults that other code may
	 * overwrite at runtime; MSGFROM has no initializer and starts at 0.
	 */
	public static String API_VERSION_STRING = "1.0";
	public static int APP_VERSION_CODE = 1;
	public static String APP_VERSION_STRING = "(Android)";
	public static int MSGFROM;
    // sharelocation
    public static final int TYPE_CLOSELOCATION = 9;
	/**
	 * Chat content type codes: together with TYPE_TEXT through TYPE_VIDEO below, codes 0–3 and
	 * 5–14 are all distinct, while the system and lucky red-packet and at-text codes sit apart at
	 * 89–91 and the audio and video line codes at 221–222.
	 */
	public static final int TYPE_LOCATION = 5;
	public static final int TYPE_TEXT_RECALL = 12;
	public static final int TYPE_UPLOAD_GROUP_PHOTO = 10;
	public static final int TYPE_TEXT_SYSTEM = 11;
	public static final int TYPE_ShareLOCATION = 7;
	public static final int TYPE_ShareLOCATION_POINT = 8;
	public static final int TYPE_REDPOCKET = 6;
	public static final int TYPE_AT_TEXT = 91;
	public static final int TYPE_SYS_REDPOCKET = 90; //系统红包
	public static final int TYPE_LUCKY_REDPOCKET = 89; //拼手气红包
	public static final int TYPE_APP_NOTIFY = 13;//免打扰消息
	public static final int TYPE_APP_LivingNOTIFY = 14;//开播提醒机制
	public static final int TYPE_AUDIO_LINE = 221; // conference_audio_conection_switch
	public static final int TYPE_VIDEO_LINE = 222; // conference_video_conection_switch
 	/**
 	 * Named length values whose name always equals the value; the later *_LEN constants alias
 	 * several of them.
 	 */
 	public static final int length4 = 4;
	public static final int length8 = 8;
	public static final int length12 = 12;
	public static final int length16 = 16;
	public static final int length18 = 18;
	public static final int length20 = 20;
	public static final int length24 = 24;
	public static final int length28 = 28;
	public static final int length32 = 32;
	public static final int length33 = 33;
	public static final int length64 = 64;
	public static final int length80 = 80;
	public static final int length88 = 88;
	public static final int length92 = 92;
	public static final int length128 = 128;
	public static final int length146 = 146;
	public static final int length156 = 156;
	public static final int length256 = 256;
	public static final int length500 = 500;
	
	public static final int length512 = 512;
	public static final int length8192 = 8192;
	/**
	 * Each value is built from the previous one by adding a smaller length, so the name matches
	 * the sum: 8192+32=8224, 8224+32=8256, 8256+24=8280, 8280+4=8284. Because the chain reuses
	 * length32, length24 and length4, changing any of them shifts every later value.
	 */
	public static final int length8224 = length8192 + length32;
	public static final int length8256 = length8224 + length32;
	public static final int length8280 = length8256 + length24;
	public static final int length8284 = length8280 + length4;

	public static final int MSG_VOICE_STA_READ = 3;
	/**
	 * Concatenating the File from getExternalStorageDirectory() uses its toString(), while the
	 * audio path below calls getAbsolutePath(); both are computed once at class load and end with
	 * a slash, so a file name can be appended directly.
	 */
	public static String TTLIVE_PICTURE_PATH = Environment
			.getExternalStorageDirectory() + "/TTLIVE/imimage/";
	public static String TTLIVE_AUDIO_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/TTLIVE/imaudio/";
	
	/**
	 * These are compile-time constants built by string concatenation; all are relative paths under
	 * _path except _imgChat, which carries its own sdcard/ prefix instead.
	 */
	public static final String _path = "com.lantavan.ttlive_client/";
	public static final String _imgIco = _path + "image/ico";
	public static final String _imgScene = _path + "scene";
	public static final String _imgChat = "sdcard/com.lantavan.ttlive_client.chat.image";
	public static final String _audio = _path + "audio";
	public static final String _baiduMap = _path + "baidu_map";
	public static final String _imgChat_Background = _path + "chat/background";
	public static String path;
	 
	public static  boolean IS_RMB_DRAWRECORD = false;
		
	public static  boolean IS_SEND_SUCCESS = false;
	/**
	 * These alias the lengthN constants, so changing length32 also changes CONSTELLATION_LEN and
	 * BIRTHDAY_LEN; ALIAS_LEN, by contrast, is the literal 64.
	 */
	public static final int CONSTELLATION_LEN = length32; /// < 星座信息
	public static final int AVATAR_LEN = length512; /// < 头像信息
	public static final int BIRTHDAY_LEN = length32; /// < 生日
	public static final int ADDRESS_LEN = length128; /// < 住址
	public static final int ALIAS_LEN = 64; /// < 别名
	public static String[] FaceEmoStr = { "emoji" };
	/**
	 * Sized from FaceEmoStr once at class load, so it has one element, initially 0; reassigning
	 * FaceEmoStr later does not resize this array.
	 */
	public static int[] FaceEmo = new int[FaceEmoStr.length];
 
	/**
	 * These limits are literals rather than lengthN aliases, so they keep their values if the
	 * lengthN constants change; COMMON_ID_LEN matches length256 only by value.
	 */
	public static final int COMMON_ID_LEN = 256; /// < 共同的id
	public static final int WISHING_LEN = 256; /// < 心语
	public static final int VERIFICATION_LEN = 64; /// < 验证问题
	public static final int GROW_VALUE_LEN = 64; /// <成长值
	public static final int BRANAME_LEN = 64; /// <分支名称
	public static final int USERNAME_LEN = 32; // / < 用户名
	public static final int TYPE_TEXT = 0; // 文本类型
	public static final int TYPE_IMAGE = 1; // 图片类型
	public static final int TYPE_VOICE = 2; // 语音类型
	/**
	 * 003 is an octal literal in Java; its value is 3, the code right after TYPE_VOICE.
	 */
	public final static int TYPE_VIDEO = 003;//视频消息
	public static final int IMAGEMAXSIZE = 400;// 缩略图最大值
	public static String WIFI_STATE = "wifi"; // wifi状态
	public static String SHOW_ENCODE_STATE = "show_encode"; // 关闭硬编码状态
	/**
	 * The screen metrics are non-final and keep these defaults (240×320 at density 1 and 160 dpi)
	 * until assigned.
	 */
	public static int WIDTH = 240; // 屏幕宽
	public static int HEIGHT = 320;// 屏幕高
	public static float DENSITY = 1; // 屏幕密度
	public static int DENSITY_DPI = 160; // dpi基数
	public static int SPACE = 12; // xy 间距基本像素单位
	public static int CELL_HEIGHT = 44; // 按钮基本高度单元像素，与密度无关
	public static float density;
	public static int densityDPI;
	public static int dp20;
	public static int dp25;
	public static int dp35;
	public static int dp50;
	/**
	 * IP and PORT start null and are held as strings; IP_LEN gives 32 as the address length limit.
	 */
	public static String IP;
	public static final int IP_LEN = 32;
	public static String PORT;
	public static long CHANNEL_ID = 0L;
	public static boolean ISLOGIN = false;
	public static boolean ISERROR = false;
    public static boolean isLive=false;
	public static boolean Connect = false;
	/**
	 * A single User instance created at class load and shared by every reader: changes to its
	 * fields are seen process-wide, while reassigning the field affects only later reads.
	 */
	public static User CONSTANTUSER = new User();
	public static long guestUserId;
	public static long UNIONId;
	public static String orderid;
	
	public static final int NOTICE_LEN = 2048; // 频道公告
	public static final int CHANNEL_NAME = 128;
	public static final int CHANNEL_NOTICE_LEN = 256;// 频道公告长度
	public static final int ACTION_DESC_LEN = 64; // 活动说明
	public static final int IDIOGRAPH_LEN = 128; // 个性签名
	public static final int REAR_ICON_LEN = 256; // 备用字段

	public static final int MAIL_LEN = 32; // 邮件地址
	public static final int INTRODUCTION_LEN = 256;// 封面介绍
	/**
	 * 33 matches length33; PERSON_NOTE_LEN 500 and CONTENT_LEN 8192 likewise equal length500 and
	 * length8192 but are written as literals.
	 */
	public static final int PWD_LEN = 33; // 密码长度
	public static final int MAX_HOST_LEN = 256; // 主机地址最大长度
	public static final int DISKNUM_LEN = 20; // 硬盘序列号
	public static final int PACK_ID_LEN = 128; // 封面编号
	public static final int PERSON_NOTE_LEN = 500; // 个性签名长度
	public static final int ERRMSG_LEN = 128; /// < 错误信息
	public static final int CONTENT_LEN = 8192; /// < 内容长度
	public static final int REASON_LEN = 128; /// <Reason
	public static final int PHONE_LEN = 20; // 手机号码
	public static final int FIND_LEN = 64; // 用户查找
	public static final int TOKEN_LEN = 64; // token长度
	public static final int MAC_LEN = 20; // MAC地址长度

	// 消息发送状态
	public static final int MGS_STA_DEFAULT = -1; // 默认
	/**
	 * Together with the default of -1 above, send states run 0 sending, 1 success, 2 fail.
	 */
	public static final int MSG_STA_SENDING = 0; // 正在发送
	public static final int MSG_STA_SUCCESS = 1; // 发送成功
	public static final int MSG_STA_FAIL = 2; // 发送失败
	// 消息类型
	public static final int MSG_FRIEND = 1;
	/**
	 * Conversation categories run from 1 to 8, starting with MSG_FRIEND just above; MSG_VERSION is
	 * a separate constant that also holds 1.
	 */
	public static final int MSG_GROUP = 2;
	public static final int MSG_TALK = 3;
	public static final int MSG_SYSTEM = 4;
	public static final int MSG_LIVE = 5;
	public static final int MSG_STRANGER = 6;
	public static final int MSG_NEWFRIEND = 7;
	public static final int MSG_GROUP_NOTICE = 8;
	public static final int MSG_VERSION = 1;

	public static String Msg_Content;
	public static long Msg_Time;

	// 群信息显示位置
	public static final int GROUPINFO_TOP = 1;
	/**
	 * Top, middle and bottom positions use 1–3, and the background show/hide flags use 4 and 5 in
	 * the same number range, so all five stay distinct.
	 */
	public static final int GROUPINFO_MIDDLE = 2;
	public static final int GROUPINFO_BOTTOM = 3;
	public static final int GROUPBG_SHOW = 4;
	public static final int GROUPBG_HIDE = 5;
	/**
	 * GROUP_INFO and the search fields below start null or 0 until assigned, so readers must
	 * handle the unset state.
	 */
	public static GetGroupInfoResponse GROUP_INFO;
	public static int JOIN_GROUP_TYPE;

	public static long SEARCH_ID;
	public static long SEARCH_GROUP_ID;
	public static FriendBaseInfo searchFriendInfo;
	public static GroupBaseInfo searchGroupInfo;
	public static ChatMsg SEARCH_MSG = null;

	public static long PHONELIVE_CHANNELID;
	public static String PHONELIVE_OPUSID;
	/**
	 * phoneLiveRoomList has no initializer, so unlike the lists below it stays null until
	 * assigned.
	 */
	public static List<PhoneRoom> phoneLiveRoomList;

	/**
	 * The city names and coordinates are stored as strings, so the coordinates need parsing before
	 * any numeric use.
	 */
	public static String defcity = "太原";
	public static String mylocal = "太原";
	public static String latstr = "37.8003718720225";
	public static String longstr = "112.6038570156902";
	public static int limitInputNum = 12;// 输入限制
	public static int phonelive_limitInputNum = 200;
	/**
	 * These collections are created empty once at class load; all readers share the same instances
	 * unless a field is reassigned.
	 */
	public static List<Room> visitList = new ArrayList<Room>();// 浏览列表
	public static List<Room> collectionList = new ArrayList<Room>();// 收藏列表
	public static List<ExpendTopUser> expendList = new ArrayList<ExpendTopUser>();// 消费排行列表
	public static List<AttentionAnchorInfo> attentionList = new ArrayList<AttentionAnchorInfo>();// 关注列表

	public static List<Drawable> heartdrawablelist = new ArrayList<Drawable>();
	public static List<Drawable> heartdrawablelist1 = new ArrayList<Drawable>();

	public static DPActivityInfo dpActivityInfo = new DPActivityInfo();
	public static Map<String, Drawable> dpPicList = new HashMap<String, Drawable>();
	public static List<Drawable> dpRankListPic = new ArrayList<Drawable>();
		
	public static List<MessageIsReadOrTopInfo> recentChatInfoReadList = new ArrayList<MessageIsReadOrTopInfo>();

	public static List<ChatMsg> chatHistorylist = new ArrayList<ChatMsg>();
	public static List<GroupMemberListItem> atSomeBodylist = new ArrayList<GroupMemberListItem>();
	public static List<ChatMsg> unReadMsglist = new ArrayList<ChatMsg>();

	/** 视频参数：宽, 高, 帧率, 及两个附加参数 */
	public static final int[][] videoSetting = { { 544, 960, 12, 2, 0 }, { 544, 960, 20, 2, 0 },
			{ 544, 960, 30, 2, 0 }, { 720, 1280, 12, 2, 0 }, { 720, 1280, 20, 2, 0 }, { 720, 1280, 30, 2, 0 },
			{ 1080, 1920, 12, 2, 0 }, { 1080, 1920, 20, 2, 0 }, { 1080, 1920, 30, 2, 0 },
			{ 720, 1280, 12, 2, 1 }, { 720, 1280, 20, 2, 1 }, { 720, 1280, 30, 2, 1 } };

	public static List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();
	/**
	 * ROOM starts null, while the lowercase field room further down starts as a new Room; Java
	 * names are case-sensitive, so these are two separate fields.
	 */
	public static Room ROOM = null;
	public static int isWXPayOK = 0;
	public static int OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
	public static boolean PHONE_SIGN = false;
	public static boolean IS_HISTORY_MSG = false;
	public static boolean IS_HISTORY_GROUP_MSG = false;
	public static boolean IS_FIRST_OPENCHAT = false;
	public static boolean IS_CHANGE_USER_PHOTO = true;
	public static boolean IS_PHONE_EXPEND = false;
	public static boolean IS_FOLLOW_CHANGED = false;
	public static boolean IS_COLLECT_CHANGED = false;
	public static List<FriendBaseInfo> myFriendVerList = new ArrayList<FriendBaseInfo>();
	public static List<FriendBaseInfo> myFriendList = new ArrayList<FriendBaseInfo>();
	public static List<GroupBaseInfo> myGroupList = new ArrayList<GroupBaseInfo>();
	public static List<SystemMsgModel> mySystemMsgList = new ArrayList<SystemMsgModel>();
	public static List<Room> myLiveNotifyList = new ArrayList<Room>();
	public static List<HistoryGroupTimeBean> myHistoryGroupTimeBeans = new ArrayList<HistoryGroupTimeBean>();
	public static List<HistoryFriendTimeBean> myHistoryFriendTimeBeans = new ArrayList<HistoryFriendTimeBean>();
	public static List<GetBranchBaseInfo> myBranchList = new ArrayList<GetBranchBaseInfo>();
	public static List<ImChatImage> imChatImages = new ArrayList<ImChatImage>();
	public static List<String> sendImagesUrls = new ArrayList<String>();
	/**
	 * sendBaiduMapUrls starts null, while friendLocationBean starts as an empty LocationBean;
	 * shareLocationSta and the two share-location user ID fields further down default to 0.
	 */
	public static LocationBean sendBaiduMapUrls = null;
	public static boolean sendLocation = false;
	public static int shareLocationSta = 0;
	public static boolean closeLocationSta = false;
	public static LocationBean friendLocationBean = new LocationBean();
	public static boolean isStartPhoneLiveLoad = false;
	public static boolean isRefreshContact = false;

	public static int  GIFTINDEX= 0;
	/** 选择GIFT 个数 **/
	public static int GIFT_SELECT_COUNT = 1;
	/** NOBLE界面GIFT BUTTON 选择INDEX **/
	public static int GIFT_SELECT_PAGE = 0;
	/** NOBLE界面GIFT BUTTON 选择当前页面选择INDEX **/
	public static int GIFT_SELECT_INDEX = 0;
 
	public static Room room = new Room();
    public static Room serviceRoom = null;

	public static MyRedPacketsAllocationInfo curRedPacketInfo = null;
	public static boolean isTTServerConnectSuccess = false;

	public static User taguser = new User();

 
	public static boolean FRIEND_VRE_READ = true;// 是否更新好友申请

	public static boolean GROUP_REGISTER_STA = false;// 是否注册群消息推送

	public static User strangerUser = new User();// 陌生人


	public static long closeShareLocationUserId = 0;

	public static long openShareLocationUserId = 0;

	public static boolean isdfcplaying = false;

	public static boolean isMute = false;
	public static boolean isOpenDanMu = true;
	public static boolean isFlower = true;

	/**
	 * Call signalling codes pair a request with the response one above it: 20/21, 22/23 through
	 * 30/31 and 32/33. The unknown type, 36, lies outside that range.
	 */
	public static final int Type_NotifyUnknow = 36; // 未知信息type
	public static final int Type_InviteCallRequest = 20; // 呼叫请求
	public static final int Type_InviteCallRespons = 21; // 呼叫响应
	public static final int Type_ModifyCallRequest = 22; // 改变通道请求
	public static final int Type_ModifyCallRespons = 23; // 改变通道响应
	public static final int Type_AcceptCallRequest = 24; // 接受呼叫请求
	public static final int Type_AcceptCallRespons = 25; // 接受呼叫返回
	public static final int Type_RejectCallRequest = 26; // 拒接呼叫
	public static final int Type_RejectCallRespons = 27; // 返回信息
	public static final int Type_CancelCallRequest = 28; // 取消呼叫
	public static final int Type_CancelCallRespons = 29; // 取消返回
	public static final int Type_ByeCallRequest = 30; // 挂断呼叫
	public static final int Type_ByeCallRespons = 31; // 挂断呼叫返回
	public static final int Type_NotifyRequest = 32; // 应用的请求包
	public static final int Type_NotifyResponse = 33; // 应用的响应包
	public static final int Type_ShopDetail = 300;// 添加商品

	/**
	 * userName and newPd default to the string "0" rather than null.
	 */
	public static String userName = "0";
	public static String newPd = "0";
	public static List<Comment> commentList = new ArrayList<Comment>();

	public static List<GetPushNotifyContent> pushNotifyList_vip = new ArrayList<GetPushNotifyContent>();
	public static List<GetPushNotifyContent> pushNotifyList_noble = new ArrayList<GetPushNotifyContent>();

	public static boolean LIVEROOMISHOME = false;
	public static boolean LIVEROOMISLONGHOME = false;
	public static boolean isBeginKickOff = false;
	public static boolean isInitVideo = false;
	public static boolean isRequestFansTag = false;

	public static boolean isAddFriend = false;// 是否添加好友

	public static List<Map<String, EmoView>> emoLists = new ArrayList<Map<String, EmoView>>();

	/**
	 * A fully qualified class name held as a string, so the compiler does not check it and
	 * renaming that class does not update this value.
	 */
	public static String IM_SERVICE = "com.lantavan.libs.IMService";
	

	public static  String cityCode = "176";

		public static boolean isSendPicture=false;

	public static User mainPageUser = null;
	public static int sysInt = 0;


	/** 程序从后台home 之后需要停留的开屏广告倒计时 */
	public static int isShowStartAd = 0;

	public static boolean isConnectMSSuccess=false;

	/** 当前帐号角色 */
	public static int MY_ROLE = 0;

	/** 完成实名认证需要续进行的倒计时 */
	public static int forbidTime = 0;
	
	public static PhoneAnimConfig phoneGiftConfig = new PhoneAnimConfig();

	public static int isShowBindPhoneDiaglog = 0;
	/** 从加号过来跳转直播画面 */
	public static boolean isFromAtPage=false;
 
	/** 个人动态 有推送更新个人信息刷新 0:默认主页信息加载、1：有新数据更新、-1:删除动态回调注意刷新 */
	public static int isRefreshPersonalDynamic = 0;
	/**群消息模式*/
    public static int GROUP_MSG_MODE = 0;

	/**
	 * Both Bundles start null, so readers must check them before reading extras.
	 */
	public static Bundle dynamicFragmentDataChange = null;
	public static Bundle dynamicCircleDataChange = null;
	public static String BROADCAST_TYPE_DYNAMIC_UPDATE ="dynamic_data_refresh";

	/**
	 * For a key that was never put, HashMap.get returns null, and unboxing that into an int throws
	 * NullPointerException.
	 */
	public static HashMap<Long, Integer> msgUndreadList = new HashMap<Long, Integer>();
	/** app是否在home */
	public static boolean isAppHome = true;

	/** 当前聊天记录查询 */
	public static ChatMsgCache chatMsgCache = null;
	/** 是否从极光消息 */
	public static boolean isFromJpushMsg = false;

	/** 直播间录制视频限制15s */
	public static int userVideoUploadLimitTime = 15;

	/** 连击数字对应的图片, 0-9 以外使用 0 */
	public static int getGiftContinueNumDrawableID(int num) {
		// combo_0 is preset, so the default branch keeps it: num 7 returns combo_7, while 0, 10 or
		// -3 all return combo_0. Each call covers a single digit, so a larger count needs one
		// lookup per digit.
		int drawableId = R.drawable.combo_0;
		switch (num) {
		case 1:
			drawableId = R.drawable.combo_1;
			break;
		case 2:
			drawableId = R.drawable.combo_2;
			break;
		case 3:
			drawableId = R.drawable.combo_3;
			break;
		case 4:
			drawableId = R.drawable.combo_4;
			break;
		case 5:
			drawableId = R.drawable.combo_5;
			break;
		case 6:
			drawableId = R.drawable.combo_6;
			break;
		case 7:
			drawableId = R.drawable.combo_7;
			break;
		case 8:
			drawableId = R.drawable.combo_8;
			break;
		case 9:
			drawableId = R.drawable.combo_9;
			break;
		default:
			break;
		}
		return drawableId;
	}

	/** 贵族等级对应的图片, 未知等级返回 0 */
	public static int getUserNobelLevelDrawableID(int level) {
		// Levels 1 to 7 map in order from pic_lord to pic_king; for example, level 3 gives
		// pic_zijue. Any other level, including 0 and 8, leaves 0, which is not a valid resource
		// ID, so callers can test for it before showing an image.
		int drawableId = 0;
		switch (level) {
		case 1:
			drawableId = R.drawable.pic_lord;
			break;
		case 2:
			drawableId = R.drawable.pic_baron;
			break;
		case 3:
			drawableId = R.drawable.pic_zijue;
			break;
		case 4:
			drawableId = R.drawable.pic_count;
			break;
		case 5:
			drawableId = R.drawable.pic_marquis;
			break;
		case 6:
			drawableId = R.drawable.pic_duke;
			break;
		case 7:
			drawableId = R.drawable.pic_king;
			break;
		default:
			break;
		}
		return drawableId;
	}

}
