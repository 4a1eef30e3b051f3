/*
 * Shows a group's avatar as a square as wide as the screen, and lets the user save it or replace
 * it. A tap on the image or Back closes the screen. A long press opens a bottom menu with save,
 * camera, gallery and cancel options. A camera or gallery image goes to the system crop activity,
 * and the returned 250x250 bitmap is written to a JPEG, shown at once and uploaded through
 * UserInterFaceImpl.setGroupPic. The returned URL is then sent to the IM server in a
 * ModifyGroupImageRequest, and the registered response receiver ends the cycle. The steps pass
 * state through tempPhotoPath, headBitmap and isRequest, and each request code is a
 * MeFragment.RequestCode ordinal that onActivityResult maps back.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.ModifyGroupImageRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.fragments.MeFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description: 查看头像
 */
public class IMGroupHeadPhotoLookActivity extends BaseActivity implements View.OnLongClickListener {

    /**
     * The avatar view: a tap finishes the activity (onClick), and a long press may open the menu
     * (onLongClick).
     */
    private ImageView headPhotoImage;
    /**
     * Set true when an upload starts. Cleared by either upload error callback or by the
     * modify-response receiver, and further uploads are ignored while it is true.
     */
    private boolean isRequest;//防止重复请求
    /**
     * Reused across steps: the camera's output file before capture, the gallery file path after
     * the query, and finally the cropped JPEG path that gets uploaded.
     */
    private String tempPhotoPath;//拍摄的照片存放的路径
    /**
     * Holds at most one menu; every button dismisses and nulls it, so the next long press builds a
     * fresh dialog.
     */
    private Dialog menuDiaglog;
    /**
     * Read from the "image_url" extra. When empty, a placeholder is shown and the save option is
     * hidden.
     */
    private String imageUrl;//头像的URL

    /**
     * Read from the "userRole" extra, default 0. Role 2 cannot change the avatar, and roles 0 and
     * 1 always get the long-press menu.
     */
    private int userRole; // 身份
    private long groupId; // 群Id
    private GroupBaseInfo group;
    /**
     * Registers and unregisters the response receiver and releases the context in onDestroy.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.im_head_photo_look, true);
        this.headPhotoImage = (ImageView) findViewById(R.id.headPhotoImage);
        ViewGroup.LayoutParams layoutParams = this.headPhotoImage.getLayoutParams();
        // Sets the height to the screen width, e.g. 1080 px on a 1080-px-wide screen, for a square
        // display area.
        layoutParams.height = ScreenUtils.getScreenWidth(MyApplication.getInstance());
        this.headPhotoImage.setLayoutParams(layoutParams);
        this.headPhotoImage.setOnClickListener(this);
        this.imageUrl = this.getIntent().getStringExtra("image_url");
        // A missing "groupId" extra yields 0, which is then sent as group_id in the modify
        // request.
        this.groupId = this.getIntent().getLongExtra("groupId", 0);
        this.userRole = this.getIntent().getIntExtra("userRole", 0);

        // A local GroupBaseInfo built from the extras; uploadPicInfo reads its id, name and avatar
        // id for the request.
        this.group = new GroupBaseInfo();
        this.group.setGroupId(this.groupId);
        this.group.setGroupAvatar(this.imageUrl);
        group.setGroupName(getIntent().getStringExtra("groupName"));

        if (!TextUtils.isEmpty(this.imageUrl)) {
            // The stored value goes through getPicURL before display. The loaded bitmap is
            // captured in onLoadingComplete so it can be saved later.
            GlideUtils.getImageLoader().displayImage(HttpRequest.getInstance().getPicURL(this.imageUrl), this.headPhotoImage, null, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Until this runs, headBitmap stays null and the menu hides the save option.
                    headBitmap = loadedImage;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });
        } else {
            // With no URL, a drawable placeholder is shown and headBitmap stays null.
            this.headPhotoImage.setBackgroundResource(R.drawable.group_head_1);
        }

        // Long press is enabled for roles 0 and 1 in every case, and for any other role only when
        // an image URL exists. For role 2 the menu then offers just save.
        if (userRole == 0 || userRole == 1 || !TextUtils.isEmpty(imageUrl)) {
            this.headPhotoImage.setOnLongClickListener(this);
        }

        // Listens for the ModifyGroupImageResponse message type, keyed by its string form.
        aImpl.registReceiver(getGroupImageModifyResponse,String.valueOf(MsgResponseType.ModifyGroupImageResponse));
    }

    /**
     * 修改头像回调
     */
    private UpdateUiReceiver<GroupMemberListResponse> getGroupImageModifyResponse = new UpdateUiReceiver<GroupMemberListResponse>() {
        // Ignores the payload; it only closes the loading dialog and clears isRequest so another
        // upload can start.
        @Override
        public void onReceive(byte[] data, int arg1, int arg2, int arg3, int arg4, int arg5, String msg) {
            DialogUtils.dismiss();
            isRequest = false;
        }
    };

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so no click (which would finish the activity)
        // follows.
        showPhotoSelectDiaglog();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so the receiver no longer fires after the activity is gone.
        aImpl.unRegistReceiver(getGroupImageModifyResponse);
        aImpl.realseContext();
        if (headBitmap != null && headBitmap.isRecycled()) {
            headBitmap.recycle();
        }

    }

    //点击返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without a transition animation and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //弹出本地图片 获取方式的选择菜单
    private void showPhotoSelectDiaglog() {
        try {
            // Any earlier menu is dismissed and dropped before a new one is built, so two menus
            // never stack.
            if (this.menuDiaglog != null) {
                if (this.menuDiaglog.isShowing()) {
                    this.menuDiaglog.dismiss();
                }
                this.menuDiaglog = null;
            }

            this.menuDiaglog = new Dialog(this.mContext, R.style.loadingDialogStyle);
            View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.im_head_photo_look_menu, null);
            // Saving needs both a URL and a loaded bitmap. After a crop, headBitmap holds the
            // cropped image, so save then writes that.
            if (!TextUtils.isEmpty(imageUrl) && headBitmap != null) {
                Log.i("mylog", "imageUrl2-----" + imageUrl + "2headBitmap----" + headBitmap);
                contentView.findViewById(R.id.savePhotoTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveBitmap(headBitmap);
                        menuDiaglog.dismiss();
                        menuDiaglog = null;
                    }
                });
            } else {
                Log.i("mylog", "imageUrl1-----" + imageUrl + "1headBitmap----" + headBitmap);
                contentView.findViewById(R.id.savePhotoTV).setVisibility(View.GONE);
            }

            // Role 2 sees only save (if available) and cancel.
            if (userRole == 2) {
                contentView.findViewById(R.id.camereaTV).setVisibility(View.GONE);
                contentView.findViewById(R.id.photoTV).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.camereaTV).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doTakePhoto();
                        menuDiaglog.dismiss();
                        menuDiaglog = null;
                    }
                });
                contentView.findViewById(R.id.photoTV).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doSelectImageFromLoacal();
                        menuDiaglog.dismiss();
                        menuDiaglog = null;
                    }
                });
            }
            ((TextView) contentView.findViewById(R.id.cancelTV)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (menuDiaglog != null) {
                        menuDiaglog.dismiss();
                        menuDiaglog = null;
                    }
                }
            });
            // Touching outside does not close the menu; only its buttons do.
            this.menuDiaglog.setCanceledOnTouchOutside(false);
            this.menuDiaglog.setContentView(contentView);
            menuDiaglog.show();
            // Window attributes are applied after show(), making the menu span the full width at
            // the bottom with no decor padding.
            WindowManager.LayoutParams lay = this.menuDiaglog.getWindow().getAttributes();
            lay.gravity = Gravity.BOTTOM;
            lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            menuDiaglog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            menuDiaglog.getWindow().setAttributes(lay);
        } catch (Exception e) {
            // Any failure while building the menu is only printed, and no menu appears.
            e.printStackTrace();
        }
    }

    //拍照
    private void doTakePhoto() {
        try {
            File savedir = new File(ExStorageFileConfig.CAMERA_PATH);
            // Creates CAMERA_PATH when it is absent so the camera has a directory to write into.
            if (!savedir.exists()) {
                savedir.mkdirs();
            } else {
                if (savedir.isFile()) {
                    savedir.delete();
                }
            }

            // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
            // A time-based file name in CAMERA_PATH with a .jpg suffix, which dealCameraPicture's
            // extension check accepts.
            tempPhotoPath = savedir.getAbsolutePath() + "/" + timeStampFormat.format(new Date()) + ".jpg";
            File tempFile = new File(tempPhotoPath);

            Uri tmpUri;//临时Uri
            //为拍摄的图片指定一个存储的路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断是否是android7.0
                //用FileProvider将File类型转成URI类型
                tmpUri = FileProvider.getUriForFile(this.mContext, mContext.getApplicationContext().getPackageName() + ".provider", tempFile);
            } else {
                tmpUri = Uri.fromFile(tempFile);
            }
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to tempPhotoPath, so the camera
            // result is read from that path rather than from the returned intent.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
            // The ordinal is the request code; onActivityResult turns it back into the enum value.
            this.startActivityForResult(intentFromCapture, MeFragment.RequestCode.CAMERA_WITH_DATA.ordinal());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    //从本地相册中选择一张相片
    private void doSelectImageFromLoacal() {
        try {
            // Picks from the shared external image collection; a missing picker app is caught
            // below.
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.startActivityForResult(intentFromGallery, MeFragment.RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //处理本地图片
    private void dealPhotoPicture(Intent data) {
        // A null Uri means nothing was picked, and nothing happens.
        Uri uri = data.getData();
        if (uri != null) {
            // Reads the file path from the DATA column only to check its extension; the crop
            // itself uses the content Uri.
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                this.tempPhotoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            if (!"".equals(this.tempPhotoPath) && this.tempPhotoPath != null) {
                // Only paths containing .jpg, .png, .PNG or .JPG go on to cropping; e.g. a .gif or
                // .jpeg path shows the format-error toast.
                if (this.tempPhotoPath.contains(".jpg") || this.tempPhotoPath.contains(".png") || this.tempPhotoPath.contains(".PNG") || this.tempPhotoPath.contains(".JPG")) {
                    this.cutPicture(data.getData());
                } else {
                    ToastUtils.showShort(this, "图片格式错误！");
                    return;
                }
            }
        }
    }

    //处理mediastore拍照数据
    private void dealCameraPicture() {
        // Relies on tempPhotoPath set by doTakePhoto before the camera launched.
        if (!"".equals(this.tempPhotoPath) && this.tempPhotoPath != null) {
            if (this.tempPhotoPath.contains(".jpg") || this.tempPhotoPath.contains(".png") || this.tempPhotoPath.contains(".PNG") || this.tempPhotoPath.contains(".JPG")) {
                // The file is wrapped by FileUtil.shareableUri before being handed to the crop
                // activity.
                this.cutPicture(FileUtil.shareableUri(this.mContext, new File(this.tempPhotoPath)));
            } else {
                ToastUtils.showShort(this, "图片格式错误！");
                return;
            }
        }
    }

    private void cutPicture(Uri uri) {
        // Asks for a 1:1 crop scaled to 250x250 with the bitmap returned in the result extras
        // under "data", which createCutPicturePath reads. The read-URI grant lets the cropper open
        // content URIs.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        this.startActivityForResult(intent, MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
    }

    /**
     * Set either by the image loader or by a crop result; used by the save option and checked in
     * onDestroy.
     */
    private Bitmap headBitmap; //剪裁后的头像

    //创建剪裁拍照
    private String createCutPicturePath(Intent data) {
        File savedir = new File(ExStorageFileConfig.CAMERA_PATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        } else {
            if (savedir.isFile()) {
                savedir.delete();
            }
        }
        // Returns "" when the cropper returned no extras or no bitmap.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // The cropper returns the bitmap inline because cutPicture set return-data to true.
            Bitmap cropped = bundle.getParcelable("data");
            if (cropped == null) {
                return "";
            }
            // Replaces the loaded avatar so the view, the upload and any later save all use the
            // cropped image.
            headBitmap = cropped;
            FileOutputStream fileOutputStream = null;
            File file = null;
            try {
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
                // A local that shadows the field. The caller stores the returned path into the
                // field.
                String tempPhotoPath = ExStorageFileConfig.CAMERA_PATH + "/" + timeStampFormat.format(new Date()) + ".jpg";
                file = new File(tempPhotoPath);
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                // JPEG at quality 60. This file, not the bitmap, is what uploadPicInfo sends.
                headBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                // The preview changes right away, before the server accepts the new avatar.
                this.headPhotoImage.setImageDrawable(new BitmapDrawable(this.getResources(), headBitmap));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The caller uploads this path; "" is returned only when there are no extras or no
            // bitmap.
            return file.getAbsolutePath();
        }
        return "";
    }

    //处理拍照、相册和剪裁的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // requestCode must be a RequestCode ordinal, as every launch here uses.
            MeFragment.RequestCode code = MeFragment.RequestCode.values()[requestCode];
            switch (code) {
                case PHOTO_PICKED_WITH_DATA:
                    // 调用Gallery返回的
                    try {
                        this.dealPhotoPicture(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CAMERA_WITH_DATA:
                    try {
                        this.dealCameraPicture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_PICTURE_ACTIVITY:
                    // Flow is camera or gallery, then crop, then this case. Upload starts only
                    // when a cropped file was written.
                    this.tempPhotoPath = this.createCutPicturePath(data);
                    if (!TextUtils.isEmpty(this.tempPhotoPath)) {
                        this.uploadPicInfo();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传头像图片信息
    private void uploadPicInfo() {
        // Drops repeat calls while an upload or modify request is still pending.
        if (this.isRequest) {
            return;
        }
        this.isRequest = true;
        // The loading dialog stays up until an upload error or the modify response dismisses it.
        DialogUtils.initLoadDialog(this);
        if (tempPhotoPath == null) {
            return;
        }
        File file = new File(tempPhotoPath);
        Map<String, File> filesMap = new HashMap<>();
        // The cropped file is passed under the key "img".
        filesMap.put("img", file);
        UserInterFaceImpl.setGroupPic(mContext, filesMap, new UserInterFaceImpl.setGroupPicCallback() {
            @Override
            public void requestPicUrl(String url) {
                ModifyGroupImageRequest request = new ModifyGroupImageRequest();
                request.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
                request.user_name = TTLiveConstants.CONSTANTUSER.getNickName();
                request.group_id = group.getGroupId();
                request.group_name = group.getGroupName();
                request.group_avatar = url;
                request.group_avatar_id = group.getGroupAvatarId();
                IMManager.sendModifyGroupImageRequest(request);
            }

            @Override
            public void requestErrorMsg(String reason) {
                // Upload failure shows a toast, clears the guard and closes the loading dialog so
                // the user can retry.
                ToastUtils.showShort(IMGroupHeadPhotoLookActivity.this, "上传图片失败，请稍后重试");
                isRequest = false;
                DialogUtils.dismiss();
            }

            @Override
            public void requestError(VolleyError error) {
                // Network failure gets a different toast but the same cleanup.
                ToastUtils.showShort(IMGroupHeadPhotoLookActivity.this, "网络连接失败");
                isRequest = false;
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * %s is replaced by a yyyyMMdd-HHmmss stamp, so each save within a different second gets its
     * own file.
     */
    private final String SCREENSHOT_FILE_NAME_TEMPLATE = "headPhoto_%s.png";
    private final String SCREENSHOTS_DIR_NAME = "TTLivePhoto";

    //保存图片
    private void saveBitmap(Bitmap b) {
        long dataTake = System.currentTimeMillis();
        // 24-hour time in the English locale keeps the file name ASCII digits.
        String imageDate = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date(dataTake));
        String imagePath = String.format(SCREENSHOT_FILE_NAME_TEMPLATE, imageDate);  //图片名字

        // Files go to the public Pictures directory under TTLivePhoto.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SCREENSHOTS_DIR_NAME); //设置保存路径
        File file = new File(folder, imagePath);  //创建文件
        String imagefile = file.getAbsolutePath();

        if (!folder.exists())
            folder.mkdirs(); //创建文件夹
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagefile);
            // PNG is lossless, so the quality argument 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The toast with the saved path appears only after the stream opened.
            ToastUtils.showShort(mContext, "图片已保存到本地相册目录：" + imagefile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // Flush and close run in every case once the stream has opened.
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the avatar closes the screen without animation, like Back.
        if (v.getId() == R.id.headPhotoImage) {
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }
}
