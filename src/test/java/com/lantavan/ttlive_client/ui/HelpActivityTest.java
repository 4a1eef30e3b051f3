package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.phoneshow.ShowPreviewListActivity;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpActivityTest extends StandInTest {

    /** An advert opens its page under the advert's title. */
    @Test
    public void advertOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("ad_url", "http://www.service.example/ad/7.html")
                .putExtra("adv_title", "开播有礼");

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        assertEquals("开播有礼", ((TextView) help.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("http://www.service.example/ad/7.html",
                shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
    }

    /** A live notice, opened from the list of coming shows, shows its page and is forwarded as a post with its link. */
    @Test
    public void liveNoticeOpensItsPageAndIsSharedWithItsLink() {
        Store.LiveNotice notice = new Store.LiveNotice();
        notice.id = store.nextId();
        notice.anchorId = account("13800138072", "123456").id;
        notice.title = "周末唱歌";
        notice.startTime = System.currentTimeMillis() / 1000 + 3600;
        store.liveNotices.put(notice.id, notice);
        signIn(account("13800138073", "123456"));
        ShowPreviewListActivity previews = Robolectric.buildActivity(ShowPreviewListActivity.class).setup().get();
        XListView1 list = previews.findViewById(R.id.scene_listview1);
        waitFor("the notice", () -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextStarted(previews)).setup().get();
        String page = "http://share.service.example/live/mobile/index.html?advance_id=" + notice.id;
        assertEquals(page, shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());

        help.findViewById(R.id.imgBtnRight).performClick();
        GridView share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qrcode_share_gridview);
        waitFor("the share grid", () -> share.getAdapter() != null);
        share.performItemClick(null, 0, 0); // 转发

        Intent toPost = nextStarted(help);
        assertEquals(page, toPost.getStringExtra("shareUrl"));
    }
}
