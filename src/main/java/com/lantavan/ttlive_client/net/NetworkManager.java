package com.lantavan.ttlive_client.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lantavan.ttlive_client.common.MyApplication;
import com.norvivia.upimage.MultiPartStack;

/**
 * The app's Volley request queues: every StringRequest goes through addToRequestQueue, and the
 * multipart uploads go through getMultiPartQueue.
 */
public class NetworkManager {

	private static NetworkManager instance;
	private RequestQueue mRequestQueue;
	private RequestQueue mMultiPartQueue;

	private NetworkManager() {
	}

	public static synchronized NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(MyApplication.getContext());
		}
		return mRequestQueue;
	}

	/**
	 * The upload queue, backed by MultiPartStack since a multipart request needs that stack. It
	 * is built and started on the first call, from the given context's application context, and
	 * reused afterwards.
	 */
	public synchronized RequestQueue getMultiPartQueue(Context context) {
		if (mMultiPartQueue == null) {
			mMultiPartQueue = Volley.newRequestQueue(context.getApplicationContext(), new MultiPartStack());
		}
		return mMultiPartQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
}
