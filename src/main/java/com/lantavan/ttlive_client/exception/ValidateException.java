package com.lantavan.ttlive_client.exception;

import android.widget.EditText;

/**
 * A value the user typed is not valid; editText is the field to point at.
 */
public class ValidateException extends Exception {
	private static final long serialVersionUID = 1L;

	public EditText editText;

	public ValidateException(String message, EditText editText) {
		super(message);
		this.editText = editText;
	}
}
