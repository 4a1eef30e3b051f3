package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.WelcomeAdUtil;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class MainActivityAdvertTest extends StandInTest {

    /** The start-up advert the server delivers is fetched at one start, shown over the main screen at the next, and opens its page. */
    @Test
    public void deliveredAdvertShowsAtNextStartAndOpensItsPage() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Store.Advert ad = new Store.Advert();
        ad.id = store.nextId();
        ad.location = 6001;
        ad.name = "开屏广告";
        ad.image = "http://images.service.example/start.png";
        ad.link = "http://www.service.example/ad/start.html";
        store.adverts.add(ad);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        store.files.put("start.png", png.toByteArray());
        SpUtil.put("isFirstStr", true);
        SpUtil.put("isAgree", true);

        nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        waitFor("the advert's address", () -> !app.getSharedPreferences("adImageUrl", Context.MODE_PRIVATE).getString("pic", "").isEmpty());
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the advert's picture", () -> new WelcomeAdUtil(app).isFileExists(ad.image));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(second)).setup().get();

        View advert = main.findViewById(R.id.im_ad_page);
        assertEquals(View.VISIBLE, advert.getVisibility());
        advert.performClick();
        Intent page = nextStarted(main);
        assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ad.link, page.getStringExtra("ad_url"));
    }
}
