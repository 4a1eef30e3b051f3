/*
 * Lists the rooms held in TTLiveConstants.myLiveNotifyList and opens a chosen one in
 * LiveRoomActivity. The chosen room is handed over by writing it to the static
 * TTLiveConstants.ROOM before the switch. fillViews must run before fillData, because fillData
 * attaches the adapter to the list view that fillViews looks up.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.LiveNotifyAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.List;

public class LiveNotifyActivity extends BaseActivity implements LiveNotifyAdapter.AddButtonCallback {
    private List<Room> lnfList;
    private LiveNotifyAdapter liveNotifyAdapter;
    private ListView myListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        fillViews();
        fillData();
    }

    @Override
    protected void fillViews() {
        myListView = (ListView) findViewById(R.id.my_group_lv);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (SpUtil.getBoolean("user_islogin")) {
                    TTLiveConstants.ROOM = lnfList.get(index);
                    switchActivity(mContext, LiveRoomActivity.class, null);
                } else {
                    ToastUtils.showLong(mContext, "请先登陆");
                }
            }
        });
    }

    private void fillData() {
        lnfList = TTLiveConstants.myLiveNotifyList;
        // Passing this as the callback routes the adapter's add button to addButtonClickCallback.
        liveNotifyAdapter = new LiveNotifyAdapter(mContext, this);
        liveNotifyAdapter.data.addAll(lnfList);
        myListView.setAdapter(liveNotifyAdapter);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.live_notify_title);
    }

    @Override
    public void getRightBtnStyle(Button rightBtn, ImageButton backBtn) {
    }

    @Override
    public void getLeftBtnStyle(Button leftBtn, ImageButton backBtn, TextView line) {
        backBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public void addButtonClickCallback(Room room) {//进入房间
        TTLiveConstants.ROOM = room;
        switchActivity(mContext, LiveRoomActivity.class);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onRightClick(View v) {

    }
}
