/*
 * Shows the "more" settings page for another user, sends friend and blacklist requests through
 * IMManager, and keeps the global friend list and the FriendDao database in step with the replies.
 * isFriendData checks TTLiveConstants.myFriendList to decide whether friend-only rows are shown.
 * The add, delete and blacklist buttons send requests, and the replies arrive through three
 * UpdateUiReceivers keyed by MsgResponseType. Those receivers are registered in initView and
 * unregistered in onDestroy. onCreate must read the intent extras before initView and
 * isFriendData, because both depend on userId. onResume rereads the remark from the database each
 * time the page comes back into view.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.SetChatBackgroundActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 用户更多信息
 */
public class IMNewUserInfoMoreActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Rows of the settings list. isFriendData switches their visibility depending on whether the
     * user is a friend.
     */
    private RelativeLayout remarkNameLayout,blackUserLayout,dynamicAuthorityLayout, chatHistoryLayout,setChatBgLayout,setChatBackground;
    private Button addFriendBtn;
    private String nickName, avater, sign;
    /**
     * Set from the friend list in isFriendData. It is flipped in onClick as soon as the friend
     * button is tapped, before any reply, and set true again by the add-friend receiver.
     */
    private boolean isFriend = false;
    private TextView remarkNameTx,reportTx;
    private String userId;
    /**
     * Created fresh for each delete prompt in onClick and read by the dialog listeners, so it
     * refers to the most recently built dialog.
     */
    private NoticeDialog.Builder builder;
    /**
     * Refilled by setData on every resume.
     */
    private FriendBaseInfo fInfo;
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);

    /**
     * 删除好友
     */
    private android.content.DialogInterface.OnClickListener btnListener = new android.content.DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The negative button only closes the dialog. The positive button sends the delete
            // request and also closes it.
            switch (which) {
                case AlertDialog.BUTTON_NEGATIVE:
                    // 取消
                    builder.Cancel();

                    break;
                case AlertDialog.BUTTON_POSITIVE:
                    // SEARCH_ID is overwritten only when userId is non-empty. Otherwise the
                    // request uses whatever SEARCH_ID held from earlier.
                    if (userId != null && !userId.equals("")) {
                        TTLiveConstants.SEARCH_ID = Long.parseLong(userId);
                    }
                    // The reply to this request is handled by getDeleteFrientResponseType.
                    IMManager.deleteFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.SEARCH_ID, 16);
                    builder.Cancel();

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 删除好友的接收
     */
    private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientResponseType = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] data, int type, int arg1, int arg2, int arg3, int id, String msg) {
            // Removes the first entry whose friend id, written as a decimal string, equals userId.
            // The break right after remove stops the loop before it reads past the end of the
            // shortened list, since len was cached.
            if (TTLiveConstants.myFriendList != null && TTLiveConstants.myFriendList.size() > 0) {
                int len = TTLiveConstants.myFriendList.size();
                for (int i = 0; i < len; i++) {
                    if (userId.equals("" + TTLiveConstants.myFriendList.get(i).getFriendId())) {
                        TTLiveConstants.myFriendList.remove(i);
                        break;
                    }
                }
            }
            // The database row is deleted even when the global list was null or held no match.
            // After that the page closes.
            FriendDao.getInstance(MyApplication.getInstance()).deleteFriend(Long.parseLong(userId));
            finishActivity();
        }
    };

    private android.content.DialogInterface.OnClickListener addBlackListener = new android.content.DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_NEGATIVE:
                    // 取消
                    builder.Cancel();

                    break;
                case AlertDialog.BUTTON_POSITIVE:

                    // The blacklist request is only sent for a non-empty userId. Both buttons
                    // close the builder's dialog.
                    if (userId != null && !userId.equals("")) {
                        IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), Long
                                .parseLong(userId));
                    }
                    builder.Cancel();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 添加好友的接收
     */
    private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] data, int type, int arg1, int arg2, int arg3, int id, String msg) {
            // Marks the user as a friend and swaps the button's label and background, then closes
            // the page.
            isFriend = true;
            addFriendBtn.setText(getString(R.string.my_friendinfo_btn_text));
            addFriendBtn.setBackgroundResource(R.drawable.del_friend_btn_bg);
            finish();
        }
    };

    private UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] data, int type, int arg1, int arg2, int arg3, int id, String msg) {
            // Parses the reply from its type and raw bytes. A null result skips all local updates,
            // but the log line below still runs.
            Result re = IMManager.getResult(type, data);
            if (re != null) {
                // Code 0 is handled as success. With no local row, a row is inserted with branch
                // id 0. With an existing row, updateBlackToFriendSta is called with 0 instead.
                if (re.getCode() == 0) {
                    User user = new User();
                    user.setUserID(Long.parseLong(userId));
                    user.setNickName(nickName);
                    FriendBaseInfo f = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(user.getUserID()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    if(f == null){
                        FriendBaseInfo friend = new FriendBaseInfo();
                        friend.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                        friend.setFriendId(user.getUserID());
                        friend.setFriendNickName(user.getNickName());
                        friend.setAvatar(avater);
                        friend.setSignature(sign);
                        friend.setBranchId(0);
                        FriendDao.getInstance(MyApplication.getInstance()).insertFriends(friend);
                    }else {
                        FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID(), 0);
                    }
                    // Reloads the whole friend list for the current user from the database, so the
                    // global list matches the row just written.
                    TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    // Sends a live-notify request for the blacklisted user with check option 0,
                    // then closes this page.
                    cancelLiveNotifyUser(user,0);
                    IMNewUserInfoMoreActivity.this.finish();
                } else {
                    ToastUtils.showShort(mContext,"添加好友黑名单失败");
                }
            }
            Logger.i("添加好友黑名单的响应");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_more);
        // Extras must be present, because getExtras returning null would throw here. userid is a
        // decimal string that is parsed with Long.parseLong in several places.
        Bundle b = getIntent().getExtras();
        nickName = b.getString("name");
        userId = b.getString("userid");
        avater = b.getString("avater");
        sign = b.getString("sign");
        initView();
        isFriendData();
    }

    /**
     * The receivers are registered before the views are found. onDestroy unregisters the same
     * three.
     */
    private void initView() {
        // 注册刷新添加好友 的接收
        aImpl.registReceiver(getAddFriendNotifyReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
        // 注册把好友添加到黑名单
        aImpl.registReceiver(addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));
        // 注册删除好友的接收
        aImpl.registReceiver(getDeleteFrientResponseType, String.valueOf(MsgResponseType.DeleteFrientResponseType));
        addFriendBtn = (Button) findViewById(R.id.friendBtn);
        addFriendBtn.setOnClickListener(this);
        blackUserLayout = (RelativeLayout)findViewById(R.id.blackUserLayout);
        blackUserLayout.setOnClickListener(this);
        remarkNameTx = (TextView) findViewById(R.id.remarkName);
        remarkNameLayout = (RelativeLayout) findViewById(R.id.remarkNameLayout);
        dynamicAuthorityLayout = (RelativeLayout)findViewById(R.id.dynamic_Authority_Layout);
        remarkNameLayout.setOnClickListener(this);
        dynamicAuthorityLayout.setOnClickListener(this);

        chatHistoryLayout = (RelativeLayout) findViewById(R.id.chatHistoryLayout);
        setChatBgLayout = (RelativeLayout)findViewById(R.id.setChatBgLayout);
        reportTx = (TextView)findViewById(R.id.report_user_btn);

        reportTx.setOnClickListener(this);
        setChatBgLayout.setOnClickListener(this);
        chatHistoryLayout.setOnClickListener(this);
    }

    private void setData(){
        // Looks the row up by friendId alone, unlike the other queries here, which also match the
        // owner's userId. With no row, the remark text keeps its layout default.
        fInfo = FriendDao.getInstance(getApplicationContext()).queryFriend(
                new String[]{"friendId" }, new String[]{
                String.valueOf(userId) });
        if (fInfo != null) {
            if (!TextUtils.isEmpty(fInfo.getRemark())) {
                remarkNameTx.setText(fInfo.getRemark());
            } else {
                remarkNameTx.setText("未设置");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * 判断是否是好友
     */
    private void isFriendData() {
        // Compares ids as strings, for example friend id 1234 becomes "1234" and is checked
        // against userId. Unlike the delete receiver, this loop assumes myFriendList is non-null.
        for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
            if ((TTLiveConstants.myFriendList.get(i).getFriendId() + "").equals(userId)) {
                isFriend = true;
                break;
            }
        }
        // For a non-friend, the friend button and the remark, permission and background rows are
        // hidden. Chat history and blacklist stay visible.
        if (!isFriend) {
            // 不是好友
            addFriendBtn.setText(getString(R.string.other_userinfo_btn_text));
            addFriendBtn.setBackgroundResource(
                    R.drawable.selector_mysetting_btn);
            addFriendBtn.setVisibility(View.GONE);
            remarkNameLayout.setVisibility(View.GONE);
            dynamicAuthorityLayout.setVisibility(View.GONE);
            setChatBgLayout.setVisibility(View.GONE);
            chatHistoryLayout.setVisibility(View.VISIBLE);
            blackUserLayout.setVisibility(View.VISIBLE);
        } else {
            // 是好友
            addFriendBtn.setText(getString(R.string.my_friendinfo_btn_text));
            addFriendBtn.setBackgroundResource(
                    R.drawable.selector_mysetting_btn);
            remarkNameLayout.setVisibility(View.VISIBLE);
            dynamicAuthorityLayout.setVisibility(View.VISIBLE);
            setChatBgLayout.setVisibility(View.VISIBLE);
            chatHistoryLayout.setVisibility(View.VISIBLE);
            blackUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进行取消开播提醒的操作
     * */
    private void cancelLiveNotifyUser(User user, int checkOpt){
        // Builds the live-notify request from the current user's id, channel 0, the given user as
        // anchor and the caller's check option.
        SetLiveNotifyMeRequest setLiveRequest = new SetLiveNotifyMeRequest();
        setLiveRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        setLiveRequest.setChannelId(0);
        setLiveRequest.setAncherUId(user.getUserID());
        setLiveRequest.setCheckOpt(checkOpt);
        IMManager.SetLiveNotifyMeRequest(setLiveRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_user_btn:
                // 举报
                Bundle bundle1 = new Bundle();
                bundle1.putString("friendid",userId);
                switchActivity(mContext,FriendReportActivity.class,bundle1);
                break;
            case R.id.blackUserLayout:
                // Runs only with a non-empty userId and a live application instance. It looks up
                // the row owned by the current user for this friend.
                if (!TextUtils.isEmpty(userId) && MyApplication.getInstance() != null) {
                    FriendBaseInfo f = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(Long.parseLong(userId)), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    // The confirm dialog appears only when no local row exists or its branch id is
                    // non-zero. A row left at branch 0 by the blacklist receiver therefore gets no
                    // prompt.
                    if(f == null || f.getBranchId() != 0){
                        // 提示用户是否加入到黑名单
                        initConfirmDailogEvent1("加入黑名单后，将不再收到对方发来的消息，且会取消你们的关注关系",mContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before the request is sent. The reply comes
                                // to addToBlackListReceiver.
                                if (pdialog != null) {
                                    pdialog.dismiss();
                                }

                                if (userId != null && !userId.equals("")) {
                                    IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), Long
                                            .parseLong(userId));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.friendBtn:
                // 好友添加
                if (isFriend) {
                    // 删除好友
                    isFriend = false;
                    // isFriend is cleared before the user confirms. The builder is kept in the
                    // field so btnListener can close the same dialog.
                    builder = new NoticeDialog.Builder(mContext);
                    builder.setMessage("删除好友后，会将我从对方的列表中删除");
                    builder.setPositiveButton(R.string.confirm, btnListener);
                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                    NoticeDialog materialDialog = builder.create();
                    materialDialog.show();
                } else {
                    // 添加到好友
                    isFriend = true;
                    // Fills the global search target from this page's extras, then sends the add
                    // request. The reply is handled by getAddFriendNotifyReceiver.
                    TTLiveConstants.SEARCH_ID = Long.parseLong(userId);
                    TTLiveConstants.searchFriendInfo = new FriendBaseInfo();
                    TTLiveConstants.searchFriendInfo.setFriendId(Long.parseLong(userId));
                    TTLiveConstants.searchFriendInfo.setFriendNickName(nickName);
                    TTLiveConstants.searchFriendInfo.setAvatar(avater);
                    TTLiveConstants.searchFriendInfo.setSignature(sign);
                    IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), Long.parseLong(userId), 16);
                }
                break;
            case R.id.remarkNameLayout:
                // Opens the remark editor. onResume's setData shows the new remark on return.
                Bundle b1 = new Bundle();
                b1.putString("name", nickName);
                b1.putString("userid", userId);
                switchActivity(mContext, IMChangeRemarkNameActivity.class, b1);
                break;
            case R.id.dynamic_Authority_Layout:
                // 动态的权限
                Bundle bundle2 = new Bundle();
                bundle2.putString("friendid", userId);
                switchActivity(mContext, IMDynamicAuthorityActivity.class, bundle2);
                break;
            case R.id.chatHistoryLayout:
                // 聊天记录
                Bundle b2 = new Bundle();
                b2.putString("friendid", userId);
                // Passes the friend id and a sourceType of 1 to the chat record screen.
                b2.putInt("sourceType",1);
                switchActivity(mContext, IMChatMsgRecordActivity.class, b2);

                break;
            case R.id.setChatBgLayout:
                // 聊天背景设置
                Bundle b3 = new Bundle();
                b3.putString("userid", userId);
                b3.putInt("sourceType",1);
                switchActivity(mContext, SetChatBackgroundActivity.class, b3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters all three receivers so no reply reaches a destroyed page.
        super.onDestroy();
        aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
        aImpl.unRegistReceiver(addToBlackListReceiver);
        aImpl.unRegistReceiver(getDeleteFrientResponseType);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.more);
    }

    @Override
    public void getLeftBtnStyle(Button button, ImageButton left_imagebtn,
                                TextView left_textBtn) {
        // Shows the left image button and hides the left text button.
        left_imagebtn.setVisibility(View.VISIBLE);
        left_textBtn.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button btn, ImageButton imgbtn) {
        imgbtn.setVisibility(View.GONE);

    }

    @Override
    protected void onLeftClick(View leftView) {
        // Back closes the page through finishActivity.
        finishActivity();
    }

}
