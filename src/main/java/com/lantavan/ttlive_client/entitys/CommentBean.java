/*
 * Holds one comment record with the comment's own fields, parent_* fields and feed_* fields, all
 * as Strings. The class only stores and returns them, so ids, times and flags are never parsed,
 * checked or linked here. A null or badly formed value passes through unchanged to whatever reads
 * the getters.
 */
package com.lantavan.ttlive_client.entitys;

public class CommentBean {
    /**
     * parent_user_id, parent_comment_id, parent_nick and parent_content are separate fields.
     * Nothing here requires them to be all set or all null together.
     */
    private String parent_user_id;
    /**
     * addtime is a String, so any date parsing or comparison happens in the code that reads it.
     */
    private String addtime;

    private String feed_id;

    private String parent_comment_id;
    /**
     * isread is a String, not a boolean, so callers compare it as text.
     */
    private String isread;

    private String parent_nick;
    private String nickname;
    private String user_id;
    private String content;

    private String comment_id;
    private String logo;
    private String parent_content;
    /**
     * type is free text; this class defines no allowed values.
     */
    private String type;

    /**
     * id and comment_id are separate fields with separate accessors, and nothing keeps them equal.
     */
    private String id;
    /**
     * feed_cover and feed_content sit beside feed_id, but the class does not check that they
     * describe the same feed.
     */
    private String feed_cover;
    private String feed_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getParent_comment_id() {
        return parent_comment_id;
    }

    public void setParent_comment_id(String parent_comment_id) {
        this.parent_comment_id = parent_comment_id;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getParent_nick() {
        return parent_nick;
    }

    public void setParent_nick(String parent_nick) {
        this.parent_nick = parent_nick;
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

    public String getParent_content() {
        return parent_content;
    }

    public void setParent_content(String parent_content) {
        this.parent_content = parent_content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeed_cover() {
        return feed_cover;
    }

    public void setFeed_cover(String feed_cover) {
        this.feed_cover = feed_cover;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public void setFeed_content(String feed_content) {
        this.feed_content = feed_content;
    }
}
