/*
 * Pairs a 64-bit group number with its GroupType. The type stays null until setType is called, and
 * HistoryGroupMessageRequest calls getType().getType(), so it must be set first.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class GroupId implements Serializable {
	private static final long serialVersionUID = 1L;
	private long number;
    private GroupType type;

    public void setNumber(long number) {
        this.number = number;
    }

    public void setType(GroupType type) {
        this.type = type;
    }

    public long getNumber() {
        return number;
    }

    public GroupType getType() {
        return type;
    }
}
