/*
 * Wraps an XPopup dialog that shows a CustomCommentPopup built from a JSON string. The constructor
 * builds and shows it at once, and show() displays the same popup view again.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lantavan.ttlive_client.CustomCommentPopup;

public class PopSVCommitCopy {

    private BasePopupView mBasePopupView;

    public PopSVCommitCopy(Activity activity, String infoJson) {
        mBasePopupView = new XPopup.Builder(activity)
                .moveUpToKeyboard(false) //是否移动到软键盘上面
                .hasShadowBg(false)
                .asCustom(new CustomCommentPopup(activity, infoJson))
                .show();
    }

    public void show() {
        if (mBasePopupView != null) {
            mBasePopupView.show();
        }
    }
}
