/*
 * Shows a two-tab product management screen. It fetches two counts through
 * DynamicInterFaceImpl.GetTypeGoodsInfo, then builds a new pager adapter with two
 * ShopCommonFragment pages whose tab titles include those counts. The same rebuild runs in three
 * places: the first load, onResume when the static isrefsh flag is set, and setM_tabtext when
 * either count has changed. Each rebuild creates a new adapter with its own range of item ids, so
 * the FragmentManager does not hand back fragments from the previous adapter. After each rebuild,
 * the tab widths and margins are adjusted through reflection on a later UI message.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.fragments.phonehomepager.ShopCommonFragment;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */

public class ShopMangerActivity extends BaseActivity {
    private TabLayout m_tab;
    private ViewPager myviewpager;
    private TextView tv_add;
    private ImageView img_back;
    private Adapter_Page vp_adapter;
    /**
     * Last counts received for the two tabs. setM_tabtext compares new counts against these to
     * decide whether to rebuild.
     */
    private String numone;
    private String numtwo;
    /**
     * Tab titles read by Adapter_Page.getPageTitle. Each rebuild replaces them with the label
     * followed by the count, e.g. a count of "3" gives "销售中(3)".
     */
    private  String tabstrone = "销售中";
    private String tabstrtwo = "未上架";
    /**
     * Index of the page the user last selected, kept up to date by the page listener and restored
     * by setM_tabtext after a rebuild.
     */
    private int curitem = 0;
    /**
     * Number of pager adapters built so far; each adapter takes its own range of item ids.
     */
    private int adapterCount = 0;
    /**
     * Static, so it is shared by every instance of this screen. When true, the next onResume
     * reloads the counts, rebuilds the pager and clears the flag.
     */
    public static boolean isrefsh =false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manger,true);
        // initview must run first, because the click listeners below and the callback in initdata
        // use the views it looks up.
        initview();
        initdata();
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchActivity(ShopMangerActivity.this,AddshopBeanActivity.class,null);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is attached to the ViewPager itself, so it keeps tracking curitem after
        // later rebuilds swap in new adapters.
        myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curitem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initdata() {
        // The current user's id is sent as a string, and the two counts come back in the callback.
        DynamicInterFaceImpl.GetTypeGoodsInfo(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.GetTypeGoodsInfoBack() {
            @Override
            public void SuccessBack(String counts1, String counts2) {
                numone = counts1;
                numtwo = counts2;
                vp_adapter = new Adapter_Page(getSupportFragmentManager());
                Bundle bundledata = new Bundle();
                // Each fragment gets a Bundle whose "position" value matches its page index, 0 or
                // 1.
                bundledata.putInt("position",0);
                Fragment fragone =new ShopCommonFragment();
                fragone.setArguments(bundledata);
                // Titles are stored before setAdapter and setupWithViewPager, because the tabs
                // read their text from getPageTitle when they are built.
                tabstrone = "销售中("+counts1+")";
                Bundle bundledatatwo = new Bundle();
                bundledatatwo.putInt("position",1);
                Fragment fragtwo =new ShopCommonFragment();
                fragtwo.setArguments(bundledatatwo);
                tabstrtwo = "未上架("+counts2+")";
                vp_adapter.addFragment(fragone);
                vp_adapter.addFragment(fragtwo);
                myviewpager.setAdapter(vp_adapter);
                m_tab.setupWithViewPager(myviewpager);
                // Posted so that setIndicator runs after the current UI message, once the tabs
                // created by setupWithViewPager are in the tab strip.
                m_tab.post(new Runnable() {
                    @Override
                    public void run() {
                        setIndicator(m_tab);
                    }
                });
            }

            @Override
            public void ErroBack(String msg) {
                // On failure only a toast is shown; the pager keeps whatever adapter it had, or
                // none on first load.
                ToastUtils.showShort(mContext,msg);
            }
        });
    }

    private void initview() {
        m_tab = (TabLayout)findViewById(R.id.m_tab);
        tv_add = (TextView)findViewById(R.id.tv_add);
        img_back = (ImageView)findViewById(R.id.img_back);
        myviewpager = (ViewPager)findViewById(R.id.m_viewpager);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the flag is set, so an ordinary resume keeps the current pages.
        if(isrefsh){
            DynamicInterFaceImpl.GetTypeGoodsInfo(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.GetTypeGoodsInfoBack() {
                @Override
                public void SuccessBack(String counts1, String counts2) {
                    numone = counts1;
                    numtwo = counts2;
                    vp_adapter = new Adapter_Page(getSupportFragmentManager());
                    Bundle bundledata = new Bundle();
                    bundledata.putInt("position",0);
                    ShopCommonFragment fragone =new ShopCommonFragment();
                    fragone.clearlist();
                    fragone.setArguments(bundledata);
                    tabstrone = "销售中("+counts1+")";
                    Bundle bundledatatwo = new Bundle();
                    bundledatatwo.putInt("position",1);
                    ShopCommonFragment fragtwo =new ShopCommonFragment();
                    fragtwo.clearlist();
                    fragtwo.setArguments(bundledatatwo);
                    tabstrtwo = "未上架("+counts2+")";
                    vp_adapter.addFragment(fragone);
                    vp_adapter.addFragment(fragtwo);
                    myviewpager.setAdapter(vp_adapter);
                    m_tab.setupWithViewPager(myviewpager);
                    m_tab.post(new Runnable() {
                        @Override
                        public void run() {
                            setIndicator(m_tab);
                        }
                    });
                    // After this rebuild the second page (index 1) is selected. The flag is then
                    // cleared, so later resumes skip the reload until it is set again. On error
                    // the flag stays set, and the next resume tries again.
                    myviewpager.setCurrentItem(1);
                    isrefsh =false;

                }

                @Override
                public void ErroBack(String msg) {
                    ToastUtils.showShort(mContext,msg);
                }
            });
        }
    }
    //重新设置viewtext
    public void setM_tabtext(){
        DynamicInterFaceImpl.GetTypeGoodsInfo(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), new DynamicInterFaceImpl.GetTypeGoodsInfoBack() {
            @Override
            public void SuccessBack(String counts1, String counts2) {
                // A rebuild happens when either count differs. With stored "3" and "1" and new "3"
                // and "2", the second check is true. If no counts have been stored yet, the stored
                // value is null, equals returns false, and the pager is rebuilt.
                if(!counts1.equals(numone)||!counts2.equals(numtwo)){
                    isrefsh=true;
                    numone = counts1;
                    numtwo = counts2;
                    vp_adapter = new Adapter_Page(getSupportFragmentManager());
                    Bundle bundledata = new Bundle();
                    bundledata.putInt("position",0);
                    ShopCommonFragment fragone =new ShopCommonFragment();
                    fragone.setArguments(bundledata);
                    fragone.clearlist();
                    tabstrone = "销售中("+counts1+")";
                    Bundle bundledatatwo = new Bundle();
                    bundledatatwo.putInt("position",1);
                    ShopCommonFragment fragtwo =new ShopCommonFragment();
                    fragtwo.setArguments(bundledatatwo);
                    tabstrtwo = "未上架("+counts2+")";
                    fragtwo.clearlist();
                    vp_adapter.addFragment(fragone);
                    vp_adapter.addFragment(fragtwo);
                    myviewpager.setAdapter(vp_adapter);
                    m_tab.setupWithViewPager(myviewpager);
                    m_tab.post(new Runnable() {
                        @Override
                        public void run() {
                            setIndicator(m_tab);
                        }
                    });
                    // Returns the user to the page they were on, because setAdapter on the new
                    // adapter starts from the first page.
                    myviewpager.setCurrentItem(curitem);
                    isrefsh =false;
                }
            }

            @Override
            public void ErroBack(String msg) {
                ToastUtils.showShort(mContext,msg);
            }
        });

    }
    /**
     * Pager adapter over a fixed list of fragments that are added before it is set on the
     * ViewPager.
     */
    class Adapter_Page extends FragmentPagerAdapter{
        private final List<Fragment> mFragments = new ArrayList<>();
        /**
         * The counter is read, then incremented, then shifted into the high bits. The first
         * adapter's ids start at 0 and the second's at 65536, so ids from different adapters do
         * not collide while each has fewer than 65536 pages.
         */
        private final long mIdBase = ((long) adapterCount++) << 16;
        public Adapter_Page(FragmentManager fm) {
            super(fm);
        }
        public void addFragment(Fragment fragment){
            mFragments.add(fragment);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * FragmentPagerAdapter tags each fragment with this id and looks up existing fragments by
         * that tag. A fresh base per adapter makes it call getItem for the new fragments instead
         * of reattaching the old ones with the same position.
         */
        @Override
        public long getItemId(int position) {
            return mIdBase + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first title, and every other position gets the second.
            if(position==0){
                return tabstrone;
            }
            return tabstrtwo;
        }

    }
    public void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The tab strip is a private field of the support TabLayout, so it is read by
            // reflection: slidingTabIndicator from support library 28 on, mTabStrip before. If
            // neither is there or it is not a LinearLayout, the exception is caught below and the
            // tabs keep their default layout.
            try {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e) {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            }
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Zero width with weight 1 makes the tabs share the strip's width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // The first tab gets a 10dp left edge, middle tabs 5dp on both sides and the last
                // tab a 10dp right edge, converted to pixels for this screen's density.
                if(i==0){
                    params.leftMargin = PixelUtil.dip2px(ShopMangerActivity.this,10);
                    params.rightMargin = PixelUtil.dip2px(ShopMangerActivity.this,5);
                }else if(i==1){
                    params.leftMargin = PixelUtil.dip2px(ShopMangerActivity.this,5);
                    params.rightMargin = PixelUtil.dip2px(ShopMangerActivity.this,5);
                }else {
                    params.leftMargin = PixelUtil.dip2px(ShopMangerActivity.this,5);
                    params.rightMargin = PixelUtil.dip2px(ShopMangerActivity.this,10);
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
