package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsPrivateActivityTest extends StandInTest {

    /** I8: the same-city privacy switch shows the server's setting and saves a change. */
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
}
