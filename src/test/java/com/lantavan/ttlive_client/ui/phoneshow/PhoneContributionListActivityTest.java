package com.lantavan.ttlive_client.ui.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In a phone room: a viewer who has sent the anchor a gift opens the room's 贡献榜 and finds himself on it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContributionListActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.ROOM = null;
        im.stop();
    }

    @Test
    public void aViewerWhoSentAGiftIsOnTheRoomsContributionList() throws Exception {
        im.a.balance = 100;
        TTLiveConstants.CONSTANTUSER.setBalance(100);
        LiveRoomActivity room = PhoneLiveLookFragmentTest.openBsPhoneLive(im, new Store.Channel());
        ImScreensSupport.waitFor("the room's tools", () -> room.findViewById(R.id.phone_live_gift_image) != null
                && room.findViewById(R.id.rankLayout) != null);
        ImScreensSupport.sendGift(room.findViewById(R.id.phone_live_gift_image), 3); // 10 coins
        ImScreensSupport.waitFor("the gift paid", () -> im.a.balance == 90);

        room.findViewById(R.id.rankLayout).performClick();
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(PhoneContributionListActivity.class.getName(), opened.getComponent().getClassName());
        PhoneContributionListActivity ranking = Robolectric.buildActivity(PhoneContributionListActivity.class, opened).setup().get();

        ImScreensSupport.waitFor("the viewer on the contribution list",
                () -> ImScreensSupport.findText(ranking.getWindow().getDecorView(), im.a.nickname) != null);
    }
}
