/*
 * Mirrors a channel description as public nested classes with public fields and no accessors:
 * ChannelInfo with string attributes, Channelsetup with int settings, and Memberlimit nested
 * inside Channelsetup.
 */
package com.lantavan.struct;

public class ChannelInfoResult {

	/**
	 * The field ChannelInfo has the same name as its nested type, so inside this class that name
	 * can refer to either, depending on where it appears.
	 */
	public ChannelInfo ChannelInfo;
	public Channelsetup channelsetup;

	public static class ChannelInfo {
		public String banned;
		public String ChannelId;
		public String ChannelMedals;
		public String ChannelName;
		public String HeaderPicId;
		public String ChannelType;
		public String SubChannelType;
		public String ChannelScore;
		public String ChannelCard;
		public String level;
	}

	public static class Channelsetup {
		public int channelforbidshowshareinfo;
		public int channelhidenoticerecommend;
		public int channellimitchatspeedisclock;
		public int channellimitchatspeedeffect;
		public int channellimitchatspeedtime;
		public int channelforbidshowusersource;
		public int channelsuballowmembervip;
		public int channelvestuptate;
		/**
		 * memberlimit stays null unless something assigns it.
		 */
		public Memberlimit memberlimit;

	}

	public static class Memberlimit {
		public int channelforbidvisitorallsendticket;
		public int channelforbidvisitormic;
		public int channelforbidvisitorprivatechat;
		public int channelforbidvisitorfreemic;
		public int channelforbidvisitorarrive;
		public int channelvisitorsendtextlength;
		public int channelvisitorchatwaittime;
		public int channellimitmambertype;
		public int channelforbidpower;
	}
}
