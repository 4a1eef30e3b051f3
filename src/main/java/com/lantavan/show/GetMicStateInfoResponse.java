/*
 * Carries a snapshot of one channel's mic state as plain serializable fields: ids, mode and state
 * codes, times, the list of current speaker ids, and an error code and message. Each setter stores
 * its argument and each getter returns it, with no checks and no link between fields, so callers
 * may fill and read it in any order. Numbers that are never set read as 0 and references read as
 * null.
 */
package com.lantavan.show;

import java.io.Serializable;
import java.util.List;

public class GetMicStateInfoResponse implements Serializable {
    /**
     * Java serialization checks this value when reading, so keeping it at 1 lets streams written
     * before a compatible field change still be read.
     */
    private static final long serialVersionUID = 1;
    private long anchorUpMicTime;
    private long channelId;
    private int controlMicState;
    private long currentFirstUpMicId;
    private long currentLinkMicId;
    private int currentLinkMicMode;
    private int currentMicMode;
    /**
     * Kept apart from currentSpeechIdList; nothing here keeps it equal to that list's size, so
     * calling the setter of one leaves the other unchanged.
     */
    private int currentSpeechCount;
    /**
     * Elements are boxed Long, so the list may hold null entries; the list itself is null until
     * setCurrentSpeechIdList is called.
     */
    private List<Long> currentSpeechIdList;
    /**
     * Defaults to 0, so a response on which setErrorCode never runs reads as code 0 with a null
     * errorMsg.
     */
    private int errorCode;
    private String errorMsg;
    private long firstIdMediaState;
    private int forbidMicState;
    private long leaveTime;
    private long linkIdMediaState;

    public long getFirstIdMediaState() {
        return this.firstIdMediaState;
    }

    public void setFirstIdMediaState(long firstIdMediaState) {
        this.firstIdMediaState = firstIdMediaState;
    }

    public long getLinkIdMediaState() {
        return this.linkIdMediaState;
    }

    public void setLinkIdMediaState(long linkIdMediaState) {
        this.linkIdMediaState = linkIdMediaState;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public int getCurrentMicMode() {
        return this.currentMicMode;
    }

    public void setCurrentMicMode(int currentMicMode) {
        this.currentMicMode = currentMicMode;
    }

    public int getCurrentLinkMicMode() {
        return this.currentLinkMicMode;
    }

    public void setCurrentLinkMicMode(int currentLinkMicMode) {
        this.currentLinkMicMode = currentLinkMicMode;
    }

    public int getControlMicState() {
        return this.controlMicState;
    }

    public void setControlMicState(int controlMicState) {
        this.controlMicState = controlMicState;
    }

    public int getForbidMicState() {
        return this.forbidMicState;
    }

    public void setForbidMicState(int forbidMicState) {
        this.forbidMicState = forbidMicState;
    }

    public long getLeaveTime() {
        return this.leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public long getCurrentFirstUpMicId() {
        return this.currentFirstUpMicId;
    }

    public void setCurrentFirstUpMicId(long currentFirstUpMicId) {
        this.currentFirstUpMicId = currentFirstUpMicId;
    }

    public long getAnchorUpMicTime() {
        return this.anchorUpMicTime;
    }

    public void setAnchorUpMicTime(long anchorUpMicTime) {
        this.anchorUpMicTime = anchorUpMicTime;
    }

    public long getCurrentLinkMicId() {
        return this.currentLinkMicId;
    }

    public void setCurrentLinkMicId(long currentLinkMicId) {
        this.currentLinkMicId = currentLinkMicId;
    }

    public int getCurrentSpeechCount() {
        return this.currentSpeechCount;
    }

    public void setCurrentSpeechCount(int currentSpeechCount) {
        this.currentSpeechCount = currentSpeechCount;
    }

    public List<Long> getCurrentSpeechIdList() {
        return this.currentSpeechIdList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show through getCurrentSpeechIdList.
     */
    public void setCurrentSpeechIdList(List<Long> currentSpeechIdList) {
        this.currentSpeechIdList = currentSpeechIdList;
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
