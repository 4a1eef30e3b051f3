/*
 * Fetches a paged list of short-video feeds for the search text held by the hosting
 * HotSearchinfoActivity and shows them two per row in an XListView1 with pull to refresh and load
 * more. onRefresh and onLoadMore set the page number and the isRefresh flag, then call
 * getShortVideoProductList; its success callback adds the new feeds to videoFeeds, rebuilds every
 * row from all of them and pushes the rows into the adapter. The failure callback rolls the page
 * back and picks the empty or error view. Tapping a row opens ShortVideoPlayActivity with the
 * whole feed list and the tapped position.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.ClassifyCommonAdapter;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.HotSearchinfoActivity;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.util.ArrayList;
import java.util.List;

public class HotSearchVideoFragment extends BaseFragment implements XListView1.IXListViewListener {

	private View currentView;
	 XListView1 mylistview;

	String channel_id="251823";
	private List<ChoiceBean> choiceBeanList;
	String lastId="";
	LinearLayout no_data_layout;
	TextView tv_nullnotify;
	LinearLayout ll_nullnotify;
	/**
	 * Every feed loaded since the last refresh; rows in listItems are rebuilt from it on each
	 * success.
	 */
	ArrayList<Dynamic_Result_Feeds> videoFeeds=new ArrayList<>();
	/**
	 * True when the pending request replaces the data (first load or pull refresh), false when it
	 * appends (load more).
	 */
	Boolean isRefresh=true;
	/**
	 * Set only by onRefresh, so the "refreshed" toast appears for a user pull and not for the
	 * first load.
	 */
	Boolean myisRefresh=false;
	ArrayList<MusicProductInfo> listItems=new ArrayList<>();
	ClassifyCommonAdapter adapter;
	/**
	 * Set by tapping the no-data layout, so the failure toast shows only for that retry and then
	 * clears.
	 */
	Boolean isonclik=false;
	boolean isfirst=true;
	String tabid;
	private int page=1;

	public void setChoiceBeanList(List<ChoiceBean> choiceBeanList){
		this.choiceBeanList=choiceBeanList;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getArguments();
		super.onCreate(savedInstanceState);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept and returned again when the view is recreated; onDestroyView
		// detaches it from its parent so it can be attached again.
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.fragment_hotsearchvideo, container, false);
		}
		return currentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initview();
		// A surviving adapter means the view was recreated: the data is reset to page 1 and the
		// adapter dropped, so the next success builds a new one and attaches it to the new list
		// view.
		if(adapter!=null){
			adapter.data.clear();
			videoFeeds.clear();
			isRefresh=true;
			page=1;
			adapter = null;
		}
		initdata();
	}

	private void initdata() {
		getShortVideoProductList();
		no_data_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isonclik=true;
				getShortVideoProductList();
			}
		});
	}
	/**
	 * 获取热搜短视频列表
	 */
	public void getShortVideoProductList() {
		// The cast requires the host to be HotSearchinfoActivity; the page size "20" matches the
		// multiple-of-20 check below.
		DynamicInterFaceImpl.getHotSearchvideolist(((HotSearchinfoActivity)getActivity()).getmsearchcontent(), page+"", "20", new DynamicInterFaceImpl.getClassifyDynamicListCallBack() {
			@Override
			public void getClassifyDynamicListWinCallBack(String last_id,
														  ArrayList<Dynamic_Result_Feeds> dynamicFeedsList) {
				lastId=last_id;
				if(isfirst) {
					isfirst=false;
					if(dynamicFeedsList.size()==0){
						tv_nullnotify.setVisibility(View.VISIBLE);
						ll_nullnotify.setVisibility(View.VISIBLE);
					}else {
						tv_nullnotify.setVisibility(View.GONE);
						ll_nullnotify.setVisibility(View.GONE);
					}
				}
				no_data_layout.setVisibility(View.GONE);
				if(isRefresh){
					if(myisRefresh){
						ToastUtils.showShort(getContext(),"刷新成功");
						myisRefresh = false;
					}
					mylistview.stopLoadMore();
					mylistview.stopRefresh();
					// On a refresh the accumulated feeds are cleared before the new page is added;
					// on load more they are kept.
					videoFeeds.clear();
				}
				// Rows are rebuilt from all accumulated feeds, not only the new page, and the
				// adapter data is then replaced wholesale.
				listItems.clear();
				videoFeeds.addAll(dynamicFeedsList);
				int size = videoFeeds.size();
				//进行处理，每2个item为一个数据项
				for (int i = 0; i <size; i++) {
					MusicProductInfo musicProductInfo = new MusicProductInfo();
					musicProductInfo.setLeftItem(videoFeeds.get(i));
					// The index also advances here, so each pass takes two feeds. With 5 feeds the
					// rows are (0,1), (2,3) and (4, no right item): 3 rows.
					i=i+1;
					if(i<size) {
						if(videoFeeds.get(i)!=null){
							musicProductInfo.setRightItem(videoFeeds.get(i));
						}
					}
					listItems.add(musicProductInfo);
				}
				if(adapter==null){
					adapter = new ClassifyCommonAdapter(getActivity(),new ClassifyCommonAdapter.viewClickCallBack() {
						@Override
						public void onViewClick(int post) {
							if(Utils.isNotFastClick()) {
								// The feed list reaches the player through a static field; only
								// the position and ids travel in the Intent extras.
								ShortVideoPlayActivity.videoFeedList=videoFeeds;
								Bundle bundle1 = new Bundle();
								bundle1.putInt("curPos",post);
								bundle1.putString("userId", channel_id);
								bundle1.putString("last_id", lastId);
								bundle1.putString("tabid",tabid);
								Intent intent = new Intent(getActivity(), ShortVideoPlayActivity.class);
								intent.putExtras(bundle1);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							}
						}
					});
					adapter.data.addAll(listItems);
					mylistview.setAdapter(adapter);
				}else{
					adapter.data.clear();
					adapter.data.addAll(listItems);
					adapter.notifyDataSetChanged();
				}
				mylistview.setVisibility(View.VISIBLE);
				if (isRefresh) {
					mylistview.requestFocus();
					mylistview.setSelection(0);
				}
				// A non-empty response whose size is a multiple of 20 leaves load more on. A
				// shorter response hides the footer and turns load more off, and shows "no more"
				// only after a load more.
				if (dynamicFeedsList.size() > 0 && dynamicFeedsList.size() % 20 == 0) {
					mylistview.setPullLoadEnable(true);
					mylistview.visibleFooter();
				} else {
					mylistview.hideFooter();
					mylistview.setPullLoadEnable(false);
					if(!isRefresh){
						ToastUtils.showShort(getActivity(),"没有更多了");
					}
				}
				// The empty notice follows the adapter's row count, which overrides the
				// first-response check made earlier.
				if (adapter.data.size() > 0){
					tv_nullnotify.setVisibility(View.GONE);
					ll_nullnotify.setVisibility(View.GONE);
				}else{
					tv_nullnotify.setVisibility(View.VISIBLE);
					ll_nullnotify.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void getClassifyDynamicListErrorCallBack(String errInfo) {
				Logger.i("videomyresult========"+errInfo);
				// Undoes the page++ from onLoadMore, so a retry asks for the same page; e.g. a
				// failed page 3 leaves page at 2.
				if(!isRefresh&&page>1){
					page--;
				}
				if(isonclik){
					ToastUtils.showShort(getContext(),"请求数据失败");
					isonclik=false;
				}
				mylistview.stopRefresh();
				mylistview.stopLoadMore();
				if (listItems.size() == 0) {
					no_data_layout.setVisibility(View.VISIBLE);
				} else {
					// With rows still shown, a failed refresh only shows a network toast;
					// isRefresh is cleared, so a later success appends instead of clearing until
					// onRefresh sets it again.
					if(isRefresh) {
						ToastUtils.showShort(getContext(), "当前网络不可用");
						isRefresh=false;
					}
				}
				// Even on failure an adapter is attached, holding whatever rows already exist.
				if(adapter==null){
					adapter = new ClassifyCommonAdapter(getActivity(), (int position) -> {
						if (Utils.isNotFastClick()) {
							ShortVideoPlayActivity.videoFeedList=videoFeeds;
							Bundle bundle1 = new Bundle();
							bundle1.putInt("curPos",position);
							bundle1.putString("userId", channel_id);
							bundle1.putString("last_id", lastId);
							bundle1.putString("tabid",tabid);
							switchActivity(getActivity(),ShortVideoPlayActivity.class,bundle1);
						}
					});
					adapter.data.addAll(listItems);
					mylistview.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}

				if(listItems.size() == 0) {
					mylistview.setVisibility(View.GONE);
				}
			}
		});

	}
	private void initview() {
		// getView() is only available after onCreateView, which is why this runs from
		// onActivityCreated.
		mylistview=(XListView1)getView().findViewById(R.id.show_channel_listview1);
		no_data_layout=(LinearLayout)getView().findViewById(R.id.no_data_layout);
		tv_nullnotify=(TextView)getView().findViewById(R.id.tv_nullnotify);
		ll_nullnotify=(LinearLayout)getView().findViewById(R.id.ll_nullnotify);
		mylistview.setXListViewListener(this);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (currentView != null) {
			ViewGroup parent = (ViewGroup) currentView.getParent();
			if (parent != null) {
				parent.removeView(currentView);
			}
		}
	}
	@Override
	public void onRefresh() {
		// Restarts from page 1; the success callback clears the old feeds because isRefresh is
		// true.
		lastId="";
		page=1;
		isRefresh=true;
		myisRefresh=true;
		getShortVideoProductList();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page and appends; the error callback decrements page if this request
		// fails.
		isRefresh=false;
		page++;
		getShortVideoProductList();
	}
}
