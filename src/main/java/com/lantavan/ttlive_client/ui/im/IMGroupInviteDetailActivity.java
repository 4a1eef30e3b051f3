/*
 * Shows one group-invitation notice passed in as "groupNoticeInfo" and lets the user accept or
 * decline it through the IM service. onCreate registers addMemeberConfirm as a response callback
 * and onDestroy removes it, so replies are handled only while this screen exists. dealAddConfirm
 * sets isRequest and isAdd and sends a ReplyInviteJoinGroupRequest. The callback decodes the
 * matching response and, on result code 0, updates the shared group list, the stored notice state
 * and the in-memory notice. It then posts to the UI thread to refresh the view, clear isRequest
 * and dismiss the progress dialog.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ReplyInviteJoinGroupRequest;
import com.lantavan.struct.ReplyInviteJoinGroupResponse;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import org.apache.http.util.TextUtils;

public class IMGroupInviteDetailActivity extends BaseActivity implements
		View.OnClickListener {
	
	LinearLayout addLayout, ageLayout;
	Button cancelBtn;
	Button agreeBtn;
	TextView reportTV;

	/**
	 * key1TV and key2TV are labels; dealTimeTV and invatePersonNameTV show their values, the
	 * invite time and the inviter's name.
	 */
	TextView hasDealTV, key1TV, key2TV, dealTimeTV, addrTV, introTV, invatePersonNameTV;
	TextView nickNameTV;
	ImageView headPhotoImage;
	RelativeLayout moreInfoLayout;

	ImageView sexImage; // 性别
	
	GroupNoticeInfo groupNoticeInfo;
	User userInfo;
	/**
	 * Stays true from sending a reply until its response is processed; it blocks repeated taps and
	 * makes the callback ignore replies when nothing is pending.
	 */
	private boolean isRequest;
	/**
	 * Records whether the pending reply was an accept, because the callback decides between the
	 * accept and decline paths from this flag, not from the response.
	 */
	private boolean isAdd = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.im_group_notice_detail_layout);
		groupNoticeInfo = (GroupNoticeInfo) getIntent().getSerializableExtra("groupNoticeInfo");
		// Registered before any button can be tapped, so the response to the first reply cannot be
		// missed.
		IMServiceProxy.mIMService.addResponseCallBack(addMemeberConfirm);
		initView();
		setListener();
	}
	

	private void initView() {
		headPhotoImage = (ImageView) findViewById(R.id.headPhoto);
		// The default logo is set first, so a notice with an empty avatar still shows an image.
		headPhotoImage.setImageResource(R.drawable.im_group_def_logo);
		
		if(!TextUtils.isEmpty(groupNoticeInfo.getAvater())){
			GlideUtils.displayImage(mContext,groupNoticeInfo.getAvater(), headPhotoImage);
		}
		nickNameTV = (TextView) findViewById(R.id.nickNameTV);
		key1TV = (TextView) findViewById(R.id.key1);
		key1TV.setText("邀请你加群");
		key2TV = (TextView) findViewById(R.id.key2);
		key2TV.setText("邀请人");
		dealTimeTV = (TextView) findViewById(R.id.keyValue1);
		// The notice time is in milliseconds; dividing by 1000 gives seconds for creatShowTime,
		// e.g. 1,700,000,000,000 becomes 1,700,000,000.
		dealTimeTV.setText(DateUtils.creatShowTime((int) (groupNoticeInfo.getTime() / 1000)));
		invatePersonNameTV = (TextView) findViewById(R.id.keyValue2);
		invatePersonNameTV.setText(groupNoticeInfo.getFromUserName());
		
		reportTV = (TextView) findViewById(R.id.reportBtn);
		hasDealTV = (TextView) findViewById(R.id.hasDealTV);
		ageLayout = (LinearLayout) findViewById(R.id.ageLayout);
		ageLayout.setVisibility(View.GONE);
		addrTV = (TextView) findViewById(R.id.addressTV);
		introTV = (TextView) findViewById(R.id.introTV);
		addLayout = (LinearLayout) findViewById(R.id.addLayout);

		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		agreeBtn = (Button) findViewById(R.id.btn_ok);
		
		moreInfoLayout = (RelativeLayout) findViewById(R.id.moreInfoLayout);

		nickNameTV.setText(groupNoticeInfo.getGroupName());
		reportTV.setVisibility(View.GONE);
		addrTV.setVisibility(View.GONE);
		introTV.setVisibility(View.VISIBLE);
		introTV.setText("");
		// State 0 is pending and shows the buttons; 1 and 2 hide them and show a handled message;
		// any other nonzero state shows hasDealTV with its layout text unchanged.
		if (groupNoticeInfo.getState() == 0) {
			hasDealTV.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
			cancelBtn.setText("拒绝邀请");
			agreeBtn.setText("同意邀请");
		} else {
			hasDealTV.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			if (groupNoticeInfo.getState() == 1) {
				hasDealTV.setText("已同意该邀请");
			} else if (groupNoticeInfo.getState() == 2) {
				hasDealTV.setText("已拒绝该邀请");
			}
		}
	}

	private void setListener() {
		reportTV.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		agreeBtn.setOnClickListener(this);
		
		moreInfoLayout.setOnClickListener(this);
	}

	@Override
	public String getTitleName() {
		return "加群邀请";
	}

	// 返回键的样式自定义
	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn,
			TextView titleView) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}

	// 右键的样式自定义
	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {
		rightBtn.setVisibility(View.GONE);
	}

	// 返回键的点击事件
	@Override
	protected void onLeftClick(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// 接受邀请----------------
		case R.id.btn_ok:
			// The first argument is sent unchanged as is_agree: 1 accepts and 0 declines.
			dealAddConfirm(1,"同意");
			break;

		case R.id.btn_cancel:
			dealAddConfirm(0,"拒绝");
			break;

		case R.id.moreInfoLayout:
			GroupBaseInfo baseInfo = new GroupBaseInfo();
			baseInfo.setGroupId(groupNoticeInfo.getGroupId());
			baseInfo.setGroupAvatar(groupNoticeInfo.getAvater());
			baseInfo.setGroupName(groupNoticeInfo.getGroupName());
			// Both targets get the same bundle with a partial GroupBaseInfo (id, avatar and name
			// only); the membership check only chooses which screen opens.
			if (TTLiveUtils.checkisMyGroup(groupNoticeInfo.getGroupId())) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFriend", false);
				bundle.putSerializable("group", baseInfo);
				switchActivity(mContext,IMNewGroupInfoActivity.class, bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFriend", false);
				bundle.putSerializable("group", baseInfo);
				switchActivity(mContext,IMNewAddGroupInfoActivity.class, bundle);
			}
			break;

		default:
			break;
		}
	}
	
	private void dealAddConfirm(int code, String rst) {
		// A tap while a reply is pending returns here, so at most one reply is in flight.
		if (isRequest) {
			return;
		}
		isRequest = true;
		if (code == 1) {
			isAdd = true;
		} else {
			isAdd = false;
		}
		// This progress dialog is dismissed only in the runnable that the response callback posts.
		DialogUtils.initDialog(this,"正在处理，请稍后");
		// 群发送回复信息
		ReplyInviteJoinGroupRequest replyInviteJoinGroup = new ReplyInviteJoinGroupRequest();
		replyInviteJoinGroup.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
		replyInviteJoinGroup.user_name = TTLiveConstants.CONSTANTUSER.getUserName();
		replyInviteJoinGroup.invitor = groupNoticeInfo.getFromUserId();
		replyInviteJoinGroup.invitor_name = groupNoticeInfo.getFromUserName();
		// The invite time is converted from milliseconds to seconds, the same conversion used for
		// the displayed time.
		replyInviteJoinGroup.invite_time = (int) (groupNoticeInfo.getTime() / 1000);
		replyInviteJoinGroup.group_id = groupNoticeInfo.getGroupId();
		// The group number and both avatar ids are always sent as 0.
		replyInviteJoinGroup.group_num = 0L;
		replyInviteJoinGroup.group_name = groupNoticeInfo.getGroupName();
		replyInviteJoinGroup.is_agree = code;
		replyInviteJoinGroup.reason = "";
		replyInviteJoinGroup.user_avatar = TTLiveConstants.CONSTANTUSER.getLogo();
		replyInviteJoinGroup.user_avatar_id = 0L;
		replyInviteJoinGroup.group_avatar = groupNoticeInfo.getAvater();
		replyInviteJoinGroup.group_avatar_id = 0L;
		IMManager.ReplyInviteJoinGroupRequest(replyInviteJoinGroup);
	}
	

	// 处理回复加群邀请的响应
	IMCallBack addMemeberConfirm = new IMCallBack() {

		@Override
		public void onResponseCallBack(byte[] data, int dataLen, int responseId,
				int requestId) {
			MsgResponseType commandType = null;
			// responseId is used as an ordinal of MsgResponseType; ids at or above the enum size
			// return without any action.
			if (responseId < MsgResponseType.values().length) {
				commandType = MsgResponseType.values()[responseId];
			} else {
				return ;
			}
			switch (commandType){
				case ReplyInviteJoinGroupResponse:
					// A response that arrives when this screen has no pending reply is ignored and
					// the dialog is left alone.
					if (!isRequest) {
						break;
					}
					ReplyInviteJoinGroupResponse replyMemeberConfirm = IMManager.replyInviteJoinGroupResponse(dataLen, data);
					int result = replyMemeberConfirm.getResult().getCode();
					Logger.i("回复被邀请群请求响应=============="+result);
					// A nonzero result changes nothing locally, but the runnable below still runs,
					// so state stays 0, the buttons reappear and the user can retry.
					if (result == 0) {
						if(isAdd){			
							GroupBaseInfo group = new GroupBaseInfo();
							group.setGroupId(groupNoticeInfo.getGroupId());
							group.setGroupName(groupNoticeInfo.getGroupName());
							group.setGroupAvatar(groupNoticeInfo.getAvater());
							// Accepting adds the partial group to the shared myGroupList, stores
							// notice state 1 keyed by group, inviter, verify type and time, and
							// inserts a first-hint record with isHint 0.
							TTLiveConstants.myGroupList.add(group);
							GroupDao.getInstance(MyApplication
									.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(), groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short) 1);
							String groupNaem = replyMemeberConfirm.getResult().getErrorMsg();
							GroupNoticeFirstHintBean bean = new GroupNoticeFirstHintBean();
							bean.setGroupId(replyMemeberConfirm.getGroup_id());
							bean.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
							bean.setGroupName("");
							bean.setIsHint(0);
							new GroupNoticeFirstHintDao(
									getApplicationContext())
									.insert(bean);
							Logger.i("群成员申请加入群确认返回信息================="+groupNaem);
							groupNoticeInfo.setState(1);
						}else{
							// Declining stores notice state 2 under the same key.
							GroupDao.getInstance(MyApplication
									.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(), groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short) 2);
							String groupNaem = replyMemeberConfirm.getResult().getErrorMsg();
							Logger.i("群成员申请加入群确认返回信息================="+groupNaem);
							groupNoticeInfo.setState(2);
						}
					} 
					// View updates are posted with runOnUiThread so they happen on the UI thread
					// whichever thread delivers the callback.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							updateAddStateView();
							isRequest = false;
							DialogUtils.dismiss();
						}
					});
					
					break;
				default:
					break;
					}
			}
	};

	// 加入黑名单
	public void addBlackUser(final User user) {
		// Sends a blacklist request that pairs the current user's id with the given user's id.
		IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID());
	}

	private void updateAddStateView() {
		// Repeats the state-to-view rule from initView but does not reset the button texts.
		if (groupNoticeInfo.getState() == 0) {
			hasDealTV.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
		} else {
			hasDealTV.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			if (groupNoticeInfo.getState() == 1) {
				hasDealTV.setText("已同意该邀请");
			} else if (groupNoticeInfo.getState() == 2) {
				hasDealTV.setText("已拒绝该邀请");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregistering stops the service from calling back into this destroyed screen.
		IMServiceProxy.mIMService.removeResponseCallBack(addMemeberConfirm);
		isRequest = false;
	}
}
