/*
 * Static create, read, update and delete helpers for video, picture and text drafts, each group
 * reaching its DAO through the GreenDaoManager singleton's session. Inserts stamp Date with the
 * current time in milliseconds, and selects filter by userId and sort by Date. Video inserts and
 * deletes also set MyPageFragment.isrersh, so that page knows to reload its draft list.
 */
package com.lantavan.ttlive_client.db.greendao.manager;

import android.text.TextUtils;

import com.lantavan.ttlive_client.db.greendao.GreenDaoManager;
import com.lantavan.ttlive_client.db.greendao.PicDynamicTableDao;
import com.lantavan.ttlive_client.db.greendao.TxtDynamicTableDao;
import com.lantavan.ttlive_client.db.greendao.VideoDynamicTableDao;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.fragments.MyPageFragment;

import java.util.List;

/**
 * 动态相关表
 * ~~~~~~视频草稿增删改查管理类
 */
public class VideoDynamicTableManager {

    /**
     * Looked up on every call, so the session must be set up before any method here runs.
     */
    public static VideoDynamicTableDao getVideoDynamicTabDao() {
        return GreenDaoManager.getInstance().getSession()
                .getVideoDynamicTableDao();
    }

    /**
     * 插入一条本地视频动态
     *
     * @param videoPath
     */
    public static void insertVideo(String videoPath, String coverPath, String content, String musicId, String userId, String duration, String topicId, String topicName) {
        // An empty or null path skips both the insert and the refresh flag.
        if (!TextUtils.isEmpty(videoPath)) {
            //插入数据刷新【我的空间】界面
            MyPageFragment.isrersh = true;
            // The null id makes this insert a new row. The current time becomes Date, which puts
            // the new draft first in selectVideo.
            getVideoDynamicTabDao().insertOrReplace(
                    new VideoDynamicTable(null, videoPath, coverPath, content, musicId,
                            System.currentTimeMillis(), userId, duration, topicId, topicName));
        }
    }

    /**
     * 根据ID删除一条本地草稿
     *
     * @param uid 指定id
     */
    public static void deleteDraftVideo(Long uid) {
        if (!uid.equals("")) {
            // Deletes the row with this primary key; an unknown id deletes nothing.
            getVideoDynamicTabDao().queryBuilder()
                    .where(VideoDynamicTableDao.Properties.Id.eq(uid))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // Set after the delete, even when no row matched.
            MyPageFragment.isrersh = true;
        }
    }

    /**
     * 查找本地草稿表
     *
     * @param userId 指定查询的userId
     * @return
     */
    public static List<VideoDynamicTable> selectVideo(String userId) {
        // Returns null rather than an empty list when no user is given, so callers must check for
        // null.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Newest first, by insertion time.
        return getVideoDynamicTabDao().queryBuilder().where(VideoDynamicTableDao.Properties.UserId.eq(userId))
                .orderDesc(VideoDynamicTableDao.Properties.Date).build().list();
    }

    /**
     * 查找本地草稿表
     *
     * @param userId 指定查询的userId
     * @return
     */
    public static List<VideoDynamicTable> selectVideo2(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The same filter as selectVideo, but oldest first.
        return getVideoDynamicTabDao().queryBuilder().where(VideoDynamicTableDao.Properties.UserId.eq(userId))
                .orderAsc(VideoDynamicTableDao.Properties.Date)
                .build()
                .list();
    }

    /**
     * 更新指定id的草稿
     *
     * @param id 指定id
     */
    public static void updateVideo(long id, String videoPath, String coverPath, String content, String musicId,
                                   String videoDuration, String topicId, String topicName) {
        // The id is the primary key, so unique() finds at most one row, or null when none matches.
        VideoDynamicTable video = getVideoDynamicTabDao().queryBuilder()
                .where(VideoDynamicTableDao.Properties.Id.eq(id)).unique();
        // An unknown id changes nothing. Date and UserId are left as they were, so an edited video
        // draft keeps its place in the list.
        if (video != null) {
            video.setVideoPath(videoPath);
            video.setCoverPath(coverPath);
            video.setContent(content);
            video.setMusicId(musicId);
            video.setVideoDuration(videoDuration);
            video.setTopicId(topicId);
            video.setTopicName(topicName);
            // Writes all columns back by primary key.
            getVideoDynamicTabDao().update(video);
        }
    }


    /**
     * 图片草稿增删改查
     */

    public static PicDynamicTableDao getPicDynamicTabDao() {
        return GreenDaoManager.getInstance().getSession().getPicDynamicTableDao();
    }

    public static void insertPic(String picPath, String content, String userId) {
        if (!TextUtils.isEmpty(picPath)) {
            // Stamped with the current time so the new picture draft sorts first in selectPic.
            getPicDynamicTabDao().insertOrReplace(new PicDynamicTable(null, picPath, content, System.currentTimeMillis(), userId));
        }
    }

    public static void deletePic(Long uid) {
        if (!uid.equals("")) {
            // Deletes the picture row with this id, if any. Unlike deleteDraftVideo, it does not
            // set the refresh flag.
            getPicDynamicTabDao().queryBuilder()
                    .where(PicDynamicTableDao.Properties.Id.eq(uid))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * null for a missing user, otherwise that user's picture drafts, newest first.
     */
    public static List<PicDynamicTable> selectPic(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return getPicDynamicTabDao().queryBuilder().where(PicDynamicTableDao.Properties.UserId.eq(userId))
                .orderDesc(PicDynamicTableDao.Properties.Date).build().list();
    }

    public static void updatePic(long id, String picPath, String content) {
        PicDynamicTable video = getPicDynamicTabDao().queryBuilder()
                .where(PicDynamicTableDao.Properties.Id.eq(id)).unique();
        if (video == null) {
            return;
        }
        video.setPicPath(picPath);
        video.setContent(content);
        // Refreshing Date moves an edited picture draft to the top of selectPic.
        video.setDate(System.currentTimeMillis());
        getPicDynamicTabDao().update(video);
    }

    /**
     * 文字草稿增删改查
     */

    public static TxtDynamicTableDao getTxtDynamicTabDao() {
        return GreenDaoManager.getInstance().getSession().getTxtDynamicTableDao();
    }

    public static void insertTxt(String userId, String content) {
        if (!TextUtils.isEmpty(userId)) {
            // Here the user id is the required field and content may be empty. The arguments
            // follow TxtDynamicTable's order: id, userId, date, content.
            getTxtDynamicTabDao().insertOrReplace(new TxtDynamicTable(null, userId, System.currentTimeMillis(), content));
        }
    }

    public static void deleteTxt(Long uid) {
        if (!uid.equals("")) {
            // Deletes the text draft with this primary key, if one exists.
            getTxtDynamicTabDao().queryBuilder()
                    .where(TxtDynamicTableDao.Properties.Id.eq(uid))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    public static List<TxtDynamicTable> selectTxt(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // That user's text drafts, newest first.
        return getTxtDynamicTabDao().queryBuilder().where(TxtDynamicTableDao.Properties.UserId.eq(userId))
                .orderDesc(TxtDynamicTableDao.Properties.Date).build().list();
    }

    public static void updateTxt(long id, String content) {
        TxtDynamicTable video = getTxtDynamicTabDao().queryBuilder()
                .where(TxtDynamicTableDao.Properties.Id.eq(id)).unique();
        // Empty content leaves the draft unchanged rather than clearing or deleting it.
        if (video != null && !TextUtils.isEmpty(content)) {
            video.setContent(content);
            // Bumping Date moves an edited text draft to the top of selectTxt.
            video.setDate(System.currentTimeMillis());
            getTxtDynamicTabDao().update(video);
        }
    }
}
