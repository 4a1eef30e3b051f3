/*
 * Holds one membership price entry as plain strings, set and read only through its accessors, with
 * no parsing or checks.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class MemberPriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String memberId;

    /**
     * The month count and price are text, so a caller that compares or totals them must parse them
     * and handle null from a field whose setter never ran.
     */
    private String memberPriceMonth;

    private String memberPrice;

    private String memberPid;

    private String status;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberPriceMonth() {
        return memberPriceMonth;
    }

    public void setMemberPriceMonth(String memberPriceMonth) {
        this.memberPriceMonth = memberPriceMonth;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMemberPid() {
        return memberPid;
    }

    public void setMemberPid(String memberPid) {
        this.memberPid = memberPid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
