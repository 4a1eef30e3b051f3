package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.fragments.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Creating a group with the default photo; the new group exists for others to join. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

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
    public void aCreatedGroupOpensItsInfoAndCanBeJoined() throws Exception {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.editText)).setText("户外群");
        create.findViewById(R.id.submitBtn).performClick();

        final Intent[] next = new Intent[1];
        ImScreensSupport.waitFor("the group's info page", () -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(IMGoupInfoModifyActivity.class.getName(), next[0].getComponent().getClassName());
        GroupBaseInfo group = (GroupBaseInfo) next[0].getSerializableExtra("group");
        assertEquals("户外群", group.getGroupName());

        // JoinGroupRequest: group id, group number, user id, name[64], avatar[512], avatar id; the screen creates
        // groups that ask for verification, so the request goes to the owner (code 3)
        List<Intent> asked = ImScreensSupport.receive(MsgResponseType.JoinGroupVerifyRequestNotify);
        im.peerB.send(RequestType.JoinGroupRequest, new ImWire.Out().i64(group.getGroupId()).i64(group.getGroupId())
                .i64(im.b.id).str(im.b.nickname, 64).str("", 512).i64(0).bytes());
        ImWire.In joined = im.peerB.await(MsgResponseType.JoinGroupResponseType);
        assertEquals(3, joined.i32());
        ImScreensSupport.waitFor("the request at the owner", () -> !asked.isEmpty());
    }

    @Test
    public void theCroppedPhotoBecomesTheGroupsAvatar() throws Exception {
        // the info page as CreateGroupActivity opens it for the new group
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(im.groupOfA("户外群", 2));
        group.setGroupName("户外群");
        group.setGroupAvatar("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGoupInfoModifyActivity.class).putExtra("group", group);
        IMGoupInfoModifyActivity info = Robolectric.buildActivity(IMGoupInfoModifyActivity.class, intent).setup().get();

        // the crop screen answers with the cropped bitmap in its "data" extra; the page uploads it, then sends its address
        List<Intent> kept = ImScreensSupport.receive(MsgResponseType.ModifyGroupImageResponse);
        info.onActivityResult(MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        ImScreensSupport.waitFor("the new photo kept", () -> !kept.isEmpty());

        // GetGroupInfoRequest: asker, group id; the reply: code, message[128], asker, group id, number, name[64], avatar[512]
        im.peerB.send(RequestType.GetGroupInfoRequest, new ImWire.Out().i64(im.b.id).i64(group.getGroupId()).bytes());
        ImWire.In reply = im.peerB.await(MsgResponseType.GetGroupInfoResponseType);
        reply.i32();
        reply.str(128);
        reply.i64();
        reply.i64();
        reply.i64();
        reply.str(64);
        assertTrue(reply.str(512).contains("upload"));
    }
}
