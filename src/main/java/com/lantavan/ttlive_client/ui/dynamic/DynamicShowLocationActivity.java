/*
 * Declares an activity on BaseActivity that adds no behaviour of its own.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import com.lantavan.ttlive_client.common.BaseActivity;

public class DynamicShowLocationActivity extends BaseActivity {

}
