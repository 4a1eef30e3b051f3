/*
 * Shows the current user's fans as a paged pull-to-refresh list, and opens a user-info screen when
 * a row is tapped. onActivityCreated binds the views and loads page 1. A pull-down refresh
 * restarts at page 1, and a pull-up asks for the next page of 20. Both go through getFansListInfo,
 * whose callbacks rebuild myAboutList and copy it into the adapter. The callbacks read isPullDown
 * and pageCount to decide whether to replace or append, and how to roll back a failed page.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyAboutFansAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/*
* 我的关于---粉丝单独页面
* */
public class MyAboutFansFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView1.IXListViewListener {
	private View currentView;
	private XListView1 myListView;
	private ArrayList<MyFansInfo> myAboutList;
	private MyAboutFansAdapter adapter = null;
	private TextView nothing_text;
	private ImageView nothing_bg;
	/**
	 * True while the pending request is a refresh, which replaces the list, and false while it is
	 * a load-more, which appends.
	 */
	private Boolean isPullDown;
	/**
	 * Page size sent to the server, and the unit used to judge whether more pages may exist.
	 */
	private int countNum = 20;
	/**
	 * 1-based number of the last page requested. loadNews resets it to 1 and loadOlds increments
	 * it.
	 */
	private int pageCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.fragment_myabout_fans,
				container, false);

		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fillView();
		setListViewListener();
		fillData();
	}

	private void fillView() {
		myAboutList = new ArrayList<MyFansInfo>();
		nothing_bg = (ImageView) currentView
				.findViewById(R.id.myaboutfans_noinfo_bg);
		myListView = (XListView1) currentView
				.findViewById(R.id.myaboutfans_pull_list);
		myListView.setOnItemClickListener(this);
		nothing_text = (TextView) currentView
				.findViewById(R.id.myaboutfans_noinfo_text);
		nothing_text.setText("亲，您暂时没有任何粉丝哦！");
		myListView.setPullLoadEnable(true);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}

	private void fillData() {
		isPullDown = true;
		loadNews();
	}

	private void getFansListInfo(String userId, String pageSize,
			String pageNum) {
		DialogUtils.initDialog(getActivity(), "加载中...");
		UserInterFaceImpl.getTagUserFansListInfo(userId, pageSize, pageNum,
				new UserInterFaceImpl.getTagUserFansListCallBack() {

					@Override
					public void getTagUserFansListErrorCallback() {
						// On failure with no fans loaded, the list is hidden and only the
						// empty-state text and image are shown.
						stopRefresh();
						DialogUtils.dismiss();
						// A failed load-more undoes the increment made in loadOlds, so the same
						// page is asked for again next time.
						if (!isPullDown) {
							pageCount--;
						}
						if (myAboutList.isEmpty()) {
							nothing_text.setVisibility(View.VISIBLE);
							nothing_text.setText("亲，您暂时没有任何粉丝哦");
							nothing_bg.setVisibility(View.VISIBLE);
							myListView.setVisibility(View.GONE);
						}
					}

					@Override
					public void getTagUserFansListCallback(
							List<MyFansInfo> object) {
						stopRefresh();
						DialogUtils.dismiss();

						if (isPullDown) {
							myAboutList.clear();
						}

						// More pages are offered only when the batch is a non-empty multiple of
						// countNum: 20 items keeps pull-up enabled, while 13 or 0 disables it.
						if (object.size() > 0
								&& (object.size() % countNum == 0)) {
							myListView.setPullLoadEnable(true);
						} else {
							myListView.setPullLoadEnable(false);
						}

						myAboutList.addAll(object);

						// An earlier failure may have hidden the list, so it is shown again on
						// every success.
						myListView.setVisibility(View.VISIBLE);

						if (myAboutList == null || myAboutList.size() <= 0) {
							nothing_text.setVisibility(View.VISIBLE);
							nothing_text.setText("亲，您暂时没有任何粉丝哦");
							nothing_bg.setVisibility(View.VISIBLE);
						} else {
							nothing_text.setVisibility(View.GONE);
							nothing_bg.setVisibility(View.GONE);
						}

						if (adapter == null) {
							// With no activity attached, no adapter is built. The data stays in
							// myAboutList until a later successful load creates the adapter.
							if (getActivity() == null)
								return;
							adapter = new MyAboutFansAdapter(getActivity());
							adapter.data.addAll(myAboutList);
							myListView.setAdapter(adapter);
						} else {
							// The adapter keeps its own list, so it is cleared and refilled from
							// myAboutList rather than shared.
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
		getFansListInfo(
				TTLiveConstants.CONSTANTUSER.getUserID() + "",
				countNum + "", pageCount + "");
	}

	private void loadOlds() {
		// The next page is requested only when every loaded page was full, e.g. 40 items at page 2
		// asks for page 3. Any other count means the last page was already reached, so nothing is
		// sent.
		if (myAboutList.size() == (pageCount * countNum)) {
			isPullDown = false;
			pageCount++;
			getFansListInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "",
					countNum + "", pageCount + "");
		}

	}

	// 停止刷新
	protected void stopRefresh() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
	}

	private void setListViewListener() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
        bundle.putLong("currentChannelId", 100000004);
        User user = new User();
        // The clicked position is one ahead of the index in myAboutList, so it is shifted down by
        // one.
        String anchor = myAboutList.get(position-1).getFansID();
        // A row with an empty fan ID opens nothing. Otherwise the ID is parsed to a long and
        // passed on in a User object.
        if (!TextUtils.isEmpty(anchor)) {
            user.setUserID(Long.valueOf(anchor));
            bundle.putSerializable("user", user);
            bundle.putString("TYPE", "Scene");

            switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);

        }
	}

	@Override
	public void onRefresh() {
		isPullDown = true;
		loadNews();
	}

	@Override
	public void onLoadMore() {
		isPullDown = false;
		loadOlds();
	}
}
