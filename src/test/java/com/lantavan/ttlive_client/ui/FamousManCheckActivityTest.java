package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.FamousManStateInfo;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/** A user whose phone and real name are verified applies to be an anchor, and his application is then in review. */
@RunWith(RobolectricTestRunner.class)
public class FamousManCheckActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    /** The application state as the recorder's live mode asks for it. */
    private static FamousManStateInfo applicationState() {
        FamousManStateInfo[] state = new FamousManStateInfo[1];
        UserInterFaceImpl.getFamousManStateInfo(new UserInterFaceImpl.getFamousManStateCallBack() {
            @Override
            public void onErrorCallBack(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void getFamousManState(FamousManStateInfo info) {
                state[0] = info;
            }
        });
        ImScreensSupport.waitFor("the application state", () -> state[0] != null);
        return state[0];
    }

    @Test
    public void anApplicationOfAVerifiedUserGoesToReview() throws Exception {
        // the real-name verification's state: verified
        im.a.getClass().getField("realNameState").setInt(im.a, 1);
        assertEquals(3, applicationState().getCheckState()); // not applied yet: the recorder opens this screen

        FamousManCheckActivity check = Robolectric.buildActivity(FamousManCheckActivity.class).setup().get();
        ImScreensSupport.waitFor("the real name verified", () ->
                "已认证".equals(((TextView) check.findViewById(R.id.checkStateTV)).getText().toString()));
        ImScreensSupport.waitFor("the category step open", () -> check.findViewById(R.id.showCatLayout).isClickable());
        check.findViewById(R.id.showCatLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(check).getNextStartedActivityForResult();
        ShowCatListActivity categories = Robolectric.buildActivity(ShowCatListActivity.class, pick.intent).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.listView);
        ImScreensSupport.waitFor("the categories", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        shadowOf(check).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        check.findViewById(R.id.commitBtn).performClick();

        Intent[] next = new Intent[1];
        ImScreensSupport.waitFor("the committed page", () -> (next[0] = shadowOf(check).getNextStartedActivity()) != null
                && FamousManCommitStateActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals(-1, next[0].getIntExtra("checkState", 0));
        FamousManCommitStateActivity committed = Robolectric.buildActivity(FamousManCommitStateActivity.class, next[0]).setup().get();
        assertNotNull(StartSupport.findText(committed, "申请已提交，正在审核中，请耐心等待"));
        FamousManStateInfo state = applicationState();
        assertEquals(0, state.getCheckState());
        assertEquals("唱歌", state.getVideoShowCat());
    }

    /** An approved anchor whose ID number the server holds empty sees his approved page with his real name. */
    @Test
    public void theApprovedPageShowsTheRealNameWithoutAnIdNumber() throws Exception {
        im.a.realNameState = 1;
        im.a.realName = "王小明";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamousManCommitStateActivity.class)
                .putExtra("checkState", 2).putExtra("showCat", "唱歌");
        FamousManCommitStateActivity approved = Robolectric.buildActivity(FamousManCommitStateActivity.class, intent).setup().get();

        TextView realName = (TextView) approved.findViewById(R.id.realNameTV);
        ImScreensSupport.waitFor("the real name", () -> "王小明".equals(realName.getText().toString()));
        assertEquals("", ((TextView) approved.findViewById(R.id.identifyIDTV)).getText().toString());
    }
}
