package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String industry;
	private String interesting;
	private String job;
	private String noendtime;
	private String preferred;
	private String profession;
	private String qq;
	private String smalllogo;
	private String telephone;
	private String vipType;
	private String zodiac;
	private String age;
	private String anchorType;
	private String attentionNum;
	private double balance;
	private String birthday;
	private int channelManageLevel;
	private String city;
	private String cityName;
	private String feedcount;
	private String followingsNum;
	private String goodTTnum;
	private String isAttention;
	private String livecount;
	private String loginName;
	private String logo;
	private String mobile;
	private String mtsIp;
	private int mtsPort;
	private String nickName;
	private String nobleLevel;
	private int onlineSta;
	private String openShop;
	private String playLevel;
	private String provinceName;
	private String ranking;
	private String sex;
	private String sign;
	private String starLevel;
	private int status;
	private String TTnum;
	private double tj_balance;
	private String token;
	private long userID;
	private String userName;
	private String userPsw;
	private String user_Next_exp;
	private String user_exp;
	private String videoopuscount;
	private String vipLevel;
	private String vipendtime;
	private String address;
	private String biglog;
	private String education;
	private String email;
	private String emotion;
	private String exp;
	private String explain;
	private String income;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(String anchorType) {
		this.anchorType = anchorType;
	}

	public String getAttentionNum() {
		return attentionNum;
	}

	public void setAttentionNum(String attentionNum) {
		this.attentionNum = attentionNum;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getChannelManageLevel() {
		return channelManageLevel;
	}

	public void setChannelManageLevel(int channelManageLevel) {
		this.channelManageLevel = channelManageLevel;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getFeedcount() {
		return feedcount;
	}

	public void setFeedcount(String feedcount) {
		this.feedcount = feedcount;
	}

	public String getFollowingsNum() {
		return followingsNum;
	}

	public void setFollowingsNum(String followingsNum) {
		this.followingsNum = followingsNum;
	}

	public String getGoodTTnum() {
		return goodTTnum;
	}

	public void setGoodTTnum(String goodTTnum) {
		this.goodTTnum = goodTTnum;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getLivecount() {
		return livecount;
	}

	public void setLivecount(String livecount) {
		this.livecount = livecount;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMtsIp() {
		return mtsIp;
	}

	public void setMtsIp(String mtsIp) {
		this.mtsIp = mtsIp;
	}

	public int getMtsPort() {
		return mtsPort;
	}

	public void setMtsPort(int mtsPort) {
		this.mtsPort = mtsPort;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNobleLevel() {
		return nobleLevel;
	}

	public void setNobleLevel(String nobleLevel) {
		this.nobleLevel = nobleLevel;
	}

	public int getOnlineSta() {
		return onlineSta;
	}

	public void setOnlineSta(int onlineSta) {
		this.onlineSta = onlineSta;
	}

	public String getOpenShop() {
		return openShop;
	}

	public void setOpenShop(String openShop) {
		this.openShop = openShop;
	}

	public String getPlayLevel() {
		return playLevel;
	}

	public void setPlayLevel(String playLevel) {
		this.playLevel = playLevel;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTTnum() {
		return TTnum;
	}

	public void setTTnum(String TTnum) {
		this.TTnum = TTnum;
	}

	public double getTj_balance() {
		return tj_balance;
	}

	public void setTj_balance(double tj_balance) {
		this.tj_balance = tj_balance;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPsw() {
		return userPsw;
	}

	public void setUserPsw(String userPsw) {
		this.userPsw = userPsw;
	}

	public String getUser_Next_exp() {
		return user_Next_exp;
	}

	public void setUser_Next_exp(String user_Next_exp) {
		this.user_Next_exp = user_Next_exp;
	}

	public String getUser_exp() {
		return user_exp;
	}

	public void setUser_exp(String user_exp) {
		this.user_exp = user_exp;
	}

	public String getVideoopuscount() {
		return videoopuscount;
	}

	public void setVideoopuscount(String videoopuscount) {
		this.videoopuscount = videoopuscount;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getVipendtime() {
		return vipendtime;
	}

	public void setVipendtime(String vipendtime) {
		this.vipendtime = vipendtime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBiglog() {
		return biglog;
	}

	public void setBiglog(String biglog) {
		this.biglog = biglog;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmotion() {
		return emotion;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setInteresting(String interesting) {
		this.interesting = interesting;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setNoendtime(String noendtime) {
		this.noendtime = noendtime;
	}

	public void setPreferred(String preferred) {
		this.preferred = preferred;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSmalllogo(String smalllogo) {
		this.smalllogo = smalllogo;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

}
