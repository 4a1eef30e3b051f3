/*
 * Handles the user side of the app: it checks the stored login flag and opens the login screen,
 * builds an IM login request, draws QR codes that carry the user's avatar, keeps a list of
 * remembered accounts, opens WeChat mini programs and registers with a shop service. Login state,
 * the last credentials and the shop token sit in SpUtil, while the remembered account list sits in
 * UsersSpUtil. The QR path either downloads the avatar through Volley or uses the default head
 * icon, then hands the finished bitmap to a BitmapCallback. ttShopDetect can only add a real token
 * once a getTTShopRegister call has succeeded and stored it under "token".
 */
package com.lantavan.ttlive_client.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.zxing.lib_zxing.activity.CodeUtils;
import com.lantavan.struct.LoginRequest;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.LoginActivity;
import com.lantavan.ttlive_client.utils.MD5Utils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UsersSpUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UserHelper {
	// 是否登录
	public static final String USER_ISLOGIN = "user_islogin";
	// 是否绑定手机
	public static final String IS_BIND_PHONE = "isBindPhone";
	// 绑定的手机号
	public static final String BIND_PHONE_NUMBER = "bind_phone_number";
	public static final String BIND_PHONE = "bind_phone";
	// 当前登录的用户
	public static final String CURRENT_LOGIN_USER_ID = "current_login_user_id";
	// 手机号
	public static final String LOGIN_NAME = "login_name";
	// 密码
	public static final String LOGIN_PWD = "login_pwd";
	// 暂停聊天音
	public static final String PLAY_PAUSE = "play_pause";
	// 是否wifi播放"非wifi网络播放直播提醒"
	public static final String IS_SHOW_WIFI_PLAY = "is_show_wifi_play";
	// 是否开启个性化推送
	public static final String IS_OPEN_PERSONALIZED_PUSH = "is_open_personalized_push";
	public static final String UPLOADING_FILE = "uploading_file";

	// 跟随关注数
	public static final String FOLLOWINGS_NUM = "followings_num";
	// 粉丝数
	public static final String FANS_NUM = "fsns_num";

	// 跟随,关注界面发动态
	public static final String DYNAMIC_NUM = "dynamic_num";

	// 地理位置
	public static final String LOCATION_LAT = "location_lat";
	public static final String LOCATION_LON = "location_lon";
	public static final String LOCATION_CITY = "location_city";

	// 是否显示更多热门直播
	public static final String IS_SHOW_MORE_LIVE = "is_show_more_live";

public static void toBlur(BaseActivity activity, String userId, View view, int bitmapWidth, int bitmapHeight) {
	}

	/**
	 * Works as a guard: when the stored login flag is false it opens the login screen with asign 1
	 * and returns false, so the caller only needs to stop on false.
	 */
	public static boolean isLogin(BaseActivity activity) {
		if (!SpUtil.getBoolean(USER_ISLOGIN)) {
			toLoginActivity(activity, 1);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same guard as isLogin, except the login screen is opened with asign 0.
	 */
	public static boolean isLogin_0(BaseActivity activity) {
		if (!SpUtil.getBoolean(USER_ISLOGIN)) {
			toLoginActivity(activity, 0);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sends asign as a string extra, along with the phone number under "phoneNum"; a null activity
	 * makes this a no-op.
	 */
	public static void toLoginActivity(BaseActivity activity, int asign, String phoneNum) {
		if (activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("asign", asign + "");
			bundle.putString("phoneNum", phoneNum);
			activity.switchActivity(activity, LoginActivity.class, bundle);
		}
	}

	/**
	 * The boolean goes to the login screen under "isOpenLivingRoom", next to asign as a string.
	 */
	public static void toLoginActivity(BaseActivity activity, int asign, boolean flag) {
		if (activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("asign", asign + "");
			bundle.putBoolean("isOpenLivingRoom", flag);
			activity.switchActivity(activity, LoginActivity.class, bundle);
		}
	}

	/**
	 * Works like the activity overload but starts the login screen from the fragment's context; a
	 * null fragment is a no-op.
	 */
	public static void toLoginActivity(BaseFragment fragment, int asign, boolean flag) {
		if (fragment != null) {
			Bundle bundle = new Bundle();
			bundle.putString("asign", asign + "");
			bundle.putBoolean("isOpenLivingRoom", flag);
			fragment.switchActivity(fragment.getContext(), LoginActivity.class, bundle);
		}
	}

	/**
	 * Hands asign, converted to a string, to switchAsignActivity instead of building a Bundle.
	 */
	public static void toLoginActivity(BaseActivity activity, int asign) {
		if (activity != null) {
			activity.switchAsignActivity(activity, LoginActivity.class, "" + asign);
		}
	}

	/**
	 * The fragment itself must be non-null, because only its activity is checked; a detached
	 * fragment does nothing, and the cast needs the host to be a BaseActivity.
	 */
	public static void toLoginActivity(BaseFragment fragment, int asign) {
		if (fragment.getActivity() != null) {
			BaseActivity activity = (BaseActivity) fragment.getActivity();
			activity.switchAsignActivity(activity, LoginActivity.class, "" + asign);
		}
	}

	/**
	 * Starts LoginActivity directly through an Intent, so context must be non-null and able to
	 * start activities.
	 */
	public static void toLoginActivity(Context context, int asign) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("asign", asign + "");
		context.startActivity(intent);
	}

	/**
	 * Sends a fixed set of login fields to the IM server at TTLiveConstants.IP and PORT. The
	 * password is MD5-hashed first, and Short.parseShort throws if PORT is not a number within the
	 * short range.
	 */
	public static void LoginRequest(BaseActivity activity, String userPhone, String userPassword) {
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setServerHost(TTLiveConstants.IP);
		loginRequest.setServerPort(Short.parseShort(TTLiveConstants.PORT));
		loginRequest.setLogin_name(userPhone);
		loginRequest.setLogin_type((short) 2);
		loginRequest.setPassword(MD5Utils.getMD5(userPassword));
		loginRequest.setOnline_state((short) 0);
		loginRequest.setTerminal_type((short) 2);
		loginRequest.setHas_camera((short) 0);
		IMManager.reLoginIMServer(loginRequest);
	}

	/**
	 * The QR side is 150 dp converted to pixels. With a non-empty url the callback fires later
	 * from Volley, on both success and error. With an empty url it fires before this method
	 * returns, using the default head icon.
	 */
	public static void createQRCodePic(final BaseActivity activity, String url, final String user_tt_id, final int sourceType, final BitmapCallback callback) {
		final int size = PixelUtil.dp2px(150, activity);
		if (!TextUtils.isEmpty(url)) {
			// Passing 0 for both max width and max height makes Volley decode the image without
			// scaling, using RGB_565.
			ImageRequest request = new ImageRequest(HttpRequest.getInstance().getPicURL(url), new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap bitMap) {
					Bitmap head = null;
					if (bitMap == null) {
						head = getDefaultBitmap(activity);
					} else {
						head = Bitmap.createBitmap(bitMap);
					}
					// The QR content is a URL that getPicText builds again on each call, with the
					// current time in it, so two codes for the same id can differ.
					Bitmap bitmap = CodeUtils.createImage(getPicText(user_tt_id, sourceType), size, size, head);
					callback.result(bitmap);
				}
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Logger.i("下载头像bitmap失败了");
					callback.result(CodeUtils.createImage(getPicText(user_tt_id, sourceType), size, size, getDefaultBitmap(activity)));
				}
			});
			NetworkManager.getInstance().addToRequestQueue(request);
		} else {
			Bitmap bitmap1 = CodeUtils.createImage(getPicText(user_tt_id, sourceType), size, size, getDefaultBitmap(activity));
			callback.result(bitmap1);
		}
	}

	/**
	 * The cast only works while default_head_icon is a bitmap resource.
	 */
	private static Bitmap getDefaultBitmap(BaseActivity activity) {
		BitmapDrawable bitmapDrawable = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.default_head_icon));
		Bitmap head = bitmapDrawable.getBitmap();
		return head;
	}

	/**
	 * Time is in whole seconds, so 12345 ms becomes "12". sourceType 1 gives "buddy", 2 gives
	 * "group", and any other value gives an empty type.
	 */
	private static String getPicText(String id, int sourceType) {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String type = "";
		if (sourceType == 1) {
			type = "buddy";
		} else if (sourceType == 2) {
			type = "group";
		}
		// String.valueOf turns a null id into the text "null" rather than throwing.
		String user_tt_id = String.valueOf(id);
		String tvkid = "ttmv";
		String appid = "1";
		String url = HttpRequest.getInstance().makeQRCodeUrl(time, type, tvkid, appid, user_tt_id);
		return url;
	}

	/**
	 * Only logs the map, one "key:value" per line at error level, in the map's own order, and
	 * returns nothing.
	 */
	public static void mapToString(Map<String, String> map) {
		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		StringBuffer buffer = new StringBuffer();
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String value = entry.getValue();
			buffer.append(key + ":" + value + "\n");
		}
		Logger.e(buffer.toString());
	}

	/**
	 * Keeps only the single last name and password in SpUtil, apart from the account list that
	 * saveUser keeps.
	 */
	public static void saveNamePwd(String userName, String userPwd) {
		SpUtil.put(UserHelper.LOGIN_NAME, userName);
		SpUtil.put(UserHelper.LOGIN_PWD, userPwd);
	}

	/**
	 * Names and passwords are kept as two parallel strings, each item followed by a comma, for
	 * example "A,B," and "p,q,". A password holding a comma is rejected because it would break the
	 * split, and so is a name that fails checkMobile. Saving new name C with password s gives
	 * "A,B,C," and "p,q,s,".
	 */
	public static void saveUser(String userName, String userPwd) {
		String nameSp = UsersSpUtil.getString(LOGIN_NAME);
		String pwdSp = UsersSpUtil.getString(LOGIN_PWD);
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd) && !userPwd.contains(",") && RegexUtils.checkMobile(userName)) {
			if (TextUtils.isEmpty(nameSp) || TextUtils.isEmpty(pwdSp)) {
				UsersSpUtil.put(UserHelper.LOGIN_NAME, userName + ",");
				UsersSpUtil.put(UserHelper.LOGIN_PWD, userPwd + ",");
			} else {
				// This is a substring test, so a name found inside a stored one also lands in the
				// else branch. There indexOf returns -1 and nothing is written.
				if (!nameSp.contains(userName)) {
					UsersSpUtil.put(UserHelper.LOGIN_NAME, nameSp + userName + ",");
					UsersSpUtil.put(UserHelper.LOGIN_PWD, pwdSp + userPwd + ",");
				} else {
					// Updates the password in place: with "A,B," and "p,q,", saving B with r finds
					// idx 1 and stores "p,r,".
					int idx = Arrays.asList(nameSp.split(",")).indexOf(userName);
					List<String> pwdList = new ArrayList<>(Arrays.asList(pwdSp.split(",")));
					// Skips the write when the two lists are out of step and the index has no
					// password.
					if (idx >= 0 && idx < pwdList.size()) {
						pwdList.set(idx, userPwd);
						UsersSpUtil.put(UserHelper.LOGIN_PWD, TextUtils.join(",", pwdList) + ",");
					}
				}
			}
		}
	}

	/**
	 * Drops the trailing comma before splitting, so "A,B," becomes [A, B]. Because a HashMap is
	 * used, the saved order is lost and a repeated name keeps its last password.
	 */
	public static Map<String, String> getUsers() {
		Map<String, String> map = new HashMap<>();
		String nameSp = UsersSpUtil.getString(LOGIN_NAME);
		String pwdSp = UsersSpUtil.getString(LOGIN_PWD);
		if (!TextUtils.isEmpty(nameSp) && !TextUtils.isEmpty(pwdSp)) {
			nameSp = nameSp.substring(0, nameSp.length() - 1);
			pwdSp = pwdSp.substring(0, pwdSp.length() - 1);
			List<String> nameList = new ArrayList(Arrays.asList(nameSp.split(",")));
			List<String> pwdList = new ArrayList(Arrays.asList(pwdSp.split(",")));
			// When the name and password counts differ, no pairs are trusted and an empty map is
			// returned.
			int size = nameList.size() == pwdList.size() ? nameList.size() : 0;
			for (int i = 0; i < size; i++) {
				map.put(nameList.get(i), pwdList.get(i));
			}
		}
		return map;
	}

	public interface BitmapCallback {
		void result(Bitmap bitmap);
	}

	/**
	 * Forwards each bitmap from result to createCodeListReset, so subclasses implement only that
	 * one method.
	 */
	public static abstract class CreateCodeListCallAck implements BitmapCallback {
		public abstract void createCodeListReset(Bitmap bitmap);

		@Override
		public void result(Bitmap bitmap) {
			createCodeListReset(bitmap);
		}
	}

    /**
     * mUrl is split at its first comma into the mini program id and its path, for example
     * "abc,pages/x?k=1" gives id "abc" and path "pages/x?k=1". Without a comma both are empty, and
     * a null mUrl throws.
     */
    public static void launcherMiniProgram(Context context, String mUrl) {
        String id;
        String ext;
        if (mUrl.contains(",")) {
            ext = mUrl.substring(mUrl.indexOf(",")+1);
            id = mUrl.substring(0,mUrl.indexOf(","));
        } else {
            ext = "";
            id = "";
        }
		// 判断是否安装微信
   		if (isWxAppInstalledAndSupported(Objects.requireNonNull(context))) {
   			IWXAPI api = WXAPIFactory.createWXAPI(Objects.requireNonNull(context), "YOUR_WX_APP_ID");
   			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
   			req.userName = id;  // 填上我的小程序的原始id
   			req.path = ext;                   ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
   			// Always opens the release build of the mini program.
   			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
   			api.sendReq(req);
   		} else {
   			ToastUtils.show("请安装微信后购买");
   		}
   	}

    // 安装了微信并且支持跳转到小程序
	private static boolean isWxAppInstalledAndSupported(Context context) {
		// Trusts the SDK's installed check first. When that says no, it still returns true if any
		// installed package is named "com.tencent.mm". No mini program support check is made here.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		boolean isPaySupported = false;
		if (!wxApi.isWXAppInstalled()) {
			List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packageInfoList.size(); i++) {
				String pn = packageInfoList.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					isPaySupported = true;
					break;
				}
			}
			return isPaySupported;
		} else {
			return true;
		}
	}

	public static String htmlReplace(String from){
		// Decodes only these three entities, in this order. Because &amp; is done last,
		// "&amp;quot;" becomes "&quot;" and not a quote mark.
		if(from.contains("&nbsp;") || from.contains("&quot;") || from.contains("&amp;")){
			return from.replace("&nbsp;"," ").replace("&quot;","\"").replace("&amp;","&");
		}else{
			return from;
		}
	}

	public interface TTShopCallBack{
		void request(boolean success);
	}
	/**
	 * The token is joined on with "&", so url is expected to already carry a query string.
	 */
	public static String ttShopDetect(String url){
		String token = SpUtil.getString("token");
		return url+"&token="+token;
	}

	/**
	 * Each field is RSA-encrypted with the public key from assets, then Base64-encoded. On success
	 * the returned token replaces the stored one and the callback gets true. Any exception before
	 * the request is sent reports false synchronously.
	 */
	public static void getTTShopRegister(Context context,String terminal, String appId, String appName, String uuid,
									   String url, final TTShopCallBack callBack){
		String localIpAddress = NetUtils.getIpAddress();
		try{
			String publicKey = RSAHelper.readKey(context.getAssets().open("rsa_public_key.pem"));
			String terminalEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(terminal.getBytes(), publicKey));
			String appIdEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(appId.getBytes(), publicKey));
			String appNameEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(appName.getBytes(), publicKey));
			String uuidEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(uuid.getBytes(), publicKey));
			String localIpAddressEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(localIpAddress.getBytes(), publicKey));
			UserInterFaceImpl.getTTShopRegister(terminalEncrypt,appIdEncrypt, appNameEncrypt,uuidEncrypt, localIpAddressEncrypt, url, new UserInterFaceImpl.CallBack() {
				@Override
				public void requestSuccess(String result) {
					Log.e("result_token", "token received");
					SpUtil.put("token",result);
					callBack.request(true);
				}

				@Override
				public void requestError(String errorMsg) {
					Log.e("errorMsg", errorMsg);
					callBack.request(false);
				}
			});
		}catch (Exception e){
			callBack.request(false);
			e.printStackTrace();
		}
	}

	/**
	 * Works like the overload above but sends no uuid, and passes androidIdOrIDFA and type on
	 * without encrypting them.
	 */
	public static void getTTShopRegister(Context context,String terminal, String appId, String appName,
										 String url, String androidIdOrIDFA, String type, final TTShopCallBack callBack){
		String localIpAddress = NetUtils.getIpAddress();
		try{
			String publicKey = RSAHelper.readKey(context.getAssets().open("rsa_public_key.pem"));
			String terminalEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(terminal.getBytes(), publicKey));
			String appIdEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(appId.getBytes(), publicKey));
			String appNameEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(appName.getBytes(), publicKey));

			String localIpAddressEncrypt = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(localIpAddress.getBytes(), publicKey));
			UserInterFaceImpl.getTTShopRegister(terminalEncrypt,appIdEncrypt, appNameEncrypt, url, androidIdOrIDFA, type, new UserInterFaceImpl.CallBack() {
				@Override
				public void requestSuccess(String result) {
					Log.e("result_token", "token received");
					SpUtil.put("token",result);
					callBack.request(true);
				}

				@Override
				public void requestError(String errorMsg) {
					Log.e("errorMsg", errorMsg);
					callBack.request(false);
				}
			});
		}catch (Exception e){
			callBack.request(false);
			e.printStackTrace();
		}
	}
}
