/*
 * Builds the byte buffer for a group message-mode request as soon as it is constructed. It writes
 * the user id and group id as longs, then the mode as an int, into a JavaToC sized by the caller's
 * length, and getmBuffer returns that buffer.
 */
package com.lantavan.struct;

/**
 * @Description: 设置群消息模式request
 * 
 */
public class SetGroupMsgModeRequest {

    private int length;

    private long userId;
    // 群id
    private long groupId;
    // 0: 消息提醒和显示
    // 1: 不提醒不显示
    private int msg_mode;

    private byte[] mBuffer;

    public SetGroupMsgModeRequest(int length, long userId, long groupId, int msg_mode) {
        this.length = length;
        this.userId = userId;
        this.groupId = groupId;
        this.msg_mode = msg_mode;
        ParseToC();
    }

    private byte[] ParseToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeLong(groupId);
        jToC.writeInt(msg_mode);

        mBuffer = jToC.isRight();

        return mBuffer;
    }

    public byte[] getmBuffer() {
        return mBuffer;
    }
}
