package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.MyGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The owner renames his group from its data page; 我的群 shows the new name. */
@RunWith(RobolectricTestRunner.class)
public class IMChangeGroupNameOrDetailActivityTest {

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
    public void renamingShowsTheNewName() {
        // the group's data page keeps the group's info in GROUP_INFO and opens the name page (type 0)
        TTLiveConstants.GROUP_INFO = new GetGroupInfoResponse();
        TTLiveConstants.GROUP_INFO.group_id = im.groupOfA("摄影小组", 1);
        TTLiveConstants.GROUP_INFO.group_name = "摄影小组";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChangeGroupNameOrDetailActivity.class).putExtra("type", 0);
        IMChangeGroupNameOrDetailActivity rename = Robolectric.buildActivity(IMChangeGroupNameOrDetailActivity.class, intent).setup().get();

        ((EditText) rename.findViewById(R.id.group_name_et)).setText("摄影爱好者");
        rename.findViewById(R.id.btnRight).performClick();
        ImScreensSupport.waitFor("the renamed page to close", rename::isFinishing);

        MyGroupActivity myGroups = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        ImScreensSupport.waitFor("the new name in 我的群",
                () -> ImScreensSupport.findText(myGroups.findViewById(R.id.myGroupListView), "摄影爱好者") != null);
    }
}
