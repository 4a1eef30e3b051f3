package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyNobleActivityTest extends StandInTest {

    /** A noble is opened for a followed anchor and paid from the T coins. */
    @Test
    public void nobleIsOpenedForAnAnchor() {
        Store.Account anchor = account("13800138129", "123456");
        Store.Account me = account("13800138130", "123456");
        MyNobleActivity noble = openNobleFollowing(me, anchor);
        GridView levels = noble.findViewById(R.id.noble_gridlist);
        assertEquals("勋爵", ((TextView) levels.getAdapter().getView(0, null, levels).findViewById(R.id.noble_tx)).getText().toString()); // level 1 as the page names it
        ((TextView) noble.findViewById(R.id.anchor_name_tx)).setText(anchor.nickname); // as the anchor list sets it
        noble.findViewById(R.id.open_noble_bt).performClick();

        assertEquals(MyNobleDetailActivity.class.getName(), nextStarted(noble).getComponent().getClassName());
        assertEquals(400, me.balance);
        assertEquals(1, me.nobleLevel);
        assertEquals(anchor.id, me.nobleAnchor);
    }

    /** Opening a noble before an anchor is chosen asks for one and opens nothing. */
    @Test
    public void openingWithNoAnchorChosenAsksForOne() {
        Store.Account me = account("13800138132", "123456");
        MyNobleActivity noble = openNobleFollowing(me, account("13800138131", "123456"));
        noble.findViewById(R.id.open_noble_bt).performClick();

        assertEquals("请选择要开通的主播~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noble).getNextStartedActivity());
        assertEquals(500, me.balance);
    }

    /** A noble dearer than the balance asks for a recharge, whose 充值 opens the pay centre with the price. */
    @Test
    public void aNobleDearerThanTheBalanceLeadsToRecharge() {
        Store.Account anchor = account("13800138133", "123456");
        Store.Account me = account("13800138134", "123456");
        MyNobleActivity noble = openNobleFollowing(me, anchor);
        GridView levels = noble.findViewById(R.id.noble_gridlist);
        levels.performItemClick(null, 2, 2); // 子爵, 800 T coins
        ((TextView) noble.findViewById(R.id.anchor_name_tx)).setText(anchor.nickname);
        noble.findViewById(R.id.open_noble_bt).performClick();

        StartSupport.tap(StartSupport.findText(noble, "充值"));
        Intent pay = nextStarted(noble);
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("800", pay.getStringExtra("pay_count"));
        assertEquals(500, me.balance);
    }

    /** Signs in a user with 500 T coins who follows the anchor, and opens the noble screen once its price and his anchors came. */
    private MyNobleActivity openNobleFollowing(Store.Account me, Store.Account anchor) {
        me.balance = 500;
        me.follows.add(anchor.id);
        signIn(me);
        MyNobleActivity noble = Robolectric.buildActivity(MyNobleActivity.class).setup().get();
        TextView price = noble.findViewById(R.id.open_noble_tb);
        waitFor("the price of the first noble", () -> "100T币".equals(price.getText().toString()));
        waitFor("my followed anchors", () -> TTLiveConstants.attentionList != null && !TTLiveConstants.attentionList.isEmpty());
        return noble;
    }
}
