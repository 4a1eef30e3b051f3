package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.fragments.Fragment_hotsearch;
import com.lantavan.ttlive_client.fragments.Fragment_positive;

/**
 * 热搜榜：热搜榜（Fragment_hotsearch）与正能量榜（Fragment_positive）两页，
 * 由热搜页与搜索页的"查看完整热榜"打开。
 */
public class HotSearchListActivity extends BaseActivity {
    private TabLayout m_tab;
    private ViewPager myviewpager;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search_list, true);
        m_tab = (TabLayout) findViewById(R.id.m_tab);
        img_back = (ImageView) findViewById(R.id.img_back);
        myviewpager = (ViewPager) findViewById(R.id.m_viewpager);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myviewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Fragment_hotsearch() : new Fragment_positive();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "热搜榜" : "正能量";
            }
        });
        m_tab.setupWithViewPager(myviewpager);
    }
}
