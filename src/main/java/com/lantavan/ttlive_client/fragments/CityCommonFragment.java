/*
 * Shows a two-column list of short videos for either the auto-located city or a city the user
 * picked, and opens the player when a video is tapped. Every load goes through
 * getCurrentCityLiveVideolist, which chooses a location-based or name-based request from type and
 * the location permission. Both success callbacks feed setData, which merges pages into videoFeeds
 * and rebuilds the adapter rows. Refresh, load-more, picking a city and the UpdateCity event each
 * set the shared paging fields (lastId, isRefresh, myisRefresh, reflushNum) before calling the
 * loader.
 */
package com.lantavan.ttlive_client.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ClassifyCommonAdapter;
import com.lantavan.ttlive_client.bean.UpdateCity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.CityHistoryManager;
import com.lantavan.ttlive_client.db.greendao.table.CityHistoryTable;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:		同城
 */
public class CityCommonFragment extends BaseFragment implements XListView1.IXListViewListener {

	/**
	 * Inflated once and reused by later onCreateView calls; onDestroyView detaches it so it can be
	 * attached to a new container.
	 */
	private View currentView;
	private String channel_id = "251823";
	private XListView1 mylistview;
	private String lastId = "";
	/**
	 * Holds every page loaded since the last refresh; the same list object is handed to
	 * ShortVideoPlayActivity.
	 */
	private ArrayList<Dynamic_Result_Feeds> videoFeeds = new ArrayList<>();
	/**
	 * True means the next result replaces the list instead of appending; load-more sets it false.
	 */
	private Boolean isRefresh = true;
	/**
	 * Set by user-triggered refreshes so setData updates the empty-video view for that result.
	 */
	private Boolean myisRefresh = false;
	/**
	 * Each row holds up to two feeds, left and right.
	 */
	private ArrayList<MusicProductInfo> listItems = new ArrayList<>();
	private ClassifyCommonAdapter adapter;
	private Boolean isonclik = false;// 点击刷新时
	private LinearLayout no_data_layout;
	private View mNo_video_ll;
	private String tabid;
	private TextView tv_city;
	private LocatedCity LocatedCity;
	private List<HotCity> hotCities=new ArrayList<>();
	private List<HotCity> historyCities=new ArrayList<>();//历史数据
	private int type=0;//type=0时，表示为自动定位 type=1时，表示点击了。
	private String mcurrenname="北京";
	/**
	 * Page counter sent only with the location request: reset to 0 on refresh in type 0 and
	 * incremented on each load-more.
	 */
	private int reflushNum=0;//第一次加载的为0
	/**
	 * Only the first result ever received decides the empty-video view through this flag.
	 */
	private boolean isfirst=true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.fragment_citycommon, container, false);
		}
		return currentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets paging so the reused view starts again from the first page.
		if (currentView != null) {
			lastId = "";
			isRefresh = true;
			reflushNum = 0;
			((ViewGroup) currentView.getParent()).removeView(currentView);
		}
		// Pairs with the register call in onActivityCreated, so the subscription lasts only as
		// long as the view.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			tabid = bundle.getString("tabid");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		// initView must run first because the loader and its callbacks use mylistview,
		// no_data_layout and mNo_video_ll.
		initView();
		initData();
	}

	private void initView() {
		mylistview = (XListView1) getView().findViewById(R.id.show_channel_listview1);
		no_data_layout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
		mNo_video_ll = getView().findViewById(R.id.no_video_ll);
		tv_city = (TextView) getView().findViewById(R.id.tv_city);
		if (TTLiveConstants.mylocal!=null) {
			LocatedCity=new LocatedCity(TTLiveConstants.mylocal, "123", "123");
			tv_city.setText("自动定位:"+TTLiveConstants.mylocal);
		}
		getView().findViewById(R.id.tv_citychange).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// History is rebuilt from the database on every click. With more than six rows it
				// is reversed and the first six are kept, so eight stored entries A to H become H,
				// G, F, E, D, C.
				historyCities = new ArrayList<HotCity>();
				List<CityHistoryTable> list=CityHistoryManager.selectCityHistoryTable();
				if (list.size()>0) {
					for (int i=0;i<list.size();i++) {
						HotCity city=new HotCity(list.get(i).getHistory(), "1231", "45455");
						historyCities.add(city);
					}
				}
				if (historyCities.size()>6) {
					Collections.reverse(historyCities);
					historyCities = historyCities.subList(0, 6);
				}

				if (TTLiveConstants.mylocal!=null) {
					LocatedCity=new LocatedCity(TTLiveConstants.mylocal, "123", "123");
				}

				// Without fine location permission the picker's located entry falls back to the
				// default city.
				if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED){
					SectionItemDecoration.isloction=false;
					LocatedCity = new LocatedCity(TTLiveConstants.defcity, "123", "123");
				}else {
					SectionItemDecoration.isloction=true;
				}

				// hotCities is still empty if gethotcitys has not returned yet.
				CityPicker.from(getActivity())
						.setLocatedCity(LocatedCity)
						.setHotCities(hotCities)
						.setHistories(historyCities).setOnPickListener(new OnPickListener() {
					@Override
					public void onPick(int position, City city) {
						String name=city.getName();
						// Removes every 市 so the name can be compared with mylocal, e.g. "上海市"
						// becomes "上海".
						if (name.contains("市")) {
							name=name.replace("市", "");
						}
						// Picking the located city switches back to the location request; any
						// other city is stored for the name request.
						if (name.equals(TTLiveConstants.mylocal)) {
							type=0;
							tv_city.setText("自动定位:"+name);
							reflushNum=0;
						}else{
							tv_city.setText("当前城市:"+name);
							mcurrenname=name;
							type=1;
						}
						// Resets the cursor and marks a replacing refresh so the new city's videos
						// replace the old list.
						lastId = "";
						isRefresh = true;
						myisRefresh = true;
						getCurrentCityLiveVideolist();
						CityHistoryManager.insertHotSearchhistory(name);//保存历史信息
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onLocate() {

					}
				}).show();//启动
			}
		});
		mylistview.setXListViewListener(this);
	}

	private void initData() {
		getHotCity();
		getCurrentCityLiveVideolist();
		no_data_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isonclik=true;
				getCurrentCityLiveVideolist();
			}
		});
	}

	/**
	 *获取热门城市
	 */
	private void getHotCity(){
		// Asynchronous; on success hotCities is replaced, and errors are ignored.
		DynamicInterFaceImpl.gethotcitys(new DynamicInterFaceImpl.gethotcityBack() {
			@Override
			public void getSuccess(List<HotCity> mlist) {
				hotCities=mlist;
			}
			@Override
			public void returnErrorMsg(String msg) {

			}
		});
	}

	/**
	 * @function 获取同城视频列表
	 */
	public void getCurrentCityLiveVideolist() {
		// Without permission the name request with the default city is forced, whatever type was
		// before.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED){
			type=1;
			mcurrenname=TTLiveConstants.defcity;
		}
		if (type==0) {
			// Sends coordinates, the located name, a page size of 20, the lastId cursor and
			// reflushNum as a string.
			DynamicInterFaceImpl.getCurrentcityVideoList(TTLiveConstants.longstr, TTLiveConstants.latstr,
					TTLiveConstants.mylocal, 20, lastId, reflushNum + "", new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
						@Override
						public void getClassifyDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> mlist) {
							setData(lastId,mlist);
						}
						@Override
						public void getClassifyDynamicListErrorCallBack(String msg) {
							// Shows the toast only when the retry came from tapping
							// no_data_layout, then clears that flag.
							if (isonclik) {
								ToastUtils.showShort(getContext(), "请求数据失败");
								isonclik=false;
							}
							mylistview.stopRefresh();
							mylistview.stopLoadMore();
							// Shows the tap-to-retry layout and hides the empty-video layout.
							no_data_layout.setVisibility(View.VISIBLE);
							mNo_video_ll.setVisibility(View.GONE);
						}
			});
		}else {
			// The name request sends only the city name, page size and cursor; reflushNum is not
			// used.
			DynamicInterFaceImpl.getcityVideoList(mcurrenname, 20, lastId, new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
				@Override
				public void getClassifyDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> mlist) {
					setData(lastId,mlist);
				}

				@Override
				public void getClassifyDynamicListErrorCallBack(String msg) {
						if (isonclik) {
							ToastUtils.showShort(getContext(), "请求数据失败");
							isonclik=false;
						}
						mylistview.stopRefresh();
						mylistview.stopLoadMore();
						no_data_layout.setVisibility(View.VISIBLE);
						mNo_video_ll.setVisibility(View.GONE);
					}
				});
		}
	}

	private void setData(String mlastid,ArrayList<Dynamic_Result_Feeds> mlist){
		// Stored so the next load-more continues from this cursor; it is also passed to the
		// player.
		lastId=mlastid;
		if (isfirst) {
			isfirst=false;
			if (mlist.size() == 0) {
				mNo_video_ll.setVisibility(View.VISIBLE);
			}else{
				mNo_video_ll.setVisibility(View.GONE);
			}
		}
		no_data_layout.setVisibility(View.GONE);
		// 下拉刷新的清除数据
		if (isRefresh) {
			// Load-more results leave the empty-video view untouched.
			if (myisRefresh) {
				myisRefresh=false;
				if (mlist.size() == 0) {
					mNo_video_ll.setVisibility(View.VISIBLE);
				}else{
					mNo_video_ll.setVisibility(View.GONE);
				}
			}
			mylistview.stopLoadMore();
			mylistview.stopRefresh();
			// Cleared before addAll so a refresh replaces the old pages rather than appending to
			// them.
			videoFeeds.clear();
		}
		// Rows are rebuilt from all accumulated feeds each time, not only from the new page.
		listItems.clear();
		videoFeeds.addAll(mlist);

		int dataSize = videoFeeds.size();
		// i advances twice per pass, so five feeds give the rows (0,1), (2,3) and (4, no right
		// item). A null feed is never placed on the right.
		for (int i = 0; i < dataSize; i++) {// 数据转换
			MusicProductInfo videoBean = new MusicProductInfo();
			videoBean.setLeftItem(videoFeeds.get(i));

			if (++i < dataSize && videoFeeds.get(i) != null) {
				videoBean.setRightItem(videoFeeds.get(i));
			}

			listItems.add(videoBean);
		}

		if (adapter == null) {
			// The adapter is created once. The click handler reads videoFeeds and lastId when it
			// is clicked, so it always sees the latest page state.
			adapter = new ClassifyCommonAdapter(getActivity(), index -> {
				if (Utils.isNotFastClick()) {
					ShortVideoPlayActivity.videoFeedList = videoFeeds;
					Bundle bundle = new Bundle();
					bundle.putInt("curPos", index);
					bundle.putString("userId", channel_id);
					bundle.putString("last_id", lastId);
					bundle.putString("tabid", tabid);
					switchActivity(getActivity(), ShortVideoPlayActivity.class, bundle);
				}
			});
			adapter.data.addAll(listItems);
			mylistview.setAdapter(adapter);
		} else {
			adapter.data.clear();
			adapter.data.addAll(listItems);
			adapter.notifyDataSetChanged();
		}
		mylistview.setVisibility(View.VISIBLE);
		// Only a refresh scrolls back to the top; load-more keeps the current position.
		if (isRefresh) {
			mylistview.requestFocus();
			mylistview.setSelection(0);
		}

		// An empty load-more page turns off further loading and shows a toast. An empty refresh
		// leaves the footer as it was.
		if (mlist.size() > 0) {
			mylistview.setPullLoadEnable(true);
			mylistview.visibleFooter();
		} else {
			if (!isRefresh) {
				mylistview.hideFooter();
				mylistview.setPullLoadEnable(false);
				ToastUtils.showShort(getActivity(), "没有更多了");
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateCity updateCity) {
		// A location update switches back to location mode and reloads from the first page.
		tv_city.setText("自动定位 :" + TTLiveConstants.mylocal);
		// 刷新视频
		lastId = "";
		isRefresh = true;
		myisRefresh = true;
		reflushNum=0;
		type=0;
		getCurrentCityLiveVideolist();
	}

	@Override
	public void onRefresh() {
		lastId = "";
		isRefresh = true;
		myisRefresh = true;
		// reflushNum is reset only in type 0, because only the location request sends it.
		if (type==0) {
			reflushNum=0;
		}
		getCurrentCityLiveVideolist();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// lastId is kept so the request continues from the last result's cursor.
		reflushNum++;
		getCurrentCityLiveVideolist();
	}

}
