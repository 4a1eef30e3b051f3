/*
 * Lets the user pick a background image from a server list and set it as current. onCreate binds
 * the views and starts the refresh animation. initData then reads the id of the image now in use
 * from the intent, attaches the adapter and installs the refresh listener that calls getImgIndex.
 * Fetched items whose id matches are marked checked, appended to onlineBackgroundBeans and handed
 * to the adapter, and pull refresh is turned off until the retry view turns it on again. Tapping
 * an item sends its id to the server and, on success, finishes with RESULT_OK and an empty intent.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.OnlineBackgroundAdapter;
import com.lantavan.ttlive_client.bean.OnlineBackgroundBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineBackgroundActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout noDataLayout;
    /**
     * Backing list handed to the adapter; it is created in initData and filled only in
     * getImgIndex.
     */
    private List<OnlineBackgroundBean> onlineBackgroundBeans;
    private OnlineBackgroundAdapter adapter;
    /**
     * Id of the image now in use, from the "id" extra; used to pre-check the matching row.
     */
    private String id;
    private ImageView iv_refresh;
    private TextView tv_try;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_background);
        initView();
        initData();
    }

    private void initView() {
        listView = findViewById(R.id.list_view);
        noDataLayout = findViewById(R.id.noDataLayout);
        refreshLayout =  findViewById(R.id.smartRefreshLayout);
        // autoRefresh only starts the refresh; the list itself is requested by the
        // OnRefreshListener that initData sets, and initData relies on the views bound here.
        refreshLayout.autoRefresh();//自动刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        tv_try =findViewById(R.id.tv_try);
        tv_try.setOnClickListener(this);
        iv_refresh =findViewById(R.id.iv_refresh);
        // Plays the animated refresh drawable as a GIF in the placeholder image.
        Glide.with(this).load(R.drawable.gif_refresh).asGif().into(iv_refresh);
    }

    private void initData() {
        onlineBackgroundBeans = new ArrayList<>();
        if(onlineBackgroundBeans.size()!=0){
            onlineBackgroundBeans.clear();
        }
        //获取当前选中的背景图片ID
        id = Objects.requireNonNull(getIntent().getExtras()).getString("id");
        //配置适配器
        adapter = new OnlineBackgroundAdapter(OnlineBackgroundActivity.this);
        listView.setAdapter(adapter);
        adapter.setOnViewClickListener(new OnlineBackgroundAdapter.onViewClickListener() {
            @Override
            public void onViewClick(OnlineBackgroundBean onlineBackgroundBean) {
                // Sends the tapped image's id to the server. Success closes this screen with
                // RESULT_OK and an empty intent, while failure shows a toast and keeps the list
                // open.
                DynamicInterFaceImpl.imginfo(onlineBackgroundBean.getId(),
                        new DynamicInterFaceImpl.CallBack() {
                            @Override
                            public void requestSuccess(String msg) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }

                            @Override
                            public void requestError(String error) {
                                ToastUtils.showShort(OnlineBackgroundActivity.this,"设置失败");
                            }
                        });

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getImgIndex();
            }
        });
    }

    /**
     * 获取背景图片列表
     */
    private void getImgIndex() {
        DynamicInterFaceImpl.getImgIndex(new DynamicInterFaceImpl.getImgIndexCallBack() {
            @Override
            public void getImgIndexList(List<OnlineBackgroundBean> imgInfoResults) {
                // Each result ends the spinner and turns pull refresh off, so another load starts
                // only from the retry view in onClick.
                refreshLayout.finishRefresh();//关闭刷新
                refreshLayout.setEnableRefresh(false);
                //首先检测有没有数据
                if(imgInfoResults.size()!=0){
                    noDataLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < imgInfoResults.size(); i++) {
                        OnlineBackgroundBean onlineBackgroundBean = imgInfoResults.get(i);
                        //如果是当前设置的背景图片，标记选中
                        if (onlineBackgroundBean.getId().equals(id)) {
                            onlineBackgroundBean.setChecked(true);
                        }
                        onlineBackgroundBeans.add(onlineBackgroundBean);
                    }
                    adapter.refreshData(onlineBackgroundBeans);
                }else{
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestError(String msg) {
                refreshLayout.finishRefresh();//关闭刷新
                refreshLayout.setEnableRefresh(false);
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public String getTitleName() {
        return getString(R.string.change_background_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_try:
                // Refresh has to be enabled again before autoRefresh, because every completed load
                // switched it off.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.autoRefresh();//自动刷新
                break;
        }
    }

    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton imageButton, TextView textView) {
        imageButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View view) {
        finish();
        // Plays the slide-right animation as this screen closes.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
    }
}
