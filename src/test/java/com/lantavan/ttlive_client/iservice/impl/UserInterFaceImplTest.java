package com.lantavan.ttlive_client.iservice.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.StandIns;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.net.bean.RegisterBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/** Account jobs through UserInterFaceImpl as the register screen and the start call it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UserInterFaceImplTest {

    private StandIns standIns;

    @Before
    public void startServers() {
        standIns = StandIns.start();
        // The start (WelcomeActivity) makes the IM service proxy that the application unbinds at its end.
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
        TTLiveConstants.CONSTANTUSER = null;
    }

    @After
    public void stopServers() {
        standIns.stop();
    }

    /** Runs the main looper (Volley and Retrofit answer on it) until the answer is there. */
    static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the stand-in", answer.get());
        return answer.get();
    }

    private String requestCode(String phone) throws InterruptedException {
        final AtomicReference<String> state = new AtomicReference<>();
        UserInterFaceImpl.getPhoneCode(phone, "1", new UserInterFaceImpl.getPhoneCodeCallback() {
            @Override
            public void requestPhoneCodeCallback(RequestStaBean bean) {
                state.set(bean.getIssta());
            }

            @Override
            public void requestPhoneCodeError() {
                state.set("error");
            }
        });
        assertEquals("200", await(state));
        return standIns.store().lastCode(phone);
    }

    private Object register(String phone, String code, String pwd) throws InterruptedException {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        UserInterFaceImpl.registerByPhone(phone, code, pwd, new UserInterFaceImpl.registerByPhoneCallback() {
            @Override
            public void onError(String message) {
                outcome.set(message);
            }

            @Override
            public void onSuccess(RegisterBean resBean) {
                outcome.set(resBean);
            }
        });
        return await(outcome);
    }

    private Object userInfo(String userId, String token) throws InterruptedException {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        UserInterFaceImpl.getUserInfo(userId, 0, token, new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallback(User user) {
                outcome.set(user);
            }

            @Override
            public void requestTagUserCallbackError(VolleyError error) {
                outcome.set(error);
            }
        });
        return await(outcome);
    }

    @Test
    public void registerWithTheIssuedCodeThenLogInAndReadTheUser() throws Exception {
        String phone = "13800138000";
        String code = requestCode(phone);
        assertTrue(register(phone, code, "secret123") instanceof RegisterBean);

        String body = RetrofitClient.client().login("2", "1.0", phone, "secret123", "1").execute().body().string();
        JSONObject result = new JSONObject(body).getJSONObject("result");
        Object info = userInfo(result.getString("userID"), result.getString("token"));

        User user = (User) info;
        assertEquals(phone, user.getMobile());
        assertEquals(Long.parseLong(result.getString("userID")), user.getUserID());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String phone = "13800138001";
        String code = requestCode(phone);
        String wrong = code.equals("1234") ? "4321" : "1234";

        assertEquals("验证码错误", register(phone, wrong, "secret123"));
        assertNull(standIns.store().byLoginName(phone));
    }

    @Test
    public void anUnknownTokenGetsTheExpiredTokenAnswer() throws Exception {
        String id = String.valueOf(standIns.store().register("13800138002", "secret123", "小明").id);

        assertTrue(userInfo(id, "expired-token") instanceof VolleyError);
        assertFalse(userInfo(id, standIns.store().byLoginName("13800138002").token) instanceof VolleyError);
    }
}
