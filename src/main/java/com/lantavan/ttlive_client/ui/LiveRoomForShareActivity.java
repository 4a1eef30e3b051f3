package com.lantavan.ttlive_client.ui;

import com.lantavan.ttlive_client.common.BaseActivity;

/**
 * The live room's share screen: while it is the current activity, ShareUtils opens LiveRoomActivity
 * again and finishes it once the share returns (done, failed or cancelled).
 */
public class LiveRoomForShareActivity extends BaseActivity {
}
