package com.lantavan.struct;

import java.util.List;
import com.lantavan.show.AddLikeUserInfo;
import com.lantavan.show.CommentInfo;
import com.lantavan.show.TransmitDynamicInfo;
import com.lantavan.ttlive_client.entitys.DynamicTopicInfo;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import java.io.Serializable;

public class DynamicDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String addtime;
	private List<CommentInfo> comment;
	private int comment_count;
	private String content;
	private String feed_id;
	private int forward_count;
	private int like;
	private List<AddLikeUserInfo> likeUsers;
	private int like_count;
	private String like_id;
	private String location;
	private String logo;
	private String nickname;
	private TransmitDynamicInfo ref_content;
	private int ref_content_type;
	private String ref_feed;
	private List<String> resource;
	private String share_nick;
	private String share_resource;
	private String share_url;
	private DynamicTopicInfo topicInfo;
	private int type;
	private String user_id;
	private DynamicVideoInfo videoInfo;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public List<CommentInfo> getComment() {
		return comment;
	}

	public void setComment(List<CommentInfo> comment) {
		this.comment = comment;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public int getForward_count() {
		return forward_count;
	}

	public void setForward_count(int forward_count) {
		this.forward_count = forward_count;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public List<AddLikeUserInfo> getLikeUsers() {
		return likeUsers;
	}

	public void setLikeUsers(List<AddLikeUserInfo> likeUsers) {
		this.likeUsers = likeUsers;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public String getLike_id() {
		return like_id;
	}

	public void setLike_id(String like_id) {
		this.like_id = like_id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public TransmitDynamicInfo getRef_content() {
		return ref_content;
	}

	public void setRef_content(TransmitDynamicInfo ref_content) {
		this.ref_content = ref_content;
	}

	public int getRef_content_type() {
		return ref_content_type;
	}

	public void setRef_content_type(int ref_content_type) {
		this.ref_content_type = ref_content_type;
	}

	public String getRef_feed() {
		return ref_feed;
	}

	public void setRef_feed(String ref_feed) {
		this.ref_feed = ref_feed;
	}

	public List<String> getResource() {
		return resource;
	}

	public void setResource(List<String> resource) {
		this.resource = resource;
	}

	public String getShare_nick() {
		return share_nick;
	}

	public void setShare_nick(String share_nick) {
		this.share_nick = share_nick;
	}

	public String getShare_resource() {
		return share_resource;
	}

	public void setShare_resource(String share_resource) {
		this.share_resource = share_resource;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public DynamicTopicInfo getTopicInfo() {
		return topicInfo;
	}

	public void setTopicInfo(DynamicTopicInfo topicInfo) {
		this.topicInfo = topicInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public DynamicVideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(DynamicVideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

}
