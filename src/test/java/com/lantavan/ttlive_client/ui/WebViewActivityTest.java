package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends StandInTest {

    /** An activity page opens with its title and loads its address. */
    @Test
    public void activityPageLoadsItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activities.class)
                .putExtra("url", "http://www.service.example/act/1.html")
                .putExtra("title", "新人活动")
                .putExtra("type", "1");

        Activities page = Robolectric.buildActivity(Activities.class, intent).setup().get();

        assertEquals("新人活动", ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("http://www.service.example/act/1.html", ((WebView) page.findViewById(R.id.webView)).getUrl());
    }
}
