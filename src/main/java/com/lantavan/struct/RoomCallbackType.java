package com.lantavan.struct;

/**
 * No explicit codes, so each constant's ordinal is its position; adding one anywhere but the end
 * shifts later ordinals.
 */
public enum RoomCallbackType {
	eEnterHall, //进入大厅
	eEnterChannel, //进入频道
	eExitChannel, //退出频道
	
	eBeginVideo, //开启音视频
	eBeginAudio, 
	eStopVideo, //停止音视频
	eStopAudio,
	
	eGetHost, //获取支持的主持人列表
	eGetSpeakList, //获取叫麦列表
	eGetUserList, //获取频道用户信息列表
	
	eHostUpMac, //切主持人到麦位
	eHostDownMac, //切主持人到下麦
	
	eStartSpeak, //叫麦
	eStopSpeak, //结束叫麦
	
	eHostStartVideo, //通知主持人对应的视频打开
	eHostStopVideo, //通知主持人对应的视频停播
	eHostStartAudio,
	eHostStopAudio,
	
	eEnterChannelNotify, //进入频道通知
	eExitChannelNotify, //退出频道通知
	eSetMicControl, //设置上下麦
	eSetMicControlNotify, //设置上下麦通知
	eUserEnterRoom,
	eUserLeaveRoom,
	eUserStartSpeak,
	eUserStopSpaek,
	
}
