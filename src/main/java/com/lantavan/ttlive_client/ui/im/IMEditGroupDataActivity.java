/*
 * Android screen for editing an IM group's profile: it shows the avatar, a blurred header
 * background, the name, the intro and the category, all read from the shared
 * TTLiveConstants.GROUP_INFO. A new avatar travels from the popup choice (camera or gallery)
 * through onActivityResult to the crop screen, back into createCutPicturePath, then to
 * toUploadFile. Once the HTTP upload returns a URL, sendModifyGroupImageRequest sends it over IM.
 * The reply reaches a receiver that initView registers and onDestroy unregisters. A category
 * picked on another screen comes back under result code 1000 and is sent as a modify-category
 * request.
 */
package com.lantavan.ttlive_client.ui.im;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.struct.ModifyGroupImageRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.fragments.MeFragment.RequestCode;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl.setGroupPicCallback;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.BitmapProvider;
import com.lantavan.ttlive_client.utils.GetSpUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic.PopWindowHeadCallBack;
import com.lantavan.ttlive_client.widget.PullScrollView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 编辑群资料
 *
 */

public class IMEditGroupDataActivity extends BaseActivity implements View.OnClickListener {

    private int screenWidth;
    private int screenHeight;
    private View transparentView;
    private RelativeLayout mainview;

    private TextView submitTv, groupName, groupDetail, tv_group_classfy;

    /**
     * Path of the image being worked on: the camera output file, then the gallery file path, then
     * the cropped PNG that gets uploaded. photoPath is set alongside it and serves only as a
     * fallback.
     */
    private String tempPhotoPath = null;
    private String photoPath = null;
    /**
     * URL returned by the avatar upload; sendModifyGroupImageRequest reads it, and it is reset to
     * null when the upload fails.
     */
    private String imgUrl = null;

    private PopWindowHeadPic popWindowHeadPic;

    /**
     * Bitmap last set as the header background by the logged-out branch of toBlur, kept so the
     * next call can recycle it.
     */
    private Bitmap blurHeadPhoto;

    private ImageView headImg, headBgImg, backBtn;

    private LinearLayout groupDetailLayout, groupClassifyLayout;

    private RelativeLayout groupNameLayout;
    /**
     * Kept as a field because btnListener calls Cancel on the same builder that created the
     * dialog.
     */
    private NoticeDialog.Builder builder;
    PullScrollView mScrollView;

    /**
     * Helper bound to this activity; it registers and unregisters the IM response receiver.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);

    /**
     * Category number from the intent; it stays 0 when no extras are passed.
     */
    private int sub_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_editgroupdatas, true);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sub_type = b.getInt("sub_type");
        }
        initView();
        // Runs after initView, which binds tv_group_classfy, and overwrites the text initView set.
        // sub_type is mapped to an index first, and a negative index keeps "未选择" (not selected).
        int is_type = GetSpUtils.getGroupClassfyNumb(mContext, String.valueOf(sub_type));
        String s = "未选择";
        if (is_type >= 0) {
            try {
                s = GetSpUtils.getGroupClassfy(mContext).get(is_type).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tv_group_classfy.setText(s);

    }


    private void initView() {
        // The receiver is keyed by the ModifyGroupImageResponse message type as a string;
        // onDestroy must remove it with the same object.
        aImpl.registReceiver(getModifyGroupImageResponseReceiver,
                String.valueOf(MsgResponseType.ModifyGroupImageResponse));
        mainview = (RelativeLayout) this.findViewById(R.id.mainViewGroup);
        transparentView = this.findViewById(R.id.phonelive_transparent);
        headImg = (ImageView) this.findViewById(R.id.editGroupAwater);
        headBgImg = (ImageView) this.findViewById(R.id.edit_background_img);
        backBtn = (ImageView) this.findViewById(R.id.backToBtn);
        groupName = (TextView) this.findViewById(R.id.group_name);
        groupDetail = (TextView) this.findViewById(R.id.group_detail);
        groupNameLayout = (RelativeLayout) this.findViewById(R.id.groupNameLayout);
        groupDetailLayout = (LinearLayout) this.findViewById(R.id.groupDetailLayout);
        groupClassifyLayout = this.findViewById(R.id.groupClassifyLayout);
        tv_group_classfy = this.findViewById(R.id.tv_group_classfy);
        JSONArray array = GetSpUtils.getGroupClassfy(mContext);
        //根据sub_type编号和服务器对应上名称
        if (array != null) {
            // Here sub_type is used directly as the array index. An out-of-range index throws
            // JSONException, which is caught and leaves the text unchanged.
            if (sub_type != -1) {
                try {
                    tv_group_classfy.setText(array.get(sub_type).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                tv_group_classfy.setText("未选择");
            }


        }
        groupClassifyLayout.setOnClickListener(this);
        headImg.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        groupDetailLayout.setOnClickListener(this);
        mScrollView = (PullScrollView) this.findViewById(R.id.scroll_view);
        // Gives the pull-to-stretch scroll view the header background image to scale.
        mScrollView.setmHeaderView(headBgImg);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so GROUP_INFO changes made while another screen was in front
        // show up on return, including the avatar set after an upload.
        fillDatas();

    }

    private void fillDatas() {
        String url = TTLiveConstants.GROUP_INFO.group_avatar;
        // The blurred background is requested even when the avatar URL is empty.
        toBlur(HttpRequest.getInstance().getPicURL(url));

        if (!TextUtils.isEmpty(url)) {
            // The placeholder is set first so the old image is not shown while Glide loads the new
            // one.
            headImg.setImageResource(R.drawable.group_head_1);
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(url), headImg);
        } else {
            headImg.setImageResource(R.drawable.group_head_1);
        }
        groupName.setText(TTLiveConstants.GROUP_INFO.group_name);
        // An empty intro leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(TTLiveConstants.GROUP_INFO.intro)) {
            groupDetail.setText(TTLiveConstants.GROUP_INFO.intro);
        }
    }

    @SuppressLint("NewApi")
    private void toBlur(String url) {
        // Target size is 150 by 100 dp converted to pixels; note that UserHelper.toBlur receives
        // the height before the width.
        int reqWidth = PixelUtil.dip2px(mContext, 150);
        int reqHeight = PixelUtil.dip2px(mContext, 100);
        // The stored login flag picks between a blurred copy of the avatar URL and the local
        // default background.
        if (SpUtil.getBoolean("user_islogin")) {
            UserHelper.toBlur(IMEditGroupDataActivity.this, url, headBgImg, reqHeight, reqWidth);
        } else {
            Bitmap bitmap = BitmapProvider.readBitMap(MyApplication.getInstance(), R.drawable.login_def_bg);
            BitmapDrawable bd = new BitmapDrawable(MyApplication.getInstance().getResources(), bitmap);
            headBgImg.setImageDrawable(bd);
            // The earlier bitmap is recycled before the reference is replaced, so only one default
            // background stays held.
            if (blurHeadPhoto != null) {
                if (!blurHeadPhoto.isRecycled()) {
                    blurHeadPhoto.recycle();
                    System.gc();
                }
            }
            blurHeadPhoto = bitmap;
        }
    }

    private void selectPhoneLiveCoverImg() {
        // The popup is anchored on the root layout and reports the user's choice back as a command
        // string.
        popWindowHeadPic = new PopWindowHeadPic(mainview, getApplicationContext(), new PopWindowHeadCallBack() {

            @Override
            public void onResult(String result) {
                // Each command string is tested on its own, and the popup is dismissed after any
                // result, including "CANNEL".
                if (result.equals("TAKEPIC")) {
                    doTakePhoto();
                }
                if (result.equals("PHOTOALBUM")) {
                    doSelectImageFromLoacal();
                }

                // "hide" and "displayImage" toggle the dim overlay behind the popup.
                if (result.equals("hide")) {
                    transparentView.setVisibility(View.GONE);
                }
                if (result.equals("displayImage")) {
                    transparentView.setVisibility(View.VISIBLE);
                }
                if (result.equals("CANNEL")) {

                }
                if (popWindowHeadPic != null) {
                    popWindowHeadPic.dismiss();
                }
            }
        }, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request codes are enum ordinals, since every start call passes
            // RequestCode.X.ordinal(), and values()[requestCode] maps them back.
            RequestCode reqCode = RequestCode.values()[requestCode];
            switch (reqCode) {
                case PHOTO_PICKED_WITH_DATA:
                    try {
                        dealPhotoPicture(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CAMERA_WITH_DATA:
                    try {
                        dealCameraPicture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_PICTURE_ACTIVITY:
                    // The cropper returns a bitmap, which is saved to a file; a non-empty path is
                    // then uploaded with the group id and type 2.
                    tempPhotoPath = createCutPicturePath(data);
                    if (!TextUtils.isEmpty(tempPhotoPath)) {
                        toUploadFile(tempPhotoPath, TTLiveConstants.GROUP_INFO.group_id, 2);
                    }
                    break;
                default:
                    break;
            }
        }


        // The category screen answers with result code 1000 whatever the request code was. The
        // chosen name is looked up in the category-name array, and the code at the same index in
        // the category-code array is sent. Example: if the name matches element 2, sub_Type
        // becomes the integer at index 2 of getGroupClassfycate; if nothing matches, -1 is stored
        // and sent.
        if (resultCode == 1000) {
            int a = -1;
            String tv_classfy = data.getStringExtra("result");
            tv_group_classfy.setText(tv_classfy);
            int sub_Type = -1;
            try {
                JSONArray group = GetSpUtils.getGroupClassfy(mContext);
                for (int i = 0; i < group.length(); i++) {

                    // a is reset to -1 on every miss, and the loop breaks on the first hit, so it
                    // ends as the first matching index or -1.
                    a = group.get(i).toString().equals(tv_classfy) ? i : -1;

                    if (a != -1) {
                        break;
                    } else {
                        continue;
                    }
                }

                if (a != -1) {
                    sub_Type = Integer.parseInt(GetSpUtils.getGroupClassfycate(mContext).get(a).toString());
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // GROUP_INFO is updated locally before the IM request, whatever the server later
            // answers.
            TTLiveConstants.GROUP_INFO.sub_type = sub_Type;
            IMManager.modifyGroupCategoryRequest(TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.CONSTANTUSER.getUserName(), TTLiveConstants.GROUP_INFO.group_id, TTLiveConstants.GROUP_INFO.group_name, sub_Type);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doTakePhoto() {
        try {
            // Ensures the camera folder exists. A regular file at that path is deleted in the else
            // branch, but no folder is created there.
            File destDir = new File(ExStorageFileConfig.CAMERA_PATH);
            if (!destDir.exists()) {
                destDir.mkdirs();
            } else {
                if (destDir.isFile()) {
                    destDir.delete();
                }
            }
            // The two format calls below give the same name unless the clock crosses a second
            // between them.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
            tempPhotoPath = destDir.getAbsolutePath() + "/" + simpleDateFormat.format(new Date()) + ".png";
            photoPath = destDir.getAbsolutePath() + "/" + simpleDateFormat.format(new Date()) + ".png";
            File pathDir = new File(tempPhotoPath);
            if (pathDir.isFile()) {
                pathDir.delete();
            }
            Uri imageUri = null;
            // From Android N on, the file is exposed through FileProvider with authority package
            // name + ".provider"; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", pathDir);
            } else {
                imageUri = Uri.fromFile(pathDir);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera writes into EXTRA_OUTPUT, so its result intent carries no image;
            // dealCameraPicture reads the file at tempPhotoPath.
            startActivityForResult(intent, RequestCode.CAMERA_WITH_DATA.ordinal());
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void doSelectImageFromLoacal() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void dealPhotoPicture(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            // Resolves the content URI to a file path through the MediaStore DATA column.
            Cursor cursor = this.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                tempPhotoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            if (tempPhotoPath == null || "".equals(tempPhotoPath)) {
                tempPhotoPath = photoPath;
            }
            if (tempPhotoPath == null || "".equals(tempPhotoPath)) {

            } else {
                // Accepts paths containing .jpg, .png or .jpeg in all-lower or all-upper case; a
                // mixed-case extension such as .Jpg shows the format error toast.
                if (tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png") || tempPhotoPath.contains(".jpeg") || tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG") || tempPhotoPath.contains(".JPEG")) {
                    // The crop is given the original content URI, not the resolved path.
                    cutPicture(data.getData());
                } else {
                    ToastUtils.showShort(IMEditGroupDataActivity.this, "图片格式错误！");
                }
            }
        }
    }

    //图片裁剪功能
    private void cutPicture(Uri mImageCaptureUri) {
        // With return-data set to true, the cropper puts a 350x350 bitmap in the "data" extra,
        // which createCutPicturePath reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageCaptureUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
    }

    private void dealCameraPicture() {
        Logger.i("获取到的照片保存地址为" + tempPhotoPath);
        // tempPhotoPath comes from doTakePhoto, and photoPath, which holds the same file name, is
        // the fallback.
        if (tempPhotoPath == null) {
            tempPhotoPath = photoPath;
        }
        if (tempPhotoPath == null || "".equals(tempPhotoPath)) {

        } else {
            if (tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png") || tempPhotoPath.contains(".jpeg") || tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG") || tempPhotoPath.contains(".JPEG")) {
                // The saved file is turned into a URI the external cropper can read before
                // cropping.
                Uri imageUri = FileUtil.shareableUri(mContext, new File(tempPhotoPath));
                cutPicture(imageUri);
            } else {
                ToastUtils.showShort(IMEditGroupDataActivity.this, "图片格式错误！");
            }
        }
    }

    private String createCutPicturePath(Intent data) {
        File destDir = new File(ExStorageFileConfig.CAMERA_PATH);
        if (!destDir.exists()) {
            destDir.mkdirs();
        } else {
            if (destDir.isFile()) {
                destDir.delete();
            }
        }

        // 取得临时Bitmap对象
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap tempBitmap = (Bitmap) extras.getParcelable("data");
            if (tempBitmap == null) {
                return "";
            }
            // The byte size picks the compress quality. Example: a 350x350 ARGB_8888 bitmap is
            // 350*350*4 = 490000 bytes, at least 300*1024 = 307200, so quality 80 is used.
            int imageSize = byteSizeOf(tempBitmap);
            Logger.i(imageSize + "--------------截取后图片的大小SIZE-----------------------");
            // 保存图片
            FileOutputStream tmpFos = null;
            File file = null;
            try {
                // Every crop overwrites the same fixed file name.
                file = new File(ExStorageFileConfig.CAMERA_PATH + "/tempcutpicture.png");
                file.createNewFile();
                tmpFos = new FileOutputStream(file);
                // A size of 0 writes nothing, yet the path of the empty file is still returned.
                if ((imageSize < 300 * 1024) && imageSize > 0) {
                    // 大小小于300Kb不进行压缩
                    tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, tmpFos);
                    Logger.i(imageSize + "--------------截取后小于300K的不压缩图片的大小SIZE-----------------------");
                } else if (imageSize >= 300 * 1024) {
                    // 大于等于300kb的压缩
                    tempBitmap.compress(Bitmap.CompressFormat.PNG, 80, tmpFos);
                    Logger.i(imageSize + "--------------截取后大于300K的压缩图片的大小SIZE-----------------------");


                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The bitmap is no longer needed once compressed, so it is recycled here along
                // with closing the stream.
                try {
                    if (tempBitmap != null) {
                        if (!tempBitmap.isRecycled()) {
                            tempBitmap.recycle();
                        }
                    }
                    if (tmpFos != null) {
                        tmpFos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The path is returned even if writing failed, because file is assigned before
            // anything that can throw.
            return file.getAbsolutePath();
        }
        return "";
    }

    // 获取大小
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int byteSizeOf(Bitmap data) {
        // Picks the most accurate size available: the allocation size from KitKat, getByteCount
        // from Honeycomb MR1, and rowBytes times height on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return data.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getByteCount();
        } else {
            return data.getRowBytes() * data.getHeight();
        }
    }

    private void toUploadFile(String filePath, long anchorId, int type) {
        File file = new File(filePath);
        Map<String, File> params = new HashMap<String, File>();
        params.put("img", file);
        // 上传群头像，成功后发送修改群头像请求
        UserInterFaceImpl.setGroupPic(mContext, params, new setGroupPicCallback() {

            @Override
            public void requestPicUrl(String url) {
                imgUrl = url;

                // Must follow the imgUrl assignment because the request reads that field.
                sendModifyGroupImageRequest();
                TTLiveConstants.GROUP_INFO.group_avatar = imgUrl;
                fillDatas();
            }

            @Override
            public void requestErrorMsg(String errorMsg) {
                ToastUtils.showShort(mContext, "图片上传失败~");
                imgUrl = null;
            }

            @Override
            public void requestError(VolleyError error) {
                ToastUtils.showShort(mContext, "网络连接失败！");
                imgUrl = null;
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView and releases the helper's context.
        aImpl.unRegistReceiver(getModifyGroupImageResponseReceiver);
        aImpl.realseContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupClassifyLayout:
                Bundle bundle2 = new Bundle();
                // Passes the current category text with request code 100; the answer is handled by
                // the resultCode 1000 branch of onActivityResult.
                bundle2.putString("groupName", tv_group_classfy.getText().toString());
                switchActivityForResult(mContext, IMEMoreGroupsActivity.class, bundle2, 100);
                break;
            case R.id.backToBtn:
                // Back asks for confirmation before leaving the screen.
                builder = new NoticeDialog.Builder(mContext);
                builder.setMessage("放弃对群资料的修改?");
                builder.setPositiveButton(R.string.app_ok, btnListener);
                builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                builder.create().show();

                break;
            case R.id.editGroupAwater:
                selectPhoneLiveCoverImg();
                break;
            case R.id.groupDetailLayout:
                Bundle bundle = new Bundle();
                // The detail row passes type 1 and the name row type 0. Both pass the group name
                // as hitName, and onResume shows the edited values on return.
                bundle.putInt("type", 1);
                bundle.putString("hitName", TTLiveConstants.GROUP_INFO.group_name);
                switchActivity(mContext, IMChangeGroupNameOrDetailActivity.class, bundle);
                break;
            case R.id.groupNameLayout:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 0);
                bundle1.putString("hitName", TTLiveConstants.GROUP_INFO.group_name);
                switchActivity(mContext, IMChangeGroupNameOrDetailActivity.class, bundle1);
                break;
            default:
                break;
        }
    }

    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both buttons close the dialog, and only the positive button also finishes the
            // activity.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                builder.Cancel();
                finishActivity();
            }
        }
    };

    private UpdateUiReceiver<Result> getModifyGroupImageResponseReceiver = new UpdateUiReceiver<Result>() {
        // The reply body is read as an int result code followed by a 128-byte GBK string; code 0
        // means the avatar change succeeded.
        public void onReceive(byte[] buffer, int qusetCode, int msgLen, int versionCode, int cmdCode, int mainCode, String msgBody) {
            Result result = new Result();
            ParseStruct parseStruct = new ParseStruct(buffer);
            result.setCode(parseStruct.getInt());
            result.setErrorMsg(parseStruct.getString(128, "GBK"));

            if (result.getCode() == 0) {
                ToastUtils.showShort(mContext, "修改群头像成功");
            } else {
                ToastUtils.showShort(mContext, "修改群头像失败");
            }
        }
    };

    private void sendModifyGroupImageRequest() {
        // Built from the uploaded URL plus the group and user fields. It uses the nickname as
        // user_name, while the category request uses getUserName.
        ModifyGroupImageRequest modifyGroupImageRequest = new ModifyGroupImageRequest();
        modifyGroupImageRequest.group_avatar = imgUrl;
        modifyGroupImageRequest.group_id = TTLiveConstants.GROUP_INFO.group_id;
        modifyGroupImageRequest.group_name = TTLiveConstants.GROUP_INFO.group_name;
        modifyGroupImageRequest.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
        modifyGroupImageRequest.user_name = TTLiveConstants.CONSTANTUSER.getNickName();
        IMManager.sendModifyGroupImageRequest(modifyGroupImageRequest);
    }
}
