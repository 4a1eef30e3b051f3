package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's SimpleCallback: told when a popup has been shown and when it has gone.
 */
public class SimpleCallback {
    public void onShow() {
    }

    public void onDismiss() {
    }
}
