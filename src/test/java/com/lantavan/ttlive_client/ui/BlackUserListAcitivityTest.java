package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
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

import java.util.ArrayList;
import java.util.List;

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

    /** A blocks B from B's "more" page, as the app does. */
    private void blockB() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoMoreActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id)).putExtra("avater", "").putExtra("sign", "");
        IMNewUserInfoMoreActivity more = Robolectric.buildActivity(IMNewUserInfoMoreActivity.class, intent).setup().get();
        more.findViewById(R.id.blackUserLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ImScreensSupport.waitFor("the page to close once blocked", more::isFinishing);
    }

    /** A blocked friend is listed on the blacklist; taken off it, he is a friend again. */
    @Test
    public void blockedFriendIsTakenOffTheBlacklist() {
        blockB();
        BlackUserListAcitivity black = Robolectric.buildActivity(BlackUserListAcitivity.class).setup().get();
        ListView list = black.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.setBlackBtn).performClick();
        ImScreensSupport.waitFor("the blacklist to empty", () -> black.findViewById(R.id.noLiveTextView).getVisibility() == View.VISIBLE);
        String me = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
        assertEquals(0, FriendDao.getInstance(black).queryBlackList(new String[]{"userId", "branchId"}, new String[]{me, "0"}).size());
    }

    /** A new login's contacts load: the friend tables cleared, then the branch list and the friends' info. */
    private BlackUserListAcitivity reloadAndOpenBlacklist() {
        FriendDao.getInstance(RuntimeEnvironment.getApplication()).deleteAllDate();
        TTLiveConstants.myFriendList = new ArrayList<>();
        im.loadFriends();
        return Robolectric.buildActivity(BlackUserListAcitivity.class).setup().get();
    }

    /**
     * After a new login the friend list brings the blacklist (branch 0), the one the HTTP blacklist
     * serves too; unblocked, B comes back as a friend.
     */
    @Test
    public void theBlacklistComesBackWithTheFriendListAfterALogin() {
        blockB();
        BlackUserListAcitivity black = reloadAndOpenBlacklist();
        ListView list = black.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(FeedsSupport.shows(list.getAdapter().getView(0, null, list), im.b.nickname));
        List<User> http = new ArrayList<>();
        UserInterFaceImpl.getBlackUserList(new UserInterFaceImpl.getBlackUserListCallback() {
            @Override
            public void onResult(List<User> users) {
                http.addAll(users);
            }

            @Override
            public void requestError(VolleyError error) {
                throw new AssertionError(error);
            }
        });
        ImScreensSupport.waitFor("the HTTP blacklist", () -> !http.isEmpty());
        assertEquals(im.b.id, http.get(0).getUserID());

        list.getAdapter().getView(0, null, list).findViewById(R.id.setBlackBtn).performClick();
        ImScreensSupport.waitFor("the blacklist to empty", () -> black.findViewById(R.id.noLiveTextView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reloadAndOpenBlacklist().findViewById(R.id.noLiveTextView).getVisibility());
        assertEquals(1, TTLiveConstants.myFriendList.get(0).getBranchId());
    }
}
