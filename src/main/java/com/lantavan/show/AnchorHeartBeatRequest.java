/*
 * Mutable holder for four long values (channel_id, anchor_id, begin_time and duration), each read
 * and written through a plain getter and setter with no checks.
 */
package com.lantavan.show;

public class AnchorHeartBeatRequest
{
    private long channel_id;
    private long anchor_id;
    private long begin_time;
    private long duration;

    public long getChannel_id()
    {
        return channel_id;
    }

    public void setChannel_id(long channel_id)
    {
        this.channel_id = channel_id;
    }

    public long getAnchor_id()
    {
        return anchor_id;
    }

    public void setAnchor_id(long anchor_id)
    {
        this.anchor_id = anchor_id;
    }

    public long getBegin_time()
    {
        return begin_time;
    }

    public void setBegin_time(long begin_time)
    {
        this.begin_time = begin_time;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }
}
