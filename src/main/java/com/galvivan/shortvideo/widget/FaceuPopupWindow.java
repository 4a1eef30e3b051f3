package com.galvivan.shortvideo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvivan.shortvideo.adapter.ItemSelectAdapter;

/**
 * A bottom popup with the AR stickers; a tap reports the sticker's position and name (an empty
 * name, shown as 无, removes the sticker).
 */
public class FaceuPopupWindow extends PopupWindow {

    public interface OnFaceuChangeListener {
        void onFaceuChanged(int position, String effect);
    }

    private OnFaceuChangeListener listener;

    public FaceuPopupWindow(Context context, final String[] effects, boolean dismissOnSelect, int selected) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] names = new String[effects.length];
        for (int i = 0; i < effects.length; i++) names[i] = TextUtils.isEmpty(effects[i]) ? "无" : effects[i];
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setBackgroundColor(0xCC000000);
        ItemSelectAdapter adapter = new ItemSelectAdapter(context, 0, names, true, selected);
        final boolean dismiss = dismissOnSelect;
        adapter.setOnSelectedListener(new YfPopupWindow.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                if (listener != null) listener.onFaceuChanged(position, effects[position]);
                if (dismiss) dismiss();
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnFaceuChangeListener(OnFaceuChangeListener listener) {
        this.listener = listener;
    }
}
