package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class ModifyActivityTest extends StandInTest {

    /** A new nickname, edited from my info page, is saved on the server and shown on my page. */
    @Test
    public void newNicknameShowsOnMyPage() {
        Store.Account me = account("13800138104", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(me)).setup();
        main.get().findViewById(R.id.btn_mypage).performClick();
        waitFor("my page", () -> {
            TextView name = main.get().findViewById(R.id.userNameTV);
            return name != null && me.nickname.equals(name.getText().toString());
        });
        main.pause();

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("男", ((TextView) info.findViewById(R.id.myinfo_sex)).getText().toString());
        info.findViewById(R.id.name_layout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
        ((EditText) modify.findViewById(R.id.modify_edit)).setText("波波新名字");
        StartSupport.clickText(modify, "提交");
        waitFor("the name to be saved", modify::isFinishing);
        assertEquals("波波新名字", me.nickname);
        assertEquals(1, me.sex); // the name alone changed, he stays 男

        main.resume();
        waitFor("the new name on my page", () -> "波波新名字".equals(
                ((TextView) main.get().findViewById(R.id.userNameTV)).getText().toString()));
    }

    /** The sex picked from its row on my info page, tapped where the page shows it, is saved when I leave and save. */
    @Test
    public void sexPickedFromItsRowIsSaved() {
        Store.Account me = account("13800138105", "123456");
        signIn(me);
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor("my info", () -> ((TextView) info.findViewById(R.id.myinfo_sex)).length() > 0);

        StartSupport.tap(info.findViewById(R.id.rl_sex));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.woman_bt).performClick();
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartSupport.clickText(info, "保存");
        waitFor("the sex to be saved", () -> me.sex == 0);
    }

    /** A region picked on the wheels of its row on my info page and committed where the window shows it is saved, and read back by name. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280
    public void regionPickedOnTheWheelsIsSavedAndShownByName() {
        Store.Account me = account("13800138106", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn(me)).setup();
        main.get().findViewById(R.id.btn_mypage).performClick();
        waitFor("my page", () -> main.get().findViewById(R.id.modifyInfoTV) != null && main.get().findViewById(R.id.modifyInfoTV).isShown());
        StartSupport.tap(main.get().findViewById(R.id.modifyInfoTV));
        Intent open = StartSupport.nextStarted(main.get());
        main.pause();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, open).setup().get();
        waitFor("my info", () -> ((TextView) info.findViewById(R.id.myinfo_sex)).length() > 0);

        StartSupport.tap(info.findViewById(R.id.rl_area));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] at = new int[2];
        picker.getLocationOnScreen(at);
        assertTrue("the picker within the screen", at[1] + picker.getHeight() <= info.getResources().getDisplayMetrics().heightPixels);
        drag(picker.findViewById(R.id.province), 5); // 北京 天津 河北 山西 内蒙古 辽宁
        drag(picker.findViewById(R.id.city), 1); // 沈阳市 大连市
        StartSupport.tap(picker.findViewById(R.id.city_commit));
        assertEquals("辽宁-大连市", ((TextView) info.findViewById(R.id.myinfo_address)).getText().toString());
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartSupport.clickText(info, "保存");
        waitFor("the region to be saved", () -> "21|2102".equals(me.city));

        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitFor("my region read back", () -> "辽宁-大连市".equals(((TextView) again.findViewById(R.id.myinfo_address)).getText().toString()));
        again.finish();
        main.resume();
        waitFor("my province on my page", () -> "辽宁".equals(((TextView) main.get().findViewById(R.id.tv_address)).getText().toString()));
    }

    /** Drags a wheel up through its window by this many of its five rows, from its lowest row, as a finger does. */
    private static void drag(View wheel, int rows) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float from = at[1] + wheel.getHeight() * 0.9f;
        float to = from - rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        View window = wheel.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
