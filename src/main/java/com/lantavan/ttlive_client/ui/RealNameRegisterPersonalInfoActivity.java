/*
 * Runs a real-name verification screen where the user types a name and ID number and attaches
 * three photos: card front, card back and a hand-held shot. Tapping a photo slot stores the slot
 * in `type` and opens a popup offering camera or album; permission checks gate each picker. The
 * picked image comes back through onActivityResult, which previews it, flags the slot and at once
 * uploads the file; the upload callback then stores the returned URL in the slot field that `type`
 * names when the callback fires. Submit checks the text, the flags, the URLs and the ID format,
 * then sends everything in one request and, on code 200, opens the status screen.
 */
package com.lantavan.ttlive_client.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.luck.picture.lib.config.PictureConfig;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the click listener for every slot, delete and submit control, so onClick is
 * the single place where user actions enter the flow.
 */
public class RealNameRegisterPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 0x3E8;
    public static final int PERMISSIONS_REQUEST_LOCATION = 0x7D0;

    private PopWindowHeadPic popWindowHeadPic;
    private LinearLayout mainview;
    private String tempPhotoPath = null;
    private String photoPath = null;
    /**
     * Slot identifiers compared against `type`. They differ from the picker-mode argument (0 or 1)
     * passed to selectPhoneLiveCoverImg and doTakePhoto, which only chooses whether the picker is
     * called with the extra 214 and 135 arguments.
     */
    private int FRONT_UPLOAD = 0;
    private int BACK_UPLOAD = 1;
    private int HAND_UPLOAD = 2;
    /**
     * Slot currently being filled, set in onClick before the popup opens. It is read later by
     * onActivityResult and again by the asynchronous upload callback, so it must still hold the
     * same slot when that callback fires.
     */
    private int type;
    /**
     * Set to true when a slot shows a preview and reset by that slot's delete button; submit
     * requires all three to be true.
     */
    private boolean isUploadFront = false;
    private boolean isUploadBack = false;
    private boolean isUploadHand = false;
    private EditText realNameEd;
    private EditText realIdNumEd;
    private ImageView cardFrontImg;
    private ImageView cardBackImg;
    private ImageView cardHandImg;
    private Button cardFront;
    private Button cardBack;
    private Button cardHand;
    private Button cardFrontDel1;
    private Button cardBackDel1;
    private Button cardHandDel1;
    private Button frontUploadBtn;
    private Button backUploadBtn;
    private Button handUploadBtn;
    private Button submitBtn;
    private View transparentView;
    /**
     * Server URLs returned by uploadPicInfo, null until an upload succeeds and reset to null by
     * the matching delete button. These, not the local file paths, are what uploadRealInfo sends.
     */
    private String frontPicPath = null;
    private String backPicPath = null;
    private String handPicPath = null;
    /**
     * Trimmed text copied from the two input fields on each submit tap and read by uploadRealInfo
     * when it builds the request.
     */
    private String name;
    private String idNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_perdonalinfo);
        initView();

    }

    /**
     * Looks up every view and wires listeners. The ids card_*_del map to
     * cardFront/cardBack/cardHand, which are only hidden once a preview appears, while the
     * card_*_del1 buttons clear a slot.
     */
    @SuppressLint("ResourceAsColor")
    private void initView() {
        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        mainview = (LinearLayout) findViewById(R.id.mainView_vertify);
        transparentView = findViewById(R.id.phonelive_transparent);

        realNameEd = (EditText) findViewById(R.id.realNameEd);
        realIdNumEd = (EditText) findViewById(R.id.realIDNumEd);

        cardFrontImg = (ImageView) findViewById(R.id.card_front_pic);
        cardBackImg = (ImageView) findViewById(R.id.card_back_pic);
        cardHandImg = (ImageView) findViewById(R.id.card_hand_pic);
        cardFront = (Button) findViewById(R.id.card_front_del);
        cardBack = (Button) findViewById(R.id.card_back_del);
        cardHand = (Button) findViewById(R.id.card_hand_del);
        cardFrontDel1 = (Button) findViewById(R.id.card_front_del1);
        cardBackDel1 = (Button) findViewById(R.id.card_back_del1);
        cardHandDel1 = (Button) findViewById(R.id.card_hand_del1);
        frontUploadBtn = (Button) findViewById(R.id.upload_front_pic);
        backUploadBtn = (Button) findViewById(R.id.upload_back_pic);
        handUploadBtn = (Button) findViewById(R.id.upload_hand_pic);
        submitBtn = (Button) findViewById(R.id.upload_file_btn);

        cardFrontImg.setOnClickListener(this);
        cardBackImg.setOnClickListener(this);
        cardFrontDel1.setOnClickListener(this);
        cardBackDel1.setOnClickListener(this);
        cardHandDel1.setOnClickListener(this);
        frontUploadBtn.setOnClickListener(this);
        backUploadBtn.setOnClickListener(this);
        handUploadBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        cardHandImg.setOnClickListener(this);

    }

    /**
     * The base class's left title button closes the screen without any save or confirmation.
     */
    @Override
    protected void onLeftClick(View v) {
        finishActivity();
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public String getTitleName() {
        return getString(R.string.real_name_register_text);
    }

    /**
     * Only makes the left image button visible; the text button and the extra TextView keep
     * whatever state the base class gives them.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void getLeftBtnStyle(Button text, ImageButton imgBtn, TextView xieyi) {
        imgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button text, ImageButton imgBtn) {

    }

    @Override
    public String getName() {
        return null;
    }


    /**
     * The `type` parameter here is the picker mode (0 or 1) and shadows the slot field of the same
     * name. The popup reports the user's choice as a string, and each string is handled by its own
     * if block.
     */
    private void selectPhoneLiveCoverImg(int type) {
        // The stored flag defaults to true and is set to false only when a storage permission
        // request fails, so after one refusal the album path shows a toast instead of asking
        // again.
        Boolean readAndWritePermission = (Boolean) SPUtils.get(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",true);

        this.popWindowHeadPic = new PopWindowHeadPic(mainview, getApplicationContext(),
                new PopWindowHeadPic.PopWindowHeadCallBack() {
                    @Override
                    public void onResult(String str) {
                        // The camera choice goes to doTakePhoto, which does its own camera and
                        // storage permission checks.
                        if (str.equals("TAKEPIC")) {
                            doTakePhoto(type);
                        }
                        if (str.equals("PHOTOALBUM")) {


                            // Both write and read storage permissions must already be granted to
                            // open the album directly. Otherwise the permission is requested,
                            // unless an earlier refusal was stored.
                            if (!(XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))){
                                if (!readAndWritePermission) {
                                    showToast("您已拒绝授权文件存储权限，请手动授予权限");
                                    return;
                                }
                                XXPermissionsUtil.FileWriteAndReadPermission(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                    @Override
                                    public void Call() {
                                        DialogUtils.dismissPermissionDialog();
                                        doSelectImageFromLoacal(type);
                                    }
                                    @Override
                                    public void Fail() {
                                        DialogUtils.dismissPermissionDialog();
                                        // Records the refusal so later taps skip the request and
                                        // show the manual-grant toast.
                                        SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",false);
                                    }
                                });

                            }else {
                                doSelectImageFromLoacal(type);
                            }


                        }
                        // The popup reports its own show and hide through these strings, and the
                        // transparent overlay is toggled to match.
                        if (str.equals("hide")) {
                            transparentView.setVisibility(View.GONE);
                        }
                        if (str.equals("displayImage")) {
                            transparentView.setVisibility(View.VISIBLE);
                        }
                        if (str.equals("CANNEL")) {
                        }
                        // Reached for every result string, including hide and displayImage, so any
                        // popup callback also dismisses the popup.
                        if (popWindowHeadPic != null) {
                            popWindowHeadPic.dismiss();
                        }
                    }
                }, 1);

    }

    /**
     * Cancelled or failed picker results are ignored, so the slot keeps its previous preview, flag
     * and URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Album and camera results are handled the same way, because
            // PictureSelectorUtil.getPath reads the chosen file from either kind of result Intent.
            if (requestCode == PictureConfig.CHOOSE_REQUEST||requestCode==PictureConfig.REQUEST_CAMERA) {
                // Overwritten on every pick. loadImg and uploadPicInfo both read this field, so a
                // new pick replaces the file that either of them would use.
                tempPhotoPath = PictureSelectorUtil.getPath(data);
                if (type == FRONT_UPLOAD) {
                    loadImg(cardFrontImg);
                    cardFrontImg.setScaleType(ScaleType.FIT_XY);
                    cardFront.setVisibility(View.GONE);
                    // The flag is set when the preview is shown, before the server returns a URL.
                    // Submit checks these flags and the stored URLs.
                    isUploadFront = true;
                } else if (type == BACK_UPLOAD) {
                    loadImg(cardBackImg);
                    cardBackImg.setScaleType(ScaleType.FIT_XY);
                    cardBack.setVisibility(View.GONE);
                    isUploadBack = true;
                } else if (type == HAND_UPLOAD) {
                    loadImg(cardHandImg);
                    cardHandImg.setScaleType(ScaleType.FIT_XY);
                    cardHand.setVisibility(View.GONE);
                    isUploadHand= true;
                }
                // Uploads right after the preview for all three slots. The URL lands in the slot
                // that `type` names when the server replies.
                uploadPicInfo();

            }
        }
    }


    /**
     * Glide loads the image from the local path held in tempPhotoPath, not from the uploaded URL.
     */
    private void loadImg(ImageView imageView) {
        GlideUtils.displayImage(mContext, tempPhotoPath, imageView);
    }

    //拍摄
    private void doTakePhoto(int type) {
        // Both stored flags default to true. A false value means an earlier request for that
        // permission failed, and the matching branch then shows a toast and returns instead of
        // asking again.
        Boolean cameraPermission = (Boolean) SPUtils.get(RealNameRegisterPersonalInfoActivity.this,"CAMERA",true);
        Boolean readAndWritePermission = (Boolean) SPUtils.get(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",true);

        // Mode 0 opens the camera with the extra 214 and 135 arguments and mode 1 without them.
        // Any other value throws IllegalStateException.
        switch (type){
            case 0:
                // A stored null value ends the method without opening the camera or showing any
                // message.
                if (cameraPermission == null){
                    return;
                }
                // When camera permission is missing, it is requested first. Storage permission is
                // then checked inside the success callback, so both grants are needed before
                // PictureSelectorUtil.camera runs.
                if (!XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.CAMERA)){
                    if (!cameraPermission) {
                        showToast("您已拒绝授权打开相机的权限，请手动授予权限");
                        return;
                    }
                    XXPermissionsUtil.camera(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                        @Override
                        public void Call() {
                            DialogUtils.dismissPermissionDialog();
                            if (!(XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))){
                                if (!readAndWritePermission) {
                                    showToast("您已拒绝授权文件存储权限，请手动授予权限");
                                    return;
                                }
                                XXPermissionsUtil.FileWriteAndReadPermission(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                    @Override
                                    public void Call() {
                                        DialogUtils.dismissPermissionDialog();
                                        PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true, 214, 135);
                                    }
                                    @Override
                                    public void Fail() {
                                        DialogUtils.dismissPermissionDialog();
                                        SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",false);
                                    }
                                });

                            }else {
                                PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true, 214, 135);
                            }
                        }
                        @Override
                        public void Fail() {
                            DialogUtils.dismissPermissionDialog();
                            // Stores the camera refusal, so later taps in either mode return after
                            // the toast without requesting again.
                            SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"CAMERA",false);
                        }
                    });

                }else {
                    // Camera permission is already granted here, so only storage permission still
                    // gates the camera.
                    if (!(XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))){
                        if (!readAndWritePermission) {
                            showToast("您已拒绝授权文件存储操作的权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.FileWriteAndReadPermission(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true, 214, 135);
                            }
                            @Override
                            public void Fail() {
                                DialogUtils.dismissPermissionDialog();
                                SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",false);
                            }
                        });

                    }else {
                        PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true, 214, 135);
                    }
                }


                break;
            // Same permission chain as mode 0; only the final PictureSelectorUtil.camera call
            // drops the extra arguments.
            case 1:
                if (cameraPermission == null){
                    return;
                }
                if (!XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.CAMERA)){
                    if (!cameraPermission) {
                        showToast("您已拒绝授权打开相机的权限，请手动授予权限");
                        return;
                    }


                    XXPermissionsUtil.camera(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                        @Override
                        public void Call() {
                            DialogUtils.dismissPermissionDialog();
                            if (!(XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))){
                                if (!readAndWritePermission) {
                                    showToast("您已拒绝授权文件存储权限，请手动授予权限");
                                    return;
                                }
                                XXPermissionsUtil.FileWriteAndReadPermission(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                                    @Override
                                    public void Call() {
                                        DialogUtils.dismissPermissionDialog();
                                        PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true);


                                    }
                                    @Override
                                    public void Fail() {
                                        DialogUtils.dismissPermissionDialog();
                                        SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",false);
                                    }
                                });

                            }else {
                              PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true);


                            }
                        }
                        @Override
                        public void Fail() {
                            DialogUtils.dismissPermissionDialog();
                            SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"CAMERA",false);
                        }
                    });


                }else {
                    if (!(XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && XXPermissionsUtil.getPhonePermissionsState(RealNameRegisterPersonalInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))){
                        if (!readAndWritePermission) {
                            showToast("您已拒绝授权文件存储操作的权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.FileWriteAndReadPermission(RealNameRegisterPersonalInfoActivity.this, new XXPermissionsUtil.PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true);

                            }
                            @Override
                            public void Fail() {
                                DialogUtils.dismissPermissionDialog();
                                SPUtils.put(RealNameRegisterPersonalInfoActivity.this,"FileWriteAndReadPermission",false);
                            }
                        });

                    }else {
                        PictureSelectorUtil.camera(RealNameRegisterPersonalInfoActivity.this, true);

                    }
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }


    // 从本地相册选取图片
    private void doSelectImageFromLoacal(int type) {
        // Mode 0 calls the album picker with 214 and 135 and mode 1 without them. Any other mode
        // does nothing, unlike doTakePhoto, which throws.
        switch (type){
            case 0:
                PictureSelectorUtil.selectImg(this, true, 214, 135);
                break;
            case 1:
                PictureSelectorUtil.selectImg(this, true);

                break;
        }
    }

    /**
     * Decodes tempPhotoPath straight into the slot's ImageView. If decoding returns null, nothing
     * changes: no preview, no flag and no hidden button.
     */
    @SuppressLint("NewApi")
    private void getImageToView() {
        Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoPath);
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            if (type == FRONT_UPLOAD) {
                cardFrontImg.setImageDrawable(drawable);
                cardFrontImg.setScaleType(ScaleType.FIT_XY );
                cardFront.setVisibility(View.GONE);
                isUploadFront = true;
            } else if (type == BACK_UPLOAD) {
                cardBackImg.setImageDrawable(drawable);
                cardBackImg.setScaleType(ScaleType.FIT_XY);
                cardBack.setVisibility(View.GONE);
                isUploadBack = true;
            } else if (type == HAND_UPLOAD) {
                cardHandImg.setImageDrawable(drawable);
                cardHandImg.setScaleType(ScaleType.FIT_XY);
                cardHand.setVisibility(View.GONE);
                isUploadHand = true;
            }
        }
    }

    /**
     * Sends the latest picked file as a one-entry multipart map under the key "photo". An empty or
     * null path leaves the map empty, and the request is still sent.
     */
    private void uploadPicInfo() {

        DialogUtils.initDialog(mContext, "正在上传照片");
        Map<String, File> fileMap = new HashMap<>();
        if (!TextUtils.isEmpty(tempPhotoPath)) {
            fileMap.put("photo", new File(tempPhotoPath));
        }
        UserInterFaceImpl.setRealNameRegisterPic(mContext, fileMap, new UserInterFaceImpl.setRealNameRegisterPicCallback() {
            @Override
            public void requestPicUrl(String requestPicUrl) {
                DialogUtils.dismiss();

                // `type` is read here, when the response arrives, not when the upload started.
                if (type == FRONT_UPLOAD) {
                    frontPicPath = requestPicUrl;
                } else if (type == BACK_UPLOAD) {
                    backPicPath = requestPicUrl;
                } else if (type == HAND_UPLOAD) {
                    handPicPath = requestPicUrl;
                }
            }
            @Override
            public void requestErrorMsg(String msg) {
                // On either failure path the slot's URL keeps its earlier value, null for a fresh
                // slot, while the preview flag stays true. Submit therefore still rejects a fresh
                // slot until a later upload succeeds.
                ToastUtils.showShort(mContext, msg);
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
     * Sends the three URLs together with the name and idNum fields. The loading dialog is closed
     * in both callbacks.
     */
    private void uploadRealInfo(String frontPath,String backPath,String handPath) {
        DialogUtils.initDialog(mContext, "正在上传实名认证信息");
        UserInterFaceImpl.getUploadRealNameInfo(frontPath, backPath, handPath, name, idNum, new UserInterFaceImpl.getUploadRealNameInfoCallback() {
            @Override
            public void uploadRealNameInfoCallback(int code, String msg) {
               DialogUtils.dismiss();
                ToastUtils.showShort(mContext, msg);
                Logger.i("code===" + code);

                // Only code 200 leaves the screen. Any other code keeps the form as it is after
                // showing the server message.
                if(code==200){
                    Bundle bundle = new Bundle();
                    // Passes -1 as the verification state to RealNameRegisterStatusActivity, and
                    // this screen finishes so Back does not return to the filled form.
                    bundle.putInt("vertifyState", -1);
                    switchActivity(RealNameRegisterPersonalInfoActivity.this,
                            RealNameRegisterStatusActivity.class,bundle);
                    finishActivity();
                }


            }

            @Override
            public void uploadRealNameInfoErrorMsgCallback() {
                ToastUtils.showShort(mContext, "添加实名认证失败");
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Slot taps set `type` before opening the popup. Front and back use picker mode 0, and the
     * hand-held photo uses mode 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_front_pic:
                type = FRONT_UPLOAD;
                selectPhoneLiveCoverImg(0);
                break;
            case R.id.card_back_pic:
                type = BACK_UPLOAD;
                selectPhoneLiveCoverImg(0);
                break;
            case R.id.card_hand_pic:
                type = HAND_UPLOAD;
                selectPhoneLiveCoverImg(1);
                break;
            // Each delete clears the preview, hides its own delete button, drops the stored URL
            // and resets the flag, so submit requires a new pick and upload for that slot.
            case R.id.card_front_del1:
                cardFrontImg.setImageDrawable(null);
                cardFrontDel1.setVisibility(View.GONE);
                frontPicPath = null;
                isUploadFront = false;
                break;
            case R.id.card_back_del1:
                cardBackImg.setImageDrawable(null);
                cardBackDel1.setVisibility(View.GONE);
                backPicPath = null;
                isUploadBack = false;
                break;
            case R.id.card_hand_del1:
                cardHandImg.setImageDrawable(null);
                cardHandDel1.setVisibility(View.GONE);
                handPicPath = null;
                isUploadHand = false;
                break;
                case R.id.upload_file_btn:
                name = realNameEd.getText().toString().trim();
                idNum = realIdNumEd.getText().toString().trim();
                // Both text fields must be non-empty and all three slots flagged with a stored URL
                // before the ID format is checked.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum) || !isUploadFront
                        || !isUploadBack || !isUploadHand || TextUtils.isEmpty(frontPicPath)
                        || TextUtils.isEmpty(backPicPath) || TextUtils.isEmpty(handPicPath)) {
                    ToastUtils.showShort(this, "请完善你的认证资料！");
                } else {
                    // ID format is checked with Utils.isIdNum only after all the presence checks
                    // pass, so an incomplete form always gets the incomplete-data toast first.
                    if (!Utils.isIdNum(idNum)) {
                        ToastUtils.showShort(this, "身份证格式有误，请重新输入！");
                    } else {
                        uploadRealInfo(frontPicPath, backPicPath, handPicPath);

                    }
                }
                break;

        }
    }

}
