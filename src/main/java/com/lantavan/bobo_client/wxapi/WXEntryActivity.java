/*
 * Callback activity that inherits all its handling from the Umeng WXCallbackActivity base.
 */
package com.lantavan.bobo_client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
