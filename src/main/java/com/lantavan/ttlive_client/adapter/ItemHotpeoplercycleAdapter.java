/*
 * Shows a list of OrderBean entries as item_hot_people_recycle rows with a title, a name and a
 * circular logo, and turns each row into a shortcut to OrderInfoActivity. The title drives both
 * steps through the same keywords in the same order: binding picks the category icon from it, and
 * the row's click listener picks the "type" extra. Empty titles, names and logo paths leave their
 * views untouched. The list is held by reference and read afresh on each bind and on each click.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.OrderBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.OrderInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemHotpeoplercycleAdapter extends RecyclerView.Adapter<ItemHotpeoplercycleAdapter.MyViewHoler> {
    private List<OrderBean> list;
    private Context mContext;
   private  ClaaifyfistCallback callback;

    public ClaaifyfistCallback getCallback() {
        return callback;
    }

    public void setCallback(ClaaifyfistCallback callback) {
        this.callback = callback;
    }

    public ItemHotpeoplercycleAdapter(List<OrderBean> list, Context mContext, ClaaifyfistCallback callback) {
        this.list = list;
        this.mContext = mContext;
        this.callback = callback;
    }

    public ItemHotpeoplercycleAdapter(List<OrderBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup list, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_people_recycle, null);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holer, int position) {
        if (!TextUtils.isEmpty(list.get(position).getTitle())) {
            // Besides setting the text, the title chooses the icon, with keywords tested in the
            // order music, popularity, video. A title containing both "音乐" and "视频" therefore gets
            // the music icon, and a title with none of them leaves img_pic as it was.
            holer.tv_title.setText(list.get(position).getTitle());
            //判断每个模块属于哪一种类目
            if (list.get(position).getTitle().contains("音乐")){
                holer.img_pic.setImageResource(R.drawable.img_hotmusic);
            }else if (list.get(position).getTitle().contains("人气")){
                holer.img_pic.setImageResource(R.drawable.hotpng);
            }else if (list.get(position).getTitle().contains("视频")){
                holer.img_pic.setImageResource(R.drawable.img_hotvideo);
            }
        }
        if (!TextUtils.isEmpty(list.get(position).getName())) {
            holer.tv_name.setText(list.get(position).getName());
        }
        if (!TextUtils.isEmpty(list.get(position).getImg())) {
            // Any exception from building the picture URL or starting the load is printed and
            // swallowed, so a bad logo path does not stop the click listener below from being
            // attached.
            try {
                GlideUtils.displayImageCircle(mContext,  HttpRequest.getInstance().getPicURL(list.get(position).getImg()),holer.img_logo);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The listener is set on the whole row, so a tap anywhere on it opens OrderInfoActivity;
        // the title is read again at click time through the position captured here.
        holer.mitemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty title gets the same empty check done during binding and skips
                // the keyword checks. Music maps to 0, popularity to 1 and video
                // to 2. A title with none of these keywords starts the activity with no "type"
                // extra.
                Intent intent = new Intent(mContext, OrderInfoActivity.class);

                if (TextUtils.isEmpty(list.get(position).getTitle())){
                    // no keyword to match, so no "type" extra
                }else if (list.get(position).getTitle().contains("音乐")){
                    intent.putExtra("type",0);
                }else if (list.get(position).getTitle().contains("人气")){
                    intent.putExtra("type",1);
                }else if (list.get(position).getTitle().contains("视频")){
                    intent.putExtra("type",2);
                }
                // Logs the title, not the chosen type value.
                Logger.i("type======="+list.get(position).getTitle());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the root view as mitemView so binding can attach the row-wide click listener.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_title;
        private ImageView img_pic, img_logo;
        private View mitemView;
        public MyViewHoler(View mitemView) {
            super(mitemView);
            this.mitemView = mitemView;
            img_pic = (ImageView) mitemView.findViewById(R.id.img_pic);
            img_logo = (ImageView) mitemView.findViewById(R.id.img_logo);
            tv_name = (TextView) mitemView.findViewById(R.id.tv_name);
            tv_title = (TextView) mitemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * Declared with an ArrayList of String for viewOnclik, unlike the callbacks of the feed-based
     * adapters.
     */
    public interface ClaaifyfistCallback {
        void viewOnclik( int postion,ArrayList<String> list);
        void tv_moreonclik();
   }
}
