/*
 * Shows a report menu at the bottom of the screen in a PopupWindow as soon as it is constructed.
 * Each user action is passed to the caller as a string code through PopMenuReportCallBack.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopMenuReport implements View.OnClickListener {
    private PopMenuReportCallBack callback;
    private Context mContext;
    private View currentview;
    private PopupWindow popupWindow;
    private RelativeLayout reportLayout;
    private TextView reportOne, reportTwo, reportThree, cancel;


    /**
     * Receives "displayImage" when shown, "hide" when dismissed, "REPORT_1" to "REPORT_3" for the
     * three options, and "REPORT_CANCEL" for cancel.
     */
    public interface PopMenuReportCallBack {
        void onResult(String operate);
    }

    public PopMenuReport(View parent, Context context, PopMenuReportCallBack callBack) {
        currentview = LayoutInflater.from(context).inflate(R.layout.pop_menu_report, null);
        popupWindow = new PopupWindow(currentview,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        // Must be assigned before showAsDropDown below, because showing the window immediately
        // calls onResult.
        callback = callBack;

        fillViews(currentview);

        showAsDropDown(parent);

    }

    private void fillViews(View pmv){
        reportLayout = (RelativeLayout) pmv.findViewById(R.id.layout_menu_report);


        reportOne = (TextView) pmv.findViewById(R.id.report_1);
        reportOne.setOnClickListener(this);

        reportTwo = (TextView) pmv.findViewById(R.id.report_2);
        reportTwo.setOnClickListener(this);

        reportThree = (TextView) pmv.findViewById(R.id.report_3);
        reportThree.setOnClickListener(this);

        cancel = (TextView) pmv.findViewById(R.id.report_cancel);
        cancel.setOnClickListener(this);
    }


    public void showAsDropDown(View parent) {
        // An empty drawable background is set alongside outside-touchable and focusable, so taps
        // outside or back can close the window and fire the "hide" callback.
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // Despite the method name, the window is placed at the bottom of the parent's window
        // rather than anchored below the parent view.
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

    /**
     * Clicks only report a code and do not close the menu; the caller decides when to call
     * dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_1:
                callback.onResult("REPORT_1");
                break;
            case R.id.report_2:
                callback.onResult("REPORT_2");
                break;
            case R.id.report_3:
                callback.onResult("REPORT_3");
                break;
            case R.id.report_cancel:
                callback.onResult("REPORT_CANCEL");
                break;

            default:break;
        }
    }
}
