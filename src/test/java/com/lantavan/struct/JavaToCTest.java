package com.lantavan.struct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaToCTest {

    @Test
    public void fieldsWrittenAreReadBackInOrder() {
        JavaToC out = new JavaToC(4 + 2 + 8 + 8 + 1 + 16);
        out.writeInt(0x01020304);
        out.writeShort((short) -2);
        out.writeLong(1234567890123L);
        out.writeDouble(3.25);
        out.writeChar((byte) 7);
        out.writeString("张三", 16);
        byte[] bytes = out.isRight();

        assertArrayEquals(new byte[] {4, 3, 2, 1}, java.util.Arrays.copyOf(bytes, 4));
        ParseStruct in = new ParseStruct(bytes);
        assertTrue(in.isRight(bytes.length));
        assertEquals(0x01020304, in.getInt());
        assertEquals(-2, in.getShort());
        assertEquals(1234567890123L, in.getLong());
        assertEquals(3.25, in.getDouble(), 0);
        assertEquals(7, in.getByte());
        assertEquals("张三", in.getString(16));
    }

    @Test
    public void shortPacketIsRefusedAndLongTextIsCut() {
        JavaToC partial = new JavaToC(8);
        partial.writeInt(1);
        assertNull(partial.isRight());

        JavaToC cut = new JavaToC(4);
        cut.writeString("abcdefgh", 4);
        assertEquals("abcd", new ParseStruct(cut.isRight()).getString(4));
    }
}
