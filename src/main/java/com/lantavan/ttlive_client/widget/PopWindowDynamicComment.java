/*
 * Shows a small popup attached to a comment button, with like, comment and share entries, and
 * sends each tap to a callback with two methods. The like entry is a toggle: its label reflects
 * isZan, and each tap flips the flag, changes the label and reports the new state through
 * onResult1("Zan", state). The comment and share entries report "Comment" or "Share" through
 * onResult. No tap closes the popup; it closes when the caller calls dismiss() or when the user
 * touches outside it.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.PixelUtil;

public class PopWindowDynamicComment implements OnClickListener {

    private Context mContext;
    private PopWindowDynamicCommentCallBack callBack;
    private PopupWindow popupWindow;
    private View contentview;
    private View commentBtn;
    private LinearLayout zanLayout, commentLayout, shareLayout;
    private TextView zanBtn;
    /**
     * This is the like state, both as the label shows it and as it was last reported. It starts
     * from the constructor argument.
     */
    private boolean isZan;

    public PopWindowDynamicComment(Context context, boolean isZan,
                                   View commentBtn, PopWindowDynamicCommentCallBack callBack) {

        this.contentview = LayoutInflater.from(context).inflate(
                R.layout.popwindow_dynamic_comment, null);
        popupWindow = new PopupWindow(contentview, RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = context;
        this.callBack = callBack;
        this.commentBtn = commentBtn;
        this.isZan = isZan;
        initView();
        // showAsDropDown always anchors on the stored commentBtn field, whatever view is passed
        // in.
        showAsDropDown(commentBtn);
    }

    private void initView() {

        zanLayout = (LinearLayout) contentview.findViewById(R.id.zanLayout);
        commentLayout = (LinearLayout) contentview
                .findViewById(R.id.commentLayout);
        shareLayout = (LinearLayout) contentview.findViewById(R.id.shareLayout);
        zanBtn = (TextView) contentview.findViewById(R.id.zanBtn);
        zanLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // The label is chosen from the starting state, so an item that is already liked shows the
        // undo text.
        if (isZan) {
            zanBtn.setText("取消");
        } else {
            zanBtn.setText("赞");
        }

    }

    public void showAsDropDown(View parent) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        commentBtn.getLocationOnScreen(location);

        int x = PixelUtil.dp2px(7);
        int y = PixelUtil.dp2px(28);
        // The negative offset moves the popup up from its default position just below the anchor,
        // by the value PixelUtil.dp2px returns for 28. This makes the popup overlap the button.
        popupWindow.showAsDropDown(commentBtn, 0, -y);
        popupWindow.update();

    }

    public void dismiss() {

        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.zanLayout:
                // The flag is flipped before the callback, so the label and the reported state
                // always match. For example, if isZan was false, a tap sets it to true, switches
                // the label to the undo text and calls onResult1("Zan", true).
                isZan = !isZan;
                if (isZan) {
                    zanBtn.setText("取消");
                } else {
                    zanBtn.setText("赞");

                }
                callBack.onResult1("Zan", isZan);
                break;
            case R.id.commentLayout:
                callBack.onResult("Comment");

                break;
            case R.id.shareLayout:
                callBack.onResult("Share");

                break;

            default:
                break;
        }
    }

    public interface PopWindowDynamicCommentCallBack {
        public void onResult(String result);

        public void onResult1(String result, boolean isZan);

    }

}
