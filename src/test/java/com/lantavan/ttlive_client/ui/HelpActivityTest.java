package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpActivityTest extends StandInTest {

    /** L2: an advert opens its page under the advert's title. */
    @Test
    public void advertOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("ad_url", "http://www.service.example/ad/7.html")
                .putExtra("adv_title", "开播有礼");

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        assertEquals("开播有礼", ((TextView) help.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("http://www.service.example/ad/7.html",
                shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
    }
}
