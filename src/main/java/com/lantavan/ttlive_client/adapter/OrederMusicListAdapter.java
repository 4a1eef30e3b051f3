/*
 * Shows a ranked music list for ordering songs, built directly on Android's BaseAdapter over a
 * list of OrdenMusicBean. Each row gets a cover taken by position from the drawint table, plus the
 * heat value, title, author and a round logo. Tapping a row either sends a logged-out user to
 * login or opens YFMusicProductListActivity with the track's id, url, name, logo and author. The
 * row count is fixed when the adapter is built.
 */
package com.lantavan.ttlive_client.adapter;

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
import com.lantavan.ttlive_client.bean.OrdenMusicBean;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.galvivan.shortvideo.activity.YFMusicProductListActivity;

import java.util.List;

public class OrederMusicListAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private Context mcontext;
    private List<OrdenMusicBean> data;
    /**
     * Row count taken from the list in the constructor. getCount returns it, so items added to the
     * list later are not shown until a new adapter is made.
     */
    private int size = 0;

    /**
     * orders must not be null, since its size is read right away; the list is kept by reference.
     */
    public OrederMusicListAdapter(Context context, List<OrdenMusicBean> orders) {
        inflater = LayoutInflater.from(context);
        mcontext=context;
        data=orders;
        size=data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
        // Position maps straight to the list index, and getItemId returns the position too.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Cover drawables indexed by row position. The table has 31 entries, so the list must not hold
     * more rows than that.
     */
    int[] drawint={R.drawable.gang_1,R.drawable.gang_2,R.drawable.gang_3,R.drawable.gang_4,R.drawable.gang_5,R.drawable.gang_6,R.drawable.gang_7,R.drawable.gang_8
            ,R.drawable.gang_9,R.drawable.gang_10,R.drawable.gang_11,R.drawable.gang_12,R.drawable.gang_13,R.drawable.gang_14,R.drawable.gang_15
            ,R.drawable.gang_16,R.drawable.gang_17,R.drawable.gang_18,R.drawable.gang_19,R.drawable.gang_20,R.drawable.gang_21
            ,R.drawable.gang_22,R.drawable.gang_23,R.drawable.gang_24,R.drawable.gang_25,R.drawable.gang_26,R.drawable.gang_27
            ,R.drawable.gang_28,R.drawable.gang_29,R.drawable.gang_30,R.drawable.gang_30};
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_order_music_list, null);
            viewHolder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            viewHolder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_heart = (TextView) convertView.findViewById(R.id.tv_heart);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cover comes from this table, not from the bean; the bean's image is used for the
        // logo further down.
        viewHolder.img_cover.setImageResource(drawint[position]);
        // Heat is parsed as a float and cut to an int before CommonUtil.conversion formats it; a
        // non-empty value must be numeric for parseFloat.
        if(!TextUtils.isEmpty(data.get(position).getHeat())){
            viewHolder.tv_heart.setText(CommonUtil.conversion((int) Float.parseFloat(data.get(position).getHeat()),1,"w",10000.0).toString());
        } else {
            viewHolder.tv_heart.setText("");
        }
        // Each text falls back to empty, so a recycled row does not keep the previous track's
        // title, author or heat.
        if(!TextUtils.isEmpty(data.get(position).getName())){
            viewHolder.tv_title.setText(data.get(position).getName());
        } else {
            viewHolder.tv_title.setText("");
        }
        if(!TextUtils.isEmpty(data.get(position).getAuthor())){
            viewHolder.tv_name.setText(data.get(position).getAuthor());
        } else {
            viewHolder.tv_name.setText("");
        }
        // The logo is loaded as a circle; with no path it is cleared for the same reason.
        if(!TextUtils.isEmpty(data.get(position).getImg())){
            GlideUtils.displayImageCircle(mcontext, HttpRequest
                    .getInstance().getPicURL(data.get(position).getImg()), viewHolder.img_logo);
        } else {
            viewHolder.img_logo.setImageDrawable(null);
        }
        // The click listener is replaced on every bind so it reads the item at the current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read from SpUtil under user_islogin. When it is false the user
                // is sent to log in and nothing else happens.
                if (!SpUtil.getBoolean("user_islogin")) {
                    UserHelper.toLoginActivity(mcontext,1);//跳转登录页面
                } else {
                    // The keys musicId, musicUrl, musicName, musicLogo and musicAuthor carry the
                    // track to the next screen, so they must match what that activity reads.
                    Bundle bundle = new Bundle();
                    bundle.putString("musicId", data.get(position).getMusicId());
                    bundle.putString("musicUrl", data.get(position).getUrl());
                    bundle.putString("musicName", data.get(position).getName());
                    bundle.putString("musicLogo", data.get(position).getImg());
                    bundle.putString("musicAuthor", data.get(position).getAuthor());
                    Intent intent = new Intent(mcontext, YFMusicProductListActivity.class);
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    /**
     * Views of one row, found once at inflation.
     */
    class ViewHolder {
        public ImageView img_cover;
        public ImageView img_logo;
        public TextView tv_name;
        public TextView tv_heart;
        public TextView tv_title;
    }
}
