/*
 * Shows the production entries of the user passed in the host activity's intent as a paged
 * pull-to-refresh list, and opens a playback screen when a row is tapped. Once the activity
 * exists, the list view is looked up, listeners and a blank header spacer are attached, and page 1
 * is requested. Pulling down resets to page 1 and replaces the rows. Pulling up asks for the next
 * page only when every earlier page came back full. Each response copies the accumulated rows into
 * the adapter, and scroll and header-scroll events are forwarded to scrollTabHolder tagged with
 * this fragment's id.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MeMainFollowAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.phonehomepager.PageAdapterTab;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshBase;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshListView;
import com.lantavan.ttlive_client.widget.phonehomepager.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;

public class Tab2ListFragment extends ScrollTabHolderFragment implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	private View placeHolderView;
	private MeMainFollowAdapter adapter = null;
	/**
	 * Rows gathered across all loaded pages, in display order; onItemClick indexes into this list
	 * after subtracting the header count.
	 */
	private ArrayList<NewProductionInfo> listItems1 = new ArrayList<NewProductionInfo>();
	private long currentChannelId;
	private User currentUser = new User();
	/**
	 * True while the pending request is for page 1, so its response replaces the rows instead of
	 * appending; null until loadNews first runs.
	 */
	private Boolean isPullDown;
	private int pageCount;
	/**
	 * Page size sent with each request, and also loadOlds' measure of whether a page came back
	 * full.
	 */
	private int countNum = 20;
	private Boolean hasData = false;

	public Tab2ListFragment() {
		super.setFragmentId(PageAdapterTab.PAGE_TAB2.fragmentId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Values come from the host activity's intent, not the fragment's arguments; with no
		// extras, currentUser stays a blank User.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			currentChannelId = bundle.getLong("currentChannelId");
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

		// findViews must run first because every later step uses listView; getView is available
		// here because onCreateView has already returned.
		findViews();
		initListView();
	}

	@SuppressLint("InflateParams")
	private void findViews() {
		listView = (PullToRefreshListView) getView().findViewById(
				R.id.page_tab_listview);
		listView.setOnItemClickListener(this);
	}

	private void initListView() {
		setListViewListener();
		listViewAddHeader();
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

				// Events are dropped while no holder is attached.
				if (scrollTabHolder != null)
					scrollTabHolder.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount, getFragmentId());

			}

		});
		listView.setOnHeaderScrollListener(new PullToRefreshListView.OnHeaderScrollListener() {

			@Override
			public void onHeaderScroll(boolean isHeader, boolean isCurrent,
					int headerHeightOrScrollYV) {

				// Only the tab being shown (isCurrent) reports header movement, so hidden tabs do
				// not move the holder's header.
				if (scrollTabHolder != null && isCurrent) {
					scrollTabHolder.onHeaderScroll(isHeader,
							headerHeightOrScrollYV, getFragmentId());
				}
			}

		});
	}

	private void listViewAddHeader() {
		// Empty spacer as tall as max_header_height, which reserves that much space above the
		// first real row.
		placeHolderView = new LinearLayout(getActivity());
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.max_header_height));
		placeHolderView.setLayoutParams(param);
		listView.getRefreshableView().addHeaderView(placeHolderView);
	}

	protected void listViewLoadData() {
		loadNews();
	}

	private void loadNews() {
		isPullDown = true;
		pageCount = 1;
		stopRefresh();
		DialogUtils.dismiss();
		// Both pull directions are switched on again whenever a fresh load starts.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		getProductionInfoList(String.valueOf(currentUser.getUserID()),
				String.valueOf(pageCount), String.valueOf(countNum));
	}

	protected void loadOlds() {
		stopRefresh();
		// With countNum 20 on page 1, 20 rows means a full page, so page 2 is requested; 13 rows
		// means a short page, so nothing is sent. If page 2 adds nothing, 20 no longer equals 2 *
		// 20 and further pulls send nothing.
		if (listItems1.size() == pageCount * countNum) {
			isPullDown = false;
			pageCount++;
			getProductionInfoList(String.valueOf(currentUser.getUserID()),
					String.valueOf(pageCount), String.valueOf(countNum));
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// If the tab is scrolled past position 2 and the offset is 0, it is left as it is;
		// otherwise position 2 is placed scrollHeight pixels from the top so this tab lines up
		// with the header.
		if (scrollHeight == 0
				&& listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
			return;
		}
		listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
	}

	protected void stopRefresh() {
		// stop Refresh
		listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count header views, so the header count is subtracted to index listItems1; a
		// tap on a header gives a negative index and is ignored.
		int index = position
				- listView.getRefreshableView().getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		NewProductionInfo productionInfo = listItems1.get(index);
		Bundle bundle = new Bundle();
		PhoneRoom room = new PhoneRoom();
		room.setLiveingType("2");
		room.setChannelid(productionInfo.getChannelid());
		room.setAnchorid(productionInfo.getAnchorid());
		room.setLive_id(productionInfo.getLive_id());
		room.setLiveaddr(productionInfo.getLiveaddr());
		// The viewer's name and photo come from the global constant user, not from currentUser.
		room.setUserName(TTLiveConstants.CONSTANTUSER.getUserName());
		room.setUserPhoto(TTLiveConstants.CONSTANTUSER.getLogo());
		room.setCount(productionInfo.getPersoncount());
		bundle.putSerializable("production", room);
		switchActivity(getActivity(), PhoneLivePlayBackActivity.class, bundle);
	}

	private void getProductionInfoList(String ID, String pageNo, String pageCount) {
		UserInterFaceImpl.getPhoneAnchorProNew(pageNo, pageCount, ID,
				new UserInterFaceImpl.getNewPhoneAnchorProCallback() {

					@Override
					public void getNewPhoneAnchorProListCallback(
							List<NewProductionInfo> list) {
						DialogUtils.dismiss();
						// A null or empty response adds nothing, and the old rows stay even after
						// a pull-down.
						if (list != null && list.size() > 0) {
							// a pull-down refresh reloads from the first page
							if (isPullDown) {
								listItems1.clear();
							}
							listItems1.addAll(list);
						}
						// The adapter is created on the first response; later responses refill the
						// same adapter and only trigger a redraw.
						if (adapter == null) {
							adapter = new MeMainFollowAdapter(getActivity());
							adapter.data.clear();
							adapter.data.addAll(listItems1);
							listView.setAdapter(adapter);
						} else {
							adapter.data.clear();
							adapter.data.addAll(listItems1);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void getPhoneAnchorProErrorMsgCallback() {
						DialogUtils.dismiss();
						// On failure the adapter is emptied but listItems1 keeps its rows, so the
						// next successful response shows them again.
						if (adapter == null) {
							adapter = new MeMainFollowAdapter(getActivity());
							adapter.data.clear();
							listView.setAdapter(adapter);
						} else {
							adapter.data.clear();
							adapter.notifyDataSetChanged();
						}

					}
				});
	}

	private void getFollowList(String ID, String username, String pageNo,
			String pageCount) {

	}

}
