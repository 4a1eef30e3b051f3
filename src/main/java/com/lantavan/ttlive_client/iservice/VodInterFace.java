package com.lantavan.ttlive_client.iservice;

import com.lantavan.ttlive_client.entitys.Comment;
import com.lantavan.ttlive_client.entitys.Vod;
import com.lantavan.ttlive_client.iservice.impl.VodInterFaceImpl;

import java.util.List;

/**
 * 点播接口
 */
public interface VodInterFace extends IServiceBase {



    /**
     * 取回点播评论列表
     *
     * @param vodId
     */
    public void getCommentList(VodInterFaceImpl.CommentCallback callback,String vodId);
    /**
     * 点播评论分页
     */
    public List<Comment> loadMore(int PageCount);
    /**
     * 添加评论列表
     * @param comment entitys(Comment)评论内容的对象，有FormID和Comment字段
     */
    public List<Comment> addCommentList(Comment comment);
    /**
     * 
     * 点播列表
     */
    public List<Vod> getVodlList();

}
