/*
 * Shows an add screen whose two title tabs move a ViewPager, while the page itself offers
 * searching for a friend and adding from phone contacts. The pager holds only the add-friend page,
 * inflated in initView. The activity itself handles clicks on that page's two entries, opening a
 * search screen or going through a permission helper for contacts. The header shows only a back
 * icon, which finishes the screen.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;

import java.util.ArrayList;
import java.util.List;

public class AddFriendOrGroupActivity extends BaseActivity {
	private TextView mAddFriendTv, mAddGroupTv;
	private ViewPager mViewPager;
	private List<View> mViews;
	private View mAddFriendViewPagerBody;
	private View mAddGroupViewPagerBody;
	/**
	 * Page the pager shows first when it is set up.
	 */
	private int index = 0;

	private View mDividerIv1, mDividerIv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_add_friend_group_layout);

		initView();
	}

	private void initView() {

		mAddFriendTv = (TextView) findViewById(R.id.findPersonTV);
		mAddGroupTv = (TextView) findViewById(R.id.findGroupTV);
		// Each tab listener carries its own page index: 0 for the friend tab, 1 for the group tab.
		mAddFriendTv.setOnClickListener(new TextOnClickListener(0));
		mAddGroupTv.setOnClickListener(new TextOnClickListener(1));

		mDividerIv1 = findViewById(R.id.findPerson_title_line);
		mDividerIv2 = findViewById(R.id.findGroup_title_line);

		mViews = new ArrayList<View>();
		mAddFriendViewPagerBody = LayoutInflater.from(this).inflate(
				R.layout.im_add_friend_layout, null);
		// The activity is the listener here, so taps on these two entries land in its onClick
		// below, told apart by view id.
		mAddFriendViewPagerBody.findViewById(R.id.searchFriendLayout).setOnClickListener(this);
		mAddFriendViewPagerBody.findViewById(R.id.phoneContactLayout).setOnClickListener(this);
		mViews.add(mAddFriendViewPagerBody);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new AddViewPagerAdapter(mViews));
		mViewPager.setCurrentItem(index);
		mViewPager.setOnPageChangeListener(new BodyOnPageChangeListener());
	}

	
	@Override
	public String getTitleName() {
		return "添加";
	}

	@Override
	public void getLeftBtnStyle(Button header_left_btn,
			ImageButton header_left_icon, TextView tv) {
		header_left_icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button header_right_btn,
			ImageButton header_right_icon) {
		header_right_btn.setVisibility(View.GONE);
	}

	
	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {

	}
	
	public class BodyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	private class TextOnClickListener implements View.OnClickListener {
		/**
		 * Shadows the activity's index field; holds the page this tab selects.
		 */
		private int index = 0;

		public TextOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	}
	
	@Override
	public void onClick(View v) {
		// super runs first so the base class still sees every click before the ids below are
		// checked.
		super.onClick(v);
		Bundle bundle;
		switch (v.getId()) {
			case R.id.searchFriendLayout:
				bundle=new Bundle();
				// The search screen reads "searchType" from this bundle; this entry always sends
				// 2.
				bundle.putInt("searchType", 2);
				switchActivity(this,IMSearchFriendActivity.class,bundle);
				break;
			case R.id.phoneContactLayout:
				// Contact access goes through the permission helper instead of starting a screen
				// here.
				XXPermissionsUtil.startContactActivity(this);
				break;
		}
	}
}
