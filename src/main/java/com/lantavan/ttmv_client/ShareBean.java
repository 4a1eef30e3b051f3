/*
 * Carries the data for sharing one feed item: the parent view, title, description, image address,
 * share URL, three flags and the Dynamic_Result_Feeds entry. Each setter returns this, so calls
 * can be chained, for example new ShareBean(...).setLink(true).setVideo(true).
 */
package com.lantavan.ttmv_client;

import android.view.View;

import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;

public class ShareBean {
    private View parent;
    private String title;
    private String desc;
    private String videoImg;
    private String shareUrl;
    private boolean isLink;
    private boolean isVideo;
    private boolean isMyUser;
    private Dynamic_Result_Feeds item;
    /**
     * The constructor sets only the view, texts and item. isLink, isVideo and isMyUser stay false
     * until their setters are called.
     */
    public ShareBean(View parent, String title, String desc, String videoImg, String shareUrl, Dynamic_Result_Feeds item) {
        this.parent = parent;
        this.title = title;
        this.desc = desc;
        this.videoImg = videoImg;
        this.shareUrl = shareUrl;
        this.item = item;
    }

    public View getParent() {
        return parent;
    }

    public ShareBean setParent(View parent) {
        this.parent = parent;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public ShareBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public ShareBean setVideoImg(String videoImg) {
        this.videoImg = videoImg;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ShareBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public boolean isLink() {
        return isLink;
    }

    public ShareBean setLink(boolean link) {
        isLink = link;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public ShareBean setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    public boolean isMyUser() {
        return isMyUser;
    }

    public ShareBean setMyUser(boolean myUser) {
        isMyUser = myUser;
        return this;
    }

    public Dynamic_Result_Feeds getItem() {
        return item;
    }

    public ShareBean setItem(Dynamic_Result_Feeds item) {
        this.item = item;
        return this;
    }
}
