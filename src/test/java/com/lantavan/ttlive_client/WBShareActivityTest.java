package com.lantavan.ttlive_client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantavan.bobo_client.apshare.ShareEntryActivity;
import com.lantavan.bobo_client.wxapi.WXEntryActivity;

import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WBShareActivityTest extends StandInTest {

    /** Returning from WeChat, Weibo or Alipay opens the callback screen, which hands on the result and closes. */
    @Test
    public void shareCallbacksCloseAfterReturning() {
        for (Class<? extends Activity> callback : java.util.Arrays.asList(
                WXEntryActivity.class, WBShareActivity.class, ShareEntryActivity.class)) {
            Activity activity = Robolectric.buildActivity(callback).setup().get();
            assertTrue(callback.getSimpleName(), activity.isFinishing());
        }
    }
}
