/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, area, signature and head
 * picture. Each onResume re-reads nickname and signature from TTLiveConstants.CONSTANTUSER and,
 * until a load has succeeded, fetches the profile through the static getUserInfo; that method
 * builds a Volley GET, parses the reply's "result" object into a User and reports back through
 * getTagUserCallback, after which fillData paints the views. The sex, date and city pop-ups change
 * only the views and the new* fields, and alterData sends those to
 * UserInterFaceImpl.changeUserInfo when the user leaves with view text that differs from the
 * cached User. A picked or captured picture goes up as a multipart POST on a shared queue, and a
 * token-expired reply logs the user out and opens the login screen.
 */
package com.lantavan.ttlive_client.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.luck.picture.lib.config.PictureConfig;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.CityinfoModel;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.CityPicker;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowCity;
import com.lantavan.ttlive_client.widget.PopWindowDateTimepicker;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic;
import com.lantavan.ttlive_client.widget.PopWindowSex;
import com.norvivia.upimage.MultiPartStringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the single onClick below can route every profile row tap by
 * view id.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout main;
	private RelativeLayout userPicLayout;
	private LinearLayout nameLayout;
	private TextView tv_userName;
	private RelativeLayout rl_sex;
	private TextView districtSex;
	private TextView tv_userSex;
	private RelativeLayout rl_birthday;
	private TextView districtBirthday;
	private TextView tv_userBirthday;
	private RelativeLayout rl_area;
	private TextView districtArea;
	private TextView tv_userArea;
	private View transparentView;
	private TextView signatureTextView;
	private LinearLayout signLayout;
	private ImageView headImg;
	private PopWindowHeadPic popWindowHeadPic;
	private PopWindowDateTimepicker popWindowDateTimePicker;
	private PopWindowSex popWindowSex;
	private PopWindowCity popWindowCity;
	/**
	 * Path returned by PictureSelectorUtil.getPath in onActivityResult; dealModifyHeadPhoto reads
	 * it as the file to upload, so it must be set before that call.
	 */
	private String tempPhotoPath;

	/**
	 * Request codes handed to startActivityForResult when opening ModifyActivity; onActivityResult
	 * does not branch on them, and the edited nickname and signature reach the views through
	 * onResume reading TTLiveConstants.CONSTANTUSER.
	 */
	private static final int requestCodeNick = 4;

	private static final int requestCodeSign = 5;

	/**
	 * Same object as TTLiveConstants.CONSTANTUSER once a load callback has run, and null before
	 * that; onKeyDown and onLeftClick compare the views against it to decide whether anything
	 * changed.
	 */
	private User user;

	private TextView tv_column;
	private TextView tv_userTtNum;
	private ImageView goodNumImage;

	/**
	 * Sex code sent by alterData: 1 for the label SelectSex shows for "1", 0 for any other
	 * non-empty label; an empty label keeps the previous value, starting at 1.
	 */
	private int sexType = 1;

	/**
	 * "province-city" text chosen in PopWindowCity, or null if no city was picked; alterData and
	 * its success callback split it on "-".
	 */
	private String newcity;

	/**
	 * Held as a field so btnListener can close the same dialog with builder.Cancel().
	 */
	private NoticeDialog.Builder builder;

	private TextView play_exp;

	private ImageView play_level_img;

	/**
	 * Area text built by fillData from province and city names; the leave checks compare
	 * tv_userArea against it, so it must match what fillData put in the view.
	 */
	private String cityArea;

	private String imageFileUrl = ExStorageFileConfig.CAMERA_PATH + "/tempcutpicture.jpg";

	/**
	 * Wraps the static getUserInfo with openType 0, so the profile is requested for uid itself,
	 * and shows a loading dialog that each callback path dismisses except the expired-token path.
	 */
	private void getUserInfo(final String uid, final String token) {
		DialogUtils.initDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2a\u4eba\u4fe1\u606f");
		getUserInfo(uid, 0, token, new getTagUserCallback() {
			@Override
			public void requestTagUserCallback(User userinfo) {
				DialogUtils.dismiss();
				// The parsed User carries no token, so the current token is kept and written back
				// into the replacement global user; without this later requests would send a null
				// token.
				String tempToken = TTLiveConstants.CONSTANTUSER.getToken();
				TTLiveConstants.CONSTANTUSER = userinfo;
				TTLiveConstants.CONSTANTUSER.setToken(tempToken);
				user = TTLiveConstants.CONSTANTUSER;
				fillData();
				// Setting isready stops onResume from fetching again each time the screen returns
				// to the front.
				isready = true;
			}

			// On a network or non-200 reply the cached global user is shown instead, and isready
			// stays false so the next onResume retries.
			@Override
			public void requestTagUserCallbackError(VolleyError error) {
				isready = false;
				DialogUtils.dismiss();
				user = TTLiveConstants.CONSTANTUSER;
				fillData();
			}

			@Override
			public void requestTagUserCallbackError(String errorStr) {
				isready = false;
				ToastUtils.showShort(MyInfoActivity.this, "token\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
				String str= JPushInterface.getRegistrationID(MyApplication.curActivity);
				Logger.i("\u83b7\u53d6\u5230\u7684\u6781\u5149\u63a8\u9001\u7ed1\u5b9a\u5730\u5740\u4e3a"+str);
				// An empty or null registration ID means there is nothing to unbind, so the unbind
				// call is skipped.
				if ( str!=null&& ! str.equals("")) {

					UserInterFaceImpl.unBandPushPhoneAddress(str,() -> {
						Logger.i("\u6210\u529f\u89e3\u9664\u7ed1\u5b9a");
					});

				}

				loginOut();
				UserHelper.toLoginActivity(MyInfoActivity.this, 0);
			}
		});
	}

	/**
	 * Tears down the session: cancels every notification from this app, leaves a live room if one
	 * is active, queues a media server disconnect on UIThreadPool, clears the global user and
	 * related flags, then closes this screen.
	 */
	private void loginOut() {
		NotificationManager nm = (NotificationManager) getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();
		if (TTLiveConstants.isLive) {
			exitServiceRoom();
		}
		// The exception hook is left empty, so a failure inside disconnectServer is not reported
		// here.
		UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

			@Override
			public void run() {
				MobileMediaLib.disconnectServer();
			}

			@Override
			public void exception() {

			}
		});
		// From here on TTLiveConstants.CONSTANTUSER is null; IS_CHANGE_USER_PHOTO is raised and
		// the reconnect flag lowered for the rest of the app.
		TTLiveConstants.CONSTANTUSER = null;
		MainActivity.isfirstregn=false;
		SharedPreferences_storage.SetIsstra(this,"0");
		TTLiveConstants.IS_CHANGE_USER_PHOTO = true;
		NetworkReceiver.isReconnectSuccess = false;
		finishActivity();
	}

	/**
	 * Calls the live room's exit methods only when both a service room and a LiveRoomActivity
	 * instance exist, but always resets serviceRoom and isLive so the app no longer counts as
	 * live.
	 */
	private void exitServiceRoom() {
		if (TTLiveConstants.serviceRoom != null) {
			if (LiveRoomActivity.instance != null) {
				LiveRoomActivity.instance.exitRoom();
				LiveRoomActivity.instance.exitShowRoom();
			}
		}
		TTLiveConstants.serviceRoom = null;
		TTLiveConstants.isLive = false;
	}

	/**
	 * openType 0 sends uid as token_userid, openType 1 sends the logged-in user's ID, and any
	 * other value leaves token_userid out; userid is always uid. Example: uid "42", openType 0 and
	 * token "T" give "?token=T&token_userid=42&version=<name>&device=2&userid=42" after the base
	 * URL.
	 */
	public static void getUserInfo(String uid, int openType, String token, final getTagUserCallback callBack) {
		StringBuilder url = new StringBuilder(HttpRequest.getInstance().getUserInfo());
		url.append("?token=" + token);
		if (openType == 0) {
			url.append("&token_userid=" + uid);
		} else if (openType == 1) {
			url.append("&token_userid=" + TTLiveConstants.CONSTANTUSER.getUserID());
		}
        url.append("&version="+ Utils.getLocalVersionName(MyApplication.getInstance()));
        url.append("&device=2");
        url.append("&userid=" + uid);

		StringRequest userinfoRequestrequest = new StringRequest(Request.Method.GET, url.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
                        Log.e("iojfisjdfisdjfsdjdinsj", response+"-----response");
						Logger.i(response+"-----response");
						try {
							// "result" is read before resultcode, so a reply without a "result"
							// object throws JSONException and lands in the generic error path even
							// when its code is 998.
							JSONObject json = new JSONObject(response);
							JSONObject mInfo = json.getJSONObject("result");
							int resultcode = json.getInt("resultcode");
							Logger.i("result==="+mInfo.toString());
							if (resultcode == 200) {
								// Fields read with getString are required: any missing key throws
								// JSONException and the caller receives the generic VolleyError
								// instead of a partial User.
								User user = new User();
								user.setSex(mInfo.getString("sex"));
								user.setBirthday(mInfo.getString("birthday"));
								user.setUserName(mInfo.getString("userName"));
								user.setTTnum(mInfo.getString("TTnum"));
								user.setSign(mInfo.getString("sign"));
								user.setSmalllogo(mInfo.getString("smalllogo"));
								user.setProfession(mInfo.getString("profession"));
								user.setEducation(mInfo.getString("education"));
								user.setCity(mInfo.getString("city"));
								user.setZodiac(mInfo.getString("zodiac"));
								user.setNickName(mInfo.getString("nickName"));
								user.setIncome(mInfo.getString("income"));
								user.setInteresting(mInfo.getString("interest"));
								user.setIndustry(mInfo.getString("industry"));
								user.setQq(mInfo.getString("qq"));
								user.setLogo(mInfo.getString("logo"));
								user.setBiglog(mInfo.getString("biglogo"));
								user.setJob(mInfo.getString("job"));
								user.setPreferred(mInfo.getString("preferred"));
								user.setEmotion(mInfo.getString("emotion"));
								user.setExp(mInfo.getString("exp"));
								user.setEmail(mInfo.getString("email"));
								user.setAddress(mInfo.getString("address"));
								user.setVipType(mInfo.getString("vipType"));
								user.setExplain(mInfo.getString("explain"));
								user.setTelephone(mInfo.getString("telephone"));
								user.setMobile(mInfo.getString("mobile"));
								user.setVipLevel(mInfo.getString("viplevel"));
								user.setNobleLevel(mInfo.getString("noblelevel"));
								user.setVipendtime(mInfo.getString("vipendtime"));
								user.setNoendtime(mInfo.getString("noendtime"));
                                user.setOpenShop(mInfo.getString("openShop"));
                                user.setUserID(Long.parseLong(mInfo.getString("userID")));
								user.setProvinceName(mInfo.getString("provinceName"));
								user.setCityName(mInfo.getString("cityName"));
								user.setGoodTTnum(mInfo.getString("goodTTnum"));
								// These keys are optional and guarded by isNull, so an absent or
								// JSON-null value leaves the User field at its default rather than
								// failing the whole parse.
								if(!mInfo.isNull("announcerLevel")){
									user.setStarLevel(mInfo.getString("announcerLevel"));
								}
								if(!mInfo.isNull("announcerType")){
									user.setAnchorType(mInfo.getString("announcerType"));
								}
								if(!mInfo.isNull("userLevel")){
									user.setPlayLevel(mInfo.getString("userLevel"));
								}
								if(!mInfo.isNull("exp")){
									user.setUser_exp(mInfo.getString("exp"));
								}
								if(!mInfo.isNull("UserNLevelExp")){
									user.setUser_Next_exp(mInfo.getString("UserNLevelExp"));
								}
								if(!mInfo.isNull("age")){
									user.setAge(mInfo.getString("age"));
								}
								// An empty tbaccount string leaves the balance unset; otherwise
								// Utils.getDouble converts it.
								if(!mInfo.isNull("tbaccount")){
									String coins =mInfo.getString("tbaccount");
									if(null !=coins && !"".equals(coins)){
										user.setBalance(Utils.getDouble(coins));
									}
								}

								callBack.requestTagUserCallback(user);
							}else if(resultcode ==998){
                                callBack.requestTagUserCallbackError("token\u8fc7\u671f");
                            } else {
								callBack.requestTagUserCallbackError(new VolleyError());
							}

						} catch (JSONException e) {
							e.printStackTrace();
							callBack.requestTagUserCallbackError(new VolleyError());
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.requestTagUserCallbackError(new VolleyError());
			}
		});
		// 20 s timeout with one retry; with Volley's DefaultRetryPolicy the timeout grows by
		// timeout times the 1.0 multiplier, so the retry waits up to 40 s, about 60 s in total
		// before onErrorResponse.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(20*1000, 1, 1.0f);
		userinfoRequestrequest.setRetryPolicy(retryPolicy);

		NetworkManager.getInstance().addToRequestQueue(userinfoRequestrequest);
	}

	private ImageView vipTypeImage;
	private ImageView nobleImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myinfo_);
		context = this;
		fillViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void fillViews() {
		main = (LinearLayout) findViewById(R.id.myinfo_main);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);
		transparentView = findViewById(R.id.myinfo_transparent);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		tv_userName = (TextView) findViewById(R.id.myinfo_name);

		tv_column = (TextView) findViewById(R.id.tv_column);

		play_exp = (TextView) findViewById(R.id.exp_value);
		play_level_img = (ImageView) findViewById(R.id.play_level);


		districtSex = (TextView) findViewById(R.id.sex);
		tv_userSex = (TextView) findViewById(R.id.myinfo_sex);
		userPicLayout = (RelativeLayout) findViewById(R.id.user_pic_layout);

		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_area = (RelativeLayout) findViewById(R.id.rl_area);

		districtBirthday = (TextView) findViewById(R.id.birthday);
		tv_userBirthday = (TextView) findViewById(R.id.myinfo_birthday);
		districtArea = (TextView) findViewById(R.id.area);
		tv_userArea = (TextView) findViewById(R.id.myinfo_address);
		signLayout = (LinearLayout) findViewById(R.id.sign_layout);

		signatureTextView = (TextView) findViewById(R.id.myinfo_textV_signature);
		vipTypeImage = (ImageView) findViewById(R.id.viptype);
		vipTypeImage.setVisibility(View.GONE);
		goodNumImage = (ImageView) findViewById(R.id.goodnum);
		headImg = (ImageView) findViewById(R.id.myinfo_user_pic);

		tv_userTtNum = (TextView) findViewById(R.id.myinfo_user_num);
		nobleImg = (ImageView) findViewById(R.id.noblePic);


		nameLayout.setOnClickListener(this);
		districtSex.setOnClickListener(this);
		districtBirthday.setOnClickListener(this);
		districtArea.setOnClickListener(this);

		signLayout.setOnClickListener(this);
		userPicLayout.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_birthday.setOnClickListener(this);
		rl_area.setOnClickListener(this);

		getaddressinfo();

	}

    /**
     * Filled by getaddressinfo: provinces from the asset's "area0" section, and cities keyed by
     * province id from "area1".
     */
    private List<CityinfoModel> province_list = new ArrayList<CityinfoModel>();
    private HashMap<String, List<CityinfoModel>> city_map = new HashMap<String, List<CityinfoModel>>();

	/**
	 * Reads city.json from assets; it has to run before getCityCode, which looks names up in these
	 * two collections.
	 */
	private void getaddressinfo(){
		CityPicker.JSONParser jsonParser =new CityPicker.JSONParser();
		String jsonStr = FileUtil.readAssets(context, "city.json");
		province_list=jsonParser.getJSONParserResult(jsonStr, "area0");
		city_map=jsonParser.getJSONParserResultArray(jsonStr, "area1");
	}

	/**
	 * "provinceId|cityId" sent by alterData as the area code; it stays at its last value, null at
	 * first, when getCityCode returns early.
	 */
	private String selectCityCode;
	/**
	 * Expects "province-city" text. Example: "A-B" where province A has id "10" and its city B id
	 * "1001" gives "10|1001"; a name with no match leaves its id null, which concatenation writes
	 * as the text "null". When several entries match, the last one wins.
	 */
	private void getCityCode(String citystr){
		if(TextUtils.isEmpty(citystr)){
			return;
		}
		String[] citys = citystr.split("-");
		String provice =citys[0];
		String city=citys[1];

		String id=null;
		String cityid=null;
		for (int i = 0; i < province_list.size(); i++) {
			if(province_list.get(i).getCity_name().equals(provice)){
				id =province_list.get(i).getId();

				for(int j=0;j<city_map.get(id).size();j++){
					if(city_map.get(id).get(j).getCity_name().equals(city)){
						cityid = city_map.get(id).get(j).getId();
					}
				}
			}
		}

		selectCityCode=id+"|"+cityid;

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (TTLiveConstants.CONSTANTUSER.getSign() != null) {
			signatureTextView.setText(TTLiveConstants.CONSTANTUSER.getSign());
		}
		if (TTLiveConstants.CONSTANTUSER.getNickName() != null) {
			tv_userName.setText(TTLiveConstants.CONSTANTUSER.getNickName());
		}
		is_Date_Click = false;
		if (!isready) {
			getUserInfo(TTLiveConstants.CONSTANTUSER.getUserID()+"", TTLiveConstants.CONSTANTUSER.getToken());
		}
	}

	private void fillData() {

		// Example: province "P" with city "" gives "P"; province "" with city "C" gives "C"; both
		// set give "P-C". Both empty falls into the first branch and gives "".
		String city =user.getCityName();
		String province = user.getProvinceName();
		if("".equals(city)){
			cityArea =province;
		}else if("".equals(province)){
			cityArea =city;
		}else{
			cityArea =province+"-"+city;
		}
		tv_userName.setText(user.getNickName());
		// A "good" number other than "0" or empty is shown after the regular number, as
		// "123(888)"; the badge appears only when Utils.isGoodNum accepts it.
		if (!"0".equals(user.getGoodTTnum()) && !"".equals(user.getGoodTTnum())) {
			tv_userTtNum.setText(user.getTTnum()+ "(" + user.getGoodTTnum()+")");
			if(Utils.isGoodNum(user.getGoodTTnum())){
                goodNumImage.setVisibility(View.VISIBLE);
                goodNumImage.setImageResource(R.drawable.goodnum_pic);
            }else{
                goodNumImage.setVisibility(View.GONE);
            }
		} else {
			tv_userTtNum.setText(user.getTTnum());
            goodNumImage.setVisibility(View.GONE);
		}

		tv_userSex.setText(user.getSex());
		tv_userBirthday.setText(user.getBirthday());
		tv_userArea.setText(cityArea);
		signatureTextView.setText(user.getSign());

		// The head picture and noble badge come from the global user rather than the local one;
		// they are the same object once a load callback has run, and the upload listener changes
		// the logo on the global user.
		if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo())) {
			GlideUtils.displayImageCircle(this,HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()),headImg);
		} else {
			headImg.setImageResource(R.drawable.login_def);
		}

		setVipType(user.getVipLevel(), vipTypeImage);
		if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getNobleLevel())) {
			com.lantavan.ttlive_client.utils.Utils.setNobleImg(TTLiveConstants.CONSTANTUSER.getNobleLevel(), nobleImg);
		}else{
			nobleImg.setVisibility(View.GONE);
		}

		// Shows experience still needed for the next level; a value that fails to parse counts as
		// 0. Example: exp "350" and next-level exp "1000" give 650 after the label.
		if(TextUtils.isEmpty(user.getUser_exp()) || TextUtils.isEmpty(user.getUser_Next_exp())){
			play_exp.setVisibility(View.GONE);
		}else{
			long state_user_exp_value=0;
			try{
				state_user_exp_value =Long.parseLong(user.getUser_exp());
			}catch(Exception ce){
			}
			long NextLevelExp=0;
			try{
				NextLevelExp = Long.parseLong(user.getUser_Next_exp());
			}catch(Exception ce){
			}
			play_exp.setText("\u8ddd\u79bb\u4e0b\u4e00\u7b49\u7ea7"+String.valueOf(NextLevelExp-state_user_exp_value));

			play_exp.setVisibility(View.VISIBLE);
		}
		// A level that is not an integer hides both the level image and the experience text, just
		// like an empty level.
		if(!TextUtils.isEmpty(user.getPlayLevel())){
			try{
				int level=Integer.parseInt(user.getPlayLevel());
				play_level_img.setImageResource(SwitchUserLevelPicUtil.getLevelPicId(1, level));
				play_level_img.setVisibility(View.VISIBLE);
			}catch(Exception ce){
				play_level_img.setVisibility(View.GONE);
				play_exp.setVisibility(View.GONE);
			}

		}else{
			play_level_img.setVisibility(View.GONE);
			play_exp.setVisibility(View.GONE);
		}

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void getLeftBtnStyle(Button btn, ImageButton imgBtn,
								TextView tvTitle) {
		imgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return "\u8d26\u53f7\u8d44\u6599";
	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (user ==null || (tv_userName.getText().toString().equals(user.getNickName())
					&& tv_userSex.getText().toString().equals(user.getSex())
					&& tv_userBirthday.getText().toString()
					.equals(user.getBirthday())
					&& tv_userArea.getText().toString().equals(cityArea)
					&& signatureTextView.getText().toString().equals(user.getSign()))) {
				finish();
			} else {
				builder = new NoticeDialog.Builder(mContext);
				builder.setMessage("\u662f\u5426\u4fdd\u5b58\uff1f");
				builder.setPositiveButton("\u4fdd\u5b58", btnListener);
				builder.setNegativeButton("\u53d6\u6d88", btnListener);
				builder.create().show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancel discards the edits and closes; Save queues alterData first and then closes, so its
	 * success or failure toast comes from a request sent while the screen is finishing.
	 */
	private android.content.DialogInterface.OnClickListener btnListener = new android.content.DialogInterface.OnClickListener() {

		@Override
		public void onClick(android.content.DialogInterface dialog, int whichButton) {
			if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
				builder.Cancel();
				finish();
			} else if (whichButton == DialogInterface.BUTTON_POSITIVE) {
				alterData();
				finish();
				builder.Cancel();
			} else {
				return;
			}
		}
	};

	@Override
	public void onClick(View v) {

		Bundle bundle = null;

		switch (v.getId()) {

			case R.id.user_pic_layout:
				selectHeadPic();
				break;

			case R.id.name_layout:
				bundle = new Bundle();
				bundle.putString("type", "nick");
				Intent n_intent = new Intent(MyInfoActivity.this,
						ModifyActivity.class);
				n_intent.putExtras(bundle);
				startActivityForResult(n_intent, requestCodeNick);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;

			case R.id.rl_sex:
				SelectSex();
				break;

			case R.id.sign_layout:
				bundle = new Bundle();
				bundle.putString("type", "signature");
				Intent s_intent = new Intent(MyInfoActivity.this,
						ModifyActivity.class);
				s_intent.putExtras(bundle);
				startActivityForResult(s_intent, requestCodeSign);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;

			case R.id.rl_birthday:
				// is_Date_Click keeps repeated taps from stacking date pop-ups; it is cleared on a
				// valid pick, on the pop-up's back event and in onResume.
				if (!is_Date_Click) {
					is_Date_Click = true;
					SelectDate();
				}
				break;

			case R.id.rl_area:
				selectCity();
				break;
			default:
				break;
		}
	}

	/**
	 * Values that alterData sends; newbirthday is set by the date picker, and a field still null
	 * at send time is passed to changeUserInfo as null.
	 */
	private String newnickName;
	private String newsex;
	private String newbirthday;
	private String newsign;
	/**
	 * True only after a successful profile load; an error or expired token keeps it false so
	 * onResume loads again.
	 */
	private boolean isready=false;

	/**
	 * Derives sexType from the sex label, then resolves the chosen city to selectCityCode before
	 * sending; getCityCode must come first because changeUserInfo reads that field when it is
	 * called.
	 */
	private void alterData() {

		String se = tv_userSex.getText().toString();
		if (!se.equals("")) {
			if (se.equals("\u7537")) {
				sexType = 1;
			} else {
				sexType = 0;
			}
		}

		getCityCode(newcity);
		UserInterFaceImpl.changeUserInfo(
				user.getUserID()+"",
				user.getToken(),
				newnickName,
				sexType,
				newsign,
				newbirthday,
				selectCityCode,
				new UserInterFaceImpl.changeUesrInfoCallback() {
					@Override
					public void requestChangeUserInfoCallback(String code) {
						// On "200" the cached User is updated from the views, so later leave
						// checks see no difference; any other code only shows a failure toast and
						// leaves the cache unchanged.
						if(code.equals("200")){
							user.setNickName(tv_userName.getText().toString());
							user.setSex(tv_userSex.getText().toString());
							user.setBirthday(tv_userBirthday.getText().toString());
							// A null newcity means no new area was picked, so the stored province
							// and city names stay as loaded.
							if(newcity!=null){
								String[] citys =newcity.split("-");
								String province = citys[0];
								String city = citys[1];
								user.setProvinceName(province);
								user.setCityName(city);
							}
							user.setSign(signatureTextView.getText().toString());
							ToastUtils.showShort(MyInfoActivity.this.mContext,"\u4fee\u6539\u6210\u529f");
						}else{
							ToastUtils.showShort(MyInfoActivity.this.mContext,"\u4fee\u6539\u5931\u8d25");
						}
					}
				});
	}

	private void selectHeadPic() {
		// The stored flags default to true and are set false when a permission request fails;
		// after that the flow only shows a toast asking for a manual grant instead of asking
		// again. Both are read once when this pop-up is built, so a denial during this pop-up
		// takes effect from the next one.
		Boolean CameraPermission = (Boolean ) SPUtils.get(this, "CAMERA", true);
		Boolean FileWriteAndReadPermission = (Boolean ) SPUtils.get(this, "FileWriteAndReadPermission", true);
		final MyInfoActivity activity = this;
		popWindowHeadPic = new PopWindowHeadPic(main, getApplicationContext( ), type -> {
			// Taking a photo needs the camera permission first and then both storage read and
			// write; each missing permission is requested in turn, and PictureSelectorUtil.camera
			// runs only when all three are present.
			if (type.equals("TAKEPIC")&&CameraPermission !=null) {
				boolean isHasCameraPermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.CAMERA);
				if(!isHasCameraPermission){
					if(!CameraPermission){
						activity.showToast("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\u6253\u5f00\u76f8\u673a\u7684\u6743\u9650\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
						return;
					}
					XXPermissionsUtil.PermissionCallback administrativePermissions = new XXPermissionsUtil.PermissionCallback() {
						@Override
						public void Call() {
							DialogUtils.dismissPermissionDialog();
							boolean isHasWriteExternalStoragePermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
							boolean isHasReadExternalStoragePermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
							if(!isHasWriteExternalStoragePermission||!isHasReadExternalStoragePermission){
								if(!FileWriteAndReadPermission){
									activity.showToast("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\u6587\u4ef6\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
									return;
								}
								XXPermissionsUtil.PermissionCallback administrativePermissions = new XXPermissionsUtil.PermissionCallback() {
									@Override
									public void Call() {
										DialogUtils.dismissPermissionDialog();
										PictureSelectorUtil.camera(activity,true);
									}
									@Override
									public void Fail() {
										DialogUtils.dismissPermissionDialog();
										SPUtils.put(activity,"FileWriteAndReadPermission",false);
									}
								};
								XXPermissionsUtil.FileWriteAndReadPermission(activity, administrativePermissions);

							}else{
								PictureSelectorUtil.camera(activity,true);
							}
						}
						@Override
						public void Fail() {
							DialogUtils.dismissPermissionDialog();
							SPUtils.put(activity,"CAMERA",false);
						}
					};
					XXPermissionsUtil.camera(activity, administrativePermissions);
				}else{
					boolean isHasWriteExternalStoragePermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					boolean isHasReadExternalStoragePermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
					if(!isHasWriteExternalStoragePermission||!isHasReadExternalStoragePermission){
						if(!FileWriteAndReadPermission){
							activity.showToast("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\u6587\u4ef6\u5b58\u50a8\u64cd\u4f5c\u7684\u6743\u9650\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
							return;
						}
						XXPermissionsUtil.PermissionCallback administrativePermissions = new XXPermissionsUtil.PermissionCallback() {
							@Override
							public void Call() {
								DialogUtils.dismissPermissionDialog();
								PictureSelectorUtil.camera(activity,true);
							}
							@Override
							public void Fail() {
								DialogUtils.dismissPermissionDialog();
								SPUtils.put(activity,"FileWriteAndReadPermission",false);
							}
						};
						XXPermissionsUtil.FileWriteAndReadPermission(activity, administrativePermissions);

					}else{
						PictureSelectorUtil.camera(activity,true);
					}
				}

			}
			// The album path needs only storage read and write before
			// PictureSelectorUtil.selectImg opens the picker.
			if (type.equals("PHOTOALBUM")&&FileWriteAndReadPermission !=null) {
				boolean isHasWriteExternalStoragePermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				boolean isHasReadExternalStoragePermission = XXPermissionsUtil.getPhonePermissionsState(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
				if(!isHasWriteExternalStoragePermission||!isHasReadExternalStoragePermission){
					if(!FileWriteAndReadPermission){
						activity.showToast("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\u6587\u4ef6\u8bfb\u5199\u64cd\u4f5c\u7684\u6743\u9650\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
						return;
					}
					XXPermissionsUtil.PermissionCallback administrativePermissions = new XXPermissionsUtil.PermissionCallback() {
						@Override
						public void Call() {
							DialogUtils.dismissPermissionDialog();
							PictureSelectorUtil.selectImg(activity,true);
						}
						@Override
						public void Fail() {
							DialogUtils.dismissPermissionDialog();
							SPUtils.put(activity,"FileWriteAndReadPermission",false);
						}
					};
					XXPermissionsUtil.FileWriteAndReadPermission(activity, administrativePermissions);

				}else{
					PictureSelectorUtil.selectImg(activity,true);
				}
			}
			// "hide" and "displayImage" come from the pop-up itself and toggle transparentView
			// behind it.
			if (type.equals("hide")) {
				transparentView.setVisibility(View.GONE);
			}
			if (type.equals("displayImage")) {
				transparentView.setVisibility(View.VISIBLE);
			}
			if (type.equals("CANNEL")) {

			}
			// Every event, including the visibility ones, dismisses the pop-up at the end.
			if (popWindowHeadPic != null) {
				popWindowHeadPic.dismiss();
			}
		}, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
					// The chosen path is stored before dealModifyHeadPhoto, which reads it from
					// the field.
					String picturePath = PictureSelectorUtil.getPath(data);
					tempPhotoPath = picturePath;
					dealModifyHeadPhoto();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean is_Date_Click;

	private void SelectDate() {

		popWindowDateTimePicker = new PopWindowDateTimepicker(main,
				getApplicationContext( ), new PopWindowDateTimepicker.PopWindowDateTimepickerCallBack() {
			@Override
			public void onResult(StringBuffer sb) {
				Date selectDate = null;
				selectDate = DateUtils.parseDate(sb.toString());
				Date todayDate = new Date();

				if (DateUtils.isBefore(selectDate, todayDate)) {
					tv_userBirthday.setText(sb.toString());
					newbirthday =sb.toString();
					if (popWindowDateTimePicker != null) {
						popWindowDateTimePicker.dismiss();
					}
					is_Date_Click = false;
				} else {
					ToastUtils.showShort(getApplicationContext(),"\u9009\u62e9\u65f6\u95f4\u5927\u4e8e\u5f53\u524d\u65f6\u95f4");
				}
			}

			@Override
			public void onBack(String type) {
				if (type.equals("hide")) {
					transparentView.setVisibility(View.GONE);
				}
				if (type.equals("displayImage")) {
					transparentView.setVisibility(View.VISIBLE);
				}
				if (popWindowDateTimePicker != null) {
					popWindowDateTimePicker.dismiss();
					is_Date_Click = false;
				}
			}
		});
	}

	private void SelectSex() {
		// Maps the pop-up's "0" and "1" to the two sex labels; alterData maps the "1" label back
		// to sexType 1. Any other value leaves the label unchanged, and a pick does not close the
		// pop-up.
		popWindowSex = new PopWindowSex(main, getApplicationContext( ),
				new PopWindowSex.PopWindowSexCallBack() {
			@Override
			public void onResult(String sex) {
				if (sex.equals("0")) {
					tv_userSex.setText("\u5973");
				}
				if (sex.equals("1")) {
					tv_userSex.setText("\u7537");
				}
			}

			@Override
			public void onBack(String type) {
				if (type.equals("hide")) {
					transparentView.setVisibility(View.GONE);
				}
				if (type.equals("displayImage")) {
					transparentView.setVisibility(View.VISIBLE);
				}
				if (popWindowSex != null) {
					popWindowSex.dismiss();
				}
			}
		});

	}

	private void selectCity() {
		// Anchored on the head picture row; a null pick or one equal to user.getCity() changes
		// neither the view nor newcity, and the pop-up closes either way.
		popWindowCity = new PopWindowCity(userPicLayout,
				getApplicationContext( ), new PopWindowCity.PopWindowCityCallBack() {

			@Override
			public void onResult(String city) {
				if (city!=null&&!city.equals(user.getCity())) {
					tv_userArea.setText(city);
					newcity =city;
				}
				if (popWindowCity != null) {
					popWindowCity.dismiss();
				}
			}

			@Override
			public void onBack(String type) {
				if (type.equals("hide")) {
					transparentView.setVisibility(View.GONE);
				}
				if (type.equals("displayImage")) {
					transparentView.setVisibility(View.VISIBLE);
				}
				if (popWindowCity != null) {
					popWindowCity.dismiss();
				}
			}
		});

	}

	/**
	 * Static, so it outlives this activity and is shared by every instance;
	 * addPutUploadFileRequest adds to it and needs it assigned first.
	 */
	private static RequestQueue mSingleQueue;

	/**
	 * Logs a JSON reply; the head picture upload in this class uses the String listener below
	 * instead.
	 */
	Response.Listener<JSONObject> mResonseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject result_json) {
			Log.i("MyInfoActivity.class ",
					" on response json" + result_json.toString());
		}
	};

	Response.Listener<String> mResonseListenerString=new Response.Listener<String>() {
		// Handles the head picture upload reply. On code 200 the returned "usernamepic" name
		// becomes the global user's logo and the circle image reloads; any other code shows a
		// failure dialog. Either dialog is dismissed by a Timer one second later.
		@Override
		public void onResponse(String response) {
			Log.i("MyInfoActivity.class ", " on response String" + response.toString());
			try {
				JSONObject result = new JSONObject(response);
				int resultcode = result.getInt("resultcode");
				if(resultcode == 200){
					JSONObject mInfo = result.getJSONObject("result");
					String logo = mInfo.getString("usernamepic");
					TTLiveConstants.CONSTANTUSER.setLogo(logo);
					DialogUtils.initDialog(MyInfoActivity.this, "\u5934\u50cf\u4e0a\u4f20\u6210\u529f!");
					GlideUtils.displayImageCircle(MyInfoActivity.this,
							HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), headImg);
				}else{
					DialogUtils.initDialog(MyInfoActivity.this, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
				}
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						DialogUtils.dismiss();
					}
				}, 1000);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showShort(MyInfoActivity.this, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
			}
		}
	};

	Response.ErrorListener mErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

			if (error != null) {
				if (error.networkResponse != null) {
					Log.i("MyInfoActivity.class", " error " + new String(error.networkResponse.data));
				}
				ToastUtils.showShort(MyInfoActivity.this, "\u7f51\u7edc\u5f02\u5e38");
			}
		}
	};

	/**
	 * Builds the multipart upload: the picture goes under the "usernamepic" key, and the same user
	 * id, trimmed token, device "2" and version fields used by the profile query travel as text
	 * parts.
	 */
	private void dealModifyHeadPhoto() {

		// The static field holds NetworkManager's multipart queue, which the first upload
		// creates and later uploads reuse. addPutUploadFileRequest uses it, so this must run first.
		mSingleQueue = NetworkManager.getInstance().getMultiPartQueue(this);
		Map<String, File> files = new HashMap<String, File>();

		files.put("usernamepic", new File(tempPhotoPath));
		Logger.i("tempPhotoPath==="+tempPhotoPath);

		Map<String, String> params = new HashMap<String, String>();
		params.put("token_userid", TTLiveConstants.CONSTANTUSER.getUserID()+"");
		params.put("userid", TTLiveConstants.CONSTANTUSER.getUserID()+"");
		params.put("token", TTLiveConstants.CONSTANTUSER.getToken().trim());
		params.put("device", String.valueOf("2"));
		params.put("version", String.valueOf(Utils.getLocalVersionName(this)));

		addPutUploadFileRequest("https://liveapi.example/user/".concat("uploadLogoMobile"), files, params,
				mResonseListenerString, mErrorListener, null);
	}

	public void addPutUploadFileRequest(final String url, final Map<String, File> files, final Map<String, String> params,
										final Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {

		if (url == null || listener == null) {
			return;
		}

		// only the parameter names are logged, the values include the token
		Logger.i("params===" + (params != null ? params.keySet() : null));

		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url, listener, errorListener) {

			@Override
			public Map<String, File> getFileUploads() {
				return files;
			}

			@Override
			public Map<String, String> getStringUploads() {
                // Logs only the part names, so the token value stays out of the log.
                Logger.i(params.keySet().toString());
                return params;
			}
		};

		mSingleQueue.add(multiPartRequest);
	}

	@TargetApi(19)
	public static int byteSizeOf(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected void onLeftClick(View v) {
		if (user == null) {
			finish();
		}else if ((tv_userName.getText().toString().equals(user.getNickName()))
				&& tv_userSex.getText().toString().equals(user.getSex())
				&& tv_userBirthday.getText().toString().equals(user.getBirthday())
				&& tv_userArea.getText().toString().equals(cityArea)

				&& signatureTextView.getText().toString().equals(user.getSign())) {
			finish();
		} else {
			alterData();
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		}
	}

	private void setVipType(String viplevel,ImageView viptypeImage){
		// An empty level returns at once, leaving the badge as it was, hidden after fillViews. "1"
		// to "6" show the matching vip drawable after the image is cleared; "0" and any other text
		// hide the badge.
		if(TextUtils.isEmpty(viplevel)) return;
		int level = -1;
		viptypeImage.setImageResource(0);
		viptypeImage.setVisibility(View.VISIBLE);
		switch (viplevel){
			case "0":
				level =0;
				break;
			case "1":
				level =1;
				break;
			case "2":
				level =2;
				break;
			case "3":
				level =3;
				break;
			case "4":
				level =4;
				break;
			case "5":
				level =5;
				break;
			case "6":
				level =6;
				break;
			default:
				level =-1;
				break;
		}
		switch (level){
				case 0:
					viptypeImage.setVisibility(View.GONE);
					break;
				case 1:
					viptypeImage.setImageResource(R.drawable.vip1);
					break;
				case 2:
					viptypeImage.setImageResource(R.drawable.vip2);
					break;
				case 3:
					viptypeImage.setImageResource(R.drawable.vip3);
					break;
				case 4:
					viptypeImage.setImageResource(R.drawable.vip4);
					break;
				case 5:
					viptypeImage.setImageResource(R.drawable.vip5);
					break;
				case 6:
					viptypeImage.setImageResource(R.drawable.vip6);
					break;
				default:
					viptypeImage.setVisibility(View.GONE);
					break;
		}

	}

	/**
	 * Result of the static getUserInfo: the User overload on code 200, the String overload for
	 * code 998, and the VolleyError overload for every other code, bad JSON or a network error.
	 */
	public interface getTagUserCallback {

		void requestTagUserCallback(User user);

		void requestTagUserCallbackError(VolleyError error);

		void requestTagUserCallbackError(String errorStr);

	}

}
