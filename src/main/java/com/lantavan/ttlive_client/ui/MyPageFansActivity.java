/*
 * Shows a paged list of fans for the user id passed in the extras and opens a fan's profile when a
 * row is tapped. loadNews starts again at page 1 and replaces the list, while loadOlds fetches the
 * next page and appends it. Both call getFansListInfo, whose callbacks update myAboutList, the
 * adapter, the empty-state views and the load-more switch. They rely on isPullDown and pageCount
 * set just before the request. onItemClick maps a list position back to myAboutList to find the
 * fan's id.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyAboutFansAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyPageFansActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Stays 0 when no extras are supplied.
	 */
	private long userId;// 用户ID

	private ArrayList<MyFansInfo> myAboutList;// 粉丝列表

	private XListView myListView;// 粉丝listView
	private TextView nothing_text;// "没有粉丝"
	private ImageView nothing_bg;// 没有粉丝背景图

	private int countNum = 20;// 每页显示个数，默认20个
	private int pageCount;// 当前页数
	private MyAboutFansAdapter adapter = null;
	/**
	 * Boxed and null until the first load; every request sets it before the callbacks unbox it.
	 */
	private Boolean isPullDown;// 是否是下拉刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypage_fans);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getLong("userId");
		}
		initViewId();
		// Because onResume also calls initUI, the first start sends two page-1 requests, one from
		// here and one from onResume.
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUI();
	}

	@Override
	protected void onLeftClick(View view) {
		finishActivity();
	}

	/**
	 * 根据id获得view
	 */
	private void initViewId() {
		myAboutList = new ArrayList<MyFansInfo>();
		nothing_bg = (ImageView) findViewById(R.id.myaboutfans_noinfo_bg);
		myListView = (XListView) findViewById(R.id.myaboutfans_pull_list);
		myListView.setOnItemClickListener(this);

		nothing_text = (TextView) findViewById(R.id.myaboutfans_noinfo_text);
		nothing_text.setText("TA还没有粉丝");
		nothing_bg.setVisibility(View.INVISIBLE);
		myListView.setPullLoadEnable(true);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}

	private void initUI() {
		loadNews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are treated as one past the list index, and position size+1, just after the
		// last fan, is ignored. For example with 3 fans, positions 1 to 3 open fans 0 to 2 and
		// position 4 does nothing.
		if (position != myAboutList.size() + 1) {
			Bundle b = new Bundle();
			// A fixed channel id is sent to the profile screen together with the user.
			b.putLong("currentChannelId", 100000004);
			User user = new User();

			// An empty fan id skips navigation, and a non-numeric one makes Long.valueOf throw
			// NumberFormatException.
			String theirId = myAboutList.get(position - 1).getFansID();
			if (!TextUtils.isEmpty(theirId)) {
				user.setUserID(Long.valueOf(theirId));
				b.putSerializable("user", user);
				switchActivity(mContext, IMNewUserInfoActivity.class, b);
			}
		}

	}

	private void loadNews() {
		isPullDown = true;
		pageCount = 1;
		getFansListInfo("" + userId, "" + countNum, "" + pageCount);
	}

	private void loadOlds() {
		isPullDown = false;
		pageCount++;
		// The page is increased before the request and decreased again in the error callback on
		// failure.
		getFansListInfo("" + userId, "" + countNum, "" + pageCount);
	}

	/**
	 * 获取拉取粉丝列表
	 * 
	 * 
	 * @param token
	 *            用户ID
	 * @param limit
	 *            count,拉取记录个数
	 * @param offst
	 *            page
	 */
	private void getFansListInfo(String token, String limit, String offst) {
		DialogUtils.initDialog(mContext, "加载中...");
		UserInterFaceImpl.getTagUserFansListInfo(token, limit, offst, new UserInterFaceImpl.getTagUserFansListCallBack() {

			@Override
			public void getTagUserFansListErrorCallback() {
				stopRefresh();
				DialogUtils.dismiss();
				// Failing to load more restores the previous page and keeps the shown fans, while
				// a failed refresh hides the list and shows the empty text.
				if (!isPullDown) {
					pageCount--;
					return;
				}
				nothing_text.setVisibility(View.VISIBLE);
				nothing_text.setText("TA还没有粉丝");
				nothing_bg.setVisibility(View.INVISIBLE);
				myListView.setVisibility(View.GONE);
			}

			@Override
			public void getTagUserFansListCallback(List<MyFansInfo> list) {
				stopRefresh();
				DialogUtils.dismiss();
				if (isPullDown) {
					myAboutList.clear();
				}
				myAboutList.addAll(list);
				// Load-more is allowed only after a full page. For example 40 items with countNum
				// 20 keeps it enabled, while 7 or 0 items turn it off. list must not be null.
				if (list.size() > 0 && list.size() % countNum == 0) {
					myListView.setPullLoadEnable(true);
				} else {
					myListView.setPullLoadEnable(false);
				}
				myListView.setVisibility(View.VISIBLE);
				// The empty-state check uses the accumulated fans, so an empty extra page does not
				// show the empty text.
				if (myAboutList != null && myAboutList.size() > 0) {

					nothing_text.setVisibility(View.GONE);
					nothing_bg.setVisibility(View.GONE);
				} else {

					nothing_text.setVisibility(View.VISIBLE);
					nothing_text.setText("TA还没有粉丝");
					nothing_bg.setVisibility(View.INVISIBLE);
				}
				// The adapter is built on the first successful callback; if mContext is null it
				// returns before that, with myAboutList already updated.
				if (adapter == null) {
					if (mContext == null) {
						return;
					}
					adapter = new MyAboutFansAdapter(mContext);
					adapter.data.addAll(myAboutList);
					myListView.setAdapter(adapter);
				} else {
					// Each update copies the whole accumulated list into the adapter's data, not
					// just the latest page.
					adapter.data.clear();
					adapter.data.addAll(myAboutList);
					adapter.notifyDataSetChanged();
				}

			}
		});
	}

	/**
	 * Ends both the refresh and load-more indicators, whichever one started the request.
	 */
	protected void stopRefresh() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		loadNews();
	}

	@Override
	public void onLoadMore() {
		loadOlds();
	}

	@Override
	public void getLeftBtnStyle(Button titleLeftBtn, ImageButton titleLeftImg, TextView leftTx) {

		titleLeftImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button titleRightBtn, ImageButton titleRightImg) {

		titleRightImg.setVisibility(View.GONE);
	}

	@Override
	public String getTitleName() {
		return "粉丝";
	}

}
