/*
 * Online registration form that collects six text fields and one qualification image, checks them,
 * and posts them as a multipart form. onCreate binds the views and caches the user ID and app
 * version name. The picture picker reports back through onActivityResult, which stores the chosen
 * path in mTempPhotoPath and shows a preview. The submit check and apply both read that path, and
 * apply sends the form through RetrofitClient, answering the result with a dialog.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.luck.picture.lib.config.PictureConfig;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.net.BaseRetrofitCallback;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.net.bean.MsjApplyBean;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 在线报名
 */
public class MsjApplyActivity extends BaseActivity implements View.OnClickListener {

    private Button mUpload_img;
    private EditText mEt1;
    private EditText mEt2;
    private EditText mEt3;
    private EditText mEt4;
    private EditText mEt5;
    private EditText mEt6;
    /**
     * Path of the chosen qualification image. It is set in onActivityResult and emptied by the
     * delete button; an empty value blocks submission.
     */
    private String mTempPhotoPath;
    private ImageView mPerView;
    /**
     * Frame around the preview. Its visibility always swaps with mUpload_img, so either the
     * preview or the upload button is shown.
     */
    private View mPerView_fl;
    private Context mContext;
    private long mUserID;
    private String mLocalVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msj_apply);
        mContext = this;
        mUpload_img = (Button) findViewById(R.id.upload_img);
        mPerView = (ImageView) findViewById(R.id.perView);
        mPerView_fl = findViewById(R.id.perView_fl);
        mEt1 = (EditText) findViewById(R.id.et1);
        mEt2 = (EditText) findViewById(R.id.et2);
        mEt3 = (EditText) findViewById(R.id.et3);
        mEt4 = (EditText) findViewById(R.id.et4);
        mEt5 = (EditText) findViewById(R.id.et5);
        mEt6 = (EditText) findViewById(R.id.et6);

        // 添加监听
        findViewById(R.id.apply_tv).setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);
        mUpload_img.setOnClickListener(this);
        // Both values are read once here and then reused by apply for the "version" and
        // "token_userid" form parts.
        mLocalVersionName = Utils.getLocalVersionName(MyApplication.getInstance());
        mUserID = TTLiveConstants.CONSTANTUSER.getUserID();

    }

    @Override
    public void getLeftBtnStyle(Button mLeftBtn, ImageButton mLeftImgBtn, TextView mTextViewTitle) {
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mTextViewTitle.setVisibility(View.GONE);
    }

    @Override
    public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImgBtn) {
        mRightImgBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View view) {
        finishActivity();
    }

    @Override
    public String getTitleName() {
        return "在线报名";
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_tv:
                // The fields are checked in order and the first failure shows a toast and stops.
                // Only the first two values are trimmed when passed to apply.
                String et1Str = mEt1.getText().toString();
                String et2Str = mEt2.getText().toString();
                String et3Str = mEt3.getText().toString();
                String et4Str = mEt4.getText().toString();
                String et5Str = mEt5.getText().toString();
                String et6Str = mEt6.getText().toString();

                if (TextUtils.isEmpty(et1Str)) {
                    showToast("企业名称不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(et2Str)) {
                    showToast("联系人名称不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(et3Str)) {
                    showToast("邮箱不能为空!");
                    return;
                } else if (!RegexUtils.checkEmail(et3Str)) {
                    showToast("邮箱格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(et4Str)) {
                    showToast("手机号不能为空!");
                    return;
                } else if (!RegexUtils.checkMobile(et4Str)) {
                    showToast("手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(et5Str)) {
                    showToast("所属行业不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(et6Str)) {
                    showToast("展位数量不能为空!");
                    return;
                } else {
                    // The booth count is parsed as an int and must be at least 1. For example, "0"
                    // gives the "最少为1" toast, while "3" passes.
                    int p = Integer.valueOf(et6Str);
                    if (p <= 0) {
                        showToast("展位数量最少为1!");
                        return;
                    }
                }
                // The image is required; mTempPhotoPath is empty until a picture comes back
                // through onActivityResult, and again after the delete button.
                if (TextUtils.isEmpty(mTempPhotoPath)) {
                    showToast("请上传营业资质!");
                    return;
                }
                apply(et1Str.trim(), et2Str.trim(), et3Str, et4Str, et5Str, et6Str);
                break;
            case R.id.delete_iv:
                // 删除图片
                mPerView_fl.setVisibility(View.GONE);
                mUpload_img.setVisibility(View.VISIBLE);
                mTempPhotoPath = "";
                break;
            case R.id.upload_img:
                // Bottom list with two options: position 0 opens the camera and any other position
                // opens the gallery. Both return through onActivityResult.
                new XPopup.Builder(mContext).asBottomList("请选择", new String[]{"相机", "相册"}, (position, text) -> {
                    if (position == 0) {
                        PictureSelectorUtil.selectMsjImgCamear(mActivity);
                    } else {
                        PictureSelectorUtil.selectMsjImg(mActivity);
                    }
                }).show();

                break;
            default:
        }
    }

    // 提交报名信息
    private void apply(String mch, String name, String email, String tel, String industry, String number) {
        // Repeats the image check so that a File is never built from an empty path.
        if (TextUtils.isEmpty(mTempPhotoPath)) return;
        File file = new File(mTempPhotoPath);
        DialogUtils.initDialog(this, "请稍后...");

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every text value goes as a plain form field under the key the server expects, together
        // with the user ID and token for authentication.
        MultipartBody body = builder.addFormDataPart("anenterprisename", mch)    //name:服务器要要求的key值，mch为参数值
                .addFormDataPart("name", name)
                .addFormDataPart("email", email)
                .addFormDataPart("phone", tel)
                .addFormDataPart("industry", industry)
                .addFormDataPart("number", number)
                .addFormDataPart("token_userid", mUserID + "")
                .addFormDataPart("token", TTLiveConstants.CONSTANTUSER.getToken())  //校验用
                .addFormDataPart("device", "2")
                .addFormDataPart("version", mLocalVersionName)
                .addFormDataPart("qualificationimg", file.getName(), requestFile)
                .build();

        // The request runs asynchronously. Both onSuccess and onFailure dismiss the waiting dialog
        // opened above.
        RetrofitClient.client().msj(body).enqueue(new BaseRetrofitCallback<MsjApplyBean>() {
            @Override
            protected void onSuccess(Call<MsjApplyBean> call, MsjApplyBean body) {
                DialogUtils.dismiss();
                // Only resultcode 200 counts as success; its dialog button finishes the screen.
                // For any other code the server's error message is shown, and the empty callback
                // leaves the user on the form to retry.
                if (body.getResultcode() == 200) {
                    DialogUtils.initMsjDialog(MsjApplyActivity.this, "报名成功", "确定", () -> {
                        finish();
                    });
                } else {
                    DialogUtils.initMsjDialog(MsjApplyActivity.this, body.getErrormsg(), "确定", new DialogUtils.Callback() {
                        @Override
                        public void dialogCall() {

                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<MsjApplyBean> call, Throwable t) {
                super.onFailure(call, t);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Camera and gallery results are handled the same way: the returned
     * path is stored and loaded into the preview, and the upload button is hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    mTempPhotoPath = PictureSelectorUtil.getPath(data);
                    GlideUtils.displayImage(mContext, mTempPhotoPath, mPerView);
                    mPerView_fl.setVisibility(View.VISIBLE);
                    mUpload_img.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
