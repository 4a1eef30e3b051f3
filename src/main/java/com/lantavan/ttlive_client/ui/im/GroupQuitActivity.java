/*
 * Offers a group owner two ways out: transfer ownership by opening the member list as a picker, or
 * dissolve the group after a confirmation dialog. Confirming sends a drop request through
 * IMManager and stores a local group notice. Two receivers, registered in onCreate and removed in
 * onDestroy, handle the server answers and return to MainActivity on success. The group and the
 * current member come from intent extras, and the member count comes from the shared
 * TTLiveConstants.groupMemberList.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.DropGroupResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupRequestResult;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

public class GroupQuitActivity extends BaseActivity {

	private GroupBaseInfo group;
	private GroupMemberListItem meMemberInfo;
	private NoticeDialog.Builder builder;
	private Button transferBtn;
	
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_quit_group_layout);
		
		// Both receivers are registered before any request can be sent from this screen.
		aImpl.registReceiver(dropGropResponse, String.valueOf(MsgResponseType.DropGroupResponse));
		aImpl.registReceiver(transferGroupResponse, String.valueOf(MsgResponseType.TransferGroupResponse));

		group = (GroupBaseInfo) getIntent().getSerializableExtra("group");
		meMemberInfo = (GroupMemberListItem) getIntent().getSerializableExtra("curGroupMemberItem");
		transferBtn = (Button) findViewById(R.id.transferBtn);
		TextView outofTv = (TextView) findViewById(R.id.outof_tv);
		// With only one member in the shared list there is no one to transfer to, so the transfer
		// button is hidden and the text points to dissolving.
		if (TTLiveConstants.groupMemberList.size() == 1) {
			transferBtn.setVisibility(View.GONE);
			outofTv.setText("你是群主，如有需要请解散群");
		}
		transferBtn.setOnClickListener(this);
		findViewById(R.id.cancelGroupBtn).setOnClickListener(this);
	}

	@Override
	public String getTitleName() {
		return "更多";
	}

	@Override
	public void getLeftBtnStyle(Button backBtn, ImageButton backImgBtn, TextView backTx) {
		backImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightTextBtn, ImageButton rightImageBtn) {
		rightTextBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.cancelGroupBtn:
				// Kept in a field so btnListener can close the same dialog.
				builder = new NoticeDialog.Builder(mContext);
				builder.setMessage("确定解散该群？");
				builder.setPositiveButton(R.string.app_ok, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
				builder.create().show();
				break;
			case R.id.transferBtn:
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("group", group);
				// type 1 opens the member list as a transfer picker; the transfer answer reaches
				// transferGroupResponse only while this activity is still registered.
				mBundle.putInt("type", 1);// 选择转让
				switchActivity(mContext, IMGroupMemberListActivity.class, mBundle);
				break;
		}
	}

	// 退群
	private UpdateUiReceiver<DropGroupResponse> dropGropResponse = new UpdateUiReceiver<DropGroupResponse>() {

		public void onReceive(byte[] data, int funcId, int commandType,
		        int subCommand, int flag, int reqNo, String name) {
			DropGroupResponse drop = IMManager.dropGroupResponse(reqNo, data);
			// On a non-zero code nothing is shown and the user stays on this screen.
			if (drop.getResult().getCode() == 0) {
				MyApplication.ExitToActivity(MainActivity.class);
			}
		};
	};

	// 转让
	private UpdateUiReceiver<GroupRequestResult> transferGroupResponse = new UpdateUiReceiver<GroupRequestResult>() {

		public void onReceive(byte[] data, int funcId, int commandType,
		        int subCommand, int flag, int reqNo, String name) {
			GroupRequestResult mResult = IMManager.groupTransferResponse(reqNo,
			        data);
			if (mResult.getResult().getCode() == 0) {
				ToastUtils.showShort(mContext, "转让群成功！");
				MyApplication.ExitToActivity(MainActivity.class);
			} else {
				ToastUtils.showShort(mContext, mResult.getResult().getErrorMsg());
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(dropGropResponse);
		aImpl.unRegistReceiver(transferGroupResponse);
		// Called after both receivers are removed, so no callback runs against the released
		// context.
		aImpl.realseContext();
	}

	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {

			if (which == DialogInterface.BUTTON_NEGATIVE) {
				builder.Cancel();
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				// The notice with verify type 11 is stored right after sending, before the server
				// answers, so it is kept even if the drop later fails.
				IMManager.dropGroupRequest(meMemberInfo.getUserId(), meMemberInfo.getUserName(), group.getGroupId(), group.getGroupName());
				GroupNoticeInfo info = new GroupNoticeInfo();
				info.setGroupId(group.getGroupId());
				info.setGroupName(group.getGroupName());
				info.setFromUserId(meMemberInfo.getUserId());
				info.setFromUserName(meMemberInfo.getUserName());
				info.setTime(System.currentTimeMillis());
				info.setVerifyType(11);
				GroupDao.getInstance(mContext).insertGroupNoticeInfo(info);
				builder.Cancel();
			}
		}
	};
}
