/*
 * Builds the byte buffer for dropping watched groups when constructed: the user id, the count,
 * then one long number and one int type per group, into a JavaToC of the caller's length.
 */
package com.lantavan.struct;

import java.io.Serializable;
import java.util.List;

/**
 * 功 能: 取消监听关注群
 *
 */
public class UnRegisterInterestGroupIdRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;    //用户id
    private int groupIdCount;    //监听关注群数量
    private List<GroupId> groupIdList;        //ID列表
    private int length;        //需要转换的数据长度

    private byte[] mBuffer = null;

    public UnRegisterInterestGroupIdRequest(long userId, int groupIdCount, List<GroupId> groupIdList, int length) {
        this.userId = userId;
        this.groupIdCount = groupIdCount;
        this.groupIdList = groupIdList;
        this.length = length;
        ParseToC();
    }

    private byte[] ParseToC() {

        JavaToC jtoc = new JavaToC(length);

        jtoc.writeLong(userId);

        jtoc.writeInt(groupIdCount);

        // groupIdCount, not the list's size, drives the loop, so the list must hold at least that
        // many entries or get throws IndexOutOfBoundsException; a count of zero or below writes
        // only the user id and count.
        if (groupIdCount > 0) {
            for (int i = 0; i < groupIdCount; i++) {
                jtoc.writeLong(groupIdList.get(i).getNumber());
                jtoc.writeInt(groupIdList.get(i).getType().getType());
            }
        }
        mBuffer = jtoc.isRight();

        return mBuffer;
    }

    public byte[] getmBuffer() {
        return mBuffer;
    }

}
