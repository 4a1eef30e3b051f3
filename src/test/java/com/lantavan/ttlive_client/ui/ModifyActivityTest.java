package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ModifyActivityTest extends StandInTest {

    /** I2: a new nickname, edited from my info page, is saved on the server and shown on my page. */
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

    /** I2: the sex picked from its row on my info page, tapped where the page shows it, is saved when I leave and save. */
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
}
