/*
 * Builds list rows for group suggestions from the GroupInfoListItem entries held by the project's
 * BaseAdapter, showing each group's avatar, name and introduction in item_join_group. getView
 * reuses convertView when given and keeps the three child views in a ViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupInfoListItem;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

/**
 * 在添加页面，预加载出引荐群的adapter
 */
public class JoinGroupAdapter extends BaseAdapter<GroupInfoListItem> {

    /**
     * 初始化对象
     *
     * @param context 上下文
     */
    public JoinGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_join_group, null);
            holder.groupImage = (ImageView) view
                    .findViewById(R.id.join_group_iv);
            holder.groupName = (TextView) view
                    .findViewById(R.id.join_groupname);
            holder.groupIntroduction = (TextView) view
                    .findViewById(R.id.join_groupintroduction);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        GroupInfoListItem item = getItemAt(position);
        // If getItemAt returns null, the view is returned without touching its children.
        if (null != item) {
            // The default group head is set first, so a row whose group has no avatar path does
            // not keep an image from a previous group.
            holder.groupImage
                    .setImageResource(R.drawable.group_head_1);
            if (!TextUtils.isEmpty(item.getGroupAvatar())) {
                GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(HttpRequest.getInstance().getPicURL(item.getGroupAvatar())),holder.groupImage);
            }
            holder.groupName.setText(item.getGroupName());
            // An empty introduction is replaced by a fixed placeholder line, so the text never
            // stays blank or stale.
            if (TextUtils.isEmpty(item.getIntroduce())) {
                holder.groupIntroduction.setText("群主很懒,没有对群组进行介绍");
            } else {
                holder.groupIntroduction.setText(item.getIntroduce());
            }
        }
        return view;
    }

    private class ViewHolder {
        ImageView groupImage;
        TextView groupName;
        TextView groupIntroduction;
    }
}
