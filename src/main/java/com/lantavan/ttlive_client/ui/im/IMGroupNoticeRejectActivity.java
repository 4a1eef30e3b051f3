/*
 * Collects a reason (with a 25-character counter) and, when the title bar's right button is
 * pressed, replies to the notice passed in the "groupNoticeInfo" intent extra with is_agree 2. A
 * notice with verify type 1 is answered with a join-group confirmation; verify type 5 is answered
 * with an invite reply. The response callback is registered in onCreate and removed in onDestroy.
 * It decodes the matching response and, on code 0, stores the notice's handled state through
 * GroupDao on the UI thread. isRequest blocks a second send while one is pending, and isAdd
 * carries the agree/decline choice from the send to the callback.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.JoinGroupConfirmRequest;
import com.lantavan.struct.JoinGroupConfirmResponse;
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
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝入群申请/邀请的界面
 */
public class IMGroupNoticeRejectActivity extends BaseActivity
{

	/**
	 * Reason input; the watcher copies its text into rejectString after every change.
	 */
	private EditText et_group_notice_reject;

	private List<GroupNoticeInfo> groupNoticeList = new ArrayList<GroupNoticeInfo>();

	private LinearLayout noDataLayout;

	private TextView noDataTV;

	private TextView tv_text_count;

	private Button rightBtn;

	/**
	 * Notice from the intent extra; dealAddConfirm reassigns it to the notice being answered, and
	 * the callback returns early while it is null.
	 */
	private GroupNoticeInfo groupNoticeInfo;

	/**
	 * True from the moment a request is sent until a response is handled on the UI thread or the
	 * screen is destroyed; while true, further send clicks are ignored.
	 */
	private boolean isRequest;
	
	/**
	 * Null until the text first changes; after that it holds the typed text, or an empty string
	 * once the box is cleared.
	 */
	private String rejectString;
	
	/**
	 * Set by dealAddConfirm from is_agree (true only for 1) and read by the callback to choose
	 * handled state 1 or 2.
	 */
	private boolean isAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_group_notice_reject);

		groupNoticeInfo = (GroupNoticeInfo)getIntent().getSerializableExtra("groupNoticeInfo");

		// Registered before any request can go out, so the response is not missed; it is removed
		// again in onDestroy.
		IMServiceProxy.mIMService.addResponseCallBack(addGroupMemeberCallBack);

		initView();

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	private void initView()
	{
		et_group_notice_reject = (EditText)findViewById(R.id.et_group_notice_reject);
		tv_text_count = (TextView)findViewById(R.id.tv_text_count);

		et_group_notice_reject.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence pCharSequence, int pI, int pI2, int pI3)
			{
			}

			public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI2, int pI3)
			{
			}

			public void afterTextChanged(Editable pEditable)
			{
				if (pEditable.length() > 0)
				{
					// Shows remaining characters out of 25; for example, 7 typed characters give
					// 25 - 7 = 18, shown as "18/25".
					tv_text_count.setText((25 - pEditable.length()) + "/25");
					rejectString = pEditable.toString();
				}
				else
				{
					tv_text_count.setText("25/25");
					rejectString = "";
				}
			}
		});
	}

	@Override
	public void getLeftBtnStyle(Button leftButton, ImageButton img_back, TextView backTV)
	{
		img_back.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightButton, ImageButton img_set)
	{
		// Kept so the send button can be reached outside this style callback.
		rightBtn = rightButton;
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("发送");
		rightButton.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
	}

	@Override
	public String getTitleName()
	{
		return "拒绝申请";
	}

	@Override
	protected void onLeftClick(View v)
	{
		finish();
	}

	@Override
	protected void onRightClick(View v)
	{
		// 2 is not 1, so isAdd becomes false and a successful response stores handled state 2.
		dealAddConfirm(groupNoticeInfo, 2, rejectString);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the callback so responses arriving after the screen closes are not handled here.
		IMServiceProxy.mIMService.removeResponseCallBack(addGroupMemeberCallBack);
		isRequest = false;
	}

	/**
	 * Sends the reply that matches the notice's verify type and shows a progress dialog; the
	 * callback dismisses that dialog when the response comes back.
	 */
	private void dealAddConfirm(GroupNoticeInfo mGroupNoticeInfo, int is_agree, String reason)
	{
		if (isRequest)
		{
			return;
		}

		isRequest = true;

		DialogUtils.initDialog(this, "正在处理，请稍后");

		if (is_agree == 1)
		{
			isAdd = true;
		}
		else
		{
			isAdd = false;
		}

		// Verify type 1: the current user answers as admin, and the notice's sender is the
		// requester.
		if (mGroupNoticeInfo.getVerifyType() == 1)
		{// 入群申请

			groupNoticeInfo = mGroupNoticeInfo;

			JoinGroupConfirmRequest joinGroupConfirmRequest = new JoinGroupConfirmRequest();

			joinGroupConfirmRequest.setGroup_id(mGroupNoticeInfo.getGroupId());
			joinGroupConfirmRequest.setGroup_name(mGroupNoticeInfo.getGroupName());
			joinGroupConfirmRequest.setAdmin_id(TTLiveConstants.CONSTANTUSER.getUserID());
			joinGroupConfirmRequest.setAdmin_name(TTLiveConstants.CONSTANTUSER.getUserName());
			joinGroupConfirmRequest.setRequester_id(mGroupNoticeInfo.getFromUserId());
			joinGroupConfirmRequest.setRequester_name(mGroupNoticeInfo.getFromUserName());
			joinGroupConfirmRequest.setIs_agree(is_agree);
			joinGroupConfirmRequest.setReason(reason);
			// Notice time is in milliseconds, and the request carries seconds; for example, 5000
			// ms becomes 5.
			joinGroupConfirmRequest.setRequest_time((int)(mGroupNoticeInfo.getTime() / 1000));

			IMManager.JoinGroupConfirmRequest(joinGroupConfirmRequest);
		}
		else if (mGroupNoticeInfo.getVerifyType() == 5)// 入群邀请
		{
			groupNoticeInfo = mGroupNoticeInfo;
			ReplyInviteJoinGroupRequest replyInviteJoinGroupRequest = new ReplyInviteJoinGroupRequest();
			replyInviteJoinGroupRequest.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
			replyInviteJoinGroupRequest.user_name = TTLiveConstants.CONSTANTUSER.getUserName();
			replyInviteJoinGroupRequest.invitor = mGroupNoticeInfo.getFromUserId();
			replyInviteJoinGroupRequest.invitor_name = mGroupNoticeInfo.getFromUserName();
			// The same milliseconds-to-seconds conversion as the join confirmation.
			replyInviteJoinGroupRequest.invite_time = (int)(mGroupNoticeInfo.getTime() / 1000);
			replyInviteJoinGroupRequest.group_id = mGroupNoticeInfo.getGroupId();
			replyInviteJoinGroupRequest.group_num = 0;
			replyInviteJoinGroupRequest.group_name = mGroupNoticeInfo.getGroupName();
			replyInviteJoinGroupRequest.is_agree = is_agree;
			replyInviteJoinGroupRequest.reason = "";
			replyInviteJoinGroupRequest.user_avatar = TTLiveConstants.CONSTANTUSER.getLogo();
			replyInviteJoinGroupRequest.user_avatar_id = 0;
			IMManager.ReplyInviteJoinGroupRequest(replyInviteJoinGroupRequest);
		}

	}

	/** 入群申请/邀请处理结果回调 **/
	IMCallBack addGroupMemeberCallBack = new IMCallBack()
	{
		@Override
		public void onResponseCallBack(byte[] bParams, int iParamsLen, int id, int ssid)
		{

			// Response ids index into MsgResponseType.values(); ids at or beyond its length are
			// ignored instead of throwing.
			if (id < MsgResponseType.values().length)
			{
				MsgResponseType et = MsgResponseType.values()[id];
				switch (et)
				{
				case JoinGroupConfirmResponseType: // 群主/群管理员处理用户入群请求

					Logger.i("进入同意好友添加响应===============");

					if (groupNoticeInfo == null)
					{
						return;
					}

					// Decoded and held in final locals so the Runnable below can read them.
					final JoinGroupConfirmResponse joinGroupConfirmResponse = IMManager.JoinGroupConfirmResponse(iParamsLen, bParams);

					final int rCode = joinGroupConfirmResponse.getResult().getCode();

					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							Logger.i("好友确认返回码==============" + rCode);
							ToastUtils.showLong(mContext, "" + rCode);
							// Only code 0 updates the stored state; the dialog is closed, the flag
							// is cleared and the screen is finished whatever the code.
							if (rCode == 0)
							{
								// 更新通知的处理状态
								if(isAdd)
								{
									// 1 marks the notice as agreed; the keys are group, sender,
									// verify type and time.
									GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(), groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short)1);

									Logger.i("群成员申请加入群确认返回信息=================" + joinGroupConfirmResponse.getResult().getErrorMsg());
								}
								else
								{
									GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(), groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short)2);
								}
								
							}
							isRequest = false;
							DialogUtils.dismiss();
							finishActivity();
						}
					});

					break;

				case ReplyInviteJoinGroupResponse: // 回复入群邀请

					Logger.i("回复邀请加群响应===============");

					if (groupNoticeInfo == null)
					{
						return;
					}

					final ReplyInviteJoinGroupResponse replyInviteJoinGroupResponse = IMManager.replyInviteJoinGroupResponse(iParamsLen, bParams);
					final int code = replyInviteJoinGroupResponse.getResult().getCode();

					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							Logger.i("好友确认返回码==============" + code);

							// Unlike the confirmation branch, this branch does not finish the
							// screen after handling the response.
							if (code == 0)
							{
								// 更新通知的处理状态

								if (isAdd)
								{
									// Appends the joined group to the shared
									// TTLiveConstants.myGroupList so that other screens reading it
									// include the group.
									GroupBaseInfo g = new GroupBaseInfo();
									g.setGroupId(groupNoticeInfo.getGroupId());
									g.setGroupName(groupNoticeInfo.getGroupName());
									g.setGroupAvatar(groupNoticeInfo.getAvater());
									TTLiveConstants.myGroupList.add(g);
									
									GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(), groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short)1);
									
									String errorMsg = replyInviteJoinGroupResponse.getResult().getErrorMsg();
									
									GroupNoticeFirstHintBean groupNoticeFirstHintBean = new GroupNoticeFirstHintBean();

									// The group id is taken from the response rather than from the
									// notice.
									groupNoticeFirstHintBean.setGroupId(replyInviteJoinGroupResponse.getGroup_id());

									groupNoticeFirstHintBean.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());

									groupNoticeFirstHintBean.setGroupName("");
									// The new row starts with isHint 0 and an empty group name.
									groupNoticeFirstHintBean.setIsHint(0);

									GroupNoticeFirstHintDao groupNoticeFirstHintDao = new GroupNoticeFirstHintDao(getApplicationContext());
									groupNoticeFirstHintDao.insert(groupNoticeFirstHintBean);

									Logger.i("群成员申请加入群确认返回信息=================" + errorMsg);
								}
								else
								{
									// 2 marks the notice as declined.
									GroupDao.getInstance(MyApplication.getInstance()).updateGroupNoticeAddState(groupNoticeInfo.getGroupId(), groupNoticeInfo.getFromUserId(), groupNoticeInfo.getVerifyType(), groupNoticeInfo.getTime(), (short)2);
								}
							}

							isRequest = false;
							DialogUtils.dismiss();

						}
					});

					break;

				default:
					break;
				}

			}

		}
	};
}
