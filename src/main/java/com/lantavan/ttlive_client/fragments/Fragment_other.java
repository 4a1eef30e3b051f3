/*
 * Shows one user's short videos as a list with two videos per row, loading pages from
 * DynamicInterFaceImpl.getPersonSVProducts. The first page is loaded in onActivityCreated; later
 * pages come from onLoadMore, which the XListView calls. Every successful page is appended to
 * videoFeeds, and all rows are then rebuilt from that whole list and pushed into the adapter.
 * Tapping a row hands videoFeeds to ShortVideoPlayActivity through its static field. The error
 * path shows the empty tip and reports it through the static islistnull flag.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.peltaria.listenter.AutoLoadListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MeMainFansAdapter;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;

public class Fragment_other extends Fragment implements
		XListView.IXListViewListener {

	private View view;
	private XListView listview;		
	private MeMainFansAdapter adapter;
	/**
	 * Paging cursor: it is cleared on refresh and set from newLastId after each successful page.
	 */
	private String lastId = "";
	private int countNum = 20;
	private int countTemp = 0;
	private String currentUserId;
	private boolean isSetAdapter;
	private ImageView noSHVideoTipImage;
	private LinearLayout noVideoLayout;
	/**
	 * Static, so it is shared by every instance; it is also pushed to
	 * IMNewUserInfoActivity.my_stickynalaout when the list turns out empty.
	 */
	public static boolean islistnull;

	AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {

		@Override
		public void execute() {
			//拉取个人视频作品
			getShortVideoProductList(false);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {

		view = inflater.inflate(R.layout.other_viewpager_layout, null);
		listview=(XListView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
	
		new AutoLoadListener(callBack);
		noSHVideoTipImage = (ImageView)view.findViewById(R.id.recordSHTipImage);
		noVideoLayout = (LinearLayout) view.findViewById(R.id.noSHVideoLayout);
		//设置监听XlistView滑动到底部时可以加载更多的数据
		listview.setXListViewListener(this);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so listview is already set when the callback touches it.
		getShortVideoProductList(true);
	}

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Holds every feed loaded since the last refresh; the player receives this same list object,
	 * not a copy.
	 */
	private ArrayList<Dynamic_Result_Feeds> videoFeeds = new ArrayList<Dynamic_Result_Feeds>();;
	private ArrayList<MusicProductInfo> listItems = new ArrayList<MusicProductInfo>();

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		getShortVideoProductList(false);
	}

	/**
	 * 获取短视频作品列表
	 */
	public void getShortVideoProductList(boolean isRefresh) {
		if (isRefresh || isSetAdapter) {
			lastId = "";
		}
		// Read again on every call, so the fragment needs an arguments Bundle carrying
		// "currentUserId" before its first load.
		currentUserId = getArguments().getString("currentUserId");
		Logger.i("currentUserId==="+currentUserId);
		DynamicInterFaceImpl.getPersonSVProducts(countNum, lastId, currentUserId,
				new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
					@Override
					public void getMainPageDynamicListWinCallBack(String newLastId,
							ArrayList<Dynamic_Result_Feeds> items) {
						lastId = newLastId;
						// Pages append to videoFeeds unless this is a refresh, while listItems is
						// rebuilt from the start every time.
						if (isRefresh)
							videoFeeds.clear();
						listItems.clear();
						
						islistnull = false;
						videoFeeds.addAll(items);

						int size = videoFeeds.size();
						//用于临时存放组装后的一条数据
						MusicProductInfo musicProductInfo;
						// Walks in steps of two: with 5 feeds, rows are (0,1), (2,3) and (4
						// alone), because i becomes 5 and fails i < size; a null right item is
						// skipped, but a null left item is not.
						for (int i = 0; i < size; i++) {
							//一条数据里包含左右两个视频
							musicProductInfo = new MusicProductInfo();
							musicProductInfo.setLeftItem(videoFeeds.get(i));
							i++;
							if (i < size && videoFeeds.get(i)!=null) {
								musicProductInfo.setRightItem(videoFeeds.get(i));
							}
							listItems.add(musicProductInfo);
						}
						
						if (adapter == null) {
							adapter = new MeMainFansAdapter(getActivity(),
									new MeMainFansAdapter.viewClickCallBack() {
										@Override
										public void onViewClick(int pos) {
											if (Utils.isNotFastClick()) {
												// pos is the clicked row's position as given by
												// MeMainFansAdapter and is passed on unchanged as
												// "curPos".
												ShortVideoPlayActivity.videoFeedList = videoFeeds;
												Bundle bundle = new Bundle();
												bundle.putInt("curPos", pos);
												bundle.putString("userId",currentUserId);
												Intent intentPlay = new Intent(
														getActivity(),
														ShortVideoPlayActivity.class);
												intentPlay
														.putExtras(bundle);
												startActivity(intentPlay);
												getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
											}

										}
									});
							adapter.data.addAll(listItems);
							listview.setAdapter(adapter);
						} else {
							// Replaces the adapter's rows with the full rebuilt list rather than
							// appending only the new page.
							adapter.data.clear();
							adapter.data.addAll(listItems);
							listview.setAdapter(adapter);
						}
						listview.setVisibility(View.VISIBLE);

						if (isRefresh) {
							listview.requestFocus();
							listview.setSelection(0);
						}
						// 判断当前是否还能上拉刷新
						if (items.size() % 20 == 0) {
							listview
									.setPullLoadEnable(true);
							listview
									.visibleFooter();
						} else {
							if (!isRefresh) {
								listview
										.hideFooter();
								listview
										.setPullLoadEnable(false);
								ToastUtils.showShort(getActivity(), "没有更多了");
							}
						}
					}

					@Override
					public void getMainPageDynamicListErrorCallBack(
							String errorMsg) {
						// On failure the rows kept from earlier loads stay; only the first failure
						// builds the adapter.
						if (adapter == null) {
							adapter = new MeMainFansAdapter(getActivity(),
									new MeMainFansAdapter.viewClickCallBack() {

										@Override
										public void onViewClick(int pos) {
											if (Utils.isNotFastClick()) {
												ShortVideoPlayActivity.videoFeedList = videoFeeds;
												Bundle bundle = new Bundle();
												bundle.putInt("curPos", pos);
												bundle.putString("userId",currentUserId);
												Intent intentPlay = new Intent(
														getActivity(),
														ShortVideoPlayActivity.class);
												intentPlay
														.putExtras(bundle);
												startActivity(intentPlay);
												getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
											}

										}
									});
							adapter.data.addAll(listItems);
							listview.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// With no rows at all, the list is hidden and the empty tip is shown.
						if(listItems.size() == 0){
							listview.setVisibility(View.GONE);
							islistnull = true;
							noSHVideoTipImage.setVisibility(View.VISIBLE);
							if (IMNewUserInfoActivity.my_stickynalaout!=null) {
								IMNewUserInfoActivity.my_stickynalaout.setIslistnull(islistnull);
							}
						}else{
							islistnull = false;
							noSHVideoTipImage.setVisibility(View.GONE);
							
						}


					}
				});
	}


}
