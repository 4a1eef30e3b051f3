/*
 * Calls the parent onCreate inside a try block so that any Exception it throws ends in finish()
 * rather than escaping activity creation.
 */
package com.lantavan.ttlive_client;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 分享回调页创建出错时直接结束页面
 */
public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
        }
    }
}
