/*
 * Lets the user pick a chat background from the gallery or camera, or open the system background
 * list, and saves the chosen path per chat through MyChatSettingDao. The target chat id and its
 * sourceType come from the intent extras. A successful pick in onActivityResult saves the path for
 * that one target and writes flag 0 through insertUserAllground. The apply-to-all button reuses
 * the last picked path for every friend (type 1) and group (type 2) in the TTLiveConstants lists,
 * then writes flag 1. Before opening the picker or camera, onClick checks runtime permissions and
 * remembers a refusal in SPUtils, so later taps show a toast instead of asking again.
 */
package com.lantavan.ttlive_client.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.widget.NoticeDialog;

public class SetChatBackgroundActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout photoTv, camaryTv, setChat;
	/**
	 * Path from the latest successful pick. It is reset when a new pick starts, so apply-to-all
	 * refuses to run until a result arrives.
	 */
	private String selectPath = null;
	private MyChatSettingDao mDao;
	public static final int REQUESTCODE_TAKE_CAMERA = 1;// 表示相机拍照操作
	public static final int REQUESTCODE_TAKE_LOCAL = 0;// 表示本地选择图片操作
	/**
	 * Parsed from the "userid" string extra. It stays 0 when no extras are passed.
	 */
	private long curTargetId;
	/**
	 * Passed to the system background screen and to insertChatBackground for the single-target
	 * save. Apply-to-all uses 1 for friends and 2 for groups instead.
	 */
	private int sourceType;
	private LinearLayout systemTv;
	/**
	 * Kept as a field so btnListener can close the same dialog it was built from.
	 */
	private NoticeDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_chatbackground);
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// "userid" arrives as a String and is parsed to long, while sourceType is read as an
			// int.
			curTargetId = Long.valueOf(bundle.getString("userid"));
			sourceType = bundle.getInt("sourceType");
		}
		fillView();
		mDao = MyChatSettingDao.getInstance(mContext);
	}
	
	

	private void fillView() {
		systemTv = (LinearLayout) findViewById(R.id.system_tv);
		systemTv.setOnClickListener(this);
		photoTv = (LinearLayout) findViewById(R.id.select_photo);
		photoTv.setOnClickListener(this);
		camaryTv = (LinearLayout) findViewById(R.id.select_camary);
		camaryTv.setOnClickListener(this);
		setChat = (LinearLayout) findViewById(R.id.set_chat_background);
		setChat.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Both flags default to true, meaning the app may still ask. A Fail callback below sets
		// them to false, and they are read again on every click.
		Boolean camera_permission = (Boolean) SPUtils.get(this, "CAMERA", true);
		Boolean file_permission = (Boolean) SPUtils.get(this, "FileWriteAndReadPermission", true);
		int id = v.getId();
		if (id == R.id.system_tv) {
			Bundle bundle = new Bundle();
			// Forwards the same target and sourceType so the system list saves to the same chat.
			bundle.putLong("userid", curTargetId);
			bundle.putInt("sourceType", sourceType);
			switchActivity(mContext, ChatBackgroundSysActivity.class, bundle);
		} else if (id == R.id.select_photo) {
			// Reset before the picker opens, so a cancelled pick leaves nothing to apply to all
			// chats.
			selectPath = null;
			if(file_permission!=null)
				{
					// Goes straight to the picker only when both read and write storage are
					// granted. Otherwise it asks, unless a refusal was stored earlier, in which
					// case it only shows a toast.
					if ((XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))&&(XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
						PictureSelectorUtil.selectImg(SetChatBackgroundActivity.this, false);
						}else {
							if(!file_permission){
								showToast("您已拒绝授权文件读写操作的权限，请手动授予权限");				
							}else{
								XXPermissionsUtil.FileWriteAndReadPermission(SetChatBackgroundActivity.this, new XXPermissionsUtil.PermissionCallback() {
				
												@Override
												public void Fail() {
													DialogUtils.dismissPermissionDialog();
													SPUtils.put(SetChatBackgroundActivity.this, "FileWriteAndReadPermission", false);
												}
				
												@Override
												public void Call() {
													DialogUtils.dismissPermissionDialog();
													PictureSelectorUtil.selectImg(SetChatBackgroundActivity.this, false);
												}
											});
							}
						}
						
				}		
		} else if (id == R.id.select_camary) {
			selectPath = null;
			if(camera_permission!=null)
			{
				// Camera permission is checked first, then storage. Each has its own
				// remembered-refusal flag.
				if (!XXPermissionsUtil.getPhonePermissionsState(this, Manifest.permission.CAMERA)) {
					if (camera_permission) {
						XXPermissionsUtil.camera(this, new XXPermissionsUtil.PermissionCallback() {
							
							@Override
							public void Fail() {
								DialogUtils.dismissPermissionDialog();
								SPUtils.put(SetChatBackgroundActivity.this, "CAMERA", false);
							}
			
							@Override
							public void Call() {
								DialogUtils.dismissPermissionDialog();
								// Storage is checked only after camera is granted, so the user can
								// see two permission requests in a row.
								if ((XXPermissionsUtil.getPhonePermissionsState(SetChatBackgroundActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
										&&(XXPermissionsUtil.getPhonePermissionsState(SetChatBackgroundActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
									PictureSelectorUtil.camera(SetChatBackgroundActivity.this, false);
								}else {
									// file_permission is the value read at click time. It is not
									// read again after the camera dialog closes.
									if(!file_permission){
										showToast("您已拒绝授权文件存储权限，请手动授予权限");				
									}else{
										XXPermissionsUtil.FileWriteAndReadPermission(SetChatBackgroundActivity.this, new XXPermissionsUtil.PermissionCallback() {
											@Override
											public void Fail() {
												DialogUtils.dismissPermissionDialog();
												SPUtils.put(SetChatBackgroundActivity.this, "FileWriteAndReadPermission", false);
											}
				
											@Override
											public void Call() {
												DialogUtils.dismissPermissionDialog();
												PictureSelectorUtil.camera(SetChatBackgroundActivity.this, false);
											}
										});
									}
								}
							}
						});
					}else {
						showToast("您已拒绝授权打开相机的权限，请手动授予权限");
					}
				} else {
					// Camera is already granted, so this goes straight to the same storage check
					// used inside the camera callback.
					if ((XXPermissionsUtil.getPhonePermissionsState(SetChatBackgroundActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							&&(XXPermissionsUtil.getPhonePermissionsState(SetChatBackgroundActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
						PictureSelectorUtil.camera(SetChatBackgroundActivity.this, false);
					}else {
						if(!file_permission){
							showToast("您已拒绝授权文件存储操作的权限，请手动授予权限");				
						}else{
							XXPermissionsUtil.FileWriteAndReadPermission(SetChatBackgroundActivity.this, new XXPermissionsUtil.PermissionCallback() {
								@Override
								public void Fail() {
									DialogUtils.dismissPermissionDialog();
									SPUtils.put(SetChatBackgroundActivity.this, "FileWriteAndReadPermission", false);
								}
			
								@Override
								public void Call() {
									DialogUtils.dismissPermissionDialog();
									PictureSelectorUtil.camera(SetChatBackgroundActivity.this, false);
								}
							});
						}
					}	
				}
			}
		} else if (id == R.id.set_chat_background) {
			// The confirmation only appears once a pick in this screen has set selectPath.
			if (!TextUtils.isEmpty(selectPath)) {
				builder = new NoticeDialog.Builder(mContext);
				builder.setMessage("确定将当前背景应用到所有聊天背景？");
				builder.setPositiveButton(R.string.confirm, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
				builder.create().show();
			} else {
				ToastUtils.showShort(mContext, "请选择一张图片!");
			}
		}
	}	
	
	/**
	 * Negative only closes the dialog. Positive writes selectPath for every friend and then every
	 * group before recording flag 1.
	 */
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:// 关闭弹窗
				builder.Cancel();
				break;
			case DialogInterface.BUTTON_POSITIVE:// 应用到所有好友和群的聊天背景
				for (FriendBaseInfo f : TTLiveConstants.myFriendList) {
					// setCurTarget shows a toast on each call, so with 3 friends and 2 groups the
					// user gets 5 "设置成功" toasts.
					setCurTarget(f.getFriendId(), selectPath, 1);
				}
				for (GroupBaseInfo g : TTLiveConstants.myGroupList) {
					setCurTarget(g.getGroupId(), selectPath, 2);
				}
				// Flag 1 is written after the loops. A single-chat save in onActivityResult writes
				// 0 instead.
				mDao.insertUserAllground(1);
				builder.Cancel();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A pick that does not return RESULT_OK leaves selectPath as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PictureConfig.CHOOSE_REQUEST:// 相册选图返回
			case PictureConfig.REQUEST_CAMERA:// 拍照返回
				// Gallery and camera results share one handler. The path is read from the returned
				// intent and saved for the current target with its sourceType.
				selectPath = PictureSelectorUtil.getPath(intent);
			    setCurTarget(curTargetId, selectPath, sourceType);
				mDao.insertUserAllground(0);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Saves locally through the DAO, then shows a toast. The parameters shadow the fields of the
	 * same name, so the caller chooses the target, path and type.
	 */
	private void setCurTarget(long userId, String selectPath, int sourceType) {
		mDao.insertChatBackground(userId, selectPath, sourceType);// 本地做下存储
		ToastUtils.showShort(mContext, "设置成功!");
	}
	

	@Override
	public String getTitleName() {
		return getString(R.string.setting_chat_background);
	}
	@Override
	public String getName() {
		return null;
	}
	@Override
	public void getRightBtnStyle(Button rightTextBtn, ImageButton rightImgBtn) {
		
	}

	@Override
	public void getLeftBtnStyle(Button leftTextBtn, ImageButton leftImgBtn, TextView titleTextav) {
		// Only the back image button is shown, and onLeftClick closes the screen.
		leftImgBtn.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onRightClick(View v) {
		
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}
}
