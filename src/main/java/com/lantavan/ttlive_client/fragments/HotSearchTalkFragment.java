/*
 * Shows a paged list of talk results for the search text held by the host HotSearchinfoActivity.
 * Items are loaded 20 per request through DynamicInterFaceImpl and drawn by HotSearch_TalkAdapter
 * in an XListView1. The fragment keeps its inflated view when its view is re-created, finds its
 * widgets again and reloads from page 1 in onActivityCreated. It is also the list's listener, so
 * pull-to-refresh and load-more both go through the same request method. Those callbacks set page,
 * isRefresh and myisRefresh before each request, and the response reads them to decide whether
 * results replace or extend mhotSearchTalkBeans.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.HotSearch_TalkAdapter;
import com.lantavan.ttlive_client.bean.HotSearchTalkBean;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.HotSearchinfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;
import java.util.List;

public class HotSearchTalkFragment extends BaseFragment implements
		XListView1.IXListViewListener {

	private HotSearch_TalkAdapter adapter;
	private LinearLayout no_data_layout;
	XListView1 mylistview;
	private View currentView;
	private TextView tv_nullnotify;
	private LinearLayout ll_nullnotify;
	/**
	 * Backing list shared with the adapter. A replacing response clears it and every success
	 * appends to it, so it holds all pages loaded since the last refresh.
	 */
	private ArrayList<HotSearchTalkBean> mhotSearchTalkBeans = new ArrayList<HotSearchTalkBean>();
	/**
	 * True when the pending request should replace the list (the initial load or a pull refresh).
	 * False for load-more.
	 */
	private Boolean isRefresh = true;
	/**
	 * Set only by onRefresh, so a user pull shows the refresh-success toast once and the initial
	 * load does not.
	 */
	private Boolean myisRefresh = false;
	private ArrayList<MusicProductInfo> listItems = new ArrayList<MusicProductInfo>();
	private boolean isfirst = true;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	private int page = 1;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The view is inflated once and reused when the fragment's view is re-created, so list
		// contents kept in fields survive.
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.fragment_hotsearchcommon,
					container, false);

		}

		return currentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A view that still has a parent cannot be added to another container. Detaching the
		// cached view here lets onCreateView return it again later.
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
		// Widgets are looked up here rather than in onCreateView because getView() only returns
		// the view after onCreateView has returned.
		initview();
		if (mhotSearchTalkBeans.size() != 0) {
			mhotSearchTalkBeans.clear();
		}
		// A non-null adapter means the view was re-created. Dropping it makes the next success
		// build a fresh adapter for the list view just found, starting again at page 1 as a
		// replacing load.
		if (adapter != null) {
			adapter = null;
			page = 1;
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
		// Tapping the no-data layout repeats the request with the current page and mode.
		no_data_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getShortVideoProductList();
			}
		});
	}

	/**
	 * Requests the current page of 20 items for the activity's search text. The host activity must
	 * be a HotSearchinfoActivity or the cast throws.
	 */
	public void getShortVideoProductList() {
		DynamicInterFaceImpl.gethotSearchTalkList(
				((HotSearchinfoActivity) getActivity()).getmsearchcontent(),
				page + "", "20", new DynamicInterFaceImpl.getHotsearchTalklistCallBack() {

					@Override
					public void returnSuccessMsg(List<HotSearchTalkBean> result) {
						mylistview.stopLoadMore();
						mylistview.stopRefresh();
						// Only the first response sets the empty notice here. The check at the end
						// of this method sets it again from the accumulated list.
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
						// A replacing load clears earlier pages before appending, so a refresh
						// that returns 20 results leaves exactly 20 items.
						if (isRefresh) {
							if (myisRefresh) {
								ToastUtils.showShort(getContext(), "刷新成功");
								myisRefresh = false;
							}
							mylistview.stopLoadMore();
							mylistview.stopRefresh();
							mhotSearchTalkBeans.clear();
						}
						mhotSearchTalkBeans.addAll(result);

						// The first response creates the adapter over the shared list and attaches
						// it. Later responses hand the adapter that same list to redisplay.
						if (adapter == null) {
							adapter = new HotSearch_TalkAdapter(getActivity(),
									mhotSearchTalkBeans);
							mylistview.setAdapter(adapter);
						} else {
							adapter.Loadermore(mhotSearchTalkBeans);
						}

						mylistview.setVisibility(View.VISIBLE);

						if (isRefresh) {
							mylistview.requestFocus();
							mylistview.setSelection(0);
						}

						// A full page suggests more may follow. 20 or 40 results enable load-more
						// and show the footer. 13 or 0 results hide the footer, and on a load-more
						// response also show the no-more toast.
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
						if (mhotSearchTalkBeans.size() == 0) {
							tv_nullnotify.setVisibility(View.VISIBLE);
							ll_nullnotify.setVisibility(View.VISIBLE);
						} else {
							tv_nullnotify.setVisibility(View.GONE);
							ll_nullnotify.setVisibility(View.GONE);
						}
					}

					@Override
					public void returnErrorMsg(String errorMsg) {
						mylistview.stopLoadMore();
						mylistview.stopRefresh();
						// Undoes the increment from onLoadMore so a retry asks for the same page.
						// For example, a failure on page 3 sets page back to 2, and the next
						// onLoadMore asks for 3 again.
						if (!isRefresh && page > 1) {
							page--;
						}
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
		// Pull-to-refresh restarts at page 1 in replace mode and flags the success toast.
		page = 1;
		isRefresh = true;
		myisRefresh = true;
		getShortVideoProductList();
	}

	@Override
	public void onLoadMore() {
		// Advances the page and switches to append mode. The error callback moves the page back if
		// the request fails.
		page++;
		isRefresh = false;
		getShortVideoProductList();
	}

}
