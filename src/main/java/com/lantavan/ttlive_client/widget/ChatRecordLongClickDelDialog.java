/*
 * Shows a one-item menu whose only action, delete, is reported to a callback the caller supplies.
 * onCreate inflates the layout and wires the single item, and onClick forwards a tap on it. The
 * dialog stays open after the tap unless the caller closes it.
 */
package com.lantavan.ttlive_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class ChatRecordLongClickDelDialog extends Dialog implements View.OnClickListener {
	private TextView deleteText;
	private IDialogOnclickInterface dialogOnclickInterface;


	public ChatRecordLongClickDelDialog(Context context, int theme,
                                        IDialogOnclickInterface dialogOnclickInterface) {
		super(context, theme);
		this.dialogOnclickInterface = dialogOnclickInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_chat_record_del_dialog);
		deleteText = (TextView) this.findViewById(R.id.textview_delete);
		deleteText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the delete id is handled; other ids fall through and do nothing.
		switch (v.getId()) {
			case R.id.textview_delete:
				dialogOnclickInterface.deleteOnclick();
				break;
			default:
				break;
		}
	}

	/**
	 * Implemented by the caller, which performs the deletion itself.
	 */
	public interface IDialogOnclickInterface {
		public void deleteOnclick();
	}
}
