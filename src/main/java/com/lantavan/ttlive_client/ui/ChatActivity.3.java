package com.lantavan.ttlive_client.ui;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.lantavan.struct.AddGroupAfficheNotify;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.ForbidMemberTalkResponse;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetFriendStaListBaseInfo;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.KickoutGroupMemberInfoNotify;
import com.lantavan.struct.ModifyGroupNoticeNotify;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.ui.im.GroupSetMoreActivity;
import com.lantavan.ttlive_client.ui.im.IMAtFunctionMemberListActivity;
import com.lantavan.ttlive_client.ui.im.NoSpeakActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;
import java.util.List;

/**
 * Chat screen for one conversation. sourceType 1 means a friend chat and 2 means a group chat,
 * keyed by unionId. The UpdateUiReceiver fields below react to IM notifications for it.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener, EventListener, ChatListAdapter.AddButtonCallback {
    
    /**
     * Static, so it is shared by every ChatActivity instance.
     */
    public static FriendBaseInfo friendBaseInfo;
    private XListView mListView;
    private GroupBaseInfo group = null;
    private int sourceType = 1;//消息来源 1 ：个人 2：群
    private List<ChatMsg> chatList = new ArrayList<ChatMsg>();
    private ChatListAdapter chatAdapter;
    private ChatMsg sendChat = new ChatMsg();
    private ChatMsgDao chatMsgDao = null;
    private Button sendBtn;
    private ImageButton addBtn;
    private int imtype = 0;
    private long unionId = 0;
    private String unionName = null;
    private boolean isFriend = true;// 是否是好友
    private boolean IS_ONREFRESH = false;
    private int isTop = 0;
    private int talkMode = 0;
    private int role = 2;//默认为普通成员
    private LinearLayout forbidLayout;
    private RelativeLayout strangerMenu;
    private int forbid_end_time = 0;
    private GroupId groupId;
    
    private UpdateUiReceiver<RecvMsgRequest> updateUI = new UpdateUiReceiver<RecvMsgRequest>() {
		
		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId, int fromBusiId,
				int toId, int toBusiId, String fromIp) {
			chatAdapter.notifyDataSetChanged();
		}
	};
	private UpdateUiReceiver<RecvMsgRequest> transmitChatImage = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// 刷新视图
			updateChatMsgsta(imtype, 1);
			// Reloads the newest stored row for MSGFROM/UNIONId addressed to the current user, so
			// the list shows the saved copy.
			sendChat = chatMsgDao.getLastChatMsgById(
					new String[] { "sourceType", "unionid", "toId" },
					new String[] { String.valueOf(TTLiveConstants.MSGFROM), String.valueOf(TTLiveConstants.UNIONId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
			if (TTLiveConstants.UNIONId == unionId) {
				addChatMsgToList(1, sendChat);
			}
			// Reset only after the comparison above, so the next image notification starts from
			// zero values.
			TTLiveConstants.UNIONId = 0;
			TTLiveConstants.MSGFROM = 0;
		}
	};
    
	private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Mark as stranger first; both view refreshes read isFriend.
			isFriend = false;
			updateStrangerview();
			initStrangerView();
		}
	};
	
	private UpdateUiReceiver<RecvMsgRequest> getGroupHistoryMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(null != groupId)
			{
				// Read state uses the same 1 = friend, 2 = group convention as sourceType.
				chatMsgDao.updateIsReadSta(groupId.getNumber(),
						2);
			}
			// Skip reloading while IS_ONREFRESH is set.
			if (IS_ONREFRESH == false) {
				initOrRefresh();
			}
		}
	};
	
	private UpdateUiReceiver<RecvMsgRequest> getFriendHistoryMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(null != friendBaseInfo)
			{
				chatMsgDao.updateIsReadSta(friendBaseInfo.getFriendId(), 1);
			}
			if (IS_ONREFRESH == false) {
				initOrRefresh();
			}
		}
	};
	
	private UpdateUiReceiver<RecvMsgRequest> KickoutGroupNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			KickoutGroupMemberInfoNotify notify = IMManager.kickoutGroupMemberInfoNotify(cmd, bytes);
			// Close the screen only when this group chat is open and the kicked member is the
			// current user.
			if(sourceType == 2 && groupId.getNumber() == notify.getGroup_id() && TTLiveConstants.CONSTANTUSER.getUserID() == notify.getMember_id()) {
				finish();
			}
		}
	};
    
    private int changeEdText = 0;
    private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Whitespace-only text counts as empty, so the add button shows instead of send.
			if (TextUtils.isEmpty(s.toString().trim())) {
				addBtn.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.GONE);
			} else {
				addBtn.setVisibility(View.GONE);
				sendBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (!TextUtils.isEmpty(s)) {
				sendBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(final Editable s) {
			if(sourceType == 2)
			{
				String ss = s.toString().trim();
				// changeEdText holds the previous trimmed length, so the @ picker opens only while
				// text grows. For example, typing "hi@" (3 > 2) opens it, but deleting "hi@x" back
				// to "hi@" (3 < 4) does not.
				if(!TextUtils.isEmpty(ss) && ss.length() > changeEdText)
				{
					if('@' == ss.charAt(ss.length() - 1))
					{
						Bundle bb = new Bundle();
						bb.putLong("groupid", unionId);
						switchActivity(mContext, IMAtFunctionMemberListActivity.class, bb);
					}
				}
				changeEdText = ss.length();
				if(TextUtils.isEmpty(ss))
				{
					// Clearing the input also drops any members already picked with @.
					TTLiveConstants.atSomeBodylist.clear();
				}
			}
		}
	};
	boolean isShowKeyBoard = false;
	private int current = 0;
    
	private UpdateUiReceiver<GetFriendStaListBaseInfo> closeOtherLocationShare = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Clear the global location-share state before reloading, so the list reflects it.
			TTLiveConstants.shareLocationSta = 0;
			initOrRefresh();
		}
	};
    // 接收添加好友通知
 	private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// friendBaseInfo is static and may be unset. With no friend chat, there is nothing to
			// update.
			if(friendBaseInfo == null) return;
			if(TTLiveConstants.SEARCH_ID == friendBaseInfo.getFriendId())
			{
				// Only verification type 3 turns the chat into a friend chat here.
				if(IMManager.addFriendResponse(cmd, bytes).getVerificationType() == 3)
				{
					ChatMsg chat = ChatMsg.createSendChatMsg(
							Utils.getUUid(),
							"你们已经是好友了，赶快打个招呼吧！",
							TTLiveConstants.searchFriendInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(),
								TTLiveConstants.searchFriendInfo.getFriendNickName(), 1,
								11, 1);
						chat.setIsRead(1);
						chat.setIsTop(isTop);
		            	TTLiveConstants.isAddFriend = false;
		            	isFriend = true;
		            	ToastUtils.showShort(mContext, "你们已经是好友了，开始聊天吧");
		            	strangerMenu.setVisibility(View.GONE);
		            	chatList.add(chat);
		            	// The adapter's data gets the message too, so the row appears without a
		            	// reload.
		            	chatAdapter.data.add(chat);
		            	chatAdapter.notifyDataSetChanged();
		            	mListView.setSelection(chatAdapter.getCount());
		            	mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		            	updateStrangerview();
				}
			}
		}
	};
	private File mFile = null;
	
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				  int fromBusiId, int toId, int toBusiId, String fromIp) {
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(cmd, bytes, toId, toBusiId, fromIp);
			if(groupMemberListResponse.getResult().getCode() == 0)
			{
				TTLiveConstants.groupMemberList = groupMemberListResponse.getGroupMemberListItem();
				// The title change is posted to the UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mTextViewTitle.setText(unionName +"(" + TTLiveConstants.groupMemberList.size() + ")");
					}
				});
				// The role is looked up only after the member list is stored globally.
				getMyRoleInGroup();
			}
			
		}
	};
private UpdateUiReceiver<AddGroupAfficheNotify> addGroupAfficheNotifyReceiver = new UpdateUiReceiver<AddGroupAfficheNotify>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(imtype == 2)
			{
				AddGroupAfficheNotify ng = IMManager.getAddGroupAfficheNotify(cmd, bytes, toId, toBusiId, fromIp);
				if(unionId == ng.getGroup_id())
				{
					GroupAfficheListItem g = new GroupAfficheListItem();
					g.setAffiche_id(ng.getAffiche_id());
					g.setContent(ng.getContent());
					g.setPicture(ng.getPicture());
					g.setPub_time(ng.getPub_time());
					g.setTitle(ng.getTitle());
					g.setUser_id(ng.getUser_id());
					// If several entries match, the last match wins. With a non-empty list and no
					// match, user_name stays unset.
					if(TTLiveConstants.groupMemberList != null && TTLiveConstants.groupMemberList.size() > 0)
					{
						for(int i = 0; i < TTLiveConstants.groupMemberList.size(); i++)
						{
							if(ng.getUser_id() == TTLiveConstants.groupMemberList.get(i).getUserId())
							{
								g.setUser_name(TTLiveConstants.groupMemberList.get(i).getUserName());
							}
						}
					}
					else
					{
						// Placeholder name used when no member list is loaded.
						g.setUser_name("fakeName");
					}
					showGroupAffichePopWindow(g);
				}
			}
		}
	};
	
private UpdateUiReceiver<ModifyGroupNoticeNotify> modifyGroupNoticeNotifyReceiver = new UpdateUiReceiver<ModifyGroupNoticeNotify>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(imtype == 2)
			{
				ModifyGroupNoticeNotify map = IMManager.getModifyGroupNoticeNotify(cmd, bytes, toId, toBusiId, fromIp);
				if(unionId == map.getGroup_id())
				{
					GroupAfficheListItem g = new GroupAfficheListItem();
					g.setContent(map.getNotice());
					g.setPicture(map.getPicture());
					g.setPub_time(map.getPub_time());
					g.setTitle("本群须知");
					g.setUser_id(map.getUser_id());
					g.setUser_name(map.getUser_name());
					showGroupAffichePopWindow(g);
				}
			}
		}
	};
/**
 * 接收设置全体禁言通知
 */
private UpdateUiReceiver<Result> getForbidAllMemberTalkNotifyReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(sourceType == 2)
			{
				// Field order must match the payload exactly: a skipped long, a 64-byte admin
				// name, the group id, a 64-byte group name, then the talk mode int. Reordering
				// these reads shifts every later value.
				ParseStruct ps = new ParseStruct(bytes);
				ps.getLong();
				String admin_name = ps.getString(64);
				long group_id = ps.getLong();
				String group_name = ps.getString(64);
				// Notices for other groups are dropped before talkMode is read, so this screen's
				// talkMode is never overwritten by another group.
				if(group_id != unionId)
				{
					return;
				}
				String str = "";
				talkMode = ps.getInt();
				if(talkMode == 0)
				{
					if(role == 2)
					{
						str = "管理员关闭了全体禁言";
					}
					else
					{
						str = admin_name + "关闭了全体禁言";
					}
				}
				else
				{
					if(role == 2)
					{
						str = "管理员开启了全体禁言";
					}
					else
					{
						str = admin_name + "开启了全体禁言";
					}
				}
				// Role 2 is an ordinary member. Only ordinary members get the banner update and
				// toast. Their chat text says "管理员" instead of the admin name.
				if(role == 2)
				{
					if(talkMode == 0)//关闭了全体禁言
					{
						// Toast only when this activity is in front.
						if(MyApplication.curActivity == ChatActivity.this)
						{
							ToastUtils.showShort(mContext, admin_name + "关闭了全体禁言");
						}
						// Lifting the all-member ban does not lift a personal ban, so the personal
						// countdown banner replaces it.
						if(group.getIs_forbid() == 1)//对单个成员的禁言未仲裁
						{
							// Both values are in epoch seconds. If forbid_end_time is 1000 and now
							// is 400, the banner shows 600 seconds left.
							int copy = (int)(new Date().getTime() / 1000);
							setForbidLayout("禁言中," + getTimeText(forbid_end_time - copy)  + "后解除禁言");
						}
						else
						{
							forbidLayout.setVisibility(View.GONE);
						}
					}
					else if(talkMode == 1)//开启了全体禁言
					{
						if(MyApplication.curActivity == ChatActivity.this)
						{
							ToastUtils.showShort(mContext, admin_name + "开启了全体禁言");
						}
						setForbidLayout("全员禁言中");
					}
				}
				TTLiveConstants.GROUP_INFO.talk_mode = talkMode;
				group.setIs_all_forbid(talkMode);
				ChatMsg chat = ChatMsg.createSendChatMsg(
						Utils.getUUid(),
							str,
					unionId, TTLiveConstants.CONSTANTUSER.getUserID(),
							group_name, 2,
						11, 1);
				// System notices are stored with type 11, the group is marked read, and the newest
				// row is read back before it is appended to the list.
				ChatMsgDao ch = new ChatMsgDao(MyApplication.getInstance());
				ch.insert(chat);
				chatMsgDao.updateIsReadSta(unionId , 2);
				sendChat = chatMsgDao.getLastChatMsgById(
						new String[] { "sourceType", "unionid", "toId" },
						new String[] { String.valueOf(2), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
				reciverChatMsgToList(11, sendChat);
			}
		}
	};
	
	private UpdateUiReceiver<ForbidMemberTalkRequest> forbidMemberTalkNotifyReceiver = new UpdateUiReceiver<ForbidMemberTalkRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			ForbidMemberTalkRequest forbidMemberTalkRequest = IMManager.onGetForbidMemberTalkNotify(cmd, bytes);
			if(forbidMemberTalkRequest != null)
			{
				if(unionId == forbidMemberTalkRequest.getGroup_id())//同一个群组
				{
					String str = getForbideTalkText(forbidMemberTalkRequest);
					ChatMsg chat = ChatMsg.createSendChatMsg(
							Utils.getUUid(),
								str,
						forbidMemberTalkRequest.getGroup_id(), TTLiveConstants.CONSTANTUSER.getUserID(),
								forbidMemberTalkRequest.getGroup_name(), 2,
							11, 1);
					ChatMsgDao ch = new ChatMsgDao(MyApplication.getInstance());
					ch.insert(chat);
					chatMsgDao.updateIsReadSta(unionId , 2);
					sendChat = chatMsgDao.getLastChatMsgById(
							new String[] { "sourceType", "unionid", "toId" },
							new String[] { String.valueOf(2), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
					reciverChatMsgToList(11, sendChat);
					// A personal ban banner applies only while the all-member ban is off. While it
					// is on, the banner stays "全员禁言中".
					if(talkMode == 0) //当前全员禁言模式为不禁言
					{
						if(forbidMemberTalkRequest.getTalk_mode() == 1)//禁言
						{
							if(TTLiveConstants.CONSTANTUSER.getUserID() == forbidMemberTalkRequest.getMember_id())//禁言目标是自己
							{
								int copy = (int)(new Date().getTime() / 1000);
								setForbidLayout("禁言中," + getTimeText(forbid_end_time - copy)  + "后解除禁言");
							}
						}
						else
						{
							forbidLayout.setVisibility(View.GONE);
						}
					}
					else if(talkMode == 1)//全员禁言模式开启中
					{
						setForbidLayout("全员禁言中");
					}
					// is_forbid is stored after the banner logic, which relies on talkMode rather
					// than this flag.
					group.setIs_forbid(forbidMemberTalkRequest.getTalk_mode());
				}
				
			}
		}
	};
	
	private UpdateUiReceiver<ForbidMemberTalkResponse> forbidMemberTalkResponseReceiver = new UpdateUiReceiver<ForbidMemberTalkResponse>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Response layout: an int result code, a 128-byte GBK error text, a skipped long, then
			// group id and member id, read in that order.
			ParseStruct ps = new ParseStruct(bytes);
			Result result = new Result();
			result.setCode(ps.getInt());
			result.setErrorMsg(ps.getString(128, "GBK"));
			ps.getLong();
            long group_id = ps.getLong();
            long member_id = ps.getLong();
            // The current screen decides the text. GroupSetMoreActivity gets a lift-ban message
            // and NoSpeakActivity gets a ban message with TTLiveConstants.forbidTime. Any other
            // screen shows nothing.
            if(GroupSetMoreActivity.class.equals(MyApplication.curActivity.getClass()))
            {
	            if(group_id == unionId)
	            {
	            	if(result.getCode() == 0)
	            	{
				    	String str = getUserNameById(member_id) + "被你解除禁言";
				    	ChatMsg chat = ChatMsg.createSendChatMsg(
								Utils.getUUid(),
								str,
								group_id, TTLiveConstants.CONSTANTUSER.getUserID(),
								group_id + "", 2,
								11, 1);
						// Unlike the notify handlers, this message is not inserted through
						// ChatMsgDao first.
						reciverChatMsgToList1(11,
								chat);
	            	}
				}
            }
            else if(NoSpeakActivity.class.equals(MyApplication.curActivity.getClass()))
            {
            	if(group_id == unionId)
	            {
	            	if(result.getCode() == 0)
	            	{
				    	String str = getUserNameById(member_id) + "被你禁言了" + getTimeText(TTLiveConstants.forbidTime);
				    	ChatMsg chat = ChatMsg.createSendChatMsg(
								Utils.getUUid(),
								str,
								group_id, TTLiveConstants.CONSTANTUSER.getUserID(),
								group_id + "", 2,
								11, 1);
						reciverChatMsgToList1(11,
								chat);
	            	}
				}
            }
			
		}
	};
    
}
