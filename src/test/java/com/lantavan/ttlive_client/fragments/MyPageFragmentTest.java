package com.lantavan.ttlive_client.fragments;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;

public class MyPageFragmentTest extends StandInTest {

    /** My page shows my profile, the fans and follows counts the server holds, and my works and likes tabs. */
    @Test
    public void myPageShowsProfileCountsAndTabs() {
        Store.Account me = account("13800138107", "123456");
        Store.Account star = account("13800138108", "123456");
        Store.Account fan = account("13800138109", "123456");
        me.follows.add(star.id);
        fan.follows.add(me.id);
        star.follows.add(me.id);
        Store.Feed work = new Store.Feed();
        work.id = store.nextId();
        work.userId = me.id;
        work.videoUrl = "work.mp4";
        store.feeds.put(work.id, work);
        MainActivity main = signInToMain(me);
        main.findViewById(R.id.btn_mypage).performClick();

        waitFor("my fans and follows", () -> main.findViewById(R.id.num_fans) != null
                && "2".equals(((TextView) main.findViewById(R.id.num_fans)).getText().toString())
                && "1".equals(((TextView) main.findViewById(R.id.num_care)).getText().toString()));
        assertEquals(me.nickname, ((TextView) main.findViewById(R.id.userNameTV)).getText().toString());
        assertEquals("男", ((TextView) main.findViewById(R.id.tv_six)).getText().toString());
        assertEquals(R.drawable.sex_boy, shadowOf(((ImageView) main.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId());
        TabLayout tabs = main.findViewById(R.id.id_stickynavlayout_indicator);
        waitFor("my works and likes tabs", () -> tabs.getTabCount() == 3 && "短视频 1".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("喜欢", String.valueOf(tabs.getTabAt(2).getText()));
    }
}
