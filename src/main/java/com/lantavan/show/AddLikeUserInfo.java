package com.lantavan.show;

import java.io.Serializable;

public class AddLikeUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String logo;
	private String useId;
	private String nick;
	private String TTnum;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUseId() {
		return useId;
	}

	public void setUseId(String useId) {
		this.useId = useId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTTnum() {
		return TTnum;
	}

	public void setTTnum(String TTnum) {
		this.TTnum = TTnum;
	}

}
