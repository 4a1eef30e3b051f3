package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.clickText;
import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JPushInitActivityTest extends StandInTest {

    /** A1: the first launch shows the privacy guide; agreeing stores consent and opens WelcomeActivity. */
    @Test
    public void firstLaunchShowsConsentAndAgreeingOpensWelcome() {
        JPushInitActivity activity = Robolectric.buildActivity(JPushInitActivity.class).setup().get();
        StartSupport.waitFor("the consent dialog", () -> findText(activity, "个人信息保护指引") != null);
        assertNotNull(findText(activity, "拒绝"));

        clickText(activity, "同意");

        assertTrue(SpUtil.getBoolean("isAgree"));
        assertTrue(SpUtil.getBoolean("isFirstStr"));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
