package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.CheckBox;

import com.lantavan.bobo_client.R;
import com.android.volley.RequestQueue;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactsPrivateActivityTest extends StandInTest {

    /** The same-city privacy switch shows the server's setting and saves a change. */
    @Test
    public void hidingFromSameCityIsSaved() {
        Store.Account me = account("13800138120", "123456");
        me.hideSameCity = true;
        signIn(me);
        ContactsPrivateActivity privacy = Robolectric.buildActivity(ContactsPrivateActivity.class).setup().get();
        CheckBox sameCity = privacy.findViewById(R.id.checkbox_location);
        waitFor("the privacy settings", sameCity::isChecked);
        sameCity.performClick();
        waitFor("shown again on the server", () -> !me.hideSameCity);
        assertFalse(sameCity.isChecked());
    }

    /** The 与我相关 notice switch shows the server's setting, and setting it, on opening and on a tap, succeeds. */
    @Test
    public void relatedNoticeSettingIsSaved() {
        signIn(account("13800138121", "123456"));
        List<String> answered = new ArrayList<>();
        RequestQueue.RequestFinishedListener<Object> listener = r -> {
            if (r.getUrl().contains("changeFeedInform")) {
                answered.add(r.getUrl());
            }
        };
        NetworkManager.getInstance().getRequestQueue().addRequestFinishedListener(listener);
        ShadowToast.reset();
        ContactsPrivateActivity privacy = Robolectric.buildActivity(ContactsPrivateActivity.class).setup().get();
        CheckBox notice = privacy.findViewById(R.id.acceptNoticeCheckBox);
        waitFor("the notice setting", notice::isChecked);
        notice.performClick();
        waitFor("both settings answered", () -> answered.size() == 2);
        NetworkManager.getInstance().getRequestQueue().removeRequestFinishedListener(listener);
        assertNotEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(notice.isChecked());
    }
}
