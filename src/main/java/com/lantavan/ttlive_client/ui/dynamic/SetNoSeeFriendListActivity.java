/*
 * Lists the users in one dynamics-visibility list. Intent extra type 5 selects the users whose
 * dynamics are hidden from the current user. Type 6 selects the users who cannot see the current
 * user's dynamics. Both are sent to the server as list code 2 or 1 (0 for any other type). The
 * list is reloaded from the server on every resume. Each row's remove button deletes that user
 * from the server list and then from the local list. The "添加" button stores the current friend IDs
 * in the static modelList and opens SetSelectFriendActivity for a result.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.SortModel;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetNoSeeFriendListActivity extends BaseActivity {

	private ListView commonListView;
	private List<FriendBaseInfo> friendList = new ArrayList<FriendBaseInfo>();
	private CommonListAdapter commonListAdapter;
	private List<ListRow> rows = new ArrayList<>();
	private TextView noDataTV, tagTV;
	private LinearLayout noDataLayout;
	/**
	 * Read from the intent before initView, because initView and getTitleName both branch on it.
	 */
	private int type = 0;
	/**
	 * Filled by onRightClick just before SetSelectFriendActivity starts, and cleared in onDestroy.
	 * It is public static so the next screen can read it without a bundle.
	 */
	public static List<SortModel> modelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.im_common_listview_layout);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume also refreshes the list after returning from the add screen.
		loadData();
	}

	private void initView() {
		commonListView = (ListView) findViewById(R.id.myListview);
		noDataLayout = (LinearLayout) findViewById(R.id.noDataLayout);
		noDataTV = (TextView) noDataLayout.findViewById(R.id.noDataTV);
		tagTV = (TextView) findViewById(R.id.textview_mark);
		if(type == 5){
			tagTV.setText("屏蔽以下用户的动态");
		}else if(type == 6){
			tagTV.setText("以下用户将无法查看你的动态");
		}
	}

	private void loadData() {
		// Maps type to the server's list code: 5 → 2, 6 → 1, anything else → 0. The same mapping
		// is used when removing.
		DynamicInterFaceImpl.getDynamicManageUserList((type == 5 ? 2 : (type == 6 ? 1 : 0)), new DynamicInterFaceImpl.getDynamicManageUserCallBack() {
			@Override
			public void requestError(String error) {
				ToastUtils.showShort(mContext, error);
			}

			@Override
			public void getManagerFriendList(List<FriendBaseInfo> tempList) {
				// An empty reply empties friendList and rows as well; the visibility of the
				// layouts then follows the reply size.
				friendList = tempList;
				fillInListContent();
				setAdapter();
				if (tempList.size() > 0) {
					noDataLayout.setVisibility(View.GONE);
					tagTV.setVisibility(View.VISIBLE);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
					tagTV.setVisibility(View.GONE);
				}
			}
		});
	}

	private void removeDynamicManageUser(final long friendId) {
		// The remove request takes a list of IDs; one ID is wrapped here.
		List<Long> idList = new ArrayList<>();
		idList.add(friendId);
		DynamicInterFaceImpl.removeDynamicManageUserList((type == 5 ? 2 : (type == 6 ? 1 : 0)), idList, new DynamicInterFaceImpl.removeDynamicManageUserCallBack() {
			@Override
			public void requestSuccess() {
				ToastUtils.showShort(mContext, "移除成功！");
				// The friend is looked up by ID in the current list. Rows are rebuilt after
				// removal so the indices match friendList again.
				for (int i = 0; i < friendList.size(); i++) {
					if (friendList.get(i).getFriendId() == friendId) {
						friendList.remove(i);
						break;
					}
				}
				fillInListContent();
				setAdapter();
				// A non-empty list keeps the current layout visibility; only the last removal
				// switches to the no-data view.
				if(friendList.size() == 0){
					noDataLayout.setVisibility(View.VISIBLE);
					tagTV.setVisibility(View.GONE);
				}
			}

			@Override
			public void requestError(String error) {
				ToastUtils.showShort(mContext, error);
			}
		});
	}

	/**
	 * Builds one row per friend, in friendList order. The click handler relies on row position
	 * equalling the friendList index. Each row holds a nickname text (type 0), an avatar image URL
	 * (type 2), and a clickable "移除" text (type 0).
	 */
	private void fillInListContent() {
		// rows is cleared and refilled in place, never reassigned, so it stays the same list
		// instance given to the adapter when it was created.
		rows.clear();
		int size = friendList.size();
		for (int i = 0; i < size; i++) {
			ListRow row = new ListRow();
			List<RowContent> rowContents = new ArrayList<>();
			row.setLayout_id(R.layout.dynamic_set_no_see_user_list_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			RowContent rowContent = new RowContent();
			rowContent.setLayout_id(R.id.nickNameTV);
			rowContent.setType(0);
			rowContent.setText(friendList.get(i).getFriendNickName());
			rowContents.add(rowContent);
			rowContent = new RowContent();
			rowContent.setLayout_id(R.id.headPhoto);
			rowContent.setType(2);
			rowContent.setImageURL(friendList.get(i).getAvatar());
			rowContents.add(rowContent);
			rowContent = new RowContent();
			rowContent.setLayout_id(R.id.removeBtn);
			rowContent.setType(0);
			rowContent.setClicked(true);
			rowContent.setText("移除");
			rowContents.add(rowContent);
			row.setRowContents(rowContents);
			rows.add(row);
		}
	}

	private void setAdapter() {
		// The adapter is created once; later calls only notify it that rows was refilled.
		if (commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(mContext, rows, new CommonListAdapter.viewOnClickInterface() {
				@Override
				public void onClick(View v, int position) {
					// position indexes friendList directly, which holds because fillInListContent
					// runs before every setAdapter call.
					removeDynamicManageUser(friendList.get(position).getFriendId());
				}
			}, null);
			commonListView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getTitleName() {
		if(type == 5){
			return "不看Ta的动态";
		}else if(type == 6){
			return "不让Ta看我的动态";
		}
		return "";
	}

	@Override
	public void getLeftBtnStyle(Button leftTextButton, ImageButton leftImageButton, TextView titleName) {
		leftImageButton.setVisibility(View.VISIBLE);
		titleName.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightTextButton, ImageButton rightImageButton) {
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setText("添加");
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	@Override
	protected void onRightClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// A new list is built on every click, so IDs from an earlier visit do not carry over.
		modelList = new ArrayList<>(); // 重置
		int size = friendList.size();
		for(int i=0;i<size;i++){
			SortModel model = new SortModel();
			model.setFriendId(friendList.get(i).getFriendId());
			modelList.add(model);
		}
		// type doubles as the request code, so results from the add screen can be told apart by
		// list.
		switchActivityForResult(mContext, SetSelectFriendActivity.class, bundle, type);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static list is released here so that it does not outlive this screen.
		if(modelList != null){
			modelList.clear();
			modelList = null;
		}
	}

}
