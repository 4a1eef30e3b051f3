package com.lantavan.ttlive_client.net;

import com.lantavan.ttlive_client.bean.LogoutResponse;
import com.lantavan.ttlive_client.bean.VerCodeResponse;
import com.lantavan.ttlive_client.net.bean.JnmyBean;
import com.lantavan.ttlive_client.net.bean.LivesBean;
import com.lantavan.ttlive_client.net.bean.MsjApplyBean;
import com.lantavan.ttlive_client.net.bean.RegisterBean;
import com.lantavan.ttlive_client.net.bean.SuggestedFollowList;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit client of the app's API host (the same host as HttpRequest's ttPath11). Each call posts
 * its arguments as form fields; the paths are those that HttpRequest names for the same actions.
 */
public class RetrofitClient {

	public static final String BASE_URL = "http://api.service.example/";

	private static Api api;

	public static synchronized Api client() {
		if (api == null) {
			OkHttpClient okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(20, TimeUnit.SECONDS)
					.readTimeout(20, TimeUnit.SECONDS)
					.build();
			api = new Retrofit.Builder()
					.baseUrl(BASE_URL)
					.client(okHttpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.build()
					.create(Api.class);
		}
		return api;
	}

	public interface Api {

		@FormUrlEncoded
		@POST("user/login")
		Call<ResponseBody> login(@Field("device") String device, @Field("version") String version,
				@Field("phone") String phone, @Field("password") String password, @Field("platform") String platform);

		@FormUrlEncoded
		@POST("VCode/send")
		Call<ResponseBody> send(@Field("mobile") String mobile, @Field("type") String type,
				@Field("device") String device, @Field("version") String version,
				@Field("token") String token, @Field("token_userid") String userid);

		@FormUrlEncoded
		@POST("VCode/submit")
		Call<ResponseBody> vcode(@Field("mobile") String phone, @Field("vcode") String vcode,
				@Field("truename") String trueName, @Field("idnum") String idNum, @Field("source") String source,
				@Field("version") String version, @Field("token") String token, @Field("token_userid") String userid);

		@FormUrlEncoded
		@POST("register/submit")
		Call<RegisterBean> register(@Field("device") String device, @Field("version") String version,
				@Field("mobile") String phone, @Field("vcode") String vcode,
				@Field("password") String password, @Field("platform") String platform);

		@FormUrlEncoded
		@POST("user/uploadNeterrorLog")
		Call<ResponseBody> uploadNeterrorLog(@Field("api") String api, @Field("device") String device,
				@Field("version") String version);

		@FormUrlEncoded
		@POST("MobileLive/getHomeLives")
		Call<LivesBean> homeLives(@Field("page") String page, @Field("size") String size,
				@Field("device") String device, @Field("version") String version);

		@FormUrlEncoded
		@POST("user/suggestedFollow")
		Call<SuggestedFollowList> suggestedFollow(@Field("userid") String userid, @Field("page") int page,
				@Field("size") int size, @Field("device") String device, @Field("version") String version,
				@Field("token") String token, @Field("token_userid") String tokenUserid);

		@FormUrlEncoded
		@POST("VCode/send")
		Call<VerCodeResponse> getVerCode(@Field("mobile") String mobile, @Field("type") String type,
				@Field("device") String device, @Field("version") String version,
				@Field("token") String token, @Field("token_userid") String userid);

		@FormUrlEncoded
		@POST("user/logOut")
		Call<LogoutResponse> logOut(@Field("mobile") String mobile, @Field("device") String device,
				@Field("version") String version, @Field("token") String token,
				@Field("token_userid") String userid, @Field("vcode") String verCode);

		@POST("user/msjApply")
		Call<MsjApplyBean> msj(@Body RequestBody body);

		@FormUrlEncoded
		@POST("Activityapp/activity")
		Call<JnmyBean> Activity(@Field("device") String device, @Field("version") String version);
	}
}
