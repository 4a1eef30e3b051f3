/*
 * Shows a full-width popup at the bottom with a wheel-based date/time selector and passes the
 * committed value to a callback, cut down to year-month-day. WheelMain builds the selector over
 * the inflated timePicker1 view. Unlike the plain date picker, the views are bound before the
 * popup is shown. Showing the popup sends onBack("displayImage"), and every dismissal (cancel, an
 * outside touch or dismiss()) sends onBack("hide"), which lets the caller track visibility. Commit
 * reads wheelMain.getTime(), parses and reformats it, and calls onResult only when parsing
 * succeeds. Commit does not close the popup.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.WheelMain;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PopWindowDateTimepicker implements View.OnClickListener {

    private Button cancleBtn, commitBtn;
    private WheelView datePicker;
    private TextView tv;
    private PopWindowDateTimepickerCallBack callback;
    private PopupWindow popupWindow;
    private View contentview;
    /**
     * Holds the raw text from wheelMain.getTime(), not the shortened date passed to the callback.
     * It stays null until the first commit.
     */
    private StringBuffer result = null;
    private Context mContext;
    private WheelMain wheelMain;
    private View timePicker1;

    public PopWindowDateTimepicker(View parent, Context context,
                                   PopWindowDateTimepickerCallBack callback) {
        this.contentview = LayoutInflater.from(context).inflate(
                R.layout.popwindow_time_wheelview, null);
        popupWindow = new PopupWindow(contentview,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.callback = callback;
        // mContext must be set before fillViews, because WheelMain is built from it there.
        this.mContext = context;
        fillViews(contentview);
        showAsDropDown(parent);

    }

    private void fillViews(View parent) {
        cancleBtn = (Button) parent.findViewById(R.id.city_cancle);
        cancleBtn.setOnClickListener(this);
        commitBtn = (Button) parent.findViewById(R.id.city_commit);
        commitBtn.setOnClickListener(this);

        datePicker = (WheelView) parent.findViewById(R.id.year);
        timePicker1 = parent.findViewById(R.id.timePicker1);
        wheelMain = new WheelMain(mContext, timePicker1);
        wheelMain.initDateTimePicker();
    }

    private void showAsDropDown(View parent) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        /**
         * From API 24 on, the window is placed at an explicitly computed y
         * position instead of relying on bottom gravity.
         */
        if (Build.VERSION.SDK_INT < 24) {

            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            // y equals the screen height minus the pixel value of 180dp minus the status bar
            // height. It is used as the offset from the window's top edge, so the popup sits that
            // far down.
            int y = ScreenUtils
                    .getScreenHeight(MyApplication.getInstance())
                    - PixelUtil.dip2px(MyApplication.getInstance(),
                    180)
                    - ScreenUtils
                    .getStatusHeight(MyApplication.getInstance());
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, y);

        }

        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // update() pushes the attribute changes made after showAtLocation to the window that is
        // already showing.
        popupWindow.update();
        // The listener catches every way the popup can close, including outside touches, which
        // setOutsideTouchable and setFocusable allow.
        popupWindow
                .setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        callback.onBack("hide");
                    }
                });
        // This is called during construction, so the callback must be non-null before the
        // constructor returns.
        callback.onBack("displayImage");

    }

    public StringBuffer getResult() {
        return result;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_cancle:
                dismiss();
                break;
            case R.id.city_commit:

                result = new StringBuffer();
                result.append(wheelMain.getTime());

                try {

                    // SimpleDateFormat.parse(String) reads from the start of the text and ignores
                    // anything after the date, and lenient parsing rolls values that are out of
                    // range. For example, "2021-3-7 14:05" is reformatted as "2021-03-07". If the
                    // text does not start with a date, a ParseException is thrown and no callback
                    // is made.
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                    StringBuffer share_datetime = new StringBuffer(s.format(s
                            .parse(result.toString()).getTime()));
                    callback.onResult(share_datetime);
                } catch (ParseException e) {
                    // 捕获异常
                    e.printStackTrace();

                }
                break;
        }
    }

    public interface PopWindowDateTimepickerCallBack {
        void onResult(StringBuffer result);

        void onBack(String s);
    }

}
