/*
 * Serializes a friend-verification setting into bytes as soon as it is constructed. It writes the
 * user id as a long, the verification type and question type as shorts, then the answer string
 * with a width argument of 64, into a JavaToC of the caller's length. getBuffer returns the
 * result.
 */
package com.lantavan.struct;

/**
 * 功 能: 设置好友验证请求
 *
 */
public class SettingFriendRequest {

    private int length;

    private long userId;        //用户id
    private short verificationType;        //验证类型
    private short questionType;     //问题类型
    private String question;        //自定义问题
    private String questionAnswer;      //问题答案

    private byte[] buffer;

    public SettingFriendRequest(long userId, short verificationType, short questionType, String questionAnswer, int length) {
        this.userId = userId;
        this.verificationType = verificationType;
        this.questionType = questionType;
        this.questionAnswer = questionAnswer;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        jToC.writeLong(userId);
        jToC.writeShort(verificationType);
        jToC.writeShort(questionType);
        jToC.writeString(questionAnswer,64);

        buffer = jToC.isRight();
        return buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
