package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;

import android.content.Intent;

import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.StandIns;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in servers around each test of its subclasses and signs users in the app's way. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandIns standIns;
    protected Store store;

    @Before
    public void startStandIns() {
        // The app keeps its session in statics, which Robolectric carries from test to test; a new
        // process starts them so.
        TTLiveConstants.IP = null;
        TTLiveConstants.PORT = null;
        TTLiveConstants.CONSTANTUSER = new User();
        TTLiveConstants.isShowStartAd = 0;
        TTParameters.mServerIP = null;
        TTParameters.mServerPort = 0;
        NetworkReceiver.isReconnectSuccess = false;
        IMServiceProxy.mIMService = null;
        newTaskThread();
        standIns = StandIns.start();
        store = standIns.store();
        StartSupport.hostIMService();
        // WelcomeActivity creates the proxy at start; screens opened directly, and the
        // application's onTerminate, expect it there.
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    /** A new process has its own task thread; the last test's may still wait on its stopped servers. */
    private static void newTaskThread() {
        try {
            Field instance = UIThreadPool.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopStandIns() {
        // Answers still on their way belong to this test's process; none reaches the next test.
        NetworkManager.getInstance().getRequestQueue().cancelAll(request -> true);
        standIns.stop();
    }

    /** An account on the servers, as registering makes it. */
    protected Store.Account account(String phone, String password) {
        return store.register(phone, password, "用户" + phone.substring(7));
    }

    /** Signs the account in as a returning user: saved name and password, then WelcomeActivity's auto-login. */
    protected Intent signIn(Store.Account account) {
        SpUtil.put("isFirstStr", true);
        SpUtil.put("isAgree", true);
        UserHelper.saveNamePwd(account.phone, account.password);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent toMain = nextStarted(welcome);
        waitFor("the signed-in user", () -> SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
        return toMain;
    }

    /** Signs the account in and opens the main screen WelcomeActivity leads to. */
    protected MainActivity signInToMain(Store.Account account) {
        return Robolectric.buildActivity(MainActivity.class, signIn(account)).setup().get();
    }
}
