/*
 * Reads C-style packed structs from a byte array with a cursor, pos, that each getter advances by
 * the number of bytes it consumes, decoding numbers little-endian. Callers construct it over a
 * buffer, call isRight with the expected total length, then call the getters in the struct's field
 * order. No read checks bounds, so running past the end throws an index exception. objectToByte is
 * a separate static helper for Java serialization.
 */
package com.lantavan.struct;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

//解析类
public class ParseStruct {
    int pos;
    int len;
    byte[] src;

    /**
     * Leaves src null, so any getter called on this instance throws NullPointerException.
     */
    public ParseStruct() {
    }

    public ParseStruct(byte[] src) {

        this.pos = 0;
        this.len = src.length;
        this.src = src;
    }


    public char getChar() {

        // The signed byte is sign-extended when it is widened, so 0x80 becomes U+FF80, not U+0080.
        char tmp = (char) src[pos];
        pos = pos + 1;

        return tmp;
    }

    public byte getByte() {

        byte tmp = (byte) (src[pos] & 0xff);
        pos = pos + 1;

        return tmp;
    }

    public int getInt()   //int最大4个字节
    {
        // The byte at pos is the least significant: 01 00 00 00 gives 1, and 00 01 00 00 gives
        // 256.
        int tmp = (src[pos + 3] & 0xFF) << 24 | (src[pos + 2] & 0xFF) << 16 | (src[pos + 1] & 0xFF) << 8 | src[pos] & 0xFF;
        pos = pos + 4;

        return tmp;
    }

    public short getShort()   //short最大2个字节
    {
        // Bytes 00 80 give 0x8000, which the cast to short turns into -32768.
        short tmp = (short) ((src[pos + 1] & 0xff) << 8 | src[pos] & 0xff);
        pos = pos + 2;

        return tmp;
    }

    public double getDouble()  //double最大8个字节
    {
        // Each shifted byte is masked to its own lane; without the mask, the sign-extended long
        // would fill the higher bits with ones.
        double tmp = Double.longBitsToDouble(
                ((long) src[pos + 7] << 56 & 0xff00000000000000L) | ((long) src[pos + 6] << 48 & 0xff000000000000L) |
                        ((long) src[pos + 5] << 40 & 0xff0000000000L) | ((long) src[pos + 4] << 32 & 0xff00000000L) |
                        ((long) src[pos + 3] << 24 & 0xff000000L) | ((long) src[pos + 2] << 16 & 0xff0000L) |
                        ((long) src[pos + 1] << 8 & 0xff00L) | (long) src[pos + 0] & 0xffL);
        pos = pos + 8;
        return tmp;
    }

    public long getLong()  //long最大8个字节
    {
        // Addition gives the same result as OR here, because each masked byte occupies separate
        // bits.
        long tmp = ((long) (src[pos + 7] & 0xff) << 56)
                + ((long) (src[pos + 6] & 0xff) << 48)
                + ((long) (src[pos + 5] & 0xff) << 40)
                + ((long) (src[pos + 4] & 0xff) << 32)
                + ((long) (src[pos + 3] & 0xff) << 24)
                + ((long) (src[pos + 2] & 0xff) << 16)
                + ((long) (src[pos + 1] & 0xff) << 8)
                + ((long) (src[pos + 0] & 0xff));
        pos = pos + 8;
        return tmp;
    }

    public String getString(int len) {
        String tmp = new String(this.src, pos, len);
        pos = pos + len;
        // trim removes the trailing NUL padding of a fixed-size C array along with spaces, since
        // both are at or below U+0020.
        return tmp.trim();
    }

    public String getString(int len, String charsetName) {
        String tmp = "";
        try {
            tmp = new String(this.src, pos, len, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The cursor advances even when the charset is unknown and an empty string is returned,
        // which keeps later fields aligned.
        pos = pos + len;
        return tmp.trim();
    }

    public void spaceString(int len) {
        pos = pos + len;
    }

    public boolean isRight(int len)
    {
        if(this.len == len)
            return true;
        return false;
    }

    public void addPos(int len) {
        this.pos = this.pos + len;
        Logger.i("pos=" + pos);
    }

    public static byte[] objectToByte(Object obj) {
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        byte[] buf = null;
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            buf = byteOutputStream.toByteArray();
            objectOutputStream.close();
            byteOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }
}
