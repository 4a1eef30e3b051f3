package com.lantavan.ttlive_client.ui;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.AddGroupAfficheNotify;
import com.lantavan.struct.ForbidMemberTalkResponse;
import com.lantavan.struct.GetGroupAfficheListResponse;
import com.lantavan.struct.ModifyGroupMemberCardNotify;
import com.lantavan.struct.ModifyGroupNoticeNotify;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.EventListener;

public class ChatActivity extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener,EventListener,ChatListAdapter.AddButtonCallback {
    
    // addView
    private TextView tv_picture, tv_audio, tv_video, tv_camera,
            tv_location, tv_redPocket;
    private LinearLayout ll_location;
    /**
     * The value 1 picks the branch in onDestroy that sends the location-share "close" request to
     * the server.
     */
    private int sourceType = 1;// 消息来源
    private ChatMsg sendChat = new ChatMsg();
    private ChatMsgDao chatMsgDao = null;
    
    /**
     * Stays 0 until a chat partner is set. onDestroy uses it as the target of the close message
     * and as the unread-list key.
     */
    private long unionId = 0;
    private String unionName = null;
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);
    private boolean IS_ONREFRESH = false;
    
    /**
     * All entries in the add panel send their clicks to this activity's onClick.
     */
    private void initAddView() {
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_audio = (TextView) findViewById(R.id.tv_audio);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_redPocket = (TextView) findViewById(R.id.tv_redPocket);
        tv_location = (TextView) findViewById(R.id.tv_location);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        tv_picture.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_redPocket.setOnClickListener(this);
        tv_audio.setOnClickListener(this);
        tv_video.setOnClickListener(this);
    }
    
    private Handler scrollHandler = new Handler();
    
    /**
     * Removing the pending runnable before posting again merges bursts of calls into one scroll.
     * For example, three calls 50 ms apart produce a single scroll 200 ms after the last call.
     */
    private void setListviewScrollToBottom() {
        // 滚动到最底端
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.postDelayed(scrollRunnable, 200L);
    }
    
    /**
     * Each receiver is keyed by a MsgResponseType value turned into a string, or by a literal
     * action name. A receiver added here needs a matching unRegistReceiver call in onDestroy.
     */
    private void initNewMessageBroadCast() {
        aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
        aImpl.registReceiver(getMsgReceiver, String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));
        aImpl.registReceiver(getGroupReceiver, String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));
        aImpl.registReceiver(getGroupMsgReceiver, String.valueOf(MsgResponseType.DropGroupRequestNotifyType));
        aImpl.registReceiver(updateUI, "UPDATE_UI");
        aImpl.registReceiver(transmitChatImage, "TRANSMIT_CHAT_IMAGE");
        aImpl.registReceiver(getDeleteFrientNotifyType, String.valueOf(MsgResponseType.DeleteFrientNotifyType));
        aImpl.registReceiver(getGroupHistoryMsgReceiver,
                String.valueOf(MsgResponseType.historyGroupMessageResponseType));
        aImpl.registReceiver(getFriendHistoryMsgReceiver, String.valueOf(MsgResponseType.historyMessageResponseType));
        aImpl.registReceiver(KickoutGroupNotifyType, String.valueOf(MsgResponseType.KickoutGroupMemberInfoNotifyType));
        aImpl.registReceiver(getRedRulesConfigResponse, String.valueOf(MsgResponseType.OnGetRulesConfigResponseType));
        aImpl.registReceiver(grabRedPackResponseReceiver, String.valueOf(MsgResponseType.OnGrabRedPackResponseType));
        aImpl.registReceiver(openRedPackResponseReceiver, String.valueOf(MsgResponseType.OnOpenRedPackResponseType));
        aImpl.registReceiver(sendRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifySendRedPackType));
        aImpl.registReceiver(getAddFriendNotifyReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
        aImpl.registReceiver(addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));
        aImpl.registReceiver(closeOtherLocationShare, "TTLiveConstants.closeLocationSta");
        
        aImpl.registReceiver(modifyGroupNoticeNotifyReceiver, String.valueOf(MsgResponseType.ModifyGroupNoticeNotify));
        aImpl.registReceiver(addGroupAfficheNotifyReceiver, String.valueOf(MsgResponseType.AddGroupAfficheNotify));
        aImpl.registReceiver(addAtTimesResponseReceiver, String.valueOf(MsgResponseType.AddAtTimesResponse));
        aImpl.registReceiver(getForbidAllMemberTalkNotifyReceiver,
                String.valueOf(MsgResponseType.ForbidAllMemberTalkNotify));
        aImpl.registReceiver(getGroupAfficheListResponseReceiver,
                String.valueOf(MsgResponseType.GetGroupAfficheListResponse));
        aImpl.registReceiver(forbidMemberTalkNotifyReceiver, String.valueOf(MsgResponseType.ForbidMemberTalkNotify));
        aImpl.registReceiver(forbidMemberTalkResponseReceiver,
                String.valueOf(MsgResponseType.ForbidMemberTalkResponse));
        aImpl.registReceiver(setGroupAdminNotifyReceiver, String.valueOf(MsgResponseType.SetGroupAdminNotify));
        aImpl.registReceiver(getForbidAllMemberTalkResponseReceiver,
                String.valueOf(MsgResponseType.ForbidAllMemberTalkResponse));
        aImpl.registReceiver(openRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));
        aImpl.registReceiver(modifyGroupMemberCardNotifyReceiver,
                String.valueOf(MsgResponseType.ModifyGroupMemberCardNotify));
        aImpl.registReceiver(getAddFrientNotifyType,String.valueOf(MsgResponseType.AddFrientNotifyType));
        
    }
    
    /**
     * 解散群的消息广播
     */
    private UpdateUiReceiver<RecvMsgRequest> getGroupMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] responseBody, int fromUserId, int requestType, int responseType, int moduleType,
                int seqId, String data) {
            // Once the group is dissolved, this chat has nothing left to show, so the screen
            // closes.
            finishActivity();
        }
    };
    
    // ui界面刷新
    private UpdateUiReceiver<RecvMsgRequest> updateUI = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] responseBody, int fromUserId, int requestType, int responseType, int moduleType,
                int seqId, String data) {
            // Redraws the list from the adapter's current data. No messages are reloaded here.
            chatAdapter.notifyDataSetChanged();
        }
    };
    
    /**
     * Unhooks the broadcast receivers and the IM response callback, then closes any active
     * location share.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        aImpl.unRegistReceiver(getMsgReceiver);
        aImpl.unRegistReceiver(getGroupReceiver);
        aImpl.unRegistReceiver(getGroupMsgReceiver);
        aImpl.unRegistReceiver(transmitChatImage);
        aImpl.unRegistReceiver(updateUI);
        aImpl.unRegistReceiver(getDeleteFrientNotifyType);
        aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
        aImpl.unRegistReceiver(getGroupHistoryMsgReceiver);
        aImpl.unRegistReceiver(getFriendHistoryMsgReceiver);
        aImpl.unRegistReceiver(KickoutGroupNotifyType);
        aImpl.unRegistReceiver(getRedRulesConfigResponse);
        aImpl.unRegistReceiver(grabRedPackResponseReceiver);
        aImpl.unRegistReceiver(openRedPackResponseReceiver);
        aImpl.unRegistReceiver(sendRedPackNotifyReceiver);
        aImpl.unRegistReceiver(closeOtherLocationShare);
        aImpl.unRegistReceiver(addToBlackListReceiver);
        
        aImpl.unRegistReceiver(modifyGroupNoticeNotifyReceiver);
        aImpl.unRegistReceiver(addGroupAfficheNotifyReceiver);
        aImpl.unRegistReceiver(addAtTimesResponseReceiver);
        
        aImpl.unRegistReceiver(getGroupMemberListResponse);
        aImpl.unRegistReceiver(getForbidAllMemberTalkNotifyReceiver);
        aImpl.unRegistReceiver(getGroupAfficheListResponseReceiver);
        aImpl.unRegistReceiver(forbidMemberTalkNotifyReceiver);
        aImpl.unRegistReceiver(forbidMemberTalkResponseReceiver);
        aImpl.unRegistReceiver(setGroupAdminNotifyReceiver);
        aImpl.unRegistReceiver(getForbidAllMemberTalkResponseReceiver);
        aImpl.unRegistReceiver(openRedPackNotifyReceiver);
        aImpl.unRegistReceiver(modifyGroupMemberCardNotifyReceiver);
        aImpl.unRegistReceiver(getAddFrientNotifyType);
        
        aImpl.realseContext();
        // A failure here is only logged, so the location-share cleanup below still runs when the
        // service call throws.
        try {
            IMServiceProxy.mIMService.removeResponseCallBack(messageCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IS_ONREFRESH = false;
        // A state of 2 means a location share is active. Leaving the chat ends it: the state goes
        // back to 0, a "close" message is sent and stored, and the unread entry and the message
        // cache for this chat are cleared.
        if (TTLiveConstants.shareLocationSta == 2) {
            TTLiveConstants.shareLocationSta = 0;
            // The same uuid goes into the outgoing request and the locally stored record, so both
            // describe one message.
            String uuid = Utils.getUUid();
            // The close request reaches the server only when sourceType is 1. The local "close"
            // record below is written for every sourceType.
            if (sourceType == 1) {
                IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
                        9, 8192, "close", 8280);
            } else {
                int sourceType = this.sourceType;
            }
            sendChat = ChatMsg.createSendChatMsg(uuid, "close",
                    unionId, TTLiveConstants.CONSTANTUSER.getUserID(),
                    unionName, sourceType, 9, 1);
            // This message is our own, so it is stored as read and does not count as unread.
            sendChat.setIsRead(1);
            
            // Zero marks that no user is sharing a location any more.
            TTLiveConstants.openShareLocationUserId = 0l;
            chatMsgDao.insert(sendChat);
            TTLiveConstants.msgUndreadList.remove(Long.valueOf(unionId));
            TTLiveConstants.chatMsgCache = null;
            
        }
        
    }
        
}
