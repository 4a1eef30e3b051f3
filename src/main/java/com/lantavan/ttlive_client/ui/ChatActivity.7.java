package com.lantavan.ttlive_client.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.im.IMSendRedPocketActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil.PermissionCallback;
import com.lantavan.ttlive_client.widget.PopWindowSendLocation;
import com.lantavan.ttlive_client.widget.RecordVoiceBtnController;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.EventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for both one-to-one and group conversations. sourceType and imtype pick which set of
 * the fields below is used, and onClick handles every button on the input bar, the attachment
 * panel and the hint banners.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener, ChatListAdapter.AddButtonCallback {

    /**
     * Static, so it is shared by every instance of this screen. onClick reads its friend id on
     * every click, before it looks at which view was tapped, so it has to be set before any button
     * can be pressed.
     */
    public static FriendBaseInfo friendBaseInfo;

    private GroupBaseInfo group = null;

    private XListView mListView;
    private EditText editComment;// 输入框
    private Button sendBtn;// 发送消息按钮
    private RecordVoiceBtnController speakBtn;// 录音按钮
    private ImageButton voiceBtn;
    private ImageButton keyboardBtn;
    private ImageButton addBtn;
    private ImageButton emoBtn;
    private LinearLayout ll_et_chat_comment;
    private LinearLayout layout_more;
    private RelativeLayout layout_emo;
    private LinearLayout layout_add;
    private ChatListAdapter chatAdapter;
    private TextView tv_picture;
    private TextView tv_camera;
    private TextView tv_location;
    private TextView tv_redPocket;
    private TextView tv_video;
    private TextView tv_audio;

    /**
     * Only 1 and 2 are acted on. Any other value sends no friend or group info with the image
     * picker and opens no red-packet screen.
     */
    private int sourceType = 1;// 消息的来源，是个人获是群 1是个人，2是群


    private PopWindowSendLocation popWindowSendLocation;
    private View parentView;

    private ChatMsg sendChat = new ChatMsg();

    // sourceType=1 为个人聊天用的参数
    private int imtype = 0;
    private long unionId = 0;
    private String unionName = null;

    // sourceType=2 为群聊用到的参数
    private GroupId groupId;
    /**
     * When this is 2 and isgroupManager is false, onClick returns before its switch, so every
     * button is blocked, including the panel and keyboard toggles.
     */
    private int talkModle = 1;
    private boolean isgroupManager = false;



    private RelativeLayout unReadHintLayout;
    private RelativeLayout atMeHintLayOut;
    private TextView addFriendBtn;
    private TextView addBlackBtn;

    private boolean isAutoScrollBottom = true;
    private TextView unread_count;

    boolean isShowKeyBoard = false;

    @Override
    public void onClick(View v) {
        // Set first, so a later incoming message scrolls the list to the bottom even if the click
        // ends in an early return.
        isAutoScrollBottom = true;
        long callerUserIds = TTLiveConstants.CONSTANTUSER.getUserID();
        // The cast keeps only the low 32 bits of the user id. Ids above Integer.MAX_VALUE come out
        // wrapped, and may be negative.
        int callerIds = (int)callerUserIds;
        // The call room is derived from the caller, so every call this user places gets the same
        // room. For example, user id 5000 gives room 6111.
        int roomids = callerIds + 1111;
        long calledUserIds = friendBaseInfo.getFriendId();
        mListView.requestFocus();
        mListView.setSelection(chatAdapter.getCount());
        // This check runs before the switch, so in a muted group it blocks every view, not only
        // the sending buttons.
        if (talkModle == 2 && !isgroupManager) {
            ToastUtils.show(mContext, "当前群禁止普通成员发言...", Toast.LENGTH_LONG);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_picture:

                // Each permission group keeps a flag in SPUtils. It defaults to true and is set to
                // false only in a Fail callback. Once it is false, the system request is never
                // shown again for that group, only a toast asking the user to grant it by hand.
                Boolean ResultPicture = (Boolean) SPUtils.get(ChatActivity.this, "FileWriteAndReadPermission", true);
                if (ResultPicture != null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(ChatActivity.this, SendImagesActivity.class);
                        bundle.putInt("sourceType", sourceType);
                        if (sourceType == 1) {
                            bundle.putSerializable("friendInfo", friendBaseInfo);
                        } else if (sourceType == 2) {
                            bundle.putSerializable("groupInfo", group);
                        }
                        intent.putExtras(bundle);
                        // Request code 98 marks results that come back from the image picker. 99
                        // is used for the red-packet screen.
                        startActivityForResult(intent, 98);
                    } else {
                        if (!ResultPicture) {
                            showToast("您已拒绝授权文件存储权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.FileWriteAndReadPermission(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(ChatActivity.this, SendImagesActivity.class);
                                bundle.putInt("sourceType", sourceType);
                                if (sourceType == 1) {
                                    bundle.putSerializable("friendInfo", friendBaseInfo);
                                } else if (sourceType == 2) {
                                    bundle.putSerializable("groupInfo", group);
                                }
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 98);
                            }

                            @Override
                            public void Fail() {
                                DialogUtils.dismissPermissionDialog();
                                // Saving false here means the next tap shows only the toast and
                                // skips the permission request.
                                SPUtils.put(ChatActivity.this,"FileWriteAndReadPermission",false);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_video: {
                Boolean ResultVideo= (Boolean) SPUtils.get(ChatActivity.this, "cameraAudio", true);
                if (ResultVideo!= null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.CAMERA) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        Bundle videoCallOutbound = new Bundle();
                        videoCallOutbound.putSerializable("msg", friendBaseInfo);
                        videoCallOutbound.putBoolean("isOnlyVoice", false);
                        // Unlike the audio branch, this does not call makeCall or set
                        // currMediaStatus here. Only the ids and room are passed to the call
                        // screen.
                        MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, videoCallOutbound, false, (int)callerUserIds, (int)calledUserIds, roomids);
                    } else {
                        if (!ResultVideo) {
                            showToast("您已拒绝授权打开相机和录音权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.cameraAudio(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                Bundle videoCallOutbounds = new Bundle();
                                videoCallOutbounds.putSerializable("msg", friendBaseInfo);
                                videoCallOutbounds.putBoolean("isOnlyVoice", false);
                                MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, videoCallOutbounds, false, (int)callerUserIds, (int)calledUserIds, roomids);
                            }

                            @Override
                            public void Fail() {
                            DialogUtils.dismissPermissionDialog();
                            SPUtils.put(ChatActivity.this,"cameraAudio",false);
                            }
                        });
                    }
                }
            }
            break;
            case R.id.tv_audio: {
                // The audio call and the voice-input button share the "reqAudio" flag. A denial
                // from either one disables the request for both.
                Boolean resultAudio= (Boolean) SPUtils.get(ChatActivity.this, "reqAudio", true);
                if (resultAudio!= null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.RECORD_AUDIO)&&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The call is placed and the media status is set before the call screen
                        // opens, so the screen starts in the calling-out state with voice only.
                        MobileMediaLib.makeCall(callerIds,(int) calledUserIds, roomids, 1);
                        MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                        MediaUtils.onlyVoice = true;
                        Bundle audioCallOutbound = new Bundle();
                        audioCallOutbound.putSerializable("msg", friendBaseInfo);
                        audioCallOutbound.putBoolean("isOnlyVoice", true);
                        MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, audioCallOutbound, true, callerIds, (int) calledUserIds, roomids);
                    } else {
                        if (!resultAudio) {
                            showToast("您已拒绝授权录音权限和文件存储权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.reqAudio(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                               DialogUtils.dismissPermissionDialog();
                                MobileMediaLib.makeCall((int)callerUserIds, (int)calledUserIds, roomids, 1);
                                MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                                MediaUtils.onlyVoice = true;
                                Bundle audioCallOutbounds = new Bundle();
                                audioCallOutbounds.putSerializable("msg", friendBaseInfo);
                                audioCallOutbounds.putBoolean("isOnlyVoice", true);
                                MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, audioCallOutbounds, true, (int)callerUserIds, (int)calledUserIds, roomids);
                            }

                            @Override
                            public void Fail() {
                              DialogUtils.dismissPermissionDialog();
                              SPUtils.put(ChatActivity.this, "reqAudio", false);
                            }
                        });
                    }
                }
            }
            break;
            case R.id.tv_location:
                // This only checks imtype, not sourceType. A stranger in private chat is refused,
                // and in group chat nothing is checked.
                if (imtype == 1 && !loopFriengId()) {
                    ToastUtils.showShort(mContext, "非好友状态下，无法使用位置功能~");
                    return;
                }
                break;
            case R.id.tv_camera:

                // The camera is refused during an active voice or video call, before any
                // permission check runs.
                if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                    //如果有语音视频通话
                    Toast.makeText(ChatActivity.this,"语音/视频聊天中，暂不能使用此功能",Toast.LENGTH_SHORT).show();
                    return;
                }
                Boolean ResultCamera = (Boolean) SPUtils.get(ChatActivity.this, "CAMERA", true);
                if (ResultCamera != null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.CAMERA)) {
                        selectImageFromCamera();
                    } else {
                        if (!ResultCamera) {//已经拒绝过
                            showToast("您已拒绝授权打开相机权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.camera(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                selectImageFromCamera();
                            }
                            @Override
                            public void Fail() {
                               DialogUtils.dismissPermissionDialog();
                               SPUtils.put(ChatActivity.this, "CAMERA", false);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_redPocket:
                Bundle bundle = new Bundle();
                if (sourceType == 1) {
                    // Red packets in private chat need an existing friendship. In group chat, only
                    // the group id is passed on.
                    if (!loopFriengId()) {
                        ToastUtils.showShort(mContext, "非好友状态下，无法使用红包功能~");
                        return;
                    }
                    bundle.putSerializable("friendInfo", friendBaseInfo);
                    Intent intent1 = new Intent(this, IMSendRedPocketActivity.class);
                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, 99);
                } else if (sourceType == 2) {
                    bundle.putInt("from", 2);
                    bundle.putLong("groupId", group.getGroupId());
                    switchActivity(mContext, SendRedPacketsActivity.class, bundle);
                }
                break;
            case R.id.parent_view:
                if (popWindowSendLocation != null) {
                    popWindowSendLocation.dismiss();
                    parentView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_chat_add:

                // Opening the panel clears any typed text and switches from voice mode back to the
                // text input. Tapping again closes the panel and the keyboard.
                if (layout_more.getVisibility() == View.GONE) {
                    editComment.setText("");
                    showEditState(true);
                    emoBtn.setVisibility(View.VISIBLE);
                    layout_emo.setVisibility(View.GONE);
                    voiceBtn.setVisibility(View.VISIBLE);
                    keyboardBtn.setVisibility(View.GONE);
                    layout_more.setVisibility(View.VISIBLE);
                    layout_add.setVisibility(View.VISIBLE);
                } else {
                    emoBtn.setImageResource(R.drawable.chat_bottom_emo);
                    layout_more.setVisibility(View.GONE);
                    layout_add.setVisibility(View.GONE);
                    TTLiveUtils.hideSoftInputView(ChatActivity.this);
                    isShowKeyBoard = false;
                }
                setListviewScrollToBottom();
                break;
            case R.id.btn_chat_emo:

                if (layout_more.getVisibility() == View.GONE) {
                    showEditState(true);
                } else {
                    // The emoji panel and the soft keyboard take turns. The button shows the
                    // keyboard icon while emojis are showing, and the emoji icon while the
                    // keyboard is showing. isShowKeyBoard is kept in step each time.
                    if (layout_add.getVisibility() == View.VISIBLE) {
                        layout_add.setVisibility(View.GONE);
                        if (layout_emo.getVisibility() == View.VISIBLE) {
                            layout_emo.setVisibility(View.GONE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_emo);
                            TTLiveUtils.showSoftInputView(ChatActivity.this, editComment);
                            isShowKeyBoard = true;
                        } else {
                            layout_emo.setVisibility(View.VISIBLE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_keyboard);
                            TTLiveUtils.hideSoftInputView(ChatActivity.this);
                            isShowKeyBoard = false;
                        }
                    } else {
                        if (layout_emo.getVisibility() == View.VISIBLE) {
                            layout_emo.setVisibility(View.GONE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_emo);
                            TTLiveUtils.showSoftInputView(ChatActivity.this, editComment);
                            isShowKeyBoard = true;
                        } else {
                            layout_emo.setVisibility(View.VISIBLE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_keyboard);
                            TTLiveUtils.hideSoftInputView(ChatActivity.this);
                            isShowKeyBoard = false;
                        }
                    }
                }
                setListviewScrollToBottom();
                break;
            case R.id.btn_chat_voice:

                Boolean resVoice = (Boolean) SPUtils.get(ChatActivity.this, "reqAudio", true);
                if (resVoice != null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.RECORD_AUDIO)) {

                        // Voice mode hides the text input, both panels and the send button. It
                        // shows the hold-to-talk button and the keyboard toggle instead.
                        ll_et_chat_comment.setVisibility(View.GONE);
                        editComment.setVisibility(View.GONE);
                        layout_more.setVisibility(View.GONE);
                        layout_add.setVisibility(View.GONE);

                        voiceBtn.setVisibility(View.GONE);
                        keyboardBtn.setVisibility(View.VISIBLE);
                        speakBtn.setVisibility(View.VISIBLE);
                        emoBtn.setVisibility(View.GONE);
                        sendBtn.setVisibility(View.GONE);
                        addBtn.setVisibility(View.VISIBLE);
                        TTLiveUtils.hideSoftInputView(ChatActivity.this);
                        isShowKeyBoard = false;

                    } else {
                        if (!resVoice) {
                            // This toast mentions only storage, but the same flag also covers the
                            // audio recording permission.
                            showToast("您已拒绝授权文件存储权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.reqAudio(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                ll_et_chat_comment.setVisibility(View.GONE);
                                editComment.setVisibility(View.GONE);
                                layout_more.setVisibility(View.GONE);
                                layout_add.setVisibility(View.GONE);

                                voiceBtn.setVisibility(View.GONE);
                                keyboardBtn.setVisibility(View.VISIBLE);
                                speakBtn.setVisibility(View.VISIBLE);
                                emoBtn.setVisibility(View.GONE);
                                sendBtn.setVisibility(View.GONE);
                                addBtn.setVisibility(View.VISIBLE);
                                TTLiveUtils.hideSoftInputView(ChatActivity.this);
                                isShowKeyBoard = false;

                            }

                            @Override
                            public void Fail() {
                                  DialogUtils.dismissPermissionDialog();
                                  SPUtils.put(ChatActivity.this, "reqAudio", false);
                            }
                        });
                    }
                }
                break;
            case R.id.btn_chat_keyboard:

                voiceBtn.setVisibility(View.VISIBLE);
                showEditState(false);

                emoBtn.setVisibility(View.VISIBLE);
                layout_emo.setVisibility(View.GONE);
                voiceBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                // The add button is shown only when the input is empty.
                if (TextUtils.isEmpty(editComment.getText().toString())) {
                    addBtn.setVisibility(View.VISIBLE);
                } else {
                    addBtn.setVisibility(View.GONE);
                }
                setListviewScrollToBottom();
                break;
            case R.id.btn_chat_send:

                addBtn.setVisibility(View.VISIBLE);
                String mEditContent = editComment.getText().toString().trim();
                // Cleared before each send. The send path below decides later whether it becomes
                // true.
                TTLiveConstants.IS_SEND_SUCCESS = false;
                String uuid = Utils.getUUid();
                Logger.e(mEditContent + "_______________");
                if (imtype == 1) {

                    sendChat = ChatMsg.createSendChatMsg(uuid, mEditContent, unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName,
                            sourceType, 0, 0);

                    //断网处理
                    if(dealNetBrokenSendChat()){
                        break;
                    }
                    // The stranger's server address and online state are copied onto
                    // friendBaseInfo before the stranger record is stored, so the stored record
                    // carries them.
                    if (TTLiveConstants.strangerUser.getMtsIp() != null) {
                        friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
                        friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
                        friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
                    }

                    if (!loopFriengId()) {
                        PrivateChatMsgDao.getInstance(mContext).insertStranger(friendBaseInfo);
                    }

                    // The message is added to the list before the request is sent, so it shows at
                    // once while the send is still pending.
                    addChatMsgToList(0, sendChat);
                    IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 0,
                            8192, mEditContent, 8280);

                } else if (imtype == 2) {


                    int groupType = 0;
                    boolean isAtSMs = false;
                    // With people @-mentioned, the text is wrapped in JSON. For example,
                    // {"at_userids":[{"senderName":..,"senderId":"7","receiverName":..,"receiverId":"9"}],"message":"hi"}.
                    // Ids are written as strings, and group type 91 is used.
                    if (TTLiveConstants.atSomeBodylist != null && TTLiveConstants.atSomeBodylist.size() > 0) {
                        groupType = 91;

                        JSONObject object = new JSONObject();
                        try {
                            JSONArray jArray = new JSONArray();
                            for (int i = 0; i < TTLiveConstants.atSomeBodylist.size(); i++) {
                                JSONObject object2 = new JSONObject();
                                object2.put("senderName", TTLiveConstants.CONSTANTUSER.getNickName());
                                object2.put("senderId", TTLiveConstants.CONSTANTUSER.getUserID() + "");
                                // A user id of -1 stands for everyone in the group. It is written
                                // as receiverId "-1", and it also triggers the extra request after
                                // the network check.
                                if (TTLiveConstants.atSomeBodylist.get(i).getUserId() == -1) {
                                    object2.put("receiverName", "全体成员");
                                    object2.put("receiverId", "-1");
                                    isAtSMs = true;
                                } else {
                                    object2.put("receiverName", TTLiveConstants.atSomeBodylist.get(i).getUserName());
                                    object2.put("receiverId", TTLiveConstants.atSomeBodylist.get(i).getUserId()+"");
                                }
                                jArray.put(object2);
                            }
                            object.put("at_userids", jArray);
                            object.put("message", mEditContent);


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Both the local copy and the sent payload carry the JSON string, not the
                        // bare text. If put fails partway, whatever was already added is still
                        // used.
                        mEditContent = object.toString();
                    }

                    sendChat = ChatMsg.createSendChatMsg(uuid, mEditContent, unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName,
                            sourceType, groupType, 0);
                    //断网处理
                    if(dealNetBrokenSendChat()){
                        break;
                    }
                    // The request only goes out when the network check passes, so a send made
                    // while offline does not count as an @everyone send.
                    if (isAtSMs) {
                        getAddAtTimesRequest();
                    }
                    addChatMsgToList(groupType, sendChat);
                    IMManager.sendGroupMsgRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, groupType, 0,
                            8192, mEditContent, 8284);
                }
                break;
            case R.id.atMeHintLayout:
                atMeHintLayOut.setVisibility(View.GONE);
                switchToLines();
                break;
            case R.id.unread_count:

                // Jumps to the last row of the list.
                mListView.setSelection(chatAdapter.getCount() - 1);

                break;
            case R.id.unReadHintLayout:

                unReadHintLayout.setVisibility(View.GONE);
                switchTofirstUnReadMsg();
                break;
            case R.id.addFriendBtn:
                // A global flag, so repeated taps send only one add-friend request. Nothing in
                // this method sets it back.
                if (!TTLiveConstants.isAddFriend) {
                    dealAddFriend();
                    TTLiveConstants.isAddFriend = true;
                }
                break;
            case R.id.addBlackBtn:

                DialogUtils.initCommonDialog(mContext, "加入黑名单后，将不再收到对方发来的消息，且会取消你们的关注关系", "取消", "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The user is built from friendBaseInfo when the confirm button is tapped,
                        // not when the dialog is opened.
                        User user = new User();
                        user.setUserID(friendBaseInfo.getFriendId());
                        user.setNickName(friendBaseInfo.getFriendNickName());
                        addBlackUser(user);
                    }
                });

                break;

            default:
                break;
        }
    }


}
