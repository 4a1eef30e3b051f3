/*
 * Base class for the service implementations. It holds a request string and an Android context for
 * subclasses, and unwraps ResultWrapper replies: response 1 means success, and any other value
 * becomes a ServerException carrying the server's message, or its code when the message is null or
 * empty.
 */
package com.lantavan.ttlive_client.iservice.impl;

import android.content.Context;

import com.lantavan.ttlive_client.entitys.ResultWrapper;
import com.lantavan.ttlive_client.exception.ServerException;
import com.lantavan.ttlive_client.iservice.IServiceBase;

import java.util.HashMap;
import java.util.Map;

public class IServiceBaseImpl implements IServiceBase {
	protected String request;
	protected Context context;
	
	/**
	 * 该方法不允许于本身的ServiceImpl中调用
	 */
	public void notifyDataChanged(Context context,ResultWrapper m) {
	}
	
	protected Map<String, Object> hashMap() {
		return new HashMap<String, Object>();
	}
	
	/**
	 * Starts the thread at once and returns it, so the caller can join or check on it.
	 */
	protected Thread runAtSubThread(final Runnable r) {
		final Thread thread = new Thread(r);
		thread.start();
		return thread;
	}
	
	/**
	 * The data is cast to T unchecked, so a wrong T fails only where the caller uses the value.
	 */
	protected <T> T dealWithResult(ResultWrapper<?> w, boolean notify) throws ServerException {
		if (w.response == 1) {
			if (notify) {
				runAtSubThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			return (T) w.data;
		} else {
			if (w.info.message != null && !"".equals(w.info.message)) {
				throw new ServerException(w.info.message);
			} else {
				throw new ServerException(w.info.code);
			}
		}
	}
	
	/**
	 * Same as the two-argument form with notify set to true.
	 */
	protected <T> T dealWithResult(ResultWrapper<?> w) throws ServerException {
		return dealWithResult(w, true);
	}
	
	
	protected boolean dealWithResultnoData(ResultWrapper<?> w) throws ServerException {
		if (w.response == 1) {
			return true;
		} else {
			if (w.info.message != null && !"".equals(w.info.message)) {
				throw new ServerException(w.info.message);
			} else {
				throw new ServerException(w.info.code);
			}
		}
	}
	
}
