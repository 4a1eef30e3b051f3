/*
 * Runs a search screen that switches between a suggestion panel (hot tags from the launching
 * intent plus up to three saved history terms) and a five-tab result pager. Every way of
 * committing a term stores it through HotSearchHistoryManager, hides the suggestion panel, shows
 * the tab layout and rebuilds the fragment list and pager: a tag tap, a history tap, the keyboard
 * search action, the search button, or a "hotstr" extra. The committed term is kept in content,
 * which getmsearchcontent exposes. The first tab's fragment is one shared instance that is started
 * or paused as pages change and when the activity pauses.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.HotSearchRecordAdapter;
import com.lantavan.ttlive_client.bean.HotSearchInfoBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.db.greendao.manager.HotSearchHistoryManager;
import com.lantavan.ttlive_client.db.greendao.table.HotSeachHistoryTable;
import com.lantavan.ttlive_client.fragments.HotSearchMusicFragment;
import com.lantavan.ttlive_client.fragments.HotSearchSubsumeFragment;
import com.lantavan.ttlive_client.fragments.HotSearchTalkFragment;
import com.lantavan.ttlive_client.fragments.HotSearchUserFragment;
import com.lantavan.ttlive_client.fragments.HotSearchVideoFragment;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.view.flyco.tablayout.SlidingTabLayout;
import com.lantavan.ttlive_client.widget.MyListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotSearchinfoActivity  extends BaseActivity implements View.OnClickListener{
	Button btn_search;
	EditText edit_search;
	ImageView deleteImg;
	TagFlowLayout mflowview;
	/**
	 * True while the box holds any characters, counted untrimmed. When it is false the search
	 * button finishes the activity, and when it is true the button searches.
	 */
	private boolean isSearch = false;
	List<HotSearchInfoBean> hotSearch;
	MyListView lv_history;
	HotSearchRecordAdapter hotSearchRecordAdapter;
	/**
	 * History rows shown in lv_history, at most three. The item-click and remove callbacks index
	 * into this same list.
	 */
	List<HotSeachHistoryTable> hotSeachHistoryTables;
	TextView tv_clear,tv_lookhot;
	/**
	 * Last committed search term, replaced on every commit path and returned by getmsearchcontent.
	 */
	private String content;
	SlidingTabLayout tabs;
	ViewPager mViewPager;
	LinearLayout ll_tablayout;
	LinearLayout ll_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_searchinfo,true);
		// initview must run first, because initdata writes to edit_search, ll_search and
		// ll_tablayout and calls setViewPager, which all need the views and tab titles set up
		// there.
		initview();
		initdata();
	}

	private void initdata() {
		// Hot tags passed by the caller. When the extra is absent, the tag flow gets no adapter or
		// click listener.
		hotSearch = (List<HotSearchInfoBean>) this.getIntent().getSerializableExtra("hotlist");
		// An "mtext" extra only becomes the hint and raises the keyboard; it does not start a
		// search.
		mtext = getIntent().getStringExtra("mtext");
		if (mtext!=null) {
			edit_search.setHint(mtext);
			TTLiveUtils.showSoftInputView(this,edit_search);
		}

		content = getIntent().getStringExtra("hotstr");
		// A non-empty "hotstr" extra searches at once: it is saved to history and becomes the
		// hint, and the result tabs replace the suggestion panel.
		if (content!=null&&content.length()>0){
			HotSearchHistoryManager.deleteHotSeachHistoryTable(content);
			HotSearchHistoryManager.insertHotSearchhistory(content);
			edit_search.setHint(content);
			ll_search.setVisibility(View.GONE);
			ll_tablayout.setVisibility(View.VISIBLE);
			// Clearing before addframent keeps the list at five fragments; without it, each
			// rebuild would append five more.
			mNewsFragmentList.clear();
			addframent();
			setViewPager(tablist);

		}

		if (hotSearch!=null){
			mflowview.setAdapter(new TagAdapter<HotSearchInfoBean>(hotSearch) {
				@Override
				public View getView(FlowLayout parent, final int position, HotSearchInfoBean s) {
					View view = LinearLayout.inflate(mContext, R.layout.item_autolayout, null);
					TextView tv = (TextView) view.findViewById(R.id.tv_name);
					ImageView img_auto = (ImageView) view.findViewById(R.id.img_auto);
					// With an empty label, the badge image keeps the visibility the inflated
					// layout gives it. The two known label values pick one of two badge drawables,
					// and any other value hides the badge.
					if (!TextUtils.isEmpty(hotSearch.get(position).getLabel())){
						if (hotSearch.get(position).getLabel().equals("热")){
							img_auto.setImageResource(R.drawable.img_hottable);
							img_auto.setVisibility(View.VISIBLE);
						}else if (hotSearch.get(position).getLabel().equals("新")){
							img_auto.setImageResource(R.drawable.img_newtable);
							img_auto.setVisibility(View.VISIBLE);
						}else {
							img_auto.setVisibility(View.GONE);
						}
					}

					tv.setText(s.getKey_word());
					return view;
				}
			});

			mflowview.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// Tapping a tag writes its keyword into the box, which flips the button to
					// search mode through the watcher, and then commits it as a search.
					content = hotSearch.get(position).getKey_word();
					edit_search.setText(content);

					if (content!=null&&content.length()>0) {
						HotSearchHistoryManager.deleteHotSeachHistoryTable(content);
						HotSearchHistoryManager.insertHotSearchhistory(content);
						TTLiveUtils.hideSoftInputView(HotSearchinfoActivity.this);
						ll_search.setVisibility(View.GONE);
						ll_tablayout.setVisibility(View.VISIBLE);
						mNewsFragmentList.clear();
						addframent();
						setViewPager(tablist);

					}

					// Returning true consumes the tap.
					return true;
				}
			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading history on every resume picks up terms saved while the screen was away.
		ininadapter();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the first tab's fragment here pairs with onPageSelected, which starts it only
		// while position 0 is shown.
		if (hotSearchSubsumeFragment != null){
			hotSearchSubsumeFragment.setStartOrPause(false);
		}
	}

	private void initview() {
		mflowview = (TagFlowLayout) this.findViewById(R.id.id_flowlayout);
		btn_search = (Button) this.findViewById(R.id.btn_search);
		tv_clear = (TextView) this.findViewById(R.id.tv_clear);
		edit_search = (EditText) this.findViewById(R.id.edit_search);
		deleteImg = (ImageView) this.findViewById(R.id.search_delete);
		lv_history = (MyListView) this.findViewById(R.id.lv_history);
		tv_lookhot = (TextView) this.findViewById(R.id.tv_lookhot);
		ll_search = (LinearLayout) this.findViewById(R.id.ll_search);

		edit_search.addTextChangedListener(textWatcher);
		deleteImg.setVisibility(View.GONE);
		deleteImg.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		tv_lookhot.setOnClickListener(this);
		tv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HotSearchHistoryManager.deleteAllHotSeachHistoryTable();
				// Rereading after the clear gets an empty result, so both the history list and the
				// clear link are hidden.
				ininadapter();
			}
		});
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					TTLiveUtils.hideSoftInputView(HotSearchinfoActivity.this);
					content =  edit_search.getText().toString().trim();
					// A blank entry falls back to the hint. For example, typed "  " with hint
					// "abc" searches "abc", while an empty hint only shows a toast and the length
					// check below skips the search.
					if ("".equals(content)){
						if (edit_search.getHint().toString().equals("")){
							ToastUtils.showShort(mContext, "搜索内容不可为空");
						}else {
							content = edit_search.getHint().toString().trim();
						}
					}

					if (content!=null&&content.length()>0) {
						ll_search.setVisibility(View.GONE);
						ll_tablayout.setVisibility(View.VISIBLE);
						HotSearchHistoryManager.deleteHotSeachHistoryTable(content);
						HotSearchHistoryManager.insertHotSearchhistory(content);
						// Refreshing history before rebuilding the pager makes the history list
						// reflect the term just saved.
						ininadapter();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						mNewsFragmentList.clear();
						addframent();
						setViewPager(tablist);
					}

					// Only the search action is consumed; other IME actions return false so
					// default handling runs.
					return true;
				}
				return false;
			}
		});


		mViewPager = (ViewPager) findViewById(R.id.pager);
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		ll_tablayout = (LinearLayout) findViewById(R.id.ll_tablayout);

		// Titles are in tab order, and index i here must match index i in addframent.
		tablist.add("综合");
		tablist.add("视频");
		tablist.add("用户");
		tablist.add("音乐");
		tablist.add("话题");
		// Builds the pager once before any search, so the tabs exist; ll_tablayout visibility is
		// left to the layout.
		addframent();
		setViewPager(tablist);
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Compares the untrimmed text, so spaces alone count as input and enable search mode.
			if ("".equals(edit_search.getText().toString())) {
				isSearch = false;
				btn_search.setText("取消");
				deleteImg.setVisibility(View.GONE);
			} else {
				isSearch = true;
				btn_search.setText("搜索");
				deleteImg.setVisibility(View.VISIBLE);
			}
		}
	};

	public String getmsearchcontent(){
		return content;
	}

	/**
	 * These fields are initialized at construction, before onCreate, so initview can use them even
	 * though they are declared below it.
	 */
	List<String> tablist =new ArrayList<>();
	private List<Fragment> mNewsFragmentList =new ArrayList<Fragment>();
	/**
	 * A single instance is reused by every rebuild, so onPause and onPageSelected reach the
	 * fragment currently in the pager. The other four fragments are created anew each time.
	 */
	HotSearchSubsumeFragment hotSearchSubsumeFragment = new HotSearchSubsumeFragment();
	public void addframent(){

		 mNewsFragmentList.add(hotSearchSubsumeFragment);
		 mNewsFragmentList.add(new HotSearchVideoFragment());
		 mNewsFragmentList.add(new HotSearchUserFragment());
		 mNewsFragmentList.add(new HotSearchMusicFragment());
		 mNewsFragmentList.add(new HotSearchTalkFragment());

	}

    /**
     * Selects the tab at index on the sliding tab strip; it does not change the offscreen limit.
     */
    public void setviewpagerlimit(int index){
	tabs.setCurrentTab(index);
    }

	private void setViewPager(final List<String> tabs2) {

		// The adapter keeps a reference to mNewsFragmentList itself, so later clear and addframent
		// calls change what it returns.
		PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(),tabs2,mNewsFragmentList);

		// With five pages, a limit of four keeps every page alive whichever tab is shown.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setAdapter(pagerAdapter);
		setPageChangeListener();
		tabs.setViewPager(mViewPager);

		// Every caller in this class passes tablist itself, so this reassignment leaves the same
		// list in place.
		this.tablist = tabs2;
		// Resetting to the first tab after each rebuild shows results starting from the first
		// page.
		tabs.setCurrentTab(0);

	}

	String mtext = null;
	ViewPager.OnPageChangeListener onPageChangeListener;
	private void setPageChangeListener() {
		onPageChangeListener = new ViewPager.OnPageChangeListener() {

						@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
						}
			@Override
			public void onPageSelected(int position) {
				// The saved title lets getCurrentViewPagerPosition map back to an index.
				mCurrentViewPagerName = tablist.get(position).trim();

				switch (position) {
					case 0:
						if (hotSearchSubsumeFragment!=null){
							hotSearchSubsumeFragment.setStartOrPause(true);
						}
						break;
					default:
						if (hotSearchSubsumeFragment!=null){
							hotSearchSubsumeFragment.setStartOrPause(false);
						}
						break;
				}

					}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		};
		this.mViewPager.setOnPageChangeListener(onPageChangeListener);
				}
	private String mCurrentViewPagerName;

    private int getCurrentViewPagerPosition() {
		int current = 0;
			if (mCurrentViewPagerName != null) {
				// Linear search in which the last matching title wins; 0 is returned if nothing
				// matches or no page has been selected yet.
				for (int i = 0; i < tablist.size(); i++) {
					if (mCurrentViewPagerName.equals(tablist.get(i).trim())) {
						current = i;
					}
				}
			}

		return current;
					}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.search_delete:
				// Clearing returns to the suggestion panel. The watcher already resets isSearch
				// and the button text on this setText, so the next two lines repeat that.
				edit_search.setText("");
				isSearch = false;
				btn_search.setText("取消");
				ll_search.setVisibility(View.VISIBLE);
				ll_tablayout.setVisibility(View.GONE);
				break;
			case R.id.btn_search:
				content =  edit_search.getText().toString().trim();
				// In this mode the button closes the screen instead of searching.
				if (!isSearch) {
					finishActivity();
				} else {
					if ("".equals(content)){
						if (edit_search.getHint().toString().equals("")){
							ToastUtils.showShort(mContext, "搜索内容不可为空");
							// Unlike the keyboard path, this returns early after the toast.
							return;
						}else {
							content = edit_search.getHint().toString().trim();
						}
					}

					if (content.length()>0) {
						ll_search.setVisibility(View.GONE);
						ll_tablayout.setVisibility(View.VISIBLE);
						HotSearchHistoryManager.deleteHotSeachHistoryTable(content);
						HotSearchHistoryManager.insertHotSearchhistory(content);
						ininadapter();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						mNewsFragmentList.clear();
						addframent();
						setViewPager(tablist);
					}
				}
			break;
			case R.id.tv_lookhot:
				switchActivity(mContext, HotSearchListActivity.class, null);
			break;
		}
	}

	public void ininadapter(){

		hotSeachHistoryTables = HotSearchHistoryManager.selectHotSeachHistoryTable();
		if (hotSeachHistoryTables!=null&&hotSeachHistoryTables.size()>0){
			// Reverses the rows from selectHotSeachHistoryTable. For example, rows A,B,C,D,E
			// become E,D,C,B,A, and the cap below keeps E,D,C.
			Collections.reverse(hotSeachHistoryTables);
			if (hotSeachHistoryTables.size()>3)
			hotSeachHistoryTables = hotSeachHistoryTables.subList(0,3);
			lv_history.setVisibility(View.VISIBLE);
			hotSearchRecordAdapter = new HotSearchRecordAdapter(mContext, hotSeachHistoryTables);
			lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
					TTLiveUtils.hideSoftInputView(HotSearchinfoActivity.this);
					// Reads from the field, which each ininadapter call replaces, so the tapped
					// position maps to the rows currently shown.
					content = hotSeachHistoryTables.get(position).getSearchstr();
					edit_search.setText(content);

					if (content!=null&&content.length()>0) {
						HotSearchHistoryManager.deleteHotSeachHistoryTable(content);
						HotSearchHistoryManager.insertHotSearchhistory(content);
						ll_search.setVisibility(View.GONE);
						ll_tablayout.setVisibility(View.VISIBLE);
						mNewsFragmentList.clear();
						addframent();
						setViewPager(tablist);
					}

				}
			});
			hotSearchRecordAdapter.setCallremoveBack(new HotSearchRecordAdapter.CallremoveBack() {
				@Override
				public void removecallback(int postion) {
					// Updates the in-memory rows and the list view. When the last row is removed,
					// both the list and the clear link are hidden.
					hotSeachHistoryTables.remove(postion);
					hotSearchRecordAdapter.notifyDataSetChanged();
						if (hotSeachHistoryTables.size()==0){
							lv_history.setVisibility(View.GONE);
							tv_clear.setVisibility(View.GONE);
						}
				}
			});
			lv_history.setAdapter(hotSearchRecordAdapter);
			tv_clear.setVisibility(View.VISIBLE);
		}else {
			lv_history.setVisibility(View.GONE);
			tv_clear.setVisibility(View.GONE);
		}
	}


	/**
	 * Backs the pager with the caller's fragment list and title list. The count comes from the
	 * fragments, so the titles must hold at least as many entries.
	 */
	class PagerAdapter extends FragmentPagerAdapter {
		private final List<String> mTitles ;
		private List<Fragment> mNewsFragmentList2 =new ArrayList<Fragment>();
		public PagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> mNewsFragmentList) {
			super(fm);
			mTitles = titles;
			mNewsFragmentList2 = mNewsFragmentList;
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
