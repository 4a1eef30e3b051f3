package com.lantavan.ttlive_client.net;

import android.os.Handler;
import android.os.Looper;

import com.lantavan.ttlive_client.CommentResponseCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Form posts with OkHttp. The callback runs on the main thread, as its callers change their views
 * there: onSucceed with the response of any HTTP status (its body already read off the network),
 * onError when the request could not be made or its body could not be read.
 */
public class OkHttpUtil {

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(20, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();

	public static void post(String url, Map<String, String> params, final CommentResponseCallback callback) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null) {
					form.add(e.getKey(), e.getValue());
				}
			}
		}
		Request request = new Request.Builder().url(url).post(form.build()).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				new Handler(Looper.getMainLooper()).post(() -> callback.onError(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				ResponseBody body = response.body();
				byte[] bytes;
				try {
					bytes = body.bytes();
				} catch (IOException e) {
					onFailure(call, e);
					return;
				}
				Response read = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
				new Handler(Looper.getMainLooper()).post(() -> callback.onSucceed(read));
			}
		});
	}
}
