/*
 * Lets the user replace the background of their dynamic feed page with a recommended image, a
 * gallery pick or a new camera photo. Gallery and camera results come back through
 * onActivityResult, are checked for an image extension and handed to the system crop screen, which
 * writes a square image to imageFileUrl. When the crop returns, the cropped file is uploaded, the
 * returned URL is saved as the background on the server, and on success the local path is recorded
 * through MyChatSettingDao. tempPhotoPath and imageFileUrl carry file paths between the call that
 * launches a screen and the result callback that reads them.
 */
package com.lantavan.ttlive_client.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.fragments.MeFragment;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * @Description: 更换动态背景 View
 * 
 */
public class ChangeDynamicBgActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult switches on to tell which launched screen is returning.
	 */
	public static final int REQUESTCODE_TAKE_LOCAL = 0;
	public static final int REQUESTCODE_TAKE_CAMERA = 1;
	public static final int RESULT_PICTURE_ACTIVITY = 2;

	/**
	 * Target user id from the "userid" extra; it is passed to the recommended-background screen
	 * and stored with the chosen image after a successful update.
	 */
	private long curTargetId;

	private MyChatSettingDao mDao;
	private int sourceType;
	private LinearLayout setChat; // 设置聊天背景
	private LinearLayout systemTv; // 系统推荐
	private LinearLayout photoTv; // 相册
	private LinearLayout camaryTv; // 拍照
	private String tempPhotoPath; // 临时图片路径
	/**
	 * Crop output file; cutPicture gives each crop its own name, and it is the path uploaded once
	 * cropping returns.
	 */
	private String imageFileUrl = ExStorageFileConfig.CAMERA_PATH + "/dynamicbgcutpicture.png";
	boolean isRequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_chatbackground);
		// Without extras, curTargetId and sourceType keep their default of 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			curTargetId = extras.getLong("userid");
			sourceType = extras.getInt("sourceType");
		}

		// fillView must run after setContentView because it looks up views in that layout.
		fillView();
		mDao = MyChatSettingDao.getInstance(mContext);
	}

	@Override
	public String getTitleName() {
		return "更换动态背景";
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton lefImgBtn,
			TextView leftTxt) {
		lefImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImgBtn) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	private void fillView() {
		systemTv = (LinearLayout) findViewById(R.id.system_tv); // 系统推荐
		systemTv.setOnClickListener(this);
		photoTv = (LinearLayout) findViewById(R.id.select_photo); // 相册
		photoTv.setOnClickListener(this);
		camaryTv = (LinearLayout) findViewById(R.id.select_camary); // 拍照
		camaryTv.setOnClickListener(this);
		setChat = (LinearLayout) findViewById(R.id.set_chat_background);
		// The layout's chat-background row is hidden, so only the three image sources are offered.
		setChat.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.system_tv: // 系统推荐
			Bundle bundle = new Bundle();
			// The recommended-background screen receives the same user id and source type this
			// screen was opened with.
			bundle.putLong("userid", curTargetId);
			bundle.putInt("sourceType", sourceType);
			switchActivity(mContext, DynamicRecommendBgActivity.class, bundle);
			break;
		case R.id.select_photo: // 相册
			selectImageFromLocal();
			break;
		case R.id.select_camary: // 拍照
			selectImageFromCamera();
			break;
		default:
			break;
		}
	}
	/**
	 * 相册选取
	 */
	private void selectImageFromLocal() {
		// ACTION_PICK on the external images collection returns a content URI as the result
		// intent's data, which dealPhotoPicture reads.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUESTCODE_TAKE_LOCAL);
	}

	/**
	 * 拍照获取
	 */
	public void selectImageFromCamera() {
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(TTLiveConstants.TTLIVE_PICTURE_PATH);
		if (!dir.exists()) { // 判断是否存在此路径，不存在就创建
			dir.mkdirs();
		}
		// A millisecond timestamp gives each capture its own file name, such as 1234.jpg; the path
		// is kept in tempPhotoPath because the camera writes to EXTRA_OUTPUT and dealCameraPicture
		// reads the path back from that field.
		File tempFile = new File(dir, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		tempPhotoPath = tempFile.getPath();
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // 7.0 及以上需通过内容提供器共享文件
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
		} else {
			// The authority is the package name plus ".provider"; FileProvider throws if no
			// provider with that authority is declared for the app.
			Uri contentUri = FileProvider.getUriForFile(mContext,
					mContext.getApplicationContext().getPackageName()
							+ ".provider", tempFile);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		}

		startActivityForResult(cameraIntent, REQUESTCODE_TAKE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, and exceptions from the handlers are only printed, so a
		// failed pick leaves the screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_TAKE_LOCAL: // 相册选取
				try {
					dealPhotoPicture(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUESTCODE_TAKE_CAMERA: // 拍照获取
				try {
					dealCameraPicture();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case RESULT_PICTURE_ACTIVITY: // 裁剪后的图片
				// The crop wrote its output to imageFileUrl, so that path replaces the raw photo
				// path before the upload.
				tempPhotoPath = imageFileUrl;
				setCurTarget(curTargetId, tempPhotoPath, sourceType);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 相册选取后图片处理
	 */
	private void dealPhotoPicture(Intent data) {
		Uri uri = data.getData();
		if (uri != null) {
			// Only the DATA column is queried, to turn the content URI into a file path for the
			// extension check; the crop itself still receives the original URI.
			Cursor cursor = managedQuery(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				tempPhotoPath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {
				// Case-insensitive substring match anywhere in the path.
				String lowerPath = tempPhotoPath.toLowerCase(Locale.US);
				if (lowerPath.contains(".jpg") || lowerPath.contains(".png")
						|| lowerPath.contains(".jpeg")) {
					cutPicture(data.getData());
				} else {
					ToastUtils.showShort(this, "图片格式错误！");
				}
			}
		}
	}

	/**
	 * 拍照获取后图片处理
	 */
	private void dealCameraPicture() {
		// Unlike the gallery check, this match is case-sensitive: ".jpg", ".JPG", ".png" and
		// ".PNG" pass but ".Jpg" does not; camera captures are always named with ".jpg", so they
		// pass.
		if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {
			if (tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png")
					|| tempPhotoPath.contains(".PNG")
					|| tempPhotoPath.contains(".JPG")) {
				// The captured file is converted through FileUtil.shareableUri before it is handed
				// to the crop activity.
				cutPicture(FileUtil.shareableUri(mContext, new File(tempPhotoPath)));
			} else {
				ToastUtils.showShort(this, "图片格式错误！");
			}
		}
	}

	private String getSelectImagePath(Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver()
				.query(uri, projection, null, null, null);

		String imagePath = null;

		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(projection[0]);
			imagePath = cursor.getString(columnIndex);
			cursor.close();
		} else {
			File file = new File(uri.getPath());

			if (!file.exists()) {

				ToastUtils.show(mContext, "图片未找到", 1);
			}
		}

		return imagePath;

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 */
	private void cutPicture(Uri uri) {

		// Each crop gets a timestamped file name so an earlier crop output is not picked up; this
		// field is the path the crop-result case uploads.
		imageFileUrl = ExStorageFileConfig.CAMERA_PATH + "/dynamicbgcutpicture"
				+ System.currentTimeMillis() + ".png";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The read grant lets the crop app open a content URI such as a FileProvider one.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// A 1:1 aspect with 320 by 320 output yields a square background image.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// With return-data false the crop result is written to the "output" file instead of being
		// returned as a bitmap in the intent.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(new File(imageFileUrl)));
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent,
				MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());

	}

	private String createCutPicturePath(Intent data) {
		File parent = new File(ExStorageFileConfig.CAMERA_PATH);
		if (parent.exists()) {
			if (parent.isFile()) {
				parent.delete();
			}
		} else {
			parent.mkdirs();
		}
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			File file = null;
			FileOutputStream fos = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssms",
						Locale.SIMPLIFIED_CHINESE);
				String picName = ExStorageFileConfig.CAMERA_PATH + "/"
						+ sdf.format(new Date()) + ".jpg";
				file = new File(picName);
				file.createNewFile();
				fos = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return file.getAbsolutePath();
		}
		return "";

	}

	/**
	 * Forwards straight to uploadPicInfo with the same arguments.
	 */
	private void setCurTarget(long userId, String selectPath,
			int sourceType) {
		uploadPicInfo(userId, selectPath, sourceType);
	}

	private void uploadPicInfo(final long targetId, final String selectPath,
			final int sourceType) {
		// A null or empty path leaves the map empty, so the upload request carries no "img" file.
		final Map<String, File> files = new HashMap<String, File>();
		if (!TextUtils.isEmpty(selectPath)) {
			files.put("img", new File(selectPath));
		}

		// Two chained requests: setGroupPic uploads the file and reports its server URL, then
		// modifyDynamicBackground saves that URL as the background; the second request starts only
		// inside the first one's URL callback.
		UserInterFaceImpl.setGroupPic(mContext, files,
				new UserInterFaceImpl.setGroupPicCallback() {

					@Override
					public void requestError(VolleyError e) {
						isRequest = false;
						DialogUtils.dismiss();
					}

					@Override
					public void requestPicUrl(String url) {
						DynamicInterFaceImpl.modifyDynamicBackground(mContext,
								url,
								new DynamicInterFaceImpl.modifyDynamicBackgroundCallBack() {

									@Override
									public void requestError(String errorMsg) {
										isRequest = false;
										ToastUtils.showShort(mContext, errorMsg);
									}

									@Override
									public void modifySuccess() {
										// The local record keeps the local file path, not the
										// server URL, together with the target id and source type.
										mDao.insertChatBackground(targetId,
												selectPath, sourceType);
										ToastUtils.showShort(mContext, "设置成功!");
										isRequest = false;
									}
								});

					}

					@Override
					public void requestErrorMsg(String msg) {
						// Errors from the upload step also dismiss the DialogUtils dialog, while
						// errors from the background update only show a toast.
						ToastUtils.showShort(mContext, msg);
						isRequest = false;
						DialogUtils.dismiss();
					}
				});
	}
}
