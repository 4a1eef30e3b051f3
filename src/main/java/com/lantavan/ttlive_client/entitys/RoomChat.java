/*
 * Holds one chat-room message, gift or effect as a serializable object with public fields that
 * callers read and write directly. copyFrom builds a new RoomChat from another one, copying most
 * fields but leaving its three View references, animType and giftAnimIndex at their defaults.
 */
package com.lantavan.ttlive_client.entitys;

import android.view.View;

import java.io.Serializable;

public class RoomChat implements Serializable {

    private static final long serialVersionUID = 1L;

    public long fromId; // 来源id
    public long toId; // 去向id
    public long channel_id; // 房间id
    public int contentType; // 消息内容类型 1 文字消息 2 礼物消息 3 心动礼物 4 跳转网页 5 撞单成功 6 红包消息
    public String message; // 消息内容
    public String nickName; // 昵称
    public String chatPersonPic; //接受消息的人的头像地址
    public int flowercount;
    public float giftPrice; // 礼物价钱
    public String giftImageURL; //礼物图片URL
    public int giftBarBgDrawable; // 礼物条背景图片
    public int giftCount; // 礼物数量
    public int giftIndex; // 礼物样式
    public int giftID; // 礼物ID
    public String giftName;
    public int continueFlag = 0; // 连击标记, 0:不参与连击, 1:参与连击 初始0
    public int curShowContinueNum = 1; // 用于连击显示, 并不是数组下标
    public boolean isSelf; // 是否来自于自己 消息收发方向 true:自己收(别人送的礼物) false:自己发(自己送给别人的礼物)
    public boolean isFinish; //是否停止动画 true:停止 false:继续
    public View giftAnimTopView;
    public View giftAnimTopViewLand;
    public int nobility = 1; // 等级逾贵族品质越高 1:平民 3:灰色 5:蓝色 7:黄色 9:紫色 11:huangguan
    public View nobleAnimTopViewLand;
    public int nobleLevel = -1; // 等级逾贵族品质越高 0:平民 3:灰色 5:蓝色 7:黄色 9:紫色 11:皇冠
    public int heart_type; // 心动礼物样式
    public int userlevel; // 用户等级
    public int gender;
    public int channelManageLevel;
    public int vipLevel; // 用户VIP蓝钻等级
    public int playLevel; // 主播等级
    public String ttNum;// TT号
    public String uuid;
    public int animType = 0;
    public int giftAnimIndex = 1; // 礼物样式

    // 复制一份消息，只复制部分字段
    public RoomChat copyFrom(RoomChat newRoomChat) {
        // Ignores this entirely: it creates a new RoomChat, fills it from newRoomChat and returns
        // it, so the receiver and the argument both stay unchanged. The copy is shallow, so
        // strings are shared references. The View fields, animType and giftAnimIndex are not
        // copied, so the copy always has null views, animType 0 and giftAnimIndex 1, whatever the
        // source held. A null newRoomChat throws a NullPointerException at the first field read.
        RoomChat roomChat = new RoomChat();
        roomChat.fromId = newRoomChat.fromId;
        roomChat.toId = newRoomChat.toId;
        roomChat.channel_id = newRoomChat.channel_id;
        // These null checks only skip an assignment; the new object's strings already start null,
        // so a null source field ends up null in the copy either way.
        if (newRoomChat.nickName != null) {
            roomChat.nickName = newRoomChat.nickName;
        }
        roomChat.contentType = newRoomChat.contentType;
        if (newRoomChat.message != null) {
            roomChat.message = newRoomChat.message;
        }
        roomChat.flowercount = newRoomChat.flowercount;
        roomChat.giftCount = newRoomChat.giftCount;
        roomChat.giftIndex = newRoomChat.giftIndex;
        roomChat.giftID = newRoomChat.giftID;
        roomChat.giftPrice = newRoomChat.giftPrice;
        if (newRoomChat.giftImageURL != null) {
            roomChat.giftImageURL = newRoomChat.giftImageURL;
        }
        roomChat.giftBarBgDrawable = newRoomChat.giftBarBgDrawable;
        roomChat.continueFlag = newRoomChat.continueFlag;
        roomChat.curShowContinueNum = newRoomChat.curShowContinueNum;
        roomChat.isSelf = newRoomChat.isSelf;
        roomChat.isFinish = newRoomChat.isFinish;
        roomChat.userlevel = newRoomChat.userlevel;
        // nobility and nobleLevel are copied as they are, so the copy keeps the source's values
        // instead of the defaults 1 and -1.
        roomChat.nobility = newRoomChat.nobility;
        roomChat.ttNum = newRoomChat.ttNum;
        roomChat.chatPersonPic = newRoomChat.chatPersonPic;
        roomChat.nobleLevel = newRoomChat.nobleLevel;
        roomChat.heart_type = newRoomChat.heart_type;
        roomChat.playLevel = newRoomChat.playLevel;
        roomChat.uuid = newRoomChat.uuid;
        roomChat.vipLevel = newRoomChat.vipLevel;
        roomChat.channelManageLevel = newRoomChat.channelManageLevel;
        roomChat.gender = newRoomChat.gender;
        if (newRoomChat.giftName != null) {
            roomChat.giftName = newRoomChat.giftName;
        }
        return roomChat;
    }
}
