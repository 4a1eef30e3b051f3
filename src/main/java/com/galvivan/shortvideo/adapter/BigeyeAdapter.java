package com.galvivan.shortvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

/**
 * A row of strength levels (关 and 1 to 5) for a beauty effect; a tap selects a level and reports
 * it as 0.0 to 1.0.
 */
public class BigeyeAdapter extends RecyclerView.Adapter<BigeyeAdapter.Holder> {
    private static final String[] LEVELS = {"关", "1", "2", "3", "4", "5"};

    public interface MyBigEyeCallBack {
        void GeteyesLevel(int position, Float level);
    }

    private final Context context;
    private int selected;
    private MyBigEyeCallBack callBack;

    public BigeyeAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
    }

    public void setMyBigEyeCallBack(MyBigEyeCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.dravilix_item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(LEVELS[position]);
        holder.name.setTextColor(position == selected ? Color.parseColor("#FFD200") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                selected = pos;
                notifyDataSetChanged();
                if (callBack != null) callBack.GeteyesLevel(pos, pos / (float) (LEVELS.length - 1));
            }
        });
    }

    @Override
    public int getItemCount() {
        return LEVELS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_select_name);
        }
    }
}
