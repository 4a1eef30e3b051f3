package com.lxj.xpopup.animator;

/**
 * Stand-in for XPopup's PopupAnimator. The stand-in popups show and go without animation, so
 * nothing calls an animator; popups only hand one on from getPopupAnimator().
 */
public abstract class PopupAnimator {
}
