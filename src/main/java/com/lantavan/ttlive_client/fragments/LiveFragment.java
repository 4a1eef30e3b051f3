/*
 * Hosts a tabbed pager of channel pages whose tabs come from a label list fetched from the server.
 * onActivityCreated looks up the views and wires listeners in initTopBar. initChannelData then
 * checks the network, and getLabelList fetches the labels. A non-empty result builds a
 * TabPageIndicatorAdapter with one ChannelCommonFragment1 per label and binds the indicator to the
 * pager. Failures and offline starts show a no-data layout whose image, like the header refresh,
 * retries after a delay, and a floating view for the room in service is refreshed on each resume.
 */
package com.lantavan.ttlive_client.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.zxing.viewpagerindicator.TabPageIndicator;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.ShowCatListActivity1;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.CurrentVideoShowActor;
import com.lantavan.ttlive_client.widget.MyScrollView;
import com.lantavan.ttlive_client.widget.PopSearch;
import com.lantavan.ttlive_client.widget.PopServiceVideo;
import com.lantavan.ttlive_client.widget.PopWindowNoticeLiveList;
import com.lantavan.ttlive_client.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,MyScrollView.OnScrollListener {
	
	/**
	 * Implemented by the host activity, which receives "showAttentionLive" when the attention
	 * image is tapped.
	 */
	public interface LiveFragmentCallBack{
		public void onResult(String cmd);
	}
	
	private LiveFragmentCallBack callback;
	
	private View contextView;
	
	private LinearLayout headTitleLayout;
	
	private ViewPager pager;
	private TabPageIndicator indicator;
	private LinearLayout main;
	private ImageView attentionShowImage;
	private CurrentVideoShowActor curVideoShowActor;
	private PopWindowNoticeLiveList popNoticeLiveVideos;
	
	private ImageView img_nonetwork;
	private LinearLayout mNoDataLL;
	
	private PopSearch popSearch = null;

	
	private PopServiceVideo popServiceVideo;

	
	private int selectIndex = -1;
	
	public int requestShowCatCode = 0x43;
	
	private View searchView;
	
	/**
	 * Current labels, one per tab; starts empty and is replaced only by a non-null server
	 * response.
	 */
	private List<VideoCatLabel> labelList = new ArrayList<VideoCatLabel>(1);
	
	// 显示分类按钮
	private LinearLayout showTabLayout;
	
	private TabPageIndicatorAdapter adapter;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement LiveFragmentCallBack; any other host fails at attach
		// time with IllegalStateException.
		if(activity instanceof LiveFragmentCallBack){
			callback = (LiveFragmentCallBack) activity;
		} else {
			throw new IllegalStateException("当前Fragment所在的Activity必须实现LiveFragmentCallBack接口");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contextView=inflater.inflate(R.layout.fragment_live, container, false);
		return contextView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		
		// initTopBar must come first because initChannelData shows mNoDataLL, which initTopBar
		// looks up.
		initTopBar();
	    initChannelData();
	}
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-evaluated on every resume so the floating view matches TTLiveConstants.serviceRoom at
		// that moment.
		showCurVideoShowActor();
	}
	
	
	// 初始化顶部分类控件
	private void initTopBar(){	
		pager = (ViewPager) contextView.findViewById(R.id.pager);
		
		
		main = (LinearLayout) contextView.findViewById(R.id.mainLayout);
		
		attentionShowImage = (ImageView) getView().findViewById(R.id.attentionShowImage);
		attentionShowImage.setVisibility(View.VISIBLE);
		attentionShowImage.setOnClickListener(this);		
		
		// 正在播放便正直播
		curVideoShowActor = (CurrentVideoShowActor) getView().findViewById(R.id.curVideoActor);		
		curVideoShowActor.setCallBack(new CurrentVideoShowActor.CurrentVideoShowCallBack(){

			@Override
			public void onResult(String cmd) {
				// ENTERROOM opens the live room screen; EXITROOM asks any live room instance to
				// leave, then clears the shared room and live flag even when no instance exists.
				if(cmd.equals("ENTERROOM")){
					switchActivity(getActivity(), LiveRoomActivity.class, null);
				} else if(cmd.equals("EXITROOM")){
					if(TTLiveConstants.serviceRoom != null){
						if(LiveRoomActivity.instance!=null){
							// 通知退出直播
							LiveRoomActivity.instance.exitRoom();
							LiveRoomActivity.instance.exitShowRoom();
						}
					}
					
					TTLiveConstants.serviceRoom = null;
					TTLiveConstants.isLive = false;
				}
				
			}
			
		});
		
		
		img_nonetwork = (ImageView) getView().findViewById(R.id.img_nonetwork);
		mNoDataLL = (LinearLayout)getView().findViewById(R.id.no_data_ll);
		
		img_nonetwork.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				DialogUtils.initDialog(getActivity(), "正在加载");
				mNoDataLL.setVisibility(View.GONE);
                
                // The reload waits 1.5 seconds, with the loading dialog showing, before calling
                // initChannelData.
                new Handler().postDelayed(new Runnable() {
            
                      @Override
                      public void run() {
                    	  initChannelData();
                      }
             }, 1500);
                    
                
			}
		});
		showTabLayout = (LinearLayout) getView().findViewById(R.id.selectTabLayout);
		showTabLayout.setOnClickListener(this);
		// The category button stays hidden and unclickable until labels have loaded.
		showTabLayout.setVisibility(View.INVISIBLE);		
		showTabLayout.setClickable(false);
	}
	
	// 获取分类标签
	private void  initChannelData(){
		// The dialog is shown before the network check and dismissed on the offline return here or
		// in the label callbacks.
		DialogUtils.initDialog(getActivity(), "正在加载");
		 if (!NetUtils.isConnected(getActivity())) {
	            
	            ToastUtils.showLong(getActivity(), "当前网络不可用");
	            DialogUtils.dismiss();	            
	            mNoDataLL.setVisibility(View.VISIBLE);
	            
	            return;
	        }
		 
		 getLabelList();
	}
	
	
	public void getLabelList(){
		
		SceneInterfaceImply.getShowPageLabelListRequest(new SceneInterfaceImply.getVideoLabelCallback(){

			@Override
			public void getVideoLabelList(List<VideoCatLabel> labelList) {
				// A null response keeps the previous labels, so tabs built earlier still have
				// data.
				if(labelList != null){
					LiveFragment.this.labelList = labelList;				
				}				
				if(LiveFragment.this.labelList != null && LiveFragment.this.labelList.size()>0){
					ShowCatListActivity1.labelList = labelList;
					DialogUtils.dismiss();
					
					showTabLayout.setVisibility(View.VISIBLE);
					showTabLayout.setClickable(true);
					
					
					// 设置适配器
					pager.setVisibility(View.VISIBLE);
					// A new adapter is built on each success, so the pages are recreated from the
					// current label list.
					adapter = new TabPageIndicatorAdapter(getFragmentManager());
					pager.setAdapter(adapter);
					
					indicator=(TabPageIndicator) contextView.findViewById(R.id.indicator_live);
					indicator.setVisibility(View.VISIBLE);
			        indicator.setViewPager(pager);						
			        indicator.setOnPageChangeListener(indicatorOnChangeListener);						
			        
			        mNoDataLL.setVisibility(View.GONE);					
				} else {					
					ToastUtils.showLong(getActivity(), "channelList == null");
					ToastUtils.showLong(getActivity(), "无网络");
					
					mNoDataLL.setVisibility(View.VISIBLE);					
					
					showTabLayout.setVisibility(View.INVISIBLE);
					showTabLayout.setClickable(false);
					
					pager.setVisibility(View.GONE);
					
					DialogUtils.dismiss();
				}				
			}
			
			@Override
			public void onError(String msg) {
				
				DialogUtils.dismiss();				
				ToastUtils.showLong(getActivity(), "网络异常");
				// Checks the fragment's field; if labels were already loaded, the existing tabs
				// stay on screen after the error.
				if(labelList == null || labelList.size()==0){
					mNoDataLL.setVisibility(View.VISIBLE);
					pager.setVisibility(View.GONE);
					
					showTabLayout.setVisibility(View.INVISIBLE);
					showTabLayout.setClickable(false);
				}

			}
		});
	}

	
	/**
	 * Tab指示器监听器
	 */
	ViewPager.OnPageChangeListener indicatorOnChangeListener=new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};

	
	/**
	 * 页面分类视图组装适配器
	 *
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter{
		
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		
        @Override
        public Fragment getItem(int position) {
        	Bundle args = new Bundle(); 
        	args.putInt("position", position);
        	args.putString("channelId", labelList.get(position).getId());
        	ChannelCommonFragment1 f = new ChannelCommonFragment1();
        	f.setArguments(args);
        	f.registerChannelTmCallBack(new ChannelCommonFragment1.ChannelTmCallBack(){

				@Override
				public void requestYCallBack(int y) {
				}

				@Override
				public void requestLCallBack() {
				}
	
        	});
        	
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
        	return labelList == null ? "首页" : labelList.get(position).getName();
        }

        @Override
        public int getCount() {
            // The tab count follows the label list, so getItem and getPageTitle are only asked for
            // indexes within it.
            return labelList == null ? 0 : labelList.size();
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	super.destroyItem(container, position, object);
        }
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.attentionShowImage:
				callback.onResult("showAttentionLive");
				break;
			case R.id.selectTabLayout:
				// 查看分类				
				Bundle bundle = new Bundle();
		        bundle.putInt("selectIndex", selectIndex);
		        // Opens the category screen for a result, using requestShowCatCode and passing the
		        // current selectIndex.
		        switchActivityForResult(getActivity(),ShowCatListActivity1.class, bundle, requestShowCatCode);
				break;
		}
	}
	
	
	private void showCurVideoShowActor(){
		// Always hidden and its animation cleared first, then filled and shown again only while a
		// room is in service.
		curVideoShowActor.setVisibility(View.GONE);
		curVideoShowActor.clearAnimation();
		if(TTLiveConstants.serviceRoom != null){
			curVideoShowActor.fillData();
			curVideoShowActor.setVisibility(View.VISIBLE);
		}
		
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
		// Same reload as the no-data image: hide the empty state, show the dialog, then fetch
		// labels after 1.5 seconds.
		mNoDataLL.setVisibility(View.GONE);
		DialogUtils.initDialog(getActivity(), "正在加载");
        
        new Handler().postDelayed(new Runnable() {
    
              @Override
              public void run() {
            	  initChannelData();
              }
     }, 1500);	
		
	}
	
	/**
     *  用户选择显示模块回调
     * @param index
     */
    public void selectTab(int index){
        // indicator is assigned only after labels load successfully, so this must not be called
        // before then.
        indicator.setCurrentItem(index);
    }


	@Override
	public void onScroll(int y) {
	}





}
