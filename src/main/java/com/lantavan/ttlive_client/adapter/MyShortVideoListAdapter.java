/*
 * Binds short-video feeds into grid cells whose size comes from the screen width and the column
 * count. A feed with id "0" is drawn as a draft-box tile with a locally decoded image; tapping it
 * opens DraftBoxActivity unless the "uploading_file" preference is set. Any other feed loads its
 * cover from a remote URL, shows like and play counts, and reports taps to the owner through
 * viewClickCallBack with its position.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.DynamicVideoInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.DraftBoxActivity;
import com.lantavan.ttlive_client.utils.BitmapProvider;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.Utils;

public class MyShortVideoListAdapter extends BaseAdapter<Dynamic_Result_Feeds> {

    int imageHeight;
    int imageWidth;
    int space;
    boolean isShow;
    viewClickCallBack callBack;
    public interface viewClickCallBack{
        void  onViewClick(int p);
    }

    Context context;
    public MyShortVideoListAdapter(final Context mContext, viewClickCallBack callBack) {
        super(mContext);
        context = mContext;
        // Uses MyApplication.curActivity for the display width, so a current activity must be set
        // when the adapter is built.
        int width = MyApplication.curActivity.getWindowManager().getDefaultDisplay().getWidth();

        // Three columns with a 6dp gap; for example, on a 1080px screen where 6dp is 18px, the
        // width is (1080-18)/3 = 354 and the height is 354/354*544 = 544.
        imageWidth = (width - PixelUtil.dip2px(MyApplication.getInstance(), 6.0F))/3;
        imageHeight = (int) (imageWidth/354f*544);

        this.callBack = callBack;

        }

    public MyShortVideoListAdapter(final Context mContext,int type ,boolean isShow, viewClickCallBack callBack) {
        super(mContext);
        context = mContext;
        this.isShow = isShow;
        int width = MyApplication.curActivity.getWindowManager().getDefaultDisplay().getWidth();
        // The gap is 9dp for two columns and 6dp for three; any other type leaves it at 0, and a
        // type of 0 would make the division throw.
        if(type == 2) {
            space = PixelUtil.dip2px(MyApplication.getInstance(), 9.0F);
        }else if(type == 3) {
            space = PixelUtil.dip2px(MyApplication.getInstance(), 6.0F);
        }

        imageWidth = (width - space)/type;
        // Keeps every cell at a 354:544 width-to-height ratio.
        imageHeight = (int) (imageWidth/354f*544);
        this.callBack = callBack;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.sv_music_product_item1, null);
            holder.frameImage1 = (ImageView) convertView.findViewById(R.id.sv_product_logo);
            holder.ivLike = (ImageView)convertView.findViewById(R.id.iv_like);
            // Keeps the layout's own like icon so it can be restored after the holder has shown a
            // draft tile, which replaces it.
            holder.likeIcon = holder.ivLike.getDrawable();
            holder.titleTV1 = (TextView) convertView.findViewById(R.id.sv_video_title_tv);
            holder.playCntTV1 = (TextView) convertView.findViewById(R.id.sv_play_cnt_tv);
            holder.zanCntTV1 = (TextView) convertView.findViewById(R.id.sv_lick_cnt_tv);
            convertView.setTag(holder);
            // Sizes are applied only to newly inflated cells; recycled ones already carry them.
            ViewGroup.LayoutParams layoutParams = holder.frameImage1.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            holder.frameImage1.setLayoutParams(layoutParams);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Dynamic_Result_Feeds ffInfo = getItemAt(position);
        if (null != ffInfo) {
            DynamicVideoInfo video = ffInfo.getVideoInfo();
            if(ffInfo.getFeed_id().equals("0")){
                if(video != null && !TextUtils.isEmpty(video.getImg())){
                    Bitmap bitmap;
                    // Draft tiles decode the local image path at a sampled size of 369×564 instead
                    // of going through Glide.
                    bitmap = BitmapProvider.decodeSampledBitmapFromResource(video.getImg(), 369, 564);
                    holder.frameImage1.setImageBitmap(bitmap);
                }else{
                    holder.frameImage1.setImageResource(R.drawable.img_draft_box_logo);
                }
                holder.ivLike.setImageResource(R.drawable.img_draft_box_icon);
                // The draft label shows the feed's getLike() value inside the brackets.
                holder.zanCntTV1.setText("草稿箱(" + ffInfo.getLike() +")");
            }else {
                holder.ivLike.setImageDrawable(holder.likeIcon);
                // With no image path the cover is not reset, so a recycled cell can keep its
                // previous picture.
                if (video != null && null != video.getImg()) {
                    GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(video.getImg()), holder.frameImage1);
                }
                // When isShow is false, or the feed has no video info, the play-count text is left
                // as it was.
                if(isShow && video != null) {
                    holder.playCntTV1.setText(CommonUtil.conversion(video.getPlayNum(), 1, "w", 10000.0).toString() + "次播放");
                }
                holder.zanCntTV1.setText(CommonUtil.conversion(ffInfo.getLike_count(), 1, "w", 10000.0).toString());
            }
            // The title view always stays hidden but keeps its space in the layout.
            holder.titleTV1.setVisibility(View.INVISIBLE);
            holder.frameImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if(ffInfo.getFeed_id().equals("0")){
                            // While the "uploading_file" flag is true the draft box stays closed
                            // and only a toast is shown.
                            if(SpUtil.getBoolean("uploading_file")){
                                Toast.makeText(mContext, "有视频正在上传中，请等待上传完成...", Toast.LENGTH_SHORT).show();
                            }else{
                                Intent intent = new Intent(mContext, DraftBoxActivity.class);
                                // NEW_TASK is added because mContext is not necessarily an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }

                        }else{
                            // Only throttled taps reach the owner, which receives this cell's
                            // index within the current data list.
                            if (Utils.isNotFastlongClick()) {
                                callBack.onViewClick(position);
                            }
                        }
                    }
            });
        }

        return convertView;
    }


    private class ViewHolder {
        TextView  titleTV1;
        TextView    playCntTV1;
        TextView    zanCntTV1;
        ImageView  frameImage1;
        ImageView  ivLike;
        Drawable  likeIcon;
    }
}
