/*
 * Lists users matching the search text of the host HotSearchinfoActivity, fetched 20 per page
 * through DynamicInterFaceImpl and shown by HotSearchUserAdapter in an XListView1. onRefresh and
 * onLoadMore adjust page and isRefresh, then call getShortVideoProductList. Its callback replaces
 * or extends mhotSearchUserBeans and updates the footer, the empty notice and the toasts. The
 * inflated view is kept across view re-creation, and its widgets are found again in
 * onActivityCreated before the first load.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.HotSearchUserAdapter;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.HotSearchinfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;
import java.util.List;

public class HotSearchUserFragment extends BaseFragment implements
		XListView1.IXListViewListener {

	private HotSearchUserAdapter adapter;
	private LinearLayout no_data_layout;
	XListView1 mylistview;
	private View currentView;
	private TextView tv_nullnotify;
	private LinearLayout ll_nullnotify;
	/**
	 * Holds every user loaded since the last replacing response. The adapter receives this same
	 * list instance.
	 */
	private ArrayList<HotSearchUserBean> mhotSearchUserBeans = new ArrayList<HotSearchUserBean>();
	/**
	 * Chooses replace (true) or append (false) handling for the next response. It is set before
	 * each request.
	 */
	private Boolean isRefresh = true;
	private Boolean myisRefresh = false;
	private ArrayList<MusicProductInfo> listItems = new ArrayList<MusicProductInfo>();
	private boolean isfirst = true;
	/**
	 * Page number for the next request, starting at 1. onLoadMore raises it and a failed load-more
	 * lowers it.
	 */
	private int page = 1;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The view is inflated only on the first call and reused afterwards, together with the
		// fields that describe its contents.
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.fragment_hotsearchcommon,
					container, false);

		}

		return currentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the kept view from its old container so it can be attached again when
		// onCreateView returns it next time.
		if (currentView != null) {
			((ViewGroup) currentView.getParent()).removeView(currentView);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getArguments();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is available here, so the widgets are found again on each view re-creation
		// before any response touches them.
		initview();
		// The list is cleared only when an adapter already existed, so the first load starts from
		// the initially empty list. A re-created view drops the adapter and restarts at page 1 in
		// replace mode.
		if (adapter != null) {
			adapter = null;
			page = 1;
			if (mhotSearchUserBeans.size() != 0) {
				mhotSearchUserBeans.clear();
			}
			if (!isRefresh) {
				isRefresh = true;
			}
			mylistview.setPullLoadEnable(true);
			mylistview.setPullLoadEnable(false);
		}

		initdata();

	}

	private void initdata() {
		getShortVideoProductList();
		// Lets the user retry from the no-data area using the current page and mode.
		no_data_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getShortVideoProductList();
			}
		});
	}

	/**
	 * Sends the activity's search text, the page as a string and a page size of 20. The callback
	 * runs the list updates below.
	 */
	public void getShortVideoProductList() {
		DynamicInterFaceImpl.gethotSearchUserList(
				((HotSearchinfoActivity) getActivity()).getmsearchcontent(),
				page + "", "20", new DynamicInterFaceImpl.getHotsearchUserlistCallBack() {

					@Override
					public void returnSuccessMsg(List<HotSearchUserBean> result) {
						mylistview.stopLoadMore();
						mylistview.stopRefresh();
						// Applies the empty notice only for the first response. The final check in
						// this method recomputes it from the full list.
						if (isfirst) {
							isfirst = false;
							if (result != null && result.size() == 0) {
								tv_nullnotify.setVisibility(View.VISIBLE);
								ll_nullnotify.setVisibility(View.VISIBLE);
							} else {
								tv_nullnotify.setVisibility(View.GONE);
								ll_nullnotify.setVisibility(View.GONE);
							}
						}
						no_data_layout.setVisibility(View.GONE);
						// In replace mode the earlier pages are discarded before the new results
						// are appended, and a pending pull refresh shows its success toast.
						if (isRefresh) {
							if (myisRefresh) {
								ToastUtils.showShort(getContext(), "刷新成功");
								myisRefresh = false;
							}
							mylistview.stopLoadMore();
							mylistview.stopRefresh();
							mhotSearchUserBeans.clear();
						}
						mhotSearchUserBeans.addAll(result);
						// The adapter is created on the first success, or after onActivityCreated
						// dropped it. Otherwise it is handed the grown list.
						if (adapter == null) {
							adapter = new HotSearchUserAdapter(getActivity(),
									mhotSearchUserBeans);
							mylistview.setAdapter(adapter);
						} else {
							adapter.Loadermore(mhotSearchUserBeans);
						}

						mylistview.setVisibility(View.VISIBLE);

						if (isRefresh) {
							mylistview.requestFocus();
							mylistview.setSelection(0);
						}

						// Load-more stays enabled only when the response is a whole multiple of
						// 20. For example, 20 items keep the footer, while 7 hide it and report
						// that there is no more when appending.
						if (result.size() > 0 && result.size() % 20 == 0) {
							mylistview.setPullLoadEnable(true);
							mylistview.visibleFooter();
						} else {
							mylistview.hideFooter();
							mylistview.setPullLoadEnable(false);
							if (!isRefresh) {
								ToastUtils.showShort(getActivity(), "没有更多了");
							}
						}
						if (mhotSearchUserBeans.size() == 0) {
							tv_nullnotify.setVisibility(View.VISIBLE);
							ll_nullnotify.setVisibility(View.VISIBLE);
						} else {
							tv_nullnotify.setVisibility(View.GONE);
							ll_nullnotify.setVisibility(View.GONE);
						}
					}

					@Override
					public void returnErrorMsg(String errorMsg) {
						// Logs the error text before handling the failure.
						Logger.i("position=================errorMsg"+errorMsg.toString());
						// Only a failed load-more moves the page back, so a later onLoadMore
						// requests the same page again. A refresh stays at page 1.
						if (!isRefresh && page > 1) {
							page--;
						}
						mylistview.stopLoadMore();
						mylistview.stopRefresh();
					}
				});
	}

	private void initview() {
		mylistview = (XListView1) getView()
				.findViewById(R.id.show_channel_listview1);
		no_data_layout = (LinearLayout) getView().findViewById(
				R.id.no_data_layout);
		tv_nullnotify = (TextView) getView().findViewById(R.id.tv_nullnotify);
		ll_nullnotify = (LinearLayout) getView()
				.findViewById(R.id.ll_nullnotify);

		mylistview.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// Resets to the first page in replace mode and marks the refresh as user-started for the
		// success toast.
		page = 1;
		isRefresh = true;
		myisRefresh = true;
		getShortVideoProductList();
	}

	@Override
	public void onLoadMore() {
		// Requests the next page in append mode.
		page++;
		isRefresh = false;
		getShortVideoProductList();
	}

}
