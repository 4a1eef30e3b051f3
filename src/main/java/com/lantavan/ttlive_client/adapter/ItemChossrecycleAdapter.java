/*
 * Feeds a RecyclerView from a list of Dynamic_Result_Feeds, inflating item_choosrecycle for each
 * row and filling in the video cover, the play count and the like count. The list is kept by
 * reference, so getItemCount and every bind read whatever the caller's list holds at that moment.
 * Clicks leave the adapter through ClaaifyfistCallback: a cover tap passes the row position and
 * the whole list to viewOnclik. The "more" label is visible only on the last row and calls
 * tv_moreonclik.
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

public class ItemChossrecycleAdapter extends RecyclerView.Adapter<ItemChossrecycleAdapter.MyViewHoler> {
    private List<Dynamic_Result_Feeds> list;
    private Context mContext;
   private  ClaaifyfistCallback callback;

    public ClaaifyfistCallback getCallback() {
        return callback;
    }

    public void setCallback(ClaaifyfistCallback callback) {
        this.callback = callback;
    }

    public ItemChossrecycleAdapter( ArrayList<Dynamic_Result_Feeds> list, Context mContext, ClaaifyfistCallback callback) {
        this.list = list;
        this.mContext = mContext;
        this.callback = callback;
    }

    /**
     * Leaves callback unset, so setCallback has to supply it before any cover or "more" tap
     * reaches it.
     */
    public ItemChossrecycleAdapter(List<Dynamic_Result_Feeds> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup list, int i) {
        // Inflated without a parent, so the root element's layout_width and layout_height are not
        // turned into LayoutParams at this point.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choosrecycle, null);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        if (list.get(position).getVideoInfo() != null){
            if (!TextUtils.isEmpty(list.get(position).getVideoInfo().getImg())) {
                GlideUtils.displayImage(mContext,  HttpRequest.getInstance().getPicURL(list.get(position).getVideoInfo().getImg()),holer.img_pic);
            }
            holer.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not looked up at
                    // click time.
                    callback.viewOnclik(position,(ArrayList<Dynamic_Result_Feeds>)list);
                }
            });
           // The play count goes through CommonUtil.conversion with 1, "w" and 10000., and "次播放"
           // is appended to its text.
           holer.sv_play_cnt_tv.setText(CommonUtil.conversion(list.get(position).getVideoInfo().getPlayNum(),1,"w",10000.).toString()+"次播放");
        } else {
            // A feed without video info gets its cover, cover listener and play count cleared, so
            // a recycled holder shows nothing left over from the feed it was bound to before.
            holer.img_pic.setImageDrawable(null);
            holer.img_pic.setOnClickListener(null);
            holer.sv_play_cnt_tv.setText("");
        }
        // Only the last position, size minus one, shows the "more" label; e.g. with 5 feeds, row 4
        // shows it and rows 0 to 3 hide it.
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
        holer.tv_zan.setText( CommonUtil.conversion(list.get(position).getLike_count(),1,"w",10000.).toString());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView sv_play_cnt_tv, tv_zan, tv_more;
        private ImageView img_pic;

        public MyViewHoler(View view) {
            super(view);
            sv_play_cnt_tv = (TextView) view.findViewById(R.id.sv_play_cnt_tv);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            tv_more = (TextView) view.findViewById(R.id.tv_more);
            img_pic = (ImageView) view.findViewById(R.id.img_pic);

        }
    }

    public interface ClaaifyfistCallback {
        void viewOnclik( int postion,ArrayList<Dynamic_Result_Feeds> list);
        void tv_moreonclik();
   }
}
