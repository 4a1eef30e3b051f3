/*
 * Shows one incoming friend request and lets the user accept or reject it through the IM service,
 * then records the outcome locally. onCreate reads the NewFriendInfo extra and registers the
 * confirm-response callback and the blacklist receiver. It then draws the screen from the extra
 * and fetches a fuller profile, which replaces the shown fields. Accept or reject sends a confirm
 * request, and its response arrives in addFriend, which updates the friend list, the stored add
 * state and the chat records, or blacklists the sender, before redrawing on the UI thread. The
 * isAdd and isRequest flags carry state from the click to that response, and onDestroy unregisters
 * both listeners.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveReport;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 新朋友详情界面
 */
public class IMNewFriendDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by dealAddConfirm just before the request goes out and read in addFriend when the
     * response comes back, to pick the accept or reject branch; isRequest keeps a second choice
     * from overwriting it while a request is pending.
     */
    private boolean isAdd = false;
    /**
     * Helper bound to this activity that registers and unregisters addToBlackListReceiver;
     * registration in onCreate is paired with removal in onDestroy.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);

    ImageView headPhotoImage;
    TextView nickNameTV;
    ImageView sexImage;
    TextView ageTV;
    TextView addrTV;
    TextView ttNumTV;
    TextView vertifyInfoTV;
    TextView replyTV;
    TextView reportTV;
    TextView hasDealTV;
    CheckBox noAddNoticeBtn;
    LinearLayout addLayout;
    Button cancelBtn;
    Button agreeBtn;
    LinearLayout ageLayout;
    RelativeLayout moreInfoLayout;
    /**
     * Profile from getOtherUserInfo; null until that request succeeds and reset to null on error,
     * so the reject-and-blacklist path checks it before use.
     */
    User userInfo;

    /**
     * The request being shown; its avatar and nickname are replaced by the fetched profile, and
     * its add state is updated after a confirm response so updateAddStateView can read it.
     */
    NewFriendInfo newFriendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_new_friend_detail_layout);

        // 传递好友信息
        newFriendInfo = (NewFriendInfo) getIntent().getSerializableExtra("friend");

        // Registered before any confirm request can be sent so its response is not missed; removed
        // again in onDestroy.
        IMServiceProxy.mIMService.addResponseCallBack(addFriend);
        // The receiver is keyed by the string form of the AddToBlackListResponse enum constant,
        // which is the key later passed to unRegistReceiver.
        aImpl.registReceiver(addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));

        // initView must run before setListener because it assigns the views that setListener and
        // fillData use; the profile fetch comes last since its callback writes into those views.
        initView();
        setListener();
        getOtherUserInfo(newFriendInfo.getFriendId() + "");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        headPhotoImage = (ImageView) findViewById(R.id.headPhoto);
        nickNameTV = (TextView) findViewById(R.id.nickNameTV);
        sexImage = (ImageView) findViewById(R.id.sexImage);
        ageTV = (TextView) findViewById(R.id.ageTV);
        addrTV = (TextView) findViewById(R.id.addressTV);
        ttNumTV = (TextView) findViewById(R.id.ttNumTV);
        vertifyInfoTV = (TextView) findViewById(R.id.descTV);
        replyTV = (TextView) findViewById(R.id.replyBtn);
        reportTV = (TextView) findViewById(R.id.reportBtn);
        hasDealTV = (TextView) findViewById(R.id.hasDealTV);
        noAddNoticeBtn = (CheckBox) findViewById(R.id.noAddNoticeBtn);
        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        agreeBtn = (Button) findViewById(R.id.btn_ok);
        ageLayout = (LinearLayout) findViewById(R.id.ageLayout);
        moreInfoLayout = (RelativeLayout) findViewById(R.id.moreInfoLayout);

        // The extra's values are shown first so the screen is filled before the profile arrives;
        // fillData overwrites them later.
        if (!TextUtils.isEmpty(newFriendInfo.getAvatar())) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(newFriendInfo.getAvatar()), headPhotoImage);
        }
        nickNameTV.setText(newFriendInfo.getFriendNickName());
        if (!TextUtils.isEmpty(newFriendInfo.getTtNum())) {
            ttNumTV.setText(newFriendInfo.getTtNum());
        }
        vertifyInfoTV.setText(newFriendInfo.getVerificationMessage());

        // Add state 0 means pending and shows the accept/reject buttons and the checkbox; 1 shows
        // the agreed text and 2 the refused text; any other value hides the buttons and leaves
        // hasDealTV's text as it was. updateAddStateView repeats this logic.
        if (newFriendInfo.getAddState() == 0) // 未处理
        {
            hasDealTV.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            noAddNoticeBtn.setVisibility(View.VISIBLE);
        } else {
            hasDealTV.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            noAddNoticeBtn.setVisibility(View.GONE);
            if (newFriendInfo.getAddState() == 1)
                hasDealTV.setText("已同意该申请");
            else if (newFriendInfo.getAddState() == 2)
                hasDealTV.setText("已拒绝该申请");
        }
    }

    /**
     * Every listed view routes to onClick; noAddNoticeBtn has no case there, and only its checked
     * state matters, read in addFriend on a reject.
     */
    private void setListener() {
        replyTV.setOnClickListener(this);
        reportTV.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        moreInfoLayout.setOnClickListener(this);
        noAddNoticeBtn.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "好友申请";
    }

    @Override
    public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftBackBtn,
                                TextView titleNameTextView) {
        mLeftBackBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button mRightBtn, ImageButton mRightBackBtn) {
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * The left back button simply closes the screen.
     */
    @Override
    protected void onLeftClick(View view) {
        finish();
    }

    /**
     * 添加好友信息回调
     */
    IMCallBack addFriend = new IMCallBack() {

        // type is used as an index into MsgResponseType.values(); the bound check makes an
        // out-of-range value, e.g. one equal to values().length, be ignored instead of throwing.
        // Only the confirm response is handled here.
        @Override
        public void onResponseCallBack(byte[] buffer, int length, int type,
                                       int seq) {
            if (type < MsgResponseType.values().length) {
                MsgResponseType responseType = MsgResponseType.values()[type];
                switch (responseType) {
                    case AddFriendConfirmResponseType:
                        Logger.i("进入同意好友添加响应===============");
                        // The raw buffer is parsed into a Result; a code other than 0 leaves local
                        // data unchanged but still falls through to the UI reset below.
                        Result result = IMManager.getResult(length, buffer);
                        int code = result.getCode();
                        Logger.i("好友确认返回码==============" + code);
                        if (code == 0) {
                            if (isAdd) // 是同意，加入好友
                            {
                                // The new friend row is stored with branch id 1, whereas the
                                // blacklist receiver stores branch id 0.
                                FriendBaseInfo user = new FriendBaseInfo();
                                user.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                user.setFriendId(newFriendInfo.getFriendId());
                                user.setFriendNickName(newFriendInfo.getFriendNickName());
                                user.setAvatar(newFriendInfo.getAvatar());
                                user.setBranchId(1);
                                FriendDao.getInstance(IMNewFriendDetailActivity.this.getApplicationContext()).insertFriends(user);
                                // Once the sender is a friend, the stranger record for the same id
                                // is deleted.
                                PrivateChatMsgDao.getInstance(getApplicationContext()).delStrangerById(newFriendInfo.getFriendId());
                                // The shared static friend list is locked while appending so other
                                // users of that lock do not see it mid-update.
                                synchronized (TTLiveConstants.myFriendList) {
                                    TTLiveConstants.myFriendList.add(user);
                                }
                                // Stores add state 1 for this request and mirrors it into
                                // newFriendInfo so the later redraw shows the agreed text.
                                FriendDao.getInstance(IMNewFriendDetailActivity.this.getApplicationContext()).updateNewFriendAddState(newFriendInfo.getFriendId(), 1, (short) 1);
                                newFriendInfo.setAddState((short) 1);
                                String text = "你已添加" + newFriendInfo.getFriendNickName() + ",现在可以聊天了！";
                                // A local notice, "you added <nickname>, you can chat now", is
                                // saved as a sent chat message so the conversation opens with it.
                                ChatMsg chatMsg = ChatMsg.createSendChatMsg(Utils.getUUid(), text, newFriendInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(), newFriendInfo.getFriendNickName(), 1, 11, 1);
                                new ChatMsgDao(MyApplication.getInstance()).insert(chatMsg);// 插入一条聊天记录
                                // Marks the contact list as changed for code that reads this flag.
                                TTLiveConstants.isRefreshContact = true;
                            } else // 不同意
                            {
                                // Blacklisting happens only if the checkbox is ticked and the
                                // profile was loaded; if the profile fetch failed, the refusal is
                                // still recorded but no blacklist request is sent.
                                if (noAddNoticeBtn.isChecked() && userInfo != null) // 不再接收好友添加提醒，加入黑名单
                                {
                                    addBlackUser(userInfo);
                                }
                                // Stores add state 2 for this request and mirrors it into
                                // newFriendInfo.
                                FriendDao.getInstance(IMNewFriendDetailActivity.this.getApplicationContext()).updateNewFriendAddState(newFriendInfo.getFriendId(), 1, (short) 2);
                                newFriendInfo.setAddState((short) 2);
                            }
                        }
                        Logger.i("好友确认返回信息=================" + result.getErrorMsg());
                        // View updates go through runOnUiThread; this block runs for any result
                        // code, clearing the busy flag, closing the progress dialog and redrawing
                        // from newFriendInfo.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                isRequest = false;
                                DialogUtils.dismiss();
                                updateAddStateView();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Busy flag: set by dealAddConfirm, cleared by the response runnable and in onDestroy; taps
     * while it is true are dropped.
     */
    private boolean isRequest;

    /**
     * 获取其他用户信息
     *
     * @param ttId
     */
    private void getOtherUserInfo(String ttId) {
        // Asks the user service for the profile of the given id with the current login token; the
        // result arrives through one of the two callbacks below.
        UserInterFaceImpl.getUserInfo(ttId, 1, TTLiveConstants.CONSTANTUSER.getToken(),
                new UserInterFaceImpl.getTagUserCallback() {

                    @Override
                    public void requestTagUserCallbackError(VolleyError e) {
                        // On failure the screen keeps the values from the extra, and userInfo
                        // stays null so the blacklist option is skipped.
                        ToastUtils.showShort(MyApplication.getInstance(), "获取用户信息失败，请重试~");
                        userInfo = null;
                    }

                    @Override
                    public void requestTagUserCallback(User info) {
                        // The fresh logo and nickname are copied into newFriendInfo so the accept,
                        // reply and more-info paths use them too.
                        userInfo = info;
                        newFriendInfo.setAvatar(userInfo.getLogo());
                        newFriendInfo.setFriendNickName(userInfo.getNickName());
                        fillData();
                    }
                });
    }

    /**
     * Called only after userInfo is set; overwrites the header views with the fetched profile.
     */
    private void fillData() {
        //用户头像
        String imageURL = userInfo.getLogo();
        if (!TextUtils.isEmpty(imageURL)) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(imageURL), headPhotoImage);
        }
        //用户昵称
        nickNameTV.setText(userInfo.getNickName());
        //用户天天号
        if (!TextUtils.isEmpty(userInfo.getTTnum())) {
            ttNumTV.setText(userInfo.getTTnum());
        }
        //用户性别
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            // Sex "0" or "女" selects the female icon and pink background; any other non-empty
            // value selects the male ones; an empty value leaves the layout defaults.
            if (userInfo.getSex().equals("0") || userInfo.getSex().equals("女")) {
                sexImage.setImageResource(R.drawable.im_women_icon);
                ageLayout.setBackgroundResource(R.drawable.im_pink_btn);
            } else {
                sexImage.setImageResource(R.drawable.im_man_icon);
                ageLayout.setBackgroundResource(R.drawable.im_blue_btn);
            }
        }

        //用户年龄
        if (!TextUtils.isEmpty(userInfo.getAge()) && !"0".equals(userInfo.getAge())) {
            ageTV.setText(userInfo.getAge());
        } else {
            ageTV.setText("保密");
        }

        //用户地址
        if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
            addrTV.setText(userInfo.getProvinceName() + " " + userInfo.getCityName());
        } else {
            addrTV.setText("在火星");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reject sends state 2 with message "拒绝", accept sends state 1 with "同意"; the state also
        // sets isAdd for the response branch.
        switch (v.getId()) {
            case R.id.btn_cancel: // 拒绝
                dealAddConfirm(2, "拒绝");
                break;
            case R.id.btn_ok: // 同意
                dealAddConfirm(1, "同意");
                break;
            case R.id.moreInfoLayout: // 更多资料
                // Opens the profile screen with isFriend set to true and type "USER", caching the
                // avatar id for the head photo before switching.
                Bundle bdUser = new Bundle();
                bdUser.putBoolean("isFriend", true);
                FriendBaseInfo userBaseInfo = new FriendBaseInfo();
                userBaseInfo.setFriendId(newFriendInfo.getFriendId());
                userBaseInfo.setAvatar(newFriendInfo.getAvatar());
                bdUser.putSerializable("user", userBaseInfo);
                bdUser.putString("TYPE", "USER");
                Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(userBaseInfo.getAvatar());
                switchActivity(IMNewFriendDetailActivity.this, IMNewUserInfoActivity.class, bdUser);
                break;
            case R.id.replyBtn: // 回复
                // Opens a chat with imtype 1 and the sender's id, nickname and avatar under the
                // key "msg".
                Bundle bConter = new Bundle();
                bConter.putInt("imtype", 1);
                FriendBaseInfo baseInfo = new FriendBaseInfo();
                baseInfo.setAvatar(newFriendInfo.getAvatar());
                baseInfo.setFriendId(newFriendInfo.getFriendId());
                baseInfo.setFriendNickName(newFriendInfo.getFriendNickName());
                bConter.putSerializable("msg", baseInfo);
                switchActivity(IMNewFriendDetailActivity.this, ChatActivity.class, bConter);
                break;
            case R.id.reportBtn: // 举报好友
                // Opens the report screen with the sender's id passed as a string under
                // "friendid".
                Bundle bundle2 = new Bundle();
                bundle2.putString("friendid", String.valueOf(newFriendInfo.getFriendId()));
                switchActivity(mContext, FriendReportActivity.class, bundle2);
                break;
        }
    }

    /**
     * 处理添加申请
     *
     * @param addstate     1同意，2拒绝
     * @param message      验证信息
     */
    private void dealAddConfirm(int addstate, String message) {
        // Drops the call while a confirm request is still pending, so a double tap sends only one
        // request.
        if (isRequest)
            return;

        isRequest = true;
        // isAdd must be set before the request is sent because addFriend reads it when the
        // response arrives.
        if (addstate == 1) // 同意
        {
            isAdd = true;
        } else // 不同意
        {
            isAdd = false;
        }
        // The progress dialog stays up until the response runnable in addFriend dismisses it.
        DialogUtils.initDialog(this, "正在处理，请稍后");
        // Sends own user id, the sender's id, the chosen state as a short and the message text;
        // the outcome comes back through addFriend.
        IMManager.addFriendConfirmRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
                newFriendInfo.getFriendId(),
                (short) addstate, message, 346);
    }

    /**
     * 添加到黑名单
     *
     * @param info
     */
    public void addBlackUser(User info) {
        // Only sends the request; the outcome is handled by addToBlackListReceiver.
        IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), info.getUserID());
    }

    /**
     * 取消用户开播通知
     *
     * @param user
     */
    private void cancelLiveNotifyUser(User user, int value) {
        // 设置取消直播提醒
        SetLiveNotifyMeRequest req = new SetLiveNotifyMeRequest();
        req.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        req.setChannelId(0);
        req.setAncherUId(user.getUserID());
        req.setCheckOpt(value);
        IMManager.SetLiveNotifyMeRequest(req);
    }

    PopWindowPhoneLiveReport popReport = null;

    /**
     * 举报
     */
    private void ReportAction(final long reportUserID) {

        popReport = new PopWindowPhoneLiveReport(headPhotoImage, this, new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {

            @Override
            public void onResult(String info) {
                if (info.equals("REPORT_1")) {
                    reportData1(reportUserID, 1, TTLiveConstants.CONSTANTUSER.getUserID());
                }
                if (info.equals("REPORT_2")) {
                    reportData1(reportUserID, 2, TTLiveConstants.CONSTANTUSER.getUserID());
                }
                if (info.equals("REPORT_3")) {
                    reportData1(reportUserID, 3, TTLiveConstants.CONSTANTUSER.getUserID());
                }
                if (info.equals("REPORT_CANCEL")) {
                    popReport.dismiss();
                }
                if (popReport != null) {
                    popReport.dismiss();
                }
            }
        });
    }

    /**
     * 更新添加状态
     */
    private void updateAddStateView() {
        // Redraws from newFriendInfo's add state, which the confirm callback updates; the branches
        // match those in initView.
        if (newFriendInfo.getAddState() == 0) // 未处理
        {
            hasDealTV.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            noAddNoticeBtn.setVisibility(View.VISIBLE);
        } else {
            hasDealTV.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            noAddNoticeBtn.setVisibility(View.GONE);
            if (newFriendInfo.getAddState() == 1)
                hasDealTV.setText("已同意该申请");
            else if (newFriendInfo.getAddState() == 2)
                hasDealTV.setText("已拒绝该申请");
        }
    }

    /**
     * Shows a success toast for the chosen report.
     */
    public void reportData1(long reportUserID, int opType, long userid) {
        ToastUtils.show(MyApplication.getInstance(), "举报成功！", Toast.LENGTH_SHORT);
    }

    /**
     * 添加到黑名单回调
     */
    public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] buffer, int length, int type, int seq,
                              int subsystem, int flag, String ip) {
            // A null result is ignored apart from the log line; code 0 means the user was
            // blacklisted.
            Result result = IMManager.getResult(length, buffer);
            if (result != null) {
                if (result.getCode() == 0) {
                    ToastUtils.showShort(mContext, "添加黑名单成功");
                    // Looks up a friend row by friendId and userId; with no row, one is inserted
                    // with branch id 0, otherwise the existing row is updated through
                    // updateBlackToFriendSta with value 0.
                    if (FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{userInfo.getUserID() + "", TTLiveConstants.CONSTANTUSER.getUserID() + ""}) == null) {
                        FriendBaseInfo user = new FriendBaseInfo();
                        user.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                        user.setFriendId(userInfo.getUserID());
                        user.setFriendNickName(userInfo.getNickName());
                        user.setAvatar(userInfo.getLogo());
                        user.setBranchId(0);
                        FriendDao.getInstance(MyApplication.getInstance()).insertFriends(user);
                    } else
                        FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(), userInfo.getUserID(), 0);
                    // The static friend list is reloaded from the database for the current user so
                    // it matches the rows just written.
                    TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{TTLiveConstants.CONSTANTUSER.getUserID() + ""});
                    // Also sends a live-notification request for the blacklisted user with option
                    // value 0.
                    cancelLiveNotifyUser(userInfo, 0);
                } else
                    ToastUtils.showShort(mContext, "添加好友黑名单失败");
            }
            Logger.i("添加好友黑名单的响应");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the IM callback and the blacklist receiver registered in onCreate, and
        // clears the busy flag.
        IMServiceProxy.mIMService.removeResponseCallBack(addFriend);
        aImpl.unRegistReceiver(addToBlackListReceiver);
        isRequest = false;
    }

}
