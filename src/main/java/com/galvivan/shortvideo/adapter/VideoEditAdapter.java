package com.galvivan.shortvideo.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvivan.shortvideo.bean.VideoEditInfo;
import com.lantavan.bobo_client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of frames of a video, each itemWidth wide; a tap on a frame picks it as the cover.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.Holder> {

    public interface OnSelectCoverClickLinstener {
        void click(int position);
    }

    private final Context context;
    private final int itemWidth;
    private final List<VideoEditInfo> list = new ArrayList<VideoEditInfo>();

    /** context also receives the clicks when it is an OnSelectCoverClickLinstener. */
    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        list.add(info);
        notifyItemInserted(list.size() - 1);
    }

    public List<VideoEditInfo> getVideoEditInfoList() {
        return list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dravilix_item_video_frame, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = itemWidth;
        view.setLayoutParams(lp);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageBitmap(BitmapFactory.decodeFile(list.get(position).path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && context instanceof OnSelectCoverClickLinstener) {
                    ((OnSelectCoverClickLinstener) context).click(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_video_frame);
        }
    }
}
