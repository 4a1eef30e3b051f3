package com.lantavan.ttlive_client.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lantavan.ttlive_client.common.MyApplication;

/**
 * The app's one Volley request queue: every StringRequest goes through addToRequestQueue.
 */
public class NetworkManager {

	private static NetworkManager instance;
	private RequestQueue mRequestQueue;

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

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
}
