/*
 * Shows a plain message screen titled "消息" (messages) with a back icon that finishes it using a
 * slide-right transition.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**消息
 */

public class PhoneMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_msg,false);
    }

    @Override
    public String getTitleName() {
        return "消息";
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImage, TextView leftText) {
        leftImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
        // The slide animation is set after finish() so it plays as this screen closes.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
