package com.lantavan.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in IM protocol codec: the packed little-endian structs that the app's JavaToC writes and
 * ParseStruct reads (fixed-width strings, zero-padded), and the frames of the stand-in libcommon
 * (stubs/native/common.c): request = int32 length, command, sequence, body; reply = int32 length,
 * msgType, cseq, channel (0 sink, 1 show), err_no, body.
 */
public final class ImWire {

    static final Charset GBK = Charset.forName("GBK");

    private ImWire() {
    }

    /** Reads the fields of one request body in order. */
    public static final class In {
        private final ByteBuffer buf;

        public In(byte[] body) {
            buf = ByteBuffer.wrap(body == null ? new byte[0] : body).order(ByteOrder.LITTLE_ENDIAN);
        }

        public long i64() {
            return buf.remaining() >= 8 ? buf.getLong() : 0;
        }

        public int i32() {
            return buf.remaining() >= 4 ? buf.getInt() : 0;
        }

        public short i16() {
            return buf.remaining() >= 2 ? buf.getShort() : 0;
        }

        public double f64() {
            return buf.remaining() >= 8 ? buf.getDouble() : 0;
        }

        /** The bytes not read yet. */
        public byte[] rest() {
            byte[] b = new byte[buf.remaining()];
            buf.get(b);
            return b;
        }

        /** A fixed-width string field: its bytes up to the first zero. */
        public String str(int width) {
            byte[] b = new byte[Math.min(width, buf.remaining())];
            buf.get(b);
            int end = 0;
            while (end < b.length && b[end] != 0) {
                end++;
            }
            return new String(b, 0, end, StandardCharsets.UTF_8);
        }
    }

    /** Writes the fields of one reply body in order. */
    public static final class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        private Out put(long v, int bytes) {
            for (int i = 0; i < bytes; i++) {
                out.write((int) (v >>> (8 * i)));
            }
            return this;
        }

        public Out i64(long v) {
            return put(v, 8);
        }

        public Out i32(long v) {
            return put(v, 4);
        }

        public Out i16(long v) {
            return put(v, 2);
        }

        public Out u8(int v) {
            return put(v, 1);
        }

        public Out f64(double v) {
            return put(Double.doubleToLongBits(v), 8);
        }

        public Out str(String s, int width) {
            return str(s, width, StandardCharsets.UTF_8);
        }

        public Out str(String s, int width, Charset cs) {
            byte[] b = Arrays.copyOf(s == null ? new byte[0] : s.getBytes(cs), width);
            out.write(b, 0, width);
            return this;
        }

        /** The Result header that many replies start with: int32 code, char errmsg[128] (GBK). */
        public Out result(int code, String msg) {
            return i32(code).str(msg, 128, GBK);
        }

        public Out raw(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        public Out zeros(int n) {
            out.write(new byte[n], 0, n);
            return this;
        }

        public byte[] bytes() {
            return out.toByteArray();
        }
    }

    /** One request frame as the stand-in libcommon sends it. */
    public static byte[] request(int cmd, int seq, byte[] body) {
        return new Out().i32(body.length).i32(cmd).i32(seq).raw(body).bytes();
    }

    /** One reply frame as the stand-in server sends it. */
    public static byte[] reply(int msgType, int cseq, int channel, int err, byte[] body) {
        return new Out().i32(body.length).i32(msgType).i32(cseq).i32(channel).i32(err).raw(body).bytes();
    }

    static int le32(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }
}
