/*
 * Collects a verification message and sends either a friend request or a group-join request, with
 * the mode chosen by the "isUser" extra. onCreate fills the header from the static search results
 * in TTLiveConstants (searchFriendInfo or searchGroupInfo). In user mode it also starts an
 * asynchronous profile fetch whose result lands in userInfo, which the click handlers read later.
 * The right button sends the request through IMManager and, for friends, stores a local record. It
 * then hides the keyboard and closes, opening LiveRoomActivity first when
 * OPEN_QUESTIONVALIDATE_ACTIVITY is 1.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.GroupModel;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import org.apache.http.util.TextUtils;

/**
 * 验证消息
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the extras; it picks the friend branch or the group branch in
     * onCreate, onClick and onRightClick.
     */
    private boolean isUser;

    private ImageView headPhotoImage;
    private TextView groupIntroduceTV;// 群的介绍
    private LinearLayout ageLinearLayout;// 性别和年龄的linearlayout
    private RelativeLayout userInfoLayout;// 个人信息layout
    private TextView introduceTV;// 个性签名
    private TextView cityTV;// 所在城市
    private ImageView sexImage;// 性别image
    private TextView ageTV;// 年龄
    private TextView nickName;// 用户昵称

    private EditText mInputTv;

    /**
     * Only assigned in group mode; onRightClick falls back to its groupId when searchGroupInfo is
     * null.
     */
    private GroupModel mGroup;
    
    /**
     * Stays null until the profile callback succeeds, and is reset to null on error, so every
     * reader checks it before use.
     */
    private User userInfo;
    
    /**
     * fId, addType and qType are read only in user mode and passed unchanged to
     * sendFriendVerificationRequest.
     */
    private long fId;
    
    private int addType;
    
    private int qType;

    private static final String TAG = "AuthenticationActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication1);
        // Must run before the extras are handled, because both branches below write into the views
        // that fillView looks up.
        fillView();

        Bundle bundle = getIntent().getExtras();
        isUser = bundle.getBoolean("isUser");
        if (isUser) {
            fId = bundle.getLong("fId");
            addType = bundle.getInt("type");
            qType = bundle.getInt("qType");
            
            if (TTLiveConstants.searchFriendInfo != null) {

                nickName.setText(TTLiveConstants.searchFriendInfo.getFriendNickName());
                // The head picture id is preferred and the avatar is the fallback; if both are
                // empty no image is requested and only the default background set below shows.
                if (!TextUtils.isEmpty(TTLiveConstants.searchFriendInfo.getHeadPicId())) {
                    GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.searchFriendInfo
                            .getHeadPicId()), headPhotoImage);
                } else {
                    if (!TextUtils.isEmpty(TTLiveConstants.searchFriendInfo.getAvatar())) {
                        GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.searchFriendInfo
                                .getAvatar()), headPhotoImage);
                    }
                }
            }
            // The default avatar background is set whether or not an image was requested, so it
            // acts as the placeholder behind the Glide image.
            headPhotoImage.setBackgroundResource(R.drawable.chat_def_avatar);
            // 将性别和年龄布局显示出来
            ageLinearLayout.setVisibility(View.VISIBLE);
            // 将群介绍隐藏起来
            introduceTV.setVisibility(View.GONE);
            // The id is sent as a string; sex, age and city stay unset until the callback fills
            // them.
            getOtherUserInfo(fId + "");
        } else {
            mGroup = (GroupModel) bundle.getSerializable("group");
            headPhotoImage.setBackgroundResource(R.drawable.group_head_1);
            if (TTLiveConstants.searchGroupInfo != null) {
                nickName.setText(TTLiveConstants.searchGroupInfo.getGroupName());
                GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(TTLiveConstants.searchGroupInfo.getGroupAvatar()), headPhotoImage);
                // An intro equal to the literal text "null" is treated like an empty one, so the
                // default sentence is shown instead.
                if (!TextUtils.isEmpty(TTLiveConstants.searchGroupInfo.getIntro()) && !"null".equals(TTLiveConstants.searchGroupInfo.getIntro())) {
                    introduceTV.setText(TTLiveConstants.searchGroupInfo.getIntro());
                } else {
                    introduceTV.setText("群主很懒，没有对群组进行介绍");
                }
            }
            // Group mode hides city and the sex/age block and shows the intro, the reverse of the
            // user branch.
            cityTV.setVisibility(View.GONE);// 城市隐藏起来
            ageLinearLayout.setVisibility(View.GONE);
            introduceTV.setVisibility(View.VISIBLE);
        }

    }

    private void fillView() {
        mRightBtn = (Button) findViewById(R.id.btnRight);
        mRightBtn.setOnClickListener(this);

        // Kept local because nothing reads it after it is made visible.
        TextView mNameTv = (TextView) findViewById(R.id.tell_name_tv);
        mInputTv = (EditText) findViewById(R.id.et_advice_text);

        mInputTv.setHint("请输入验证信息");
        mNameTv.setVisibility(View.VISIBLE);

        nickName = (TextView) findViewById(R.id.nickNameTV);
        headPhotoImage = (ImageView) findViewById(R.id.headPhoto);
        ageLinearLayout = (LinearLayout) findViewById(R.id.ageLinearLayout);
        sexImage = (ImageView) findViewById(R.id.ageImage);
        ageTV = (TextView) findViewById(R.id.ageTV);
        cityTV = (TextView) findViewById(R.id.cityTV);
        introduceTV = (TextView) findViewById(R.id.introduceTV); // 个人信息的简介

        userInfoLayout = (RelativeLayout) findViewById(R.id.userinfo_rlayout);
        // The profile area is clickable in both modes, but onClick only acts on it in user mode.
        userInfoLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.btnRight:
                onRightClick(mRightBtn);
                break;
            // 个人信息与签名
            case R.id.userinfo_rlayout:
                if (isUser) {
                    bundle = new Bundle();
                    bundle.putBoolean("isFriend", false);
                    FriendBaseInfo info = new FriendBaseInfo();
                    // If the profile has not arrived yet or its fetch failed, the click does
                    // nothing.
                    if (userInfo == null) {
                        return;
                    }
                    info.setFriendId(userInfo.getUserID());
                    bundle.putSerializable("user", info);
                    bundle.putString("TYPE", "USER");
                    // The logo id is placed in the static head-photo cache before switching
                    // screens.
                    Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(userInfo.getLogo());
                    switchActivity(this, IMNewUserInfoActivity.class, bundle);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public String getTitleName() {
        return getString(R.string.authentication);
    }

    @Override
    public String getName() {
        // No name is supplied to BaseActivity for this screen.
        return null;
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftBtnIcon, TextView leftTextButton) {
        leftBtnIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button rightButton, ImageButton rightBtnIcon) {
        rightButton.setText("下一步");
    }

    @Override
    protected void onLeftClick(View view) {
        // When the shared flag is 1, LiveRoomActivity is opened before finishing and the flag is
        // reset to 0, so only the first close after it was set takes this route.
        if(TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY ==1){
            switchActivity(mContext, LiveRoomActivity.class,null);
            finishActivity();
            TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
        }else{
            finishActivity();
        }
        
    }


    @Override
    protected void onRightClick(View view) {
        // The trimmed text is sent even when empty; no length or content check is made here.
        String name = mInputTv.getText().toString().trim();
        if (isUser) {
            // The logged-in user's id, the target fId and the type values from the extras go out
            // with the message; the last argument is passed as given.
            IMManager.sendFriendVerificationRequest(TTLiveConstants.CONSTANTUSER.getUserID(), fId, addType, qType, name, 88);
            ToastUtils.showShort(mContext, "添加好友请求已发送，请等待对方验证");
            // Records the outgoing request locally as type 6, already marked read; avatar and
            // nickname are filled only if the profile fetch has succeeded, otherwise they stay
            // unset.
            NewFriendInfo info = new NewFriendInfo();
            info.setFriendId(fId);
            info.setType(6);
            if (userInfo != null) {
                info.setAvatar(userInfo.getLogo());
                info.setFriendNickName(userInfo.getNickName());
            }
            info.setVerificationMessage(name);
            info.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
            // Timestamp in milliseconds since the epoch, taken when the request is sent.
            info.setTime(System.currentTimeMillis());
            info.setIsRead((short) 1);
            // Stored through the FriendDao singleton built on the application context, so the DAO
            // does not hold this activity.
            FriendDao.getInstance(getApplicationContext()).insertNewFriends(info);
        } else {
            // The group id is taken from the search result in TTLiveConstants, or from mGroup when there is none.
            IMManager.sendGroupVerificationRequest(664, TTLiveConstants.searchGroupInfo != null ? TTLiveConstants.searchGroupInfo.getGroupId() : mGroup.groupId, TTLiveConstants.CONSTANTUSER.getUserID(), name, TTLiveConstants.CONSTANTUSER.getNickName(), TTLiveConstants.CONSTANTUSER.getLogo());
        }
        
        // Hides the soft keyboard using the token of the currently focused view's window before
        // the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Same exit path as onLeftClick, so sending and backing out return to the same place.
        if(TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY ==1){
            switchActivity(mContext, LiveRoomActivity.class,null);
            finishActivity();
            TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
        }else{
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取用户信息
     * 
     * @param friendId
     */
    private void getOtherUserInfo(String friendId) {

        // The token of the logged-in user authorises the call; the callback runs later, so a click
        // can happen before userInfo is set.
        UserInterFaceImpl.getUserInfo(friendId, 1, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {

            @Override
            public void requestTagUserCallbackError(VolleyError error) {
                // Clearing userInfo keeps the click guard and onRightClick from using stale
                // profile data.
                userInfo = null;
            }

            @Override
            public void requestTagUserCallback(User tagUser) {
                userInfo = tagUser;
                if (!TextUtils.isEmpty(userInfo.getSex())) {
                    // "0" or "女" gives the female icon on pink, and any other non-empty value
                    // gives the male icon on blue; an empty sex leaves the layout's defaults.
                    if (userInfo.getSex().equals("0") || userInfo.getSex().equals("女")) {
                        sexImage.setImageResource(R.drawable.im_women_icon);
                        ageLinearLayout.setBackgroundResource(R.drawable.im_pink_btn);
                    } else {
                        sexImage.setImageResource(R.drawable.im_man_icon);
                        ageLinearLayout.setBackgroundResource(R.drawable.im_blue_btn);
                    }
                }
                // An empty age or "0" shows "保密"; for example, "25" is shown as is.
                if (!TextUtils.isEmpty(userInfo.getAge()) && !"0".equals(userInfo.getAge())) {
                    ageTV.setText(userInfo.getAge());
                } else {
                    ageTV.setText("保密");
                }
                if (!TextUtils.isEmpty(userInfo.getProvinceName())) {
                    // Province and city are joined by one space, so "广东" and "深圳" become "广东 深圳";
                    // the city is only read when the province is non-empty.
                    cityTV.setText(userInfo.getProvinceName() + " " + userInfo.getCityName());
                } else {
                    cityTV.setText("在火星");
                }
            }
        });
    }


    /**
     * Scans every entry of the shared myGroupList without stopping early and returns true if any
     * group id matches.
     */
    private boolean isAddThisGroup(long groupId) {
        boolean isAdd = false;
        for (int i = 0; i < TTLiveConstants.myGroupList.size(); i++) {
            if (groupId == TTLiveConstants.myGroupList.get(i).getGroupId()) {
                isAdd = true;
            }
        }
        return isAdd;
    }
}
