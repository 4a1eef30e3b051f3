/*
 * Shows a small popup in the top-right corner, just under the status bar, with menu, fullscreen
 * and exit buttons for video playback. The constructor reads the status bar height, binds the
 * views and sizes them, then creates and shows the popup; a mode of 0 hides the exit button.
 * Clicks only report "FULL", "MENU" or "EXIT" through PopVodRightCallBack and leave the popup
 * open, so the caller closes it with dismiss(). getHeight and getWidth return the size measured
 * during setup.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.ScreenUtils;

/**
 * 全屏点播
 */
public class PopVodRight  implements View.OnClickListener{
    private Context         mContext;
    private int y;
    private int height;
    private int width;
    private PopupWindow popupWindow;
    // PopWindow视图
    private View contentview;
    private String result = null;
    private LinearLayout layout;
    private PopVodRightCallBack callback;
    private ImageView exitbtn,menubtn,fullbtn,voicebtn;
    private String type;
    private int statusHeight;
    public PopVodRight(View anchorView, Context context,int mode, PopVodRightCallBack CallBack) {
        contentview = LayoutInflater.from(context).inflate(R.layout.popwindow_vod_right, null);
        this.callback = CallBack;
        this.mContext = context;
        statusHeight = ScreenUtils.getStatusHeight(mContext);
        // The status bar height is both the popup's y offset and the amount taken off the button
        // column's height.
        y = statusHeight;
        fillViews(contentview,mode);
        // Created after fillViews, which only works on the inflated view and doesn't need the
        // window.
        popupWindow = new PopupWindow(contentview,
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchorView);
    }
    
    private void fillViews(View view,int mode) {
        layout = (LinearLayout) view.findViewById(R.id.layout_pop_right);
        menubtn = (ImageView) view.findViewById(R.id.room_vod_menu);
        fullbtn = (ImageView) view.findViewById(R.id.room_vod_full);
        exitbtn = (ImageView) view.findViewById(R.id.room_vod_exit);
        exitbtn.setOnClickListener(this);
        // Mode 0 hides exit, leaving only menu and fullscreen; any other mode shows all three.
        if(mode==0)
            exitbtn.setVisibility(View.GONE);
        menubtn.setOnClickListener(this);
        fullbtn.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = null;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.getScreenHeight(mContext)/5*2-y);
        layout.setLayoutParams(layoutParams);
        // Measured with unspecified specs before the view is attached, so a size is ready for
        // getHeight and getWidth right after construction.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        layout.measure(w, h);
        height = layout.getMeasuredHeight();
        width = layout.getMeasuredWidth();
    }

    private void showAsDropDown(View anchor) {
        
        // 设置PopWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        popupWindow.setFocusable(true);
        // RIGHT|TOP puts the popup against the right edge, y pixels down, under the status bar.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT|Gravity.TOP, 0, y);
        popupWindow.update();
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {    
        case R.id.room_vod_full:
            // Only reports the action; the popup stays open until dismiss() is called.
            callback.onResult("FULL");
            break;
        case R.id.room_vod_menu:
            callback.onResult("MENU");
            break;
        case R.id.room_vod_exit:
            callback.onResult("EXIT");
            break;
        default:
            break;
    }
    }
    
    public int getHeight(){
        return height;
    }
    
    public int getWidth(){
        return width;
    }
    
    
    
    // 定义回调接口
    public interface PopVodRightCallBack {
        public void onResult(String result);
    }
}
