package com.lantavan.ttlive_client.helpers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * Builds Volley requests that report to a RequestCallback; the caller adds them to the queue.
 */
public class RequestHelper {

	public interface RequestCallback {
		void onSuccess(String response);

		void onError();
	}

	public static StringRequest get(String url, final RequestCallback callback) {
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		return request;
	}
}
