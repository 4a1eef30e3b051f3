package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Stand-in for XPopup's PopupInfo: the settings that XPopup.Builder hands to a popup.
 */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    /** Kept for the builder; the stand-in leaves moving above the keyboard to the window's soft-input mode. */
    public boolean moveUpToKeyboard = true;
    public int maxHeight = 0;
    public PopupPosition popupPosition = PopupPosition.Left;
    public SimpleCallback xPopupCallback;
}
