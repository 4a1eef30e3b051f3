/*
 * Builds a fixed-size outgoing byte buffer. The sized constructor allocates mLength zeroed bytes,
 * each write call appends at mOffset with the least significant byte first, and isRight hands the
 * buffer back only when exactly mLength bytes were written. Writing past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lantavan.struct;

import com.orhanobut.logger.Logger;

public class JavaToC
{
    byte[] mBuffer = null;
    int mOffset = 0;
    int mLength = 0;

    public JavaToC(int length)
    {
        mLength = length;
        mBuffer = new byte[mLength];
        
    }
    /**
     * Leaves mBuffer null, so any write call on such an instance throws NullPointerException.
     */
    public JavaToC()
    {
        
    }

    /**
     * Example: 0x12345678 is stored as 78 56 34 12.
     */
    public void writeInt(int value)
    {
    	mBuffer[mOffset++] = (byte) ((value) & 0xFF);
    	mBuffer[mOffset++] = (byte) ((value >> 8) & 0xFF);
    	mBuffer[mOffset++] = (byte) ((value >> 16) & 0xFF);
    	mBuffer[mOffset++] = (byte) ((value >> 24) & 0xFF);


    }

    public void writeShort(short value)
    {
    	mBuffer[mOffset++] = (byte) ((value) & 0xFF);
    	mBuffer[mOffset++] = (byte) ((value >> 8) & 0xFF);

    }

    public void writeLong(long value)
    {
    	mBuffer[mOffset++] = (byte) ((value) & 0xFFL);
    	mBuffer[mOffset++] = (byte) ((value >> 8) & 0xFFL);
    	mBuffer[mOffset++] = (byte) ((value >> 16) & 0xFFL);
    	mBuffer[mOffset++] =(byte) ((value >> 24) & 0xFFL);
    	mBuffer[mOffset++] = (byte) ((value >> 32) & 0xFFL);
    	mBuffer[mOffset++] = (byte) ((value >> 40) & 0xFFL);
    	mBuffer[mOffset++] = (byte) ((value >> 48) & 0xFFL);
    	mBuffer[mOffset++] =(byte) ((value >> 56) & 0xFFL);

    }

    public void writeDouble(double value)
    {
        long v = Double.doubleToLongBits(value);

        for (int i = 0; i < 8; i++)
        {
        	// byteValue keeps the low 8 bits, and shifting by 8 on each pass emits the eight bytes
        	// from low to high.
        	mBuffer[mOffset++] = Long.valueOf(v).byteValue();
            v = v >> 8;
        }

    }

    public void writeChar(byte value)
    {
    	mBuffer[mOffset++] = (byte) ((value) & 0xFF);

    }

    public void writeString(String value,int length)
    {
        if (value != null &&    !value.equals(""))
        {
            byte[] buffer = value.getBytes();
            // copy no more than the fixed field size
            System.arraycopy(buffer, 0, mBuffer, mOffset, Math.min(buffer.length, Math.max(length, 0)));
            
        }
        // Advances by the full width even for null, empty or short strings, so later fields keep
        // fixed positions; bytes not written stay zero.
        mOffset += length;
    }
    
    
    public byte[] isRight()
    {
    	
    	if (mLength == mOffset) {
			return mBuffer;
		}
    	Logger.i("byte 长度不一致"+mOffset);
    	return null;
    }
}
