/*
 * Binds a list of AttentionAnchorInfo to item_addfolowrecycle rows showing the nickname and a
 * circular logo, and reports row taps to Callback.viewOnclik with the position and that entry.
 * Refesh is how new data comes in: it swaps the held list and rebinds all rows. getItemCount and
 * each bind read the list currently held, so the adapter's contents follow whatever list Refesh
 * last received.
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
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

/**
 * Function:添加关注Recyclerview适配器
 */

public class ItemaddfolowecycleAdapter extends RecyclerView.Adapter<ItemaddfolowecycleAdapter.MyViewHoler> {
    private List<AttentionAnchorInfo> list;
    private Context mContext;
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ItemaddfolowecycleAdapter(List<AttentionAnchorInfo> list, Context mContext, Callback callback) {
        this.list = list;
        this.mContext = mContext;
        this.callback = callback;
    }


    /**
     * The current list is cleared before the field switches to a different one, so the list the caller
     * handed over earlier is emptied too. Passing the same instance again keeps its contents.
     * notifyDataSetChanged rebinds every row, which also refreshes the positions
     * captured by the click listeners.
     */
    public void Refesh(List<AttentionAnchorInfo> list) {
        // The test is by reference, not equals, so an equal but distinct list still has the old
        // one cleared.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup list, int i) {
        // Inflated without a parent, so the root element's layout_width and layout_height are not
        // applied as LayoutParams here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addfolowrecycle, null);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        holer.tv_name.setText(list.get(position).getNickName());
        if (!TextUtils.isEmpty(list.get(position).getLogo())) {
            // An empty logo path skips the load, leaving img_live as it was.
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(list.get(position).getLogo()), holer.img_live);

        }
        // position is fixed at bind time, and the entry is fetched from the held list only when
        // the row is tapped.
        holer.itemview.setOnClickListener(v -> callback.viewOnclik(position,list.get(position)));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        private View itemview;
        private TextView tv_name;
        private ImageView img_live;


        public MyViewHoler(View itemview) {
            super(itemview);
            this.itemview = itemview;
            tv_name = (TextView) itemview.findViewById(R.id.tv_name);
            img_live = (ImageView) itemview.findViewById(R.id.img_live);

        }
    }

    public interface Callback {
        void viewOnclik(int postion, AttentionAnchorInfo infos);

        void tv_moreonclik();
    }
}
