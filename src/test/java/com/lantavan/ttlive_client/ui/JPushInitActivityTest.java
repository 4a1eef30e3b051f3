package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.clickText;
import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class JPushInitActivityTest extends StandInTest {

    /**
     * The first launch shows the privacy guide on a 720x1280 screen with its title and both buttons in view;
     * agreeing stores consent and opens WelcomeActivity.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLaunchShowsConsentAndAgreeingOpensWelcome() {
        JPushInitActivity activity = Robolectric.buildActivity(JPushInitActivity.class).setup().get();
        StartSupport.waitFor("the consent dialog", () -> findText(activity, "个人信息保护指引") != null);
        for (String text : new String[] {"个人信息保护指引", "拒绝", "同意"}) {
            View view = findText(activity, text);
            Rect shown = new Rect();
            assertTrue(text + " in view", view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }

        clickText(activity, "同意");

        assertTrue(SpUtil.getBoolean("isAgree"));
        assertTrue(SpUtil.getBoolean("isFirstStr"));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
