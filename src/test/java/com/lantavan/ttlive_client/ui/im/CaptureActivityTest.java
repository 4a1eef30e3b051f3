package com.lantavan.ttlive_client.ui.im;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.ScanCodeLoginActivity;
import com.lantavan.ttlive_client.ui.StandInTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CaptureActivityTest extends StandInTest {

    /** The sign-in code the PC shows, scanned and allowed in the app, signs the PC in as the user. */
    @Test
    public void scannedCodeSignsThePcIn() throws Exception {
        Store.Account user = account("13800138090", "123456");
        signIn(user);
        String code;
        try (InputStream in = new URL("http://shop.service.example/scanLogin/qrcode").openStream()) {
            code = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        String qrid = code.substring(code.indexOf("qrid=") + 5, code.indexOf("&signature"));

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("type", "1")).setup().get();
        capture.analyzeCallback.onAnalyzeSuccess(null, code);
        Intent allow = nextStarted(capture);
        assertEquals(ScanCodeLoginActivity.class.getName(), allow.getComponent().getClassName());
        Robolectric.buildActivity(ScanCodeLoginActivity.class, allow).setup().get().findViewById(R.id.btn_allow_login).performClick();

        waitFor("the PC's sign-in", () -> Integer.valueOf(user.id).equals(store.scanLogins.get(qrid)));
    }
}
