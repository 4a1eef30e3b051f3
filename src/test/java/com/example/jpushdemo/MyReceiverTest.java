package com.example.jpushdemo;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.FocusActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class MyReceiverTest extends StandInTest {

    /** While the app runs, opening the push of a new follower shows the 粉丝 page with that follower. */
    @Test
    public void openingANewFollowerPushShowsTheFans() {
        Store.Account user = account("13800000041", "pw-41");
        Store.Account fan = account("13800000042", "pw-42");
        fan.follows.add(user.id);
        signInToMain(user);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the host lists the app's task
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", fan.nickname + "关注了你").putExtra("cn.jpush.android.EXTRA", "{\"type\":16}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), opened.getComponent().getClassName());
        FocusActivity fans = Robolectric.buildActivity(FocusActivity.class, opened).setup().get();
        waitFor("the follower", () -> findText(fans, fan.nickname) != null);
    }
}
