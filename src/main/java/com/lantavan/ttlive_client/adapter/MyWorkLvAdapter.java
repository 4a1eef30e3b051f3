/*
 * Fills rows of the mywork_list_item layout with NewProductionInfo entries from the inherited item
 * list. getView follows the holder pattern: it inflates and looks up views only when no recycled
 * row is offered. On each call it then rebinds the placeholder, cover, subject, creation time and
 * viewer count for getItemAt(position). Creation times are epoch seconds that creatShowTime
 * formats.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.NewProductionInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MyWorkLvAdapter extends BaseAdapter<NewProductionInfo> {

    /**
     * Context kept by this class itself; image loading in getView uses the inherited mContext
     * instead.
     */
    private Context context;

    public interface MyWorkRefreshCallback {
        void RefreshListCallback();
    }

    public MyWorkLvAdapter(Context context, MyWorkRefreshCallback mywork) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Inflation and the view lookups run only for a fresh row; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.mywork_list_item, null);
            holder.mywork_item_layout = (LinearLayout) convertView.findViewById(R.id.mywork_item_layout);
            holder.mywork_item_headicon = (RoundedImageView) convertView.findViewById(R.id.mywork_item_headicon);
            holder.mywork_item_nickname = (TextView) convertView.findViewById(R.id.mywork_item_nickname);
            holder.mywork_item_time_addr = (TextView) convertView.findViewById(R.id.mywork_item_time_addr);
            holder.mywork_item_personcount = (TextView) convertView.findViewById(R.id.mywork_item_personcount);
            holder.defaultImg = (ImageView) convertView.findViewById(R.id.defaultIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder is set as a background on each bind. An OutOfMemoryError while loading
        // it is printed, a collection is requested and the bind carries on.
        try {
            holder.defaultImg.setBackgroundResource(R.drawable.phonelive_default_pic);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        NewProductionInfo item = getItemAt(position);
        if (item != null) {
            // A missing cover path falls back to default_head_icon, so a recycled row never keeps
            // another item's cover.
            if (!TextUtils.isEmpty(item.getCoverpic())) {
                GlideUtils.displayImage(mContext,
                        HttpRequest.getInstance().getPicURL(
                                item.getCoverpic()),
                        holder.mywork_item_headicon);
            } else {
                holder.mywork_item_headicon.setImageResource(R.drawable.default_head_icon);
            }
            holder.mywork_item_nickname.setText(item.getSubject()
                    + "");//名字
            // Empty or null create_time gives an empty time field; otherwise the value must be a
            // decimal count of epoch seconds for Integer.valueOf.
            if (!TextUtils.isEmpty(item.getCreate_time())) {
                holder.mywork_item_time_addr.setText(creatShowTime(Integer.valueOf(item.getCreate_time()))
                        + "");//时间，地址
            } else {
                holder.mywork_item_time_addr.setText("");
            }
            // A missing viewer count is shown as 0 rather than skipped, so a recycled row's count
            // is always overwritten.
            if(!TextUtils.isEmpty(item.getPersoncount())){
                holder.mywork_item_personcount.setText(item.getPersoncount() + "");//已观看人数
            }else {
                holder.mywork_item_personcount.setText( "0");
            }
        }
        return convertView;
    }

    /**
     * 日期格式化
     *
     * @param time 需要转换的时间
     * @return 转换完成以后的时间格式
     */
    private String creatShowTime(int time) {
        // The long literal keeps time * 1000 from wrapping: 2,000,000,000 seconds become 2e12 ms,
        // which does not fit in an int. Output is month-day hour:minute in the default time zone.
        Date date = new Date(time * 1000L);
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDate.format(date);
    }

    /**
     * Cached views of one row, stored as its tag.
     */
    private class ViewHolder {
        ImageView defaultImg;
        LinearLayout mywork_item_layout;//item
        RoundedImageView mywork_item_headicon;
        TextView mywork_item_nickname;//名字
        TextView mywork_item_time_addr;//时间 地点
        TextView mywork_item_personcount;
    }
}
