package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lantavan.bobo_client.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhoneShowSettingActivityTest extends StandInTest {

    /** The viewing preferences a user sets are there when he opens the screen again. */
    @Test
    public void viewingPreferencesAreKept() {
        PhoneShowSettingActivity settings = Robolectric.buildActivity(PhoneShowSettingActivity.class).setup().get();
        CheckBox wifiOnly = (CheckBox) settings.findViewById(R.id.wifiSetCheckBox);
        CheckBox hardDecode = (CheckBox) settings.findViewById(R.id.encodeSetCheck);
        assertTrue(wifiOnly.isChecked());
        assertFalse(hardDecode.isChecked());

        wifiOnly.performClick();
        hardDecode.performClick();

        PhoneShowSettingActivity again = Robolectric.buildActivity(PhoneShowSettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.wifiSetCheckBox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.encodeSetCheck)).isChecked());
    }
}
