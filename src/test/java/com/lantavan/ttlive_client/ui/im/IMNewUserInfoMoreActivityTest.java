package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E10: deleting a friend from the friend's "more" page; the friend is told. */
@RunWith(RobolectricTestRunner.class)
public class IMNewUserInfoMoreActivityTest {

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

    @Test
    public void deletingAFriendTellsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoMoreActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id)).putExtra("avater", "").putExtra("sign", "");
        IMNewUserInfoMoreActivity more = Robolectric.buildActivity(IMNewUserInfoMoreActivity.class, intent).setup().get();

        more.findViewById(R.id.friendBtn).performClick();
        ImScreensSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), more.getString(R.string.confirm)).performClick();

        // DeleteFrientNotify: who deleted, who was deleted
        ImWire.In notify = im.peerB.await(MsgResponseType.DeleteFrientNotifyType);
        assertEquals(im.a.id, notify.i64());
        assertEquals(im.b.id, notify.i64());
    }
}
