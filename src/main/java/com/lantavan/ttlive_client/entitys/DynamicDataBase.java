/*
 * Mutable holder for one dynamic post: its ids, text content, author details, counts of likes,
 * comments and forwards, a reference to another feed with its content type and content, a resource
 * string, the like state and a comment string. It can be built empty and filled through setters,
 * or filled in one step by the full constructor. Every value is held as given with no checks, and
 * the reference, resource and comment stay plain strings here.
 */
package com.lantavan.ttlive_client.entitys;

public class DynamicDataBase {

	/**
	 * Set only through setId. Neither constructor takes it, so it stays 0 until then, and toString
	 * leaves it out.
	 */
	private int id;
	private String feed_id;
	private String content;
	private String user_id;
	private String property_type;
	private String addtime;
	private String ref_feed;
	private String location;
	private String nickname;
	private String logo;
	/**
	 * The three counts are ints that default to 0, and their setters store any value, negatives
	 * included.
	 */
	private int like_count;
	private int comment_count;
	private int forward_count;
	private String resource;
	/**
	 * This int code is paired with ref_content, which stays a plain string; nothing here checks
	 * that the two agree.
	 */
	private int ref_content_type;
	private String ref_content;
	/**
	 * like is an int stored beside like_id, and each has its own setter, so callers must keep the
	 * two in step.
	 */
	private int like;
	private String like_id;
	private String comment;
	
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getProperty_type() {
		return property_type;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getRef_feed() {
		return ref_feed;
	}

	public void setRef_feed(String ref_feed) {
		this.ref_feed = ref_feed;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public int getForward_count() {
		return forward_count;
	}

	public void setForward_count(int forward_count) {
		this.forward_count = forward_count;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public int getRef_content_type() {
		return ref_content_type;
	}

	public void setRef_content_type(int ref_content_type) {
		this.ref_content_type = ref_content_type;
	}

	public String getRef_content() {
		return ref_content;
	}

	public void setRef_content(String ref_content) {
		this.ref_content = ref_content;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public String getLike_id() {
		return like_id;
	}

	public void setLike_id(String like_id) {
		this.like_id = like_id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Takes every field but id, in declaration order, so a call must pass the eighteen values in
	 * exactly this order. Arguments of the same type, such as the thirteen strings, can be swapped
	 * without a compile error.
	 */
	public DynamicDataBase(String feed_id, String content, String user_id,
			String property_type, String addtime, String ref_feed,
			String location, String nickname, String logo, int like_count,
			int comment_count, int forward_count, String resource,
			int ref_content_type, String ref_content, int like,
			String like_id, String comment) {
		super();
		this.feed_id = feed_id;
		this.content = content;
		this.user_id = user_id;
		this.property_type = property_type;
		this.addtime = addtime;
		this.ref_feed = ref_feed;
		this.location = location;
		this.nickname = nickname;
		this.logo = logo;
		this.like_count = like_count;
		this.comment_count = comment_count;
		this.forward_count = forward_count;
		this.resource = resource;
		this.ref_content_type = ref_content_type;
		this.ref_content = ref_content;
		this.like = like;
		this.like_id = like_id;
		this.comment = comment;
	}

	/**
	 * Leaves every field at its default, null for strings and 0 for ints, ready to be filled
	 * through setters.
	 */
	public DynamicDataBase() {
		super();
	}

	/**
	 * Lists all fields but id, in constructor order; null strings print as the word null.
	 */
	@Override
	public String toString() {
		return "DynamicDataBase [feed_id=" + feed_id + ", content=" + content
				+ ", user_id=" + user_id + ", property_type=" + property_type
				+ ", addtime=" + addtime + ", ref_feed=" + ref_feed
				+ ", location=" + location + ", nickname=" + nickname
				+ ", logo=" + logo + ", like_count=" + like_count
				+ ", comment_count=" + comment_count + ", forward_count="
				+ forward_count + ", resource=" + resource
				+ ", ref_content_type=" + ref_content_type + ", ref_content="
				+ ref_content + ", like=" + like + ", like_id=" + like_id
				+ ", comment=" + comment + "]";
	}
	
	
	

}
