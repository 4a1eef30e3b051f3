package com.lantavan.standin;

import com.lantavan.standin.ImWire.In;
import com.lantavan.standin.ImWire.Out;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the IM stand-in (see ImServer): the live-room replies that ImServer's own cases leave to
 * it (the mic state, mic queue and link-mic, ...), computed from the rooms ImServer keeps and the
 * channels of the Store. A channel's anchor is the Store channel's anchor; he is on the first mic
 * while he is in his room.
 */
final class ImRoomReplies {

    /** ImServer's private send, handed in by ImServer. */
    interface Sender {
        void send(ImServer.Session s, MsgResponseType type, int cseq, byte[] body);
    }

    private static final Map<ImServer, ImRoomReplies> ALL = new WeakHashMap<>();

    private final Store store;
    private final Map<Long, Set<ImServer.Session>> rooms;
    private final Sender sender;
    /** Since when (seconds) each channel's anchor is on the mic. */
    private final Map<Long, Long> upMicTime = new LinkedHashMap<>();

    private ImRoomReplies(Store store, Map<Long, Set<ImServer.Session>> rooms, Sender sender) {
        this.store = store;
        this.rooms = rooms;
        this.sender = sender;
    }

    static synchronized ImRoomReplies of(ImServer server, Store store, Map<Long, Set<ImServer.Session>> rooms, Sender sender) {
        return ALL.computeIfAbsent(server, k -> new ImRoomReplies(store, rooms, sender));
    }

    void reply(ImServer.Session s, RequestType type, int seq, In in) {
        switch (type) {
            case GetMicStateInfoRequestType: {
                in.i64();
                long channel = in.i64();
                long anchor = anchorOnMic(channel);
                sender.send(s, MsgResponseType.GetMicStateInfoResponseType, seq, new Out().i64(channel).u8(0).u8(0).i32(0).u8(0)
                        .i64(anchor == 0 ? 0 : upMicTime.getOrDefault(channel, 0L)).i64(0).i64(anchor).i64(anchor == 0 ? 0 : 3)
                        .i64(0).i64(0).i32(0).bytes());
                break;
            }
            default:
                break;
        }
    }

    /** The channel's anchor while he is in his room, else 0. */
    private long anchorOnMic(long channel) {
        Store.Channel ch = store.channels.get((int) channel);
        if (ch == null) {
            return 0;
        }
        for (ImServer.Session other : rooms.getOrDefault(channel, new LinkedHashSet<>())) {
            if (other.account != null && other.account.id == ch.anchorId) {
                upMicTime.putIfAbsent(channel, System.currentTimeMillis() / 1000);
                return ch.anchorId;
            }
        }
        upMicTime.remove(channel);
        return 0;
    }
}
