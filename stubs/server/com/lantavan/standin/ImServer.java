package com.lantavan.standin;

import com.lantavan.standin.ImWire.In;
import com.lantavan.standin.ImWire.Out;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's IM and show server. It listens on loopback for the stand-in libcommon
 * (stubs/native/common.c), reads the request structs that IMManager writes (keyed by RequestType
 * ordinal) and answers with the structs that IMManager and ParseStruct read (MsgResponseType
 * ordinal). Accounts come from the shared Store; friends, groups, rooms and messages are kept here,
 * and messages, group and room messages and gifts are delivered to the other connected users.
 */
public class ImServer {

    /** Reply types that the app's MyCommon takes on its show path; all others go to the sink. */
    private static final Set<String> SHOW_TYPES = new HashSet<>(Arrays.asList(
            "SendGiftResponseType", "EnterChannelResponseType", "ExitChannelResponseType", "GetChannelInfoResponseType",
            "GetAnchorInfoResponseType", "SendSysBroadcastMsgRequestType", "GetUserInfoResponseType",
            "SetLiveNotifyMeResponseType", "GetControlGlobalResponseType", "SetCollectionUserChannelResponseType",
            "GetVisitRecordResponseType", "GetCollectionUserChannelResponseType", "GetUserBlackListResponseType",
            "SetAmusementTaskFlowerResponseType", "GetGiftResponseType", "GetMicStateInfoResponseType",
            "GetChannelBlackListResponseType", "GetMicUserListResponseType", "GetChannelManagerResponseType",
            "GetOnlineUserInfoResponseType", "OnlineUserCountNotifyType", "UserOnlineNotifyType", "SendFlowerNotifyType",
            "SetChannelInfoNotifyType", "ControlMicNotifyType", "MicControlMenuNotifyType", "SendGiftNotifyType",
            "ExitChannelNotifyType", "SubscribeLiveCountNotifyType", "SetChannelBaseInfoNotifyType",
            "SetChannelManagerNotifyType", "SetChannelBroadcastNotifyType", "SetChannelBlackUserNotifyType",
            "QueryAccountBalanceResponseType", "AnchorMicStartedNotifyType", "SetNobleNotifyType", "SetGiftNotifyType",
            "RenewNobleNotifyType", "GetExpendTopUserResponseType", "ExpendTopUserChangeNotify",
            "GetChannelLimitUserListResponseType", "SetChannelLimitUserNotifyType", "FrozenUserNotifyType",
            "FrozenChannelNotifyType", "ForbidAnchorMicNotifyType", "ForbidChannelMicNotifyType", "SetUserInfoNotifyType",
            "KickChannelUserNotifyType", "GiftContinueEndNotifyType", "GroupPushNotifyType", "GetAmusementTaskResponseType",
            "GetVipUsersResponseType", "onStartLiveResponseType", "onStopLiveResponseType", "onNotifyStopLiveType",
            "onLinkUserResponseType", "onNotifyLinkUserType", "onLinkAnchorResponseType", "onNotifyLinkAnchorType",
            "onLiveStatisticsInfoResponseType", "ClickHeartNotifyType", "GetOnlineRobotInfoResponseType",
            "OnGetRedPackListResponseType", "OnGrabRedPackResponseType", "OnOpenRedPackResponseType",
            "OnNotifySendRedPackType", "OnGetRulesConfigResponseType", "OnSendRedPackResponseType",
            "OnGetRedPackLuckyListResponseType", "OnNotifyOpenRedPackType", "OnCmdResponseRecvNotify",
            "OnCmdResponseErrorType"));
    private static final long ROOM_GROUP_BASE = 1000000000L;

    /** Price in coins of each gift of the gift list. */
    private static final int[][] GIFTS = {{1, 1}, {2, 10}, {3, 100}};
    private static final String[] GIFT_NAMES = {"玫瑰", "掌声", "跑车"};

    private final Store store;
    private ServerSocket server;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<Integer, Set<Integer>> friends = new LinkedHashMap<>();
    private final Map<Long, Group> groups;
    private final Map<Long, Set<Session>> rooms = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** Notifications for users who were off line, sent when they log in. */
    private final Map<Integer, List<Object[]>> pending = new LinkedHashMap<>();
    private final Map<String, RedPack> redPacks = new LinkedHashMap<>();
    private final Random random = new Random();
    /** "user:anchor" for each user who asked to be told when an anchor goes live. */
    private final Set<String> liveNotify = new HashSet<>();
    /** Each user's add-friend setting: verify type (1 none, 2 refuse all, 3 message, 4 question), question, answer. */
    private final Map<Integer, String[]> friendSettings = new LinkedHashMap<>();
    /** Reports of users and groups: reporter, reported user, group, type, text. */
    private final List<String[]> reports = new ArrayList<>();
    /** A user's remark for a friend, keyed "user:friend". */
    private final Map<String, String> remarks = new LinkedHashMap<>();
    /** Coins each anchor has received in gifts. */
    private final Map<Integer, Long> roses = new LinkedHashMap<>();
    /** Coins spent on gifts in each channel, by user. */
    private final Map<Long, Map<Integer, Long>> spending = new LinkedHashMap<>();
    /**
     * How long a room shows a gift banner (PhoneLiveGiftAnimActor): 300 ms in, its count 150 ms later for
     * 290 ms, 2 s on, 300 ms out. The same gift sent again by its sender in that room within it continues the run.
     */
    private static final long BANNER_MS = 300 + 150 + 290 + 2000 + 300;
    /** Each gift run's last send (ms) and count of sends, keyed "channel:sender:gift". */
    private final Map<String, long[]> giftRuns = new LinkedHashMap<>();
    /** The @everyone messages each member sent in a group on a day, keyed "group:user:day". */
    private final Map<String, Integer> atTimes = new LinkedHashMap<>();
    private static final int AT_TIMES_A_DAY = 10;
    private long nextGroupId = 200001;
    private long nextMessageId = 1;

    static final class Session {
        final Socket socket;
        final OutputStream out;
        Store.Account account;
        long channel;
        final Set<Long> interest = new HashSet<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                // the reader of this session sees the closed socket and ends it
            }
        }
    }

    static final class Group {
        long id;
        String name;
        String avatar = "";
        String intro = "";
        int type;
        int subType;
        int verify;
        int owner;
        int createTime;
        final Map<Integer, Integer> members = new LinkedHashMap<>();
        final Set<Integer> admins = new LinkedHashSet<>();
        /** 1 when everyone but the owner and admins is silenced; 1 when members may invite. */
        int talkMode;
        int allowInvite = 1;
        /** Members' prompt mode for the group's messages, and whether they show the group on their page. */
        final Map<Integer, Integer> promptModes = new LinkedHashMap<>();
        final Map<Integer, Integer> visible = new LinkedHashMap<>();
        /** For each member, the members whose messages in the group no longer remind him (SetReceiveMemberMsgMode). */
        final Map<Integer, Set<Integer>> noRemind = new LinkedHashMap<>();
        /** Members' cards (names shown in the group) and the end of each member's silence. */
        final Map<Integer, String> cards = new LinkedHashMap<>();
        final Map<Integer, Integer> silencedUntil = new LinkedHashMap<>();
        /** Invitations waiting for an answer: the invited user, and who invited at what time. */
        final Map<Integer, int[]> invites = new LinkedHashMap<>();
        /** Join requests waiting for the owner or an admin: requester and the time asked. */
        final Map<Integer, Integer> requests = new LinkedHashMap<>();
        /** Announcements, newest first: id, title, content, picture, author id, time. */
        final List<String[]> affiches = new ArrayList<>();
    }

    static final class RedPack {
        String id;
        long total;
        int num;
        /** The amounts still to be opened, in the order they are handed out. */
        final List<Long> shares = new ArrayList<>();
        /** Who opened the pack: amount and time. */
        final Map<Integer, long[]> opened = new LinkedHashMap<>();
        /** A room's pack: its channel (0 for others), sender, send time and wishes. */
        long channel;
        Store.Account from;
        int time;
        String wishing;
        /** The pack as the wallet's records and the rankings read it. */
        Store.RedPacket record;
    }

    static final class Message {
        long group;
        int groupType;
        long from;
        long to;
        long pts;
        int type;
        String content;
    }

    public ImServer(Store store) {
        this.store = store;
        this.groups = store.groups;
    }

    /** Binds 127.0.0.1 on a free port below 32768 (the app keeps the port in a short) and returns it. */
    public int start() throws IOException {
        Random random = new Random();
        for (int tries = 0; server == null; tries++) {
            int port = 20000 + random.nextInt(12000);
            try {
                server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                if (tries > 100) {
                    throw e;
                }
            }
        }
        Thread acceptor = new Thread(this::acceptLoop, "im-standin");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            try {
                s.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                Session session = new Session(socket);
                sessions.add(session);
                Thread t = new Thread(() -> readLoop(session), "im-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Session session) {
        try {
            send(session, MsgResponseType.ServerConnected, 0, new byte[0]);
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            byte[] head = new byte[12];
            while (true) {
                in.readFully(head);
                byte[] body = new byte[ImWire.le32(head, 0)];
                in.readFully(body);
                int cmd = ImWire.le32(head, 4);
                int seq = ImWire.le32(head, 8);
                synchronized (this) {
                    handle(session, cmd, seq, body);
                }
            }
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                leaveRoom(session, 0);
            }
            sessions.remove(session);
        }
    }

    private void send(Session s, MsgResponseType type, int cseq, byte[] body) {
        int channel = SHOW_TYPES.contains(type.name()) ? 1 : 0;
        s.send(ImWire.reply(type.ordinal(), cseq, channel, 0, body));
    }

    private List<Session> online(long userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.account != null && s.account.id == userId) {
                list.add(s);
            }
        }
        return list;
    }

    /** Delivers to the user's sessions, or keeps it until the user next logs in. */
    private void toUser(long userId, MsgResponseType type, byte[] body) {
        List<Session> sessions = online(userId);
        if (sessions.isEmpty()) {
            pending.computeIfAbsent((int) userId, k -> new ArrayList<>()).add(new Object[]{type, body});
        }
        for (Session s : sessions) {
            send(s, type, 0, body);
        }
    }

    private Store.Account account(long id) {
        return store.byId((int) id);
    }

    private Set<Integer> friendsOf(int id) {
        return friends.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /**
     * A history request's window: timeLength seconds from beginTime, its end left out, since the app asks for the
     * time before the oldest message it holds. Its page keeps the newest count messages, as the app pages backwards.
     */
    private static boolean within(Message m, int begin, int length) {
        return m.pts >= begin && m.pts < (long) begin + length;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(Session s, int cmd, int seq, byte[] body) {
        if (cmd < 0 || cmd >= RequestType.values().length) {
            return;
        }
        In in = new In(body);
        Store.Account me = s.account;
        switch (RequestType.values()[cmd]) {
            case LoginRequest:
                login(s, seq, in);
                return;
            default:
                break;
        }
        if (me == null) {
            return; // every other request needs a logged-in session
        }
        switch (RequestType.values()[cmd]) {
            case LogoutRequest: {
                send(s, MsgResponseType.LogoutResponseType, seq, new Out().i64(me.id).i16(0).str("", 128).bytes());
                leaveRoom(s, 0);
                s.account = null;
                break;
            }
            case GetUserInfoRequest: {
                in.i64();
                Store.Account a = account(in.i64());
                if (a != null) {
                    send(s, MsgResponseType.UserInfoResponseType, seq, userInfo(me.id, a));
                }
                break;
            }
            case GetBranchFriendListRequestType:
                send(s, MsgResponseType.GetBranchFriendListResponseType, seq, branchList(me));
                break;
            case GetFriendBaseInfoListRequest: {
                in.i64();
                int n = in.i32();
                Out out = new Out();
                List<Store.Account> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    Store.Account a = account(in.i64());
                    if (a != null) {
                        list.add(a);
                    }
                }
                out.result(0, "").i64(me.id).i32(list.size());
                for (Store.Account a : list) {
                    out.i64(a.id).str(a.nickname, 64).i32(0).str(a.head, 512).str(a.sign, 128);
                }
                send(s, MsgResponseType.GetFriendBaseInfoListResponse, seq, out.bytes());
                break;
            }
            case AddFriendRequest: {
                in.i64();
                Store.Account to = account(in.i64());
                String[] setting = to == null ? friendSetting(0) : friendSetting(to.id);
                int code = to == null ? 1 : friendsOf(me.id).contains(to.id) ? 2 : "2".equals(setting[0]) ? 3 : 0;
                String msg = code == 1 ? "用户不存在" : code == 2 ? "已经是好友" : code == 3 ? "对方拒绝任何人添加好友" : "";
                // verification type 3: friends at once (setting 1); 4: the friend's question is to be answered; 1: the friend confirms the request
                int verification = "1".equals(setting[0]) ? 3 : "4".equals(setting[0]) ? 4 : 1;
                send(s, MsgResponseType.AddFriendResponseType, seq, new Out().result(code, msg).i32(verification).i32(verification == 4 ? 11 : 0)
                        .str(verification == 4 ? setting[1] : "", 64).bytes());
                if (code == 0 && verification == 3) {
                    friendsOf(me.id).add(to.id);
                    friendsOf(to.id).add(me.id);
                    toUser(me.id, MsgResponseType.AddFrientNotifyType, friendNotify(me, to, 1, ""));
                    toUser(to.id, MsgResponseType.AddFrientNotifyType, friendNotify(to, me, 1, ""));
                } else if (code == 0 && verification == 1) {
                    toUser(to.id, MsgResponseType.FriendVerificationNotifyType, friendRequest(me, to.id, 3, ""));
                }
                break;
            }
            case FriendVerificationRequest: {
                in.i64();
                long to = in.i64();
                int type = in.i32();
                in.i32();
                String text = in.str(64);
                Store.Account target = account(to);
                send(s, MsgResponseType.FriendVerificationResponseType, seq,
                        new Out().result(target == null ? 1 : 0, target == null ? "用户不存在" : "").i64(me.id).i64(to).i16(1).str("", 128).bytes());
                if (target != null) {
                    toUser(to, MsgResponseType.FriendVerificationNotifyType, friendRequest(me, to, type, text));
                }
                break;
            }
            case AddFriendConfirmRequest: {
                in.i64();
                long requester = in.i64();
                short agree = in.i16();
                String text = in.str(256);
                Store.Account other = account(requester);
                if (other == null) {
                    send(s, MsgResponseType.AddFriendConfirmResponseType, seq, new Out().result(1, "用户不存在").bytes());
                    break;
                }
                if (agree == 1) {
                    friendsOf(me.id).add(other.id);
                    friendsOf(other.id).add(me.id);
                }
                send(s, MsgResponseType.AddFriendConfirmResponseType, seq, new Out().result(0, "").bytes());
                toUser(me.id, MsgResponseType.AddFrientNotifyType, friendNotify(me, other, agree, text));
                toUser(other.id, MsgResponseType.AddFrientNotifyType, friendNotify(other, me, agree, text));
                break;
            }
            case FriendSettingRequest: {
                in.i64();
                int type = in.i32();
                in.i32();
                String question = in.str(64);
                String answer = in.str(64);
                boolean ok = type >= 1 && type <= 4 && (type != 4 || !question.isEmpty() && !answer.isEmpty());
                if (ok) {
                    friendSettings.put(me.id, new String[]{String.valueOf(type), question, answer});
                }
                send(s, MsgResponseType.FriendSettingResponseType, seq, new Out().result(ok ? 0 : 1, ok ? "" : "设置失败").bytes());
                break;
            }
            case GetUserFriendSettingRequestType: {
                String[] setting = friendSetting(me.id);
                send(s, MsgResponseType.GetUserFriendSettingResponse, seq, new Out().result(0, "").i32(Integer.parseInt(setting[0]))
                        .i32(setting[1].isEmpty() ? 0 : 11).str(setting[1], 64).str(setting[2], 64).bytes());
                break;
            }
            case AddToBlackListRequest: {
                in.i64();
                Store.Account other = account(in.i64());
                boolean ok = other != null && other.id != me.id;
                if (ok) {
                    // a blocked user's messages stop, and the two no longer follow each other
                    me.blocks.add(other.id);
                    me.follows.remove(other.id);
                    other.follows.remove(me.id);
                    liveNotify.remove(me.id + ":" + other.id);
                    liveNotify.remove(other.id + ":" + me.id);
                }
                send(s, MsgResponseType.AddToBlackListResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "用户不存在").bytes());
                break;
            }
            case RemoveFromBlackListRequest: {
                in.i64();
                int other = (int) in.i64();
                boolean was = me.blocks.remove(other);
                // operation 1: the user is a friend again; 0: the row of a non-friend goes
                send(s, MsgResponseType.RemoveFromBlackListResponse, seq, new Out().result(was ? 0 : 1, was ? "" : "不在黑名单中")
                        .i32(friendsOf(me.id).contains(other) ? 1 : 0).bytes());
                break;
            }
            case DeleteFrientRequest: {
                in.i64();
                long other = in.i64();
                boolean was = friendsOf(me.id).remove((int) other);
                friendsOf((int) other).remove(me.id);
                send(s, MsgResponseType.DeleteFrientResponseType, seq, new Out().result(was ? 0 : 1, was ? "" : "不是好友").i64(me.id).i64(other).bytes());
                if (was) {
                    toUser(other, MsgResponseType.DeleteFrientNotifyType, new Out().i64(me.id).i64(other).bytes());
                }
                break;
            }
            case SendMessageRequest:
                sendMessage(s, seq, in);
                break;
            case historyMessageRequest: {
                long from = in.i64();
                long to = in.i64();
                int begin = in.i32();
                int length = in.i32();
                int count = in.i32();
                List<Message> found = new ArrayList<>();
                for (Message m : messages) {
                    if (m.group == 0 && (m.from == from && m.to == to || m.from == to && m.to == from) && within(m, begin, length)) {
                        found.add(m);
                    }
                }
                List<Message> page = found.subList(Math.max(0, found.size() - Math.max(count, 0)), found.size());
                Out out = new Out().i64(from).i64(to).i32(now()).i32(found.size()).i32(page.size()).i32(0);
                for (Message m : page) {
                    out.i64(m.from).i64(m.to).i32(m.pts).i32(m.type).i32(m.content.getBytes(StandardCharsets.UTF_8).length).str(m.content, 8192);
                }
                send(s, MsgResponseType.historyMessageResponseType, seq, out.bytes());
                break;
            }
            case CreateGroupRequest: {
                in.i64();
                Group g = new Group();
                g.id = nextGroupId++;
                g.name = in.str(64);
                g.avatar = in.str(512);
                in.i32();
                g.verify = in.i16();
                g.type = in.i32();
                g.subType = in.i32();
                g.intro = in.str(256);
                g.owner = me.id;
                g.createTime = now();
                g.members.put(me.id, g.createTime);
                groups.put(g.id, g);
                send(s, MsgResponseType.CreateGroupReqsponseType, seq, new Out().result(0, "").i64(me.id).i64(g.id).i64(g.id)
                        .str(g.name, 64).str(g.avatar, 512).i64(0).str("", 256).str("", 2048).i16(g.verify).i16(0).i16(1)
                        .i32(500).i32(g.createTime).i32(g.type).i32(g.subType).str(g.intro, 512).str("", 256).bytes());
                break;
            }
            case JoinGroupRequest: {
                long gid = in.i64();
                in.i64();
                in.i64();
                Group g = groups.get(gid);
                // code 1: the group no longer exists; 3: the request went to its admins (join mode 2); 4: it takes no one (mode 3)
                int code = g == null ? 1 : g.members.containsKey(me.id) || g.verify != 2 && g.verify != 3 ? 0 : g.verify == 2 ? 3 : 4;
                String msg = code == 1 ? "群不存在" : code == 3 ? "已发送加群申请，请等待管理员验证" : code == 4 ? "该群不允许任何人加入" : "";
                send(s, MsgResponseType.JoinGroupResponseType, seq, new Out().result(code, msg).i64(me.id).i64(gid).bytes());
                if (code == 0) {
                    addMember(g, me, g.owner);
                } else if (code == 3) {
                    askToJoin(g, me, "");
                }
                break;
            }
            case GroupVerificationRequest: {
                Group g = groups.get(in.i64());
                in.i64();
                in.str(64);
                String message = in.str(64);
                boolean ok = g != null && !g.members.containsKey(me.id) && g.verify != 3;
                send(s, MsgResponseType.JoinGroupVerifyResponseType, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无法申请加入该群")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                if (ok) {
                    askToJoin(g, me, message);
                }
                break;
            }
            case SetJoinGroupVerifyModeRequest: {
                in.i64();
                Group g = groups.get(in.i64());
                int mode = in.i32();
                boolean ok = manages(g, me.id) && mode >= 1 && mode <= 4;
                if (ok) {
                    g.verify = mode;
                }
                send(s, MsgResponseType.SetJoinGroupVerifyModeResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case ForbidAllMemberTalkRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                int mode = in.i32();
                boolean ok = manages(g, me.id);
                if (ok) {
                    g.talkMode = mode;
                    toMembers(g, me.id, MsgResponseType.ForbidAllMemberTalkNotify, new Out().i64(me.id).str(me.nickname, 64).i64(g.id)
                            .str(g.name, 64).i32(mode).bytes());
                }
                send(s, MsgResponseType.ForbidAllMemberTalkResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case ForbidMemberTalkRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                int member = (int) in.i64();
                in.str(64);
                int mode = in.i32();
                int seconds = in.i32();
                // the owner and admins silence (mode 1) ordinary members for so many seconds, or lift it (mode 0)
                boolean ok = manages(g, me.id) && g.members.containsKey(member) && member != g.owner && (g.owner == me.id || !g.admins.contains(member));
                if (ok) {
                    int start = now();
                    g.silencedUntil.put(member, mode == 1 ? start + seconds : 0);
                    toMembers(g, me.id, MsgResponseType.ForbidMemberTalkNotify, new Out().i64(me.id).str(me.nickname, 64).i64(g.id).str(g.name, 64)
                            .i64(member).str(nick(member), 64).i32(mode).i32(start).i32(seconds).bytes());
                }
                send(s, MsgResponseType.ForbidMemberTalkResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限")
                        .i64(me.id).i64(g == null ? 0 : g.id).i64(member).bytes());
                break;
            }
            case ModifyGroupMemberCardRequest: {
                in.i64();
                Group g = groups.get(in.i64());
                int member = (int) in.i64();
                String card = in.str(64);
                boolean ok = g != null && g.members.containsKey(member) && (member == me.id || manages(g, me.id));
                if (ok) {
                    g.cards.put(member, card);
                }
                send(s, MsgResponseType.ModifyGroupMemberCardResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限").bytes());
                break;
            }
            case ModifyGroupImageRequestType: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                String avatar = in.str(512);
                boolean ok = manages(g, me.id);
                if (ok) {
                    g.avatar = avatar;
                }
                send(s, MsgResponseType.ModifyGroupImageResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case ModifyGroupCategoryRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                int category = in.i32();
                boolean ok = manages(g, me.id);
                if (ok) {
                    g.subType = category;
                }
                send(s, MsgResponseType.ModifyGroupCategoryResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case AllowMemberInviteRequest: {
                in.i64();
                Group g = groups.get(in.i64());
                int allow = in.i32();
                boolean ok = manages(g, me.id);
                if (ok) {
                    g.allowInvite = allow;
                }
                send(s, MsgResponseType.AllowMemberInviteResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case ModifyGroupNoticeRequest: {
                Group g = groups.get(in.i64());
                in.str(64);
                in.i64();
                in.str(64);
                String notice = in.str(2048);
                String picture = in.str(512);
                // the group's notice is its newest announcement, set by the owner or an admin
                boolean ok = manages(g, me.id);
                if (ok) {
                    g.affiches.add(0, new String[]{"a" + (nextMessageId++), "群公告", notice, picture, String.valueOf(me.id), String.valueOf(now())});
                }
                send(s, MsgResponseType.ModifyGroupNoticeResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限").bytes());
                break;
            }
            case FriendReportRequest: {
                in.i64();
                Store.Account reported = account(in.i64());
                int type = in.i32();
                String text = in.str(512);
                if (reported != null) {
                    reports.add(new String[]{String.valueOf(me.id), String.valueOf(reported.id), "0", String.valueOf(type), text});
                }
                send(s, MsgResponseType.FriendReportResponseType, seq, new Out().result(reported != null ? 0 : 1, reported != null ? "" : "用户不存在").bytes());
                break;
            }
            case GroupReportRequest: {
                in.i64();
                in.i64();
                Group g = groups.get(in.i64());
                int member = in.i32();
                String text = in.str(512);
                if (g != null) {
                    reports.add(new String[]{String.valueOf(me.id), String.valueOf(member), String.valueOf(g.id), "0", text});
                }
                send(s, MsgResponseType.ReportResponse, seq, new Out().result(g != null ? 0 : 1, g != null ? "" : "群不存在").bytes());
                break;
            }
            case SetGroupMsgPromptModeRequest: {
                Group g = groups.get(in.i64());
                in.i64();
                int mode = in.i32();
                boolean ok = g != null && g.members.containsKey(me.id);
                if (ok) {
                    g.promptModes.put(me.id, mode);
                }
                send(s, MsgResponseType.SetGroupMsgPromptModeResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "不在群中")
                        .i64(me.id).i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case SetUserGroupVisibleRequest: {
                in.i64();
                Group g = groups.get(in.i64());
                int visible = in.i32();
                boolean ok = g != null && g.members.containsKey(me.id);
                if (ok) {
                    g.visible.put(me.id, visible);
                }
                send(s, MsgResponseType.SetUserGroupVisibleResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "不在群中").bytes());
                break;
            }
            case InviteJoinGroupRequestType: {
                in.i64();
                in.str(64);
                Store.Account invited = account(in.i64());
                in.str(64);
                Group g = groups.get(in.i64());
                boolean ok = g != null && g.members.containsKey(me.id) && (g.allowInvite == 1 || manages(g, me.id)) && invited != null
                        && !g.members.containsKey(invited.id);
                send(s, MsgResponseType.InviteJoinGroupResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无法邀请")
                        .i64(me.id).i64(invited == null ? 0 : invited.id).i64(g == null ? 0 : g.id).bytes());
                if (ok) {
                    int time = now();
                    g.invites.put(invited.id, new int[]{me.id, time});
                    toUser(invited.id, MsgResponseType.InviteJoinGroupNotify, new Out().i64(me.id).str(me.nickname, 64).i32(time)
                            .i64(invited.id).str(invited.nickname, 64).i64(g.id).i64(g.id).str(g.name, 64).str(g.avatar, 512).i64(0)
                            .str(g.intro, 256).bytes());
                }
                break;
            }
            case SendInviteJoinGroupReplyType: {
                in.i64();
                in.str(64);
                in.i64();
                in.str(64);
                in.i32();
                Group g = groups.get(in.i64());
                in.i64();
                in.str(64);
                int agree = in.i32();
                String reason = in.str(256);
                int[] invite = g == null ? null : g.invites.remove(me.id);
                send(s, MsgResponseType.ReplyInviteJoinGroupResponse, seq, new Out().result(invite != null ? 0 : 1, invite != null ? "" : "邀请已失效")
                        .i64(me.id).i64(invite == null ? 0 : invite[0]).i64(g == null ? 0 : g.id).bytes());
                if (invite == null) {
                    break;
                }
                Store.Account invitor = account(invite[0]);
                if (agree == 1) {
                    addMember(g, me, invite[0]);
                    toUser(invite[0], MsgResponseType.AgreeInviteJoinGroupNotify, new Out().i64(invite[0]).str(nick(invite[0]), 64)
                            .i64(me.id).str(me.nickname, 64).i64(g.id).str(g.name, 64).str(me.head, 512).i64(0).i32(2).i32(0)
                            .i32(now()).i32(invite[1]).i32(0).i32(online(me.id).isEmpty() ? 0 : 1).i32(me.sex).i32(0).i32(0).i64(me.id).bytes());
                } else if (invitor != null) {
                    toUser(invite[0], MsgResponseType.RejectInviteJoinGroupNotify, new Out().i64(invite[0]).str(invitor.nickname, 64)
                            .i64(me.id).str(me.nickname, 64).i64(g.id).str(g.name, 64).i32(now()).str(reason, 256).str(me.head, 512).i64(0).bytes());
                }
                break;
            }
            case JoinGroupConfirmRequest: {
                Group g = groups.get(in.i64());
                in.str(64);
                in.i64();
                in.str(64);
                int requester = (int) in.i64();
                in.str(64);
                in.i32();
                int agree = in.i32();
                String reason = in.str(256);
                boolean ok = manages(g, me.id) && g.requests.remove(requester) != null;
                send(s, MsgResponseType.JoinGroupConfirmResponseType, seq, new Out().result(ok ? 0 : 1, ok ? "" : "该申请已处理")
                        .i64(me.id).i64(g == null ? 0 : g.id).i64(requester).bytes());
                Store.Account asker = account(requester);
                if (ok && asker != null && agree == 1) {
                    addMember(g, asker, me.id);
                } else if (ok && asker != null) {
                    toUser(requester, MsgResponseType.RejectJoinGroupNotify, new Out().i64(g.id).str(g.name, 64).i64(me.id).str(me.nickname, 64)
                            .i64(requester).str(asker.nickname, 64).str(reason, 256).i32(now()).i64(0).str(g.avatar, 512).bytes());
                }
                break;
            }
            case QuitGroupRequest: {
                long gid = in.i64();
                Group g = groups.get(gid);
                boolean was = g != null && g.members.remove(me.id) != null;
                if (was) {
                    g.admins.remove(me.id);
                }
                send(s, MsgResponseType.QuitGroupResponseType, seq, new Out().i32(was ? 0 : 1).str(was ? "" : "不在群中", 128).i64(me.id).i64(gid).bytes());
                if (was) {
                    toMembers(g, me.id, MsgResponseType.QuitGroupNotifyType,
                            new Out().i64(g.id).str(g.name, 64).i64(me.id).str(me.nickname, 64).i32(now()).str(me.head, 512).i64(0).bytes());
                }
                break;
            }
            case GetGroupInfoRequest: {
                in.i64();
                Group g = groups.get(in.i64());
                // code 826: the info of a group that the asker is not in (its join page reads it)
                int code = g == null ? 1 : g.members.containsKey(me.id) ? 0 : 826;
                Out out = new Out().result(code, code == 1 ? "群不存在" : code == 826 ? "不是群成员" : "").i64(me.id);
                if (g == null) {
                    out.zeros(8 * 2 + 64 + 512 + 8 + 256 * 2 + 4 * 3 + 64 * 2 + 4 + 8 * 3 + 512 + 64 + 4 * 5);
                } else {
                    Store.Account owner = account(g.owner);
                    out.i64(g.id).i64(g.id).str(g.name, 64).str(g.avatar, 512).i64(0).str(g.intro, 256).str("", 256)
                            .i32(g.verify).i32(g.talkMode).i32(g.allowInvite).str("", 64).str("", 64).i32(g.createTime).i64(g.owner).i64(g.owner).i64(0)
                            .str(owner == null ? "" : owner.head, 512).str(nick(g.owner), 64).i32(1).i32(g.members.size()).i32(500)
                            .i32(g.type).i32(g.subType);
                }
                send(s, MsgResponseType.GetGroupInfoResponseType, seq, out.bytes());
                if (g != null) {
                    // the same info in the older layout that OtherGroupInfoActivity reads
                    send(s, MsgResponseType.GroupInfoResponseType, seq, new Out().i64(me.id).i64(g.id).str(g.name, 64).str("", 64).i32(g.type)
                            .str(g.intro, 256).str(g.affiches.isEmpty() ? "" : g.affiches.get(0)[2], 256).str(g.avatar, 512).i32(g.subType)
                            .i64(g.id).i32(0).i64(g.owner).bytes());
                }
                break;
            }
            case GetGroupMemberListRequest: {
                in.i64();
                long gid = in.i64();
                Group g = groups.get(gid);
                Out out = new Out().result(g == null ? 1 : 0, g == null ? "群不存在" : "").i64(gid);
                List<Integer> members = g == null ? new ArrayList<>() : new ArrayList<>(g.members.keySet());
                out.i32(0).i32(members.size()).i32(members.size());
                for (int id : members) {
                    Store.Account a = account(id);
                    int until = g.silencedUntil.getOrDefault(id, 0);
                    out.i64(id).str(g.cards.getOrDefault(id, nick(id)), 64).i32(g.cards.containsKey(id) ? 1 : 0).str(a == null ? "" : a.head, 512).i64(0)
                            .i32(id == g.owner ? 0 : g.admins.contains(id) ? 1 : 2).i32(0)
                            .i32(g.members.get(id)).i32(until > now() ? 1 : 0).i32(g.noRemind.getOrDefault(me.id, new HashSet<>()).contains(id) ? 1 : 0)
                            .i32(a == null ? 0 : a.sex).i32(online(id).isEmpty() ? 0 : 1)
                            .i32(0).i32(0).i64(id).i32(until).str(nick(id), 64);
                }
                send(s, MsgResponseType.GetGroupMemberListResponse, seq, out.bytes());
                break;
            }
            case SendGroupMsgRequest:
                sendGroupMessage(s, seq, in);
                break;
            case RegisterInterestGroupIdRequest:
            case UnRegisterInterestGroupIdRequest: {
                boolean register = RequestType.values()[cmd] == RequestType.RegisterInterestGroupIdRequest;
                in.i64();
                int n = in.i32();
                for (int i = 0; i < n; i++) {
                    long id = in.i64();
                    in.i32();
                    if (register) {
                        s.interest.add(id);
                    } else {
                        s.interest.remove(id);
                    }
                }
                break;
            }
            case EnterChannelRequestType: {
                long channel = in.i64();
                leaveRoom(s, 0);
                s.channel = channel;
                Set<Session> room = rooms.computeIfAbsent(channel, k -> new LinkedHashSet<>());
                room.add(s);
                ImRoomReplies.online(store, channel, room);
                s.interest.add(ROOM_GROUP_BASE + channel);
                send(s, MsgResponseType.EnterChannelResponseType, seq, new Out().i64(channel).i64(me.id).i64(System.currentTimeMillis() / 1000).i16(0).bytes());
                toRoom(channel, MsgResponseType.UserOnlineNotifyType, roomHeader(channel, me.id).raw(userInfoItem(me, channel)).bytes(), s);
                toRoom(channel, MsgResponseType.OnlineUserCountNotifyType, roomHeader(channel, me.id).i64(room.size()).bytes(), null);
                break;
            }
            case ExitChannelRequestType: {
                in.i64();
                in.str(64);
                in.i64();
                long channel = in.i64();
                send(s, MsgResponseType.ExitChannelResponseType, seq, new Out().i64(me.id).i64(channel).i64(me.id).i32(0).bytes());
                leaveRoom(s, channel);
                break;
            }
            case GetChannelInfoRequestType: {
                long channel = in.i64();
                String json = "{\"ChannelInfo\":{\"ChannelId\":\"" + channel + "\",\"ChannelName\":\"" + nick(channel)
                        + "的直播间\",\"banned\":\"0\",\"ChannelType\":\"1\",\"level\":\"1\"},\"channelsetup\":{\"memberlimit\":{}}}";
                byte[] text = json.getBytes(StandardCharsets.UTF_8);
                send(s, MsgResponseType.GetChannelInfoResponseType, seq, new Out().i32(text.length).i64(channel).i64(channel).raw(text).bytes());
                break;
            }
            case GetOnlineUserInfoRequestType: {
                in.i64();
                long channel = in.i64();
                int index = in.i32();
                int count = in.i32();
                List<Session> room = new ArrayList<>(rooms.getOrDefault(channel, new LinkedHashSet<>()));
                List<Session> page = room.subList(Math.min(Math.max(index, 0), room.size()), Math.min(Math.max(index, 0) + Math.max(count, 0), room.size()));
                Out out = new Out().i64(channel).i64(index).i32(room.size()).i32(page.size()).i32(room.size());
                for (Session other : page) {
                    out.raw(userInfoItem(other.account, channel));
                }
                send(s, MsgResponseType.GetOnlineUserInfoResponseType, seq, out.bytes());
                break;
            }
            case GetGiftRequestType: {
                StringBuilder json = new StringBuilder("{\"globalgiftconf\":[");
                for (int i = 0; i < GIFTS.length; i++) {
                    json.append(i == 0 ? "" : ",").append("{\"id\":").append(GIFTS[i][0]).append(",\"name\":\"").append(GIFT_NAMES[i])
                            .append("\",\"tmoney\":").append(GIFTS[i][1]).append(",\"group\":\"1\",\"pic\":\"\",\"stype\":0}");
                }
                json.append("],\"globalgifteffect\":[],\"globalgiftgroup\":[{\"id\":1,\"name\":\"礼物\",\"counts\":").append(GIFTS.length).append("}]}");
                byte[] text = json.toString().getBytes(StandardCharsets.UTF_8);
                send(s, MsgResponseType.GetGiftResponseType, seq, new Out().i32(text.length).raw(text).bytes());
                break;
            }
            case SendGiftRequestType:
                sendGift(s, seq, in);
                break;
            case QueryAccounBalancetRequestType: {
                in.i64();
                int currency = in.i32();
                send(s, MsgResponseType.QueryAccountBalanceResponseType, seq, new Out().i64(me.id).i32(1).f64(me.balance).i32(currency).bytes());
                break;
            }
            case UpdateFriendRemarkRequest: {
                in.i64();
                long friend = in.i64();
                String remark = in.str(64);
                boolean isFriend = friendsOf(me.id).contains((int) friend);
                if (isFriend) {
                    remarks.put(me.id + ":" + friend, remark);
                }
                send(s, MsgResponseType.UpdateFriendRemarkResponseType, seq, new Out().result(isFriend ? 0 : 1, isFriend ? "" : "不是好友").bytes());
                break;
            }
            case GetGroupOptionRequest: {
                in.i64();
                long gid = in.i64();
                Group g = groups.get(gid);
                send(s, MsgResponseType.GetGroupOptionResponseType, seq, new Out().i32(g == null ? 1 : 0).str(g == null ? "群不存在" : "", 128)
                        .i64(me.id).i64(gid).i32(g == null ? 0 : g.verify).i64(0).i32(0).i32(0).bytes());
                break;
            }
            case GetGroupManagerIdListRequestType: {
                Group g = groups.get(in.i64());
                Out out = new Out().i32(g == null ? 0 : 1 + g.admins.size());
                if (g != null) {
                    out.i64(g.owner);
                    for (int admin : g.admins) {
                        out.i64(admin);
                    }
                }
                send(s, MsgResponseType.GetGroupManagerIdListResponseType, seq, out.bytes());
                break;
            }
            case ModifyGroupNameRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                String name = in.str(64);
                boolean owner = g != null && g.owner == me.id;
                if (owner) {
                    g.name = name;
                }
                send(s, MsgResponseType.ModifyGroupNameResponse, seq, new Out().result(owner ? 0 : 1, owner ? "" : "无权限").i64(me.id)
                        .i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case KickoutGroupMemberRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                long member = in.i64();
                boolean ok = g != null && g.owner == me.id && member != me.id && g.members.containsKey((int) member);
                send(s, MsgResponseType.KickoutGroupMemberResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限").bytes());
                if (ok) {
                    byte[] notify = new Out().i64(g.id).i64(member).bytes();
                    for (int id : g.members.keySet()) {
                        toUser(id, MsgResponseType.KickoutGroupMemberInfoNotifyType, notify);
                    }
                    g.members.remove((int) member);
                    g.admins.remove((int) member);
                }
                break;
            }
            case DropGroupRequest: {
                in.i64();
                in.str(64);
                long gid = in.i64();
                Group g = groups.get(gid);
                boolean owner = g != null && g.owner == me.id;
                send(s, MsgResponseType.DropGroupResponse, seq, new Out().result(owner ? 0 : 1, owner ? "" : "无权限").i64(me.id).i64(gid).bytes());
                if (owner) {
                    groups.remove(gid);
                    toMembers(g, me.id, MsgResponseType.DropGroupRequestNotifyType,
                            new Out().i64(me.id).str(me.nickname, 64).i64(gid).str(g.name, 64).str(g.avatar, 512).i64(0).i32(now()).bytes());
                }
                break;
            }
            case SetLiveNotifyMeRequestType: {
                in.i64();
                long channel = in.i64();
                long anchor = in.i64();
                int opt = in.i32();
                // following an anchor's lives follows him: the HTTP stand-in's fans and follows lists
                if (opt == 0) {
                    liveNotify.remove(me.id + ":" + anchor);
                    me.follows.remove((int) anchor);
                } else {
                    liveNotify.add(me.id + ":" + anchor);
                    me.follows.add((int) anchor);
                }
                send(s, MsgResponseType.SetLiveNotifyMeResponseType, seq, new Out().i64(me.id).i64(channel).i64(anchor).i64(opt).bytes());
                break;
            }
            case GetAnchorInfoRequestType: {
                in.i64();
                in.i64();
                Store.Account anchor = account(in.i64());
                if (anchor == null) {
                    break;
                }
                long fans = 0;
                for (String key : liveNotify) {
                    if (key.endsWith(":" + anchor.id)) {
                        fans++;
                    }
                }
                long received = roses.getOrDefault(anchor.id, 0L);
                send(s, MsgResponseType.GetAnchorInfoResponseType, seq, new Out().i64(anchor.id).str(anchor.nickname, 64).str("", 256).i32(1)
                        .i64(0).i64(1).i64(received).str(anchor.head, 512).i64(received).i64(fans).i32(0).i32(0).i32(0).i32(0).i32(0)
                        .str("", 32).str("", 128).str("", 128).str("", 128).str(anchor.sign, 500).i64(anchor.id)
                        .i32(liveNotify.contains(me.id + ":" + anchor.id) ? 1 : 0).i64(0).i64(1000).bytes());
                break;
            }
            case SendRedPacketRequestType:
                sendRedPack(s, seq, in);
                break;
            case GrabRedPacketRequestType: {
                in.i64();
                String id = in.str(128);
                RedPack p = redPacks.get(id);
                int code = p == null ? 1 : p.opened.containsKey(me.id) ? 605 : p.shares.isEmpty() ? 604 : 0;
                String msg = code == 1 ? "红包不存在" : code == 604 ? "红包已抢完" : code == 605 ? "已经抢过了" : "";
                send(s, MsgResponseType.OnGrabRedPackResponseType, seq, new Out().result(code, msg).i64(me.id).str(id, 128).bytes());
                break;
            }
            case OpenRedPacketRequestType: {
                in.i64();
                in.i64();
                String id = in.str(128);
                RedPack p = redPacks.get(id);
                boolean ok = p != null && !p.shares.isEmpty() && !p.opened.containsKey(me.id);
                long money = 0;
                if (ok) {
                    money = p.shares.remove(0);
                    p.opened.put(me.id, new long[]{money, now()});
                    me.balance += money;
                    synchronized (store) {
                        p.record.grabs.put(me.id, money);
                    }
                }
                int code = ok ? 0 : p != null && p.opened.containsKey(me.id) ? 4 : 3;
                send(s, MsgResponseType.OnOpenRedPackResponseType, seq, new Out().result(code, code == 4 ? "已经抢过了" : code == 3 ? "红包已抢完" : "").i64(me.id).str(id, 128)
                        .f64(money).i32(now()).bytes());
                break;
            }
            case GetRedPackLuckyListRequestType: {
                in.i64();
                String id = in.str(128);
                RedPack p = redPacks.get(id);
                Out out = new Out().result(p == null ? 1 : 0, p == null ? "红包不存在" : "").i64(me.id).str(id, 128);
                if (p == null) {
                    out.f64(0).i32(0).i32(0).i32(0).i32(0).i32(0);
                } else {
                    out.f64(p.total).i32(p.num).i32(p.opened.size()).i32(0).i32(0).i32(p.opened.size());
                    for (Map.Entry<Integer, long[]> e : p.opened.entrySet()) {
                        out.raw(packUser(account(e.getKey()))).i32(e.getValue()[1]).f64(e.getValue()[0]).u8(0);
                    }
                }
                send(s, MsgResponseType.OnGetRedPackLuckyListResponseType, seq, out.bytes());
                break;
            }
            case AddGroupAfficheRequest: {
                Group g = groups.get(in.i64());
                in.i64();
                boolean member = g != null && g.members.containsKey(me.id);
                String[] a = {"a" + (nextMessageId++), in.str(64), in.str(2048), in.str(512), String.valueOf(me.id), String.valueOf(now())};
                send(s, MsgResponseType.AddGroupAfficheResponse, seq, new Out().result(member ? 0 : 1, member ? "" : "不在群中").str(member ? a[0] : "", 64).bytes());
                if (member) {
                    g.affiches.add(0, a);
                    toMembers(g, me.id, MsgResponseType.AddGroupAfficheNotify, new Out().i64(me.id).i64(g.id).str(g.name, 64).str(a[0], 64)
                            .str(a[1], 64).str(a[2], 2048).str(a[3], 512).i32(now()).str(me.nickname, 64).str(me.head, 512).i64(0).bytes());
                }
                break;
            }
            case DeleteGroupAfficheRequest: {
                Group g = groups.get(in.i64());
                in.i64();
                String id = in.str(64);
                boolean removed = g != null && (g.owner == me.id) && g.affiches.removeIf(a -> a[0].equals(id));
                send(s, MsgResponseType.DeleteGroupAfficheResponse, seq, new Out().result(removed ? 0 : 1, removed ? "" : "无法删除").bytes());
                break;
            }
            case GetGroupAfficheListRequest: {
                long gid = in.i64();
                in.i64();
                int from = Math.max(in.i32() - 1, 0); // the app counts positions from 1
                int count = Math.max(in.i32(), 0);
                Group g = groups.get(gid);
                List<String[]> all = g == null ? new ArrayList<>() : g.affiches;
                List<String[]> page = all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()));
                String[] latest = all.isEmpty() ? new String[]{"", "", "", "", "0", "0"} : all.get(0);
                Out out = new Out().result(g == null ? 1 : 0, g == null ? "群不存在" : "").i64(gid).i64(me.id).str(latest[2], 2048).str(latest[3], 512)
                        .str(all.isEmpty() ? "" : nick(Long.parseLong(latest[4])), 64).i32(Integer.parseInt(latest[5])).i32(from + 1).i32(page.size()).i32(page.size());
                for (String[] a : page) {
                    long author = Long.parseLong(a[4]);
                    out.str(a[0], 64).i64(author).str(nick(author), 64).str(a[1], 64).str(a[2], 2048).str(a[3], 512).i32(Integer.parseInt(a[5]));
                }
                send(s, MsgResponseType.GetGroupAfficheListResponse, seq, out.bytes());
                break;
            }
            case ModifyGroupIntroduceRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                String intro = in.str(512);
                boolean owner = g != null && g.owner == me.id;
                if (owner) {
                    g.intro = intro;
                }
                send(s, MsgResponseType.ModifyGroupIntroduceResponse, seq, new Out().result(owner ? 0 : 1, owner ? "" : "无权限").i64(me.id)
                        .i64(g == null ? 0 : g.id).bytes());
                break;
            }
            case TransferGroupRequest: {
                in.i64();
                in.str(64);
                long gid = in.i64();
                in.str(64);
                long member = in.i64();
                Group g = groups.get(gid);
                boolean ok = g != null && g.owner == me.id && g.members.containsKey((int) member) && member != me.id;
                if (ok) {
                    g.owner = (int) member;
                    g.admins.remove((int) member);
                }
                send(s, MsgResponseType.TransferGroupResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限").i64(me.id).i64(gid).bytes());
                break;
            }
            case SetGroupAdminRequest: {
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                int member = (int) in.i64();
                in.str(64);
                int isAdmin = in.i32();
                boolean ok = g != null && g.owner == me.id && g.members.containsKey(member) && member != me.id;
                if (ok && isAdmin == 1) {
                    g.admins.add(member);
                } else if (ok) {
                    g.admins.remove(member);
                }
                send(s, MsgResponseType.SetGroupAdminResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "无权限").bytes());
                break;
            }
            case GetFriendOnlineStaRequest: {
                int n = in.i32();
                Out out = new Out().i32(n);
                for (int i = 0; i < n; i++) {
                    long id = in.i64();
                    out.i64(id).i32(online(id).isEmpty() ? 0 : 1).str("127.0.0.1", 32).i32(server.getLocalPort()).i32(2);
                }
                send(s, MsgResponseType.FriendOnlineStaResponseType, seq, out.bytes());
                break;
            }
            case historyGroupMessageRequest: {
                long gid = in.i64();
                int groupType = in.i32();
                int begin = in.i32();
                int length = in.i32();
                int count = in.i32();
                List<Message> found = new ArrayList<>();
                for (Message m : messages) {
                    if (m.group == gid && within(m, begin, length)) {
                        found.add(m);
                    }
                }
                List<Message> page = found.subList(Math.max(0, found.size() - Math.max(count, 0)), found.size());
                Out out = new Out().i64(gid).i32(groupType).i32(now()).i32(found.size()).i32(page.size()).i32(0);
                for (Message m : page) {
                    out.i64(m.group).i64(m.from).i32(m.groupType).i32(m.pts).i32(m.type)
                            .i32(m.content.getBytes(StandardCharsets.UTF_8).length).str(m.content, 8192);
                }
                send(s, MsgResponseType.historyGroupMessageResponseType, seq, out.bytes());
                break;
            }
            case GetGroupListRequest: {
                // the groups the user created or joined, each record as IMManager.getGetGroupListResponse reads it
                List<Group> mine = new ArrayList<>();
                for (Group g : groups.values()) {
                    if (g.members.containsKey(me.id)) {
                        mine.add(g);
                    }
                }
                Out out = new Out().result(0, "").i64(me.id).i32(0).i32(mine.size()).i32(mine.size());
                for (Group g : mine) {
                    out.i64(g.id).i64(g.id).str(g.name, 64).str(g.avatar, 512).i64(0).i32(g.owner == me.id ? 0 : manages(g, me.id) ? 1 : 2)
                            .i32(g.promptModes.getOrDefault(me.id, 0));
                    Set<Integer> muted = g.noRemind.getOrDefault(me.id, new HashSet<>());
                    out.i32(muted.size());
                    for (int id : muted) {
                        out.i64(id);
                    }
                    out.zeros((10000 - muted.size()) * 8).i32(g.visible.getOrDefault(me.id, 1)).i32(g.talkMode).i32(0).i32(0);
                }
                send(s, MsgResponseType.GroupListResponseType, seq, out.bytes());
                break;
            }
            case GetUserInfoRequestType: {
                Store.Account a = account(in.i64());
                long channel = in.i64();
                if (a != null) {
                    send(s, MsgResponseType.GetUserInfoResponseType, seq, userInfoItem(a, channel));
                }
                break;
            }
            case GetExpendTopUserRequestType: {
                in.i64();
                long channel = in.i64();
                long anchor = in.i64();
                Map<Integer, Long> spent = spending.getOrDefault(channel, new LinkedHashMap<>());
                List<Map.Entry<Integer, Long>> top = new ArrayList<>(spent.entrySet());
                top.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
                long total = 0;
                for (Map.Entry<Integer, Long> e : top) {
                    total += e.getValue();
                }
                Out out = new Out().i32(top.size()).i64(total);
                for (Map.Entry<Integer, Long> e : top) {
                    Store.Account a = account(e.getKey());
                    out.i64(e.getKey()).i64(channel).i64(anchor).i64(e.getValue()).i32(0).i32(0).str(nick(e.getKey()), 64).i64(e.getKey())
                            .str(a == null ? "" : a.head, 8192).str(nick(anchor), 64).i64(anchor).i64(0);
                }
                send(s, MsgResponseType.GetExpendTopUserResponseType, seq, out.bytes());
                break;
            }
            case GetAtTimesRequest:
            case AddAtTimesRequest: {
                // an owner's or admin's @everyone messages: AT_TIMES_A_DAY a day in each group
                Group g = groups.get(in.i64());
                in.i64();
                String key = (g == null ? 0 : g.id) + ":" + me.id + ":" + now() / 86400;
                int used = atTimes.getOrDefault(key, 0);
                boolean ok = g != null && g.members.containsKey(me.id);
                String error = ok ? "" : "不在群中";
                Out out;
                if (RequestType.values()[cmd] == RequestType.GetAtTimesRequest) {
                    out = new Out().result(ok ? 0 : 1, error).i32(ok ? AT_TIMES_A_DAY - used : 0);
                } else {
                    ok = manages(g, me.id) && used < AT_TIMES_A_DAY;
                    if (ok) {
                        atTimes.put(key, used + 1);
                    }
                    out = new Out().result(ok ? 0 : 1, ok ? "" : manages(g, me.id) ? "今天@全体成员的次数已用完" : "无权限");
                }
                send(s, RequestType.values()[cmd] == RequestType.GetAtTimesRequest ? MsgResponseType.GetAtTimesResponse
                        : MsgResponseType.AddAtTimesResponse, seq, out.i64(g == null ? 0 : g.id).i64(me.id).bytes());
                break;
            }
            case SetReceiveMemberMsgModeRequest: {
                // mode 1: the member's messages in the group no longer remind the user; 0: they do again
                in.i64();
                Group g = groups.get(in.i64());
                int member = (int) in.i64();
                int mode = in.i32();
                boolean ok = g != null && g.members.containsKey(me.id) && g.members.containsKey(member);
                if (ok) {
                    Set<Integer> muted = g.noRemind.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
                    if (mode == 1) {
                        muted.add(member);
                    } else {
                        muted.remove(member);
                    }
                }
                send(s, MsgResponseType.SetReceiveMemberMsgModeResponse, seq, new Out().result(ok ? 0 : 1, ok ? "" : "不在群中").bytes());
                break;
            }
            case GetOtherMemberGroupListRequest: {
                // the groups a member has joined and shows on his page (SetUserGroupVisibleRequest)
                in.i64();
                long gid = in.i64();
                long member = in.i64();
                int from = in.i32();
                int count = in.i32();
                List<Group> shown = new ArrayList<>();
                for (Group g : groups.values()) {
                    if (g.members.containsKey((int) member) && g.visible.getOrDefault((int) member, 1) == 1) {
                        shown.add(g);
                    }
                }
                Out out = new Out().result(0, "").i64(me.id).i64(gid).i64(member).i32(from).i32(count).i32(shown.size());
                for (Group g : shown) {
                    out.i64(g.id).i64(g.id).str(g.name, 64).str(g.avatar, 512).i64(0).str(g.intro, 256);
                }
                send(s, MsgResponseType.GetOtherMemberGroupListResponse, seq, out.bytes());
                break;
            }
            case InviteChannelManagersJoinRequest: {
                // the managers of the chosen kinds of the user's own channel are invited into the group
                in.i64();
                in.str(64);
                Group g = groups.get(in.i64());
                in.str(64);
                Store.Channel channel = store.channels.get((int) in.i64());
                boolean ok = manages(g, me.id) && channel != null && channel.anchorId == me.id;
                // the stand-in's channels have no managers (ImRoomReplies' GetChannelManagerRequestType), so none is asked
                send(s, MsgResponseType.InviteChannelManagersJoinResponse, seq, new Out().result(ok ? 0 : 1, ok ? ""
                        : channel == null || channel.anchorId != me.id ? "不是您的频道" : "无权限").bytes());
                break;
            }
            default:
                ImRoomReplies.of(this, store, rooms, redPacks, this::send).reply(s, RequestType.values()[cmd], seq, in);
                break;
        }
    }

    private void login(Session s, int seq, In in) {
        in.str(256);
        in.i16();
        String name = in.str(256);
        in.i16();
        String password = in.str(33);
        Store.Account a = store.byLoginName(name);
        boolean ok = a != null && a.password != null && md5(a.password).equalsIgnoreCase(password);
        Out out = new Out();
        if (!ok) {
            out.i16(1).i64(0).i64(0).str("", 64).i16(0).str("", 512).str("", 64).str("用户名或密码错误", 128, ImWire.GBK).i16(0);
            send(s, MsgResponseType.LoginResponseType, seq, out.bytes());
            return;
        }
        // a second login of the same user puts the first one off line
        for (Session old : online(a.id)) {
            if (old != s) {
                send(old, MsgResponseType.KickUserOffLineType, 0, new Out().i16(0).str("您的账号在其他地方登录", 128)
                        .str("127.0.0.1", 32).i32(server.getLocalPort()).bytes());
                old.account = null;
            }
        }
        s.account = a;
        out.i16(0).i64(a.id).i64(a.id).str(a.nickname, 64).i16(0).str(a.head, 512).str(a.token, 64).str("", 128, ImWire.GBK).i16(0);
        send(s, MsgResponseType.LoginResponseType, seq, out.bytes());
        List<Object[]> waiting = pending.remove(a.id);
        if (waiting != null) {
            for (Object[] w : waiting) {
                send(s, (MsgResponseType) w[0], 0, (byte[]) w[1]);
            }
        }
    }

    private void sendMessage(Session s, int seq, In in) {
        String uuid = in.str(64);
        in.i64();
        long to = in.i64();
        Message m = new Message();
        m.from = s.account.id;
        m.to = to;
        m.type = in.i32();
        in.i32();
        m.content = in.str(8192);
        // a message's pts is in milliseconds, as the app's chat rows keep their time; history pages carry seconds
        long pts = System.currentTimeMillis();
        m.pts = pts / 1000;
        messages.add(m);
        String messageId = String.valueOf(nextMessageId++);
        send(s, MsgResponseType.SendMsgResponseType, seq, new Out().i64(m.from).str(messageId, 64).str(uuid, 64).i64(pts).bytes());
        Store.Account receiver = account(to);
        if (receiver != null && receiver.blocks.contains(s.account.id)) {
            return; // the receiver has blocked the sender
        }
        toUser(to, MsgResponseType.RecvMsgRequestNotifyType, new Out().str(messageId, 64).i64(pts).str(uuid, 64)
                .i64(m.from).i64(to).i32(m.type).i32(m.content.getBytes(StandardCharsets.UTF_8).length).str(m.content, 8192).bytes());
    }

    private void sendGroupMessage(Session s, int seq, In in) {
        String uuid = in.str(64);
        in.i64();
        long groupId = in.i64();
        int groupType = in.i32();
        int type = in.i32();
        in.i32();
        String content = in.str(8192);
        long from = s.account.id;
        long pts = System.currentTimeMillis();
        String messageId = String.valueOf(nextMessageId++);
        Group g = groups.get(groupId);
        boolean member = g != null && g.members.containsKey(s.account.id);
        // a silenced member, or any but the owner and admins while the whole group is silenced, cannot speak
        boolean silenced = member && !manages(g, s.account.id) && (g.talkMode == 1 || g.silencedUntil.getOrDefault(s.account.id, 0) > now());
        if (groupType == 0 && (!member || silenced)) {
            send(s, MsgResponseType.SendGroupMsgResponseType, seq, new Out().i64(from).str("", 64).str(uuid, 64).i64(0).bytes());
            return;
        }
        send(s, MsgResponseType.SendGroupMsgResponseType, seq, new Out().i64(from).str(messageId, 64).str(uuid, 64).i64(pts).bytes());
        Message m = new Message();
        m.group = groupId;
        m.groupType = groupType;
        m.from = from;
        m.pts = pts / 1000;
        m.type = type;
        m.content = content;
        messages.add(m);
        byte[] notify = new Out().str(messageId, 64).i64(pts).str(uuid, 64).i64(from).i64(groupId).i32(groupType).i32(type)
                .i32(content.getBytes(StandardCharsets.UTF_8).length).str(content, 8192).bytes();
        if (groupType == 0) {
            toMembers(g, (int) from, MsgResponseType.RecvGroupMsgRequestNotifyType, notify);
        } else {
            for (Session other : sessions) {
                if (other != s && other.account != null && other.interest.contains(groupId)) {
                    send(other, MsgResponseType.RecvGroupMsgRequestNotifyType, 0, notify);
                }
            }
        }
    }

    private void sendGift(Session s, int seq, In in) {
        Store.Account me = s.account;
        in.i64();
        long to = in.i64();
        long channel = in.i64();
        int giftId = in.i32();
        int count = in.i32();
        int currency = in.i32();
        int price = -1;
        for (int[] gift : GIFTS) {
            if (gift[0] == giftId) {
                price = gift[1];
            }
        }
        long cost = (long) price * count;
        boolean ok = price >= 0 && count > 0 && me.balance >= cost;
        if (ok) {
            me.balance -= cost;
            Store.Account anchor = account(to);
            if (anchor != null) {
                anchor.balance += cost;
            }
            spending.computeIfAbsent(channel, k -> new LinkedHashMap<>()).merge(me.id, cost, Long::sum);
            roses.merge((int) to, cost, Long::sum);
        }
        send(s, MsgResponseType.SendGiftResponseType, seq, new Out().i64(me.id).f64(me.balance).i32(ok ? currency : -1).bytes());
        if (ok) {
            long sent = System.currentTimeMillis();
            String runKey = channel + ":" + me.id + ":" + giftId;
            long[] last = giftRuns.get(runKey);
            boolean continuing = last != null && sent - last[0] < BANNER_MS;
            long[] run = {sent, continuing ? last[1] + 1 : 1};
            giftRuns.put(runKey, run);
            Out notify = roomHeader(channel, me.id).i64(me.id).str(me.nickname, 64).i64(me.id).i32(0).i64(to).str(nick(to), 64).i64(to)
                    .i32(giftId).i32(count).i64(channel).u8(continuing ? 1 : 0).i32((int) run[1]).str(me.head, 512).str("", 64).i32(0).i32(0).i32(0).i32(me.sex);
            toRoom(channel, MsgResponseType.SendGiftNotifyType, notify.bytes(), null);
        }
    }

    /**
     * A red pack: the total (whole coins) leaves the sender's balance and is split at random into
     * total_num shares of at least one coin; the receivers (a room for receiver_type 1, a user for 2,
     * a group for 3, as "[id]") are told of it.
     */
    private void sendRedPack(Session s, int seq, In in) {
        Store.Account me = s.account;
        in.i64();
        in.i64();
        String receivers = in.str(256);
        int receiverType = in.i32();
        int ruleId = in.i32();
        double totalMoney = in.f64();
        int num = in.i32();
        int source = in.i32();
        String wishing = in.str(256);
        long total = (long) totalMoney;
        int code = num <= 0 || total < num ? 2 : me.balance < total ? 1 : 0;
        RedPack p = new RedPack();
        p.id = "rp" + (nextMessageId++);
        if (code == 0) {
            me.balance -= total;
            p.total = total;
            p.num = num;
            long left = total;
            for (int i = num; i > 1; i--) {
                long share = 1 + (long) (random.nextDouble() * (left - i));
                p.shares.add(share);
                left -= share;
            }
            p.shares.add(left);
            redPacks.put(p.id, p);
            p.record = new Store.RedPacket();
            p.record.id = store.nextId();
            p.record.senderId = me.id;
            p.record.total = total;
            p.record.count = num;
            p.record.addtime = now();
            synchronized (store) {
                store.redPackets.add(p.record);
            }
        }
        int sendTime = now();
        send(s, MsgResponseType.OnSendRedPackResponseType, seq, new Out().result(code, code == 2 ? "红包金额不足" : code == 1 ? "余额不足" : "")
                .str(code == 0 ? p.id : "", 128).i32(sendTime).str(receivers, 256).i32(receiverType).i32(ruleId).f64(totalMoney).i32(num)
                .i32(source).str(wishing, 256).bytes());
        if (code != 0) {
            return;
        }
        long target;
        try {
            target = Long.parseLong(receivers.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return;
        }
        byte[] info = receivers.getBytes(StandardCharsets.UTF_8);
        // message_pts in milliseconds: the app keeps it as the chat row's time
        byte[] notify = new Out().i64(receiverType == 3 ? target : 0).i64(me.id).i64(sendTime * 1000L).raw(packUser(me)).str(p.id, 128).i32(sendTime)
                .str(wishing, 256).i32(0).u8(0).f64(totalMoney).i32(receiverType).i32(info.length).raw(info).bytes();
        if (receiverType == 3 && groups.containsKey(target)) {
            for (int id : groups.get(target).members.keySet()) {
                toUser(id, MsgResponseType.OnNotifySendRedPackType, notify);
            }
        } else if (receiverType == 2) {
            toUser(target, MsgResponseType.OnNotifySendRedPackType, notify);
        } else if (receiverType == 1) {
            toRoom(target, MsgResponseType.OnNotifySendRedPackType, notify, s);
            p.channel = target;
            p.record.channelId = (int) target;
            p.from = me;
            p.time = sendTime;
            p.wishing = wishing;
        }
    }

    private static boolean manages(Group g, int id) {
        return g != null && (g.owner == id || g.admins.contains(id));
    }

    /** Tells every member of the group but the one who acted. */
    private void toMembers(Group g, int except, MsgResponseType type, byte[] body) {
        for (int id : g.members.keySet()) {
            if (id != except) {
                toUser(id, type, body);
            }
        }
    }

    /** Keeps a request to join and puts it to the group's owner and admins (JoinGroupVerifyRequestNotify). */
    private void askToJoin(Group g, Store.Account a, String message) {
        int time = now();
        g.requests.put(a.id, time);
        byte[] notify = new Out().i64(g.id).str(g.name, 64).i64(a.id).str(a.nickname, 64).str(message, 64).i32(time)
                .str(a.head, 512).i64(0).bytes();
        toUser(g.owner, MsgResponseType.JoinGroupVerifyRequestNotify, notify);
        for (int admin : g.admins) {
            toUser(admin, MsgResponseType.JoinGroupVerifyRequestNotify, notify);
        }
    }

    /** Puts the user in the group and tells every member, the new one too (JoinGroupNotify). */
    private void addMember(Group g, Store.Account a, int admittedBy) {
        g.members.put(a.id, now());
        byte[] notify = new Out().i64(a.id).str(a.nickname, 64).i64(0).str(a.head, 512).i64(g.id).str(g.name, 64)
                .i32(2).i32(0).i32(now()).i32(0).i64(admittedBy).str(nick(admittedBy), 64).i32(0).i32(a.sex).i32(0).i32(0).i64(a.id).bytes();
        for (int member : g.members.keySet()) {
            toUser(member, MsgResponseType.JoinGroupNotifyType, notify);
        }
    }

    static byte[] packUser(Store.Account a) {
        return new Out().i64(a.id).i64(a.id).str(a.nickname, 64).str(a.head, 512).i32(a.sex).i64(a.id).i32(0).i32(0).i32(0).i32(0).bytes();
    }

    private Out roomHeader(long channel, long from) {
        return new Out().i64(ROOM_GROUP_BASE + channel).i64(from).i32(now());
    }

    private void toRoom(long channel, MsgResponseType type, byte[] body, Session except) {
        for (Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
            if (other != except) {
                send(other, type, 0, body);
            }
        }
    }

    private void leaveRoom(Session s, long channel) {
        long current = s.channel;
        if (current == 0 || channel != 0 && channel != current) {
            return;
        }
        Set<Session> room = rooms.get(current);
        ImRoomReplies replies = ImRoomReplies.of(this, store, rooms, redPacks, this::send);
        boolean onMic = s.account != null && replies.anchorOnMic(current) == s.account.id;
        s.channel = 0;
        s.interest.remove(ROOM_GROUP_BASE + current);
        if (room == null || !room.remove(s) || s.account == null) {
            return;
        }
        ImRoomReplies.online(store, current, room);
        Store.Account me = s.account;
        toRoom(current, MsgResponseType.ExitChannelNotifyType, roomHeader(current, me.id).i64(me.id).str(me.nickname, 64).i64(me.id)
                .i64(current).i64(me.id).str(me.nickname, 64).i64(me.id).i32(0).bytes(), null);
        toRoom(current, MsgResponseType.OnlineUserCountNotifyType, roomHeader(current, me.id).i64(room.size()).bytes(), null);
        if (onMic) {
            replies.leftMic(current, me);
        }
    }

    private byte[] userInfoItem(Store.Account a, long channel) {
        return new Out().i64(a.id).str(a.head, 512).str("", 256).str("0", 64).i32(a.sex).i32(2).i32(0).i32(0).i32(0).i32(0).i32(0)
                .str(a.nickname, 64).str("", 256).str(a.sign, 128).i64(channel).i32(0).i64(a.id).i64(0).bytes();
    }

    private byte[] userInfo(long from, Store.Account a) {
        return new Out().i64(from).i64(a.id).i64(a.id).str(a.phone, 256).str("", 32).str(a.nickname, 64).i32(1).str(a.sign, 128)
                .i16(a.sex).i16(0).i16(0).str("", 32).str("", 128).str(a.phone, 20).str(a.sign, 500).str("", 32).str(a.nickname, 64).bytes();
    }

    /** The branch "我的好友" holding the friends not blocked, then branch 0, the blacklist, each in the fixed 10000-slot layout the app reads. */
    private byte[] branchList(Store.Account me) {
        List<Integer> ids = new ArrayList<>(friendsOf(me.id));
        ids.removeAll(me.blocks);
        Out out = new Out().result(0, "").i64(me.id).i64(1).i32(2);
        branch(out, me, 1, "我的好友", ids);
        return branch(out, me, 0, "黑名单", new ArrayList<>(me.blocks)).bytes();
    }

    private Out branch(Out out, Store.Account me, long branchId, String name, List<Integer> ids) {
        out.i64(branchId).str(name, 64).i32(0).i32(ids.size());
        for (int id : ids) {
            out.i64(id).str(remarks.getOrDefault(me.id + ":" + id, ""), 64);
        }
        return out.zeros(72 * (10000 - ids.size()));
    }

    /** A friend request for the user to: to whom, then who asks (as AddFrientNotify gives user and friend). */
    private static byte[] friendRequest(Store.Account from, long to, int type, String text) {
        return new Out().i64(to).str(from.nickname, 64).str(from.head, 512).i64(from.id).i64(1).str("", 64).i32(type).str(text, 256).bytes();
    }

    private byte[] friendNotify(Store.Account user, Store.Account friend, int agree, String text) {
        return new Out().i64(user.id).str(friend.nickname, 64).str(friend.head, 512).i64(friend.id).i64(1).str("", 64)
                .i16(agree).i32(0).str(text, 128).bytes();
    }

    /** A user's add-friend setting; a message is asked for until the user sets otherwise. */
    private String[] friendSetting(int id) {
        return friendSettings.getOrDefault(id, new String[]{"3", "", ""});
    }

    private String nick(long id) {
        Store.Account a = account(id);
        return a == null ? String.valueOf(id) : a.nickname;
    }
}
