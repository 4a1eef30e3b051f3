/*
 * Serializes a full profile update when constructed: the id as a long, then nine strings and three
 * shorts in a fixed order, each string with its own width argument, into a JavaToC of the caller's
 * length. getBuffer returns the resulting bytes.
 */
package com.lantavan.struct;

/**
 * 功 能: 修改用户信息
 *
 */
public class UpdateUserInfoRequest {

    private int length;

    private long fromId;
    private String email;
    private String nickName;
    private String signature;
    private short sex;
    private short constellation;
    private short age;
    private String birthday;
    private String address;
    private String mobile;
    private String personNote;
    private String like;
    private String realName;

    private byte[] buffer;


    public UpdateUserInfoRequest(long fromId, String email, String nickName, String signature, short sex, short constellation, short age,
                                 String birthday, String address, String mobile, String personNote, String like, String realName, int length) {
        this.fromId = fromId;
        this.email = email;
        this.nickName = nickName;
        this.signature = signature;
        this.sex = sex;
        this.constellation = constellation;
        this.age = age;
        this.birthday = birthday;
        this.address = address;
        this.mobile = mobile;
        this.personNote = personNote;
        this.like = like;
        this.realName = realName;
        this.length = length;
        javaToC();
    }

    private byte[] javaToC() {

        JavaToC jToC = new JavaToC(length);

        // The write order and the width numbers form the layout: email 32, nickname 64, signature
        // 128, then sex, constellation and age as shorts, then birthday 32, address 128, mobile
        // 20, note 500, like 32 and real name 64. Keep them matched to whatever reads this buffer,
        // and size length to cover them all.
        jToC.writeLong( fromId);
        jToC.writeString( email,32);
        jToC.writeString( nickName,64);
        jToC.writeString( signature,128);
        jToC.writeShort( sex);
        jToC.writeShort( constellation);
        jToC.writeShort( age);
        jToC.writeString( birthday,32);
        jToC.writeString( address,128);
        jToC.writeString( mobile,20);
        jToC.writeString( personNote,500);
        jToC.writeString( like,32);
        jToC.writeString( realName,64);
        buffer = jToC.isRight();
        return buffer;
    }


    public byte[] getBuffer() {
        return buffer;
    }

}
