/*
 * Mutable holder for one comment on a dynamic post: its id, author id, nickname and logo, the
 * text, and a parent user id and nickname. It can be built empty and filled through setters, or
 * filled at once by the full constructor.
 */
package com.lantavan.ttlive_client.entitys;

public class Dynamic_comment {

	private String comment_id;
	private String user_id;
	private String content;
	private String parent_user_id;
	private String nickname;
	private String parent_nick;
	private String logo;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getParent_user_id() {
		return parent_user_id;
	}

	public void setParent_user_id(String parent_user_id) {
		this.parent_user_id = parent_user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getParent_nick() {
		return parent_nick;
	}

	public void setParent_nick(String parent_nick) {
		this.parent_nick = parent_nick;
	}

	

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}



	/**
	 * Takes all seven strings in declaration order. Since every parameter is a String, swapped
	 * arguments still compile and are stored as given.
	 */
	public Dynamic_comment(String comment_id, String user_id, String content,
			String parent_user_id, String nickname, String parent_nick, String logo) {
		super();
		this.comment_id = comment_id;
		this.user_id = user_id;
		this.content = content;
		this.parent_user_id = parent_user_id;
		this.nickname = nickname;
		this.parent_nick = parent_nick;
		this.logo = logo;
	}

	/**
	 * Leaves all seven fields null for later setters.
	 */
	public Dynamic_comment() {
		super();
	}

	/**
	 * Lists all seven fields in declaration order and prints null ones as null.
	 */
	@Override
	public String toString() {
		return "Dynamic_comment [comment_id=" + comment_id + ", user_id="
				+ user_id + ", content=" + content + ", parent_user_id="
				+ parent_user_id + ", nickname=" + nickname + ", parent_nick="
				+ parent_nick + ", logo=" + logo + "]";
	}
}
