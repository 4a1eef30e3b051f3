package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.StartSupport;
import com.lantavan.ttlive_client.ui.dynamic.DynamicRelativeToMe;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.Function;

/** The friend-circle tab (关注) shows the user's posts and those he may see of whom he follows, the newest first, each with its time. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFriendCircleFragmentTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    /** The list's laid-out row that shows text, or null. */
    private static View childShowing(XListView1 list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FeedsSupport.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    @Test
    public void theFeedShowsTheNewestPostFirst() {
        feeds.a.follows.add(feeds.b.id);
        feeds.post(feeds.b, "周末去爬山").addtime = java.time.LocalDateTime.of(2024, 5, 1, 8, 30)
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        feeds.post(feeds.c, "不认识的人的动态"); // not followed
        feeds.post(feeds.b, "只给自己看").property = 5; // 谁可以看: only its author
        feeds.post(feeds.a, "今天的晚霞真好看");

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get(); // as MainActivity hosts it (MyApplication.curActivity)
        DynamicFriendCircleFragment fragment = new DynamicFriendCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        XListView1 list = (XListView1) fragment.getView().findViewById(R.id.dynamic_main_list);
        FeedsSupport.waitFor("the posts in the feed", () -> FeedsSupport.rowShowing(list, "周末去爬山") >= 0);
        int newest = FeedsSupport.rowShowing(list, "今天的晚霞真好看");
        int older = FeedsSupport.rowShowing(list, "周末去爬山");
        assertEquals(older - 1, newest);
        assertEquals(older, FeedsSupport.rowShowing(list, "2024-05-01 08:30"));
        assertEquals(-1, FeedsSupport.rowShowing(list, "不认识的人的动态"));
        assertEquals(-1, FeedsSupport.rowShowing(list, "只给自己看"));
    }

    /** Tapping 点赞 under a post in the feed likes it on the server. */
    @Test
    public void tappingLikeUnderAPostLikesIt() {
        feeds.a.follows.add(feeds.b.id);
        Store.Feed post = feeds.post(feeds.b, "周末去爬山");

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFriendCircleFragment()).commitNow();
        FeedsSupport.waitFor("the post's 点赞", () -> StartSupport.findText(host, "点赞") != null);

        StartSupport.tap(StartSupport.findText(host, "点赞")); // tapped where it shows, as a finger does

        FeedsSupport.waitFor("the like on the server", () -> !post.likes.isEmpty());
        assertEquals(feeds.a.id, (int) post.likes.values().iterator().next());
    }

    /** 点赞 on a second post while the first's like is under way leaves the second as it was; the reply marks the first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFirstLikesReplyMarksTheFirstPostNotOneTappedSince() {
        feeds.a.follows.add(feeds.b.id);
        feeds.post(feeds.b, "周末去爬山");
        feeds.post(feeds.b, "今天的晚霞真好看");

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DynamicFriendCircleFragment fragment = new DynamicFriendCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        XListView1 list = (XListView1) fragment.getView().findViewById(R.id.dynamic_main_list);
        Function<String, View> row = text -> childShowing(list, text);
        FeedsSupport.waitFor("both posts", () -> row.apply("周末去爬山") != null && row.apply("今天的晚霞真好看") != null);

        synchronized (feeds.store) { // the server answers the first like only after the second tap
            StartSupport.tap(row.apply("今天的晚霞真好看").findViewById(R.id.layout_comment_header_itme1));
            StartSupport.tap(row.apply("周末去爬山").findViewById(R.id.layout_comment_header_itme1));
        }

        Function<String, String> likes = text -> ((TextView) row.apply(text).findViewById(R.id.tv_dynamic_like_count)).getText().toString();
        FeedsSupport.waitFor("the like's reply", () -> likes.apply("今天的晚霞真好看").equals("1") || likes.apply("周末去爬山").equals("1"));
        assertEquals("1", likes.apply("今天的晚霞真好看"));
        assertEquals("0", likes.apply("周末去爬山"));
    }

    /** A post that its author deletes from the 更多 popup stays gone when the next page loads. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDeletedPostStaysGoneWhenTheNextPageLoads() {
        for (int i = 1; i <= 19; i++) { // with the two below, one more than a page
            feeds.post(feeds.a, String.format("我的动态%02d号", i));
        }
        Store.Feed second = feeds.post(feeds.a, "我的动态20号");
        feeds.post(feeds.a, "我的动态21号");

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DynamicFriendCircleFragment fragment = new DynamicFriendCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        XListView1 list = (XListView1) fragment.getView().findViewById(R.id.dynamic_main_list);
        Function<String, View> row = text -> childShowing(list, text);
        FeedsSupport.waitFor("the second post", () -> row.apply("我的动态20号") != null);

        row.apply("我的动态20号").findViewById(R.id.dynamic_list_item_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
        FeedsSupport.waitFor("the post deleted", () -> second.deleted && FeedsSupport.rowShowing(list, "我的动态20号") < 0);

        fragment.onLoadMore(); // as the list's pull-up does
        FeedsSupport.waitFor("the next page", () -> FeedsSupport.rowShowing(list, "我的动态01号") >= 0);
        assertEquals(-1, FeedsSupport.rowShowing(list, "我的动态20号"));
        assertTrue(FeedsSupport.rowShowing(list, "我的动态21号") >= 0);
    }

    /** Another user's like and comment on my post show as 2条新消息 over the feed; a tap opens 与我相关, which reads them. */
    @Test
    public void newNoticesShowOverTheFeedUntilRead() {
        Store.Feed mine = feeds.post(feeds.a, "我的新家");
        mine.likes.put(feeds.store.nextId(), feeds.b.id);
        feeds.comment(mine, feeds.b, "恭喜乔迁");

        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFriendCircleFragment()).commitNow();
        FeedsSupport.waitFor("the new-messages header", () -> StartSupport.findText(host.get(), "2条新消息") != null);
        ((View) StartSupport.findText(host.get(), "2条新消息").getParent().getParent()).performClick();
        assertEquals(null, StartSupport.findText(host.get(), "2条新消息"));
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DynamicRelativeToMe.class.getName(), next.getComponent().getClassName());
        DynamicRelativeToMe relative = Robolectric.buildActivity(DynamicRelativeToMe.class, next).setup().get();
        FeedsSupport.waitFor("the notices read", () -> StartSupport.findText(relative, "恭喜乔迁") != null);

        feeds.comment(mine, feeds.c, "真漂亮"); // only this one is new when the feed shows again
        host.pause().resume();
        FeedsSupport.waitFor("one new message", () -> StartSupport.findText(host.get(), "1条新消息") != null);
    }

    /** A followed anchor who is live shows in the strip over the feed, and a tap on him opens his room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFollowedLiveAnchorShowsInTheStripAndOpensHisRoom() {
        Store.Channel channel = new Store.Channel();
        channel.id = feeds.store.nextId();
        channel.anchorId = feeds.b.id;
        channel.name = "小红的直播间";
        channel.live = true;
        feeds.store.channels.put(channel.id, channel);
        feeds.a.follows.add(feeds.b.id);
        for (int i = 0; i < 4; i++) {
            feeds.post(feeds.a, "今天的晚霞真好看"); // a feed taller than the screen
        }

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFriendCircleFragment()).commitNow();
        FeedsSupport.waitFor("the live anchor", () -> StartSupport.findText(host, "小红") != null
                && StartSupport.findText(host, "今天的晚霞真好看") != null);
        assertEquals("1个直播", ((android.widget.TextView) host.findViewById(R.id.tv_num)).getText().toString());
        View anchor = StartSupport.findText(host, "小红");
        Rect shown = new Rect();
        assertTrue("the anchor in view", anchor.getHeight() > 0 && anchor.getGlobalVisibleRect(shown) && shown.height() == anchor.getHeight());

        StartSupport.tap(anchor);

        assertEquals(LiveRoomActivity.class.getName(), StartSupport.nextStarted(host).getComponent().getClassName());
        assertEquals(String.valueOf(channel.id), TTLiveConstants.ROOM.getChannelid());
    }

    /** A short video's upload that ends after a feed's screen has closed reloads the open screen's feed, not the closed one. */
    @Test
    public void anUploadEndingAfterAFeedClosedReloadsOnlyTheOpenFeed() {
        feeds.post(feeds.a, "今天的晚霞真好看");
        ActivityController<BaseActivity> closed = Robolectric.buildActivity(BaseActivity.class).setup();
        DynamicFriendCircleFragment gone = new DynamicFriendCircleFragment();
        closed.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
        XListView1 goneList = (XListView1) gone.getView().findViewById(R.id.dynamic_main_list);
        FeedsSupport.waitFor("the first feed", () -> FeedsSupport.rowShowing(goneList, "今天的晚霞真好看") >= 0);
        closed.pause().stop().destroy();

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DynamicFriendCircleFragment fragment = new DynamicFriendCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        XListView1 list = (XListView1) fragment.getView().findViewById(R.id.dynamic_main_list);
        FeedsSupport.waitFor("the feed", () -> FeedsSupport.rowShowing(list, "今天的晚霞真好看") >= 0);
        feeds.post(feeds.a, "刚发布的短视频");
        ShortVideoFaceImpl.notifyUIUploadState(1); // as the upload's end does

        FeedsSupport.waitFor("the new post", () -> FeedsSupport.rowShowing(list, "刚发布的短视频") >= 0);
        long end = System.currentTimeMillis() + 500; // the closed feed's reload, had it started with the open one's
        FeedsSupport.waitFor("a while", () -> System.currentTimeMillis() > end);
        assertEquals(-1, FeedsSupport.rowShowing(goneList, "刚发布的短视频"));
    }
}
