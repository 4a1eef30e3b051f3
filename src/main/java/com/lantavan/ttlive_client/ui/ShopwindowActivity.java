/*
 * Runs the application form for opening a product shop window and shows the review status. On
 * start it asks the server for the current status and shows one of three bottom panels: the submit
 * form, a waiting notice, or a resubmit prompt with the server's reason. Each of the three ID
 * photos is picked through a popup, which first checks camera and storage permissions. The photo
 * is then previewed and uploaded at once, and the returned URL is kept for its slot. Submitting
 * checks every field and all three URLs, then sends them together and switches to the waiting
 * panel on success.
 */
package com.lantavan.ttlive_client.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.luck.picture.lib.config.PictureConfig;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//开通商品橱窗
public class ShopwindowActivity extends BaseActivity {

    /**
     * Values for the type field, naming which ID photo slot the current pick fills. Both
     * onActivityResult and the upload callback read type, so it must not change between tapping a
     * slot and the upload response.
     */
    private int FRONT_UPLOAD = 0;
    private int BACK_UPLOAD = 1;
    private int HAND_UPLOAD = 2;

    private TextView tv_errormsg;

    private ImageView img_back;
    private Button btn_next;
    private Button btn_wait_check;
    private Button btn_resubmit;
    private FrameLayout fl_next;
    private FrameLayout fl_wait_check;
    private FrameLayout fl_resubmit;
    private RelativeLayout rl_upload_handheld_ID_card;
    private RelativeLayout rl_upload_national_emblem;
    private RelativeLayout rl_upload_portrait;
    /**
     * Region passed to RegexUtils when the phone number is checked. Nothing in this class changes
     * it.
     */
    private String countryCode = "CN";
    private EditText et_name;
    private EditText et_IDcard;
    private EditText et_phone;
    private EditText et_shop_name;
    private EditText et_business_content;
    private EditText et_business_address;
    /**
     * Local path of the most recently picked image. It is overwritten on each pick and is used
     * both for the preview and as the file that is uploaded.
     */
    private String tempPhotoPath;
    private View view_transparent;
    /**
     * Holds one of FRONT_UPLOAD, BACK_UPLOAD or HAND_UPLOAD, set in onClick before the picker
     * opens.
     */
    private int type;
    private PopWindowHeadPic popWindowHeadPic;
    /**
     * These hold server URLs returned by uploadPicInfo, not local paths. They stay null until an
     * upload succeeds, and btn_next refuses to submit while any of the three is empty.
     */
    private String frontPicPath = null;
    private String backPicPath = null;
    private String handPicPath = null;
    private ImageView cardFrontImg;
    private ImageView cardBackImg;
    private ImageView cardHandImg;
    private LinearLayout mainview;

    private TextView tv_title;

    /**
     * Only what == 0 is handled: it hides the form panel and shows the waiting panel.
     * uploadRealInfo calls handleMessage directly instead of posting, so this runs synchronously
     * inside that success callback.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                fl_next.setVisibility(View.GONE);
                fl_wait_check.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached and before the status request starts,
        // because the request's callback writes to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopwindow, true);
        initview();
        initonclik();
        initData();
    }

    private void initData(){
        // Loading data here consists only of the status query; the form starts empty.
        isopenShopWindow();
    }

    private void initonclik() {
        // The activity is the listener for all seven views, and onClick dispatches on the view id.
        rl_upload_portrait.setOnClickListener(this);
        rl_upload_national_emblem.setOnClickListener(this);
        rl_upload_handheld_ID_card.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_wait_check.setOnClickListener(this);
        btn_resubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each photo slot first records its type and then opens the popup. The two ID card faces
        // pass mode 0 and the handheld photo passes mode 1, which later picks the camera or album
        // variant.
        switch (view.getId()){
            case R.id.rl_upload_portrait:
                type = FRONT_UPLOAD;
                selectPhoneLiveCoverImg(0);
                break;
            case R.id.rl_upload_national_emblem:
                type = BACK_UPLOAD;
                selectPhoneLiveCoverImg(0);
                break;
            case R.id.rl_upload_handheld_ID_card:
                type = HAND_UPLOAD;
                selectPhoneLiveCoverImg(1);
                break;
            case R.id.img_back:
                finishActivity();
                break;
            case R.id.btn_next:
                // The checks run in a fixed order: name, ID number present, ID format via
                // Utils.isIdNum, phone present, phone format for countryCode, shop name, business
                // content, address, then the three photo URLs. The first failure shows a toast and
                // returns, so only one message appears per tap. A photo whose upload failed has no
                // URL and counts as not uploaded.
                if(TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtils.showShort(mContext, "姓名不能为空");
                    return;
                }

                if(TextUtils.isEmpty(et_IDcard.getText().toString())) {
                    ToastUtils.showShort(mContext, "身份证号不能为空");
                    return;
                }
                if (!Utils.isIdNum(et_IDcard.getText().toString())){
                    ToastUtils.showShort(mContext, "身份证格式有误，请重新输入！");
                    return;
                }

                if(TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showShort(mContext, "手机号不能为空");
                    return;
                }
                if (!RegexUtils.isPhoneNumberValid(et_phone.getText().toString(),countryCode)){
                    ToastUtils.showShort(mContext, "手机号格式有误，请重新输入！");
                    return;
                }

                if(TextUtils.isEmpty(et_shop_name.getText().toString())) {
                    ToastUtils.showShort(mContext, "店铺名称不能为空");
                    return;
                }
                if(TextUtils.isEmpty(et_business_content.getText().toString())) {
                    ToastUtils.showShort(mContext, "经营内容不能为空");
                    return;
                }
                if(TextUtils.isEmpty(et_business_address.getText().toString())) {
                    ToastUtils.showShort(mContext, "经营地址不能为空");
                    return;
                }

                if(TextUtils.isEmpty(frontPicPath)) {
                    ToastUtils.showShort(mContext, "请上传身份证人像面");
                    return;
                }
                if(TextUtils.isEmpty(backPicPath)) {
                    ToastUtils.showShort(mContext, "请上传身份证国徽面");
                    return;
                }
                if(TextUtils.isEmpty(handPicPath)) {
                    ToastUtils.showShort(mContext, "请上传手持身份证照片");
                    return;
                }

                uploadRealInfo();
                break;
            case R.id.btn_wait_check:
                finishActivity();
                break;
            // Reopens the form without clearing anything, so the earlier field text and photo URLs
            // are reused unless the user replaces them.
            case R.id.btn_resubmit:
                fl_resubmit.setVisibility(View.GONE);
                fl_next.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initview() {
        // Every id must exist in activity_shopwindow, or a later call on that field throws a
        // NullPointerException.
        tv_errormsg    = (TextView) findViewById(R.id.tv_errormsg);
        cardFrontImg   = (ImageView) findViewById(R.id.iv_front);
        cardBackImg    = (ImageView) findViewById(R.id.iv_back);
        cardHandImg    = (ImageView) findViewById(R.id.iv_hand);
        rl_upload_handheld_ID_card = (RelativeLayout) findViewById(R.id.rl_upload_handheld_ID_card);
        rl_upload_national_emblem  = (RelativeLayout) findViewById(R.id.rl_upload_national_emblem);
        rl_upload_portrait = (RelativeLayout) findViewById(R.id.rl_upload_portrait);
        mainview = (LinearLayout) findViewById(R.id.mainview);
        view_transparent = findViewById(R.id.view_transparent);
        img_back = (ImageView) findViewById(R.id.img_back);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_wait_check = (Button) findViewById(R.id.btn_wait_check);
        btn_resubmit = (Button) findViewById(R.id.btn_resubmit);
        fl_next = (FrameLayout) findViewById(R.id.fl_next);
        fl_wait_check = (FrameLayout) findViewById(R.id.fl_wait_check);
        fl_resubmit = (FrameLayout) findViewById(R.id.fl_resubmit);
        et_name = (EditText) findViewById(R.id.et_name);
        et_IDcard = (EditText) findViewById(R.id.et_IDcard);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_shop_name = (EditText) findViewById(R.id.et_shop_name);
        et_business_content = (EditText) findViewById(R.id.et_business_content);
        et_business_address = (EditText) findViewById(R.id.et_business_address);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    //0待审核
    //是否已经开橱窗
    public void isopenShopWindow(){
        // The response text is parsed as JSON and result and errormsg are read with optString. A
        // missing key yields an empty string, which matches no branch in refreshView and leaves
        // the panels as they are. A JSONException is only printed, with the same result.
        UserInterFaceImpl.isopenShopWindow(new UserInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String users) {
                try {
                    JSONObject jsonobj = new JSONObject(users);
                    String result = jsonobj.optString("result");
                    String errormsg = jsonobj.optString("errormsg");
                    refreshView(result,errormsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(String error) {

            }
        });
    }

    /**
     * Maps the status string to a single visible panel. The text "null" shows the form, "0" and
     * "1" show the waiting panel, and "2" shows the resubmit panel. For example, result "2" with
     * errormsg "x" leaves only fl_resubmit visible, puts x into tv_errormsg and changes the title.
     */
    private void refreshView(String result,String errormsg){
        // With Android's org.json, optString turns a JSON null into the text "null", so a null
        // status arrives as this string.
        if(result.equals("null")){//未开通
            fl_wait_check.setVisibility(View.GONE);
            fl_resubmit.setVisibility(View.GONE);
            fl_next.setVisibility(View.VISIBLE);
            tv_title.setText("开通商品橱窗");
        }else if(result.equals("0")){//待审核
            fl_wait_check.setVisibility(View.VISIBLE);
            fl_resubmit.setVisibility(View.GONE);
            fl_next.setVisibility(View.GONE);
            tv_title.setText("开通商品橱窗");
        }else if(result.equals("1")){//已开通
            // Status 1 also marks the cached global user as having an open shop. The check avoids
            // a crash when no user is cached.
            if (TTLiveConstants.CONSTANTUSER != null) {
                TTLiveConstants.CONSTANTUSER.setOpenShop("1");
            }
            fl_wait_check.setVisibility(View.VISIBLE);
            fl_resubmit.setVisibility(View.GONE);
            fl_next.setVisibility(View.GONE);
            tv_title.setText("开通商品橱窗");
        }else if(result.equals("2")){//审核失败
            fl_wait_check.setVisibility(View.GONE);
            fl_resubmit.setVisibility(View.VISIBLE);
            fl_next.setVisibility(View.GONE);
            tv_errormsg.setText(errormsg);
            tv_title.setText("审核结果");
        }
    }

    /**
     * 选择照片
     */
    private void selectPhoneLiveCoverImg(int uploadtype) {
        // Both flags default to true and are stored as false by the Fail callbacks below. Once a
        // request has been denied, later taps show a toast asking for manual permission instead of
        // asking again.
        final Boolean CAMERA = (Boolean) SPUtils.get(this, "CAMERA", true);
        final Boolean FileWriteAndReadPermission = (Boolean) SPUtils.get(this, "FileWriteAndReadPermission", true);

        // The popup reports actions as strings: TAKEPIC, PHOTOALBUM, hide and displayImage, where
        // the last two toggle the transparent overlay. The popup is dismissed at the end of the
        // callback, but a branch that returns early after a toast skips that dismiss.
        popWindowHeadPic = new PopWindowHeadPic(mainview, getApplicationContext(), new PopWindowHeadPic.PopWindowHeadCallBack() {
            @Override
            public void onResult(String s) {
                if (s.equals("TAKEPIC") && CAMERA != null) {//拍照
                    // The camera route needs the camera permission and then both storage
                    // permissions. Each missing permission is requested only while its stored flag
                    // is still true.
                    if (!XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.CAMERA)) {
                        if (!CAMERA) {//已经已经询问过多次打开相机权限，且被拒绝了，引导用户手动授权
                            showToast("您已拒绝授权打开相机的权限，请手动授予权限");
                            return;
                        } else {
                            XXPermissionsUtil.camera(ShopwindowActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                @Override
                                public void Call() {
                                    DialogUtils.dismissPermissionDialog();
                                    // After the camera permission is granted, the storage check
                                    // from the branch below is repeated. The photo is taken only
                                    // when both permissions are held.
                                    if (XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {//已经有文件存储权限了，直接打开相机
                                        doTakePhoto(uploadtype);
                                    } else {//没有文件存储权限
                                        if (!FileWriteAndReadPermission) {//已经已经询问过多次打开文件读写权限，且被拒绝了，引导用户手动授权
                                            showToast("您已拒绝授权文件存储权限，请手动授予权限");
                                        } else {
                                            XXPermissionsUtil.FileWriteAndReadPermission(ShopwindowActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                                @Override
                                                public void Call() {
                                                    DialogUtils.dismissPermissionDialog();
                                                    doTakePhoto(uploadtype);
                                                }

                                                @Override
                                                public void Fail() {
                                                    DialogUtils.dismissPermissionDialog();
                                                    // Storing false here makes the next attempt show a
                                                    // toast instead of asking again.
                                                    SPUtils.put(ShopwindowActivity.this, "FileWriteAndReadPermission", false);
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void Fail() {
                                    // A camera denial is recorded so the !CAMERA branch above
                                    // handles the next tap.
                                    SPUtils.put(ShopwindowActivity.this, "CAMERA", false);
                                }
                            });
                        }
                    } else {//已经有相机权限，判断文件读写权限
                        if (XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {//已经有文件存储权限了，直接打开相机
                            doTakePhoto(uploadtype);
                        } else {//没有文件存储权限
                            if (!FileWriteAndReadPermission) {//已经已经询问过多次打开文件读写权限，且被拒绝了，引导用户手动授权
                                showToast("您已拒绝授权文件存储操作的权限，请手动授予权限");
                                return;
                            } else {
                                XXPermissionsUtil.FileWriteAndReadPermission(ShopwindowActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                    @Override
                                    public void Call() {
                                        DialogUtils.dismissPermissionDialog();
                                        doTakePhoto(uploadtype);
                                    }

                                    @Override
                                    public void Fail() {
                                        DialogUtils.dismissPermissionDialog();
                                        SPUtils.put(ShopwindowActivity.this, "FileWriteAndReadPermission", false);
                                    }
                                });
                            }
                        }
                    }
                }
                if (s.equals("PHOTOALBUM") && FileWriteAndReadPermission != null) {//从相册选择
                    // The album route needs only read and write storage permission, not the
                    // camera.
                    if (XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(ShopwindowActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {//已经有文件存储权限了，直接打开相册
                        doSelectImageFromLoacal(uploadtype);
                    } else {//没有文件存储权限
                        if (!FileWriteAndReadPermission) {
                            showToast("您已拒绝授权，请手动授予权限");
                            return;
                        } else {
                            XXPermissionsUtil.FileWriteAndReadPermission(ShopwindowActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                @Override
                                public void Call() {
                                    DialogUtils.dismissPermissionDialog();
                                    doSelectImageFromLoacal(uploadtype);
                                }

                                @Override
                                public void Fail() {
                                    DialogUtils.dismissPermissionDialog();
                                    SPUtils.put(ShopwindowActivity.this, "FileWriteAndReadPermission", false);
                                }
                            });
                        }
                    }

                }
                if (s.equals("hide")) {
                    // hide and displayImage only switch the dimming overlay and do not start a
                    // pick.
                    view_transparent.setVisibility(View.GONE);
                }
                if (s.equals("displayImage")) {
                    view_transparent.setVisibility(View.VISIBLE);
                }
                s.equals("CANNEL");
                if (popWindowHeadPic != null) {
                    popWindowHeadPic.dismiss();
                }
            }
        }, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both album and camera results are handled here; any other code or a cancelled result
        // leaves the previous preview and URL unchanged. For example, tapping the handheld slot
        // sets type to 2, so the picked image is shown in cardHandImg and the URL returned by the
        // upload goes into handPicPath.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            tempPhotoPath = PictureSelectorUtil.getPath(data);
            if(type == FRONT_UPLOAD){
                loadImg(cardFrontImg);
                cardFrontImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }else if(type == BACK_UPLOAD){
                loadImg(cardBackImg);
                cardBackImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }else if(type == HAND_UPLOAD){
                loadImg(cardHandImg);
                cardHandImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // The upload starts as soon as an image is picked, not when the form is submitted.
            uploadPicInfo();
        }
    }

    /**
     * 显示图片
     */
    private void loadImg(ImageView typeImg) {
        // Reads tempPhotoPath, so it must be called only after onActivityResult has set the path.
        GlideUtils.displayImage(mContext,tempPhotoPath,typeImg);
    }

    /**
     * 打开相机
     */
    private void doTakePhoto(int uploadtype) {
        // Mode 0 passes the fixed values 214 and 135 to the picker, while mode 1 uses the plain
        // call. Any other mode opens nothing.
        switch (uploadtype) {
            case 0:
                PictureSelectorUtil.camera(this, true, 214, 135);
                break;
            case 1:
                PictureSelectorUtil.camera(this,true);
                break;
        }

    }

    /**
     * 从相册中选择图片
     */
    private void doSelectImageFromLoacal(int uploadtype) {
        // Uses the same mode split as doTakePhoto, but with the album picker.
        switch (uploadtype) {
            case 0:
                PictureSelectorUtil.selectImg(this, true, 214, 135);
                break;
            case 1:
                PictureSelectorUtil.selectImg(this,true);
                break;
        }
    }

    /**
     * Sends a map with one entry under the key photo. If tempPhotoPath is empty, the map is sent
     * with no file.
     */
    private void uploadPicInfo() {
        DialogUtils.initDialog(mContext, "正在上传照片");
        Map<String, File> map = new HashMap<>();
        if (!TextUtils.isEmpty(tempPhotoPath)) {
            map.put("photo", new File(tempPhotoPath));
        }
        UserInterFaceImpl.setRealNameRegisterPic(mContext, map, new UserInterFaceImpl.setRealNameRegisterPicCallback() {
            @Override
            public void requestPicUrl(String picUrl) {
                DialogUtils.dismiss();
                // type is read when the response arrives, so the URL goes to whichever slot type
                // names at that moment.
                if(type == FRONT_UPLOAD){
                    frontPicPath = picUrl;
                }else if(type == BACK_UPLOAD){
                    backPicPath = picUrl;
                }else if(type == HAND_UPLOAD){
                    handPicPath = picUrl;
                }
            }

            @Override
            public void requestErrorMsg(String errorMsg) {
                // On either failure the slot keeps its previous URL, or null, so btn_next still
                // reports the photo as missing.
                ToastUtils.showShort(mContext, errorMsg);
                DialogUtils.dismiss();
            }

            @Override
            public void requestError(VolleyError error) {
                ToastUtils.showShort(mContext, "上传失败，请重试~");
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Sends the six text fields, the three photo URLs and a fixed description string in one
     * request. A progress dialog stays open until one of the callbacks dismisses it.
     */
    private void uploadRealInfo(){
        DialogUtils.initDialog(mContext,"正在申请请稍后");
        UserInterFaceImpl.openShopWindow(et_name.getText().toString(),et_IDcard.getText().toString(),et_phone.getText().toString()
                ,et_shop_name.getText().toString(),et_business_content.getText().toString(),et_business_address.getText().toString()
                ,frontPicPath,backPicPath ,handPicPath ,"在推手小店开通",
                new UserInterFaceImpl.requestCallback() {
                    @Override
                    public void onSuccess() {
                        DialogUtils.dismiss();
                        // Builds a message with what == 0, the only code the handler acts on, so
                        // success shows the waiting panel.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler.handleMessage(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        DialogUtils.dismiss();
                        // On failure the form panel stays visible with all entered data, so the
                        // user can tap submit again.
                        ToastUtils.show(ShopwindowActivity.this,"申请失败请重试",0);
                    }
                });
    }
}
