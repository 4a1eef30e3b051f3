package com.lantavan.ttlive_im.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMService;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImServer;
import com.lantavan.standin.Store;
import com.lantavan.struct.CreateGroupRequest;
import com.lantavan.struct.CreateGroupResponse;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.JoinGroupRequest;
import com.lantavan.struct.LoginRequest;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.RequestType;
import com.lantavan.struct.SendMessageRequest;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM jobs through IMManager, IMService and the stand-in libcommon, against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMManagerTest {

    private Store store;
    private ImServer server;
    private Store.Account alice;
    private Store.Account bob;
    private final List<ImTestClient> clients = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        store = new Store();
        alice = store.register("13800000001", "alice-pw", "爱丽丝");
        bob = store.register("13800000002", "bob-pw", "鲍勃");
        server = new ImServer(store);
        int port = server.start();
        // what the IM address look-up stores (UserInterFaceImpl.requestLoginIp)
        TTLiveConstants.IP = "127.0.0.1";
        TTLiveConstants.PORT = String.valueOf(port);
        IMServiceProxy.mIMService = Robolectric.buildService(IMService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        for (ImTestClient c : clients) {
            c.close();
        }
        IMServiceProxy.mIMService.onDestroy();
        server.stop();
    }

    /** Registers a receiver as the screens do and collects what it gets. */
    private List<Intent> receive(MsgResponseType type) {
        final List<Intent> got = new CopyOnWriteArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(String.valueOf(type)));
        return got;
    }

    private static Intent await(List<Intent> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no broadcast", !got.isEmpty());
        return got.remove(0);
    }

    /** Logs in as WelcomeActivity does and returns the parsed LoginResponse broadcast. */
    private LoginResponse login(String name, String password) throws InterruptedException {
        List<Intent> got = receive(MsgResponseType.LoginResponseType);
        LoginRequest request = new LoginRequest();
        request.setServerHost(TTLiveConstants.IP);
        request.setServerPort(Short.parseShort(TTLiveConstants.PORT));
        request.setLogin_name(name);
        request.setLogin_type((short) 2);
        request.setPassword(MD5Utils.getMD5(password));
        request.setOnline_state((short) 0);
        request.setTerminal_type((short) 2);
        request.setHas_camera((short) 0);
        IMManager.reLoginIMServer(request);
        Intent intent = await(got);
        return new LoginResponse(intent.getIntExtra("length", 0), intent.getByteArrayExtra("pMsg"));
    }

    private ImTestClient client(Store.Account account, String password) throws Exception {
        ImTestClient peer = new ImTestClient(Integer.parseInt(TTLiveConstants.PORT));
        clients.add(peer);
        peer.login(account.phone, password);
        return peer;
    }

    @Test
    public void loginBroadcastCarriesTheUser() throws Exception {
        LoginResponse response = login("13800000001", "alice-pw");
        assertEquals(0, response.getResult());
        assertEquals(alice.id, response.getUser_id());
        assertEquals("爱丽丝", response.getNick_name());
        assertEquals(alice.token, response.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginResponse response = login("13800000001", "wrong");
        assertNotEquals(0, response.getResult());
        assertEquals("用户名或密码错误", response.getError_msg());
    }

    @Test
    public void secondLoginPutsTheFirstOffLine() throws Exception {
        login("13800000001", "alice-pw");
        assertTrue(TTLiveConstants.ISLOGIN);
        TTLiveConstants.isBeginKickOff = false;
        List<Intent> kicked = receive(MsgResponseType.KickUserOffLineType);
        client(alice, "alice-pw");
        Intent intent = await(kicked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号在其他地方登录", IMManager.getKickUserOffLine(0, intent.getByteArrayExtra("pMsg")).getErrorMsg());
        assertFalse(TTLiveConstants.ISLOGIN);
        assertTrue(TTLiveConstants.isBeginKickOff);
    }

    @Test
    public void privateMessagesReachThePeer() throws Exception {
        login("13800000001", "alice-pw");
        ImTestClient bobClient = client(bob, "bob-pw");
        final List<String> acks = new CopyOnWriteArrayList<>();
        IMServiceProxy.mIMService.addResponseCallBack(new IMCallBack() {
            @Override
            public void onResponseCallBack(byte[] data, int len, int cmd, int errorcode) {
                if (cmd == MsgResponseType.SendMsgResponseType.ordinal()) {
                    acks.add(IMManager.getSendMsgResponse(len, data).getUuid());
                }
            }
        });

        IMManager.sendMessageRequest("uuid-1", alice.id, bob.id, 0, 8192, "你好，鲍勃", 8280);
        byte[] body = bobClient.await(MsgResponseType.RecvMsgRequestNotifyType).rest();
        RecvMsgRequest atBob = IMManager.getRecvMessage(body.length, body);
        assertEquals(alice.id, atBob.getFromId());
        assertTrue(atBob.getMessageContent().contains("你好，鲍勃"));
        long end = System.currentTimeMillis() + 5000;
        while (acks.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("uuid-1", acks.get(0));

        List<Intent> got = receive(MsgResponseType.RecvMsgRequestNotifyType);
        bobClient.send(RequestType.SendMessageRequest, new SendMessageRequest("uuid-2", bob.id, alice.id, 0, 8192, "你好，爱丽丝", 8280).getmBuffer());
        Intent intent = await(got);
        RecvMsgRequest atAlice = IMManager.getRecvMessage(intent.getIntExtra("length", 0), intent.getByteArrayExtra("pMsg"));
        assertEquals(bob.id, atAlice.getFromId());
        assertEquals("你好，爱丽丝", atAlice.getMessageContent());
    }

    @Test
    public void groupMessageReachesEveryMember() throws Exception {
        login("13800000001", "alice-pw");
        Store.Account carol = store.register("13800000003", "carol-pw", "卡罗尔");
        ImTestClient bobClient = client(bob, "bob-pw");
        ImTestClient carolClient = client(carol, "carol-pw");

        List<Intent> created = receive(MsgResponseType.CreateGroupReqsponseType);
        CreateGroupRequest create = new CreateGroupRequest();
        create.setUser_id(alice.id);
        create.setGroup_name("周末群");
        create.setAvatar("");
        create.setVerification_type((short) 0);
        IMManager.createGroupRequest(create);
        Intent intent = await(created);
        CreateGroupResponse group = IMManager.createGroupResponse(0, intent.getByteArrayExtra("pMsg"), 0, 0, null);
        long groupId = group.getGroup_id();
        for (ImTestClient member : new ImTestClient[]{bobClient, carolClient}) {
            Store.Account who = member == bobClient ? bob : carol;
            member.send(RequestType.JoinGroupRequest, new JoinGroupRequest(608, groupId, groupId, who.id, who.nickname, "", 0).mBuffer);
            member.await(MsgResponseType.JoinGroupResponseType);
        }

        GroupId to = new GroupId();
        to.setNumber(groupId);
        to.setType(GroupType.GENERIC_GROUP_TYPE);
        IMManager.sendGroupMsgRequest("uuid-g", alice.id, to, 0, 0, 8192, "大家好", 8284);
        for (ImTestClient member : new ImTestClient[]{bobClient, carolClient}) {
            byte[] body = member.await(MsgResponseType.RecvGroupMsgRequestNotifyType).rest();
            RecvGroupMsgRequest message = IMManager.getGroupMessage(body.length, body);
            assertEquals(groupId, message.getGroupId());
            assertEquals(alice.id, message.getFromId());
            assertTrue(message.getMessageContent().contains("大家好"));
        }
    }
}
