/*
 * Lists hot search music entries with a round cover, title, author and usage count, and opens the
 * music's product list when a row is tapped. Unlike the other hot search adapters, getCount reads
 * the list size on every call, so Loadermore can swap in a new list and refresh. A tap first
 * checks the stored login flag. Logged-out users are sent to login; logged-in users get
 * YFMusicProductListActivity with the music's id, URL, name, logo path and author as extras.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.HotSearchMusicBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.galvivan.shortvideo.activity.YFMusicProductListActivity;

import java.util.List;

public class HotSearchMusicAdapter extends android.widget.BaseAdapter {

    private List<HotSearchMusicBean> data;
    private LayoutInflater inflater;
    private Context mcontext;


    /**
     * Replaces the held list reference rather than appending to it, then redraws, so the caller
     * passes the full list to show.
     */
    public void Loadermore(List<HotSearchMusicBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public HotSearchMusicAdapter(Context context, List<HotSearchMusicBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        mcontext=context;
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

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search_music, null);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(data.get(position).getImg())) {
            // The cover is loaded as a circular image from the getPicURL address, and only when an
            // image path is present.
            GlideUtils.displayImageCircle(mcontext, HttpRequest.getInstance().getPicURL(data.get(position).getImg()), holder.img_cover);
        }
        if (!TextUtils.isEmpty(data.get(position).getName())) {
            holder.tv_title.setText(data.get(position).getName());
        }
        if (!TextUtils.isEmpty(data.get(position).getAuthor())) {
            holder.tv_name.setText(data.get(position).getAuthor());
        }
        if (!TextUtils.isEmpty(data.get(position).getCount())) {
            // The count text is shown with 人使用 appended directly after it.
            holder.tv_num.setText(data.get(position).getCount() + "人使用");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login state is read from the SpUtil key user_islogin. The 1 passed to
                // toLoginActivity is forwarded as is.
                if (!SpUtil.getBoolean("user_islogin")) {
                    UserHelper.toLoginActivity(mcontext, 1);
                } else {

                    Bundle bundle = new Bundle();
                    // The extras are read from the tapped item at click time. The logo is passed
                    // as the stored image path, without getPicURL.
                    bundle.putString("musicId",data.get(position).getMusicId());
                    bundle.putString("musicUrl",data.get(position).getUrl());
                    bundle.putString("musicName",data.get(position).getName());
                    bundle.putString("musicLogo",data.get(position).getImg());
                    bundle.putString("musicAuthor",data.get(position).getAuthor());
                    Intent intent = new Intent(mcontext,YFMusicProductListActivity.class);
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView img_cover;
        public TextView tv_num;
        public TextView tv_title;
        public TextView tv_name;
    }
}
