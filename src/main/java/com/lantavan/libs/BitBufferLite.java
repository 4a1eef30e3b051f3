/*
 * Reads bit fields of up to 32 bits from a ByteBuffer, most significant bit first. It pulls whole
 * bytes as needed and carries the unread low bits of the last byte into the next call.
 */
package com.lantavan.libs;

import java.nio.ByteBuffer;

public final class BitBufferLite {
    private final ByteBuffer m_buffer;
    private int  m_restBits;
    private int m_availableBits;

    public BitBufferLite(ByteBuffer buffer)
    {
        this.m_buffer = buffer;
        this.m_availableBits = 0;
        this.m_restBits = 0;
    }

    public boolean getBit() {
        return getBits(1) != 0;
    }

    public int getBits(int numBits) {
        if ((numBits < 0) || (numBits > 32))
            throw new IllegalArgumentException();
        if (numBits == 0) {
            return 0;
        }
        long bits = this.m_restBits;
        int bitCount = this.m_availableBits;
        while (bitCount < numBits) {
            bits = bits << 8 | this.m_buffer.get() & 255;

            bitCount += 8;
        }
        this.m_availableBits = (bitCount - numBits);
        int value = (int)(bits >> this.m_availableBits);
        // Keeps only the bits not yet returned; e.g. reading 3 bits from byte 0xB4 returns 5 and
        // keeps 0x14 as 5 remaining bits.
        this.m_restBits = ((int)(bits & (1 << this.m_availableBits) - 1));
        return value;
    }
}
