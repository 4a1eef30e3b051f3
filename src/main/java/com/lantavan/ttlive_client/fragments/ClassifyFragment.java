/*
 * Builds a tabbed category screen. After the view exists, initview binds the widgets and initdata
 * asks DynamicInterFaceImpl for the category list, then builds one ClassifyCommonFragment per
 * category plus a leading page. Category names go into the static mytablist, and the pager is kept
 * in the static mViewPager, so the static setpagers can jump to a tab by name without an instance.
 * setViewPager gives the page and title lists to a pager adapter and reselects the last tab by
 * name, which the page change listener records.
 */
package com.lantavan.ttlive_client.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.entitys.ChoiceBean;
import com.lantavan.ttlive_client.entitys.TabBean;
import com.lantavan.ttlive_client.entitys.VideoCatLabel;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.view.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {

	private SlidingTabLayout tabs;
	private List<Fragment> mNewsFragmentList = new ArrayList<>();
	/**
	 * Static so setpagers can reach it; set in initview and cleared in onDestroyView, and
	 * callbacks treat null as a destroyed view.
	 */
	public static ViewPager mViewPager;
	private List<String> mChannelNames = new ArrayList<>();

	FragmentManager childFragmentManager;
	private List<VideoCatLabel> labelList = new ArrayList<>(1);
	private LinearLayout  no_data_ll;
	LinearLayout ll_tablayout;
	private LinearLayout LoadingLayout;
	/**
	 * Trimmed title of the last selected page, used to reselect the same tab after a reload; while
	 * null, the pager opens at page 0.
	 */
	private String mCurrentViewPagerName;
	private TextView tv_try;
	/**
	 * Static and shared by all instances; refilled on each successful load in server order, so
	 * entry i backs pager page i + 1.
	 */
	static List<TabBean> mytablist=new ArrayList<>();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_classify, container, false);
		// Pages are added through the child manager, so this fragment owns them.
		childFragmentManager = getChildFragmentManager();
		return view;
	}
	/**
	 * Selects the page whose tab name equals str, offset by one because page 0 is the leading tab
	 * that mytablist does not hold; a name at index 2 selects page 3. An unknown name or a null
	 * pager does nothing, and str must not be null.
	 */
	public static void setpagers(String str) {
		if(mytablist.size()>0) {
			for (int i = 0; i < mytablist.size(); i++) {
				if (str.equals(mytablist.get(i).getName())) {
					if (mViewPager == null) {
						return;
					}
					mViewPager.setCurrentItem(i + 1);
					return;
				}
			}
		}
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initview must run first because both load callbacks touch the widgets it binds.
		initview();
		initdata();
		no_data_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isNotFastClick()) {
					DialogUtils.initDialog(getContext(), "内容加载中...请稍后");
					initdata();
				}
			}
		});
		tv_try.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isNotFastClick()) {
					DialogUtils.initDialog(getContext(), "内容加载中...请稍后");
					initdata();
				}
			}
		});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViewPager = null;
	}

	private void initdata() {
		DynamicInterFaceImpl.getClassifyCommonlist(new DynamicInterFaceImpl.GetClassifyCallback() {
			@Override
			public void getlistSuccess(List<ChoiceBean> list) {
				// The tab list is cleared before the null-pager check, so a response that arrives
				// after the view is gone still empties it.
				mytablist.clear();
				LoadingLayout.setVisibility(View.GONE);
				DialogUtils.dismiss();
				// The response can arrive after onDestroyView, so a null pager ends the callback
				// before any widget is touched.
				if (mViewPager == null) {
					return;
				}
				if (list.size() > 0) {
					ll_tablayout.setVisibility(View.VISIBLE);
					for (int i2 = 0; i2 < list.size(); i2++) {
						TabBean tabBean = new TabBean();
						tabBean.setName(list.get(i2).getName());
						tabBean.setTabid(list.get(i2).getLabelid());
						tabBean.setIcon(list.get(i2).getIcon());
						mytablist.add(tabBean);
					}
					no_data_ll.setVisibility(View.GONE);
					mViewPager.setVisibility(View.VISIBLE);
						mNewsFragmentList.clear();
						mChannelNames.clear();
						// Page 0 gets tabid "0" and the whole server list through
						// setChoiceBeanList; each later page gets only its own tabid, at position
						// i + 1.
						Bundle bundle = new Bundle();
						bundle.putInt("position", 0);
						bundle.putString("tabid", "0");
						ClassifyCommonFragment mineFragmet = new ClassifyCommonFragment();
						mineFragmet.setArguments(bundle);
						mineFragmet.setChoiceBeanList(list);
						mNewsFragmentList.add(mineFragmet);
						mChannelNames.add("精选");
						for (int i = 0; i < mytablist.size(); i++) {
							Bundle bundle2 = new Bundle();
							bundle2.putInt("position", (i + 1));
							bundle2.putString("tabid", mytablist.get(i).getTabid());
							ClassifyCommonFragment mineFragme = new ClassifyCommonFragment();
							mineFragme.setArguments(bundle2);
							mNewsFragmentList.add(mineFragme);
							mChannelNames.add(mytablist.get(i).getName());
						}
						// A new adapter is built on every successful load, replacing the previous
						// pages.
						setViewPager(mChannelNames);
				} else {
					ToastUtils.showShort(getContext(),"暂无数据");
					ll_tablayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void getlistFail(String msg) {
				DialogUtils.dismiss();
				LoadingLayout.setVisibility(View.GONE);
				ToastUtils.showShort(getContext(),"当前网络不可用,请检查网络后点击屏幕重试"+msg.toString());
				if (mViewPager == null) {
					return;
				}
				// Shows the tap-to-retry area and hides the pager and tabs, so a click on it or on
				// tv_try runs initdata again.
				no_data_ll.setVisibility(View.VISIBLE);
				mViewPager.setVisibility(View.GONE);
				ll_tablayout.setVisibility(View.GONE);
			}
		});
	}

	private void initview() {
		tabs = getView().findViewById(R.id.tabs);
		mViewPager = getView().findViewById(R.id.pager);
		no_data_ll = getView().findViewById(R.id.no_data_ll);
		ll_tablayout = getView().findViewById(R.id.ll_tablayout);
		LoadingLayout = getView().findViewById(R.id.LoadingLayout);
		tv_try = getView().findViewById(R.id.tv_try);
	}

	private void setNewsList(List<VideoCatLabel> list, List<String> mChannelNames) {
		mNewsFragmentList.clear();
		for (int i = 0; i < list.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", i);
			bundle.putString("channelId", labelList.get(i).getId());
			ChannelCommonFragment1 channelCommonFragment = new ChannelCommonFragment1();
			channelCommonFragment.setArguments(bundle);
			channelCommonFragment.registerChannelTmCallBack(new ChannelCommonFragment1.ChannelTmCallBack() {
				@Override
				public void requestYCallBack( int lowerCall) {

				}

				@Override
				public void requestLCallBack() {

				}
			});
			mNewsFragmentList.add(channelCommonFragment);
			mChannelNames.add(list.get(i).getName());
		}
	}
	private void setViewPager(List<String> mChannelNames) {
		ClassFragmentPagerAdapter mPagerAdapter = new ClassFragmentPagerAdapter(childFragmentManager, mChannelNames, mNewsFragmentList);
		// Keeps three pages on each side of the current one alive, so nearby tabs keep their state
		// while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mPagerAdapter);
		tabs.setViewPager(mViewPager);
		setPageChangeListener();

		// The field is set before the lookup because getCurrentViewPagerPosition reads the field,
		// not the argument.
		this.mChannelNames = mChannelNames;
		int  currentPosition  = getCurrentViewPagerPosition();
		mViewPager.setCurrentItem(currentPosition,false);
	}

	/**
	 * Returns the index of the last title that matches the saved name after trimming, or 0. With
	 * titles [first, A, B] and a saved "B" it returns 2.
	 */
	private int getCurrentViewPagerPosition() {
		int currentPosition =0;
		if(mCurrentViewPagerName!=null){
			for(int i = 0;i<mChannelNames.size();i++){
				if(mCurrentViewPagerName.equals(mChannelNames.get(i).trim())){
					currentPosition=i;
				}
			}
		}
		return currentPosition;
	}
	private void setPageChangeListener() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// position indexes mChannelNames, which holds the same titles, in the same order,
				// that the adapter shows.
				mCurrentViewPagerName = mChannelNames.get(position).trim();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	//类型适配器
	class ClassFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mNewsFragmentList2 = new ArrayList<Fragment>();
		private final List<String> mTitles;

		public ClassFragmentPagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> mNewsFragmentList1) {
			super(fm);
			this.mTitles = mTitles;
			mNewsFragmentList2 = mNewsFragmentList1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles.get(position).trim();
		}

		@Override
		public Fragment getItem(int position) {
			return mNewsFragmentList2.get(position);
		}

		@Override
		public int getCount() {
			return mNewsFragmentList2.size();
		}
	}
}
