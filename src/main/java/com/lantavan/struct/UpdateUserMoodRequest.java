/*
 * Serializes a mood (signature) update on construction: the user id as a long, then the signature
 * with a width argument of 128, into a JavaToC of the caller's length. getBuffer returns the
 * bytes.
 */
package com.lantavan.struct;

/**
 * 功 能: 用户编辑心情
 *
 */
public class UpdateUserMoodRequest {

    private int length;

    private long userId;        //用户id
    private String signature;        //心情

    private byte[] buffer;

    public UpdateUserMoodRequest(long userId, String signature, int length) {
        this.userId = userId;
        this.signature = signature;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeString(signature,128);

        buffer = jToC.isRight();
        return buffer;
    }


    public byte[] getBuffer() {
        return buffer;
    }
}
