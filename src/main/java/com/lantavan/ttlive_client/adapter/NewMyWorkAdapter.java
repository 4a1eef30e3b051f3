/*
 * Binds NewProductionInfo items for a RecyclerView through BaseQuickAdapter, which calls convert
 * once per bound row with its holder and item. The row layout id and the initial list are passed
 * to the constructor. convert fills the cover, subject, creation time, viewer count and pay
 * marker, and createShowTime turns epoch seconds into month-day hour:minute text.
 */
package com.lantavan.ttlive_client.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewMyWorkAdapter extends BaseQuickAdapter<NewProductionInfo, BaseViewHolder> {
    public NewMyWorkAdapter(int layoutResId, @Nullable List<NewProductionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewProductionInfo item) {
        // Without a cover path the default drawable is set, so a reused row does not show the
        // previous item's cover.
        RoundedImageView imageView = (RoundedImageView) holder.itemView.findViewById(R.id.mywork_item_headicon);
        if (!TextUtils.isEmpty(item.getCoverpic())) {
            GlideUtils.displayImage(mContext,
                    HttpRequest.getInstance().getPicURL(
                            item.getCoverpic()),
                    imageView);
        } else {
            imageView.setImageResource(R.drawable.classfl_def);
        }
        // setGone here shows the view when passed true and hides it when passed false. The subject
        // is hidden when it is null or the literal text null.
        if(item.getSubject()!=null&&!(item.getSubject().equals("null"))){
            holder.setGone(R.id.mywork_item_nickname,true)
                    .setText(R.id.mywork_item_nickname, item.getSubject())
            ;
        }else{
            holder.setGone(R.id.mywork_item_nickname,false);
        }
        // An empty create_time gives an empty string and an empty viewer count gives 0. The pay
        // icon shows only for type 1.
        holder.setText(R.id.mywork_item_time_addr, TextUtils.isEmpty(item.getCreate_time()) ? "" : createShowTime(Integer.valueOf(item.getCreate_time())))
                .setText(R.id.mywork_item_personcount, TextUtils.isEmpty(item.getPersoncount()) ? "0" : item.getPersoncount())
                .setGone(R.id.iv_pay_status, item.getType() == 1);
    }

    private String createShowTime(int time) {
        // Seconds are multiplied by 1000L so the product is a long; as an int, anything past about
        // 2,147,483 seconds would wrap.
        Date date = new Date(time * 1000L);
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDate.format(date);
    }
}
