/*
 * Lays out a two-column product grid in which each list item is a ShopProductInfo holding a left
 * ShopBean and an optional right ShopBean, drawn side by side in one row. getView reuses rows
 * through a ViewHolder kept in the view tag and fills each half with image, title and price. It
 * shows the extra text view only for beans whose isVideo() is not 0. Taps on a half go to the
 * caller's viewClickCallBack with a flat index, and taps on that text call startVideoPlayActivity,
 * which fetches feeds for the goods id and opens DynamicVideoPlayActivity. A null item shows an
 * empty-state panel instead.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.ShopBean;
import com.lantavan.ttlive_client.entitys.ShopProductInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.DynamicVideoPlayActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.util.ArrayList;

public class ShopwindowAdapter extends BaseAdapter<ShopProductInfo> {

    viewClickCallBack callBack;
    int imageWidth, imageHeight;

    /**
     * The context must be an Activity, because the width comes from its WindowManager; any
     * exception is printed and swallowed. The column width is the display width minus a 9dp
     * margin, halved: if the margin comes to 27 px, a 1080 px display gives (1080 - 27) / 2 = 526
     * px.
     */
    public ShopwindowAdapter(Context context, viewClickCallBack callBack) {
        super(context);
        try {
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            int leftMargin = PixelUtil.dip2px(MyApplication.getInstance(), 9);
            imageWidth = (width - leftMargin) / 2;

            imageHeight = (int) (imageWidth / 354f * 544);
            // The height that is kept is a fixed 350dp, so it does not depend on the width
            // computed above.
            imageHeight = PixelUtil.dip2px(MyApplication.getInstance(), 350);
            this.callBack = callBack;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A fresh row inflates item_shopitem1 once and caches its child views; a recycled row gets
        // them back from the tag without further lookups.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_shopitem1, null);

            mHolder.hasData = (LinearLayout) convertView.findViewById(R.id.follow_data);
            mHolder.nullData = (LinearLayout) convertView.findViewById(R.id.follow_nulldata);

            mHolder.layout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
            mHolder.layout2 = (RelativeLayout) convertView.findViewById(R.id.layout2);

            // Both halves use the same child ids, so each lookup is scoped to layout1 or layout2
            // to get that half's own view.
            mHolder.frameImage1 = (RoundedImageView) mHolder.layout1.findViewById(R.id.sv_product_logo);
            mHolder.titleTV1 = (TextView) mHolder.layout1.findViewById(R.id.sv_video_title_tv);
            mHolder.playCntTV1 = (TextView) mHolder.layout1.findViewById(R.id.sv_play_cnt_tv);
            mHolder.zanCntTV1 = (TextView) mHolder.layout1.findViewById(R.id.sv_lick_cnt_tv);

            mHolder.frameImage2 = (RoundedImageView) mHolder.layout2.findViewById(R.id.sv_product_logo);
            mHolder.titleTV2 = (TextView) mHolder.layout2.findViewById(R.id.sv_video_title_tv);
            mHolder.playCntTV2 = (TextView) mHolder.layout2.findViewById(R.id.sv_play_cnt_tv);
            mHolder.zanCntTV2 = (TextView) mHolder.layout2.findViewById(R.id.sv_lick_cnt_tv);

            mHolder.hintView = convertView.findViewById(R.id.hint_view);
            mHolder.collect_info_text = (TextView) convertView.findViewById(R.id.collect_info_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A null item selects the empty-state branch at the end.
        final ShopProductInfo ffInfo = getItemAt(position);
        if (ffInfo != null) {
            // Visibility is set both ways because a recycled row may last have shown the empty
            // state.
            mHolder.hasData.setVisibility(View.VISIBLE);
            mHolder.nullData.setVisibility(View.GONE);

            // The left image is cleared before loading. Title and price are cleared when empty, so
            // the recycled row's earlier text does not remain.
            mHolder.frameImage1.setImageResource(0);
            if (ffInfo.getLeftshopBean() != null) {
                ShopBean leftshopBean = ffInfo.getLeftshopBean();
                String img = leftshopBean.getImg();
                if (!TextUtils.isEmpty(img))
                    GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(img), mHolder.frameImage1);
                String title = leftshopBean.getTitle();
                if (!TextUtils.isEmpty(title))
                    mHolder.titleTV1.setText(title);
                else
                    mHolder.titleTV1.setText("");
                String price = leftshopBean.getPrice();
                if (!TextUtils.isEmpty(price))
                    mHolder.playCntTV1.setText("¥" + price);
                else
                    mHolder.playCntTV1.setText("");
                // An isVideo() value of 0 hides the text; any other value shows it.
                if (leftshopBean.isVideo() == 0) {
                    mHolder.zanCntTV1.setVisibility(View.GONE);
                } else {
                    mHolder.zanCntTV1.setVisibility(View.VISIBLE);
                }
            }

            if (ffInfo.getRightshopBean() != null) {
                ShopBean rightshopBean = ffInfo.getRightshopBean();
                // The right image is cleared before loading, so a bean with an empty img leaves
                // the image blank rather than showing the previous image.
                mHolder.frameImage2.setImageResource(0);
                String img = rightshopBean.getImg();
                if (!TextUtils.isEmpty(img))
                    GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(img), mHolder.frameImage2);
                String title = rightshopBean.getTitle();
                if (!TextUtils.isEmpty(title))
                    mHolder.titleTV2.setText(title);
                else
                    mHolder.titleTV2.setText("");
                String price = rightshopBean.getPrice();
                if (!TextUtils.isEmpty(price))
                    mHolder.playCntTV2.setText("¥" + price);
                else
                    mHolder.playCntTV2.setText("");
                if (rightshopBean.isVideo() == 0) {
                    mHolder.zanCntTV2.setVisibility(View.GONE);
                } else {
                    mHolder.zanCntTV2.setVisibility(View.VISIBLE);
                }
                // Clickability and visibility are restored here because a recycled row may have
                // hidden this half for an item without a right bean.
                mHolder.layout2.setClickable(true);
                mHolder.layout2.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE rather than GONE keeps the half's space in the layout.
                mHolder.layout2.setClickable(false);
                mHolder.layout2.setVisibility(View.INVISIBLE);
            }

            // The listeners are set again on every bind so that they capture this position and
            // item, not the ones from the view's earlier use.
            mHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flat index maps a row back to the two-per-row source: in row 3 the left
                    // half is 6 and the right half is 7.
                    callBack.onViewClick(position * 2, ffInfo.getLeftshopBean());
                }
            });
            mHolder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onViewClick(position * 2 + 1, ffInfo.getRightshopBean());
                }
            });

            // These taps go straight to video playback by goods id and do not pass through the
            // callback.
            mHolder.zanCntTV1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoPlayActivity(mContext, ffInfo.getLeftshopBean().getGoodsid());
                }
            });

            mHolder.zanCntTV2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoPlayActivity(mContext, ffInfo.getRightshopBean().getGoodsid());
                }
            });
        } else {
            mHolder.hasData.setVisibility(View.GONE);
            mHolder.nullData.setVisibility(View.VISIBLE);
            mHolder.collect_info_text.setText("TA还没有作品");
            // The cast needs nullData's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.nullData.getLayoutParams();
            int height = ScreenUtils.getScreenHeight(mContext);
            // The panel fills the screen minus 125dp: on a 1920 px screen at density 3 that is
            // 1920 - 375 = 1545 px.
            layoutParams.height = height - PixelUtil.dip2px(MyApplication.getInstance(), 95 + 30);
            mHolder.nullData.setLayoutParams(layoutParams);
        }

        return convertView;
    }

    /**
     * Fields ending in 1 belong to the left half (layout1) and fields ending in 2 to the right
     * half (layout2).
     */
    private class ViewHolder {
        LinearLayout hasData, nullData;
        RelativeLayout layout1, layout2;
        RoundedImageView frameImage1;
        RoundedImageView frameImage2;
        TextView titleTV1, titleTV2;
        TextView playCntTV1, zanCntTV1;
        TextView playCntTV2, zanCntTV2;
        View hintView;
        TextView collect_info_text;
    }

    /**
     * Receives the flat index (row * 2 for left, row * 2 + 1 for right) and the bean of the tapped
     * half.
     */
    public interface viewClickCallBack {
        void onViewClick(int position, ShopBean selectShop);
    }

    /**
     * The first feed is handed over through the static DynamicVideoPlayActivity.feedInfo field
     * before the activity starts, so the activity reads it from there rather than from the intent.
     */
    private void startVideoPlayActivity(Context context, String goodsid) {
        DynamicInterFaceImpl.getgoodsfeedsList(20, goodsid, "", new DynamicInterFaceImpl.getMainPageDynamicListCallBack() {
            @Override
            public void getMainPageDynamicListWinCallBack(String feedId, ArrayList<Dynamic_Result_Feeds> dynamic_Result_Feeds) {
                if (dynamic_Result_Feeds != null && dynamic_Result_Feeds.size() > 0) {
                    DynamicVideoPlayActivity.feedInfo = dynamic_Result_Feeds.get(0);
                    // The intent is started from the application context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
                    // context.
                    Intent videoPlayIntent = new Intent(MyApplication.getInstance(),
                            DynamicVideoPlayActivity.class);
                    videoPlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(videoPlayIntent);
                } else {
                    // An empty or null feed list shows a short toast instead of opening the
                    // player.
                    ToastUtils.showShort(mContext, "该视频已删除");
                }
            }

            // On failure nothing is shown and no activity starts.
            @Override
            public void getMainPageDynamicListErrorCallBack(String error) {

            }
        });
    }

}
