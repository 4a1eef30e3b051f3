package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.net.bean.SuggestedFollowList;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SuggestedFollowsActivityTest extends StandInTest {

    /** The suggestions list the users I don't follow yet, not me and not those I follow. */
    @Test
    public void suggestionsListUsersNotFollowed() {
        Store.Account followed = account("13800138116", "123456");
        Store.Account other = account("13800138117", "123456");
        Store.Account me = account("13800138118", "123456");
        me.follows.add(followed.id);
        signIn(me);
        SuggestedFollowsActivity suggested = Robolectric.buildActivity(SuggestedFollowsActivity.class).setup().get();
        RecyclerView list = suggested.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SuggestedFollowList.ResultBean, ?> adapter = (BaseQuickAdapter<SuggestedFollowList.ResultBean, ?>) list.getAdapter();
        waitFor("the suggestions", () -> !adapter.getData().isEmpty());
        List<SuggestedFollowList.ResultBean> data = adapter.getData();
        assertEquals(1, data.size());
        assertEquals(other.id, data.get(0).getUid());
    }
}
