/*
 * Searches the user's in-memory friend and group lists on each text change and shows the matches
 * in one list. setData points the activity at the shared lists. Each edit runs searchResult, which
 * refills matchFriendList and matchGroupList. fillInListContent then rebuilds rows as up to five
 * friend rows followed by every matched group, and setAdapter creates the adapter or refreshes it.
 * The row click handler maps a position back into the two match lists using the same five-row
 * split, so the row order and the cap must stay in step between the two methods.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 
 * @ClassName: IMContactSearchActivity
 * @Description: IMTab标题栏“搜索”的搜索页面Activity
 */
public class IMContactSearchActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView searchRstListView;
	private LinearLayout noDataLayout;
	private EditText editTV;
	private ImageView delIV;
	private Button searchBtn;

	/**
	 * Point at the same list objects as TTLiveConstants, so each search reads whatever those
	 * shared lists hold at the moment the user types.
	 */
	private List<FriendBaseInfo> friendList;
	private List<GroupBaseInfo> groupList;
	/**
	 * Results of the latest search; cleared and refilled by searchResult and read later by the
	 * click handler to turn a row position back into an entry.
	 */
	private List<FriendBaseInfo> matchFriendList = new ArrayList<FriendBaseInfo>();
	private List<GroupBaseInfo> matchGroupList = new ArrayList<GroupBaseInfo>();
	/**
	 * The one list object given to CommonListAdapter; it is cleared and refilled in place, which
	 * lets notifyDataSetChanged on the existing adapter show new rows.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	private CommonListAdapter commListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_contact_search_layout, true);

		initView();
		// Must run before any text change, because searchResult calls size() on friendList and
		// groupList.
		setData();

		setListener();
		// Called again in onResume so the keyboard comes back when returning to this screen.
		showSoftInput();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showSoftInput();
	}

	private void initView() {
		searchRstListView = (ListView) findViewById(R.id.search_list);
		noDataLayout = (LinearLayout) findViewById(R.id.lin_searchnull);
		editTV = (EditText) findViewById(R.id.edit_search);
		delIV = (ImageView) findViewById(R.id.search_delete);
		searchBtn = (Button) findViewById(R.id.btn_search);

		editTV.setHint("好友");
		delIV.setVisibility(View.GONE);
	}

	private void setListener() {
		editTV.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence cs, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable ed) {
				String tempStr = ed.toString();
				// Empty text hides the list, the no-data view and the delete icon; the old rows
				// stay in the adapter but are not visible.
				if (TextUtils.isEmpty(tempStr)) {
					searchNull();
				} else {
					delIV.setVisibility(View.VISIBLE);
					// 根据关键词匹配，刷新列表控件
					searchResult(tempStr);
				}
			}
		});

		delIV.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	private void setData() {
		friendList = TTLiveConstants.myFriendList;
		groupList = TTLiveConstants.myGroupList;
	}

	/**
	 * 搜索内容为空的情况
	 */
	private void searchNull() {
		noDataLayout.setVisibility(View.GONE);
		searchRstListView.setVisibility(View.GONE);
		delIV.setVisibility(View.GONE);
	}

	/**
	 * 搜索内容在好友列表或群列表中的搜索结果
	 */
	private void searchResult(String content) {
		// Matching is a case-sensitive substring test with String.contains, e.g. "an" matches a
		// nickname "Dan" but not "AN".
		int friendLen = friendList.size();
		matchFriendList.clear();
		for (int i = 0; i < friendLen; i++) {
			// 先按好友昵称搜，再按备注搜
			FriendBaseInfo tempInfo = friendList.get(i);
			// The remark is tested only when the nickname does not match, so a friend whose
			// nickname and remark both match is added once.
			if (!TextUtils.isEmpty(tempInfo.getFriendNickName()) && tempInfo.getFriendNickName().contains(content)) {
				matchFriendList.add(tempInfo);
			} else if (!TextUtils.isEmpty(tempInfo.getRemark()) && tempInfo.getRemark().contains(content)) {
				matchFriendList.add(tempInfo);
			}
		}
		int groupLen = groupList.size();
		matchGroupList.clear();
		for (int i = 0; i < groupLen; i++) {
			// 先按群昵称搜
			GroupBaseInfo tempInfo = groupList.get(i);
			// Groups with a null or empty name never match.
			if (!TextUtils.isEmpty(tempInfo.getGroupName())) {
				if (tempInfo.getGroupName().contains(content)) {
					matchGroupList.add(tempInfo);
				}
			}
		}

		// With no matches the rows and adapter are left from the previous search, only hidden.
		if (matchFriendList.size() == 0 && matchGroupList.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			searchRstListView.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			searchRstListView.setVisibility(View.VISIBLE);
			
			// rows must be rebuilt before setAdapter, which hands that list to the adapter or
			// notifies it.
			fillInListContent();
			setAdapter();
		}
	}
	
	private void fillInListContent(){
		rows.clear();
		int friendLen = matchFriendList.size();
		// 最多显示5个匹配好友，其余通过“更多”查看
		for(int i = 0; i<friendLen && i<5 ; i ++){
			ListRow tempRow = new ListRow();
			List<RowContent> contents = new ArrayList<RowContent>();
			tempRow.setLayout_id(R.layout.im_contact_search_item);
			tempRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			RowContent tempContent = new RowContent();
			tempContent.setLayout_id(R.id.indexTV);
			tempContent.setType(0);
			// Only the first row of each section shows the section header text; later rows hide
			// it.
			if(i == 0){
				tempContent.setText("好友") ;
				tempContent.setVisible(View.VISIBLE);
			} else{
				tempContent.setVisible(View.GONE);
			}
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.nickNameTV);
			tempContent.setType(0);
			tempContent.setText(matchFriendList.get(i).getFriendNickName());
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.ttNumTV);
			tempContent.setType(0);
			tempContent.setText("bb号："+matchFriendList.get(i).getFriendId());
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.headPhotoImage);
			tempContent.setType(2);
			tempContent.setImageURL(matchFriendList.get(i).getAvatar());
			tempContent.setCircleImage(true);
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.friendInfoLayout);
			tempContent.setType(5);
			tempContent.setClicked(true);
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.moreLayout);
			tempContent.setType(5);
			// True only on the fifth row when more friends matched than are shown: with 5 matches
			// i==4 but 4<4 fails, so no "more" entry; with 6 it shows.
			if(i==4 && i<friendLen-1){//只显示5个匹配好友,后面还有
				tempContent.setClicked(true);
				tempContent.setVisible(View.VISIBLE);
			}else{
				tempContent.setVisible(View.GONE);
			}
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.im_devider_line);
			tempContent.setType(0);
			// Same condition as the "more" entry, so that row drops its bottom divider.
			if(i==4 && i<friendLen-1){//只显示5个匹配好友,后面还有,则隐藏该item底部分割线
				tempContent.setVisible(View.GONE);
			}else{
				tempContent.setVisible(View.VISIBLE);
			}
			contents.add(tempContent);
			tempRow.setRowContents(contents);
			rows.add(tempRow);
		}
		int groupLen = matchGroupList.size();
		// Every matched group gets a row; groups have no cap and no "more" entry.
		for(int i = 0; i<groupLen ; i ++){
			ListRow tempRow = new ListRow();
			List<RowContent> contents = new ArrayList<RowContent>();
			tempRow.setLayout_id(R.layout.im_contact_search_item);
			tempRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW1);
			RowContent tempContent = new RowContent();
			tempContent.setLayout_id(R.id.indexTV);
			tempContent.setType(0);
			if(i == 0){
				tempContent.setText("群组") ;
				tempContent.setVisible(View.VISIBLE);
			} else{
				tempContent.setVisible(View.GONE);
			}
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.nickNameTV);
			tempContent.setType(0);
			tempContent.setText(matchGroupList.get(i).getGroupName());
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.ttNumTV);
			tempContent.setType(0);
			tempContent.setText("群号："+matchGroupList.get(i).getGroupId());
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.headPhotoImage);
			tempContent.setType(2);
			// Group avatars are passed through HttpRequest.getPicURL and drawn square, while
			// friend avatars use the stored value as-is and are drawn round.
			tempContent.setImageURL(HttpRequest.getInstance().getPicURL(matchGroupList.get(i).getGroupAvatar()));
			tempContent.setCircleImage(false);
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.friendInfoLayout);
			tempContent.setType(5);
			tempContent.setClicked(true);
			contents.add(tempContent);
			tempRow.setRowContents(contents);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.moreLayout);
			tempContent.setType(5);
			tempContent.setVisible(View.GONE);
			contents.add(tempContent);
			tempContent = new RowContent();
			tempContent.setLayout_id(R.id.im_devider_line);
			tempContent.setType(0);
			tempContent.setVisible(View.VISIBLE);
			contents.add(tempContent);
			tempRow.setRowContents(contents);
			rows.add(tempRow);
		}
		
	}

	private void setAdapter(){
		// The adapter is built on the first search that has matches; later searches only notify
		// it, relying on rows being the same list object.
		if (commListAdapter == null) {
			commListAdapter = new CommonListAdapter(this, rows, new CommonListAdapter.viewOnClickInterface() {

				@Override
				public void onClick(View v, int viewPosition) {
					if(v.getId() == com.lantavan.bobo_client.R.id.friendInfoLayout){
						//进入聊天界面，根据viewPosition辨别是point还是group,然后判断需要传入参数是point还是group
						int splitInt = matchFriendList.size()>5?5:matchFriendList.size();
						if(viewPosition < splitInt){//是好友
							Bundle bundle = new Bundle();
							FriendBaseInfo tempInfo = matchFriendList.get(viewPosition);
							// imtype 1 opens a one-to-one chat with the friend; the group branch
							// sends imtype 2 with the group id bean.
							bundle.putInt("imtype", 1);
							bundle.putInt("isTop",tempInfo.getIsTop());
							bundle.putSerializable("msg", tempInfo);
							switchActivity(MyApplication.curActivity,ChatActivity.class,bundle);
						}else{//是群
							GroupBaseInfo tempInfo = matchGroupList.get(viewPosition-splitInt);
							Bundle bundle = new Bundle();
							bundle.putSerializable("msg", tempInfo);
							bundle.putInt("imtype", 2);
							bundle.putSerializable("imgroup", tempInfo.getGroupIdBean());
							switchActivity(MyApplication.curActivity,ChatActivity.class,bundle);
						}
					}else if(v.getId() == com.lantavan.bobo_client.R.id.moreLayout){
						Intent intent = new Intent(IMContactSearchActivity.this, IMMoreFriendListActivity.class);
						// Hands over the full match list, not just the five rows shown, through a
						// static field set before the activity starts.
						IMMoreFriendListActivity.matchFriendList = matchFriendList;
						startActivity(intent);
					}
					
				}
			},null);
			searchRstListView.setAdapter(commListAdapter);
		} else {
			commListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {		
		super.onClick(v);
		switch (v.getId()) {
		// This button acts as cancel: it hides the keyboard, then closes the screen with no
		// transition animation.
		case R.id.btn_search:// 取消按钮
			// 隐藏软件盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
			this.finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.search_delete:
			// Clearing the text fires afterTextChanged with an empty string, which runs
			// searchNull.
			editTV.setText("");
			break;
		}
	}
	
	private void showSoftInput(){
		// 更新软件盘的状态
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is requested only when the input method manager reports itself active.
		if (imm.isActive()) {
			editTV.requestFocus();
			imm.showSoftInput(editTV,InputMethodManager.SHOW_FORCED);
			
		}
	}

	/**
	 * 
	 * @Title: onKeyDown
	 * @Description: 监听手机的返回按钮被按下或离开
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without animation and consumes the key; other keys go to the base
		// class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
