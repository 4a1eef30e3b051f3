/*
 * Shows a bottom share menu whose grid of targets comes from getData, and reports choices to the
 * caller as string codes. The constructor builds the data and adapter, binds the views and shows
 * the window immediately. Picking a grid item closes the menu and then sends that target's code;
 * the cancel row sends "CANCEL" without closing.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.PopStudioShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PopMenuShare implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PopMenuShareCallBack callback;
    private Context mContext;
    private View currentview;
    private PopupWindow popupWindow;
    private RelativeLayout shareLayout;
    private GridView shareGrid;
    private LinearLayout cancel;

    private PopStudioShareAdapter popStudioShareAdapter;
    private ArrayList<Map<String, Object>> list;
    private Map<String, Object> map;

    /**
     * Receives "displayImage" when shown, "hide" when dismissed, "CANCEL", and "SINA", "WXFRIEND"
     * or "WXFYQ" for the grid items.
     */
    public interface PopMenuShareCallBack {
        void onResult(String operate);
    }

    public PopMenuShare(View parent, Context context, PopMenuShareCallBack callBack) {
        currentview = LayoutInflater.from(context).inflate(R.layout.pop_menu_share, null);
        // getData also stores the list field, so grid positions in onItemClick index the same
        // three entries.
        popStudioShareAdapter = new PopStudioShareAdapter(context , getData());
        popupWindow = new PopupWindow(currentview,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        // Set before showAsDropDown, which calls onResult right away.
        callback = callBack;

        fillViews(currentview);

        showAsDropDown(parent);
    }

    private void fillViews(View pmv){
        shareLayout = (RelativeLayout) pmv.findViewById(R.id.layout_menu_share);

        shareGrid = (GridView) pmv.findViewById(R.id.menu_share_gridview);
        shareGrid.setAdapter(popStudioShareAdapter);
        shareGrid.setOnItemClickListener(this);
        cancel = (LinearLayout) pmv.findViewById(R.id.menu_share_cannel);
        cancel.setOnClickListener(this);

    }

    /**
     * Builds three entries in a fixed order, each with an icon resource and a label. The labels
     * are matched again in onItemClick, so changing one here requires the matching case there.
     */
    private ArrayList<Map<String, Object>> getData(){
        list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<>();
        map.put("pop_share_item_iv", R.drawable.share_sina);
        map.put("pop_share_item_tv", "新浪微博");
        list.add(map);
        map = new HashMap<>();
        map.put("pop_share_item_iv", R.drawable.share_wxfriend);
        map.put("pop_share_item_tv", "微信好友");
        list.add(map);
        map = new HashMap<>();
        map.put("pop_share_item_iv", R.drawable.share_wxpyq);
        map.put("pop_share_item_tv", "微信朋友圈");
        list.add(map);
        return list;
    }




    public void showAsDropDown(View parent) {
        // The empty background with outside-touchable and focusable lets outside taps or back
        // close the window, which sends "hide".
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Placed at the bottom of the parent's window, not below the parent view.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onResult("hide");

            }
        });

        callback.onResult("displayImage");
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel row has this listener; it reports "CANCEL" and leaves closing the menu
        // to the caller.
        switch (v.getId()){
            case R.id.menu_share_cannel:
                callback.onResult("CANCEL");
                break;
            default:break;
        }
    }

    /**
     * dismiss runs first, so the caller gets "hide" before the target code. For example, tapping
     * position 1 sends "hide" then "WXFRIEND".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        Logger.i(list.get(position).get("pop_share_item_tv").toString());
        // Matches on label text rather than position; a label with no case sends no code beyond
        // "hide".
        switch (list.get(position).get("pop_share_item_tv").toString()){
            case "新浪微博":
                callback.onResult("SINA");
                break;
            case "微信好友":
                callback.onResult("WXFRIEND");
                break;
            case "微信朋友圈":
                callback.onResult("WXFYQ");
                break;


        }
    }
}
