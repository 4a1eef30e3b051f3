/*
 * Holds one feed item as read and shown in lists: text, author, share data, counts, like state,
 * comments, and attached video, topic, goods and heat data. getContent() runs non-empty text
 * through UserHelper.htmlReplace, while toString() shows the raw field. Custom writeObject and
 * readObject carry the transient JSON resource array as text after the default fields, so the two
 * methods must stay in the same order. equals and hashCode both key on the video id, which lets
 * lists and hash sets treat two feeds of one video as the same item.
 */
package com.lantavan.ttlive_client.entitys;

import android.text.TextUtils;

import com.lantavan.ttlive_client.bean.GoodsInfoBean;
import com.lantavan.ttlive_client.bean.HeatInfo;
import com.lantavan.ttlive_client.helpers.UserHelper;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Feed item held in lists; Serializable with serialVersionUID 1L. Java serialization only succeeds
 * when every non-null field value is itself serializable. org.json's JSONArray does not implement
 * Serializable, so resource is written and read as its JSON text.
 */
public class Dynamic_Result_Feeds implements Serializable {

	private static final long serialVersionUID = 1L;
	private String feed_id;
	private String content;
	private String user_id;
	private String property_type;
	private String addtime;
	private String ref_feed;
	private String location;
	private String type;
	private String share_url;
	private String share_nick;
	private String share_resource;

	/**
	 * The distance accessors sit above the field, which is declared further down; Java allows
	 * this, and the value is 0.0 until set.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getDistance() {
		return distance;
	}

	/**
	 * 在线状态
	 */
	private int isonline;
	private HeatInfo heatInfo;//热门推荐

	private String nickname;
	private String logo;
	private int like_count;
	private int comment_count;
	private int forward_count;
	/**
	 * Marked transient so defaultWriteObject skips it. Without writeObject and readObject below,
	 * it would come back null after deserialization.
	 */
	private transient JSONArray resource;
	private DynamicVideoInfo videoInfo;
	private DynamicTopicInfo topicInfo;
	private int ref_content_type;
	private Dynamic_Ref_Content ref_content;
	private int like;
	private String like_id;
	private ArrayList<Dynamic_comment> comment;
	private GoodsInfoBean goodsInfo;//电商
	/**
	 * 显示全部字的状态，默认 -1
	 */
	private int showAllWordState = -1;

	private double distance;

	public HeatInfo getHeatInfo() {
		return heatInfo;
	}

	public void setHeatInfo(HeatInfo heatInfo) {
		this.heatInfo = heatInfo;
	}
	
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}

	public int getIsonline() {
		return isonline;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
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

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	/**
	 * Returns content with UserHelper.htmlReplace applied when it is non-empty, and returns null
	 * or an empty string unchanged. The stored field is never changed, so each call redoes the
	 * replacement.
	 */
	public String getContent() {
		if (!TextUtils.isEmpty(content)) {
			return UserHelper.htmlReplace(content);
		}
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

	/**
	 * Clamps negatives to zero, so -1 is stored as 0 while 5 stays 5. The comment and forward
	 * count setters store any value.
	 */
	public void setLike_count(int like_count) {
		if (like_count < 0) {
			like_count = 0;
		}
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

	public JSONArray getResource() {
		return resource;
	}

	public void setResource(JSONArray resource) {
		this.resource = resource;
	}

	/**
	 * Writes the default fields first, then the resource as its JSON text, or null when there is
	 * none; readObject must read them in this same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(resource == null ? null : resource.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Reads the text written after the default fields; null means no resource was set.
		String text = (String) in.readObject();
		try {
			// Parses the text back into a new JSONArray, e.g. "[1,2]" becomes a two-element array.
			resource = text == null ? null : new JSONArray(text);
		} catch (JSONException e) {
			// Malformed JSON text fails deserialization as an InvalidObjectException carrying the
			// parser's message, since readObject may only throw IOException or
			// ClassNotFoundException.
			throw new InvalidObjectException(e.getMessage());
		}
	}


	public int getRef_content_type() {
		return ref_content_type;
	}

	public void setRef_content_type(int ref_content_type) {
		this.ref_content_type = ref_content_type;
	}

	public Dynamic_Ref_Content getRef_content() {
		return ref_content;
	}

	public void setRef_content(Dynamic_Ref_Content ref_content) {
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

	public ArrayList<Dynamic_comment> getComment() {
		return comment;
	}

	public void setComment(ArrayList<Dynamic_comment> comment) {
		this.comment = comment;
	}

	public int getShowAllWordState() {
		return showAllWordState;
	}

	public void setShowAllWordState(int showAllWordState) {
		this.showAllWordState = showAllWordState;
	}

	public DynamicVideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(DynamicVideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public DynamicTopicInfo getTopicInfo() {
		return topicInfo;
	}

	public void setTopicInfo(DynamicTopicInfo topicInfo) {
		this.topicInfo = topicInfo;
	}

	public GoodsInfoBean getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(GoodsInfoBean goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	/**
	 * Only another Dynamic_Result_Feeds can match. A feed whose type is "3" equals only itself; any
	 * other feed matches when both video ids are equal. type, videoInfo and its videoId must be
	 * non-null on this feed, or a NullPointerException is thrown; another feed without videoInfo
	 * never matches.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Dynamic_Result_Feeds)) {
			return false;
		}
		Dynamic_Result_Feeds tempInfo = (Dynamic_Result_Feeds) o;
		// Reached only when o is a different object, so a type "3" feed returns false here even
		// against a copy with identical fields.
		if (getType().equals("3")) {
			return false;
		} else {
			// Compares the video ids as strings, e.g. "v1" against "v1" matches even when feed
			// ids, content and counts differ.
			if (tempInfo.getVideoInfo() != null && getVideoInfo().getVideoId().equals(
					tempInfo.getVideoInfo().getVideoId())) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Hashes the video id alone, giving 0 when there is no video info or id. Equal feeds are
	 * either the same object or share a video id, so they always get the same hash, as hash-based
	 * collections require.
	 */
	@Override
	public int hashCode() {
		DynamicVideoInfo info = getVideoInfo();
		if (info == null || info.getVideoId() == null) {
			return 0;
		}
		return info.getVideoId().hashCode();
	}

	/**
	 * Prints the raw content field rather than the htmlReplace result, and prints resource through
	 * JSONArray's own toString.
	 */
	@Override
	public String toString() {
		return "Dynamic_Result_Feeds{" +
				"feed_id='" + feed_id + '\'' +
				", content='" + content + '\'' +
				", user_id='" + user_id + '\'' +
				", property_type='" + property_type + '\'' +
				", addtime='" + addtime + '\'' +
				", ref_feed='" + ref_feed + '\'' +
				", location='" + location + '\'' +
				", type='" + type + '\'' +
				", share_url='" + share_url + '\'' +
				", share_nick='" + share_nick + '\'' +
				", share_resource='" + share_resource + '\'' +
				", nickname='" + nickname + '\'' +
				", logo='" + logo + '\'' +
				", isonline=" + isonline +
				", like_count=" + like_count +
				", comment_count=" + comment_count +
				", forward_count=" + forward_count +
				", videoInfo=" + videoInfo +
				", topicInfo=" + topicInfo +
				", resource=" + resource +
				", ref_content_type=" + ref_content_type +
				", ref_content=" + ref_content +
				", like=" + like +
				", like_id='" + like_id + '\'' +
				", comment=" + comment +
				", goodsInfo=" + goodsInfo +
				", heatInfo=" + heatInfo+
				", distance=" + distance +
				", showAllWordState=" + showAllWordState +
				'}';
	}
}
