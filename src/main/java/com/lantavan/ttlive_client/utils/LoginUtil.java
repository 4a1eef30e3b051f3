/*
 * Logs a user in to the IM server and finishes session setup once the server answers. Login checks
 * the network and passes the password through MD5Utils.getMD5. verifyLogin builds a LoginRequest
 * and hands it to IMManager. The answer arrives later through loginReceiver, which the constructor
 * registers under "restart". A successful result is saved to SpUtil and the database, the player
 * connection is opened, and the profile is fetched; that fetch dismisses the progress dialog and
 * sets the logged-in flag. The fields carry credentials, user id and token between these
 * asynchronous steps.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.libs.Common;
import com.lantavan.struct.LoginRequest;
import com.lantavan.struct.LoginResponse;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.UserRecordDao;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * @Description:登录逻辑
 */
public class LoginUtil {
    private Context context;
    /**
     * Name and password as typed in Login; saveLoginResult stores them in the user record after
     * the reply has arrived.
     */
    private String loginName ;
    private String loginPwd ;
    /**
     * User id and token from the last successful reply; the getUserInfo callback reads userid when
     * it runs, so saveLoginResult must set it first.
     */
    private long userid;
    private String token;
    public LoginUtil(Activity context){
        this.context = context;
       // loginReceiver is an instance field initializer, so it is already built when this body
       // registers it; each reply delivered under "restart" reaches ResponseLogin.
       new BaseActivityImpl(context).registReceiver(loginReceiver, "restart");
    }
    public void Login(String loginName, String loginPwd){
        this.loginName = loginName;
        this.loginPwd = loginPwd;
        // Without a network the user is told, the dialog is dismissed and no request is sent.
        if(!NetUtils.isConnected(context)){
            ToastUtils.showLong(context,"无网络");
            DialogUtils.dismiss();
            return;
        }
        // Only the MD5Utils.getMD5 form goes to the server, while the field keeps the password as
        // entered.
        verifyLogin(loginName,MD5Utils.getMD5(loginPwd));
    }
    //根据登录名判断登录名类型(login_type)
    private short getLoginTypeByLoginName(String loginName) {
        if (RegexUtils.checkEmail(loginName)) {//邮箱
            return 3;

        } else {
            if (RegexUtils.isNumeric(loginName)) {
                if (loginName.length() < 8) {//小于八位数的数字靓号,则登录名类型(login_type)传4
                    return 4;

                } else if (RegexUtils.checkMobile(loginName)) {//手机号码
                    return 2;

                } else {//普通数字
                    return 1;

                }
            } else {//普通平台账号
                return 0;

            }
        }
    }
    //登录校验
    private void verifyLogin(String userName, String hashPwd) {
        // An empty name or password only shows a toast and sends nothing.
        if (userName == null || userName.equals("")) {
            ToastUtils.showShort(context,"账号不可为空");
        } else if (hashPwd == null || hashPwd.equals("")) {
            ToastUtils.showShort(context,"密码不可为空");
        } else {//登录
            LoginRequest loginInfo = new LoginRequest();

            loginInfo.setServerHost(TTLiveConstants.IP);
            // The port stays 0 when TTLiveConstants.PORT does not parse as a short: "8080" gives
            // 8080, but "40000" exceeds 32767, throws, and leaves 0.
            short port=0;
            try {
                port=Short.parseShort(TTLiveConstants.PORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginInfo.setServerPort(port);
            loginInfo.setLogin_name(userName);
            loginInfo.setLogin_type(getLoginTypeByLoginName(userName));
            loginInfo.setPassword(hashPwd);
            // These are fixed values sent with every login: online state 0, terminal type 2 and
            // camera flag 0.
            loginInfo.setOnline_state((short) 0);
            loginInfo.setTerminal_type((short) 2);
            loginInfo.setHas_camera((short) 0);
            // No value comes back here; the server's answer is delivered to loginReceiver.
            IMManager.reLoginIMServer(loginInfo);

        }
    }
    //响应登录请求
    private UpdateUiReceiver<LoginResponse> loginReceiver = new UpdateUiReceiver<LoginResponse>() {
        @Override
        public void onReceive(byte[] value, int tt_cmd_type, int key, int errorCode,
                              int status, int ret, String errorMessage) {
            // Only the command type and raw body are used; the other arguments are ignored.
            ResponseLogin(tt_cmd_type,value);
        }
    };
    /**
     * @Description: 响应登录接口请求，接收结果
     */
    private void ResponseLogin(int tt_cmd_type, byte[] body) {
        // IMManager decodes the raw body into a LoginResponse for the given command type.
        LoginResponse loginResponse = IMManager.getLoginResponse(tt_cmd_type, body);
        Logger.i("登录result============" + (int) loginResponse.getResult());
        Logger.i("登录user_id============" + loginResponse.getUser_id());
        Logger.i("登录nick_name============" + loginResponse.getNick_name());
        // The token itself is never logged, only whether it is present.
        Logger.i("登录token============" + (loginResponse.getToken() != null ? "***" : "null"));
        Logger.i("登录ttnum============" + loginResponse.getTt_number());
        Logger.i("登录errorMsg=============" + loginResponse.getError_msg());
         //登录成功后的回调
        if (loginResponse.getResult()==0) {
            // Result 0 means success. Result 1 means a wrong name or password, and any other value
            // is a generic failure; both of those dismiss the dialog and show a toast.
            saveLoginResult(loginResponse);
        }//登录失败的回调
        else if(loginResponse.getResult()==1){

            DialogUtils.dismiss();
            ToastUtils.showShort(context,"用户名或密码错误");
        }//其他失败
        else {
            DialogUtils.dismiss();
            ToastUtils.showShort(context,"登录失败");
        }

    }
    //连接Player（）
    private void connectPlayer(long userId) {//向盒子发送会话id
        try {
            // Initialises the Common library, then connects to the server in TTParameters, passing
            // port and user id as strings. Any exception is printed and ignored, so login
            // continues without the player connection.
            Common.TT_init("ttinit", 32);
            Common.TT_serverConnect(TTParameters.mServerIP, ""+TTParameters.mServerPort, ""+userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //    1,保存当前用户到数据库和sp，
//            2,连接player，3,获取用户信息
    private  void saveLoginResult(LoginResponse loginResponse){
        User userRecord=new User();
        // This is stored in the field before connectPlayer and getUserInfo, because the profile
        // callback reads it.
        userid =loginResponse.getUser_id();
        //1.保存当前用户到数据库和sp
        userRecord.setLoginName(loginName);
        userRecord.setUserPsw(loginPwd);
        userRecord.setStatus(1);
        token = loginResponse.getToken();
        // The id is persisted before the player connection and the profile request, so it is kept
        // even if those fail.
        SpUtil.put("current_login_user_id", loginResponse.getUser_id());
        //2. 连接player
        connectPlayer(userid);
        userRecord.setUserID(userid);
        // The record carries the id from the reply, status 1 and the password as entered, not the
        // hashed form.
        new UserRecordDao(context).insert(userRecord);
        //3. 获取用户信息
        if (userRecord.getStatus() == 1) {
            Logger.i("登录============");
            getUserInfo(loginResponse.getUser_id()+"",loginResponse.getToken());
        } else {
            ToastUtils.showShort(context,"您的账号不存在，请重新登陆");
        }
    }

    /**
     * Fetches the profile with the login token. On success it replaces
     * TTLiveConstants.CONSTANTUSER, sets "user_islogin" and clears ISERROR. On error it shows only
     * a toast, leaving the global user and the login flag unchanged.
     */
    private  void getUserInfo(String userID,final String token){
        UserInterFaceImpl.getUserInfo(userID, 0, token, new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallback(User user) {
                DialogUtils.dismiss();
                TTLiveConstants.CONSTANTUSER = user;
                // The id and token from the login reply override whatever the fetched profile
                // carries.
                TTLiveConstants.CONSTANTUSER.setUserID(userid);
                TTLiveConstants.CONSTANTUSER.setToken(token);
                SpUtil.put("user_islogin", true);
                TTLiveConstants.ISERROR = false;
            }

            @Override
            public void requestTagUserCallbackError(VolleyError error) {
                DialogUtils.dismiss();
                ToastUtils.showShort(context,"获取用户信息失败！");
            }
        });
    }
}
