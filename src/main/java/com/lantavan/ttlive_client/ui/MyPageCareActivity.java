/*
 * Shows a paged list of the anchors followed by the user id passed in the extras. loadNews resets
 * to page 1 and marks the request as a refresh, while loadOlds moves to the next page and marks it
 * as an append. Both go through getFollowList, whose callbacks rebuild myAboutList, the adapter,
 * the empty-state views and the load-more switch. isPullDown and pageCount are the state shared
 * between the request and its callbacks. The first page is reloaded on every onResume, which also
 * provides the initial load.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.adapter.MyAboutFollowtAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyPageCareActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Stays 0 when the activity is started without extras.
	 */
	private long userId;// 用户ID

	private ArrayList<AttentionAnchorInfo> myAboutList;// 关注主播列表

	private XListView myListView;// 关注主播listView
	private TextView nothing_text;// "没有关注"
	private ImageView nothing_bg;// 没有关注背景图

	private MyAboutFollowtAdapter adapter = null;
	private int countNum = 20;// 每页显示个数，默认20个
	private int pageCount;// 当前页数
	/**
	 * Boxed and null until the first load; it is set before every request and unboxed in the
	 * callbacks.
	 */
	private Boolean isPullDown;// 是否是下拉刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypage_care);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getLong("userId");
		}
		initViewId();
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
		myAboutList = new ArrayList<AttentionAnchorInfo>();
		nothing_bg = (ImageView) findViewById(R.id.myaboutfollow_noinfo_bg);
		nothing_text = (TextView) findViewById(R.id.myaboutfollow_noinfo_text);
		myListView = (XListView) findViewById(R.id.myaboutfollow_pull_list);
		nothing_text.setText("TA还没有关注");
		nothing_bg.setVisibility(View.INVISIBLE);
		myListView.setPullLoadEnable(true);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}

	private void initUI() {
		loadNews();
	}

	private void loadNews() {
		isPullDown = true;
		pageCount = 1;
		// All values are sent as strings, for example "20" as the limit and "1" as the page for
		// the first refresh.
		getFollowList("" + userId, "" + countNum, "" + pageCount);
	}

	private void loadOlds() {
		isPullDown = false;
		// The page is advanced before the request and rolled back in the error callback if the
		// request fails.
		pageCount++;
		getFollowList("" + userId, "" + countNum, "" + pageCount);
	}

	/**
	 * 获取该用户关注的主播列表
	 * 
	 * @param token
	 *            用户ID
	 * @param limit
	 *            count,拉取记录个数
	 * @param offst
	 *            page
	 */
	private void getFollowList(String token, String limit, String offst) {
		DialogUtils.initDialog(mContext, "加载中...");
		UserInterFaceImpl.getPhoneFollowList("3", limit, offst, token, new UserInterFaceImpl.getPhoneFollowListCallback() {

			@Override
			public void followListErrorMsgCallback() {
				stopRefresh();
				DialogUtils.dismiss();
				// A failed load-more keeps the current list and restores the page number, while a
				// failed refresh hides the list and shows the empty text.
				if (!isPullDown) {
					pageCount--;
					return;
				}
				nothing_text.setVisibility(View.VISIBLE);
				nothing_text.setText("TA还没有关注");
				nothing_bg.setVisibility(View.INVISIBLE);
				myListView.setVisibility(View.GONE);
			}

			@Override
			public void followListCallback(List<AttentionAnchorInfo> list) {
				stopRefresh();
				DialogUtils.dismiss();
				if (isPullDown) {
					myAboutList.clear();
				}
				myAboutList.addAll(list);
				// Load-more stays enabled only when the page held a non-zero multiple of countNum.
				// For example 20 items enable it, while 13 or 0 items disable it. list must not be
				// null.
				if (list.size() > 0 && list.size() % countNum == 0) {
					myListView.setPullLoadEnable(true);
				} else {
					myListView.setPullLoadEnable(false);
				}
				myListView.setVisibility(View.VISIBLE);
				// The empty state depends on the accumulated list, not on the page just received.
				if (myAboutList != null && myAboutList.size() > 0) {

					nothing_text.setVisibility(View.GONE);
					nothing_bg.setVisibility(View.GONE);
				} else {

					nothing_text.setVisibility(View.VISIBLE);
					nothing_text.setText("TA还没有关注");
					nothing_bg.setVisibility(View.INVISIBLE);
					Logger.i("code=====null");
				}

				// The adapter is created on the first successful load, and its refresh callback
				// reloads page 1. If mContext is null it returns before creating the adapter,
				// although myAboutList has already been updated.
				if (adapter == null) {
					if (mContext == null) {
						return;
					}
					adapter = new MyAboutFollowtAdapter(mContext, new MyAboutFollowtAdapter.FollowRefreshCallback() {

						@Override
						public void RefreshListCallback() {
							loadNews();
						}
					});
					adapter.data.addAll(myAboutList);
					myListView.setAdapter(adapter);
				} else {
					// The adapter's data is replaced with the whole accumulated list each time
					// instead of only the new page.
					adapter.data.clear();
					adapter.data.addAll(myAboutList);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Stops both the pull-down and load-more indicators, because the callbacks do not track which
	 * one started the request.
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
		ToastUtils.showShort(this, "加载更多");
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
		return "关注";
	}

}
