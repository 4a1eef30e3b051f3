/*
 * Builds the URL strings the app's HTTP layer requests, by joining base-path fields with fixed
 * endpoint suffixes, and assembles the common request parameters (token, user id, app version,
 * device and platform) that go with them. Callers get one shared instance through getInstance.
 * That instance holds the base paths plus three caller-set values: search key, phone number and
 * channel id. getChannelRoomInfoUrl reads the channel id, so setChannelId must run first. The
 * three static parameter builders read the logged-in user from TTLiveConstants.CONSTANTUSER on
 * every call and use "0" for a missing token or id; one returns a HashMap, one a TreeMap and one a
 * ready query string. Most endpoint methods only concatenate a base path and a suffix; getPicURL
 * normalizes image paths instead.
 */
package com.lantavan.ttlive_client.http;

import android.text.TextUtils;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps no per-request state. Every URL method builds a new string from the fields below, so
 * editing a base field changes every endpoint that appends to it.
 */
public class HttpRequest {

	/**
	 * Shared instance, created lazily by getInstance. Because it is static, every caller sees the
	 * same base paths and the same search key, phone number and channel id.
	 */
	private static HttpRequest httpRequest;
	/**
	 * Its string object is the monitor that getInstance synchronizes on while it creates the
	 * instance.
	 */
	private static String tag = "HttpRequest";
	/**
	 * Caller-set value kept on the shared instance and read back only through getSearchKey. No URL
	 * method here uses it.
	 */
	private String searchKey;
	private String phoneNum;
	/**
	 * Among the URL builders, only getChannelRoomInfoUrl reads this, as the labelid query value.
	 * It stays null until setChannelId is called.
	 */
	private String channelId;
	// 动态Feed
	 private String dynamicUrl = "http://api.service.example/Feed/";
	 /**
	  * Feed-index base used by the main-page and first-page dynamic list endpoints. The other feed
	  * calls append to dynamicUrl instead.
	  */
	 private String firstdynamicUrl = "http://api.service.example/FeedIndex/";
	 private String groupUrl = " http://api.service.example/";

	/**
	 * Secure base used by three methods: getLiveAttentionsList, getAttention and getAttentionVod.
	 * Every other endpoint builds on a different field.
	 */
	private String ttPath = "https://secure.service.example/";
	 /**
	  * Base ending in the index segment. Home page, rankings, social logins, sharing, comments and
	  * label endpoints append their action names here.
	  */
	 private String ttPathindex = "http://api.service.example/index/";
	
	 /**
	  * Service root that most endpoint methods build on, by appending a Controller/action path
	  * such as VCode/send.
	  */
	 private String ttPath11 = "http://api.service.example/";

	 /**
	  * Used only by getSceneListUrl. Methods that append "MobileLive/..." to ttPath11 produce the
	  * same prefix.
	  */
	 private String ttMobilePath = "http://api.service.example/MobileLive/";
	/**
	 * Prefix for anchor apply and delete calls. ttPath11 + "MobileAnchor/..." produces the same
	 * prefix as this field.
	 */
	private String ttMobilePath1 = "http://api.service.example/MobileAnchor/";
	/**
	 * Differs from ttUserPath1 only in the letter case of its last segment. Each endpoint method
	 * uses one of the two specifically.
	 */
	private String ttUserPath = "http://api.service.example/user/";
	private String ttUserPath1 = "http://api.service.example/User/";
    private String mybackgroundUrl = "http://api.service.example/Mybackground/";
	// 银币
	 private String sliverCoinUrl = "http://api.service.example/MyYb/";
	 private String sliverCoinUrl1 = "http://api.service.example/Silver/";
	// 银行卡
	 private String bankInfoUrl = "http://api.service.example/Bank/";
	// 订单查询
	 private String OrderQueryUrl = "http://api.service.example/MyYb/";

	// 商城
	private String ttShopUrl = "http://mall.example/mobile/ttlogin.php";

	 /**
	  * Used only by getUserCountrand.
	  */
	 private String imPath = "http://im.service.example/";

	/**
	 * getPicURL prefixes relative image paths with ttPicPath1, not with this field.
	 */
	private String ttPicPath = "https://images.service.example/";
	 private String ttPicPath1 = "http://images.service.example/";
	 private String ttPicPath2="https://cdn.service.example/live/Api/images/";

	 private  String DOWN_LOAD_CHAT_IMAGE = "http://192.168.15.30:8080/download/";
	 // 生成二维码_base
	 private String QR_CODE_BASE_URL = "http://api.service.example/tool/qrcode/?";
 
	 /**
	  * Prefix for the user live-video endpoints: livevideo, Userlivevideo and isUserlivevideo.
	  */
	 private String userliveUrl = "http://api.service.example/Userlivevideo/";
	 
	// **********************活动专区请求地址配置*********************
	 private String activitiesUrl = "http://api.service.example/Activityapp/";
	
	 /**
	  * Prefix for the two is_index/isrecommend state calls.
	  */
	 private String isrecommendUrl = "http://api.service.example/Isrecommend/";
	 /**
	  * Prefix for the short-video endpoints: upload server, music lists, music info and play
	  * count.
	  */
	 private String shortvideoUrl = "http://api.service.example/Video/";


	/**
	 * On first use, creates the instance inside a block synchronized on tag, so two threads
	 * calling at the same moment still share one object. Later calls skip creation and return the
	 * stored instance.
	 */
	public static HttpRequest getInstance() {
		synchronized (tag) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest();
			}
		}
		return httpRequest;
	}

	/**
	 * Turns a stored image reference into a loadable URL. Null or empty input gives "". Any "amp;"
	 * text is removed. Strings that already carry a file, http or https scheme come back as they
	 * are. Anything else is treated as a path relative to the image host held in ttPicPath1.
	 */
	public String getPicURL(String url){
		String retUrl="";
		if(TextUtils.isEmpty(url)){
			return retUrl;
		}
		// Removes every "amp;", which turns an HTML-escaped "&amp;" into "&". For example,
		// "a.jpg?w=1&amp;h=2" becomes "a.jpg?w=1&h=2".
		if(url.contains("amp;")){
			url=url.replace("amp;", "");
		}
		// The string can only be empty here if the input was made entirely of "amp;" repeats, such
		// as "amp;amp;". In that case the empty string is returned.
		if(TextUtils.isEmpty(url)){
			return url;
		}
		if(url.contains("file://")||url.contains("http://")||url.contains("https://")){
			return url;
		}else{
			return ttPicPath1+url;
		}
	}
	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	
	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	
	public String getChannelId() {
		return channelId;
	}

	/**
	 * Must be set before getChannelRoomInfoUrl is called. Otherwise Java string concatenation
	 * writes labelid=null into the query.
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getHostListUrl() {
		return ttPathindex + "words";
	}

	public String getRoomInfoUrl() {
		return ttPathindex + "searchChannelInfo";
	}

	/**
	 * Sends token_userid=0 and token=0 whatever the login state, unlike getBaseParams. The
	 * caller's version string is appended without encoding.
	 */
	public String getHomePageInfoUrl(String version) {
		return ttPathindex + "index?token_userid=0&token=0&device=2&version="
				+ version;
	}

	/**
	 * The query order is page, labelid (taken from channelId), then the fixed anonymous token
	 * fields and version. For example, page "2", channel "15" and version "3.1" give ttPathindex +
	 * "channelInfo?page=2&labelid=15&token_userid=0&token=0&device=2&version=3.1".
	 */
	public String getChannelRoomInfoUrl(String version, String page) {
		return ttPathindex + "channelInfo?page=" + page + "&labelid="
				+ channelId + "&token_userid=0&token=0&device=2&version="
				+ version;
	}

	public String getHomePageAdUrl(String version) {
		return ttPathindex + "adverts?token_userid=0&token=0&device=2&version="
				+ version;
	}

	/**
	 * The query carries type=1, a channel key with no value, device=2 and app=2. The version value
	 * comes from the installed app's version name, read through Utils on the application context.
	 */
	public String checkVersion(String version) {

		return ttPathindex + "lastVersion?type=1&channel="
				+ "&version=" + Utils.getLocalVersionName(MyApplication.getInstance()) + "&device=2&app=2";

	}
	/**
	 * Returns a bare endpoint, like most methods below. Any token or version parameters have to be
	 * added by the caller.
	 */
	public String getPhoneVerificationCode() {

		return ttPath11 + "VCode/send";

	}

	public String registerByPhone() {
		return ttPath11 + "register/submit";

	}

	public String addAttention() {
		return ttPath11 + "Anchor/newfollow";
	}

	public String cancleAttention() {
		return ttPath11 + "Anchor/unfollow";
	}

	/**
	 * The only endpoint that embeds the signed-in user in its query. getBaseParams supplies
	 * "?token=...&token_userid=..." and userid is appended after it. getUserID is called directly
	 * on CONSTANTUSER, so this method needs a non-null user, whereas getBaseParams has a fallback
	 * for null.
	 */
	public String getLiveAttentionsList() {
		return ttPath
				+ "Live/liveonlismgme"
				+ getBaseParams()
				+ ("&userid=" + TTLiveConstants.CONSTANTUSER.getUserID());
	}

	public String getUserInfo() {
		return ttUserPath + "info";
	}

	// 获取用户粉丝信息
	public String getTagUserFansInfo() {
		// The same path is also returned by getPhoneFollowList, getUserFollowers and
		// getnewfollows. Changing one of these methods does not change the others.
		return ttPath11 + "Anchor/newfollows";
	}

	// 获取用户关注数、粉丝数
	public String getTagUserFansNumInfo() {
		return ttPathindex + "followuser";
	}

	public String getLivingAnchors() {
		return ttUserPath + "getLivingAnchors";
	}

	// 添加收藏
	public String addChannelCollection() {
		return ttPath11 + "channel/fav";
	}

	// 判断频道是否被收藏
	public String queryChannelColletion() {
		return ttPath11 + "channel/isFav";
	}

	// 举报频道
	public String reportChannel() {
		return ttPath11 + "report/anchor";
	}

	// 重置密码
	public String changePwd() {
		return ttPath11 + "User/resetPassword";
	}

	// 修改用户信息
	public String changeUserInfo() {
		return ttUserPath + "modifyInfo";
	}

	// 收藏列表
	public String getCollectList() {
		return ttPath11 + "channel/favs";
	}

	// 贵族特权列表
	public String getNobleInfoList() {
		return ttPathindex + "nobleList";
	}

	// 我的贵族信息
	public String getMyNobleInfo() {
		return ttUserPath + "nobleInfo";
	}

	// 购买贵族
	public String getPayTb() {
		return ttUserPath + "nobleTCoin";
	}

	// 开通贵族
	public String openNoble() {
		return ttUserPath + "openNoble";
	}

	// 续费贵族
	public String renewNoble() {
		return ttUserPath + "renewNoble";
	}

	// 升级贵族
	public String changeNoble() {
		return ttUserPath + "changeNoble";
	}

	// 精彩推荐
	public String getDemandChannel() {
		return ttPathindex + "wonderfulChannels";
	}

	// 点播
	public String getDemandChannelList() {
		return ttPathindex + "vodIndex";
	}

	// 个人关注点播
	public String getAttention() {
		// Built on the secure ttPath base rather than ttPath11, as is getAttentionVod.
		return ttPath + "Anchorfollow/anchorfollow";
	}

	// 增加关注点播
	public String getAttentionVod() {
		return ttPath + "Index/addsubscribe";
	}

	// 点播添加评论
	public String getAddComment() {
		return ttPath11 + "vod/addComment";
	}

	// 点播评论列表
	public String getComment() {
		return ttPathindex + "comments";
	}

	// 播放量
	public String addPlayNum() {
		return ttPath11 + "vod/incPlay";
	}

	// 修改密码（手机号验证）
	public String getStapasswd() {
		return ttPath11 + "reset/pwd";
	}

	// 忘记密码(验证码)
	public String getforgetPw() {
		return ttPath11 + "VCode/submit";
	}

	// 获取历史收看频道
	public String getQueryVR() {
		return ttPath11 + "channel/history";
	}

	/**
	 * HashMap 形式的公共请求参数
	 * 
	 * @return
	 */
	public static Map<String, String> getBaseHashMapParams() {

		// A new map is built on every call, so callers may add their own keys without affecting
		// later calls.
		Map<String, String> map = new HashMap<String, String>();
		User user = TTLiveConstants.CONSTANTUSER;
		if (user != null) {
			// The emptiness check runs on the raw token, and trim is applied only when the value
			// is stored. A token made only of spaces therefore passes the check and is stored as
			// an empty value.
			if (user.getToken() != null && !"".equals(user.getToken())) {
				map.put("token", user.getToken().trim());
			} else {
				map.put("token", "0");
			}
		} else {
			map.put("token", "0");
		}
		if (user != null) {
			// A user id of 0 is treated the same as having no user, so "0" is sent in both cases.
			if (user.getUserID() != 0 && !"".equals(user.getUserID())) {
				map.put("token_userid", user.getUserID() + "");
			} else {
				map.put("token_userid", "0");
			}
		} else {
			map.put("token_userid", "0");
		}
		// Appending "" forces a String. By Java concatenation rules, a null version name becomes
		// the text "null".
		map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()) + "");
		// The fixed device and platform values are the same as those in getBaseParams and
		// getBaseHashMapParams2.
		map.put("device", "2");
		map.put("platform", "1");

		return map;
	}
	
	/**
	 * Produces the same entries as getBaseHashMapParams, but in a TreeMap. Iteration is therefore
	 * sorted by key: device, platform, token, token_userid, version. This gives callers a fixed
	 * parameter order, which HashMap does not guarantee.
	 */
	public static Map<String, String> getBaseHashMapParams2() {

		Map<String, String> map = new TreeMap<String, String>();
		User user = TTLiveConstants.CONSTANTUSER;
		if (user != null) {
			if (user.getToken() != null && !"".equals(user.getToken())) {
				map.put("token", user.getToken().trim());
			} else {
				map.put("token", "0");
			}
		} else {
			map.put("token", "0");
		}
		if (user != null) {
			if (user.getUserID() != 0 && !"".equals(user.getUserID())) {
				map.put("token_userid", user.getUserID() + "");
			} else {
				map.put("token_userid", "0");
			}
		} else {
			map.put("token_userid", "0");
		}
		map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()) + "");
		map.put("device", "2");
		map.put("platform", "1");

		return map;
	}


	/**
	 * get base param for request url
	 * 
	 * @return
	 */
	public static String getBaseParams() {
		// Produces the same values as the map builders, as a query string that starts with "?". It
		// can only be appended to a path that has no query of its own. For example, token " ab "
		// and id 42 give "?token=ab&token_userid=42&version=<name>&device=2&platform=1".
		StringBuffer paramsBuf = new StringBuffer();
		User user = TTLiveConstants.CONSTANTUSER;
		if (user != null) {
			if (user.getToken() != null && !"".equals(user.getToken())) {
				paramsBuf.append("?token=" + user.getToken().trim());
			} else {
				paramsBuf.append("?token=" + "0");
			}
		} else {
			paramsBuf.append("?token=" + "0");
		}
		if (user != null) {
			if (user.getUserID() != 0 && !"".equals(user.getUserID())) {
				paramsBuf.append("&token_userid=" + user.getUserID());
			} else {
				paramsBuf.append("&token_userid=" + "0");
			}
		} else {
			paramsBuf.append("&token_userid=" + "0");
		}
		// Version, device and platform are always appended, whatever the user state, so the string
		// always ends with "&platform=1".
		paramsBuf.append("&version="
				+ Utils.getLocalVersionName(MyApplication.getInstance()))
				.append("&device=2").append("&platform=1");
		return paramsBuf.toString();
	}

	public String postMyMemberPrice() {
		return ttUserPath + "vippricing";
	}

	public String postOpenMember() {
		return ttUserPath + "openVip";
	}

	// 发送分享链接
	public String postRoomShareUrl() {
		return ttPathindex + "shareurl";
	}

	// 发送短视频分享链接
	public String postShortVideoShareUrl() {
		return ttPathindex + "shareVideo";
	}
	
	//直播预告分享链接
	public String getLiveAdvanceShareUrl(){
		return ttPathindex+"shareAdvanceUrl";
	}

	// 新增订单
	public String getPayOrder() {

		return ttUserPath + "addOrder";
	}

	// 获取订单状态
	public String getPayOrderInfo() {
		return ttUserPath + "getOrder";
	}

	//微信登录
	public String loginByWX() {
		// The login endpoints for WeChat, QQ and Weibo all build on ttPathindex.
		return ttPathindex+"newWeiXinLogin";
	}
	
	// QQ
	public String loginByQQ() {
		return ttPathindex + "QQLogin";
	}

	// 微博
	public String loginBySINA() {
		return ttPathindex + "Weibologin";
	}
	public String getWelcomeAdUrl(){
		return ttPath11 + "index/startad";
	}
	public String getDPcampaign(){
		return ttPath11+"index/channelActivity";
	}

	// 主播明星榜
	public String getStarRankListUrl() {
		return ttPathindex + "queryAnchorRankList";
	}

	// 富豪榜
	public String getRicherRankListUrl() {
		return ttPathindex + "queryRichRankList";
	}

	// 场景页面右侧飞坐骑礼物
	public String getSceneGiftAnimConfig(){
		// Embeds its own query: version from the installed app and device=2. It has no token
		// fields. The path ends with "/" before the "?".
		return ttPath11 + "Fixed/giftCar/"
			+ "?version=" + Utils.getLocalVersionName(MyApplication.getInstance())
			+ "&device=2";
	}
	
	// 新首页场景列表
	public String getSceneListUrl() {
		return ttMobilePath + "getHomeLives";
	}

	public String getPhoneAnchorPro() {
		// Returns the same string as getHistorylive further down.
		return ttPath11+"MobileLive/getHistoryLive";
	}
	
	//获取用户作品列表
	public String getUserOpusList() {
		return ttPath11+"LiveVideoOpus/userOpusList";
	}

	//删除用户作品
	public String deleteUserWork() {
		// ttMobilePath1 prefix, shared with the anchor apply state and submit calls below.
		return ttMobilePath1+"delLive";
	}
	
	//获取上传状态
	public String getFamousManCheckState(){
		return ttMobilePath1+"anchorApplyInfo";
	}
	//主播上传申请
	public String commitFamousManCheck(){
		return ttMobilePath1+"anchorApply";
	}
	public String addPhoneAnchorProCount() {
		return ttPath11+"MobileLive/playHistoryLiveing";
	}

	public String getPhoneFollowList() {
		return ttPath11 + "Anchor/newfollows";
	}
	
	public String getUserFollowers() {
		return ttPath11 + "Anchor/newfollows";
	}
	public String bandPushPhoneAddress() {
		return ttPath11 + "User/bindUserDevice";
	}
	
	//绑定微信
	public String bindWXappHB() {
		return ttPath11 + "MobileCash/newWXAppBind";
	}
	//发送验证码
	public String drawMoneysendCode() {
		return ttPath11 + "MobileCash/sendCode";
	}
	//获取提现预留手机号
	public String getFirstDrawPhoneNum() {
		return ttPath11 + "MobileCash/getBindTel";
	}
	
	public String unBandPushPhoneAddress() {
		return ttPath11 + "User/unBindUserDevice";
	}

	public String openOrCloseAllNotify() {
		return ttPath11 + "User/turndownAllAnchorNotify";
	}
	
	public String openOrCloseAnchorNotify() {
		return ttPath11 + "User/turndownAnchorNotify";
	}
	
	public String addAdviseUrl() {
		return ttPathindex + "advise";
	}
	
	public String getmyAccountUrl() {
		return ttPath11 + "MobileCash/myAccount";
	}

	
	public String checkMobileCash() {
		return ttPath11 + "MobileCash/check";
	}
	
	public String drawRmbRedPacker() {
		return ttPath11 + "MobileCash/sendPacker";
	}
	
	public String getChangPWDstate() {
		return ttPath11 + "User/isHavingPassword";
	}
	
	public String getRMBDrawRecordList() {
		return ttPath11 + "MobileCash/cashLog";
	}
	
	public String getTJDrawRecordList() {
		return ttPath11 + "MobileCash/exchangeLog";
	}
	
	public String getDrawTJCode() {
		return ttPath11 + "MobileCash/getExchangeVerify";
	}
	
	public String sendDrawTJ() {
		return ttPath11 + "MobileCash/exchange";
	}
	
	public String snagRedPacketsInfo() {
		return ttPath11 + "RedPacketUser/receivedPacket";
	}
	
	public String sendRedPacketsInfo() {
		return ttPath11 + "RedPacketUser/SentPacket";
	}
	
	/**
	 * ttPath11 + "MobileAnchor/" gives the same prefix as ttMobilePath1, so these anchor calls and
	 * deleteUserWork use the same controller path.
	 */
	public String createPhoneLiveChannelId() {
		return ttPath11 + "MobileAnchor/getChannelId";
	}
	
	public String setPhoneLiveChannelInfo() {
		return ttPath11 + "MobileAnchor/startLive";
	}
	
	public String getPhoneLivePermission() {
		return ttPath11 + "MobileAnchor/getUserLivingPermission";
	}
	
	public String getCurChannelInfo() {
		return ttPath11 + "index/roomInfo";
	}
	
	public String getPhoneLiveNotice() {
		return ttPath11 + "MobileLive/getLiveNotice";
	}
	
	public String getPhoneLiveHeartSet() {
		return ttPath11 + "MobileLive/getHeartSet";
	}
	
	public String sendReportLog() {
		return ttPath11 + "Report/sendLog";
	}
	
	public String sendToolLog() {
		return ttPath11 + "Tool/sendLog";
	}
	
	public String getChannelLivingInfo() {
		return ttPath11 + "MobileAnchor/getChannelLiveingInfo";
	}
	public String getSendRedPocketInfo() {
		return ttPath11 + "RedPacketRank/redPacketSentRank";
	}
	
	public String getReceiveRedPocketInfo() {
		return ttPath11 + "RedPacketRank/redPacketReceivedRank";
	}
	public String getBlackUsersUrl(){
			// The block-list endpoints use ttUserPath1, the variant with the capitalized User
			// segment.
			return ttUserPath1+"blockList";
	}
	public String addBlackUserUrl(){
		return ttUserPath1+"addUserBlock";
	}
	public String removeBlackUserUrl(){
		return ttUserPath1+"delUserBlock";
	}

	public String uploadPicUrl(){
		return ttPath11+"PhotoUpload/uploadRealPhoto";
	}
	public String uploadGroupPhotoUrl(){
		return ttPath11+"photoUpload/uploadImg";
	}
	public String addGoodsToShop(){
		return ttPath11+"Shopopt/addGoodsToShop";
	}
	public String edGoodsToShop(){
		return ttPath11+"Shopopt/editGoodsToShop";
	}
	public String uploadRealNameInfoUrl(){
		return ttPath11+"Perpacre/perpacreSave";
	}
	public String getPhoneBindCodeUrl(){
		return ttPath11+"CodeSend/sendCode";
	}
	public String verifyPhondBindCode(){
		return ttPath11+"CodeSend/verifyCode";
	}
	public String getPhondBindState(){
		return ttPath11+"PhoneBind/isBindPhone";
	}
	public String getRealNameVerifyState(){
		return ttPath11+"Perpacre/perpacreInfo";
	}
	public String getIsUploadAddressUrl(){
		return ttUserPath1+"isNeedUploadAddress";
	}
	public String getUploadAddressUrl(){
		return ttUserPath1+"/uploadAddresses";
	}
	public String getAddressTTUserUrl(){
		return ttUserPath1+"/getAddressTTUser";
	}
	public String getLiveRecommendPageUrl() {
        return ttPathindex +"/index_merge";
	}

	public String getSwitchChannelUrl() {
		return ttPath11 + "Channel/switchOnlineChannel";
	}
	public String getChannelListMy(){
		return ttPath11+"channel/my";
	}
	public String getSysRecomandBgInfo(){
		return ttPath11+"Feed/getBackGroundImg";
	}
	public String getBeforeExchangeCashInfo(){
		return ttPath11+"MyYb/beforeExchangeCash";
	}
	public String commitExchangeCash(){
		return ttPath11+"MyYb/exchangeCash";
	}
	public String getBeforeExchangeTBInfo(){
		return ttPath11+"MyYb/beforeExchangeTb";
	}
	public String exchangeTB(){
		return ttPath11+"MyYb/exchangeTb";
	}
	/**
	 * The balance, history and take-coin calls use sliverCoinUrl1. The income and payout list and
	 * detail calls use sliverCoinUrl.
	 */
	public String getMySliverCoinNumUrl(){
		return sliverCoinUrl1+"MySilver";
	}
	public String getMySliverExpendUrl(){
		return sliverCoinUrl+"payoutList";
	}
	public String getMySliverExpendDetailUrl(){
		return sliverCoinUrl+"payoutDetail";
	}
	public String getMySliverEarningsDetailUrl(){
		return sliverCoinUrl+"incomeDetail";
	}
	public String getMySliverEarningsUrl(){
		return sliverCoinUrl+"incomeList";
	}
	public String getPhoneCoinTakeInfoUrl(){
		return sliverCoinUrl1+"history";
	}
	public String requestTakeCoinUrl(){
		return sliverCoinUrl1+"getYinBi";
	}
	public String getBankInfoUrl(){
		return bankInfoUrl+"getBankInfo";
	}
	public String getBankListUrl(){
		return bankInfoUrl+"getBankList";
	}
	public String addBankUrl(){
		return bankInfoUrl+"addBank";
	}
	public String sendCodeUrl(){
		return bankInfoUrl+"sendCode";
	}
	public String checkUrl(){
		return bankInfoUrl+"check";
	}
	/**
	 * The method shares its name with a field, which Java allows because fields and methods have
	 * separate namespaces. The prefix is the same string as sliverCoinUrl.
	 */
	public String OrderQueryUrl(){
		return OrderQueryUrl+"orderQuery";
	}
	public String replaceUrl(){
		return  bankInfoUrl+"replace";
	}
	public String requestMyBankInfoUrl(){
		// Gives the same string as getBankInfoUrl, because bankInfoUrl equals ttPath11 + "Bank/".
		return ttPath11+"Bank/getBankInfo";
	}
	public String getQRCodeBaseUrl(){
		return QR_CODE_BASE_URL;
	}
	/**
	 * Note that the output order is t, c, m, pn, p0, which differs from the argument order. Values
	 * are appended without URL encoding. For example, ("1","2","3","4","5") gives the QR base
	 * followed by "t=1&c=3&m=2&pn=4&p0=5".
	 */
	public String makeQRCodeUrl(String t,String m,String c,String pn,String p0){
		return getQRCodeBaseUrl()+"t="+t+
				"&c="+c+"&m="+m+"&pn="+pn+"&p0="+p0;
	}
	// 获取主页动态列表页
	public String getMainPageDynamicListUrl() {
		// Both feed-index list endpoints use firstdynamicUrl rather than dynamicUrl.
		return firstdynamicUrl + "getIndexList";
	}

	public String getFirstPageDynamicListUrl() {
		return firstdynamicUrl + "getIndexVideoList";                                            
	}

	// 获取头条商品列表
    public String getgoodsListUrl() {
        return ttPath11 + "Shop/goodsFeeds";
    }


	public String getMusicFeedsUrl() {
		return dynamicUrl + "aboutMusicFeeds";
	}

	public String getPersonVideoProducts() {
		return dynamicUrl + "getAllVideoList";
	}

	public String getPersonLikeVideoProducts() {

		// Uses the userliveUrl prefix, not dynamicUrl like the other personal video call above.
		return userliveUrl + "livevideo";
	}

	public String getDynamicListUrl() {
		return dynamicUrl + "getFeedList";
	}

	public String getPushPictureUrl() {
		return ttPath11 + "PhotoUpload/uploadPhoto";	
	}

	public String getPublishDynamicUrl() {
		return dynamicUrl + "sendFeed";
	}
    public String getPublishSVDynamicUrl() {
        return dynamicUrl + "sendVideoFeed";
    }
	public String getDynamicRelativeToMeUrl() {
		return dynamicUrl + "informList";
	}

	public String clearRelativeToMeUrl() {
		return dynamicUrl + "deleteInform";
	}

	public String getLastResource() {
		return dynamicUrl + "getLastResource";
	}

	public String getDynamicDetailInfo() {
		return dynamicUrl + "feedDetail";
	}

	public String addLikeUrl() {
		return ttPath11 + "FeedLike/receive";
	}

	public String removeLikeUrl() {
		return ttPath11 + "FeedLike/cancel";
	}

	public String sendCommentUrl() {
		return ttPath11+"FeedComment/receive";
	}
	
	public String gethotSearchUrl() {
		return ttPath11+"Search/hotSearchList";
	}
/*    搜索用户（查看更多）*/
    public String gethotSearchUserListUrl() {
        return ttPath11+"Search/personResult";
    }
/*    综合搜索（查看更多）*/
    public String gethotSearchSubsumeListUrl() {
        return ttPath11+"Search/searchResult";
    }
    /*  音乐搜索（查看更多）*/
	public String gethotSearchMusicListUrl() {
		return ttPath11+"Search/musicResult";
	} 
	
	/*  话题搜索（查看更多）*/
	public String gethotSearchTalkListUrl() {
		return ttPath11+"Search/topicResult";
	} 
	
	/*  搜索分享链接*/
	public String gethotSearchShareUrl() {
		return ttPath11+"Search/shareList";
	} 
	/*  用户列表*/
	public String getorderpeople() {
		return ttPath11+"Search/personList";
	} 
	/*  视频列表*/
	public String getordervideo() {
		return ttPath11+"Search/videoList";
	}
	/*  音乐列表*/
	public String getordermusic() {
		return ttPath11+"Search/musicList";
	}	
	public String getarthuryList() {
		return ttPath11+"Search/arthuryList";
	}		
	
	//app端大搜索接口
	public String getSearchinfoUrl() {
		return ttPath11+"Search/searchInfo";
	}
	public String GetCommentUrl(){
		return ttPath11+"FeedOpt/commentsbyfeedid";
	}
    public String GetShopBeanUrl(){
        // GetCartGoodsList returns the same path. GetWoferShopBeanUrl points at Shop/goodsList
        // instead.
        return ttPath11+"Shop/cartGoodsList";
    }
	public String GetWoferShopBeanUrl(){
		return ttPath11+"Shop/goodsList";
	}
	public String GetCartGoodsList(){
		return ttPath11+"Shop/cartGoodsList";
	}
	public String delCartGoods(){
		return ttPath11+"Shopopt/delCart";
	}
	public String addCartGoods(){
		return ttPath11+"Shopopt/addCart";
	}
	public String GetDeleteShopBeanUrl(){
		return ttPath11+"Shopopt/delGoods";
	}
	public String GetTopShopBeanUrl(){
		return ttPath11+"Shopopt/topGoods";
	}
	public String getTypeGoodsInfoUrl(){
		return ttPath11+"Shop/getShopInfo";
	}
	public String GetnoapplyShopBeanUrl(){
		return ttPath11+"Shopopt/noapplygoods";
	}
	public String delCommentUrl(){
		return ttPath11+"FeedComment/cancel";
	}
	public String getshopphone(){
		return ttPath11+"Shop/businessconn";
	}
	public String delFeedUrl() {
		return dynamicUrl + "delFeed";
	}
	public String shieldDynamic() {
		return dynamicUrl + "maskFeed";
	}
	public String forwardFeedUrl() {
		return dynamicUrl + "forwardFeed";
	}
	public String getDynamicBgRecommondUrl() {
		// The background endpoints here are written as ttPath11 + "Feed/...", which gives the same
		// prefix as dynamicUrl.
		return ttPath11 + "Feed/bglist";
	}
	public String modifyDynamicBgUrl() {
		return ttPath11 + "Feed/upbg";
	}
    public String modifyDynamicSysBgUrl() {
        return ttPath11 + "Feed/upbgdefault";
    }
	public String getDynamicBgUrl() {
		return ttPath11 + "Feed/background" ;
	}
	public String getDynamicReportUrl(){
		return ttPath11 + "Feed/report";
	}
	//主页面判断是否有新消息
	public String getDynamicNewMsgUrl(){
		return ttPath11 + "Feed/judgeInform";
	}
	public String getPersonalDynamicListUrl() {
		return dynamicUrl + "getAllList";
	}
	
	public String getDynamicManageFriendListUrl() {
		return ttPath11 + "Feed/getMaskUserList";
	}
	
	public String removeDynamicManageFriendUrl(){
		return ttPath11 + "Feed/deleteManage";
	}
	
	public String addDynamicManageFriendUrl() {
		return ttPath11 + "Feed/feedManage";
	}
	
	public String getPersonalDynamicUserInfo() {
		return dynamicUrl + "userInfo";
	}
	public String getPersonalDynamicNum() {
		return dynamicUrl + "getPersonalFeedNum";
	}
	
	public String getisUserOpenShop() {
		return ttPath11 + "Shop/isUserOpenShop";
	}


	public String getDynamicNum() {
		return dynamicUrl + "getFeedNum";
	}
	public String getPersonalDynamicBg() {
		return dynamicUrl + "background";
	}
	public String shareLiveFeed(){
		return dynamicUrl + "sendLiveFeed";
	}
	public String queryUserLiveVideoStateUrl(){
		return userliveUrl + "Userlivevideo";
	}
	public String setUserLiveVideoStateUrl(){
		return userliveUrl + "isUserlivevideo";
	}
	public String queryIsIndexStateUrl() {
		return  isrecommendUrl + "is_index";
	}

	public String setIsIndexStateUrl() {
		return  isrecommendUrl + "isrecommend";
	}
	public String queryRelativeToMeNoticeStateUrl() {
		return ttPath11 + "Feed/informQuery";
	}

	public String setRelativeToMeNoticeStateUrl() {
		return ttPath11 + "Feed/changeFeedInform";
	}
	public String queryUserDynamicNoticeStateUrl(){
		return ttPath11 + "Feed/maskQuery";
	}
	
	public String queryAroundPersonUrl(){
		// The path ends with a slash.
		return ttPath11 + "PositionsOther/near/";
	}
	
	public String uploadLocationUrl(){
		return ttPath11 + "Positions/report";
	}
	public String getGroupClassBycateGoryId(){
		return ttPath11 + "GroupClassify/fetchGroupByCategoryId";
	}

	public String getAdverView(){
		return ttPath11 + "Adver/adverView";
	}
	public String getAdverShow(){
		// The same string is returned by getAdvShowUrl. Likewise getAdverClick matches
		// getAdvClickUrl.
		return ttPath11 + "Adver/adverShow";
	}
	public String getAdverClick(){
		return ttPath11 + "Adver/adverClick";
	}
	public String getAdverCPM(){
		return ttPath11 + "Adver/adverVideocpm";
	}
	
	public String getAdverFocus(){
		return ttPath11 + "Adver/adverFocus";
	}
	
 public String getSeeFilmEnjList(){
	 // The Seefilm endpoints come as a group: income log, exchange log, exchange and account.
	 return ttPath11 + "Seefilm/incomeLog";
 }
 public String getSeeFilmExitList(){
	 return ttPath11 + "Seefilm/exchangeLog";
 }
 public String getSeeFilmToTB(){
	 return ttPath11 + "Seefilm/exchange";
 }

 public String getSeeFilmMyAccount(){
	 return ttPath11 +  "Seefilm/myAccount";
 }

 public String getServiceUrl(){
	return ttPath11 + "tool/customerServices";//app客服热线
}

 //获取视频标签列表
public String getVideoLabelListUrl() {
	return ttPathindex + "mobileLabels";
}
public String getShowPageLabelListUrl() {
	return ttPathindex + "getIndexLabels";
}
public String getAnchorLastVideoUrl() {
	return ttPathindex + "getLastLiveVideo"; 
}
public String getLivingAdvanceNoticeList(){
	return ttUserPath + "getLivingAdvanceNoticeListInfo";
}
public String getLivingAdvanceNotice(){
	return ttPathindex + "getLivingAdvanceNotice";
}
public String followAdvanceNotice(){
//	 增加预告主播关注
	return ttUserPath + "followAdvanceNotice";
}
public String unfollowAdvanceNotice(){
//	 取消预告主播关注
	return ttUserPath + "unfollowAdvanceNotice";
}
public String getSVUploadServer(){//获取短视频上传服务器地址
	// Short-video calls append action names to shortvideoUrl.
	return shortvideoUrl + "getUploadService" ;
}

public String getSVMusicCatList(){
	return shortvideoUrl + "getMusicLists" ;
}
public String getSVMusicListUrl(){
	return shortvideoUrl + "getMusics" ;
}
public String getSVMusicUseUrl(){
	return shortvideoUrl + "getMusicUseNum" ;
}


public String getSVMusicInfoUrl(){
	return shortvideoUrl + "getMusicInfo" ;
}

public String getSVHotMusicUrl(){
	return shortvideoUrl + "hotMusics" ;
}
public String addSVMusicPlayUrl(){
	return shortvideoUrl + "playVideo" ;
}
//获取话题信息
public String getTopicInfo(){
	return ttPath11 + "Topic/topicInfo";
}
//获取用户最后一次直播结果
public String getLastLiveEndStatus(){
	return ttPath11 + "MobileAnchor/getLastLiveEndStatus";
}

//查询用户是否购买作品权限
public String getbuyopusStatus(){
	// The same path is returned by buyopus further down.
	return ttPath11 + "MobileUser/buyopus";
}
public String getisgetopusStatus(){
	return ttPath11 + "MobileUser/isGetOpus";
}

//获取热门城市列表
public String getHotCity(){
	return ttPath11 + "SameCity/getHotCity";
}
//获取同城配置
public String setIsHideSameCityConfig(){
	// Returns the SameCity/getSameCityConfig path. setIsHideSameCity below is the call that
	// changes the setting.
	return ttPath11+"SameCity/getSameCityConfig";
}
//隐藏同城修改
public String setIsHideSameCity(){
	return ttPath11 + "SameCity/setIsHideSameCity";
}
//获取视频作品信息
public String getLiveVideoInfo(){
	return ttPath11 + "LiveVideoOpusInfo/opusInfo";
}
//结束时透传
public String getEndLive(){
	return ttPath11 + "MobileAnchor/endLive";
}
//获取该用户购买的视频列表
public String getbuyOpusList(){
	return ttPath11 + "LiveVideoOpus/buyOpusList";
}
//获取话题列表
public String getTopicList(){
	return ttPath11 + "Topic/topics";
}

//获取推关积分初始化页面所需信息
public String getMakeMoneyInfo(){
	return ttPath11 + "Award/IntegralConfig";
}
public String getClassifyinfo(){
	return ttPath11 + "FeedLabel/getAllLabelVideo";
}

public String getClassifytabinfo(){
	return ttPath11 + "FeedLabel/labels";
}
public String getClassifyinfoTwo(){
	return ttPath11 + "FeedLabel/getLabelVideo";
}
//获取热门视频
public String getCityVideoList(){
	return ttPath11 + "SameCity/getCityVideolist";
}

//获取当前城市视频
public String getCurrentCityVideoList(){
	return ttPath11 + "SameCity/getCurrentCityVideolist";
}

//视频搜索结果
public String gethotsearchVideoList(){
	return ttPath11 + "Search/videoResult";
}

public String getcashMoneyBack(){
	return ttPath11 + "Award/cashMoney";
}

public String getlikebyuid(){
	return ttPath11 + "FeedOpt/likesbyuid";
}


public String getnewfollows(){
	return ttPath11 + "Anchor/newfollows";
}

public String getcommentsbyuid(){
	return ttPath11 + "FeedOpt/commentsbyuid";
}

public String setreadstatus(){
	return ttPath11 + "FeedOpt/setreadstatus";
}

public String getpushstatus(){
	return ttPath11 + "FeedOpt/getpushstatus";
}

public String setpushstatus(){
	return ttPath11 + "FeedOpt/setpushstatus";
}

public String getunreadnum(){
	return ttPath11 + "FeedOpt/getunreadnum";
}

public String getcommentsbycommentid(){
	return ttPath11 + "FeedOpt/commentsbycommentid";
}

//注册领取积分
public String getawardRegisterIntegral(){
	return ttPath11 + "Award/awardRegisterIntegral";
}
//登录领取积分
public String getawardLoginIntegral(){
	return ttPath11 + "Award/awardLoginIntegral";
}

//获取推关昨日信息
public String getMakeMoneyIntegralStatus(){
	return ttPath11 + "Award/IntegralStatus";
}

//获取推关昨日列表
public String getMakeMoneyIntegralList(){
	return ttPath11 + "Award/IntegralList";
}

//获取频道话题下视频
public String getTopicVideoList(){
	return ttPath11 + "Feed/aboutTopicFeeds";
}

//获取用户预告信息
public String getHistorylive(){
	// Returns the same string as getPhoneAnchorPro.
	return ttPath11 + "MobileLive/getHistoryLive";
}

//获取预告上传个数
public String getUploadVideoTime(){
	return ttPath11 + "Rank/RankInfo";
}
/**
 * 获取广告展示
 */
public String getAdvShowUrl(){
	// Gives the same string as getAdverShow.
	return ttPath11 + "Adver/adverShow";
}
/**
 * 获取广告点击
 */
public String getAdvClickUrl(){
	return ttPath11 + "Adver/adverClick";
}
/**
 * 获取邀请页面信息
 */
public String getInvitePage(){
	return ttPath11 + "Award/InvitePage";
}
public String getAlipayStatus(){
	return ttPath11 + "Award/alipayStatus";
}

public String unbindAlipayAccount(){
	return ttPath11 + "Award/unbindAlipayAccount";
}

public String AwardSendPhoneCode(){
	return ttPath11 + "Award/sendPhoneCode";
}

public String awardPlayVideo(){
	return ttPath11 + "Video/awardPlayVideo";
}

public String channelInfo(){
	return ttPath11 + "index/newchannelInfo";
}
public String getInventCode(){
	return ttPath11 + "Award/inventCode";
}
public String bindAlipayAppId(){
	return ttPath11 + "Award/bindAlipayAccount";
}

public String buyopus(){
	return ttPath11 + "MobileUser/buyopus";
}
public String getLastOpus(){
	return ttPath11 + "MobileLive/getLastOpus";
}

//修改背景接口

// 本地背景修改
public String getImgIndex()
{
	// The background image endpoints append to mybackgroundUrl.
	return mybackgroundUrl+ "imgIndex";
}
public String imginfo()
{
	return mybackgroundUrl+ "imginfo";
}


// 图片详细信息
public String getUserimgInfo()
{
	return mybackgroundUrl+ "userimginfo";
}

//用户等级界面跳转接口

// 等级说明
public String getUserBluev()
{
	return  ttPath11 + "Bluev/userBluev";
}
//获取用户点歌，和播放歌曲个数 
public String getUserCountrand()
{
	
	// The only method built on imPath.
	return imPath + "MobileLive/countrand";
}

//获取用户接受私聊开关状态
public String getReceiveMessage()
{
	return ttPath11 + "Isreceivemessage/isReceivemessage";
}

//修改用户接受私聊开关状态
public String setSaveReceiveMessage()
{
	return ttPath11 + "Isreceivemessage/saveReceivemessage";
}

public String getClickstatistics()
{
	return ttPath11 + "MobileLive/clickstatistics";//金币埋点接口
}

 //保存用户的背景图和id
public String addUserImgUrl(){	
  return mybackgroundUrl+"adduserimg";
}
//获取活动专区信息
public String getActivitiesUrl(){	
    return activitiesUrl+"Activity";
    
}

public String getLivingAnchorsUrl(){
	// Differs from getLivingAnchors only in the letter case of the user segment, because it uses
	// ttUserPath1.
	return ttUserPath1+"getLivingAnchors";
}
	
	/**
	 *@Description:
	 * 获取不同城市视频展示
	 */
	public String getCurrentCityLiveVideolist(){
		return ttPath11 + "SameCity/getCurrentCityLiveVideolist";
	}
	/**
	 *@Description:获取重点推荐列表
	 * 
	 */
	public String getRecommendList(){
		return ttPath11 + "SameCity/recommend";
	}
	
	
// 商城调用接口
	public String getTTShopRegister(){
		// Prefixing with "" leaves the string unchanged, so the method returns ttShopUrl as it is.
		return "" + ttShopUrl;
	}
//获取商城是否开通的接口
	public String isopenShopWindow(){
		return ttPath11 + "Shopopt/isopenShopWindow" ;
	}
//商城开通的接口
	public String openShopWindow(){
	return ttPath11 + "Shopopt/openShopWindow" ;
	}
public String getRecommendCover(){
	return ttPath11 +"SameCity/recommendCover";
}
public String getCityadvertising(){
    // Like most endpoints in this class, a bare path under ttPath11, with parameters left to the
    // caller.
    return ttPath11 +"Cityadvertising/getIndex";
}

}
