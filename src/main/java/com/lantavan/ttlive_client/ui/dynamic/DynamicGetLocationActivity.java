/*
 * Declares an activity with no members beyond those it inherits from BaseActivity.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.view.View;

import com.lantavan.ttlive_client.common.BaseActivity;

public class DynamicGetLocationActivity extends BaseActivity implements View.OnClickListener {
}
