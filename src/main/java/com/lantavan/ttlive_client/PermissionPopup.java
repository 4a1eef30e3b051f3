/*
 * Shows a centered popup whose confirm button dismisses it and then runs the callback given at
 * construction.
 */
package com.lantavan.ttlive_client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.lantavan.bobo_client.R;

@SuppressLint("ViewConstructor")
public class PermissionPopup extends CenterPopupView {
    private final Callback mCallback;

    public interface Callback {
        void call();
    }

    public PermissionPopup(@NonNull Context context, Callback call) {
        super(context);
        mCallback = call;
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.sure).setOnClickListener(view -> {
            dismiss();
            // Called without a null check, so the constructor needs a non-null Callback.
            mCallback.call();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.permission_popup_layout;
    }
}
