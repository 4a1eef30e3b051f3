/*
 * Shows the channels the signed-in user has visited as a pull-to-refresh, load-more list of 20 per
 * page. onActivityCreated binds the views and loads page 1. Pull-down reloads page 1, and
 * load-more asks for the next page only when every earlier page came back full. getAccessList
 * shows a loading dialog and its callbacks dismiss it; the success path then replaces or extends
 * myAboutList depending on isPullDown, copies it into the adapter and toggles the empty notice.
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
import com.lantavan.ttlive_client.adapter.MyAboutAccessAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的成员页面 - 我的访问Fragment
 * 
 */
public class MyAboutAccrssFragment extends BaseFragment implements XListView1.IXListViewListener {

	private View currentView;
	private XListView1 myListView;
	private MyAboutAccessAdapter adapter = null;
	private ArrayList<Room> myAboutList;
	/**
	 * Last page requested, starting at 1; countNum is the page size and is set in loadNews, which
	 * always runs before loadOlds.
	 */
	private int pageCount;
	private int countNum;
	/**
	 * Set before each request so the callbacks know whether the result replaces the list (true) or
	 * is appended to it (false).
	 */
	private Boolean isPullDown;
	private ImageView nothing_bg;
	private TextView nothing_text;
	private Room access_Room;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.fragment_myabout_access, container, false);
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// fillView must run first, because the request callbacks use the views and the list it
		// creates.
		fillView();
		fillData();
	}
	
	
	/****************加载界面*****************/
	private void fillView() {
		myAboutList = new ArrayList<Room>();
		nothing_bg = (ImageView) currentView.findViewById(R.id.myaboutaccess_noinfo_bg);
		myListView=(XListView1) currentView.findViewById(R.id.myaboutaccess_pull_list);
		nothing_text=(TextView) currentView.findViewById(R.id.myaboutaccess_noinfo_text);
		nothing_text.setText("亲，您暂时没有访问任何频道哦！");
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
		countNum=20;
		getAccessList(TTLiveConstants.CONSTANTUSER.getUserID()+"", countNum+"", pageCount+"");
	}
	private void loadOlds() {
		// With pages of 20, after 2 pages the list must hold exactly 40 rooms before page 3 is
		// asked for; 35 means the last page was short, and no request is made.
		if (myAboutList.size() == (pageCount*countNum)) {
			isPullDown=false;
			pageCount=pageCount+1;
			getAccessList(TTLiveConstants.CONSTANTUSER.getUserID()+"", countNum+"", pageCount+"");
		}
	}
	protected void stopRefresh() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
	}
	
	/****************请求服务器接口****************/
	/**
	 * 请求访问列表
	 * 
	 * @param userID
	 */
	public void getAccessList(String userID,String pageSize, String pageStartNum) {
		DialogUtils.initDialog(getActivity(), "加载中...");
		LiveHomeInterFaceImpl.queryVisitRecord(userID, pageSize, pageStartNum, new LiveHomeInterFaceImpl.getQueryVRCallback() {
			@Override
			public void requestQueryVRError(VolleyError error) {
				// A failed load-more keeps the shown rows and steps the page back. Otherwise, as
				// in the other error path, the list is hidden and the empty notice shown; only
				// the wording differs.
				stopRefresh();
				DialogUtils.dismiss();
				if (!isPullDown) {
					pageCount = pageCount - 1;
					return;
				}
				nothing_text.setVisibility(View.VISIBLE);
				nothing_text.setText("亲，您暂时没有访问任何频道哦");
				nothing_bg.setVisibility(View.VISIBLE);
				myListView.setVisibility(View.GONE);
			}
			
			@Override
			public void requestQueryVRError() {
				stopRefresh();
				DialogUtils.dismiss();
				nothing_text.setVisibility(View.VISIBLE);
				nothing_text.setText("亲，您最近没有访问任何频道哦");
				nothing_bg.setVisibility(View.VISIBLE);
				myListView.setVisibility(View.GONE);
			}
			
			@Override
			public void requestQueryVRList(List<Room> record_List) {
				stopRefresh();
				DialogUtils.dismiss();
				if(isPullDown){
					myAboutList.clear();
				}
				// Load-more stays on only when the result size is a non-zero multiple of countNum,
				// such as 20; a short or empty page ends paging.
				if (record_List.size() > 0 && (record_List.size() % countNum) == 0) {
					myListView.setPullLoadEnable(true);
				} else {
					myListView.setPullLoadEnable(false);
				}
				myAboutList.addAll(record_List);
				myListView.setVisibility(View.VISIBLE);
				// With no rooms the empty notice is shown, but the list view made visible above
				// stays visible.
				if (myAboutList != null && myAboutList.size() > 0) {
					nothing_text.setVisibility(View.GONE);
					nothing_bg.setVisibility(View.GONE);
				} else {
					nothing_text.setVisibility(View.VISIBLE);
					nothing_text.setText("亲，您最近没有访问任何频道哦");
					nothing_bg.setVisibility(View.VISIBLE);
				}
				if (adapter == null) {
					// If the fragment is detached on the first success, no adapter is built; the
					// rooms stay in myAboutList for the next success to copy.
					if (getActivity() == null) {
						return;
					}
					adapter = new MyAboutAccessAdapter(getActivity(), new MyAboutAccessAdapter.AccessRefreshCallback() {
						@Override
						public void RefreshListCallback() {
							// The adapter asks for a reload through this callback, which restarts
							// from page 1.
							loadNews();
						}
					});
					// The adapter keeps its own list, so each success replaces its data with the
					// whole of myAboutList.
					adapter.data.addAll(myAboutList);
					myListView.setAdapter(adapter);
				} else {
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
