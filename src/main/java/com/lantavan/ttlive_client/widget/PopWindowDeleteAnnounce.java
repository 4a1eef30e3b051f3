/*
 * Shows a full-width popup at the bottom with one delete action and a cancel action. The delete
 * label is chosen from the type code passed in. All output goes through a single onResult(String)
 * callback: "displayImage" when the popup is shown, "hide" on any dismissal, and "CANCLE" or
 * "DELETE" when a button is tapped. Neither button closes the popup; the caller decides whether
 * to, using dismiss(). The popup is shown before the buttons are bound and labelled.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopWindowDeleteAnnounce implements View.OnClickListener {
    private int type;
    private PopWindowDeleteAnnounceCallBack callback;
    private PopupWindow popupWindow;
    private View contentview;
    private TextView deleteBtn, cancleBtn;
    private String result = null;
    /**
     * These are the type codes compared against the constructor argument. With any other value,
     * the label from the layout stays as it is.
     */
    private int DELETE_CHAT_HISTORY = 0;
    private int DELETE_ANNOUNCE = 1;
    private Context mContext;

    public PopWindowDeleteAnnounce(View parent, Context context, int popWindownDeleteType,
                                   PopWindowDeleteAnnounceCallBack callback) {

        this.contentview = LayoutInflater.from(context).inflate(
                R.layout.popwindow_delete_announce, null);
        popupWindow = new PopupWindow(contentview,
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        this.callback = callback;
        this.type = popWindownDeleteType;
        showAsDropDown(parent);
        // mContext is assigned only after the popup is already showing.
        this.mContext = context;
        fillViews(contentview);
    }

    private void fillViews(View parent) {

        deleteBtn = (TextView) parent.findViewById(R.id.delete_announce_tx);
        cancleBtn = (TextView) parent.findViewById(R.id.cancle_tx);
        deleteBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        // The label text is chosen per type code, with code 0 and code 1 each getting their own
        // text.
        if (type == DELETE_CHAT_HISTORY) {
            deleteBtn.setText("清理全部消息记录");
        } else if (type == DELETE_ANNOUNCE) {
            deleteBtn.setText("删除群公告");
        }

    }

    private void showAsDropDown(View parent) {

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow
                .setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        callback.onResult("hide");
                    }
                });
        // This runs inside the constructor, so the callback receives "displayImage" before the
        // buttons have listeners.
        callback.onResult("displayImage");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_tx:
                result = "CANCLE";
                break;
            case R.id.delete_announce_tx:

                result = "DELETE";
                break;

            default:
                break;

        }
        // Only the two buttons have this listener, so result is always set before the call.
        // Tapping the same button twice sends the same string again.
        callback.onResult(result);

    }

    public interface PopWindowDeleteAnnounceCallBack {
        public void onResult(String result);
    }

    public void dismiss() {

        popupWindow.dismiss();
    }


}
