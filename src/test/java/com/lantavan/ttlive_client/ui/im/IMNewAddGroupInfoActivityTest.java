package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining a group from its info page; the owner is told who joined. */
@RunWith(RobolectricTestRunner.class)
public class IMNewAddGroupInfoActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void joiningTellsTheOwner() throws Exception {
        GroupBaseInfo group = im.groupOfB("周末爬山");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewAddGroupInfoActivity.class).putExtra("group", group);
        IMNewAddGroupInfoActivity info = Robolectric.buildActivity(IMNewAddGroupInfoActivity.class, intent).setup().get();
        // the join button acts once the group's info has arrived
        ImScreensSupport.waitFor("the group's info", () -> ImScreensSupport.findText(info.getWindow().getDecorView(), "周末爬山") != null);

        info.findViewById(R.id.addGroupBtn).performClick();

        // JoinGroupNotify: the joiner's id comes first
        ImWire.In notify = im.peerB.await(MsgResponseType.JoinGroupNotifyType);
        assertEquals(im.a.id, notify.i64());
    }
}
