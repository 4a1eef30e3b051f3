/*
 * Lets the user search for users or groups by keyword, open a result's profile, and send a friend
 * or join-group request from a result row. The screen has two ViewPager pages, users at position 0
 * and groups at 1, and select keeps the tab titles and underline in step with the page. A search
 * button stores searchType (2 for users, 3 for groups), shows a loading dialog, and after a delay
 * calls doSearch. The doSearch callback feeds loadDataList, which uses searchType to choose which
 * list and ListView to fill and stores the result so item clicks and add-button callbacks can
 * index it. Two receivers registered in onCreate re-run loadDataList with the stored lists and are
 * unregistered in onDestroy.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.AddSearchAdapter;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PullToRefreshView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class AddUserAndGroupActivity extends BaseActivity implements AddSearchAdapter.AddButtonCallback,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	// 下面是底部布局
	// 下面两个textview是标题
	private TextView mAddFriendTv;
	private TextView mAddGroupTv;
	// 底部标题下面的滑动线
	private ImageView mDividerIv1;
	private ImageView mDividerIv2;
	/**
	 * Holds the two page bodies in pager order, so position 0 is the user page and 1 is the group
	 * page, matching the indexes used by select and the tab listeners.
	 */
	private List<View> mViews;
	// 这两个是body的布局
	private View mAddFriendViewPagerBody;
	private View mAddGroupViewPagerBody;
	private ViewPager mViewPager;
	// 下面是好友和群搜索部分
	private EditText mFriendEt;
	private EditText mGroupEt;
	private ImageButton mFriendSearchClearIbt;
	private ImageButton mGroupSearchClearIbt;
	private Button mSearchFriendBt;
	private Button mSearchGroupBt;
	private ListView mSearchFriendReslv;
	private ListView mSearchGroupReslv;
	// 关键词
	private String keyword;
	private GroupBaseInfo group = null;
	private FriendBaseInfo friend = null;
	private BaseActivityImpl Impl = new BaseActivityImpl(this);
	/**
	 * Picks the branch loadDataList takes and is also sent to doSearch as the search type. It
	 * starts at 2, so the notification receivers act on the user branch until a group search is
	 * made.
	 */
	private int searchType = 2;
	/**
	 * Start page taken from the "from" extra; select only restyles the tabs for 0 or 1.
	 */
	private int index = 0;

	/**
	 * Latest non-empty result lists; item clicks and addButtonClickCallback index into them by row
	 * position, so they must stay in the same order as the adapter rows.
	 */
	private List<FriendBaseInfo> friendList = new ArrayList<FriendBaseInfo>();
	private List<GroupBaseInfo> groupList = new ArrayList<GroupBaseInfo>();

	/**
	 * A join-group notification rebuilds the group results from groupList, but only when
	 * searchType is 3; with searchType 2, loadDataList gets a null user list and shows the
	 * no-users toast.
	 */
	private UpdateUiReceiver<RecvMsgRequest> getJoinGroupNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int room, int uid, int msgTag, int state, int business, String errInfo) {
			loadDataList(null, groupList);
		}
	};
	/**
	 * An add-friend response rebuilds the user results from friendList; with searchType 3,
	 * loadDataList gets a null group list and shows the no-groups toast.
	 */
	private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int room, int uid, int msgTag, int state, int business, String errInfo) {
			loadDataList(friendList, null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so the user page is the default.
			index = bundle.getInt("from");
		}
		fillViews();
		// Receivers are registered after fillViews because their callbacks write to the result
		// ListViews.
		initNewMessageBroadCast();
	}

	@Override
	protected void fillViews() {
		mAddFriendTv = (TextView) findViewById(R.id.text1);
		mAddGroupTv = (TextView) findViewById(R.id.text2);

		mAddFriendTv.setOnClickListener(new TextOnClickListener(0));
		mAddGroupTv.setOnClickListener(new TextOnClickListener(1));

		mAddFriendTv.setText("添加好友");
		mAddGroupTv.setText("添加群");

		mDividerIv1 = (ImageView) findViewById(R.id.firstTabLine);
		mDividerIv2 = (ImageView) findViewById(R.id.secondTabLine);

		mViews = new ArrayList<View>();
		mAddFriendViewPagerBody = LayoutInflater.from(this).inflate(R.layout.view_page_body, null);
		mAddGroupViewPagerBody = LayoutInflater.from(this).inflate(R.layout.view_page_body_group, null);

		mSearchFriendBt = (Button) mAddFriendViewPagerBody.findViewById(R.id.search_bt);
		mSearchGroupBt = (Button) mAddGroupViewPagerBody.findViewById(R.id.search_group_bt);

		mSearchFriendReslv = (ListView) mAddFriendViewPagerBody.findViewById(R.id.search_friend_res_lv);
		mSearchGroupReslv = (ListView) mAddGroupViewPagerBody.findViewById(R.id.search_group_res_lv);

		mFriendEt = (EditText) mAddFriendViewPagerBody.findViewById(R.id.im_search_content);
		// Both pages reuse the same ids for the input field and clear button, so each lookup is
		// made on its own page body to keep the two pages apart.
		mGroupEt = (EditText) mAddGroupViewPagerBody.findViewById(R.id.im_search_content);

		mFriendSearchClearIbt = (ImageButton) mAddFriendViewPagerBody.findViewById(R.id.im_search_clear);
		mGroupSearchClearIbt = (ImageButton) mAddGroupViewPagerBody.findViewById(R.id.im_search_clear);

		mSearchFriendBt.setOnClickListener(this);
		mSearchGroupBt.setOnClickListener(this);

		mFriendSearchClearIbt.setOnClickListener(new FriendSearchClearOnClickListener());
		mGroupSearchClearIbt.setOnClickListener(new GroupSearchClearOnClickListener());
		mFriendEt.addTextChangedListener(new FriendSearchTextWatch());
		mGroupEt.addTextChangedListener(new GroupSearchTextWatch());

		mViews.add(mAddFriendViewPagerBody);
		mViews.add(mAddGroupViewPagerBody);

		mViewPager = (ViewPager) findViewById(R.id.vPager);
		mViewPager.setAdapter(new AddViewPagerAdapter(mViews));
		// The page-change listener is attached after setCurrentItem, so it does not see the start
		// page; the explicit select call styles the tabs for it.
		mViewPager.setCurrentItem(index);
		mViewPager.setOnPageChangeListener(new BodyOnPageChangeListener());
		select(index);
	}

	/**
	 * Highlights the chosen tab title and shows only its underline; any position other than 0 or 1
	 * leaves the tabs as they are.
	 */
	private void select(int position) {
		if (position == 0) {
			mDividerIv1.setVisibility(View.VISIBLE);
			mDividerIv2.setVisibility(View.INVISIBLE);
			mAddFriendTv.setTextColor(getResources().getColor(R.color.color_d41026));
			mAddGroupTv.setTextColor(getResources().getColor(R.color.color_add_default_text));
		} else if (position == 1) {
			mDividerIv1.setVisibility(View.INVISIBLE);
			mDividerIv2.setVisibility(View.VISIBLE);
			mAddFriendTv.setTextColor(getResources().getColor(R.color.color_add_default_text));
			mAddGroupTv.setTextColor(getResources().getColor(R.color.color_d41026));
		}
	}

	private class TextOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TextOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the tab styling follows through BodyOnPageChangeListener
			// calling select.
			mViewPager.setCurrentItem(index);
		}
	}

	public class BodyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int p) {
			select(p);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int p, float poffset, int poffsetPixels) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bt:
			// searchType is set before the delayed search so that doSearch and the later
			// loadDataList take the user branch.
			searchType = 2;
			keyword = mFriendEt.getText().toString().trim();
			// An empty or blank keyword shows a toast and sends no request.
			if (keyword != null && keyword.length() > 0) {
				DialogUtils.initDialog(mContext, "正在加载");
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// The search runs on the main thread 1.5 seconds after the click. The runnable
				// reads the keyword and searchType fields at that time, so if another search click
				// comes in between, that click decides both.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doSearch(keyword, 1, 50, searchType);
					}
				}, 1500);
			} else {
				ToastUtils.showShort(mContext, "请输入搜索关键词");
			}
			break;
		case R.id.search_group_bt:
			// Same flow as the user search, with searchType 3 so the group branch is used.
			searchType = 3;
			keyword = mGroupEt.getText().toString().trim();
			if (keyword != null && keyword.length() > 0) {
				DialogUtils.initDialog(mContext, "正在加载");
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doSearch(keyword, 1, 50, searchType);
					}
				}, 1500);
			} else {
				ToastUtils.showShort(mContext, "请输入搜索关键词");
			}
			break;

		default:
			break;
		}
	}

	private class FriendSearchTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String ss = s.toString().trim();
			// Emptying the field hides the clear button and the result list and shows the search
			// button again, the same state the clear button sets.
			if (ss.length() > 0) {
				mFriendSearchClearIbt.setVisibility(View.VISIBLE);
			} else {
				mFriendSearchClearIbt.setVisibility(View.INVISIBLE);
				mSearchFriendReslv.setVisibility(View.GONE);
				mSearchFriendBt.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private class GroupSearchTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String ss = s.toString().trim();
			if (ss.length() > 0) {
				mGroupSearchClearIbt.setVisibility(View.VISIBLE);
			} else {
				mGroupSearchClearIbt.setVisibility(View.INVISIBLE);
				mSearchGroupReslv.setVisibility(View.GONE);
				mSearchGroupBt.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private class FriendSearchClearOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Clearing the text also fires onTextChanged with empty text, which sets the same
			// visibility again.
			mFriendEt.getText().clear();
			mSearchFriendReslv.setVisibility(View.GONE);
			mSearchFriendBt.setVisibility(View.VISIBLE);
		}
	}

	private class GroupSearchClearOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mGroupEt.getText().clear();
			mSearchGroupReslv.setVisibility(View.GONE);
			mSearchGroupBt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查询好友、群接口
	 * 
	 * @param keyword
	 *            关键词
	 * @param pagenum
	 *            要查询的当前页
	 * @param pagesize
	 *            每页的数目
	 * @param typeId
	 *            搜索类型，2 为好友，3 为群
	 */
	private void doSearch(String keyword, int pagenum, int pagesize, int typeId) {
		// The service answers through one of two callbacks, depending on the type passed as the
		// last argument.
		ChatInterFacceImpl.getSearchFriendOrGroupList(new ChatInterFacceImpl.getSearchFriendOrGroupListCallback() {
			@Override
			public void requestSearchFriendListCallback(List<FriendBaseInfo> friendList) {
				// 去掉搜索结果中的自己
				for(int i=0;i<friendList.size();i++){
					if(friendList.get(i).getFriendId()==TTLiveConstants.CONSTANTUSER.getUserID()){
						friendList.remove(i);
					}
				}
				// loadDataList chooses its branch from the searchType field, so the user list is
				// shown only if searchType is still 2.
				loadDataList(friendList, null);
				DialogUtils.dismiss();
			}

			@Override
			public void requestSearchGroupListCallback(List<GroupBaseInfo> groupList) {
				loadDataList(null, groupList);
				DialogUtils.dismiss();
			}

		}, keyword, pagenum, pagesize, typeId);
	}

	/**
	 * 加载数据
	 * 
	 * @param friendList
	 * @param groupList
	 */
	private void loadDataList(List<FriendBaseInfo> friendList, List<GroupBaseInfo> groupList) {
		// The branch comes from searchType, not from which argument is non-null. A null or empty
		// list for the active branch only shows a toast, and the previous results stay visible.
		if (searchType == 2) {
			if (friendList != null && friendList.size() > 0) {
				// Replacing the stored list keeps item positions in step with the adapter rows
				// built below.
				this.friendList = friendList;
				// The second argument is true for the user list and false for the group list;
				// passing this as the last argument makes the adapter's add buttons call
				// addButtonClickCallback.
				AddSearchAdapter<FriendBaseInfo> searchFriendAdapter = new AddSearchAdapter<FriendBaseInfo>(this, true,
						false, this);
				for (FriendBaseInfo f : friendList) { // 先把查询来的数据添加到要添加的list中
					searchFriendAdapter.data.add(f);
				}
				mSearchFriendReslv.setAdapter(searchFriendAdapter);
				mSearchFriendReslv.setVisibility(View.VISIBLE);
				mSearchFriendReslv.setOnItemClickListener(new friendItemClickListener());
				mSearchFriendBt.setVisibility(View.GONE);
			} else {
				ToastUtils.showShort(mContext, "没有找到符合搜索条件的用户");
			}
		} else if (searchType == 3) {
			if (groupList != null && groupList.size() > 0) {
				this.groupList = groupList;
				AddSearchAdapter<GroupBaseInfo> searchGroupAdapter = new AddSearchAdapter<GroupBaseInfo>(this, false,
						false, this);
				for (GroupBaseInfo f : groupList) {
					searchGroupAdapter.data.add(f);
				}
				mSearchGroupReslv.setAdapter(searchGroupAdapter);
				mSearchGroupReslv.setVisibility(View.VISIBLE);
				mSearchGroupReslv.setOnItemClickListener(new groupItemClickListener());
				mSearchGroupBt.setVisibility(View.GONE);
			} else {
				ToastUtils.showShort(mContext, "没有找到符合搜索条件的群组");
			}
		}
	}

	private class friendItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// friendList starts empty, so clicks before any search result do nothing.
			if (friendList.size() > 0) {
				friend = friendList.get(position);
				Bundle bundle = new Bundle();
				// A row carrying the signed-in user's id does not open a profile.
				if (friend.getFriendId() != TTLiveConstants.CONSTANTUSER.getUserID()) { // 不能添加自己为好友
					if (TTLiveUtils.checkisMyfriend(friend.getFriendId())) {
						bundle.putBoolean("isFriend", true);
					} else {
						bundle.putBoolean("isFriend", false);
					}
					bundle.putSerializable("user", friend);
					// The head photo id is cached before the profile screen is started.
					Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(friend.getHeadPicId());
					bundle.putString("TYPE", "USER");
					switchActivity(mContext, IMNewUserInfoActivity.class, bundle);
				}
			}
		}
	}

	private class groupItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (groupList.size() > 0) {
				group = groupList.get(position);
				Bundle bundle = new Bundle();
				// Group rows always pass isFriend as false.
				bundle.putBoolean("isFriend", false);
				bundle.putSerializable("group", group);
				switchActivity(mContext, OtherGroupInfoActivity.class, bundle);
			}
		}

	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return "添加";
	}

	@Override
	public void getLeftBtnStyle(Button btn, ImageButton ibtn, TextView tv) {
		ibtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button btn, ImageButton ibtn) {

	}

	@Override
	public void addButtonClickCallback(boolean friend, Object data) {
		// For user rows, data is an Integer row position into friendList. For group rows, data is
		// the GroupBaseInfo itself. The casts below depend on the adapter passing these types.
		if (friend) {
			// The target id is kept in the shared static SEARCH_ID before the request is sent.
			TTLiveConstants.SEARCH_ID = friendList.get((Integer) data).getFriendId();
			IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.SEARCH_ID, 16);
		} else {
			GroupBaseInfo temp = (GroupBaseInfo) data;
			IMManager.sendJoinGroupRequest(88, temp.getGroupIdBean().getNumber(),
					temp.getGroupId(), TTLiveConstants.CONSTANTUSER.getUserID(),
					TTLiveConstants.CONSTANTUSER.getUserName(), temp.getGroupAvatar(), temp.getGroupAvatarId());
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only logs; pull-up loading has no effect on this screen.
		Logger.i("上拉加载====================");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Only logs; pull-down refresh has no effect on this screen.
		Logger.i("下拉刷新====================");

	}

	/***
	 * 注册加入群通知和加好友响应的广播接收器
	 */
	private void initNewMessageBroadCast() {
		// 注册广播
		Impl.registReceiver(getJoinGroupNotifyReceiver, String.valueOf(MsgResponseType.JoinGroupNotifyType));
		// Receivers are keyed by the numeric message type as a string; onDestroy must unregister
		// the same receiver objects.
		Impl.registReceiver(getAddFriendNotifyReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are removed before the context is released, so no notification reaches a
		// destroyed activity.
		Impl.unRegistReceiver(getJoinGroupNotifyReceiver);
		Impl.unRegistReceiver(getAddFriendNotifyReceiver);
		Impl.realseContext();
	}

}
