package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMService;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.StandIns;
import com.lantavan.standin.Store;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.LoginRequest;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.standin.ImWire;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.MD5Utils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The IM screens' tests start here: the stand-in servers, two accounts, user A logged in to the app
 * as the login screens do it (address look-up, IM login, user info), user B as an {@link ImPeer}.
 */
public final class ImScreensSupport {

    public final StandIns standIns;
    public final Store.Account a;
    public final Store.Account b;
    public final ImPeer peerB;

    private ImScreensSupport(StandIns standIns, Store.Account a, Store.Account b, ImPeer peerB) {
        this.standIns = standIns;
        this.a = a;
        this.b = b;
        this.peerB = peerB;
    }

    public static ImScreensSupport start() throws Exception {
        StandIns standIns = StandIns.start();
        Store.Account a = standIns.store().register("13800000011", "a-pw-1", "小明");
        Store.Account b = standIns.store().register("13800000012", "b-pw-2", "小红");
        // the app's IM address look-up (WelcomeActivity, LoginActivity)
        TTLiveConstants.IP = null;
        UserInterFaceImpl.requestLoginIp(null);
        waitFor("the IM address", () -> TTLiveConstants.IP != null);
        IMServiceProxy.mIMService = Robolectric.buildService(IMService.class).create().get();
        // WelcomeActivity creates the proxy at start; the application's onTerminate unbinds it.
        com.lantavan.ttlive_client.common.MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
        loginApp(a.phone, "a-pw-1");
        ImPeer peerB = new ImPeer(standIns.imPort());
        peerB.login(b.phone, "b-pw-2");
        return new ImScreensSupport(standIns, a, b, peerB);
    }

    /** IM login and user info as LoginUtil does them; then the user counts as logged in. */
    private static void loginApp(String phone, String password) {
        List<Intent> got = receive(MsgResponseType.LoginResponseType);
        LoginRequest request = new LoginRequest();
        request.setServerHost(TTLiveConstants.IP);
        request.setServerPort(Short.parseShort(TTLiveConstants.PORT));
        request.setLogin_name(phone);
        request.setLogin_type((short) 2);
        request.setPassword(MD5Utils.getMD5(password));
        request.setOnline_state((short) 0);
        request.setTerminal_type((short) 2);
        request.setHas_camera((short) 0);
        IMManager.reLoginIMServer(request);
        waitFor("the IM login", () -> !got.isEmpty());
        Intent intent = got.get(0);
        LoginResponse response = IMManager.getLoginResponse(intent.getIntExtra("length", 0), intent.getByteArrayExtra("pMsg"));
        final User[] user = new User[1];
        UserInterFaceImpl.getUserInfo(String.valueOf(response.getUser_id()), 0, response.getToken(),
                new UserInterFaceImpl.getTagUserCallback() {
                    @Override
                    public void requestTagUserCallback(User u) {
                        user[0] = u;
                    }

                    @Override
                    public void requestTagUserCallbackError(VolleyError volleyError) {
                        throw new AssertionError("user info", volleyError);
                    }
                });
        waitFor("the user info", () -> user[0] != null);
        TTLiveConstants.CONSTANTUSER = user[0];
        TTLiveConstants.CONSTANTUSER.setUserID(response.getUser_id());
        TTLiveConstants.CONSTANTUSER.setToken(response.getToken());
        SpUtil.put("user_islogin", true);
    }

    /** User B befriends user A through the IM stand-in (a friend confirmation that agrees). */
    public void makeFriends() throws Exception {
        peerB.send(RequestType.AddFriendConfirmRequest, new ImWire.Out().i64(b.id).i64(a.id).i16(1).str("", 256)
                .str(b.nickname, 64).i64(0).bytes());
        peerB.await(MsgResponseType.AddFriendConfirmResponseType);
    }

    /** The app fetches A's friends as the contacts page does (branch list, then the friends' info). */
    public void loadFriends() {
        IMManager.getBranchFriendListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 0L, 16);
        waitFor("the friend list", () -> !TTLiveConstants.myFriendList.isEmpty());
    }

    /** A group that user B created, as the group screens get it in their "group" extra. */
    public GroupBaseInfo groupOfB(String name) throws Exception {
        long id = peerB.createGroup(name);
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(id);
        group.setGroupNum(id);
        group.setGroupName(name);
        GroupId groupId = new GroupId();
        groupId.setNumber(id);
        groupId.setType(GroupType.GENERIC_GROUP_TYPE);
        group.setGroupIdBean(groupId);
        return group;
    }

    /**
     * A group that user A owns, with its join mode (1 anyone, 2 verification); returns its id
     * (CreateGroupRequest: owner, name, avatar, reserved, mode, type, sub type, intro).
     */
    public long groupOfA(String name, int joinMode) {
        List<Intent> created = receive(MsgResponseType.CreateGroupReqsponseType);
        IMServiceProxy.mIMService.SendRequestToIm(RequestType.CreateGroupRequest.ordinal(), new ImWire.Out().i64(a.id)
                .str(name, 64).str("", 512).i32(0).i16(joinMode).i32(0).i32(0).str("", 256).bytes());
        waitFor("the group", () -> !created.isEmpty());
        ImWire.In reply = new ImWire.In(created.get(0).getByteArrayExtra("pMsg"));
        reply.i32();
        reply.str(128);
        reply.i64();
        return reply.i64();
    }

    /** User A joins the group as the join button does (JoinGroupRequest), and waits for the answer. */
    public void join(GroupBaseInfo group) {
        List<Intent> got = receive(MsgResponseType.JoinGroupResponseType);
        IMManager.sendJoinGroupRequest(608, group.getGroupNum(), group.getGroupId(), TTLiveConstants.CONSTANTUSER.getUserID(),
                TTLiveConstants.CONSTANTUSER.getUserName(), "", 0);
        waitFor("the join answer", () -> !got.isEmpty());
    }

    public void stop() throws Exception {
        peerB.close();
        IMServiceProxy.mIMService.onDestroy();
        standIns.stop();
        SpUtil.put("user_islogin", false);
        TTLiveConstants.CONSTANTUSER = null;
    }

    /** Collects the app's broadcasts of one reply type, as the screens' receivers get them. */
    public static List<Intent> receive(MsgResponseType type) {
        final List<Intent> got = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(String.valueOf(type)));
        return got;
    }

    /** Taps a room's gift button, picks the gift at this place of the gift list and sends it. */
    public static void sendGift(View giftButton, int position) {
        giftButton.performClick();
        waitFor("the gift list", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.gift_viewpager_gridview) != null;
        });
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) gifts.findViewById(R.id.gift_viewpager_gridview)).performItemClick(null, position, position);
        gifts.findViewById(R.id.pl_btn_send_gift).performClick();
    }

    /** Runs the main looper (replies arrive on other threads) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The shown view whose text contains this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
