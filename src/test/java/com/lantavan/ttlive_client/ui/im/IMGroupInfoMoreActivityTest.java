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
import org.robolectric.shadows.ShadowDialog;

/** A member quits a group from its settings; the owner is told. */
@RunWith(RobolectricTestRunner.class)
public class IMGroupInfoMoreActivityTest {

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
    public void quittingTellsTheOwner() throws Exception {
        GroupBaseInfo group = im.groupOfB("周末爬山");
        im.join(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGroupInfoMoreActivity.class).putExtra("group", group);
        IMGroupInfoMoreActivity more = Robolectric.buildActivity(IMGroupInfoMoreActivity.class, intent).setup().get();

        more.findViewById(R.id.quitGroupBtn).performClick();
        // the dialog's text ("确定退出…群") also holds 确定: its button goes by id
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // QuitGroupNotify: group id, group name[64], the member who left
        ImWire.In notify = im.peerB.await(MsgResponseType.QuitGroupNotifyType);
        assertEquals(group.getGroupId(), notify.i64());
        notify.str(64);
        assertEquals(im.a.id, notify.i64());
    }
}
