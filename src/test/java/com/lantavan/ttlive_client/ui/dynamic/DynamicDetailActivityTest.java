package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

/** A post's detail shows its comments, and a comment sent there is kept by the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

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
    public void aCommentSentOnThePostShowsInItsDetail() {
        Store.Feed post = feeds.post(feeds.b, "新开的咖啡店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        FeedsSupport.waitFor("the post's text", () -> FeedsSupport.shows(activity.findViewById(R.id.dynamicDetail), "新开的咖啡店"));

        ((EditText) activity.findViewById(R.id.sendCommentEd)).setText("看起来不错");
        activity.findViewById(R.id.sendCommentBtn).performClick();

        FeedsSupport.waitFor("the comment on the server", () -> !post.comments.isEmpty());
        assertEquals("看起来不错", post.comments.get(0).content);
        assertEquals(feeds.a.id, post.comments.get(0).userId);
        ListView comments = (ListView) activity.findViewById(R.id.commentListView);
        FeedsSupport.waitFor("the comment in the detail", () -> FeedsSupport.rowShowing(comments, "看起来不错") >= 0);
        assertTrue(FeedsSupport.rowShowing(comments, "看起来不错") >= 0);
    }

    /** The detail of a forward whose source its author deleted says so. */
    @Test
    public void aForwardOfADeletedPostSaysTheSourceIsDeleted() {
        Store.Feed source = feeds.post(feeds.b, "新开的咖啡店");
        Store.Feed forward = feeds.post(feeds.c, "推荐一下");
        forward.refFeed = source.id;
        source.deleted = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(forward.id));
        intent.putExtra("from", "from_main");
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();

        FeedsSupport.waitFor("the deleted source's notice", () -> activity.findViewById(R.id.dynamicDeleteLayout).isShown());
        assertTrue(FeedsSupport.shows(activity.findViewById(R.id.dynamicDeleteLayout), "原动态已被删除"));
        assertTrue(FeedsSupport.shows(activity.findViewById(R.id.dynamicDetail), "推荐一下"));
    }

    /** A like given from the counter is taken back by a second tap on it. */
    @Test
    public void aSecondTapOnTheLikeCounterTakesTheLikeBack() {
        Store.Feed post = feeds.post(feeds.b, "新开的咖啡店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        FeedsSupport.waitFor("the post's text", () -> FeedsSupport.shows(activity.findViewById(R.id.dynamicDetail), "新开的咖啡店"));

        ImageView icon = activity.findViewById(R.id.good_zanimg);
        activity.findViewById(R.id.good_num_layout).performClick();
        FeedsSupport.waitFor("the like shown", () -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.good_pic2);
        assertTrue(post.likes.containsValue(feeds.a.id));
        activity.findViewById(R.id.good_num_layout).performClick();
        FeedsSupport.waitFor("the like taken back", () -> post.likes.isEmpty());
    }

    /** A cancel the server refuses (the like was already taken back elsewhere) leaves the like shown and says why. */
    @Test
    public void aCancelTheServerRefusesLeavesTheLikeShown() {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        Store.Feed post = feeds.post(feeds.b, "新开的咖啡店");
        post.likes.put(feeds.store.nextId(), feeds.a.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        ImageView icon = activity.findViewById(R.id.good_zanimg);
        FeedsSupport.waitFor("the like shown", () -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.good_pic2);

        post.likes.clear();
        activity.findViewById(R.id.good_num_layout).performClick();
        FeedsSupport.waitFor("the refusal", () -> ShadowToast.showedToast("没有此赞"));
        assertEquals(R.drawable.good_pic2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A like the server refuses (the author deleted the post meanwhile) leaves the post unliked and says why. */
    @Test
    public void aLikeTheServerRefusesLeavesThePostUnliked() {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        Store.Feed post = feeds.post(feeds.b, "新开的咖啡店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        FeedsSupport.waitFor("the post's text", () -> FeedsSupport.shows(activity.findViewById(R.id.dynamicDetail), "新开的咖啡店"));

        post.deleted = true;
        activity.findViewById(R.id.good_num_layout).performClick();
        FeedsSupport.waitFor("the refusal", () -> ShadowToast.showedToast("动态已删除"));
        ImageView icon = activity.findViewById(R.id.good_zanimg);
        assertEquals(R.drawable.good_pic1, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A comment whose reply is cut off midway (the connection drops) says it failed. */
    @Test
    public void aCommentWhoseReplyIsCutOffSaysItFailed() throws Exception {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        Store.Feed post = feeds.post(feeds.b, "新开的咖啡店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        FeedsSupport.waitFor("the post's text", () -> FeedsSupport.shows(activity.findViewById(R.id.dynamicDetail), "新开的咖啡店"));
        FeedsSupport.cutOffReplyTo("/FeedComment/receive");
        int toasts = ShadowToast.shownToastCount();

        ((EditText) activity.findViewById(R.id.sendCommentEd)).setText("看起来不错");
        activity.findViewById(R.id.sendCommentBtn).performClick();

        FeedsSupport.waitFor("the failure shown", () -> ShadowToast.shownToastCount() > toasts);
    }

    /** A detail opened while the network is down says so. */
    @Test
    public void aDetailOpenedWithoutNetworkSaysSo() throws Exception {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        Store.Feed post = feeds.post(feeds.b, "新开的咖啡店");
        ServerSocket nothing = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        nothing.close();
        System.setProperty("http.proxyPort", String.valueOf(nothing.getLocalPort())); // no server answers there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();

        FeedsSupport.waitFor("the failure shown", () -> ShadowToast.showedToast("网络连接失败！"));
    }
}
