/*
 * Serializes a friend remark on construction: the user's id and the friend's id as longs, then the
 * remark with a width argument of 64, into a JavaToC of the caller's length. getBuffer returns
 * those bytes.
 */
package com.lantavan.struct;

/**
 * 功 能: 备注好友
 *
 */

public class UpdateFriendRemarkRequest {

    private int length;

    private long userId;        //用户id
    private long friendId;        //好友id
    private String remarkName;        //备注

    private byte[] buffer;

    public UpdateFriendRemarkRequest(long userId, long friendId, String remarkName, int length) {
        this.userId = userId;
        this.friendId = friendId;
        this.remarkName = remarkName;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeLong(friendId);
        jToC.writeString(remarkName,64);

        buffer = jToC.isRight();
        return buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
