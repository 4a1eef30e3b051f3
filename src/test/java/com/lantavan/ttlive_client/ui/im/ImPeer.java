package com.lantavan.ttlive_client.ui.im;

import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.utils.MD5Utils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other user of the IM tests: a plain socket client of the IM stand-in that speaks the stand-in
 * libcommon's framing (request: length, command, sequence, body; reply: length, type, cseq, channel,
 * err_no, body), since the app has one IM connection per process.
 */
public class ImPeer implements Closeable {

    private final Socket socket;
    private final OutputStream out;
    private final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
    private int seq;
    public long userId;

    public ImPeer(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        out = socket.getOutputStream();
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[20];
                while (true) {
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    byte[] body = new byte[h.getInt()];
                    int type = h.getInt();
                    in.readFully(body);
                    replies.add(new Object[]{type, body});
                }
            } catch (IOException e) {
                // closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void send(RequestType type, byte[] body) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(body.length).putInt(type.ordinal()).putInt(++seq).put(body);
        out.write(frame.array());
        out.flush();
    }

    /** The next reply of that type, as a reader of its fields; replies of other types are skipped. */
    public ImWire.In await(MsgResponseType type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Object[] r = replies.poll(100, TimeUnit.MILLISECONDS);
            if (r != null && (Integer) r[0] == type.ordinal()) {
                return new ImWire.In((byte[]) r[1]);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Logs in with the LoginRequest layout IMManager writes (terminal 2, login type 2: phone). */
    public void login(String phone, String password) throws Exception {
        send(RequestType.LoginRequest, new ImWire.Out().str("127.0.0.1", 256).i16(socket.getPort()).str(phone, 256)
                .i16(2).str(MD5Utils.getMD5(password), 33).i16(0).i16(2).str("", 20).i16(0).bytes());
        ImWire.In reply = await(MsgResponseType.LoginResponseType);
        if (reply.i16() != 0) {
            throw new AssertionError("login refused");
        }
        userId = reply.i64();
    }

    /**
     * A text message in the SendMessageRequest layout (uuid, from, to, type, length, content), its
     * content the JSON that IMManager.sendMessageRequest writes.
     */
    public void sendText(long to, String nickname, String text) throws Exception {
        org.json.JSONObject content = new org.json.JSONObject();
        content.put("nickname", nickname);
        content.put("content", text);
        content.put("avater", "");
        content.put("chatPersonPic", "");
        send(RequestType.SendMessageRequest, new ImWire.Out().str(java.util.UUID.randomUUID().toString(), 64)
                .i64(userId).i64(to).i32(0).i32(8192).str(content.toString(), 8192).bytes());
    }

    /** Creates a group anyone may join (CreateGroupRequest, 854 bytes); returns its id. */
    public long createGroup(String name) throws Exception {
        send(RequestType.CreateGroupRequest, new ImWire.Out().i64(userId).str(name, 64).str("", 512).i32(0).i16(1)
                .i32(0).i32(0).str("", 256).bytes());
        ImWire.In reply = await(MsgResponseType.CreateGroupReqsponseType);
        reply.i32();
        reply.str(128);
        reply.i64();
        return reply.i64();
    }

    /** Joins a group (JoinGroupRequest: group, number, user, name, avatar, avatar id); returns the answer's code. */
    public int joinGroup(long groupId, String nickname) throws Exception {
        send(RequestType.JoinGroupRequest, new ImWire.Out().i64(groupId).i64(groupId).i64(userId).str(nickname, 64).str("", 512)
                .i64(0).bytes());
        return await(MsgResponseType.JoinGroupResponseType).i32();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
