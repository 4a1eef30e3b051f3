/*
 * Shows details of a chat group the user has joined and lets them quit it. Group info and the
 * group's message-mode option are requested from the IM service, and answers come back through one
 * shared callback that fills the labels on the UI thread. The field checkType holds the message
 * mode: the server's value sets it, a popup choice changes it, and a successful set-mode reply
 * saves it to the local group table. Quitting goes through a confirm dialog, then sends the
 * request and clears the local group data.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GetGroupOptionResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupInfoResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.QuitGroupResponse;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowGroupSet;
import com.lantavan.ttlive_im.manager.IMManager;

public class OtherGroupInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView groupNameTv;
	private TextView groupIdTv;
	private TextView groupSignatureTV;//群签名
	private TextView set_infoTv;
	private LinearLayout groupOut;
	private GroupBaseInfo group;
	private int checkType = 0;
	private ChatInterFacce chatInterFacce = new ChatInterFacceImpl();
	private ChatMsgDao chatMsgDao = null;
	private NoticeDialog.Builder builder;
	private LinearLayout groupinfo_main;//群信息页面布局
	private View transparentView;//透明区域
	private PopWindowGroupSet popWindowGroupSet;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_groupinfo);
		// fillViews must run first, because fillData reads groupOut and the callback writes to the
		// text views.
		fillViews();
		fillData();
	}
	
	@Override
	protected void fillViews() {
		transparentView = findViewById(R.id.group_transparent);
		groupinfo_main = (LinearLayout) findViewById(R.id.groupinfo_main);
		groupOut = (LinearLayout) findViewById(R.id.other_groupinfo_out);
		groupOut.setOnClickListener(this);
		groupIdTv = (TextView) findViewById(R.id.me_tView_groupId);
		groupNameTv = (TextView) findViewById(R.id.me_tView_groupName);
		groupSignatureTV = (TextView) findViewById(R.id.other_groupinfo_intro);//群签名
		set_infoTv = (TextView) findViewById(R.id.set_info); 
	}

	private void fillData() {
		// The callback is registered before the requests below are sent, so their replies are not
		// lost; onDestroy removes it again.
		IMServiceProxy.mIMService.addResponseCallBack(groupSetCallBack);
		chatMsgDao = new ChatMsgDao(OtherGroupInfoActivity.this);
		// The launching intent must carry a serializable "group" extra; every later request and
		// database call uses its id.
		group = (GroupBaseInfo)getIntent().getExtras().getSerializable("group");
		
		// Created during onCreate, so this handler runs on the main thread; a what of 0 writes the
		// current checkType into the group table for this group.
		handler = new Handler()
		{
			@Override
			public void handleMessage(android.os.Message msg) 
			{
				if(msg.what == 0)
				{
					GroupDao.getInstance(mContext).updateMsgModle(group.getGroupId(), checkType);
				}
				super.handleMessage(msg);
			};
		};
		
		IMManager.getGroupInfoRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());
		IMManager.sendGetGroupOptionRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId(), 16);
		
		// The quit row is hidden when the group is not in the user's own group list; the
		// group-info reply may also hide it if the user is the owner.
		if(!TTLiveUtils.checkisMyGroup(group.getGroupId()) )
		{
			groupOut.setVisibility(View.GONE);
		}
	}

	public IMCallBack groupSetCallBack = new IMCallBack(){
		@Override
		public void onResponseCallBack(byte[] result, int length, int eType, int errorCode) {
			// 群设置回调
			if(eType < MsgResponseType.values().length) 
			{
				MsgResponseType type = MsgResponseType.values()[eType];
				switch (type) 
				{
					case GroupMsgModeResponseType://设置群通知模式响应
					{
						Logger.i("进入设置群消息提示模式响应==============");
						// A code of 0 means the mode change succeeded; only then is it toasted and
						// saved through the handler. On any other code the label and checkType
						// keep the value the popup set.
						int num = IMManager.getResult(length, result).getCode();
						Logger.i("设置结果======="+num);
						if(num == 0)
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.showShort(mContext, "设置成功");
									Message message = new Message();
									message.what = 0;
									handler.sendMessage(message);
								}
							});
						}
						break;
					}

					case QuitGroupResponseType://退出群响应
					{
						
						QuitGroupResponse  quitGroupResponse = IMManager.getQuitGroupResponse(length, result);
						long userId = quitGroupResponse.getUserId();
						Logger.i("退出群用户id============"+userId);
						
						long groupId = quitGroupResponse.getGroupId();
						Logger.i("退出群群id============"+groupId);
						
						int re = quitGroupResponse.getResult();
						Logger.i("退出群结果============"+re);
						
						String message = quitGroupResponse.getErrorMsg();
						Logger.i("退出群错误信息============"+message);
						
						// The notice-hint rows for the user and group in the reply are deleted
						// whatever the result; the success toast appears only when the result is
						// 0.
						GroupNoticeFirstHintDao noticeFirstHintDao = new GroupNoticeFirstHintDao(mContext);//群通知表
						noticeFirstHintDao.delInfo(userId, groupId);
						
						if(re == 0)
						{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtils.showShort(mContext, "退出群成功");
								}
							});
						}
						break;
					}
					
					case GetGroupOptionResponseType://请求群选项响应
					{
						GetGroupOptionResponse groupOptionResponse = IMManager.getGroupOptionResponse(result, length);
						// For example, a mode of 2 shows the middle label, while 3, 0 or any other
						// value not 1 or 2 shows the bottom label.
						checkType = groupOptionResponse.getMsgMode();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(checkType==1)
								{
									set_infoTv.setText(getString(R.string.other_groupinfo_set_top));
								}
								else if(checkType==2)
								{
									set_infoTv.setText(getString(R.string.other_groupinfo_set_middle));
								}
								else 
								{
									set_infoTv.setText(getString(R.string.other_groupinfo_set_bottom));
								}
							}
						});
						break;
					}
					
					case GroupInfoResponseType:
					{
						GroupInfoResponse groupInfoResponse = IMManager.getGroupInfoReqsponse(length, result);
						long id = groupInfoResponse.getGroupId();
						Logger.i("获取到的群Id=================="+id);
						final String groupName = groupInfoResponse.getGroupName();
						final String groupIntroduction = groupInfoResponse.getGroupIntroduction();
						final String groupRemark = groupInfoResponse.getRemark();
						// These values are final copies so the Runnable below can read them on the
						// UI thread.
						final long ownId = groupInfoResponse.getOwner_id();
						final long group_number = 	groupInfoResponse.getGroup_number();
						Logger.i("获取到的群号====================="+group_number);
						runOnUiThread(new Runnable() {	
							@Override
							public void run() {
								
								// The owner is not offered the quit row.
								if(TTLiveConstants.CONSTANTUSER.getUserID() == ownId)
								{
									groupOut.setVisibility(View.GONE);
								}
								groupIdTv.setText("群号:"+String.valueOf(group_number));
								// A remark counts only when it is not blank after trimming: a
								// remark of "  " has trimmed length 0, so the group name is shown
								// instead.
								if(groupRemark != null && groupRemark.trim().length() >0)
								{
									groupNameTv.setText(groupRemark);
								}
								else
								{
									groupNameTv.setText(groupName);
								}
								groupSignatureTV.setText(groupIntroduction);
							}
						});
						break;
					}
					
					default:
						break;
				}
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.other_groupinfo_out://点击退出群逻辑
				builder = new NoticeDialog.Builder(mContext);
				builder.setTitle("您确定要退出该群");
				// The group name comes from the intent extra, not from the server reply.
				builder.setMessage(("[" + group.getGroupName() + "]"));
				builder.setPositiveButton(R.string.confirm, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
				builder.create().show();
				break;
		}
	}

	private android.content.DialogInterface.OnClickListener btnListener = new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			switch (which) 
			{
				case DialogInterface.BUTTON_POSITIVE:
					// The quit request is sent and local data is removed right away, without
					// waiting for QuitGroupResponseType; that reply only adds a toast and deletes
					// the hint rows again.
					IMManager.sendQuitGroupRequest(1184,
							group.getGroupId(), group.getGroupName(), TTLiveConstants.CONSTANTUSER.getUserID(),
							TTLiveConstants.CONSTANTUSER.getNickName(), TTLiveConstants.CONSTANTUSER.getLogo(), group.getGroupAvatar(),
							group.getGroupAvatarId());
					new GroupNoticeFirstHintDao(mContext).delInfo(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());
				
					// Chat messages are cleared only when removing the local group succeeds;
					// otherwise a failure toast is shown and the messages stay.
					if (chatInterFacce.deleteMyGroup(group.getGroupId())) 
					{
						//删除本地消息
						chatMsgDao.delChatMsgs(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId(), 
								2);
						//关闭最近打开的两个页面
						MyApplication.activities.get(MyApplication.activities.size() - 1).finish();
						// This assumes MyApplication.activities holds at least two entries, and
						// closes the last two in the list, which includes the screen that opened
						// this one.
						MyApplication.activities.get(MyApplication.activities.size() - 2).finish();
					}
					else{
						ToastUtils.showShort(mContext, "删除失败");
					}
					
					// The dialog is closed on both buttons through the builder, so the builder
					// from the last click must still be set.
					builder.Cancel();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					builder.Cancel();
					break;
			}
		}
	};
	
	/**
	 * The popup opens with the current checkType selected. Results 1 to 3 set the mode at once,
	 * update the label and send the set request; the table is updated only after a code-0 reply.
	 * Results 4 and 5 show and hide the see-through overlay while the popup is open.
	 */
	private void selectGroupSet()
	{
		popWindowGroupSet = new PopWindowGroupSet(groupinfo_main,mContext,checkType,new PopWindowGroupSet.PopWindowGroupSetCallBack() {
			@Override
			public void onResult(int result) {
				switch (result) 
				{
					case 1:
						checkType = 1;
						set_infoTv.setText(getString(R.string.other_groupinfo_set_top));
						IMManager.sendSetGroupMsgManagerRequest(20, TTLiveConstants.CONSTANTUSER.getUserID(),
								group.getGroupId(), checkType);
						break;
						
					case 2:
						checkType = 2;
						set_infoTv.setText(getString(R.string.other_groupinfo_set_middle));
						IMManager.sendSetGroupMsgManagerRequest(20, TTLiveConstants.CONSTANTUSER.getUserID(),
								group.getGroupId(), checkType);
						break;
						
					case 3:
						checkType = 3;
						set_infoTv.setText(getString(R.string.other_groupinfo_set_bottom));
						IMManager.sendSetGroupMsgManagerRequest(20, TTLiveConstants.CONSTANTUSER.getUserID(),
								group.getGroupId(), checkType);
						break;
						
					case 4:
						transparentView.setVisibility(View.VISIBLE);//透明区域显示
						break;
						
					case 5:
						transparentView.setVisibility(View.GONE);//透明区域隐藏
						break;
				}
			}
		});
	}

	@Override
	public String getTitleName() {
		return getString(R.string.other_groupinfo_title);
	}
	
	@Override
	public String getName() {
		return null;
	}
	
	@Override
	public void getLeftBtnStyle(Button v, ImageButton ib, TextView tv) {
		// Only the left image button is shown, and a tap on it closes the screen through
		// onLeftClick.
		ib.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void getRightBtnStyle(Button v, ImageButton ib) {
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The callback is removed here, so replies that arrive after the screen is gone no longer
		// reach its views.
		IMServiceProxy.mIMService.removeResponseCallBack(groupSetCallBack);
	}
}
