/*
 * Serves video-on-demand data from fixed in-memory records, not from the server. The constructor
 * builds eleven fixed comments and publishes that same list object through
 * TTLiveConstants.commentList. getVodlList builds seven fixed videos on every call.
 * getCommentList, addCommentList and loadMore all read or change the one list built in the
 * constructor, so additions show up in every later read, including through the shared constant.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.VolleyError;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Comment;
import com.lantavan.ttlive_client.entitys.Vod;
import com.lantavan.ttlive_client.iservice.VodInterFace;
import com.lantavan.ttlive_client.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class VodInterFaceImpl implements VodInterFace {
	protected static final String TAG = "VodInterFaceImpl";
	/**
	 * Null until the first addCommentList call, after which it refers to the same list object as
	 * mAllComment, not to a copy.
	 */
	private List<Comment> mList;
	// 回调接口
	public interface CommentCallback {
		/**
		 * Called synchronously by getCommentList with the full comment list.
		 */
		void commentResponse(List<Comment> list);

		void onErrorResponse(VolleyError error);
	}

	/**
	 * Holds every comment for this instance; newer additions are inserted at index 0.
	 */
	private List<Comment> mAllComment = new ArrayList<Comment>();
	private NetworkManager mNetworkManager = NetworkManager.getInstance();

	public VodInterFaceImpl() {
		Comment comment = new Comment();
		comment.comment_FromName = "匿名1";
		comment.comment_Content = "评论1不能超过12个长度";
		mAllComment.add(comment);

		Comment comment2 = new Comment();
		comment2.comment_FromName = "匿名2";
		comment2.comment_Content = "评论2不能超过12个长度";
		mAllComment.add(comment2);

		Comment comment3 = new Comment();
		comment3.comment_FromName = "匿名3";
		comment3.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment3);

		Comment comment41 = new Comment();
		comment41.comment_FromName = "匿名4";
		comment41.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment41);

		Comment comment5 = new Comment();
		comment5.comment_FromName = "匿名5";
		comment5.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment5);

		Comment comment6 = new Comment();
		comment6.comment_FromName = "匿名6";
		comment6.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment6);

		Comment comment7 = new Comment();
		comment7.comment_FromName = "匿名7";
		comment7.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment7);

		Comment comment8 = new Comment();
		comment8.comment_FromName = "匿名8";
		comment8.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment8);

		Comment comment9 = new Comment();
		comment9.comment_FromName = "匿名9";
		comment9.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment9);

		Comment comment10 = new Comment();
		comment10.comment_FromName = "匿名10";
		comment10.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment10);

		Comment comment11 = new Comment();
		comment11.comment_FromName = "匿名11";
		comment11.comment_Content = "评论3不能超过12个长度";
		mAllComment.add(comment11);
		
		// Publishes the list object itself, so comments later inserted through addCommentList are
		// visible through this constant as well.
		TTLiveConstants.commentList = mAllComment;
	}

	/**
	 * 获取点播 列表
	 */
	@Override
	public List<Vod> getVodlList() {
		// A new list and new Vod objects are built on each call, so changes a caller makes to them
		// do not persist.
		List<Vod> list = new ArrayList<Vod>();
		Vod vod = new Vod();
		vod.tagUserName = "主播1";
		vod.commentCount = 11;
		vod.notifyCount = 2501;
		vod.tagUserId = 4830;
		vod.count = 1230;
		vod.vodUrl = "http://192.168.12.99:88/fast-1280X720.mp4";
		list.add(vod);
		Vod vod2 = new Vod();
		vod2.tagUserName = "主播2";
		vod2.commentCount = 11;
		vod2.notifyCount = 29641;
		vod2.tagUserId = 5681;
		vod2.count = 569;
		vod2.vodUrl = "http://192.168.12.99:88/iamsinger.mkv";
		list.add(vod2);
		Vod vod3 = new Vod();
		vod3.tagUserName = "主播3";
		vod3.commentCount = 11;
		vod3.notifyCount = 221;
		vod3.tagUserId = 5641;
		vod3.count = 25;
		vod3.vodUrl = "http://192.168.12.99:88/star.mov";
		list.add(vod3);
		Vod vod4 = new Vod();
		vod4.tagUserName = "主播4";
		vod4.commentCount = 11;
		vod4.notifyCount = 5693;
		vod4.tagUserId = 5674;
		vod4.count = 10256;
		vod4.vodUrl = "http://192.168.12.99:88/breakmater.mp4";
		list.add(vod4);
		Vod vod5 = new Vod();
		vod5.tagUserName = "主播5";
		vod5.commentCount = 11;
		vod5.notifyCount = 6598;
		vod5.tagUserId = 5601;
		vod5.count = 3254;
		vod5.vodUrl = "http://192.168.12.99:88/fast-1280X720.mp4";
		list.add(vod5);
		Vod vod6 = new Vod();
		vod6.tagUserName = "主播6";
		vod6.commentCount = 11;
		vod6.notifyCount = 5644;
		vod6.tagUserId = 5602;
		vod6.count = 1256;
		vod6.vodUrl = "http://192.168.12.99:88/iamsinger.mkv";
		list.add(vod6);
		Vod vod7 = new Vod();
		vod7.tagUserName = "主播7";
		vod7.commentCount = 11;
		vod7.notifyCount = 59;
		vod7.tagUserId = 5609;
		vod7.count = 599;
		vod7.vodUrl = "http://192.168.12.99:88/star.mov";
		list.add(vod7);
		return list;
	}

	@Override
	public void getCommentList(CommentCallback callback, String id) {
		// Answers at once on the calling thread with the whole list; the id argument is not used.
		callback.commentResponse(mAllComment);
	}

	/**
	 * 添加单个评论信息， 并返回评论列表
	 */
	@Override
	public List<Comment> addCommentList(Comment comment) {
		if (mList == null) {
			mList = mAllComment;
		}
		// Inserting at index 0 keeps newest first, and shifts every existing comment one place
		// further back for loadMore's offsets.
		mList.add(0, comment);
		// Reassigns the shared reference to the same list object, keeping it current.
		TTLiveConstants.commentList = mList;
		return mList;
	}

	/**
	 * 获取更多评论，返回评论列表
	 */
	@Override
	public List<Comment> loadMore(int from) {
		
		// Returns windows of up to five comments starting at from. With 11 comments, from 5 gives
		// items 5 to 9, from 10 gives only item 10, and from 11 returns null.
		int to = from + 5;
		int len = mAllComment.size();
		
		List<Comment> subList = null;
		if( len >= to ){
			// subList returns a view backed by mAllComment, so later inserts at index 0 affect
			// what this view refers to.
			subList = mAllComment.subList(from, to);
		}else if(len < to && len > from ){
			subList = mAllComment.subList(from, len);
		}else if(from == len || from < 5){
			// A from that equals the size, or is below 5 with no comments past it, yields null; a
			// from beyond the size and at least 5 matches no branch and also returns null through
			// subList.
			return null;
		}
		return subList;

	}
}
