package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;
import com.lantavan.ttlive_client.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友：列出收到的好友申请（FriendDao 的新好友表），点一行进入 IMNewFriendDetailActivity 处理。
 */
public class IMNewFriendActivity extends BaseActivity {

    private ListView listView;
    private LinearLayout noDataLayout;
    private List<NewFriendInfo> newFriendList = new ArrayList<NewFriendInfo>();
    private List<ListRow> rows = new ArrayList<ListRow>();
    private CommonListAdapter commonListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_new_friend_list);
        listView = (ListView) findViewById(R.id.commonlistview1);
        noDataLayout = (LinearLayout) findViewById(R.id.lin_searchnull);
        TextView noDataTV = (TextView) findViewById(R.id.noDataTV);
        noDataTV.setText("暂无好友申请");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IMNewFriendActivity.this, IMNewFriendDetailActivity.class);
                intent.putExtra("friend", newFriendList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页返回时重新加载，显示处理后的状态
        setData();
    }

    private void setData() {
        FriendDao.getInstance(MyApplication.getInstance()).updateNewFriendHasReadState();
        newFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryNewFriendList(new String[]{"userId"},
                new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
        if (newFriendList == null || newFriendList.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        rows.clear();
        for (NewFriendInfo info : newFriendList) {
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.im_group_notice_item);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContents = new ArrayList<RowContent>();

            RowContent rowHeadPhoto = new RowContent();
            rowHeadPhoto.setType(2);
            rowHeadPhoto.setLayout_id(R.id.headPhoto);
            rowHeadPhoto.setImage_id(R.drawable.chat_def_avatar);
            if (info.getAvatar() != null) {
                rowHeadPhoto.setImageURL(HttpRequest.getInstance().getPicURL(info.getAvatar()));
            }
            rowContents.add(rowHeadPhoto);

            RowContent rowName = new RowContent();
            rowName.setType(0);
            rowName.setLayout_id(R.id.nickNameTV);
            rowName.setText(info.getFriendNickName());
            rowContents.add(rowName);

            RowContent rowInfo = new RowContent();
            rowInfo.setType(0);
            rowInfo.setLayout_id(R.id.addInfoTV);
            rowInfo.setText(info.getVerificationMessage());
            rowContents.add(rowInfo);

            // 0 未处理，1 已添加，2 已拒绝
            RowContent rowState = new RowContent();
            rowState.setType(0);
            rowState.setLayout_id(R.id.hasAddBtn);
            rowState.setText(info.getAddState() == 1 ? "已添加" : info.getAddState() == 2 ? "已拒绝" : "查看");
            rowContents.add(rowState);

            row.setRowContents(rowContents);
            rows.add(row);
        }
        if (commonListAdapter == null) {
            commonListAdapter = new CommonListAdapter(mContext, rows);
            listView.setAdapter(commonListAdapter);
        } else {
            commonListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitleName() {
        return "新的朋友";
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImgBtn, TextView titleTV) {
        leftImgBtn.setVisibility(View.VISIBLE);
        titleTV.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }
}
