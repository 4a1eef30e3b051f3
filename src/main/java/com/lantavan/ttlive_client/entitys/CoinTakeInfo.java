package com.lantavan.ttlive_client.entitys;

/**
 * Holds two boolean flags and an invite code. Both flags default to false, and the setters drop
 * the "is" prefix of the field names.
 */
public class CoinTakeInfo {

    private boolean isCardTakede;
    private boolean isBeforeTaked;
    /**
     * inviteCode stays null until setInviteCode is called.
     */
    private String inviteCode;


    public boolean isCardTakede() {
        return isCardTakede;
    }

    public void setCardTakede(boolean cardTakede) {
        isCardTakede = cardTakede;
    }

    public boolean isBeforeTaked() {
        return isBeforeTaked;
    }

    public void setBeforeTaked(boolean beforeTaked) {
        isBeforeTaked = beforeTaked;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
