/*
 * Holds one user's noble record as plain strings set and read through accessors, and every field
 * is null until its setter runs.
 */
package com.lantavan.struct;

/**
 * It does not implement Serializable, so passing an instance to ParseStruct.objectToByte makes the
 * write throw NotSerializableException and that method return null.
 */
public class MyNobleInfo
{
    private String userid;
    private String anchorid;
    private String anchorTT;
    private String noblelevel;
    private String noendtime;
    private String userTT;


    public String getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(String anchorid) {
        this.anchorid = anchorid;
    }

    public String getAnchorTT() {
        return anchorTT;
    }

    public void setAnchorTT(String anchorTT) {
        this.anchorTT = anchorTT;
    }

    public String getNoblelevel() {
        return noblelevel;
    }

    public void setNoblelevel(String noblelevel) {
        this.noblelevel = noblelevel;
    }

    public String getNoendtime() {
        return noendtime;
    }

    public void setNoendtime(String noendtime) {
        this.noendtime = noendtime;
    }

    public String getUserTT() {
        return userTT;
    }

    public void setUserTT(String userTT) {
        this.userTT = userTT;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


}
