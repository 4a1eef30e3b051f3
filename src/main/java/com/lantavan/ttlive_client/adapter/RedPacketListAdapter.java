/*
 * Shows received red packets two to a row. Each list entry is a RedPacketGroup, and its first two
 * PackInfo items fill the left and right cards of one row layout. getView inflates the row once,
 * keeps both card holders as a list in the view tag, and on each call fills or hides the two cards
 * from the group. Tapping a visible card passes its PackInfo to the callback given to the
 * constructor.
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
import com.lantavan.show.PackInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RedPacketGroup;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 红包信息列表适配器
 */
public class RedPacketListAdapter extends BaseAdapter<RedPacketGroup> {
    /**
     * Receives the PackInfo of a tapped card. It is called without a null check, so it must be
     * non-null.
     */
    private clickButtonCallback callback;

    public RedPacketListAdapter(Context context, clickButtonCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * @param position 当前收到红包的记录item于红包列表的位置
     */
    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        // Index 0 is the left card and index 1 the right one, and the loop below relies on this
        // order.
        List<ViewHolder> holders;
        if (mView == null) {
            mView = mInflater.inflate(R.layout.show_red_packet_list_item, null);
            holders = new ArrayList<ViewHolder>(2);

            //left
            final ViewHolder holder = new ViewHolder();
            // Both halves of the row use the same child ids, so each lookup starts from its own
            // container rather than from the whole row.
            View red_packet_layout1 = mView.findViewById(R.id.red_packet_layout1);
            holder.parentLayout = (LinearLayout) red_packet_layout1;
            holder.headPhotoImg = red_packet_layout1.findViewById(R.id.headPhotoImage);
            holder.timeText = red_packet_layout1.findViewById(R.id.sendTimeText);
            holder.userNameText = red_packet_layout1.findViewById(R.id.anchorNameText);
            holders.add(holder);

            //right
            final ViewHolder holder_right = new ViewHolder();
            View red_packet_layout2 = mView.findViewById(R.id.red_packet_layout2);
            holder_right.parentLayout = (LinearLayout) red_packet_layout2;
            holder_right.headPhotoImg = red_packet_layout2.findViewById(R.id.headPhotoImage);
            holder_right.timeText = red_packet_layout2.findViewById(R.id.sendTimeText);
            holder_right.userNameText = red_packet_layout2.findViewById(R.id.anchorNameText);
            holders.add(holder_right);


            // The tag holds the two-holder list, so a recycled row skips the lookups and only the
            // cast in the else branch is needed.
            mView.setTag(holders);
        } else {
            holders = (List<ViewHolder>) mView.getTag();
        }

        RedPacketGroup mRedBag = getItemAt(position);

        // A group with one packet fills the left card and hides the right one, and packets beyond
        // the second are never shown.
        for (int i = 0; i < 2; i++) {
            ViewHolder holder = holders.get(i);
            if (i < mRedBag.getRedPackList().size()) {   //根据红包队列数来配置左右item
                holder.parentLayout.setVisibility(View.VISIBLE);
                final PackInfo packInfo = mRedBag.getRedPackList().get(i);
                // Send time is in seconds and is scaled to milliseconds before formatting; for
                // example, 60 becomes 60000 ms.
                Date date = new Date(packInfo.getSend_time() * 1000L);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // 将时间转换成指定格式的字符串
                String format = simpleDateFormat.format(date);
                holder.timeText.setText(format);
                // The default drawable is set as the background, and the loaded avatar, or the
                // cleared image, sits over it, so a card with no avatar still shows the default.
                holder.headPhotoImg.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_def));
                if (!TextUtils.isEmpty(packInfo.getSender().getAvatar_id())) {
                    GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(packInfo.getSender().getAvatar_id()), holder.headPhotoImg);
                } else {
                    holder.headPhotoImg.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(packInfo.getSender().getNick_name())) {
                    // Names longer than 10 characters keep their first 10 and gain "...", so a
                    // 12-character name is shown as 13 characters.
                    if (packInfo.getSender().getNick_name().length() > 10) {
                        holder.userNameText.setText(packInfo.getSender().getNick_name().subSequence(0, 10) + "...");
                    } else {
                        holder.userNameText.setText(packInfo.getSender().getNick_name());
                    }
                } else {
                    holder.userNameText.setText("");
                }
                holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.clickButtonCallback(packInfo);
                    }
                });
            } else {
                // INVISIBLE keeps the empty half's space in the layout, unlike GONE.
                holder.parentLayout.setVisibility(View.INVISIBLE);
            }
        }
        return mView;
    }

    public interface clickButtonCallback {
        void clickButtonCallback(PackInfo packInfo);
    }

    private class ViewHolder {
        ImageView headPhotoImg;
        TextView timeText;
        TextView userNameText;
        LinearLayout parentLayout;
    }
}
