/*
 * Shows a pull-to-refresh list of rooms laid out two per row. onActivityCreated wires the list and
 * the retry image in fillViews, then fillData requests rooms through getRoomList while isFirst1 is
 * set. Each response is flattened into roomList, regrouped into pairs in groupList and pushed into
 * the adapter by fillRoomData. refresh_type decides whether the lists are cleared first or
 * appended to. Pull-to-refresh, load-more and the retry image all lead back into getRoomList, and
 * scroll offsets are forwarded to an optional ChannelTmCallBack.
 */
package com.lantavan.ttlive_client.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.LiveChannelGridAdpater1;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.ChannelItem;
import com.lantavan.ttlive_client.entitys.ChannelItemGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.MyScrollView;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目
 */
public class LiveContentFragment1 extends BaseFragment implements MyScrollView.OnScrollListener
        , View.OnClickListener, XListView1.IXListViewListener{
	private static final String TAG = "LiveContentFragment1";

    private XListView1 sceneListView;
	private View currentView;

	private LiveChannelGridAdpater1 mLiveAdapter;

    private ImageView mNonetworkImage;//无网络刷新
    private LinearLayout noDataLayout ;
    private TextView hintTx;

	
	/**
	 * Flat list of every room received so far; its size drives the empty-state checks and the
	 * load-more page number.
	 */
	private  List<Room> roomList = new ArrayList<Room>();	
	
	/**
	 * Rows for the adapter, each holding one or two consecutive rooms from roomList; rebuilt from
	 * scratch after each non-empty response.
	 */
	List<ChannelItemGroup>  groupList = new ArrayList<ChannelItemGroup>(1);
	
	private boolean isFirst1=true;
	
	private int roomPage = 1;
	
	/**
	 * Read inside the response callback, so it must be set before getRoomList is called.
	 */
	private int refresh_type = 0;//0 代表下拉刷新，1代表上拉加载更多

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation and reused instead of being inflated
		// again; onDestroyView detaches it so it has no parent when it is returned here.
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.fragment_channel_common1,
					container, false);
		}
		return currentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// fillViews must run first because fillData and getRoomList use the list view and no-data
		// layout it looks up.
		fillViews();
		fillData();
		
	}



    /**
     * 填充视图
     */
    private void fillViews() {
		sceneListView = (XListView1) getView().findViewById(
				R.id.show_channel_listview1);
		// Load-more stays off until fillData starts the first request.
		sceneListView.setPullLoadEnable(false);
		sceneListView.setPullRefreshEnable(true);
		sceneListView.setXListViewListener(this);
		
		mLiveAdapter=new LiveChannelGridAdpater1(getActivity());
		
		noDataLayout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        mNonetworkImage = (ImageView) getView().findViewById(R.id.nonetwork_image);
        hintTx = (TextView) getView().findViewById(R.id.hintTx);

        mNonetworkImage.setOnClickListener(this);
	}
	
	/**
	 * 填充数据
	 */
	private void fillData(){
		if(isFirst1){
			sceneListView.setPullLoadEnable(true);
			//加载房间列表	
			getRoomList();
		}		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();	
		// A View can have only one parent, so the cached view is removed from its container here;
		// otherwise re-adding it after onCreateView returns it again would fail.
		if(currentView != null){
			((ViewGroup)currentView.getParent()).removeView(currentView);
		}
	}
	
	/**
	 * 获取房间信息
	 */
	private void getRoomList(){
		 // When offline no request is sent: the lists keep their contents, the no-data layout
		 // replaces the list only if nothing was loaded yet, and both pull indicators are stopped
		 // so the list is not left spinning.
		 if (!NetUtils.isConnected(getActivity())) {	           
	            ToastUtils.showLong(getActivity(), "当前网络不可用");
	            DialogUtils.dismiss();
	            
	            if (roomList.size() == 0) {
	                noDataLayout.setVisibility(View.VISIBLE);
	                sceneListView.setVisibility(View.GONE);
	            }
	            sceneListView.setPullRefreshEnable(true);
	            sceneListView.setPullLoadEnable(true);
	            sceneListView.stopRefresh();
	            sceneListView.stopLoadMore();
	            
	            return;
	        }
		 
		 
		 if(refresh_type == 1){ //上拉加载
			 // Page number from the rooms already held, ten per page: 25 rooms give 25/10+1 = 3,
			 // and 20 rooms also give 3.
			 roomPage =roomList.size()/10+1;
		 }
		
		 LiveHomeInterFaceImpl.getChannelList(new LiveHomeInterFaceImpl.getChannelListCallback() {
			
			@Override
			public void requestRoomListCallback(List<List<Room>> roomList1) {
				DialogUtils.dismiss();
                // A pull-to-refresh response replaces everything, while a load-more response is
                // appended to the rooms already held.
                if (refresh_type == 0){
                     roomList.clear();
                     groupList.clear();
                }

                // A null or empty response leaves the current lists as they are.
                if(roomList1!=null&&roomList1.size()>0){
					for (int i = 0; i < roomList1.size(); i++) {
						roomList.addAll(roomList1.get(i));
					}
					groupList.clear();
					// Pairs rooms in order, advancing i by one or two per row: 5 rooms give rows
					// [0,1], [2,3] and [4], so the last row holds a single room.
					for(int i=0,count=roomList.size();i<count;){
						ChannelItemGroup cGroup=new ChannelItemGroup();
						List<Room> cList=new ArrayList<Room>(2);
						cList.add(roomList.get(i));
						i++;
						if(i<count){
							cList.add(roomList.get(i));
							i++;
						}
						cGroup.setRoomList(cList);
						groupList.add(cGroup);
					}
				}
                
                // Whatever the count, load-more ends up off after a response and refresh stays on.
                if(roomList.size() > 0){
                    if(roomList.size()%10 == 0){
                        sceneListView.stopLoadMore();
                        sceneListView.stopRefresh();
                        sceneListView.setPullRefreshEnable(true);
                        sceneListView.setPullLoadEnable(false);
                    }else{
                        sceneListView.stopLoadMore();
                        sceneListView.stopRefresh();
                        sceneListView.setPullRefreshEnable(true);
                        sceneListView.setPullLoadEnable(false);
                    }
                    
                    fillRoomData();
                    sceneListView.stopLoadMore();
                    sceneListView.stopRefresh();
                    
                } else {
                	sceneListView.stopLoadMore();
                    sceneListView.stopRefresh();
                    sceneListView.setPullRefreshEnable(true);
                    sceneListView.setPullLoadEnable(false);
                }
                
                // This is cleared only on a successful response. After that, fillData no longer
                // issues a request unless the retry image sets it again.
                isFirst1=false;                
				
			}

			@Override
			public void requestChannelLabListCallback(List<ChannelItem> list) {
				DialogUtils.dismiss();
			}

			@Override
			public void requestChannelNavListCallback(List<ChannelItem> list) {
				DialogUtils.dismiss();
			}
			
			@Override
			public void requestError(VolleyError error) {
				// On failure the rooms already shown stay visible; the no-data layout appears only
				// when none were ever loaded.
				DialogUtils.dismiss();
                
                if (roomList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    sceneListView.setVisibility(View.GONE);
                }

                sceneListView.stopLoadMore();
                sceneListView.stopRefresh();
                sceneListView.setPullRefreshEnable(true);
                sceneListView.setPullLoadEnable(false);
			}
		}, "" + Utils.getLocalVersionName(getActivity()));
	}
	
	private void fillRoomData(){		
		// The adapter is set again on each fill and its data is replaced wholesale with the
		// current rows, so repeated calls do not duplicate rows.
		sceneListView.setAdapter(mLiveAdapter);
		mLiveAdapter.data.clear();
		mLiveAdapter.data.addAll(groupList);
		mLiveAdapter.notifyDataSetChanged();
		sceneListView.setOnItemClickListener(gvListener);		
		System.gc();		
	}
	
	// 滑动监听回调接口
	public ChannelTmCallBack tmCallBack;
	
	public interface ChannelTmCallBack{
		public void requestYCallBack(int y);
		public void requestLCallBack();
	}
	
	public void registerChannelTmCallBack(ChannelTmCallBack tmCallBack){
		this.tmCallBack = tmCallBack;
	}

	@Override
	public void onScroll(int y) {
		// Positive offsets are forwarded with their value, zero reports the top, and negative
		// values are ignored; nothing is sent until a callback is registered.
		if(y>0){
			// 下拉
			if(tmCallBack != null){
				tmCallBack.requestYCallBack(y);
			}
			
		} else if(y == 0){
			// 顶部
			if(tmCallBack != null){
				tmCallBack.requestLCallBack();
			}
			
		}	
	}
	
	/**
	 * views列表中的数据填充后点击事件的监听器
	 */
	private AdapterView.OnItemClickListener gvListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
    	
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nonetwork_image:
                noDataLayout.setVisibility(View.GONE);
                sceneListView.setVisibility(View.VISIBLE);            

                // Setting the flag again lets fillData issue a fresh request, which it otherwise
                // skips after the first success.
                isFirst1 = true;
                fillData();

                break;
        }
    }

    @Override
    public void onRefresh() {
    	// The reload runs 100 ms later, resetting to page 1 and refresh_type 0 so the response
    	// clears the old rooms.
    	sceneListView.postDelayed(new Runnable(){
            @Override
            public void run() {
            	DialogUtils.initDialog(getActivity(), "正在加载");
            	roomPage = 1;
                refresh_type = 0;
                getRoomList();
            }
        },100);

    }

    @Override
    public void onLoadMore() {
    	// Marks the request as a load-more so getRoomList computes the next page and the response
    	// is appended.
    	sceneListView.postDelayed(new Runnable(){

            @Override
            public void run() {
            	DialogUtils.initDialog(getActivity(), "正在加载");
                refresh_type = 1;
                getRoomList();
            }
        }, 100);

    }


}
