package com.lantavan.ttlive_client.ui.phoneshow;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShowPreviewListActivityTest extends StandInTest {

    /** The notices of coming shows are listed, and asking to be told of one counts the user in. */
    @Test
    public void comingShowIsListedAndReserved() {
        Store.Account anchor = account("13800138070", "123456");
        Store.LiveNotice notice = new Store.LiveNotice();
        notice.id = store.nextId();
        notice.anchorId = anchor.id;
        notice.title = "周末唱歌";
        notice.startTime = System.currentTimeMillis() / 1000 + 3600;
        store.liveNotices.put(notice.id, notice);
        Store.Account viewer = account("13800138071", "123456");
        signIn(viewer);

        ShowPreviewListActivity previews = Robolectric.buildActivity(ShowPreviewListActivity.class).setup().get();
        XListView1 list = previews.findViewById(R.id.scene_listview1);
        waitFor("the notice", () -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ListAdapter rows = list.getAdapter();
        int first = list.getHeaderViewsCount();
        assertEquals("周末唱歌", ((TextView) rows.getView(first, null, list).findViewById(R.id.channelNameTV)).getText().toString());
        rows.getView(first, null, list).findViewById(R.id.liveTypeTV).performClick();

        waitFor("the reservation", () -> notice.followers.contains(viewer.id));
    }
}
