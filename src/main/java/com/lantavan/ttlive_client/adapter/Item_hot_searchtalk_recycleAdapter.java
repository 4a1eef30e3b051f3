/*
 * Fills a hot-search RecyclerView from a list of Dynamic_Result_Feeds using the same
 * item_choosrecycle row as the choice list, but showing only the video cover and play count. The
 * like count and like icon are hidden on every row, and the "more" label appears only on the last
 * one. Cover taps reach ClaaifyfistCallback.viewOnclik with the position and the whole list, and
 * the "more" label calls tv_moreonclik. The caller's list is used by reference, so its current
 * size drives getItemCount.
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

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索适配器
 */
public class Item_hot_searchtalk_recycleAdapter extends RecyclerView.Adapter<Item_hot_searchtalk_recycleAdapter.MyViewHoler> {
    private List<Dynamic_Result_Feeds> list;
    private Context mContext;
   private  ClaaifyfistCallback callback;

    public ClaaifyfistCallback getCallback() {
        return callback;
    }

    public void setCallback(ClaaifyfistCallback callback) {
        this.callback = callback;
    }

    public Item_hot_searchtalk_recycleAdapter(List<Dynamic_Result_Feeds> list, Context mContext, ClaaifyfistCallback callback) {
        this.list = list;
        this.mContext = mContext;
        this.callback = callback;
    }

    public Item_hot_searchtalk_recycleAdapter(List<Dynamic_Result_Feeds> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup list, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choosrecycle, null);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        // A feed with no video info skips this whole block, so cover, cover listener and play
        // count are neither set nor cleared for that row.
        if (list.get(position).getVideoInfo() != null){
            if (!TextUtils.isEmpty(list.get(position).getVideoInfo().getImg())) {
                GlideUtils.displayImage(mContext,  HttpRequest.getInstance().getPicURL(list.get(position).getVideoInfo().getImg()),holer.img_pic);
            }
            holer.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, a cover tap does nothing.
                    if (callback != null ){
                        callback.viewOnclik( position,(ArrayList<Dynamic_Result_Feeds>)list);
                    }

                }
            });
           // conversion receives the play count with 1, "w" and 10000., and "次播放" is appended to
           // the result's text.
           holer.sv_play_cnt_tv.setText(CommonUtil.conversion(list.get(position).getVideoInfo().getPlayNum(),1,"w",10000.).toString()+"次播放");
        }
       // Both like views are hidden on each bind, since this list does not show likes even though
       // the shared layout has them.
       holer.tv_zan.setVisibility(View.GONE);
        holer.iv_like.setVisibility(View.GONE);
        // For example, with 3 feeds only position 2 shows the "more" label.
        if (position == list.size()-1){
            holer.tv_more.setVisibility(View.VISIBLE);
        }else {
            holer.tv_more.setVisibility(View.GONE);
        }
        holer.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.tv_moreonclik();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView sv_play_cnt_tv, tv_zan, tv_more;
        private ImageView img_pic,iv_like;

        public MyViewHoler(View view) {
            super(view);
            sv_play_cnt_tv = (TextView) view.findViewById(R.id.sv_play_cnt_tv);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            tv_more = (TextView) view.findViewById(R.id.tv_more);
            img_pic = (ImageView) view.findViewById(R.id.img_pic);
            // iv_like is looked up only so binding can hide it.
            iv_like = (ImageView) view.findViewById(R.id.iv_like);

        }
    }

    public interface ClaaifyfistCallback {
        void viewOnclik( int postion,ArrayList<Dynamic_Result_Feeds> list);
        void tv_moreonclik();
   }
}
