/*
 * Lists three group types whose codes equal their ordinals;
 * HistoryGroupMessageResponse.toGroupType indexes values() on that basis.
 */
package com.lantavan.struct;

public enum GroupType{
    GENERIC_GROUP_TYPE(0),
    COMPERE_GROUP_TYPE(1),
    FOUCS_GROUP_TYPE(2);

    private int type;

    GroupType(int type){
        this.type = type;
    }

    public int getType(){return this.type;}
}
