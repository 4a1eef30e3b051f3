package com.galvivan.shortvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvivan.shortvideo.widget.YfPopupWindow;
import com.lantavan.bobo_client.R;

/**
 * A row of named items (filters, stickers, effects). A tap selects an item (OnSelectedListener);
 * with an OnPressedListener, pressing and releasing an item report its press (effects applied
 * while the finger is down). type is the caller's kind of items.
 */
public class ItemSelectAdapter extends RecyclerView.Adapter<ItemSelectAdapter.Holder> {
    private final Context context;
    private final int type;
    private final String[] items;
    private final boolean highlightSelected;
    private int selected;
    private YfPopupWindow.OnSelectedListener onSelectedListener;
    private YfPopupWindow.OnPressedListener onPressedListener;

    public ItemSelectAdapter(Context context, int type, String[] items, boolean highlightSelected) {
        this(context, type, items, highlightSelected, 0);
    }

    public ItemSelectAdapter(Context context, int type, String[] items, boolean highlightSelected, int selected) {
        this.context = context;
        this.type = type;
        this.items = items;
        this.highlightSelected = highlightSelected;
        this.selected = selected;
    }

    public void setOnSelectedListener(YfPopupWindow.OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    public void setOnPressedListener(YfPopupWindow.OnPressedListener listener) {
        onPressedListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.dravilix_item_select, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(items[position]);
        holder.name.setTextColor(highlightSelected && position == selected ? Color.parseColor("#FFD200") : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                selected = pos;
                notifyDataSetChanged();
                if (onSelectedListener != null) onSelectedListener.onSelected(pos);
            }
        });
        holder.itemView.setOnTouchListener(onPressedListener == null ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onPressedListener.onPressed(pos, true);
                        // with a selected listener too, the item's own handling runs, so a tap
                        // still selects it
                        return onSelectedListener == null;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onPressedListener.onPressed(pos, false);
                        return onSelectedListener == null;
                    default:
                        return onSelectedListener == null;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_select_name);
        }
    }
}
