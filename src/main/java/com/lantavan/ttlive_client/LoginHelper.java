/*
 * Sends a login request with fixed argument values through the shared Retrofit client. enqueue
 * runs the call asynchronously and delivers the outcome to the callback instead of blocking the
 * caller.
 */
package com.lantavan.ttlive_client;

import com.lantavan.ttlive_client.net.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHelper {

    public static void login(){

        RetrofitClient
                .client()
                .login("2","4.5.3","10000000000","PASSWORD_PLACEHOLDER","1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

    }
}
