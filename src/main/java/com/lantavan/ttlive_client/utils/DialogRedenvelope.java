/*
 * Shows a tappable image that calls the registered listener and then dismisses the dialog. Back
 * presses and outside touches also close it, without calling the listener.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;

public class DialogRedenvelope extends Dialog {
    public interface OnMyClickListener {
        void onClick();
    }

    OnMyClickListener OnClickListener;

    public DialogRedenvelope(Context context) {
        super(context, R.style.HintUserDialogStyle);
        setContentView(R.layout.dialog_redenvelope1);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ImageView redenvelope_click = (ImageView) findViewById(R.id.iv_click);
        DialogRedenvelope.this.setCanceledOnTouchOutside(true);
        DialogRedenvelope.this.setCancelable(true);
        redenvelope_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before dismiss and needs a listener already set through setMyClickListener,
                // as it is called without a null check.
                DialogRedenvelope.this.OnClickListener.onClick();
                DialogRedenvelope.this.dismiss();

            }
        });


    }

    /**
     * Returns this so the setter can be chained onto construction.
     */
    public DialogRedenvelope setMyClickListener(OnMyClickListener listener) {
        this.OnClickListener = listener;
        return this;
    }


}
