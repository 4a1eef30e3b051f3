package com.lantavan.struct;

import java.util.ArrayList;

public class SendContainer {
	public int UserID;///<	用户ID
	
	public int  len;
	public int Type;	///结构体类型
	public int Channel;	///频道号
	public int hostID;//一个用户ID
	public int pKeyFlag;	/// 业务标识
	public boolean bVideoFlag;///是否打开摄像头
	public boolean bAudioFlag;///是否开启麦克风
	/**
	 * Both list fields start null; assign them before adding entries.
	 */
	public ArrayList<Integer> UserIDList;///用户ID列表
	public ArrayList<HostState> hostState;///用户是否上麦
}
