package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's OnSelectListener: the row picked in a list popup.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
