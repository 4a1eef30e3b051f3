package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.fragments.DynamicFriendCircleFragment;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The remark I give a friend names him after the next login, on his posts in the friend circle too. */
@RunWith(RobolectricTestRunner.class)
public class IMChangeRemarkNameActivityTest {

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
    public void theRemarkNamesTheFriendsPostsAfterALogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChangeRemarkNameActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id));
        IMChangeRemarkNameActivity change = Robolectric.buildActivity(IMChangeRemarkNameActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.change_remark_name_et)).setText("红红");
        change.findViewById(R.id.btnRight).performClick();
        ImScreensSupport.waitFor("the remark kept", change::isFinishing);

        // a new login's contacts load: the friend tables cleared, then the branch list and the friends' info
        FriendDao.getInstance(change).deleteAllDate();
        TTLiveConstants.myFriendList = new ArrayList<>();
        im.loadFriends();
        im.a.follows.add(im.b.id); // 关注 lists the posts of whom the user follows
        Store.Feed post = new Store.Feed();
        post.id = im.standIns.store().nextId();
        post.userId = im.b.id;
        post.content = "周末去爬山";
        post.addtime = System.currentTimeMillis() / 1000;
        im.standIns.store().feeds.put(post.id, post);

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DynamicFriendCircleFragment feed = new DynamicFriendCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        XListView1 list = (XListView1) feed.getView().findViewById(R.id.dynamic_main_list);
        ImScreensSupport.waitFor("the post under the remark", () -> FeedsSupport.rowShowing(list, "红红") >= 0
                && FeedsSupport.rowShowing(list, "红红") == FeedsSupport.rowShowing(list, "周末去爬山"));
    }
}
