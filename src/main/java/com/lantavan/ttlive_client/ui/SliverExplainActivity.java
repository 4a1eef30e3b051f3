/*
 * Shows a fixed explanation layout titled with the sliver_explain string, with a visible left
 * title button that closes the screen through finishActivity.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class SliverExplainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliver_explain);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.sliver_explain);
    }

    @Override
    public void getLeftBtnStyle(Button centerBtn, ImageButton leftBtn, TextView titleName) {
        leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }
}
