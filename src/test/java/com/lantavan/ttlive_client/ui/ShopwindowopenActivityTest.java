package com.lantavan.ttlive_client.ui;

import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The open-a-shop page shows the business phone the server gives. */
@RunWith(RobolectricTestRunner.class)
public class ShopwindowopenActivityTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    @Test
    public void theBusinessPhoneIsShown() {
        ShopwindowopenActivity activity = Robolectric.buildActivity(ShopwindowopenActivity.class).setup().get();
        TextView phone = (TextView) activity.findViewById(R.id.tv_phone);
        FeedsSupport.waitFor("the business phone", () -> phone.getText().toString().equals("商务电话：400-000-0000"));
    }
}
