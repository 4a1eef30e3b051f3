package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.clickText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.saveScreen;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.StandIns;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in servers, starts the app from its launcher
 * (JPushInitActivity), agrees to the consent dialog, goes through WelcomeActivity to MainActivity,
 * logs in from the message tab and saves a PNG of each screen into target/screens/.
 * Run it with: mvn -B test -Dtest=StartScreens -DfailIfNoTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {
    private StandIns standIns;

    @Before
    public void startServers() {
        standIns = StandIns.start();
        StartSupport.hostIMService();
    }

    @After
    public void stopServers() {
        standIns.stop();
    }

    @Test
    public void startFromLauncherToMainScreen() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(JPushInitActivity.class.getName(), launcher.getComponent().getClassName());
        JPushInitActivity launch = Robolectric.buildActivity(JPushInitActivity.class, launcher).setup().get();
        waitFor("the consent dialog", () -> StartSupport.findText(launch, "同意") != null);
        saveScreen(launch, "01_launcher_consent");
        clickText(launch, "同意");

        Intent toWelcome = nextStarted(launch);
        assertEquals(WelcomeActivity.class.getName(), toWelcome.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, toWelcome).setup().get();
        saveScreen(welcome, "02_welcome");

        Intent toMain = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        saveScreen(main, "03_main_home");
        main.findViewById(R.id.btn_communityLayout).performClick();
        saveScreen(main, "04_main_city");

        // The message tab needs a login: it opens the login screen.
        standIns.store().register("13800138000", "123456", "波波");
        main.findViewById(R.id.btn_filmTVLayout).performClick();
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("123456");
        saveScreen(login, "05_login");
        clickText(login, "登录");
        waitFor("the login", () -> SpUtil.getBoolean(UserHelper.USER_ISLOGIN));

        main.findViewById(R.id.btn_filmTVLayout).performClick();
        saveScreen(main, "06_main_messages");
        main.findViewById(R.id.btn_mypageLayout).performClick();
        saveScreen(main, "07_main_mypage");
        main.findViewById(R.id.btn_firstPageLayout).performClick();
        saveScreen(main, "08_main_home_logged_in");
    }
}
