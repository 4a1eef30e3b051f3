package com.lantavan.ttlive_client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.library.controller.IDanmakuView;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.EnterChannelRequest;
import com.lantavan.show.ExitChannelRequest;
import com.lantavan.show.GetChannelBlackListRequest;
import com.lantavan.show.GetControlGlobalRequest;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetMicStateInfoRequest;
import com.lantavan.show.GetShowUserInfoRequest;
import com.lantavan.show.GetVipUsersRequest;
import com.lantavan.show.PlatformType;
import com.lantavan.struct.GetChannelLimitUserListRequest;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_client.widget.PopWindowChat;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewer fragment for a live room. It joins the channel over IM, enters the media room, and tears
 * both down on exit. The user and channel ids set here are used by every request.
 */
public class PcLiveLookFragment extends VideoShowFragment implements
        View.OnClickListener, FragmentInterFace {

    private Context mContext;
    private Room currentRoom;

    public long currentAnchorId;
    public long currentUserId; // 当前用户ID
    public long currentChannelId; // 当前频道id
    private PcLiveLookChildFragment pcLiveLookChildFragment;

    private RelativeLayout danMaKuLayout; // 弹幕控件
    private IDanmakuView mDanmakuView;
    private LinearLayout endLayout;
    private TextView endAnchorNameTV;
    private ImageView endHeadPhotoIV;
    private TextView endIsNoticeTV;
    private BaseActivityImpl aImpl;
    private View mainView;
    private boolean isLandScape = false;
    private boolean PAYCREATEERROR = false;
    private boolean UNLIKE = false;
    private boolean isPlayed = false;
    private boolean isShowSelfEnterAnim = false;
    boolean isAttentionAnchor = false;
    public boolean isPlaying = false;
    public boolean isRefresh = true;

    private void loadGiftConfList() {
        try {
            IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);
            GetGiftRequest request = new GetGiftRequest();
            request.setUserId(33L);
            IMManager.GetGiftRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRedPacketsLocation() {
        IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
    }

    private void GetChannelBlackList() {
        // 获取禁言列表请求
        GetChannelBlackListRequest request = new GetChannelBlackListRequest();
        request.setUserId(currentUserId);
        request.setChannelId(currentChannelId);
        request.setIndex(2L);
        request.setCount(2L);
        IMManager.GetChannelBlackListRequest(request);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a prepared view, and records the pause in isPlayed.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
            isPlayed = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        danMaKuLayout.setVisibility(View.GONE);
        mDanmakuView.setVisibility(View.GONE);
        mDanmakuView.hide();

        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.removeAllDanmakus();
            mDanmakuView = null;
        }
        try {
            aImpl.unRegistReceiver(getPhoneLiveStaticsResponseReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void enterChannel() {
        Logger.i("进入秀场请求时间戳---------------" + System.currentTimeMillis());
        // 进入频道请求
        EnterChannelRequest request = new EnterChannelRequest();
        request.setUserId(currentUserId);
        Logger.i("currentUserId:"+currentUserId);
        request.setChannelId(currentChannelId);
        Logger.i("currentChannelId:"+currentChannelId);
        request.setTerminalType(PlatformType.PLATFORM_ANDROID);
        IMManager.EnterChannelRequest(request);
    }

    /**
     * 处理自己进入直播间动画
     */
    private void dealMyselfEnterAnim() {
        // The end page is showing, so the noble enter animation is not shown over it.
        if (endLayout.getVisibility() == View.VISIBLE) {// 播放结束页不显示贵族动画
            return;
        }
        // One-shot flag. It is cleared before the login and noble checks, so a later call never
        // replays the animation even when those checks fail.
        if (!isShowSelfEnterAnim) {
            return;
        }
        isShowSelfEnterAnim = false;
        // An empty token skips the animation. A noble level that fails to parse stays 0 and also
        // skips it.
        if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getToken())) {
            int nobleLevel = 0;
            try {
                nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nobleLevel < 1) {
                return;
            }
            RoomChat nobleNickName = new RoomChat();
            nobleNickName.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
            nobleNickName.nobility = nobleLevel;
            nobleNickName.giftAnimTopView = mainView;
            // The landscape anchor view is only set while the app is in landscape.
            if (MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                nobleNickName.nobleAnimTopViewLand = mainView;
            }
            // When isRefresh is false, the enter animation is reset and hidden instead of shown.
            if (isRefresh) {
                PopGiftAnimManager.getInstance().hideAllPopWindow();
                NobleAnimManager.getInstance().hideAllPopWindow();
                ChannelGiftAnimManager.getInstance().hideAllPopWindow();
                NobleEnterManager.getInstance().startShowNobleAnim(nobleNickName);
            } else {
                NobleEnterManager.getInstance().reset();
                NobleEnterManager.getInstance().hideAllPopWindow();
            }
        }
    }

    /**
     * 获取直播间公告
     */
    private void getPhoneLiveNotice() {
        SceneInterfaceImply.getPhoneLiveNotice(new SceneInterfaceImply.getPhoneLiveNoticeCallback() {

            @Override
            public void requestNoticeMsg(final String responseNotice) {
                final RoomChat room = new RoomChat();
                room.message = responseNotice;
                room.contentType = 8;
                // The callback can arrive after the fragment has detached. getActivity() is then
                // null and the notice is dropped.
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pcLiveLookChildFragment.addChatInfo(room);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void requestError(VolleyError error) {
            }
        });
    }

    private void getUserInfo() {
        /** 请求获取用户信息接口 */
        GetShowUserInfoRequest userRequest = new GetShowUserInfoRequest();
        userRequest.setUser_id(currentUserId);
        userRequest.setChannel_id(currentChannelId);
        IMManager.GetShowUserInfoRequest(userRequest);
    }

    private void getControlGlobal() {
        /** 请求服务器开关状态接口 */
        GetControlGlobalRequest cgRequest = new GetControlGlobalRequest();
        cgRequest.setUserId(currentUserId);
        IMManager.GetControlGlobalRequest(cgRequest);
    }

    private void getChannelLimitUserList() {
        // The input limit flag is cleared before the request is sent, so the old limit does not
        // carry over to this channel.
        PopWindowChat.isInputLimit = false;
        GetChannelLimitUserListRequest request = new GetChannelLimitUserListRequest();
        request.setChannel_id(currentChannelId);
        request.setUid(currentUserId);
        IMManager.GetChannelLimitUserListRequest(request);
    }

    private void sendGetVipUsersListRequest() {
        GetVipUsersRequest request = new GetVipUsersRequest();
        request.setChannel_id(currentChannelId);
        request.setUid(currentUserId);
        IMManager.GetChannelLimitUserListRequest(request);
    }

    @Override
    public void connectVideoRoom() {
        super.connectVideoRoom();
        // Runs on the pool thread. When currentUserId is 0, nothing is done at all.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("Common.TT_enterRoom: start!");
                if (currentUserId != 0 && TTLiveConstants.isTTServerConnectSuccess) {
                    // The channel id is cast to int, so only its low 32 bits reach the media
                    // library. Mic state is requested only when enterRoom returns 0.
                    if (MobileMediaLib.enterRoom((int) currentChannelId) == 0) {
                        Logger.i("进入秀场成功，获取麦序状态请求时间戳---------------" + System.currentTimeMillis());
                        GetMicStateInfo(); // 请求麦序
                    } else {
                        Logger.i("T_enterRoom 失败！");
                        ToastUtils.showLong(mContext, "连接视频房间失败");
                    }
                } else if (currentUserId != 0 && !TTLiveConstants.isTTServerConnectSuccess) {
                    // 视频连接失败
                    if (MyApplication.curActivity != null) {
                        MyApplication.curActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealVideoServerReConnect();
                            }
                        });
                    }
                }
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * 请求麦序信息
     */
    private void GetMicStateInfo() {
        GetMicStateInfoRequest request = new GetMicStateInfoRequest();
        request.setChannelId(currentChannelId);
        request.setUserId(currentUserId);
        IMManager.GetMicStateInfoRequest(request);
    }

    /**
     * 获取主播最后上传的视频，并跳转到回放页面
     */
    private void getAnchorLastVideo(final String anchorId) {

        StringRequest getLastOpusRequet = new StringRequest(Request.Method.POST,
                HttpRequest.getInstance().getLastOpus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty response or any resultcode other than 200 is ignored, and the user
                    // stays in this room.
                    if (response != null && response.length() > 0) {
                        JSONObject body = new JSONObject(response);
                        int resultcode = body.getInt("resultcode");
                        if (resultcode == 200) {
                            JSONObject object = body.optJSONObject("result");
                            Bundle bundle = new Bundle();
                            PhoneRoom room = new PhoneRoom();
                            room.setLiveingType(object.getInt("liveingType") + "");
                            room.setLiveaddr(object.getString("url"));
                            room.setLive_id(object.getString("video_live_id"));
                            room.setChannelid(currentRoom.getChannelid());
                            room.setAnchorid(currentRoom.getAnchorid());
                            room.setUserName(currentRoom.getAnchorname());
                            room.setUserPhoto(currentRoom.getAnchorpic());
                            room.setCount("1");
                            // Only the type "1" maps to 1; every other value becomes 0.
                            if (object.getString("type").equals("1")) {
                                room.setType(1);

                            } else {
                                room.setType(0);

                            }
                            room.setOpusid(object.getString("opusid"));
                            bundle.putSerializable("production", room);
                            // The playback page is started before this room is exited and torn
                            // down.
                            switchActivity(MyApplication.curActivity,
                                    PhoneLivePlayBackActivity.class, bundle);
                            exitRoom();
                            exitShowRoom();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(getActivity(), "网络异常,请重新加载", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                // The anchor id sent comes from currentRoom.
                params.put("anchorid", currentRoom.getAnchorid());
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(getLastOpusRequet);
    }

    /**
     * 收起的弹出动画获取主播是否被关注
     */
    private void getAnchorFansInfo(final String anchorid_) {
        UserInterFaceImpl.getTagUserFansInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "", anchorid_,
                3, new UserInterFaceImpl.getTagUserFansINfoCallback() {

                    @Override
                    public void getUserFansNumCallback(User user) {
                        try {
                            // Only "1" and "0" change the follow state. Any other value leaves it
                            // as it was, and a null value throws and is caught.
                            if (user.getIsAttention().equals("1")) {
                                isAttentionAnchor = true;
                                endIsNoticeTV
                                        .setBackgroundResource(R.drawable.image_show_has_notice);
                            } else if (user.getIsAttention().equals("0")) {
                                isAttentionAnchor = false;
                                endIsNoticeTV
                                        .setBackgroundResource(R.drawable.image_show_no_notice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getUserFansListCallback(
                            ArrayList<MyFansInfo> list) {
                    }

                    @Override
                    public void getUserFansErrorCallback() {
                    }
                });
    }

    //收起的弹出动画获取主播信息   获取头像以及昵称
    private void getOtherUserInfo(String userId) {
        UserInterFaceImpl.getUserInfo(userId, 1, TTLiveConstants.CONSTANTUSER.getToken(),
                new UserInterFaceImpl.getTagUserCallback() {

                    @Override
                    public void requestTagUserCallbackError(VolleyError error) {
                        ToastUtils.showShort(MyApplication.getInstance(), "获取用户信息失败，请重试~");
                    }

                    @Override
                    public void requestTagUserCallback(User tagUser) {
                        // A null user leaves the end page name and photo unchanged.
                        if (tagUser != null) {

                            endAnchorNameTV.setText(tagUser.getNickName());

                            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(tagUser.getLogo()), endHeadPhotoIV);

                        }
                    }
                });
    }

    /**
     * 请求直播统计数据
     */
    private void requestLiveStatics() {
        GetLiveStatisticsInfoRequest request = new GetLiveStatisticsInfoRequest();
        // Statistics are requested for the anchor, not the viewing user as in the other requests.
        request.setUserId(currentAnchorId);
        request.setChannelId(currentChannelId);
        IMManager.GetPhoneLiveStaticsRequest(request);
    }

    /**
     * 使用Drawable的setBackground方法要求minSdk >= 16
     */
    @SuppressLint("NewApi")
    private void resetBgBitmap(View view, int resId) {
        // On OutOfMemoryError the background stays as it was and a GC is requested.
        try {
            view.setBackground(getResources().getDrawable(resId));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }


    public void dealVideoServerReConnect() {
        // No reconnect is tried without a network or when the last reconnect already succeeded.
        if (!NetUtils.isConnected(MyApplication.getInstance())) {
            return;
        }
        if (NetworkReceiver.isReconnectSuccess) {
            return;
        }
        Log.e("BaseActivity", "dealVideoServerReConnect");
        // The player is torn down on the calling thread before the video layer is reinitialised on
        // the pool thread.
        DestroyPlay();
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                // The result becomes the global reconnect flag. It gates the early return above
                // and the leaveRoom calls in exitShowRoom.
                NetworkReceiver.isReconnectSuccess = reInitVideo();
                if (TTLiveConstants.isTTServerConnectSuccess){
                    try {
                        connectVideoRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void exception() {

            }
        });
    }


    /**
     * 注册频道组
     */
    public void RegisterGroup() {
        // A user id of 0 skips registration and leaves currentUserId unchanged. Otherwise
        // currentUserId is refreshed from the logged-in user first.
        if (TTLiveConstants.CONSTANTUSER.getUserID() == 0) {
            return;
        }
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        // 注册频道组
        List<GroupId> groups = new ArrayList<GroupId>();
        GroupId group = new GroupId();
        group.setNumber(currentChannelId);
        group.setType(GroupType.COMPERE_GROUP_TYPE);
        groups.add(group);

        // The length argument follows the same rule as the unregister call: 12 per GroupId plus
        // 12, so one group gives 24.
        IMManager.sendRegisterInterestGroupIdRequest(currentUserId,
                groups.size(), groups, groups.size() * 12 + 12);
    }

    /**
     * 退出房间请求
     */
    @Override
    public void exitRoom() {
        // The parent's exit runs first. The current user is then both operator and target of the
        // IM exit, with close type 0.
        super.exitRoom();
        ExitChannelRequest exitChannelRequest = new ExitChannelRequest();
        exitChannelRequest.setOperatorUid(currentUserId);
        exitChannelRequest.setChannel_id(currentChannelId);
        exitChannelRequest.setByOperatorUid(currentUserId);
        exitChannelRequest.setCloseType(0);
        IMManager.ExitChannelRequest(exitChannelRequest);
    }

    /**
     * 退出上一个房间请求
     */
    public void exitLastRoom(long lastRoomId) {
        // Same request as exitRoom, but for the given channel and without the parent's exit steps.
        ExitChannelRequest exitChannelRequest = new ExitChannelRequest();
        exitChannelRequest.setOperatorUid(currentUserId);
        exitChannelRequest.setChannel_id(lastRoomId);
        exitChannelRequest.setByOperatorUid(currentUserId);
        exitChannelRequest.setCloseType(0);
        IMManager.ExitChannelRequest(exitChannelRequest);
    }

    /**
     * 退出直播间，同时退出视频房间，关闭播放器等
     */
    @Override
    public void exitShowRoom() {
        super.exitShowRoom();
        // isLive means a room is still playing in the background. Both branches tear down the
        // group, receivers and player, but only this one can keep the activity open, through the
        // UNLIKE path.
        if (TTLiveConstants.isLive) {
            Logger.i("-------退出响应  发现有后台播放----------");
            // This runs before isLive and UNLIKE are reset, so with UNLIKE set it unregisters the
            // background room's channel rather than the current one.
            UnRegisterInterestGroup();
            clearRedPocketAnim();
            DestroyPlay();
            // leaveRoom is only called while the last video reconnect succeeded.
            if (NetworkReceiver.isReconnectSuccess){
                MobileMediaLib.leaveRoom();
            }
            // With UNLIKE set, the state is cleared and fillData() runs again instead of finishing
            // the activity.
            if (UNLIKE) {
                Logger.i("处理上一个房间的问题 ");
                unRegistReceiver();
                TTLiveConstants.serviceRoom = null;
                UNLIKE = false;
                TTLiveConstants.isLive = false;
                fillData();
            } else {
                unRegistReceiver();
                TTLiveConstants.serviceRoom = null;
                TTLiveConstants.isLive = false;
                // isLive was set to false just above, so this second unregister targets
                // currentChannelId.
                UnRegisterInterestGroup();
                // When switching rooms the activity stays open; otherwise it finishes with a
                // slide-out animation, first moving the app to the front if the current activity
                // is LiveRoomActivity.
                if (!isSwitchRoom) {
                    if (MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                        ((LiveRoomActivity) getActivity()).moveAppToFront();
                    }
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
            }
        } else {
            Logger.i("退出响应    没有后台播放");
            TTLiveConstants.serviceRoom = null;
            TTLiveConstants.isLive = false;
            UnRegisterInterestGroup();
            clearRedPocketAnim();
            unRegistReceiver();
            DestroyPlay();
            if (NetworkReceiver.isReconnectSuccess){
                MobileMediaLib.leaveRoom();
            }
            if (!isSwitchRoom) {
                Logger.i("MyApplication.activities===1" + MyApplication.activities.size());
                if (MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                    ((LiveRoomActivity) getActivity()).moveAppToFront();
                    Logger.i("MyApplication.activities===2" + MyApplication.activities.size());
                }
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }

    /**
     * 解除频道组注册
     */
    protected void UnRegisterInterestGroup() {
        List<GroupId> exitgroups = new ArrayList<GroupId>();
        GroupId exitgroup = new GroupId();
        // Chooses which channel to leave. While a room plays in the background and UNLIKE is set,
        // it is the channel of TTLiveConstants.serviceRoom; in every other case it is
        // currentChannelId. If serviceRoom is null in that branch, setNumber is never called.
        if (TTLiveConstants.isLive) {
            if (UNLIKE) {
                if (TTLiveConstants.serviceRoom != null) {
                    exitgroup.setNumber(Long.parseLong(TTLiveConstants.serviceRoom.getChannelid()));
                }
            } else {
                exitgroup.setNumber(currentChannelId);
            }
        } else {
            exitgroup.setNumber(currentChannelId);
        }
        exitgroup.setType(GroupType.COMPERE_GROUP_TYPE);
        exitgroups.add(exitgroup);

        // The last argument grows by 12 for each group plus a fixed 12; with the single group
        // built here it is 1 * 12 + 12 = 24. Keep it in step with the list size if more groups are
        // added.
        IMManager.sendUnRegisterInterestGroupIdRequest(currentUserId,
                exitgroups.size(), exitgroups, exitgroups.size() * 12 + 12);
    }

    @Override
    public void DestroyPlay() {
        super.DestroyPlay();
        // One try covers every step, so an exception from any player teardown skips the map
        // clearing and leaves isPlaying unchanged.
        try {
            removeVideoViews();
            // Players are only destroyed when PAYCREATEERROR is false. The maps below are cleared
            // either way, so the next player setup starts empty.
            if (!PAYCREATEERROR && TTParameters.hostsMap.size() > 0) {
                for (Integer key : TTParameters.hostsMap.keySet()) {
                    MobileMediaLib.destoryPlayer(key);
                }
            }

            TTParameters.hostsMap.clear();
            TTParameters.surfaceViewsMap.clear();
            TTParameters.layoutsMap.clear();
            isPlaying = false;
            isLandScape = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void CreatePlayer(long myuserid, long hostnid) {

        // The link-mic check runs before the child fragment shows the tab for this host and
        // records it as the current link-mic id.
        JudgeIsLinkMic(myuserid, hostnid);

        pcLiveLookChildFragment.showLinkmanTab(hostnid);
        pcLiveLookChildFragment.setCurrentLinkMicId(hostnid);
        Logger.i("获取麦序状态之后 创建播放器时间戳------------------" + System.currentTimeMillis());
    }

}
