/*
 * MainActivity is the app's home screen: it hosts four tab fragments, plays an optional start-up
 * ad, and runs background jobs. Those jobs find the device's city from its public IP, publish
 * recorded short videos, handle incoming call notices and check for updates. onCreate builds the
 * views, fragments and ad in a fixed order, then registers receivers and starts the location
 * lookup. onResume refreshes login-dependent data and resumes any tab switch that was waiting on
 * login. Receivers feed state into shared static values in TTLiveConstants and into activity
 * fields. A short-video upload goes through a chain of methods: broadcast, permission check,
 * parameter build, video upload, cover upload, then publish. Every stage reports to
 * ShortVideoFaceImpl.notifyUIUploadState: 0 when it starts, 1 on success, 2 on any failure.
 */
package com.lantavan.ttlive_client.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.jcvideoplayer.JCMediaManager;
import com.lantavan.libs.jcvideoplayer.JCVideoPlayer;
import com.lantavan.show.AccountInfo;
import com.lantavan.show.QueryAccountBalanceRequest;
import com.lantavan.show.QueryAccountBalanceResponse;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.CommentResponseCallback;
import com.lantavan.ttlive_client.bean.UpdateCity;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MediaNotifyUiReceiver;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.MyPageService;
import com.lantavan.ttlive_client.entitys.SVPublishRequest;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.entitys.VersionInfo;
import com.lantavan.ttlive_client.fragments.CommunityFragment;
import com.lantavan.ttlive_client.fragments.DynamicFragment;
import com.lantavan.ttlive_client.fragments.FirstPageFragment;
import com.lantavan.ttlive_client.fragments.MessageFragment;
import com.lantavan.ttlive_client.fragments.MyPageFragment;
import com.lantavan.ttlive_client.fragments.NewCityCommonFragment;
import com.lantavan.ttlive_client.fragments.SceneFragment1;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.LiveHomeInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.im.AddFriendOrGroupActivity;
import com.lantavan.ttlive_client.ui.im.IMReceiveVideoActivity;
import com.lantavan.ttlive_client.utils.DialogRedenvelope;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.PinyinToString;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharePreferenceUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.UpdateManager1;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.utils.WelcomeAdUtil;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.PopWindowCommunityRight;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.galvivan.shortvideo.activity.YFVideoRecordActivity;
import com.galvivan.shortvideo.authadd.DraviLixAuthUtils;
import com.galvivan.shortvideo.http.OkHttpHelper;
import com.galvivan.shortvideo.utils.Const;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, SceneFragment1.SceneSlideCallBack,
        MessageFragment.FragmentCallBack, DynamicFragment.HideOrShowBottomLayoutCallback, ViewPager.OnPageChangeListener {

    /**
     * Publish parameters filled by upfileReceiver. The upload chain and pushDynamic's callbacks
     * read these fields directly, so they always hold the values from the most recent "upfile"
     * broadcast.
     */
    private long[] setWhoCanSeeArray;
    private String musicId;
    private String goodsId;
    private String goodstype;
    private String topicId;
    private String topicName;
    private String videoDuration;
    /**
     * Path of the cover image for the video being published. When the broadcast leaves it empty,
     * saveBitmap fills it with a frame grabbed from the video.
     */
    private String frameLocalPath = "";
    private String curVideoPath;
    private String content = "";
    /**
     * Visibility type for the post; -1 means the broadcast did not send one. Only types 3 and 4
     * carry a user id list in setWhoCanSeeArray.
     */
    private int setWhoCanSeeType = -1;
    private long draft_id;
    private boolean isDeleteDraft;
    private boolean isFromDraft;
    /**
     * Set after the first failed publish, so the draft row is updated only once per activity
     * instance.
     */
    private boolean isInsertDraft;
    private String location;
    private LinearLayout headTitleLayout;
    private Fragment[] fragments;
    /**
     * While true, the "mlikeNotifyReceiver" broadcast does not show the community badge.
     */
    public static boolean isfirstregn;
    TextView count_down;
    private ImageView msg_ts, community_ts_iV, im_ad_page;
    private LinearLayout bobo_adv_logo_layout;
    private TextView messageTv, contactTv, aroudPersonTv;
    private TextView tv_noreadmessage;
    private ImageView mLeftImgView;
    private View mRightBtnContacts;
    private CommunityFragment mCommunityFragment;
    private NewCityCommonFragment mCityCommonFragment;
    private FirstPageFragment mFirstPageFragment;
    private MyPageFragment mMyPageFragment;
    private LinearLayout communityTitle;
    /**
     * Static tab index shared with other classes such as showServiceChat's check. Values: 0 first
     * page, 1 city, 2 community, 3 my page. It can run ahead of currentTabIndex when switching to
     * my page is put off until login.
     */
    public static int index = 0;
    /**
     * Index of the fragment actually shown; onClick compares it with index to decide whether a
     * fragment transaction is needed.
     */
    private int currentTabIndex;
    private TextView[] mTabs;
    private RelativeLayout[] mTabs1;
    VideoView adVideo;
    RelativeLayout ad_layout;
    private Button ad_page_btn;
    private int screenWidth;
    private ShareUtils share;
    private BaseActivityImpl aImpl = new BaseActivityImpl(MainActivity.this);

    /**
     * True until the first onResume, which decides whether to start the image-ad countdown or
     * handle a pending kick-off.
     */
    private boolean isFirstEnter = true;
    private long mExitTime;
    private boolean isfirstloaction = false;
    /**
     * Time of the last tap on the nearby-people title, used by onClick to ignore a second tap
     * within 500 ms.
     */
    private long refreshShortVideoTime = 0L;

    /**
     * Receives the local "upfile" broadcast carrying everything needed to publish a recorded
     * video, copies it into fields, and starts the upload chain when a video path is present.
     */
    private BroadcastReceiver upfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setWhoCanSeeType = intent.getIntExtra("setWhoCanSeeType", -1);
            setWhoCanSeeArray = intent.getLongArrayExtra("setWhoCanSeeArray");
            curVideoPath = intent.getStringExtra("curVideoPath");
            content = intent.getStringExtra("content");
            musicId = intent.getStringExtra("musicId");
            topicId = intent.getStringExtra("topicId");
            goodsId = intent.getStringExtra("goodsId");
            goodstype = intent.getStringExtra("goodstype");
            videoDuration = intent.getStringExtra("videoDuration");
            frameLocalPath = intent.getStringExtra("frameLocalPath");
            location = intent.getStringExtra("location");
            draft_id = intent.getLongExtra("draft_id", 0);
            // Defaults to true, so a broadcast without this extra lets pushDynamic delete a draft
            // after a successful publish.
            isDeleteDraft = intent.getBooleanExtra("isDeleteDraft",true);
            isFromDraft = intent.getBooleanExtra("isFromDraft",false);
            int bit = intent.getIntExtra("bit", 2000);
            Logger.e(curVideoPath);
            // A broadcast without a video path only updates the fields and uploads nothing.
            if (curVideoPath != null) {
                transcoding(curVideoPath);
            }
        }
    };

    private Bitmap curVideoFristFrame;
    /**
     * Set by onNewIntent from the "firstpage" extra.
     */
    public boolean firstpage = false;
    private int page = 0;

    /**
     * Limits the clipboard-triggered login redirect to once per activity instance, so each resume
     * does not push the login screen again.
     */
    private boolean isGetPasteboardToLogin = true;
    /**
     * Set when the my-page tab is tapped while logged out. onResume uses it to switch to that tab
     * once the user comes back logged in.
     */
    private boolean updateMyPage = false;

    private void initJumpActivity() {
        // Runs one second after each resume. Non-empty clipboard text is treated as a product
        // link. Logged-in users are sent to the detail page and the clipboard is cleared, so the
        // same link does not open again on the next resume. Logged-out users get the login screen
        // once.
        String copy = Utils.getCopy(MainActivity.this);
        if (!copy.equals("")) {
            if (SpUtil.getBoolean("user_islogin")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", copy);
                bundle.putString("title", "商品详情");
                bundle.putString("type", "3");
                Utils.clearClipboard(MainActivity.this);
                switchActivity(this, Activities.class, bundle);
            } else {
                if (isGetPasteboardToLogin) {
                    isGetPasteboardToLogin = false;
                    UserHelper.toLoginActivity(this, 1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is visible, for video playback on the home tab.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main, true);
        // Sets the starting city from the stored "defcity" value, falling back to a built-in
        // default until the IP lookup saves a real one.
        TTLiveConstants.defcity = (String) SPUtils.get(mContext, "defcity", "太原");
        DraviLixAuthUtils.addAuth(MainActivity.this);
        // Order matters: initView must run before initTab and initAdPage. It finds the ad views
        // and sets screenWidth, and initAdPage uses mFirstPageFragment, which initTab creates.
        initTopBar();
        initView();
        initTab();
        initAdPage();
        registReceiver();
        requestLoginIp();
        setAnim1();
        // Starts the background IP lookup; its result reaches mIpHandler on the main thread.
        getIPLocation();

    }

    /**
     * Shows the community badge when a like notice arrives, unless isfirstregn is set.
     */
    private BroadcastReceiver mlikeNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("mlikeNotifyReceiver")) {
                if (!isfirstregn) {
                    community_ts_iV.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * Looks up the city and coordinates for a given IP on a new thread, using a public geolocation
     * service's JSON reply. It writes the results straight into TTLiveConstants and shared
     * preferences from that worker thread. It posts UpdateCity only once per activity instance.
     */
    public void Ip2Location(String ip) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String urlStr = "http://ip-api.com/json/" + ip + "?fields=520191&lang=en";
                URL url;
                try {
                    url = new URL(urlStr);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Five-second connect and read timeouts stop a dead network from holding the
                    // thread indefinitely. Any failure is only printed, so the stored city stays
                    // unchanged.
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);

                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        br.close();
                        connection.disconnect();
                        String resultStr = sb.toString();
                        JSONObject jsonObject = new JSONObject(resultStr);
                        String city = jsonObject.getString("city");
                        TTLiveConstants.cityCode = jsonObject.getString("countryCode");
                        TTLiveConstants.latstr = jsonObject.getDouble("lat") + "";

                        TTLiveConstants.longstr = jsonObject.getDouble("lon") + "";
                        SpUtil.put("location_city", city);
                        SpUtil.put("location_lat", TTLiveConstants.latstr + "");
                        SpUtil.put("location_lon", TTLiveConstants.longstr + "");
                        if (!TextUtils.isEmpty(city)) {
                            // A city name containing the city suffix character has it stripped
                            // before being stored as mylocal; a name without it leaves mylocal
                            // unchanged.
                            if (city.contains("市")) {
                                TTLiveConstants.mylocal = city.replace("市", "");
                            }
                        } else {
                            TTLiveConstants.mylocal = city;
                        }
                        // "defcity" is saved only when mylocal is non-empty, so a failed parse
                        // never erases the stored default city.
                        if (!TextUtils.isEmpty(TTLiveConstants.mylocal)) {
                            SPUtils.put(MainActivity.this, "defcity", TTLiveConstants.mylocal);
                        }
                        // Only the first successful lookup broadcasts UpdateCity; later lookups
                        // still update the stored values silently.
                        if (!isfirstloaction) {
                            EventBus.getDefault().post(new UpdateCity());
                            isfirstloaction = true;
                        }
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 中文转拼音
     */
    public String getPinyin(String city) {

        // Converts each non-whitespace character: characters with code 128 or above become their
        // first uppercase pinyin reading without tone, and ASCII characters are copied unchanged.
        // For example, "A 1" becomes "A1" because the space is dropped.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat(); // 转换对象
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE); // 大写还是小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 拼音音调

        StringBuilder sb = new StringBuilder();
        char[] chars = city.toCharArray(); // 转为单个字符
        for (int i = 0; i < chars.length; i++) {
            char word = chars[i];
            // 判断是不是汉字
            if (!Character.isWhitespace(word)) {
                if (word < -127 || word >= 128) {
                    String py = "";
                    try {
                        // Index 0 takes the first reading when a character has several.
                        py = PinyinHelper.toHanyuPinyinStringArray(word, format)[0];
                        sb.append(py);
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                        // If the output format is rejected, py is still the empty string here, so
                        // the character is simply dropped.
                        sb.append(py);
                    }
                } else {
                    sb.append(word);
                }

            }
        }
        return sb.toString();
    }


    @SuppressLint("HandlerLeak")
    private Handler mIpHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10002) {
                // Splitting on the separator gives [ip, json]; only the JSON part is used below.
                String[] temp = ((String) msg.obj).split("切割");
                String ip = temp[0];
                String resultStr = temp[1];
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultStr);
                    Log.e("ABC", "citygetString=>" + jsonObject.getString("city"));
                    // The geolocation reply gives the city in Latin letters, so it is matched
                    // against the "cityPhonetic" field of the bundled province list to get the
                    // local city name.
                    String province_list = PinyinToString.getJsonCity(MainActivity.this);
                    JSONArray jsonArray = new JSONArray(province_list);
                    String city = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray city_list = jsonArray.getJSONObject(i).getJSONArray("city");
                        for (int j = 0; j < city_list.length(); j++) {
                            JSONObject jsonObject1 = city_list.getJSONObject(j);
                            if (jsonObject1.getString("cityPhonetic").contains(jsonObject.getString("city"))) {
                                city = jsonObject1.getString("cityName");
                                // This break leaves only the inner loop, so a matching city in a
                                // later province replaces an earlier match.
                                break;
                            }
                        }
                    }
                    TTLiveConstants.cityCode = jsonObject.getString("countryCode");
                    TTLiveConstants.latstr = jsonObject.getDouble("lat") + "";
                    TTLiveConstants.longstr = jsonObject.getDouble("lon") + "";
                    // If no province entry matched, an empty city is stored, but mylocal and
                    // "defcity" keep their previous values.
                    SpUtil.put("location_city", city);
                    SpUtil.put("location_lat", TTLiveConstants.latstr + "");
                    SpUtil.put("location_lon", TTLiveConstants.longstr + "");
                    if (!TextUtils.isEmpty(city)) {
                        TTLiveConstants.mylocal = city.replace("市", "");
                    }
                    if (!TextUtils.isEmpty(TTLiveConstants.mylocal)) {
                        SPUtils.put(MainActivity.this, "defcity", TTLiveConstants.mylocal);
                    }
                    if (!isfirstloaction) {
                        EventBus.getDefault().post(new UpdateCity());
                        isfirstloaction = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    /**
     * Creates a MediaRecorder and sets the microphone as its audio source. Any exception is
     * printed and ignored.
     */
    private void startRecording() {
        try {
            MediaRecorder mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIPLocation() {
        // Reads the "isFirstGetIp" preference but does not use it, so GetNetIp runs on every
        // onCreate.
        SpUtil.getBoolean("isFirstGetIp");
        GetNetIp();
    }

    /**
     * Two-step lookup on a new thread. It first fetches the device's public IP, then asks the
     * geolocation service about that IP. It passes the raw reply to mIpHandler instead of parsing
     * it on the worker thread.
     */
    public void GetNetIp() {
        SpUtil.put("isFirstGetIp", true);
        new Thread() {
            @Override
            public void run() {
                URL infoUrl = null;
                InputStream inStream = null;
                String urlStr = "http://pv.sohu.com/cityjson?ie=utf-8";
                String ip = null;
                try {
                    infoUrl = new URL(urlStr);
                    HttpURLConnection httpConnection = (HttpURLConnection) infoUrl.openConnection();
                    int responseCode = httpConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inStream = httpConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                        StringBuilder strBuilder = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            strBuilder.append(line + "\n");
                        }
                        inStream.close();
                        // The IP service returns JSON embedded in other text, so the text from the
                        // first "{" to the first "}" is cut out. This only works because that
                        // object has no nested braces. If no braces are found, json stays null and
                        // ip stays null.
                        int start = strBuilder.indexOf("{");
                        int end = strBuilder.indexOf("}");
                        String json = (start >= 0 && end > start) ? strBuilder.substring(start, end + 1) : null;
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // optString returns an empty string rather than throwing when
                                // "cip" is missing.
                                ip = jsonObject.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        String locationUrlStr = "http://ip-api.com/json/" + ip + "?fields=520191&lang=en";
                        URL url;
                        Log.e("ABC", "urlStr=>" + locationUrlStr);
                        try {
                            url = new URL(locationUrlStr);
                            HttpURLConnection connection1 = (HttpURLConnection) url.openConnection();
                            connection1.setRequestMethod("GET");
                            connection1.setReadTimeout(5000);
                            connection1.setConnectTimeout(5000);
                            connection1.setDoInput(true);
                            connection1.setUseCaches(false);

                            if (connection1.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                InputStream is = connection1.getInputStream();
                                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                                StringBuilder sb = new StringBuilder();
                                String line1;
                                while ((line1 = br.readLine()) != null) {
                                    sb.append(line1);
                                }
                                br.close();
                                connection1.disconnect();
                                String resultStr = sb.toString();
                                // The IP and the reply travel as one string; mIpHandler splits
                                // them again with the same separator.
                                Message msg = new Message();
                                msg.what = 10002;
                                msg.obj = ip + "切割" + resultStr;
                                mIpHandler.sendMessage(msg);
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (ProtocolException e) {
                            e.printStackTrace();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


    @SuppressLint("WrongViewCast")
    private void initTopBar() {
        share = new ShareUtils(this);
        headTitleLayout = ((LinearLayout) findViewById(R.id.header_main));
        mLeftImgView = ((ImageView) findViewById(R.id.imgViewLeft));
        mLeftImgView.setVisibility(View.GONE);
        mLeftImgView.setOnClickListener(this);
        ((Button) findViewById(R.id.btnRight)).setVisibility(View.GONE);
        mRightBtnContacts = findViewById(R.id.btnRight_contacts);
        mRightBtnContacts.setOnClickListener(MainActivity.this);


        // A ".nomedia" file in the video folder tells the Android media scanner to keep these
        // videos out of the gallery. It is created only once, and a failure is just logged.
        File noMedia = new File(Const.PATH_VIDEO, ".nomedia");
        try {
            if (!noMedia.exists()) {
                noMedia.createNewFile();
                FileOutputStream fos = new FileOutputStream(noMedia);
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            Log.e("IOException",
                    "exception in createNewFile() method");
        }
    }

    //引导页面
    Bitmap advBitmap;
    /**
     * Drives the video-ad progress check in runnable and the delayed version check posted from
     * onResume.
     */
    final Handler advHandler = new Handler();

    /**
     * Sets up the start-up ad from TTLiveConstants.isShowStartAd: 1 shows a static image with a
     * countdown, 2 plays a video, and any other value hides the ad layer. Every path that gives up
     * on the ad resets the flag to 0 and tells the first page it can play again
     * (setIsPlayAdv(false)).
     */
    private void initAdPage() {
        WelcomeAdUtil wAdUtil = new WelcomeAdUtil(mContext);
        if (TTLiveConstants.isShowStartAd == 1) {
            mFirstPageFragment.setIsPlayAdv(true);
            im_ad_page.setVisibility(View.VISIBLE);
            bobo_adv_logo_layout.setVisibility(View.VISIBLE);
            adVideo.setVisibility(View.GONE);
            count_down.setVisibility(View.VISIBLE);
            ad_page_btn.setVisibility(View.GONE);
            // The image is read from the locally cached ad; a null bitmap sends the code to the
            // hide branch below.
            advBitmap = wAdUtil.getBitmap(getPic());
            final String linkUrl = getAdvLink();
            final String advTitle = getAdvTitle();
            final String deliveryid = getDeliveryid();
            // Reports the ad impression as soon as the image ad is set up, before the bitmap
            // check.
            LiveHomeInterFaceImpl.setAdvShowNotify(deliveryid);
            if (advBitmap != null) {
                // Scales the ad to full screen width while keeping its aspect ratio. For example,
                // a 720x1280 bitmap on a 1080-pixel-wide screen gives radio 0.667 and a scaled
                // height of 1920.
                double radio = Double.parseDouble("" + advBitmap.getWidth()) / Double.parseDouble("" + screenWidth);
                int height = (int) (advBitmap.getHeight() / radio);
                Bitmap bitmap = Bitmap.createScaledBitmap(advBitmap, screenWidth, height, true);
                im_ad_page.setImageBitmap(bitmap);
                im_ad_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the ad opens its link only when one is configured, and it
                        // reports the click first.
                        if (!TextUtils.isEmpty(linkUrl)) {
                            LiveHomeInterFaceImpl.setAdvClickNotify(deliveryid);
                            Bundle bundle = new Bundle();
                            bundle.putString("ad_url", linkUrl);
                            bundle.putString("adv_title", advTitle);
                            switchActivity(MainActivity.this, HelpActivity.class, bundle);
                        }
                    }
                });
            } else {
                ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                ad_layout.setVisibility(View.GONE);
                adVideo.setVisibility(View.GONE);
                im_ad_page.setVisibility(View.GONE);
                bobo_adv_logo_layout.setVisibility(View.GONE);
                count_down.setVisibility(View.GONE);
                ad_page_btn.setVisibility(View.GONE);
                // Clearing the flag here also stops onResume from starting the countdown timer for
                // a missing image.
                TTLiveConstants.isShowStartAd = 0;
                mFirstPageFragment.setIsPlayAdv(false);
            }

        } else if (TTLiveConstants.isShowStartAd == 2) {
            mFirstPageFragment.setIsPlayAdv(true);
            im_ad_page.setVisibility(View.GONE);
            bobo_adv_logo_layout.setVisibility(View.GONE);
            adVideo.setVisibility(View.VISIBLE);
            count_down.setVisibility(View.GONE);
            ad_page_btn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams ps1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ps1.addRule(RelativeLayout.CENTER_IN_PARENT);
            adVideo.setLayoutParams(ps1);
            final String videoPath = getVideoPic();
            final String linkUrl = getAdvLink();
            final String advTitle = getAdvTitle();
            final String deliveryid = getDeliveryid();
            // When the video ends, the ad layer is hidden and the home page may play again.
            adVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                    ad_layout.setVisibility(View.GONE);
                    adVideo.setVisibility(View.GONE);
                    im_ad_page.setVisibility(View.GONE);
                    bobo_adv_logo_layout.setVisibility(View.GONE);
                    count_down.setVisibility(View.GONE);
                    ad_page_btn.setVisibility(View.GONE);
                    TTLiveConstants.isShowStartAd = 0;
                    mFirstPageFragment.setIsPlayAdv(false);
                }

            });
            adVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // For video ads, the impression is reported only once the player is prepared.
                    // loadVideo then resizes the view to the video's real size.
                    LiveHomeInterFaceImpl.setAdvShowNotify(deliveryid);
                    loadVideo(mp.getVideoWidth(), mp.getVideoHeight());
                    mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // Each buffering update restarts the stall check in runnable right
                            // away, dropping any pending run first so only one check loop is
                            // active.
                            advHandler.removeCallbacks(runnable);
                            advHandler.postDelayed(runnable, 0L);
                        }
                    });
                }
            });
            adVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                    ad_layout.setVisibility(View.GONE);
                    adVideo.setVisibility(View.GONE);
                    im_ad_page.setVisibility(View.GONE);
                    bobo_adv_logo_layout.setVisibility(View.GONE);
                    count_down.setVisibility(View.GONE);
                    ad_page_btn.setVisibility(View.GONE);
                    TTLiveConstants.isShowStartAd = 0;
                    mFirstPageFragment.setIsPlayAdv(false);
                    return true;
                }
            });

            adVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        LiveHomeInterFaceImpl.setAdvClickNotify(deliveryid);
                        Bundle bundle = new Bundle();
                        bundle.putString("ad_url", linkUrl);
                        bundle.putString("adv_title", advTitle);
                        switchActivity(MainActivity.this, HelpActivity.class, bundle);
                    }
                }
            });

            // Plays the cached file when one exists. The flag is cleared at once, so onResume's
            // first-entry check does not start the image countdown for a video ad.
            if (!TextUtils.isEmpty(wAdUtil.getVideoPath(videoPath))) {
                adVideo.setVideoPath(wAdUtil.getVideoPath(videoPath));
                adVideo.start();
                TTLiveConstants.isShowStartAd = 0;
            } else {
                ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                ad_layout.setVisibility(View.GONE);
                adVideo.setVisibility(View.GONE);
                im_ad_page.setVisibility(View.GONE);
                bobo_adv_logo_layout.setVisibility(View.GONE);
                count_down.setVisibility(View.GONE);
                ad_page_btn.setVisibility(View.GONE);
                TTLiveConstants.isShowStartAd = 0;
                mFirstPageFragment.setIsPlayAdv(false);
            }
        } else {  //直接进去首页
            ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            ad_layout.setVisibility(View.GONE);
            adVideo.setVisibility(View.GONE);
            im_ad_page.setVisibility(View.GONE);
            bobo_adv_logo_layout.setVisibility(View.GONE);
            count_down.setVisibility(View.GONE);
            ad_page_btn.setVisibility(View.GONE);
            TTLiveConstants.isShowStartAd = 0;
        }
    }

    private void loadVideo(int videoWidth, int videoHeight) {
        // Computes the view height that keeps the video's aspect ratio at full screen width. For
        // example, 1080 wide with a 720x1280 video gives 1920. If that is taller than the screen
        // minus the status bar (say 2340 - 80 = 2260), it is capped to that height. When capped,
        // the margin is half the difference, e.g. height 2400 gives (2260 - 2400) * 0.5 = -70, and
        // the same value is used for the top and bottom margins.
        int h = (int) (screenWidth * ((float) videoHeight / videoWidth));
        int height = ScreenUtils.getScreenHeight(this);
        int statusBarHeight = ScreenUtils.getStatusHeight(this);
        height = height - statusBarHeight;
        int leftRightMargin;
        if (h > height) {
            leftRightMargin = (int) ((height - h) * 0.5);
            h = height;
        } else {
            leftRightMargin = 0;
        }
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(screenWidth, h);
        ps.topMargin = leftRightMargin;
        ps.bottomMargin = leftRightMargin;
        ps.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        adVideo.setLayoutParams(ps);
    }

    /**
     * Playback position seen at the previous poll, used to detect a stall.
     */
    int old_duration = 0;

    /**
     * Polls the ad video every 200 ms. If the position is 0 or has not moved since the last poll,
     * playback is treated as stalled or over, and the ad layer is hidden. Otherwise the position
     * is remembered and the next poll is scheduled.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            int currentPosition = adVideo.getCurrentPosition();
            if (currentPosition == 0 || currentPosition == old_duration) {
                advHandler.removeCallbacks(runnable);
                ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                ad_layout.setVisibility(View.GONE);
                adVideo.setVisibility(View.GONE);
                im_ad_page.setVisibility(View.GONE);
                bobo_adv_logo_layout.setVisibility(View.GONE);
                count_down.setVisibility(View.GONE);
                ad_page_btn.setVisibility(View.GONE);
                TTLiveConstants.isShowStartAd = 0;
                mFirstPageFragment.setIsPlayAdv(false);
            } else {
                old_duration = currentPosition;
                advHandler.postDelayed(this, 200);
            }
        }
    };

    //注册广播接收者
    public void registReceiver() {
        // Each IM response type is registered under its numeric type as a string; the matching
        // unregister calls are in unRegistReceiver.
        aImpl.registReceiver(queryAccountBalanceResponseReceiver, String.valueOf(MsgResponseType.QueryAccountBalanceResponseType));
        aImpl.registReceiver(loginReceiver, String.valueOf(MsgResponseType.LoginResponseType));
        aImpl.registReceiver(errorReceiver, String.valueOf(MsgResponseType.KickUserOffLineType));
        aImpl.registReceiver(FrozenUserNotifyReceiver, String.valueOf(MsgResponseType.FrozenUserNotifyType));
        aImpl.registReceiver(getGroupPushUserLevelNotify, String.valueOf(MsgResponseType.GroupPushNotifyType));
        aImpl.registReceiver(setOnlineInfoChangeNotify, String.valueOf(MsgResponseType.SetUserInfoNotifyType));
        aImpl.registReceiver(getMediaStatus,String.valueOf(MsgResponseType.MediaStatusNotificationType));
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // 实例化IntentFilter对象

        IntentFilter filter = new IntentFilter();
        // The publish broadcast is local to the app, so it goes through LocalBroadcastManager. The
        // like notice below uses a normal context receiver that onDestroy removes separately.
        filter.addAction("upfile");
        // 注册广播接收
        lbm.registerReceiver(upfileReceiver, filter);

        registerReceiver(mlikeNotifyReceiver, new IntentFilter("mlikeNotifyReceiver"));

    }

    private void unRegistReceiver() {
        // Called from onDestroy. mlikeNotifyReceiver is not in this list because onDestroy
        // unregisters it directly.
        aImpl.unRegistReceiver(loginReceiver);
        aImpl.unRegistReceiver(queryAccountBalanceResponseReceiver);
        aImpl.unRegistReceiver(errorReceiver);
        aImpl.unRegistReceiver(FrozenUserNotifyReceiver);
        aImpl.unRegistReceiver(getGroupPushUserLevelNotify);
        aImpl.unRegistReceiver(setOnlineInfoChangeNotify);
        aImpl.unRegistReceiver(getMediaStatus);
        aImpl.unRegistReceiver(upfileReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. The two extras are
        // copied into fields because this activity is brought back to the front instead of being
        // created again.
        setIntent(intent);
        firstpage = intent.getBooleanExtra("firstpage", false);
        page = intent.getIntExtra("page", 0);
    }

    //视频转码
    private void transcoding(final String curVideoPath) {
        // The stored flag defaults to true. It becomes false once the user denies file access,
        // after which publishing stops at once with a toast instead of asking again.
        boolean fileWriteAndReadPermission = (boolean) SPUtils.get(MainActivity.this, "FileWriteAndReadPermission", true);
        if (!fileWriteAndReadPermission) {
            showToast("您已拒绝授权，请手动授予权限");
            return;
        }
        XXPermissionsUtil.FileWriteAndReadPermission(this, new XXPermissionsUtil.PermissionCallback() {
            @Override
            public void Call() {
                // Once access is granted, the publish parameters are built; the File created here
                // is not used further.
                DialogUtils.dismissPermissionDialog();
                File file = new File(curVideoPath);
                buildUploadParams();
            }

            @Override
            public void Fail() {
                DialogUtils.dismissPermissionDialog();
                // Remembers the denial so the next transcoding call stops early.
                SPUtils.put(MainActivity.this, "FileWriteAndReadPermission", false);
            }
        });
    }

    /**
     * Builds the publish request on a UIThreadPool task, then starts the upload chain. Progress 0
     * is reported first so the UI shows the upload has begun.
     */
    private void buildUploadParams() {
        Logger.e("---" + curVideoPath);
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                ShortVideoFaceImpl.notifyUIUploadState(0);
                int setWhoCanSee = setWhoCanSeeType;
                ArrayList<String> setWhoCanSee_array = new ArrayList<String>();
                // Visibility types 3 and 4 carry an explicit user list; for other types the list
                // is sent empty.
                if (setWhoCanSee == 3 || setWhoCanSee == 4) {
                    for (long item : setWhoCanSeeArray) {
                        setWhoCanSee_array.add(String.valueOf(item));
                    }
                }
                SVPublishRequest snsLogBean = new SVPublishRequest();
                snsLogBean.property = setWhoCanSee;
                snsLogBean.property_user = setWhoCanSee_array;
                snsLogBean.content = content;
                // The location is turned into an empty string so the request never carries null
                // for it.
                if (location == null) {
                    location = "";
                }
                snsLogBean.location = location;
                snsLogBean.resource = null;
                snsLogBean.resourceVideo = null;
                snsLogBean.musicId = musicId;
                snsLogBean.videoUrl = null;
                snsLogBean.videoImg = null;
                snsLogBean.videoTimeLen = videoDuration;
                snsLogBean.curVideoPath = curVideoPath;
                if (topicId != null) {
                    snsLogBean.topic_id = topicId;
                }
                if (!TextUtils.isEmpty(goodsId)) {
                    snsLogBean.goodsid = goodsId;
                }
                if (!TextUtils.isEmpty(goodstype)) {
                    snsLogBean.goodstype = goodstype;
                }
                snsLogBean.map = HttpRequest.getBaseHashMapParams();
                // With no cover from the editor, the first frame is taken from the video;
                // saveBitmap sets frameLocalPath when it writes the file.
                if (TextUtils.isEmpty(frameLocalPath)) {
                    curVideoFristFrame = getVideoFirstFrame(curVideoPath);
                    saveBitmap(curVideoFristFrame);
                }
                snsLogBean.frameLocalPath = frameLocalPath;
                snsLogBean.state = 0;
                // The current time in milliseconds serves as the request id and the key in the
                // pending-publish map. pushDynamic removes the entry only on success, so failed
                // posts stay in the map.
                snsLogBean.id = System.currentTimeMillis();
                DynamicInterFaceImpl.pushRequestList.put(snsLogBean.id, snsLogBean);
                uploadVideoAndPush(snsLogBean);
            }

            @Override
            public void exception() {

            }
        });
    }

    /**
     * Format pattern for the saved cover file name; %s takes the timestamp built in saveBitmap.
     */
    private final String SCREENSHOT_FILE_NAME_TEMPLATE = "headPhoto_%s.png";
    private final String SCREENSHOTS_DIR_NAME = "TTLivePhoto";

    /**
     * 保存图片到系统相册
     *
     * @param bitmap 要保存的图片
     */
    private void saveBitmap(Bitmap bitmap) {
        // A null bitmap means frame extraction failed; frameLocalPath keeps its old value, and
        // uploadVideoImage later fails the chain if that value is empty.
        if (bitmap == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A timestamp accurate to the second keeps names unique unless two covers are saved within
        // the same second.
        String imageDate = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date(currentTime));
        String imageFileName = String.format(SCREENSHOT_FILE_NAME_TEMPLATE, imageDate);
        String file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SCREENSHOTS_DIR_NAME).getAbsolutePath();
        File dir = new File(file);

        String imageFilePath = new File(dir, imageFileName).getAbsolutePath();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFilePath);
            // The frame is written as JPEG at quality 50. frameLocalPath is set only after the
            // output stream has opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            frameLocalPath = imageFilePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    private Bitmap getVideoFirstFrame(String path) {
        // getFrameAtTime with no argument returns a frame near the start. Any failure, such as an
        // unreadable path, returns null instead of throwing. The retriever is released in every
        // case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadVideoAndPush(final SVPublishRequest snsLogBean) {
        // The upload host is fetched once and cached in ShortVideoFaceImpl.uploadServer; if that
        // fetch fails, the chain stops with state 2.
        if (ShortVideoFaceImpl.uploadServer == null) {
            ShortVideoFaceImpl.getUploadServerUrl(new ShortVideoFaceImpl.getUploadServerCallback() {
                @Override
                public void requestError(VolleyError error) {
                    ShortVideoFaceImpl.notifyUIUploadState(2);
                }

                @Override
                public void getServerUpload(String url) {
                    uploadVideo(snsLogBean);
                }
            });
        } else {
            Logger.i("ShortVideoFaceImpl====" + ShortVideoFaceImpl.uploadServer);
            uploadVideo(snsLogBean);
        }
    }

    /**
     * 上传视频
     */
    private void uploadVideo(final SVPublishRequest pushRequest) {
        // Uploads the video as a multipart form, with the file under "video" plus every base
        // parameter from pushRequest.map. A response with resultcode 200 carries the hosted URL,
        // which leads on to the cover upload. Any other code, a parse error or a network failure
        // ends the chain with state 2.
        File file = new File(pushRequest.curVideoPath);
        Map<String, String> params = pushRequest.map;
        String url = ShortVideoFaceImpl.uploadServer;
        Logger.e("_____getVideoListData_______" + url);
        Log.e("file", "" + file + "  " + file.getAbsolutePath() + "  " + file.getPath());
        OkHttpClient client = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("video/*"), file);
        fileBody = createCustomRequestBody(fileBody, file, new OkHttpHelper.ProgressListener() {
            @Override
            public void onProgress(long total, long remaining, boolean isDone) {
                runOnUiThread(() -> {
                    if (MyPageFragment.myprogress != null) {
                        MyPageFragment.myprogress.setVisibility(View.VISIBLE);
                        // Upload progress is shown in the second half of the bar. For example,
                        // total 1000 bytes with 400 remaining gives 60%, halved to 30, and shown
                        // as 80. The bar hides when the last chunk is written.
                        int progress = (int) ((total - remaining) * 100 / total);
                        progress = progress / 2;
                        MyPageFragment.myprogress.setProgress(progress + 50);
                        if (isDone) {
                            MyPageFragment.myprogress.setVisibility(View.GONE);

                        }
                    }
                });
            }
        });
        builder.addFormDataPart("video", file.getName(), fileBody);

        // 遍历map中所有参数到builder
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        // The request is tagged with the current activity, so it can be looked up or cancelled by
        // that tag.
        Request request = new Request.Builder().url(url).post(builder.build()).tag(MyApplication.curActivity).build();
        // A separate client is built with 30-second connect, read and write timeouts, because
        // large videos can take a long time. The callback runs on an OkHttp worker thread, so
        // toasts are sent to the UI thread.
        client.newBuilder().connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(30000L, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Logger.e(call.request().url().toString());
                if (response.isSuccessful()) {
                    String body;
                    try {
                        // The body can be read only once; a read failure is sent to onFailure so
                        // it is handled like a network error.
                        body = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    Logger.e("xyz" + response.message() + " , body " + body);

                    if (body != null) {
                        if (body.length() > 0) {
                            Logger.e("mylog  on response String" + body);
                            JSONObject jsonobjectResult;
                            try {
                                jsonobjectResult = new JSONObject(body);
                                String resultcode = jsonobjectResult.getInt("resultcode") + "";
                                Logger.e("mylog上传图片resultcode" + resultcode);
                                String errormsg = jsonobjectResult.getString("errormsg");
                                Logger.e("mylog上传图片errormsg" + errormsg);
                                // resultcode is turned into a string before comparison; only "200"
                                // continues the chain, while 301, 302, 305, 306 and unknown codes
                                // all report failure, and 306 also shows a toast.
                                if (resultcode.equals("200")) {
                                    JSONObject jsonObject = jsonobjectResult.getJSONObject("result");
                                    String urlStr = jsonObject.getString("url");
                                    pushRequest.videoUrl = urlStr;
                                    uploadVideoImage(pushRequest);
                                } else if (resultcode.equals("301")) {
                                    Logger.e("mylog图片文件过大或者不是图片");
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else if (resultcode.equals("302")) {
                                    Logger.e("mylog今天图片上传达到上限");
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else if (resultcode.equals("305")) {
                                    Logger.e("mylog上传失败");
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else if (resultcode.equals("306")) {
                                    runOnUiThread(() -> showToast("文件格式不支持!"));
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else {
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ShortVideoFaceImpl.notifyUIUploadState(2);
                            }
                        }
                    }

                } else {
                    try {
                        Logger.e("xyz" + response.message() + " error : body " + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ShortVideoFaceImpl.notifyUIUploadState(2);
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                Logger.e(call.request().url().toString() + "  " + e.getMessage());
                ShortVideoFaceImpl.notifyUIUploadState(2);
            }
        });
    }

    /**
     * Wraps a request body so that writing it streams the file in 2048-byte chunks and reports
     * progress after each chunk. The content type comes from the wrapped body and the length from
     * the file itself.
     */
    public static RequestBody createCustomRequestBody(final RequestBody requestBody, final File file, final OkHttpHelper.ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    // read returns -1 at end of file, which ends the loop; it may return fewer
                    // than 2048 bytes, so the real count is used.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Arguments are evaluated left to right, so remaining is already reduced
                        // when remaining == 0 is checked. For a 5000-byte file, the calls report
                        // 2952, 904, and then 0 with isDone true.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    // A read or write error is only printed; the body then ends early, and the
                    // failure shows up in OkHttp's own callback.
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        };
    }


    private void uploadVideoImage(final SVPublishRequest pushRequest) {
        // Without a local cover image there is nothing to attach, so the chain ends with state 2
        // before any request.
        if (TextUtils.isEmpty(pushRequest.frameLocalPath)) {
            ShortVideoFaceImpl.notifyUIUploadState(2);
            return;
        }
        Map<String, String> params = pushRequest.map;
        // Adds "index"="pic1" to the same map used for the video upload, so the request's map
        // keeps this entry afterwards.
        params.put("index", "pic1");
        String url = HttpRequest.getInstance().getPushPictureUrl();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(pushRequest.frameLocalPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("photo", file.getName(), fileBody);
        // 遍历map中所有参数到builder
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }

        Request request = new Request.Builder().url(url).post(builder.build()).tag(MyApplication.curActivity).build();
        OkHttpClient client1 = client.newBuilder().connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(30000L, TimeUnit.MILLISECONDS).build();
        Call c = client1.newCall(request);
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    Log.i("xyz", response.message() + " , body " + body);

                    if (body != null) {
                        if (body.length() > 0) {
                            Log.i("mylog ", " on response String" + body.toString());
                            JSONObject jsonobjectResult;
                            try {
                                jsonobjectResult = new JSONObject(body);
                                // "result", "name" and "index" are read before resultcode is
                                // checked, so a reply without a result object goes to the
                                // JSONException path and is treated as a failure.
                                JSONObject jsonObject = jsonobjectResult.getJSONObject("result");
                                String name = jsonObject.getString("name");
                                String index = jsonObject.getString("index");
                                Log.i("mylog", "上传图片之后得到的nameresultcode" + name);
                                Log.i("mylog", "上传图片之后得到的index" + index);
                                String resultcode = jsonobjectResult.getInt("resultcode") + "";
                                Log.i("mylog", "上传图片resultcode" + resultcode);
                                String errormsg = jsonobjectResult.getString("errormsg");
                                Log.i("mylog", "上传图片errormsg" + errormsg);
                                if (resultcode.equals("200")) {
                                    JSONObject jsonObject1 = jsonobjectResult.getJSONObject("result");
                                    // The returned "name" is stored as the video cover reference
                                    // for the publish call.
                                    String urlStr = jsonObject1.getString("name");
                                    pushRequest.videoImg = urlStr;
                                    pushDynamic(pushRequest);
                                } else if (resultcode.equals("301")) {
                                    Log.i("mylog", "图片文件过大或者不是图片");
                                    // On every failure after the request is sent, the local cover
                                    // file is deleted, and state 2 is reported.
                                    FileUtil.delete(pushRequest.frameLocalPath);
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else if (resultcode.equals("302")) {
                                    Log.i("mylog", "今天图片上传达到上限");
                                    FileUtil.delete(pushRequest.frameLocalPath);
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else if (resultcode.equals("305")) {
                                    Log.i("mylog", "上传失败");
                                    FileUtil.delete(pushRequest.frameLocalPath);
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                } else {
                                    FileUtil.delete(pushRequest.frameLocalPath);
                                    ShortVideoFaceImpl.notifyUIUploadState(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                FileUtil.delete(pushRequest.frameLocalPath);
                                ShortVideoFaceImpl.notifyUIUploadState(2);
                            }

                        }
                    }

                } else {
                    try {
                        Log.i("xyz", response.message() + " error : body " + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileUtil.delete(pushRequest.frameLocalPath);
                    ShortVideoFaceImpl.notifyUIUploadState(2);
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                FileUtil.delete(pushRequest.frameLocalPath);
                ShortVideoFaceImpl.notifyUIUploadState(2);
            }
        });
    }


    private void pushDynamic(final SVPublishRequest pushRequest) {
        ArrayList<String> photos = new ArrayList<>();
        // Final step: publishes the post with the hosted video URL and cover name. The photo list
        // is passed empty and the next argument as null.
        DynamicInterFaceImpl.PublishShortVideoDynamic(pushRequest.property, pushRequest.property_user, pushRequest.content, pushRequest.location, photos, null, pushRequest.musicId, pushRequest.videoUrl, pushRequest.videoImg, pushRequest.videoTimeLen, pushRequest.topic_id, pushRequest.goodsid,pushRequest.goodstype, new CommentResponseCallback() {
            @Override
            public void onError(String jsonString) {
                Log.e("errormsg", jsonString.toString());
                // On the first failure in this activity, when the post came with a draft id, the
                // draft row is updated with the current fields so the post can be retried.
                // isInsertDraft then blocks later updates.
                if (!isInsertDraft && draft_id != 0) {
                    VideoDynamicTableManager.updateVideo(draft_id, curVideoPath, frameLocalPath, content, musicId, videoDuration, topicId, topicName);

                }
                isInsertDraft = true;
                ShortVideoFaceImpl.notifyUIUploadState(2);
            }

            @Override
            public void onSucceed(okhttp3.Response jsonObject) {
                try {
                    String msg = jsonObject.body().string();
                    Log.e("msg", msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success removes the pending entry, reports state 1, and sets the personal
                // dynamic refresh flag to 2.
                DynamicInterFaceImpl.pushRequestList.remove(pushRequest.id);
                ShortVideoFaceImpl.notifyUIUploadState(1);
                TTLiveConstants.isRefreshPersonalDynamic = 2;
                // Drafts are deleted at most once per broadcast: when the broadcast said not to
                // delete, the method returns, and after one deletion the flag is cleared.
                if (!isDeleteDraft){
                    return;
                }
                isDeleteDraft = false;
                if (isFromDraft) {
                    VideoDynamicTableManager.deleteDraftVideo(draft_id);
                } else {
                    // For posts not started from a draft, the draft to remove is the last row that
                    // selectVideo2 returns for the current user.
                    List<VideoDynamicTable> videoDynamicTables1 = VideoDynamicTableManager.selectVideo2("" + TTLiveConstants.CONSTANTUSER.getUserID());
                    if (videoDynamicTables1!=null && videoDynamicTables1.size()>0){
                        VideoDynamicTableManager.deleteDraftVideo(videoDynamicTables1.get(videoDynamicTables1.size()-1).getId());
                    }
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops any inline players left from other screens before the home page resumes its own
        // playback.
        JCVideoPlayer.releaseAllVideos();
        if (JCMediaManager.instance().mediaPlayer != null) {
            JCMediaManager.instance().mediaPlayer.release();
        }
        // The version check is posted 4 seconds after resume. ischeckversion is set only when
        // checkVersion actually runs, so a resume inside that window can post another check.
        if (!ischeckversion) {
            advHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    checkVersion();
                }
            }, 4000);

        }
        try {
            if (isFirstEnter) {
                isFirstEnter = false;
                if (TTLiveConstants.isShowStartAd == 1) {
                    // Image-ad countdown: first tick after 1 s, then every 1 s, driven by task and
                    // time.
                    timer.schedule(task, 1000, 1000);
                } else if (TTLiveConstants.isBeginKickOff) {
                    dealKickOff();
                }
            } else {
                // On later resumes, the ad layer is always hidden, in case the user left during
                // the ad.
                ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                ad_layout.setVisibility(View.GONE);
                TTLiveConstants.isShowStartAd = 0;
            }
            if (SpUtil.getBoolean("user_islogin")) {
                getFriendList();
                RequestAccountBalance();
                showServiceChat();
                // Finishes a my-page tap made while logged out: index was set to 3 in onClick, so
                // once logged in the tab switch is carried out now.
                if (updateMyPage && index == 3) {
                    onClick(mTabs1[3]);
                }
                updateMyPage = false;
            } else {
                msg_ts.setVisibility(View.GONE);
                community_ts_iV.setVisibility(View.GONE);
                // A logged-out user cannot stay on my page, so the first tab is selected again.
                if (index == 3) {
                    onClick(mTabs1[0]);
                }
            }
            TTLiveConstants.OPEN_QUESTIONVALIDATE_ACTIVITY = 0;
            getPhoneGiftAnimConfig();
            if (TTLiveConstants.isRefreshContact && mCommunityFragment != null) {
                mCommunityFragment.refreshData();
            }
            if (index == 0) {
                mFirstPageFragment.pauseOrPlayShortVideo(true);
            }
            // The clipboard check waits one second after resume.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initJumpActivity();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }
    }

    Handler handler = new Handler();

    /**
     * Requests friends only when the cached list is empty, and waits 3 seconds first;
     * getFriendHandler checks both conditions again when the message arrives.
     */
    private void getFriendList() {
        if (SpUtil.getBoolean("user_islogin")) {
            if (TTLiveConstants.myFriendList == null || TTLiveConstants.myFriendList.size() == 0) {
                getFriendHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }


    DialogRedenvelope dialogRedenvelope;

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses first-page video when leaving while that tab is shown; onResume resumes it under
        // the same condition.
        if (index == 0) {
            mFirstPageFragment.pauseOrPlayShortVideo(false);
        }
        if (dialogRedenvelope != null) {
            dialogRedenvelope.dismiss();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler getFriendHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (SpUtil.getBoolean("user_islogin")) {
                if (TTLiveConstants.myFriendList == null || TTLiveConstants.myFriendList.size() == 0) {
                    IMManager.getBranchFriendListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 0, 16);
                    FriendDao.getInstance(getApplicationContext()).deleteAllDate();
                }
            }

        }
    };

    /**
     * Countdown tick for the image ad, run on the timer thread and passed to the UI thread. With
     * time starting at 4, the label shows 3s, 2s, 1s, 0s, and the ad closes after about four
     * seconds.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time--;
                    count_down.setText(time + "s");
                    if (time <= 0) {
                        // At zero the timer is cancelled. The ad is closed only if the image ad is
                        // still on screen, because skipping it earlier already cleared the flag.
                        timer.cancel();
                        if (TTLiveConstants.isShowStartAd == 1) {
                            if (advBitmap != null) {
                                // The image is removed from the view before the bitmap is
                                // recycled, so the view never draws a recycled bitmap.
                                im_ad_page.setImageBitmap(null);
                                if (!advBitmap.isRecycled()) {
                                    advBitmap.recycle();
                                }

                            }
                            ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                            ad_layout.setVisibility(View.GONE);
                            adVideo.setVisibility(View.GONE);
                            im_ad_page.setVisibility(View.GONE);
                            bobo_adv_logo_layout.setVisibility(View.GONE);
                            count_down.setVisibility(View.GONE);
                            ad_page_btn.setVisibility(View.GONE);
                            mFirstPageFragment.setIsPlayAdv(false);
                            TTLiveConstants.isShowStartAd = 0;
                            // A kick-off that arrived during the ad is handled once the ad has
                            // gone.
                            if (TTLiveConstants.isBeginKickOff) {
                                dealKickOff();
                            }
                        }

                    }
                }
            });
        }
    };
    /**
     * Seconds left on the image-ad countdown; decremented once per tick by task.
     */
    int time = 4;
    /**
     * Single timer for the countdown; once cancelled it cannot be scheduled again, so the
     * countdown runs at most once per activity.
     */
    Timer timer = new Timer();

    /**
     * On a user's first login, fetches the support account list and sets up the first support
     * contact. Entries whose user id equals the current user's are removed, and that user is
     * marked as a support account. The first remaining entry is stored as a local friend with a
     * greeting message. The first-login flag is cleared only when this fully succeeds, so a
     * failure retries on the next resume.
     */
    public void showServiceChat() {
        boolean isFirstLogin = SharedPreferences_storage.getIsFirstLogin(mContext, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
        if (isFirstLogin) {
            UserInterFaceImpl.getMyPageServiceUrl(new UserInterFaceImpl.getMyPageServiceUrlCallback() {
                @Override
                public void getMyPageServiceUrlWinCallback(ArrayList<MyPageService> urllist) {
                    int size = urllist.size();
                    if (size > 0) {
                        int index = -1;
                        for (int i = 0; i < size; i++) {
                            MyPageService item = urllist.get(i);
                            if (item != null && item.getUserid().equals(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()))) {
                                SharedPreferences_storage.setUserIsServerTag(mContext, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), true);
                                index = i;
                                break;
                            }
                        }
                        // Only the first matching entry is removed, because the loop stops at the
                        // first match.
                        if (index != -1) {
                            urllist.remove(index);
                        }

                        if (urllist.size() > 0) {
                            MyPageService myPageService = urllist.get(0);
                            if (myPageService != null) {
                                UserInterFaceImpl.getUserInfo(myPageService.getUserid(), 1, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {
                                    @Override
                                    public void requestTagUserCallbackError(VolleyError error) {
                                        // Marks the support entry's flag as 0 when its profile
                                        // fetch fails.
                                        myPageService.setFlag(0);
                                    }

                                    @Override
                                    public void requestTagUserCallback(User user) {
                                        myPageService.setFlag(1);
                                        myPageService.setUsername("推手助手");
                                        myPageService.setUsericon(user.getLogo());
                                        FriendBaseInfo friend = new FriendBaseInfo();
                                        friend.setAvatar(myPageService.getUsericon());
                                        friend.setAvatarId(R.drawable.newimagett_about);
                                        friend.setSignature("isMypageService"); //设置系统消息标识
                                        friend.setFriendId(Long.parseLong(myPageService.getUserid()));
                                        friend.setFriendNickName("推手助手");
                                        FriendDao.getInstance(mContext).insertFriends(friend);
                                        // The greeting is stored as a received message from the
                                        // support account, so it appears in the chat list as if
                                        // they sent it.
                                        ChatMsg serviceTagMsg = ChatMsg.createReceiveChatMsg(
                                                Utils.getUUid(),
                                                "你好，" + TTLiveConstants.CONSTANTUSER.getNickName() + "，很高兴认识你。如有任何问题，可以在这里反馈哦~小助手会在1到2个工作日内给到回复，感谢您的支持～",
                                                friend.getFriendId(),
                                                friend.getFriendId(),
                                                TTLiveConstants.CONSTANTUSER.getUserID(),
                                                friend.getFriendNickName(),
                                                System.currentTimeMillis(),
                                                1, 0, 0);
                                        serviceTagMsg.setSelfAvatarImage(friend.getAvatar());
                                        new ChatMsgDao(mContext).insert(serviceTagMsg);
                                        SharedPreferences_storage.setIsFirstLogin(mContext, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                                        SharedPreferences_storage.setUserServerID(mContext, String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), myPageService.getUserid());
                                        // Refreshes the community list only when it is the tab on
                                        // screen.
                                        if (MainActivity.index == 2) {
                                            mCommunityFragment.refreshData();
                                        }
                                    }
                                });
                            }
                        }
                    }

                }

                @Override
                public void getMyPageServiceUrlErrorCallback(String result) {
                    Log.i("user", "--->" + result);
                }
            });
        }
    }


    public void getPhoneGiftAnimConfig() {
        SceneInterfaceImply.getPhoneGiftAnimConfig();
    }

    //金钱账户余额查询请求
    private void RequestAccountBalance() {
        // Asks for currency 1 only; the reply is handled by queryAccountBalanceResponseReceiver,
        // which can also store currency 3.
        QueryAccountBalanceRequest qReq = new QueryAccountBalanceRequest();
        qReq.setUid(TTLiveConstants.CONSTANTUSER.getUserID());
        qReq.setCurrency(1);
        IMManager.QueryAccountBalance(qReq);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private boolean isAppForeground(String packageName) {
        // Compares the top activity of the most recent task with the given package to tell whether
        // this app is in front.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
        ComponentName componentName = runningTaskInfoList.get(0).topActivity;
        String foregroundActivity = componentName.getPackageName();
        return !TextUtils.isEmpty(foregroundActivity) && foregroundActivity.equals(packageName);
    }

    private void getUserInfo(final String userid, final String token) {
        // Refreshes the cached current user from the server. The new object replaces CONSTANTUSER,
        // and the token from the old object is copied onto it, then the blacklist is reloaded.
        UserInterFaceImpl.getUserInfo(userid, 0, token, new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallback(final User user) {
                String usertoken = TTLiveConstants.CONSTANTUSER.getToken();
                TTLiveConstants.CONSTANTUSER = user;
                TTLiveConstants.CONSTANTUSER.setToken(usertoken);

                getBlackUserList();
            }

            @Override
            public void requestTagUserCallbackError(VolleyError error) {

            }
        });
    }

    private void initView() {
        // Besides finding views, this sets screenWidth at the end, which initAdPage and loadVideo
        // rely on.
        initFirstPageTitle();
        initCommunityTitle();
        im_ad_page = (ImageView) findViewById(R.id.im_ad_page);
        bobo_adv_logo_layout = (LinearLayout) findViewById(R.id.bobo_adv_logo_layout);
        adVideo = (VideoView) findViewById(R.id.video_ad_page);
        ad_page_btn = (Button) findViewById(R.id.ad_page_btn);
        count_down = (TextView) findViewById(R.id.count_down_tx);
        tv_noreadmessage = (TextView) findViewById(R.id.tv_noreadmessage);
        // Four tab slots: the centre record button has its own click handler and no slot, so slot
        // 2 is the film tab and slot 3 is my page.
        mTabs1 = new RelativeLayout[4];
        mTabs1[0] = (RelativeLayout) findViewById(R.id.btn_firstPageLayout);
        mTabs1[1] = (RelativeLayout) findViewById(R.id.btn_communityLayout);
        findViewById(R.id.btn_liveLayout).setOnClickListener(this);
        mTabs1[2] = (RelativeLayout) findViewById(R.id.btn_filmTVLayout);
        mTabs1[3] = (RelativeLayout) findViewById(R.id.btn_mypageLayout);
        for (RelativeLayout tabLayout : mTabs1) {
            tabLayout.setOnClickListener(this);
        }
        mTabs = new TextView[4];
        mTabs[0] = (TextView) findViewById(R.id.btn_firstpage);
        mTabs[1] = (TextView) findViewById(R.id.btn_community);
        findViewById(R.id.btn_live).setOnClickListener(this);
        mTabs[2] = (TextView) findViewById(R.id.btn_filmTV);
        mTabs[3] = (TextView) findViewById(R.id.btn_mypage);
        // Only the first tab starts selected and coloured; the rest keep their layout styling
        // until a tab is clicked.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setOnClickListener(this);
            if (i == 0) {
                mTabs[i].setSelected(true);
                setColor(mTabs[i]);
            } else {
                mTabs[i].setSelected(false);
            }
        }
        msg_ts = (ImageView) headTitleLayout.findViewById(R.id.msg_ts);
        community_ts_iV = (ImageView) findViewById(R.id.community_ts);
        //跳过广告
        findViewById(R.id.ll_skip).setOnClickListener(v -> {
            // Skipping the ad hides it whatever its type, shows the one-time red packet dialog,
            // and stops the countdown. For an image ad it also frees the bitmap and handles a
            // pending kick-off. The flag is saved first because the hide code resets it to 0.
            int showStartAd = TTLiveConstants.isShowStartAd;
            ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            ad_layout.setVisibility(View.GONE);
            adVideo.setVisibility(View.GONE);
            im_ad_page.setVisibility(View.GONE);
            bobo_adv_logo_layout.setVisibility(View.GONE);
            count_down.setVisibility(View.GONE);
            ad_page_btn.setVisibility(View.GONE);
            TTLiveConstants.isShowStartAd = 0;
            mFirstPageFragment.setIsPlayAdv(false);
            showRedPackage();
            if (timer != null) {
                timer.cancel();
            }
            if (showStartAd == 1) {
                if (advBitmap != null) {
                    im_ad_page.setImageBitmap(null);
                    if (!advBitmap.isRecycled()) {
                        advBitmap.recycle();
                    }
                }
                ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                ad_layout.setVisibility(View.GONE);
                adVideo.setVisibility(View.GONE);
                im_ad_page.setVisibility(View.GONE);
                bobo_adv_logo_layout.setVisibility(View.GONE);
                count_down.setVisibility(View.GONE);
                ad_page_btn.setVisibility(View.GONE);
                mFirstPageFragment.setIsPlayAdv(false);
                TTLiveConstants.isShowStartAd = 0;
                if (TTLiveConstants.isBeginKickOff) {
                    dealKickOff();
                }
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public void showRedPackage() {
        // The red packet dialog appears only once per install; its button leads to login.
        if (SharePreferenceUtils.getFirstEnterFlag(this) == 0) {
            SharePreferenceUtils.setFirstEnterFlag(this, 1);
            dialogRedenvelope = new DialogRedenvelope(mContext);
            dialogRedenvelope.setMyClickListener(() -> toLogin());
            dialogRedenvelope.show();
        }
    }

    private void initCommunityTitle() {
        communityTitle = (LinearLayout) findViewById(R.id.community_layout);
        communityTitle.setVisibility(View.GONE);
        messageTv = (TextView) findViewById(R.id.message_tv);
        messageTv.setOnClickListener(this);
        contactTv = (TextView) findViewById(R.id.contant_tv);
        contactTv.setOnClickListener(this);
    }

    private void initFirstPageTitle() {
        aroudPersonTv = (TextView) findViewById(R.id.around_person_tv);
        aroudPersonTv.setVisibility(View.GONE);
        aroudPersonTv.setOnClickListener(this);
        // The title text colour is taken from a library's resource.
        aroudPersonTv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
    }

    /**
     * Creates the four tab fragments if missing. The city fragment is added hidden at once with
     * tabid "3"; the community and my-page fragments are added on first use in onClick. The
     * fragments array order fixes which fragment each index shows.
     */
    private void initTab() {
        if (mFirstPageFragment == null) {
            mFirstPageFragment = new FirstPageFragment();
        }
        if (mCityCommonFragment == null) {
            mCityCommonFragment = new NewCityCommonFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tabid", "3");
            mCityCommonFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mCityCommonFragment).hide(mCityCommonFragment).commit();
        }
        if (mCommunityFragment == null) {
            mCommunityFragment = new CommunityFragment();
        }
        if (mMyPageFragment == null) {
            mMyPageFragment = new MyPageFragment();
        }
        fragments = new Fragment[]{mFirstPageFragment, mCityCommonFragment, mCommunityFragment, mMyPageFragment};
        if (!mFirstPageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFirstPageFragment).show(mFirstPageFragment).commit();
            currentTabIndex = 0;
        } else {
            // If the first page is already attached, the other fragments are hidden and the first
            // page shown, so tab 0 is always on screen afterwards.
            getSupportFragmentManager().beginTransaction().hide(mCityCommonFragment).commit();
            getSupportFragmentManager().beginTransaction().hide(mCommunityFragment).commit();
            getSupportFragmentManager().beginTransaction().hide(mMyPageFragment).commit();
            getSupportFragmentManager().beginTransaction().show(mFirstPageFragment).commit();
            currentTabIndex = 0;
        }
        showRightBtn(0);
    }

    private void requestLoginIp() {
        // Only when logged out does this call dealnetworkConnect.
        if (!SpUtil.getBoolean("user_islogin")) {
            dealnetworkConnect();
        }
    }


    /**
     * A user-info change notice for the current user, with a token present, reloads that user's
     * profile.
     */
    private UpdateUiReceiver<UserOnlineNotify> setOnlineInfoChangeNotify = new UpdateUiReceiver<UserOnlineNotify>() {
        @Override
        public void onReceive(byte[] data, int msgType, int sequece, int sid, int offset, int length, String remoteAddress) {
            UserOnlineNotify UserNotify = IMManager.OnNotifyUserOnline(msgType, data, offset, length, remoteAddress);
            if (UserNotify.getUid() == TTLiveConstants.CONSTANTUSER.getUserID() && !TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getToken())) {
                getUserInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "", TTLiveConstants.CONSTANTUSER.getToken());
            }
        }
    };

    public UpdateUiReceiver<QueryAccountBalanceResponse> queryAccountBalanceResponseReceiver = new UpdateUiReceiver<QueryAccountBalanceResponse>() {

        @Override
        public void onReceive(byte[] data, int msgType,
                              int sequece, int sid, int offset, int length,
                              String remoteAddress) {

            QueryAccountBalanceResponse uRsp = IMManager.GetQueryAccountBalance(msgType, data, offset, length, remoteAddress);

            Logger.i("uid:" + uRsp.getUid());
            // Walks the returned accounts: currency 1 updates the main balance and currency 3 the
            // second balance; other currencies are ignored.
            for (int i = 0; i < uRsp.getCount(); i++) {
                AccountInfo accountInfo = uRsp.getAccountsList().get(i);
                Logger.i("Remain:" + accountInfo.getRemain());
                Logger.i("Currency:" + accountInfo.getCurrency());
                if (accountInfo.getCurrency() == 1) {
                    double Remain = Utils.getDouble(accountInfo.getRemain() + "");
                    TTLiveConstants.CONSTANTUSER.setBalance(Remain);
                } else if (accountInfo.getCurrency() == 3) {
                    double Remain = Utils.getDouble(accountInfo.getRemain() + "");
                    TTLiveConstants.CONSTANTUSER.setTj_balance(Remain);
                }


            }


            Logger.i("获取账户余额");
        }
    };
    /**
     * Timestamp written inside each call log entry.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Hour-minute log file name, so notices in the same minute share one file, and each write
     * replaces the file's contents.
     */
    private DateFormat formatter2 = new SimpleDateFormat("HH-mm");



    private String DIR_CRASH = "com.lantavan.ttlive_client.log";

    /**
     * Handles media status notices. For message type 20 with an incoming-call status, it writes a
     * small log file and works out the caller's name and avatar from the cached friend list. It
     * leaves any live room and opens the incoming call screen.
     */
    private MediaNotifyUiReceiver<RecvMsgRequest> getMediaStatus = new MediaNotifyUiReceiver<RecvMsgRequest>() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public void onReceive(int msgType, int caller, int callee, int status, int capability){
            if( msgType == 20){
                if(MediaUtils.MEDIA_STATUS_HAVECALLING == status) {
                    String curTime = formatter.format(new Date());
                    StringBuffer sb = new StringBuffer();
                    sb.append("caller=" + caller + "\r\n")
                            .append("callee=" +callee + "\r\n")
                            .append("capability=" + capability + "\r\n")
                            .append("status=" + status + "\r\n")
                            .append( "msgType=" +msgType + "\r\n")
                            .append("date=" + curTime + "\r\n");

                    FileOutputStream fos = null;
                    try {

                        String fileName = "mediasdk-" + formatter2.format(new Date()) + ".log";
                        // The log is written only when external storage is mounted, and any write
                        // error is ignored so the call screen still opens.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String path = Environment.getExternalStorageDirectory().getPath() + "/" + DIR_CRASH + "/";
                            File dir = new File(path);
                            if (!dir.exists()) {
                                dir.mkdir();
                            }

                            fos = new FileOutputStream(path + fileName);
                            fos.write(sb.toString().getBytes());
                            fos.close();
                        }
                    } catch (Exception e) {

                    }

                    String callerName = "";
                    String callerAvatar = "";
                    // Callers not in the cached friend list get an empty name and avatar.
                    if (TTLiveConstants.myFriendList != null && TTLiveConstants.myFriendList.size() > 0) {
                        for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
                            if (TTLiveConstants.myFriendList.get(i).getFriendId() == caller) {
                                callerName = TTLiveConstants.myFriendList.get(i).getFriendNickName();
                                callerAvatar = TTLiveConstants.myFriendList.get(i).getAvatar();
                                break;
                            }
                        }

                    }

                    Bundle bundle = new Bundle();
                    FriendBaseInfo friendBaseInfo =new FriendBaseInfo();
                    friendBaseInfo.setFriendId(caller);
                    friendBaseInfo.setAvatar(callerAvatar);
                    friendBaseInfo.setFriendNickName(callerName);
                    bundle.putSerializable("msg", friendBaseInfo);
                    // Capability 1 opens a voice-only call and 4 a video call; any other value
                    // adds no "isOnlyVoice" extra.
                    if(capability == 1){
                        bundle.putBoolean("isOnlyVoice", true);
                    }else if(capability == 4){
                        bundle.putBoolean("isOnlyVoice", false);
                    }
                    bundle.putBoolean("isReceive", true);
                    bundle.putBoolean("isAppForeground", isAppForeground(getPackageName()));
                    // Marks an incoming call so features blocked during calls, such as recording,
                    // see it.
                    MediaUtils.currMediaStatus = MediaUtils.Media_Incoming_Call_Status;
                    // An active live room is closed before the call screen opens, and the live
                    // flags are cleared.
                    if(TTLiveConstants.serviceRoom !=null){
                        if(LiveRoomActivity.instance!=null){
                            LiveRoomActivity.instance.exitRoom();
                            LiveRoomActivity.instance.exitShowRoom();
                        }
                        TTLiveConstants.serviceRoom = null;
                        TTLiveConstants.isLive = false;
                        Logger.i("收到通知了==============1");
                    }

                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        Logger.i("收到通知了==============");
                        // On Android O and later a high-importance channel is created first,
                        // because notifications there require a channel; in both branches the call
                        // screen is then started directly.
                        String channelId = "110";
                        String channelNam = "bob";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel channel = new NotificationChannel(channelId, channelNam, importance);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);
                        Notification.Builder builder1 = new Notification.Builder(MainActivity.this);
                        builder1.setChannelId(channelId);
                        builder1.setShowWhen(true);
                        builder1.setDefaults(Notification.DEFAULT_ALL);
                        builder1.setAutoCancel(true);
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), IMReceiveVideoActivity.class);
                        intent.putExtras(bundle);
                        MainActivity.this.startActivity(intent);
                    } else {
                        Notification.Builder builder1 = new Notification.Builder(MainActivity.this.getApplication());
                        builder1.setShowWhen(true);
                        builder1.setWhen(System.currentTimeMillis());
                        builder1.setDefaults(Notification.DEFAULT_ALL);
                        builder1.setAutoCancel(true);
                        switchActivity(mContext, IMReceiveVideoActivity.class, bundle);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so its login and share callbacks complete.
        share.getShareAPI().onActivityResult(requestCode, resultCode, data);
        if (ShowCatListActivity1.isRefreshTab) {
            ShowCatListActivity1.isRefreshTab = false;
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back exits only when pressed twice within 2000 ms; the first press shows a toast and
            // records the time. Returning true stops the default finish.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtils.show("再按一次退出");
                mExitTime = System.currentTimeMillis();
            } else {
                MyApplication.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager-held receivers are unregistered first, then the context receiver, then all
        // of the app's push notifications are cleared and the application exits.
        unRegistReceiver();
        unregisterReceiver(mlikeNotifyReceiver);

        aImpl.realseContext();
        JPushInterface.clearAllNotifications(MainActivity.this);
        MyApplication.exit();

    }

    @Override
    public void setBottomLayout(boolean isHide) {
    }

    @Override
    public void onResult(float seepx, int position) {
    }

    private void showRightBtn(int index) {
        RelativeLayout ll = (RelativeLayout) headTitleLayout.findViewById(R.id.main);
        // The header background is set to dark here and replaced with transparent for tab 0 only.
        ll.setBackgroundColor(Color.parseColor("#0e0f1a"));
        findViewById(R.id.bottomMenuLinetwo).setVisibility(View.GONE);
        if (index == 0) {
            // Switching tabs pauses first-page video, and returning to tab 0 resumes it.
            mFirstPageFragment.pauseOrPlayShortVideo(true);
            mTabs[0].setSelected(true);
        } else {
            mFirstPageFragment.pauseOrPlayShortVideo(false);
        }

        switch (index) {
            case 0:
                // Only the first tab shows the second bottom line; the other tabs hide the first
                // line instead.
                findViewById(R.id.bottomMenuLinetwo).setVisibility(View.VISIBLE);
                communityTitle.setVisibility(View.GONE);
                mRightBtnContacts.setVisibility(View.GONE);
                mLeftImgView.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
                ll.setBackgroundColor(Color.parseColor("#00000000"));

                break;
            case 1:
                findViewById(R.id.bottomMenuLine).setVisibility(View.GONE);
                communityTitle.setVisibility(View.GONE);
                mLeftImgView.setVisibility(View.GONE);
                mRightBtnContacts.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
                break;

            case 2:
                findViewById(R.id.bottomMenuLine).setVisibility(View.GONE);
                communityTitle.setVisibility(View.GONE);
                mRightBtnContacts.setVisibility(View.GONE);
                mLeftImgView.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
                break;
            case 3:
                findViewById(R.id.bottomMenuLine).setVisibility(View.GONE);
                communityTitle.setVisibility(View.GONE);
                mRightBtnContacts.setVisibility(View.GONE);
                mLeftImgView.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps set index and update the tab colours; the shared code after the switch then
        // swaps fragments if index changed. Taps that do not change index, like the record button
        // or header buttons, fall through without a transaction.
        switch (v.getId()) {
            case R.id.btn_firstPageLayout:
            case R.id.btn_firstpage:
                index = 0;
                selectedTabs();
                setColor(mTabs[0]);
                setColorWhite(mTabs[1]);
                setColorWhite(mTabs[2]);
                setColorWhite(mTabs[3]);
                break;
            case R.id.btn_communityLayout:
            case R.id.btn_community:
                // A fast double tap on the community tab is ignored.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                index = 1;
                selectedTabs();
                setColor(mTabs[1]);
                setColorWhite(mTabs[0]);
                setColorWhite(mTabs[2]);
                setColorWhite(mTabs[3]);
                break;
            //直播
            case R.id.btn_liveLayout:
            case R.id.btn_live:
                if (UserHelper.isLogin(MainActivity.this)) {
                    clickRecordVideo();
                }
                break;
            //影视
            case R.id.btn_filmTVLayout:
            case R.id.btn_filmTV:
                if (UserHelper.isLogin(MainActivity.this)) {
                    index = 2;
                    selectedTabs();
                    setColor(mTabs[2]);
                    setColorWhite(mTabs[0]);
                    setColorWhite(mTabs[1]);
                    setColorWhite(mTabs[3]);

                }
                break;
            //个人中心
            case R.id.btn_mypageLayout:
            case R.id.btn_mypage:
                // A logged-out user is sent to settings instead of my page. index becomes 3
                // without a transaction, and onResume finishes or undoes the switch after login.
                if (!SpUtil.getBoolean("user_islogin")) {
                    updateMyPage = true;
                    if (index == 0) {
                        mFirstPageFragment.pauseOrPlayShortVideo(false);
                    }
                    index = 3;
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    intent.putExtra("isLoginSeePrivate", false);
                    startActivity(intent);
                    return;
                }
                index = 3;
                selectedTabs();
                setColor(mTabs[3]);
                setColorWhite(mTabs[0]);
                setColorWhite(mTabs[1]);
                setColorWhite(mTabs[2]);
                break;

            case R.id.imgViewLeft:
                break;

            case R.id.contant_tv:
                checkCommunityPage(1);
                break;
            case R.id.message_tv:
                checkCommunityPage(0);
                break;
            case R.id.around_person_tv:
                //防止双击
                if (refreshShortVideoTime == 0) {
                    // A second tap within 500 ms ends the method early and resets the timer, so it
                    // is ignored; any other tap only updates the stored time.
                    refreshShortVideoTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - refreshShortVideoTime <= 500) {
                        refreshShortVideoTime = 0;
                        return;
                    } else {
                        refreshShortVideoTime = 0;
                    }
                }
                break;
            case R.id.btnRight_contacts: //添加联系人
                showAddPopWindow(v);
                break;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex != index) {
            // Hides the old fragment and adds the new one on first use, then shows it in the same
            // transaction.
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
            currentTabIndex = index;
            showRightBtn(currentTabIndex);
        }
    }

    //点击相应的按钮  相应的位置  设置为选中状态
    private void selectedTabs() {
        // Marks only the tab at the static index as selected.
        for (int i = 0; i < mTabs.length; i++) {
            if (i == index) {
                mTabs[index].setSelected(true);
            } else {
                mTabs[i].setSelected(false);
            }
        }
    }

    //点击的时候   其他按钮变成白色。
    private void setColorWhite(TextView view) {
        // A single-colour white gradient replaces any earlier gradient shader, so the text turns
        // plain white. Its width is estimated as text size times character count.
        LinearGradient mLg = new LinearGradient(
                0, 0,
                view.getPaint().getTextSize() * view.getText().length(), 0,
                Color.parseColor("#ffffffff"), Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
        view.getPaint().setShader(mLg);
        view.setTextSize(15f);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.invalidate();
    }

    //点击的时候  选中的按钮变成彩色
    public void setColor(TextView view) {
        // The selected tab text gets a two-colour horizontal gradient across an estimated text
        // width. For example, 4 characters at 45 px give a 180 px gradient, and beyond that width
        // CLAMP keeps the end colour. The gradient is sized before the text is enlarged to 17 and
        // made bold.
        LinearGradient mLg = new LinearGradient(
                0, 0,
                view.getPaint().getTextSize() * view.getText().length(), 0,
                Color.parseColor("#FF7a84fb"), Color.parseColor("#FF6ec3fd"), Shader.TileMode.CLAMP);
        view.getPaint().setShader(mLg);
        view.setTextSize(17);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.invalidate();
    }

    private void clickRecordVideo() {
        // When the "isRefuse" flag is set, the app's data directory is wiped and the launch
        // activity restarted; otherwise login, phone binding and permissions are checked in turn
        // before recording.
        if (!SpUtil.getBoolean("isRefuse")) {
            if (UserHelper.isLogin(MainActivity.this)) {
                // A cached bound-phone flag skips the server check; otherwise the server decides
                // whether recording may start or the bind dialog appears.
                if (!SpUtil.getBoolean("isBindPhone")) {
                    DialogUtils.initDialog(mContext, "正在加载...");
                    UserInterFaceImpl.getUserBindPhoneState(TTLiveConstants.CONSTANTUSER.getUserID(), new UserInterFaceImpl.BindPhoneCallback() {
                        @Override
                        public void result(boolean isBind, String msg) {
                            DialogUtils.dismiss();
                            if (isBind) {
                                requestCameraAudioPermissions();
                            } else {
                                bindPhoneDialogShow();
                            }
                        }

                        @Override
                        public void error(String msg) {
                            DialogUtils.dismiss();
                            ToastUtils.show(msg);
                        }
                    });
                } else {
                    requestCameraAudioPermissions();
                }
            }
        } else {
            //清空应用数据目录后重新进入启动页
            DeleteFile(new File("data/data/" + getPackageName()));
            // Restarts from the launch activity after the data folder has been deleted.
            startActivity(new Intent(MainActivity.this, JPushInitActivity.class));
        }
    }

    public static void DeleteFile(File file) {
        // Deletes depth-first: files at once, directories after their children, so each directory
        // is empty when deleted. A missing path does nothing.
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                DeleteFile(childFile);
            }
            file.delete();
        }
    }

    private void toLogin() {
        UserHelper.toLoginActivity(mContext, 1);
    }

    private void showAddPopWindow(View view) {
        if (UserHelper.isLogin(MainActivity.this)) {
            // Menu item 0 opens add friend or group. Item 1 asks for camera access: it stops early
            // if access was denied before, and on grant it only closes the dialog.
            new PopWindowCommunityRight(view, this, position -> {
                switch (position) {
                    case 0:
                        switchActivity(mContext, AddFriendOrGroupActivity.class);
                        break;
                    case 1:
                        boolean camera = (boolean) SPUtils.get(MainActivity.this, "CAMERA", true);
                        if (!camera) {
                            showToast("您已拒绝授权，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.camera(MainActivity.this, new XXPermissionsUtil.PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                            }

                            @Override
                            public void Fail() {
                                DialogUtils.dismissPermissionDialog();
                                SPUtils.put(MainActivity.this, "CAMERA", false);
                            }
                        });
                        break;
                    default:
                        break;
                }
            });
        }
    }

    private boolean ischeckversion = false;

    private void checkVersion() {
        // Set as soon as the check runs, so later resumes schedule no more checks.
        ischeckversion = true;
        UserInterFaceImpl.checkVersion(new UserInterFaceImpl.checkVersionCallback() {

            @Override
            public void requestCheckVersionCallback(VersionInfo CheckVersionInfo) {
                if (CheckVersionInfo != null) {
                    getVersionInfoComparison(CheckVersionInfo);
                }

            }
        }, Utils.getLocalVersionName(MainActivity.this) + "");
    }

    private void getVersionInfoComparison(VersionInfo info) {
        String remoteVersionCodeStr = info.getReleasenum();
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            int localVersionCode = 0;
            // Compares the integer version code, not the version name sent in the request.
            localVersionCode = packageInfo.versionCode;
            int remoteVersionCode = 0;
            try {
                // A release number that does not parse leaves the remote code at 0, so no update
                // is offered.
                remoteVersionCode = Integer.parseInt(remoteVersionCodeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (remoteVersionCode > localVersionCode) {
                UpdateManager1 um = new UpdateManager1(MainActivity.this, info.getUrl(), info.getRemark(), info.getType());
                um.checkUpdateInfo();

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static int commentnum;
    public static int goodnum;
    public static int fansnum;

    /**
     * 获取到未读消息
     */
    @Override
    public void Onmsgchanged(int msgnum) {
        // The badge number adds the message count to the static fans, likes and comments counters.
        // The badge uses different backgrounds for 1 to 9, 10 to 99, and above 99 (shown as
        // "99+"), and hides at 0. A negative sum matches no branch and leaves the badge as it was.
        community_ts_iV.setVisibility(View.GONE);
        msgnum = msgnum + fansnum + goodnum + commentnum;
        if (msgnum > 0 && msgnum < 10) {
            tv_noreadmessage.setVisibility(View.VISIBLE);
            tv_noreadmessage.setBackgroundDrawable(getDrawable(R.drawable.img_messagenamall_one));
            tv_noreadmessage.setText(msgnum + "");
        } else if (msgnum >= 10 && msgnum <= 99) {
            tv_noreadmessage.setBackgroundDrawable(getDrawable(R.drawable.img_messagenamall_two));
            tv_noreadmessage.setVisibility(View.VISIBLE);
            tv_noreadmessage.setText(msgnum + "");
        } else if (msgnum > 99) {
            tv_noreadmessage.setBackgroundDrawable(getDrawable(R.drawable.img_messagenamall_three));
            tv_noreadmessage.setVisibility(View.VISIBLE);
            tv_noreadmessage.setText("99+");
        } else if (msgnum == 0) {
            tv_noreadmessage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置动画
     */
    public void setAnim1() {
        // The line is shown while it animates and hidden in onAnimationEnd. It stretches
        // horizontally from 1x to 3x around its centre while fading to half opacity, 500 ms per
        // cycle, with 12 repeats set on each child animation.
        findViewById(R.id.bottomMenuLine).setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 3,
                1, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        scaleAnimation.setDuration(500);//设置持续时间
        scaleAnimation.setRepeatCount(12);//设置重复次数
        alphaAnimation.setRepeatCount(12);//设置重复次数
        animationSet.setDuration(500);//设置持续时间
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.bottomMenuLine).setVisibility(View.GONE);
                //播放结束
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById(R.id.bottomMenuLine).startAnimation(animationSet);

    }

    /**
     * 暂停动画
     */
    public void GoneAnim1() {
        // Stops the animation early and hides the line, doing what onAnimationEnd would.
        findViewById(R.id.bottomMenuLine).clearAnimation();
        findViewById(R.id.bottomMenuLine).setVisibility(View.GONE);
    }


    private void checkCommunityPage(int pos) {

        // Highlights the chosen title (0 messages, 1 contacts) with a lighter grey, then switches
        // the community fragment's inner page.
        if (pos == 0) {
            messageTv.setTextColor(Color.parseColor("#eeeeee"));
            contactTv.setTextColor(Color.parseColor("#aaaaaa"));
        } else if (pos == 1) {
            messageTv.setTextColor(Color.parseColor("#aaaaaa"));
            contactTv.setTextColor(Color.parseColor("#eeeeee"));
        }
        mCommunityFragment.selectFragment(pos);
    }

    public void hideOrShowFirstPageTitle(boolean show) {
        // The title is shown only while the first tab is current, but it is hidden whatever the
        // tab.
        if (show) {
            if (index == 0) {
                aroudPersonTv.setVisibility(View.VISIBLE);
            }
        } else {
            aroudPersonTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHasUnread(boolean hasUnread) {
        // Only clears badges; unread notices turn them on elsewhere.
        if (!hasUnread) {
            msg_ts.setVisibility(View.GONE);
            community_ts_iV.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Page changes matter only while the city tab is shown.
        if (currentTabIndex == 1) {
            checkFindPage(arg0);
        }
    }


    private void checkFindPage(int pos) {

    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 检查权限并请求摄像头权限  （短视频录制）
     */
    private void requestCameraAudioPermissions() {
        // Recording needs camera, microphone and storage access. When all four are granted,
        // recording starts at once. If the user denied before, a toast asks them to grant access
        // manually. Otherwise access is requested, and a denial is remembered.
        boolean cameraAudio = (boolean) SPUtils.get(MainActivity.this, "cameraAudio", true);
        if (XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.CAMERA) && XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.RECORD_AUDIO) && XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startYFVideoRecord();
        } else {
            if (!cameraAudio) {
                showToast("您已拒绝授权，请手动授予权限");
            } else {
                XXPermissionsUtil.cameraAudio(MainActivity.this, new XXPermissionsUtil.PermissionCallback() {
                    @Override
                    public void Call() {
                        DialogUtils.dismissPermissionDialog();
                        startYFVideoRecord();
                    }

                    @Override
                    public void Fail() {
                        DialogUtils.dismissPermissionDialog();
                        SPUtils.put(MainActivity.this, "cameraAudio", false);
                    }
                });
            }
        }
    }

    private void startYFVideoRecord() {
        // Recording is blocked while a voice or video call is in progress.
        if(mediaStatusCheck()){
            return;
        }

        Intent intent = new Intent(mContext, YFVideoRecordActivity.class);
        String path = "";
        // Starts the recorder with an empty audio path.
        intent.putExtra(Const.KEY_PATH_AUDIO, path);

        startActivity(intent);
    }

    /**
     *音视频通话检查
     */
    private boolean mediaStatusCheck(){
        // Returns true and shows a toast when a call is active, so callers stop early.
        if(MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status){
            ToastUtils.show("语音/视频聊天中，暂不能使用此功能");
            return true;
        }
        return false;
    }

}
