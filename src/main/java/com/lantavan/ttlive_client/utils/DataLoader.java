/*
 * Runs a subclass's load() on a new thread and reports the outcome through a Handler, whose
 * overridable hooks react to success, an empty result or one of four error kinds. execute() calls
 * onCreate() on the caller's thread and then starts the thread. run() stores the value in result
 * and posts a message whose what code selects the hook. onFinish() and every error hook (through
 * onError()) dismiss pDialog if it is set and showing.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.exception.DataParseException;
import com.lantavan.ttlive_client.exception.ServerException;
import com.lantavan.ttlive_client.exception.ValidateException;

import java.io.IOException;

public abstract class DataLoader<T> implements Runnable {
	/**
	 * Message codes reuse resource ids, which keeps the handler's switch cases distinct.
	 */
	public static final int data_finished = R.id.data_finished;

	public static final int error_net = R.id.error_net;

	public static final int error_parse = R.id.error_parse;

	public static final int error_server = R.id.error_server;

	public static final int error_validate = R.id.error_validate;

	public Dialog pDialog;

	public Context context;

	public T result;

	protected void onCreate() {
	}

	protected abstract T load() throws IOException, ServerException,
			ValidateException;

	/**
	 * The no-argument constructor binds this Handler to the Looper of the thread that creates the
	 * loader. The hooks run on that thread, so the loader must be built on a Looper thread, such
	 * as the main one, for the Toasts to work.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case error_net:
				DataLoader.this.onNetError();
				break;
			case error_parse:
				DataLoader.this.onParseError();
				break;
			case error_server:
				DataLoader.this.onServerError((String) msg.obj);
				break;
			case error_validate:
				ValidateException e = (ValidateException) msg.obj;
				DataLoader.this.onValidateError(e.getMessage(), e.editText);
				break;
			case data_finished:
				DataLoader.this.onFinish();
				// onFinish always runs first on success, then exactly one of the empty or
				// non-empty hooks, chosen by whether load() returned null.
				if (result == null) {
					DataLoader.this.onResultEmpty();
				} else {
					DataLoader.this.onResultNotEmpty();
				}
				break;
			}
		}
	};

	/**
	 * 默认构造函数
	 */
	public DataLoader(Context context) {
		this.context = context;
	}

	public final void execute() {
		onCreate();
		new Thread(this).start();
	}

	public void run() {
		try {
			// result is written here on the background thread and read by the handler only after
			// the message below is delivered.
			result = load();
			sendMessage(data_finished);
		} catch (IOException e) {
			sendMessage(error_net);
		} catch (DataParseException e) {
			sendMessage(error_parse);
		} catch (ServerException e) {
			sendMessage(e.getMessage(), error_server);
		} catch (ValidateException e) {
			// The whole exception travels with the message so the handler can pass its editText
			// along with the text.
			handler.sendMessage(handler.obtainMessage(error_validate, e));
		}
	}

	protected void onResultEmpty() {

	}

	protected void onResultNotEmpty() {
	}

	protected void onFinish() {
		dissmissProgressDialog();
	}

	protected void onError() {
		dissmissProgressDialog();
	}

	protected void onNetError() {
		onError();
		Toast.makeText(context, "现在网络不给力，稍后再试试吧！", Toast.LENGTH_SHORT)
				.show();
	}

	protected void onParseError() {
		onError();
		Toast.makeText(context, "服务器返回数据错误", Toast.LENGTH_SHORT).show();
	}

	protected void onServerError(String message) {
		onError();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	protected void onLocateError() {
		onError();
	}

	protected void onValidateError(String message, EditText editText) {
		onError();
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Does nothing when pDialog was never assigned or is already hidden.
	 */
	private void dissmissProgressDialog() {
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	public void sendMessage(String obj, int errorServer) {
		Message msg = handler.obtainMessage(errorServer);
		msg.obj = obj;
		handler.sendMessage(msg);

	}

	public void sendMessage(int datafinished) {
		Message msg = handler.obtainMessage(datafinished);
		handler.sendMessage(msg);

	}
}
