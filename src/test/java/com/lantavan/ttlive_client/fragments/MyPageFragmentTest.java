package com.lantavan.ttlive_client.fragments;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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

    /** A background picture whose upload reply is cut off midway (the connection drops) says it failed. */
    @Test
    public void aBackgroundWhoseUploadReplyIsCutOffSaysItFailed() throws Exception {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = signInToMain(account("13800138110", "123456"));
        main.findViewById(R.id.btn_mypage).performClick();
        waitFor("my page", () -> main.findViewById(R.id.iv) != null);
        main.findViewById(R.id.iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photoalbum_layout).performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beijing.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedsSupport.cutOffReplyTo("/Mybackground/adduserimg");
        int toasts = ShadowToast.shownToastCount();

        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        waitFor("the failure shown", () -> ShadowToast.shownToastCount() > toasts
                && "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
