/*
 * Runs the app's start screen: it sets up app-wide services, caches a start-up advertisement, and
 * tries an automatic login with stored credentials before moving on. onCreate reads consent flags,
 * optionally calls init to start push and the IM service proxy, and records version and screen
 * data, then runs downLoadAd and initViews. initViews either leaves at once or goes Login, then
 * loginRequest, then loginReceiver, then getUserInfo. Every one of these paths ends in
 * switchMainActivity. The ad methods share the preferences returned by getAdImageUrl and publish
 * their outcome through TTLiveConstants.isShowStartAd: 0 means no ad, 1 an image and 2 a cached
 * video.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.AdvertisementInfo;
import com.lantavan.struct.LoginRequest;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.DatabaseHelper;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.VodRoomInterFaceImpl;
import com.lantavan.ttlive_client.keys_filter.SensitiveFilter;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ImageCacheManager;
import com.lantavan.ttlive_client.utils.MD5Utils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.RequestManager;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.SuggestedFollowsHelper;
import com.lantavan.ttlive_client.utils.WelcomeAdUtil;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_im.manager.IMManager;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Helper that registers and unregisters loginReceiver for this activity.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private SharedPreferences preferences;
	private static Resources resources;
	private static SensitiveFilter mFilter;
	private WelcomeAdUtil adUtil;
	private DisplayMetrics outMetrics;
	/**
	 * Set by Login from the shape of the stored login name, then sent by loginRequest.
	 */
	private Short loginType;
	/**
	 * name and password come from stored preferences in initViews. collageUrl is only read from
	 * the intent when isOpenCollage is true.
	 */
	private String password,name,collageUrl;
	private long userid;
	private boolean isOpenCollage;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * 1024 * 1024 * 10 = 10,485,760 bytes of disk cache, passed to createImageCache with the
	 * format and quality below.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
	private static int DISK_IMAGECACHE_QUALITY = 100; // PNG is lossless so
	// quality is ignored
	// but must be provided
	public static String PATH_VIDEOLoading;
	/**
	 * When true, logger() adds a tagged pretty-print log adapter.
	 */
	public static boolean isDebug=false;
	private AdvertisementInfo adInfo = null;
	/**
	 * Written by downLoadVideo and read again by load_video.onPostExecute to find the downloaded
	 * file.
	 */
	private String adVideoUrl = null;
	public User loginUser =null;
	/**
	 * Registered by loginRequest for LoginResponseType, so it receives the IM server's answer to
	 * the automatic login.
	 */
	private UpdateUiReceiver<LoginResponse> loginReceiver = new UpdateUiReceiver<LoginResponse>() {

		@Override
		public void onReceive(byte[] data, int dataLength,
				int msgResponseTypeIndex, int reserved1, int reserved2,
				int reserved3, String message) {
			// The index is used as an enum ordinal, so it must lie within
			// MsgResponseType.values(); any other value throws.
			MsgResponseType msgResponseType = MsgResponseType.values()[msgResponseTypeIndex];
			LoginResponse loginResponse = IMManager.getLoginResponse(dataLength,
					data);
			Logger.e("登录result============" + loginResponse.toString());
			// A timeout logs and moves on. Every other response type is judged by the result code alone,
			// where 0 means success.
			switch (msgResponseType) {
			case OnTimeOutType:
				Logger.e("请求超时");
				SpUtil.put("user_islogin", false);
				switchMainActivity();
				break;
			default:
				if (loginResponse.getResult() == 0) {
					userid = loginResponse.getUser_id();
					String token = loginResponse.getToken();
					SpUtil.put("current_login_user_id", userid);
					// A successful login does not switch screens here; the callbacks in
					// getUserInfo do it after the profile is fetched.
					getUserInfo(userid+"", loginResponse.getToken());
					// The collage screen opens in addition to the normal flow. With isOpenCollage
					// set, switchMainActivity only finishes this activity and does not open
					// MainActivity.
					if (isOpenCollage) {

						Intent collageIntent = new Intent(mContext,
								CollageActivity.class);
						collageIntent.putExtra("isOpenCollage", isOpenCollage);
						collageIntent.putExtra("collageUrl", collageUrl);
						collageIntent.putExtra("userToken",token);
						startActivity(collageIntent);
					}
				} else {
					Logger.e(loginResponse.getError_msg()+"___登录__========Error_msg====");
					SpUtil.put("user_islogin", false);
					switchMainActivity();
				}
				break;
			}
		}
	};
	private boolean mRepeatCheck = false;
	/**
	 * Lets onDestroy unregister loginReceiver only if loginRequest actually registered it.
	 */
	private boolean loginReceiverRegistered = false;

	/**
	 * 获取用户信息
	 * 
	 * @param userid
	 * @param token
	 */
	private void getUserInfo(String userid, final String token) {
		/**
		 * 获取个人信息
		 */
		UserInterFaceImpl.getUserInfo(userid, 0, token, new UserInterFaceImpl.getTagUserCallback() {
			@Override
			public void requestTagUserCallback(User user) {
				// Leaves any open live room before the new user is published.
				if (LiveRoomActivity.instance != null) {
					LiveRoomActivity.instance.exitRoom();
					LiveRoomActivity.instance.exitShowRoom();
				}
				user.setToken(token);
				TTLiveConstants.CONSTANTUSER =user;
				SpUtil.put("user_islogin", true);
				TTLiveConstants.ISERROR=false;
				user.getMobile().equals("");
				loginFollowUp();
				SharedPreferences_storage.SetIsstra(WelcomeActivity.this, "1");
				Logger.e("登录result===========获取个人信息="+user.toString());
				switchMainActivity();
			}

			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				Logger.e("登录result===========获取个人信息====失败");
				SharedPreferences_storage.SetIsstra(WelcomeActivity.this, "0");
				TTLiveConstants.CONSTANTUSER=null;
				NetworkReceiver.isReconnectSuccess=false;
				SpUtil.put("user_islogin", false);
				switchMainActivity();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除状态栏
		setContentView(R.layout.activity_welcome, true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		outMetrics = new DisplayMetrics();
		resources = getResources();
		RequestManager.init(this);
		// init runs only if at least one of these two stored consent flags is true.
		Boolean isInitFilter= SpUtil.getBoolean("isAgreePrivate");
		Boolean isFirstSharePop= SpUtil.getBoolean("isAgree");
		ToastUtils.init(getApplication());
		DatabaseHelper.getInstance(this);
		try {
			// The version code and name of this package are stored globally. A lookup failure is
			// only printed, and the old values stay.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			TTLiveConstants.APP_VERSION_CODE = pi.versionCode;
			TTLiveConstants.APP_VERSION_STRING = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		loginUser =new User();
		if(isInitFilter||isFirstSharePop){
			init();
		}
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// These flags are reset on every launch, before any login or upload can start.
		SpUtil.put("uploading_file", false);
		SpUtil.put("is_loging", false);
		isOpenCollage = getIntent().getBooleanExtra("isOpenCollage", false);
		if (isOpenCollage) {
			collageUrl = getIntent().getStringExtra("collageUrl");
		}
		// Screen density and dpi are taken from the resources' display metrics and shared through
		// TTLiveConstants.
		outMetrics = getResources().getDisplayMetrics();
		TTLiveConstants.density = outMetrics.density;
		TTLiveConstants.densityDPI = outMetrics.densityDpi;
		SpUtil.put("is_show_more_live", false);
		SpUtil.put("is_show_wifi_play", true);// wifi环境下自动播放
		// The ad work is started before initViews, so the ad requests are issued whichever login
		// path follows.
		downLoadAd();
		initViews();
	}

	/**
	 * Share platforms are configured only when isFirstSharePop is stored true. Push is initialized
	 * and then stopped. A new IM service proxy is created, started and bound into MyApplication.
	 */
	private void init(){
		SpUtil.getBoolean("isFirstBuglyPop").booleanValue();
		Boolean isFirstSharePop= SpUtil.getBoolean("isFirstSharePop");
		if(isFirstSharePop){
			UMShareAPI.get(getApplicationContext());
			PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
			Config.REDIRECT_URL="http://www.weibo.com";
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		}
		JPushInterface.init(getApplicationContext());
		JPushInterface.setDebugMode(false);
		JPushInterface.stopPush(getApplicationContext());	
		MyApplication.mIMServiceProxy = new IMServiceProxy(getApplication());
		MyApplication.mIMServiceProxy.start();
		MyApplication.mIMServiceProxy.bind();
	}
	private void createImageCache() {
		ImageCacheManager.getInstance().init(this, getPackageCodePath(),
				DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT,
				DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.MEMORY);
	}

	private void logger() {
		if (isDebug) {
			PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
					.tag("TuiShou").build();
			Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
		}
	}

	/**
	 * Only the Fail callback calls initViews again; Call only dismisses the permission dialog.
	 */
	private void requestPermission() {
		XXPermissionsUtil.FileWriteAndReadPermission(this, new XXPermissionsUtil.PermissionCallback() {
			@Override
			public void Call() {
				DialogUtils.dismissPermissionDialog();
			}

			@Override
			public void Fail() {
				DialogUtils.dismissPermissionDialog();
				initViews();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loginRequest is the only path that registers loginReceiver, and it records that here.
		if (!loginReceiverRegistered) {
		} else {
			aImpl.unRegistReceiver(loginReceiver);
		}
	}

	/**
	 * Missing name or password, or no network, clears the login state and leaves at once.
	 * Otherwise the automatic login starts, and a name that passes checkMobile is also saved
	 * through UserHelper.
	 */
	private void initViews() {
		password =SpUtil.getString("login_pwd");
		name = 	SpUtil.getString("login_name");
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(name)) {
			SpUtil.put("user_islogin", false);
			SharedPreferences_storage.SetIsstra(mContext, "0");
			switchMainActivity();
		} else if (!NetUtils.isConnected(this)) {
			SharedPreferences_storage.SetIsstra(this, "0");
			SpUtil.put("user_islogin", false);
			switchMainActivity();
		} else {
			Logger.e("---------去登陆------------");
			Login();
			if(RegexUtils.checkMobile(name)){
				UserHelper.saveUser(name, password);
			}
		}
	}

	/**
	 * Login type by name: an email gives 3. A numeric name shorter than 8 characters, for example
	 * "1234567", gives 4. A longer numeric name gives 2 if it passes checkMobile and 1 if it does
	 * not. Anything else gives 0. A password equal to the fixed literal below overrides the type
	 * to 6.
	 */
	private void Login() {
		if (RegexUtils.checkEmail(name)) {
			loginType = (short) 3;
		} else {
			if (RegexUtils.isNumeric(name)) {
				if (name.length() < 8) {
					loginType = (short) 4;
				} else {
					if (RegexUtils.checkMobile(name)) {
						loginType = (short) 2;
					} else {
						loginType = (short) 1;
					}
				}
			} else {
				loginType = (short) 0;
			}
		}
		if (password.equals("12345678901234567")) {
			loginType = (short) 6;
		}
		// 获取IP后再进行请求
		UserInterFaceImpl.requestLoginIp((result)-> {
			loginRequest();
		});
		
	}
	private void loginRequest(){
		// The receiver is registered before the request is sent, so the response cannot arrive
		// with no listener.
		aImpl.registReceiver(loginReceiver,String.valueOf(MsgResponseType.LoginResponseType));
		loginReceiverRegistered = true;
		LoginRequest request = new LoginRequest();
		request.setServerHost(TTLiveConstants.IP);
		// PORT must parse as a short (-32768..32767). For example, "40000" would throw
		// NumberFormatException here.
		request.setServerPort(Short.parseShort(TTLiveConstants.PORT));
		request.setLogin_name(name);
		request.setLogin_type(loginType);
		// Only the MD5 hash of the stored password is sent.
		request.setPassword(MD5Utils.getMD5(password));
		request.setOnline_state((short) 0);
		request.setTerminal_type((short) 2);
		request.setHas_camera((short) 0);
		IMManager.reLoginIMServer(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 下载广告页资源
	 */
	private void downLoadAd() {
		this.getAdUrl1();
		this.downLoadAdImage();
		this.downLoadVideo();
	}

	/**
	 * 获取广告页链接地址
	 */
	private void getAdUrl1() {
		// Type "1" stores an image URL under "pic", and type "2" stores a video URL under
		// "videoPic", together with the link, title and delivery id. The download methods read
		// these keys.
		VodRoomInterFaceImpl.requestAdverView(6001,
				new VodRoomInterFaceImpl.requestAdverViewCallBack() {

					@Override
					public void requestCallBack(
							List<AdvertisementInfo> infoList,
							List<AdvertisementInfo.Info> adClickList) {
						// Only the first ad is used, so an empty list would throw here.
						adInfo = infoList.get(0);
						String adType = adInfo.getType();
						if ("1".equals(adType)) {
							String pic_url = adInfo.getMajor_url();
							if (TextUtils.isEmpty(pic_url))
								return;
							preferences = getAdImageUrl();
							SharedPreferences.Editor editor = preferences.edit();
							// The image is chosen by screen aspect ratio through getPos, clamped
							// to the last entry. For example, position 3 with two entries uses
							// index 1.
							if(adClickList!=null&&adClickList.size()>0){
								if(getPos()>=adClickList.size()){
									editor.putString("pic", HttpRequest.getInstance().getPicURL(
											adClickList.get(adClickList.size()-1).getUrl()));	
								}else{								
									editor.putString("pic", HttpRequest.getInstance().getPicURL(
											adClickList.get(getPos()).getUrl()));
								}
							}else{
								editor.putString("pic", HttpRequest.getInstance()
										.getPicURL(pic_url));
							}

							editor.putString("advLink", adInfo.getAdlink());
							editor.putString("advTitle", adInfo.getName());
							editor.putString("deliveryid", adInfo.getDeliveryid());
							editor.commit();
							// Only the image branch marks the ad as shown here. The video branch
							// relies on downLoadVideo and load_video to set 2.
							TTLiveConstants.isShowStartAd = 1;
						} else if ("2".equals(adType)) {
							String video_url = adInfo.getVideo_url();
							if (TextUtils.isEmpty(video_url))
								return;
							preferences = getAdImageUrl();
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("videoPic", HttpRequest.getInstance()
									.getPicURL(video_url));
							editor.putString("advLink", adInfo.getAdlink());
							editor.putString("advTitle", adInfo.getName());
							editor.putString("deliveryid", adInfo.getDeliveryid());
							editor.commit();
						}
					}

					@Override
					public void onError(VolleyError error) {
						TTLiveConstants.isShowStartAd = 0;
					}
				});
	}

	/**
	 * 获取要展示广告图片位置
	 * 
	 * @return
	 */
	private int getPos() {
		// Picks the index of the listed height/width ratio closest to the screen's. For 1080x2340
		// the ratio is about 2.167, the differences are 0.397, 0.667, 0.167 and 0.007, so pos is
		// 3. With the strict < a tie keeps the earlier index.
		float[] sizeArr = new float[] { 1.77f, 1.5f, 2.0f, 2.16f };
		float scale = Float.parseFloat(ScreenUtils.getScreenHeight(this)
				+ "")
				/ Float.parseFloat(ScreenUtils.getScreenWidth(this) + "");
		List<Float> scale2 = new ArrayList<Float>();
		for (float e : sizeArr) {
			scale2.add(Math.abs(e - scale));
		}
		float temp = scale2.get(0);
		int pos = 0;
		for (int i = 0; i < scale2.size(); i++) {
			if (scale2.get(i) < temp) {
				pos = i;
				temp = scale2.get(i);
			}
		}
		return pos;
	}

	/**
	 * 下载广告图片
	 */
	private void downLoadAdImage() {
		preferences = getAdImageUrl();
		// This reads the "pic" value already in preferences when called, which may come from an
		// earlier getAdUrl1 run.
		final String adUrl = preferences.getString("pic", "");
		adUtil = new WelcomeAdUtil(mContext);
		// A download happens only when a URL is stored and no file for it exists yet.
		if (!TextUtils.isEmpty(adUrl) && !adUtil.isFileExists(adUrl)) {
			ImageRequest imageRequest = new ImageRequest(HttpRequest.getInstance()
					.getPicURL(adUrl), new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap bitmap) {
					if (bitmap != null) {
						TTLiveConstants.isShowStartAd = 1;
						// The bitmap is saved under the getPicURL form of the URL and then
						// recycled, because only the saved file is needed.
						adUtil.savaBitmap(bitmap, HttpRequest.getInstance()
								.getPicURL(adUrl));
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
				}
			}, ScreenUtils.getScreenWidth(mContext), ScreenUtils
					.getScreenHeight(mContext), Bitmap.Config.RGB_565,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			NetworkManager.getInstance().addToRequestQueue(imageRequest);
		}
	}

	/**
	 * 下载广告视频
	 */
	private void downLoadVideo() {
		preferences = getAdImageUrl();
		adVideoUrl = preferences.getString("videoPic", "");
		adVideoUrl = HttpRequest.getInstance().getPicURL(adVideoUrl);
		adUtil = new WelcomeAdUtil(mContext);
		// A stored and already downloaded video marks the ad as video (2). A missing URL means no
		// start ad (0).
		if (!TextUtils.isEmpty(adVideoUrl)) {
			if (!adUtil.isFileExists(adVideoUrl)) {
				new load_video().execute(HttpRequest.getInstance().getPicURL(
						adVideoUrl));
			} else { // 已经缓存广告视频
				TTLiveConstants.isShowStartAd = 2;
			}
		} else { // 无广告视频和图片展示
			TTLiveConstants.isShowStartAd = 0;
		}
	}

	@SuppressLint("StaticFieldLeak")
	class load_video extends AsyncTask<String, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... url) {
			int count = url.length;
			for (int i = 0; i < count; i++) {
				InputStream inputStream = null;
				OutputStream outputStream = null;
				try {
					URL input_url = new URL(url[i]);
					URLConnection connection = input_url.openConnection();
					connection.connect();
					inputStream = new BufferedInputStream(input_url
							.openStream(), 8192);
					File file = new File(adUtil.getSDPath() + File.separator
							+ adUtil.getStorageDirectory());
					if (file.isDirectory()) {
						Logger.i("exist!");
					} else {
						Logger.i("not exist!");
						file.mkdirs();
					}

					outputStream = new FileOutputStream(adUtil
							.getVideoPath(url[i]));
					// Copies the stream in 1 KB chunks until read returns -1.
					byte dataBuf[] = new byte[1024];
					int count2 = 0;
					while ((count2 = inputStream.read(dataBuf)) != -1) {
						outputStream.write(dataBuf, 0, count2);
					}
					outputStream.flush();
					outputStream.close();
					inputStream.close();

				} catch (Exception e) {
					// A failed URL is logged, its partial file removed, and the loop moves on to the next one.
					if (outputStream != null) {
						closeQuietly(outputStream);
						new File(adUtil.getVideoPath(url[i])).delete();
					}
					Log.e("Error: ", e.getMessage());
				} finally {
					closeQuietly(outputStream);
					closeQuietly(inputStream);
				}
			}
			return null;
		}

		/**
		 * Null streams and close errors are ignored, so the finally block can close a stream the
		 * try or catch already closed.
		 */
		private void closeQuietly(Closeable closeable) {
			if (closeable == null) return;
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			File fileTemp = new File(adUtil.getVideoPath(adVideoUrl));
			if (fileTemp.exists()) {
				TTLiveConstants.isShowStartAd = 2;
			}
		}
	}

	/**
	 * Waits 500 ms on a Timer thread, then opens MainActivity unless a collage launch is in
	 * progress, and finishes this activity in both cases.
	 */
	final void switchMainActivity() {
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				if (!isOpenCollage) {
					switchActivity(mContext, MainActivity.class);
					// 取消定时器
					timer.cancel();
				}
				finish();
			}
		};
		timer.schedule(timerTask, 500L);
	}

}
