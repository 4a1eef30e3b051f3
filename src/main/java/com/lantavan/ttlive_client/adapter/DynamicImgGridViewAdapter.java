/*
 * Shows a grid of images from picture path strings, sizing each cell as a square one third of the
 * screen width minus a dp margin. Each bind sets a placeholder drawable and then loads the image
 * with Glide from the URL HttpRequest builds for the trimmed path.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class DynamicImgGridViewAdapter extends BaseAdapter<String> {
    private Context mContext;
    private int num;
    private int width;
    /**
     * Horizontal margin in dp; only the default 24 reaches the width formula, and any other value
     * set through the second constructor falls through to a fixed 28 dp.
     */
    private int widthSpace= 24;
    LayoutInflater inflater;

    public DynamicImgGridViewAdapter(Context context, int num) {
        super(context);
        this.mContext = context;
        this.num = num;
        width = ScreenUtils.getScreenWidth(context);
        inflater= LayoutInflater.from(context);
    }

    public DynamicImgGridViewAdapter(Context context, int num ,int widthSpace) {
        super(context);
        this.mContext = context;
        this.num = num;
        this.widthSpace = widthSpace;
        width = ScreenUtils.getScreenWidth(context);
        inflater= LayoutInflater.from(context);
    }

    class ViewHolder{
        ImageView img;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dynamic_img_gv_item,
                    null);
            holder.img = (ImageView) convertView.findViewById(R.id.dynamic_gv_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080-pixel-wide screen where 24 dp converts to 72 pixels, a cell is (1080
        // - 72) / 3 = 336 pixels square.
        if((num ==2 || num == 4 ) && widthSpace ==24){
            layoutParams.width=(width - PixelUtil.dp2px(widthSpace,mContext))/3;
            layoutParams.height=layoutParams.width;
        }else {
            layoutParams.width=(width - PixelUtil.dp2px(28,mContext))/3;
            layoutParams.height=layoutParams.width;
        }
        holder.img.setLayoutParams(layoutParams);
        // The placeholder is set before each load so the cell has an image while Glide fetches the
        // new one.
        holder.img.setImageResource(R.drawable.dynamic_no_bg);
        // Null and empty paths are both treated as empty by TextUtils.isEmpty and keep the
        // placeholder.
        if (!TextUtils.isEmpty((data.get(position)))) {
            Glide.with(mContext).load(HttpRequest.getInstance().getPicURL(data.get(position)
                    .trim())).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.dynamic_no_bg);
        }
        return convertView;
    }
}
