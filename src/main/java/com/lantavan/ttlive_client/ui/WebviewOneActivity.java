/*
 * Declares an empty activity that inherits everything from BaseActivity.
 */
package com.lantavan.ttlive_client.ui;

import com.lantavan.ttlive_client.common.BaseActivity;

public class WebviewOneActivity extends BaseActivity {
}
