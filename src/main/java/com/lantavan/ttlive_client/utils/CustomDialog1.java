/*
 * Shows a centered popup built from a caller-chosen layout. The popup has one button, labelled
 * from the constructor, and a click on it closes the popup and calls back the listener. The base
 * class inflates the layout returned by getImplLayoutId and then calls onCreate, which finds and
 * wires the button.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lantavan.bobo_client.R;

public class CustomDialog1 extends CenterPopupView {
    /**
     * Fires once per button click, after dismiss() has been requested.
     */
    public interface OnClick {

        void onConfirm();

    }

    OnClick mListener;
    String dialogTip = "";
    String dialogTitle = "";
    String dialogContent = "";
    String confirm = "";
    int mLayoutId;

    public CustomDialog1(@NonNull Context context, String dialogTip, String dialogContent, String confirm, OnClick listener, int LayoutId) {
        super(context);
        this.mListener = listener;
        this.dialogTip = dialogTip;
        this.dialogContent = dialogContent;
        this.confirm = confirm;
        this.mLayoutId = LayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return mLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout id given to the constructor must contain a TextView with this id, or the
        // lookup returns null and setText fails.
        TextView confirm_tv = (TextView) findViewById(R.id.back_index_btn);
        confirm_tv.setText(confirm);
        confirm_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal starts before the callback, so the listener runs while the popup is
                // closing. The listener passed in must be non-null.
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
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
