/*
 * Renders the rows of a chat conversation (text, images, voice, red packets, locations, call
 * records, product cards and system notices) from a list of ChatMsg entries. getItemViewType turns
 * each message's content type and sender into one of nineteen row kinds, createViewByType inflates
 * the matching layout, and getView fills a ViewHolder, draws the avatar and time header, binds the
 * content by content type, and then updates the send-status widgets, resending failed messages
 * automatically. The helper methods read the shared holder field, so they must run inside getView
 * after it has been set. One MediaPlayer with mPosition, mSetData, mIndexList, nextPlayPosition
 * and autoPlay plays voice messages and steps through unread received ones in list order.
 * Long-press dialogs delete, copy or recall messages through ChatMsgDao and the in-memory list,
 * and the resend methods read the chat target from the extras of the current activity's intent.
 */
package com.lantavan.ttlive_client.adapter;

import static com.lantavan.ttlive_client.common.TTLiveConstants.CONSTANTUSER;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.PackInfo;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.ImChatImage;
import com.lantavan.ttlive_client.entitys.LocationBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.http.TwitterRestClient;
import com.lantavan.ttlive_client.http.TwitterRestClient.downLoadRequestCallBack;
import com.lantavan.ttlive_client.http.TwitterRestClient.upLoadListener;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.TransMitActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicPicLookActivity;
import com.lantavan.ttlive_client.ui.im.IMReceiveVideoActivity;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PicToSmillPicUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.ChatListImageDialog;
import com.lantavan.ttlive_client.widget.ChatListTextDialog;
import com.lantavan.ttlive_client.widget.ChatListVoiceDialog;
import com.lantavan.ttlive_client.widget.ChatLongClickResendDialog;
import com.lantavan.ttlive_client.widget.ChatRecordLongClickDelDialog;
import com.lantavan.ttlive_client.widget.CircleImageView;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息列表适配器
 */
public class ChatListAdapter extends BaseAdapter<ChatMsg> {
    /**
     * TAG
     */
    private static final String TAG = "ChatListAdapter";
    /**
     * Row-kind ids returned by getItemViewType. Together they cover every value from 0 to 18, and
     * getViewTypeCount returns 19, so any new kind has to take 19 or above and raise that count,
     * or the list view rejects it.
     */
    private final int TYPE_RECEIVER_TXT = 0;
    private final int TYPE_SEND_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_VOICE = 4;
    private final int TYPE_RECEIVER_VOICE = 5;
    private final int TYPE_SEND_REDPOCKET = 8;
    private final int TYPE_RECEIVER_REDPOCKET = 9;
    private final int TYPE_SEND_LOCATION = 6;
    private final int TYPE_RECEIVER_LOCATION = 7;
    private final int TYPE_SYSTEM_REDPOCKET = 10;
    private final int TYPE_SEND_SHARE = 11;
    private final int TYPE_RECEIVER_SHARE = 12;
    private final int TYPE_CLOSELOCATION = 13;
    private final int TYPE_TEXT_SYSTEM = 14;//系统通知
    private final int TYPE_TEXT_RECALL = 15;//消息撤回
    private final int TYPE_LUCKY_REDPOCKET = 16;//手气红包
    private final int TYPE_SEND_SHOPDETAIL = 17;//商品详情
    private final int TYPE_RECEIVER_SHOPDETAIL = 18;//商品详情
    /**
     * Holder of the row most recently bound by getView. handleLocationMsg, setShareLocation,
     * dealWithImage, setRedPocketSysMsg and setBestRedPocketMsg read this field instead of a
     * parameter, so they are only correct while getView is binding that same row.
     */
    private ViewHolder holder = null;
    /**
     * Message store used by every delete, recall and status update made from this adapter; it is
     * public, so the host can reach the same DAO instance.
     */
    public ChatMsgDao cmd = null;
    private Context context;
    /**
     * Prefix put in front of server file names to build the download address of received images
     * and location map snapshots.
     */
    private String DOWN_LOAD_CHAT_IMAGE = "http://files.example:8080/download/";
    private String CHAT_IMAGE_FILE = "sdcard/com.lantavan.ttlive_client.chat.image";
    private View currentItemView;// 当前被长按的view
    private ChatListTextDialog chatListDialog;
    private ChatListImageDialog chatListImageDialog;
    private ChatListVoiceDialog chatListVoiceDialog;
    private ChatLongClickResendDialog chatLongClickResendDialog;
    private ChatRecordLongClickDelDialog chatRecordLongClickDelDialog;
    /**
     * Filtered form of the message being bound, set by getView before the content switch and read
     * later by the red packet, recall, product and system red packet branches.
     */
    private String text;
    /**
     * True while received voice messages are being played one after another; cleared when the last
     * queued message has played.
     */
    private boolean autoPlay = false;
    /**
     * Position that getView should start playing when it binds a downloaded, unread received voice
     * row while autoPlay is set; -1 once the queue is empty.
     */
    private int nextPlayPosition = 0;
    /**
     * Positions of downloaded, unread received voice rows, kept sorted ascending so auto-play runs
     * down the list in order.
     */
    private List<Integer> mIndexList = new ArrayList<Integer>();
    /**
     * True after a pause, so the next tap on the same row resumes the prepared player instead of
     * loading the file again; reset when playback completes.
     */
    private boolean mSetData = false;
    /**
     * List position of the voice message loaded into mp, or -1 before any playback; it decides
     * which row shows the playing animation.
     */
    private int mPosition = -1;
    /**
     * Descriptor and stream used to hand a voice file to mp; the stream is closed right after
     * setDataSource returns.
     */
    private FileDescriptor mFD;
    private FileInputStream mFIS;
    /**
     * Frame animation on the voice icon of the playing row; it is stopped before another message
     * starts and on completion.
     */
    private AnimationDrawable mVoiceAnimation;
    /**
     * Holder of the last row started by a tap, used to put its icon back to the static image when
     * another row is tapped.
     */
    private ViewHolder mLastViewHoder;
    /**
     * Screen density, read once in the constructor and used to scale voice bubble widths from dp
     * to pixels.
     */
    private double mDensity;
    /**
     * Static date of the row being bound, reassigned by every getView call and shared by all
     * adapter instances; the constructor clears it.
     */
    public static Date COMPAREDATE = null;
    /**
     * The single player for every voice row, so starting one message always replaces the one
     * before.
     */
    private final MediaPlayer mp;
    /**
     * Host hooks for avatar taps, red packets, image resends, image refreshes and location
     * sharing; resendImage is the only caller that checks it for null.
     */
    private AddButtonCallback mAddButtonCallback;
    /**
     * 长按item时的定位
     */
    private int longClickPosition;
    /**
     * Whether the chat partner is the official account: it shows the official badge on their rows
     * and uses built-in logos instead of a downloaded avatar.
     */
    private boolean isFromServerUser = false;
    /**
     * Product card fields shared by all rows; every product row overwrites them while binding, so
     * they only hold the last bound row's values.
     */
    private String name, pic, money, url, type;
    /**
     * Whether the signed-in user is itself flagged as official, read from shared preferences under
     * the user's id; it shows the badge on the user's own single-chat rows.
     */
    private boolean isServer = false;
    /**
     * 区分聊天列表 adapter，为 2 时文本长按只有删除选项
     */
    private int adapterType = 1;

    /**
     * Setting 2 makes the long press on a normal text row open the delete-only dialog rather than
     * the delete, copy and recall dialog.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * Needs MyApplication.curActivity to be set at construction time, because the display density
     * is read from its window manager.
     */
    public ChatListAdapter(Context context, boolean isFromServerUser, AddButtonCallback addButtonCallback) {
        super(context);
        isServer = SharedPreferences_storage.getUserIsServerTag(context, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
        mAddButtonCallback = addButtonCallback;
        // The static date is cleared so a new conversation does not start with a value left by
        // another adapter.
        COMPAREDATE = null;
        this.context = context;
        cmd = new ChatMsgDao(context);
        this.isFromServerUser = isFromServerUser;
        DisplayMetrics dm = new DisplayMetrics();
        MyApplication.curActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        // One player is created per adapter and set to the music stream; every voice row shares
        // it.
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Returning false leaves the error unhandled, so the player then calls its completion
        // listener, which stops the animation and resets the player.
        mp.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    /**
     * Binds one chat row in this order: holder lookup, official badge, avatar and sender name,
     * time header, content by content type, send status for outgoing rows, and the resend button.
     * Every listener is set again on each bind, because recycled views keep the listeners of the
     * row they showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMsg item = getItemAt(position);
        View view = convertView;
        // The list view only hands back a recycled view of the same row kind, so inflating by type
        // here and reusing the view otherwise keeps each layout matched to its message.
        if (convertView == null) {// 如果是第一次加载
            view = createViewByType(convertView, item, position); // 根据类型生成子布局
            holder = new ViewHolder();

            // Lookups for widgets that a layout does not contain return null, so each branch below
            // may only touch the holder fields present in its own layout; iv_fail_resend is
            // null-checked because several layouts lack it.
            holder.iv_avatar = (CircleImageView) view
                    .findViewById(R.id.iv_avatar); // 头像
            holder.iv_fail_resend = (ImageView) view
                    .findViewById(R.id.iv_fail_resend); // 发送失败按钮
            holder.tv_send_status = (TextView) view
                    .findViewById(R.id.tv_send_status); // 发送状态
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time); // 时间
            holder.tv_message = (TextView) view.findViewById(R.id.tv_message);
            holder.tv_from_name = (TextView) view.findViewById(R.id.from_name); // 群聊时显示tvFromName
            holder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture); // 图片

            holder.chatofficialimg = (ImageView) view.findViewById(R.id.chatofficialimg); // 官方标识

            holder.image_progress = (TextView) view.findViewById(R.id.image_progress);// 图片下载进度
            holder.progress_load = (ProgressBar) view
                    .findViewById(R.id.progress_load);

            holder.iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
            holder.layout_voice = (LinearLayout) view
                    .findViewById(R.id.layout_voice);
            holder.tv_voice_length = (TextView) view
                    .findViewById(R.id.tv_voice_length);
            holder.iv_voice_not_read = (ImageView) view
                    .findViewById(R.id.voice_not_read_flag);

            holder.tv_wishing = (TextView) view.findViewById(R.id.wishing); // 红包祝福语
            holder.tv_redpocket_layout = (RelativeLayout) view
                    .findViewById(R.id.layout_pic);
            holder.tv_redpocket_sys = (TextView) view
                    .findViewById(R.id.redpocket_sys_msg);// 系统提示消息

            holder.iv_location = (ImageView) view.findViewById(R.id.show_location_iv);
            holder.locationName = (TextView) view.findViewById(R.id.cur_name_tv);
            holder.locationAddress = (TextView) view.findViewById(R.id.cur_adress_tv);
            holder.share_location_tv = (TextView) view.findViewById(R.id.share_location_tv);
            holder.tv_text_sys = (TextView) view.findViewById(R.id.sys_text_msg);

            holder.iv_sent_shop_pic = (ImageView) view.findViewById(R.id.iv_sent_shop_pic);
            holder.iv_received_shop_pic = (ImageView) view.findViewById(R.id.iv_received_shop_pic);
            holder.tv_sent_shop_name = (TextView) view.findViewById(R.id.tv_sent_shop_name);
            holder.tv_sent_shop_money = (TextView) view.findViewById(R.id.tv_sent_shop_money);
            holder.tv_received_shop_name = (TextView) view.findViewById(R.id.tv_received_shop_name);
            holder.tv_received_shop_money = (TextView) view.findViewById(R.id.tv_received_shop_money);
            holder.ll_message = (LinearLayout) view.findViewById(R.id.ll_message);

            // The holder is stored on the view so a recycled view can skip these lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The default avatar is set first so a recycled row never shows the previous row's picture
        // while the real one loads.
        holder.iv_avatar.setImageResource(R.drawable.chat_def_avatar);
        holder.iv_avatar.setVisibility(View.VISIBLE);
        // The official badge appears only in single chats (source type 1): on the partner's rows
        // when the partner is official, and on the user's own rows when the user is official.
        // Group rows never show it.
        if (item.getSourceType() == 1) {
            if (item.getFromId() != CONSTANTUSER.getUserID()) {
                if (isFromServerUser) {
                    holder.chatofficialimg.setVisibility(View.VISIBLE);
                } else {
                    holder.chatofficialimg.setVisibility(View.GONE);
                }
            } else {
                if (isServer)
                    holder.chatofficialimg.setVisibility(View.VISIBLE);
                else
                    holder.chatofficialimg.setVisibility(View.GONE);
            }
        } else {
            holder.chatofficialimg.setVisibility(View.GONE);
        }

        // Outgoing rows show the user's own logo, and a tap reports the user's own id together
        // with the message's source type.
        if (getItemViewType(position) == TYPE_SEND_TXT
                || getItemViewType(position) == TYPE_SEND_IMAGE
                || getItemViewType(position) == TYPE_SEND_VOICE
                || getItemViewType(position) == TYPE_SEND_REDPOCKET
                || getItemViewType(position) == TYPE_SEND_VOICE
                || getItemViewType(position) == TYPE_SEND_LOCATION
                || getItemViewType(position) == TYPE_SEND_SHARE
                || getItemViewType(position) == TYPE_SEND_SHOPDETAIL) {
            // 设置自己的头像
            holder.iv_avatar.setImageResource(R.drawable.chat_def_avatar);
            // The circular avatar is loaded from the address that HttpRequest builds from the
            // user's logo id.
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), holder.iv_avatar);

            holder.iv_avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mAddButtonCallback.addButtonClickCallback(TTLiveConstants.CONSTANTUSER.getUserID() + "", item.getSourceType());
                }
            });
        } else if (getItemViewType(position) == TYPE_RECEIVER_TXT
                || getItemViewType(position) == TYPE_RECEIVER_IMAGE
                || getItemViewType(position) == TYPE_RECEIVER_VOICE
                || getItemViewType(position) == TYPE_RECEIVER_REDPOCKET
                || getItemViewType(position) == TYPE_RECEIVER_VOICE
                || getItemViewType(position) == TYPE_RECEIVER_LOCATION
                || getItemViewType(position) == TYPE_RECEIVER_SHARE
                || getItemViewType(position) == TYPE_RECEIVER_SHOPDETAIL) {
            // In a single chat the sender name is hidden. With a cached avatar id the official
            // partner gets the logo icon and anyone else gets the downloaded image; with no id the
            // official partner gets the app icon and anyone else the default background.
            if (item.getSourceType() == 1) {
                holder.tv_from_name.setVisibility(View.GONE);
                // 接收方头像
                if (!TextUtils.isEmpty(Cache.ChatFriendHeadPhotoCache.getHeadPhotoId())) {
                    if (isFromServerUser) {
                        holder.iv_avatar.setImageResource(R.drawable.logo_icon);
                    } else {
                        GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(
                                Cache.ChatFriendHeadPhotoCache.getHeadPhotoId()), holder.iv_avatar);
                    }
                } else {
                    if (isFromServerUser) {
                        holder.iv_avatar.setImageResource(R.drawable.boboicon);
                    } else {
                        holder.iv_avatar.setBackgroundResource(R.drawable.chat_def_avatar);
                    }
                }
                // A tap opens the sender's profile through the host with chat type 1, except for
                // rows whose nickname equals the fixed assistant name, which do nothing.
                holder.iv_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //推手助手不弹出个人信息框
                        if (item.getNickName().equals("推手助手")) return;
                        mAddButtonCallback.addButtonClickCallback(item.getFromId() + "", 1);
                    }
                });
            } else if (item.getSourceType() == 2) {
                holder.tv_from_name.setVisibility(View.VISIBLE);
                holder.tv_from_name.setText(item.getNickName());
                // 群成员头像展示
                if (!TextUtils.isEmpty(item.getSelfAvatarImage())) {
                    GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(item.getSelfAvatarImage()), holder.iv_avatar);
                } else {
                    holder.iv_avatar.setBackgroundResource(R.drawable.chat_def_avatar);
                }
                holder.iv_avatar.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        GroupMemberListItem item2 = new GroupMemberListItem();
                        item2.setUserId(item.getFromId());
                        item2.setUserName(item.getUserNickName());
                        mAddButtonCallback.onLongClickHeadPic(item2);
                        return true;
                    }
                });
                // A tap on a group member's avatar reports the sender id with chat type 2.
                holder.iv_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAddButtonCallback.addButtonClickCallback(item.getFromId() + "", 2);
                    }
                });
            }
        }
        // Time header: the first row always shows one, and any later row shows one only if it is
        // more than two minutes after the previous message. Example: previous at 10:00:00 and this
        // at 10:01:30 gives 90,000 ms, which is within 120,000 ms, so the header is hidden.
        COMPAREDATE = new Date(item.getTime());
        String compareTime = DateUtils.formatDatetime(COMPAREDATE);
        boolean isShowTime = true;
        if (position != 0) {
            ChatMsg msg = data.get(position - 1);
            long intervalTime = item.getTime() - msg.getTime();
            if (intervalTime <= 1000 * 60 * 2) { // 与上一条间隔不超过两分钟，则不显示时间
                isShowTime = false;
            }
        }
        if (!isShowTime || compareTime == null || compareTime.equals("")) {// 时间小于要求，则不显示
            holder.tv_time.setVisibility(View.GONE);
        } else {
            String date = DateUtils.formatDate(COMPAREDATE);
            String time = DateUtils.formatTime1(COMPAREDATE);
            // Label format: today shows the time only; yesterday gets a "yesterday" prefix;
            // otherwise whole days since now are counted with integer division, and up to 7 gives
            // the weekday, more gives month and day. Example: 7 days 23 hours ago divides to 7, so
            // it still shows the weekday.
            if (!date.equals(DateUtils.currentDate())) {
                if (date.equals(
                        DateUtils.yesterdayDate())) {
                    time = "昨天 " + time;
                } else if ((new java.util.Date().getTime() - item.getTime()) / (24 * 60 * 60 * 1000) <= 7) {
                    time = DateUtils.getWeek(COMPAREDATE) + " " + time;
                } else {
                    time = DateUtils.getMonth(date) + "月"
                            + DateUtils.getDay(date) + "日" + time;
                }
            }

            holder.tv_time.setText(time);
            holder.tv_time.setVisibility(View.VISIBLE);
        }
        // filterText dereferences the message, so every message reaching getView must be non-null;
        // the result is kept in the shared text field for the branches below.
        text = filterText(item.getMessage());
        // Content types bound here: 0 text, 1 image, 2 voice, 5 location, 6 red packet, 7 location
        // share, 9 location closed, 11 system text, 12 recalled, 89 lucky red packet notice, 90
        // red packet system notice, 91 text with mentions, 221 and 222 call records, 300 product
        // card. Any other type falls through with only avatar and time set.
        switch (item.getContentType()) {
            case 0:
                // Emoticon codes in the text are turned into image spans by FaceConversionUtil
                // before display.
                SpannableString spannableString = FaceConversionUtil
                        .getInstace().getExpressionString(mContext, text);
                Logger.e(spannableString.toString() + "_______________");
                holder.tv_message.setText(spannableString);
                // Call-record rows (221, 222) share this text layout and add icons, so the
                // compound drawables are cleared to keep a recycled view from showing a stale call
                // icon.
                holder.tv_message.setCompoundDrawables(null, null, null, null);
                // The long press picks a dialog: a failed message (status 2) gets delete, copy and
                // resend; otherwise, unless adapterType is 2, delete, copy and recall; with
                // adapterType 2, delete only. Each dialog is placed just above the pressed view.
                holder.tv_message.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        currentItemView = v;
                        longClickPosition = position;
                        DisplayMetrics dm = new DisplayMetrics();
                        Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                        d.getMetrics(dm);
                        Log.i("AAAAA", "--------1111-----------"
                                + item.getStatus());
                        // Status 2 is the failed-send state set by the status block at the end of
                        // getView and by the upload failure callbacks.
                        if (item.getStatus() == 2) {
                            chatLongClickResendDialog = new ChatLongClickResendDialog(
                                    MyApplication.curActivity,
                                    R.style.ChatListDialogStyle,
                                    new ChatLongClickResendDialog.IDialogOnclickInterface() {
                                        @Override
                                        public void deleteOnclick() {
                                            ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已删除");
                                            // 根据位置删除信息
                                            cmd.delTimeChatMsgs(item.getTime(), item
                                                    .getUnionid(), item.getSourceType());
                                            // Deletion removes the database record matched by
                                            // time, union id and source type, then removes the
                                            // list entry at the position captured when the row was
                                            // bound, so the list must not have shifted since that
                                            // bind.
                                            data.remove(position);
                                            notifyDataSetChanged();
                                            // After the local delete an UPDATE_UI broadcast is
                                            // sent through the IM service proxy.
                                            Intent intent = new Intent(
                                                    "UPDATE_UI");
                                            IMServiceProxy.mIMService.sendBroadcast(intent);
                                            chatLongClickResendDialog.cancel();
                                        }

                                        @Override
                                        public void copyOnclick() {
                                            Logger.i("ChatLog", "position:" + position);
                                            ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已复制");
                                            // 获得item的文本, 并进行文本转换
                                            String message = FaceConversionUtil.getInstace().getExpressionStringInfo(
                                                    ChatListAdapter.this.mContext, item.getMessage());
                                            copy(filterText(message),
                                                    ChatListAdapter.this.mContext);
                                            chatLongClickResendDialog.cancel();
                                        }

                                        // Resend sends the stored message again under its own uuid
                                        // as a single-chat text (content type 0) to the message's
                                        // union id.
                                        @Override
                                        public void resendOnclick() {
                                            Log.i("AAAAA", "--------22222-----------"
                                                    + item.getStatus());
                                            // 判断网络
                                            if (!NetUtils.isConnected(context)) {
                                                Toast.makeText(context, "发送失败，请查看网络状态",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                            // 重新发送
                                            IMManager.sendMessageRequest(item.getUuid(), CONSTANTUSER.getUserID(), item.getUnionid(), 0,
                                                    8192, item.getMessage(), 8280);
                                            chatLongClickResendDialog.cancel();
                                        }
                                    });

                            // The dialog is anchored at the bottom of the window: y is the
                            // distance from the view's top to the screen bottom, and x is measured
                            // from the screen centre. Example: on a 1080 by 1920 screen, a view at
                            // (300, 800) gives x = 300 - 540 = -240 and y = 1920 - 800 = 1120.
                            WindowManager.LayoutParams layoutParams = chatLongClickResendDialog.getWindow().getAttributes();

                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.x = location[0] - (d.getWidth() / 2);
                            layoutParams.y = d.getHeight() - location[1];
                            chatLongClickResendDialog.getWindow().setAttributes(layoutParams);
                            chatLongClickResendDialog.setCanceledOnTouchOutside(true);
                            chatLongClickResendDialog.show();
                        } else if (adapterType != 2) {
                            // Normal text dialog: the ChatListTextDialog is given the message
                            // itself along with the delete, copy and recall handlers.
                            chatListDialog = new ChatListTextDialog(
                                    MyApplication.curActivity,
                                    R.style.ChatListDialogStyle,
                                    item,
                                    new ChatListTextDialog.IDialogOnclickInterface() {
                                        @Override
                                        public void deleteOnclick() {
                                            ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已删除");
                                            // 根据位置删除信息
                                            cmd.delTimeChatMsgs(item.getTime(), item.getUnionid(), item.getSourceType());
                                            data.remove(position);
                                            notifyDataSetChanged();
                                            Intent intent = new Intent(
                                                    "UPDATE_UI");
                                            IMServiceProxy.mIMService.sendBroadcast(intent);
                                            chatListDialog.cancel();
                                        }

                                        @Override
                                        public void copyOnclick() {
                                            Logger.i("ChatLog", "position:" + position);
                                            ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已复制");
                                            // Copy turns emoticon spans back into their text codes
                                            // and strips any JSON wrapper before putting the text
                                            // on the clipboard.
                                            String orignalMsg = FaceConversionUtil.getInstace().getExpressionStringInfo(
                                                    ChatListAdapter.this.mContext, item.getMessage());
                                            copy(filterText(orignalMsg),
                                                    ChatListAdapter.this.mContext);
                                            chatListDialog.cancel();
                                        }

                                        // Recall requires a network connection. It rewrites the
                                        // message to the recall notice, sends it as content type
                                        // 12 to the single chat or to the group taken from the
                                        // current activity's "imgroup" extra, updates the record
                                        // by uuid, and switches every list entry with that uuid to
                                        // content type 12.
                                        @Override
                                        public void recallOnClick() {
                                            if (!NetUtils.isConnected(mContext)) {
                                                ToastUtils.showShort(mContext, "网络连接失败，请重试~");
                                                return;
                                            }
                                            // The text is replaced before sending, so both the
                                            // outgoing request and the stored record carry the
                                            // recall notice.
                                            item.message = "你撤回了一条消息";
                                            if (item.getSourceType() == 1) {
                                                IMManager.sendMessageRequest(item.getUuid(), CONSTANTUSER
                                                        .getUserID(), item.getUnionid(), 12,
                                                        8192, item.getMessage(), 8280);
                                            } else if (item.getSourceType() == 2) {
                                                // In a group the GroupId comes from the extras of
                                                // the activity on screen, so recall works only while
                                                // that activity holds an "imgroup" extra.
                                                Intent intent = MyApplication.curActivity.getIntent();
                                                Bundle bd = intent.getExtras();
                                                GroupId simg = (GroupId) bd
                                                        .getSerializable("imgroup");
                                                IMManager.sendGroupMsgRequest(item
                                                        .getUuid(), CONSTANTUSER.getUserID(), simg, 12, 0, 8192,
                                                        item.getMessage(), 8284);
                                            }
                                            ChatMsgDao cmd = new ChatMsgDao(mContext);
                                            cmd.updateChatMsgRecallByUuid(item.getUuid(), CONSTANTUSER.getUserID(), item.getSourceType(), item.getMessage());
                                            // Changing the content type to 12 makes
                                            // getItemViewType return the recall kind, so the next
                                            // refresh redraws the row with the system notice
                                            // layout.
                                            for (int i = 0; i < data.size(); i++) {
                                                if (item.getUuid().equals(data.get(i).getUuid())) {
                                                    data.get(i).setContentType(12);
                                                }
                                            }
                                            notifyDataSetChanged();
                                            chatListDialog.cancel();
                                        }
                                    });
                            WindowManager.LayoutParams layoutParams = chatListDialog.getWindow().getAttributes();
                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.x = location[0] - (d.getWidth() / 2);
                            layoutParams.y = d.getHeight() - location[1];
                            chatListDialog.getWindow().setAttributes(layoutParams);
                            chatListDialog.setCanceledOnTouchOutside(true);
                            chatListDialog.show();
                        } else {
                            // Delete-only dialog, used when adapterType is 2; it offers no copy or
                            // recall.
                            chatRecordLongClickDelDialog = new ChatRecordLongClickDelDialog(
                                    MyApplication.curActivity,
                                    R.style.ChatListDialogStyle,
                                    new ChatRecordLongClickDelDialog.IDialogOnclickInterface() {
                                        @Override
                                        public void deleteOnclick() {
                                            ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已删除");
                                            // 根据位置删除信息
                                            cmd.delTimeChatMsgs(item.getTime(), item
                                                    .getUnionid(), item.getSourceType());
                                            data.remove(position);
                                            notifyDataSetChanged();
                                            Intent intent = new Intent(
                                                    "UPDATE_UI");
                                            IMServiceProxy.mIMService.sendBroadcast(intent);
                                            chatRecordLongClickDelDialog.cancel();
                                        }
                                    });

                            WindowManager.LayoutParams layoutParams = chatRecordLongClickDelDialog.getWindow().getAttributes();

                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.x = location[0] - (d.getWidth() / 2);
                            layoutParams.y = d.getHeight() - location[1];
                            chatRecordLongClickDelDialog.getWindow().setAttributes(layoutParams);
                            chatRecordLongClickDelDialog.setCanceledOnTouchOutside(true);
                            chatRecordLongClickDelDialog.show();
                        }
                        return false;
                    }
                });
                break;
            // Image rows start from a placeholder. Any status other than 1 (sent) dims the picture
            // with a translucent black filter and shows the stored upload percentage.
            case 1:
                holder.iv_picture.setImageResource(R.drawable.empty_photosmile);
                if (item.getStatus() != 1) {
                    holder.iv_picture.setColorFilter(Color.parseColor("#77000000"));
                    holder.image_progress.setVisibility(View.VISIBLE);
                    holder.image_progress.setText(item.getImageProgress() + "%");
                } else {
                    holder.iv_picture.clearColorFilter();
                    holder.image_progress.setVisibility(View.GONE);
                }
                // Sent images pass dialog mode 0 only when the send succeeded and 1 otherwise;
                // received images always pass 1 and have an empty recall handler.
                if (getItemViewType(position) == TYPE_SEND_IMAGE) {
                    holder.iv_picture.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            DisplayMetrics dm = new DisplayMetrics();
                            Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                            d.getMetrics(dm);
                            chatListImageDialog = new ChatListImageDialog(MyApplication.curActivity,
                                    R.style.ChatListDialogStyle,
                                    item.getStatus() == 1 ? 0 : 1,
                                    item,
                                    new ChatListImageDialog.IMialogOnclickInterface() {
                                        @Override
                                        public void transMitOnclick() {
                                            //转发时，图片本地路径存储在msg.getMessage()中 && 之后
                                            if (item.getMessage().contains("&&")) {
                                                // Forwarding is offered only when the message holds
                                                // "&&", and the whole message string is handed to
                                                // TransMitActivity as the "text" extra.
                                                ToastUtils.show(mContext, "图片转发", Toast.LENGTH_LONG);

                                                Intent intent = new Intent(MyApplication.curActivity, TransMitActivity.class);
                                                intent.putExtra("text", item.getMessage());
                                                MyApplication.curActivity.startActivity(intent);
                                            } else
                                                ToastUtils.show(mContext, "该图片无法转发", Toast.LENGTH_LONG);


                                            chatListImageDialog.cancel();

                                        }

                                        @Override
                                        public void deleteOnclick() {
                                            // Deleting an image follows the text path: remove by
                                            // time, union id and source type, drop the list entry
                                            // at the bound position, refresh and broadcast
                                            // UPDATE_UI.
                                            cmd.delTimeChatMsgs(item.getTime(),
                                                    item.getUnionid(), item.getSourceType());
                                            data.remove(position);
                                            notifyDataSetChanged();
                                            Intent intent = new Intent(
                                                    "UPDATE_UI");
                                            IMServiceProxy.mIMService.sendBroadcast(intent);
                                            chatListImageDialog.cancel();
                                        }

                                        @Override
                                        public void recallOnClick() {
                                            // Image recall uses the same steps as text recall:
                                            // network check, replacement text, single or group
                                            // send, update by uuid, content type 12.
                                            if (!NetUtils.isConnected(mContext)) {
                                                ToastUtils.showShort(mContext, "网络连接失败，请重试~");
                                                return;
                                            }
                                            item.message = "你撤回了一条消息";
                                            if (item.getSourceType() == 1) {
                                                IMManager.sendMessageRequest(item.getUuid(), CONSTANTUSER
                                                        .getUserID(), item.getUnionid(), 12,
                                                        8192, item.getMessage(), 8280);
                                            } else if (item.getSourceType() == 2) {
                                                Intent intent = MyApplication.curActivity.getIntent();
                                                Bundle bd = intent.getExtras();
                                                GroupId simg = (GroupId) bd
                                                        .getSerializable("imgroup");
                                                IMManager.sendGroupMsgRequest(item
                                                        .getUuid(), CONSTANTUSER.getUserID(), simg, 12, 0, 8192,
                                                        item.getMessage(), 8284);
                                            }
                                            ChatMsgDao cmd = new ChatMsgDao(mContext);
                                            cmd.updateChatMsgRecallByUuid(item.getUuid(), CONSTANTUSER.getUserID(), item.getSourceType(), item.getMessage());
                                            for (int i = 0; i < data.size(); i++) {
                                                if (item.getUuid().equals(data.get(i).getUuid())) {
                                                    data.get(i).setContentType(12);
                                                }
                                            }
                                            notifyDataSetChanged();
                                            chatListImageDialog.cancel();
                                        }
                                    });
                            WindowManager.LayoutParams layoutParams = chatListImageDialog.getWindow().getAttributes();
                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.x = location[0] - (d.getWidth() / 2);
                            layoutParams.y = d.getHeight() - location[1];
                            chatListImageDialog.getWindow().setAttributes(layoutParams);
                            chatListImageDialog.setCanceledOnTouchOutside(true);
                            chatListImageDialog.show();
                            return false;
                        }
                    });
                } else if (getItemViewType(position) == TYPE_RECEIVER_IMAGE) {
                    // Received images get a dialog with forward and delete; recall is not wired
                    // for them.
                    holder.iv_picture.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            DisplayMetrics dm = new DisplayMetrics();
                            Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                            d.getMetrics(dm);
                            chatListImageDialog = new ChatListImageDialog(MyApplication.curActivity,
                                    R.style.ChatListDialogStyle,
                                    1,
                                    item,
                                    new ChatListImageDialog.IMialogOnclickInterface() {
                                        @Override
                                        public void transMitOnclick() {
                                            //转发时，图片本地路径存储在msg.getMessage()中 && 之后
                                            if (item.getMessage().contains("&&")) {
                                                ToastUtils.show(mContext, "图片转发", Toast.LENGTH_LONG);
                                                Intent intent = new Intent(MyApplication.curActivity, TransMitActivity.class);
                                                intent.putExtra("text", item.getMessage());
                                                MyApplication.curActivity.startActivity(intent);
                                            } else
                                                ToastUtils.show(mContext, "该图片无法转发", Toast.LENGTH_LONG);

                                            chatListImageDialog.cancel();
                                        }

                                        @Override
                                        public void deleteOnclick() {
                                            cmd.delTimeChatMsgs(item.getTime(),
                                                    item.getUnionid(), item.getSourceType());
                                            data.remove(position);
                                            notifyDataSetChanged();
                                            Intent intent = new Intent(
                                                    "UPDATE_UI");
                                            IMServiceProxy.mIMService.sendBroadcast(intent);
                                            chatListImageDialog.cancel();
                                        }

                                        @Override
                                        public void recallOnClick() {
                                        }
                                    });
                            WindowManager.LayoutParams layoutParams = chatListImageDialog.getWindow().getAttributes();
                            layoutParams.gravity = Gravity.BOTTOM;
                            layoutParams.x = location[0] - (d.getWidth() / 2);
                            layoutParams.y = d.getHeight() - location[1];
                            chatListImageDialog.getWindow().setAttributes(layoutParams);
                            chatListImageDialog.setCanceledOnTouchOutside(true);
                            chatListImageDialog.show();
                            return false;
                        }
                    });
                }
                // Image loading is skipped when the filtered text is empty, leaving the
                // placeholder in place.
                try {
                    if (text != null && !text.equals("")) {
                        dealWithImage(position, holder.progress_load,
                                holder.iv_fail_resend, holder.tv_send_status,
                                holder.iv_picture, item);
                    }
                    // A tap opens the full-screen viewer on every image in the conversation,
                    // starting at the tapped one.
                    holder.iv_picture.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every content-type-1 message in the list becomes a viewer entry
                            // keyed by its timestamp string, in list order.
                            List<ImChatImage> imageList = new ArrayList<ImChatImage>();
                            for (int i = 0; i < data.size(); i++) {
                                ChatMsg msg = data.get(i);
                                if (msg.getContentType() == 1) {
                                    ImChatImage image = new ImChatImage();
                                    image.setTime(data.get(i).getTime() + "");
                                    image.setUrl(data.get(i).message);
                                    imageList.add(image);
                                }
                            }
                            // The tapped image is found by matching timestamps, and the first
                            // match wins. Example: images at times t1, t2, t3 with t2 tapped gives
                            // curPos 1; with no match it stays 0.
                            int curPos = 0;
                            for (int i = 0; i < imageList.size(); i++) {
                                ImChatImage image = imageList.get(i);
                                String imageStr = image.getTime();
                                String imageStr1 = String.valueOf(item.getTime());
                                if (imageStr.equals("") || imageStr == null
                                        || imageStr1.equals("") || imageStr1 == null) {
                                } else if (imageStr.equals(imageStr1)) {
                                    curPos = i;
                                    break;
                                }
                            }
                            List<DynamicPicShowInfo> picShowInfoList = new ArrayList<DynamicPicShowInfo>();
                            boolean isFromLocal = false;
                            for (int i = 0; i < imageList.size(); i++) {
                                DynamicPicShowInfo picShowInfo = new DynamicPicShowInfo();
                                String url = imageList.get(i).getUrl();
                                // Address rules: a message with "&&" shows the local file after
                                // it, a path inside the local chat image folder is shown as a
                                // file, and anything else is treated as a server name and prefixed
                                // with the download base. isFromLocal is set only when the tapped
                                // image is local.
                                if (url.indexOf("&&") >= 0) {
                                    url = "file://" + url.split("&&")[1];
                                    if (curPos == i) {
                                        isFromLocal = true;
                                    }
                                } else {
                                    if (!url.contains("com/lantavan/ttlive_client/chat/image")) {
                                        url = DOWN_LOAD_CHAT_IMAGE + url;
                                    } else {
                                        url = "file://" + url;
                                        if (curPos == i) {
                                            isFromLocal = true;
                                        }
                                    }
                                }
                                picShowInfo.setImageUrl(url);
                                // Only the tapped entry records its on-screen position and size;
                                // the rest keep -1 coordinates, so only that one has a start point
                                // for a transition.
                                int loc[] = new int[]{-1, -1};
                                if (curPos == i) {
                                    // 当点击在查看大图那一个张图的时候，过渡动画才显示
                                    view.getLocationOnScreen(loc);
                                    picShowInfo.setBitmapWith(view.getWidth());
                                    picShowInfo.setBitmapHeight(view.getHeight());
                                }
                                picShowInfo.setLocationX(loc[0]);
                                picShowInfo.setLocationY(loc[1]);
                                picShowInfoList.add(picShowInfo);
                            }
                            Intent intent = new Intent(mContext,
                                    DynamicPicLookActivity.class);
                            // The entry list is passed through a static field on the viewer class
                            // rather than through the intent.
                            DynamicPicLookActivity.picInfoList = picShowInfoList;
                            intent.putExtra("curPos", curPos);
                            intent.putExtra("isFromLocal", isFromLocal);
                            MyApplication.curActivity.startActivity(intent);
                            // A zero transition turns off the system animation when the viewer
                            // opens.
                            MyApplication.curActivity.overridePendingTransition(0, 0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Voice binding is delegated, and any exception is printed so one bad row does not
            // stop the list from drawing.
            case 2:
                try {
                    handleVoiceMsg(item, holder, position, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Red packet rows read the message JSON: wish, pack id, sender avatar and nickname,
            // sender id, receiver type and total amount. Receiver type and amount fall back to 0
            // when they do not parse.
            case 6:
                holder.tv_from_name.setVisibility(View.GONE);
                final SendRedPackNotify sendRedPackNotify = new SendRedPackNotify();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // A missing key throws JSONException, which skips the rest of the parsing
                        // and leaves those fields unset.
                        JSONObject jsonObject = new JSONObject(text);
                        PackInfo packInfo = new PackInfo();
                        PackUser sender = new PackUser();
                        packInfo.setWishing(jsonObject.getString("send_wish"));
                        packInfo.setPack_id(jsonObject.getString("pack_id"));
                        sender.setAvatar_id(jsonObject.getString("send_headurl"));
                        sender.setNick_name(jsonObject.getString("send_nickname"));
                        packInfo.setSender(sender);
                        packInfo.setPack_id(jsonObject.getString("pack_id"));

                        sendRedPackNotify.setRed_pack(packInfo);

                        int recerType = 0;
                        try {
                            recerType = Integer.parseInt(jsonObject.getString("receiver_type"));
                        } catch (Exception e) {
                            recerType = 0;
                        }

                        sendRedPackNotify.setReceiver_type(recerType);
                        sendRedPackNotify.setFrom_id(Long.parseLong(jsonObject.getString("send_userid")));
                        double totalMoney = 0;
                        try {
                            totalMoney = Double.parseDouble(jsonObject.getString("total_money"));
                        } catch (Exception e) {
                            totalMoney = 0;
                        }

                        sendRedPackNotify.setTotal_money(totalMoney);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An empty wish is replaced by the standard good-luck greeting.
                if (!TextUtils.isEmpty(sendRedPackNotify.getRed_pack().getWishing())) {
                    holder.tv_wishing.setText(sendRedPackNotify.getRed_pack().getWishing());
                } else {
                    holder.tv_wishing.setText("恭喜发财，大吉大利");
                }

                // A tap hands the parsed notice to the host, along with whether the row is the
                // sent or received kind.
                if (getItemViewType(position) == TYPE_SEND_REDPOCKET) {
                    holder.tv_redpocket_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAddButtonCallback.dealOpenRedPocket(sendRedPackNotify, TYPE_SEND_REDPOCKET);
                        }
                    });
                } else if (getItemViewType(position) == TYPE_RECEIVER_REDPOCKET) {
                    holder.tv_redpocket_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAddButtonCallback.dealOpenRedPocket(sendRedPackNotify, TYPE_RECEIVER_REDPOCKET);
                        }
                    });
                }
                break;
            case 5:
                handleLocationMsg(item, holder, position, view);
                break;
            case 7:
                setShareLocation(item, holder, position, view);
                break;
            // Closed-location rows hide avatar, time and sender name.
            case 9:
                holder.iv_avatar.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE); //时间
                holder.tv_from_name.setVisibility(View.GONE);
                break;
            // System notices show the raw message, not the filtered text.
            case 11:
                holder.iv_avatar.setVisibility(View.GONE);
                holder.tv_from_name.setVisibility(View.GONE);
                holder.tv_text_sys.setText(item.getMessage());

                break;
            // Recalled rows hide avatar, time and name. The user's own recall shows the stored
            // text, while someone else's shows their nickname followed by the recalled-message
            // notice.
            case 12:
                holder.iv_avatar.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE); //时间
                holder.tv_from_name.setVisibility(View.GONE);
                if (item.getFromId() == CONSTANTUSER.getUserID()) {
                    holder.tv_redpocket_sys.setText(text);
                } else {
                    holder.tv_redpocket_sys.setText(item.getNickName() + "撤回了一条消息");
                }
                break;
            // Lucky red packet notices pass the raw message to setBestRedPocketMsg, which writes
            // into the shared holder.
            case 89:
                holder.iv_avatar.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE); //时间
                holder.tv_from_name.setVisibility(View.GONE);
                setBestRedPocketMsg(item.message);
                break;
            case 90:
                holder.iv_avatar.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE); //时间
                holder.tv_from_name.setVisibility(View.GONE);
                setRedPocketSysMsg(item);
                break;
            // Mention text is first rewritten by Utils.getAtMessage, then converted like plain
            // text. The long press always opens the text dialog, with no failed-status or
            // adapterType branch, and copy applies the same rewrite before filtering.
            case 91:
                text = Utils.getAtMessage(text);
                spannableString = FaceConversionUtil
                        .getInstace().getExpressionString(mContext, text);
                holder.tv_message.setText(spannableString);
                holder.tv_message.setCompoundDrawables(null, null, null, null);
                holder.tv_message.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        currentItemView = v;
                        longClickPosition = position;
                        DisplayMetrics dm = new DisplayMetrics();
                        Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                        d.getMetrics(dm);

                        chatListDialog = new ChatListTextDialog(
                                MyApplication.curActivity,
                                R.style.ChatListDialogStyle,
                                item,
                                new ChatListTextDialog.IDialogOnclickInterface() {
                                    @Override
                                    public void deleteOnclick() {
                                        ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已删除");
                                        // 根据位置删除信息
                                        cmd.delTimeChatMsgs(item.getTime()
                                                , item.getUnionid(), item.getSourceType());
                                        data.remove(position);
                                        notifyDataSetChanged();
                                        Intent intent = new Intent(
                                                "UPDATE_UI");
                                        IMServiceProxy.mIMService.sendBroadcast(intent);
                                        chatListDialog.cancel();
                                    }

                                    @Override
                                    public void copyOnclick() {
                                        Logger.i("ChatLog", "position:" + position);
                                        ToastUtils.showShort(ChatListAdapter.this.mContext, "文本已复制");
                                        String orignalMsg = FaceConversionUtil.getInstace().getExpressionStringInfo(mContext, Utils.getAtMessage(item.getMessage()));
                                        copy(filterText(orignalMsg), ChatListAdapter.this.mContext);
                                        chatListDialog.cancel();
                                    }

                                    @Override
                                    public void recallOnClick() {
                                        if (!NetUtils.isConnected(mContext)) {
                                            ToastUtils.showShort(mContext, "网络连接失败，请重试~");
                                            return;
                                        }
                                        item.message = "你撤回了一条消息";
                                        if (item.getSourceType() == 1) {
                                            IMManager.sendMessageRequest(item.getUuid(), CONSTANTUSER
                                                    .getUserID(), item.getUnionid(), 12,
                                                    8192, item.getMessage(), 8280);
                                        } else if (item.getSourceType() == 2) {
                                            Intent intent = MyApplication.curActivity.getIntent();
                                            Bundle bd = intent.getExtras();
                                            GroupId simg = (GroupId) bd
                                                    .getSerializable("imgroup");
                                            IMManager.sendGroupMsgRequest(item
                                                    .getUuid(), CONSTANTUSER.getUserID(), simg, 12, 0, 8192,
                                                    item.getMessage(), 8284);
                                        }
                                        ChatMsgDao cmd = new ChatMsgDao(mContext);
                                        cmd.updateChatMsgRecallByUuid(item.getUuid(), CONSTANTUSER.getUserID(), item.getSourceType(), item.getMessage());
                                        for (int i = 0; i < data.size(); i++) {
                                            if (item.getUuid().equals(data.get(i).getUuid())) {
                                                data.get(i).setContentType(12);
                                            }
                                        }
                                        notifyDataSetChanged();
                                        chatListDialog.cancel();
                                    }
                                });
                        WindowManager.LayoutParams layoutParams = chatListDialog.getWindow().getAttributes();

                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.x = location[0] - (d.getWidth() / 2);
                        layoutParams.y = d.getHeight() - location[1];
                        chatListDialog.getWindow().setAttributes(layoutParams);
                        chatListDialog.setCanceledOnTouchOutside(true);
                        chatListDialog.show();
                        return false;
                    }
                });
                break;
            // Audio call record row: the text gets an audio icon on the left for received rows or
            // on the right for sent rows, with 6 dp between icon and text.
            case 221:
                spannableString = FaceConversionUtil
                        .getInstace().getExpressionString(mContext, text);
                holder.tv_message.setText(spannableString);
                // Bounds must be set for setCompoundDrawables to draw; here they are the icon's
                // minimum size.
                Drawable roomIconDrawable = context.getResources().getDrawable(R.drawable.img_im_message_adapter_audio);
                roomIconDrawable.setBounds(0, 0, roomIconDrawable.getMinimumWidth(), roomIconDrawable.getMinimumHeight());
                int roomTypeViewType = getItemViewType(position);
                switch (roomTypeViewType) {
                    case TYPE_RECEIVER_TXT:
                        holder.tv_message.setCompoundDrawables(roomIconDrawable, null, null, null);
                        break;
                    case TYPE_SEND_TXT:
                        holder.tv_message.setCompoundDrawables(null, null, roomIconDrawable, null);
                        break;
                }
                holder.tv_message.setCompoundDrawablePadding(PixelUtil.dp2px(6.0F, mContext));
                // A tap calls the friend back as a voice-only call: it needs
                // ChatActivity.friendBaseInfo and no call in progress, then calls makeCall with
                // the user id, the friend id, the user id plus 1111 and mode 1, marks an outgoing
                // call, and opens the call screen.
                holder.tv_message.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatActivity.friendBaseInfo == null)
                            return;
                        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                            Toast.makeText(ChatListAdapter.this.mContext, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both ids are cast from long to int before being passed to makeCall.
                        int userId = (int) TTLiveConstants.CONSTANTUSER.getUserID();
                        MobileMediaLib.makeCall(userId, (int) ChatActivity.friendBaseInfo.getFriendId(), userId + 1111, 1);
                        MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                        MediaUtils.onlyVoice = true;
                        Bundle bd = new Bundle();
                        bd.putSerializable("msg", ChatActivity.friendBaseInfo);
                        bd.putBoolean("isOnlyVoice", true);
                        Intent intent = new Intent(ChatListAdapter.this.mContext, IMReceiveVideoActivity.class); // 主动通话界面
                        intent.putExtras(bd);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ChatListAdapter.this.mContext.startActivity(intent);
                    }
                });
                // Call record rows offer only delete on long press, using the same removal steps
                // as text rows.
                holder.tv_message.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        currentItemView = v;
                        longClickPosition = position;
                        DisplayMetrics dm = new DisplayMetrics();
                        Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                        d.getMetrics(dm);

                        Log.i("AAAAA", "--------1111-----------"
                                + item.getStatus());

                        chatRecordLongClickDelDialog = new ChatRecordLongClickDelDialog(
                                MyApplication.curActivity,
                                R.style.ChatListDialogStyle,
                                new ChatRecordLongClickDelDialog.IDialogOnclickInterface() {
                                    @Override
                                    public void deleteOnclick() {
                                        ToastUtils.showShort(ChatListAdapter.this.mContext, "消息已删除");
                                        // 根据位置删除信息
                                        cmd.delTimeChatMsgs(item.getTime(), item
                                                .getUnionid(), item.getSourceType());
                                        data.remove(position);
                                        notifyDataSetChanged();
                                        Intent intent = new Intent(
                                                "UPDATE_UI");
                                        IMServiceProxy.mIMService.sendBroadcast(intent);
                                        chatRecordLongClickDelDialog.cancel();
                                    }
                                });
                        WindowManager.LayoutParams layoutParams = chatRecordLongClickDelDialog.getWindow().getAttributes();
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.x = location[0] - (d.getWidth() / 2);
                        layoutParams.y = d.getHeight() - location[1];
                        chatRecordLongClickDelDialog.getWindow().setAttributes(layoutParams);
                        chatRecordLongClickDelDialog.setCanceledOnTouchOutside(true);
                        chatRecordLongClickDelDialog.show();
                        return false;
                    }
                });
                break;
            // Video call record row: same layout handling as the audio record, with the video icon
            // and mode 4.
            case 222:
                spannableString = FaceConversionUtil
                        .getInstace().getExpressionString(mContext, text);
                holder.tv_message.setText(spannableString);
                Drawable roomIconDrawable1 = context.getResources().getDrawable(R.drawable.img_im_message_adapter_video);
                roomIconDrawable1.setBounds(0, 0, roomIconDrawable1.getMinimumWidth(), roomIconDrawable1.getMinimumHeight());
                int roomTypeViewType1 = getItemViewType(position);
                switch (roomTypeViewType1) {
                    case TYPE_RECEIVER_TXT:
                        holder.tv_message.setCompoundDrawables(roomIconDrawable1, null, null, null);
                        break;
                    case TYPE_SEND_TXT:
                        holder.tv_message.setCompoundDrawables(null, null, roomIconDrawable1, null);
                        break;
                }
                holder.tv_message.setCompoundDrawablePadding(PixelUtil.dp2px(6.0F, mContext));
                holder.tv_message.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChatActivity.friendBaseInfo == null)
                            return;

                        if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                            Toast.makeText(ChatListAdapter.this.mContext, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With no active network nothing happens. With an active network the call
                        // starts at once unless both the active and the mobile network report
                        // connected, in which case the user first confirms use of mobile data.
                        // Example: Wi-Fi only, with mobile down, calls at once.
                        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetInfo != null) {
                            if (!(activeNetInfo.isConnected() && mobNetInfo != null && mobNetInfo.isConnected())) {
                                int userId = (int) TTLiveConstants.CONSTANTUSER.getUserID();
                                MobileMediaLib.makeCall(userId, (int) ChatActivity.friendBaseInfo.getFriendId(), userId + 1111, 4);
                                MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                                MediaUtils.onlyVoice = false;
                                Bundle bd = new Bundle();
                                bd.putSerializable("msg", ChatActivity.friendBaseInfo);
                                bd.putBoolean("isOnlyVoice", false);
                                Intent intent = new Intent(ChatListAdapter.this.mContext, IMReceiveVideoActivity.class); // 主动通话界面
                                intent.putExtras(bd);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ChatListAdapter.this.mContext.startActivity(intent);
                            } else {
                                // The confirm button repeats the direct-call steps exactly: mode
                                // 4, outgoing-call status, video allowed, call screen.
                                DialogUtils.initCommonDialog(MyApplication.curActivity, "当前处于非WiFi环境，将使用手机流量，是否继续？", "取消", "继续",
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                int userId = (int) TTLiveConstants.CONSTANTUSER.getUserID();
                                                MobileMediaLib.makeCall(userId, (int) ChatActivity.friendBaseInfo.getFriendId(), userId + 1111, 4);
                                                MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                                                MediaUtils.onlyVoice = false;
                                                Bundle bd = new Bundle();
                                                bd.putSerializable("msg", ChatActivity.friendBaseInfo);
                                                bd.putBoolean("isOnlyVoice", false);
                                                Intent intent = new Intent(ChatListAdapter.this.mContext, IMReceiveVideoActivity.class); // 主动通话界面
                                                intent.putExtras(bd);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                ChatListAdapter.this.mContext.startActivity(intent);
                                            }
                                        }
                                );
                            }
                        }
                    }
                });
                // Video record rows also offer only delete on long press.
                holder.tv_message.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        currentItemView = v;
                        longClickPosition = position;
                        DisplayMetrics dm = new DisplayMetrics();
                        Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                        d.getMetrics(dm);

                        Log.i("AAAAA", "--------1111-----------"
                                + item.getStatus());

                        chatRecordLongClickDelDialog = new ChatRecordLongClickDelDialog(
                                MyApplication.curActivity,
                                R.style.ChatListDialogStyle,
                                new ChatRecordLongClickDelDialog.IDialogOnclickInterface() {
                                    @Override
                                    public void deleteOnclick() {
                                        ToastUtils.showShort(ChatListAdapter.this.mContext, "消息已删除");
                                        // 根据位置删除信息
                                        cmd.delTimeChatMsgs(item.getTime(), item
                                                .getUnionid(), item.getSourceType());
                                        data.remove(position);
                                        notifyDataSetChanged();
                                        Intent intent = new Intent(
                                                "UPDATE_UI");
                                        IMServiceProxy.mIMService.sendBroadcast(intent);
                                        chatRecordLongClickDelDialog.cancel();
                                    }
                                });
                        WindowManager.LayoutParams layoutParams = chatRecordLongClickDelDialog.getWindow().getAttributes();
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.x = location[0] - (d.getWidth() / 2);
                        layoutParams.y = d.getHeight() - location[1];
                        chatRecordLongClickDelDialog.getWindow().setAttributes(layoutParams);
                        chatRecordLongClickDelDialog.setCanceledOnTouchOutside(true);
                        chatRecordLongClickDelDialog.show();
                        return false;
                    }
                });
                break;
            // Product messages are comma-separated: picture id, name, price, page address and
            // type. Example: "p.jpg,Mug,25,page,1" shows the name "Mug" with the price "25". Parts
            // beyond the fifth are ignored.
            case 300:
                final String[] strings = text.split(",");
                for (int i = 0; i < strings.length; i++) {
                    if (i == 0) {
                        pic = HttpRequest.getInstance().getPicURL(strings[i]);
                    } else if (i == 1) {
                        name = strings[i];
                    } else if (i == 2) {
                        money = strings[i];
                    } else if (i == 3) {
                        url = strings[i];
                    } else if (i == 4){
                        type = strings[i];
                    }
                }
                // The sent and received layouts have separate name, price and picture widgets,
                // chosen by row kind; the picture falls back to a header placeholder.
                if (getItemViewType(position) == TYPE_SEND_SHOPDETAIL) {
                    holder.tv_sent_shop_name.setText(name);
                    holder.tv_sent_shop_money.setText(money);
                    GlideUtils.displayImage(mContext, R.drawable.header_in_msg, pic, holder.iv_sent_shop_pic);
                } else if (getItemViewType(position) == TYPE_RECEIVER_SHOPDETAIL) {
                    holder.tv_received_shop_name.setText(name);
                    holder.tv_received_shop_money.setText(money);
                    GlideUtils.displayImage(mContext, R.drawable.header_in_msg, pic, holder.iv_received_shop_pic);
                }
                // 点击打开商品详情
                holder.ll_message.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click parses the message again at the moment of the tap, because the
                        // shared url and type fields hold whichever product row was bound last; it
                        // opens the page with a fixed product-details title.
                        String shopUrl = "";
                        String shopType = "";
                        String[] parts = filterText(getItemAt(position).getMessage()).split(",");
                        for (int i = 0; i < parts.length; i++) {
                            if (i == 3) {
                                shopUrl = parts[i];
                            } else if (i == 4) {
                                shopType = parts[i];
                            }
                        }
                        Intent intent = new Intent(mContext, Activities.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", shopUrl);
                        bundle.putString("title", "商品详情");
                        bundle.putString("type", shopType);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;

        }
        // Send status is only shown for outgoing text, image, voice and product rows. Status 1 is
        // sent, 2 failed and 0 pending.
        if (getItemViewType(position) == TYPE_SEND_TXT
                || getItemViewType(position) == TYPE_SEND_IMAGE
                || getItemViewType(position) == TYPE_SEND_VOICE
                || getItemViewType(position) == TYPE_SEND_SHOPDETAIL) {
            // For a sent voice row, the status text gives way to the duration label.
            if (item.getStatus() == 1) {    // 发送成功
                holder.progress_load.setVisibility(View.GONE);
                if (holder.iv_fail_resend != null) {
                    holder.iv_fail_resend.setVisibility(View.GONE);
                }
                if (item.getContentType() == 2) {
                    holder.tv_send_status.setVisibility(View.GONE);
                    holder.tv_voice_length.setVisibility(View.VISIBLE);
                }
            } else if (item.getStatus() == 2) {// 发送失败
                // A failed row shows the resend button, hides the status text and, for voice,
                // hides the duration.
                holder.progress_load.setVisibility(View.GONE);
                if (holder.iv_fail_resend != null) {
                    holder.iv_fail_resend.setVisibility(View.VISIBLE);
                }
                holder.tv_send_status.setVisibility(View.GONE);
                if (item.getContentType() == 2) {
                    holder.tv_voice_length.setVisibility(View.GONE);
                } else {
                    item.getContentType();
                }

                // A failed message of the user's own is resent as soon as it is bound, provided
                // there is a network and ChatActivity is on screen: voice, text and image go to
                // their resend methods after the button is hidden and the status set back to 0.
                if (item.getFromId() == CONSTANTUSER.getUserID()
                        && NetUtils.isConnected(mContext)
                        && ChatActivity.class.equals(MyApplication.curActivity
                        .getClass())) {// 自动发送
                    if (item.getContentType() == 2) {
                        if (item.getMessage() != null) {
                            if (holder.iv_fail_resend != null) {
                                holder.iv_fail_resend.setVisibility(View.GONE);
                            }
                            item.setStatus(0);
                            item.setResendTime(System.currentTimeMillis());
                            reSendVoiceMsg(item);
                        }
                    } else if (item.getContentType() == 0) {
                        if (holder.iv_fail_resend != null) {
                            holder.iv_fail_resend.setVisibility(View.GONE);
                        }
                        item.setStatus(0);
                        item.setResendTime(System.currentTimeMillis());
                        resendText(item);
                    } else if (item.getContentType() == 1) {
                        if (holder.iv_fail_resend != null) {
                            holder.iv_fail_resend.setVisibility(View.GONE);
                        }
                        // Here the status is still 2, so this branch always takes the resendImage
                        // path.
                        if (item.getStatus() == 0) {
                        } else {
                            item.setStatus(0);
                            item.setResendTime(System.currentTimeMillis());
                            resendImage(item);
                        }
                    }
                }
            } else if (item.getStatus() == 0) {

                // A pending message is marked failed if it was resent more than a minute ago or
                // was created more than a minute ago; either clause alone is enough. Example:
                // created at 12:00:00, never resent and bound at 12:01:05 is 65 s old and becomes
                // failed.
                if ((item.getResendTime() != 0 && (System.currentTimeMillis() - item
                        .getResendTime()) > 1 * 60 * 1000)
                        || (System.currentTimeMillis() - item.getTime()) > 1 * 60 * 1000) { // 加载失败

                    // The failed status is written to the store as well as the in-memory message,
                    // so a reload shows it too.
                    new ChatMsgDao(MyApplication.getInstance())
                            .updateReceiveChatMsgSta(item.getToId(), item
                                    .getSourceType(), item.getFromId(), item
                                    .getTime(), item.getMessage(), 2);
                    item.setStatus(2);
                    holder.progress_load.setVisibility(View.GONE);
                    if (holder.iv_fail_resend != null) {
                        holder.iv_fail_resend.setVisibility(View.VISIBLE);
                    }
                    holder.tv_send_status.setVisibility(View.GONE);
                    if (item.getContentType() == 2) {
                        holder.tv_voice_length.setVisibility(View.GONE);
                    }
                } else { // 等待加载
                    // Still within the minute: the spinner shows, and the duration and resend
                    // button are hidden.
                    holder.progress_load.setVisibility(View.VISIBLE);
                    if (item.getContentType() == 2) {
                        holder.tv_voice_length.setVisibility(View.GONE);
                    }
                    if (holder.iv_fail_resend != null) {
                        holder.iv_fail_resend.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The resend button's click is rebound on every bind. Only the user's own messages react,
        // and a missing network shows a toast and stops.
        if (holder.iv_fail_resend != null) {
            holder.iv_fail_resend.setOnClickListener(new OnClickListener() { // 发送失败按钮的单击事件

                @Override
                public void onClick(View arg0) {
                    if (item.getFromId() == CONSTANTUSER.getUserID()) {// 重发失败信息
                        if (!NetUtils.isConnected(mContext)) {
                            Toast.makeText(mContext, "网络不给力！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A voice resend needs a non-null message path; otherwise it reports that
                        // the file is missing. Text and image resend unconditionally.
                        if (item.getContentType() == 2) {
                            if (item.getMessage() != null) {
                                if (holder.iv_fail_resend != null) {
                                    holder.iv_fail_resend.setVisibility(View.GONE);
                                }
                                item.setStatus(0);
                                item.setResendTime(System.currentTimeMillis());
                                reSendVoiceMsg(item);
                            } else {
                                Toast.makeText(mContext, "文件不存在！", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else if (item.getContentType() == 0) {
                            if (holder.iv_fail_resend != null) {
                                holder.iv_fail_resend.setVisibility(View.GONE);
                            }
                            item.setStatus(0);
                            item.setResendTime(System.currentTimeMillis());
                            resendText(item);
                        } else if (item.getContentType() == 1) {
                            if (holder.iv_fail_resend != null) {
                                holder.iv_fail_resend.setVisibility(View.GONE);
                            }
                            item.setStatus(0);
                            item.setResendTime(System.currentTimeMillis());
                            resendImage(item);
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * 处理加载位置消息
     */
    private void handleLocationMsg(final ChatMsg item, ViewHolder holder, int position, View view) {

        // Location rows parse the message JSON (name, address, latitude, longitude, file name)
        // with the key spellings used here. On a JSONException the bean keeps its defaults and the
        // row shows them.
        LocationBean location = new LocationBean();
        // The user's own location message stores a local snapshot path, so it loads as a file.
        if (item.getFromId() == CONSTANTUSER.getUserID()) {
            //发方
            try {
                JSONObject obj = new JSONObject(item.getMessage());
                location.setLocName(obj.getString("geolocationName"));
                location.setAddStr(obj.getString("geolocations"));
                location.setLatitude(obj.getDouble("lattitude"));
                location.setLongitude(obj.getDouble("longtitude"));
                location.setMapUrl(obj.getString("fileName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GlideUtils.displayImage(mContext, "file://" + location.getMapUrl(), holder.iv_location);
        } else {
            //收方
            try {
                // A received location can arrive wrapped under "content" or unwrapped; both forms
                // give the same fields, and the map file name is prefixed with the download base.
                JSONObject o = new JSONObject(item.getMessage());
                if (o.has("content")) {
                    String content = o.getString("content");
                    JSONObject obj = new JSONObject(content);
                    location.setLocName(obj.getString("geolocationName"));
                    location.setAddStr(obj.getString("geolocations"));
                    location.setLatitude(obj.getDouble("lattitude"));
                    location.setLongitude(obj.getDouble("longtitude"));
                    location.setMapUrl(DOWN_LOAD_CHAT_IMAGE + obj.getString("fileName"));
                } else {
                    JSONObject obj = new JSONObject(item.getMessage());
                    location.setLocName(obj.getString("geolocationName"));
                    location.setAddStr(obj.getString("geolocations"));
                    location.setLatitude(obj.getDouble("lattitude"));
                    location.setLongitude(obj.getDouble("longtitude"));
                    location.setMapUrl(DOWN_LOAD_CHAT_IMAGE + obj.getString("fileName"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GlideUtils.displayImage(mContext, location.getMapUrl(), holder.iv_location);
        }
        // The spinner is hidden through the shared holder, which is the same object as the
        // parameter while getView runs.
        this.holder.progress_load.setVisibility(View.GONE);
        holder.locationName.setText(location.getLocName());
        holder.locationAddress.setText(location.getAddStr());
        holder.iv_location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Location share rows: the spinner is visible only while status is 0; statuses 1 and 2 hide
     * it.
     */
    private void setShareLocation(final ChatMsg item, ViewHolder holder, int position, View view) {
        if (item.getStatus() == 1) {
            this.holder.progress_load.setVisibility(View.GONE);
        } else if (item.getStatus() == 0) { // 等待加载
            this.holder.progress_load.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) { // 加载失败
            this.holder.progress_load.setVisibility(View.GONE);
        }

        holder.share_location_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text opens the location sharing screen through the host only while
                // TTLiveConstants.shareLocationSta is non-zero.
                if (TTLiveConstants.shareLocationSta != 0)
                    mAddButtonCallback.initShareLocationActivity(0);
            }
        });
    }

    /**
     * Loads the picture of an image row. Sent images are shown from local files with status-driven
     * widgets, while received images come from a local copy when it exists and are downloaded
     * otherwise.
     */
    private void dealWithImage(int position, ProgressBar progressImg,
                               ImageView resendImg, TextView statusText, ImageView imageView,
                               ChatMsg item) {
        // A failed image row gets the resend button and loses the status text, through the shared
        // holder.
        if (item.getStatus() == 2) { // 加载失败
            this.holder.progress_load.setVisibility(View.GONE);
            if (holder.iv_fail_resend != null) {
                holder.iv_fail_resend.setVisibility(View.VISIBLE);
            }
            holder.tv_send_status.setVisibility(View.GONE);
            if (item.getContentType() == 2) {
                holder.tv_voice_length.setVisibility(View.GONE);
            }
        }

        // 剔除不符合图片路径规则的内容
        String imagePath = item.getMessage();
        // The message is filtered and parsed as a Uri, and only its path part is kept as the name
        // used for downloading.
        if (imagePath.equals("") || imagePath == null) {
        } else {
            imagePath = filterText(imagePath);
        }
        Uri imageUri = Uri.parse(imagePath);
        imagePath = imageUri.getPath();
        // Sent status mapping: 0 shows the spinner, 1 hides it and shows the status text while
        // keeping the resend button's space, 2 shows the resend button.
        if (getItemViewType(position) == TYPE_SEND_IMAGE) {// 发送
            if (item.getStatus() == 0) { // 等待加载
                progressImg.setVisibility(View.VISIBLE);
                resendImg.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            } else if (item.getStatus() == 1) { // 加载成功，隐藏加载进度条
                progressImg.setVisibility(View.GONE);
                resendImg.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == 2) { // 加载失败
                progressImg.setVisibility(View.GONE);
                resendImg.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.INVISIBLE);
            }

            // With "&&" the last segment is the local file. Example: "a&&/sdcard/p/b.jpg" gives
            // "/sdcard/p/b.jpg", shown only if that file exists; otherwise the placeholder stays.
            if (item.getMessage().indexOf("&&") >= 0) {
                String pathArray[] = item.getMessage().split("&&");
                String imageUrlPath = pathArray[pathArray.length - 1];
                if (new File(imageUrlPath).exists()) {
                    imageUrlPath = "file://" + imageUrlPath;
                    GlideUtils.displayImage(mContext, imageUrlPath, imageView);
                }
            } else {
                // Without "&&" the whole message is treated as a local path.
                GlideUtils.displayImage(mContext, "file://" + item.getMessage(), imageView);
            }
        } else {
            // 接收
            if (item.getMessage().indexOf("&&") >= 0) {
                // Received images with "&&" use the local copy when its file exists and download
                // otherwise; those without "&&" are always downloaded.
                String pathArray[] = item.getMessage().split("&&");
                String localImagePath = pathArray[pathArray.length - 1];
                localImagePath = "file://" + localImagePath;
                if (!new File(pathArray[pathArray.length - 1]).exists()) {// 检查文件是否存在，如果不存在，则通过链接地址，在网络上获取
                    downLoadChatImage(imageView, item, progressImg, imagePath);
                } else {
                    GlideUtils.displayImage(mContext, localImagePath,
                            imageView);
                }
            } else {
                downLoadChatImage(imageView, item, progressImg, imagePath);
            }
        }
    }

    /**
     * Downloads a received image into the row, showing the spinner while loading and hiding it on
     * failure, cancel or completion.
     */
    private void downLoadChatImage(final ImageView iv_picture, final ChatMsg msg, final ProgressBar progress_bar, final String url) {
        // The address is the download base plus the name, passed through HttpRequest.getPicURL.
        GlideUtils.getImageLoader().displayImage(HttpRequest.getInstance().getPicURL(DOWN_LOAD_CHAT_IMAGE + url), iv_picture, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                progress_bar.setVisibility(View.INVISIBLE);
            }

            // On completion the bitmap is saved locally and the store updates the message by uuid.
            // The returned string replaces the in-memory message, so later binds can take the
            // local-file branch.
            @Override
            public void onLoadingComplete(final String imageUri, View view, Bitmap bitmap) {
                progress_bar.setVisibility(View.INVISIBLE);
                // The host is told to refresh image positions before the bitmap is saved.
                mAddButtonCallback.RefreshImagePosition();
                try {
                    String bitmapPath = new PicToSmillPicUtils().saveBitmap(bitmap, imageUri);
                    String message = cmd.updateImageUrl(msg.getUuid(), bitmapPath, 2);
                    msg.setMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                progress_bar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Inflates the layout for a new row from its content type and direction; layouts are inflated
     * without a parent.
     */
    private View createViewByType(View convertView, ChatMsg entity, int position) {
        int msgType = entity.getContentType();
        // getView only calls this without a recycled view, so the early return does not run in the
        // code shown.
        if (convertView != null) {
            return convertView;
        }
        if (msgType == 1) { // 图片消息
            return getItemViewType(position) == TYPE_RECEIVER_IMAGE ? mInflater
                    .inflate(R.layout.item_chat_received_image, null)
                    : mInflater.inflate(R.layout.item_chat_sent_image, null);
        } else if (msgType == 2) { // 语音消息
            return getItemViewType(position) == TYPE_RECEIVER_VOICE ? mInflater
                    .inflate(R.layout.item_chat_received_voice, null)
                    : mInflater.inflate(R.layout.item_chat_sent_voice, null);

        } else if (msgType == 6) {// 红包消息
            return getItemViewType(position) == TYPE_RECEIVER_REDPOCKET ? mInflater
                    .inflate(R.layout.item_chat_receive_redpocket, null)
                    : mInflater.inflate(R.layout.item_chat_send_redpocket, null);
        } else if (msgType == 90 ||
                msgType == 12 ||
                msgType == 89) { //系统红包提示消息 类型90 & 撤回消息 & 提示消息类型89
            // Red packet system notices, recalls and lucky red packet notices share one layout,
            // which is why all three write into tv_redpocket_sys.
            return mInflater.inflate(R.layout.item_chat_system_redpocket, null);
        } else if (msgType == 5) { // 位置消息
            return getItemViewType(position) == TYPE_RECEIVER_LOCATION ? mInflater.inflate(R.layout.item_chat_received_location, null)
                    : mInflater.inflate(R.layout.item_chat_send_location, null);
        } else if (msgType == 7) { // 共享位置消息
            return getItemViewType(position) == TYPE_RECEIVER_SHARE ? mInflater.inflate(R.layout.item_chat_received_share, null)
                    : mInflater.inflate(R.layout.item_chat_send_share, null);
        } else if (msgType == 9) { // 关闭位置类别
            return mInflater.inflate(R.layout.item_chat_close_location, null);
        } else if (msgType == 11) { // 系统通知类型
            return mInflater.inflate(R.layout.item_chat_system_text, null);
        } else if (msgType == 300){//商品
            return getItemViewType(position) == TYPE_RECEIVER_SHOPDETAIL ? mInflater.inflate(R.layout.item_chat_received_shop, null)
                    : mInflater.inflate(R.layout.item_chat_sent_shop, null);

        } else {// 文本消息
            // Text, mention text, call records and any unknown content type use the text layouts,
            // chosen by sender.
            return getItemViewType(position) == TYPE_RECEIVER_TXT ? mInflater
                    .inflate(R.layout.item_chat_received_message, null)
                    : mInflater.inflate(R.layout.item_chat_sent_message, null);
        }
    }

    /**
     * Maps content type and sender to a row kind; types 9, 11, 12, 89 and 90 have one kind
     * whatever the sender.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsg entity = getItemAt(position);
        // A missing entry counts as sent text so the list still gets a valid kind.
        if (entity == null) {
            return TYPE_SEND_TXT;
        }
        if (entity.getContentType() == 1) { // 图片消息

            return entity.getFromId() != CONSTANTUSER.getUserID() ? TYPE_RECEIVER_IMAGE
                    : TYPE_SEND_IMAGE;
        }
        if (entity.getContentType() == 2) { // 语音消息

            return entity.getFromId() == CONSTANTUSER.getUserID() ? TYPE_SEND_VOICE
                    : TYPE_RECEIVER_VOICE;
        }
        if (entity.getContentType() == 6) {// 红包消息
            return entity.getFromId() == CONSTANTUSER.getUserID() ? TYPE_SEND_REDPOCKET
                    : TYPE_RECEIVER_REDPOCKET;
        }
        if (entity.getContentType() == 90) {// 系统红包消息
            return TYPE_SYSTEM_REDPOCKET;
        }
        if (entity.getContentType() == 89) {// 手气红包消息
            return TYPE_LUCKY_REDPOCKET;
        }
        if (entity.getContentType() == 5) { // 位置消息
            return entity.getFromId() != CONSTANTUSER.getUserID() ? TYPE_RECEIVER_LOCATION
                    : TYPE_SEND_LOCATION;
        }
        if (entity.getContentType() == 7) { // 共享位置消息
            return entity.getFromId() == CONSTANTUSER.getUserID() ? TYPE_SEND_SHARE
                    : TYPE_RECEIVER_SHARE;
        }
        if (entity.getContentType() == 9) { // 关闭位置时
            return TYPE_CLOSELOCATION;
        }
        if (entity.getContentType() == 11) { // 系统通知
            return TYPE_TEXT_SYSTEM;
        }
        if (entity.getContentType() == 12) { // 消息撤回
            return TYPE_TEXT_RECALL;
        }
        if (entity.getContentType() == 300) { // 商品消息
            return entity.getFromId() == CONSTANTUSER.getUserID() ? TYPE_SEND_SHOPDETAIL
                    : TYPE_RECEIVER_SHOPDETAIL;
        }
        // Anything not matched above is text by sender. Example: content type 221 from the partner
        // gives TYPE_RECEIVER_TXT.
        return entity.getFromId() == CONSTANTUSER.getUserID() ? TYPE_SEND_TXT
                : TYPE_RECEIVER_TXT;
    }

    /**
     * Must stay above the largest kind id, which is 18.
     */
    @Override
    public int getViewTypeCount() {
        return 19;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public ChatMsg getItemAt(int position) {
        return super.getItemAt(position);
    }

    @Override
    public List<ChatMsg> getItems(List<Integer> indexes) {
        return super.getItems(indexes);
    }

    /**
     * Image-loader listener that fades a picture in over 500 ms the first time its address
     * finishes loading.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * The set of addresses already shown is static and synchronized, so it is shared by every
         * adapter and every thread, and it keeps growing for the life of the process.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Repeat loads of the same address are drawn without the fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Cached widget references for one row. Fields the row's layout lacks stay null.
     */
    private static class ViewHolder {
        CircleImageView iv_avatar; // 头像
        ImageView iv_fail_resend, iv_location; // 发送失败按钮与位置图
        TextView tv_send_status, close_location_tv, share_location_tv;
        TextView locationName, locationAddress; // 位置名与位置描述
        TextView tv_time, tv_message, tv_from_name; // 时间、文本内容、发送者名
        ImageView iv_picture, chatofficialimg, iv_received_shop_pic,iv_sent_shop_pic; // 图片
        TextView image_progress;// 加载图片进度
        ProgressBar progress_load; // 加载进度条

        ImageView iv_voice, iv_voice_not_read; // 录音
        LinearLayout layout_voice,ll_message;
        TextView tv_voice_length;

        TextView tv_wishing; // 红包祝福语
        RelativeLayout tv_redpocket_layout;

        TextView tv_redpocket_sys; // 系统提示红包
        TextView tv_text_sys; // 系统提示语
        TextView tv_sent_shop_name,tv_sent_shop_money,tv_received_shop_name,tv_received_shop_money;

    }

    /**
     * Host hooks the adapter uses for actions it does not handle itself.
     */
    public interface AddButtonCallback {
        /**
         * Called from avatar taps with the user id as text: chat type 1 for single chats and 2 for
         * group members; own-avatar taps pass the message's source type.
         */
        void addButtonClickCallback(String userId, int chatType);

        /**
         * Called from a long press on a group member's avatar with that member's id and user
         * nickname.
         */
        void onLongClickHeadPic(GroupMemberListItem user);

        /**
         * Called when a red packet bubble is tapped; the type is TYPE_SEND_REDPOCKET or
         * TYPE_RECEIVER_REDPOCKET.
         */
        void dealOpenRedPocket(SendRedPackNotify sendRedPackNotify, int redPocketType);

        /**
         * Does the actual image upload after resendImage has marked the message pending.
         */
        void dealResendImage(ChatMsg msg);

        /**
         * Called when a received image finishes downloading, before the local copy is saved.
         */
        void RefreshImagePosition();

        /**
         * Called with 0 when the location share text is tapped.
         */
        void initShareLocationActivity(int code);
    }

    /**
     * 文本过滤：取出 JSON 中的 content，或去掉其中的 JSON 片段
     */
    private String filterText(String message) {
        // Only a message containing both braces is parsed. The JSON is cut from the first '{' to
        // the last '}'; a "content" field replaces the message, otherwise the JSON is cut out.
        // Example: "hi{\"a\":1}ok" becomes "hiok", and "{\"content\":\"hey\"}" becomes "hey".
        if (message.contains("{") && message.contains("}")) {
            int start = 0;
            // This finds the first '{'; the search cannot fail, since contains has already
            // confirmed one exists.
            for (int i = 0; i < message.length(); i++) {
                char temp = message.charAt(i);
                if (temp == '{') {
                    start = i;
                    break;
                }
            }
            int end = message.lastIndexOf("}");
            try {
                String json = message.substring(start, end + 1);
                JSONObject jo = new JSONObject(json);
                if (jo.has("content")) {
                    message = jo.getString("content");
                } else {
                    end = message.lastIndexOf("}");
                    // Text is removed only when something follows the closing brace; JSON at the
                    // very end leaves the message unchanged.
                    if (start < end) {
                        end++;
                        if (end < message.length()) {
                            message = message.substring(0, start)
                                    + message.substring(end, message.length());
                        }
                    }
                }
            } catch (Exception e) {
                // Text that does not parse as JSON is returned unchanged.
                e.printStackTrace();
            }
            return message;
        }
        return message;
    }

    /**
     * Puts the trimmed text on the clipboard through the legacy text ClipboardManager.
     */
    public static void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Binds a voice row: bubble width from duration, the playing or static icon, the download
     * state machine for received messages, and tap and long-press handlers that share the one
     * player.
     */
    @SuppressLint("ResourceType")
    private void handleVoiceMsg(final ChatMsg content, final ViewHolder holder, final int position,
                                final View view) {
        // 设置音频头部的长度
        int audioTime = content.getRecordTime();
        // The duration label is the recorded seconds followed by a double-quote mark.
        holder.tv_voice_length.setText(audioTime + "\"");
        double translate = audioTime;
        // The width is a quadratic in seconds, truncated, then scaled by density. Example: 10 s
        // gives -4 + 55.26 + 45 = 96.26, truncated to 96, which at density 3 is 288 px. The curve
        // peaks near 69 s.
        double length = (int) ((int) (-0.04 * translate * translate + 5.526 * translate + 45) * mDensity);
        LayoutParams params = holder.layout_voice.getLayoutParams();
        params.width = (int) length;

        // A sent row animates only while the player is playing and its loaded position is this
        // row, so recycled rows show the static icon.
        if (content.getFromId() == CONSTANTUSER.getUserID()) { // 发送方

            if (mp.isPlaying() && mPosition == position) {
                holder.iv_voice.setImageResource(R.anim.voice_send);
                mVoiceAnimation = (AnimationDrawable) holder.iv_voice
                        .getDrawable();
                mVoiceAnimation.start();
            } else {
                holder.iv_voice.setImageResource(R.drawable.send_3);
            }

        } else { // 接收方
            if (mp.isPlaying() && mPosition == position) {
                holder.iv_voice.setImageResource(R.anim.voice_receive);
                mVoiceAnimation = (AnimationDrawable) holder.iv_voice
                        .getDrawable();
                mVoiceAnimation.start();
            } else {
                holder.iv_voice.setImageResource(R.drawable.receive_3);
            }

            // Received status states: -1 start download, 0 downloading, 1 downloaded and unread, 2
            // failed, 3 played. The unread dot and spinner start hidden and each state shows what
            // it needs.
            holder.iv_voice_not_read.setVisibility(View.GONE);
            holder.progress_load.setVisibility(View.GONE);
            switch (content.getStatus()) {
                // Status -1 moves to 0 before the download starts, so a rebind during the download
                // does not start a second one.
                case -1:
                    content.setStatus(0);
                    holder.progress_load.setVisibility(View.VISIBLE);
                    holder.tv_voice_length.setVisibility(View.GONE);
                    // The file named by the message is fetched. Both callbacks record the result
                    // in the store and switch to the current activity's UI thread to update the
                    // widgets.
                    TwitterRestClient.getFileFromServer(content.getMessage(),// 加载此音频
                            new downLoadRequestCallBack() {// 下载回调

                                @Override
                                public void downLoadFinish() {
                                    new ChatMsgDao(MyApplication.getInstance())
                                            .updateReceiveChatMsgSta(content
                                                    .getToId(), content
                                                    .getSourceType(), content
                                                    .getFromId(), content
                                                    .getTime(), content
                                                    .getMessage(), 1);

                                    content.setStatus(1);

                                    // The widgets are updated from the UI thread, and the refresh
                                    // then rebinds the row in state 1, where it can join the
                                    // auto-play queue.
                                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.progress_load
                                                    .setVisibility(View.GONE);
                                            holder.tv_voice_length
                                                    .setVisibility(View.VISIBLE);
                                            holder.iv_voice_not_read
                                                    .setVisibility(View.VISIBLE);
                                            notifyDataSetChanged();
                                        }
                                    });
                                }

                                @Override
                                public void downLoadFail() { // 下载失败
                                    new ChatMsgDao(MyApplication.getInstance())
                                            .updateReceiveChatMsgSta(content
                                                    .getToId(), content
                                                    .getSourceType(), content
                                                    .getFromId(), content
                                                    .getTime(), content
                                                    .getMessage(), 2);
                                    // A failed download is stored as status 2, so the next bind
                                    // turns it into -1 and tries again.
                                    content.setStatus(2); // 加载失败
                                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.progress_load
                                                    .setVisibility(View.GONE);
                                        }
                                    });

                                }
                            });
                    break;
                // While downloading, the spinner replaces the duration.
                case 0:
                    holder.tv_voice_length.setVisibility(View.GONE);
                    holder.progress_load.setVisibility(View.VISIBLE);
                    break;
                // A downloaded, unread message shows its dot and queues its position once. If it
                // is the next auto-play target, it is marked played and started.
                case 1:
                    holder.tv_voice_length.setVisibility(View.VISIBLE);
                    holder.iv_voice_not_read.setVisibility(View.VISIBLE);
                    if (content.getStatus() == 1) { // 加载成功
                        // The contains check keeps a position from being queued twice when the row
                        // is bound again.
                        if (mIndexList.size() > 0) {
                            if (!mIndexList.contains(position)) {
                                Log.i("mIndexList", "position: " + position);
                                addTolistAndSort(position);
                                Log.i("mIndexList", "mIndexList.size()" + mIndexList.size());
                            }
                        } else {
                            Log.i("mIndexList", "position: " + position);
                            addTolistAndSort(position);
                        }
                        Log.d("", "current position  = " + position);
                        if (nextPlayPosition == position && autoPlay) {
                            Log.d("", "nextPlayPosition = " + nextPlayPosition);
                            holder.iv_voice_not_read.setVisibility(View.GONE);
                            content.setStatus(3);// 已播放
                            playVoiceThenRefresh(position, holder);
                        }
                    } else {
                        content.getStatus();
                    }
                    break;
                // Failure is turned into -1 here, so the next bind of this row retries the
                // download. Example: fail, bind (2 to -1), bind again (download).
                case 2:
                    holder.tv_voice_length.setVisibility(View.GONE);
                    content.setStatus(-1);
                    break;
                // Played messages show only the duration, with no unread dot.
                case 3:
                    holder.tv_voice_length.setVisibility(View.VISIBLE);
                    break;
            }
        }
        /**
         * 播放音频的点击事件
         */
        holder.layout_voice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until the voice is ready (status 1 or above), and during a
                // call.
                if (content.getStatus() < 1) {
                    return;
                }
                if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                    Toast.makeText(ChatListAdapter.this.mContext, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without mounted external storage only sent voice is blocked; received playback
                // goes on to its own file path.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    if (content.getFromId() == CONSTANTUSER.getUserID()) { // 发送方
                        Toast.makeText(mContext,
                                mContext.getString(R.string.sdcard_not_exist_toast),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // 停止上一个动画
                if (mVoiceAnimation != null) {
                    // The previous animation is stopped before any new playback starts.
                    mVoiceAnimation.stop();
                }
                // The bound check keeps a deletion from leaving mPosition pointing past the end of
                // the list.
                if (mLastViewHoder != null && mPosition >= 0 && mPosition < getCount()) {// 重置上一个播放音频的图标
                    if (getItemAt(mPosition).getFromId() == CONSTANTUSER
                            .getUserID()) {// 发送
                        mLastViewHoder.iv_voice.setImageResource(R.drawable.send_3);
                    } else {
                        mLastViewHoder.iv_voice
                                .setImageResource(R.drawable.receive_3);
                    }
                }
                // 播放当前音频
                if (mp.isPlaying() && mPosition == position) {
                    // A second tap on the row that is playing pauses it and restores the static
                    // icon.
                    pauseVoice();
                    if (content.getFromId() == CONSTANTUSER.getUserID()) {
                        holder.iv_voice.setImageResource(R.drawable.send_3);
                    } else {
                        holder.iv_voice.setImageResource(R.drawable.receive_3);
                    }
                } else {
                    // Sent voice resumes if this row was paused; otherwise the player is reset,
                    // loaded from the message path, prepared synchronously and started.
                    if (content.getFromId() == CONSTANTUSER.getUserID()) { // 发送
                        try {
                            holder.iv_voice.setImageResource(R.anim.voice_send);
                            mVoiceAnimation = (AnimationDrawable) holder.iv_voice.getDrawable();
                            if (mSetData && mPosition == position) {

                                playVoice();
                            } else {
                                // mPosition and mLastViewHoder change only when a new file is
                                // loaded, not on resume.
                                mp.reset();
                                mPosition = position;
                                mLastViewHoder = holder;
                                Log.i(TAG, "content.getLocalPath:"
                                        + content.getMessage());
                                mFIS = new FileInputStream(content.getMessage());
                                try {
                                    mFD = mFIS.getFD();
                                    mp.setDataSource(mFD);
                                } finally {
                                    // The stream can be closed once setDataSource has returned,
                                    // because the player keeps its own reference to the
                                    // descriptor.
                                    mFIS.close();
                                }
                                mp.prepare();
                                playVoice();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {// 接收方
                        try {

                            // Received voice resumes if paused. An unread message turns auto-play
                            // on and goes through playVoiceThenRefresh; any other is loaded from
                            // the voice folder as <message>.amr.
                            holder.iv_voice.setImageResource(R.anim.voice_receive);
                            mVoiceAnimation = (AnimationDrawable) holder.iv_voice
                                    .getDrawable();

                            if (mSetData && mPosition == position) {

                                mVoiceAnimation.start();
                                mp.start();

                            } else {
                                if (content.getStatus() == 1) {
                                    autoPlay = true;
                                    playVoiceThenRefresh(position, holder);
                                } else {
                                    holder.iv_voice.setImageResource(R.anim.voice_receive);
                                    mVoiceAnimation = (AnimationDrawable) holder.iv_voice
                                            .getDrawable();
                                    mp.reset();
                                    mPosition = position;
                                    mLastViewHoder = holder;
                                    String voiceName = content.getMessage();
                                    try {
                                        mFIS = new FileInputStream("sdcard/com.lantavan.ttlive_client.voice/" + voiceName + ".amr");
                                        try {
                                            mFD = mFIS.getFD();
                                            mp.setDataSource(mFD);
                                        } finally {
                                            mFIS.close();
                                        }
                                        mp.prepare();
                                        playVoice();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Starts the animation and the player; on completion it stops, resets the player,
            // clears the paused flag and restores this row's icon.
            private void playVoice() {
                mVoiceAnimation.start();
                mp.start();

                mp.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mVoiceAnimation.stop();
                        mp.reset();
                        mSetData = false;
                        if (content.getFromId() == CONSTANTUSER
                                .getUserID()) {
                            holder.iv_voice
                                    .setImageResource(R.drawable.send_3);
                        } else {
                            holder.iv_voice
                                    .setImageResource(R.drawable.receive_3);
                        }
                    }
                });
            }

            // Only marks the paused state; mPosition is kept so the same row can resume.
            private void pauseVoice() {
                mp.pause();
                mSetData = true;
            }
        });

        // The long press opens the voice dialog, offset by half of the difference between the
        // view's right edge and its screen x, with delete and recall.
        holder.layout_voice.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                currentItemView = v;
                longClickPosition = position;
                DisplayMetrics dm = new DisplayMetrics();
                Display d = MyApplication.curActivity.getWindowManager().getDefaultDisplay();
                d.getMetrics(dm);
                chatListVoiceDialog = new ChatListVoiceDialog(
                        MyApplication.curActivity,
                        R.style.ChatListDialogStyle,
                        content,
                        new ChatListVoiceDialog.IDialogOnclickInterface() {
                            @Override
                            public void deleteOnclick() {
                                // Deleting the row that is playing first pauses it and restores
                                // its icon.
                                if (mp.isPlaying() && mPosition == position) {
                                    mp.pause();
                                    mSetData = true;
                                    if (content.getFromId() == CONSTANTUSER.getUserID()) {
                                        holder.iv_voice.setImageResource(R.drawable.send_3);
                                    } else {
                                        holder.iv_voice.setImageResource(R.drawable.receive_3);
                                    }
                                }
                                // Deleting a row above the loaded message moves mPosition up by
                                // one so it still points to the same message. Example: playing at
                                // 5 and deleting 2 leaves 4.
                                if (mPosition > 0 && position < mPosition) {
                                    mPosition--;
                                }
                                ToastUtils.showShort(ChatListAdapter.this.mContext, "已删除");
                                // 根据位置删除信息
                                cmd.delTimeChatMsgs(content.getTime(), content
                                        .getUnionid(), content.getSourceType());
                                data.remove(position);
                                notifyDataSetChanged();
                                Intent intent = new Intent(
                                        "UPDATE_UI");
                                IMServiceProxy.mIMService.sendBroadcast(intent);
                                chatListVoiceDialog.dismiss();
                            }

                            @Override
                            public void recallOnClick() {
                                if (!NetUtils.isConnected(mContext)) {
                                    ToastUtils.showShort(mContext, "网络连接失败，请重试~");
                                    return;
                                }
                                // Voice recall repeats the text recall steps: network check,
                                // replacement text, single or group send, update by uuid, content
                                // type 12.
                                content.message = "你撤回了一条消息";
                                if (content.getSourceType() == 1) {
                                    IMManager.sendMessageRequest(content.getUuid(), CONSTANTUSER
                                            .getUserID(), content.getUnionid(), 12,
                                            8192, content.getMessage(), 8280);
                                } else if (content.getSourceType() == 2) {
                                    Intent intent = MyApplication.curActivity.getIntent();
                                    Bundle bd = intent.getExtras();
                                    GroupId simg = (GroupId) bd
                                            .getSerializable("imgroup");
                                    IMManager.sendGroupMsgRequest(content
                                            .getUuid(), CONSTANTUSER.getUserID(), simg, 12, 0, 8192,
                                            content.getMessage(), 8284);
                                }
                                ChatMsgDao cmd = new ChatMsgDao(mContext);
                                cmd.updateChatMsgRecallByUuid(content.getUuid(), CONSTANTUSER.getUserID(), content.getSourceType(), content.getMessage());
                                for (int i = 0; i < data.size(); i++) {
                                    if (content.getUuid().equals(data.get(i).getUuid())) {
                                        data.get(i).setContentType(12);
                                    }
                                }
                                notifyDataSetChanged();
                                chatListVoiceDialog.cancel();
                            }

                        });
                WindowManager.LayoutParams layoutParams = chatListVoiceDialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.x = location[0] - (d.getWidth() / 2) + (v.getRight() - location[0]) / 2;
                layoutParams.y = d.getHeight() - location[1];
                chatListVoiceDialog.getWindow().setAttributes(layoutParams);
                chatListVoiceDialog.setCanceledOnTouchOutside(true);
                chatListVoiceDialog.show();
                return false;
            }
        });
    }

    /**
     * Plays a received, unread voice message and, when it ends, moves auto-play on to the next
     * queued position.
     */
    @SuppressLint("ResourceType")
    private void playVoiceThenRefresh(final int position, final ViewHolder holder) {
        final ChatMsg content = getItemAt(position);
        holder.iv_voice_not_read.setVisibility(View.GONE);
        // The played status is set in memory and in the store before loading, so the row loses its
        // unread dot even if the file cannot be opened.
        content.setStatus(3);
        new ChatMsgDao(MyApplication.getInstance())
                .updateReceiveChatMsgSta(content.getToId(), content
                        .getSourceType(), content.getFromId(), content
                        .getTime(), content.getMessage(), 3); // 已经听过的语音
        // Only mPosition is updated here, not mLastViewHoder.
        mPosition = position;
        holder.iv_voice.setImageResource(R.anim.voice_receive);
        mVoiceAnimation = (AnimationDrawable) holder.iv_voice.getDrawable();

        String voiceName = content.getMessage();
        try {
            mp.reset();
            mFIS = new FileInputStream("sdcard/com.lantavan.ttlive_client.voice/" + voiceName + ".amr");
            try {
                mFD = mFIS.getFD();
                mp.setDataSource(mFD);
            } finally {
                mFIS.close();
            }
            mp.prepare();
            // Starting the animation and player is left to the prepared callback.
            mp.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVoiceAnimation.start();
                    mp.start();
                }
            });
            // On completion the icon is restored, the next queued position (if any) becomes
            // nextPlayPosition, and the list is refreshed so getView starts that row when it is
            // bound again.
            mp.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVoiceAnimation.stop();
                    mp.reset();
                    mSetData = false;
                    holder.iv_voice
                            .setImageResource(R.drawable.receive_3);

                    // 获取当前已经播放的位置
                    int curCount = mIndexList.indexOf(position);
                    Log.d(TAG, "curCount = " + curCount);
                    int nextCount = curCount + 1;
                    // Example: with the queue [3, 7, 9], finishing 3 makes 7 next and leaves [7,
                    // 9]; finishing 9 with [9] ends auto-play.
                    if (nextCount >= mIndexList.size()) {
                        // 表示播放完毕
                        nextPlayPosition = -1;
                        autoPlay = false;
                    } else {
                        // 播放下一条，刷新列表
                        nextPlayPosition = mIndexList.get(nextCount);
                        notifyDataSetChanged();
                    }
                    // The finished position leaves the queue only if it was in it, since indexOf
                    // returns -1 otherwise.
                    if (curCount != -1) {
                        mIndexList.remove(curCount);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录待播放语音的位置并排序
     */
    private void addTolistAndSort(int position) {
        // The queue is sorted after each add, so auto-play always runs down the list.
        mIndexList.add(position);
        Collections.sort(mIndexList);
    }

    /**
     * Resends a voice message by uploading its file again and then sending the returned address.
     * The chat type and target come from the current activity's extras: "imtype" 1 uses
     * FriendBaseInfo "msg", 2 uses GroupBaseInfo "msg" with GroupId "imgroup".
     */
    public void reSendVoiceMsg(ChatMsg content) {
        Intent intent = MyApplication.curActivity.getIntent();
        Bundle bd = intent.getExtras();
        // The current activity must carry these extras, so a voice resend depends on which screen
        // is showing.
        final int imtype = bd.getInt("imtype");
        final String toUuid = content.getUuid();
        if (imtype == 1) {
            FriendBaseInfo simp = (FriendBaseInfo) bd.getSerializable("msg");
            final long toUid = simp.getFriendId(); // 对方id
            final String oppoName = simp.getFriendNickName();// 对方昵称

            Map<String, Object> headerParams = new HashMap<String, Object>();
            headerParams.put("source", CONSTANTUSER.getUserID() + "");
            headerParams.put("target", simp.getUserId() + "");
            headerParams.put(
                    "type", 2);
            // The file name keeps the leading slash. Example: "/sdcard/v/abc.amr" gives "/abc.amr"
            // as the upload key.
            String message = new String(content.getMessage());
            String fileName = message.substring(message.lastIndexOf("/"),
                    message.length());

            Map<String, String> fileParams = new HashMap<String, String>();
            fileParams.put(fileName, message);
            // The new message keeps the original uuid, so the status updates below reach the same
            // stored record and row.
            final ChatMsg sendChat = ChatMsg.createSendChatMsg(toUuid, message,
                    toUid, CONSTANTUSER.getUserID(), oppoName, imtype,
                    2, 0,
                    content.getRecordTime());
            sendChat.setStatus(0);
            // The pending state is stored before the upload starts.
            cmd.updateReceiveChatMsgStaByUuid(toUuid, content.getToId(), content
                    .getSourceType(), content.getFromId(), content.getTime(), content
                    .getMessage(), 0);
            // ChatActivity is told about the status change only while it is on screen. This casts
            // the adapter's context to Activity, so that context must be an Activity.
            if (MyApplication.curActivity.getClass() == ChatActivity.class) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ((ChatActivity) MyApplication.curActivity)
                                .updateChatMsgSta(toUuid, imtype,
                                        0);
                    }

                });
            }

            try {
                TwitterRestClient.postFile("http://files.example:8080/upload/",
                        headerParams, fileParams, new upLoadListener() {

                            @Override
                            public void upLoadFail() {
                                // An upload failure stores status 2 under the same uuid and tells
                                // ChatActivity, if it is showing.
                                sendChat.setStatus(2);
                                cmd.updateReceiveChatMsgStaByUuid(toUuid, sendChat
                                        .getToId(), sendChat.getSourceType(), sendChat
                                        .getFromId(), sendChat.getTime(), sendChat
                                        .getMessage(), 2);
                                if (MyApplication.curActivity.getClass() == ChatActivity.class) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ChatActivity) MyApplication.curActivity)
                                                    .updateChatMsgSta(toUuid,
                                                            imtype,
                                                            2);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void upLoadFinish(String url) {
                                Log.i(TAG, "upload voice success:" + url);
                                // The sent text is the duration and the address joined by ';'.
                                // Example: 12 s with address u gives "12;u".
                                String message = sendChat.getRecordTime() + ";" + url;
                                IMManager.sendMessageRequest(toUuid, CONSTANTUSER.getUserID(), toUid, sendChat.getContentType(),
                                        8192, message, 8280);
                            }
                        });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (imtype == 2) {
            // The group branch matches the single-chat one, except that the target is the group id
            // and the final send goes to the GroupId.
            GroupBaseInfo sgroup = (GroupBaseInfo) bd.getSerializable("msg");
            final GroupId simg = (GroupId) bd.getSerializable("imgroup");
            final long toUid = sgroup.getGroupId();
            final String oppoName = sgroup.getGroupName();
            Map<String, Object> headerParams = new HashMap<String, Object>();
            headerParams.put("source",
                    CONSTANTUSER.getUserID() + "");
            headerParams.put("target", toUid + "");
            headerParams.put(
                    "type", 2);
            String message = new String(content.getMessage());
            String fileName = message.substring(message.lastIndexOf("/"),
                    message.length());
            Map<String, String> fileParams = new HashMap<String, String>();
            fileParams.put(fileName, message);
            final ChatMsg sendChat = ChatMsg.createSendChatMsg(toUuid, message,
                    toUid, CONSTANTUSER.getUserID(), oppoName, imtype,
                    2, 0,
                    content.getRecordTime());
            sendChat.setStatus(0);
            cmd.updateReceiveChatMsgStaByUuid(toUuid, content.getToId(), content
                    .getSourceType(), content.getFromId(), content.getTime(), content
                    .getMessage(), 0);
            if (MyApplication.curActivity.getClass() == ChatActivity.class) {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ((ChatActivity) MyApplication.curActivity)
                                .updateChatMsgSta(toUuid, imtype,
                                        0);
                    }

                });
            }

            try {
                TwitterRestClient.postFile("http://files.example:8080/upload/",
                        headerParams, fileParams, new upLoadListener() {

                            @Override
                            public void upLoadFail() {
                                sendChat.setStatus(2);
                                cmd.updateReceiveChatMsgStaByUuid(toUuid, sendChat
                                        .getToId(), sendChat.getSourceType(), sendChat
                                        .getFromId(), sendChat.getTime(), sendChat
                                        .getMessage(), 2);
                                if (MyApplication.curActivity.getClass() == ChatActivity.class) {
                                    ((Activity) context).runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ((ChatActivity) MyApplication.curActivity)
                                                    .updateChatMsgSta(toUuid,
                                                            imtype,
                                                            2);
                                        }

                                    });
                                }
                            }

                            @Override
                            public void upLoadFinish(String url) {
                                Log.i(TAG, "upload voice success:" + url);
                                String message = sendChat.getRecordTime() + ";" + url;
                                IMManager.sendGroupMsgRequest(toUuid, CONSTANTUSER.getUserID(), simg, sendChat.getContentType(),
                                        0, 8192,
                                        message, 8284);
                            }
                        });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resends a text message: the pending state is stored, ChatActivity is told if it is showing,
     * and the text is sent again under its uuid to the friend or group found in the current
     * activity's extras.
     */
    private void resendText(ChatMsg content) {
        content.setStatus(0);
        cmd.updateReceiveChatMsgStaByUuid(content.getUuid(),
                content.getToId(), content.getSourceType(), content.getFromId(),
                content.getTime(), content.getMessage(),
                0);
        Intent intent = MyApplication.curActivity.getIntent();
        Bundle bd = intent.getExtras();
        final int imtype = bd.getInt("imtype");
        final String uuid = content.getUuid();
        if (MyApplication.curActivity.getClass() == ChatActivity.class) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ChatActivity) MyApplication.curActivity)
                            .updateChatMsgSta(uuid, imtype,
                                    0);
                }
            });
        }
        // Chat type 1 sends to the friend id; 2 sends to the GroupId; any other value sends
        // nothing, leaving the message pending until the one-minute check marks it failed.
        if (imtype == 1) {// 个人
            FriendBaseInfo simp = (FriendBaseInfo) bd.getSerializable("msg");
            final long uid = simp.getFriendId(); // 对方id
            IMManager.sendMessageRequest(uuid, CONSTANTUSER.getUserID(), uid,
                    0, 8192,
                    content.getMessage(), 8280);
        } else if (imtype == 2) {// 群
            GroupId simg = (GroupId) bd.getSerializable("imgroup");
            IMManager.sendGroupMsgRequest(uuid, CONSTANTUSER.getUserID(), simg,
                    0, 0, 8192, content.getMessage(),
                    8284);
        }
    }

    /**
     * Marks an image pending in memory, in the store and on screen, then leaves the upload to the
     * host's dealResendImage.
     */
    private void resendImage(ChatMsg content) {
        content.setStatus(0);
        Intent intent = MyApplication.curActivity.getIntent();
        Bundle bd = intent.getExtras();
        final int imtype = bd.getInt("imtype");
        final String uuid = content.getUuid();
        cmd.updateReceiveChatMsgStaByUuid(uuid, content.getToId(), content
                .getSourceType(), content.getFromId(), content.getTime(), content
                .getMessage(), 0);

        if (MyApplication.curActivity.getClass() == ChatActivity.class) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ((ChatActivity) MyApplication.curActivity)
                            .updateChatMsgSta(uuid, imtype,
                                    0);
                }

            });
        }

        if (mAddButtonCallback != null)
            mAddButtonCallback.dealResendImage(content);
    }


    /**
     * Builds the notice shown when a red packet is opened. It reads sender and receiver ids and
     * names from the text JSON, which default to "0" and empty, and chooses a wording from the
     * chat type and the user's role.
     */
    private void setRedPocketSysMsg(ChatMsg entity) {
        String sender = "0";
        String sendername = "";
        String receiver = "0";
        String receivername = "";
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                sender = jsonObject.getString("senderid");
                sendername = jsonObject.getString("sendername");
                receiver = jsonObject.getString("receiverid");
                receivername = jsonObject.getString("receivername");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Wording choice: in a single chat, 1 if someone else sent it and 0 if the user did; in a
        // group, 3 if someone else sent it and 2 if the user did; any other source type uses 0.
        int type = 2;
        if (entity.getSourceType() == 1) {
            if (!sender.equals(CONSTANTUSER.getUserID() + "")) {
                //我是收方
                type = 1;
            } else {
                //我是发方
                type = 0;
            }
        } else if (entity.getSourceType() == 2) {
            if (!sender.equals(CONSTANTUSER.getUserID() + "")) {
                //红包不是我发的
                type = 3;
            }
        } else {
            type = 0;
        }
        // Every wording begins with "pic ": the first three characters are covered by the red
        // packet icon, the space is left plain, and the rest is white except for a red "red
        // packet" ending.
        SpannableString msgSpannableString = null;
        Drawable lefticon = mContext.getResources().getDrawable(R.drawable.red_pocket_small_icon);
        // The icon is sized from the 12 and 13 dp dimension resources so it lines up with the text
        // baseline.
        lefticon.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp13));
        ImageSpan imgSpan2 = new ImageSpan(lefticon, ImageSpan.ALIGN_BASELINE);

        switch (type) {
            case 0: //对方领取了你的红包
                // The fixed text is 13 characters long: white covers 4 to 11 and red covers the
                // last two.
                String content = "pic 对方领取了你的红包";
                msgSpannableString = new SpannableString(content);
                msgSpannableString.setSpan(imgSpan2, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), 4
                        , 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd4256)), 11
                        , 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 1: //你领取了xxxx的红包
                // The span ends move with the name. Example: a three-letter sender name gives
                // length 14, white from 4 to 12 and red from 12 to 14.
                content = "pic 你领取了" + sendername + "的红包";
                msgSpannableString = new SpannableString(content);
                msgSpannableString.setSpan(imgSpan2, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), 4
                        , sendername.length() + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd4256)), sendername.length() + 9
                        , content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2: //群里我发的红包：xxxx领取了你的红包 或 你领取了自己的红包
                // In a group, the user's own packet taken by someone else names the taker; if the
                // user took it, the fixed self wording is used.
                if (!receiver.equals(CONSTANTUSER.getUserID() + "")) {
                    content = "pic " + receivername + "领取了你的红包";
                    msgSpannableString = new SpannableString(content);
                    msgSpannableString.setSpan(imgSpan2, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), 4
                            , receivername.length() + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd4256)), receivername.length() + 9
                            , content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    content = "pic 你领取了自己的红包";
                    msgSpannableString = new SpannableString(content);
                    msgSpannableString.setSpan(imgSpan2, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), 4
                            , 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd4256)), 11
                            , 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                break;
            case 3: //群里别人发的红包，由我领取时：你领取了xxxx的红包
                // Someone else's group packet gets a notice only when the user is the receiver;
                // otherwise the span stays null and the text is cleared.
                if (receiver.equals(CONSTANTUSER.getUserID() + "")) {
                    content = "pic " + "你领取了" + sendername + "的红包";
                    msgSpannableString = new SpannableString(content);
                    msgSpannableString.setSpan(imgSpan2, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), 4
                            , sendername.length() + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fd4256)), sendername.length() + 9
                            , content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                break;
        }
        // The result goes into the shared holder, which getView has just set for this row.
        holder.tv_redpocket_sys.setText(msgSpannableString);
    }

    /**
     * 手气红包提示
     *
     * @param content 提示内容
     */
    private void setBestRedPocketMsg(String content) {
        // Adds the icon placeholder in front of the content, covers it with the red packet icon,
        // and colours the rest white.
        String msg = "pic " + content;
        SpannableString msgSpannableString = new SpannableString(msg);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.red_pocket_small_icon);
        drawable.setBounds(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp13));
        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        msgSpannableString.setSpan(imgSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msgSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.just.agentweb.R.color.white)), 4
                , msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Written through the shared holder, so this must be called while getView is binding this
        // row.
        holder.tv_redpocket_sys.setText(msgSpannableString);
    }
}
