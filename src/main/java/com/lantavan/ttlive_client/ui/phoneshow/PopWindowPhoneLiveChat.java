/*
 * Wraps EditSendDialog in an XPopup that opens on construction with the soft keyboard raised. The
 * caller's callback goes straight to the dialog, and dismiss and isShow report or close that
 * popup.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.text.InputFilter;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lantavan.ttlive_client.EditSendDialog;
import com.lantavan.ttlive_client.entitys.RoomChat;

public class PopWindowPhoneLiveChat {

	private final BasePopupView mBasePopupView;
	private final EditSendDialog mSendDialog;
	public static boolean isInputLimit;
	
	public PopWindowPhoneLiveChat(Context context,PopWindowChatCallBack callBack) {
		super();
		mSendDialog = new EditSendDialog(context, callBack);
		// show() runs inside the constructor, so creating the object opens the popup and no
		// separate show call is needed.
		mBasePopupView = new XPopup.Builder(context)
				.autoOpenSoftInput(true) 		/*弹出键盘*/
				.asCustom(mSendDialog)
				.show();
	}

	public interface PopWindowChatCallBack {
		void onResult(RoomChat roomChat);
	}
	
	public void dismiss() {
		// Dismissing a popup that is not showing does nothing.
		if (mBasePopupView != null && mBasePopupView.isShow()) {
			mBasePopupView.dismiss();
		}
	}
	
	public boolean isShow() {
		return mBasePopupView != null ? mBasePopupView.isShow() : false;
	}
	
	public void setInputLimitNum(int limitNum) {
		// Replaces any existing filters on the dialog's text box with this one length cap; for
		// example, 20 stops input at 20 characters.
		InputFilter[] filter = { new InputFilter.LengthFilter(limitNum) };
		if(mSendDialog != null) mSendDialog.getEditTextContent().setFilters(filter);
	}
	
}
