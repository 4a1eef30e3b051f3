/*
 * Shows two pages, expenditure and earnings, in a ViewPager under a pair of tappable tab headers.
 * initView collects each tab's container, label and underline into three lists indexed by page
 * position: 0 for expenditure and 1 for earnings. initFragment, which needs the pager that
 * initView found, fills the pager with one fragment per page in the same order. Tapping a header
 * moves the pager to that index, and the page-change listener restyles the headers whenever a page
 * is selected. This keeps headers and pages in step whether the user taps or swipes.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonFragmentPagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.fragments.MySliverCoinEarningsFragment;
import com.lantavan.ttlive_client.fragments.MySliverCoinExpendFragment;

import java.util.ArrayList;

public class SliverCoinDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager slivercoin_vp;
    private RelativeLayout layout_expend, layout_earnings;
    private TextView expend_tv, earnings_tv;
    private ArrayList<Fragment> fragments;
    private View expend_line;
    private View earnings_line;
    /**
     * These three lists are parallel: index i in each belongs to the same tab and to pager page i,
     * so their add order must match the fragments list.
     */
    private ArrayList<RelativeLayout> list_layout;
    private ArrayList<TextView> list_tv;
    private ArrayList<View> list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slivercoin_detail);

        // initView must run first because initFragment uses the pager it looks up.
        initView();
        initFragment();
    }

    private void initView() {
        list_layout = new ArrayList<>();
        list_tv = new ArrayList<>();
        list_view = new ArrayList<>();

        layout_expend = (RelativeLayout) findViewById(R.id.layout_expend);
        layout_earnings = (RelativeLayout) findViewById(R.id.layout_earnings);
        list_layout.add(layout_expend);
        list_layout.add(layout_earnings);

        expend_tv = (TextView) findViewById(R.id.expend_tv);
        earnings_tv = (TextView) findViewById(R.id.earnings_tv);
        list_tv.add(expend_tv);
        list_tv.add(earnings_tv);

        expend_line = findViewById(R.id.expend_line);
        earnings_line = findViewById(R.id.earnings_line);
        list_view.add(expend_line);
        list_view.add(earnings_line);

        slivercoin_vp = (ViewPager) findViewById(R.id.slivercoin_vp);

        // Both headers share this activity's onClick, which tells them apart by view id.
        layout_expend.setOnClickListener(this);
        layout_earnings.setOnClickListener(this);
    }

    private void initFragment() {
        MySliverCoinExpendFragment mCoinExpendFragment = new MySliverCoinExpendFragment();
        MySliverCoinEarningsFragment mCoinEarningsFragment = new MySliverCoinEarningsFragment();

        // The add order fixes the page indices: expenditure is page 0 and earnings is page 1,
        // matching the header lists and onClick.
        fragments = new ArrayList<>();
        fragments.add(mCoinExpendFragment);
        fragments.add(mCoinEarningsFragment);

        slivercoin_vp.setOffscreenPageLimit(0);
        slivercoin_vp.removeAllViews();

        slivercoin_vp.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        slivercoin_vp.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * This listener is created with the activity object, before onCreate, and attached in
     * initFragment. It touches the tab lists only when a page is selected, which happens after
     * initView has filled them.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Walks every tab: the selected one gets color_333333 text and a color_ffdd02
            // underline, and the rest get color_999999 text and a transparent underline. For
            // position 1 the earnings tab is highlighted and the expenditure tab is dimmed.
            for (int i = 0; i < list_layout.size(); i++) {
                if (position == i) {
                    list_tv.get(i).setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    list_view.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.color_ffdd02));
                } else {
                    list_tv.get(i).setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    list_view.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        // Each header id maps to its page index; any other view id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.layout_expend:
                slivercoin_vp.setCurrentItem(0);
                break;
            case R.id.layout_earnings:
                slivercoin_vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.myaccount_detail);
    }

    @Override
    public void getLeftBtnStyle(Button centerBtn, ImageButton leftBtn, TextView titleName) {
        leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }
}
