/*
 * Shows and edits a group's profile: its name, intro, join-verification mode, member preview,
 * avatar and category. onCreate registers three UI receivers and an IM service callback, builds
 * the views, and then fillData reads the "group" extra, seeds the shared
 * TTLiveConstants.GROUP_INFO and sends member-list and group-info requests. Their replies come
 * back through those receivers and the callback. An avatar change runs through a chain of activity
 * results: pick or shoot a photo, crop it to 250x250, save it as a JPEG, upload it over HTTP, then
 * send the returned URL in a modify-image IM request. onDestroy undoes every registration made in
 * onCreate.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.business.dao.ExStorageFileConfig;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.ModifyGroupImageRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.fragments.MeFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GetSpUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.PullScrollView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 群资料修改页
 */
public class IMGoupInfoModifyActivity extends BaseActivity implements OnClickListener{
	
	PullScrollView mScrollView;
	LinearLayout groupNameLayout;
	TextView groupNameTV;
	LinearLayout groupMemberLayout;
	GridView groupMemberGridView;
	TextView groupMemberCntTV;
	LinearLayout invateGroupMemberLayout;
	LinearLayout groupIntroduceLayout;
	TextView simpleTV;
	LinearLayout addGroupSetLayout;
	TextView addGroupSetTV;
	ImageView backToBtn;
	TextView more_edit_btn;
	/**
	 * Group passed in the intent extras under "group"; its id, name and avatar feed every request
	 * and screen switch below.
	 */
	GroupBaseInfo group;
	/**
	 * Replaced as a whole by each successful member-list reply, and published to
	 * TTLiveConstants.groupMemberList at the same time.
	 */
	private List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();
	ImageView groupPhoto;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private CommonListAdapter commonListAdapter;
	/**
	 * Backing list for the member GridView. The adapter is built on this same object, so
	 * setMemberListContent clears and refills it in place and never reassigns it.
	 */
	private List<ListRow> rows = new ArrayList<ListRow>();
	/**
	 * Caps how many member avatars the grid shows; the count label still shows the full member
	 * count.
	 */
	private int showMemberCnt = 5;
	private ImageView mHeadImg,QRcode;
	private LinearLayout groupClassifyLayout;
	private TextView tv_group_classfy;
	/**
	 * Blocks a second upload while one is in flight. It is cleared by the upload failure callbacks
	 * or by the modify-image reply receiver.
	 */
	private boolean isRequest;
	
	/**
	 * Handles the reply to the modify-image request without parsing it: it only closes the loading
	 * dialog opened by uploadPicInfo and releases isRequest so another upload can start.
	 */
	private UpdateUiReceiver<GroupMemberListResponse> getGroupImageModifyResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] pkg, int session_id, int len,
				int class_id, int major_id, int minjor_id, String msg) {
			DialogUtils.dismiss();
			isRequest = false;
		}
	};
	
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] pkg, int session_id, int len,
				int class_id, int major_id, int minjor_id, String msg) {
			// Only a code of 0 replaces the list and rebuilds the grid; any other code leaves the
			// previous list on screen.
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(session_id, pkg, major_id, minjor_id , msg) ;
			if(groupMemberListResponse.getResult().getCode() == 0) {
				groupMemberList = groupMemberListResponse.getGroupMemberListItem();
				TTLiveConstants.groupMemberList = groupMemberList;
				setMemberListContent();
				setMemberListAdapter();
			}
		}
	};
	
	private UpdateUiReceiver<Result> getJoinGroupVerifyModeResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] pkg, int session_id, int len,
				int class_id, int major_id, int minjor_id, String msg) {
			// Parses the reply by hand: an int result code first, then a GBK string read with a
			// 128 length argument. The read order must match the reply's byte layout.
			Result res = new Result();
			ParseStruct ps = new ParseStruct(pkg);
			res.setCode(ps.getInt());
			res.setErrorMsg(ps.getString(128, "GBK"));
			if(res.getCode() == 0){
				ToastUtils.showShort(mContext, "修改加群验证方式成功");
				// On success, the value held in TTLiveConstants.JOIN_GROUP_TYPE is copied into the
				// shared group info so that updateShowInfo shows the new mode's label.
				TTLiveConstants.GROUP_INFO.verify_type = TTLiveConstants.JOIN_GROUP_TYPE;
				updateShowInfo();
			}else{
				ToastUtils.showShort(mContext, "修改加群验证方式失败");
			}
		}
	};
	/**
	 * Registered directly on the IM service, so it sees replies of every type and acts only on the
	 * group-info reply.
	 */
	public IMCallBack groupSetCallBack = new IMCallBack() {
		
		@Override
		public void onResponseCallBack(final byte[] pkg, final int session_id,
				final int class_id, final int len) {
			// class_id is used as an ordinal of MsgResponseType. The bounds check drops ids past
			// the enum; for example, with 40 constants a class_id of 40 is ignored instead of
			// throwing.
			if(class_id < MsgResponseType.values().length){
				MsgResponseType msgType = MsgResponseType.values()[class_id];
				switch (msgType) {
				case GetGroupInfoResponseType:
					// The shared GROUP_INFO is replaced even when the code is non-zero; only the
					// screen refresh depends on success.
					TTLiveConstants.GROUP_INFO = IMManager.getGroupInfoResponse(session_id, pkg);
					if(TTLiveConstants.GROUP_INFO.result.getCode() == 0){
						// The views are only touched on the UI thread, so the refresh is posted
						// there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateShowInfo();
							}
						});
					}
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Renders from the shared TTLiveConstants.GROUP_INFO, not from the local group, so it shows
	 * whatever that object holds when it runs.
	 */
	private void updateShowInfo(){
		groupNameTV.setText(TTLiveConstants.GROUP_INFO.group_name);
		// A null or empty intro leaves the intro TextView's current text untouched.
		if(TTLiveConstants.GROUP_INFO.intro == null || TTLiveConstants.GROUP_INFO.intro.equals("")) {
			
		}else {
			simpleTV.setText(TTLiveConstants.GROUP_INFO.intro);
		}
		// Maps the mode to a label: 1 allows anyone, 2 needs a verification message, 4 needs an
		// answered question, 3 allows no one. Any other value leaves the label unchanged.
		if(TTLiveConstants.GROUP_INFO.verify_type == 1) {
			addGroupSetTV.setText("允许任何人");
		}else if(TTLiveConstants.GROUP_INFO.verify_type == 2) {
			addGroupSetTV.setText("需要验证消息");
		}else if(TTLiveConstants.GROUP_INFO.verify_type == 4) {
			addGroupSetTV.setText("回答问题");
		}else if(TTLiveConstants.GROUP_INFO.verify_type == 3) {
			addGroupSetTV.setText("不许任何人加入");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_modify_group_info, true);
		// The receivers are keyed by the enum constant's name. They are registered before fillData
		// sends its requests, so no reply can arrive before its receiver exists.
		aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
		aImpl.registReceiver(getGroupImageModifyResponse, String.valueOf(MsgResponseType.ModifyGroupImageResponse));
		aImpl.registReceiver(getJoinGroupVerifyModeResponseReceiver, String.valueOf(MsgResponseType.SetJoinGroupVerifyModeResponse));
		IMServiceProxy.mIMService.addResponseCallBack(groupSetCallBack);
		// fillView must come first, because fillData writes into the views and toBlur draws into
		// mHeadImg.
		fillView();
		fillData();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the shared group info each time the screen returns to the front.
		updateShowInfo();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes exactly the set of registrations made in onCreate.
		aImpl.unRegistReceiver(getGroupMemberListResponse);
		aImpl.unRegistReceiver(getGroupImageModifyResponse);
		aImpl.unRegistReceiver(getJoinGroupVerifyModeResponseReceiver);
		IMServiceProxy.mIMService.removeResponseCallBack(groupSetCallBack);
		aImpl.realseContext();
	}
	private void fillView() {
		mScrollView = (PullScrollView) findViewById(R.id.scroll_view);
		mHeadImg = (ImageView) findViewById(R.id.background_img);
		// The blurred background image becomes the pull-scroll header.
		mScrollView.setmHeaderView(mHeadImg);
		backToBtn = (ImageView) findViewById(R.id.backToBtn);
		more_edit_btn = (TextView) findViewById(R.id.more_edit_btn);
		groupPhoto = (ImageView) findViewById(R.id.groupAwater);
		groupNameTV = (TextView) findViewById(R.id.groupNameTV);
		groupMemberCntTV = (TextView) findViewById(R.id.memberCnt);
		groupNameLayout = (LinearLayout) findViewById(R.id.groupNameLayout);
		groupMemberLayout = (LinearLayout) findViewById(R.id.groupMemberLayout);
		invateGroupMemberLayout = (LinearLayout) findViewById(R.id.invateGroupMemberLayout);
		groupIntroduceLayout = (LinearLayout) findViewById(R.id.groupIntroduceLayout);
		addGroupSetLayout = (LinearLayout) findViewById(R.id.addGroupSetLayout);
		addGroupSetTV = (TextView) findViewById(R.id.addGroupSetTV);
		simpleTV = (TextView) findViewById(R.id.groupIntroduceTV);
		groupMemberGridView = (GridView) findViewById(R.id.memberGridView);
		QRcode = (ImageView) findViewById(R.id.QR_code_Layout);
		groupClassifyLayout = (LinearLayout) findViewById(R.id.groupClassifyLayout);
		tv_group_classfy = (TextView) findViewById(R.id.tv_group_classfy);
		
		// Every clickable row routes into onClick, which switches on the view id.
		groupPhoto.setOnClickListener(this);
		groupMemberLayout.setOnClickListener(this);
		invateGroupMemberLayout.setOnClickListener(this);
		addGroupSetLayout.setOnClickListener(this);
		groupNameLayout.setOnClickListener(this);
		backToBtn.setOnClickListener(this);
		more_edit_btn.setOnClickListener(this);
		groupIntroduceLayout.setOnClickListener(this);
		QRcode.setOnClickListener(this);
		groupClassifyLayout.setOnClickListener(this);
	}
	private void fillData() {
		// Precondition: the starting intent must carry a GroupBaseInfo under "group", because the
		// lines after the if-block use group unconditionally.
		Bundle bundle = getIntent().getExtras();
		group = (GroupBaseInfo) bundle.getSerializable("group");
		if(group != null){
			groupNameTV.setText(group.getGroupName());
			GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(
					HttpRequest.getInstance().getPicURL(group.getGroupAvatar())), groupPhoto);
		}
		// Seeds a fresh GROUP_INFO with only the id and name. The onResume that follows onCreate
		// then has a name to show until the group-info reply replaces the whole object.
		TTLiveConstants.GROUP_INFO = new GetGroupInfoResponse();
		TTLiveConstants.GROUP_INFO.group_id = group.getGroupId();
		TTLiveConstants.GROUP_INFO.group_name = group.getGroupName();
		// Both requests are asynchronous. Their replies arrive through getGroupMemberListResponse
		// and groupSetCallBack.
		IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());
		IMManager.getGroupInfoRequest(TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId());
		toBlur(HttpRequest.getInstance().getPicURL(group.getGroupAvatar()));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A fresh bundle is made per click; cases that need no extras pass null or ignore it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.QR_code_Layout:
			bundle.putString("headUrl", group.getGroupAvatar());
			bundle.putInt("sourckType", 2);
			bundle.putLong("unionid", group.getGroupId());
			bundle.putString("groupname", group.getGroupName());
			switchActivity(mContext, IMQRCodeActivity.class, bundle);
			break;
		case R.id.addGroupSetLayout:
			switchActivity(mContext, IMGroupVertifySettingActivity.class, null);
			break;
		case R.id.backToBtn:
			finish();
			break;
		case R.id.groupAwater:
			showPhotoSelectDiaglog();
			break;
		case R.id.groupIntroduceLayout:
			// The intro row opens the same editor screen as the name row at 294; only "type"
			// differs (1 here, 0 there), and both pass the current name as "hitName".
			bundle.putInt("type", 1);
			bundle.putString("hitName", group.getGroupName());
			switchActivity(mContext, IMChangeGroupNameOrDetailActivity.class, bundle);
			break;
		case R.id.groupMemberLayout:
			bundle.putSerializable("group", group);
			switchActivity(mContext, IMGroupMemberListActivity.class, bundle);
			break;
		case R.id.groupNameLayout:
			bundle.putInt("type", 0);
			bundle.putString("hitName", group.getGroupName());
			switchActivity(mContext, IMChangeGroupNameOrDetailActivity.class, bundle);
			break;
		case R.id.invateGroupMemberLayout:
			bundle.putSerializable("group", group);
			switchActivity(mContext, InviteJoinMyGroupActivity.class, bundle);
			break;
		case R.id.more_edit_btn:
			finish();
			break;
		case R.id.groupClassifyLayout:
			bundle.putString("groupName", tv_group_classfy.getText().toString());
			// The chosen category comes back in onActivityResult, where it is recognized by its
			// result code 1000, not by this request code 100.
			switchActivityForResult(mContext, IMEMoreGroupsActivity.class, bundle ,100);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 高斯模糊
	 * @param src
	 */
	private void toBlur(String src){
		// The blur target's width and height are given in dp and converted to pixels for this
		// screen.
		int height = PixelUtil.dip2px(mContext, 150);
		int width = PixelUtil.dip2px(mContext, 100);
		// Blurs only when the "user_islogin" preference is true; otherwise the header keeps its
		// current image.
		if(SpUtil.getBoolean("user_islogin")){
			UserHelper.toBlur(IMGoupInfoModifyActivity.this, src, mHeadImg, width, height);
		}
	}

	/**
	 * Rebuilt on every open of the picker.
	 */
	private Dialog selectPhotoDiaglog;//选择上传图片来源的dialog
	private String tempPhotoPath;
	/**
	 * 选择照片
	 */
	private void showPhotoSelectDiaglog() {
		try {
			// Any earlier dialog is dismissed and dropped first, so at most one picker dialog is
			// held at a time.
			if (selectPhotoDiaglog != null) {
				if (selectPhotoDiaglog.isShowing())
					selectPhotoDiaglog.dismiss();
				selectPhotoDiaglog = null;
			}
			selectPhotoDiaglog = new Dialog(mContext, R.style.loadingDialogStyle);
			View view = LayoutInflater.from(mContext).inflate(R.layout.im_group_photo_select_diaglog, null);
			// Outside touches are disabled at 377, so tapping the backdrop view is what closes the
			// dialog.
			view.findViewById(R.id.parent_view).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectPhotoDiaglog.dismiss();
					selectPhotoDiaglog =null;
				}
			});
			view.findViewById(R.id.camereaTV).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each option starts its action and then dismisses and nulls the field, so the
					// next open builds a fresh dialog.
					doTakePhoto(); 
					selectPhotoDiaglog.dismiss();
					selectPhotoDiaglog =null;
				}
			});
			view.findViewById(R.id.photoTV).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doSelectImageFromLoacal();
					selectPhotoDiaglog.dismiss();
					selectPhotoDiaglog =null;
				}
			});
			// Hides the "default" option and its divider, leaving camera, album and cancel.
			view.findViewById(R.id.defaultTVDivider).setVisibility(View.GONE);
			view.findViewById(R.id.defaultTV).setVisibility(View.GONE);
			TextView cance = (TextView) view.findViewById(R.id.cancelTV);
			cance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectPhotoDiaglog != null) {
						selectPhotoDiaglog.dismiss();
						selectPhotoDiaglog = null;
					}
				}
			});
			selectPhotoDiaglog.setCanceledOnTouchOutside(false);
			selectPhotoDiaglog.setContentView(view);
			selectPhotoDiaglog.show();
			// Window attributes are changed after show(): the dialog docks at the bottom at full
			// width and wrapped height, and zeroed decor padding lets it reach the screen edges.
			WindowManager.LayoutParams wl = selectPhotoDiaglog.getWindow()
					.getAttributes();
			wl.gravity = Gravity.BOTTOM;
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			selectPhotoDiaglog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			selectPhotoDiaglog.getWindow().setAttributes(wl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 照相
	 */
	private void doTakePhoto() {
		try {
			File dir = new File(ExStorageFileConfig.CAMERA_PATH);
			if (dir.exists()) {
				if (dir.isFile()) {
					dir.delete();
				}
			} else {
				dir.mkdirs();
			}
			
			// The file name is built from the current time with this pattern. The path is kept in
			// tempPhotoPath because the camera writes into the file instead of returning it, and
			// dealCameraPicture reads that path back.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmssms",
					Locale.SIMPLIFIED_CHINESE);
			String date = format.format(new Date());
			String outDir = dir.getAbsolutePath() + "/" + date + ".jpg";
			tempPhotoPath = outDir;
			File photoFile = new File(outDir);
			Uri uri;
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider",photoFile);
			} else {
				uri = Uri.fromFile(photoFile);
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
			// Request codes are ordinals of MeFragment.RequestCode, and onActivityResult maps them
			// back with values()[requestCode], so the enum's order is the contract between the
			// two.
			startActivityForResult(intent, MeFragment.RequestCode.CAMERA_WITH_DATA.ordinal());
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从本地取照片
	 */
	private void doSelectImageFromLoacal() {
		try{
			// Opens the system picker over external images; the result is handled by
			// dealPhotoPicture.
			Intent intent = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, MeFragment.RequestCode.PHOTO_PICKED_WITH_DATA.ordinal());
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
		}
	}

	/**
	 * 处理从本地返回的图片信息
	 * @param data
	 */
	private void dealPhotoPicture(Intent data) {
		// The content Uri is resolved to a file path through the DATA column. That path is only
		// used for the extension check; the crop step gets the original Uri.
		Uri uri = data.getData();
		if (uri != null) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// managedQuery lets the activity manage the cursor's lifecycle.
			Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
				tempPhotoPath = cursor.getString(columnIndex); 
			}
			if(tempPhotoPath != null && !"".equals(tempPhotoPath)){
				// The check uses substring matches with exact case: "a.jpg" and "b.PNG" pass,
				// while "c.jpeg" and "d.Jpg" get the format-error toast.
				if(tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png") || tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG"))
					cutPicture(data.getData());
				else
					ToastUtils.showShort(this, "图片格式错误！");
			}
		}
	}

	/**
	 * 处理从相机返回的结果
	 */
	private void dealCameraPicture() {
		if(tempPhotoPath != null && !"".equals(tempPhotoPath)){
			// The saved camera file is wrapped through FileUtil.shareableUri before it is handed
			// to the crop activity.
			if(tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png") || tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG"))
				cutPicture(FileUtil.shareableUri(mContext, new File(tempPhotoPath)));
			else
				ToastUtils.showShort(this, "图片格式错误！");
		}
	}
	
	/**
	 * 裁剪图片
	 * @param uri
	 */
	private void cutPicture(Uri uri) {
		// Generic crop intent with a 1:1 aspect and 250x250 output. With return-data true the
		// cropped bitmap comes back in the extras under "data", which createCutPicturePath reads.
		// The read flag lets the crop app open a content Uri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, MeFragment.RequestCode.RESULT_PICTURE_ACTIVITY.ordinal());
	}
	
	/**
	 * Holds the last cropped bitmap, which is also shown as the group photo preview.
	 */
	private Bitmap tempPhoto;
	/**
	 * 生成裁剪后的图片路径
	 * @param d 大图数据
	 * @return 保存后的图片路径
	 */
	private String createCutPicturePath(Intent d){
		File dir = new File(ExStorageFileConfig.CAMERA_PATH);
		if (dir.exists()) {
			if (dir.isFile()) {
				dir.delete();
			}
		} else {
			dir.mkdirs();
		}
		// Returns "" when there are no extras or when the write or compression fails. The caller
		// skips the upload on an empty path.
		Bundle extras = d.getExtras();
		String outDir = "";
		if (extras != null) { 
			tempPhoto = (Bitmap) extras.getParcelable("data");
			FileOutputStream outStream = null;
			File file = null;
			try{
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
				String date = format.format(new Date());
				outDir = ExStorageFileConfig.CAMERA_PATH + "/" + date + ".jpg";
				file = new File(outDir);
				file.createNewFile();
				outStream = new FileOutputStream(file);
				// Writes the bitmap as a JPEG at quality 60.
				if (!tempPhoto.compress(Bitmap.CompressFormat.JPEG, 60, outStream)) {
					return "";
				}
				// The local preview is shown before the upload starts.
				groupPhoto.setImageDrawable(new BitmapDrawable(getResources(), tempPhoto));
			}catch(Exception e){
				e.printStackTrace();
				return "";
			}finally{
				try {
					if (outStream != null) {
						outStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The absolute path is returned only after the finally block has closed the stream.
			outDir = file.getAbsolutePath();
		}
		return outDir;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results skip the switch. The category branch below still runs because it tests
		// its own result code.
		if (resultCode != RESULT_OK) {
		} else {
			// The category screen returns result code 1000, not RESULT_OK, so its request code 100
			// never reaches this ordinal lookup.
			switch (MeFragment.RequestCode.values()[requestCode]) {
			case PHOTO_PICKED_WITH_DATA:
				try{
					dealPhotoPicture(data);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case CAMERA_WITH_DATA:
				try{
					dealCameraPicture();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case RESULT_PICTURE_ACTIVITY:
				// The cropped image is saved first; the upload only starts when saving produced a
				// non-empty path.
				tempPhotoPath = createCutPicturePath(data);
				if (!TextUtils.isEmpty(tempPhotoPath)) {
					uploadPicInfo();
				}
				break;
			default:
				break;
			}
		}
		// Result code 1000 comes back from the category screen, with the chosen category name in
		// the "result" extra.
		if(resultCode == 1000){
			String result = data.getStringExtra("result");  
			tv_group_classfy.setText(result);
			int categary = 0;
			try {
				// Two parallel arrays: the name's index in the classify array selects the numeric
				// id at the same index. For example, with names [A,B,C] and result B, index 1 is
				// used. An unmatched name keeps index 0, and a parse or JSON failure leaves the
				// category at 0.
				JSONArray groupClassfy = GetSpUtils.getGroupClassfy(mContext);
				int index = 0;
				for(int i=0;i<groupClassfy.length();i++){
					if(groupClassfy.get(i).toString().equals(result)){
						index = i;
						break;
					}
				}
					categary = Integer.parseInt(GetSpUtils.getGroupClassfycate(mContext).get(index).toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The shared info is updated before the request is sent.
			TTLiveConstants.GROUP_INFO.sub_type = categary;
			IMManager.modifyGroupCategoryRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 
					TTLiveConstants.CONSTANTUSER.getUserName(), 
					TTLiveConstants.GROUP_INFO.group_id, 
					TTLiveConstants.GROUP_INFO.group_name, 
					categary);
		}
		
		// super runs last, after both branches.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void uploadPicInfo(){
		if(isRequest){
			return; 
		}
		// Set before the loading dialog opens. The paths that reset it are the two failure
		// callbacks below and the modify-image reply receiver.
		isRequest = true;
		DialogUtils.initLoadDialog(this);
		if (tempPhotoPath == null) {
			return;
		}
		// The image goes into the upload map under the field name "img".
		Map<String, File> parames = new HashMap<String, File>();
		if(!TextUtils.isEmpty(tempPhotoPath))
			parames.put("img", new File(tempPhotoPath));
		// Two steps: the HTTP upload returns the picture URL, and that URL is then sent in an IM
		// modify-image request. The dialog closes on the IM reply, or in the failure callbacks
		// here.
		UserInterFaceImpl.setGroupPic(mContext, parames, new UserInterFaceImpl.setGroupPicCallback() {
			
			@Override
			public void requestPicUrl(String pic) {
				ModifyGroupImageRequest request = new ModifyGroupImageRequest();
				request.user_id = TTLiveConstants.CONSTANTUSER.getUserID();
				request.user_name = TTLiveConstants.CONSTANTUSER.getNickName();
				request.group_id = group.getGroupId();
				request.group_name = group.getGroupName();
				request.group_avatar = pic;
				// The avatar id is carried over from the original group; only the avatar URL
				// changes.
				request.group_avatar_id = group.getGroupAvatarId();
				IMManager.sendModifyGroupImageRequest(request);
				// The background is re-blurred from the new picture's URL.
				toBlur(HttpRequest.getInstance().getPicURL(pic));
			}
			
			@Override
			public void requestErrorMsg(String msg) {
				ToastUtils.showShort(mContext, msg);
				isRequest = false;
				DialogUtils.dismiss();
			}
			
			@Override
			public void requestError(VolleyError error) {
				ToastUtils.showShort(IMGoupInfoModifyActivity.this, "上传头像失败，请稍后重试");
				isRequest = false;
				DialogUtils.dismiss();
			}
		});
	}
	
	/**
	 * Rebuilds the rows in place. For example, 12 members give the label "12人" and 5 avatar cells
	 * when showMemberCnt is 5.
	 */
	private void setMemberListContent() {
		this.rows.clear();
		int cnt = groupMemberList.size();
		groupMemberCntTV.setText(cnt + "人");
		if(cnt > showMemberCnt) {
			cnt = showMemberCnt;
		}
		for(int i = 0;i<cnt;i++) {
			ListRow row = new ListRow();
			row.setLayout_id(R.layout.im_group_info_member_item);
			row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
			List<RowContent> rowContents = new ArrayList<RowContent>();
			RowContent r0 = new RowContent();
			r0.setType(2);
			r0.setLayout_id(R.id.goupMemberImage);
			// Every cell gets chat_def_avatar as its image id; the URL is set only when the
			// member's avatar is non-null.
			if(groupMemberList.get(i).getAvatar() != null) {
				r0.setImageURL(groupMemberList.get(i).getAvatar());
			}
			r0.setCircleImage(false);
			r0.setImage_id(R.drawable.chat_def_avatar);
			rowContents.add(r0);
			row.setRowContents(rowContents);
			this.rows.add(row);
		}
	}
	
	/**
	 * The adapter is created once over rows. Later calls only notify it, which works because rows
	 * is the same list object, mutated in place.
	 */
	private void setMemberListAdapter() {
		if(commonListAdapter == null) {
			commonListAdapter = new CommonListAdapter(IMGoupInfoModifyActivity.this, rows);
			groupMemberGridView.setAdapter(commonListAdapter);
		} else {
			commonListAdapter.notifyDataSetChanged();
		}
	}
}
