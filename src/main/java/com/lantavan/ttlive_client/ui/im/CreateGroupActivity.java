/*
 * Lets the user create a chat group from a name, an agreement checkbox and a chosen avatar, then
 * opens the new group's info screen. Text and checkbox listeners, plus the avatar flows, all call
 * setSubmitBtn, which enables submit only when every condition holds. The avatar comes from the
 * camera or gallery, goes through a crop activity whose output file becomes tempPhotoPath, or is
 * the built-in default, which leaves tempPhotoPath null. On submit, a null path sends the create
 * request straight away; otherwise the picture is uploaded first and the returned URL goes into
 * the request. The reply arrives through a registered receiver, which clears the isRequest guard
 * whether the request succeeded or failed.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.struct.CreateGroupRequest;
import com.lantavan.struct.CreateGroupResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.fragments.MeFragment.RequestCode;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Registers and unregisters the create-group receiver and releases the context in onDestroy.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/** 编辑框 **/
	private EditText editTV;
	/** 提交按钮 **/
	private Button submitBtn;
	private ImageView selectPhotoIV, delPhotoImage, cleanEditImage;
	private CheckBox arreeCheck;

	private TextView serviceTV;
	/** 创建群请求是否发出 **/
	private boolean isRequest;
	/**
	 * Set to true once any avatar is chosen, whether custom or the default, and cleared when the
	 * cover image is deleted; submit stays disabled while it is false.
	 */
	private boolean isUpLoaderGroupAvator;
	@Override
	public String getTitleName() {
		return "编辑群资料";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_create_group_layout);
		// Registered before the views are filled, keyed by the create-group response type, so
		// replies to IMManager.createGroupRequest reach createGroupResponseReceiver.
		aImpl.registReceiver(createGroupResponseReceiver, String.valueOf(MsgResponseType.CreateGroupReqsponseType));
		fillView();
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImageBtn,
			TextView titleView) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImageBtn) {
		rightBtn.setVisibility(View.GONE);
	}
	@Override
	protected void onLeftClick(View v) {
		finish();
	}
	private void fillView() {
		selectPhotoIV = findViewById(R.id.selectPhotoIV);
		editTV = findViewById(R.id.editText);
		submitBtn = findViewById(R.id.submitBtn);
		arreeCheck = findViewById(R.id.agreeCheckBox);
		delPhotoImage = findViewById(R.id.delete_coverImage);
		cleanEditImage = findViewById(R.id.edit_delete);

		selectPhotoIV.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		delPhotoImage.setOnClickListener(this);
		cleanEditImage.setOnClickListener(this);
		
		editTV.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon only while there is text; the submit state is rechecked on
				// every edit.
				if ("".equals(editTV.getText().toString())) {
					cleanEditImage.setVisibility(View.GONE);
				}else {
					cleanEditImage.setVisibility(View.VISIBLE);
				}
				setSubmitBtn();
			}
		});
		arreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				setSubmitBtn();
			}
		});
		// Starts disabled because the checkbox is unchecked, the name is empty and no avatar is
		// chosen.
		submitBtn.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.selectPhotoIV:
			showPhotoSelectDiaglog();
			break;
		case R.id.submitBtn:// 提交
			dealSubmitBtn();
			break;
		case R.id.serviceTV:
			switchActivity(mContext, IMCreatGroupServiceActivity.class);
			break;
		case R.id.delete_coverImage:
			// Removing the cover deletes the temporary file, clears the flag and rechecks the
			// button, so a new avatar must be chosen before submitting.
			releaseBitmap();
			isUpLoaderGroupAvator = false;
			setSubmitBtn();
			delPhotoImage.setVisibility(View.GONE);
			break;
		case R.id.edit_delete:
			// Setting empty text fires afterTextChanged, which hides the clear icon and disables
			// submit.
			editTV.setText("");
			break;
		default:
			break;
		}
	}

	/** 提交信息 **/
	private void dealSubmitBtn() {
		// Checks the untrimmed length, while setSubmitBtn checks the trimmed one; for example, "
		// a" passes here, but the button is already disabled for it.
		if (editTV.getText().toString().length() < 2) {
			ToastUtils.showShort(this, "群名称太短！");
		} else {
			if (isRequest) {
				return;// 已经请求了，直接返回
			}
			// Set before any network work so repeated taps return early; the receiver or the
			// upload error callbacks reset it.
			isRequest = true;
			DialogUtils.initLoadDialog(this);
			// A null path means the default avatar was chosen, so the request is sent without an
			// avatar URL.
			if (tempPhotoPath == null) {
				CreateGroupRequest createGroupRequest = new CreateGroupRequest();
				createGroupRequest.setGroup_name(editTV.getText().toString());
				createGroupRequest
						.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
				createGroupRequest.setVerification_type((short) 2);
				IMManager.createGroupRequest(createGroupRequest);
			} else {
				uploadPicInfo();
			}
		}
	}

	private UpdateUiReceiver<CreateGroupResponse> createGroupResponseReceiver = new UpdateUiReceiver<CreateGroupResponse>() {

		@Override
		public void onReceive(byte[] body, int messageType, int sequence,
				int result_code, int request_msg_id, int timestamp,
				String r_id) {
			CreateGroupResponse createGroupResponse = IMManager
					.createGroupResponse(messageType, body, 0,
							0, null);
			// A result code of 0 is success. A system chat message is stored for the new group,
			// and the group id, name and avatar are passed on to the modify screen.
			if (createGroupResponse.getResult().getCode() == 0) {
				ToastUtils.showShort(CreateGroupActivity.this, "创建群成功");
				ChatMsg sysMsg = ChatMsg.createSendChatMsg(Utils.getUUid(), "创建群成功，邀请好友加入吧！", createGroupResponse.getGroup_id(), TTLiveConstants.CONSTANTUSER.getUserID(), createGroupResponse.getGroup_name(), 2, 11, 1);
				new ChatMsgDao(MyApplication.getInstance()).insert(sysMsg);
				
				GroupBaseInfo gbi = new GroupBaseInfo();
				gbi.setGroupId(createGroupResponse.getGroup_id());
				gbi.setGroupName(createGroupResponse.getGroup_name());
				gbi.setGroupAvatar(createGroupResponse.getAvatar());
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", gbi);
				switchActivity(mContext, IMGoupInfoModifyActivity.class, bundle);
				finish();
			} else {
				ToastUtils
						.showShort(CreateGroupActivity.this, createGroupResponse.getResult().getErrorMsg());
			}
			// Runs on both branches, so the loading dialog closes and the user can submit again
			// after an error.
			DialogUtils.dismiss();
			isRequest = false;
		}
	};
	private Dialog selectPhotoDiaglog;

	/** 拍照的照片会放到这 **/
	private String tempPhotoPath;
	/**
	 * Holds the camera output path until the capture returns, and is then copied into
	 * tempPhotoPath.
	 */
	private String cameraPhotoPath;
	/** icon的对象 **/
	private Bitmap tempPhoto;

	/** 显示选择群头像的对话框 **/
	private void showPhotoSelectDiaglog() {
		try {
			// Any earlier dialog is dismissed and a fresh one is built on each tap, so listeners
			// always refer to the current instance.
			if (selectPhotoDiaglog != null) {
				if (selectPhotoDiaglog.isShowing()) {
					selectPhotoDiaglog.dismiss();
				}
				selectPhotoDiaglog = null;
			}
			selectPhotoDiaglog = new Dialog(mContext, R.style.loadingDialogStyle);
			View view = LayoutInflater.from(mContext).inflate(R.layout.im_group_photo_select_diaglog, null);
			view.findViewById(R.id.parent_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					selectPhotoDiaglog.dismiss();
					selectPhotoDiaglog = null;
				}
			});
			TextView cameraTextView = (TextView) view.findViewById(R.id.camereaTV);
			TextView photoTextView = (TextView) view.findViewById(R.id.photoTV);
			TextView defaultTextView = (TextView) view.findViewById(R.id.defaultTV);
			TextView cancelTV = (TextView) view.findViewById(R.id.cancelTV);

			cameraTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					doTakePhoto();
					selectPhotoDiaglog.dismiss();
					selectPhotoDiaglog = null;
				}
			});

			photoTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					doSelectImageFromLoacal();
					selectPhotoDiaglog.dismiss();
					selectPhotoDiaglog = null;
				}
			});

			defaultTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (selectPhotoDiaglog != null) {
						selectPhotoDiaglog.dismiss();
						selectPhotoDiaglog = null;
						// The default picture clears tempPhotoPath, which sends the later submit
						// down the no-upload branch while still satisfying the avatar flag.
						selectPhotoIV.setImageResource(R.drawable.group_head_1);
						isUpLoaderGroupAvator = true;
						tempPhotoPath = null;
						setSubmitBtn();
					}
				}
			});

			cancelTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (selectPhotoDiaglog != null) {
						selectPhotoDiaglog.dismiss();
						selectPhotoDiaglog = null;
					}
				}
			});
			// Window attributes are changed after show(). They turn the dialog into a full-width
			// sheet anchored to the bottom, and the zeroed decor padding lets it reach the screen
			// edges.
			selectPhotoDiaglog.setCanceledOnTouchOutside(false);
			selectPhotoDiaglog.setContentView(view);
			selectPhotoDiaglog.show();
			WindowManager.LayoutParams lp = selectPhotoDiaglog.getWindow().getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			selectPhotoDiaglog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			selectPhotoDiaglog.getWindow().setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void doTakePhoto() {
		try {
			// Creates the camera folder when it does not exist.
			File file = new File(ExStorageFileConfig.CAMERA_PATH);
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				}
			} else {
				file.mkdirs();
			}
			// The pattern uses a 12-hour hour, and "ms" repeats minutes and seconds; at 2:05:09
			// pm, the time part is "020509" followed by "0509".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
			// The path is kept in cameraPhotoPath before launching the camera because the camera
			// result carries no path. dealCameraPicture reads this field.
			cameraPhotoPath = file.getAbsolutePath() + "/" + sdf.format(new Date()) + ".jpg";
			file = new File(cameraPhotoPath);
			Uri mPhotoTokenUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				mPhotoTokenUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
			}else {
				mPhotoTokenUri = Uri.fromFile(file);
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoTokenUri);
			// Request codes are RequestCode ordinals, and onActivityResult maps them back with
			// values()[requestCode].
			startActivityForResult(intent, RequestCode.CAMERA_WITH_DATA.ordinal());
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从本地选择图片
	 */
	private void doSelectImageFromLoacal() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void dealPhotoPicture(Intent intent) {
		Uri uri = intent.getData();
		if (uri != null) {
			// The avatar flag is set only after the extension check passes.
			// Resolves the picked content URI to a file path via the DATA column. The path is used
			// only for the extension check, and cropping uses the original URI.
			String pickedPath = null;
			// managedQuery ties the cursor to the activity lifecycle, so it is not closed here.
			Cursor cursor = this.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				pickedPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			if (pickedPath != null && !"".equals(pickedPath)) {
				// A substring test, so only all-lowercase or all-uppercase extensions pass;
				// "photo.Jpg" is rejected.
				if (pickedPath.contains(".jpg") || pickedPath.contains(".png") || pickedPath.contains(".PNG") || pickedPath.contains(".JPG")) {
					isUpLoaderGroupAvator = true;
					setSubmitBtn();
					cutPicture(intent.getData());
				} else {
					ToastUtils.showShort(this, "图片格式错误！");
				}
			}
		}
	}

	private void dealCameraPicture() {
		// cameraPhotoPath is always built ending in ".jpg", so the extension test passes whenever
		// the path is set. The flag is raised before cropping.
		tempPhotoPath = cameraPhotoPath;
		if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {
			isUpLoaderGroupAvator = true;
			setSubmitBtn();
			if (tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png") || tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG")) {
				cutPicture(FileUtil.shareableUri(mContext, new File(tempPhotoPath)));
			} else {
				ToastUtils.showShort(this, "图片格式错误！");
			}
		}
	}

	private void setSubmitBtn() {
		// All four conditions must hold. For example, a checked box, the name "ab" and a chosen
		// avatar enable submit, but the name " a " (trimmed length 1) disables it.
		if (arreeCheck.isChecked() && !TextUtils.isEmpty(editTV.getText().toString())
				&& editTV.getText().toString().trim().length() > 1
				&& isUpLoaderGroupAvator) {
			submitBtn.setEnabled(true);
		}else {
			submitBtn.setEnabled(false);
		}
	}

	/**
	 * Output path of the crop activity, read back when RESULT_PICTURE_ACTIVITY returns.
	 */
	private String imageFileUrl = "";

	private void cutPicture(Uri uri) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
		// A new timestamped name for each crop, so the cropped image does not overwrite the camera
		// source file.
		imageFileUrl = ExStorageFileConfig.CAMERA_PATH + "/" + sdf.format(new Date()) + ".jpg";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		// With return-data false, the cropper writes the 250x250 JPEG to the output URI instead of
		// returning a bitmap in the intent.
		intent.putExtra("return-data", false);
		Uri outputUri = FileUtil.shareableUri(mContext, new File(imageFileUrl));
		// On N and later, the content URI is also attached as ClipData with read and write grants,
		// so the crop app can write to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setClipData(ClipData.newRawUri("output", outputUri));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		intent.putExtra("output", outputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
	}

	/**
	 * 生成裁剪后图片的绝对路径
	 */
	private String createCutPicturePath(Intent picdata) {

		File cameraFolder = new File(ExStorageFileConfig.CAMERA_PATH);

		if (cameraFolder.exists()) {
			if (cameraFolder.isFile()) {
				cameraFolder.delete();
			}
		} else {
			cameraFolder.mkdirs();
		}

		Bundle bAbundle = picdata.getExtras();

		File file = null;
		if (bAbundle != null) {
			tempPhoto = (Bitmap) bAbundle.getParcelable("data");
			selectPhotoIV.setImageBitmap(tempPhoto);
			delPhotoImage.setVisibility(View.VISIBLE);
			FileOutputStream b = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
				String tempPhotoPath = ExStorageFileConfig.CAMERA_PATH + "/" + sdf.format(new Date()) + ".jpg";
				file = new File(tempPhotoPath);

				file.createNewFile();
				b = new FileOutputStream(file);
				tempPhoto.compress(Bitmap.CompressFormat.JPEG, 60, b);// 把数据写入文件
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					b.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return file.getAbsolutePath();
		}
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the previous avatar state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			RequestCode requestCodes = RequestCode.values()[requestCode];
			switch (requestCodes) {
			case PHOTO_PICKED_WITH_DATA:// 从本地获取
				try {
					dealPhotoPicture(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CAMERA_WITH_DATA:// 拍照
				try {
					dealCameraPicture();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case RESULT_PICTURE_ACTIVITY:// 裁剪
				tempPhotoPath = imageFileUrl;
				GlideUtils.displayImageCircle(mContext, "file://"+tempPhotoPath,selectPhotoIV);
				break;
			}
		}
		// Called for every result, including cancelled ones, after local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver so replies arriving after destruction do not reach this
		// activity.
		aImpl.unRegistReceiver(createGroupResponseReceiver);
		aImpl.realseContext();
		// Deletes the current temporary avatar file. This also runs after a successful create,
		// when the upload has already finished.
		releaseBitmap();
	}
	
	/**
	 * Deletes the file at tempPhotoPath and nulls the field, which also switches dealSubmitBtn to
	 * the no-upload branch. It then clears the preview and recycles the bitmap if one is held.
	 */
	public void releaseBitmap() {
		try {
			if (tempPhotoPath != null) {
				new File(tempPhotoPath).delete();
				tempPhotoPath = null;
			}
			selectPhotoIV.setImageDrawable(null);
			if (tempPhoto != null && !tempPhoto.isRecycled()) {
				tempPhoto.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**上传自定义头像**/
	private void uploadPicInfo() {
		Map<String, File> fileParam = new HashMap<String, File>();// 存放文件
		// The map stays empty when there is no path, but dealSubmitBtn calls this only with a
		// non-null path.
		if (!TextUtils.isEmpty(tempPhotoPath)) {
			fileParam.put("img", new File(tempPhotoPath));
		}
		UserInterFaceImpl.setGroupPic(mContext, fileParam, new UserInterFaceImpl.setGroupPicCallback() {
			@Override
			public void requestPicUrl(String picUrl) {
				CreateGroupRequest createGroupRequest = new CreateGroupRequest();
				createGroupRequest.setGroup_name(editTV.getText().toString());
				createGroupRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
				createGroupRequest.setAvatar(picUrl);
				createGroupRequest.setVerification_type((short)2);
				IMManager.createGroupRequest(createGroupRequest);
			}

			@Override
			public void requestErrorMsg(String errorMsg) {
				// Upload failures never send the create request, so this callback and requestError
				// clear the guard and dialog themselves.
				ToastUtils.showShort(mContext, errorMsg);
				isRequest = false;
				DialogUtils.dismiss();
			}

			@Override
			public void requestError(VolleyError error) {
				ToastUtils.showShort(CreateGroupActivity.this, "创建群失败，请稍后重试");
				isRequest = false;
				DialogUtils.dismiss();
			}
		});
	}
}
