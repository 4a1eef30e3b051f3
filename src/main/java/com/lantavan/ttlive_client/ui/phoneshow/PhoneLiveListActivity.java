/*
 * Shows a screen of live-stream channels as tabs over a pager of fragments, loaded from a label
 * request sent by getLabelList. The list arrives in getLabelList's callback, is cut down to its
 * first label, and is passed to initViewPager. That builds one ChannelCommonFragment2 per label
 * and hands the fragments and their titles to NewsFragmentPagerAdapter. If there is no network, or
 * the request fails with nothing loaded, a no-data view is shown instead. Tapping it, or a header
 * refresh, reloads the list after a 1.5 s delay. On each resume, a floating widget for the room
 * the user is currently in is refreshed.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;
import com.lantavan.ttlive_client.fragments.ChannelCommonFragment2;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.SearchActivity;
import com.lantavan.ttlive_client.ui.ShowCatListActivity1;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.view.flyco.tablayout.SlidingTabLayout;
import com.lantavan.ttlive_client.widget.CurrentVideoShowActor;
import com.lantavan.ttlive_client.widget.MyScrollView;
import com.lantavan.ttlive_client.widget.PopWindowNoticeLiveList;
import com.lantavan.ttlive_client.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PhoneLiveListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, MyScrollView.OnScrollListener {

	private RelativeLayout headTitleLayout;
	private PopWindowNoticeLiveList popNoticeLiveVideos;
	private CurrentVideoShowActor curVideoShowActor;
	private LinearLayout showTabLayout;
	private ImageView attentionShowImage;
	private ViewPager mViewPager;
	private ImageView img_nonetwork;
	private LinearLayout mNoDataLL;
	/**
	 * Sent to ShowCatListActivity1 as "selectIndex"; it starts at -1 and is not reassigned in this
	 * class.
	 */
	private int selectIndex = -1;
	public int requestShowCatCode = 0x43;
	/**
	 * Starts empty, so the onError check treats "never loaded" as size 0; after a successful load
	 * it is the same list object the callback received.
	 */
	private List<VideoCatLabel> labelList = new ArrayList<VideoCatLabel>(1);
	/**
	 * Trimmed title of the last selected page, kept so that a reload can reopen the same tab by
	 * name.
	 */
	private String mCurrentViewPagerName;
	/**
	 * The same list instance is shared with the pager adapter; setNewsList clears and refills it
	 * in place.
	 */
	private List<Fragment> mNewsFragmentList = new ArrayList<Fragment>();
	private List<String> mChannelNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_live_list, true);
		initTopBar();
		initChannelData();
	}

	@Override
	public void onResume() {
		super.onResume();
		showCurVideoShowActor();
	}

	SlidingTabLayout tabs;

	private void initTopBar() {
		headTitleLayout = (RelativeLayout) findViewById(R.id.header_main);
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		attentionShowImage = (ImageView) findViewById(R.id.attentionShowImage);
		attentionShowImage.setOnClickListener(this);
		curVideoShowActor = (CurrentVideoShowActor) findViewById(R.id.curVideoActor);
		img_nonetwork = (ImageView) findViewById(R.id.img_nonetwork);
		mNoDataLL = (LinearLayout) findViewById(R.id.no_data_ll);
		// Shows the loading dialog right away, then retries after 1500 ms; initChannelData shows
		// the dialog again and dismisses it on each failure path.
		img_nonetwork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.initDialog(PhoneLiveListActivity.this, "正在加载");
				mNoDataLL.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initChannelData();
					}
				}, 1500);
			}
		});

		curVideoShowActor.setCallBack(new CurrentVideoShowActor.CurrentVideoShowCallBack() {
			@Override
			public void onResult(String result) {
				if (result.equals("ENTERROOM")) {
					switchActivity(PhoneLiveListActivity.this, LiveRoomActivity.class,
							null);
				} else if (result.equals("EXITROOM")) {
					// The live room is torn down only when both a room and the activity instance
					// exist, but the global room state is cleared in every case.
					if(TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
						LiveRoomActivity.instance.exitRoom();
						LiveRoomActivity.instance.exitShowRoom();
					}
					TTLiveConstants.serviceRoom = null;
					TTLiveConstants.isLive = false;
				}
			}
		});
		findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhoneLiveListActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		showTabLayout = (LinearLayout) findViewById(R.id.selectTabLayout);
		showTabLayout.setOnClickListener(this);
		showTabLayout.setVisibility(View.INVISIBLE);
		showTabLayout.setClickable(false);
	}

	private void setViewPager(List<String> channelNameLists) {
		NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), channelNameLists,
				mNewsFragmentList);
		// Keeps up to three pages on each side of the current one alive, so nearby channel
		// fragments are not recreated on swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);

		tabs.setViewPager(mViewPager);
		setPageChangeListener();

		// Must be assigned before setCurrentItem, because a page change fires onPageSelected,
		// which indexes into this list.
		mChannelNames = channelNameLists;
		int position = getCurrentViewPagerPosition();
		mViewPager.setCurrentItem(position, false);
	}

	private void setPageChangeListener() {
		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				String channelName = mChannelNames.get(position);
				mCurrentViewPagerName = channelName.trim();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		};
		mViewPager.addOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Returns the index of the channel whose trimmed name equals the remembered one. It returns 0
	 * when nothing is remembered or nothing matches, and a later duplicate name wins. For example,
	 * names [" A", "B "] with remembered "B" give 1.
	 */
	private int getCurrentViewPagerPosition() {
		int position = 0;
		if (mCurrentViewPagerName != null) {
			for (int i = 0; i < mChannelNames.size(); i++) {
				String name = mCurrentViewPagerName;
				if (name.equals(mChannelNames.get(i).trim())) {
					position = i;
				}
			}
		}
		return position;
	}

	/**
	 * Page count comes from the fragment list and titles from the name list; setNewsList fills
	 * both in the same loop, so their indexes line up.
	 */
	class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
		private final List<String> mTitles;
		private List<Fragment> mNewsFragmentList2 = new ArrayList<Fragment>();

		public NewsFragmentPagerAdapter(FragmentManager fm, List<String> channelNameLists,
				List<Fragment> newsFragmentList) {
			super(fm);
			this.mTitles = channelNameLists;
			this.mNewsFragmentList2 = newsFragmentList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles.get(position).trim();
		}

		@Override
		public int getCount() {
			return mNewsFragmentList2.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mNewsFragmentList2.get(position);
		}
	}

	private void initChannelData() {
		DialogUtils.initDialog(PhoneLiveListActivity.this, "正在加载");
		// The loading dialog is already showing, so the offline path must dismiss it before
		// showing the no-data view.
		if (!NetUtils.isConnected(this)) {
			ToastUtils.showLong(this, "当前网络不可用");
			DialogUtils.dismiss();
			mNoDataLL.setVisibility(View.VISIBLE);
			return;
		}else{
			getLabelList();
		}
	}
	
	public void getLabelList(){
		//获取直播标签列表
		SceneInterfaceImply.getShowPageLabelListRequest(new SceneInterfaceImply.getVideoLabelCallback() {

			@Override
			public void onError(String msg) {
				DialogUtils.dismiss();
				ToastUtils.showLong(PhoneLiveListActivity.this, "网络异常");
				// The error only switches to the no-data view when nothing was loaded earlier, so
				// a failed refresh leaves existing tabs in place.
				if(labelList == null || labelList.size() == 0){
					mNoDataLL.setVisibility(View.VISIBLE);
					mViewPager.setVisibility(View.GONE);
					showTabLayout.setVisibility(View.INVISIBLE);
					showTabLayout.setClickable(false);
				}
			}

			@Override
			public void getVideoLabelList(List<VideoCatLabel> channelList) {
				// only the first label is kept
				List<VideoCatLabel> channelLists = new ArrayList<VideoCatLabel>();
				// The received list is copied, emptied and then refilled with only its first
				// element, so it is changed in place. For example, three labels in means a list of
				// one label out.
				channelLists.addAll(channelList);
				
				channelList.clear();
				if (!channelLists.isEmpty()) {
					channelList.add(channelLists.get(0));
				}
				channelLists.clear();
				Logger.i("获取直播标签列表___"+channelList.size());
				labelList = channelList;
				
				if (labelList.size() > 0) {
					// The same list object is also stored in ShowCatListActivity1's static field,
					// so both classes see any later change to it.
					ShowCatListActivity1.labelList = channelList;
					DialogUtils.dismiss();
					showTabLayout.setVisibility(View.VISIBLE);
					showTabLayout.setClickable(true);
					mViewPager.setVisibility(View.VISIBLE);
					initViewPager(channelList);
					mNoDataLL.setVisibility(View.GONE);
				} else {
					ToastUtils.showLong(PhoneLiveListActivity.this, "channelList == null");
					ToastUtils.showLong(PhoneLiveListActivity.this, "无网络");
					mNoDataLL.setVisibility(View.VISIBLE);
					showTabLayout.setVisibility(View.INVISIBLE);
					showTabLayout.setClickable(false);
					mViewPager.setVisibility(View.GONE);
					DialogUtils.dismiss();
				}
			}
		});
	}

	public void initViewPager(List<VideoCatLabel> channelList) {
		List<String> channelNameList = new ArrayList<String>();
		if (channelList != null) {
			setNewsList(channelList, channelNameList);
			setViewPager(channelNameList);
		}
	}

	private void setNewsList(List<VideoCatLabel> channelList, List<String> channelNameLists) {
		mNewsFragmentList.clear();

		int size = channelList.size();
		for (int i = 0; i < size; i++) {
			Bundle b = new Bundle();
			b.putInt("position", i);
			// labelList is the same object as channelList here, because getLabelList assigns it
			// just before calling initViewPager.
			b.putString("channelId", labelList.get(i).getId());
			
			Logger.i(channelList.size()+"获取直播标签列表___"+labelList.get(i).getId());
			
			ChannelCommonFragment2 fileFragment = new ChannelCommonFragment2();
			fileFragment.setArguments(b);
			mNewsFragmentList.add(fileFragment);

			String title = channelList.get(i).getName();
			channelNameLists.add(title);
		}
	}
	
	private void showAttentionLivePop() {
		if (!NetUtils.isConnected(MyApplication.getInstance())) {
			ToastUtils.show(MyApplication.getInstance(), "网络不给力！", Toast.LENGTH_SHORT);
			return;
		}
		popNoticeLiveVideos = new PopWindowNoticeLiveList(headTitleLayout, PhoneLiveListActivity.this,
				new PopWindowNoticeLiveList.PopNoticeLiveListCallBack() {
					@Override
					public void onResult(String result) {
						if (result.equals("hide")) {
							// The popup is treated as already closed for these results, so only
							// the reference is dropped.
							popNoticeLiveVideos = null;
						}else if (result.equals("hideAttentionLive")) {
							popNoticeLiveVideos = null;
						} else if (result.equals("ENTERROOM")) {
							popNoticeLiveVideos.dismiss();
							popNoticeLiveVideos = null;
							switchActivity(PhoneLiveListActivity.this, LiveRoomActivity.class, null);
						}else if (result.equals("ENTERPHONEROOM")) {
							popNoticeLiveVideos.dismiss();
							popNoticeLiveVideos = null;
							
							// Any room the user is in is left before the phone-live viewer opens
							// at position 0.
							if(TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
								LiveRoomActivity.instance.exitRoom();
								LiveRoomActivity.instance.exitShowRoom();
							}
							
							Intent intent = new Intent(PhoneLiveListActivity.this, PhoneLiveLookActivity.class);
							intent.putExtra("position", 0);
							startActivity(intent);
						}
					}
				});
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectTabLayout:// 选择归属
			Bundle b = new Bundle();
			b.putInt("selectIndex", selectIndex);
			// The result comes back under requestShowCatCode, which is 0x43.
			switchActivityForResult(this, ShowCatListActivity1.class, b, requestShowCatCode);
			break;
		case R.id.attentionShowImage:
			showAttentionLivePop();
			break;
		default:
			break;
		}
	}

	private void showCurVideoShowActor() {
		// The widget is hidden and its animation cleared on every resume; it is filled and shown
		// again only while a room is active.
		curVideoShowActor.setVisibility(View.GONE);
		curVideoShowActor.clearAnimation();
		
		if (TTLiveConstants.serviceRoom != null) {
			curVideoShowActor.fillData();
			curVideoShowActor.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mNoDataLL.setVisibility(View.GONE);
		DialogUtils.initDialog(PhoneLiveListActivity.this, "正在加载");
		// Same delayed reload as the no-network retry: it hides the no-data view, shows the dialog
		// and calls initChannelData after 1500 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				initChannelData();
			}
		}, 1500);
	}

	@Override
	public void onScroll(int scrollY) {
	}
}
