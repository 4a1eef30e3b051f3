/*
 * Shows the profile of another member of a group chat and the other groups that member has joined.
 * getTargetId reads the target user id and the group from the launch extras; onCreate then starts
 * independent asynchronous loads: the profile through UserInterFaceImpl, the latest dynamic
 * pictures through DynamicInterFaceImpl, and the member's group list through an IM request. The
 * group-list reply arrives in the registered UpdateUiReceiver. Each callback fills only its own
 * section, so sections appear in whatever order replies come back. Click handling then relies on
 * the loaded state (targetUserInfo, targetGroupList, curGroupId) and the shared lists in
 * TTLiveConstants.
 */
package com.lantavan.ttlive_client.ui.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetOtherMemberGroupListResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupInfoListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.utils.BitmapProvider;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.DropDownScrollView;
import com.lantavan.ttlive_client.widget.RefshVIew;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.List;

public class IMGroupMemberInfoActivity extends BaseActivity implements RefshVIew.RefreshListener, View.OnClickListener{

	/**
	 * Bound to this activity; registers the group-list receiver in onCreate and unregisters it in
	 * onDestroy, keyed by the message type as a string.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	
	private DropDownScrollView myScrollView;
	//顶部标题
	private ImageView backToBtn;
	private ImageView moreBtn;
	private ImageView headerImg;
	//加入的群
	private List<GroupInfoListItem> targetGroupList;
	private RelativeLayout joinGroupsLayout;
	private ImageView group_image1,group_image2,group_image3;
	private TextView groupname_text1,groupname_text2,groupname_text3;
	
	private ImageView dynamicImg1,dynamicImg2,dynamicImg3;
	private RelativeLayout headerLayout;
	//用户基本信息
	private User targetUserInfo;
	private ImageView userHeadPic,sexImg;
	private TextView userName,locationTx,ageTx,ttNumTx,userSignTx;
	/**
	 * Both ids come from the launch extras in getTargetId; until then they are 0.
	 */
	private long targetUserId;
	private long curGroupId;
	private GroupBaseInfo group ;
	//底部功能
	private LinearLayout userinfo_bottom_layout;
	private LinearLayout addFriend;
	private LinearLayout sendMsg;
	private RelativeLayout switchToDynamicLayout;
	
	/**
	 * Keeps the default header bitmap used when not logged in, so the next toBlur call can recycle
	 * it before replacing it.
	 */
	private Bitmap blurHeadPhoto;
	/**
	 * Recomputed on every toBlur call and passed on as the blur target size.
	 */
	private int screenHeight ;
	private int screenWidth;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_userinfo,true);
        initView();
        // Registered before getTargetGroupList sends its request, so the reply has a listener when
        // it arrives.
        aImpl.registReceiver(getOtherMemberGroupListResponse, MsgResponseType.GetOtherMemberGroupListResponse+"");
        // Must run before the two requests below, because it sets targetUserId and curGroupId; it
        // also starts a profile load and the dynamic-picture load itself.
        getTargetId();
        getTargetUserInfo(targetUserId);
        getTargetGroupList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Every view must be looked up here before any callback fills it; only views handled in
	 * onClick get this activity as click listener.
	 */
	private void initView(){
		backToBtn = (ImageView)findViewById(R.id.backToBtn);
		backToBtn.setOnClickListener(this);
		moreBtn = (ImageView)findViewById(R.id.more_edit_btn);
		moreBtn.setOnClickListener(this);
		headerImg = (ImageView)findViewById(R.id.userinfo_headerImg);
		
		userHeadPic = (ImageView)findViewById(R.id.userHeadPic);
		userHeadPic.setOnClickListener(this);
		locationTx = (TextView)findViewById(R.id.user_area);
		ageTx = (TextView)findViewById(R.id.userAgeTx);
		sexImg = (ImageView)findViewById(R.id.sex_img);
		userName = (TextView)findViewById(R.id.userName);
		ttNumTx = (TextView)findViewById(R.id.userTTnum);
		userSignTx = (TextView)findViewById(R.id.userSign);
		
		headerLayout = (RelativeLayout)findViewById(R.id.rly);
		myScrollView = (DropDownScrollView)findViewById(R.id.my_scrollView);
		// The scroll view is given the header image and its layout so it can stretch them when the
		// page is dragged down.
		myScrollView.setBackgroundImgAndStretchLayout(headerImg,headerLayout );
		
		joinGroupsLayout = (RelativeLayout)findViewById(R.id.join_groups_layout);
		joinGroupsLayout.setOnClickListener(this);
		group_image1 = (ImageView)findViewById(R.id.group_image1);
		group_image2 = (ImageView)findViewById(R.id.group_image2);
		group_image3 = (ImageView)findViewById(R.id.group_image3);
		groupname_text1 = (TextView)findViewById(R.id.groupname_text1);
		groupname_text2 = (TextView)findViewById(R.id.groupname_text2);
		groupname_text3 = (TextView)findViewById(R.id.groupname_text3);
		
		userinfo_bottom_layout = (LinearLayout)findViewById(R.id.userinfo_bottom_layout);
		
		addFriend = (LinearLayout)findViewById(R.id.addAttentionLayout);
		addFriend.setOnClickListener(this);
		sendMsg = (LinearLayout)findViewById(R.id.chatBtnLayout);
		sendMsg.setOnClickListener(this);
		
		switchToDynamicLayout = (RelativeLayout)findViewById(R.id.switchToDynamicLayout);
		switchToDynamicLayout.setOnClickListener(this);
		dynamicImg1 = (ImageView)findViewById(R.id.dynamics_image1);
		dynamicImg2 = (ImageView)findViewById(R.id.dynamics_image2);
		dynamicImg3 = (ImageView)findViewById(R.id.dynamics_image3);	
	}
	
	private void getTargetId() {
		// The extras must hold a Serializable GroupBaseInfo under "group", or getGroupId fails; a
		// missing "targetUserId" reads as 0 from getLong.
		Bundle bundle = getIntent().getExtras();
		targetUserId = bundle.getLong("targetUserId");
		group = (GroupBaseInfo)bundle.getSerializable("group");
		curGroupId = group.getGroupId();
		getTargetUserInfo(targetUserId);
		getLastDynamicPics(targetUserId);
	}
	
	private void getTargetGroupList(){
		// Sends the logged-in user's id, the current group id and the target id; the answer is not
		// returned here but delivered to getOtherMemberGroupListResponse.
		IMManager.getOtherMemberGroupListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), curGroupId, targetUserId);
	}
	//动态图片
	private void getLastDynamicPics(long userid){
		// Errors are ignored, and a null or empty list leaves the three thumbnails as the layout
		// set them.
		DynamicInterFaceImpl.getLastDynamicPics(userid+"", new DynamicInterFaceImpl.getLastDynamicPicsCallBack() {
			
			@Override
			public void returnErrorMsg(String error) {
				
			}
			
			@Override
			public void returnDynamicPics(List<String> imglist) {
				if (imglist!=null&&imglist.size()>0) {
					fillDynamicPics(imglist);
				}
			}
		});
	}
	
	/**
	 * The caller guarantees at least one entry. Slots past the list size are cleared with resource
	 * 0, and entries after the third are ignored; a blank URL leaves that slot untouched. Example:
	 * ["a", "b"] loads a into slot 1, b into slot 2 and clears slot 3.
	 */
	private void fillDynamicPics(List<String> imglist){
		if (imglist.size()==1) {
			if (!TextUtils.isEmpty(imglist.get(0))) {
				GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imglist.get(0)), dynamicImg1);
			}
			dynamicImg2.setImageResource(0);
			dynamicImg3.setImageResource(0);
		}else if (imglist.size()==2) {
			if (!TextUtils.isEmpty(imglist.get(0))) {
				GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imglist.get(0)), dynamicImg1);
			}
			if (!TextUtils.isEmpty(imglist.get(1))) {
				GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imglist.get(1)), dynamicImg2);
			}
			dynamicImg3.setImageResource(0);
		}else {
			if (!TextUtils.isEmpty(imglist.get(0))) {
				GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imglist.get(0)), dynamicImg1);
			}
			if (!TextUtils.isEmpty(imglist.get(1))) {
				GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imglist.get(1)), dynamicImg2);
			}
			if (!TextUtils.isEmpty(imglist.get(2))) {
				GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imglist.get(2)), dynamicImg3);
			}
		}
	}


	private void getTargetUserInfo(long userId){
		
		// The progress dialog is dismissed on both error and success; a null user just closes it
		// without filling anything.
		DialogUtils.initDialog(mContext, "正在获取个人信息~");
		UserInterFaceImpl.getUserInfo(userId+"", 1, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {
			
			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				 DialogUtils.dismiss();
				 ToastUtils.showShort(mContext, "获取用户信息失败~");
			}
			
			@Override
			public void requestTagUserCallback(User user) {
				DialogUtils.dismiss();
				if (user!=null) {
					targetUserInfo = user;
					fillData(targetUserInfo);
				}
				
			}
		});
	}
	
	
	private void fillData(User user){
		// getLogo must not return null, since trim is called on it; toBlur runs even when the logo
		// is empty.
		String headUrl = user.getLogo().trim();
		toBlur(headUrl);
		if (!TextUtils.isEmpty(headUrl)) {
			 GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(headUrl.trim()), userHeadPic);
		}
		
		String cityName = user.getCityName();
		String province = user.getProvinceName();
		// The literal "null" counts as missing. Example: province "A" and city "B" show "A B"; an
		// empty city shows just the province; if both are null the fallback location text is
		// shown.
		if(cityName==null||"null".equals(cityName)||"".equals(cityName)){
			cityName = province;
		}else if(province!=null&&!"null".equals(province)&&!"".equals(province)){
			cityName = province + " " + cityName;
		}
		if (!TextUtils.isEmpty(cityName)) {
			locationTx.setText(cityName);
		} else {

			locationTx.setText("在火星");
		}
		
		// A sex equal to the checked literal gets the boy icon, any other non-empty value the girl
		// icon, and an empty value defaults to boy.
		if(!TextUtils.isEmpty(user.getSex())){
			if("男".equals(user.getSex())){
				sexImg.setBackgroundResource(R.drawable.boy);
			}else{
				sexImg.setBackgroundResource(R.drawable.girl);
			}
		}else {
			sexImg.setBackgroundResource(R.drawable.boy);
		}
		
		// An empty age or "0" is shown as the privacy text instead of a number.
		if (!TextUtils.isEmpty(user.getAge())&&!"0".equals(user.getAge())) {
			ageTx.setText(user.getAge());
		} else {
			ageTx.setText("保密");
		}
		userName.setText(user.getNickName());
		// A good number of "0" or empty shows the plain number; otherwise it is appended in
		// brackets, so TTnum "123456" with good number "888" shows "123456(888)".
		if("0".equals(user.getGoodTTnum())||"".equals(user.getGoodTTnum())){
			ttNumTx.setText(user.getTTnum());
		}else {
			ttNumTx.setText(user.getTTnum()+"("+user.getGoodTTnum()+")");
		}
		
		if (user.getSign()!=null&&!"".equals(user.getSign().trim())) {
			userSignTx.setText(user.getSign());
		}else {
			userSignTx.setText("这个人很懒，没有留下任何东西");
		}
		// On one's own profile the whole bottom bar is hidden; otherwise the local friend list is
		// scanned to its end for the target id, and only the add button is hidden for a friend, so
		// chat stays available.
		if (targetUserId == TTLiveConstants.CONSTANTUSER.getUserID()) {
			userinfo_bottom_layout.setVisibility(View.GONE);
			addFriend.setVisibility(View.GONE);
			sendMsg.setVisibility(View.GONE);
		}else {
			boolean isfriend = false;
			for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
				if (TTLiveConstants.myFriendList.get(i).getFriendId() == targetUserId) {
					isfriend = true;
				}
			}
			if (isfriend) {
				addFriend.setVisibility(View.GONE);
			} else {
				addFriend.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * First sets visibility by list size: one group shows slot 1, two show slots 1 and 2, more
	 * show all three; INVISIBLE keeps the empty slots' space. An empty list changes nothing. The
	 * loop then fills names and avatars for indices 0 to 2 only.
	 */
	private void setTargetGroupList(){
		if (targetGroupList!=null){
			if (targetGroupList.size()==1) {
				 group_image1.setVisibility(View.VISIBLE);
				 groupname_text1.setVisibility(View.VISIBLE);
				 group_image2.setVisibility(View.INVISIBLE);
				 groupname_text2.setVisibility(View.INVISIBLE);
				 group_image3.setVisibility(View.INVISIBLE);
				 groupname_text3.setVisibility(View.INVISIBLE);
			}else if(targetGroupList.size()==2){
				 group_image1.setVisibility(View.VISIBLE);
				 groupname_text1.setVisibility(View.VISIBLE);
				 group_image2.setVisibility(View.VISIBLE);
				 groupname_text2.setVisibility(View.VISIBLE);
				 group_image3.setVisibility(View.INVISIBLE);
				 groupname_text3.setVisibility(View.INVISIBLE);
				}else if (targetGroupList.size()>2) {
					 group_image1.setVisibility(View.VISIBLE);
					 groupname_text1.setVisibility(View.VISIBLE);
					 group_image2.setVisibility(View.VISIBLE);
					 groupname_text2.setVisibility(View.VISIBLE);
					 group_image3.setVisibility(View.VISIBLE);
					 groupname_text3.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < targetGroupList.size(); i++) {
				if (i==0) {
					String groupSmallPic = targetGroupList.get(i).getGroupAvatar();
					if (!TextUtils.isEmpty(groupSmallPic)) {
						GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(groupSmallPic.trim())), group_image1);
					}
					groupname_text1.setText(targetGroupList.get(i).getGroupName());
				}else if(i==1){
					String groupSmallPic = targetGroupList.get(i).getGroupAvatar();
					if (!TextUtils.isEmpty(groupSmallPic)) {
						GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(groupSmallPic.trim())), group_image2);
					}
					groupname_text2.setText(targetGroupList.get(i).getGroupName());
				}else if(i==2){
					String groupSmallPic = targetGroupList.get(i).getGroupAvatar();
					if (!TextUtils.isEmpty(groupSmallPic)) {
						GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(groupSmallPic.trim())), group_image3);
					}
					groupname_text3.setText(targetGroupList.get(i).getGroupName());
				}
			}
		}
		
		
	}

	
	/**
	 * Parses the raw bytes through IMManager; only a non-null response with result code 0 replaces
	 * targetGroupList and refreshes the slots, so a failure keeps the previous list.
	 */
	private UpdateUiReceiver<GetOtherMemberGroupListResponse> getOtherMemberGroupListResponse = new UpdateUiReceiver<GetOtherMemberGroupListResponse>() {
		
		@Override
		public void onReceive(byte[] context, int length, int msgType, int dataType,
				int code, int total, String to) {
			GetOtherMemberGroupListResponse response = IMManager.getOtherMemberGroupListResponse(length,context);
			if (response!=null&&response.getResult().getCode()==0) {
				targetGroupList = response.getList();
				setTargetGroupList();
			}
		}
	};
	
	
	@Override
	public void onClick(View view) {
		Bundle arguments;
		switch (view.getId()) {
		case R.id.switchToDynamicLayout:
			// A 0 id means no target was read from the extras, so there is no page to open.
			if(targetUserId==0){
				return;
			}
			arguments = new Bundle();
			arguments.putLong("friendid", targetUserId);
			switchActivity(mContext, PersonalDynamicPageActivity.class, arguments);
			break;
		case R.id.join_groups_layout:
			// For one's own profile the group display settings open; for others JoinGroupActivity
			// opens only once the group list has loaded.
			if (targetUserId == TTLiveConstants.CONSTANTUSER.getUserID()) {
				switchActivity(mContext, IMGroupShowsSettingActivity.class);
			}else {
				if (targetGroupList!=null) {
					arguments = new Bundle();
					arguments.putLong("targetUserId", targetUserId);
					arguments.putLong("curGroupId", curGroupId);
					switchActivity(mContext, JoinGroupActivity.class, arguments);
				}
			}

			break;
		case R.id.addAttentionLayout:
			// SEARCH_ID is always set, but searchFriendInfo is replaced only when the profile has
			// loaded; otherwise it keeps whatever it held before the request is sent.
			TTLiveConstants.SEARCH_ID = targetUserId;
			if(targetUserInfo!=null){
				TTLiveConstants.searchFriendInfo = new FriendBaseInfo();
				TTLiveConstants.searchFriendInfo.setFriendId(targetUserId);
				TTLiveConstants.searchFriendInfo.setFriendNickName(targetUserInfo.getNickName());
				TTLiveConstants.searchFriendInfo.setAvatar(targetUserInfo.getLogo());
				TTLiveConstants.searchFriendInfo.setSignature(targetUserInfo.getSign());
			}
			IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), targetUserId, 16);
			break;
		case R.id.userHeadPic:
			if(targetUserInfo!=null){
				Intent intent = new Intent(this,  IMFriendHeadPhotoLookActivity.class);
				intent.putExtra("image_url", targetUserInfo.getLogo());
				startActivity(intent);
				// Passing 0 for both animations opens the photo viewer with no transition.
				overridePendingTransition(0, 0);
			}	
			break;
		case R.id.chatBtnLayout:
			// user info may not be loaded yet
			if(targetUserInfo==null){
				break;
			}
			FriendBaseInfo info = new FriendBaseInfo();
			info.setAvatar(targetUserInfo.getLogo());
			// The chat partner id comes from the loaded profile rather than from targetUserId.
			info.setFriendId(targetUserInfo.getUserID());
			info.setFriendNickName(targetUserInfo.getNickName());
			
			arguments = new Bundle();
			arguments.putSerializable("msg",info);
			arguments.putInt("imtype", 1);
			switchActivity(mContext, ChatActivity.class, arguments);
			break;
		case R.id.more_edit_btn:
			arguments = new Bundle();
			// The settings page opens only if the current group id is found in the user's own
			// group list; otherwise the click does nothing.
			boolean isMember = false ;
			for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
				if(TTLiveConstants.myGroupList.get(i).getGroupId() == curGroupId){
					isMember = true ;
				}
			}
			if(isMember){
				arguments.putLong("targetUserId", targetUserId);
				arguments.putSerializable("group", group);
				switchActivity(mContext, GroupSetMoreActivity.class,arguments);
			}
			break;
		case R.id.backToBtn:
			finishActivity();
			break;
		}
		
	}
	
	@SuppressLint("NewApi")
	private void toBlur(String userheadurl){
		if(mContext == null){
			return;
		}
		
		screenHeight = ScreenUtils.getScreenWidth(mContext)/3*2;
		screenWidth = PixelUtil.dip2px(mContext, 200.0F);
		
		if(SpUtil.getBoolean("user_islogin")){
			UserHelper.toBlur(this, userheadurl, headerImg,screenWidth,screenHeight);
		}else{
			Bitmap bitmap = BitmapProvider.readBitMap(MyApplication.getInstance(), R.drawable.login_def_bg);
			BitmapDrawable drawable = new BitmapDrawable(MyApplication.getInstance().getResources(), bitmap);
			headerImg.setImageDrawable(drawable);
			// The previous default bitmap is recycled before being replaced; on the first call the
			// field is still null and this is skipped.
			if (blurHeadPhoto != null && !blurHeadPhoto.isRecycled()) {
				blurHeadPhoto.recycle();
				System.gc();
			}
			blurHeadPhoto = bitmap;
		}

	}

	@Override
	public void RefreshViewPullDown() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops group-list replies from reaching this activity after it is
		// destroyed.
		aImpl.unRegistReceiver(getOtherMemberGroupListResponse);
	}
	
	
}
