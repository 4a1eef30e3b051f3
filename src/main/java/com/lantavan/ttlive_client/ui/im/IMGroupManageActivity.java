/*
 * Shows a group-management screen whose rows open the edit-data, join-verification, chat-limit and
 * manager-setting screens, and whose checkbox toggles whether members may invite friends. The
 * viewer's role comes from the launching extras and decides which rows are hidden. Current
 * settings are read from and written back into the shared TTLiveConstants.GROUP_INFO and
 * groupMemberList. Changing the checkbox sends an AllowMemberInviteRequest through IMManager, and
 * its reply, like the reply to a join-verification change, arrives on a receiver registered in
 * initView and removed in onDestroy. onResume re-reads the shared state, so edits made on the
 * child screens show on return.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.List;

public class IMGroupManageActivity extends BaseActivity implements View.OnClickListener{

	private int GA=0;//群全员
	private int GH=1;//群族长
	private int GM=2;//群管理员
	private int GO=3;//群成员
	/**
	 * Compared with GH in initView; it stays 0 when the activity is started without extras.
	 */
	private int myIdentity;//自身身份
	private RelativeLayout editGroupDataLayout;//编辑群资料
	private RelativeLayout addGroupVertifyLayout;//加群验证
	private RelativeLayout chatLimitLayout;//聊天限制
	private RelativeLayout setGroupManagerLayout;//设置群管理员
	private RelativeLayout allowAddGroupLayout;//是否允许群成员邀请好友加群
	private TextView ghNumTx;
	private TextView vertifyTx;//验证方式文本
	private CheckBox allowInviteCheckBox;//是否允许群成员邀请好友加群CheckBox
	private BaseActivityImpl aImpl=new BaseActivityImpl(this);	
	/**
	 * Read from the "subtype" extra; the edit-data row sends GROUP_INFO.sub_type rather than this
	 * field.
	 */
	private int sub_type=0;
	private boolean isFirst=true;//首次响应不提示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_groupmanage);
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null) {
			myIdentity=bundle.getInt("identity");
			sub_type=bundle.getInt("subtype");
		}
		initView();
	}
	private void initView(){
		// Receivers are registered before the checkbox is set below, because those setChecked
		// calls can fire the listener and send a request whose reply must be caught.
		aImpl.registReceiver(getJoinGroupVerifyModeResponseReceiver, String.valueOf(MsgResponseType.SetJoinGroupVerifyModeResponse));
		aImpl.registReceiver(getAllowMemberInviteResponseReceiver, String.valueOf(MsgResponseType.AllowMemberInviteResponse));
		editGroupDataLayout=(RelativeLayout) findViewById(R.id.editGroupDataLayout);
		addGroupVertifyLayout=(RelativeLayout) findViewById(R.id.addGroupVertifyLayout);
		chatLimitLayout=(RelativeLayout) findViewById(R.id.chatLimitLayout);
		setGroupManagerLayout=(RelativeLayout) findViewById(R.id.setGroupManagerLayout);
		allowAddGroupLayout=(RelativeLayout) findViewById(R.id.allowAddGroupLayout);
		vertifyTx=(TextView) findViewById(R.id.vertifyTx);
		ghNumTx = (TextView) findViewById(R.id.gh_num_tx);
		allowInviteCheckBox=(CheckBox) findViewById(R.id.allowAddGroupCheckBox);
		// The listener is attached before the setChecked calls, so each of those calls sends a
		// request whenever it changes the checked state.
		allowInviteCheckBox.setOnCheckedChangeListener(allowInviteListener);
		editGroupDataLayout.setOnClickListener(this);
		addGroupVertifyLayout.setOnClickListener(this);
		chatLimitLayout.setOnClickListener(this);
		setGroupManagerLayout.setOnClickListener(this);
		allowAddGroupLayout.setOnClickListener(this);
		// For the owner (identity 1) the manager and invite rows are hidden. Otherwise the box
		// mirrors allow_invite, and 0 is also sent explicitly, since setChecked(false) fires the
		// listener only if the box was checked.
		if (myIdentity==GH) {
			setGroupManagerLayout.setVisibility(View.GONE);
			allowAddGroupLayout.setVisibility(View.GONE);
		}else if(TTLiveConstants.GROUP_INFO.allow_invite==0){
			allowInviteCheckBox.setChecked(false);
			setAllowMemberInviteRequest(0);
		}else{
			allowInviteCheckBox.setChecked(true);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		settext(TTLiveConstants.GROUP_INFO.verify_type);
		// The setChecked calls below send a request only when the shared value differs from the
		// box, e.g. after a child screen changed allow_invite.
		allowInvite=TTLiveConstants.GROUP_INFO.allow_invite;
		if(allowInvite==0) allowInviteCheckBox.setChecked(false);
		else allowInviteCheckBox.setChecked(true);
		setGroupManagerNum();
	}
	private int GM_num=0;
	/**
	 * Counts members whose role is 1, so three such members show "3/15", and a null or empty list
	 * shows "0/15". GM_num is reset first so repeated onResume calls don't add up.
	 */
	private void setGroupManagerNum(){
		GM_num=0;
		List<GroupMemberListItem> groupMemberList=TTLiveConstants.groupMemberList;
		if (groupMemberList!=null&&TTLiveConstants.groupMemberList.size()>0) {
			for (int i = 0; i < TTLiveConstants.groupMemberList.size(); i++) {
				if (TTLiveConstants.groupMemberList.get(i).getRole()==1) {
					GM_num++;
				}
			}
		}
		ghNumTx.setText(GM_num+"/15");
		
	}
	/**
	 * Holds the value last requested or synced in onResume; a successful reply copies it into
	 * GROUP_INFO.
	 */
	private int allowInvite;
	private UpdateUiReceiver<Result> getAllowMemberInviteResponseReceiver=new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] data, int len, int reqType, int sessionID, int result, int sn, String msq) {
			// The reply is read in this fixed order: int code, 128-byte GBK error text, requester
			// id, then group id.
			Result r=new Result();
			ParseStruct ps=new ParseStruct(data);
			r.setCode(ps.getInt());
			r.setErrorMsg(ps.getString(128, "GBK"));
			ps.getLong();//发起请求者ID 	
			long group_id =ps.getLong();
			// Replies for any other group are ignored.
			if (TTLiveConstants.GROUP_INFO.group_id==group_id) {
				if (r.getCode()==0) {
					// The first successful reply only clears isFirst, without a toast; later ones
					// report the new setting.
					if(!isFirst){
						if(allowInvite==0){
							ToastUtils.showShort(mContext, "不允许群成员邀请好友加群");
						}else if(allowInvite==1){
							ToastUtils.showShort(mContext, "允许群成员邀请好友加群");
						}
					}else{
						isFirst=false;
					}
					TTLiveConstants.GROUP_INFO.allow_invite=allowInvite;
				}else{
					ToastUtils.showShort(mContext, "修改失败");
				}
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener allowInviteListener=new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The request goes out with the new value, then allowInvite records it for the reply
			// handler.
			if (isChecked) {
				setAllowMemberInviteRequest(1);
				allowInvite=1;
			}else {
				setAllowMemberInviteRequest(0);
				allowInvite=0;
			}
		}
	};
	private void setAllowMemberInviteRequest(int invite){
		IMManager.AllowMemberInviteRequest( TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.GROUP_INFO.group_id, invite);
	}
	private UpdateUiReceiver<Result> getJoinGroupVerifyModeResponseReceiver=new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] data, int len, int reqType, int sessionID, int result, int sn, String msq) {
			// Same header as the invite reply, but the text is read without a charset and both ids
			// are skipped, so no group check is made.
			Result r=new Result();
			ParseStruct ps=new ParseStruct(data);
			r.setCode(ps.getInt());
			r.setErrorMsg(ps.getString(128));
			ps.getLong();//发起请求者ID
		    ps.getLong();//target ID
			if (r.getCode()==0) {
				ToastUtils.showShort(mContext, "修改加群验证方式成功");
				// Success commits JOIN_GROUP_TYPE as the group's verify type and relabels the row.
				TTLiveConstants.GROUP_INFO.verify_type=TTLiveConstants.JOIN_GROUP_TYPE;
				settext(TTLiveConstants.JOIN_GROUP_TYPE);
			}else{
				ToastUtils.showShort(mContext, "修改加群验证方式失败");
				// Failure clears the stored question and answer and restores the label from the
				// unchanged verify_type.
				TTLiveConstants.GROUP_INFO.question="";
				TTLiveConstants.GROUP_INFO.answer="";
				settext(TTLiveConstants.GROUP_INFO.verify_type);
			}
		};
	};
	/**
	 * Maps 1, 2, 4 and 3 to their labels; any other type leaves the current text untouched.
	 */
	private void settext(int type){
		if (type==1) {//允许任何人
			vertifyTx.setText("允许任何人");
		}else if (type==2) {//需要验证
			vertifyTx.setText("需要验证消息");
		}else if (type==4) {//回答问题
			vertifyTx.setText("回答问题");
		}else if (type==3) {//不允许任何人加入
			vertifyTx.setText("不许任何人加入");
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The edit screen receives the group's stored sub_type under the key "sub_type".
		case R.id.editGroupDataLayout:
			Bundle bundle1=new Bundle();
			bundle1.putInt("sub_type", TTLiveConstants.GROUP_INFO.sub_type);
			switchActivity(mContext, IMEditGroupDataActivity.class, bundle1);
			break;
		case R.id.addGroupVertifyLayout:
			switchActivity(mContext, IMGroupVertifySettingActivity.class, null);
			break;
		case R.id.chatLimitLayout:
			switchActivity(mContext, IMGroupForbidTalkActivity.class, null);
			break;
		case R.id.setGroupManagerLayout:
			switchActivity(mContext, IMSettingGroupManagerActivity.class, null);
			
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers from initView are removed here before the context is released.
		aImpl.unRegistReceiver(getJoinGroupVerifyModeResponseReceiver);
		aImpl.unRegistReceiver(getAllowMemberInviteResponseReceiver);
		aImpl.realseContext();
	}
	@Override
	public void getLeftBtnStyle(Button btn_back, ImageButton imgbtn_back,TextView tx_title) {
		imgbtn_back.setVisibility(View.VISIBLE);
		tx_title.setVisibility(View.GONE);
	}
	@Override
	public void getRightBtnStyle(Button btn_right, ImageButton btn_right_image) {
		btn_right_image.setVisibility(View.GONE);
	}
	@Override
	protected void onLeftClick(View v) {
		// The back button closes this screen.
		finishActivity();
	}
	@Override
	public String getTitleName() {
		return "群管理";
	}

}
