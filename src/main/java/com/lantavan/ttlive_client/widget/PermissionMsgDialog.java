package com.lantavan.ttlive_client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

/** Bar at the top of the screen telling why a permission is asked for. */
public class PermissionMsgDialog extends Dialog {
	private final TextView mTitle;
	private final TextView mMsg;

	public PermissionMsgDialog(Activity activity) {
		super(activity);
		setContentView(R.layout.dialog_permission_msg);
		mTitle = (TextView) findViewById(R.id.permission_title);
		mMsg = (TextView) findViewById(R.id.permission_msg);
	}

	public void setPermissionTitle(String title) {
		mTitle.setText(title);
	}

	public void setPermissionMsg(String msg) {
		mMsg.setText(msg);
	}
}
