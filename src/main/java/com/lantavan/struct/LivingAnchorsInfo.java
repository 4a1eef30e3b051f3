/*
 * Plain holder for one live anchor's profile and broadcast state. Each of its thirteen private
 * fields has a getter and a setter, and there is no constructor, parsing or check; unset fields
 * stay 0 or null.
 */
package com.lantavan.struct;

public class LivingAnchorsInfo {


	private  String      sign;           ///<主播签名
	/**
	 * exp and announcerExp are separate counters, as are userLevel and announcerLevel, and each
	 * setter touches only its own field.
	 */
	private  int         exp;            ///<用户经验值
	private  int         sex;            ///<用户性别
	private  int         announcerExp;   ///<主播经验
	/**
	 * The setter accepts a string of any length; the 64-character limit in the comment is not
	 * enforced here.
	 */
	private  String 	 nickName;       ///<主播昵称:注意昵称的字符串末尾都为NULL,长度为64个字符
	private  int         userLevel;      ///<用户级别
	private String       userPhoto;      ///<用户头像图片路径
	private int  announcerLevel;//主播头衔
	/**
	 * usertt and channelid are int while anchorid is a String; keep these types in step with
	 * whatever fills them.
	 */
	private int 		  usertt;        ///<用户ID
	/**
	 * Any int is accepted, though only 1 and 2 are named in the comment.
	 */
	private int         status;         ///<用户状态（获取卖艺信息的用户）1-唱，2-高清
	private String      anchorid;       ///<主播TTid
	private int         channelid;      ///<频道ID
	/**
	 * Likewise any int is accepted; 0 and 1 are the named values.
	 */
	private int         liveingType;    ///<直播类型（0-听，1-看）
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getAnnouncerExp() {
		return announcerExp;
	}
	public void setAnnouncerExp(int announcerExp) {
		this.announcerExp = announcerExp;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public int getAnnouncerLevel() {
		return announcerLevel;
	}
	public void setAnnouncerLevel(int announcerLevel) {
		this.announcerLevel = announcerLevel;
	}
	public int getUsertt() {
		return usertt;
	}
	public void setUsertt(int usertt) {
		this.usertt = usertt;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getAnchorid() {
		return anchorid;
	}
	public void setAnchorid(String anchorid) {
		this.anchorid = anchorid;
	}
	public int getChannelid() {
		return channelid;
	}
	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}
	public int getLiveingType() {
		return liveingType;
	}
	public void setLiveingType(int liveingType) {
		this.liveingType = liveingType;
	}
	
}
