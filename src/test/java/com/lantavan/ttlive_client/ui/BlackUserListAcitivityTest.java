package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoMoreActivity;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlackUserListAcitivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    /** I9: a blocked friend is listed on the blacklist; taken off it, he is a friend again. */
    @Test
    public void blockedFriendIsTakenOffTheBlacklist() {
        // A blocks B from B's "more" page, as the app does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoMoreActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id)).putExtra("avater", "").putExtra("sign", "");
        IMNewUserInfoMoreActivity more = Robolectric.buildActivity(IMNewUserInfoMoreActivity.class, intent).setup().get();
        more.findViewById(R.id.blackUserLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ImScreensSupport.waitFor("the page to close once blocked", more::isFinishing);

        BlackUserListAcitivity black = Robolectric.buildActivity(BlackUserListAcitivity.class).setup().get();
        ListView list = black.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.setBlackBtn).performClick();
        ImScreensSupport.waitFor("the blacklist to empty", () -> black.findViewById(R.id.noLiveTextView).getVisibility() == View.VISIBLE);
        String me = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
        assertEquals(0, FriendDao.getInstance(black).queryBlackList(new String[]{"userId", "branchId"}, new String[]{me, "0"}).size());
    }
}
