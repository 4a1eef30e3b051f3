/*
 * Lays out short-video works as a two-column grid built from list rows. Each MusicProductInfo row
 * carries a left item and an optional right item, and each is shown with its cover image, text and
 * like count. The constructor computes the image cell size once from the screen width, and that
 * size is applied whenever a row is inflated. Clicks report a flat item index, worked out from the
 * row position, to viewClickCallBack. A null row item switches the row to an empty-state panel
 * stretched to nearly the full screen height.
 */
package com.lantavan.ttlive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.galvivan.shortvideo.bean.MusicProductInfo;

public class MeMainFansAdapter extends BaseAdapter<MusicProductInfo> {
  /**
   * Cell width in pixels: half of the screen width after a 9dp gap. It stays 0 if the
   * constructor's try block throws before assigning it.
   */
  int imageWidth;
  int imageHeight;
  viewClickCallBack callBack;
  public MeMainFansAdapter(Context context,viewClickCallBack callBack) {
    super(context);
    try{
    // Example: on a 1080px-wide screen where 9dp converts to 27px, the width is (1080 - 27) / 2 =
    // 526px after integer division.
    imageWidth=(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-PixelUtil.dip2px(MyApplication.getInstance(),9))/2;
    // Height keeps a 354:544 aspect ratio, so a width of 526px gives 526 / 354 * 544 ≈ 808.3,
    // truncated to 808.
    imageHeight=(int)(imageWidth / 354f * 544f);
    // The callback is assigned inside the try block, after the Activity cast, so a context that is
    // not an Activity leaves it unset as well.
    this.callBack=callBack;
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView=mInflater.inflate(R.layout.item_followandfans1, null);
      viewHolder.hasData=(LinearLayout) convertView.findViewById(R.id.follow_data);
      viewHolder.nullData=(LinearLayout) convertView.findViewById(R.id.follow_nulldata);
      viewHolder.layout1=(RelativeLayout) convertView.findViewById(R.id.layout1);
      viewHolder.layout2=(RelativeLayout) convertView.findViewById(R.id.layout2);
      viewHolder.frameImage1=(ImageView) viewHolder.layout1.findViewById(R.id.sv_product_logo);
      viewHolder.titleTV1=(TextView) viewHolder.layout1.findViewById(R.id.sv_video_title_tv);
      viewHolder.playCntTV1=(TextView) viewHolder.layout1.findViewById(R.id.sv_play_cnt_tv);
      viewHolder.zanCntTV1=(TextView) viewHolder.layout1.findViewById(R.id.sv_lick_cnt_tv);
      viewHolder.frameImage2=(ImageView) viewHolder.layout2.findViewById(R.id.sv_product_logo);
      viewHolder.titleTV2=(TextView) viewHolder.layout2.findViewById(R.id.sv_video_title_tv);
      viewHolder.playCntTV2=(TextView) viewHolder.layout2.findViewById(R.id.sv_play_cnt_tv);
      viewHolder.zanCntTV2=(TextView) viewHolder.layout2.findViewById(R.id.sv_lick_cnt_tv);
      viewHolder.hintView=convertView.findViewById(R.id.hint_view);
      viewHolder.collect_info_text = (TextView)convertView.findViewById(R.id.collect_info_text);
      convertView.setTag(viewHolder);
      // Sizes are applied only at inflation, because reused rows already carry image views of the
      // right size.
      ViewGroup.LayoutParams frameImage1Params = viewHolder.frameImage1.getLayoutParams();
      frameImage1Params.width=imageWidth;
      frameImage1Params.height=imageHeight;
      viewHolder.frameImage1.setLayoutParams(frameImage1Params);
      ViewGroup.LayoutParams frameImage2Params = viewHolder.frameImage2.getLayoutParams();
      frameImage2Params.width=imageWidth;
      frameImage2Params.height=imageHeight;
      viewHolder.frameImage2.setLayoutParams(frameImage2Params);
    }else {
      viewHolder=(ViewHolder) convertView.getTag();
    }
    final MusicProductInfo musicProductInfo=getItemAt(position);
    if (musicProductInfo!=null) {
      viewHolder.hasData.setVisibility(View.VISIBLE);
      viewHolder.nullData.setVisibility(View.GONE);
      // Clearing the left image first stops a reused row from showing an earlier cover while the
      // new one loads, or when the item has no image.
      viewHolder.frameImage1.setImageResource(0);
      if (musicProductInfo.getLeftItem()!=null) {
        // getVideoInfo() is used without a null check, so every non-null side item needs to carry
        // video info.
        String imgUrl=musicProductInfo.getLeftItem().getVideoInfo().getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
          GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(imgUrl),viewHolder.frameImage1);
        }
        if (musicProductInfo.getLeftItem().getContent()!=null) {
          viewHolder.titleTV1.setText(musicProductInfo.getLeftItem().getContent());
        } else {
          viewHolder.titleTV1.setText("");
        }
        int value=musicProductInfo.getLeftItem().getLike_count();
        // The like count is passed to CommonUtil.conversion with a 10000 divisor, a "w" suffix and
        // 1 as the other argument, and the cell shows whatever string that call returns.
        viewHolder.zanCntTV1.setText(CommonUtil.conversion(value, 1, "w", 10000d).toString());
      }
      // When the right item is null, the right cell is hidden with INVISIBLE rather than GONE, and
      // an INVISIBLE view still takes up its layout space.
      if (musicProductInfo.getRightItem()!=null){
       String imgUrl=musicProductInfo.getRightItem().getVideoInfo().getImg();
        viewHolder.frameImage2.setImageResource(0);
        if (!TextUtils.isEmpty(imgUrl)) {
          GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(imgUrl), viewHolder.frameImage2);
        }
        if (musicProductInfo.getRightItem().getContent()!=null) {
          viewHolder.titleTV2.setText(musicProductInfo.getRightItem().getContent());
        } else {
          viewHolder.titleTV2.setText("");
        }
        viewHolder.zanCntTV2.setText(CommonUtil.conversion(musicProductInfo.getRightItem().getLike_count(), 1, "w", 10000d).toString());
        viewHolder.layout2.setClickable(true);
        viewHolder.layout2.setVisibility(View.VISIBLE);
      }else{
        viewHolder.layout2.setClickable(false);
        viewHolder.layout2.setVisibility(View.INVISIBLE);
      }
      // Each row holds two items, so the left cell reports index position*2 and the right cell
      // position*2+1. For example, row 3 reports 6 and 7.
      viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
          callBack.onViewClick(position*2);
        }
      });
      viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
          callBack.onViewClick(position*2+1);
        }
      });
    }else{
      // The empty-state panel is made as tall as the screen height minus 125dp. On a 1920px screen
      // where 125dp is 375px, that is 1545px.
      viewHolder.hasData.setVisibility(View.GONE);
      viewHolder.nullData.setVisibility(View.VISIBLE);
      viewHolder.collect_info_text.setText("TA还没有作品");
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.nullData.getLayoutParams();
      layoutParams.height=ScreenUtils.getScreenHeight(mContext)-PixelUtil.dip2px(MyApplication.getInstance(), 125);
      viewHolder.nullData.setLayoutParams(layoutParams);
    }

    return convertView;
  }

  private class ViewHolder {
    LinearLayout hasData;
    LinearLayout nullData;
    RelativeLayout layout1,layout2;
    ImageView frameImage1,frameImage2;
    TextView titleTV1,titleTV2;
    TextView playCntTV1,playCntTV2;
    TextView zanCntTV1,zanCntTV2;
    View hintView;
    TextView collect_info_text;
  }
  public static interface viewClickCallBack{
    public void onViewClick(int index);
  }
}
