/*
 * A Serializable holder of two ints, anchorId and anchor_state, with plain getters and setters and
 * no checks.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ArchorInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as it is not changed.
     */
    private static final long serialVersionUID = 1L;
    private int anchorId;
    private int anchor_state;

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getAnchor_state() {
        return anchor_state;
    }

    public void setAnchor_state(int anchor_state) {
        this.anchor_state = anchor_state;
    }

}
