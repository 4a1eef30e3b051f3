package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lantavan.bobo_client.R;

/**
 * Centered popup with a title, a text whose links can be tapped, and two buttons; each button
 * dismisses the popup, then tells the listener.
 */
public class CustomDialog extends CenterPopupView {

    public interface OnClick {
        void onCancel();

        void onConfirm();
    }

    private final OnClick mListener;
    private final String dialogTitle;
    private final String dialogTip;
    private final Spannable dialogContent;
    private final String confirm;
    private final String cancel;

    public CustomDialog(@NonNull Context context, String dialogTitle, String dialogTip, Spannable dialogContent,
                        String confirm, String cancel, OnClick listener) {
        super(context);
        this.dialogTitle = dialogTitle;
        this.dialogTip = dialogTip;
        this.dialogContent = dialogContent;
        this.confirm = confirm;
        this.cancel = cancel;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) findViewById(R.id.tv_content);
        TextView cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        TextView confirmTextView = (TextView) findViewById(R.id.tv_confirm);
        titleTextView.setText(dialogTitle);
        if (!TextUtils.isEmpty(dialogTip)) {
            contentTextView.setText(dialogTip);
        }
        if (dialogContent != null) {
            contentTextView.setText(dialogContent);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        confirmTextView.setText(confirm);
        cancelTextView.setText(cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onCancel();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mListener.onConfirm();
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        return (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
    }
}
