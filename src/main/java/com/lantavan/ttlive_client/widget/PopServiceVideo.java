/*
 * Shows a full-width popup at the top of the screen, just under the status bar, with the picture,
 * title and person count of the service room held in TTLiveConstants.serviceRoom. The constructor
 * inflates the layout, binds the views, fills them from that shared static room and then shows the
 * popup, in that order. Clicks dismiss the popup and report "EXITROOM" or "ENTERROOM" through
 * PopServiceVideoCallBack, and every dismissal first reports "hide".
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;

public class PopServiceVideo implements View.OnClickListener {

    private Context mContext;
    private PopupWindow popupWindow;
    // PopWindow视图
    private View currentview;

    private ImageView roompic;
    private TextView roomName, roomId;
    private ImageView exitbtn;
    private LinearLayout serviceLinear;

    private PopServiceVideoCallBack callback;

    /**
     * view is only the anchor whose window showAtLocation uses; the FragmentActivity is stored as
     * a plain Context.
     */
    public PopServiceVideo(View view, FragmentActivity context, PopServiceVideoCallBack callBack) {
        mContext = context;

        this.callback = callBack;
        // 加载PopWindow布局
        currentview = LayoutInflater.from(mContext).inflate(R.layout.popwindow_service_video, null);

        popupWindow = new PopupWindow(currentview,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        fillViews(currentview);

        fillData();

        showAsDropDown(view);
    }

    private void fillData() {
        // The picture loads only when its path is non-empty and doesn't contain that particular
        // file name; otherwise the layout's own image stays in place.
        if (!TextUtils.isEmpty(TTLiveConstants.serviceRoom.getPic())
                && !TTLiveConstants.serviceRoom.getPic().contains("1003_100312_1427277791430367.png")) {
            // getPicURL turns the stored path into a full URL, which Glide loads as a circular
            // image.
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance()
                    .getPicURL(TTLiveConstants.serviceRoom.getPic()), roompic);
        }
        roomName.setText(TTLiveConstants.serviceRoom.getTitle());
        roomId.setText(String.valueOf(TTLiveConstants.serviceRoom.getPersoncount()));
    }

    private void fillViews(View view) {
        roompic = (ImageView) view.findViewById(R.id.service_room_pic);
        roomName = (TextView) view.findViewById(R.id.service_room_name);
        exitbtn = (ImageView) view.findViewById(R.id.service_room_exitbtn);
        serviceLinear = (LinearLayout) view.findViewById(R.id.serviceLinear);
        exitbtn.setOnClickListener(this);
        serviceLinear.setOnClickListener(this);
    }

    /**
     * Public, so it can be called again; each call sets a fresh dismiss listener and reports
     * "displayImage" again.
     */
    public void showAsDropDown(View anchor) {
        int height = ScreenUtils.getStatusHeight(mContext);
        // 设置PopWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style_top);
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, height);
        popupWindow.update();
        // Every dismissal reports "hide", whether it comes from an outside touch, the back key or
        // dismiss().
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

    // 定义一个回调接口
    public interface PopServiceVideoCallBack {
        public void onResult(String result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_room_exitbtn:
                // dismiss() runs the dismiss listener right away, so the caller receives "hide"
                // before "EXITROOM"; the enter case has the same order.
                dismiss();
                callback.onResult("EXITROOM");
                break;
            case R.id.serviceLinear:
                dismiss();
                callback.onResult("ENTERROOM");
                break;

            default:
                break;
        }
    }
}
