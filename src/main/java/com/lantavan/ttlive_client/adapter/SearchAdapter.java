/*
 * Shows a list of FriendBaseInfo entries, each as a row with a round avatar, a nickname and a
 * bracketed online-status label. The constructor keeps the caller's list itself, so the count and
 * the items follow that list, and getItemId returns the position.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class SearchAdapter extends android.widget.BaseAdapter {
    private List<FriendBaseInfo> mFriendList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public SearchAdapter(Context mContext, List<FriendBaseInfo> mFriendList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mFriendList = mFriendList;
    }

    @Override
    public int getCount() {
        return mFriendList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder ;
        if(convertView == null){
            // Inflates the contact row once per new view and makes the status label visible. A
            // recycled view keeps that visibility and reuses the holder in its tag.
            convertView = mLayoutInflater.inflate(R.layout.contact_list_group_child_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mUserIcon = (ImageView) convertView.findViewById(R.id.contact_user_img);
            mViewHolder.mUserName = (TextView) convertView.findViewById(R.id.contact_user_name);
            mViewHolder.mUserLine = (TextView) convertView.findViewById(R.id.contact_user_online);
            mViewHolder.mUserLine.setVisibility(View.VISIBLE);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder =(ViewHolder) convertView.getTag();
        }
        // A null avatar skips the load and clears the icon.
        if(mFriendList.get(position).getAvatar()!=null){
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(mFriendList.get(position).getAvatar()) , mViewHolder.mUserIcon);
        }else{
            mViewHolder.mUserIcon.setImageDrawable(null);
        }
        mViewHolder.mUserName.setText(mFriendList.get(position).getFriendNickName());
        // Status 0 shows as online and 5 as offline. Every other value, such as 1 or 3, falls
        // through to the in-game label.
        if(mFriendList.get(position).getOnlineSta()==0){
            mViewHolder.mUserLine.setText("[在线]");
        }else if(mFriendList.get(position).getOnlineSta()==5){
            mViewHolder.mUserLine.setText("[离线]");
        }else{
            mViewHolder.mUserLine.setText("[游戏中]");
        }
        return convertView;
    }
    /**
     * Holds the three child views so getView looks them up only when it inflates a row.
     */
    private class ViewHolder{
        ImageView mUserIcon;
        TextView mUserName;
        TextView mUserLine;
    }
}
