package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A post reported from its detail, with a reason and a description, reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberReportActivityTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    @Test
    public void aReportedPostReachesTheServer() {
        Store.Feed post = feeds.post(feeds.b, "广告刷屏");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        intent.putExtra("from", "from_dynamic"); // as the feed's screens open a post
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        FeedsSupport.waitFor("the post", () -> FeedsSupport.shows(detail.findViewById(R.id.dynamicDetail), "广告刷屏"));
        detail.findViewById(R.id.dynamicDetailMoreBtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.reportDynamic).performClick();

        GroupMemberReportActivity reasons = Robolectric.buildActivity(GroupMemberReportActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        reasons.findViewById(R.id.report_type_2).performClick();
        GroupMemberReportDetailActivity form = Robolectric.buildActivity(GroupMemberReportDetailActivity.class,
                shadowOf(reasons).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.report_ed)).setText("一直发广告链接");
        form.findViewById(R.id.reportCommitBtn).performClick();

        // once reported, the report screens close back to the post
        FeedsSupport.waitFor("the report", () -> form.isFinishing());
        assertEquals(1, feeds.store.reports.size());
        Map<String, String> report = feeds.store.reports.get(0);
        assertEquals(String.valueOf(post.id), report.get("feed_id"));
        assertEquals("2", report.get("type"));
        assertEquals("一直发广告链接", report.get("content"));
        assertEquals(String.valueOf(feeds.b.id), report.get("reported_user"));
        assertTrue(reasons.isFinishing() && !detail.isFinishing());
    }

    /** Storage refused once, then granted in the system settings: the picture button opens the gallery. */
    @Test
    public void aPictureCanBePickedOnceStorageIsGrantedInSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberReportDetailActivity.class)
                .putExtra("type", 2).putExtra("friendId", (long) feeds.b.id).putExtra("feed_id", "1");
        GroupMemberReportDetailActivity form = Robolectric.buildActivity(GroupMemberReportDetailActivity.class, intent).setup().get();
        form.findViewById(R.id.add_report_btn).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.add_report_btn).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
    }
}
