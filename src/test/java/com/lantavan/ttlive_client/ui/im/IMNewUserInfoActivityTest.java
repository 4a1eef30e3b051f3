package com.lantavan.ttlive_client.ui.im;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.MyPageCareActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IMNewUserInfoActivityTest extends StandInTest {

    /** I3, I5: following a user from his profile raises his fans count and lists him in my follows. */
    @Test
    public void followingRaisesFansAndListsHimInMyFollows() {
        Store.Account him = account("13800138105", "123456");
        Store.Account me = account("13800138106", "123456");
        signIn(me);
        User user = new User();
        user.setUserID(him.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoActivity.class).putExtra("user", user);
        IMNewUserInfoActivity profile = Robolectric.buildActivity(IMNewUserInfoActivity.class, intent).setup().get();
        TextView fans = profile.findViewById(R.id.fansNum);
        waitFor("his fans count", () -> "0".equals(fans.getText().toString()));

        profile.findViewById(R.id.addAttentionTx).performClick();
        waitFor("his fans count to rise", () -> "1".equals(fans.getText().toString()));
        assertTrue(me.follows.contains(him.id));

        Intent care = new Intent(RuntimeEnvironment.getApplication(), MyPageCareActivity.class).putExtra("userId", (long) me.id);
        MyPageCareActivity follows = Robolectric.buildActivity(MyPageCareActivity.class, care).setup().get();
        XListView list = follows.findViewById(R.id.myaboutfollow_pull_list);
        waitFor("him in my follows", () -> {
            ListAdapter adapter = list.getAdapter();
            return adapter != null && adapter.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
    }
}
