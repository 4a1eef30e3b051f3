/*
 * Confirms a QR-code login for the signed-in user, using signature, qrid and url values that
 * arrive as Intent extras. When the user allows it, their user ID, name and mobile number are each
 * encrypted with an RSA public key read from the app's assets and then Base64-encoded. The three
 * results are sent to the given url together with signature and qrid. The screen closes after the
 * request succeeds or fails, and both the back and cancel buttons also close it.
 */
package com.lantavan.ttlive_client.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.Base64Utils;
import com.lantavan.ttlive_client.helpers.RSAHelper;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class ScanCodeLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private Button btn_allow_login;
    private Button btn_cancel;
    /**
     * These start empty but are overwritten in initData; getStringExtra returns null when the
     * extra is absent.
     */
    private String url="";
    private String qrid="";
    private String signature="";
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_code_login, true);
        initView();
        initClick();
        // Runs after initView and initClick, so the three request values are read once, at
        // creation, before any click can use them.
        initData();
    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        btn_allow_login = findViewById(R.id.btn_allow_login);
        btn_cancel = findViewById(R.id.btn_cancel);

    }

    private void initClick(){
        iv_back.setOnClickListener(this);
        btn_allow_login.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    private void initData(){
        signature = getIntent().getStringExtra("signature");
        qrid = getIntent().getStringExtra("qrid");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.btn_allow_login:
                // Only acts when a user is held in TTLiveConstants.CONSTANTUSER. With no such
                // user, tapping allow does nothing.
                if (TTLiveConstants.CONSTANTUSER!=null) {
                    // 用户在线
                    // 敏感数据加密
                    String userIdStr = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
                    String nameStr = TTLiveConstants.CONSTANTUSER.getUserName();
                    String mobileStr = TTLiveConstants.CONSTANTUSER.getMobile();
                    AssetManager assetmanager = getAssets();
                    try {
                        // The public key is read from the bundled rsa_public_key.pem asset each
                        // time allow is tapped.
                        String publicKey = RSAHelper.readKey(assetmanager.open("rsa_public_key.pem"));
                        // Each of the three fields is encrypted on its own with the same key and
                        // turned into Base64 text, so the server receives three separate
                        // ciphertexts.
                        String userId = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(userIdStr.getBytes(), publicKey));
                        String name = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(nameStr.getBytes(), publicKey));
                        String mobile = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(mobileStr.getBytes(), publicKey));
                        // 调用登录服务
                        sacnCodeLogin(userId, name, mobile);
                    } catch (Exception e) {
                        // Any failure while opening the key asset or encrypting shows a failure
                        // toast and keeps the screen open, so the user can try again.
                        e.printStackTrace();
                        ToastUtils.show(ScanCodeLoginActivity.this, "登录失败", 0);
                    }

                }
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;
        }
    }

    public void sacnCodeLogin(String userId, String name, String mobile){
        // DialogUtils.dialog is shared, so any dialog already shown is dismissed before a new
        // loading dialog replaces it.
        if(DialogUtils.dialog != null) {
            DialogUtils.dialog.dismiss();
        }

        DialogUtils.initDialog(mContext, "正在登录请稍后");
        // Success and error are handled the same way: hide the loading dialog, show the message
        // the server returned, and close the screen.
        UserInterFaceImpl.sacnCodeLogin(url, userId, name, mobile, signature, qrid, new UserInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String msg) {
                DialogUtils.dismiss();
                // Adding the message to "" means a null message shows as the text "null" instead
                // of throwing an error.
                ToastUtils.show(ScanCodeLoginActivity.this, ""+msg, 0);
                finishActivity();
            }

            @Override
            public void requestError(String msg) {
                DialogUtils.dismiss();
                ToastUtils.show(ScanCodeLoginActivity.this, ""+msg, 0);
                finishActivity();
            }
        });

    }

}
