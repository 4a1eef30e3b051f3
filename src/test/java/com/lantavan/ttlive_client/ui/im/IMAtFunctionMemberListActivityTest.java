package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lantavan.bobo_client.R;

import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_im.manager.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The @ list of a group shows its members, and the owner's @everyone messages left today after one is sent. */
@RunWith(RobolectricTestRunner.class)
public class IMAtFunctionMemberListActivityTest {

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
    public void theOwnerSeesTheMembersAndTheCountLeft() throws Exception {
        long groupId = im.groupOfA("读书会", 1);
        im.peerB.send(RequestType.JoinGroupRequest, new ImWire.Out().i64(groupId).i64(groupId).i64(im.b.id).str(im.b.nickname, 64)
                .str("", 512).i64(0).bytes());
        im.peerB.await(MsgResponseType.JoinGroupResponseType);
        // ChatActivity counts an @everyone message it sends
        List<Intent> counted = ImScreensSupport.receive(MsgResponseType.AddAtTimesResponse);
        IMManager.addAtTimesRequest(im.a.id, groupId);
        ImScreensSupport.waitFor("the @everyone count", () -> !counted.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAtFunctionMemberListActivity.class).putExtra("groupid", groupId);
        IMAtFunctionMemberListActivity list = Robolectric.buildActivity(IMAtFunctionMemberListActivity.class, intent).setup().get();

        View window = list.getWindow().getDecorView();
        ImScreensSupport.waitFor("the count left", () -> ImScreensSupport.findText(window, "剩余9次") != null);
        // the member list the screen put in its expandable list (on a small screen the list has no room to show)
        ExpandableListAdapter members = ((ExpandableListView) list.findViewById(R.id.expandable_list_view)).getExpandableListAdapter();
        boolean listed = false;
        for (int g = 0; g < members.getGroupCount(); g++) {
            for (int c = 0; c < members.getChildrenCount(g); c++) {
                listed |= ((GroupMemberListItem) members.getChild(g, c)).getUserId() == im.b.id;
            }
        }
        assertTrue(listed);
    }
}
