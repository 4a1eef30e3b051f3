/*
 * Lets a user write a group announcement (type 0, with title) or a group notice (type 1, content
 * only), optionally prefilled from an existing item and with an optional picture. The picture path
 * runs from the gallery pick through onActivityResult to dealPhotoPicture, then to the crop
 * request, to createCutPicturePath, which writes the cropped bitmap to a file, and finally to
 * toUploadFile, whose callback stores the server reference in imgUrl. The right button validates
 * input and sends an add or modify request through IMManager. The reply arrives at one of two
 * receivers registered in initView and unregistered in onDestroy; on code 0 the screen returns to
 * IMGroupAnnounceActivity.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.struct.AddGroupAfficheRequest;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.ModifyGroupNoticeRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.fragments.MeFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IMSendGroupAnnounceActivity extends BaseActivity implements
		View.OnClickListener {
	private String groupName;
	/**
	 * Mode values compared with the "type" intent extra: 0 selects announcement mode and 1 selects
	 * notice mode.
	 */
	private int NEW_ANNOUNCE = 0;
	private int GROUP_AGREEMENT = 1;
	private TextView titleTx;
	private TextView picTx;
	private Button deletePicBt;
	private EditText titleEd;
	private EditText contentEd;
	private ImageButton addPicBtn;
	private int type;// 群公告0 or 群须知1
	private long groupId;
	/**
	 * Set only when a "detail" item arrived with the intent; initData then prefills the fields
	 * from it.
	 */
	private boolean isEdit=false;
	/**
	 * Replaced by the "detail" extra whenever extras exist, so it can become null; it is read only
	 * when isEdit is true.
	 */
	private GroupAfficheListItem groupAfficheListItem=new GroupAfficheListItem();
	/**
	 * Server-side picture reference: taken from the edited item, set by a successful upload and
	 * nulled by clearPic; the send methods attach it only when non-empty.
	 */
	private String imgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_sendgroup_announce);

		initView();
		initData();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			groupAfficheListItem = (GroupAfficheListItem) bundle
					.getSerializable("detail");
			if (groupAfficheListItem != null) {
				imgUrl = groupAfficheListItem.getPicture();
				isEdit=true;
			}
		}
		// A missing extra defaults to 0, so an intent without "type" opens announcement mode.
		groupId = getIntent().getLongExtra("groupid", 0);
		type = getIntent().getIntExtra("type", 0);
		// Receivers are keyed by response message type; both must be unregistered in onDestroy.
		aImpl.registReceiver(getAddGroupAfficheResponseReceiver,
				String.valueOf(MsgResponseType.AddGroupAfficheResponse));
		aImpl.registReceiver(getModifyGroupNoticeResponseReceiver,
				String.valueOf(MsgResponseType.ModifyGroupNoticeResponse));

		titleEd = (EditText) findViewById(R.id.announce_title_ed);
		contentEd = (EditText) findViewById(R.id.announce_content_ed);
		addPicBtn = (ImageButton) findViewById(R.id.add_announce_pic_btn);
		addPicBtn.setOnClickListener(this);
		titleTx = (TextView) findViewById(R.id.textViewTitle);
		picTx = (TextView) findViewById(R.id.pic_tx);
		deletePicBt = (Button) findViewById(R.id.del_pic);
		deletePicBt.setOnClickListener(this);
		// mRightBtn is inherited from the base activity; its click is handled by this class's
		// onClick.
		mRightBtn = (Button) findViewById(R.id.btnRight);
		mRightBtn.setOnClickListener(this);
	}

	private void initData() {
		// The title field is hidden in notice mode because the notice request carries no title.
		if (type == GROUP_AGREEMENT) {
			titleEd.setVisibility(View.GONE);
			titleTx.setText("编辑本群须知");
			contentEd.setHint("本公告会自动发送给新成员，10-120字");
			contentEd
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							120) });
			if(isEdit){
				contentEd.setText(groupAfficheListItem.getContent());
				if(!TextUtils.isEmpty(groupAfficheListItem.getPicture())){
					// The stored picture value is turned into a full URL by getPicURL before Glide
					// loads it into the add button.
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(groupAfficheListItem.getPicture()),
							addPicBtn);
					picTx.setText("更换图片");
					deletePicBt.setVisibility(View.VISIBLE);
				}	
			}
		} else if (type == NEW_ANNOUNCE) {
			titleEd.setVisibility(View.VISIBLE);
			titleTx.setText("编辑群公告");
			contentEd.setHint("正文(必填) 10-500字");
			contentEd
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							500) });
			if(isEdit){
				titleEd.setText(groupAfficheListItem.getTitle());
				contentEd.setText(groupAfficheListItem.getContent());
				if(!TextUtils.isEmpty(groupAfficheListItem.getPicture())){
					GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(groupAfficheListItem.getPicture()),
							addPicBtn);
					picTx.setText("更换图片");
					deletePicBt.setVisibility(View.VISIBLE);
				}	
			}
		}
	}

	// 发布群公告
	private void sendAddGroupAfficheRequest() {
		// Checks run in order and stop at the first failure; e.g. title "abc" with a 20-character
		// body shows the four-character title toast.
		String title = titleEd.getText().toString();
		String content = contentEd.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showShort(mContext, "请填写公告标题~");
		} else if (TextUtils.isEmpty(content)) {
			ToastUtils.showShort(mContext, "请填写公告内容~");
		} else if (title.length() < 4) {
			ToastUtils.showShort(mContext, "标题内容不得少于4字符~");
		} else if (content.length() < 10) {
			ToastUtils.showShort(mContext, "公告内容不得少于10字符~");
		} else {
			AddGroupAfficheRequest request = new AddGroupAfficheRequest();
			request.setGroup_id(groupId);
			request.setContent(content);
			request.setTitle(title);
			request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
			request.setUser_name(TTLiveConstants.CONSTANTUSER.getNickName());
			request.setUser_avatar(TTLiveConstants.CONSTANTUSER.getLogo());
			if (!TextUtils.isEmpty(imgUrl)) {

				request.setPicture(imgUrl);
			}
			// The outcome comes back asynchronously to getAddGroupAfficheResponseReceiver.
			IMManager.addGroupAfficheRequest(request);

		}
	}

	// 发布群须知
	private void sendModifyGroupNoticeRequest() {
		String content = contentEd.getText().toString();

		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShort(mContext, "请填写公告内容~");
		} else {
			// length() counts UTF-16 chars, so ten Chinese characters meet the minimum; the 120
			// cap comes from the input filter.
			if (content.length() < 10) {
				ToastUtils.showShort(mContext, "公告内容不可少于10字~");
				return;
			}
			ModifyGroupNoticeRequest request = new ModifyGroupNoticeRequest();
			request.setGroup_id(groupId);
			request.setGroup_name(groupName);
			request.setNotice(content);
			if (!TextUtils.isEmpty(imgUrl)) {

				request.setPicture(imgUrl);
			}
			request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
			request.setUser_name(TTLiveConstants.CONSTANTUSER.getNickName());
			request.setUser_avatar(TTLiveConstants.CONSTANTUSER.getLogo());
			IMManager.modifyGroupNoticeRequest(request);
		}
	}

	/**
	 * Uploads the file under the form key "img"; the groupId and type arguments are not read here.
	 */
	private void toUploadFile(String filePath, long groupId, int type) {
		final String picturePath = filePath;
		File file = new File(picturePath);
		Map<String, File> fileParams = new HashMap<String, File>();
		fileParams.put("img", file);

		UserInterFaceImpl.setGroupPic(mContext, fileParams,
				new UserInterFaceImpl.setGroupPicCallback() {

					@Override
					public void requestPicUrl(String picUrl) {
						// This reference, not the local path, is what the send methods later
						// attach.
						imgUrl = picUrl;
						Bitmap cutPicturebitmap = BitmapFactory
								.decodeFile(picturePath);
						addPicBtn.setImageBitmap(cutPicturebitmap);
						picTx.setText("更换图片");
						deletePicBt.setVisibility(View.VISIBLE);
					}

					@Override
					public void requestErrorMsg(String msg) {
						// A failed upload resets the picture so an earlier imgUrl is not sent by
						// mistake.
						clearPic();
						ToastUtils.showShort(mContext, "图片上传失败~");
					}

					@Override
					public void requestError(VolleyError error) {
						clearPic();
						ToastUtils.showShort(mContext, "图片上传失败~");
					}

				});

	}

	private UpdateUiReceiver<Result> getAddGroupAfficheResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] buffer, int offset, int packageLen,
				int msgType, int requestId, int sequence, String friendKey) {
			// Reply layout: an int code, a 128-byte GBK error string, then a 64-byte string that
			// is read and discarded.
			Result result = new Result();
			ParseStruct parseStruct = new ParseStruct(buffer);
			result.setCode(parseStruct.getInt());
			result.setErrorMsg(parseStruct.getString(128, "GBK"));
			parseStruct.getString(64);

			if (result.getCode() == 0) {

				ToastUtils.showShort(mContext, "添加群公告成功");
				// On success the activity stack is unwound back to the announcement list.
				MyApplication.ExitToActivity(IMGroupAnnounceActivity.class);
			} else {

				ToastUtils.showShort(mContext, "添加群公告失败");
			}

		}
	};

	private UpdateUiReceiver<Result> getModifyGroupNoticeResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] buffer, int offset, int packageLen,
				int msgType, int requestId, int sequence, String friendKey) {
			Result result = new Result();
			ParseStruct parseStruct = new ParseStruct(buffer);
			// Same layout as the add reply but without the trailing 64-byte field.
			result.setCode(parseStruct.getInt());
			result.setErrorMsg(parseStruct.getString(128, "GBK"));
			if (result.getCode() == 0) {

				ToastUtils.showShort(mContext, "修改群须知成功");
				MyApplication.ExitToActivity(IMGroupAnnounceActivity.class);
			} else {

				ToastUtils.showShort(mContext, "修改群须知失败");
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(getAddGroupAfficheResponseReceiver);
		aImpl.unRegistReceiver(getModifyGroupNoticeResponseReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_announce_pic_btn:
			doSelectImageFromLoacal();
			break;
		case R.id.btnRight:
			// Any type other than 0 or 1 makes the publish button do nothing.
			if (type == GROUP_AGREEMENT) {
				sendModifyGroupNoticeRequest();
			} else if (type == NEW_ANNOUNCE) {
				sendAddGroupAfficheRequest();
			}
			break;
		case R.id.del_pic:
			clearPic();
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the add-picture UI and nulls imgUrl, so the next request carries no picture.
	 */
	private void clearPic() {
		picTx.setText("添加图片");
		deletePicBt.setVisibility(View.GONE);
		addPicBtn.setImageBitmap(null);
		imgUrl = null;
	}

	private void doSelectImageFromLoacal() {
		try {
			// The request code is an enum ordinal; onActivityResult maps it back with
			// values()[requestCode].
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent,
					MeFragment.RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showShort(mContext, "无法选择图片~");
		}
	}

	private String tempPhotoPath = null;
	private String photoPath = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip handling but are still passed to super.
		if (resultCode == RESULT_OK) {
			// Relies on requestCode being an ordinal of MeFragment.RequestCode; a larger code
			// would index past the enum's values.
			MeFragment.RequestCode requestCode2 = MeFragment.RequestCode
					.values()[requestCode];
			switch (requestCode2) {
			case RESULT_PICTURE_ACTIVITY:
				// The crop result carries the bitmap in extras because cutPicture asked for
				// return-data.
				tempPhotoPath = createCutPicturePath(data);
				if (!TextUtils.isEmpty(tempPhotoPath)) {
					toUploadFile(tempPhotoPath, groupId, 2);
				} else {
					ToastUtils.showShort(mContext, "图片获取失败~");
				}

				break;
			case PHOTO_PICKED_WITH_DATA:
				try {
					dealPhotoPicture(data);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShort(mContext, "无法选择图片~");
				}
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String createCutPicturePath(Intent data) {
		// 创建目录
		File sd = new File(ExStorageFileConfig.CAMERA_PATH);
		if (!sd.exists()) {
			sd.mkdirs();
		} else if (sd.isFile()) {
			sd.delete();
		}
		Bitmap bitmap = null;
		// Returns "" when there are no extras or no "data" bitmap, which onActivityResult reports
		// as a failed fetch.
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			bitmap = bundle.getParcelable("data");
		} else {
			return "";
		}
		if (bitmap == null) {
			return "";
		}
		FileOutputStream b = null;
		File file = null;

		// 获取图片大小
		int size = byteSizeOf(bitmap);
		Logger.i(size
				+ "--------------截取后图片的大小SIZE-----------------------");
		try {
			// The same file name is reused, so each crop overwrites the previous one.
			file = new File(ExStorageFileConfig.CAMERA_PATH
					+ "/tempcutpicture.png");
			file.createNewFile();
			b = new FileOutputStream(file);
			// When size is 0 neither branch runs and the file is left empty.
			if (size < 1024 * 300 && size > 0) { // <300k之间大小图片获取不压缩
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, b); // 100：压缩率表示不压缩
				Logger.i(size
						+ "--------------截取后小于300K的不压缩图片的大小SIZE-----------------------");
			} else if (size >= 1024 * 300) { // 大于300k的可以压缩
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, b);
				Logger.i(size
						+ "--------------截取后大于300K的压缩图片的大小SIZE-----------------------");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The bitmap is recycled once written, so it must not be used after this method.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				if (b != null) {
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * 返回位图占用的字节数
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static int byteSizeOf(Bitmap bitmap) {
		// From KitKat the allocation size is used, which can exceed the pixel data of a reused
		// bitmap; older APIs use getByteCount, and the oldest use rowBytes times height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	private void dealPhotoPicture(Intent data) {
		Uri uri = data.getData();
		Cursor cursor = null;
		if (uri != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			// Resolves the picked content URI to a file path through the MediaStore DATA column.
			cursor = managedQuery(uri, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				tempPhotoPath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				photoPath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			if (tempPhotoPath == null || "".equals(tempPhotoPath)) {
				tempPhotoPath = photoPath;
			}
			if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {

				// The check is a substring match on exact casings only, so a path like ".Jpg" is
				// rejected, and ".jpg" anywhere in the path passes.
				if (tempPhotoPath.contains(".jpg")
						|| tempPhotoPath.contains(".png")
						|| tempPhotoPath.contains(".jpeg")
						|| tempPhotoPath.contains(".PNG")
						|| tempPhotoPath.contains(".JPG")
						|| tempPhotoPath.contains(".JPEG")) {
					// 裁剪图片
					cutPicture(data.getData());
				} else {
					ToastUtils.showShort(this, "图片格式错误！");
				}
			}
		}

	}

	private void cutPicture(Uri uri) {
		// Asks for a square 350x350 crop returned inline as a bitmap; the result is handled under
		// RESULT_PICTURE_ACTIVITY.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("return-data", true);
		startActivityForResult(intent,
				MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
	}

	/**
	 * Built at field initialization, before onCreate, so it is ready when initView registers the
	 * receivers.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	@Override
	public String getTitleName() {
		return getString(R.string.edit_announce);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftArrow,
			TextView leftText) {
		leftArrow.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button rightBtn, ImageButton rightImage) {
		// Labels the title-bar button as publish; its clicks reach onClick as btnRight.
		rightBtn.setText("发布");
		rightBtn.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

}
