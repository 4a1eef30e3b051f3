/*
 * Lets the user pick how others may join the current group by showing a check mark on one of four
 * rows. The choice is sent to the IM server only when the page is left. TTLiveConstants.GROUP_INFO
 * supplies the stored mode, while type holds the pending choice; select sets it from clicks and
 * resets it to the stored mode on every resume. Both the back key and the title-bar left button
 * compare type with the stored mode. When they differ, they record it in
 * TTLiveConstants.JOIN_GROUP_TYPE and send the request, then close the activity.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * @description 设置群认证方式
 */
public class IMGroupVertifySettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView checkImg1;
    private ImageView checkImg2;
    private ImageView checkImg3;
    private ImageView checkImg4;
    /**
     * Pending verify mode, compared with GROUP_INFO.verify_type on exit to decide whether a
     * request is needed.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_vertify);
        initView();
    }

    private void initView() {

        checkImg1 = (ImageView) findViewById(R.id.checkImg1);
        checkImg2 = (ImageView) findViewById(R.id.checkImg2);
        checkImg3 = (ImageView) findViewById(R.id.checkImg3);
        checkImg4 = (ImageView) findViewById(R.id.checkImg4);

        RelativeLayout anyoneCanJoinLayout = (RelativeLayout) findViewById(R.id.anyone_can_join);
        RelativeLayout needToVertifyLayout = (RelativeLayout) findViewById(R.id.need_to_vertify);
        RelativeLayout answerQuestionLayout = (RelativeLayout) findViewById(R.id.answer_question);
        RelativeLayout noAllowAnyoneLayout = (RelativeLayout) findViewById(R.id.no_allow_anyone_tojoin);

        anyoneCanJoinLayout.setOnClickListener(this);
        needToVertifyLayout.setOnClickListener(this);
        answerQuestionLayout.setOnClickListener(this);
        noAllowAnyoneLayout.setOnClickListener(this);

        type = TTLiveConstants.GROUP_INFO.verify_type;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on returning from the answer-question screen, so each
        // resume redraws the check marks and sets type back to the stored mode.
        select(TTLiveConstants.GROUP_INFO.verify_type);
    }

    /**
     * Mode values are not in row order: 1 and 2 check the first two rows, 4 checks the third
     * (answer question) and 3 the fourth (no one may join). Any other value leaves every mark as
     * it was but is still stored in type.
     */
    private void select(int type){
        if (type == 1) {
            checkImg1.setVisibility(View.VISIBLE);
            checkImg2.setVisibility(View.GONE);
            checkImg3.setVisibility(View.GONE);
            checkImg4.setVisibility(View.GONE);
        } else if (type == 2) {
            checkImg1.setVisibility(View.GONE);
            checkImg2.setVisibility(View.VISIBLE);
            checkImg3.setVisibility(View.GONE);
            checkImg4.setVisibility(View.GONE);
        } else if (type == 4) {
            checkImg1.setVisibility(View.GONE);
            checkImg2.setVisibility(View.GONE);
            checkImg3.setVisibility(View.VISIBLE);
            checkImg4.setVisibility(View.GONE);
        } else if (type == 3) {
            checkImg1.setVisibility(View.GONE);
            checkImg2.setVisibility(View.GONE);
            checkImg3.setVisibility(View.GONE);
            checkImg4.setVisibility(View.VISIBLE);
        }
        this.type = type;
    }

    private void sendJoinGroupVerifyModeRequest(){
        // The two trailing empty strings are passed unchanged for every mode, including mode 4.
        IMManager.SetJoinGroupVerifyModeRequest(
                TTLiveConstants.CONSTANTUSER.getUserID(),
                TTLiveConstants.GROUP_INFO.group_id,
                type, "", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Skips the server call when the user ends on the mode the group already has, e.g.
            // stored mode 1, tapping 2, then tapping 1 again.
            if (type != TTLiveConstants.GROUP_INFO.verify_type){
                TTLiveConstants.JOIN_GROUP_TYPE=type;
                sendJoinGroupVerifyModeRequest();
            }

            // The event still goes on to BaseActivity below after the activity is told to finish.
            finishActivity();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.anyone_can_join:
                select(1);
                type = 1;
                break;

            case R.id.need_to_vertify:
                select(2);
                type = 2;
                break;

            case R.id.answer_question:
                select(4);
                type = 4;
                // Mode 4 is marked before the question screen opens; on returning, onResume
                // redraws from the stored mode.
                switchActivity(mContext,IMSettingAnswerQuestonActivity.class,null);
                break;

            case R.id.no_allow_anyone_tojoin:
                select(3);
                type = 3;
                break;

            default:
                break;
        }

    }

    @Override
    public String getTitleName() {
        return getString(R.string.group_vertify);
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImgBtn, TextView titleTV) {
        leftImgBtn.setVisibility(View.VISIBLE);
        titleTV.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button rightButton, ImageButton rightImgBtn) {
        rightImgBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View v) {

        // Same exit path as the back key, used for the title-bar back button.
        if (type != TTLiveConstants.GROUP_INFO.verify_type){
            TTLiveConstants.JOIN_GROUP_TYPE=type;
            sendJoinGroupVerifyModeRequest();
        }

        finishActivity();
    }

}
