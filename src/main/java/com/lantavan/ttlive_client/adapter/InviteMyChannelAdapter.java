/*
 * Binds ChannelListMyInfo items to invite rows, each showing the channel image loaded through
 * GlideUtils, the room name and the room ID after the "频道ID:" prefix. Row views are recycled
 * through a holder kept in the view's tag.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.ChannelListMyInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

public class InviteMyChannelAdapter extends BaseAdapter<ChannelListMyInfo> {

    public InviteMyChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mychannel_invite, null);
            holder.channelImage = (RoundedImageView) convertView.findViewById(R.id.channel_imageview);
            holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
            holder.channelId = (TextView) convertView.findViewById(R.id.channel_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChannelListMyInfo item = getItemAt(position);

        // A null item leaves the recycled row's previous image and text in place.
        if (item != null) {
            // The image is cleared before loading so a recycled row doesn't keep the last
            // channel's picture, even when the new item has no pic.
            holder.channelImage.setImageResource(0);
            if (!TextUtils.isEmpty(item.getPic())) {
                GlideUtils.displayImage(mContext,
                        HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(item.getPic())),
                        holder.channelImage);
            }
            holder.channelName.setText(item.getRoomName());
            holder.channelId.setText("频道ID:" + item.getRoomID());
        }

        return convertView;
    }

    private class ViewHolder {
        RoundedImageView channelImage;
        TextView channelName, channelId;
    }
}
