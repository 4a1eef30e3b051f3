/*
 * Packs a history-message query into bytes at construction: the constructor stores its arguments,
 * then javaToC writes two longs and three ints through JavaToC, low byte first, and keeps the
 * result for getBuffer.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class HistoryMessageRequest implements Serializable
{
    private static final long serialVersionUID = 1L;
    private long fromUserId; // 来源ID
    private long toUserId; // 目标ID
    private int beginTime; // 开始时间
    private int timeLength; // 时间长度(开始时间-截至时间)
    private int messageCount; // 申请离线消息数量
    private byte[] buffer;
    private int length; // 返回时的长度

    public HistoryMessageRequest(long fromUserId, long toUserId, int beginTime,
            int timeLength, int messageCount, int length)
    {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.beginTime = beginTime;
        this.timeLength = timeLength;
        this.messageCount = messageCount;
        this.length = length;
        // Must run after every field is set, because javaToC reads those fields.
        javaToC();
    }

    private byte[] javaToC()
    {
        JavaToC jc = new JavaToC(length);
        jc.writeLong(fromUserId);
        jc.writeLong(toUserId);
        jc.writeInt(beginTime);
        jc.writeInt(timeLength);
        jc.writeInt(messageCount);

        // The layout is 8+8+4+4+4 = 28 bytes, so any length other than 28 makes isRight return
        // null, and getBuffer then returns null.
        buffer = jc.isRight();
        return buffer;
    }

    public byte[] getBuffer()
    {
        return buffer;
    }
}
