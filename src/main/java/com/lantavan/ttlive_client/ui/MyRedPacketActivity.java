/*
 * Shows two paged lists of red packets for the current user, those grabbed and those sent, as two
 * pages of a ViewPager under a tab header. Each page is an inner RelativeLayout that inflates its
 * own layout, wires pull-up loading and requests its first page from UserInterFaceImpl as soon as
 * it is constructed, so both requests start during onCreate. Each page appends results to its own
 * list, copies the whole list into a MyRedPacketAdapter and disables further loading once a reply
 * comes back short. select keeps the tab colors, underline and current page in step, whether the
 * change comes from a swipe or a tab tap.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.AddViewPagerAdapter;
import com.lantavan.ttlive_client.adapter.MyRedPacketAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyRedPacketExplainInfo;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshBase;
import com.lantavan.ttlive_client.widget.phonehomepager.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Order matters: index 0 is the grabbed page and index 1 the sent page, matching the indexes
     * select handles.
     */
    private List<View> views;
    private MySnagRedPacketActor snagActor;
    private MySendRedPacketActor sendActor;
    private ImageButton backbtn;
    private TextView snagPacket,sendPacket;
    private ImageView line1,line2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myredpacket, true);
        initViewPager();
    }

    private void initViewPager() {
        backbtn = (ImageButton) findViewById(R.id.titleback_btn);
        backbtn.setOnClickListener(this);
        snagPacket = (TextView) findViewById(R.id.snag_packet_tv);
        snagPacket.setOnClickListener(this);
        sendPacket = (TextView) findViewById(R.id.send_packet_tv);
        sendPacket.setOnClickListener(this);
        line1 = (ImageView) findViewById(R.id.packet_line1);
        line2 = (ImageView) findViewById(R.id.packet_line2);
        viewPager = (ViewPager) findViewById(R.id.myredpacket_viewpager);
        views = new ArrayList<View>();
        // Constructing each page already fires its network request and calls
        // DialogUtils.initDialog, so both loads begin here.
        snagActor = new MySnagRedPacketActor(mContext);
        sendActor = new MySendRedPacketActor(mContext);
        views.add(snagActor);
        views.add(sendActor);

        viewPager.setAdapter(new AddViewPagerAdapter(views));
        viewPager.setCurrentItem(0);
        // Swipes also go through select, so the tab header follows the pager.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Sets the initial tab highlight; setCurrentItem(0) above does not color the tabs or set
        // the underlines.
        select(0);
    }

    // 选项卡点击效果切换需要的改变
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            select(arg0);
        }

    }

    /**
     * Any index other than 0 or 1 leaves the header and pager unchanged. When called from
     * onPageSelected, setCurrentItem targets the page that is already selected.
     */
    private void select(int arg0) {
        if (arg0 == 0) {
            snagPacket.setTextColor(getResources().getColor(R.color.color_333333));
            sendPacket.setTextColor(getResources().getColor(R.color.color_999999));
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(0);
        } else if (arg0 == 1) {
            snagPacket.setTextColor(getResources().getColor(R.color.color_999999));
            sendPacket.setTextColor(getResources().getColor(R.color.color_333333));
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Grabbed-packet page: snaglist accumulates every loaded page and is the source the adapter is
     * refilled from.
     */
    class MySnagRedPacketActor extends RelativeLayout {

        private PullToRefreshListView myListView;
        private TextView sumTotle,sumNum;
        private List<MyRedPacketExplainInfo> snaglist = new ArrayList<MyRedPacketExplainInfo>();
        private MyRedPacketAdapter adapter = null;
        /**
         * Passed to MyRedPacketAdapter as the list type for grabbed packets; the sent page passes
         * 1.
         */
        private int SNAG_PACKETS = 0;   //抢到红包的列表
        private RelativeLayout nothingRl;
        private int pageitems = 20;//一页显示的条数
        private int pagenum = 1;//从第一页开始加载

        public MySnagRedPacketActor(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.mysnagredpacket_actor_layout, this, true);
            fillview();
            setListViewListener();
            getData();
        }

        private void fillview() {
            sumTotle=(TextView)findViewById(R.id.sum_total_tv);
            sumNum=(TextView)findViewById(R.id.sum_num_tv);
            myListView = (PullToRefreshListView)findViewById(R.id.my_redpacket_lv);
            nothingRl=(RelativeLayout)findViewById(R.id.nothing_redp_rl1);
        }

        private void setListViewListener() {
            // Pull-down is a no-op; only pull-up loads more, by bumping pagenum and requesting the
            // next page.
            myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){}

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // pagenum is incremented before the request and is not rolled back when the
                    // reply is empty.
                    pagenum++;
                    getData();
                }
            });
        }

        private void getData() {
            DialogUtils.initDialog(MyRedPacketActivity.this.mContext,"加载中...");
            // Page size, page number and user id are sent as strings, and only a success callback
            // is handled here.
            UserInterFaceImpl.getSnagRedPacketList(pageitems+"", pagenum+"", TTLiveConstants.CONSTANTUSER.getUserID()+"", new UserInterFaceImpl.getSnagRedPacketListCallback() {
                @Override
                public void getSnagRedPacketListSuccessCallback(String total, String num, ArrayList<MyRedPacketExplainInfo> infos) {
                    DialogUtils.dismiss();
                    // A non-empty page is appended and never replaces earlier rows, while the
                    // totals are overwritten with the latest reply.
                    if(infos!=null&&infos.size()>0){
                        nothingRl.setVisibility(GONE);
                        snaglist.addAll(infos);
                        setAdapter();
                        stopRefresh();
                        setSumText(total, num);
                    }else{
                        // An empty reply shows the empty layout only when nothing was loaded
                        // before; otherwise it just ends the pull-up animation.
                        if(snaglist.size()==0){
                            //显示空布局
                            nothingRl.setVisibility(VISIBLE);
                        }else{
                            // 无更多加载
                            stopRefresh();
                        }

                    }

                }});

        }

        private void setSumText(String total, String num) {
            sumTotle.setText(total);
            sumNum.setText(num);
        }

        /**
         * The first call creates the adapter and attaches it; later calls clear its data and
         * refill it from snaglist, so the adapter always mirrors the full list.
         */
        private void setAdapter() {
            if(adapter == null) {
                adapter = new MyRedPacketAdapter(MyRedPacketActivity.this.mContext, SNAG_PACKETS);
                adapter.data.addAll(snaglist);
                myListView.setAdapter(adapter);
            } else {
                adapter.data.clear();
                adapter.data.addAll(snaglist);
                adapter.notifyDataSetChanged();
            }
            // Loading stops once fewer rows have arrived than pages requested times page size:
            // with 20 per page, page 2 and 35 rows give 35 < 40, so the mode becomes DISABLED and
            // no more pull-ups fire.
            if(snaglist.size() < pageitems * pagenum){
                stopRefresh();
                myListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        protected void stopRefresh() {
            // 关闭刷新的动画效果
            myListView.onRefreshComplete();
        }
    }


    /**
     * Sent-packet page: the same paging flow as the grabbed page, with its own list, layout, empty
     * view and adapter type 1.
     */
    class MySendRedPacketActor extends RelativeLayout {

        private PullToRefreshListView myListView;
        private TextView sumTotle,sumNum;
        private RelativeLayout nothingRed;
        private List<MyRedPacketExplainInfo> sendlist = new ArrayList<MyRedPacketExplainInfo>();
        private MyRedPacketAdapter adapter = null;
        private int SEND_PACKETS = 1;   //自己赠送的红包列表
        private int pagenum = 1;//从第一页开始加载
        private int pageitem = 20;//一页显示的条数

        public MySendRedPacketActor(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.mysendredpacket_actor_layout, this, true);
            fillview();
            setListViewListener();
            getData();
        }

        private void fillview() {
            sumTotle=(TextView)findViewById(R.id.sum_total_tv);
            sumNum=(TextView)findViewById(R.id.sum_num_tv);
            myListView = (PullToRefreshListView)findViewById(R.id.my_redpacket_lv);
            nothingRed=(RelativeLayout)findViewById(R.id.nothing_redp_rl);
        }
        private void setListViewListener() {
            myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){}

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // As on the grabbed page, the page number advances before the request and
                    // stays advanced whatever the reply.
                    pagenum++;
                    getData();
                }
            });
        }

        private void getData() {
            DialogUtils.initDialog(MyRedPacketActivity.this.mContext,"加载中...");
            // Same request shape as the grabbed page, sent to the sent-packet list endpoint.
            UserInterFaceImpl.getSendRedPacketList(pageitem+"", pagenum+"", TTLiveConstants.CONSTANTUSER.getUserID()+"", new UserInterFaceImpl.getSendRedPacketListCallback() {
                @Override
                public void getSendRedPacketListSuccessCallback(String total, String num, ArrayList<MyRedPacketExplainInfo> infos) {
                    DialogUtils.dismiss();
                    if(infos!=null&&infos.size()>0){
                        nothingRed.setVisibility(GONE);
                        sendlist.addAll(infos);
                        setAdapter();
                        stopRefresh();
                        setSumText(total, num);
                    }else{
                        if(sendlist.size()==0){
                            //显示空布局
                            nothingRed.setVisibility(VISIBLE);
                        }else{
                            // 无更多加载
                            stopRefresh();
                        }
                    }
                }});
        }

        private void setSumText(String total, String num) {
            // Drops the last two characters of total when it is longer than two, e.g. "1500"
            // becomes "15"; a total of two characters or fewer is shown unchanged. total must be
            // non-null here, since length() is called on it.
            if(total.length() > 2){
                total = total.substring(0, total.length() - 2);
            }
            sumTotle.setText(total);
            sumNum.setText(num);
        }

        private void setAdapter() {
            if(adapter == null) {
                adapter = new MyRedPacketAdapter(MyRedPacketActivity.this.mContext, SEND_PACKETS);
                adapter.data.addAll(sendlist);
                myListView.setAdapter(adapter);
            } else {
                adapter.data.clear();
                adapter.data.addAll(sendlist);
                adapter.notifyDataSetChanged();
            }
            // Same short-page check as the grabbed page: 20 per page on page 1 with 12 rows gives
            // 12 < 20 and disables pull-up.
            if(sendlist.size() < pagenum * pageitem){
                stopRefresh();
                myListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        protected void stopRefresh() {
            myListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View view){
        // Tab taps route through select, which also moves the pager; the back button calls
        // finishActivity.
        switch (view.getId()){
        case R.id.send_packet_tv:
            select(1);
            break;
        case R.id.snag_packet_tv:
            select(0);
            break;
        case R.id.titleback_btn:
            finishActivity();
            break;
        }
    }

}
