/*
 * Holds a support team result for one anchor id: a support count, one SupportTeam object, and an
 * error code and message, all set and read through plain accessors. Of these fields, only
 * team_data can be assigned from the same package without its setter, so both paths must be
 * checked when tracing where it is filled.
 */
package com.lantavan.show;

import java.io.Serializable;

public class GetSupportTeamsResponse implements Serializable {
    private static final long serialVersionUID = 1;
    private long anchor_uid;
    private int errorCode;
    private String errorMsg;
    /**
     * Independent of team_data; nothing ties this number to the contents of the SupportTeam
     * object.
     */
    private int support_count;
    /**
     * Package-private, unlike the other fields, so classes in com.lantavan.show can assign it without
     * the setter. It stays null until set.
     */
    SupportTeam team_data;

    public long getAnchor_uid() {
        return this.anchor_uid;
    }

    public void setAnchor_uid(long anchor_uid) {
        this.anchor_uid = anchor_uid;
    }

    public int getSupport_count() {
        return this.support_count;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public SupportTeam getTeam_data() {
        return this.team_data;
    }

    public void setTeam_data(SupportTeam team_data) {
        this.team_data = team_data;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
