/*
 * Lets the user switch two viewing options that are kept in preferences through SPUtils. The Wi-Fi
 * option is stored as a boolean under WIFI_STATE (default true), and the encode option as the int
 * 1 or 0 under SHOW_ENCODE_STATE (default 0). onCreate loads the stored values into the checkboxes
 * before it attaches the listeners, so filling them in does not save anything again or show
 * toasts.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.SPUtils;

public class PhoneShowSettingActivity extends BaseActivity implements View.OnClickListener {
    // User settings
    private CheckBox wifiSettingCheck, encodeSetCheck;

    /**
     * Both branches save the new boolean under the same key; only the log line and the toast
     * differ.
     */
    private CompoundButton.OnCheckedChangeListener onlyWifiListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {

            if (isChecked) {
                Logger.i("isChecked:" + "true");
                SPUtils.put(mContext, TTLiveConstants.WIFI_STATE, isChecked);
                Toast.makeText(PhoneShowSettingActivity.this, "已开启，2G/3G/4G网络下观看将不会消耗流量", Toast.LENGTH_SHORT).show();
            } else {
                Logger.i("isChecked:" + "false");
                SPUtils.put(mContext, TTLiveConstants.WIFI_STATE, isChecked);
                Toast.makeText(PhoneShowSettingActivity.this, "已关闭，2G/3G/4G网络下正常联网", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Saves an int (1 on, 0 off), not a boolean, so code reading SHOW_ENCODE_STATE must read it as
     * an int.
     */
    private CompoundButton.OnCheckedChangeListener showEncodeSetCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                SPUtils.put(mContext, TTLiveConstants.SHOW_ENCODE_STATE, 1);
                Toast.makeText(PhoneShowSettingActivity.this, "已开启", Toast.LENGTH_SHORT).show();
            } else {
                SPUtils.put(mContext, TTLiveConstants.SHOW_ENCODE_STATE, 0);
                Toast.makeText(PhoneShowSettingActivity.this, "已关闭", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_manage);

        wifiSettingCheck = (CheckBox) findViewById(R.id.wifiSetCheckBox);
        encodeSetCheck = (CheckBox) findViewById(R.id.encodeSetCheck);

        // Must run before the listeners are set, or the setChecked calls inside fillData would
        // fire them.
        fillData();

        wifiSettingCheck.setOnCheckedChangeListener(onlyWifiListener);

        encodeSetCheck.setOnCheckedChangeListener(showEncodeSetCheckListener);
    }

    private void fillData() {

        // The defaults (encode off, Wi-Fi option on) apply until the user first toggles each box.
        int encodeState = (int) SPUtils.get(mContext, TTLiveConstants.SHOW_ENCODE_STATE, 0);
        boolean wifiState = (boolean) SPUtils.get(mContext, TTLiveConstants.WIFI_STATE, true);
        if (encodeState == 0) {
            encodeSetCheck.setChecked(false);
        } else {
            encodeSetCheck.setChecked(true);
        }
        if (wifiState) {
            wifiSettingCheck.setChecked(true);
        } else {
            wifiSettingCheck.setChecked(false);
        }

    }

    @Override
    public String getTitleName() {
        return getString(R.string.look_manage_text);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImage, TextView leftText) {
        leftImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public void getRightBtnStyle(Button rightButton, ImageButton rightImage) {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
