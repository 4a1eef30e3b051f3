package com.lantavan.ttlive_client.net;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful response's body to onSuccess; an HTTP error or a network failure goes to
 * onFailure, which does nothing unless the caller overrides it.
 */
public abstract class BaseRetrofitCallback<T> implements Callback<T> {

	protected abstract void onSuccess(Call<T> call, T body);

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		if (response.isSuccessful() && response.body() != null) {
			onSuccess(call, response.body());
		} else {
			onFailure(call, new Exception("HTTP " + response.code()));
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		Logger.e("request failed: " + t);
	}
}
