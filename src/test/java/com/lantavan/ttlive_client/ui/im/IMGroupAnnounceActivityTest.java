package com.lantavan.ttlive_client.ui.im;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The owner posts two announcements from the group's announcement page; both are listed. */
@RunWith(RobolectricTestRunner.class)
public class IMGroupAnnounceActivityTest {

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
    public void twoPostedAnnouncementsAreListed() {
        long groupId = im.groupOfA("摄影小组", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGroupAnnounceActivity.class).putExtra("identity", 0)
                .putExtra("groupid", groupId);
        ActivityController<IMGroupAnnounceActivity> controller = Robolectric.buildActivity(IMGroupAnnounceActivity.class, intent).setup();
        IMGroupAnnounceActivity announces = controller.get();

        for (String title : new String[]{"集合时间", "活动地点"}) {
            announces.findViewById(R.id.imgBtnRight).performClick();
            IMSendGroupAnnounceActivity send = Robolectric.buildActivity(IMSendGroupAnnounceActivity.class,
                    shadowOf(announces).getNextStartedActivity()).setup().get();
            ((EditText) send.findViewById(R.id.announce_title_ed)).setText(title);
            ((EditText) send.findViewById(R.id.announce_content_ed)).setText(title + "：周六早上八点，公园南门");
            send.findViewById(R.id.btnRight).performClick();
            ImScreensSupport.waitFor("the announcement posted", send::isFinishing);
            controller.pause().resume();
        }

        ImScreensSupport.waitFor("both announcements", () -> ImScreensSupport.findText(announces.getWindow().getDecorView(), "集合时间") != null
                && ImScreensSupport.findText(announces.getWindow().getDecorView(), "活动地点") != null);
    }
}
