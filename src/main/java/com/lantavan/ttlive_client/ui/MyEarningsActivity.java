/*
 * Lets the user bind a WeChat account for earnings. The bind button calls toAuthorization, which
 * shows a loading dialog and starts a WeChat OAuth check through the Umeng share API held in
 * share. The result comes back to umAuthListener. On success, the returned openid and access token
 * are sent to the server by UserInterFaceImpl.bindWXappHongBao, and a result of 1 moves on to
 * MyEarningsActivity2. onActivityResult forwards results to the share API, and onDestroy releases
 * it.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MyEarningsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout no1;
    private Button bind_btn;
    private Button income_bind_bt;
    private ShareUtils share;
    private String openid;
    private String access_token;
    private String unionid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        // The share helper lives as long as the activity and is released in onDestroy.
        share = new ShareUtils(this);
        fillView();
    }

    @Override
    protected void onResume() {
        // Closes the loading dialog opened by toAuthorization whenever the screen comes back to
        // the front, for example after the authorization screen returns.
        DialogUtils.dismiss();
        super.onResume();
    }

    private void fillView() {
        no1 = (LinearLayout) findViewById(R.id.ll_no1);
        bind_btn = (Button) findViewById(R.id.earmings_bind_bt);
        bind_btn.setOnClickListener(this);
        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        // The root layout and, in getLeftBtnStyle, the left button are both set to black.
        main.setBackgroundColor(getResources().getColor(R.color.black));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.earmings_bind_bt:
                toAuthorization();
                break;
        }
    }

    @Override
    public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImg,
                                TextView mLeftText) {
        mLeftBtn.setBackgroundColor(getResources().getColor(R.color.black));
        mLeftImg.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.me_my_earnings);
    }

    @Override
    public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImg) {
        super.getRightBtnStyle(mRightBtn, mRightImg);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // This toast and those in onError and onCancel use the application instance as
            // context, not the activity.
            Toast.makeText(MyApplication.getInstance(), "授权成功", Toast.LENGTH_LONG).show();
            // With null data nothing is sent to the server, and the loading dialog is left for
            // onResume to close.
            if (data != null) {
                openid = data.get("openid");
                access_token = data.get("access_token");
                UserInterFaceImpl.bindWXappHongBao(openid, access_token, new UserInterFaceImpl.getbindWXhongBaoAppCallBack() {
                    @Override
                    public void bindWXAppAuccessCallBack(int suces) {
                        DialogUtils.dismiss();
                        // Only a result of 1 counts as bound. Any other value shows a retry
                        // message and stays on this page.
                        if (suces == 1) {
                            ToastUtils.show(mContext, "绑定成功", 0);
                            switchActivity(mContext, MyEarningsActivity2.class);// 绑定成功，跳转到下一页
                            finishActivity();
                        } else {
                            ToastUtils.show(mContext, "绑定微信失败请稍候再试!", 0);
                        }
                    }

                    @Override
                    public void bindWXAppErroCallBack(String s) {
                        // Server errors show the passed message after a fixed prefix.
                        ToastUtils.show(mContext, "绑定失败-" + s, 1);
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancels only show a toast; no binding is attempted.
            ToastUtils.showLong(MyApplication.getInstance(), "授权错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showLong(MyApplication.getInstance(), "授权取消");
        }
    };

    /**
     * 微信授权
     */
    private void toAuthorization() {
        // The dialog is shown before the OAuth call; the success callback and onResume both
        // dismiss it.
        DialogUtils.initDialog(mContext, "加载中...");
        share.getShareAPI().doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share API can finish the authorization it started in toAuthorization.
        share.getShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        share.release();
    }

}
