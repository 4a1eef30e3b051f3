package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.WelcomeAdUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class MainActivityAdvertTest extends StandInTest {

    /** A3: the start-up advert WelcomeActivity saved shows over the main screen, and tapping it opens its page. */
    @Test
    public void savedAdvertShowsAndOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String pic = "http://img.service.example/ad/start.png";
        new WelcomeAdUtil(app).savaBitmap(Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888), pic);
        app.getSharedPreferences("adImageUrl", Context.MODE_PRIVATE).edit().putString("pic", pic)
                .putString("advLink", "http://www.service.example/ad/start.html").putString("advTitle", "开屏广告")
                .putString("deliveryid", "9").commit();
        TTLiveConstants.isShowStartAd = 1;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View advert = main.findViewById(R.id.im_ad_page);
        assertEquals(View.VISIBLE, advert.getVisibility());
        advert.performClick();

        Intent page = nextStarted(main);
        assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.service.example/ad/start.html", page.getStringExtra("ad_url"));
    }
}
