/*
 * Shows the current user's friends as a pinyin-sorted list with a side-bar index, lets several be
 * ticked, and mirrors the ticked ones as a strip of avatars. onCreate reads the int extra "type"
 * and takes a prior selection from static lists of SetWhoCanSeeActivity (types 3 and 4) or
 * SetNoSeeFriendListActivity (types 5 and 6). It then builds the views, listeners, sorted list and
 * adapters, in that order. Each tick change in the adapter fires a callback that rebuilds the
 * strip and the confirm button. On confirm, types 3 and 4 write the selection back into
 * SetWhoCanSeeActivity's static lists, and types 5 and 6 send the friend ids through
 * DynamicInterFaceImpl.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.InviteJoinMyGroupAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.CharacterParser;
import com.lantavan.ttlive_client.ui.im.PinyinComparator;
import com.lantavan.ttlive_client.ui.im.SideBar;
import com.lantavan.ttlive_client.ui.im.SortModel;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetSelectFriendActivity extends BaseActivity implements View.OnTouchListener {
	
    /**
     * Friends with a non-zero branch id, sorted by PinyinComparator; setAdapter copies its
     * elements into the adapter's own data list.
     */
    private List<SortModel> friendsSortList = new ArrayList<SortModel>(1);
    private ListView mListView;
    private SideBar sideBar;
    private FriendDao friendDao;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private InviteJoinMyGroupAdapter myGroupAdapter;
    private CommonListAdapter commonListAdapter;
    
    private List<ListRow> rows = new ArrayList<ListRow>();
    private GridView selectFriendGridView;
    /**
     * Ticked friends: first seeded from matches against lastSelectList, then replaced by the
     * adapter's selected list on every refresh callback; its size decides the confirm button's
     * label and state.
     */
    private List<SortModel> mySelectList = new ArrayList<SortModel>();
    /**
     * Prior selection borrowed from another activity's static list; types 3 and 4 preselect its
     * members, while types 5 and 6 hide them from the list instead.
     */
    private List<SortModel> lastSelectList = new ArrayList<SortModel>();
	private Button rightBtn;
	
	/**
	 * Mode from the launching intent; only 3, 4, 5 and 6 pick a prior selection or make confirm do
	 * anything, and any other value leaves both inert.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_select_friend_layout);
		type = getIntent().getIntExtra("type", 0);
		if(type == 3){
			lastSelectList = SetWhoCanSeeActivity.canSeeFriendList;
		}else if(type == 4){
			lastSelectList = SetWhoCanSeeActivity.noSeeFriendList;
		}else if(type == 5 || type == 6){
			lastSelectList = SetNoSeeFriendListActivity.modelList;
		}
		// fillInListContent needs the friendDao and characterParser created in fillView, and
		// setAdapter copies the lists that fillInListContent fills, so these calls must keep this
		// order.
		fillView();
		setListener();
		fillInListContent();
		setAdapter();
	}

	/**
	 * 填充View
	 */
	private void fillView() {
		mListView = (ListView) findViewById(R.id.lv_contacts);
		selectFriendGridView = (GridView) findViewById(R.id.selectFriendGridView);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		friendDao = FriendDao.getInstance(MyApplication.getInstance());
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		rightBtn.setTextColor(Color.parseColor("#808080"));

	}

	/**
	 * 填充显示内容
	 */
	private void fillInListContent() {
		friendsSortList.clear();
		List<FriendBaseInfo> friendBaseList = friendDao.queryFriendList(new String[] { "userId" },
				new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
		int size_userList = friendBaseList.size();
		// With no friends the confirm button is greyed and made unclickable here.
		if (size_userList == 0) {
			rightBtn.setTextColor(Color.parseColor("#808080"));
			rightBtn.setClickable(false);
		}
		for (int i = 0; i < size_userList; i++) {
			SortModel sortModel = new SortModel();

			FriendBaseInfo friendBase = friendBaseList.get(i);
			// Rows whose branch id is 0 are left out of the displayed list.
			if (friendBase.getBranchId() != 0) {
				sortModel.setFriendId(friendBase.getFriendId());
				sortModel.setFriendNickName(friendBase.getFriendNickName());
				sortModel.setSignature(friendBase.getSignature());
				sortModel.setAvatar(friendBase.getAvatar());
				sortModel.setMtsIp(friendBase.getMtsIp());
				sortModel.setMtsPort(friendBase.getMtsPort());
				sortModel.setBranchId(friendBase.getBranchId());
				sortModel.setIsTop(friendBase.getIsTop());
				sortModel.setOnlineSta(friendBase.getOnlineSta());
				friendBase.setUserId(friendBase.getUserId());

				// The nickname gives the section letter and sort token; an empty name is parsed as
				// "#" so it still lands in a section.
				if (!TextUtils.isEmpty(sortModel.getFriendNickName())) {
					characterParser.setResource(sortModel.getFriendNickName());

					sortModel.sortLetters = characterParser.getSortLetters();
					sortModel.sortToken = characterParser.getSortToken();
				} else {
					characterParser.setResource("#");
					sortModel.sortLetters = characterParser.getSortLetters();
					sortModel.sortToken = characterParser.getSortToken();
				}
				friendsSortList.add(sortModel);
			}
			// Matching is by friend id and stops at the first hit. Example: with type 3 and friend
			// 42 in the prior selection, friend 42's model goes into mySelectList and starts
			// ticked; with type 5 it is removed from friendsSortList so it cannot be picked again.
			if(lastSelectList != null && lastSelectList.size() > 0){
				for(int j = 0 ; j < lastSelectList.size() ;j++){
					SortModel sortModel2 = lastSelectList.get(j);
					if(sortModel2.getFriendId() == friendBase.getFriendId()){
						if(type == 5 || type == 6){
							friendsSortList.remove(sortModel);
						}else{
							mySelectList.add(sortModel);
						}
						break;
					}
				}
			}
		}
		// 使用Collections.sort调用pinyincomparator对数据进行排序
		Collections.sort(friendsSortList, pinyinComparator);
	}

	/**
	 * 设置好友列表适配器
	 */
	public void setAdapter() {
		// The first call creates the adapter and, if anything was preselected, draws the strip;
		// later calls only reload the rows from friendsSortList.
		if (myGroupAdapter == null) {
			myGroupAdapter = new InviteJoinMyGroupAdapter(mContext, callback);
			myGroupAdapter.data.addAll(friendsSortList);
			myGroupAdapter.setSelectedList(mySelectList);
			mListView.setAdapter(myGroupAdapter);
			if (mySelectList.size() > 0) {
				setMemberListContent(mySelectList);
				setMemberListAdapter();
			}
		} else {
			myGroupAdapter.data.clear();
			myGroupAdapter.data.addAll(friendsSortList);
			myGroupAdapter.notifyDataSetChanged();
		}
	}

    /**
     * Rebuilds rows with one circular avatar cell per friend, using the default avatar drawable
     * when the avatar is null; rows is the list the grid adapter was built on, so it is cleared
     * and refilled in place.
     */
    private void setMemberListContent(List<SortModel> list){
		rows.clear();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.im_group_info_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> contents = new ArrayList<RowContent>();
			RowContent content = new RowContent();
			content.setType(2);
			content.setLayout_id(R.id.goupMemberImage);
			if(list.get(i).getAvatar() != null)
				content.setImageURL(list.get(i).getAvatar());
			else
				content.setImage_id(R.drawable.chat_def_avatar);
			content.setCircleImage(true);
			contents.add(content);
			row.setRowContents(contents);
			rows.add(row);
		}
    }

	/**
	 * Sizes the grid to one column per member: its width is count × 50 dp, and each column is 37
	 * dp wide with 13 dp spacing, all scaled by display density. Example: 3 members at density 2.0
	 * give a 300 px grid of 74 px columns with 26 px gaps.
	 */
	private void setMemberListAdapter() {
		int member_count = rows.size();
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (member_count * 50 * density),
				LinearLayout.LayoutParams.MATCH_PARENT);
		selectFriendGridView.setLayoutParams(layoutParams);
		int allWidth = (int) (37 * density);
		selectFriendGridView.setColumnWidth(allWidth);
		int horizontalSpacing = (int) (13 * density);
		selectFriendGridView.setHorizontalSpacing(horizontalSpacing);
		selectFriendGridView.setStretchMode(GridView.NO_STRETCH);
		selectFriendGridView.setNumColumns(member_count);
		if (commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(mContext, rows);
			selectFriendGridView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
		// Confirm shows the count and becomes clickable only while at least one friend is ticked,
		// e.g. "确定(2)" for two.
		int member_cnt = mySelectList.size();
		if(member_cnt > 0){
			rightBtn.setText("确定(" + member_cnt + ")");
			rightBtn.setTextColor(Color.parseColor("#ffffff"));
			rightBtn.setClickable(true);
		}else{
			rightBtn.setText("确定");
			rightBtn.setTextColor(Color.parseColor("#808080"));
			rightBtn.setClickable(false);
		}
	}
	
	/**
	 * Called by the adapter after a tick changes; the adapter's selected list becomes
	 * mySelectList, then the strip and the button are redrawn.
	 */
	private  InviteJoinMyGroupAdapter.InviteRefreshCallback callback = new  InviteJoinMyGroupAdapter.InviteRefreshCallback() {

		@Override
		public void RefreshListCallback() {
			mySelectList = myGroupAdapter.getSelectedList();
			setMemberListContent(mySelectList);
			setMemberListAdapter();
		}
	};
	
    private void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {

                // Jumps to the first row of the touched letter's section; -1 means no friend falls
                // in that section.
                int position = myGroupAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }


	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns false so touches are never consumed here.
		return false;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getLeftBtnStyle(Button leftTextButton,
			ImageButton leftImageButton, TextView tvTitle) {
		leftImageButton.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightButton, ImageButton rightButton1) {
		// Keeps the title-bar confirm button so the other methods can recolour, relabel and enable
		// it.
		rightBtn = rightButton;
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("确定");
	}

	@Override
	public String getTitleName() {
		return "选择好友";
	}
	
	@Override
	protected void onLeftClick(View view) {
		finishActivity();
	};
	

	@Override
	protected void onRightClick(View view) {
		// Nothing happens while no friend is ticked; types 3 and 4 hand over the list object
		// itself, which the caller reads in onActivityResult.
		if(mySelectList.size() > 0){
			if(type == 3){
				SetWhoCanSeeActivity.canSeeFriendList = mySelectList;
				setResult(RESULT_OK);
				finish();
			}else if (type == 4) {
				SetWhoCanSeeActivity.noSeeFriendList = mySelectList;
				setResult(RESULT_OK);
				finish();
			}else if (type == 5 || type == 6) {
				addDynamicManageUserQuest();
			}
		}
	}
	
	/**
	 * Collects the ticked friend ids and maps mode 5 to request type 2 and mode 6 to request type
	 * 1. The screen closes only on success; an error shows its message and keeps the selection.
	 */
	private void addDynamicManageUserQuest(){
		List<Long> userIds = new ArrayList<Long>();
		for(int i = 0 ;i < mySelectList.size();i++){
			userIds.add(mySelectList.get(i).getFriendId());
		}
		int type2 = 0;
		if(type == 5){
			type2 = 2;
		}else if(type == 6){
			type2 = 1;
		}
		DynamicInterFaceImpl.addDynamicManageUserList(type2, userIds, new DynamicInterFaceImpl.addDynamicManageUserCallBack() {
			
			@Override
			public void requestSuccess() {
				ToastUtils.showShort(mContext, "添加成功！");
				finish();
			}
			
			@Override
			public void requestError(String errorMsg) {
				ToastUtils.showShort(mContext, errorMsg);
			}
		});
	}
	
	
	

}
