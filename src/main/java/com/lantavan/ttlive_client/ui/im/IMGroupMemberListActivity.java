/*
 * Shows a group's members in an expandable list split into blocked, owner, admin and member
 * sections, in one of two modes chosen by the intent's "type" extra: viewing members or
 * transferring ownership. onCreate builds the views, reads the group from the intent and registers
 * the member-list receiver. Each onResume sends a member-list request, and the asynchronous reply
 * replaces groupMemberList, regroups it into branchList and rebuilds the adapter. A search overlay
 * filters groupMemberList by name or number. Taps on members either start a transfer or open a
 * profile screen, and the receiver is unregistered in onDestroy.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.TransferGroupRequest;
import com.lantavan.ttlive_client.adapter.IMGroupMemberListAdapter;
import com.lantavan.ttlive_client.adapter.IMGroupMemberSearchAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GroupMemberBranchInfo;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 * */
public class IMGroupMemberListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Helper that registers the member-list receiver in getBaseInfo and unregisters it in
	 * onDestroy.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	// 群成员列表分组
	private List<GroupMemberBranchInfo> branchList = new ArrayList<GroupMemberBranchInfo>();
	/**
	 * Recreated on every successful member-list reply, always over the same branchList object.
	 */
	private IMGroupMemberListAdapter mAdapter;
	private ExpandableListView myExpandableListView;

	// 群成员列表
	private List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();
	// 从哪里进入次页面
	private int from_type;
	// 群对象
	private GroupBaseInfo group;
	// 查看群成员
	private static final int LOOK_MEMBERS = 0;
	// 转让群
	private static final int TRANSFER_GROUP = 1;

	// 编辑框
	private LinearLayout searchLayout;
	// 搜索列表
	private LinearLayout showSearchLayout;
	// 删除按钮
	private ImageView searchDelete;
	// 关闭按钮
	private Button cancleBtn;
	// 搜索框
	private EditText searchEt;
	/**
	 * Results list inside the search overlay; its rows index mSearchList.
	 */
	private ListView searchListView;
	/**
	 * Created lazily on the first text change by updateSearchList, then reused.
	 */
	private IMGroupMemberSearchAdapter searchAdapter;
	// 搜索的所有的数据
	private List<GroupMemberListItem> mSearchList = new ArrayList<GroupMemberListItem>();

	// 输入法管理...
	private InputMethodManager inputManager;
	// 选中的组
	private int itemGroupPosition;
	// 选中的组中的item
	private int itemChildPosition;
	// 弹出的dialog
	private NoticeDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fillView must run before getBaseInfo registers the receiver, because the reply handler
		// writes to myExpandableListView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_groupmember_list);
		fillView();
		getBaseInfo();
		// 获取输入法的管理
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	// 初始化xml
	private void fillView() {
		// 可折叠ExpandableListView
		myExpandableListView = (ExpandableListView) findViewById(R.id.expandable_list_view);
		// 取消默认点击事件
		myExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes header taps so sections never collapse; with
						// setAdapter expanding every group, all members stay visible.
						return true;
					}
				});

		// 条目点解事件
		myExpandableListView.setOnChildClickListener(onChildClickListener);

		// 编辑框
		searchLayout = (LinearLayout) findViewById(R.id.im_searchLayout);
		// Tapping the search bar opens the overlay through onClick.
		searchLayout.setOnClickListener(this);

		// 搜索列表
		showSearchLayout = (LinearLayout) findViewById(R.id.show_search_layout);
		cancleBtn = (Button) findViewById(R.id.cancle_search);
		cancleBtn.setOnClickListener(this);
		searchEt = (EditText) findViewById(R.id.edit_search);
		// Every edit refilters the search results and refreshes the overlay.
		searchEt.addTextChangedListener(watcher);
		searchDelete = (ImageView) findViewById(R.id.search_delete);
		searchDelete.setOnClickListener(this);
		searchListView = (ListView) findViewById(R.id.search_all_lv);
		searchListView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is requested on every resume, so it reloads when the user returns from a
		// profile screen opened here.
		setData();
	}

	// 设置数据源...
	private void setData() {
		// 获取群成员列表
		getGroupMemberList();

	}

	// 获取基本信息
	private void getBaseInfo() {
		Bundle b = getIntent().getExtras();
		// A missing "type" extra means view mode; any other value but TRANSFER_GROUP also behaves
		// as view mode in every branch below.
		from_type = getIntent().getIntExtra("type", LOOK_MEMBERS);
		group = (GroupBaseInfo) b.getSerializable("group");

		// Registered here in onCreate, before onResume sends the first request, so the first reply
		// has a listener.
		aImpl.registReceiver(getGroupMemberListResponse,
				String.valueOf(MsgResponseType.GetGroupMemberListResponse));
	}

	// 请求群成员列表
	private void getGroupMemberList() {
		// Returns nothing; the list arrives later through getGroupMemberListResponse.
		IMManager.getGroupMemberListRequest(
				TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());
	}

	// 接收群成员列表
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {
		@Override
		public void onReceive(byte[] reserved, int protocol, int sidh,
				int sidl, int clienttag, int cdtag, String imgurl) {
			// Turns the raw callback fields into a typed response.
			GroupMemberListResponse response = IMManager
					.getGroupMemberListResponse(protocol, reserved, clienttag,
							cdtag, imgurl);
			int code = response.getResult().getCode();
			// A non-zero code is ignored, so the sections and adapter keep their previous content.
			if (code == 0) {
				// 成功
				groupMemberList = response.getGroupMemberListItem();
				// Removal happens before grouping, so in transfer mode the current user appears in
				// neither the sections nor the search results.
				if (from_type == TRANSFER_GROUP) {
					// 去除自己
					removeMySelf();
				}

				// 对列表进行分组排序
				sortList(groupMemberList);
				// 设置适配器
				setAdapter();

			}
		}
	};

	// 如果是转让群,则去除自己...
	private void removeMySelf() {
		// Removes only the first entry with the current user's id; the break right after removal
		// keeps the loop from reading shifted indexes.
		if (groupMemberList != null && groupMemberList.size() > 0) {
			// 遍历 去除自己
			for (int i = 0; i < groupMemberList.size(); i++) {
				if (groupMemberList.get(i).getUserId() == TTLiveConstants.CONSTANTUSER
						.getUserID()) {
					groupMemberList.remove(i);
					break;
				}
			}
		}

	}

	// 对群成员列表进行分组排序
	private void sortList(List<GroupMemberListItem> list) {
		// Cleared first so a repeated reply does not stack duplicate sections.
		branchList.clear();
		// 群主
		GroupMemberBranchInfo item_qunzhu = null;
		// 管理员
		GroupMemberBranchInfo item_guanliyuan = null;
		// 成员
		GroupMemberBranchInfo item_chengyuan = null;
		// 屏蔽
		GroupMemberBranchInfo item_pingbi = null;
		// The blocked flag wins over role: a blocked owner goes only into the blocked section.
		// Members whose role is not 0, 1 or 2 join no section but remain in groupMemberList and
		// can still be found by search.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIs_remind() == 1) {
				// 屏蔽
				if (item_pingbi == null) {
					item_pingbi = new GroupMemberBranchInfo();
					item_pingbi.setBranchId(0);
					item_pingbi.setBranchName("已屏蔽");
				}
				item_pingbi.getGroupMemberList().add(list.get(i));
			} else {
				if (list.get(i).getRole() == 0) {
					// 群主
					if (item_qunzhu == null) {
						item_qunzhu = new GroupMemberBranchInfo();
						item_qunzhu.setBranchId(1);
						item_qunzhu.setBranchName("群主");
					}
					item_qunzhu.getGroupMemberList().add(list.get(i));
				} else if (list.get(i).getRole() == 1) {
					// 管理员
					if (item_guanliyuan == null) {
						item_guanliyuan = new GroupMemberBranchInfo();
						item_guanliyuan.setBranchId(2);
						item_guanliyuan.setBranchName("管理员");
					}
					item_guanliyuan.getGroupMemberList().add(list.get(i));
				} else if (list.get(i).getRole() == 2) {
					// 成员
					if (item_chengyuan == null) {
						item_chengyuan = new GroupMemberBranchInfo();
						item_chengyuan.setBranchId(3);
						item_chengyuan.setBranchName("成员");
					}
					item_chengyuan.getGroupMemberList().add(list.get(i));
				}
			}
		}
		// Sections are added blocked, owner, admin, member, and empty ones are skipped, so a group
		// position is not tied to a category; with no blocked members and no admins, position 0 is
		// the owner and 1 the members.
		if (item_pingbi != null) {
			branchList.add(item_pingbi);
		}
		if (item_qunzhu != null) {
			branchList.add(item_qunzhu);
		}
		if (item_guanliyuan != null) {
			branchList.add(item_guanliyuan);
		}
		if (item_chengyuan != null) {
			branchList.add(item_chengyuan);
		}
	}

	// 设置适配器
	private void setAdapter() {
		// Built over branchList, which sortList has just filled.
		mAdapter = new IMGroupMemberListAdapter(mContext, branchList);
		myExpandableListView.setAdapter(mAdapter);
		// 去掉默认的箭头
		myExpandableListView.setGroupIndicator(null);
		// 设置分组默认为展开
		for (int i = 0; i < branchList.size(); i++) {
			// Expands every section once; the group click listener then keeps them open.
			myExpandableListView.expandGroup(i);
		}
	}

	private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// In transfer mode a tap asks for confirmation; in view mode it opens a profile.
			if (from_type == TRANSFER_GROUP) {
				// removeMySelf has normally already dropped the current user, and this check still
				// blocks picking oneself.
				if (branchList.get(groupPosition).getGroupMemberList()
						.get(childPosition).getUserId() == TTLiveConstants.CONSTANTUSER
						.getUserID()) {
					ToastUtils.showShort(mContext, "不能转让给自己哦~");
					return false;
				}

				// 转让群
				itemGroupPosition = groupPosition;
				itemChildPosition = childPosition;
				builder = new NoticeDialog.Builder(mContext);
				builder.setMessage("转让给"
						+ branchList.get(groupPosition).getGroupMemberList()
								.get(childPosition).getUserName()
						+ "用户后，你将失去群主身份，确定转让？");
				// Both buttons share btnListener, which tells them apart by the which argument.
				builder.setPositiveButton(R.string.app_ok, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
				builder.create().show();
			} else {
				// 看看自己在不在群里
				long userId = branchList.get(groupPosition).getGroupMemberList()
						.get(childPosition).getUserId();
				// True when the current user is in groupMemberList; in view mode that list is
				// unfiltered, so this is a membership test.
				boolean check = false;
				for (int i = 0; i < groupMemberList.size(); i++) {
					if (groupMemberList.get(i).getUserId() == TTLiveConstants.CONSTANTUSER
							.getUserID()) {
						check = true;
					}
				}
				Bundle b = new Bundle();
				// Members get the group member screen; non-members get the plain user profile with
				// a friend flag.
				if (check) {
					// 自己在群里
					b.putLong("targetUserId", userId);
					b.putSerializable("group", group);
					switchActivity(mContext, IMGroupMemberInfoActivity.class, b);
				} else {
					// 自己不在群里
					if (userId == TTLiveConstants.CONSTANTUSER.getUserID()) {
						// 点击自己不响应
						return false;
					}
					if (TTLiveUtils.checkisMyfriend(userId)) {
						b.putBoolean("isFriend", true);
					} else {
						b.putBoolean("isFriend", false);
					}
					FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
					friendBaseInfo.setFriendId(userId);
					friendBaseInfo.setFriendNickName(branchList
							.get(groupPosition).getGroupMemberList()
							.get(childPosition).getUserName());
					b.putSerializable("user", friendBaseInfo);
					// The avatar goes into the shared cache before the profile screen opens.
					Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(branchList
							.get(groupPosition).getGroupMemberList()
							.get(childPosition).getAvatar());
					b.putString("TYPE", "USER");
					switchActivity(mContext, IMNewUserInfoActivity.class, b);
				}

			}

			// Every path reports the click as unhandled.
			return false;
		}
	};
	// dialog按钮监听
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel just closes the dialog.
			if (which == DialogInterface.BUTTON_NEGATIVE) {// 取消逻辑
				builder.Cancel();
			} else if (which == DialogInterface.BUTTON_POSITIVE) {// 确定逻辑

				// Builds the transfer from the current user, the group and the member at the saved
				// positions; the request is sent and the dialog closed without waiting for a
				// reply.
				TransferGroupRequest tgr = new TransferGroupRequest();
				tgr.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
				tgr.user_name = TTLiveConstants.CONSTANTUSER.getUserName();
				tgr.group_id = group.getGroupId();
				tgr.group_name = group.getGroupName();
				tgr.member_id = branchList.get(itemGroupPosition)
						.getGroupMemberList().get(itemChildPosition)
						.getUserId();
				tgr.member_name = branchList.get(itemGroupPosition)
						.getGroupMemberList().get(itemChildPosition)
						.getUserName();
				tgr.group_avatar = group.getGroupAvatar();
				tgr.group_avatar_id = group.getGroupAvatarId();
				IMManager.groupTransferQequest(tgr);
				builder.Cancel();

			}
		}
	};

	// 搜索框过滤
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon shows only while there is text.
			if (s.length() > 0) {
				searchDelete.setVisibility(View.VISIBLE);
			} else {
				searchDelete.setVisibility(View.GONE);
			}
			// The query is trimmed, so input of only spaces counts as empty and clears the
			// results.
			getSearchList(s.toString().trim());
			updateSearchList();
		}

	};

	// 根据输入的内容过滤数据
	private void getSearchList(String string) {
		// An empty query yields no results rather than every member.
		if (string == null || string.equals("")) {
			mSearchList.clear();
		} else {
			mSearchList.clear();
			for (GroupMemberListItem item : groupMemberList) {
				// Case-sensitive substring match on the name, or on the decimal form of ttnum;
				// "12" matches ttnum 51234, and members with a null name can still match by
				// number.
				if ((item.getUserName() != null && item.getUserName().contains(
						string))
						|| (String.valueOf(item.getTtnum())).contains(string)) {
					mSearchList.add(item);
				}
			}
		}
	}

	// 更新搜索列表
	private void updateSearchList() {
		// Both branches copy mSearchList into the adapter's data and pass the trimmed query; only
		// the first creates and attaches the adapter.
		if (searchAdapter == null) {
			searchAdapter = new IMGroupMemberSearchAdapter(mContext);
			searchAdapter.data.clear();
			searchAdapter.data.addAll(mSearchList);
			searchAdapter.setEditString(searchEt.getText().toString().trim());
			searchListView.setAdapter(searchAdapter);
		} else {
			// 数据更新
			searchAdapter.data.clear();
			searchAdapter.data.addAll(mSearchList);
			searchAdapter.setEditString(searchEt.getText().toString().trim());
			searchAdapter.notifyDataSetChanged();
		}
		// The overlay turns white when there are results and half-transparent when there are none.
		if (mSearchList.size() > 0) {
			showSearchLayout.setBackgroundColor(getResources().getColor(
					com.just.agentweb.R.color.white));
		} else {
			showSearchLayout.setBackgroundColor(getResources().getColor(
					R.color.color_half_transparent));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_searchLayout:
			// 点击顶部搜索框
			if (showSearchLayout.getVisibility() == View.GONE) {
				showSearchLayout.setVisibility(View.VISIBLE);
				// 获取焦点,弹出输入法
				searchEt.setFocusable(true);
				searchEt.setFocusableInTouchMode(true);
				searchEt.requestFocus();
				inputManager.showSoftInput(searchEt, 0);
			}
			break;
		case R.id.cancle_search:
			// 关闭列表
			if (showSearchLayout.getVisibility() == View.VISIBLE) {
				// Closing hides the keyboard and clears the text; setText fires the watcher, which
				// empties mSearchList and the results.
				showSearchLayout.setVisibility(View.GONE);
				// 隐藏输入法,清空数据
				inputManager.hideSoftInputFromWindow(searchEt.getWindowToken(),
						0);
				searchEt.setText("");
			}
			break;
		case R.id.search_delete:
			// 删除输入框中的内容
			searchEt.setText("");
			break;

		default:
			break;
		}
	}

	// 返回键先关闭搜索列表,否则退出页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts, closing an open overlay or else leaving the page;
		// held-key repeats fall through to return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				if (showSearchLayout.getVisibility() == View.VISIBLE) {
					inputManager.hideSoftInputFromWindow(
							searchEt.getWindowToken(), 0);
					showSearchLayout.setVisibility(View.GONE);
					// 清空搜索框的内容
					searchEt.setText("");
				} else {
					finishActivity();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in getBaseInfo.
		aImpl.unRegistReceiver(getGroupMemberListResponse);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.group_member_title);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImgBtn,
			TextView leftTextView) {
		leftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		// The title bar's back button calls finish directly, unlike the back key, which calls
		// finishActivity.
		finish();
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {

	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A search hit in transfer mode sends the transfer at once, with no confirmation dialog.
		if (from_type == TRANSFER_GROUP) {
			if (mSearchList.get(position).getUserId() == TTLiveConstants.CONSTANTUSER
					.getUserID()) {
				ToastUtils.showShort(mContext, "不能转让给自己哦~");
			} else {
				TransferGroupRequest tgr = new TransferGroupRequest();
				tgr.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
				tgr.user_name = TTLiveConstants.CONSTANTUSER.getUserName();
				tgr.group_id = group.getGroupId();
				tgr.group_name = group.getGroupName();
				tgr.member_id = mSearchList.get(position).getUserId();
				tgr.member_name = mSearchList.get(position).getUserName();
				tgr.group_avatar = group.getGroupAvatar();
				tgr.group_avatar_id = group.getGroupAvatarId();
				IMManager.groupTransferQequest(tgr);
			}
		} else {
			// View mode opens the group member screen directly, without the membership check the
			// list tap makes.
			Bundle b = new Bundle();
			b.putLong("targetUserId",
					mSearchList.get(position).getUserId());
			b.putSerializable("group", group);
			switchActivity(mContext, IMGroupMemberInfoActivity.class, b);
		}
	}

}
