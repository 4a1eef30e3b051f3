/*
 * Serializes an online-status change on construction: the user id as a long, the terminal type as
 * an int and the online status as a short, into a JavaToC sized by the caller's length. getBuffer
 * returns the bytes made then.
 */
package com.lantavan.struct;

/**
 * 功 能: 用户状态修改
 *
 */
public class UpdateStaRequest {

    private int length;

    private long userId;        //用户id
    private int terminalType;        //终端类型
    private short onlineSta;        //用户在线状态

    private byte[] buffer;

    public UpdateStaRequest(long userId, int terminalType, short onlineSta, int length) {
        this.userId = userId;
        this.terminalType = terminalType;
        this.onlineSta = onlineSta;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeInt(terminalType);
        jToC.writeShort(onlineSta);

        buffer = jToC.isRight();
        return buffer;
    }


    public byte[] getBuffer() {
        return buffer;
    }
}
