/*
 * Shows the channels the current user follows as a paged pull-to-refresh list. onActivityCreated
 * binds the views and loads page 1. onRefresh restarts at page 1 and onLoadMore asks for the next
 * page of 20, both through getFollowList, whose callbacks merge results into myAboutList and copy
 * it into the adapter. The same page-1 reload also runs from onResume when the shared flag
 * TTLiveConstants.IS_FOLLOW_CHANGED is set, and from the adapter's refresh callback.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.adapter.MyAboutFollowtAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/*
* 我的关于---关注单独页面
* */
public class MyAboutFollowFragment extends BaseFragment implements
		XListView1.IXListViewListener {
	private View currentView;
	private XListView1 myListView;
	private ArrayList<AttentionAnchorInfo> myAboutList;
	private MyAboutFollowtAdapter adapter = null;
	private TextView nothing_text;
	private ImageView nothing_bg;
	private int countNum = 20;
	private int pageCount;
	/**
	 * Set to true by loadNews, and to false by loadOlds only when it actually sends a request. The
	 * callbacks read it to choose between replacing and appending.
	 */
	private Boolean isPullDown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.fragment_myabout_follow,
				container, false);

		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fillView();
		fillData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(TTLiveConstants.IS_FOLLOW_CHANGED){
			loadNews();
			// Clearing the flag right after starting the reload means one change causes one
			// reload.
			TTLiveConstants.IS_FOLLOW_CHANGED = false;
		}
	}

	private void fillView() {
		myAboutList = new ArrayList<AttentionAnchorInfo>();
		nothing_bg = (ImageView) currentView
				.findViewById(R.id.myaboutfollow_noinfo_bg);
		myListView = (XListView1) currentView
				.findViewById(R.id.myaboutfollow_pull_list);
		nothing_text = (TextView) currentView
				.findViewById(R.id.myaboutfollow_noinfo_text);
		nothing_text.setText("亲，您暂时没有关注任何频道哦！");
		myListView.setPullLoadEnable(true);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}

	private void fillData() {
		loadNews();
	}

	private void getFollowList(String userId, String pageSize,
			String pageNum) {
		DialogUtils.initDialog(getActivity(), "加载中...");

		UserInterFaceImpl.getPhoneFollowList("3", pageSize, pageNum, userId,
				new UserInterFaceImpl.getPhoneFollowListCallback() {

					@Override
					public void followListErrorMsgCallback() {
						stopRefresh();
						DialogUtils.dismiss();
						// A failed load-more with items already shown only rolls back the page
						// number and keeps the list. Any other failure, including a failed refresh
						// with items loaded, hides the list behind the empty-state text and image.
						if (!isPullDown && myAboutList.size() > 0) {
							pageCount--;
							return;
						}
						nothing_text.setVisibility(View.VISIBLE);
						nothing_text.setText("亲，您暂时没有关注任何频道哦");
						nothing_bg.setVisibility(View.VISIBLE);
						myListView.setVisibility(View.GONE);
					}

					@Override
					public void followListCallback(
							List<AttentionAnchorInfo> object) {
						stopRefresh();
						DialogUtils.dismiss();

						if (isPullDown) {
							myAboutList.clear();
						}

						// Pull-up stays enabled only for a non-empty batch that is a multiple of
						// countNum, e.g. 20 yes, 7 or 0 no.
						if (object.size() > 0
								&& (object.size() % countNum == 0)) {
							myListView.setPullLoadEnable(true);
						} else {
							myListView.setPullLoadEnable(false);
						}

						myAboutList.addAll(object);

						// Shown again on every success because the error callback may have hidden
						// it.
						myListView.setVisibility(View.VISIBLE);

						if (myAboutList == null || myAboutList.size() <= 0) {
							nothing_text.setVisibility(View.VISIBLE);
							nothing_text.setText("亲，您暂时没有关注任何频道哦");
							nothing_bg.setVisibility(View.VISIBLE);
						} else {
							nothing_text.setVisibility(View.GONE);
							nothing_bg.setVisibility(View.GONE);
						}

						if (adapter == null) {
							// With no activity attached, the adapter is not created and the list
							// stays unbound until a later successful response.
							if (getActivity() == null)
								return;
							adapter = new MyAboutFollowtAdapter(getActivity(),
									new MyAboutFollowtAdapter.FollowRefreshCallback() {
										@Override
										public void RefreshListCallback() {
											// When the adapter invokes this callback, the whole
											// list reloads from page 1.
											loadNews();
										}
									});
							adapter.data.addAll(myAboutList);
							myListView.setAdapter(adapter);
						} else {
							// The adapter holds its own list, so it is cleared and refilled from
							// myAboutList.
							adapter.data.clear();
							adapter.data.addAll(myAboutList);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void loadNews() {
		isPullDown = true;
		pageCount = 1;
		getFollowList(TTLiveConstants.CONSTANTUSER.getUserID() + "", countNum
				+ "", pageCount + "");
	}

	private void loadOlds() {
		// Page 2 is requested only when page 1 came back full (20 items), and likewise for later
		// pages. Otherwise the end was reached and nothing is sent.
		if (myAboutList.size() == (pageCount * countNum)) {
			isPullDown = false;
			pageCount++;
			getFollowList(TTLiveConstants.CONSTANTUSER.getUserID() + "",
					countNum + "", pageCount + "");
		}

	}

	// 停止刷新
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
}
