/*
 * Lists live anchors from an ArrayList of LivingAnchorsInfo as item_livingrecycle rows, each with
 * the nickname, an animated "live" badge and a circular user photo. A tap on a row hands its
 * position and its LivingAnchorsInfo to Callback.viewOnclik. The callback is given in the only
 * constructor and can be swapped with setCallback.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.LivingAnchorsInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;

/**
 * Function:直播模块Recyclerview
 */

public class ItemLivingAnchorsAdapter extends RecyclerView.Adapter<ItemLivingAnchorsAdapter.MyViewHoler> {
    private ArrayList<LivingAnchorsInfo> list;
    private Context mContext;
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ItemLivingAnchorsAdapter(ArrayList<LivingAnchorsInfo> list, Context mContext, Callback callback) {
        this.list = list;
        this.mContext = mContext;
        this.callback = callback;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup list, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_livingrecycle, null);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        holer.tv_name.setText(list.get(position).getNickName());
        // Glide decodes the bundled img_live drawable as an animated GIF and fits it into
        // img_live_gif; this runs on every bind, the same for each row.
        Glide.with(mContext).load(R.drawable.img_live).asGif().fitCenter().into(holer.img_live_gif);  //动态加载
        // An empty photo path skips the load, leaving img_live with whatever it already shows.
        if (!TextUtils.isEmpty(list.get(position).getUserPhoto())){
            GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL( list.get(position).getUserPhoto()),   holer.img_live);
        }
        // The lambda captures position and reads the item from the list when tapped, so it passes
        // whichever entry sits at that index at click time.
        holer.itemview.setOnClickListener(v -> callback.viewOnclik(position,list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView  tv_name;
        private ImageView img_live,img_live_gif;
        private View itemview;


        public MyViewHoler(View itemview) {
            super(itemview);
            this.itemview = itemview;
            tv_name = (TextView) itemview.findViewById(R.id.tv_name);
            img_live = (ImageView) itemview.findViewById(R.id.img_live);
            img_live_gif = (ImageView) itemview.findViewById(R.id.img_live_gif);

        }
    }

    public interface Callback {
        void viewOnclik(int postion, LivingAnchorsInfo infos);
     }
}
