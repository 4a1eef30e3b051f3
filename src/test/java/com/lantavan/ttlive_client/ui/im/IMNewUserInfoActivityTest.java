package com.lantavan.ttlive_client.ui.im;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.Fragment_other;
import com.lantavan.ttlive_client.fragments.Like_Fragment;
import com.lantavan.ttlive_client.ui.MyPageFansActivity;
import com.lantavan.ttlive_client.ui.MyPageCareActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.ui.StartSupport;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class IMNewUserInfoActivityTest extends StandInTest {

    /** Following a user from his profile raises his fans count and lists him in my follows. */
    @Test
    public void followingRaisesFansAndListsHimInMyFollows() {
        Store.Account him = account("13800138105", "123456");
        him.sex = 0;
        Store.Account me = account("13800138106", "123456");
        signIn(me);
        User user = new User();
        user.setUserID(him.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoActivity.class).putExtra("user", user);
        IMNewUserInfoActivity profile = Robolectric.buildActivity(IMNewUserInfoActivity.class, intent).setup().get();
        TextView fans = profile.findViewById(R.id.fansNum);
        waitFor("his fans count", () -> "0".equals(fans.getText().toString()));
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_six)).getText().toString());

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

    /** A fan's profile, opened from my fans list, lists his two short videos side by side in its first tab; a tap plays the second. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280, where the row shows whole
    public void aFansProfileListsHisVideosAndPlaysTheSecond() {
        Store.Account fan = account("13800138110", "123456");
        Store.Account me = account("13800138111", "123456");
        fan.follows.add(me.id);
        for (String content : new String[]{"海边的日落", "山间的清晨"}) {
            Store.Feed video = new Store.Feed();
            video.id = store.nextId();
            video.userId = fan.id;
            video.content = content;
            video.videoUrl = "http://media.service.example/v" + video.id + ".mp4";
            store.feeds.put(video.id, video);
        }
        signIn(me);
        Intent fansIntent = new Intent(RuntimeEnvironment.getApplication(), MyPageFansActivity.class).putExtra("userId", (long) me.id);
        MyPageFansActivity fans = Robolectric.buildActivity(MyPageFansActivity.class, fansIntent).setup().get();
        XListView fansList = fans.findViewById(R.id.myaboutfans_pull_list);
        waitFor("my fan", () -> FeedsSupport.rowShowing(fansList, fan.nickname) >= 0);
        fansList.performItemClick(null, FeedsSupport.rowShowing(fansList, fan.nickname), 0);

        IMNewUserInfoActivity profile = Robolectric.buildActivity(IMNewUserInfoActivity.class, nextStarted(fans)).setup().get();
        Fragment works = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_other) {
                works = f;
            }
        }
        XListView worksList = works.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        waitFor("his videos", () -> FeedsSupport.rowShowing(worksList, "海边的日落") >= 0);
        View second = worksList.getChildAt(FeedsSupport.rowShowing(worksList, "海边的日落") - worksList.getFirstVisiblePosition())
                .findViewById(R.id.layout2);
        StartSupport.tap(second);
        Intent play = nextStarted(profile);
        assertEquals(ShortVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(((TextView) second.findViewById(R.id.sv_video_title_tv)).getText().toString(),
                ShortVideoPlayActivity.videoFeedList.get(play.getIntExtra("curPos", -1)).getContent());
    }

    /** A profile's third tab lists the short videos he liked; a tap plays the one tapped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aProfileListsTheVideosHeLikedAndPlaysOne() throws InterruptedException {
        Store.Account him = account("13800138112", "123456");
        Store.Account me = account("13800138113", "123456");
        Store.Feed video = new Store.Feed();
        video.id = store.nextId();
        video.userId = me.id;
        video.content = "雨后的街道";
        video.videoUrl = "http://media.service.example/v" + video.id + ".mp4";
        video.likes.put(store.nextId(), him.id);
        store.feeds.put(video.id, video);
        signIn(me);
        User user = new User();
        user.setUserID(him.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoActivity.class).putExtra("user", user);
        IMNewUserInfoActivity profile = Robolectric.buildActivity(IMNewUserInfoActivity.class, intent).setup().get();
        ((ViewPager) profile.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(2, false);
        Fragment likes = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof Like_Fragment) {
                likes = f;
            }
        }
        View page = likes.getView();
        waitFor("the video he liked", () -> page.findViewById(R.id.sv_product_logo) != null
                && page.findViewById(R.id.sv_product_logo).isShown());
        StartSupport.tap(page.findViewById(R.id.sv_product_logo));
        Intent play = nextStarted(profile);
        assertEquals(ShortVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("雨后的街道", ShortVideoPlayActivity.videoFeedList.get(play.getIntExtra("curPos", -1)).getContent());
        Thread.sleep(Utils.DELAY); // the next test's tap past the app's guard against double taps
    }
}
