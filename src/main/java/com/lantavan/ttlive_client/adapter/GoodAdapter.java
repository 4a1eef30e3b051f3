/*
 * Renders a list of "like" notifications: each row shows the liker's avatar, nickname and a time
 * label, plus a preview of the liked post. The preview is a video cover with a play mark, an
 * image, or a text box. getView binds a row from its GoodBean and highlights unread rows. Tapping
 * the avatar opens that user's profile. Tapping the row either fetches the video detail and opens
 * the player, or opens the post detail screen; it then marks the bean read and redraws the list.
 * The static helpers turn second-based timestamps into the year, MM-dd or yyyy-MM-dd strings
 * behind the time label, and addMore appends further pages to the same list.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.DynamicDetailInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.GoodBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicVideoPlayActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Description :点赞页面的适配器
 */
public class GoodAdapter extends android.widget.BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list object itself, so addMore
     * and the isread updates act on that same list.
     */
    private ArrayList<GoodBean> mylist = new ArrayList<GoodBean>();// 全部数据
    private Context context;

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GoodAdapter(Context c, ArrayList<GoodBean> mylist) {
        context = c;
        this.mylist = mylist;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only when a new row view is inflated; it is cached in the view's tag,
        // so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(context,
                    R.layout.item_gooditem, null);
            holder.headPhoto = (ImageView) convertView
                    .findViewById(R.id.item_myabout_pic);
            holder.nickName = (TextView) convertView
                    .findViewById(R.id.item_myabout_name);
            holder.item_mygoodcontent = (TextView) convertView
                    .findViewById(R.id.item_mygoodcontent);
            holder.tv_imgcontent = (TextView) convertView
                    .findViewById(R.id.tv_imgcontent);
            holder.img_content = (RoundedImageView) convertView
                    .findViewById(R.id.img_content);
            holder.img_pause = (ImageView) convertView
                    .findViewById(R.id.img_pause);
            holder.rootLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rootLayout);
            holder.rl_imgcontent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_imgcontent);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.view_red = convertView.findViewById(R.id.view_red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodBean goodBean = mylist.get(position);

        // An isread value of "0" marks an unread row, which gets one background and the red dot;
        // any other value counts as read. Both branches set both properties because recycled views
        // keep the last row's state.
        if (goodBean.getIsread().equals("0")) {
            holder.rootLayout.setBackgroundColor(Color.parseColor("#14161E"));
            holder.view_red.setVisibility(View.VISIBLE);
        } else {
            holder.rootLayout.setBackgroundColor(Color.parseColor("#0e0f1a"));
            holder.view_red.setVisibility(View.GONE);
        }

        // The label compares years as strings. For a timestamp in the current year it shows MM-dd,
        // replaced by the today or yesterday label when it matches; for another year it shows the
        // full yyyy-MM-dd.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String str_year = timedatetoyear(goodBean.getAddtime());
        String str_time;

        if (str_year.equals(String.valueOf(year))) {
            String cha = new SimpleDateFormat("MM-dd").format(new Date());
            String str_time2 = timedate(goodBean.getAddtime());
            // Keeps the unmodified MM-dd, because str_time2 may already have been replaced by the
            // today label before the yesterday check runs.
            String str_time3 = str_time2;
            if (str_time2.equals(cha)) {
                str_time2 = "今天";
            }
            // Yesterday is derived from today's MM-dd string under the current year, so the result
            // has the same MM-dd form that timedate returns.
            String yesterday = getSpecifiedDayBefore(cha);
            if (str_time3.equals(yesterday)) {
                str_time2 = "昨天";
            }
            str_time = str_time2;
        } else {
            str_time = timedateAll(goodBean.getAddtime());
        }
        holder.tv_time.setText(str_time);
        holder.nickName.setText(goodBean.getNickname());
        Logger.e(goodBean.getLogo());
        GlideUtils.displayImageCircle(context, R.drawable.default_head_icon,
                goodBean.getLogo(), holder.headPhoto);
        // Type "2" is a short-video like; every other type value is handled as a picture-text
        // post.
        if (goodBean.getType().equals("2")) {
            holder.rl_imgcontent.setVisibility(View.GONE);
            holder.item_mygoodcontent.setText("赞了你的短视频");
            holder.img_pause.setVisibility(View.VISIBLE);
            // Clears any bitmap left from a recycled row, so an old image is not shown while Glide
            // loads or when there is no cover.
            holder.img_content.setImageBitmap(null);
            if (TextUtils.isEmpty(goodBean.getFeed_cover())) {
                holder.img_content.setVisibility(View.GONE);
            } else {
                // The stored cover is a path that getPicURL turns into a full image URL before
                // loading.
                GlideUtils.displayImage(context, HttpRequest.getInstance().getPicURL(mylist.get(position).getFeed_cover()), holder.img_content);
                holder.img_content.setVisibility(View.VISIBLE);
            }

        } else {
            holder.item_mygoodcontent.setText("赞了你的图文动态");
            holder.img_pause.setVisibility(View.GONE);
            holder.img_content.setImageBitmap(null);
            holder.rl_imgcontent.setVisibility(View.VISIBLE);
            holder.tv_imgcontent.setText(goodBean.getFeed_content());
            // A cover that is null, empty or the literal string "null" counts as missing. The
            // image is then hidden and the text box is shown instead.
            if (goodBean.getFeed_cover() == null
                    || goodBean.getFeed_cover().equals("null") || TextUtils.isEmpty(goodBean.getFeed_cover())) {
                holder.img_content.setVisibility(View.GONE);
                holder.rl_imgcontent.setVisibility(View.VISIBLE);
                holder.tv_imgcontent.setText(goodBean.getFeed_content());
            } else {
                GlideUtils.displayImage(context, HttpRequest.getInstance().getPicURL(mylist.get(position).getFeed_cover()), holder.img_content);
                holder.img_content.setVisibility(View.VISIBLE);
                holder.rl_imgcontent.setVisibility(View.GONE);
            }
        }
        // 点击赞的头像
        holder.headPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the profile only when Utils.isNotFastClick() allows it. Long.parseLong
                // throws NumberFormatException if the user id is not numeric.
                if (Utils.isNotFastClick()) {
                    FriendBaseInfo mUser = new FriendBaseInfo();
                    mUser.setFriendId(Long.parseLong(goodBean.getUser_id()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", mUser);
                    bundle.putString("TYPE", "USER");
                    bundle.putBoolean("isFromMainPage", true);
                    Intent intent = new Intent(context,
                            IMNewUserInfoActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        // 点击赞的整个item
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Video likes need a network connection and a detail fetch by feed id.
                // Picture-text likes open the detail screen directly with the feed id.
                if (goodBean.getType().equals("2")) {// 短视频的点赞
                    if (Utils.isNotFastClick()) {
                        // 动态视频，点击进入视频播放页面
                        if (NetUtils.isConnected(context)) {
                            DynamicInterFaceImpl.getDynamicDetailInfo(goodBean.getFeed_id(), new DynamicInterFaceImpl.getDynamicDetailInfoCallBack() {

                                @Override
                                public void returnErrorMsg(String msg) {
                                    ToastUtils.showShort(context, msg);
                                }

                                @Override
                                public void returnDynamicDetailInfo(
                                        DynamicDetailInfo dynamicDetailInfo) {
                                    // When the detail has no video info, nothing happens and the
                                    // row stays unread.
                                    if (dynamicDetailInfo.getVideoInfo() != null) {
                                        Dynamic_Result_Feeds feedInfo = new Dynamic_Result_Feeds();
                                        feedInfo.setAddtime(goodBean.getAddtime());
                                        feedInfo.setFeed_id(goodBean.getFeed_id());
                                        feedInfo.setUser_id(goodBean.getUser_id());
                                        feedInfo.setContent(goodBean.getFeed_content());
                                        feedInfo.setProperty_type("1");
                                        feedInfo.setType(String.valueOf(goodBean.getType()));
                                        feedInfo.setShare_url(dynamicDetailInfo.getShare_url());
                                        feedInfo.setNickname(dynamicDetailInfo.getNickname());
                                        feedInfo.setShare_resource(dynamicDetailInfo.getShare_resource());
                                        feedInfo.setShare_nick(dynamicDetailInfo.getShare_nick());
                                        feedInfo.setVideoInfo(dynamicDetailInfo.getVideoInfo());
                                        // The player receives its feed through this static field
                                        // rather than intent extras, so the field must be set
                                        // before startActivity.
                                        DynamicVideoPlayActivity.feedInfo = feedInfo;
                                        Intent intent = new Intent(context,
                                                DynamicVideoPlayActivity.class);
                                        context.startActivity(intent);
                                        // 记录它已经被点击过了
                                        goodBean.setIsread("1");
                                        // Redraws the list so this row switches to read styling;
                                        // only the in-memory bean is changed here.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShort(context, "请检查您的网络");
                        }

                    }
                } else {// 普通动态的点赞
                    if (Utils.isNotFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("feed_id", goodBean.getFeed_id());
                        bundle.putString("from", "from_main");
                        Intent intent = new Intent(context,
                                DynamicDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        // 记录它已经被点击过了
                        goodBean.setIsread("1");
                        notifyDataSetChanged();
                    }

                }
            }
        });

        return convertView;
    }

    /**
     * 获取指定日期的前一天
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSpecifiedDayBefore(String specifiedDay) {
        // Prefixes the current year to the MM-dd input, parses it, then sets the day of month to
        // one less. Calendar is lenient by default, so on the first of a month a day value of 0
        // rolls back to the last day of the previous month.
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(c.get(Calendar.YEAR) + "-" + specifiedDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);

        // Returns MM-dd so the result can be compared directly with timedate's output.
        String dayBefore = new SimpleDateFormat("MM-dd").format(c.getTime());
        return dayBefore;
    }

    /**
     * Caches the row's child views so each recycled row is bound without looking them up again.
     */
    private class ViewHolder {
        ImageView headPhoto;
        TextView nickName;
        TextView tv_time;
        TextView item_mygoodcontent; // 点赞你的 内容 。
        TextView tv_imgcontent;
        RoundedImageView img_content;
        ImageView img_pause; // 播放标记
        RelativeLayout rootLayout; // 根布局
        RelativeLayout rl_imgcontent; // 图文的 父布局 用来设置背景
        View view_red;// 小红点
    }

    /**
     * 将秒级时间戳转为年份字符串
     */
    public static String timedatetoyear(String user_time) {
        // Takes a decimal string of seconds since the epoch and formats its year in the device's
        // default time zone. A non-numeric string throws NumberFormatException.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Long time = Long.valueOf(user_time);
        int i = Integer.parseInt(user_time);
        // 如果不需要返回星期和时分秒的话，如下转换即可
        re_time = sdf.format(new Date(i * 1000L));
        return re_time;
    }

    /**
     * Same seconds-to-milliseconds conversion as timedatetoyear, formatted as MM-dd for the
     * current-year label and the today and yesterday comparisons.
     */
    public static String timedate(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Long time = Long.valueOf(user_time);
        int i = Integer.parseInt(user_time);
        // 如果不需要返回星期和时分秒的话，如下转换即可
        re_time = sdf.format(new Date(i * 1000L));
        return re_time;
    }

    /**
     * Same conversion, formatted as yyyy-MM-dd for timestamps outside the current year.
     */
    public static String timedateAll(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long time = Long.valueOf(user_time);
        int i = Integer.parseInt(user_time);
        // 如果不需要返回星期和时分秒的话，如下转换即可
        re_time = sdf.format(new Date(i * 1000L));
        return re_time;
    }

    /**
     * Appends the next page to the shared list and redraws; duplicates are not filtered.
     */
    public void addMore(ArrayList<GoodBean> item) {
        mylist.addAll(item);
        notifyDataSetChanged();
    }
}
