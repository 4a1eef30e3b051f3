/*
 * Shows the profile of another user, or of the logged-in user, opened from one of five entry
 * points named by the intent's "TYPE" extra, and lets the viewer add or delete that user as a
 * friend. onCreate binds the views through fillViews and then calls getData, which registers an IM
 * callback and three broadcast receivers, reads the extras, asks for the profile over HTTP and
 * checks the local friend list. The HTTP callback fills the views through fillData(User), and the
 * receivers update them when IM responses arrive. otherUserId, isFriend, isRoom and userInfo are
 * shared between these paths, and onDestroy unregisters what getData registered.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.GetAmusementTaskResponse;
import com.lantavan.show.GetAnchorInfoRequest;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.GetShowUserInfoRequest;
import com.lantavan.show.QueueMicUser;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.show.UserInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetUserInfoResponse;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.CityinfoModel;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.CityPicker;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息界面
 *
 */

@SuppressWarnings("WeakerAccess")
public class OtherUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned to this activity at the start of getData; used afterwards as the Context for
     * toasts, the notice dialog and activity switches.
     */
    private Context mContext;

    private TextView ageTv, sexTv, nicknameTv, areaTv, ttnumTv, ttGoodNum, signTv, exp_value;
    private CircleImageView userHeader;// 用户头像
    /**
     * friend, mick and userInfoData start as empty objects; getData replaces one of them with the
     * extra that matches TYPE.
     */
    private FriendBaseInfo friend = new FriendBaseInfo();
    private QueueMicUser mick = new QueueMicUser();
    private UserInfo userInfoData = new UserInfo();
    /**
     * Set true by fillData() when otherUserId is in TTLiveConstants.myFriendList, or by
     * getAddFriendNotifyReceiver; onClick uses it to choose between the delete dialog and an add
     * request.
     */
    private boolean isFriend = false;
    private Button clickBtn;
    private ChatInterFacce chatInterFacce = new ChatInterFacceImpl();
    private ChatMsgDao chatMsgDao = null;
    /**
     * True for every TYPE except "USER"; when set, back navigation switches to LiveRoomActivity
     * before finishing.
     */
    private boolean isRoom = false;

    private TextView titleTx;// 顶部标签

    private NoticeDialog.Builder builder;
    /**
     * Profile from the HTTP success callback; the add-friend branch of onClick reads its id,
     * nickname and logo, and only that callback sets it.
     */
    private User userInfo;

    /**
     * Registers and unregisters the broadcast receivers, each keyed by the string form of a
     * MsgResponseType.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(OtherUserInfoActivity.this);
    /**
     * Read from Cache.ChatFriendHeadPhotoCache in fillViews and written back to the same cache
     * when an add request is sent.
     */
    private String headPhotoId;// 好友头像ID
    private ImageView vipLevelImage, nobleImg;// vip等级图片
    private int userPlayLevel = 0;// 用户娱乐等级
    private int anchorStarLevel = 0;// 主播星级等级
    private Context context;
    /**
     * Filled from the city.json asset by getaddressinfo: provinces from "area0", and cities from
     * "area1" grouped by province id.
     */
    private List<CityinfoModel> province_list = new ArrayList<CityinfoModel>();
    private HashMap<String, List<CityinfoModel>> city_map = new HashMap<String, List<CityinfoModel>>();
    /**
     * Area text built by getCityName, either "province-city" or the province alone; left unchanged
     * when no id matches.
     */
    private String cityInfo;
    private String anchorid;
    /**
     * Id of the shown user as a string; compared with the logged-in user's id and the friend list,
     * and parsed into SEARCH_ID when deleting.
     */
    private String otherUserId;
    /**
     * Decoded by userInfoReceiver; getaddressinfo reads its address.
     */
    GetUserInfoResponse friendUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action button is hidden at first and shown only once a profile shows the user is
        // someone other than the logged-in user.
        setContentView(R.layout.activity_otheruser_info, false);
        context = this;
        fillViews();
        clickBtn.setVisibility(View.GONE);
        // The loading dialog is dismissed by the HTTP callback, by the ROOMUSER branch when no
        // request is sent, or by a receiver.
        DialogUtils.initDialog(OtherUserInfoActivity.this, "正在获取个人信息");
        getData();
    }

    /**
     * Binds every view this activity writes; it must run before getData, because getData and the
     * callbacks set text and visibility on these fields.
     */
    @Override
    protected void fillViews() {
        clickBtn = (Button) findViewById(R.id.friendinfo_btn_del);
        clickBtn.setOnClickListener(this);

        userHeader = (CircleImageView) findViewById(R.id.friendinfo_imageV_header);
        nicknameTv = (TextView) findViewById(R.id.friendinfo_tv_nickname);
        sexTv = (TextView) findViewById(R.id.friendinfo_tv_sex);
        ageTv = (TextView) findViewById(R.id.friendinfo_tv_age);
        areaTv = (TextView) findViewById(R.id.friendinfo_tv_area);
        ttnumTv = (TextView) findViewById(R.id.friendinfo_tt);
        ttGoodNum = (TextView) findViewById(R.id.friendinfo_good_tt);
        signTv = (TextView) findViewById(R.id.friendinfo_tv_signinfo);

        starAnchor_level_pic = (ImageView) findViewById(R.id.star_level);
        userPlayLevelPic = (ImageView) findViewById(R.id.play_level);
        exp_value = (TextView) findViewById(R.id.exp_value);
        goodNumPic = (ImageView) findViewById(R.id.goodnum);
        nobleImg = (ImageView) findViewById(R.id.noblePic1);

        titleTx = (TextView) findViewById(R.id.textViewTitle);

        // The head photo comes from the chat cache, not from the fetched profile, and is loaded
        // only when a cached id exists.
        headPhotoId = Cache.ChatFriendHeadPhotoCache.getHeadPhotoId();
        if (!TextUtils.isEmpty(headPhotoId)) {
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(headPhotoId.trim()), userHeader);
        }
        vipLevelImage = (ImageView) findViewById(R.id.viptype);
        // Kept hidden here; setVipType shows it again only for levels "1" to "6".
        vipLevelImage.setVisibility(View.GONE);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.headerLayout);
        // The header background is a large drawable; on OutOfMemoryError the layout keeps its
        // default background and a garbage collection is requested instead of crashing.
        try {
            layout.setBackgroundResource(R.drawable.otheruser_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    private void getData() {
        mContext = this;
        // 添加消息回调接口
        if (IMServiceProxy.mIMService != null) {
            IMServiceProxy.mIMService.addResponseCallBack(addFriend);
        }
        aImpl.registReceiver(getAddFriendNotifyReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
        aImpl.registReceiver(userInfoReceiver, String.valueOf(MsgResponseType.UserInfoResponseType));
        // The GetUserInfoResponseType broadcast goes to setOtherUserInfoReceiver, which only
        // updates the good-number badge.
        aImpl.registReceiver(setOtherUserInfoReceiver, String.valueOf(MsgResponseType.GetUserInfoResponseType));

        // The extras must carry a "TYPE" string; each branch below sets otherUserId and starts the
        // HTTP profile request with type 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("TYPE").equals("TAGERUSER")) {
            isRoom = true;
            // Opened with a serialized anchor response; the anchor id is the user shown.
            GetAnchorInfoResponse respnse = (GetAnchorInfoResponse) bundle.getSerializable("tagUser");

            getOtherUserInfo(respnse.getAnchorId() + "", TTLiveConstants.CONSTANTUSER.getToken(), 1);
            otherUserId = respnse.getAnchorId() + "";
        } else if (bundle.getString("TYPE").equals("USER")) {
            // 好友列表用户
            friend = (FriendBaseInfo) bundle.getSerializable("user");
            // The friend-list entry already has a nickname, so it is shown before the profile
            // arrives; isRoom stays false on this path.
            nicknameTv.setText(friend.getFriendNickName());
            getOtherUserInfo(friend.getFriendId() + "", TTLiveConstants.CONSTANTUSER.getToken(), 1);
            otherUserId = friend.getFriendId() + "";
        } else if (bundle.getString("TYPE").equals("ROOMUSER")) {
            isRoom = true;
            // 房间用户
            userInfoData = (UserInfo) bundle.getSerializable("roomuser");
            // A room user whose ttid is 0 gets no request: the dialog is closed, the level picture
            // and experience text are hidden, and only the calias nickname is shown, with the
            // action button still hidden.
            if (userInfoData.getTtid() != 0) {
                getOtherUserInfo(userInfoData.getUid() + "", TTLiveConstants.CONSTANTUSER.getToken(), 1);
            } else {
                DialogUtils.dismiss();
                userPlayLevelPic.setVisibility(View.GONE);
                exp_value.setVisibility(View.GONE);
            }
            nicknameTv.setText(userInfoData.getCalias());
            otherUserId = userInfoData.getUid() + "";
        } else if (bundle.getString("TYPE").equals("MICK")) {
            isRoom = true;
            mick = (QueueMicUser) bundle.getSerializable("mick");
            getOtherUserInfo(mick.getUid() + "", TTLiveConstants.CONSTANTUSER.getToken(), 1);
            otherUserId = mick.getUid() + "";
        } else if (bundle.getString("TYPE").equals("LivePhoto")) {
            isRoom = true;
            // Here the id arrives as a plain string extra and is used without conversion.
            anchorid = bundle.getString("anchorId");
            getOtherUserInfo(anchorid, TTLiveConstants.CONSTANTUSER.getToken(), 1);
            otherUserId = anchorid;
        }
        // Ids are compared as strings, so the logged-in user's numeric id is concatenated with ""
        // first; a match gives the "me" title.
        if (otherUserId.equals(TTLiveConstants.CONSTANTUSER.getUserID() + "")) {
            titleTx.setText(getString(R.string.me_data));
        } else {
            titleTx.setText(getString(R.string.my_friendinfo_title));
        }
        // Runs right away while the HTTP request is still pending, so the friend state comes only
        // from the local list.
        fillData();
    }

    /**
     * Scans TTLiveConstants.myFriendList for an id equal to otherUserId, comparing as strings and
     * stopping at the first match; a non-friend gets the add label and background, and a friend
     * keeps the layout's delete button.
     */
    private void fillData() {
        // 根据ID判断是否添加过好友

        for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
            if ((TTLiveConstants.myFriendList.get(i).getFriendId() + "").equals(otherUserId)) {
                isFriend = true;
                break;
            }
        }

        // 没有添加过好友
        if (!isFriend) {
            clickBtn.setText(getString(R.string.other_userinfo_btn_text));
            clickBtn.setBackgroundResource(R.drawable.addfriend_bt_bg);
        }
        chatMsgDao = new ChatMsgDao(OtherUserInfoActivity.this);

    }

    // 获取主播数据
    private void getOtherAnchorInfoRequest(long anchorId) {
        GetAnchorInfoRequest request = new GetAnchorInfoRequest();
        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannelId(Long.parseLong(TTLiveConstants.ROOM.getChannelid()));
        request.setAnchorId(anchorId);
        IMManager.GetAnchorInfoRequest(request);
    }

    /**
     * Builds a show-user-info request for the given user in the current room; the channel id must
     * parse as a long.
     */
    private void getOtherUserInfo(long id) {
        GetShowUserInfoRequest request = new GetShowUserInfoRequest();
        request.setUser_id(id);
        request.setChannel_id(Long.parseLong(TTLiveConstants.ROOM.getChannelid()));
        IMManager.GetShowUserInfoRequest(request);
    }

    // 获取用户信息
    private void getOtherUserInfo(String id, String userToken, int type) {

        UserInterFaceImpl.getUserInfo(id, type, userToken, new UserInterFaceImpl.getTagUserCallback() {

            @Override
            public void requestTagUserCallbackError(VolleyError error) {
                DialogUtils.dismiss();
                ToastUtils.showLong(mContext, "获取用户信息失败~");
            }

            @Override
            public void requestTagUserCallback(User user) {
                DialogUtils.dismiss();
                if (user != null) {
                    userInfo = user;
                    fillData(user);
                }
            }
        });
    }

    /**
     * Overload of fillData() that writes the fetched profile into the views. Area: with province
     * "Guangdong" and city "Shenzhen" the text is "Guangdong-Shenzhen"; with a city but no usable
     * province it is the city alone; with an empty or "null" city it falls back to the province
     * string as given.
     */
    private void fillData(User user) {
        String city = user.getCityName();
        String privance = user.getProvinceName();
        if (city != null && !"null".equals(city) && !"".equals(city)) {
            if (privance != null && !"null".equals(privance) && !"".equals(privance)) {
                city = privance + "-" + city;
            }
        } else {
            city = privance;
        }

        nicknameTv.setText(user.getNickName());

        // The action button is hidden for the logged-in user's own profile and shown for anyone
        // else.
        if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {
            clickBtn.setVisibility(View.GONE);
        } else {
            clickBtn.setVisibility(View.VISIBLE);
        }

        // When a good number exists the id reads like "123456(888)", and the badge appears only if
        // Utils.isGoodNum accepts that good number.
        if (!"0".equals(user.getGoodTTnum()) && !"".equals(user.getGoodTTnum())) {
            ttnumTv.setText(user.getTTnum() + "(" + user.getGoodTTnum() + ")");
            if (Utils.isGoodNum(user.getGoodTTnum())) {
                goodNumPic.setVisibility(View.VISIBLE);
                goodNumPic.setImageResource(R.drawable.goodnum_pic);
            } else {
                goodNumPic.setVisibility(View.GONE);
            }
        } else {
            ttnumTv.setText(user.getTTnum());
            goodNumPic.setVisibility(View.GONE);
        }

        sexTv.setText(user.getSex());
        ageTv.setText(user.getBirthday());
        areaTv.setText(city);

        // An empty or blank signature shows "未填写".
        if (user.getSign().trim() != null && !"".equals(user.getSign().trim())) {
            signTv.setText(user.getSign());
        } else {
            signTv.setText("未填写");
        }
        setVipType(user.getVipLevel(), vipLevelImage);

        // The noble picture is set by Utils.setNobleImg when a level exists and hidden otherwise.
        if (!TextUtils.isEmpty(user.getNobleLevel())) {
            Utils.setNobleImg(user.getNobleLevel(), nobleImg);
        } else {
            nobleImg.setVisibility(View.GONE);
        }

        // Experience is shown only when both values are present; a value that fails to parse
        // counts as 0. Example: "120" and "200" give "距离下一等级80".
        if (!TextUtils.isEmpty(user.getUser_exp()) && !TextUtils.isEmpty(user.getUser_Next_exp())) {
            long user_exp = 0;
            long next_exp = 0;
            try {
                user_exp = Long.parseLong(user.getUser_exp());
            } catch (Exception e) {
            }
            try {
                next_exp = Long.parseLong(user.getUser_Next_exp());
            } catch (Exception e) {
            }
            exp_value.setText("距离下一等级" + String.valueOf(next_exp - user_exp));
            userPlayLevelPic.setVisibility(View.VISIBLE);
        } else {
            userPlayLevelPic.setVisibility(View.GONE);
        }

        // Play-level pictures use category 1 of SwitchUserLevelPicUtil.getLevelPicId; a missing or
        // non-numeric level hides both the picture and the experience text.
        if (!TextUtils.isEmpty(user.getPlayLevel())) {
            try {
                int level = Integer.parseInt(user.getPlayLevel());
                userPlayLevelPic.setImageResource(SwitchUserLevelPicUtil.getLevelPicId(1, level));
                userPlayLevelPic.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                userPlayLevelPic.setVisibility(View.GONE);
                exp_value.setVisibility(View.GONE);
            }
        } else {
            userPlayLevelPic.setVisibility(View.GONE);
            exp_value.setVisibility(View.GONE);
        }

        // A missing or non-numeric anchor type stays 0, which means not an anchor, so the star
        // picture is hidden.
        int anchorType = 0;
        if (user.getAnchorType() != null && !"".equals(user.getAnchorType())) {
            try {
                anchorType = Integer.parseInt(user.getAnchorType());
            } catch (Exception e) {
            }
        }

        if (anchorType != 0) {
            if (!TextUtils.isEmpty(user.getStarLevel())) {
                try {
                    int level = Integer.parseInt(user.getStarLevel());
                    // Star-level pictures use category 0, unlike the play level's category 1.
                    starAnchor_level_pic.setImageResource(SwitchUserLevelPicUtil.getLevelPicId(0, level));
                    starAnchor_level_pic.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    starAnchor_level_pic.setVisibility(View.GONE);
                }
            } else {
                starAnchor_level_pic.setVisibility(View.GONE);
            }
        } else {
            starAnchor_level_pic.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the delete-confirmation dialog: -2 and -1 are the values of Android's
     * DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE, so cancel only closes the dialog.
     */
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == -2) {
                builder.Cancel();
            } else if (which == -1) {
                if (otherUserId != null && !"".equals(otherUserId)) {
                    // SEARCH_ID is global state; it is overwritten only when otherUserId is
                    // non-empty, otherwise the earlier value is sent.
                    TTLiveConstants.SEARCH_ID = Long.parseLong(otherUserId);
                }
                IMManager.deleteFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.SEARCH_ID, 16);
                // Opened from the friend list, the two newest entries in MyApplication.activities
                // are finished, which requires at least two entries; from any other entry it
                // returns to the live room.
                if (getIntent().getExtras().getString("TYPE").equals("USER")) {
                    MyApplication.activities.get(MyApplication.activities.size() - 1).finish();
                    MyApplication.activities.get(MyApplication.activities.size() - 2).finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    switchActivity(mContext, LiveRoomActivity.class, null);
                    finishActivity();
                }
                builder.Cancel();
            }
        }
    };

    /**
     * Only the add/delete button is handled. A friend gets a confirmation dialog; anyone else gets
     * an add request sent right away.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.friendinfo_btn_del:
                // 删除好友
                if (isFriend) {
                    builder = new NoticeDialog.Builder(mContext);
                    builder.setMessage("删除好友后，会将我从对方的列表中删除");
                    builder.setPositiveButton(R.string.confirm, btnListener);
                    builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                    builder.create().show();
                } else {
                    // SEARCH_ID and searchFriendInfo are global fields set just before the
                    // request, so that code handling the reply can read the target's id, nickname
                    // and logo.
                    TTLiveConstants.SEARCH_ID = userInfo.getUserID();

                    FriendBaseInfo info = new FriendBaseInfo();
                    info.setFriendNickName(userInfo.getNickName());
                    info.setHeadPicId(userInfo.getLogo());
                    TTLiveConstants.searchFriendInfo = info;

                    IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(), userInfo.getUserID(), 16);
                    Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(headPhotoId);
                    // 记录直播间是否已打开
                    if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
                        TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 1;
                    } else {
                        TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    // 添加好友回掉接口
    IMCallBack addFriend = new IMCallBack() {

        @Override
        public void onResponseCallBack(byte[] data, int seq, int type, int msg_seq) {

            if (type < MsgResponseType.values().length) {
                MsgResponseType msgType = MsgResponseType.values()[type];
                switch (msgType) {
                    case UpdateFriendRemarkResponseType:
                        int code = IMManager.getResult(seq, data).getCode();
                        Logger.i("获取到的修改备注状态码==================" + code);
                        if (code == 0) {
                            // The toast is posted through runOnUiThread so it runs on the UI
                            // thread whatever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(OtherUserInfoActivity.this.mContext, "修改备注成功");
                                }
                            });
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    private ImageView starAnchor_level_pic, userPlayLevelPic, goodNumPic;

    /**
     * Decodes an anchor-info response, closes the loading dialog while ignoring failures, and on
     * result code 0 shows the star picture for grow level zero or above; a non-zero code shows the
     * server message instead.
     */
    private UpdateUiReceiver<GetAnchorInfoResponse> getOtherAnchorInfoReceiver = new UpdateUiReceiver<GetAnchorInfoResponse>() {

        @Override
        public void onReceive(byte[] body, int seq, int serviceType, int cmdId, int resultCode, int subResultCode, String msg) {
            GetAnchorInfoResponse otherAnchorInfoResponse = IMManager.OnGetAnchorInfoResponse(seq, body, resultCode, subResultCode, msg);
            try {
                DialogUtils.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            chatCallback(otherAnchorInfoResponse, resultCode, msg);
        }

        // 回调函数
        private void chatCallback(GetAnchorInfoResponse response, int resultCode, String resultMsg) {
            if (resultCode != 0) {
                ToastUtils.showShort(MyApplication.getInstance(), resultMsg);
                return;
            }

            // The grow level is turned into a string and parsed back to an int; a negative level
            // hides the star picture.
            anchorStarLevel = Integer.parseInt(response.getGrow_level() + "");
            if (anchorStarLevel >= 0) {
                starAnchor_level_pic.setImageResource(SwitchUserLevelPicUtil
                        .getLevelPicId(0, anchorStarLevel));
                starAnchor_level_pic.setVisibility(View.VISIBLE);
            } else {
                starAnchor_level_pic.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Registered for GetUserInfoResponseType; the response is decoded into a SetUserInfoRequest,
     * and its ttid as a string decides whether the badge and a "(ttid)" label are shown.
     */
    private UpdateUiReceiver<SetUserInfoRequest> setOtherUserInfoReceiver = new UpdateUiReceiver<SetUserInfoRequest>() {

        @Override
        public void onReceive(byte[] body, int seq, int serviceType, int cmdId, int resultCode, int subResultCode, String msg) {
            SetUserInfoRequest userInfoResponse = IMManager.OnGetUserInfoResponse(seq, body, resultCode, subResultCode, msg);
            String ttid = "" + userInfoResponse.getTtid();
            if (Utils.isGoodNum(ttid)) {
                goodNumPic.setVisibility(View.VISIBLE);
                goodNumPic.setImageResource(R.drawable.goodnum_pic);
                ttGoodNum.setText("(" + userInfoResponse.getTtid() + ")");
            } else {
                goodNumPic.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Any AddFriendResponseType broadcast marks the user as a friend and turns the button into the
     * delete button; the body and result code are not read.
     */
    private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] body, int seq, int serviceType, int cmdId, int resultCode, int subResultCode, String msg) {
            // 好友申请通过后更新按钮
            isFriend = true;
            clickBtn.setText(getString(R.string.my_friendinfo_btn_text));
            clickBtn.setBackgroundResource(R.drawable.friendinfo_del_btn_bg);

        }
    };

    /**
     * Handles UserInfoResponseType: closes the dialog, shows the server message on a non-zero
     * code, and otherwise fills the views from the decoded GetUserInfoResponse.
     */
    private UpdateUiReceiver<LoginResponse> userInfoReceiver = new UpdateUiReceiver<LoginResponse>() {

        @Override
        public void onReceive(byte[] body, int seq, int serviceType, int cmdId, int resultCode, int subResultCode, String msg) {
            try {
                DialogUtils.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            chatCallback(seq, body, resultCode, msg);
        }

        // 回调函数
        private void chatCallback(int seq, byte[] body, int code, String msg) {
            if (code != 0) {
                ToastUtils.showShort(MyApplication.getInstance(), msg);
                return;
            }
            friendUserInfo = IMManager.getUserInfoResponse(seq, body);

            if (friendUserInfo.getAddress() != null) {
                // getaddressinfo fills cityInfo synchronously, so it must run before the area text
                // is set below; without an address the area is cleared.
                getaddressinfo();
            } else {
                areaTv.setText("");
            }

            if (friendUserInfo.getFromId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                clickBtn.setVisibility(View.GONE);
            } else {
                clickBtn.setVisibility(View.VISIBLE);
            }
            nicknameTv.setText(friendUserInfo.getNickName());

            // A sex value of 0 shows "女" and any other value shows "男".
            if (String.valueOf(friendUserInfo.getSex()).equals("0")) {
                sexTv.setText("女");
            } else {
                sexTv.setText("男");
            }
            ageTv.setText(String.valueOf(friendUserInfo.getBirthday()));
            if (cityInfo != null) {
                areaTv.setText(cityInfo);
            }
            ttnumTv.setText(String.valueOf(friendUserInfo.getTtNumber()));
            if (friendUserInfo.getSignature().toString().trim() != null && !"".equals(friendUserInfo.getSignature().toString().trim())) {
                signTv.setText(friendUserInfo.getSignature().trim());
            } else {
                signTv.setText("未填写");
            }

            // This path uses TTLiveUtils.setVipType with the user grade, not this class's
            // setVipType.
            TTLiveUtils.setVipType(friendUserInfo.getUserGradel(), vipLevelImage);
        }
    };


    /**
     * Decodes an amusement-task response; a level from 0 to 50 shows its picture and the gap to
     * the next level, for example next start 500 and value 320 give 180, and any other level hides
     * both.
     */
    private UpdateUiReceiver<GetAmusementTaskResponse> getAmusementTaskResponseReceiver = new UpdateUiReceiver<GetAmusementTaskResponse>() {

        @Override
        public void onReceive(byte[] body, int seq, int serviceType, int cmdId, int resultCode, int subResultCode, String msg) {
            GetAmusementTaskResponse sr = IMManager.OnGetAmusementTaskResponse(seq, body, resultCode, subResultCode, msg);
            Logger.i(sr + "----------------------获取用户娱乐等级信息");
            // 设置用户娱乐等级
            userPlayLevel = sr.getAmusement_level();
            if (userPlayLevel >= 0 && userPlayLevel < 51) {
                userPlayLevelPic.setImageResource(SwitchUserLevelPicUtil.getLevelPicId(1, userPlayLevel));
                exp_value.setText("距离下一等级" + (sr.getNext_level_start_value() - sr.getAmusement_value()));
                exp_value.setVisibility(View.VISIBLE);
                userPlayLevelPic.setVisibility(View.VISIBLE);
            } else {
                userPlayLevelPic.setVisibility(View.GONE);
                exp_value.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The first back press returns to the live room when opened from a room, then finishes with a
     * right slide; repeats from a held key go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (isRoom) {
                        switchActivity(mContext, LiveRoomActivity.class, null);
                    }
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取所在地
     */
    private void getaddressinfo() {
        CityPicker.JSONParser jsonParer = new CityPicker.JSONParser();
        String province_json = FileUtil.readAssets(context, "city.json");
        province_list = jsonParer.getJSONParserResult(province_json, "area0");
        city_map = jsonParer.getJSONParserResultArray(province_json, "area1");

        getCityName(friendUserInfo.getAddress());
    }

    /**
     * 城市转换
     */
    private void getCityName(String account) {
        String provincename = null;
        String cityname = null;
        if (account.contains("|")) {
            String[] strs = account.split("\\|");
            if (strs.length == 2) {
                String provinceId = strs[0];
                String cityId = strs[1];
                for (int i = 0; i < province_list.size(); i++) {
                    if (province_list.get(i).getId().equals(provinceId)) {
                        provincename = province_list.get(i).getCity_name();
                        String province_id = province_list.get(i).getId();
                        for (int j = 0; j < city_map.get(province_id).size(); j++) {
                            if (city_map.get(province_id).get(j).getId().equals(cityId)) {
                                cityname = city_map.get(province_id).get(j).getCity_name();
                            }
                        }
                    }
                }
                if (provincename != null && cityname != null) {
                    cityInfo = provincename + "-" + cityname;
                }
            } else if (strs.length == 1) {
                String provinceId = strs[0];
                for (int i = 0; i < province_list.size(); i++) {
                    if (province_list.get(i).getId().equals(provinceId)) {
                        provincename = province_list.get(i).getCity_name();
                        cityInfo = provincename;
                        break;
                    }
                }
            }
        } else {
            // Unlike the one-part branch, this loop does not break, so the last matching province
            // wins.
            for (int i = 0; i < province_list.size(); i++) {
                if (province_list.get(i).getId().equals(account)) {
                    provincename = province_list.get(i).getCity_name();
                    cityInfo = provincename;
                }
            }
        }
    }

    /**
     * getName returns null; the title is always the friend-info string, whoever is shown.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.my_friendinfo_title);
    }

    @Override
    public void getLeftBtnStyle(Button leftTxtBtn, ImageButton leftImgBtn, TextView textTitle) {
        // Only the image back button is shown; its click goes to onLeftClick.
        leftImgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button rightTxtBtn, ImageButton rightImgBtn) {
    }

    /**
     * Mirrors the back key: returns to the live room when opened from a room, then finishes with a
     * right slide.
     */
    @Override
    protected void onLeftClick(View view) {
        if (isRoom) {
            switchActivity(mContext, LiveRoomActivity.class, null);
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onRightClick(View view) {

    }

    /**
     * Undoes getData: removes the three receivers and the IM callback, then releases the helper's
     * context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        aImpl.unRegistReceiver(userInfoReceiver);
        aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
        aImpl.unRegistReceiver(setOtherUserInfoReceiver);
        if (IMServiceProxy.mIMService != null) {
            IMServiceProxy.mIMService.removeResponseCallBack(addFriend);
        }
        aImpl.realseContext();
    }

    /**
     * An empty level returns early and leaves the picture as it was. Otherwise the picture is
     * cleared and shown, and the string is mapped to 0-6: "3" shows vip3, while "0" or anything
     * unmatched such as "7" stays -1 or 0 and hides it.
     */
    private void setVipType(String vipLevel, ImageView vip_pic_img) {
        if (TextUtils.isEmpty(vipLevel)) {
            return;
        }
        int resId = 0;
        vip_pic_img.setImageResource(resId);
        vip_pic_img.setVisibility(View.VISIBLE);
        int viptype = -1;
        switch (vipLevel) {
            case "0":
                viptype = 0;
                break;
            case "1":
                viptype = 1;
                break;
            case "2":
                viptype = 2;
                break;
            case "3":
                viptype = 3;
                break;
            case "4":
                viptype = 4;
                break;
            case "5":
                viptype = 5;
                break;
            case "6":
                viptype = 6;
                break;
        }

        switch (viptype) {
            case 0:
                vip_pic_img.setVisibility(View.GONE);
                break;
            case 1:
                resId = R.drawable.vip1;
                vip_pic_img.setImageResource(resId);
                break;
            case 2:
                resId = R.drawable.vip2;
                vip_pic_img.setImageResource(resId);
                break;
            case 3:
                resId = R.drawable.vip3;
                vip_pic_img.setImageResource(resId);
                break;
            case 4:
                resId = R.drawable.vip4;
                vip_pic_img.setImageResource(resId);
                break;
            case 5:
                resId = R.drawable.vip5;
                vip_pic_img.setImageResource(resId);
                break;
            case 6:
                resId = R.drawable.vip6;
                vip_pic_img.setImageResource(resId);
                break;
            default:
                vip_pic_img.setVisibility(View.GONE);
                break;
        }
    }
}
