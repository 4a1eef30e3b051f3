package com.lantavan.ttlive_client.ui.makemoney;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UnBindAlipayActivityTest extends StandInTest {

    /** The Alipay account is unbound with the code sent to the user's phone. */
    @Test
    public void alipayIsUnboundWithThePhoneCode() {
        Store.Account me = account("13800138124", "123456");
        me.alipayAccount = "zhangsan@alipay.example";
        signIn(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnBindAlipayActivity.class).putExtra("phoneNum", me.phone);
        UnBindAlipayActivity unbind = Robolectric.buildActivity(UnBindAlipayActivity.class, intent).setup().get();
        unbind.findViewById(R.id.code_textV).performClick();
        waitFor("the code", () -> store.lastCode(me.phone) != null);
        ((EditText) unbind.findViewById(R.id.phone_edit_text)).setText(store.lastCode(me.phone));
        unbind.findViewById(R.id.commitBtn).performClick();
        waitFor("the screen to close", unbind::isFinishing);
        assertEquals("", me.alipayAccount);
    }
}
