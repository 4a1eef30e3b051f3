/*
 * Holds one recommendation row as a plain bean: a left entry and a right entry that each carry the
 * same nine string fields, told apart only by the _Left and _Right suffix, plus a few row-level
 * fields. Nothing is computed or checked: callers fill the object through the setters and read it
 * back through the getters. toString prints the flag, the type and both entries, but leaves out
 * the two living fields.
 */
package com.lantavan.ttlive_client.entitys;

/**
 * 推荐作品
 */
public class ProductionInfo {

    /**
     * Row-level value with no left or right counterpart, and toString does not print it.
     */
    private String livingType;
    /**
     * Also row-level and also left out of toString, so a logged object never shows it; it is
     * separate from liveaddr_Left and liveaddr_Right, which belong to the two entries.
     */
    private String living_addr;
    /**
     * Boxed Boolean that starts as true, so a new row counts as having data until setHasData says
     * otherwise. setHasData accepts null, so a caller that unboxes getHasData in a condition must
     * rule out null first or get a NullPointerException.
     */
    private Boolean hasData = true;
    /**
     * The field name is capitalized, and the setter below relies on that case difference to assign
     * it without this. As a primitive int it reads 0 until set.
     */
    private int Type;
    /**
     * Left entry: every value is a String, including the creation time and the person count, so
     * any arithmetic or date handling has to parse them and cope with null, which each field holds
     * until its setter runs.
     */
    private String channelid_Left;
    private String anchorid_Left;
    private String coverpic_Left;
    private String subject_Left;
    private String userName_Left;
    private String live_id_Left;
    private String liveaddr_Left;
    private String create_time_Left;
    private String personcount_Left;

    /**
     * Right entry mirrors the left block field for field, so a new field on one side needs the
     * matching field, getter, setter and toString part on the other side too.
     */
    private String channelid_Right;
    private String anchorid_Right;
    private String coverpic_Right;
    private String subject_Right;
    private String userName_Right;
    private String live_id_Right;
    private String liveaddr_Right;
    private String create_time_Right;
    private String personcount_Right;

    public String getLivingType() {
        return livingType;
    }

    public void setLivingType(String livingType) {
        this.livingType = livingType;
    }

    public String getLiving_addr() {
        return living_addr;
    }

    public void setLiving_addr(String living_addr) {
        this.living_addr = living_addr;
    }

    public Boolean getHasData() {
        return hasData;
    }

    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
    }

    public int getType() {
        return Type;
    }

    /**
     * The parameter differs from field Type only by case, so Type = type writes the field, not the
     * parameter.
     */
    public void setType(int type) {
        Type = type;
    }

    public String getChannelid_Left() {
        return channelid_Left;
    }

    public void setChannelid_Left(String channelid_Left) {
        this.channelid_Left = channelid_Left;
    }

    public String getAnchorid_Left() {
        return anchorid_Left;
    }

    public void setAnchorid_Left(String anchorid_Left) {
        this.anchorid_Left = anchorid_Left;
    }

    public String getCoverpic_Left() {
        return coverpic_Left;
    }

    public void setCoverpic_Left(String coverpic_Left) {
        this.coverpic_Left = coverpic_Left;
    }

    public String getSubject_Left() {
        return subject_Left;
    }

    public void setSubject_Left(String subject_Left) {
        this.subject_Left = subject_Left;
    }

    public String getUserName_Left() {
        return userName_Left;
    }

    public void setUserName_Left(String userName_Left) {
        this.userName_Left = userName_Left;
    }

    public String getLive_id_Left() {
        return live_id_Left;
    }

    public void setLive_id_Left(String live_id_Left) {
        this.live_id_Left = live_id_Left;
    }

    public String getLiveaddr_Left() {
        return liveaddr_Left;
    }

    public void setLiveaddr_Left(String liveaddr_Left) {
        this.liveaddr_Left = liveaddr_Left;
    }

    public String getCreate_time_Left() {
        return create_time_Left;
    }

    public void setCreate_time_Left(String create_time_Left) {
        this.create_time_Left = create_time_Left;
    }

    public String getPersoncount_Left() {
        return personcount_Left;
    }

    public void setPersoncount_Left(String personcount_Left) {
        this.personcount_Left = personcount_Left;
    }

    public String getChannelid_Right() {
        return channelid_Right;
    }

    public void setChannelid_Right(String channelid_Right) {
        this.channelid_Right = channelid_Right;
    }

    public String getAnchorid_Right() {
        return anchorid_Right;
    }

    public void setAnchorid_Right(String anchorid_Right) {
        this.anchorid_Right = anchorid_Right;
    }

    public String getCoverpic_Right() {
        return coverpic_Right;
    }

    public void setCoverpic_Right(String coverpic_Right) {
        this.coverpic_Right = coverpic_Right;
    }

    public String getSubject_Right() {
        return subject_Right;
    }

    public void setSubject_Right(String subject_Right) {
        this.subject_Right = subject_Right;
    }

    public String getUserName_Right() {
        return userName_Right;
    }

    public void setUserName_Right(String userName_Right) {
        this.userName_Right = userName_Right;
    }

    public String getLive_id_Right() {
        return live_id_Right;
    }

    public void setLive_id_Right(String live_id_Right) {
        this.live_id_Right = live_id_Right;
    }

    public String getLiveaddr_Right() {
        return liveaddr_Right;
    }

    public void setLiveaddr_Right(String liveaddr_Right) {
        this.liveaddr_Right = liveaddr_Right;
    }

    public String getCreate_time_Right() {
        return create_time_Right;
    }

    public void setCreate_time_Right(String create_time_Right) {
        this.create_time_Right = create_time_Right;
    }

    public String getPersoncount_Right() {
        return personcount_Right;
    }

    public void setPersoncount_Right(String personcount_Right) {
        this.personcount_Right = personcount_Right;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields appear as the word null instead
        // of throwing.
        return "ProductionInfo [hasData=" + hasData + ", Type=" + Type +
                ", channelid_Left=" + channelid_Left +
                ", anchorid_Left=" + anchorid_Left +
                ", coverpic_Left=" + coverpic_Left +
                ", subject_Left=" + subject_Left +
                ", userName_Left=" + userName_Left +
                ", live_id_Left=" + live_id_Left +
                ", liveaddr_Left=" + liveaddr_Left +
                ", create_time_Left=" + create_time_Left +
                ", personcount_Left=" + personcount_Left +
                ", channelid_Right=" + channelid_Right +
                ", anchorid_Right=" + anchorid_Right +
                ", coverpic_Right=" + coverpic_Right +
                ", subject_Right=" + subject_Right +
                ", userName_Right=" + userName_Right +
                ", live_id_Right=" + live_id_Right +
                ", liveaddr_Right=" + liveaddr_Right +
                ", create_time_Right=" + create_time_Right +
                ", personcount_Right=" + personcount_Right + "]";
    }
}
