/*
 * Shows hot search keywords as rows with a cover image, the keyword as title and an optional tag
 * icon, and reports row taps back as a position. The row count is fixed from the list size when
 * the adapter is built, while getView reads items from that same list by index. Taps go to the
 * HotBeanback set through setMcallback; with none set, taps do nothing.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.HotSearchInfoBean;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

import java.util.List;

public class HotSearchAdapter extends android.widget.BaseAdapter {

    private List<HotSearchInfoBean> data;
    private LayoutInflater inflater;
    private Context mcontext;
    private int size = 0;
    private HotBeanback mcallback;

    public HotSearchAdapter.HotBeanback getMcallback() {
        return mcallback;
    }

    public void setMcallback(HotBeanback mcallback) {
        this.mcallback = mcallback;
    }

    public HotSearchAdapter(Context context, List<HotSearchInfoBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        // size is taken once here, so adding to or removing from the list later leaves getCount at
        // the old length.
        size = data.size();
        mcontext=context;
    }

    @Override
    public int getCount() {
        return size;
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
        // The two child views are found once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search, null);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image and the title are set only when their field is non-empty. The image path goes
        // through getPicURL before Glide loads it.
        if (!TextUtils.isEmpty(data.get(position).getImg())) {
            GlideUtils.displayImage(mcontext, HttpRequest.getInstance().getPicURL(data.get(position).getImg()), holder.img_cover);
        }
        if (!TextUtils.isEmpty(data.get(position).getKey_word())) {
            holder.tv_title.setText(data.get(position).getKey_word());
        }
        if (!TextUtils.isEmpty(data.get(position).getLabel())){
            // Label "热" picks img_hottable and "新" picks img_newtable; any other label adds no
            // icon. setBounds is needed because setCompoundDrawables draws with the drawable's
            // existing bounds. The icon goes in the right-hand slot with 8 px padding.
            if(data.get(position).getLabel().equals("热")) {
                Drawable drawableLeft = mcontext.getResources().getDrawable(R.drawable.img_hottable);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                holder.tv_title.setCompoundDrawables(null, null, drawableLeft, null);
                holder.tv_title.setCompoundDrawablePadding(8);
            }else if (data.get(position).getLabel().equals("新")){
                Drawable drawableLeft = mcontext.getResources().getDrawable(R.drawable.img_newtable);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                holder.tv_title.setCompoundDrawables(null, null, drawableLeft, null);
                holder.tv_title.setCompoundDrawablePadding(8);
            }
        }
        // A new listener is made on each bind and captures the final position, so a recycled view
        // reports the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcallback!=null) {
                    mcallback.callback(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView img_cover;
        public TextView tv_title;
    }

    public interface HotBeanback{
        void callback(int position);
    }
}
