/*
 * Displays the offline layout, with no logic beyond the base activity setup.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;

public class OfflineActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
    }
}
