package com.lantavan.ttlive_client.ui.silvercoins;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TakeSilverCoinActivityTest extends StandInTest {

    /** A silver-coin card adds its coins once; taking it again is refused. */
    @Test
    public void aCardAddsItsCoinsOnce() {
        store.silverCards.put("88880001", 50L);
        Store.Account me = account("13800138121", "123456");
        signIn(me);
        Intent card = new Intent(RuntimeEnvironment.getApplication(), TakeSilverCoinActivity.class).putExtra("silverCoinCard", "88880001");
        TakeSilverCoinActivity take = Robolectric.buildActivity(TakeSilverCoinActivity.class, card).setup().get();
        take.findViewById(R.id.commitBtn).performClick();
        Intent result = nextStarted(take);
        assertEquals(TakeCoinResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("50", result.getStringExtra("takeCoinNum"));
        assertEquals(50, me.silver);

        TakeSilverCoinActivity again = Robolectric.buildActivity(TakeSilverCoinActivity.class, card).setup().get();
        again.findViewById(R.id.commitBtn).performClick();
        // The screen's in-flight flag drops when the answer came.
        waitFor("the refusal", () -> !inFlight(again));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(50, me.silver);
    }

    private static boolean inFlight(TakeSilverCoinActivity take) {
        try {
            Field f = TakeSilverCoinActivity.class.getDeclaredField("isRequest");
            f.setAccessible(true);
            return f.getBoolean(take);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
