/*
 * Shows the short videos liked by a user as a list paged by a last-id cursor. The user is the
 * "currentUserId" argument if present, otherwise the logged-in user from
 * TTLiveConstants.CONSTANTUSER. Viewing a given user builds the adapter with 2 and requests 20
 * items; otherwise it uses 3 and requests 15. Each successful response is wrapped as one
 * MyVideoProductPageInfo and kept in myVideoProductPageList, which is copied into the adapter.
 * getShortVideoProductList(true) restarts from an empty cursor, while load more passes false and
 * continues from lastId.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltaria.listenter.AutoLoadListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyPageProductAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyVideoProductPageInfo;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class Like_Fragment extends Fragment implements XListView.IXListViewListener {
	private View view;
    private String mCurrentUserId;
    private String lastId = "";
    private MyPageProductAdapter adapter;
    /**
     * Static, so shared by every instance. It is false after a non-empty success and true when a
     * failure leaves no pages.
     */
    public static boolean islistnull=false;
	private ImageView noSHVideoTipImage;
	private XListView myVideoListView;
	private LinearLayout noVideoLayout;
	/**
	 * One element per successful response, each holding that response's feeds.
	 */
	private List<MyVideoProductPageInfo> myVideoProductPageList = new ArrayList<MyVideoProductPageInfo>();
	/**
	 * When true, the next request restarts from an empty cursor and the success path builds and
	 * attaches a new adapter, then clears the flag.
	 */
	private boolean isSetAdapter;
	/**
	 * Page size sent to the server and also the threshold for keeping load more on.
	 */
	private int countNum = 15;
	private int countTemp = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.diary_viewpager_layout,null);
		view.findViewById(R.id.tv_title).setVisibility(View.GONE);
		myVideoListView = (XListView)view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		new AutoLoadListener(callBack);
		noSHVideoTipImage = (ImageView) view.findViewById(R.id.recordSHTipImage);
		noSHVideoTipImage.setImageResource(R.drawable.img_newnodata);
		// The argument is read here, before onActivityCreated uses it to choose the adapter and
		// page size.
		Bundle arguments = getArguments();
		if(arguments!=null){
			mCurrentUserId = arguments.getString("currentUserId");
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pull refresh is off, which is why onRefresh does nothing; only load more drives paging.
		myVideoListView.setPullRefreshEnable(false);
		myVideoListView.setPullLoadEnable(true);
		myVideoListView.setXListViewListener(this);
		if(!TextUtils.isEmpty(mCurrentUserId)) {
			adapter = new MyPageProductAdapter(getActivity(), 2, false);
			countNum = 20;
		}else{
			adapter = new MyPageProductAdapter(getActivity(), 3, false);
			countNum = 15;
		}
		myVideoListView.setAdapter(adapter);
		getShortVideoProductList(true);
	}

	AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
		@Override
		public void execute() {
			getShortVideoProductList(false);
		}
	};


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * 获取喜欢的短视频作品列表
	 */
	public void getShortVideoProductList(boolean isDownRefresh) {
		if(isDownRefresh || isSetAdapter){
			lastId = "";
		}
		// With no logged-in user no request is made and the list keeps its current state.
		if(TTLiveConstants.CONSTANTUSER == null){
			return;
		}
		String currentUserId = TTLiveConstants.CONSTANTUSER.getUserID()+"";
		if (!TextUtils.isEmpty(mCurrentUserId)) {
			currentUserId = mCurrentUserId;
		}
		DynamicInterFaceImpl.getPersonLikeSVProducts(countNum, lastId, currentUserId,
				new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
					@Override
					public void getMainPageDynamicListWinCallBack(
							String last_id,
							ArrayList<Dynamic_Result_Feeds> dynamicFeedsList) {
						// Server-supplied cursor that the next load more sends back.
						lastId = last_id;
						if (isDownRefresh || isSetAdapter) {
							myVideoProductPageList.clear();
						}
						if(dynamicFeedsList.size() >0){
							noSHVideoTipImage.setVisibility(View.GONE);
							islistnull=false;
							MyVideoProductPageInfo productPageInfo = new MyVideoProductPageInfo();
							productPageInfo.setFeedsInfoList(dynamicFeedsList);
							myVideoProductPageList.add(productPageInfo);
						}
						// On a restart the list is cleared again, so it ends with only the new
						// page; on load more the page stays appended. For example, 2 pages plus a
						// load more returning 8 feeds gives 3 pages.
						if (isDownRefresh || isSetAdapter) {
							myVideoProductPageList.clear();
							if (dynamicFeedsList.size() > 0) {
								MyVideoProductPageInfo productPageInfo = new MyVideoProductPageInfo();
								productPageInfo.setFeedsInfoList(dynamicFeedsList);
								myVideoProductPageList.add(productPageInfo);
							}
						}
						// The adapter data is always rebuilt from the whole page list rather than
						// appended to.
						if(adapter != null && !isSetAdapter){
							adapter.data.clear();
							addData();
							adapter.notifyDataSetChanged();
						}else{
							isSetAdapter = false;
							if(!TextUtils.isEmpty(mCurrentUserId)) {
								adapter = new MyPageProductAdapter(getActivity(), 2, false);
							}else{
								adapter = new MyPageProductAdapter(getActivity(), 3, false);
							}
							adapter.data.clear();
							addData();
							myVideoListView.setAdapter(adapter);
						}
						myVideoListView.stopLoadMore();
						// With countNum 20, a response of 20 keeps the footer and load more on,
						// while 12 turns load more off.
						if(dynamicFeedsList.size() >= countNum){
							myVideoListView.visibleFooter();
							myVideoListView.setPullLoadEnable(true);
						}else{
							myVideoListView.setPullLoadEnable(false);
						}
					}

					@Override
					public void getMainPageDynamicListErrorCallBack(String errInfo) {
						// A failed restart drops the old pages; a failed load more keeps them on
						// screen.
						if(isDownRefresh){
							myVideoProductPageList.clear();
						}
						if(adapter == null){
							if(!TextUtils.isEmpty(mCurrentUserId)) {
								adapter = new MyPageProductAdapter(getActivity(), 2, false);
							}else{
								adapter = new MyPageProductAdapter(getActivity(), 3, false);
							}
							addData();
							myVideoListView.setAdapter(adapter);
						}else{
							adapter.data.clear();
							addData();
							adapter.notifyDataSetChanged();
						}

						if(myVideoProductPageList.size() == 0) {
							islistnull=true;
							noSHVideoTipImage.setVisibility(View.VISIBLE);
							myVideoListView.hideFooter();
						}else{
							islistnull=false;
							noSHVideoTipImage.setVisibility(View.GONE);
						}

						if(myVideoProductPageList.size() == 0){
							myVideoListView.setPullLoadEnable(false);
						}
						myVideoListView.stopLoadMore();
					}
				});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		getShortVideoProductList(false);
	}

	/**
	 * 添加数据
	 */
	private void addData() {
		// Copies every stored page into the adapter; callers clear the adapter data first when it
		// already has content.
		adapter.data.addAll(myVideoProductPageList);
	}
}
