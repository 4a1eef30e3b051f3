/*
 * Lets the user write a report of at least 4 characters about a group, a group member or a post,
 * optionally with one picture that is picked, cropped and uploaded, and then sends it. The intent
 * extras read in onCreate choose the route. With no feed_id, the report goes through IMManager and
 * its answer arrives later in reportGroupResponseReceiver. With a feed_id, it goes through
 * DynamicInterFaceImpl and answers in an inline callback. The picture flow runs through
 * onActivityResult in two rounds (gallery pick, then a 1:1 crop), and the uploaded URL left in
 * imgUrl is sent with the report.
 */
package com.lantavan.ttlive_client.ui.im;

import android.Manifest;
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
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.fragments.MeFragment;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/***
 * 举报个人或者举报群
 */
public class GroupMemberReportDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView countTx, reportTx;
	private Button commitReportBtn, deleteBtn;
	private EditText reportEd;
	private ImageButton reportPicImg;
	/**
	 * tempPhotoPath first holds the picked image's file path and is later overwritten with the
	 * written crop file path; photoPath keeps the picked path as a fallback.
	 */
	private String tempPhotoPath = null, photoPath = null;
	/**
	 * URL of the uploaded picture, or null when there is none; it is passed to either report
	 * request as it stands.
	 */
	private String imgUrl = null;
	
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	/**
	 * Filled from intent extras; any missing extra leaves 0 or null, and friendId 0 is how the IM
	 * response receiver tells a group report from a member report.
	 */
	private int type;
	private long friendId, groupId;
	private String feed_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_report_detail);
		fillView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type");
			friendId = bundle.getLong("friendId");
			groupId = bundle.getLong("groupId");
			feed_id = bundle.getString("feed_id");
		}
	}

	private void fillView() {
		// Registered before any request can be sent, so the IM answer to the report cannot arrive
		// before a listener exists.
		aImpl.registReceiver(reportGroupResponseReceiver, String.valueOf(MsgResponseType.ReportResponse));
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
		// Starts disabled; only the text watcher enables it, once the text reaches 4 characters.
		commitReportBtn.setEnabled(false);
		commitReportBtn.setBackgroundResource(R.drawable.commit_bg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reportCommitBtn:// 提交举报信息
				sendGroupMemberReportRequest();
				break;
			case R.id.add_report_btn:
				// Defaults to true. After one denial, Fail stores false, and from then on this
				// button only shows the toast and never asks again, unless storage has since been
				// granted in the system settings.
				Boolean isShowPermission = (Boolean) SPUtils.get(this, "FileWriteAndReadPermission", true);
				if (!isShowPermission && !(XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						&& XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
					showToast("您已拒绝授权，请手动授予权限");
					return;
				}

				XXPermissionsUtil.FileWriteAndReadPermission(this, new XXPermissionsUtil.PermissionCallback() {
					@Override
					public void Call() {
						DialogUtils.dismissPermissionDialog();

						doSelectImageFromLoacal();
					}

					@Override
					public void Fail() {
						DialogUtils.dismissPermissionDialog();
						SPUtils.put(GroupMemberReportDetailActivity.this, "FileWriteAndReadPermission", false);
					}
				});
				break;
			case R.id.delete_report_pic:
				deleteBtn.setVisibility(View.GONE);
				reportPicImg.setImageResource(R.drawable.add_announce_pic);
				reportTx.setText("添加图片(选填)");
				imgUrl = null;
				break;
		}
	}

	// 发送举报请求
	private void sendGroupMemberReportRequest() {
		// The trimmed length is checked again because the watcher counts raw text: "  ab " has
		// length 5 and enables the button, but trims to "ab" (2), so it falls through to the "at
		// least 4 characters" toast.
		if (reportEd.getText().toString().trim().length() >= 4) {
			// Without a feed_id the IM route is used; success or failure is reported only by
			// reportGroupResponseReceiver.
			if(feed_id==null) {
				IMManager.groupMemberReportRequest(groupId, friendId, type, reportEd.getText().toString().trim(), imgUrl);
			}else {
				DynamicInterFaceImpl.reportDynamicRequest(reportEd.getText().toString().trim(), type, feed_id, friendId, imgUrl, new DynamicInterFaceImpl.reportDynamicCallback() {
					@Override
					public void reportSuccess() {
						ToastUtils.showShort(mContext,"举报成功");
						// Returns to the class of the entry third from the end of
						// MyApplication.activities, which needs at least three entries in that
						// list.
						MyApplication.ExitToActivity(MyApplication.activities.get(MyApplication.activities.size()-3).getClass());
					}

					@Override
					public void reportErrorCallback(String msg) {
						ToastUtils.showShort(mContext,msg);
					}
				});
			}
		} else {
			if (reportEd.getText().toString().trim().length() > 0) {
				ToastUtils.showShort(mContext, "举报内容不可少于4字符");
			} else {
				// For empty text, the prompt chooses between user and group wording by feed_id
				// alone, not by type or friendId.
				if(feed_id!=null){
					ToastUtils.showShort(mContext, "请描述用户的违规行为");
				}else{
					ToastUtils.showShort(mContext, "请描述群组的违规行为");
				}

			}
		}
	}

	// 从本地相册选择举报图片
	private void doSelectImageFromLoacal() {
		Intent intent;
		// Opens the gallery; the result comes back to onActivityResult under the ordinal of
		// PHOTO_PICKED_WITH_DATA.
		intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		try {
			startActivityForResult(intent, MeFragment.RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
		} catch (ActivityNotFoundException e) {

			e.printStackTrace();
		}
	}

	// 处理选图和裁剪的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or crop is ignored, so any earlier imgUrl and preview stay as they are.
		if (resultCode == RESULT_OK) {

			// Request codes are enum ordinals, so values()[requestCode] maps them back; only the
			// two codes this activity starts are handled.
			MeFragment.RequestCode code = MeFragment.RequestCode.values()[requestCode];
			switch (code) {
				case PHOTO_PICKED_WITH_DATA:
					try {
						dealPhotoPicture(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case RESULT_PICTURE_ACTIVITY:
					tempPhotoPath = createCutPicturePath(data);
					// createCutPicturePath returns "" when there is no bitmap or the write failed,
					// and the upload runs only for a real path.
					if (!"".equals(tempPhotoPath)) {
						toUploadFile(tempPhotoPath, friendId, 2);
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void dealPhotoPicture(Intent data) {

		Uri stashPhoto = data.getData();
		if (stashPhoto != null) {
			String[] proj = {MediaStore.Images.Media.DATA};
			// Reads the DATA column, the file path of the picked image, which is needed only for
			// the extension check below.
			Cursor cursor = managedQuery(stashPhoto, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				tempPhotoPath = cursor
				        .getString(cursor
				                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				photoPath = cursor
				        .getString(cursor
				                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			if (tempPhotoPath == null || "".equals(tempPhotoPath)) {
				tempPhotoPath = photoPath;
			}

			if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {
				// The check is a case-sensitive substring match on two spellings: "a.Jpg" is
				// rejected with a toast, while "x.jpg.bak" passes.
				if (tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png") || tempPhotoPath.contains(".jpeg") || tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG") || tempPhotoPath.contains(".JPEG")) {
					// The crop is started on the original content Uri, not on the resolved path.
					cutPicture(data.getData());
				} else {
					ToastUtils.showShort(this, "图片格式错误！");
				}
			}
		}
	}

	private void cutPicture(Uri data) {
		// With return-data true, the crop app returns the 350x350 bitmap in the "data" extra,
		// which createCutPicturePath reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("return-data", true);
		startActivityForResult(intent,
		        MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
	}

	private String createCutPicturePath(Intent data) {
		File file;
		String filePath;
		FileOutputStream fos1 = null;
		filePath = ExStorageFileConfig.CAMERA_PATH;
		// A fixed name, so each new crop overwrites the previous file.
		String fileName = filePath + "/tempcutpicture.png";
		file = new File(filePath);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}
		} else {
			file.mkdirs();
		}
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");
			if (bitmap == null) {
				return "";
			}
			// This is the in-memory size, not the file size: a 350x350 ARGB_8888 bitmap is
			// 350*350*4 = 490000 bytes, which is at least 307200, so it takes the quality-80
			// branch.
			int size = byteSizeOf(bitmap);
			Logger.i(size + "--------------截取后图片的大小SIZE-----------------------");
			try {
				file = new File(fileName);
				file.createNewFile();
				fos1 = new FileOutputStream(file);
				
				// A size of 0 matches neither branch, so the file is left empty and its path is
				// still returned.
				if(size < 1024 * 300 && size > 0){
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos1);
					Logger.i(size + "--------------截取后小于300K的不压缩图片的大小SIZE-----------------------");
				}else if(size >= 1024 * 300){
					bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos1);
					Logger.i(size + "--------------截取后大于300K的压缩图片的大小SIZE-----------------------");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}finally{
				// This runs on success and on failure alike, so the bitmap is recycled and cannot
				// be used after this method returns.
				try {
					// 回收图片以释放内存
					if(bitmap != null && !bitmap.isRecycled()){
						bitmap.recycle();
					}
					if (fos1 != null) {
						fos1.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The path is returned once writing succeeds. "" comes back when the crop result has no
			// bitmap or writing failed.
			return file.getAbsolutePath();
		}
		return "";
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static int byteSizeOf(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	// 请求上传图片的接口
	private void toUploadFile(final String picturePath, long userId, int uploadNum) {
		File file = new File(picturePath);
		Map<String, File> params = new HashMap<String, File>();
		// The file is sent under the form key "img".
		params.put("img", file);
		UserInterFaceImpl.setGroupPic(this.mContext, params, new UserInterFaceImpl.setGroupPicCallback() {

			@Override
			public void requestPicUrl(String picUrlDb) {
				// imgUrl changes here, in the two failure callbacks and on delete, so a failed
				// upload clears any earlier URL.
				imgUrl = picUrlDb;

				// The preview is decoded from the local cropped file, not downloaded from the
				// returned URL.
				Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
				reportPicImg.setImageBitmap(bitmap);
				deleteBtn.setVisibility(View.VISIBLE);
				reportTx.setText("更换图片");

			}

			//服务器返回错误码时
			@Override
			public void requestErrorMsg(String errorMsg) {
				ToastUtils.showShort(mContext, "图片上传失败~");
				imgUrl = null;
			}

			//接口请求失败时
			@Override
			public void requestError(VolleyError error) {
				ToastUtils.showShort(mContext, "网络连接失败！");
				imgUrl = null;
			}
		});
	}

	private TextWatcher watcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

			// Enabling follows the raw length, spaces included; sendGroupMemberReportRequest still
			// applies the trimmed check.
			if (s.length() >= 4) {
				commitReportBtn.setEnabled(true);
				commitReportBtn.setBackgroundResource(R.drawable.selector_mysetting_btn);
			} else {
				commitReportBtn.setEnabled(false);
				commitReportBtn.setBackgroundResource(R.drawable.commit_bg);
			}
			// Shows the characters left out of 140, for example 10 typed characters show
			// "130/140".
			int i = 140 - s.length();
			countTx.setText(i + "/140");
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
		        int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
		        int count) {
		}
	};

	private UpdateUiReceiver<Result> reportGroupResponseReceiver = new UpdateUiReceiver<Result>() {

		public void onReceive(byte[] data, int funcId, int commandType,
		        int subCommand, int flag, int reqNo, String name) {
			// A null parse result is dropped without any toast.
			Result mResult = IMManager.getResult(funcId, data);
			if (mResult == null) {
				return;
			}
			int ret = mResult.getCode();

			if (ret == 0) {
				ToastUtils.showShort(mContext, "举报成功");
				//如果是举报群则返回到群组信息界面
				if(friendId==0) {
					MyApplication.ExitToActivity(IMGroupInfoMoreActivity.class);
				}else {
					MyApplication.ExitToActivity(GroupSetMoreActivity.class);
				}

			} else {
				ToastUtils.showShort(mContext, "举报失败");
			}
		};
	};

	public String getTitleName() {
		return getString(R.string.menu_report);
	}

	public void getLeftBtnStyle(Button backBtn, ImageButton backImgBtn, TextView backTx) {
		backImgBtn.setVisibility(View.VISIBLE);
		backTx.setVisibility(View.GONE);
	}

	public void getRightBtnStyle(Button rightTextBtn, ImageButton rightImageBtn) {
		rightImageBtn.setVisibility(View.GONE);
	}

	protected void onLeftClick(View v) {// 返回按钮所要处理的事件
		finishActivity();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here so the receiver does not outlive the activity.
		aImpl.unRegistReceiver(reportGroupResponseReceiver);
	}
}
