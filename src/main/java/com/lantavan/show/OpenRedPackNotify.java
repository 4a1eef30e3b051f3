/*
 * Describes the outcome of opening a red pack: the pack id, its sender, a status and receiver
 * type, receiver text with its length, a count, the best fortunes list, and the group and
 * message_pts it belongs to. All fields are set and read through plain accessors with no checks
 * between them.
 */
package com.lantavan.show;

import java.util.List;

public class OpenRedPackNotify {
    private List<FortuneInfo> best_fortunes;
    /**
     * Independent of best_fortunes; the list's size is never checked against this value.
     */
    private int count;
    private long group_id;
    /**
     * A long here, while the other notify classes hold message_pts as an int.
     */
    private long message_pts;
    private String pack_id;
    private int receiver_type;
    private String receivers_info;
    /**
     * Set on its own and not computed from receivers_info, so after setReceivers_info the caller
     * must update it too if it should match the string's length.
     */
    private int receivers_info_len;
    private PackUser sender;
    private int status;

    public String getPack_id() {
        return this.pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public int getReceiver_type() {
        return this.receiver_type;
    }

    public void setReceiver_type(int receiver_type) {
        this.receiver_type = receiver_type;
    }

    public int getReceivers_info_len() {
        return this.receivers_info_len;
    }

    public void setReceivers_info_len(int receivers_info_len) {
        this.receivers_info_len = receivers_info_len;
    }

    public String getReceivers_info() {
        return this.receivers_info;
    }

    public void setReceivers_info(String receivers_info) {
        this.receivers_info = receivers_info;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getMessage_pts() {
        return this.message_pts;
    }

    public void setMessage_pts(long message_pts) {
        this.message_pts = message_pts;
    }

    public PackUser getSender() {
        return this.sender;
    }

    public void setSender(PackUser sender) {
        this.sender = sender;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FortuneInfo> getBest_fortunes() {
        return this.best_fortunes;
    }

    public void setBest_fortunes(List<FortuneInfo> best_fortunes) {
        this.best_fortunes = best_fortunes;
    }
}
