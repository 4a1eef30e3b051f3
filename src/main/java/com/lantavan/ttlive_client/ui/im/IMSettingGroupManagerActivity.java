/*
 * Shows the current group's administrators, lets the owner remove them, and opens the member
 * picker to add more. Each resume asks the IM server for the group member list. The reply is
 * stored in the shared TTLiveConstants.groupMemberList, filtered down to role 1 members, turned
 * into list rows and pushed to the adapter. The right title button toggles an edit mode that
 * reveals a remove icon on each row. Tapping that icon sends a set-admin request with is_admin 0
 * and drops the member from the local list at once; a failed reply triggers a fresh member-list
 * request.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.MaxListView;
import com.lantavan.ttlive_im.manager.IMManager;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理员设置
 */
public class IMSettingGroupManagerActivity extends BaseActivity implements View.OnClickListener, CommonListAdapter.viewOnClickInterface{
	private MaxListView groupManagerListView;
	/**
	 * Role 1 members in the same order as rows, so a row position from the adapter indexes
	 * straight into this list.
	 */
	private List<GroupMemberListItem> groupManagerList = new ArrayList<GroupMemberListItem>();
	/**
	 * Row models for the adapter, one per entry of groupManagerList, rebuilt in place by
	 * setMemberListContent.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	private CommonListAdapter commonListAdapter;
	private TextView groupMemberCountTx;
	private LinearLayout addGroupManagerLayout;
	private TextView tv_add_groupManager;
	/**
	 * True while the remove icons are shown; it is only read when rows are built, so every change
	 * must be followed by a rebuild.
	 */
	private boolean isEdit = false;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_setting_groupmanager);
		initView();
	}

	private void initView() {
		// Both receivers are registered here and unregistered in onDestroy.
		aImpl.registReceiver(setGroupAdminResponseReceiver, String.valueOf(MsgResponseType.SetGroupAdminResponse));
		aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
		groupMemberCountTx = (TextView) findViewById(R.id.groupmember_count);
		addGroupManagerLayout = (LinearLayout) findViewById(R.id.add_groupManager_layout);
		tv_add_groupManager = (TextView) findViewById(R.id.tv_add_groupManager);
		groupManagerListView = (MaxListView) findViewById(R.id.group_member_listview);
		groupManagerListView.setListViewHeight(PixelUtil.dp2px(413));
		addGroupManagerLayout.setOnClickListener(this);
		// mRightBtn belongs to the base class; it is looked up here so onClick can change its
		// label.
		mRightBtn = (Button) findViewById(R.id.btnRight);
		mRightBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing rows before the request means no rows from an earlier visit stay on screen.
		// Coming back from the picker relies on this refetch to show a newly added manager.
		rows.clear();
		setMemberListAdapter();
		getGroupMemberList();
	}
	/**
	 * Runs after every successful member-list reply; a null or empty shared list changes nothing.
	 * Example: members with roles 1, 2, 1 give two managers, and the header reads 管理员（2/15）.
	 */
	private void getGroupManagerList(){
		if(TTLiveConstants.groupMemberList != null && TTLiveConstants.groupMemberList.size() > 0){
			groupManagerList.clear();
			Log.i("AAAAA", "----------groupMemberList------" + TTLiveConstants.groupMemberList.size());
			for(int i = 0; i< TTLiveConstants.groupMemberList.size(); i++){
				if(TTLiveConstants.groupMemberList.get(i).getRole() == 1){
					groupManagerList.add(TTLiveConstants.groupMemberList.get(i));
				}
			}
			setMemberListContent();
			setMemberListAdapter();
		}
	}
	private void getGroupMemberList(){
		IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.GROUP_INFO.group_id);
	}
	/**
	 * Rebuilds every row from groupManagerList and updates the count label against the 15-manager
	 * limit that onClick enforces. Each row has three cells: avatar, name and the remove icon,
	 * whose visibility follows isEdit.
	 */
	private void setMemberListContent(){
		rows.clear();
		int size = groupManagerList.size();
		groupMemberCountTx.setText("管理员（" +size +"/15）");
		for (int i = 0; i < size; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.gm_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> list = new ArrayList<RowContent>();
			RowContent content0 = new RowContent();
			content0.setType(2);//头像
		 	content0.setLayout_id(R.id.member_head);
			// A null avatar leaves the URL unset; the default drawable below is set in every case.
			if(groupManagerList.get(i).getAvatar()!= null){
				content0.setImageURL(groupManagerList.get(i).getAvatar());
			}
			content0.setImage_id(R.drawable.login_def);
			list.add(content0);
			RowContent content1 = new RowContent();//用户名
			content1.setType(0);
		 	content1.setLayout_id(R.id.member_name);
		 	content1.setText(groupManagerList.get(i).getUserName());
			list.add(content1);
			RowContent content2 = new RowContent();//删除图片
			content2.setType(2);
			content2.setLayout_id(R.id.remove_group_manager);
			if(isEdit){
				content2.setVisible(View.VISIBLE);
			}else{
				content2.setVisible(View.GONE);
			}
			// The remove icon is the only cell flagged clickable in these rows, and onClick(View,
			// int) treats its position as an index into groupManagerList.
			content2.setClicked(true);
			list.add(content2);
			row.setRowContents(list);
			rows.add(row);
		}
	}
	/**
	 * Creates the adapter on first use and afterwards only notifies it, so rows must be fully
	 * rebuilt before this call.
	 */
	private void setMemberListAdapter(){
		if(commonListAdapter == null){
			commonListAdapter = new CommonListAdapter(IMSettingGroupManagerActivity.this, rows, IMSettingGroupManagerActivity.this,null);
			groupManagerListView.setAdapter(commonListAdapter);
		}else{
			commonListAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Leaving edit mode here first hides the remove icons. The picker opens only while fewer
		// than 15 managers are listed; at 15 a toast is shown instead.
		case R.id.add_groupManager_layout://添加管理员
			if(isEdit){
				isEdit = false;
				setMemberListContent();
				setMemberListAdapter();
			}
			if(groupManagerList == null || groupManagerList.size() < 15){
				switchActivity(mContext, IMSettingGroupMemberActivity.class, null);
			}else{
				ToastUtils.showShort(mContext, "管理员人数已达到上线");
			}
			break;
			
		// Toggles edit mode. The label flips between 编辑 and 完成, and the add entry is greyed out
		// and disabled while editing.
		case R.id.btnRight:
			if(isEdit){
				isEdit = false;
				mRightBtn.setText("编辑");
				tv_add_groupManager.setTextColor(getResources().getColor(R.color.color_ff1054));
				addGroupManagerLayout.setEnabled(true);
			}else{
				isEdit = true;
				mRightBtn.setText("完成");
				tv_add_groupManager.setTextColor(getResources().getColor(R.color.color_999999));
				addGroupManagerLayout.setEnabled(false);
			}
			setMemberListContent();
			setMemberListAdapter();
			break;
		}
	}

	/**
	 * The request is built from the item before it is removed, so these steps must stay in this
	 * order. The list and rows are updated at once, without waiting for the reply.
	 */
	@Override
	public void onClick(View v, int position) {//移除管理员
		sendSetGroupAdminRequest(groupManagerList.get(position), 0);
		groupManagerList.remove(position);
		setMemberListContent();
		setMemberListAdapter();
	}
	/**
	 * Acts as the group owner taken from the shared GROUP_INFO and names the chosen member. This
	 * screen only removes managers, so it only ever passes 0.
	 */
	private void sendSetGroupAdminRequest(GroupMemberListItem item, int is_admin){
		SetGroupAdminRequest setGroupAdminRequest = new SetGroupAdminRequest();
		setGroupAdminRequest.user_id = TTLiveConstants.GROUP_INFO.owner_id;
		setGroupAdminRequest.user_name = TTLiveConstants.GROUP_INFO.owner_name;
		setGroupAdminRequest.group_id = TTLiveConstants.GROUP_INFO.group_id;
		setGroupAdminRequest.group_name = TTLiveConstants.GROUP_INFO.group_name;
		setGroupAdminRequest.member_id = item.getUserId();
		setGroupAdminRequest.member_name = item.getUserName();
		setGroupAdminRequest.is_admin = is_admin;
		setGroupAdminRequest.group_avatar = TTLiveConstants.GROUP_INFO.group_avatar;
		setGroupAdminRequest.group_avatar_id = TTLiveConstants.GROUP_INFO.group_avatar_id;
		IMManager.setGroupAdminRequest(setGroupAdminRequest);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(setGroupAdminResponseReceiver);
		aImpl.unRegistReceiver(getGroupMemberListResponse);
		aImpl.realseContext();
	}
	@Override
	public String getTitleName() {
		return getString(R.string.setting_groupmanager);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn,
			ImageButton backImgBtn, TextView title) {
		backImgBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn,
			ImageButton rightImgBtn) {
		rightBtn.setText("编辑");
		rightBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] msg, int length, int msgid, int cmdid, int seq, int service, String strService) {
			// Only a zero result code replaces the shared list and refreshes the rows; any other
			// code leaves the screen as it was.
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(length, msg, cmdid, seq, strService);
			Result result = groupMemberListResponse.getResult();
			if(result.getCode() == 0){
				Log.i("AAAAA", "----------getGroupMemberListItem------" + groupMemberListResponse.getGroupMemberListItem().size());
				TTLiveConstants.groupMemberList = groupMemberListResponse.getGroupMemberListItem();
				getGroupManagerList();
			}
		}
	};

	private UpdateUiReceiver<Result> setGroupAdminResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] msg, int length, int msgid, int cmdid, int seq, int service, String strService) {
			// The reply is read field by field: an int code, a 128-byte GBK error text, then three
			// longs that are read and discarded. On failure the list is fetched again, so the
			// screen matches the server once the reply arrives.
			Result result = new Result();
			ParseStruct ps = new ParseStruct(msg);
			result.setCode(ps.getInt());
			result.setErrorMsg(ps.getString(128, "GBK"));
			ps.getLong();
			ps.getLong();
			ps.getLong();
			if(result.getCode() == 0){
				ToastUtils.showShort(mContext, "移除管理员成功");
			}else{
				ToastUtils.showShort(mContext, "移除管理员失败");
				getGroupMemberList();
			}
		}
	};
}
