/*
 * Runs the first step of account deletion. The next button is enabled only while the agreement box
 * is checked, and it leads to HaveBalanceActivity. The notice text opens the detail screen with
 * type 5, which shows the deletion notice page.
 */
package com.lantavan.ttlive_client.ui.logout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * 申请注销账号
 */
public class ApplicationForCancellationActivity extends BaseActivity {
    CheckBox agreeRb;
    TextView tuishouNoticeTv;
    Button newxtBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_for_cancellation);
        agreeRb = findViewById(R.id.agree_rb);
        tuishouNoticeTv = findViewById(R.id.tuishou_notice_tv);
        newxtBtn = findViewById(R.id.newxt_btn);
        // Uses setEnabled, not setClickable, so an unchecked box makes the button ignore clicks.
        // The colours use the blue and grey pair from the other deletion screens.
        agreeRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//是否同意勾选框
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//被勾选
                    newxtBtn.setEnabled(true);
                    newxtBtn.setBackgroundColor(Color.parseColor("#537BF4"));
                    newxtBtn.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    newxtBtn.setEnabled(false);
                    newxtBtn.setBackgroundColor(Color.parseColor("#3A3A44"));
                    newxtBtn.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        newxtBtn.setOnClickListener(new View.OnClickListener() {//下一步
            @Override
            public void onClick(View v) {
                // The handler does not check the box itself; it relies on the enabled state set by
                // the listener above.
                switchActivity(ApplicationForCancellationActivity.this, HaveBalanceActivity.class);
            }
        });
        tuishouNoticeTv.setOnClickListener(new View.OnClickListener() {//账号注销须知
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplicationForCancellationActivity.this, ApplicationForCancellationOfDetailActivity.class);
                // Type 5 makes the detail screen load cancellation.html and pick the
                // deletion-notice title; the value must match the branches there.
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getLeftBtnStyle(Button btnLeftTxt, ImageButton btnLeft,
                                TextView title) {
        btnLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        this.finish();
        super.onLeftClick(v);
    }

    @Override
    public String getTitleName() {
        return "申请注销账号";
    }
}
