package com.lantavan.ttlive_client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.adapter.FaceAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatEmoji;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.TwitterRestClient;
import com.lantavan.ttlive_client.ui.im.IMGroupMemberInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.FaceRelativeLayout;
import com.lantavan.ttlive_client.widget.PopWindowGroupAnnounce;
import com.lantavan.ttlive_client.widget.PopWindowSendLocation;
import com.lantavan.ttlive_client.widget.RecordVoiceBtnController;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener, ChatListAdapter.AddButtonCallback {
	public static FriendBaseInfo friendBaseInfo = null;	
	private GroupBaseInfo group = null;
	private GroupId groupId = null;
	private int sourceType = 1;
	private Handler handler;
	private ChatMsg sendChat = new ChatMsg();
	private RecordVoiceBtnController speakBtn;
	private List<FaceAdapter> faceAdapters;
	private RelativeLayout layout_emo;
	private RelativeLayout shareLocationRl;
	private XListView mListView;

	private ImageButton keyboardBtn;
	private Button sendBtn;
	private EditText editComment;
	private ImageButton addBtn;
	private View halfTransView;
	private FaceRelativeLayout.OnCorpusSelectedListener mListener;
	private int imtype = 0;
	private long unionId = 0;
	private String unionName = null;
	private PopWindowSendLocation popWindowSendLocation;
	private LinearLayout ll_et_chat_comment;
	private ImageButton voiceBtn;
	private ImageButton emoBtn;
	private LinearLayout layout_more;	
	private LinearLayout mainView;
	private PopWindowGroupAnnounce popWindowGroupAnnounce;
	private int role = 2;
	private int forbid_end_time = 0;
	private LinearLayout forbidLayout;
	private Button forbidTx;
	private int current = 0;	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// current selects the face page whose adapter produced this grid position.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = editComment.getSelectionStart();
			String text = editComment.getText().toString();
			if (selection > 0) {
				// This is the tail from just before the cursor to the end. It equals "]" only when
				// the cursor is at the end of the text and the last character is ']'.
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2)) {
					// The cursor is at the end here, so the last '[' in the text starts the final
					// bracketed face code. That whole code is removed in one step.
					int start = text.lastIndexOf("[");
					if (start >= 0) {
						int end = selection;
						editComment.getText().delete(start, end);
						return;
					}
				}
				// Without a closing face code, one character before the cursor is deleted. At
				// position 0 nothing is deleted.
				editComment.getText().delete(selection - 1, selection);
			}
		}
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (mListener != null)
				mListener.onCorpusSelected(emoji);
			SpannableString spannableString = FaceConversionUtil.getInstace().addFace(mContext, emoji.getId(), emoji.getCharacter());
			editComment.append(spannableString);
		}
	}
	@Override
	public void addButtonClickCallback(String id, int type) {
		// Type 1 opens a user profile and type 2 a group member page. An id that fails to parse
		// becomes 0 rather than aborting the navigation.
		if(type == 1){
			User user = new User();
			try {
				user.setUserID(Long.parseLong(id));
			} catch (Exception e) {
				user.setUserID(0L);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			switchActivity(mContext, IMNewUserInfoActivity.class, bundle);
		}else if(type == 2){
			Bundle bundle = new Bundle();
			try {
				bundle.putLong("targetUserId", Long.parseLong(id));
			} catch (Exception e) {
				bundle.putLong("targetUserId", 0L);
			}
			bundle.putSerializable("group", group);
			switchActivity(mContext, IMGroupMemberInfoActivity.class, bundle);
		}
	}
	/**
	 * Results reach the UI only through handler messages. 10 carries a Bundle with progress and
	 * uuid, 9 a Bundle with imgUrl and uuid, and 8 the uuid String alone. The uuid ties each
	 * result to its chat entry.
	 */
	private void toUploadImageFile(final String filePath,long tagerId,int type,final String uuid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("source", TTLiveConstants.CONSTANTUSER.getUserID() + "");
		params.put("target", tagerId+"");
		params.put("type", type);
		File f = new File(filePath);
		Map<String, String> files = new HashMap<String, String>();
		files.put(f.getName(), f.getAbsolutePath());
		try {
			TwitterRestClient.postImageFile("http://fileserver.example:8080/upload/", params,files, new TwitterRestClient.upLoadImageListener(){	
				@Override
				public void upLoadProgress(int progress) {
					Message msgImgUrl = Message.obtain();
					msgImgUrl.what = 10;
					Bundle mBundle2 = new Bundle();
					mBundle2.putInt("progress", progress);
					mBundle2.putString("uuid", uuid);
					msgImgUrl.obj = mBundle2;
					handler.sendMessage(msgImgUrl);
				}
				@Override
				public void upLoadFinish(String imgUrl) {	
					Message msgImgUrl = Message.obtain();
					msgImgUrl.what = 9;
					
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("imgUrl", imgUrl);
					mBundle1.putString("uuid", uuid);
					
					msgImgUrl.obj = mBundle1;
					handler.sendMessage(msgImgUrl);
				}		
				@Override
				public void upLoadFail() {
					Message msgFail = Message.obtain();
					msgFail.what = 8;
					msgFail.obj = uuid;
					handler.sendMessage(msgFail);	
				}
			});
		} catch (FileNotFoundException e) {
			Logger.i("图片上传失败");
			// A missing file never reaches the upload callbacks, so the entry's status is set to 2
			// here directly.
			updateChatMsgSta(uuid, type, 2);
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same message codes as the image upload, 9 for finished and 8 for failed, but sends
	 * no progress.
	 */
	private void toUploadFile(final String filePath,long tagerId,int type,final String uuid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("source", TTLiveConstants.CONSTANTUSER.getUserID() + "");
		params.put("target", tagerId+"");
		params.put("type", type);
		
		File f = new File(filePath);
		Map<String, String> files = new HashMap<String, String>();
		files.put(f.getName(), f.getAbsolutePath());
		try {
			TwitterRestClient.postFile("http://fileserver.example:8080/upload/", params, files, new TwitterRestClient.upLoadListener() {

				@Override
				public void upLoadFinish(String imgUrl) {
					Message msgImgUrl = new Message();
					msgImgUrl.what = 9;
					
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("imgUrl", imgUrl);
					mBundle1.putString("uuid", uuid);
					
					msgImgUrl.obj = mBundle1;
					handler.sendMessage(msgImgUrl);
				}

				@Override
				public void upLoadFail() {
					Message msgImgUrl = new Message();
					msgImgUrl.what = 8;
					msgImgUrl.obj = uuid;
					handler.sendMessage(msgImgUrl);			
				}
			});
		} catch (FileNotFoundException e) {
			Logger.i("图片上传失败");
			
			e.printStackTrace();
		}
	}
	@Override
	public void dealResendImage(ChatMsg chatMsg) {
		// The stored message text is used as the local file path. The existing uuid is reused, so
		// handler updates land on the same chat entry.
		toUploadFile(chatMsg.getMessage(), unionId, sourceType, chatMsg.getUuid());
	}	
	private Boolean loopFriengId(){
		// This loop variable hides the static friendBaseInfo field inside the loop.
		for(FriendBaseInfo friendBaseInfo:TTLiveConstants.myFriendList){
			if(friendBaseInfo.getFriendId()==unionId){
				return true;
			}
		}
		return false;
	}
	public void showContacts() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void RefreshImagePosition() {
		mListView.setSelection(130);
	}
	public void sendVoiceMessage(String filePath,int length) {
		
	}
	@Override
	public String getTitleName() {
		return null;
	}
	private void opneShareLocationMsg(){
		String uuid = Utils.getUUid();
		// The sender's own message is marked read at creation.
		sendChat = ChatMsg.createSendChatMsg(uuid, "open", unionId,TTLiveConstants.CONSTANTUSER.getUserID(),unionName, sourceType, 7, 1);
		sendChat.setIsRead(1);
		// sourceType 1 sends a private message and 2 a group message. Any other value sends
		// nothing, but the entry is still added to the list below.
		if(sourceType == 1)
			IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 7, 8192, "open", 8280);
		else if(sourceType == 2)
			IMManager.sendGroupMsgRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 7, 0, 8192, "open", 8284);
		
		addChatMsgToList(5,sendChat);
	}
	private void setShareLocationLayout() {
		// State 0 hides the bar, 1 shows it only when imtype is 1, and 2 always shows it. Other
		// values leave visibility unchanged.
		if(TTLiveConstants.shareLocationSta == 0){
			shareLocationRl.setVisibility(View.GONE);
		}else if(TTLiveConstants.shareLocationSta == 1){
			if(imtype == 1){
				shareLocationRl.setVisibility(View.VISIBLE);
			}else{
				shareLocationRl.setVisibility(View.GONE);
			}
		}else if(TTLiveConstants.shareLocationSta == 2){
			shareLocationRl.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void initShareLocationActivity(int action) {
		toShareLocationActivity(action);
	}
	private void toShareLocationActivity(int action) {
		// action 为 0 时准备位置共享参数，否则提示位置共享已结束
		if(popWindowSendLocation!=null){
			popWindowSendLocation.dismiss();
		}
		if(action==0){
			Bundle mBundle = new Bundle();
			// An imtype other than 1 or 2 leaves the bundle empty.
			switch (imtype) {
			case 1:
				mBundle.putBoolean("isFriend", true);
				mBundle.putSerializable("user", friendBaseInfo);
				break;
			case 2:
				mBundle.putBoolean("isFriend", false);
				mBundle.putSerializable("group", group);
				break;
			}
		}else{
			ToastUtils.showShort(mContext, "位置共享已结束");
		}		
	}
	private class NewBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// abortBroadcast only has an effect on ordered broadcasts. There it stops delivery to
			// lower-priority receivers.
			abortBroadcast();
		}
	}
	private String getSDPath() {
		// Returns null when external storage is not mounted.
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().toString();
		}
		return sdDir;
	}
	private void showGroupAffichePopWindow(final GroupAfficheListItem affiche) {
		// The previous popup is dismissed first so only one announcement popup is shown.
		if(popWindowGroupAnnounce!=null){
			popWindowGroupAnnounce.dismiss();
		}
		popWindowGroupAnnounce = new PopWindowGroupAnnounce(mainView, mContext, affiche, new PopWindowGroupAnnounce.PopWindowGroupAnnpunceCallBack() {	
			@Override
			public void onResult(String message) {
				if(message.equals("hide")){
					halfTransView.setVisibility(View.GONE);
				}if(message.equals("displayImage")){
					halfTransView.setVisibility(View.VISIBLE);
				}
				// The literal "CANCLE" must match the string the popup callback sends.
				if(("CANCLE").equals(message) && popWindowGroupAnnounce != null){
					popWindowGroupAnnounce.dismiss();
				}
			}
		});
	}
	private void getMyRoleInGroup(){
		if(TTLiveConstants.groupMemberList != null  && TTLiveConstants.groupMemberList.size() >0){
			// The loop does not stop at a match, so the last matching entry wins. With no match,
			// role and forbid_end_time keep their previous values.
			for(int i = 0;i < TTLiveConstants.groupMemberList.size();i++){
				if(TTLiveConstants.CONSTANTUSER.getUserID() == TTLiveConstants.groupMemberList.get(i).getUserId()){
					role = TTLiveConstants.groupMemberList.get(i).getRole();
					forbid_end_time = TTLiveConstants.groupMemberList.get(i).getForbid_end_time();
				}
			}
		}
	}
	private void setForbidLayout(String text){
		addBtn.setVisibility(View.VISIBLE);
		emoBtn.setVisibility(View.VISIBLE);
		voiceBtn.setVisibility(View.VISIBLE);
		keyboardBtn.setVisibility(View.GONE);
		sendBtn.setVisibility(View.GONE);
		editComment.setVisibility(View.VISIBLE);
		ll_et_chat_comment.setVisibility(View.VISIBLE);
		// Any recording in progress is cancelled before the button is hidden so it does not keep
		// running out of view.
		if(speakBtn.getVisibility() == View.VISIBLE){
			speakBtn.cancelRecord();
			speakBtn.setVisibility(View.GONE);
		}
		layout_more.setVisibility(View.GONE);
		layout_emo.setVisibility(View.GONE);
		forbidLayout.setVisibility(View.VISIBLE);
		forbidTx.setText(text);
	}
	private String getForbideTalkText(ForbidMemberTalkRequest request){
		if(request.getMember_id()==TTLiveConstants.CONSTANTUSER.getUserID()){
			// talk_mode 0 means the restriction was lifted. Any other value is reported as a
			// restriction for the given duration.
			if(request.getTalk_mode()==0){
				return "管理员解除了你的禁言";
			}else{
				return "你被管理员禁言" + getTimeText(request.getDuration());
			}
		}else{
			if(request.getTalk_mode()==0){
				return request.getMember_name() + "被管理员解除禁言";
			}else{
				return request.getMember_name() + "被管理员禁言" + getTimeText(request.getDuration());
			}
		}
	}
	/**
	 * Formats a duration in seconds. Under 60 gives seconds, negatives included (-5 gives "-5秒钟");
	 * from 60 up, leftover seconds are dropped. Example: 90061 is 1 day, 3661 s left, giving
	 * "1天1时1分钟". From 2592000 up it returns "".
	 */
	private String getTimeText(int tm) {
		String timeText = "";
		if (tm < 60)
			timeText = tm + "秒钟";
		else if (tm >= 60 && tm < 3600)
			timeText = tm / 60 + "分钟";
		else if (tm >= 3600 && tm < 86400) {
			// Zero leftover minutes shows hours only, so 7200 gives "2时" and 3630 gives "1时".
			if (tm % 3600 / 60 == 0)
				timeText = tm / 3600 + "时";
			else
				timeText = tm / 3600 + "时" + (tm % 3600) / 60 + "分钟";
		} else if (tm >= 86400 && tm < 2592000) {
			// Zero minutes: 86400 gives "1天" and 90000 gives "1天1时".
			if ((tm % 86400) % 3600 / 60 == 0) {
				if ((tm % 86400) / 3600 == 0)
					timeText = tm / 86400 + "天";
				else
					timeText = tm / 86400 + "天" + (tm % 86400) / 3600 + "时";
			} else {
				// Non-zero minutes with zero hours skips the hour part, so 86460 gives "1天1分钟".
				if ((tm % 86400) / 3600 == 0) {
					if ((tm % 86400) % 3600 / 60 == 0)
						timeText = tm / 86400 + "天";
					else
						timeText = tm / 86400 + "天" + (tm % 86400) % 3600 / 60 + "分钟";
				} else
					timeText = tm / 86400 + "天" + (tm % 86400) / 3600 + "时" + (tm % 86400) % 3600 / 60 + "分钟";
			}
		}
		return timeText;
	}
	private String getUserNameById(long uId){
		// Returns "" when the list is null or empty or has no matching user.
		String name = "";
		if(TTLiveConstants.groupMemberList != null && TTLiveConstants.groupMemberList.size() >0){
			for(int i=0; i<TTLiveConstants.groupMemberList.size(); i++){
				long _uid = TTLiveConstants.groupMemberList.get(i).getUserId();
				if(uId == _uid){
					name = TTLiveConstants.groupMemberList.get(i).getUserName();
					return name;
				}
			}
		}
		return name;
	}
	@Override
	public void getRightBtnStyle(Button commentBtn, ImageButton shareBtn) {
		
	}
	@Override
	public String getName() {
		return null;
	}
	private void onCorpusDeleted() {
		
	}
	private void onCorpusSelected(ChatEmoji emoji){
		
	}
}
