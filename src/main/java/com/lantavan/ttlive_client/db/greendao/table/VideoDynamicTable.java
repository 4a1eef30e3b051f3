/*
 * Holds one video post, with paths for the video and its cover, text, a music id, a long date, a
 * user id, a duration and topic id and name. It only stores values: the constructor copies each
 * argument, and every getter returns its field unchanged. No field depends on another, so callers
 * keep them consistent.
 */
package com.lantavan.ttlive_client.db.greendao.table;

public class VideoDynamicTable {

    private Long id;

    private String VideoPath;

    private String CoverPath;

    private String Content;

    private String MusicId;

    /**
     * Date is a primitive long and reads 0 after the no-argument constructor. The other fields
     * read null until they are set.
     */
    private long Date;

    private String UserId;

    /**
     * The duration is kept as a String, so nothing here parses it or checks that it is numeric.
     */
    private String videoDuration;//视频时长
    private String topicId;//话题id

    private String topicName;//话题名称

    /**
     * The argument order is id, videoPath, coverPath, content, musicId, date, userId,
     * videoDuration, topicId, topicName. Swapping two String arguments compiles without error but
     * stores values in the wrong fields.
     */
    public VideoDynamicTable(Long id, String videoPath, String coverPath, String content, String musicId, long date, String userId,String videoDuration,String topicId,String topicName) {
        this.id = id;
        VideoPath = videoPath;
        CoverPath = coverPath;
        Content = content;
        MusicId = musicId;
        Date = date;
        UserId = userId;
        this.videoDuration = videoDuration;
        this.topicId = topicId;
        this.topicName = topicName;
    }

    public VideoDynamicTable() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getMusicId() {
        return MusicId;
    }

    public void setMusicId(String musicId) {
        MusicId = musicId;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
