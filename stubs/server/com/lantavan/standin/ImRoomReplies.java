package com.lantavan.standin;

import com.lantavan.standin.ImWire.In;
import com.lantavan.standin.ImWire.Out;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the IM stand-in (see ImServer): the live-room replies that ImServer's own cases leave to
 * it (phone lives and their statistics, the mic state and link-mic, ...), computed from the rooms ImServer keeps
 * and the channels of the Store. The first mic of a channel is held by the anchor of its phone live
 * while it lasts, else by the Store channel's anchor while he is in his room (a PC room).
 */
final class ImRoomReplies {

    /** ImServer's private send, handed in by ImServer. */
    interface Sender {
        void send(ImServer.Session s, MsgResponseType type, int cseq, byte[] body);
    }

    private static final Map<ImServer, ImRoomReplies> ALL = new WeakHashMap<>();

    private final Store store;
    private final Map<Long, Set<ImServer.Session>> rooms;
    private final Map<String, ImServer.RedPack> redPacks;
    private final Sender sender;
    private static final long ROOM_GROUP_BASE = 1000000000L;
    /** The one red packet rule: whole coins, at least one coin a packet, as ImServer's red packets split them. */
    private static final String RED_PACKET_RULES = "{\"rules\":[{\"id\":1,\"type\":1,\"name\":\"拼手气红包\",\"fallcount\":10,"
            + "\"moneymin\":10,\"moneymax\":10000,\"numbermin\":1,\"numbermax\":10,\"permoneymax\":10000,\"noticemoney\":10000,"
            + "\"imvalidity\":86400,\"mobilevalidity\":600,\"pcvalidity\":600,\"wishes\":\"恭喜发财，大吉大利\"}]}";

    /** Since when (seconds) each channel's anchor is on the mic. */
    private final Map<Long, Long> upMicTime = new LinkedHashMap<>();
    /** Flowers and hearts each anchor has been given. */
    private final Map<Long, Long> flowers = new LinkedHashMap<>();
    private final Map<Long, Long> hearts = new LinkedHashMap<>();
    /** The viewers who asked each channel's anchor to link mics, and the one he linked. */
    private final Map<Long, Set<Long>> linkRequests = new LinkedHashMap<>();
    private final Map<Long, Long> linkMic = new LinkedHashMap<>();
    /** Each channel's phone live: anchor, start, end (0 while it lasts) and viewers at its end, in seconds. */
    private final Map<Long, long[]> lives = new LinkedHashMap<>();
    /** Each channel's black list: the users its anchor put out of it, and who did. */
    private final Map<Long, Map<Long, Long>> blackLists = new LinkedHashMap<>();

    private ImRoomReplies(Store store, Map<Long, Set<ImServer.Session>> rooms, Map<String, ImServer.RedPack> redPacks, Sender sender) {
        this.store = store;
        this.rooms = rooms;
        this.redPacks = redPacks;
        this.sender = sender;
    }

    static synchronized ImRoomReplies of(ImServer server, Store store, Map<Long, Set<ImServer.Session>> rooms,
            Map<String, ImServer.RedPack> redPacks, Sender sender) {
        return ALL.computeIfAbsent(server, k -> new ImRoomReplies(store, rooms, redPacks, sender));
    }

    /** Keeps the Store channel's audience (the HTTP stand-in's count of it) at the users in its IM room. */
    static void online(Store store, long channel, Set<ImServer.Session> room) {
        Store.Channel ch = store.channels.get((int) channel);
        if (ch != null) {
            ch.online = room.size();
        }
    }

    void reply(ImServer.Session s, RequestType type, int seq, In in) {
        Store.Account me = s.account;
        switch (type) {
            case StartLiveRequestType:
            case StopLiveRequestType: {
                long anchor = in.i64();
                long channel = in.i64();
                boolean start = type == RequestType.StartLiveRequestType;
                long[] live = lives.get(channel);
                boolean own = anchor == me.id && (start || live != null && live[0] == anchor && live[2] == 0);
                if (own && start) {
                    lives.put(channel, new long[]{anchor, now(), 0, 0});
                    upMicTime.put(channel, now());
                    // the anchor is in his room while he is live: he hears who comes, speaks and gives
                    rooms.computeIfAbsent(channel, k -> new LinkedHashSet<>()).add(s);
                    online(store, channel, rooms.get(channel));
                    s.channel = channel;
                } else if (own) {
                    live[2] = now();
                    live[3] = viewers(channel, anchor);
                    rooms.getOrDefault(channel, new LinkedHashSet<>()).remove(s);
                    online(store, channel, rooms.getOrDefault(channel, new LinkedHashSet<>()));
                    s.channel = 0;
                    linkRequests.remove(channel);
                    linkMic.remove(channel);
                }
                sender.send(s, start ? MsgResponseType.onStartLiveResponseType : MsgResponseType.onStopLiveResponseType, seq,
                        new Out().i64(anchor).i64(channel).i32(own ? 0 : 1).bytes());
                if (own && !start) {
                    toRoom(channel, MsgResponseType.onNotifyStopLiveType, new Out().i64(ROOM_GROUP_BASE + channel).i64(me.id)
                            .i32(now()).i64(anchor).i64(channel).bytes());
                }
                break;
            }
            case getLiveStatisticsInfoRequestType: {
                long anchor = in.i64();
                long channel = in.i64();
                long[] live = lives.get(channel);
                boolean known = live != null && live[0] == anchor;
                long end = known && live[2] != 0 ? live[2] : now();
                sender.send(s, MsgResponseType.onLiveStatisticsInfoResponseType, seq, new Out().i64(anchor).i64(channel)
                        .i64(known ? end - live[1] : 0).i32(known ? (live[2] != 0 ? live[3] : viewers(channel, anchor)) : 0)
                        .i32(known ? 0 : 1).bytes());
                break;
            }
            case SetAmusementTaskFlowerRequestType: {
                long channel = in.i64();
                in.i64();
                in.str(64);
                in.i64();
                long anchor = in.i64();
                in.str(64);
                in.i64();
                int count = Math.max(in.i32(), 1);
                long given = flowers.merge(anchor, (long) count, Long::sum);
                sender.send(s, MsgResponseType.SetAmusementTaskFlowerResponseType, seq, new Out().i64(me.id).i64(channel).i64(anchor).i64(0).bytes());
                toRoom(channel, MsgResponseType.SendFlowerNotifyType, new Out().i64(ROOM_GROUP_BASE + channel).i64(me.id).i32(now()).i64(channel)
                        .i64(me.id).i64(me.id).str(me.nickname, 64).str(me.head, 512).i32(0).i32(0).i64(anchor).i64(anchor).str(nick(anchor), 64)
                        .i32(count).i32(0).i64(now()).i32(0).i64(given).i32(0).i32(me.sex).bytes(), s);
                break;
            }
            case SetAmusementTaskHeartRequestType: {
                in.i64();
                long anchor = in.i64();
                long channel = in.i64();
                int heartType = in.i32();
                long given = hearts.merge(anchor, 1L, Long::sum);
                toRoom(channel, MsgResponseType.ClickHeartNotifyType, new Out().i64(ROOM_GROUP_BASE + channel).i64(me.id).i32(now()).i64(channel)
                        .i64(me.id).i64(me.id).str(me.nickname, 64).i32(0).i32(0).i64(anchor).i64(anchor).str(nick(anchor), 64).i32(heartType)
                        .i64(now()).i64(1).i64(given).i64(0).i64(100).i32(0).i32(0).i32(me.sex).bytes(), s);
                break;
            }
            case GetRedPacketConfigType: {
                byte[] json = RED_PACKET_RULES.getBytes(StandardCharsets.UTF_8);
                sender.send(s, MsgResponseType.OnGetRulesConfigResponseType, seq, new Out().result(0, "").i32(json.length).raw(json).bytes());
                break;
            }
            case GetChannelManagerRequestType: {
                // no request of the app names channel managers: every channel has none
                sender.send(s, MsgResponseType.GetChannelManagerResponseType, seq, new Out().i64(in.i64()).i32(0).bytes());
                break;
            }
            case GetOnlineRobotInfoRequestType: {
                // the stand-in's rooms hold people only
                in.i64();
                long channel = in.i64();
                sender.send(s, MsgResponseType.GetOnlineRobotInfoResponseType, seq, new Out().i64(channel).i64(in.i32()).i32(0).i32(0)
                        .i32(0).bytes());
                break;
            }
            case GetMicUserListRequestType: {
                in.i64();
                long channel = in.i64();
                long anchor = anchorOnMic(channel);
                Store.Account onMic = anchor == 0 ? null : store.byId((int) anchor);
                Out out = new Out().i64(channel).i32(onMic == null ? 0 : 1);
                if (onMic != null) {
                    out.i64(onMic.id).i32(onMic.sex).i32(0).str(onMic.nickname, 64).i64(onMic.id).str("", 256).str(onMic.head, 512)
                            .i32(0).i32(1).i32(0);
                }
                sender.send(s, MsgResponseType.GetMicUserListResponseType, seq, out.bytes());
                break;
            }
            case linkAnchorRequestType: {
                long user = in.i64();
                long anchor = in.i64();
                long channel = in.i64();
                boolean ok = user == me.id && user != anchor && anchorOnMic(channel) == anchor && lives.containsKey(channel);
                if (ok) {
                    linkRequests.computeIfAbsent(channel, k -> new LinkedHashSet<>()).add(user);
                    toUserInRoom(channel, anchor, MsgResponseType.onNotifyLinkAnchorType, new Out().i64(ROOM_GROUP_BASE + channel).i64(me.id)
                            .i32(now()).i64(me.id).i64(me.id).str(me.nickname, 64).str(me.head, 512).i64(anchor).i64(channel).bytes());
                }
                sender.send(s, MsgResponseType.onLinkAnchorResponseType, seq, new Out().i64(user).i64(anchor).i64(channel).i32(ok ? 0 : 1).bytes());
                break;
            }
            case LinkUserRequestType: {
                long anchor = in.i64();
                long user = in.i64();
                long channel = in.i64();
                Store.Account linked = store.byId((int) user);
                boolean ok = anchor == me.id && anchorOnMic(channel) == anchor && linked != null
                        && linkRequests.getOrDefault(channel, new LinkedHashSet<>()).remove(user);
                if (ok) {
                    linkMic.put(channel, user);
                    toUserInRoom(channel, user, MsgResponseType.onNotifyLinkUserType, new Out().i64(ROOM_GROUP_BASE + channel).i64(me.id)
                            .i32(now()).i64(anchor).i64(user).i64(user).str(linked.nickname, 64).str(linked.head, 512).i64(channel).bytes());
                }
                sender.send(s, MsgResponseType.onLinkUserResponseType, seq, new Out().i64(anchor).i64(user).i64(channel).i32(ok ? 0 : 1).bytes());
                break;
            }
            case GetMicStateInfoRequestType: {
                in.i64();
                long channel = in.i64();
                long anchor = anchorOnMic(channel);
                long linked = anchor == 0 ? 0 : linkMic.getOrDefault(channel, 0L);
                sender.send(s, MsgResponseType.GetMicStateInfoResponseType, seq, new Out().i64(channel).u8(0).u8(linked == 0 ? 0 : 1).i32(0).u8(0)
                        .i64(anchor == 0 ? 0 : upMicTime.getOrDefault(channel, 0L)).i64(0).i64(anchor).i64(anchor == 0 ? 0 : 3)
                        .i64(linked).i64(linked == 0 ? 0 : 3).i32(0).bytes());
                break;
            }
            case GetControlGlobalRequestType: {
                // the stand-in sets no level controls: its global configuration is empty
                byte[] json = "{}".getBytes(StandardCharsets.UTF_8);
                sender.send(s, MsgResponseType.GetControlGlobalResponseType, seq, json);
                break;
            }
            case SetChannelBlackListRequestType: {
                long user = in.i64();
                long channel = in.i64();
                long hacker = in.i64();
                int operation = in.i32();
                Store.Account target = store.byId((int) hacker);
                Store.Channel ch = store.channels.get((int) channel);
                long[] live = lives.get(channel);
                boolean anchor = user == me.id && (ch != null && ch.anchorId == me.id || live != null && live[0] == me.id);
                if (!anchor || target == null || hacker == me.id) {
                    break;
                }
                Map<Long, Long> black = blackLists.computeIfAbsent(channel, k -> new LinkedHashMap<>());
                if (operation == 0) {
                    black.remove(hacker);
                } else {
                    black.put(hacker, (long) me.id);
                }
                // the room hears it; the user put out leaves it on his own (the screens exit the room)
                toRoom(channel, MsgResponseType.SetChannelBlackUserNotifyType, new Out().i64(ROOM_GROUP_BASE + channel).i64(me.id).i32(now())
                        .i64(me.id).str(me.nickname, 64).i64(me.id).i64(channel).i64(hacker).str(target.nickname, 64).i64(hacker)
                        .i64(operation).str("", 128).bytes());
                break;
            }
            case GetChannelBlackListRequestType: {
                in.i64();
                long channel = in.i64();
                Map<Long, Long> black = blackLists.getOrDefault(channel, new LinkedHashMap<>());
                Out out = new Out().i64(channel).i32(black.size());
                for (Map.Entry<Long, Long> e : black.entrySet()) {
                    out.i64(e.getValue()).str(nick(e.getValue()), 64).i64(e.getValue()).i64(channel).i64(e.getKey()).str(nick(e.getKey()), 64)
                            .i64(e.getKey()).i64(1);
                }
                sender.send(s, MsgResponseType.GetChannelBlackListResponseType, seq, out.bytes());
                break;
            }
            case GetChannelLimitUserListRequestType: {
                // no request of the app limits a user's chat or voice: every channel's lists are empty
                in.i64();
                sender.send(s, MsgResponseType.GetChannelLimitUserListResponseType, seq, new Out().i64(in.i64()).i32(0).i32(0).bytes());
                break;
            }
            case GetChannelVipListRequestType: {
                // the room's nobles: its users whose nobility (opened through the HTTP stand-in) lasts
                in.i64();
                long channel = in.i64();
                java.util.List<Store.Account> nobles = new java.util.ArrayList<>();
                for (ImServer.Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
                    if (other.account != null && other.account.nobleLevel > 0 && other.account.nobleEnd > now()) {
                        nobles.add(other.account);
                    }
                }
                Out out = new Out().i64(channel).i32(nobles.size());
                for (Store.Account a : nobles) {
                    out.i64(a.id).i64(channel).i64(a.nobleAnchor).i32(a.nobleLevel).i32(0).str(a.nickname, 64).i64(a.id).str(a.head, 512);
                }
                sender.send(s, MsgResponseType.GetVipUsersResponseType, seq, out.bytes());
                break;
            }
            case SendPhoneLiveHeartPackageType:
                // the anchor's live lasts until he stops it; the app listens for no reply
                break;
            case GetRedPackListRequestType: {
                in.i64();
                long channel = in.i64();
                int from = Math.max(in.i32(), 1);
                int count = Math.max(in.i32(), 0);
                java.util.List<ImServer.RedPack> packs = new java.util.ArrayList<>();
                for (ImServer.RedPack p : redPacks.values()) {
                    if (p.channel == channel && p.from != null) {
                        packs.add(0, p); // the newest first
                    }
                }
                java.util.List<ImServer.RedPack> page = packs.subList(Math.min(from - 1, packs.size()), Math.min(from - 1 + count, packs.size()));
                Out out = new Out().result(0, "").i64(me.id).i64(channel).i32(from).i32(page.size());
                for (ImServer.RedPack p : page) {
                    out.raw(ImServer.packUser(p.from)).str(p.id, 128).i32(p.time).str(p.wishing, 256).i32(p.shares.isEmpty() ? 1 : 0);
                }
                sender.send(s, MsgResponseType.OnGetRedPackListResponseType, seq, out.bytes());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tells the room that the anchor who held its first mic left it (ControlMicNotify: mic order, 下麦), unless he
     * holds it still (his phone live lasts, or he is in the room from another session).
     */
    void leftMic(long channel, Store.Account anchor) {
        if (anchorOnMic(channel) != anchor.id) {
            toRoom(channel, MsgResponseType.ControlMicNotifyType, new Out().i64(ROOM_GROUP_BASE + channel).i64(anchor.id).i32(now())
                    .i64(anchor.id).str(anchor.nickname, 64).i64(anchor.id).i64(channel).i32(3).i64(1).i32(0).bytes());
        }
    }

    /** The anchor of the channel's phone live while it lasts, or its PC anchor while he is in his room, else 0. */
    long anchorOnMic(long channel) {
        long[] live = lives.get(channel);
        if (live != null && live[2] == 0) {
            return live[0];
        }
        Store.Channel ch = store.channels.get((int) channel);
        if (ch == null) {
            return 0;
        }
        for (ImServer.Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
            if (other.account != null && other.account.id == ch.anchorId) {
                upMicTime.putIfAbsent(channel, now());
                return ch.anchorId;
            }
        }
        upMicTime.remove(channel);
        return 0;
    }

    /** The users in the room other than the anchor. */
    private int viewers(long channel, long anchor) {
        int count = 0;
        for (ImServer.Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
            if (other.account != null && other.account.id != anchor) {
                count++;
            }
        }
        return count;
    }

    private void toRoom(long channel, MsgResponseType type, byte[] body) {
        toRoom(channel, type, body, null);
    }

    private void toRoom(long channel, MsgResponseType type, byte[] body, ImServer.Session except) {
        for (ImServer.Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
            if (other != except) {
                sender.send(other, type, 0, body);
            }
        }
    }

    private void toUserInRoom(long channel, long user, MsgResponseType type, byte[] body) {
        for (ImServer.Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
            if (other.account != null && other.account.id == user) {
                sender.send(other, type, 0, body);
            }
        }
    }

    private String nick(long id) {
        Store.Account a = store.byId((int) id);
        return a == null ? String.valueOf(id) : a.nickname;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
