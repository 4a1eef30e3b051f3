/*
 * Shows a long-press menu with copy, delete and resend, and passes each tap to a callback the
 * caller supplies. It holds no message, so no item is hidden: onCreate inflates the layout and
 * wires all three items, and onClick maps the tapped view id to one callback method. Closing the
 * dialog is left to the caller.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class ChatLongClickResendDialog extends Dialog implements View.OnClickListener {

	private TextView copyText;
	private TextView deleteText;
	private TextView resendText;

	/**
	 * Called without a null check, so it must be set for any tap to work.
	 */
	private IDialogOnclickInterface dialogOnclickInterface;


	public ChatLongClickResendDialog(Context context, int theme,
			IDialogOnclickInterface dialogOnclickInterface) {
		super(context, theme);
		this.dialogOnclickInterface = dialogOnclickInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_chat_resend);
		copyText = (TextView) this.findViewById(R.id.textview_copy);
		deleteText = (TextView) this.findViewById(R.id.textview_delete);
		resendText = (TextView) this.findViewById(R.id.textview_resend);
		copyText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		resendText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each of the three ids maps to one callback method; anything else is ignored.
		switch (v.getId()) {
		case R.id.textview_copy:
			dialogOnclickInterface.copyOnclick();
			break;
		case R.id.textview_delete:
			dialogOnclickInterface.deleteOnclick();
			break;
		case R.id.textview_resend:
			dialogOnclickInterface.resendOnclick();
			break;
		default:
			break;
		}
		
	}

	/**
	 * The caller acts on the chosen item; the dialog does not dismiss itself.
	 */
	public interface IDialogOnclickInterface {
		public void copyOnclick();
		public void deleteOnclick();
		public void resendOnclick();
	}
}
