/*
 * Implements the chat interface and adds static helpers that fetch the home live list and search
 * for friends or groups over HTTP. Each static helper builds a GET request from HttpRequest URLs,
 * queues it on the shared NetworkManager and reports results only through the callback it was
 * given. The group methods scan the shared TTLiveConstants.myGroupList in place, so their edits
 * are seen by every other user of that list. deleteMyGroup also drops the group from the GroupDao
 * store and sends an IM unsubscribe.
 */
package com.lantavan.ttlive_client.iservice.impl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_im.manager.IMManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天接口的实现
 */
public class ChatInterFacceImpl extends IServiceBaseImpl implements ChatInterFacce {

	/**
	 * Singletons shared by the static request methods below; they are fetched once, when the class
	 * loads.
	 */
	private static HttpRequest httpRequest = HttpRequest.getInstance();
    private static NetworkManager networkManager = NetworkManager.getInstance();

	@Override
	public boolean sendChatMsg(ChatMsg chatMsg) {
		return true;
	}

	@Override
	public List<ChatMsg> getChatMsgRecordList() {
		return new ArrayList<ChatMsg>();
	}

	@Override
	public boolean deleteMyFriend(long freindId) {
		return false;
	}

	@Override
	public boolean deleteMyGroup(long groupId) {
		
		// Compares by numeric group id and stops at the first match, so any later entry with the
		// same id stays in the list.
		for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
			GroupBaseInfo groupBaseInfo = TTLiveConstants.myGroupList.get(i);
			Logger.i("group.groupId:"+groupBaseInfo.getGroupId());
			if (groupBaseInfo.getGroupId() == groupId) {
				// Removing inside this index loop works only because the method returns straight
				// after; carrying on would skip the element that shifts into index i.
				TTLiveConstants.myGroupList.remove(groupBaseInfo);
				// Deletes the group's stored record through GroupDao, using the context field
				// inherited from IServiceBaseImpl.
				GroupDao.getInstance(context).deleteGroupInfo(groupId);
				// The IM unsubscribe is sent only after the local list and store are updated; if
				// no group matches, nothing is sent and the result is false.
				unRegisterInterestGroup(groupId);
				return true;
			}
		}
		
		
		return false;
	}
	
	
	/**
	 * 取消订阅兴趣群组
	 */
	private void unRegisterInterestGroup(long gId) {
		
		// Wraps the single id in a list of GroupId of the generic group type, because the IM
		// request takes a count plus a list.
		List<GroupId> groupIdList = new ArrayList<>();
		GroupId groupId = new GroupId();
		groupId.setType(GroupType.GENERIC_GROUP_TYPE);
		groupId.setNumber(gId);
		groupIdList.add(groupId);
		// The last argument is 12 per id plus a base of 12; with the one id built here it is 1 *
		// 12 + 12 = 24. The user id is read from TTLiveConstants.CONSTANTUSER, which must be set
		// before this call.
		IMManager.sendUnRegisterInterestGroupIdRequest(
				TTLiveConstants.CONSTANTUSER.getUserID(), groupIdList.size(),
				groupIdList, groupIdList.size() * 12 + 12);// 取消订阅的群组
	}
	
	
	/**
	 * 获取好友的列表,主页获取好友列表
	 */
	public interface getLiveListCallBack	{
		/**
		 * Receives the parsed rooms; it may get an empty list on a network failure, or a partial
		 * list after a parse error.
		 */
		public void requestLiveListCallBack(List<Room> roomList); 
	}
    /**
     * 获取主页好友
     * @param callBack
     */
	public static void getLiveList(final getLiveListCallBack callBack) {

		// The reply's data array yields one Room per element, with channel id, picture, anchor id
		// and title, all read as required strings.
		StringRequest jsonObjectRequest = new StringRequest(
				Request.Method.GET,
				httpRequest.getLiveAttentionsList(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null or empty body gets no callback at all, so the caller must not
						// wait for one in that case.
						if (null != response && response.length() > 0) {
							List<Room> roominfoList = new ArrayList<Room>();
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
								JSONArray jsonArray = jsonObject.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									Room roominfo =new Room();
									JSONObject friendObj = jsonArray.getJSONObject(i);
									roominfo.setChannelid(friendObj.getString("channelid"));
									roominfo.setAnchorpic(friendObj.getString("channelpic"));
									roominfo.setAnchorid(friendObj.getString("anchorid"));
									roominfo.setTitle(friendObj.getString("channelname"));
									// A room without the key keeps the default live status.
									// Only "1" marks a room
									// live; any other value marks it not live.
									if (friendObj.opt("onlin")!=null){
										String islive=friendObj.getString("onlin");
										if ("1".equals(islive)) {
											roominfo.setLiving(true);
										}else {
											roominfo.setLiving(false);
										}
									}
									roominfoList.add(roominfo);
								}
								callBack.requestLiveListCallBack(roominfoList);
							} catch (JSONException e) {
								e.printStackTrace();
							// On a JSON error the rooms parsed before the bad element are still
							// delivered; for example, if element 2 lacks channelid, the callback
							// gets the two rooms from elements 0 and 1.
							callBack.requestLiveListCallBack(roominfoList);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error is reported as an empty list, so callers cannot tell a
						// failed request from a list with no rooms.
						ArrayList<Room> roominfo=new ArrayList<Room>();
						callBack.requestLiveListCallBack(roominfo);
					}
				});
		networkManager.addToRequestQueue(jsonObjectRequest);
	}
	
	
    /**
     * Returns an empty string for null or empty text, or when encoding throws. Otherwise it
     * applies URL form encoding, so "a b&c" becomes "a+b%26c".
     */
    public static  String toURLEncoded(String text) {  
        if (text == null || text.equals("")) {    
            return "";    
        }    
            
        try    
        {    
            String str = new String(text.getBytes(), "UTF-8");    
            str = URLEncoder.encode(str, "UTF-8");    
            return str;    
        }    
        catch (Exception e) {    }    
        return "";    
       
    }    

	

	/**
	 * At most one of the two methods is called per search, and the group method also receives null
	 * for every failure, whichever type was asked for.
	 */
	public interface getSearchFriendOrGroupListCallback	{
		public void requestSearchFriendListCallback(List<FriendBaseInfo> friendBaseInfoList); 
		
		public void requestSearchGroupListCallback(List<GroupBaseInfo> GroupInfoList); 
	}
	/**
	 * 搜索好友或群组
	 * @param callBack
	 * @param keys
	 * @param page
	 * @param pageCount
	 * @param type 2: 好友 3: 群组
	 */

	public static void getSearchFriendOrGroupList(
			final getSearchFriendOrGroupListCallback callBack,
			String keys, int page, int pageCount,
			final int type) {
		
		// The query starts with the base params from HttpRequest, then appends keyes, page,
		// pagecount and type; the keyword is form-encoded so spaces and ampersands cannot split
		// the query.
		StringBuffer url = new StringBuffer();
		url.append(httpRequest.getRoomInfoUrl()).append(HttpRequest.getBaseParams())
		.append("&keyes=" + toURLEncoded(keys))
		.append("&page=" + page)
		.append("&pagecount=" + pageCount)
		.append("&type=" + type);
		Logger.i("url" +url.toString());
		StringRequest jsonObjectRequest = new StringRequest(
				Request.Method.GET, url.toString(),
				new Response.Listener<String>() {
					public void onResponse(String response) {
						Logger.i("获取到的搜索数据===" + response);
						try {
							JSONObject obj =new JSONObject(response);
							int resultcode = obj.getInt("resultcode");
							// Only resultcode 200 is parsed; any other code is reported as a null
							// group list.
							if (resultcode == 200) {
								JSONArray result = obj.getJSONArray("result");
								Logger.i("获取到的搜索数据result===" + result);
								// A type other than 2 or 3 with code 200 matches neither branch
								// and gets no callback.
								if (type == 2) {// 好友
									JSONArray json = result;
									List<FriendBaseInfo> friendList = new ArrayList<FriendBaseInfo>();
									FriendBaseInfo friend = null;
									
									for (int i = 0; i < json.length(); i++) {
										JSONObject friendJSON = json.getJSONObject(i);
										friend = new FriendBaseInfo();// 创建一个新的
										friend.setFriendId(friendJSON.getLong("id"));
										friend.setFriendNickName(friendJSON.getString("calis"));
										friend.setHeadPicId(friendJSON.getString("headerPicId"));
										
										// online is optional and keeps its default when absent.
										// id, calis, headerPicId, age, gender and city are
										// required; a missing one throws JSONException, which ends
										// in a null group callback and drops the friends parsed so
										// far.
										if(friendJSON.has("online")){
											friend.setOnlineSta(friendJSON.getInt("online"));
										}
										friend.setAge(friendJSON.getInt("age"));
										friend.setGender(friendJSON.getInt("gender"));
										friend.setCity(friendJSON.getString("city"));
										friendList.add(friend);
									}
									callBack.requestSearchFriendListCallback(friendList);
								}else if (type == 3) {// 群组
									JSONArray json = result;
									List<GroupBaseInfo> groupList = new ArrayList<GroupBaseInfo>();
									for (int i = 0; i < json.length(); i++) {
										JSONObject groupJSONObject = json.getJSONObject(i);
										// 搜索出来的都是群组 
										// 最大人数 现有人数  
										GroupBaseInfo groupTemp = new GroupBaseInfo();
										// Each group stores its gid twice: once inside a GroupId
										// of generic type, and once as the plain id that the
										// shared-list lookups in this class compare against.
										GroupId grouId =new GroupId();
										grouId.setType(GroupType.GENERIC_GROUP_TYPE);
										grouId.setNumber(groupJSONObject.getLong("gid"));
										groupTemp.setGroupIdBean(grouId);//id
										groupTemp.setGroupId(groupJSONObject.getLong("gid"));//id
										groupTemp.setGroupName(groupJSONObject.getString("gname"));//名称
										
										groupTemp.setGroupNum(groupJSONObject.getLong("gnum"));//群组号码

										groupTemp.setGroupAvatar(groupJSONObject.getString("gicon"));//头像
										groupTemp.setCurMemberCnt(groupJSONObject.getString("memberNum"));//当前成员
										groupTemp.setMaxMember(groupJSONObject.getString("maxmember"));//最大成员
										groupTemp.setIntro(groupJSONObject.getString("gintro"));//简介
										groupTemp.setCreateTime(groupJSONObject.getLong("createTime"));//创建时间
										groupList.add(groupTemp);
									}
									callBack.requestSearchGroupListCallback(groupList);
								}
							}else{
								callBack.requestSearchGroupListCallback(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestSearchGroupListCallback(null);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callBack.requestSearchGroupListCallback(null);
					}
				});
		networkManager.addToRequestQueue(jsonObjectRequest);
	}


      /**
       * Sets the message mode on the first cached group with this id and returns true, or returns
       * false when no group in the shared list matches. The change is held in memory only; nothing
       * here writes to GroupDao.
       */
      public boolean updateGroupMsgPromptMode(int type,long groupId) {
            
          for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
      		GroupBaseInfo groupBaseInfo = TTLiveConstants.myGroupList.get(i);
      		Logger.i("group.groupId:"+groupBaseInfo.getGroupId());
      		if (groupBaseInfo.getGroupId() == groupId) {
      			groupBaseInfo.setMsg_mode(type);
      			return true;
      		}
      	}
         
      
              return false;
  }

        /**
         * Returns the cached object itself from the shared list, so changes made by the caller
         * show in TTLiveConstants.myGroupList; returns null when no group has the id.
         */
        public GroupBaseInfo getGroupBaseInfo(long groupId) {
            
          
          for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
                GroupBaseInfo groupBaseInfo = TTLiveConstants.myGroupList.get(i);
                Logger.i("group.groupId:"+groupBaseInfo.getGroupId());
                if (groupBaseInfo.getGroupId() == groupId) {
                        return groupBaseInfo;
                }
        }
         
      
                return null;
    }

}
