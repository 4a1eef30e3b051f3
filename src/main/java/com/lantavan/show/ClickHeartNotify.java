/*
 * Mutable notification record that opens with the same group_id, from_id and message_pts trio as
 * AnchorMicStartedNotify. It then describes a user in a channel (uid, ttid, calias, levels,
 * gender), an operator (uid, ttid, calias), a heart_type and time, and anchor growth figures.
 * Accessors do plain assignment and return, so each field holds whatever the last setter call
 * stored.
 */
package com.lantavan.show;

public class ClickHeartNotify
{
    /**
     * These are header values; message_pts is an int while the ids are long, matching the types in
     * AnchorMicStartedNotify.
     */
    private long group_id;
    private long from_id;
    private int message_pts;

    /**
     * User fields follow; uid and ttid are separate longs with no check linking them or requiring
     * non-zero values.
     */
    private long channel_id;
    private long uid;
    private long ttid;
    private String calias;
    /**
     * These are three int levels for the user, each accepting any integer; an unset level reads as
     * 0, the same as a real level 0.
     */
    private int user_level;
    private int user_vip_level;
    private int user_noble;
    /**
     * The operator fields mirror uid, ttid and calias above; nothing prevents them from holding
     * the same values as the user fields.
     */
    private long operator_uid;
    private long operator_ttid;
    private String operator_calias;
    /**
     * heart_type is a plain int with no enum or range check.
     */
    private int heart_type;
    /**
     * time is stored as a raw long; this class fixes no unit or epoch for it.
     */
    private long time;
    /**
     * Growth level, growth value and the two level thresholds are four independent longs; none is
     * recomputed from the others, and no ordering between the thresholds is enforced.
     */
    private long anchor_grow_level;
    private long anchor_grow_value;
    private long current_level_begin_value;
    private long next_level_begin_value;

    /**
     * channel_manage_level and gender are ints like the level fields, declared after the growth
     * block but with their accessors placed first in the class.
     */
    private int channel_manage_level;
    private int gender;

    public int getGender()
    {
        return gender;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public int getUser_vip_level()
    {
        return user_vip_level;
    }

    public void setUser_vip_level(int user_vip_level)
    {
        this.user_vip_level = user_vip_level;
    }

    public int getChannel_manage_level()
    {
        return channel_manage_level;
    }

    public void setChannel_manage_level(int channel_manage_level)
    {
        this.channel_manage_level = channel_manage_level;
    }

    public long getGroup_id()
    {
        return group_id;
    }

    public void setGroup_id(long group_id)
    {
        this.group_id = group_id;
    }

    public long getFrom_id()
    {
        return from_id;
    }

    public void setFrom_id(long from_id)
    {
        this.from_id = from_id;
    }

    public int getMessage_pts()
    {
        return message_pts;
    }

    public void setMessage_pts(int message_pts)
    {
        this.message_pts = message_pts;
    }

    public long getChannel_id()
    {
        return channel_id;
    }

    public void setChannel_id(long channel_id)
    {
        this.channel_id = channel_id;
    }

    public long getUid()
    {
        return uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public long getTtid()
    {
        return ttid;
    }

    public void setTtid(long ttid)
    {
        this.ttid = ttid;
    }

    public String getCalias()
    {
        return calias;
    }

    public void setCalias(String calias)
    {
        this.calias = calias;
    }

    public int getUser_level()
    {
        return user_level;
    }

    public void setUser_level(int user_level)
    {
        this.user_level = user_level;
    }

    public int getUser_noble()
    {
        return user_noble;
    }

    public void setUser_noble(int user_noble)
    {
        this.user_noble = user_noble;
    }

    public long getOperator_uid()
    {
        return operator_uid;
    }

    public void setOperator_uid(long operator_uid)
    {
        this.operator_uid = operator_uid;
    }

    public long getOperator_ttid()
    {
        return operator_ttid;
    }

    public void setOperator_ttid(long operator_ttid)
    {
        this.operator_ttid = operator_ttid;
    }

    public String getOperator_calias()
    {
        return operator_calias;
    }

    public void setOperator_calias(String operator_calias)
    {
        this.operator_calias = operator_calias;
    }

    public int getHeart_type()
    {
        return heart_type;
    }

    public void setHeart_type(int heart_type)
    {
        this.heart_type = heart_type;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public long getAnchor_grow_level()
    {
        return anchor_grow_level;
    }

    public void setAnchor_grow_level(long anchor_grow_level)
    {
        this.anchor_grow_level = anchor_grow_level;
    }

    public long getAnchor_grow_value()
    {
        return anchor_grow_value;
    }

    public void setAnchor_grow_value(long anchor_grow_value)
    {
        this.anchor_grow_value = anchor_grow_value;
    }

    public long getCurrent_level_begin_value()
    {
        return current_level_begin_value;
    }

    public void setCurrent_level_begin_value(long current_level_begin_value)
    {
        this.current_level_begin_value = current_level_begin_value;
    }

    public long getNext_level_begin_value()
    {
        return next_level_begin_value;
    }

    public void setNext_level_begin_value(long next_level_begin_value)
    {
        this.next_level_begin_value = next_level_begin_value;
    }
}
