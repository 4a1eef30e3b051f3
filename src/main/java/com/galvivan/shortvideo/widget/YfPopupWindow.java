package com.galvivan.shortvideo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvivan.shortvideo.adapter.ItemSelectAdapter;

/**
 * A bottom popup with a row of named items (filters, logos, stickers, time effects); a tap selects
 * one, and with an OnPressedListener holding an item applies it while pressed.
 */
public class YfPopupWindow extends PopupWindow {

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    public interface OnPressedListener {
        void onPressed(int position, boolean isPressed);
    }

    private final ItemSelectAdapter adapter;

    public YfPopupWindow(Context context, String[] items, int type, boolean highlightSelected) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setBackgroundColor(0xCC000000);
        adapter = new ItemSelectAdapter(context, type, items, highlightSelected);
        list.setAdapter(adapter);
        setContentView(list);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        adapter.setOnSelectedListener(listener);
    }

    public void setOnPressedListener(OnPressedListener listener) {
        adapter.setOnPressedListener(listener);
    }
}
