/*
 * Serializes a friend-group rename on construction: the user id as a long, the group id as a
 * short, the name with a width argument of 64, then the sort value as a short, into a JavaToC of
 * the caller's length. getBuffer returns the bytes.
 */
package com.lantavan.struct;

/**
 * 功 能: 更新好友分组
 *
 */
public class UpdateBranchNameRequest {

    private int length;

    private long userId;        //用户id
    private short branchId;        //分组ID id=1，家人;id=2，朋友;id=3，同学;id=4，同事
    private String branchName;        //分组名称
    private short branchSort;        //排序

    private byte[] buffer;

    public UpdateBranchNameRequest(long userId, short branchId, String branchName, short branchSort, int length) {
        this.userId = userId;
        this.branchId = branchId;
        this.branchName = branchName;
        this.branchSort = branchSort;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeShort(branchId);
        jToC.writeString(branchName,64);
        jToC.writeShort(branchSort);

        buffer = jToC.isRight();
        return buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
