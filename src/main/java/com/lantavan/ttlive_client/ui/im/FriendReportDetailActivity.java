/*
 * Final step of reporting a friend. The user writes a reason of at least four characters and may
 * attach one picture. The reason, type, friend id and optional picture URL then go to the server
 * through IMManager. The picture passes through a chain of activity results: gallery pick, a
 * square crop, saving the cropped bitmap to a file, then uploading it, with the returned URL kept
 * in imgUrl for the report. A broadcast receiver registered in initView handles the reply and on
 * success returns to IMNewUserInfoMoreActivity.
 */
package com.lantavan.ttlive_client.ui.im;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.fragments.MeFragment;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**此activity用于：好友举报最终提交页面*/
public class FriendReportDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Path of the file being handled at the moment: first the gallery file while picking, then the
	 * saved crop file before upload.
	 */
	private String tempPhotoPath = null;
	/**
	 * Gallery path read from the same column; used as a fallback when tempPhotoPath is empty.
	 */
	private String photoPath = null;

	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private int type;
	/**
	 * Stays 0 when the activity starts without extras.
	 */
	private long friendId;
	private Button commitReportBtn;
	private EditText reportEd;
	private TextView countTx;
	private ImageButton reportPicImg;
	/**
	 * URL returned by the upload; null means the report is sent without a picture.
	 */
	private String imgUrl = null;// 图片地址
	private Button deleteBtn;// 删除
	private TextView reportTx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_report_detail);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type");
			friendId = Long.parseLong(bundle.getString("friendid"));
		}
		initView();
	}

	private void initView() {

		// Registered here and unregistered in onDestroy, so replies are handled only while this
		// activity exists.
		aImpl.registReceiver(reportFriendResponseReceiver,
				String.valueOf(MsgResponseType.FriendReportResponseType));

		reportEd = (EditText) findViewById(R.id.report_ed);
		reportEd.addTextChangedListener(watcher);
		countTx = (TextView) findViewById(R.id.size_count_tx);
		reportPicImg = (ImageButton) findViewById(R.id.add_report_btn);

		deleteBtn = (Button) findViewById(R.id.delete_report_pic);
		reportTx = (TextView) findViewById(R.id.repprt_picTx);

		reportPicImg.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		commitReportBtn = (Button) findViewById(R.id.reportCommitBtn);
		commitReportBtn.setOnClickListener(this);

		setCommitBtn();
	}

	private void setCommitBtn() {
		// Enables submit only from four characters up: "abc" stays disabled and "abcd" enables it.
		// All-space text stays disabled however long it is.
		if (reportEd.getText().toString().trim().equals("")
				|| reportEd.getText().toString().length() < 4) {
			commitReportBtn.setEnabled(false);
		} else {
			commitReportBtn.setEnabled(true);
		}
	}

	/**
	 * 选择本地相册中的图片
	 */
	private void doSelectImageFromLoacal() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The request code is the enum's ordinal because onActivityResult turns it back with
			// RequestCode.values()[requestCode].
			startActivityForResult(intent,
					MeFragment.RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnIntent) {
		// Cancelled or failed results are ignored, which leaves the current picture and imgUrl as
		// they were.
		if (resultCode == RESULT_OK) {
			// Every request code this activity starts must be a RequestCode ordinal, since this
			// index lookup runs for all OK results.
			MeFragment.RequestCode type = MeFragment.RequestCode.values()[requestCode];
			switch (type) {
			case PHOTO_PICKED_WITH_DATA:
				try {
					dealPhotoPicture(returnIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case RESULT_PICTURE_ACTIVITY:
				tempPhotoPath = createCutPicturePath(returnIntent);

				// An empty path means no bitmap was returned or writing failed, so nothing is
				// uploaded.
				if (!"".equals(tempPhotoPath)) {
					toUploadFile(tempPhotoPath, friendId, 2);
				}

				break;
			default:

				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, returnIntent);
	}

	/**
	 * 相册返回的数据
	 * 
	 * @param returnIntent
	 */
	@SuppressWarnings("deprecation")
	private void dealPhotoPicture(Intent returnIntent) {
		Uri uri = returnIntent.getData();
		if (uri != null) {
			// Resolves the content URI to a file path through the DATA column of the media store.
			Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },
					null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					tempPhotoPath = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					photoPath = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			}
			// Falls back to photoPath when no usable temporary path was read.
			if (tempPhotoPath == null || "".equals(tempPhotoPath)) {
				tempPhotoPath = photoPath;
			}
			if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {

				// Plain substring checks, so only the listed spellings pass: "a.jpg" and "b.PNG"
				// pass, while "c.Png" and "d.gif" do not.
				if (tempPhotoPath.contains(".jpg")
						|| tempPhotoPath.contains(".png")
						|| tempPhotoPath.contains(".jpeg")
						|| tempPhotoPath.contains(".PNG")
						|| tempPhotoPath.contains(".JPG")
						|| tempPhotoPath.contains(".JPEG")) {
					// Crops the original URI; the file path served only the format check.
					cutPicture(returnIntent.getData());
				} else {
					// 图片格式错误
					ToastUtils.showShort(this, "图片格式错误！");
				}

			}
		}
	}

	/**
	 * 截取图片
	 * 
	 * @param uri
	 */
	private void cutPicture(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Asks for a 1:1 crop at 350×350. return-data makes the crop activity return the bitmap
		// itself in the "data" extra, which createCutPicturePath reads.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
	}

	/**
	 * 创建图片文件的物理路径
	 * 
	 */
	private String createCutPicturePath(Intent returnIntent) {
		String utPhotoPath = "";
		// A plain file already at CAMERA_PATH is deleted; a missing path is created as
		// directories.
		File fileRoot = new File(ExStorageFileConfig.CAMERA_PATH);
		if (fileRoot.exists()) {
			if (fileRoot.isFile()) {
				fileRoot.delete();
			}
		} else {
			fileRoot.mkdirs();
		}

		Bundle extras = returnIntent.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				// No bitmap in the extras returns the empty path, which onActivityResult treats as
				// nothing to upload.
				return utPhotoPath;
			}
			FileOutputStream out = null;
			File file = null;
			int len = byteSizeOf(photo);
			Logger.i(len + "--------------截取后图片的大小SIZE-----------------------");
			try {
				// Fixed file name, so each crop overwrites the previous one.
				file = new File(ExStorageFileConfig.CAMERA_PATH
						+ "/tempcutpicture.png");
				file.createNewFile();
				out = new FileOutputStream(file);
				// The threshold is 300 × 1024 = 307,200 bytes of allocation. A 350×350 bitmap at 4
				// bytes per pixel uses 490,000 bytes and so takes the quality-80 branch.
				if (len < 300 * 1024 && len > 0) {
					photo.compress(Bitmap.CompressFormat.PNG, 100, out);
					Logger.i(len
							+ "--------------截取后小于300K的不压缩图片的大小SIZE-----------------------");
				} else if (len >= 300 * 1024) {
					photo.compress(Bitmap.CompressFormat.PNG, 80, out);
					Logger.i(len
							+ "--------------截取后大于300K的压缩图片的大小SIZE-----------------------");

				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure file is set to null, so the method returns the empty path.
				file = null;
			} finally {
				try {
					// The bitmap is recycled once written; the preview later decodes the saved
					// file instead.
					if (photo != null && !photo.isRecycled()) {
						photo.recycle();
					}

					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (file != null) {
				utPhotoPath = file.getAbsolutePath();
			}
		}
		return utPhotoPath;
	}

	/**
	 * 获取图片文件的内存大小
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static int byteSizeOf(Bitmap photo) {
		// getAllocationByteCount needs API 19, hence the KITKAT annotation; it measures the
		// bitmap's memory, not the size of a saved file.
		return photo.getAllocationByteCount();
	}

	/**
	 * 发送文件到服务器
	 * 
	 * @param picturePath
	 *            文件的路径
	 * @param key
	 * @param photoType
	 *            上传的图片类别
	 */
	private void toUploadFile(final String picturePath, final long key,
			int photoType) {

		File file = new File(picturePath);
		Map<String, File> files = new HashMap<String, File>();
		// Uploads the file under the form key "img" through setGroupPic; the callbacks below
		// update imgUrl and the preview.
		files.put("img", file);
		UserInterFaceImpl.setGroupPic(mContext, files, new UserInterFaceImpl.setGroupPicCallback() {

			@Override
			public void requestPicUrl(String urlstr) {
				imgUrl = urlstr;
				// The preview is decoded from the saved file because the cropped bitmap was
				// already recycled.
				Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

				reportPicImg.setImageBitmap(bitmap);
				deleteBtn.setVisibility(View.VISIBLE);
				reportTx.setText("更换图片(选填)");
				setCommitBtn();
			}

			@Override
			public void requestErrorMsg(String errorMsg) {
				ToastUtils.showShort(mContext, "图片上传失败~");
				// Failures clear imgUrl, so a report never carries a URL from an earlier upload.
				imgUrl = null;
			}

			@Override
			public void requestError(VolleyError error) {
				ToastUtils.showShort(mContext, "网络连接失败！");
				imgUrl = null;
			}
		});

	}

	private void sendFriendReportRequest() {

		// Checks connectivity first; when offline it shows a toast and sends nothing.
		if (!NetUtils.isConnected(MyApplication.getInstance())) {
			ToastUtils.showShort(mContext, "网络不给力!");
			return;
		}

		// Sent untrimmed, exactly as typed.
		String desc = reportEd.getText().toString();

		IMManager.friendReportRequest(
				TTLiveConstants.CONSTANTUSER.getUserID(), friendId, type, desc,
				imgUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reportCommitBtn:
			sendFriendReportRequest();
			break;
		case R.id.add_report_btn:
			doSelectImageFromLoacal();
			break;

		case R.id.delete_report_pic:
			deleteBtn.setVisibility(View.GONE);
			reportPicImg.setImageResource(R.drawable.add_announce_pic);
			// Dropping the URL means the next submit sends no picture.
			imgUrl = null;
			reportTx.setText("添加图片(选填)");
			setCommitBtn();
			break;
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			int getSize = arg0.length();
			// Shows the characters remaining, so 10 typed characters give "130/140", then
			// re-checks whether submit is allowed.
			countTx.setText((140 - getSize) + "/140");
			setCommitBtn();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(reportFriendResponseReceiver);
	}

	private UpdateUiReceiver<Result> reportFriendResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] pack, int optionType, int id, int cycle,
				int seq, int resendCount, String errorMsg) {
			{
				Result mResult = new Result();
				// Reads the reply in order: an int code, then 128 bytes of GBK error text, then
				// two longs.
				ParseStruct ps = new ParseStruct(pack);
				mResult.setCode(ps.getInt());
				mResult.setErrorMsg(ps.getString(128, "GBK"));
				// 跳过 fromID 和 toID
				ps.getLong();
				ps.getLong();
				if (mResult.getCode() == 0) {
					ToastUtils.showShort(mContext, "举报成功");
					// On success, closes activities back to IMNewUserInfoMoreActivity; on failure
					// this screen stays open for another try.
					MyApplication.ExitToActivity(IMNewUserInfoMoreActivity.class);

				} else {
					ToastUtils.showShort(mContext, "举报失败");
				}
			}
		}
	};

	@Override
	public String getTitleName() {
		return getString(R.string.menu_report);
	}

	@Override
	public void getLeftBtnStyle(Button mTitle, ImageButton mTitleLeftIB,
			TextView mTitleTX) {
		mTitleLeftIB.setVisibility(View.VISIBLE);
		mTitleTX.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button mTitle, ImageButton mTitleRightIB) {
		mTitleRightIB.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
}
