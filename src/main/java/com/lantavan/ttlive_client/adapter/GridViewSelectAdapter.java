/*
 * Binds GridViewInfo items to share-popup grid cells: each cell shows the item's name, a circular
 * icon loaded through Glide with a default avatar, and a selection mark. The data list and
 * mContext come from the generic BaseAdapter superclass.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.GridViewInfo;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class GridViewSelectAdapter extends BaseAdapter<GridViewInfo> {

    public GridViewSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the holder only for new cells; recycled cells reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_share,
                    null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.share_pic);
            holder.mTextView = (TextView) convertView.findViewById(R.id.share_name);
            holder.mImageViewSelect = (ImageView) convertView.findViewById(R.id.share_pic_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(data.get(position).getName());
        GlideUtils.displayImageCircle(mContext, R.drawable.chat_def_avatar, data.get(position).getIcon(), holder.mImageView);
        // The selection mark follows the item's checked flag. Both branches set visibility because
        // a recycled cell may still show the previous item's mark.
        if (data.get(position).isChecked()) {
            holder.mImageViewSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mImageViewSelect.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;
        private ImageView mImageViewSelect;
    }
}
