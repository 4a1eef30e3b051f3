/*
 * Choice screen that passes the group it received to one of two invite screens: one for friends
 * and one for channels. Each button puts the same GroupBaseInfo under "group" in a new bundle, so
 * the next screen can read it with that key.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * 邀请好友或频道加入群组
 */
public class InviteJoinMyGroupActivity extends BaseActivity implements View.OnClickListener {

    private GroupBaseInfo group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_joingroup);
        fillView();
        getGroupInfo();
    }

    private void getGroupInfo() {
        // The group is read once here and forwarded as it is. The intent must carry extras with a
        // "group" entry.
        group = (GroupBaseInfo) getIntent().getExtras().getSerializable("group");
    }

    private void fillView() {
        findViewById(R.id.invite_ttfriend).setOnClickListener(this);
        findViewById(R.id.invite_channel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new bundle is built for each click, so the chosen screen gets only the group.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.invite_ttfriend:
                bundle.putSerializable("group", group);
                switchActivity(mContext, InviteFriendJoinMyGroupActivity.class, bundle);
                break;
            case R.id.invite_channel:
                bundle.putSerializable("group", group);
                switchActivity(mContext, InviteChannelJoinMyGroupActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleName() {
        return getString(R.string.invite_groupmember);
    }

    @Override
    public void getLeftBtnStyle(Button textPic, ImageButton btnPic, TextView txtView) {
        btnPic.setVisibility(View.VISIBLE);
        txtView.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button textPic, ImageButton btnPic) {
        // The right button's image is hidden and no right-click handling is overridden.
        btnPic.setVisibility(View.GONE);

    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }

}
