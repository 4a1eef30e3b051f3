/*
 * Share callback activity whose handling is all inherited from the Umeng ShareCallbackActivity
 * base class.
 */
package com.lantavan.bobo_client.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

}
