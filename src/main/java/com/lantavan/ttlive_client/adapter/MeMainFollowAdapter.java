/*
 * Shows a list of production entries with cover, subject, creation time and viewer count, or an
 * empty-state panel when the row's item is null. A spacer view under each row is reset to its
 * inflated height on every bind. On the last row, the spacer is stretched to take up the screen
 * height left below the rows.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

public class MeMainFollowAdapter extends BaseAdapter<NewProductionInfo> {

  public MeMainFollowAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView=mInflater.inflate(R.layout.item_followandfans, null);
      viewHolder.productPicImage=(RoundedImageView) convertView.findViewById(R.id.mywork_item_headicon);
      viewHolder.nickNameTV=(TextView) convertView.findViewById(R.id.mywork_item_nickname);
      viewHolder.timeTV=(TextView) convertView.findViewById(R.id.mywork_item_time_addr);
      viewHolder.SeeCntTV=(TextView) convertView.findViewById(R.id.mywork_item_personcount);
      viewHolder.hasData=(LinearLayout) convertView.findViewById(R.id.follow_data);
      viewHolder.nullData=(LinearLayout) convertView.findViewById(R.id.follow_nulldata);
      viewHolder.hint_view=convertView.findViewById(R.id.hint_view);
      viewHolder.collect_info_text = (TextView)convertView.findViewById(R.id.collect_info_text);
      // The spacer's inflated height is saved in each holder, so later binds can shrink a reused
      // row that was stretched while it was the last row.
      viewHolder.hintHeight = viewHolder.hint_view.getLayoutParams().height;
      convertView.setTag(viewHolder);
    }else {
      viewHolder=(ViewHolder) convertView.getTag();
    }
    final NewProductionInfo newProductionInfo=getItemAt(position);
    if (newProductionInfo!=null) {
      viewHolder.hasData.setVisibility(View.VISIBLE);
      viewHolder.nullData.setVisibility(View.GONE);
      if (newProductionInfo!=null) {
        // Clearing the cover first stops a reused row from keeping an earlier picture when this
        // entry has no cover or its image is still loading.
        viewHolder.productPicImage.setImageResource(0);
        if (!TextUtils.isEmpty(newProductionInfo.getCoverpic())) {
          GlideUtils.displayImage(mContext,HttpRequest.getInstance().getPicURL(newProductionInfo.getCoverpic()),viewHolder.productPicImage);
        }
        viewHolder.nickNameTV.setText(newProductionInfo.getSubject());
        viewHolder.timeTV.setText(newProductionInfo.getCreate_time());
        // The viewer count is followed by the character 人, meaning "people".
        viewHolder.SeeCntTV.setText(newProductionInfo.getPersoncount()+"人");
        ViewGroup.LayoutParams params = viewHolder.hint_view.getLayoutParams();
        params.height = viewHolder.hintHeight;
        // Only the last row grows its spacer, to the screen height minus 125dp minus 65dp per row.
        // Example: on a 1920px screen at density 3 with 5 rows, that is 1920 - 375 - 975 = 570px.
        if(position == getCount() - 1){
          int height = ScreenUtils.getScreenHeight(mContext) - PixelUtil.dip2px(MyApplication.getInstance(), 125) - PixelUtil.dip2px(MyApplication.getInstance(), 65 * getCount());
          // When the rows already fill the screen the result is zero or negative, so the hint
          // view keeps its layout height.
          if (height > 0)
            params.height = height;
        }
        viewHolder.hint_view.setLayoutParams(params);
      }
    }else{
      // The empty state fills the screen height minus 125dp, the same space from which the
      // last-row spacer calculation starts.
      viewHolder.hasData.setVisibility(View.GONE);
      viewHolder.nullData.setVisibility(View.VISIBLE);
      viewHolder.collect_info_text.setText("TA还没有作品");
      ViewGroup.LayoutParams layoutParams = viewHolder.nullData.getLayoutParams();
      layoutParams.height = ScreenUtils.getScreenHeight(mContext) - PixelUtil.dip2px(MyApplication.getInstance(), 125);
      viewHolder.nullData.setLayoutParams(layoutParams);
    }

    return convertView;
  }

  private class ViewHolder {
    LinearLayout hasData;
    LinearLayout nullData;
    RoundedImageView productPicImage;
    TextView nickNameTV;
    TextView timeTV;
    TextView SeeCntTV;
    View hint_view;
    int hintHeight;
    TextView collect_info_text;
  }
}
