/*
 * Carries one notification record as mutable fields. It opens with three values (group_id,
 * from_id, message_pts) that ClickHeartNotify also declares, then lists anchor details such as
 * alias, icon, type, union id, growth level and value, totals and level thresholds. Every accessor
 * is a plain get or set with no checks, so the object holds whatever a caller or mapper last
 * assigned.
 */
package com.lantavan.show;

public class AnchorMicStartedNotify
{
    /**
     * This leading block is kept apart from the payload below; message_pts is an int, unlike the
     * long ids beside it, so values beyond the int range cannot be held here.
     */
    private long group_id;
    private long from_id;
    private int message_pts;

    /**
     * Payload fields start here; numeric ones read as 0 and the String ones as null until their
     * setters are called.
     */
    private long user_id;
    private String anchor_calias;
    private String anchor_rear_light_icon;
    /**
     * anchor_type is a bare int with no enum or range check, so any integer is accepted.
     */
    private int anchor_type;
    private long anchor_union_id;
    /**
     * Growth level and value are independent longs; setting one never updates the other.
     */
    private long anchor_grow_level;
    private long anchor_grow_value;
    private String anchor_header_pic_id;
    private long ttid;
    private long anchor_rose_total;
    private long anchor_live_notify_total;
    /**
     * Both thresholds are stored exactly as given; nothing here requires current_level_begin_value
     * to be below next_level_begin_value, or anchor_grow_value to fall between them, so code
     * reading these must handle an empty or inverted span itself.
     */
    private long current_level_begin_value;
    private long next_level_begin_value;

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

    public long getUser_id()
    {
        return user_id;
    }

    public void setUser_id(long user_id)
    {
        this.user_id = user_id;
    }

    public String getAnchor_calias()
    {
        return anchor_calias;
    }

    public void setAnchor_calias(String anchor_calias)
    {
        this.anchor_calias = anchor_calias;
    }

    public String getAnchor_rear_light_icon()
    {
        return anchor_rear_light_icon;
    }

    public void setAnchor_rear_light_icon(String anchor_rear_light_icon)
    {
        this.anchor_rear_light_icon = anchor_rear_light_icon;
    }

    public int getAnchor_type()
    {
        return anchor_type;
    }

    public void setAnchor_type(int anchor_type)
    {
        this.anchor_type = anchor_type;
    }

    public long getAnchor_union_id()
    {
        return anchor_union_id;
    }

    public void setAnchor_union_id(long anchor_union_id)
    {
        this.anchor_union_id = anchor_union_id;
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

    public String getAnchor_header_pic_id()
    {
        return anchor_header_pic_id;
    }

    public void setAnchor_header_pic_id(String anchor_header_pic_id)
    {
        this.anchor_header_pic_id = anchor_header_pic_id;
    }

    public long getTtid()
    {
        return ttid;
    }

    public void setTtid(long ttid)
    {
        this.ttid = ttid;
    }

    public long getAnchor_rose_total()
    {
        return anchor_rose_total;
    }

    public void setAnchor_rose_total(long anchor_rose_total)
    {
        this.anchor_rose_total = anchor_rose_total;
    }

    public long getAnchor_live_notify_total()
    {
        return anchor_live_notify_total;
    }

    public void setAnchor_live_notify_total(long anchor_live_notify_total)
    {
        this.anchor_live_notify_total = anchor_live_notify_total;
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
