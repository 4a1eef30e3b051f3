/*
 * Shows the groups that a target user belongs to and opens a group's detail page when it is
 * tapped. Intent extras give the target user ID and the current group ID. The response receiver is
 * registered in onCreate, before onResume sends the first list request, and each later resume
 * sends the request again. A success response replaces targetGroupList and refreshes the adapter.
 * A tapped row opens one of two detail screens, depending on whether the group is one of the
 * user's own groups.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GetOtherMemberGroupListResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupInfoListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.JoinGroupAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

public class JoinGroupActivity extends BaseActivity implements View.OnClickListener {
    private ListView myListView;
    private ImageView backImage;
    private TextView rightBtn;
    private TextView titleText;

    /**
     * Replaced as a whole by each successful response; the click handler indexes it by position,
     * which matches the adapter because setAdapter copies this same list.
     */
    private List<GroupInfoListItem> targetGroupList = new ArrayList<>();
    private JoinGroupAdapter adapter;

    private BaseActivityImpl aImpl = new BaseActivityImpl(this);

    /**
     * Both IDs come from the intent, and getLong returns 0 when a key is missing.
     */
    private long targetUserId;
    private long curGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group, true);

        initView();
        // Registered before getTargetId and onResume, so the first response of the request sent on
        // resume is handled.
        aImpl.registReceiver(getOtherMemberGroupListResponse, String.valueOf(MsgResponseType.GetOtherMemberGroupListResponse));
        getTargetId();
    }

    private void initView() {
        myListView = (ListView) findViewById(R.id.join_grouplist);
        titleText = (TextView) findViewById(R.id.textViewTitle);
        backImage = (ImageView) findViewById(R.id.imgBtnLeft);
        backImage.setOnClickListener(this);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(this);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Only the ID, name and avatar are copied from the list item; the detail screens
                // get nothing else about the group.
                GroupBaseInfo groupBaseInfo = new GroupBaseInfo();
                groupBaseInfo.setGroupId(targetGroupList.get(position).getGroupId());
                groupBaseInfo.setGroupName(targetGroupList.get(position).getGroupName());
                groupBaseInfo.setGroupAvatar(targetGroupList.get(position).getGroupAvatar());
                // Tells the next screen that this navigation did not come from a friend
                // relationship.
                bundle.putBoolean("isFriend", false);// 不是好友跳其他群
                bundle.putSerializable("group", groupBaseInfo);
                // Groups the user already has go to the own-group detail screen; all others go to
                // the detail screen for groups the user has not joined.
                if (TTLiveUtils.checkisMyGroup(groupBaseInfo.getGroupId())) {// 代表自己群组，跳入群组详情页面
                    switchActivity(JoinGroupActivity.this, IMNewGroupInfoActivity.class, bundle);
                } else {// 非自己群组，跳入非好友群详情页
                    switchActivity(JoinGroupActivity.this, IMNewAddGroupInfoActivity.class, bundle);
                }
            }
        });
    }

    private void getTargetId() {
        Bundle bundle = getIntent().getExtras();
        targetUserId = bundle.getLong("targetUserId");
        curGroupId = bundle.getLong("curGroupId");
        // The settings button is shown only when the user is viewing their own group list.
        if (targetUserId == TTLiveConstants.CONSTANTUSER.getUserID()) {// 当前查看用户为自己
            rightBtn.setVisibility(View.VISIBLE);
        } else {// 当前查看用户不是自己
            rightBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning from a detail or settings screen reloads the list.
        getGroupList();
    }

    private void getGroupList() {
        // Sends the logged-in user, the current group and the target user; the results arrive in
        // the registered receiver.
        IMManager.getOtherMemberGroupListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), curGroupId, targetUserId);
    }

    private void setAdapter() {
        // Creates the adapter on the first response and reuses it afterward, refreshing its copied
        // data in place.
        if (adapter == null) {
            adapter = new JoinGroupAdapter(mContext);
            adapter.data.addAll(targetGroupList);
            myListView.setAdapter(adapter);
        } else {
            adapter.data.clear();
            adapter.data.addAll(targetGroupList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnLeft:
                finishActivity();
                break;
            case R.id.right_btn:
                switchActivity(mContext, IMGroupShowsSettingActivity.class);
                break;
            default:
                break;
        }
    }

    private UpdateUiReceiver<GetOtherMemberGroupListResponse> getOtherMemberGroupListResponse = new UpdateUiReceiver<GetOtherMemberGroupListResponse>() {

        @Override
        public void onReceive(byte[] realData, int realLen, int seq, int subSeq, int totalSubNum, int protocolID, String version) {
            GetOtherMemberGroupListResponse back = IMManager.getOtherMemberGroupListResponse(realLen, realData);
            // A null response, or one whose result code is not 0, leaves the shown list as it was.
            if (back != null) {
                if (back.getResult().getCode() == 0) {// 请求成功
                    targetGroupList = back.getList();
                    setAdapter();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate.
        aImpl.unRegistReceiver(getOtherMemberGroupListResponse);
    }

}
