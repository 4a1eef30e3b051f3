package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsPrivateActivityTest extends StandInTest {

    /** I8: hiding myself from the same-city list is saved on the server. */
    @Test
    public void hidingFromSameCityIsSaved() {
        Store.Account me = account("13800138120", "123456");
        signIn(me);
        ContactsPrivateActivity privacy = Robolectric.buildActivity(ContactsPrivateActivity.class).setup().get();
        CheckBox sameCity = privacy.findViewById(R.id.checkbox_location);
        StartSupport.waitFor("the privacy settings", () -> true);
        assertFalse(sameCity.isChecked());
        sameCity.performClick();
        waitFor("hidden on the server", () -> me.hideSameCity);
    }
}
