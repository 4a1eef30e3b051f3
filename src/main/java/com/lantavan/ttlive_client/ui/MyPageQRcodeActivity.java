/*
 * Shows a QR code for the user whose avatar URL, id, source type and nickname arrive as intent
 * extras, and lets the user save that image to the phone. onCreate reads the extras, binds the
 * views, sets texts and listeners, then asks UserHelper.createQRCodePic to build the bitmap. Its
 * callback stores the bitmap in qrCodeBitmap and shows it in both image views. The save button
 * writes qrCodeBitmap as a PNG under the public DCIM folder, and onDestroy recycles it, so that
 * one bitmap is the state shared by every step.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户二维码【页面】
 */
public class MyPageQRcodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backToFrontBtn;	//返回上一级
	private ImageView qr_code_img;		//二维码图像
	private TextView qr_code_page_title, name_tx, tagof_qrcode;
	private ImageView mHeadPicImg;	//用户头像

	private String headiconUrl;			//用户头像的网址
	private String user_tt_id;			//用户的id
	private int sourceType;
	private String user_nickname;		//用户昵称
	private Button save_to_phone;
	/**
	 * Null until the createQRCodePic callback runs; saveBitmap skips saving while it is null, and
	 * onDestroy recycles it.
	 */
	private Bitmap qrCodeBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_qr_code, true);

		//从上一级页面获取数据
		Bundle bundle = getIntent().getExtras();
		// Without extras every field keeps its default (null strings, sourceType 0), and those
		// values are passed on as they are to the name view and to QR generation.
		if (bundle != null) {
			headiconUrl = bundle.getString("headiconUrl");
			user_tt_id = bundle.getString("user_tt_id");
			sourceType = bundle.getInt("sourckType");
			user_nickname = bundle.getString("user_nickname");
		}

		// initUIid must run before initView, which dereferences the views it finds.
		initUIid();
		initView();

		// 生成用户的二维码图片
		UserHelper.createQRCodePic(MyPageQRcodeActivity.this, headiconUrl, user_tt_id, sourceType,
				new UserHelper.CreateCodeListCallAck() {
					@Override
					public void createCodeListReset(Bitmap bitmap) {
						qrCodeBitmap = bitmap;
						qr_code_img.setImageBitmap(bitmap);
						mHeadPicImg.setImageBitmap(bitmap);
					}
				});
	}

	private void initView() {
		backToFrontBtn.setOnClickListener(this);
		qr_code_page_title.setText(("我的二维码"));
		tagof_qrcode.setText("扫一扫二维码，加我为好友");
		name_tx.setText(user_nickname);

		save_to_phone.setOnClickListener(this);
	}

	private void initUIid() {
		backToFrontBtn = (ImageView) findViewById(R.id.backToFrontBtn);
		qr_code_page_title = (TextView) findViewById(R.id.qr_code_page_title);
		name_tx = (TextView) findViewById(R.id.name_tx);
		tagof_qrcode = (TextView) findViewById(R.id.tagof_qrcode);
		qr_code_img = (ImageView) findViewById(R.id.qr_code_img);
		save_to_phone = (Button) findViewById(R.id.save_to_phone);
		mHeadPicImg = (ImageView) findViewById(R.id.headPicImg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backToFrontBtn:
			finish();
			break;
		case R.id.save_to_phone:
			saveBitmap();
			break;
		}
	}

	private void saveBitmap() {
		// Prepares the ExStorageFileConfig.CAMERA_PATH directory: a plain file at that path is
		// deleted and a missing path is created. The QR image itself is written elsewhere, under
		// DCIM.
		File appDir = new File(ExStorageFileConfig.CAMERA_PATH);
		if (appDir.exists()) {
			if (appDir.isFile()) {
				appDir.delete();
			}
		} else {
			appDir.mkdirs();
		}

		// 二维码图片未生成时不保存
		if(qrCodeBitmap != null){
			// This is the bitmap's allocated pixel memory in bytes, not the PNG file size, and it
			// only selects which compress branch runs; for example 500 x 500 pixels at 4 bytes
			// each gives 1,000,000 bytes and takes the second branch.
			int bitmapSize = byteSizeOf(qrCodeBitmap);
			Logger.i(bitmapSize + "--------------截取后图片的大小SIZE-----------------------");
			FileOutputStream fos = null;
			File dPath = null;
			boolean saved = false;
			try {
				File bmpPath = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM), "QRCodePic");
				// The file name embeds user_tt_id, so saving again for the same user overwrites
				// the same file.
				dPath = new File(bmpPath, "/" + "qrcode_" + user_tt_id + ".png").getAbsoluteFile();
				if (!bmpPath.exists()) {
					bmpPath.mkdirs();
				}

				// Opening the stream creates or truncates the file before compress runs.
				fos = new FileOutputStream(dPath);

				// With a size of zero neither branch runs, so saved stays false and the finally
				// block closes the stream without a toast or media scan.
				if (bitmapSize < 24 * 1024 && bitmapSize > 0) {
					saved = qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					Logger.i(bitmapSize+ "--------------截取后小于24K的不压缩图片的大小SIZE-----------------------");
				} else if (bitmapSize >= 24 * 1024){
					saved = qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 24/bitmapSize*1024, fos);
					Logger.i(bitmapSize + "--------------截取后大于24K的压缩图片的大小SIZE-----------------------");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// The toast and the media scan run only when compress wrote the file and the
				// stream closed cleanly. The scan broadcast lets gallery apps list the new file.
				if (fos != null) {
					try {
						fos.close();
						if (saved) {
							ToastUtils.showShort(mContext, "已保存至"+ dPath + "目录下~");
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri uri = Uri.fromFile(dPath);
							intent.setData(uri);
							sendBroadcast(intent);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns Bitmap.getAllocationByteCount, the bytes reserved for the bitmap's pixel data.
	 */
	public static int byteSizeOf(Bitmap bitmap) {
		return bitmap.getAllocationByteCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Recycling frees the pixel memory, so the bitmap must not be drawn or saved after this
		// point.
		if(qrCodeBitmap != null){
			qrCodeBitmap.recycle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly and returns true, so the superclass does not
		// handle the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
