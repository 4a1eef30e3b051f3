/*
 * Shows a QR code image with a name and saves it as a PNG in public DCIM storage. onCreate reads
 * the extras, wires the views, and asks UserHelper.createQRCodePic for the image. The callback
 * stores the image in qrCodeBitmap and displays it. saveBitmap writes that bitmap and broadcasts a
 * media scan for the new file. onDestroy recycles the bitmap. A save before the callback has
 * delivered a bitmap writes nothing.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 说明：展示二维码图片，可保存至相册
 * 参数：
 *      unionid:  id
 *      headUrl:  头像地址
 *      groupname: 名称
 *      sourckType: 二维码来源类型
 */
public class IMQRCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backToBtn;
    private TextView nameTx;
    private Button saveToPhoneBtn;
    /**
     * Stays 0 if no extras arrive. It is used both in the QR content and in the saved file's name.
     */
    private long unionid;
    private String logoUrl;
    private ImageView showCodePicImg;
    private String groupName;
    private Bitmap qrCodeBitmap;
    private int sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_qr_code,true);
        Bundle b = getIntent().getExtras();
        // Without extras, the URL and name stay null and the numbers stay 0.
        if(b != null){
            logoUrl = b.getString("headUrl");
            sourceType = b.getInt("sourckType");
            unionid = b.getLong("unionid");
            groupName = b.getString("groupname");
        }

        backToBtn = (ImageView) findViewById(R.id.backToFrontBtn);
        nameTx = (TextView) findViewById(R.id.name_tx);
        saveToPhoneBtn = (Button) findViewById(R.id.save_to_phone);
        showCodePicImg = (ImageView)findViewById(R.id.qr_code_img);

        backToBtn.setOnClickListener(this);
        saveToPhoneBtn.setOnClickListener(this);

        // The logo path is turned into a full URL by HttpRequest, and the id is passed as a
        // decimal string.
        UserHelper.createQRCodePic(IMQRCodeActivity.this, HttpRequest.getInstance().getPicURL(logoUrl), unionid + "", sourceType, new UserHelper.BitmapCallback() {
            @Override
            public void result(Bitmap bitmap) {
                qrCodeBitmap = bitmap;
                showCodePicImg.setImageBitmap(bitmap);
            }
        });
        nameTx.setText(groupName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, so the bitmap must not be drawn or saved after this.
        if (qrCodeBitmap != null)
            qrCodeBitmap.recycle();
    }


    private void saveBitmap() {
            // Deletes a plain file sitting at CAMERA_PATH, or creates the directory when nothing
            // exists there.
            File rootPath = new File(ExStorageFileConfig.CAMERA_PATH);
            if(rootPath.exists()){
                if(rootPath.isFile()){
                    rootPath.delete();
                }
            }else {
                rootPath.mkdirs();
            }
            if (qrCodeBitmap != null) {
                    // getAllocationByteCount reports the bytes allocated for pixels. For example,
                    // a 300x300 ARGB_8888 bitmap gives 360000.
                    int byteSize = byteSizeOf(qrCodeBitmap);
                    Logger.i( byteSize + "--------------截取后图片的大小SIZE-----------------------");
                    FileOutputStream out = null;
                    File file = null;
                    boolean saved = false;
                try {
                    File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "QRCodePic");
                    // For unionid 42 the file is DCIM/QRCodePic/qrcode_42.png. File joins the
                    // leading slash as a plain child path.
                    file = new File(destDir, "/qrcode_" + unionid + ".png");
                    file = file.getAbsoluteFile();
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    out = new FileOutputStream(file);

                    // The 24 KiB limit is 24576 bytes. The 300x300 example at 360000 bytes takes
                    // the second branch.
                    if(byteSize < 24 * 1024 && byteSize > 0){
                        // 不压缩
                        qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        Logger.i(byteSize + "--------------截取后小于24K的不压缩图片的大小SIZE-----------------------");
                    }else if(byteSize >= 24 * 1024){
                        // 压缩
                        qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, (24/byteSize)*1024, out);
                        Logger.i(byteSize + "--------------截取后大于24K的压缩图片的大小SIZE-----------------------");
                    }
                    // Set only after opening the stream and the compress call finished without
                    // throwing.
                    saved = true;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing happens in finally, so the stream is released even when writing
                    // failed.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        // The toast and the media-scan broadcast run only when opening and
                        // writing the file succeeded.
                        if (saved) {
                            ToastUtils.showShort(mContext, "已保存至"+file+"目录下~");
                            // 广播更新
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri fileUri = Uri.fromFile(file);//要通知相册更新的文件位置
                            intent.setData(fileUri);
                            sendBroadcast(intent);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    /**
     * Returns the bitmap's allocated byte count, which decides the branch in saveBitmap.
     */
    public static int byteSizeOf(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
    @Override
    public void onClick(View v) {
        // Back closes the page, and the save button writes the current bitmap.
        switch (v.getId()){
            case R.id.backToFrontBtn:
                finishActivity();
                break;
            case R.id.save_to_phone:
                saveBitmap();
                break;
        }
    }
}
