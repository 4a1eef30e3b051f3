/*
 * A dialog that inflates the download_dialog layout and passes a 0 to 1 fraction to the
 * AnimTextView inside it. The view shows that fraction as a number out of its max.
 */
package com.lantavan.ttmv_client;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantavan.bobo_client.R;

public class DownloadDialog extends Dialog {
    private AnimTextView mAnim_tv;

    public DownloadDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.download_dialog);
        mAnim_tv=findViewById(R.id.anim_tv);
    }

    /**
     * f is a fraction, so 0.5 shows 50 with the default max of 100. mAnim_tv is looked up only in
     * the single-argument constructor.
     */
    public void  setProgress(float f){
        mAnim_tv.setPercent(f);
    }

    public DownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DownloadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
