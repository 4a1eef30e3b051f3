package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OnlineBackgroundActivityTest extends StandInTest {

    /** A background picked from the server's choices becomes my profile background. */
    @Test
    public void pickedBackgroundIsSaved() {
        Store.Account me = account("13800138126", "123456");
        signIn(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineBackgroundActivity.class).putExtra("id", "");
        OnlineBackgroundActivity pick = Robolectric.buildActivity(OnlineBackgroundActivity.class, intent).setup().get();
        ListView list = pick.findViewById(R.id.list_view);
        waitFor("the choices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.rl_online).performClick();
        waitFor("the screen to close", pick::isFinishing);
        assertEquals("2", me.backgroundId);
    }
}
