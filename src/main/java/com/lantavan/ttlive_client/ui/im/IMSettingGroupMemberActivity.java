/*
 * Lists the group's members with role 2 so the owner can promote one to administrator, and
 * overlays a search panel on that list. Each resume requests the member list. The reply is stored
 * in the shared TTLiveConstants.groupMemberList, filtered into groupMemberList and turned into
 * rows that can be tapped anywhere. Tapping a row shows a progress dialog and sends a set-admin
 * request with is_admin 1. The reply dismisses the dialog, and on success it closes the screen so
 * the manager screen reloads on resume. Typing in the search box filters groupMemberList by name
 * or number into a second adapter.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.IMGroupMemberSearchAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 从群成员中选择并添加管理员
 */
public class IMSettingGroupMemberActivity extends BaseActivity implements CommonListAdapter.viewOnClickInterface, View.OnClickListener, AdapterView.OnItemClickListener{
	private ListView memberListView;
	/**
	 * Role 2 members in row order. The row click handler and the search filter both read from this
	 * list.
	 */
	private List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();
	private List<ListRow> rows = new ArrayList<ListRow>();
	private CommonListAdapter commonListAdapter;
	private LinearLayout searchLayout;
	private LinearLayout showSearchLayout;
	private EditText searchEt;
	private ImageView searchDelete;
	
	private IMGroupMemberSearchAdapter searchAdapter;
	/**
	 * Current search matches, copied into the search adapter's own data on each update.
	 */
	private List<GroupMemberListItem> mSearchList = new ArrayList<GroupMemberListItem>();
	
	private ListView searchListView;
	private Button cancleBtn;
	
	private InputMethodManager inputManager;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_settinggroup_member);
		// The input manager is fetched before initView, because the search handlers use it to show
		// and hide the keyboard.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}

	private void initView() {
		// Both receivers are registered here and unregistered in onDestroy.
		aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
		aImpl.registReceiver(setGroupAdminResponseReceiver, String.valueOf(MsgResponseType.SetGroupAdminResponse));
		searchLayout = (LinearLayout) findViewById(R.id.im_searchLayout);
		searchLayout.setOnClickListener(this);
		memberListView = (ListView) findViewById(R.id.group_memberlistview);
		showSearchLayout = (LinearLayout) findViewById(R.id.show_search_layout);
		searchEt = (EditText) findViewById(R.id.edit_search);
		searchEt.addTextChangedListener(watcher);
		searchDelete = (ImageView) findViewById(R.id.search_delete);
		searchDelete.setOnClickListener(this);
		searchListView = (ListView) findViewById(R.id.search_all_lv);
		searchListView.setOnItemClickListener(this);
		cancleBtn = (Button) findViewById(R.id.cancle_search);
		cancleBtn.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Requested on every resume; the rows already shown stay as they are until the reply is
		// handled.
		getGroupMemberList();
	}
	
	private void getGroupMemberList(){
		IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.GROUP_INFO.group_id);
	}
	/**
	 * Filters the shared list down to role 2 members and rebuilds the rows; a null or empty shared
	 * list changes nothing. Example: roles 1, 2, 2 give two selectable rows.
	 */
	private void getGroupManagerList(){
		if(TTLiveConstants.groupMemberList != null && TTLiveConstants.groupMemberList.size() > 0){
			groupMemberList.clear();
			for(int i = 0; i< TTLiveConstants.groupMemberList.size(); i++){
				if(TTLiveConstants.groupMemberList.get(i).getRole() == 2){
					groupMemberList.add(TTLiveConstants.groupMemberList.get(i));
				}
			}
			setMemberListContent();
			setMemberListAdapter();
		}
	}
	/**
	 * Builds four cells per member: avatar, name, a remove icon kept hidden because this screen
	 * only adds, and the row container flagged clickable so a tap anywhere on the row selects that
	 * member.
	 */
	private void setMemberListContent(){
		rows.clear();
		int size = groupMemberList.size();
		for (int i = 0; i < size; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.gm_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> list = new ArrayList<RowContent>();
			RowContent content0 = new RowContent();
			content0.setType(2);//头像
		 	content0.setLayout_id(R.id.member_head);
			if(groupMemberList.get(i).getAvatar()!= null){
				content0.setImageURL(groupMemberList.get(i).getAvatar());
			}
			content0.setImage_id(R.drawable.login_def);
			list.add(content0);
			RowContent content1 = new RowContent();//用户名
			content1.setType(0);
		 	content1.setLayout_id(R.id.member_name);
		 	content1.setText(groupMemberList.get(i).getUserName());
			list.add(content1);
			RowContent content2 = new RowContent();//删除图片
			content2.setType(2);
			content2.setLayout_id(R.id.remove_group_manager);
			content2.setVisible(View.GONE);
			list.add(content2);
			RowContent content3 = new RowContent();//整行点击区域
			content3.setType(6);
			content3.setLayout_id(R.id.memberRelativeLayout);
			content3.setClicked(true);
			list.add(content3);
			row.setRowContents(list);
			rows.add(row);
		}
	}
	/**
	 * Creates the adapter on first use and afterwards only notifies it, so rows must be rebuilt
	 * before this call.
	 */
	private void setMemberListAdapter(){
		if(commonListAdapter == null){
			commonListAdapter = new CommonListAdapter(IMSettingGroupMemberActivity.this, rows, IMSettingGroupMemberActivity.this,null);
			memberListView.setAdapter(commonListAdapter);
		}else{
			commonListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The dialog stays up until the set-admin reply dismisses it. The position indexes
	 * groupMemberList because rows were built from it one to one.
	 */
	@Override
	public void onClick(View v, int position) {//添加管理员
		DialogUtils.initDialog(mContext, "正在添加管理员，请稍等~");
		sendSetGroupAdminRequest(groupMemberList.get(position), 1);
	}
	/**
	 * Fills the same request as the manager screen, acting as the owner from GROUP_INFO; this
	 * screen only ever passes 1.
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
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.im_searchLayout:
			// Opens the search panel only when it is hidden. Focusability is turned on before
			// requestFocus so the field can take focus and the keyboard can attach to it.
			if(showSearchLayout.getVisibility() == View.GONE){
				showSearchLayout.setVisibility(View.VISIBLE);
				searchEt.setFocusable(true);
				searchEt.setFocusableInTouchMode(true);  
				searchEt.requestFocus();
				inputManager.showSoftInput(searchEt, 0);
			}
			break;
		case R.id.search_delete:
			// Clearing the text fires the watcher, which empties the matches and hides this delete
			// icon.
			searchEt.setText("");
			break;
		case R.id.cancle_search:
			// Closing hides the keyboard and then clears the text. The clear runs the watcher, so
			// the panel reopens with no matches.
			if(showSearchLayout.getVisibility() == View.VISIBLE){
				showSearchLayout.setVisibility(View.GONE);
				inputManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
				searchEt.setText("");
			}
			break;
		}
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
		return getString(R.string.group_member_title);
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
		rightImgBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] msg, int length, int msgid, int cmdid, int seq, int service, String strService) {
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(length, msg, cmdid, seq, strService);
			Result result = groupMemberListResponse.getResult();
			if(result.getCode() == 0){
				// Replaces the shared list, which the manager screen also reads, and then runs the
				// local role filter.
				TTLiveConstants.groupMemberList = groupMemberListResponse.getGroupMemberListItem();
				getGroupManagerList();
			}
		}
	};

	private UpdateUiReceiver<Result> setGroupAdminResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] msg, int length, int msgid, int cmdid, int seq, int service, String strService) {
			// The dialog is dismissed before parsing, so it closes on both outcomes. The reply
			// holds an int code, a 128-byte GBK error text and three longs that are read and
			// ignored. Success finishes this screen; failure keeps it open so the owner can try
			// again.
			DialogUtils.dismiss();
			Result result = new Result();
			ParseStruct ps = new ParseStruct(msg);
			result.setCode(ps.getInt());
			result.setErrorMsg(ps.getString(128, "GBK"));
			ps.getLong();
			ps.getLong();
			ps.getLong();
			if(result.getCode() == 0){
				ToastUtils.showShort(mContext, "添加管理员成功");
				finish();
			}else{
				ToastUtils.showShort(mContext, "添加管理员失败");
			}
		}
	};
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The delete icon shows for any text, even spaces alone, while matching uses the
			// trimmed text. The search list refreshes on every edit.
			if(s.length() > 0){
				searchDelete.setVisibility(View.VISIBLE);
			}else{
				searchDelete.setVisibility(View.GONE);
			}
			getSearchList(s.toString().trim());
			updateSearchList();
		}
	};
	/**
	 * Matches by substring, case-sensitive, on the user name or on the decimal form of getTtnum.
	 * Example: "12" matches a member named "a12" and one whose number is 41203. Empty text only
	 * clears the matches.
	 */
	private void getSearchList(String s){
		if(s == null || s.equals("")){
			mSearchList.clear();
			return;
		}
		mSearchList.clear();
		for(GroupMemberListItem item : groupMemberList){
			if((item.getUserName() != null && item.getUserName().contains(s))
					|| String.valueOf(item.getTtnum()).contains(s)){
				mSearchList.add(item);
			}
		}
	}
	/**
	 * Passes the matches and the trimmed query to the search adapter, creating the adapter on
	 * first use. The panel is white when there are matches and half transparent when there are
	 * none.
	 */
	private void updateSearchList(){
		if(searchAdapter == null){
			searchAdapter = new IMGroupMemberSearchAdapter(mContext);
			searchAdapter.data.clear();
			searchAdapter.data.addAll(mSearchList);
			searchAdapter.setEditString(searchEt.getText().toString().trim());
			searchListView.setAdapter(searchAdapter);
		}else{
			searchAdapter.data.clear();
			searchAdapter.data.addAll(mSearchList);
			searchAdapter.setEditString(searchEt.getText().toString().trim());
			searchAdapter.notifyDataSetChanged();
		}
		if(mSearchList.size() > 0){
			showSearchLayout.setBackgroundColor(getResources().getColor(com.just.agentweb.R.color.white));
		}else{
			showSearchLayout.setBackgroundColor(getResources().getColor(R.color.color_half_transparent));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	/**
	 * A back press that is not a repeat closes the search panel if it is open and consumes the
	 * key; otherwise it finishes through finishActivity. Other keys return false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(showSearchLayout.getVisibility() == View.VISIBLE){
				inputManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
				showSearchLayout.setVisibility(View.GONE);
				searchEt.setText("");
				return true;
			}
			finishActivity();
			return true;
		}
		return false;
	}
}
