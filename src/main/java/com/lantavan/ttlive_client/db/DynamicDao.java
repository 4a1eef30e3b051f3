/*
 * Caches the current user's raw dynamic-feed JSON response in the "dynamic_main_list_table" table
 * and rebuilds feed objects from it. insertDynamic stores the string under the user ID read from
 * TTLiveConstants.CONSTANTUSER, with a timestamp and type 1. queryDynamic looks up rows for that
 * same user ID and parses the first one into Dynamic_Result_Feeds, each with optional video info,
 * referenced content and comments. deleteDynamicByUser removes every row for a given user ID. All
 * three methods work through the single DatabaseHelper obtained in the constructor, so the same
 * logged-in user must be set in CONSTANTUSER when a cache is written and when it is read back.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Ref_Content;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Descrip:动态的存储操作类
 */
public class DynamicDao {
	
	/**
	 * Shared helper from DatabaseHelper.getInstance, assigned once in the constructor and used for
	 * every insert, query and delete below.
	 */
	private DatabaseHelper databaseHelper = null;
	
	/**
	 * 构造函数 
	 */
	public DynamicDao(Context context) {
		databaseHelper=DatabaseHelper.getInstance(context);
	}
	
	/**
	 * 插入用户动态
	 * @param DynamicCache
	 * @return 插入的行id，失败返回-1
	 */
	public long insertDynamic(String DynamicCache){
		// Stays -1 when DynamicCache is null or when the insert throws; the exception is printed
		// and swallowed, so callers only see the -1.
		long id=-1;
		try {
			if(null!=DynamicCache){
				//用户id--动态内容--当前有效时间--需要保存的列表的类型（目前dynamicCache动态列表的类型）
				ContentValues datas = new ContentValues();
				// The row is keyed by the global current user, not by a parameter, so queryDynamic
				// finds it only while the same user ID is set.
				datas.put("user_id", TTLiveConstants.CONSTANTUSER.getUserID());
				datas.put("dynamic_cache", DynamicCache);
				// Wall-clock milliseconds at insert time; nothing in this class reads it back.
				datas.put("time", System.currentTimeMillis());
				datas.put("type", 1); 
				id = databaseHelper.insert("dynamic_main_list_table", datas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
		
	}
	
	/**
	 * 查找用户当前的动态信息
	 */
	public ArrayList<Dynamic_Result_Feeds> queryDynamic() {
		// Rows are filtered on user_id alone; if several rows match, only the first one the cursor
		// returns is parsed.
		Cursor cursor_find = databaseHelper.find("dynamic_main_list_table", new String[] { "user_id" }, new String[] { String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}, null,null, null);
		// A null cursor yields null, while a non-null cursor yields a list that is empty when
		// there is no row, the resultcode is not "200" or parsing fails at the first feed.
		if (null != cursor_find) {
			ArrayList<Dynamic_Result_Feeds> dynamic_Feeds_List = new ArrayList<Dynamic_Result_Feeds>();
			if (cursor_find.moveToFirst()) {
				String DynamicCache = cursor_find.getString(cursor_find.getColumnIndex("dynamic_cache"));
				// Any JSON error inside this try ends parsing for all remaining feeds, but feeds
				// already added stay in the list, so a partial list can be returned.
				try {
					JSONObject jsonObjectDynamic = new JSONObject(DynamicCache);
					// getString throws when the key is missing, so a cached string without
					// resultcode or errormsg gives an empty list.
					String resultcode = jsonObjectDynamic.getString("resultcode");
					String errormsg = jsonObjectDynamic.getString("errormsg");
					Log.i("mylog", "获取好友动态列表resultcode" + resultcode);
					Log.i("mylog", "获取好友动态列表errormsg" + errormsg);
					// resultcode=200,表示成功
					if (resultcode.equals("200")) {
						// 动态列表整体对象
						JSONObject resultObject = jsonObjectDynamic.getJSONObject("result");
						// count and last_id are only logged, yet a missing key still throws and
						// stops the whole parse.
						int count = resultObject.getInt("count");
						String last_id = resultObject.getString("last_id");
						Log.i("mylog", "获取好友动态列表count" + count);
						Log.i("mylog", "获取好友动态列表last_id" + last_id);
						// 动态列表对象
						JSONArray feeds = resultObject.getJSONArray("feeds");
						// 如果当前动态列表的个数不为0
						if (feeds != null && feeds.length() > 0) {
							// 添加动态对象
							for (int i = 0; i < feeds.length(); i++) {
								JSONObject feedsObject = feeds.getJSONObject(i);
								Dynamic_Result_Feeds dynamic_Result_Feeds = new Dynamic_Result_Feeds();
								dynamic_Result_Feeds.setFeed_id(feedsObject.getString("feed_id"));
								dynamic_Result_Feeds.setContent(feedsObject.getString("content"));
								dynamic_Result_Feeds.setUser_id(feedsObject.getString("user_id"));
								dynamic_Result_Feeds.setProperty_type(feedsObject.getString("property_type"));
								dynamic_Result_Feeds.setAddtime(feedsObject.getString("addtime"));
								dynamic_Result_Feeds.setRef_feed(feedsObject.getString("ref_feed"));
								dynamic_Result_Feeds.setLocation(feedsObject.getString("location"));
								dynamic_Result_Feeds.setType(feedsObject.getString("type"));
								dynamic_Result_Feeds.setShare_url(feedsObject.getString("share_url"));
								dynamic_Result_Feeds.setShare_nick(feedsObject.getString("share_nick"));
								dynamic_Result_Feeds.setShare_resource(feedsObject.getString("share_resource"));
								dynamic_Result_Feeds.setNickname(feedsObject.getString("nickname"));
								dynamic_Result_Feeds.setLogo(feedsObject.getString("logo"));
								dynamic_Result_Feeds.setLike_count(feedsObject.getInt("like_count"));
								dynamic_Result_Feeds.setComment_count(feedsObject.getInt("comment_count"));
								dynamic_Result_Feeds.setForward_count(feedsObject.getInt("forward_count"));
								// The feed keeps resource as a raw JSONArray, whereas the
								// referenced content's resource is converted to a List<String>
								// further down.
								dynamic_Result_Feeds.setResource(feedsObject.getJSONArray("resource"));		
								dynamic_Result_Feeds.setRef_content_type(feedsObject.getInt("ref_content_type"));
								// 视频信息(没有则跳过)
								JSONObject videoInfoObject;
								// A missing or non-object videoInfo is caught here and turned into
								// null, so the feed is kept without video info; a missing key
								// inside a present videoInfo is not caught here and aborts the
								// outer parse.
								try {
									videoInfoObject = feedsObject.getJSONObject("videoInfo");
								} catch (Exception e) {
									e.printStackTrace();
									videoInfoObject = null;
								}
								if (videoInfoObject != null) {
									DynamicVideoInfo videoInfo = new DynamicVideoInfo();
									videoInfo.setImg(videoInfoObject.getString("img"));
									videoInfo.setMusicId(videoInfoObject.getString("musicId"));
									videoInfo.setVideoId(videoInfoObject.getString("videoId"));
									videoInfo.setUrl(videoInfoObject.getString("url"));
									videoInfo.setPlayNum(videoInfoObject.getInt("playNum"));
									videoInfo.setMusicauthor(videoInfoObject.getString("musicauthor"));
									videoInfo.setMusicname(videoInfoObject.getString("musicname"));
									videoInfo.setMusicimg(videoInfoObject.getString("musicimg"));
									videoInfo.setVideoTimeLen(videoInfoObject.getInt("videoTimeLen"));
									dynamic_Result_Feeds.setVideoInfo(videoInfo);
								}
								// A Dynamic_Ref_Content is attached to every feed; for a
								// ref_content_type other than 1, 2 or 3 it stays empty, but the
								// ref_content object itself must still exist or the parse throws.
								Dynamic_Ref_Content content = new Dynamic_Ref_Content();
								JSONObject ref_contentObject = feedsObject.getJSONObject("ref_content");
								// 添加动态内对象
								if (feedsObject.getInt("ref_content_type") == 1) {
									content.setFeed_id(ref_contentObject.getString("feed_id"));
									content.setContent(ref_contentObject.getString("content"));
									content.setProperty_type(ref_contentObject.getString("property_type"));
									content.setUser_id(ref_contentObject.getString("user_id"));
									content.setAddtime(ref_contentObject.getString("addtime"));
									content.setType(ref_contentObject.getString("type"));
									content.setShare_url(ref_contentObject.getString("share_url"));
									content.setShare_nick(ref_contentObject.getString("share_nick"));
									content.setShare_resource(ref_contentObject.getString("share_resource"));
									content.setNickname(ref_contentObject.getString("nickname"));
									// 被引用动态的视频信息(没有则跳过)
									JSONObject refVideoInfoObject;
									try {
										refVideoInfoObject = ref_contentObject.getJSONObject("videoInfo");
									} catch (Exception e) {
										e.printStackTrace();
										refVideoInfoObject = null;
									}
									if (refVideoInfoObject != null) {
										DynamicVideoInfo refVideoInfo = new DynamicVideoInfo();
										refVideoInfo.setImg(refVideoInfoObject.getString("img"));
										refVideoInfo.setMusicId(refVideoInfoObject.getString("musicId"));
										refVideoInfo.setVideoId(refVideoInfoObject.getString("videoId"));
										refVideoInfo.setUrl(refVideoInfoObject.getString("url"));
										refVideoInfo.setPlayNum(refVideoInfoObject.getInt("playNum"));
										refVideoInfo.setMusicauthor(refVideoInfoObject.getString("musicauthor"));
										refVideoInfo.setMusicname(refVideoInfoObject.getString("musicname"));
										refVideoInfo.setMusicimg(refVideoInfoObject.getString("musicimg"));
										refVideoInfo.setVideoTimeLen(refVideoInfoObject.getInt("videoTimeLen"));
										content.setVideoInfo(refVideoInfo);
									}
									List<String> resourceList = null;
									// The referenced resource array is required; for example 3
									// entries give a list of 3 strings, and 0 entries give an
									// empty list, so the resource is never null for type 1.
									int resourceLen = ref_contentObject.getJSONArray("resource").length();
									if (resourceLen > 0) {
										resourceList = new ArrayList<String>();
										for (int j = 0; j < resourceLen; j++) {
											// Reads the same array as ref_contentObject, reached
											// again through feedsObject, one index at a time.
											resourceList.add(feedsObject.getJSONObject("ref_content").getJSONArray("resource").getString(j));
										}
									} else {
										resourceList = new ArrayList<String>();
									}
									content.setResource(resourceList);
								}
								else if (feedsObject.getInt("ref_content_type") == 2) {
									content.setNickname(ref_contentObject.getString("nickname"));
									content.setUser_id(ref_contentObject.getString("user_id"));
								}
								else if (feedsObject.getInt("ref_content_type") == 3) {
									content.setNickname(ref_contentObject.getString("nickname"));
									content.setUser_id(ref_contentObject.getString("user_id"));
								}
								dynamic_Result_Feeds.setRef_content(content);
								// like and like_id are required on every feed; if either is
								// missing, this feed and all later ones are dropped.
								dynamic_Result_Feeds.setLike(feedsObject.getInt("like"));
								dynamic_Result_Feeds.setLike_id(feedsObject.getString("like_id"));
								// 动态评论对象(如果有多条则保存)
								ArrayList<Dynamic_comment> commentList = new ArrayList<Dynamic_comment>();
								// The comment array is required; an empty array gives an empty
								// commentList rather than null.
								JSONArray commentArray = feedsObject.getJSONArray("comment");
								for (int k = 0; k < commentArray.length(); k++) {
									JSONObject object = commentArray.getJSONObject(k);
									Dynamic_comment comment = new Dynamic_comment();
									comment.setComment_id(object.getString("comment_id"));
									comment.setUser_id(object.getString("user_id"));
									comment.setContent(object.getString("content"));
									comment.setParent_user_id(object.getString("parent_user_id"));
									comment.setNickname(object.getString("nickname"));
									comment.setParent_nick(object.getString("parent_nick"));
									comment.setLogo(object.getString("logo"));
									commentList.add(comment);
								}
								dynamic_Result_Feeds.setComment(commentList);
								// 存储动态列表
								dynamic_Feeds_List.add(dynamic_Result_Feeds);
							}
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached even after a JSON error, because that error is caught inside the block, so
			// the cursor is closed before the list is returned.
			cursor_find.close();
			return dynamic_Feeds_List;
		}
		return null;
	}
	
	/**
	 * 删除用户的所有动态
	 * @param user_id
	 */
	public void deleteDynamicByUser(long user_id){
		// user_id is a long, so the SQL is built as plain numeric text, e.g. 42 gives "delete from
		// dynamic_main_list_table where user_id=42", which removes every row of that user whatever
		// its type.
		String sql = "delete from dynamic_main_list_table where user_id="+String.valueOf(user_id);
		databaseHelper.execSql(sql);
	}
}
