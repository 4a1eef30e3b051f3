/*
 * Shows a ranked hot search list: each row has a rank image chosen by position from drawint, the
 * keyword as title, a heat figure and an optional tag icon. The row count is fixed from the list
 * size at construction, and getView reads items by index. Rows have no click handling.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.HotSearchlittleBean;
import com.lantavan.ttlive_client.utils.CommonUtil;

import java.util.List;

public class HotSearchListAdapter extends android.widget.BaseAdapter {

    private List<HotSearchlittleBean> data;
    private LayoutInflater inflater;
    private int size = 0;
    private Context mcontext;
    /**
     * Rank images by position: index 0 is gang_1, and so on up to index 30. The last two entries
     * are both gang_30. The list may hold at most drawint.length (31) items, or drawint[position]
     * throws.
     */
    int[] drawint = new int[]{R.drawable.gang_1,R.drawable.gang_2,R.drawable.gang_3,R.drawable.gang_4,R.drawable.gang_5
                            ,R.drawable.gang_6,R.drawable.gang_7,R.drawable.gang_8,R.drawable.gang_9,R.drawable.gang_10
                            ,R.drawable.gang_11,R.drawable.gang_12,R.drawable.gang_13,R.drawable.gang_14,R.drawable.gang_15
                            ,R.drawable.gang_16,R.drawable.gang_17,R.drawable.gang_18,R.drawable.gang_19,R.drawable.gang_20
                            ,R.drawable.gang_21,R.drawable.gang_22,R.drawable.gang_23,R.drawable.gang_24
                            ,R.drawable.gang_25,R.drawable.gang_26,R.drawable.gang_27,R.drawable.gang_28,R.drawable.gang_29
                            ,R.drawable.gang_30,R.drawable.gang_30};

    public HotSearchListAdapter(Context context, List<HotSearchlittleBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        // size is read once, so later changes to the list length do not reach getCount.
        size = data.size();
        mcontext = context;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search_list, null);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_heart = (TextView) convertView.findViewById(R.id.tv_heart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is set only for a non-empty keyword.
        if (!TextUtils.isEmpty(data.get(position).getKey_word())&&data.get(position).getKey_word()!=null) {
            holder.tv_title.setText(data.get(position).getKey_word());
        }
        if (!TextUtils.isEmpty(data.get(position).getHeat())) {

            // Heat arrives as text. It is parsed as a float and truncated to int, so "12345.9"
            // becomes 12345, and then CommonUtil.conversion formats it with the arguments 1, "w"
            // and 10000.0. Text that is not a number throws NumberFormatException.
            holder.tv_heart.setText(CommonUtil.conversion((int) Float.parseFloat(data.get(position).getHeat()), 1, "w", 10000.0).toString());

        }
        if (!TextUtils.isEmpty(data.get(position).getLabel())){
            // The tag icon needs setBounds before setCompoundDrawables. It goes in the right-hand
            // slot with 8 px padding; labels other than these two add no icon.
            if(data.get(position).getLabel().equals("热")) {
                Drawable drawableLeft = mcontext.getResources().getDrawable(R.drawable.img_hottable);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                holder.tv_title.setCompoundDrawables(null, null, drawableLeft, null);
                holder.tv_title.setCompoundDrawablePadding(8);
            }else if (data.get(position).getLabel().equals("新")){
                Drawable drawableLeft = mcontext.getResources().getDrawable(R.drawable.img_newtable);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                holder.tv_title.setCompoundDrawables(null, null, drawableLeft, null);
                holder.tv_title.setCompoundDrawablePadding(8);
            }
        }
        // The cover is always a local rank drawable picked by position, never a downloaded image.
        holder.img_cover.setImageResource(drawint[position]);
            return convertView;
    }

    class ViewHolder {
        public ImageView img_cover;
        public TextView tv_title;
        public TextView tv_heart;
    }
}
