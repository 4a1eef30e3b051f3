/*
 * Runs the last step of account deletion. It shows the signed-in user's profile and counts from
 * preferences, requests an SMS code for the bound phone, and submits that code to delete the
 * account. A text watcher on the code field switches the confirm button on and off. A 60-second
 * timer locks the resend control after each code is sent. After a successful deletion the screen
 * unbinds the push registration and notifies the IM layer. loginOut then tears down live-room and
 * media state, swaps the shared user for an empty one, wipes preferences and shows a modal dialog
 * that leads back to the main screen.
 */
package com.lantavan.ttlive_client.ui.logout;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.bean.LogoutResponse;
import com.lantavan.ttlive_client.bean.VerCodeResponse;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.BaseRetrofitCallback;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.utils.CustomDialog1;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.UsersSpUtil;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

import retrofit2.Call;

/**
 *  账号注销
 */
public class AccountLogoutActivity extends BaseActivity {
    ImageView userAvatarCiv;
    TextView userNicknameTv;
    TextView uesrGetDongTaiTv;
    TextView userGuanzhuTv;
    TextView userFansTv;
    TextView isSendVerCodeTv;
    EditText verCodeEdt;
    TextView getVerCodeTimeTv;
    Button enterLogoutBtn;
    /**
     * Built once in initView and reused for every resend; onDestroy cancels it so ticks stop
     * touching this screen's views once it is gone.
     */
    private MyCountDownTimer myCountDownTimer;
    private TextWatcher mWatcher;
    /**
     * Snapshot of TTLiveConstants.CONSTANTUSER taken in setListen; loginOut later replaces the
     * shared user, not this field.
     */
    private User userInfor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout);
        initView();
        setListen();
    }

    private void initView() {
        // 60000 ms in total with a tick every 1000 ms, so the resend label updates about once a
        // second for a minute.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        userAvatarCiv = findViewById(R.id.user_avatar_civ);//头像
        userNicknameTv = findViewById(R.id.user_nickname_tv);//昵称
        uesrGetDongTaiTv = findViewById(R.id.uesr_get_dongtai_tv);
        userGuanzhuTv = findViewById(R.id.user_guanzhu_tv);
        userFansTv = findViewById(R.id.user_fans_tv);
        isSendVerCodeTv = findViewById(R.id.is_send_ver_code_tv);//是否发送验证码
        verCodeEdt = findViewById(R.id.ver_code_edt);//验证码
        getVerCodeTimeTv = findViewById(R.id.get_ver_code_time_tv);//获取验证码的倒计时按钮
        enterLogoutBtn = findViewById(R.id.enter_logout_btn);//确认注销按钮
        //查看该用户是否绑定手机号
        boolean isBindPhone = SpUtil.getBoolean("isBindPhone");
        if (isBindPhone) {
            String bindPhone = SpUtil.getString(UserHelper.BIND_PHONE_NUMBER);
            // Keeps the first three and last three characters, so "13812345678" shows as
            // "138*****678". A stored number shorter than three characters makes substring throw
            // StringIndexOutOfBoundsException.
            isSendVerCodeTv.setText("绑定手机：" + bindPhone.substring(0, 3) + "*****" + bindPhone.substring(bindPhone.length() - 3, bindPhone.length()));

        } else {
            isSendVerCodeTv.setText("未绑定手机号码！");
        }
    }

    private void setListen() {
        //用户的基本信息展示
        userInfor = TTLiveConstants.CONSTANTUSER;
        // The avatar is fetched only when a logo path is present; otherwise the layout's default
        // image stays.
        if(!TextUtils.isEmpty( userInfor.getLogo() ) ){
            GlideUtils.displayImageCircle(this,R.drawable.default_head_icon,HttpRequest.getInstance().getPicURL( userInfor.getLogo().trim() ),userAvatarCiv);
        }
        // Counts come from SPUtils with "0" as the default. They are shown only when the login
        // flag is set and a shared user exists; otherwise placeholders are written.
        if (SpUtil.getBoolean("user_islogin") && TTLiveConstants.CONSTANTUSER != null) {//账号已登录
            userNicknameTv.setText(userInfor.getNickName());
            uesrGetDongTaiTv.setText("动态： " + SPUtils.get(AccountLogoutActivity.this, "dynamic_num", "0"));
            userGuanzhuTv.setText("关注： " + SPUtils.get(AccountLogoutActivity.this, "followings_num", "0"));
            userFansTv.setText("粉丝： " + SPUtils.get(AccountLogoutActivity.this, "fsns_num", "0"));
        } else {
            userNicknameTv.setText("未登录");
            uesrGetDongTaiTv.setText("动态： 0");
            userGuanzhuTv.setText("关注： 0");
            userFansTv.setText("粉丝： 0");
        }

        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //文字改变，判断验证码文本内容长度是不是大于0
                int length = s.length();
                // Any non-empty input enables the button, even a single space. The confirm handler
                // trims the text and rejects it if empty, so " " enables the button but a click
                // only shows the "fill in the code" toast.
                if (length > 0) {//大于0了，验证码可以上传提交了
                    // Blue means active and dark grey means inactive, the same pair
                    // MyCountDownTimer uses for the resend control.
                    enterLogoutBtn.setBackgroundColor(Color.parseColor("#537BF4"));
                    enterLogoutBtn.setClickable(true);
                } else {//小于等于0了，不可以上传提交了
                    enterLogoutBtn.setBackgroundColor(Color.parseColor("#3A3A44"));
                    enterLogoutBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //只记录最终内容的长度，不记录验证码本身
                Log.e("afterTextChanged----->", "最终内容：" + s.length());
            }
        };
        verCodeEdt.addTextChangedListener(mWatcher);
        getVerCodeTimeTv.setOnClickListener(new View.OnClickListener() {//获取验证码
            @Override
            public void onClick(View v) {
                //查看该用户是否绑定手机号
                boolean isBindPhone = SpUtil.getBoolean("isBindPhone");
                // The binding flag is read again at click time rather than taken from the label
                // set in initView, so the check reflects the current preferences.
                if (isBindPhone) {
                    final String bindPhone = SpUtil.getString(UserHelper.BIND_PHONE_NUMBER);
                    String token = TTLiveConstants.CONSTANTUSER.getToken();
                    long userID = TTLiveConstants.CONSTANTUSER.getUserID();
                    String currentVersion = Utils.getLocalVersionName(MyApplication.getInstance());
                    //请求服务器获取验证码
                    RetrofitClient.client().getVerCode(bindPhone, "7", "2", currentVersion, token, "" + userID).enqueue(new BaseRetrofitCallback<VerCodeResponse>() {
                        @Override
                        protected void onSuccess(Call<VerCodeResponse> call, VerCodeResponse response) {
                            if (response != null) {
                                // The countdown starts only on result 200. Any other result shows
                                // the server message and resets the prompt, and a null response
                                // changes nothing.
                                if (response.getResult() == 200) {
                                    // The toast shows the last four digits, while the masked label
                                    // in initView shows only the last three.
                                    ToastUtils.showLong(AccountLogoutActivity.this, "验证码已发送到您尾号" + bindPhone.substring(bindPhone.length() - 4, bindPhone.length()) + "的手机上");
                                    isSendVerCodeTv.setText("已向账户绑定的手机号发送验证码");
                                    myCountDownTimer.start();
                                } else {
                                    ToastUtils.showLong(AccountLogoutActivity.this, response.getErrormsg());
                                    isSendVerCodeTv.setText("验证码");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<VerCodeResponse> call, Throwable t) {
                            // Restores the prompt before handing the failure to the base
                            // callback's own handling.
                            isSendVerCodeTv.setText("验证码");
                            super.onFailure(call, t);
                        }
                    });

                } else {
                    isSendVerCodeTv.setText("未获取到绑定的手机号码！");
                    ToastUtils.showLong(AccountLogoutActivity.this, "您未绑定手机号，无法进行注销操作！");
                }
            }
        });
        enterLogoutBtn.setOnClickListener(new View.OnClickListener() {//确认注销账号
            @Override
            public void onClick(View v) {
                //查看该用户是否绑定手机号
                boolean isBindPhone = SpUtil.getBoolean("isBindPhone");
                if (isBindPhone) {
                    final String bindPhone = SpUtil.getString(UserHelper.BIND_PHONE_NUMBER);
                    // The code is trimmed first, so a code of spaces only counts as empty.
                    String verCode = verCodeEdt.getText().toString().trim();//验证码
                    if (TextUtils.isEmpty(verCode)) {
                        ToastUtils.showLong(AccountLogoutActivity.this, "请填写验证码哦！");
                        return;
                    }
                    //用户注销
                    String token = TTLiveConstants.CONSTANTUSER.getToken();
                    long userID = TTLiveConstants.CONSTANTUSER.getUserID();
                    String currentVersion = Utils.getLocalVersionName(MyApplication.getInstance());
                    // The progress dialog opens before the request and is closed by both callbacks
                    // below.
                    DialogUtils.initDialog(AccountLogoutActivity.this,"正在注销中。。。");
                    // Same phone, version, token and user ID as the code request, but with only
                    // the "2" constant and the code appended last. Success is read from
                    // getResultcode, not getResult.
                    RetrofitClient.client().logOut(bindPhone, "2",currentVersion,token,""+userID,verCode).enqueue(new BaseRetrofitCallback<LogoutResponse>() {
                        @Override
                        protected void onSuccess(Call<LogoutResponse> call, LogoutResponse response) {
                            if (response != null) {
                                DialogUtils.dismiss();
                                // On success, the push registration is unbound first if it exists,
                                // then the IM logout is sent and then loginOut runs. The IM
                                // request must come before loginOut, because loginOut replaces
                                // CONSTANTUSER with a blank User and would lose the user ID.
                                if (response.getResultcode() == 200) {
                                    String registrationID = JPushInterface.getRegistrationID(MyApplication.curActivity);
                                    if (registrationID != null && !registrationID.equals("")) {
                                        // Fire-and-forget: the callback only logs, and loginOut
                                        // does not wait for it.
                                        UserInterFaceImpl.unBandPushPhoneAddress(registrationID, () -> {
                                            Logger.i("成功解除绑定");
                                        });
                                    }
                                    IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
                                    //退出登录，去首页
                                    loginOut();
                                } else {
                                    ToastUtils.showLong(AccountLogoutActivity.this, response.getErrormsg());
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<LogoutResponse> call, Throwable t) {
                            DialogUtils.dismiss();
                            super.onFailure(call, t);
                        }
                    });

                } else {
                    isSendVerCodeTv.setText("未获取到绑定的手机号码！");
                    ToastUtils.showLong(AccountLogoutActivity.this, "您未绑定手机号，无法进行注销操作！");
                }
            }
        });
    }

    /**
     * 退出房间
     */
    private void exitServiceRoom() {
        // Both room exits run only when a service room and a live-room instance both exist; the
        // two flags below are reset either way.
        if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
            LiveRoomActivity.instance.exitRoom();
            LiveRoomActivity.instance.exitShowRoom();
        }
        TTLiveConstants.serviceRoom = null;
        TTLiveConstants.isLive = false;
    }

    /**
     * Each tick disables the resend control, greys it out and shows the seconds left; onFinish
     * turns it blue and clickable again.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getVerCodeTimeTv.setClickable(false);
            getVerCodeTimeTv.setBackgroundColor(Color.parseColor("#3A3A44"));
            // Integer division drops the remainder, so 45999 ms left shows as "重新发送（45s)".
            getVerCodeTimeTv.setText("重新发送（" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            getVerCodeTimeTv.setBackgroundColor(Color.parseColor("#537BF4"));
            getVerCodeTimeTv.setText("重新获取");
            getVerCodeTimeTv.setClickable(true);
        }
    }

    /**
     * Order matters: notifications are cleared and any live room is left while the live flags
     * still hold. Media disconnect is queued, then shared state and all preference stores are
     * reset, and only then the dialog is shown.
     */
    private void loginOut() {
        //清除通知栏
        NotificationManager nMgr = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        if (TTLiveConstants.isLive) {
            exitServiceRoom();
        }
        // The media server disconnect is handed to UIThreadPool instead of running inline; its
        // exception callback does nothing.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                MobileMediaLib.disconnectServer();
            }

            @Override
            public void exception() {

            }

        });
        TTLiveConstants.CONSTANTUSER = null;
        // Ends as a non-null blank User, so code that reads CONSTANTUSER afterwards sees an empty
        // user, not null.
        TTLiveConstants.CONSTANTUSER = new User();
        MainActivity.isfirstregn = false;
        SharedPreferences_storage.SetIsstra(AccountLogoutActivity.this, "0");
        TTLiveConstants.IS_CHANGE_USER_PHOTO = true;
        NetworkReceiver.isReconnectSuccess = false;
        // SpUtil is wiped, which also drops the phone-binding keys read above. "play_pause" is
        // written back to true afterwards so that setting survives the wipe.
        SpUtil.clear();
        SpUtil.put("play_pause",true);
        UsersSpUtil.clear();
        SPUtils.clear(AccountLogoutActivity.this);
        // The dialog can't be closed by an outside tap or by Back, so confirming is the only way
        // out. Confirming opens MainActivity and finishes this screen.
        new XPopup.Builder(this).
                dismissOnTouchOutside(false).
                dismissOnBackPressed(false).
                asCustom(new CustomDialog1(this,"","",
                        "返回首页", new CustomDialog1.OnClick() {
                    @Override
                    public void onConfirm() {
                        AccountLogoutActivity.this.switchActivity(AccountLogoutActivity.this,MainActivity.class);
                        finish();
                    }
                }, R.layout.custom_dialog1)).show();
    }
    @Override
    protected void onLeftClick(View v) {
        // Finishes this screen before passing the click on to the base class.
        this.finish();
        super.onLeftClick(v);
    }

    @Override
    public void getLeftBtnStyle(Button btnLeftTxt, ImageButton btnLeft,
                                TextView title) {
        btnLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitleName() {
        return "账号注销";
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
