/*
 * Shows the user's short videos in a pull-to-refresh list with two videos per row, and opens a
 * player over the whole feed when an item is tapped. Paging uses a cursor: each response returns a
 * lastId that goes out with the next request. Received feeds build up in videoFeeds, and listItems
 * is rebuilt from all of them after every response. Pulling down clears the feeds, the rows and
 * the cursor before asking again. Pulling up asks for more only when the row count is a multiple
 * of 10, and scroll and header-scroll events are forwarded to scrollTabHolder with this fragment's
 * id.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MeMainFansAdapter;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.phonehomepager.PageAdapterTab;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshBase;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshListView;
import com.lantavan.ttlive_client.widget.phonehomepager.ScrollTabHolderFragment;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;

public class Tab3ListFragment extends ScrollTabHolderFragment implements
		AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;
	private View placeHolderView;
	private MeMainFansAdapter adapter;
	private long currentChannelId;
	private User currentUser = new User();
	/**
	 * Rows rebuilt from videoFeeds after each response; each row holds at most two feeds.
	 */
	private ArrayList<MusicProductInfo> listItems = new ArrayList<MusicProductInfo>();
	private Boolean hasData = false;
	private int countNum = 20;
	private Boolean isPullDown;
	private int pageCount;
	/**
	 * Every feed received since the last reset; the player gets this whole list, so the tapped
	 * position indexes into it.
	 */
	private ArrayList<Dynamic_Result_Feeds> videoFeeds = new ArrayList<Dynamic_Result_Feeds>();
	/**
	 * Paging cursor from the last response; empty means the next request starts from the
	 * beginning.
	 */
	private String lastId = "";
	private Handler handler;

	public Tab3ListFragment() {
		super.setFragmentId(PageAdapterTab.PAGE_TAB3.fragmentId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only the user is read from the intent; with no extras, currentUser stays a blank User.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			currentUser = (User) bundle.getSerializable("user");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.page_tab_fragment_layout,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		initListView();
	}

	@SuppressLint("InflateParams")
	private void findViews() {
		handler = new Handler(Looper.getMainLooper());
		listView = (PullToRefreshListView) getView().findViewById(
				R.id.page_tab_listview);
		listView.setOnItemClickListener(this);
	}

	private void initListView() {
		setListViewListener();
		listViewAddHeader();
		// The listeners and header must be in place before the first load, because loading calls
		// listView.setMode and the response sets the adapter.
		listViewLoadData();
	}

	private void setListViewListener() {

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				loadNews();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				loadOlds();
			}

		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (scrollTabHolder != null)
					scrollTabHolder.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount, getFragmentId());

			}
		});

		listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {

			@Override
			public void onHeaderScroll(boolean isHeader, boolean isCurrent,
					int headerHeightOrScrollYV) {

				if (scrollTabHolder != null && isCurrent) {
					scrollTabHolder.onHeaderScroll(isHeader,
							headerHeightOrScrollYV, getFragmentId());
				}
			}

		});
	}

	private void listViewAddHeader() {
		placeHolderView = new LinearLayout(getActivity());
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.max_header_height));
		placeHolderView.setLayoutParams(param);
		listView.getRefreshableView().addHeaderView(placeHolderView);
	}

	protected void listViewLoadData() {
		isPullDown = true;
		loadNews();

	}

	private void loadNews() {
		isPullDown = true;
		pageCount = 1;
		stopRefresh();
		DialogUtils.dismiss();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Rows, lastId and videoFeeds are cleared before reloading.
		listItems.clear();
		// Without this reset the request would continue after the last loaded batch instead of
		// starting over.
		lastId = "";
		videoFeeds.clear();
		getShortVideoProductList();
	}

	protected void loadOlds() {
		stopRefresh();
		// 20 feeds make 10 rows, so more are requested; 19 feeds also make 10 rows and request; 13
		// feeds make 7 rows and stop. With 0 rows, 0 % 10 is 0, so a request is still sent.
		if (listItems.size() % 10 == 0) {
			getShortVideoProductList();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		if (scrollHeight == 0
				&& listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
			return;
		}
		// Position 2 is placed scrollHeight pixels from the top so this tab lines up with the
		// shared header offset.
		listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
	}

	protected void stopRefresh() {
		// stop Refresh
		listView.onRefreshComplete();
	}

	/**
	 * 获得短视频列表
	 */
	public void getShortVideoProductList() {

		DynamicInterFaceImpl.getPersonSVProducts(countNum, lastId,
				String.valueOf(currentUser.getUserID()),
				new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {

					@Override
					public void getMainPageDynamicListWinCallBack(
							String lastStr,
							ArrayList<Dynamic_Result_Feeds> results) {
						// The cursor is stored first so the next pull-up continues after this
						// batch.
						lastId = lastStr;
						// Results are appended, so videoFeeds grows across pages until loadNews
						// clears it.
						videoFeeds.addAll(results);
						int size = videoFeeds.size();
						listItems.clear();
						// pairs of feeds make one row: left and right item
						for (int i = 0; i < size; i++) {
							MusicProductInfo productInfo = new MusicProductInfo();
							productInfo.setLeftItem(videoFeeds.get(i));
							// The loop advances i a second time here, so each pass uses two feeds;
							// 5 feeds give rows (0,1), (2,3) and (4) with no right item.
							if (i + 1 < size) {
								++i;
								// A null entry in the right slot leaves that row's right item
								// unset.
								if (videoFeeds.get(i) != null) {
									productInfo.setRightItem(videoFeeds.get(i));
								}
							}
							listItems.add(productInfo);
						}
						if (adapter == null) {
							adapter = new MeMainFansAdapter(getActivity(),
									new MeMainFansAdapter.viewClickCallBack() {

										@Override
										public void onViewClick(int position) {
											// The player receives the whole feed list through its
											// static field rather than the bundle; only the
											// position from the adapter callback goes in the
											// bundle.
											ShortVideoPlayActivity.videoFeedList = videoFeeds;
											Bundle bundle = new Bundle();
											bundle.putInt("curPos", position);
											switchActivity(getActivity(),
													ShortVideoPlayActivity.class,
													bundle);
										}
									});
							// adapter.data is filled when the adapter is created and refilled
							// from listItems on later responses.
							adapter.data.addAll(listItems);
							listView.setAdapter(adapter);
						} else {
							adapter.data.clear();
							adapter.data.addAll(listItems);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void getMainPageDynamicListErrorCallBack(String string) {
						// On failure nothing is cleared and lastId is unchanged, so the next
						// pull-up retries the same cursor.
						if (adapter == null) {
							adapter = new MeMainFansAdapter(getActivity(),
									new MeMainFansAdapter.viewClickCallBack() {

										@Override
										public void onViewClick(int position) {
											ShortVideoPlayActivity.videoFeedList = videoFeeds;
											Bundle bundle = new Bundle();
											bundle.putInt("curPos", position);
											switchActivity(getActivity(),
													ShortVideoPlayActivity.class,
													bundle);
										}
									});
							adapter.data.addAll(listItems);
							listView.setAdapter(adapter);
						} else {
							// The existing rows are kept and only redrawn.
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void getFansListInfo(String ID, String pageNo, String pageCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
