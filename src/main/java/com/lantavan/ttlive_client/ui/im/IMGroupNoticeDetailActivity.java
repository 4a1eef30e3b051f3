/*
 * Shows one request to join a group to the admin, who can accept it, reject it, report the
 * requester or open the requester's profile. onCreate reads the GroupNoticeInfo from the intent,
 * registers an IM response callback and a blacklist receiver, and builds the views from the
 * notice's state. It then fetches the requester's profile to fill in photo, sex, age and address.
 * Accept or reject sends a JoinGroupConfirmRequest through IMManager, and the callback stores the
 * outcome in GroupDao and the notice, then refreshes the views. isRequest blocks a second
 * confirmation until the reply is handled, and onDestroy removes both listeners.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.JoinGroupConfirmRequest;
import com.lantavan.struct.JoinGroupConfirmResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveReport;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * @class:群通知处理
 *
 */
public class IMGroupNoticeDetailActivity extends BaseActivity implements android.view.View.OnClickListener {

	ImageView headPhotoImage;
	TextView nickNameTV;
	ImageView sexImage;
	TextView ageTV;
	TextView addrTV;
	TextView key1TV;
	TextView key2TV;
	TextView ttNumTV;
	TextView vertifyInfoTV;
	TextView reportTV;
	TextView hasDealTV;

	LinearLayout ageLayout;
	LinearLayout addLayout;
	Button cancelBtn;
	Button agreeBtn;

	RelativeLayout moreInfoLayout;

	/**
	 * Requester's id, copied from the notice; used for the profile fetch, the report popup and the
	 * profile screen.
	 */
	private long friendId;
	/**
	 * Set by dealAddConfirm and cleared when a JoinGroupConfirmResponse is handled or in
	 * onDestroy; while true, accept and reject clicks do nothing.
	 */
	private boolean isRequest;

	GroupNoticeInfo groupNoticeInfo;
	/**
	 * Remembers which choice was sent, so the response handler knows whether to store state 1 or
	 * state 2.
	 */
	private boolean isAdd = false;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Null until the profile request succeeds, and reset to null when it fails; the blacklist
	 * receiver reads it.
	 */
	User userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_notice_detail_layout);
		// The intent must carry the notice under "groupNoticeInfo"; the next line dereferences it,
		// so a missing extra fails here.
		groupNoticeInfo = (GroupNoticeInfo) getIntent().getSerializableExtra("groupNoticeInfo");
		friendId = groupNoticeInfo.getFromUserId();
		// Registered before any request can be sent so the confirm reply reaches
		// addMemeberConfirm.
		IMServiceProxy.mIMService.addResponseCallBack(addMemeberConfirm);
		// The receiver is keyed by the string form of the AddToBlackListResponse enum value.
		aImpl.registReceiver(addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));
		initView();
		setListener();
		getOtherUserInfo(friendId+"");
	}

	private void initView() {
		headPhotoImage = (ImageView) findViewById(R.id.headPhoto);
		nickNameTV = (TextView) findViewById(R.id.nickNameTV);
		sexImage = (ImageView) findViewById(R.id.sexImage);
		ageTV = (TextView) findViewById(R.id.ageTV);
		addrTV = (TextView) findViewById(R.id.addressTV);
		key1TV = (TextView) findViewById(R.id.key1);
		key2TV = (TextView) findViewById(R.id.key2);
		ttNumTV = (TextView) findViewById(R.id.keyValue1);
		vertifyInfoTV = (TextView) findViewById(R.id.keyValue2);
		reportTV = (TextView) findViewById(R.id.reportBtn);
		hasDealTV = (TextView)findViewById(R.id.hasDealTV);

		ageLayout = (LinearLayout) findViewById(R.id.ageLayout);
		addLayout = (LinearLayout) findViewById(R.id.addLayout);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		agreeBtn = (Button) findViewById(R.id.btn_ok);
		moreInfoLayout = (RelativeLayout) findViewById(R.id.moreInfoLayout);
		// The nickname from the notice shows at once; fillData later replaces it with the
		// profile's nickname.
		nickNameTV.setText(groupNoticeInfo.getFromUserName());
		vertifyInfoTV.setText(groupNoticeInfo.getVerifyStr());

		// State 0 means pending, so the buttons and report link show; 1 (agreed) and 2 (rejected)
		// hide them and show a done label. Any other non-zero state shows the label with its
		// layout text.
		if(groupNoticeInfo.getState()==0){
			hasDealTV.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
			reportTV.setVisibility(View.VISIBLE);
		}else{
			hasDealTV.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			reportTV.setVisibility(View.GONE);
			if(groupNoticeInfo.getState()==1){
				hasDealTV.setText("已同意该申请");
			}else if(groupNoticeInfo.getState()==2){
				hasDealTV.setText("已拒绝该申请");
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
		return "加群申请";
	}

	@Override
	public void getLeftBtnStyle(Button textBtn, ImageButton imgBtn, TextView textView) {
		imgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button textBtn, ImageButton imgBtn) {
		textBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	/**
	 * On success the user is stored and fillData fills the views; on failure a toast asks the user
	 * to retry and no fields change.
	 */
	private void getOtherUserInfo(String id) {
		UserInterFaceImpl.getUserInfo(id, 1, TTLiveConstants.CONSTANTUSER.getToken(),
				new UserInterFaceImpl.getTagUserCallback() {
					@Override
					public void requestTagUserCallbackError(VolleyError error) {
						ToastUtils.showShort(MyApplication.getInstance(), "获取用户信息失败，请重试~");
						userInfo = null;
					}

					@Override
					public void requestTagUserCallback(User user) {
						userInfo = user;
						fillData();
					}
				});
	}

	private void fillData() {

		// Reached only from the success callback, so userInfo is set here.
		String imaurl = userInfo.getLogo();
		if (!TextUtils.isEmpty(imaurl)) {
			GlideUtils.displayImage(mContext, HttpRequest.getInstance()
					.getPicURL(imaurl), headPhotoImage);
		}
		nickNameTV.setText(userInfo.getNickName());
		if(!TextUtils.isEmpty(userInfo.getTTnum())){
			ttNumTV.setText(userInfo.getTTnum());
		}

		if (!TextUtils.isEmpty(userInfo.getSex())) { // 性别
			// A sex value of "0" or "女" picks the female icon and pink background; any other
			// non-empty value picks the male ones; an empty value keeps the layout defaults.
			if (userInfo.getSex().equals("0") || userInfo.getSex().equals("女")) {
				sexImage.setImageResource(R.drawable.im_women_icon);
				ageLayout.setBackgroundResource(R.drawable.im_pink_btn);
			} else {
				sexImage.setImageResource(R.drawable.im_man_icon);
				ageLayout.setBackgroundResource(R.drawable.im_blue_btn);
			}
		}

		// An empty age or "0" shows "保密" instead of a number.
		if (TextUtils.isEmpty(userInfo.getAge()) || "0".equals(userInfo.getAge())) {
			ageTV.setText("保密");
		} else {
			ageTV.setText(userInfo.getAge());
		}

		// The city is added after a space only when a province is present; with no province the
		// fixed placeholder text is shown.
		if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
			addrTV.setText(userInfo.getProvinceName() + " " + userInfo.getCityName());
		} else {
			addrTV.setText("在火星");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reportBtn:
			ReportAction(friendId);
			break;
		case R.id.btn_cancel:
			// The two buttons differ only in the flag (0 reject, 1 agree) and the reason text sent
			// with it.
			dealAddConfirm(0,"拒绝");
			break;
		case R.id.btn_ok:
			dealAddConfirm(1,"同意");
			break;
		case R.id.moreInfoLayout: {
			Bundle bundle = new Bundle();
			// The profile screen gets a FriendBaseInfo holding only the id and an empty avatar,
			// and that empty avatar is also written to the head photo cache.
			bundle.putBoolean("isFriend", true);
			FriendBaseInfo friend = new FriendBaseInfo();
			friend.setFriendId(friendId);
			friend.setAvatar("");
			bundle.putSerializable("user", friend);
			bundle.putString("TYPE", "USER");
			Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(friend.getAvatar());
			switchActivity(this, IMNewUserInfoActivity.class,
					bundle);
			break;
		}
		}

	}

	// 同意或者拒绝加群申请
	private void dealAddConfirm(int isAgree,String reason){
		// Ignores repeat taps while a confirmation is in flight, so only one request goes out per
		// reply.
		if (isRequest)
			return;
		isRequest = true;
		isAdd = (isAgree==1);
		// The progress dialog stays up until the response handler dismisses it.
		DialogUtils.initDialog(this, "正在处理，请稍后");
		JoinGroupConfirmRequest confirm = new JoinGroupConfirmRequest();
		confirm.setGroup_id(groupNoticeInfo.getGroupId());
		confirm.setGroup_name(groupNoticeInfo.getGroupName());
		confirm.setAdmin_id(TTLiveConstants.CONSTANTUSER.getUserID());
		confirm.setAdmin_name(TTLiveConstants.CONSTANTUSER.getUserName());
		confirm.setRequester_id(groupNoticeInfo.getFromUserId());
		confirm.setRequester_name(groupNoticeInfo.getFromUserName());
		confirm.setIs_agree(isAgree);
		confirm.setReason(reason);
		// Divides the notice time by 1000 and truncates it to int; for example, 1500000000123
		// becomes 1500000000.
		confirm.setRequest_time((int)(groupNoticeInfo.getTime() / 1000));
		IMManager.JoinGroupConfirmRequest(confirm);
	}
	IMCallBack addMemeberConfirm = new IMCallBack() {

		@Override
		public void onResponseCallBack(byte[] response, int len, int msgid,
				int sequeue) {
			// msgid is used as an index into MsgResponseType's values, so ids past the end are
			// ignored. Response types other than JoinGroupConfirmResponseType fall through with no
			// action.
			if (msgid < MsgResponseType.values().length) {
				MsgResponseType resp = MsgResponseType.values()[msgid];
				switch (resp) {
					case JoinGroupConfirmResponseType: {
						Logger.i("进入同意好友添加响应===============");
						// Parsing happens on the callback's thread; the database and view updates
						// are posted to the UI thread.
						final JoinGroupConfirmResponse joinGroupConfirmResponse = IMManager.JoinGroupConfirmResponse(len,response);
						final int rCode = joinGroupConfirmResponse.getResult().getCode();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Logger.i("好友确认返回码=============="+rCode);
								// On a non-zero code the stored and shown state stay as they were.
								// The flag and dialog are still cleared below, so the admin can
								// try again.
								if(rCode==0){
									if(isAdd){
										// The notice row is matched by group id, requester id,
										// verify type and time, and its state is set to 1. The
										// branch below writes 2 with the same key.
										GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(),
												groupNoticeInfo.getFromUserId(),groupNoticeInfo.getVerifyType(),groupNoticeInfo.getTime(),(short) 1);
										Logger.i("群成员申请加入群确认返回信息================="+joinGroupConfirmResponse.getResult().getErrorMsg());
										groupNoticeInfo.setState(1);
										updateAddStateView();
									}else{
										GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(),
												groupNoticeInfo.getFromUserId(),groupNoticeInfo.getVerifyType(),groupNoticeInfo.getTime(),(short) 2);
										Logger.i("群成员申请加入群确认返回信息================="+joinGroupConfirmResponse.getResult().getErrorMsg());
										groupNoticeInfo.setState(2);
										updateAddStateView();
									}
								}
								// Cleared whatever the result code, which re-enables accept and
								// reject.
								isRequest = false;
								DialogUtils.dismiss();
							}
						});
						break;
					}
			}
		}
	}};

	// 添加至黑名单
	public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] msgBody, int len, int msgId,
				int seqNumber, int mainType, int subType, String message) {
			// A null result shows no toast and only logs.
			Result result = IMManager.getResult(len, msgBody);
			if (result != null) {
				if (result.getCode() == 0) {
					ToastUtils.showShort(mContext, "添加黑名单成功");
					// Uses the profile fetched earlier. After a successful block it cancels live
					// notifications with option 0 and deletes the friend record.
					FriendDao.getInstance(MyApplication.getInstance()).addBlackUser(userInfo);
					cancelLiveNotifyUser(userInfo, 0);
					FriendDao.getInstance(MyApplication.getInstance()).deleteFriend(userInfo.getUserID());
				} else {
					ToastUtils.showShort(mContext, "添加好友黑名单失败");
				}
			}
			Logger.i("添加好友黑名单的响应");
		}
	};

	/**
	 * Sends the blacklist request; its reply is handled by addToBlackListReceiver.
	 */
	public void addBlackUser(User userInfo2) {
		IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
				userInfo2.getUserID());
	}

	// 取消关注
	private void cancelLiveNotifyUser(User userInfo2, int op) {
		// Channel 0 is fixed, and op is passed through as the check option; the blacklist path
		// passes 0.
		SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
		request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		request.setChannelId(0);
		request.setAncherUId(userInfo2.getUserID());
		request.setCheckOpt(op);
		IMManager.SetLiveNotifyMeRequest(request);
	}


	PopWindowPhoneLiveReport popReport = null;
	/**
	 * The popup is anchored on the head photo. The results REPORT_1 to REPORT_3 map to report
	 * types 1 to 3.
	 */
	private void ReportAction(final long reportUserID) {
		popReport = new PopWindowPhoneLiveReport(headPhotoImage, IMGroupNoticeDetailActivity.this,
				new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {

					@Override
					public void onResult(String result) {
						if (result.equals("REPORT_1")) {
							reportData1(reportUserID, 1, TTLiveConstants.CONSTANTUSER.getUserID());
						}
						if (result.equals("REPORT_2")) {
							reportData1(reportUserID, 2, TTLiveConstants.CONSTANTUSER.getUserID());
						}
						if (result.equals("REPORT_3")) {
							reportData1(reportUserID, 3, TTLiveConstants.CONSTANTUSER.getUserID());
						}
						if (result.equals("REPORT_CANCEL")) {
							popReport.dismiss();
						}

						// Runs after every result, so the popup closes whichever option was
						// picked.
						if (popReport!= null) {
							popReport.dismiss();
						}

					}
				});
	}

	/**
	 * Uses the same state mapping as initView but leaves the report link's visibility as it is.
	 */
	private void updateAddStateView(){
		if(groupNoticeInfo.getState()==0){
			hasDealTV.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
		}else{
			hasDealTV.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.GONE);
			if(groupNoticeInfo.getState()==1){
				hasDealTV.setText("已同意该申请");
			}else if(groupNoticeInfo.getState()==2){
				hasDealTV.setText("已拒绝该申请");
			}
		}
	}

	/**
	 * Shows the success toast on the application context.
	 */
	public void reportData1(final long reportUserId, final int reportType, final long myUserId) {
		ToastUtils.show(MyApplication.getInstance(), "举报成功！", Toast.LENGTH_SHORT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the registrations in onCreate, so no IM reply or broadcast reaches a destroyed
		// activity.
		IMServiceProxy.mIMService.removeResponseCallBack(addMemeberConfirm);
		aImpl.unRegistReceiver(addToBlackListReceiver);
		isRequest = false;
	}
}
