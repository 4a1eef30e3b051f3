package com.lantavan.ttlive_im.manager;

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
 * A second IM user for the tests: a plain socket client that speaks the stand-in libcommon's
 * framing, since the app has one IM connection per process.
 */
class ImTestClient implements Closeable {

    private final Socket socket;
    private final OutputStream out;
    private final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
    private int seq;

    ImTestClient(int port) throws IOException {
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

    synchronized void send(RequestType type, byte[] body) throws IOException {
        out.write(ImWire.request(type.ordinal(), ++seq, body));
        out.flush();
    }

    /** The next reply of that type; replies of other types are skipped. */
    ImWire.In await(MsgResponseType type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Object[] r = replies.poll(100, TimeUnit.MILLISECONDS);
            if (r != null && (Integer) r[0] == type.ordinal()) {
                return new ImWire.In((byte[]) r[1]);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Logs in with the LoginRequest layout that IMManager writes. */
    void login(String phone, String password) throws Exception {
        send(RequestType.LoginRequest, new ImWire.Out().str("127.0.0.1", 256).i16(socket.getPort()).str(phone, 256)
                .i16(2).str(MD5Utils.getMD5(password), 33).i16(0).i16(2).str("", 20).i16(0).bytes());
        await(MsgResponseType.LoginResponseType);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
