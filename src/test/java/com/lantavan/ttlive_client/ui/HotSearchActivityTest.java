package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.fragments.HotSearchSubsumeFragment;
import com.lantavan.ttlive_client.fragments.HotSearchUserFragment;
import com.lantavan.ttlive_client.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotSearchActivityTest extends StandInTest {

    /**
     * 关注 on the user that 首页's search found, first on 综合 (which shows the server's state
     * again) and then on his row in 用户, follows him; a second tap unfollows.
     */
    @Test
    public void followingAUserFoundBySearchAndUnfollowing() throws Exception {
        Store.Account him = account("13800138130", "123456");
        Store.Account me = account("13800138131", "123456");
        MainActivity main = signInToMain(me);
        main.findViewById(R.id.iv_hotsearch).performClick();
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class, nextStarted(main)).setup().get();
        hot.findViewById(R.id.im_searchLayout).performClick();
        HotSearchinfoActivity search = Robolectric.buildActivity(HotSearchinfoActivity.class, nextStarted(hot)).setup().get();
        EditText word = search.findViewById(R.id.edit_search);
        word.setText(him.nickname);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        followAndUnfollow(search, HotSearchSubsumeFragment.class, me, him);
        StartSupport.clickText(search, "用户");
        followAndUnfollow(search, HotSearchUserFragment.class, me, him);
    }

    private static void followAndUnfollow(HotSearchinfoActivity search, Class<?> tab, Store.Account me, Store.Account him)
            throws InterruptedException {
        Thread.sleep(Utils.DELAY); // each tap past the app's guard against double taps
        button(search, tab, "关注").performClick();
        button(search, tab, "已关注");
        assertTrue(me.follows.contains(him.id));
        Thread.sleep(Utils.DELAY);
        button(search, tab, "已关注").performClick();
        button(search, tab, "关注");
        assertFalse(me.follows.contains(him.id));
    }

    /** The button showing the label on the results page's tab of this class, once it shows. */
    private static View button(HotSearchinfoActivity search, Class<?> tab, String label) {
        View[] found = new View[1];
        waitFor(label + " on " + tab.getSimpleName(), () -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    found[0] = StartSupport.findText(f.getView(), label);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
