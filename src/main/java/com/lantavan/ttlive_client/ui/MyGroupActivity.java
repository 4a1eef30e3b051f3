package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.MyGroupListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组：列出 TTLiveConstants.myGroupList。msgFrom 为 true 时点群进入群聊；
 * 为 false 时确认后把 text 转发到所点的群。
 */
public class MyGroupActivity extends BaseActivity {

	private ListView groupListView;
	private TextView noDataTV;
	private MyGroupListAdapter adapter;
	private List<GroupBaseInfo> groupList = new ArrayList<GroupBaseInfo>();
	private boolean msgFrom = true;
	private String text;
	private GroupBaseInfo selectGroup;
	private NoticeDialog.Builder builder;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_my_group);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			msgFrom = bundle.getBoolean("msgFrom", true);
			text = bundle.getString("text");
		}
		groupListView = (ListView) findViewById(R.id.myGroupListView);
		noDataTV = (TextView) findViewById(R.id.noDataTV);
		adapter = new MyGroupListAdapter(mContext, new MyGroupListAdapter.onGroupItemClick() {
			@Override
			public void onViewClick(int position) {
				onGroupClick(groupList.get(position));
			}
		});
		groupListView.setAdapter(adapter);
		aImpl.registReceiver(groupListReceiver, String.valueOf(MsgResponseType.GroupListResponseType));
		if (TTLiveConstants.CONSTANTUSER != null) {
			IMManager.sendGetGroupListRequest(1, 50);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showGroups();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(groupListReceiver);
		aImpl.realseContext();
	}

	/** 群列表到达后刷新 */
	private UpdateUiReceiver<GroupListResponse> groupListReceiver = new UpdateUiReceiver<GroupListResponse>() {
		@Override
		public void onReceive(byte[] pMsg, int length, int msgType, int cseq, int err_no, int errLength, String errMsg) {
			showGroups();
		}
	};

	private void showGroups() {
		// 创建的群在前，其次管理的群，最后加入的群
		groupList = new ArrayList<GroupBaseInfo>();
		for (int role = 0; role <= 2; role++) {
			for (GroupBaseInfo info : TTLiveConstants.myGroupList) {
				if (Math.min(info.getUser_role(), 2) == role) {
					groupList.add(info);
				}
			}
		}
		adapter.updateListView(groupList);
		noDataTV.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void onGroupClick(GroupBaseInfo group) {
		if (msgFrom) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", group);
			bundle.putInt("imtype", 2);
			bundle.putSerializable("imgroup", group.getGroupIdBean());
			switchActivity(mContext, ChatActivity.class, bundle);
		} else {
			selectGroup = group;
			builder = new NoticeDialog.Builder(mContext);
			builder.setMessage("确定转发给" + group.getGroupName() + "？");
			builder.setPositiveButton(R.string.confirm, btnListener);
			builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
			builder.create().show();
		}
	}

	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE && text != null && !text.equals("")) {
				String msg = text.indexOf("&&") >= 0 ? text.split("&&")[0] : text;
				IMManager.sendGroupMsgRequest(Utils.getUUid(), TTLiveConstants.CONSTANTUSER.getUserID(),
						selectGroup.getGroupIdBean(), 1, 0, 8192, msg, 8284);
				IMServiceProxy.mIMService.sendBroadcast(new Intent("TRANSMIT_CHAT_IMAGE"));
			}
			builder.Cancel();
			finish();
		}
	};

	@Override
	public String getTitleName() {
		return "我的群组";
	}

	@Override
	public void getLeftBtnStyle(Button leftButton, ImageButton leftImgBtn, TextView titleTV) {
		leftImgBtn.setVisibility(View.VISIBLE);
		titleTV.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
}
