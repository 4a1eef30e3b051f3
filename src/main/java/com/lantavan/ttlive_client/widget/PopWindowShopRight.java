/*
 * Shows a small popup just below an anchor view with two rows, and reports the tapped row as 0 or
 * 1 after closing the popup. No reference to the window is kept, so callers cannot close it
 * through this class; it closes itself when a row is tapped.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;

public class PopWindowShopRight {

    public PopWindowShopRight(View view, Context context,
                              final PopWindowCommunityCallBack callback){

        View mContentView = LayoutInflater.from(context).inflate(R.layout.popwindow_shop,null);
        final PopupWindow popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mContentView.findViewById(R.id.addfriend_layout).setOnClickListener(v -> {
            // Dismiss runs before the callback, so the popup is already gone when the caller acts
            // on the choice.
            popupWindow.dismiss();
            callback.onResult(0);
        });
        mContentView.findViewById(R.id.twocode_layout).setOnClickListener(v -> {
            popupWindow.dismiss();
            callback.onResult(1);
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Drops the window below the anchor's bottom-left corner, sized to its content.
        popupWindow.showAsDropDown(view);
    }


    public interface PopWindowCommunityCallBack{

        public void onResult(int type);

    }
}
