package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** A link in the shop to its bare user page opens the order list, which the user page does not replace. */
    @Test
    public void theShopsUserPageOpensTheOrderList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://shop.example/mobile/index.php")
                .putExtra("title", "商城")
                .putExtra("type", "1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        android.webkit.WebView shown = (android.webkit.WebView) web.getView();

        // the user taps the page's link to the user page
        assertTrue(shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, "http://shop.example/mobile/user.php"));
        assertTrue(web.getUrl(), web.getUrl().contains("user.php?act=order_list"));
    }
}
