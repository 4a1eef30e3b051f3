/*
 * Names one pack to open and the user opening it, by user_id and user_tt, with a source code. The
 * class does not implement Serializable, and no field is checked.
 */
package com.lantavan.show;

public class OpenRedPackRequest {
    /**
     * null until setPack_id runs.
     */
    private String pack_id;
    private int source;
    private long user_id;
    private long user_tt;

    public long getUser_id() {
        return this.user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getUser_tt() {
        return this.user_tt;
    }

    public void setUser_tt(long user_tt) {
        this.user_tt = user_tt;
    }

    public String getPack_id() {
        return this.pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
