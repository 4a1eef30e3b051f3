/*
 * Shows short videos two to a row: each MusicProductInfo holds a left and a right item, and the
 * right cell is hidden when there is no right item. The constructor sizes the image cells once to
 * half the screen width at a fixed aspect ratio, and every getView applies that size again. Clicks
 * report a flat index into the full video sequence through viewClickCallBack, and formatNumStr
 * shortens like counts.
 */
package com.galvivan.shortvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 短视频产品列表适配
 */

public class MusicProductListAdapter extends BaseAdapter {
    List<MusicProductInfo> list = new ArrayList<MusicProductInfo>();
    Context context;
    viewClickCallBack callBack;
    int imageWidth;
    int imageHeight;

    public MusicProductListAdapter(List<MusicProductInfo> list, Context context, viewClickCallBack callBack) {
        this.list = list;
        this.context = context;
        this.callBack = callBack;

        // The context must be an Activity, or the cast throws. Half of the screen width minus 9dp,
        // for example (1080 - 27) / 2 = 526 px on a 1080 px screen at density 3.
        imageWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dip2px(MyApplication.getInstance(), 9.0F)) / 2;
        // Keeps a 354:544 width-to-height ratio, so 526 px wide gives 526 / 354 * 544 = 808.3,
        // truncated to 808 px tall.
        imageHeight = (int) ((float) imageWidth / 354 * 544);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MusicProductInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, but the children are looked up on each call because no holder
        // is stored in a tag.
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sv_music_product_item_group, null);
        } else {
            view = convertView;
        }
        final RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
        final RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.layout2);

        ImageView leftImage = (ImageView) layout1.findViewById(R.id.sv_product_logo);
        TextView leftTitle = (TextView) layout1.findViewById(R.id.sv_video_title_tv);
        ImageView leftLogo = (ImageView) layout1.findViewById(R.id.sv_video_user_iv);
        TextView leftZan = (TextView) layout1.findViewById(R.id.sv_zan_num_tv);

        ImageView rightImage = (ImageView) layout2.findViewById(R.id.sv_product_logo);
        TextView rightTitle = (TextView) layout2.findViewById(R.id.sv_video_title_tv);
        ImageView rightLogo = (ImageView) layout2.findViewById(R.id.sv_video_user_iv);
        TextView rightZan = (TextView) layout2.findViewById(R.id.sv_zan_num_tv);
        ViewGroup.LayoutParams leftl = leftImage.getLayoutParams();
        leftl.width = imageWidth;
        leftl.height = imageHeight;
        leftImage.setLayoutParams(leftl);
        ViewGroup.LayoutParams rightl = rightImage.getLayoutParams();
        rightl.width = imageWidth;
        rightl.height = imageHeight;
        rightImage.setLayoutParams(rightl);

        MusicProductInfo item = getItem(position);
        if (item.getLeftItem() != null) {
            // A left or right item is expected to carry a non-null video info whenever it is
            // present.
            String url = item.getLeftItem().getVideoInfo().getImg();
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.displayImage(context, HttpRequest.getInstance().getPicURL(url), leftImage);
            }
            if (item.getLeftItem().getContent() != null) {
                leftTitle.setText(item.getLeftItem().getContent());
            } else {
                // A recycled view may still hold an older title, so an empty string replaces it.
                leftTitle.setText("");
            }
            if (!TextUtils.isEmpty(item.getLeftItem().getLogo())) {
                GlideUtils.displayImageCircle(context, HttpRequest.getInstance().getPicURL(item.getLeftItem().getLogo()), leftLogo);
            } else {
                // Clears any avatar left over from a recycled row when this item has no logo.
                leftLogo.setImageDrawable(null);
            }
            leftZan.setText(formatNumStr(item.getLeftItem().getLike_count()));
        }
        if (item.getRightItem() != null) {
            String url = item.getRightItem().getVideoInfo().getImg();
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.displayImage(context, HttpRequest.getInstance().getPicURL(url), rightImage);
            }
            if (item.getRightItem().getContent() != null) {
                rightTitle.setText(item.getRightItem().getContent());
            } else {
                rightTitle.setText("");
            }
            if (!TextUtils.isEmpty(item.getRightItem().getLogo())) {
                GlideUtils.displayImageCircle(context, HttpRequest.getInstance().getPicURL(item.getRightItem().getLogo()), rightLogo);
            } else {
                rightLogo.setImageDrawable(null);
            }
            rightZan.setText(formatNumStr(item.getRightItem().getLike_count()));

            layout2.setClickable(true);
            layout2.setVisibility(View.VISIBLE);

        } else {
            layout2.setClickable(false);
            // INVISIBLE rather than GONE keeps the empty right cell's space, so the left cell
            // stays in the left half.
            layout2.setVisibility(View.INVISIBLE);
        }
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the row into a flat index: row 3 reports 6 for its left cell and 7 for its
                // right cell.
                callBack.onViewClick(position * 2);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onViewClick(position * 2 + 1);
            }
        });
        return view;
    }

    /**
     * Starts the given activity, passing the bundle when it is present, and applies a push-left
     * slide animation.
     */
    public void switchActivity(Activity startact, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(startact, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startact.startActivity(intent);
        startact.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public interface viewClickCallBack {
        void onViewClick(int position);
    }


    /**
     * Above 10000, the count is shown in units of ten thousand with a "w" suffix (25000 becomes
     * "2.5w"). Above 1000, it is shown in thousands with a "k" suffix (1500 becomes "1.5k", and
     * exactly 10000 becomes "10.0k"). Counts of 1000 or less are shown as they are.
     */
    public String formatNumStr(long num) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (num > 10000) {
            double f = num / 10000D;
            return df.format(f) + "w";
        } else if (num > 1000) {
            double f = num / 1000D;
            return df.format(f) + "k";
        } else {
            return String.valueOf(num);
        }
    }
}
