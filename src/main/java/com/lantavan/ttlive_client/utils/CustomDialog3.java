/*
 * Shows a centered two-button popup whose title, body and button labels come from the constructor,
 * sized as fixed fractions of the screen. onCreate looks up four TextViews in the caller's layout
 * and fills them. It binds each button to dismiss the popup and then call the matching OnClick
 * method. The Context is stored so the size overrides can measure the screen.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lantavan.bobo_client.R;

public class CustomDialog3 extends CenterPopupView {


    OnClick mListener;
    String dialogTip = "";
    String confirmTextContent = "";
    String dialogContent = "";
    Context context;
    String confirm = "";
    int mLayoutId;


    /**
     * Exactly one of these runs per click, after dismiss() has been requested.
     */
    public interface OnClick {
        void onConfirm();

        void onCancel();
    }


    public CustomDialog3(@NonNull Context context, String dialogTip, String dialogContent, String confirm, String confirmTextContent, OnClick listener, int LayoutId) {
        super(context);
        this.context=context;
        this.mListener = listener;
        this.dialogTip = dialogTip;
        this.dialogContent = dialogContent;
        this.confirm = confirm;
        this.confirmTextContent = confirmTextContent;
        this.mLayoutId = LayoutId;

    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout passed to the constructor must provide all four of these TextView ids.
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) findViewById(R.id.tv_content);
        TextView cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        TextView confirmTextView = (TextView) findViewById(R.id.tv_confirm);

        // A null or empty title or content leaves the text already in the layout instead of
        // blanking it.
        if (!TextUtils.isEmpty(dialogTip)) {
            titleTextView.setText(dialogTip);
        }
        if (!TextUtils.isEmpty(dialogContent)) {
            contentTextView.setText(dialogContent);
        }
        // The constructor's confirm argument labels the cancel view and confirmTextContent labels
        // the confirm view. Both are set even when empty.
        cancelTextView.setText(confirm);
        confirmTextView.setText(confirmTextContent);
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onCancel();
            }
        });

        confirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onConfirm();
            }
        });

    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupWidth() {
        // Seventy percent of the reported screen width, truncated toward zero: a width of 1080
        // gives 756.
        return (int) (ScreenUtils.getScreenWidth(context) * 0.7);
    }

    @Override
    protected int getPopupHeight() {
        // Thirty percent of the reported screen height, truncated toward zero: a height of 1920
        // gives 576.
        return (int) (ScreenUtils.getScreenHeight(context) * 0.3);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
