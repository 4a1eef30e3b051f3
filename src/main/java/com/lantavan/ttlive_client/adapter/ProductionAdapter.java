/*
 * Binds a two-column list of recorded broadcasts. Each ProductionInfo row carries a left and a
 * right item with subject, cover, viewer count and creation time, or is a hasData=false
 * placeholder that fills the screen. Tapping a cover leaves any open live room and starts
 * PhoneLivePlayBackActivity with a PhoneRoom built from that side. Loaded cover bitmaps are kept
 * in a map keyed by creation time. Each getView pass recycles the bitmaps of rows outside a window
 * built from the range last reported through visableItemPosition, first blanking any cover view
 * still showing them.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.ProductionInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.widget.MyTryImageView;
import com.lantavan.ttlive_client.widget.phonehomepager.productionInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductionAdapter extends BaseAdapter<ProductionInfo> implements productionInterface {
    /**
     * Direction, first index and count from the last visableItemPosition call. They stay false/0
     * until it is called, and only the release loop in getView reads them.
     */
    private boolean                   scroll_up;
    private int                       firstPosition;
    private int                       visableCount;
    /**
     * Loaded cover bitmaps keyed by the side's create-time string, so two items with the same
     * creation time share one entry and the later load replaces the earlier one in the map.
     */
    Map<String, Bitmap>               bitmaps    = new HashMap<>();
    /**
     * Cover views that have shown a loaded cover, each held once. The release loop clears any of
     * them still showing a bitmap it recycles.
     */
    List<ImageView>                   imageviews = new ArrayList<>();

    /**
     * Only stores the reported range; nothing is released until the next getView call reads these
     * fields.
     */
    @Override
    public void visableItemPosition(int firstItem, int visableItemCount, boolean scroll_up) {
        Logger.i("可见Item 信息====" + firstItem + "++++" + visableItemCount);
        firstPosition = firstItem;
        visableCount = visableItemCount;
        this.scroll_up = scroll_up;
    }

    public ProductionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_production, null);
            holder.hintView = convertView.findViewById(R.id.prohint_view);
            holder.hasData = (LinearLayout) convertView.findViewById(R.id.pro_hasdata);
            holder.nullData = (LinearLayout) convertView.findViewById(R.id.pro_nulldata);
            holder.subject_left = (TextView) convertView.findViewById(R.id.pro_subject_left);
            holder.subject_right = (TextView) convertView.findViewById(R.id.pro_subject_right);
            holder.coverpic_left = (MyTryImageView) convertView.findViewById(R.id.pro_iv_left);
            holder.coverpic_right = (MyTryImageView) convertView.findViewById(R.id.pro_iv_right);
            holder.personcount_left = (TextView) convertView.findViewById(R.id.pro_follow_tv1);
            holder.personcount_right = (TextView) convertView.findViewById(R.id.pro_follow_tv2);
            holder.time_left = (TextView) convertView.findViewById(R.id.pro_time_left);
            holder.time_right = (TextView) convertView.findViewById(R.id.pro_time_right);
            holder.time_right_image = (ImageView) convertView.findViewById(R.id.pro_time_right_img);
            holder.person_right_image = (ImageView) convertView.findViewById(R.id.pro_person_right_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductionInfo peopleInfo = getItemAt(position);
        // One intent per bind, shared by both cover click handlers; each click overwrites its
        // "production" extra before starting the activity.
        final Intent intent = new Intent();
        intent.setClass(mContext.getApplicationContext(), PhoneLivePlayBackActivity.class);
        // Rows with hasData false show only the placeholder layout; the release loop at the end of
        // getView still runs for them.
        if (peopleInfo.getHasData()) {
            holder.hasData.setVisibility(View.VISIBLE);
            holder.nullData.setVisibility(View.GONE);
            if (peopleInfo != null) {
                // A null right live id means the row holds only a left item, so the right cover,
                // subject and icons are hidden; they become visible again when a recycled view is
                // bound to a full row.
                if (peopleInfo.getLive_id_Right() == null) {
                    holder.time_right_image.setVisibility(View.GONE);
                    holder.person_right_image.setVisibility(View.GONE);
                    holder.coverpic_right.setVisibility(View.GONE);
                    holder.subject_right.setVisibility(View.GONE);
                } else {
                    holder.time_right_image.setVisibility(View.VISIBLE);
                    holder.person_right_image.setVisibility(View.VISIBLE);
                    holder.coverpic_right.setVisibility(View.VISIBLE);
                    holder.subject_right.setVisibility(View.VISIBLE);
                }
                holder.subject_left.setText(peopleInfo.getSubject_Left());
                holder.subject_right.setText(peopleInfo.getSubject_Right());
                final ViewHolder finalHolder = holder;
                try {
                    // Clears both covers' backgrounds before new images load; an OutOfMemoryError
                    // here is printed and followed by a GC request instead of ending the bind.
                    holder.coverpic_left.setBackgroundResource(0);
                    holder.coverpic_right.setBackgroundResource(0);
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    System.gc();
                }
                // On completion the bitmap is stored under the left creation time, and the view is
                // added to imageviews at most once, so the release loop can later find and blank
                // it.
                if (!TextUtils.isEmpty(peopleInfo.getCoverpic_Left())) {
                    String logo = HttpRequest.getInstance().getPicURL(peopleInfo.getCoverpic_Left());
                    GlideUtils.getImageLoader().displayImage(logo, holder.coverpic_left, null, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            // position is the one captured when this row was bound, so the key is
                            // that row's left creation time.
                            bitmaps.put(data.get(position).getCreate_time_Left(), arg2);
                            if (!imageviews.contains(finalHolder.coverpic_left)) {
                                imageviews.add(finalHolder.coverpic_left);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                }
                holder.coverpic_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any room held by the live activity is left first, and the playback
                        // activity is dropped from the app's opened registry before another is
                        // launched.
                        if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
                            LiveRoomActivity.instance.exitRoom();
                            LiveRoomActivity.instance.exitShowRoom();
                        }
                        if (MyApplication.IsActivityOpened(PhoneLivePlayBackActivity.class)) {
                            MyApplication.removeActivityOpened(PhoneLivePlayBackActivity.class);
                        }
                        PhoneRoom phoneRoom = new PhoneRoom();
                        phoneRoom.setAnchorid(peopleInfo.getAnchorid_Left());
                        phoneRoom.setChannelid(peopleInfo.getChannelid_Left());
                        phoneRoom.setLiveaddr(peopleInfo.getLiveaddr_Left());
                        phoneRoom.setCount(peopleInfo.getPersoncount_Left());
                        phoneRoom.setLive_id(peopleInfo.getLive_id_Left());
                        // Start and end times are fixed at "0"; the title, user name and photo are
                        // set only when the main page user exists.
                        phoneRoom.setStime("0");
                        phoneRoom.setEtime("0");
                        if (TTLiveConstants.mainPageUser != null) {
                            phoneRoom.setTitle(peopleInfo.getSubject_Left());
                            phoneRoom.setUserName(TTLiveConstants.mainPageUser.getNickName());
                            phoneRoom.setUserPhoto(TTLiveConstants.mainPageUser.getLogo());
                        }
                        intent.putExtra("production", phoneRoom);
                        // Launched from the current activity, while the target class was set
                        // through the application context.
                        MyApplication.curActivity.startActivity(intent);
                    }
                });
                // A non-empty right cover forces the view visible even if the null right live id
                // above hid it.
                if (!TextUtils.isEmpty(peopleInfo.getCoverpic_Right())) {
                    holder.coverpic_right.setVisibility(View.VISIBLE);
                    String logo = HttpRequest.getInstance().getPicURL(peopleInfo.getCoverpic_Right());
                    GlideUtils.getImageLoader().displayImage(logo, holder.coverpic_right, null, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            // Same bookkeeping as the left cover, keyed by the right creation time
                            // of the row bound at this position.
                            bitmaps.put(data.get(position).getCreate_time_Right(), arg2);
                            if (!imageviews.contains(finalHolder.coverpic_right)) {
                                imageviews.add(finalHolder.coverpic_right);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                }
                holder.coverpic_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
                            LiveRoomActivity.instance.exitRoom();
                            LiveRoomActivity.instance.exitShowRoom();
                        }
                        if (MyApplication.IsActivityOpened(PhoneLivePlayBackActivity.class)) {
                            MyApplication.removeActivityOpened(PhoneLivePlayBackActivity.class);
                        }
                        PhoneRoom phoneRoom = new PhoneRoom();
                        phoneRoom.setAnchorid(peopleInfo.getAnchorid_Right());
                        phoneRoom.setChannelid(peopleInfo.getChannelid_Right());
                        phoneRoom.setLiveaddr(peopleInfo.getLiveaddr_Right());
                        phoneRoom.setCount(peopleInfo.getPersoncount_Right());
                        phoneRoom.setLive_id(peopleInfo.getLive_id_Right());
                        phoneRoom.setStime("0");
                        phoneRoom.setEtime("0");
                        if (TTLiveConstants.mainPageUser != null) {
                            phoneRoom.setTitle(peopleInfo.getSubject_Right());
                            phoneRoom.setUserName(TTLiveConstants.mainPageUser.getNickName());
                            phoneRoom.setUserPhoto(TTLiveConstants.mainPageUser.getLogo());
                        }
                        intent.putExtra("production", phoneRoom);
                        MyApplication.curActivity.startActivity(intent);
                    }
                });
                holder.personcount_left.setText(peopleInfo.getPersoncount_Left());
                holder.personcount_right.setText(peopleInfo.getPersoncount_Right());
                holder.time_left.setText(timeToDate(peopleInfo.getCreate_time_Left()));
                holder.time_right.setText(timeToDate(peopleInfo.getCreate_time_Right()));
                // Only the last row pads its hint view so the list reaches the screen bottom.
                // Example: 3 rows take 432dp; with 150dp reserved, a screen taller than 582dp
                // gives the surplus pixels to the hint view, otherwise the hint view keeps its
                // current height.
                if (position == getCount() - 1) {
                    int outHeight = 0;
                    int one_linkHeight = PixelUtil.dip2px(MyApplication.getInstance(), getCount() * 144);
                    ViewGroup.LayoutParams lp_outView = holder.hintView.getLayoutParams();
                    outHeight =
                            ScreenUtils.getScreenHeight(mContext) - PixelUtil.dip2px(MyApplication.getInstance(), 150)
                                    - one_linkHeight;
                    if (outHeight > 0) {
                        lp_outView.height = outHeight;
                        holder.hintView.setLayoutParams(lp_outView);
                    }
                }
            }
        } else {
            holder.hasData.setVisibility(View.GONE);
            holder.nullData.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.nullData.getLayoutParams();
            // The placeholder fills the screen height less 150dp, converted to pixels.
            params.height = ScreenUtils.getScreenHeight(mContext) - PixelUtil.dip2px(MyApplication.getInstance(), 150);
            holder.nullData.setLayoutParams(params);
        }
        // 滚动时释放资源
        for (int i = 0; i < data.size(); i++) {
            int start;
            int end;
            // Rows kept depend on scroll direction. Example: with first 10 and 4 visible,
            // scrolling up keeps rows 4 to 10; otherwise rows 9 to 14 are kept. Every row outside
            // the window has both cached bitmaps recycled and removed from the map.
            if (scroll_up) {
                start = firstPosition - visableCount - 2;
                end = firstPosition;
            } else {
                start = firstPosition - 1;
                end = firstPosition + visableCount;
            }
            if (i < start || i > end) {
                try {
                    Bitmap left = bitmaps.get(data.get(i).getCreate_time_Left());
                    if (left != null && !left.isRecycled()) {
                        // Views still showing this bitmap are blanked first, so none is left
                        // drawing a recycled bitmap.
                        clearViewsShowing(left);
                        left.recycle();
                        bitmaps.remove(data.get(i).getCreate_time_Left());
                    }
                    Bitmap right = bitmaps.get(data.get(i).getCreate_time_Right());
                    if (right != null && !right.isRecycled()) {
                        clearViewsShowing(right);
                        right.recycle();
                        bitmaps.remove(data.get(i).getCreate_time_Right());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return convertView;
    }

    /**
     * Compares by bitmap identity against every view in imageviews and clears the image of each
     * match; views showing other bitmaps are left untouched.
     */
    private void clearViewsShowing(Bitmap bitmap) {
        for (ImageView view : imageviews) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap) {
                view.setImageResource(0);
            }
        }
    }

    /**
     * Views for both halves of a row, plus the placeholder and the bottom hint spacer; they are
     * found once at inflation and kept as the row view's tag.
     */
    private class ViewHolder {
        LinearLayout    hasData;
        LinearLayout    nullData;
        TextView        subject_left;
        TextView        subject_right;
        MyTryImageView  coverpic_left;
        MyTryImageView  coverpic_right;
        TextView        personcount_left;
        TextView        personcount_right;
        TextView        time_left;
        TextView        time_right;
        View            hintView;
        ImageView       time_right_image;
        ImageView       person_right_image;

    }

    /**
     * Treats the string as seconds, so "1500000000" becomes 1500000000000 ms before formatting.
     * Null or empty gives an empty string, and a non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    private String timeToDate(String time) {
        if (time != null && !time.equals("")) {
            long time_long = Long.parseLong(time);
            return DateUtils.formatFriendly(new Date(time_long * 1000));
        }
        return "";
    }

}
