/*
 * Serializes a nickname change on construction: the user id as a long, then the nickname with a
 * width argument of 64, into a JavaToC sized by the caller's length. getBuffer returns the bytes.
 */
package com.lantavan.struct;

/**
 * 功 能: 用户修改昵称
 *
 */
public class UpdateUserNickName {

    private int length;

    private long userId;        //用户id
    private String nickName;        //昵称

    private byte[] buffer;

    public UpdateUserNickName(long userId, String nickName, int length) {
        this.userId = userId;
        this.nickName = nickName;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeString(nickName, 64);

        buffer = jToC.isRight();
        return buffer;
    }


    public byte[] getBuffer() {
        return buffer;
    }

}
