/*
 * Holds one labelled group: a label id, name, icon, a lastid string and a list of
 * Dynamic_Result_Feeds. The list is returned and stored by reference, so changes made by callers
 * show through. It is null until setInfolist is called.
 */
package com.lantavan.ttlive_client.entitys;

import java.util.List;

public class ChoiceBean {

    /**
     * lastid is kept as an opaque String; nothing here parses or compares it.
     */
    private String lastid;
    private String icon;
    private String labelid;
    private List<Dynamic_Result_Feeds> infolist;
    private String name;

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public List<Dynamic_Result_Feeds> getInfolist() {
        return infolist;
    }

    public void setInfolist(List<Dynamic_Result_Feeds> infolist) {
        this.infolist = infolist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
