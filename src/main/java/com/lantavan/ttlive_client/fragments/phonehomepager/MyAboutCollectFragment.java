/*
 * Shows the user's collected channels as a pull-to-refresh, load-more list of 20 per page. Page 1
 * loads in onActivityCreated, on pull-down, when the adapter asks for a reload, and in onResume
 * when TTLiveConstants.IS_COLLECT_CHANGED is set. Load-more requests the next page only when all
 * loaded pages were full. getCollectionList shows a loading dialog that every callback dismisses;
 * the success path then replaces or extends myAboutList according to isPullDown and copies it into
 * the adapter.
 */
package com.lantavan.ttlive_client.fragments.phonehomepager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.MyAboutCollentAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成员页面 - 我的收藏Fragment
 * 
 */
public class MyAboutCollectFragment extends BaseFragment implements XListView1.IXListViewListener {

	private View currentView;
	private XListView1 myListView;
	private MyAboutCollentAdapter adapter = null;
	private ArrayList<Room> myAboutList;
	private int pageCount;
	/**
	 * Page size sent with each request and used in the full-page checks; it is set here, so
	 * loadOlds never sees 0.
	 */
	private int countNum=20;
	/**
	 * True for a page-1 load that replaces the list, false for a later page appended to it.
	 */
	private Boolean isPullDown;
	private ImageView nothing_bg;
	private TextView nothing_text;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.fragment_myabout_collect, container, false);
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
        // 收藏频道改变时，重新加载数据
        if (TTLiveConstants.IS_COLLECT_CHANGED) {
        	// On first display onActivityCreated has already started a page-1 load, so a set flag
        	// here sends a second page-1 request. The flag is cleared once the load starts, not
        	// when it succeeds.
        	loadNews();
        	TTLiveConstants.IS_COLLECT_CHANGED = false;
        }
    }
	
	
	/****************加载界面*****************/
	private void fillView() {
		myAboutList = new ArrayList<Room>();
		nothing_bg = (ImageView) currentView.findViewById(R.id.myaboutcollect_noinfo_bg);
		myListView=(XListView1) currentView.findViewById(R.id.myaboutcollect_pull_list);
		nothing_text=(TextView) currentView.findViewById(R.id.myaboutcollect_noinfo_text);
		nothing_text.setText("亲，您暂时没有收藏任何频道哦！");
		myListView.setPullLoadEnable(true);
		myListView.setPullRefreshEnable(true);
		myListView.setXListViewListener(this);
	}
	
	/****************加载数据*****************/
	private void fillData() {
		loadNews();
	}
	
	private void loadNews() {
		isPullDown=true;
		pageCount=1;
		getCollectionList(pageCount+"", countNum+"");
	}
	private void loadOlds() {
		// With countNum 20, after page 2 the list must hold exactly 40 rooms for page 3 to be
		// requested; 35 means the last page was short, and nothing is sent.
		if (myAboutList.size() == (pageCount*countNum)) {
			isPullDown=false;
			pageCount=pageCount+1;
			getCollectionList(pageCount+"", countNum+"");
		}
	}
	protected void stopRefresh() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
	}

	/****************请求服务器接口****************/
	private void getCollectionList(String pageStartNum, String pageSize) {
		DialogUtils.initDialog(getActivity(), "加载中...");
		RoomInterFaceImpl.getCollectionList(pageStartNum, pageSize, new RoomInterFaceImpl.getCollectListCallback() {
			
			@Override
			public void requestQueryCollectError(VolleyError error) {
				// On a page-1 error the list is hidden and the empty notice shown, and the rows already
				// loaded are not cleared. A load-more error keeps the rows shown and steps the page back.
				stopRefresh();
				DialogUtils.dismiss();
				if (!isPullDown) {
					pageCount=pageCount-1;
					return;
				}
				nothing_text.setVisibility(View.VISIBLE);
				nothing_text.setText("亲，您暂时没有收藏任何频道哦！");
				nothing_bg.setVisibility(View.VISIBLE);
				myListView.setVisibility(View.GONE);
			}
			
			@Override
			public void requestQueryCollectError() {
				stopRefresh();
				DialogUtils.dismiss();
				nothing_text.setVisibility(View.VISIBLE);
				nothing_text.setText("亲，您暂时没有收藏任何频道哦！");
				nothing_bg.setVisibility(View.VISIBLE);
				myListView.setVisibility(View.GONE);
			}

			@Override
			public void requestCollectListCallback(List<Room> collect_List) {
				stopRefresh();
				DialogUtils.dismiss();
				if(isPullDown){
					myAboutList.clear();
				}
				// Load-more stays on only for a result whose size is a non-zero multiple of
				// countNum, such as 20; a short or empty page turns it off.
				if (collect_List.size() > 0 && (collect_List.size() % countNum) == 0) {
					myListView.setPullLoadEnable(true);
				} else {
					myListView.setPullLoadEnable(false);
				}
				myAboutList.addAll(collect_List);
				myListView.setVisibility(View.VISIBLE);
				if (myAboutList != null && myAboutList.size() > 0) {
					nothing_text.setVisibility(View.GONE);
					nothing_bg.setVisibility(View.GONE);
				} else {
					// With no rooms at all, the list view made visible just above is hidden again.
					myListView.setVisibility(View.GONE);
					nothing_text.setVisibility(View.VISIBLE);
					nothing_text.setText("亲，您暂时没有收藏任何频道哦！");
					nothing_bg.setVisibility(View.VISIBLE);
				}
				if (adapter == null) {
					// If the fragment is detached on the first success, no adapter is built, and
					// the rooms wait in myAboutList for the next success.
					if (getActivity() == null) {
						return;
					}
					adapter = new MyAboutCollentAdapter(getActivity(), new MyAboutCollentAdapter.CollectRefreshCallback() {
						@Override
						public void RefreshListCallback() {
							// A reload requested by the adapter restarts from page 1.
							loadNews();
						}
					});
					adapter.data.addAll(myAboutList);
					myListView.setAdapter(adapter);
				} else {
					// The adapter keeps its own list, so on every success after the first its data
					// is replaced with the whole of myAboutList.
					adapter.data.clear();
					adapter.data.addAll(myAboutList);
					adapter.notifyDataSetChanged();
				}
			}
			
		});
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
