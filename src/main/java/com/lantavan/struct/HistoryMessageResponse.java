/*
 * Decodes a history-message reply packet at construction. ParseStruct reads a header of two longs
 * and four ints, logging each one, then reads count message records; each record becomes a
 * RecvMsgRequest added to messageList. Nothing is filled unless isRight(length) returns true;
 * otherwise the numbers stay 0 and the list stays empty. The getters only read what parsing left.
 */
package com.lantavan.struct;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryMessageResponse implements Serializable
{
    private static final long serialVersionUID = 1L;
    private long fromUserId; // 来源ID
    private long toUserId; // 目标ID
    private int currentTime; // 当前服务器时间
    private int totalCount; // 离线消息总数
    private int count; // 当前包消息数量
    private int index; // 当前包编号
    private int length;
    private byte[] buffer;
    private List<RecvMsgRequest> messageList;

    public HistoryMessageResponse(int length, byte[] buffer)
    {
        this.length = length;
        this.buffer = buffer;
        messageList = new ArrayList<>();
        // Runs after messageList is created, because parsing adds to that list.
        ParseResponse();
    }

    private void ParseResponse()
    {
        ParseStruct ps = new ParseStruct(buffer);
        if (ps.isRight(length))
        {
            fromUserId = ps.getLong();
            Logger.i("好友离线消息fromUserId=========" + fromUserId);
            toUserId = ps.getLong();
            Logger.i("好友离线消息toUserId=========" + toUserId);
            currentTime = ps.getInt();
            Logger.i("好友离线消息currentTime=========" + currentTime);
            totalCount = ps.getInt();
            Logger.i("好友离线消息totalCount=========" + totalCount);
            count = ps.getInt();
            Logger.i("好友离线消息count=========" + count);
            index = ps.getInt();
            Logger.i("好友离线消息index=========" + index);
            // count comes from the packet itself, so a zero or negative value reads no records.
            for (int i = 0; i < count; i++) {

                RecvMsgRequest mr = new RecvMsgRequest();
                mr.setFromId(ps.getLong());
                mr.setToId(ps.getLong());
                // The int is widened to long before the multiply, so it cannot overflow as an int:
                // 5 becomes 5000.
                mr.setMessagePts(ps.getInt() * 1000L);
                mr.setMessageType(ps.getInt());
                mr.setContentLength(ps.getInt());
                // The content is read with the fixed 8192 argument; the contentLength read just
                // before does not set how much is taken.
                mr.setMessageContent(ps.getString(8192));
                messageList.add(mr);

            }
        }
    }

    public long getFromUserId()
    {
        return fromUserId;
    }

    public long getToUserId()
    {
        return toUserId;
    }

    public int getCurrentTime()
    {
        return currentTime;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public int getCount()
    {
        return count;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Returns the list object itself, so changes made by a caller show up here.
     */
    public List<RecvMsgRequest> getMessageList()
    {
        return messageList;
    }

}
