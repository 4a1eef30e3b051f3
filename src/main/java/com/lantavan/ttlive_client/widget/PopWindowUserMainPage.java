/*
 * Shows a popup card with another user's profile in a live room and lets the viewer chat, open the
 * profile, request a mic link, follow or unfollow, and report. The constructor binds the views,
 * fills them from the passed User, starts two network requests and shows the window at once. The
 * user-info reply replaces userInfo and refills the views; the fans reply enables the follow
 * button and reports the follow state through onResult1. Every user choice goes back to the caller
 * as a string code on PopWindowUserMainPageCallBack. A follow tap sends a SetLiveNotifyMe request
 * over the IM service, and a successful reply re-runs the fans request.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;

public class PopWindowUserMainPage implements View.OnClickListener{

	private final Context mContext;
	private PopupWindow popupWindow;
	private User userInfo;
	private View currentview;
	/**
	 * Set just before the CHAT_PRIVATE callback and reset to null right after it, so it holds the
	 * shown user's logo only while that callback runs synchronously.
	 */
	public static String userLogo;

	private RoundedImageView headImageView ;
	private TextView nickNameView;
	private TextView cityTV;
	private TextView signTV;// 用户签名
	private TextView fansNumTV;//关注数量
	private TextView noticeNumTV;//听粉数量
	private TextView tx_ttNum;
	private ImageView img_linkLine,img_privateLine,img_close;
	private Button user_chat_private;//私聊聊
	private Button user_mainpage;//进入个人主页
	private Button user_link;//连麦
	private Button noticeBtn;
	//打开页面的type 如果是1，显示进入个人主页（自己）
	//2表示显示进入个人主页，私聊（用户）
	//3表示显示进入个人主页，私聊，加入连麦（用户）
	private int type;
	private PopWindowUserMainPageCallBack callback;
	LinearLayout reportLayout;
	/**
	 * Whether the viewer already follows the shown user; only the fans-info reply sets it, and it
	 * decides whether a follow tap sends 1 (follow) or 0 (unfollow).
	 */
	private boolean isAttention=false;
	private boolean isReport = false;
	private ImageView sexImg,playLevelImg,ivVipLevel;
	RelativeLayout close_btn_layout;
	/**
	 * User id of the room's anchor; when it equals the shown user's id, the location comes from
	 * the channel info and follow requests carry currentChannelId instead of 0.
	 */
	private long anchorId;
	private long currentChannelId;

	public interface PopWindowUserMainPageCallBack{
		public void onResult(String type);
		public void onResult1(String type);
		public void onResult2(String type, User info);
	}

	/**
	 * Fields are assigned before fillView because fillView reads type and isReport, and fillData
	 * needs the bound views. The window is shown before the constructor returns, so the caller
	 * gets "displayImage" during construction.
	 */
	public PopWindowUserMainPage(View parentView, long anchorId,  Context mContext , int type, User userInfo, long currentChannelId, boolean isReport, PopWindowUserMainPageCallBack callback){
		this.userInfo=userInfo;
		this.mContext=mContext;
		currentview= LayoutInflater.from(mContext).inflate(R.layout.pop_private_homepage,null);
		popupWindow=new PopupWindow(currentview,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.callback=callback;
		this.type=type;
		this.isReport = isReport;
		this.anchorId = anchorId;
		this.currentChannelId = currentChannelId;
		fillView(currentview);
		fillData();
		loadData();
		showAsDropDown(parentView);
	}

	private void fillView(View currentview){

		headImageView = (RoundedImageView) currentview
				.findViewById(R.id.login_head_bg);
		nickNameView = (TextView) currentview
				.findViewById(R.id.user_name);
		cityTV = (TextView) currentview
				.findViewById(R.id.user_location);
		signTV= (TextView) currentview
				.findViewById(R.id.user_sign);
		noticeNumTV = (TextView) currentview
				.findViewById(R.id.noticeNumTV);
		fansNumTV = (TextView) currentview
				.findViewById(R.id.fansNumTV);
		tx_ttNum= (TextView) currentview
				.findViewById(R.id.user_ttNum);
		user_chat_private = (Button) currentview
				.findViewById(R.id.user_chat_private);
		noticeBtn = (Button) currentview
				.findViewById(R.id.pop_follow_bt);
		// Stays disabled until the fans reply sets isAttention; otherwise an early tap would
		// always send a follow, even for a user already followed.
		noticeBtn.setEnabled(false);
		user_mainpage = (Button) currentview
				.findViewById(R.id.user_mainpage);
		user_link = (Button) currentview
				.findViewById(R.id.user_link);
		img_linkLine= (ImageView) currentview.findViewById(R.id.user_link_line);
		img_privateLine=(ImageView) currentview.findViewById(R.id.user_chat_private_line);
		img_close=(ImageView) currentview.findViewById(R.id.personinfo_close);
		reportLayout =  (LinearLayout)currentview.findViewById(R.id.personinfo_report_layout);
		reportLayout.setOnClickListener(this);
		sexImg = (ImageView) currentview.findViewById(R.id.sex);
		// Level and VIP icons start blank and are only set once the matching user field parses.
		sexImg.setBackgroundResource(0);
		playLevelImg = (ImageView) currentview.findViewById(R.id.play_level_img);
		playLevelImg.setBackgroundResource(0);
		//等级
		ivVipLevel = (ImageView) currentview.findViewById(R.id.iv_vip_level);
		ivVipLevel.setBackgroundResource(0);
		
		noticeBtn.setOnClickListener(this);
		close_btn_layout = (RelativeLayout)currentview.findViewById(R.id.personinfo_close_layout);
		user_chat_private.setOnClickListener(this);
		user_mainpage.setOnClickListener(this);
		user_link.setOnClickListener(this);
		close_btn_layout.setOnClickListener(this);
		// A type other than 1, 2 or 3 leaves every button as the layout defines it.
		if(type==1)//进入个人主页（自己）
		{
			user_chat_private.setVisibility(View.GONE);
			img_privateLine.setVisibility(View.GONE);
			user_link.setVisibility(View.GONE);
			img_linkLine.setVisibility(View.GONE);
			noticeBtn.setVisibility(View.GONE);
		}
		else if(type==2)//2表示显示进入个人主页，私聊（用户）
		{
			user_chat_private.setVisibility(View.VISIBLE);
			img_privateLine.setVisibility(View.VISIBLE);
			user_link.setVisibility(View.GONE);
			img_linkLine.setVisibility(View.GONE);
			noticeBtn.setVisibility(View.VISIBLE);
		}
		else if(type==3)//3表示显示进入个人主页，私聊，加入连麦（用户）
		{
			user_chat_private.setVisibility(View.VISIBLE);
			img_privateLine.setVisibility(View.VISIBLE);
			user_link.setVisibility(View.VISIBLE);
			img_linkLine.setVisibility(View.VISIBLE);
			noticeBtn.setVisibility(View.VISIBLE);
		}

         if (isReport) {
			reportLayout.setVisibility(View.VISIBLE);
		}else {
			reportLayout.setVisibility(View.GONE);
		}
	}

	private void fillData() {
		// Runs twice: first with the passed User, then with the fetched one. An empty logo leaves
		// whatever image is already shown.
		String logo = userInfo.getLogo();
		if (!TextUtils.isEmpty(logo)) {
			GlideUtils.displayImageCircle(mContext,
					HttpRequest.getInstance().getPicURL(logo),
					headImageView);
		}
		nickNameView.setText(userInfo.getNickName());
		if(!TextUtils.isEmpty(userInfo.getTTnum()))
			tx_ttNum.setText("bb号:"+userInfo.getTTnum());

		if (!TextUtils.isEmpty(userInfo.getSex())) {
			// "0" or "女" shows the female icon; any other non-empty value shows the male icon; an
			// empty value leaves no icon.
			if(userInfo.getSex().equals("0")|userInfo.getSex().equals("女"))
			{
				sexImg.setBackgroundResource(R.drawable.female);
			}else {
				sexImg.setBackgroundResource(R.drawable.male);
			}
		}

		if (!TextUtils.isEmpty(userInfo.getPlayLevel())) {
			// A non-numeric level such as "abc" throws NumberFormatException and hides the level
			// icon.
			try {
				int lev = Integer.parseInt(userInfo.getPlayLevel());
				setPlayLevelPic(playLevelImg,lev);
			}catch (Exception e){
				playLevelImg.setVisibility(View.GONE);
			}
		}else {
			playLevelImg.setVisibility(View.GONE);
		}

		// For the anchor, the location is fetched from the channel and set asynchronously;
		// everyone else uses the province and city fields on userInfo.
		if(anchorId==userInfo.getUserID()) {
			//说明是主播的id，那么获取主播的用户地址
			getAnchorLocationCityInfo(currentChannelId);
		}else {
			setCityName();
		}
		//等级
		setVipType(userInfo.getVipLevel(),ivVipLevel);

		if (TextUtils.isEmpty(userInfo.getSign())) {
			signTV.setText("该用户暂未设置签名");
		} else {
			signTV.setText(userInfo.getSign());
		}

	}

	/**
	 * Only the strings "0" to "6" map to a level. "0" and any other string, such as "7", hide the
	 * image; an empty string returns early and leaves the image as it was.
	 */
	private void setVipType(String vip,ImageView imageView){
		if(TextUtils.isEmpty(vip))
			return ;

		imageView.setImageResource(0);
		imageView.setVisibility(View.VISIBLE);
		int vipLevel = -1;
		switch (vip){
			case "0":
				vipLevel = 0;
				break;
			case "1":
				vipLevel = 1;
				break;
			case "2":
				vipLevel = 2;
				break;
			case "3":
				vipLevel = 3;
				break;
			case "4":
				vipLevel = 4;
				break;
			case "5":
				vipLevel = 5;
				break;
			case "6":
				vipLevel = 6;
				break;
		}

		switch (vipLevel){
			case 0:
				imageView.setVisibility(View.GONE);
				break;
			case 1:
				imageView.setImageResource(R.drawable.vip1);
				break;
			case 2:
				imageView.setImageResource(R.drawable.vip2);
				break;
			case 3:
				imageView.setImageResource(R.drawable.vip3);
				break;
			case 4:
				imageView.setImageResource(R.drawable.vip4);
				break;
			case 5:
				imageView.setImageResource(R.drawable.vip5);
				break;
			case 6:
				imageView.setImageResource(R.drawable.vip6);
				break;
			default:
				imageView.setVisibility(View.GONE);
				break;
		}
	}

	/***
	 * 判断该用户应该显示的地址
	 */
	private void setCityName(){
		// If the province name contains one of the listed municipalities or regions, the province
		// name is shown; otherwise the city name is. For example, "上海市" shows itself, while "广东"
		// shows the city. An empty province shows the fixed text.
		if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
			if (userInfo.getProvinceName().contains("北京")
					|| userInfo.getProvinceName().contains("上海")
					|| userInfo.getProvinceName().contains("天津")
					|| userInfo.getProvinceName().contains("重庆")
					|| userInfo.getProvinceName().contains("香港")
					|| userInfo.getProvinceName().contains("澳门")
					|| userInfo.getProvinceName().contains("台湾")) {
				setLocation(userInfo.getProvinceName());
			} else {
				setLocation(userInfo.getCityName());
			}
		} else {
			setLocation("难道在火星?");
		}
	}


	/**
	 * Both requests use the id of the User passed in, before the fetched User replaces it.
	 */
	private void loadData() {
		getOtherUserInfo(""+userInfo.getUserID());
		getOtherUserFansInfo(""+userInfo.getUserID());

	}

	/******
	 * 获取主播的城市信息
	 * @param currentChannelID
	 */
	private void getAnchorLocationCityInfo(long currentChannelID){
		// 根据channelid 获取频道信息 主要是获取location字段 其他字段已有
		SceneInterfaceImply.getPhoneLiveChannelInfo(currentChannelID, new SceneInterfaceImply.getPhoneLiveChannelInfoCallback() {
			@Override
			public void requestPhoneLiveChannelInfo(PhoneRoom room) {
				// An empty location from the channel info falls back to the same fixed text used
				// on request errors.
				if(!TextUtils.isEmpty(room.getLocation())){
					setLocation(room.getLocation());
				}else{
					setLocation("难道在火星?");
				}

			}

			@Override
			public void requestError(VolleyError error) {
				setLocation("难道在火星?");
			}
		});
	}

	/**
	 * Only the first ';'-separated part is shown, so "杭州;浙江" shows "杭州". If that first part is the
	 * literal "null", the text view is left unchanged.
	 */
	private void setLocation(String location){
		if(TextUtils.isEmpty(location)||location.equals("难道在火星？")){
			cityTV.setText(location);
		}else{
			String[] locArry = location.split(";");
			if (locArry[0].equals("null")) {
				return;
			}
			cityTV.setText(locArry[0]);
		}
	}



	/**
	 * 显示popupWindow
	 *
	 */
	private void showAsDropDown(View parentView){
		// Focus lets the back key dismiss the window. A background drawable together with
		// outside-touchable lets a touch outside the window close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// 设置popWindow的显示和消失动画
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style1);
		//解决android7.0不cuo显示问题
		if (Build.VERSION.SDK_INT == 24) {
			popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 300);
		} else {
			popupWindow.showAtLocation(parentView,Gravity.CENTER,0,0);
		}
		popupWindow.update();
		// Every dismissal reports "hide", whether it comes from an outside touch, the back key or
		// dismiss().
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				callback.onResult("hide");
			}
		});
		callback.onResult("displayImage");
	}


	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.personinfo_close_layout:
				callback.onResult("CLOSEDIALOG");
				break;
			case R.id.user_chat_private://私聊聊
			try {
				// If the earlier user-info request failed, userInfo is null and the tap does
				// nothing.
				if (userInfo == null || MyApplication.getInstance()== null) {
					return;
				}
				// The callback can read the static userLogo while it runs; the field is cleared
				// straight afterwards.
				userLogo = userInfo.getLogo();
				callback.onResult("CHAT_PRIVATE");
				userLogo = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			case R.id.user_mainpage:
				callback.onResult("MAINPAGE");
				break;
			case R.id.user_link:
				callback.onResult("LINK");
				break;
			case R.id.pop_follow_bt:
				// If the user is already followed, the tap unfollows. Otherwise the local friend
				// table is checked for this pair; a record with branch id 0 blocks the follow with
				// a toast and returns before the follow-changed flag is set.
				if(isAttention && userInfo != null)//已经关注，点击则取消操作
				{
					setLiveNotifyMe(0);
				}
				else if (userInfo != null && MyApplication.getInstance() != null)
				{
					FriendBaseInfo friend =  FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId" , "userId"} ,new String[]{String.valueOf(userInfo.getUserID()) , String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
					if (friend != null){
						if (friend.getBranchId() == 0 ) {
							ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
							return;
						}

					}
					setLiveNotifyMe(1);//没关注则点击后关注
				}
				TTLiveConstants.IS_FOLLOW_CHANGED = true;
				break;
			case R.id.personinfo_report_layout:
				// The report dialog opens on the current activity and gets this popup's callback
				// and user.
				DialogUtils.initPhoneReportDailog(MyApplication.curActivity, callback,userInfo);
				break;
			default:
				break;
		}
	}



	/**
	 * 获取该用户的信息
	 */
	private void getOtherUserInfo(String otherUserId){
		// On success, userInfo is replaced wholesale and the views are refilled. On failure,
		// userInfo becomes null, which makes the fans reply, a chat tap and a follow tap do
		// nothing.
		UserInterFaceImpl.getUserInfo(otherUserId, 1, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {
			@Override
			public void requestTagUserCallback(User Userinfo) {
				userInfo = Userinfo;
				fillData();
			}

			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				ToastUtils.showShort(MyApplication.getInstance(),"获取用户信息失败，请重试~");
				userInfo = null;
			}


		});
	}


	//获取关注人数和听粉人数
	private void getOtherUserFansInfo(String Id){
		// Asks with the viewer's id and the target id, so the reply says whether the viewer
		// follows the target and gives the counts.
		UserInterFaceImpl.getTagUserFansInfo(""+ TTLiveConstants.CONSTANTUSER.getUserID(), Id,3,new UserInterFaceImpl.getTagUserFansINfoCallback() {
			@Override
			public void getUserFansNumCallback(User entity) {
				//返回的实体类的字段有：我关注的人数和他人是否关注自己
				if (userInfo == null) {
					return;
				}
				// The reply's counts and follow flag are copied onto userInfo before display. A
				// value other than "0" or "1" keeps the previous isAttention. Any exception, such
				// as a null follow flag, disables the button again.
				try {
					noticeBtn.setEnabled(true);
					userInfo.setFollowingsNum(entity.getFollowingsNum());
					if(entity.getIsAttention().equals("1")) {
						isAttention=true;
						userInfo.setAttentionNum(entity.getAttentionNum());
						userInfo.setIsAttention("1");
					}
					else if(entity.getIsAttention().equals("0")) {
						isAttention=false;
						userInfo.setAttentionNum(entity.getAttentionNum());
						userInfo.setIsAttention("0");
					}
					fillUserAttentionInfo(userInfo);
				} catch (Exception e) {
					e.printStackTrace();
					noticeBtn.setEnabled(false);
				}

			}

			@Override
			public void getUserFansErrorCallback() {
				noticeBtn.setEnabled(false);
			}

			@Override
			public void getUserFansListCallback(
					ArrayList<MyFansInfo> myFansInfoList) {
			}
		});
	}

	/**
	 * 填充关注和听粉的数据,
	 */
	private void fillUserAttentionInfo(User entity) {
		// Also reports the state to the caller. In report mode, the anchor gets bare codes; any
		// other user gets a code with the id appended, for example "YesOther:1024".
		fansNumTV.setText(entity.getAttentionNum());
		noticeNumTV.setText(entity.getFollowingsNum());
		if (isAttention) {
			noticeBtn.setText("已关注");
			noticeBtn.setBackgroundResource(R.drawable.pop_follow_bt_bg2);
			if (isReport && anchorId == entity.getUserID()) {
					callback.onResult1("ATTENTION");
			} else {
				callback.onResult1("YesOther:" + entity.getUserID());
			}
		}
		else {
			noticeBtn.setText("关注");
			noticeBtn.setBackgroundResource(R.drawable.pop_follow_bt_bg1);
			if (isReport && anchorId == entity.getUserID()) {
					callback.onResult1("CANCLEATTENTION");
			} else {
				callback.onResult1("CANCLEOther:" + entity.getUserID());
			}
		}
	}


	/*********************************************************关注*************************************************/
	//添加关注 checkOpt:1是关注 0是解除关注
	private void setLiveNotifyMe(int checkOpt){
		// Registers this popup's response callback on the shared IM service before sending, so
		// that the reply reaches dealLiveNotifyResponse.
		IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
		SetLiveNotifyMeRequest livenotifyRequest = new SetLiveNotifyMeRequest();
		//以下是cmd要传的参数
		livenotifyRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		// Following the anchor includes the current channel id; for any other user the channel id
		// is 0.
		if(anchorId==userInfo.getUserID())//判断如果 userInfo是主播的情况，则不用0
		{
			livenotifyRequest.setChannelId(currentChannelId);//当前频道号
		}
		else {
			livenotifyRequest.setChannelId(0);//频道号，没播的话，上单0
		}
		livenotifyRequest.setAncherUId(userInfo.getUserID());//被关注的主播Id
		livenotifyRequest.setCheckOpt(checkOpt);	//	"0"表示不关注  "1"表示关注	
		IMManager.SetLiveNotifyMeRequest(livenotifyRequest);
	}
	/****************添加关注回调*******************/
	public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
		@Override
		public void onShowResponseCallBack(final byte[] fullData,
										   int puid, int msgType, int fromClient,
										   int serviceType, int commandType, String desc) {
			// msgType is used as an index into the enum values; a value past the end is ignored.
			if (msgType >= MsgResponseType.values().length) {
				return;
			}
			MsgResponseType responseType = MsgResponseType.values()[msgType];
			Logger.i("ShowCallBack" + msgType);
			switch (responseType) {
				case SetLiveNotifyMeResponseType:
					Logger.i(msgType + ":start");
					// The reply is parsed on the callback's thread; view updates are posted to the
					// current activity's UI thread.
					final Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(puid, fullData, serviceType, commandType, desc);
					MyApplication.curActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dealLiveNotifyResponse(cmd_resp);

						}
					});
					break;
				default:
					break;
			}
		}
	};

	private void dealLiveNotifyResponse(Cmd_resp cmd_resp) {
		// A reply for a different target id is ignored. On success the button is not toggled
		// locally: the fans info is fetched again, and its reply updates isAttention, the counts
		// and the button text.
		if(cmd_resp.getAncherUId()==userInfo.getUserID())
		{
			if(cmd_resp.getErrorCode()==0) {//关注成功
				getOtherUserFansInfo(""+userInfo.getUserID());
			} else {//关注失败
				ToastUtils.showShort(MyApplication.getInstance(),"关注失败");
			}
		}
	}

	/**
	 * Looks up the level image with category 1 from the utility, then shows it.
	 */
	private void setPlayLevelPic(ImageView view,int lev){
		int resId = SwitchUserLevelPicUtil.getLevelPicId(1,lev);
		view.setBackgroundResource(resId);
		view.setVisibility(View.VISIBLE);
		"1231".split("");
		new StringBuffer("12313").length();
		"1231".toCharArray();
		new ArrayList<>();
	}
	
}
