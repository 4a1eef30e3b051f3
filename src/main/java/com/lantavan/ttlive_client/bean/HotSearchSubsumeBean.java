/*
 * Groups hot-search results by category into separate lists of users, talks, music and video
 * feeds. Each setter stores the list reference it is given without copying it. Each getter returns
 * null until its setter has run.
 */
package com.lantavan.ttlive_client.bean;

import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;

import java.util.List;

public class HotSearchSubsumeBean {

   /**
    * These fields have no access modifier, so code in the same package can use them without going
    * through the accessors.
    */
   List<HotSearchUserBean> userBeans;
   List<HotSearchTalkBean> talkBeans;
   List<HotSearchMusicBean> musicBeans;
   List<Dynamic_Result_Feeds> videoBeans;
public List<HotSearchUserBean> getUserBeans() {
	return userBeans;
}

public void setUserBeans(List<HotSearchUserBean> userBeans) {
	this.userBeans = userBeans;
}

public List<HotSearchTalkBean> getTalkBeans() {
	return talkBeans;
}

public void setTalkBeans(List<HotSearchTalkBean> talkBeans) {
	this.talkBeans = talkBeans;
}

public List<HotSearchMusicBean> getMusicBeans() {
	return musicBeans;
}

public void setMusicBeans(List<HotSearchMusicBean> musicBeans) {
	this.musicBeans = musicBeans;
}

public List<Dynamic_Result_Feeds> getVideoBeans() {
	return videoBeans;
}

public void setVideoBeans(List<Dynamic_Result_Feeds> videoBeans) {
	this.videoBeans = videoBeans;
}
}
