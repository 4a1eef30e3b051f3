/*
 * Shows the user's groups in sections keyed by getUser_role: 0 for groups the user created, 1 for
 * groups the user manages, and any other value for groups the user joined. A row shows the section
 * header only if it is the first row of its section, found by getPositionForSection. The header
 * count comes from getSectionLastPosition. These scans assume each role forms one contiguous run
 * in data. updateListView replaces the data and redraws, and row taps report their position
 * through onGroupItemClick.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群列表适配器
 */
public class MyGroupListAdapter extends BaseAdapter<GroupBaseInfo> {

    /**
     * May be null; the click handler checks it before calling.
     */
    onGroupItemClick onViewClickListener;

    public MyGroupListAdapter(Context context, onGroupItemClick onViewClickListener) {
        super(context);
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 更新listView
     */
    public void updateListView(List<GroupBaseInfo> datas) {
        // A null list becomes an empty one, so getCount and getView never dereference null.
        if (datas == null) {
            data = new ArrayList<>();
        } else {
            data = datas;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder;
        GroupBaseInfo baseInfo;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.im_my_group_item, null);
            holder.indexTV = (TextView) view.findViewById(R.id.indexTV);
            holder.nickNameTV = (TextView) view.findViewById(R.id.nickNameTV);
            holder.headPhotoImage = (RoundedImageView) view.findViewById(R.id.headPhotoImage);
            holder.friendInfoLayout = (LinearLayout) view.findViewById(R.id.friendInfoLayout);
            holder.dividerView = view.findViewById(R.id.im_devider_line);
            holder.msgHintImg = (ImageView) view.findViewById(R.id.message_hint_type);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // 设置显示的数据
        baseInfo = data.get(position);
        // The section is simply the item's role value.
        final int groupRole = getSectionForPosition(position);
        // Copied into a final local so the click listener reports the position this row was bound
        // at.
        final int curPosition = position;
        // Example: with roles [0,0,1,2,2], position 0 is the first row with role 0 and shows a
        // header, and position 2 is the first row with role 1.
        if (position == getPositionForSection(groupRole)) {
            holder.indexTV.setVisibility(View.VISIBLE);
            if(groupRole == 0){
                // The count is the index where the next section starts minus this position. With
                // roles [0,0,1], position 0 gives 2 - 0 = 2.
                holder.indexTV.setText("我创建的群(" + (getSectionLastPosition(groupRole, position) - position) + ")");
            }else if(groupRole == 1){
                holder.indexTV.setText("我管理的群(" + (getSectionLastPosition(groupRole, position) - position) + ")");
            }else{
                holder.indexTV.setText("我加入的群(" + (getSectionLastPosition(groupRole, position) - position) + ")");
            }
        } else {
            holder.indexTV.setVisibility(View.GONE);
        }
        // 设置显示的数据
        holder.nickNameTV.setText(data.get(position).getGroupName());
        setMsgHintImg(holder.msgHintImg, data.get(position).getMsg_mode());
        // Cleared before loading, so a recycled row doesn't show the previous group's avatar.
        holder.headPhotoImage.setImageResource(0);
        GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(data.get(position).getGroupAvatar()),
                holder.headPhotoImage);
        holder.friendInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(curPosition);
                }
            }
        });
        if (isHideDivider(position)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 对界面数据进行分组
     *
     * @param position
     * @return
     */
    public int getSectionForPosition(int position) {
        // Returns the role unchanged, which is also the value getPositionForSection searches for.
        int section = data.get(position).getUser_role();
        return section;
    }

    /**
     * 获取同一组中最后一个
     *
     * @param section
     * @param position
     * @return 下一组第一个的索引
     */
    public int getSectionLastPosition(int section, int position) {
        // Scans forward from position and returns the first index with a different role, or
        // getCount() if the run reaches the end. Example: for roles [0,0,1,2,2], section 2 from
        // position 3 returns 5.
        int i = position;
        for (; i < getCount(); i++) {
            if (data.get(i).getUser_role() != section) {
                return i;
            }
        }
        return i;
    }

    /**
     * 组第一个条目的Position
     *
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // A linear scan from the start. It returns -1 when no item has that role, and -1 never
        // equals a row position in getView.
        for (int i = 0; i < getCount(); i++) {
            int sectionId = data.get(i).getUser_role();
            if (sectionId == section) {
                return i;
            }
        }

        return -1;
    }

    public static class ViewHolder {
        public TextView indexTV;
        public TextView nickNameTV;
        public RoundedImageView headPhotoImage;
        public LinearLayout friendInfoLayout;
        public View dividerView;
        public ImageView msgHintImg;
    }

    public boolean isHideDivider(int position) {
        int curFlag;
        // The last row always shows its divider; any other row hides it when the next row starts a
        // new section, as with roles [0,1] at position 0.
        if (position == data.size() - 1) {
            return false;
        } else {
            curFlag = data.get(position).getUser_role();
        }
        int nextFlag = data.get(position + 1).getUser_role();
        if (curFlag != nextFlag) {
            return true;
        }
        return false;
    }

    public void setMsgHintImg(ImageView msgImg, int display_flag) {
        // 0 clears and hides the icon, while 1 and 2 pick a drawable and show it; any other value
        // changes nothing.
        switch (display_flag) {
            case 0:
                msgImg.setBackgroundResource(0);
                msgImg.setVisibility(View.GONE);
                break;

            case 1://群消息全部接受并且不提示
                msgImg.setBackgroundResource(R.drawable.receive_no_hint);
                msgImg.setVisibility(View.VISIBLE);
                break;

            case 2://群消息不提示并且不接受
                msgImg.setBackgroundResource(R.drawable.noreceive_nohint);
                msgImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface onGroupItemClick {
        void onViewClick(int position);
    }
}
