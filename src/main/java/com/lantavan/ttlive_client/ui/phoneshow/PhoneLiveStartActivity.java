/*
 * Sets up a phone live broadcast: it shows a camera preview, and lets the user pick a cover image,
 * a title, whether to show the location, free or paid pricing and at most one share target, then
 * starts the live. The start button checks the input, getFilesOrParams builds the form fields and
 * cover file, and setChannelInfo uploads them. On success, startLiveRequest asks the IM service to
 * start, and the receiver registered in onCreate handles the reply by releasing the camera and
 * opening PhoneLiveShowActivity. isLiveStart blocks a second submit while one is pending. The
 * camera and cameraPosition are shared by showCamera, switchCamera, the surface callbacks and the
 * receiver.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveRequest;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveResponse;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PictureSelectorUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowHeadPic;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneLiveStartActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback{

	private TextView tv_select_location;
	private ScrollView mScrollView;
	private View myview;
	private TextView tv_free,tv_nofree,tv_dismiss,tv_ready;
	private EditText ed_livingpaynum,ed_backpaynum;
	private RelativeLayout rl_paylayout;
	private EditText titleEd;
	private ImageView live_cover_img;
	private ImageView deleteCoverImgBt;
	private ImageView closeImageView,switchCameraView;
	private RelativeLayout mainLayout;
	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	private Button wxShare,wxCircleShare,sinaShare,shareQQBtn,shareQozoneBtn,shareTTBtn,startShowBtn;
	private TextView dealBtn;
	private PopWindowHeadPic popWindowHeadPic;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Chooses the camera facing: 0 makes showCamera open a front-facing camera and any other value
	 * a back-facing one. switchCamera flips it between 0 and 1, and its final value is handed on
	 * as cameraDirection.
	 */
	private int cameraPosition = 1;
	private Camera camera;
	/**
	 * Holds the chosen cover file path. A null or empty value means no cover, and the start button
	 * refuses to go on without one.
	 */
	private String tempPhotoPath = null;
	/**
	 * Holds the share key handed to the next screen. It is the literal text "null" when no share
	 * button is selected, and each share button overwrites it, so it holds at most one key.
	 */
	private String action ="null";
	private String title;
	/**
	 * Comes from the intent and is replaced by the id returned from setChannelInfo. A value of 0
	 * stops the start button with a failure toast.
	 */
	private long currentChannelId = 0;
	/**
	 * Set to true just before the channel upload starts. Every setChannelInfo callback sets it
	 * back to false, so a failed attempt can be retried.
	 */
	private boolean isLiveStart = false;
	/**
	 * Flips on every camera switch. When it is true, leaving the screen first switches the camera
	 * once more and then finishes.
	 */
	private boolean ischange = false;
	/**
	 * Tells switchCamera to finish the activity once it has switched.
	 */
	private boolean isfnish=false;
	/**
	 * The decoded cover bitmap. getImageToView recycles it before decoding a new one.
	 */
	Bitmap photo;
	/** 默认采集数据宽高 */
	protected int PREVIEW_WIDTH = 1280;
	protected int	PREVIEW_HEIGHT = 720;
	/**
	 * True for a free live. getFilesOrParams sends type 0 when it is true, and sends type 1 with
	 * both prices when it is false.
	 */
	private boolean isfree=true;
	private String livingnum;
	private String backnum;
	/**
	 * When not null, getFilesOrParams sends it as opusid, and requestChannelId posts the resume
	 * group message before starting the live.
	 */
	private String opusid=null;
	private Handler mhander = new Handler();
	private int screenHeight = 0;//屏幕高度
	private int keyHeight = 0; //软件盘弹起后所占高度阀值
	private String curCityName="太原市";
	/**
	 * The value sent as localPoint. It starts as the hidden-location placeholder, and
	 * selectPhoneLiveLocation switches it between that placeholder and curCityName.
	 */
	private String cityname="难道在火星？";
	private String photoPath = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the window flags. initView must run before the saved cover is
		// restored, because getImageToView draws into live_cover_img.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openphonelive1, true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// The start-live reply receiver is registered here, before any request can be sent, so a
		// reply cannot arrive while nothing is listening.
		aImpl.registReceiver(getStartLiveResponseReceiver, MsgResponseType.onStartLiveResponseType+"");
		TTLiveConstants.LIVEROOMISHOME = false;
		// With no channelId extra the id stays 0, and the start button then shows the channel
		// failure toast.
		currentChannelId = getIntent().getLongExtra("channelId",0);
		cameraPosition = getIntent().getIntExtra("cameraPosition", 1);
		initView();
		// The cover path is stored under a key that contains the user id, so each account gets
		// back only its own last cover.
		tempPhotoPath = (String) SPUtils.get(mContext, "show_cover:" + TTLiveConstants.CONSTANTUSER.getUserID(), "");
		if (!TextUtils.isEmpty(tempPhotoPath)) {
			getImageToView();
		}

		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
		// One third of the screen height. For example, a 1920 px screen gives 640.
		keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
		getKeyboardHeight();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true. It follows the same exit rule as the close
		// image and ll_cammaer.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				if (ischange) {
					isfnish=true;
					switchCamera();
				}else {
					finish();
				}
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 显示软件盘
	 */
	public static void showSoftInputFromWindow(Activity activity,EditText editText) {
		// The editor is made focusable and focused first, and then the window is asked to keep the
		// soft keyboard visible.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 动态监听软键盘的高度
	 */
	private void getKeyboardHeight() {
		//activity全屏显示的时候
		getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {//当键盘弹出隐藏的时候会 调用此方法。
					@Override
					public void onGlobalLayout() {
						// The keyboard counts as open when more than a third of the screen is
						// hidden. For example, on a 1920 px screen with a 1000 px visible frame,
						// 920 > 640, so myview is shown. The listener stays attached and runs on
						// every layout pass.
						Rect r = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前界面可视部分
						boolean visible = screenHeight - (r.bottom-r.top) > screenHeight/3 ? true : false;
						if (visible) {
							myview.setVisibility(View.VISIBLE);

						} else {
							myview.setVisibility(View.GONE);

						}
					}
				});
	}

	public void tryliveagreen(long roomid) {
		// Sends one fixed group message to the room's COMPERE_GROUP_TYPE group, under a new UUID
		// as the message id, with the numeric arguments passed exactly as written.
		String tryliveagreen = Utils.getUUid();
		GroupId mGroupId1 = new GroupId();
		mGroupId1.setNumber(roomid);
		mGroupId1.setType(GroupType.COMPERE_GROUP_TYPE);
		IMManager.sendGroupMsgRequest1(tryliveagreen, TTLiveConstants.CONSTANTUSER.getUserID(), mGroupId1, 13, 0, 8192, "主播返回直播间，直播继续", 8284, "3");
	}
	private void initView() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		switchCameraView = (ImageView) findViewById(R.id.switchCameraImage);
		closeImageView = (ImageView) findViewById(R.id.closeImage);
		live_cover_img = (ImageView) findViewById(R.id.showHeadPhotoImage);
		deleteCoverImgBt = (ImageView) findViewById(R.id.delPhotoImage);
		deleteCoverImgBt.setVisibility(View.GONE);
		titleEd = (EditText) findViewById(R.id.showTitleTV);
		ed_backpaynum=findViewById(R.id.ed_backpaynum);
		ed_livingpaynum=findViewById(R.id.ed_livingpaynum);
		tv_free=findViewById(R.id.tv_free);
		tv_nofree=findViewById(R.id.tv_nofree);
		tv_dismiss=findViewById(R.id.tv_dismiss);
		tv_ready=findViewById(R.id.tv_ready);
		rl_paylayout=findViewById(R.id.rl_paylayout);
		mScrollView = findViewById(R.id.mScrollView);
		myview=findViewById(R.id.myview);
		tv_select_location=(TextView)findViewById(R.id.tv_select_location);
		tv_select_location.setOnClickListener(this);
		// The watcher reads the field's current text rather than s. Each setText call fires
		// onTextChanged again, so the rules below are applied again to the corrected text.
		ed_livingpaynum.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//删除“.”后面超过2位后的数据
				CharSequence s1=ed_livingpaynum.getText().toString().trim();
				if (TextUtils.isEmpty(s1)) { //对于s为空不处理
					return;
				}
				if (s1.toString().contains(".")) {
					// Keeps at most one digit after the dot. For "12.345" the dot is at index 2,
					// and 6 - 1 - 2 = 3 > 1, so the text becomes subSequence(0, 4), which is
					// "12.3".
					if (s1.length() - 1 - s1.toString().indexOf(".") > 1) {
						s1 = s1.toString().subSequence(0,
								s1.toString().indexOf(".") + 1 + 1);
						ed_livingpaynum.setText(s1);
						ed_livingpaynum.setSelection(s1.length());
					}
				}
				//如果"."在起始位置,则起始位置自动补0
				if (s1.toString().trim().substring(0).equals(".")) {
					s1 = "0" + s1;
					ed_livingpaynum.setText(s1);
					ed_livingpaynum.setSelection(2);
				}
				//如果起始位置为0,且第二位跟的不是".",则无法后续输入
				if (s1.toString().startsWith("0")
						&& s1.toString().trim().length() > 1) {
					if (!s1.toString().substring(1, 2).equals(".")) {
						ed_livingpaynum.setText(s1.subSequence(0, 1));
						ed_livingpaynum.setSelection(1);
						return;
					}
				}

				// dr becomes the integer part before the dot. An integer part of "5000" resets the
				// text to "5000", so no fraction can be added on top of the cap.
				String dr =ed_livingpaynum.getText().toString().trim();
				if(dr.toString().contains(".")){
					dr= s1.toString().subSequence(0, s1.toString().indexOf(".")).toString();
					if (dr.equals("5000")) {
						ed_livingpaynum.setText("5000");
						Selection.setSelection(ed_livingpaynum.getText(), ed_livingpaynum.getText().length());
						ToastUtils.showShort(mContext,"请输入范围在1-5000之间");
						return;
					}
				}
				if (!TextUtils.isEmpty(dr)){

					// Integer parts above 5000 become "5000" and integer parts below 1 become "1".
					// For example, "0.5" gives dr "0", ri 0, and the text becomes "1".
					int ri=Integer.parseInt(dr);

					if (ri>5000) {
						ed_livingpaynum.setText("5000");
						Selection.setSelection(ed_livingpaynum.getText(), ed_livingpaynum.getText().length());
						ToastUtils.showShort(mContext,"请输入范围在1-5000之间");
					}
					if (ri<1) {
						ed_livingpaynum.setText("1");
						Selection.setSelection(ed_livingpaynum.getText(), ed_livingpaynum.getText().length());
						ToastUtils.showShort(mContext,"请输入范围在1-5000之间");

					}
				}


			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}});
		// Applies the same trimming and 1 to 5000 range rules to the replay price field.
		ed_backpaynum.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				//删除“.”后面超过2位后的数据
				CharSequence s1=ed_backpaynum.getText().toString().trim();
				if (TextUtils.isEmpty(s1)) { //对于s为空不处理
					return;
				}
				if (s1.toString().contains(".")) {
					if (s1.length() - 1 - s1.toString().indexOf(".") > 1) {
						s1 = s1.toString().subSequence(0,
								s1.toString().indexOf(".") + 1 + 1);
						ed_backpaynum.setText(s1);
						ed_backpaynum.setSelection(s1.length());
					}
				}

				//如果"."在起始位置,则起始位置自动补0
				if (s1.toString().trim().substring(0).equals(".")) {
					s1 = "0" + s1;
					ed_backpaynum.setText(s1);
					ed_backpaynum.setSelection(2);
				}
				//如果起始位置为0,且第二位跟的不是".",则无法后续输入
				if (s1.toString().startsWith("0")
						&& s1.toString().trim().length() > 1) {
					if (!s1.toString().substring(1, 2).equals(".")) {
						ed_backpaynum.setText(s1.subSequence(0, 1));
						ed_backpaynum.setSelection(1);
						return;
					}
				}

				String dr =ed_backpaynum.getText().toString().trim();
				if(dr.toString().contains(".")){
					dr= s1.toString().subSequence(0, s1.toString().indexOf(".")).toString();
					if (dr.equals("5000")) {
						ed_backpaynum.setText("5000");
						Selection.setSelection(ed_backpaynum.getText(), ed_backpaynum.getText().length());
						ToastUtils.showShort(mContext,"请输入范围在1-5000之间");
						return;
					}
				}
				if (!TextUtils.isEmpty(dr)){
					int ri=Integer.parseInt(dr);
					if (ri>5000) {
						ed_backpaynum.setText("5000");
						Selection.setSelection(ed_backpaynum.getText(), ed_backpaynum.getText().length());
						ToastUtils.showShort(mContext,"请输入范围在1-5000之间");
					}
					if (ri<1) {
						ed_backpaynum.setText("1");
						Selection.setSelection(ed_backpaynum.getText(), ed_backpaynum.getText().length());
						ToastUtils.showShort(mContext,"请输入范围在1-5000之间");
					}
				}


			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}});
		// Selects the free option by setting isfree and swapping the two styles. It leaves the pay
		// layout as it is.
		tv_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isfree=true;
				tv_free.setTextColor(Color.parseColor("#5979F0"));
				tv_free.setBackground(getResources().getDrawable(R.drawable.bg_living_select));
				tv_nofree.setTextColor(Color.parseColor("#80FFFFFF"));
				tv_nofree.setBackground(getResources().getDrawable(R.drawable.bg_living_noselect));

			}
		});
		// Switches to paid, shows the price panel, and opens the keyboard on the live price field
		// 200 ms later through mhander.
		tv_nofree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_nofree.setTextColor(Color.parseColor("#5979F0"));
				tv_nofree.setBackground(getResources().getDrawable(R.drawable.bg_living_select));
				tv_free.setTextColor(Color.parseColor("#80FFFFFF"));
				tv_free.setBackground(getResources().getDrawable(R.drawable.bg_living_noselect));
				isfree=false;
				rl_paylayout.setVisibility(View.VISIBLE);
				mhander.postDelayed(new Runnable() {
					@Override
					public void run() {
						TTLiveUtils.showSoftInputView(PhoneLiveStartActivity.this, ed_livingpaynum);
					}
				}, 200);

			}
		});
		// Cancels the paid setup: it restores the free selection, hides the price panel and closes
		// the keyboard after 200 ms.
		tv_dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isfree=true;
				tv_free.setTextColor(Color.parseColor("#5979F0"));
				tv_free.setBackground(getResources().getDrawable(R.drawable.bg_living_select));
				tv_nofree.setTextColor(Color.parseColor("#80FFFFFF"));
				tv_nofree.setBackground(getResources().getDrawable(R.drawable.bg_living_noselect));
				rl_paylayout.setVisibility(View.GONE);
				mhander.postDelayed(new Runnable() {
					@Override
					public void run() {
						TTLiveUtils.hideSoftInputView(PhoneLiveStartActivity.this);
					}
				}, 200);
			}
		});
		// Accepts the prices only when both fields are non-empty. It copies them into livingnum
		// and backnum and keeps isfree false.
		tv_ready.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(ed_livingpaynum.getText().toString())) {
					ToastUtils.showShort(mContext,"请输入直播中收费");
					return;
				}

				if (TextUtils.isEmpty(ed_backpaynum.getText().toString())) {
					ToastUtils.showShort(mContext,"请输入回放收费");
					return;
				}
				livingnum=ed_livingpaynum.getText().toString();
				backnum=ed_backpaynum.getText().toString();
				rl_paylayout.setVisibility(View.GONE);
				isfree=false;
				ToastUtils.showShort(mContext,"设置成功");
				TTLiveUtils.hideSoftInputView(PhoneLiveStartActivity.this);
			}
		});

		LinearLayout ll_cammaer=(LinearLayout)findViewById(R.id.ll_cammaer);
		// Uses the same exit rule as the back key and the close image.
		ll_cammaer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (ischange) {
					isfnish=true;
					switchCamera();
				}else {
					finish();
				}
			}
		});

		wxShare = (Button) findViewById(R.id.wx_share_bt);
		wxCircleShare = (Button) findViewById(R.id.wxcircle_share_bt);
		sinaShare = (Button) findViewById(R.id.sina_share_bt);
		shareQQBtn = (Button) findViewById(R.id.qq_share_bt);
		shareQozoneBtn = (Button) findViewById(R.id.qqzone_share_bt);
		shareTTBtn = (Button) findViewById(R.id.ttcircle_share_bt);
		startShowBtn= (Button) findViewById(R.id.start_phonelive_show);
		dealBtn = (TextView) findViewById(R.id.showRuleTV);

		switchCameraView.setOnClickListener(this);
		closeImageView.setOnClickListener(this);
		live_cover_img.setOnClickListener(this);
		deleteCoverImgBt.setOnClickListener(this);
		wxShare.setOnClickListener(this);
		wxCircleShare.setOnClickListener(this);
		sinaShare.setOnClickListener(this);
		shareQQBtn.setOnClickListener(this);
		shareQozoneBtn.setOnClickListener(this);
		shareTTBtn.setOnClickListener(this);
		startShowBtn.setOnClickListener(this);
		dealBtn.setOnClickListener(this);

		// Registering this callback makes surfaceCreated open the camera once the surface exists.
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// 镜头与容器比较，调整surfaceView大小
		setSurfaceSize(false, PREVIEW_WIDTH, PREVIEW_HEIGHT);
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, and then the ids handled here are dispatched.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.closeImage:
				if (ischange) {
					isfnish=true;
					switchCamera();
				}else {
					finish();
				}
				break;
			case R.id.switchCameraImage:
				// Switching is skipped while no camera is open, so ischange only changes when a
				// switch really happens.
				if (camera == null) {
					break;
				}
				// Flipping ischange on each switch means an even number of switches leaves it
				// false, which is the facing the screen opened with.
				ischange=!ischange;
				switchCamera();
				break;
			case R.id.showRuleTV://查看规则
				switchActivity(this, PhoneLiveShowRuleActivity.class);
				break;
			case R.id.showHeadPhotoImage:
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The title keyboard is closed with flag 2 (HIDE_NOT_ALWAYS) before the cover
				// picker popup is shown.
				if (inputManager.isActive(titleEd)) {
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
				}
				selectPhoneLiveCoverImg();
				break;
			case R.id.delPhotoImage:
				// Only the in-memory path and the image are cleared. The path saved in SPUtils
				// stays, so onCreate restores that cover the next time the screen opens.
				tempPhotoPath = null;
				live_cover_img.setImageDrawable(null);
				live_cover_img.setVisibility(View.GONE);
				deleteCoverImgBt.setVisibility(View.GONE);
				break;
			case R.id.wx_share_bt:
				// Each share button toggles itself, sets action to its own key or to "null", and
				// resets every other share button, so at most one share target is selected.
				if (wxShare.isSelected()) {
					wxShare.setSelected(false);
					this.action = "null";
					ToastUtils.showShort(mContext, "微信分享已关闭");
					wxShare.setBackgroundResource(R.drawable.share_white_wx1);
				} else {
					wxShare.setSelected(true);
					this.action = "WXFRIEND";
					ToastUtils.showShort(mContext, "微信分享已打开");
					wxShare.setBackgroundResource(R.drawable.share_white_wx1_selected);
				}
				wxCircleShare.setSelected(false);
				wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2);
				sinaShare.setSelected(false);
				sinaShare.setBackgroundResource(R.drawable.share_white_sina);
				shareQQBtn.setSelected(false);
				shareQQBtn.setBackgroundResource(R.drawable.share_white_qq);
				shareQozoneBtn.setSelected(false);
				shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2);
				shareTTBtn.setSelected(false);
				shareTTBtn.setBackgroundResource(R.drawable.share_white_live_circle);
				break;
			case R.id.wxcircle_share_bt:
				if (wxCircleShare.isSelected()) {
					wxCircleShare.setSelected(false);
					this.action = "null";
					ToastUtils.showShort(mContext, "朋友圈分享已关闭");
					wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2);
				} else {
					wxCircleShare.setSelected(true);
					this.action = "WXFYQ";
					ToastUtils.showShort(mContext, "朋友圈分享已打开");
					wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2_selected);
				}
				wxShare.setSelected(false);
				wxShare.setBackgroundResource(R.drawable.share_white_wx1);
				sinaShare.setSelected(false);
				sinaShare.setBackgroundResource(R.drawable.share_white_sina);
				shareQQBtn.setSelected(false);
				shareQQBtn.setBackgroundResource(R.drawable.share_white_qq);
				shareQozoneBtn.setSelected(false);
				shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2);
				shareTTBtn.setSelected(false);
				shareTTBtn.setBackgroundResource(R.drawable.share_white_live_circle);
				break;
			case R.id.sina_share_bt:
				if (sinaShare.isSelected()) {
					sinaShare.setSelected(false);
					this.action = "null";
					ToastUtils.showShort(mContext, "新浪微博分享已关闭");
					sinaShare.setBackgroundResource(R.drawable.share_white_sina);
				} else {
					sinaShare.setSelected(true);
					this.action = "SINA";
					ToastUtils.showShort(mContext, "新浪微博分享已打开");
					sinaShare.setBackgroundResource(R.drawable.share_white_sina_selected);
				}
				wxShare.setSelected(false);
				wxShare.setBackgroundResource(R.drawable.share_white_wx1);
				wxCircleShare.setSelected(false);
				wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2);
				shareQQBtn.setSelected(false);
				shareQQBtn.setBackgroundResource(R.drawable.share_white_qq);
				shareQozoneBtn.setSelected(false);
				shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2);
				shareTTBtn.setSelected(false);
				shareTTBtn.setBackgroundResource(R.drawable.share_white_live_circle);
				break;
			case R.id.qq_share_bt:
				if (shareQQBtn.isSelected()) {
					shareQQBtn.setSelected(false);
					this.action = "null";
					ToastUtils.showShort(mContext, "QQ分享已关闭");
					shareQQBtn.setBackgroundResource(R.drawable.share_white_qq);
				} else {
					shareQQBtn.setSelected(true);
					this.action = "QQ";
					ToastUtils.showShort(mContext, "QQ分享已打开");
					shareQQBtn.setBackgroundResource(R.drawable.share_white_qq_selected);
				}
				wxShare.setSelected(false);
				wxShare.setBackgroundResource(R.drawable.share_white_wx1);
				wxCircleShare.setSelected(false);
				wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2);
				sinaShare.setSelected(false);
				sinaShare.setBackgroundResource(R.drawable.share_white_sina);
				shareQozoneBtn.setSelected(false);
				shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2);
				shareTTBtn.setSelected(false);
				shareTTBtn.setBackgroundResource(R.drawable.share_white_live_circle);
				break;
			case R.id.qqzone_share_bt:
				if (shareQozoneBtn.isSelected()) {
					shareQozoneBtn.setSelected(false);
					this.action = "null";
					ToastUtils.showShort(mContext, "QQ空间分享已关闭");
					shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2);
				} else {
					shareQozoneBtn.setSelected(true);
					this.action = "QQZONE";
					ToastUtils.showShort(mContext, "QQ空间分享已打开");
					shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2_selected);
				}
				wxShare.setSelected(false);
				wxShare.setBackgroundResource(R.drawable.share_white_wx1);
				wxCircleShare.setSelected(false);
				wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2);
				sinaShare.setSelected(false);
				sinaShare.setBackgroundResource(R.drawable.share_white_sina);
				shareQQBtn.setSelected(false);
				shareQQBtn.setBackgroundResource(R.drawable.share_white_qq);
				shareTTBtn.setSelected(false);
				shareTTBtn.setBackgroundResource(R.drawable.share_white_live_circle);
				break;
			case R.id.ttcircle_share_bt:
				if (shareTTBtn.isSelected()) {
					shareTTBtn.setSelected(false);
					this.action = "null";
					ToastUtils.showShort(mContext, "热圈分享已关闭");
					shareTTBtn.setBackgroundResource(R.drawable.share_white_live_circle);
				} else {
					shareTTBtn.setSelected(true);
					this.action = "TTZONE";
					ToastUtils.showShort(mContext, "热圈分享已打开");
					shareTTBtn.setBackgroundResource(R.drawable.ttcircle_share_bt_selected);
				}
				wxShare.setSelected(false);
				wxShare.setBackgroundResource(R.drawable.share_white_wx1);
				wxCircleShare.setSelected(false);
				wxCircleShare.setBackgroundResource(R.drawable.share_white_wx2);
				sinaShare.setSelected(false);
				sinaShare.setBackgroundResource(R.drawable.share_white_sina);
				shareQQBtn.setSelected(false);
				shareQQBtn.setBackgroundResource(R.drawable.share_white_qq);
				shareQozoneBtn.setSelected(false);
				shareQozoneBtn.setBackgroundResource(R.drawable.share_white_qq2);
				break;
			case R.id.start_phonelive_show://开始直播
				// The checks run in this order: network, cover, prices when paid, channel id, then
				// the double-submit guard. The first one that fails stops the start.
				if (!NetUtils.isConnected(MyApplication.getInstance())) {
					isLiveStart = false;
					ToastUtils.show(MyApplication.getInstance(), "网络不给力", 0);
					break;
				}
				title = titleEd.getText().toString();
				// Both the path and the shown drawable are needed, so a cleared cover with a
				// leftover path still counts as missing.
				if (TextUtils.isEmpty(tempPhotoPath) || live_cover_img.getDrawable() == null) {
					ToastUtils.showShort(mContext, "请上传直播封面~");
					break;
				}
				// A paid live needs both prices, as tv_ready asks for them.
				if (!isfree && (TextUtils.isEmpty(ed_livingpaynum.getText().toString())
						|| TextUtils.isEmpty(ed_backpaynum.getText().toString()))) {
					ToastUtils.showShort(mContext, "请输入直播中收费和回放收费");
					break;
				}
				if (currentChannelId != 0) {
					// isLiveStart is set and the progress dialog is shown before the asynchronous
					// upload, so repeated taps are ignored until a callback clears the flag.
					if (!isLiveStart) { // 防重复提交
						isLiveStart = true;
						DialogUtils.initDialog(mContext,"正在开启手机直播...");
						getFilesOrParams();
						break;
					}
				} else {
					ToastUtils.showShort(mContext, "创建频道失败~");
				}
				break;
			case R.id.tv_select_location://直播城市设置
				selectPhoneLiveLocation();
				break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera is opened only when none is held. If showCamera throws, a toast shows the
		// exception text, a dialog from DialogUtils is opened, and camera is set back to null.
		if (camera == null) {
			try {
				showCamera();
			}catch (Exception e){
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showShort(mContext,e.toString());
					}
				});
				DialogUtils.initOpenCameraTipDialog(mContext);
				camera = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview is stopped and the camera released when the surface goes away. The camera
		// and surfaceView fields are then cleared.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
		}
		camera = null;
		surfaceView = null;
	}

	private void showCamera() {
		// Goes through the camera ids and opens the first one whose facing matches cameraPosition.
		// If none matches, camera stays null. Here the display orientation is a fixed 90 degrees.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();//获取摄像头个数
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraPosition == 0) {
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
					camera = Camera.open(i);	//打开当前选中的摄像头
					try {
						// A failure to attach the preview display is only printed, and
						// startPreview is still called.
						camera.setPreviewDisplay(holder);
						camera.setDisplayOrientation(90);
					} catch (IOException e) {
						e.printStackTrace();
					}
					camera.startPreview();
					break;
				}
			} else {
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
					camera = Camera.open(i);    //打开当前选中的摄像头
					try {
						camera.setPreviewDisplay(holder);
						camera.setDisplayOrientation(90);
					} catch (IOException e) {
						e.printStackTrace();
					}
					camera.startPreview();
					break;
				}
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void setSurfaceSize(boolean useDefault, int width, int height) {
		// Fits the surface to a 9:16 portrait frame that covers the area below the status bar. For
		// example, on a 1080x1920 screen with a 60 px status bar, sHeight is 1860 and newWidth is
		// 1860 * 9 / 16 = 1046 (integer division). Because 1046 < 1080, the size becomes
		// 1080x1920, and a margin of -30 centres it with 30 px cut off at the top and at the
		// bottom. The width and height arguments are not read.
		int sWidth = ScreenUtils.getScreenWidth(this);  //获取屏幕宽度
		int sHeight = ScreenUtils.getScreenHeight(this);
		sHeight = sHeight - ScreenUtils.getStatusHeight(this);

		// 以屏幕可用高度为基础，按16:9计算宽度
		int newWidth = sHeight * 9 / 16;
		int newHeight = sHeight;
		int newHMargin = 0;
		int newVMargin = 0;
		if (newWidth > sWidth) {
			// 图像宽度超出屏幕，左右居中裁切
			newHMargin = -(newWidth - sWidth) / 2;
		}else if (newWidth < sWidth){
			// 图像宽度不够，改用屏幕宽度为基础
			newWidth = sWidth;
			newHeight = 16 * sWidth / 9;
			if (newHeight > sHeight) {
				newVMargin = -(newHeight - sHeight) / 2;
			}
		}

		RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(
				newWidth, newHeight);

		pl.leftMargin = newHMargin;
		pl.rightMargin = newHMargin;
		pl.topMargin = newVMargin;
		pl.bottomMargin = newVMargin;
		pl.addRule(RelativeLayout.CENTER_IN_PARENT);

		surfaceView.setLayoutParams(pl);
	}
	// 切换前后摄像头
	private void switchCamera() {
		// Looks for the facing opposite to cameraPosition. The current camera is stopped and
		// released before the new one is opened, and cameraPosition is updated only when a
		// matching camera is found. After the loop, isfnish decides whether the activity finishes.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();//获取摄像头个数
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraPosition == 1) {
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
					camera.stopPreview();//停掉原来摄像头的预览
					camera.release();//释放资源
					camera = null;//取消原来摄像头
					camera = Camera.open(i);//打开当前选中的摄像头
					try {
						camera.setPreviewDisplay(holder);
						setCameraDisplayOrientation(this, i, camera);
					} catch (IOException e) {
						e.printStackTrace();
					}
					camera.startPreview();//开始预览
					cameraPosition = 0;
					break;
				}
			} else {
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
					camera.stopPreview();//停掉原来摄像头的预览
					camera.release();//释放资源
					camera = null;//取消原来摄像头
					camera = Camera.open(i);//打开当前选中的摄像头
					try {
						camera.setPreviewDisplay(holder);
						setCameraDisplayOrientation(this, i, camera);
					} catch (IOException e) {
						e.printStackTrace();
					}
					camera.startPreview();//开始预览
					cameraPosition = 1;
					break;
				}
			}
		}
		if (isfnish) {
			finish();
		}

	}


	public void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
		// Computes the preview rotation from the sensor angle and the display rotation. For
		// example, a front camera at 270 with rotation 0 gives (270 + 0) % 360 = 270 and then (360
		// - 270) % 360 = 90. A back camera at 90 gives (90 - 0 + 360) % 360 = 90.
		int result;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0: degrees = 0; break;
			case Surface.ROTATION_90: degrees = 90; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270; break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			// Front camera images are mirrored, so the angle is turned in the opposite direction.
			result = (360 - result) % 360; // compensate the mirror
		} else {  // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tempPhotoPath = null;
		// The receiver is unregistered so that start replies arriving after the screen closes no
		// longer reach this activity.
		aImpl.unRegistReceiver(getStartLiveResponseReceiver);
		aImpl.realseContext();
		live_cover_img.setBackground(null);
		System.gc();
	}

	/**
	 * 给频道设置信息
	 */
	private void setChannelInfo(Map<String, File> fileMap, Map<String, String> paramsMap) {
		// Every callback sets isLiveStart back to false. Both error paths close the progress
		// dialog and show a toast.
		SceneInterfaceImply.setChannelInfo(this,fileMap,paramsMap,new SceneInterfaceImply.setPhoneLiveChannelInfoCallback() {
			@Override
			public void requestErrorMsg(String errorMsg) {
				DialogUtils.dismiss();
				ToastUtils.showShort(mContext, errorMsg);
				isLiveStart = false;
			}

			@Override
			public void requestError(VolleyError error) {
				DialogUtils.dismiss();
				ToastUtils.showShort(mContext, "网络错误，请检查网络后重试~");
				isLiveStart = false;
			}

			@Override
			public void requestChannelId(long channelId, String opusId) {
				// The returned channel and opus ids are also stored in the TTLiveConstants
				// globals. On success the dialog stays open until the start-live reply arrives in
				// the receiver.
				currentChannelId = channelId;
				TTLiveConstants.PHONELIVE_CHANNELID=channelId;
				TTLiveConstants.PHONELIVE_OPUSID=opusId;
				isLiveStart = false;
				if (currentChannelId == 0) {
					ToastUtils.showShort(mContext, "创建频道失败~");
					return;
				}
				if(opusid!=null){
					tryliveagreen(currentChannelId);
				}

				startLiveRequest();
			}
		});
	}
	private void getFilesOrParams(){
		// Builds the upload: the cover file under coverPic, plus the token fields, device "2", the
		// app version, channelid and localPoint.
		Log.e("cityname",cityname);
		Map<String, File> fileMap = new HashMap<>();
		fileMap.put("coverPic", new File(tempPhotoPath));
		title = titleEd.getText().toString();
		Map<String, String> paramsMap = new HashMap<>();
		Log.e("userid",TTLiveConstants.CONSTANTUSER.getUserID()+"");
		paramsMap.put("token_userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");
		paramsMap.put("token", TTLiveConstants.CONSTANTUSER.getToken().trim());
		paramsMap.put("device", String.valueOf("2"));
		paramsMap.put("version", String.valueOf(Utils.getLocalVersionName(this)));
		paramsMap.put("channelid", currentChannelId + "");
		paramsMap.put("localPoint",cityname);
		// An empty title falls back to the user's nickname as the subject.
		if(!TextUtils.isEmpty(title)) {
			paramsMap.put("subject",title);
		}else{
			paramsMap.put("subject",TTLiveConstants.CONSTANTUSER.getNickName());
		}
		if (isfree) {
			paramsMap.put("type","0");
		}else{
			// The paid type sends both prices as the raw text of the fields, after the watchers
			// have trimmed and clamped them.
			paramsMap.put("type","1");
			paramsMap.put("liveprice",ed_livingpaynum.getText().toString());
			paramsMap.put("opusprice",ed_backpaynum.getText().toString());
		}
		if(opusid!=null) {
			paramsMap.put("opusid",opusid );
		}
		setChannelInfo(fileMap, paramsMap);
	}

	// 选择直播封面
	private void selectPhoneLiveCoverImg() {
		// The popup reports TAKEPIC or PHOTOALBUM, and each result starts the matching
		// PictureSelectorUtil flow. The chosen file comes back through onActivityResult.
		popWindowHeadPic = new PopWindowHeadPic(mainLayout, getApplicationContext(), new PopWindowHeadPic.PopWindowHeadCallBack() {
			@Override
			public void onResult(String s) {
				if (s.equals("TAKEPIC")) {
					PictureSelectorUtil.camera(PhoneLiveStartActivity.this, true);
				}
				if (s.equals("PHOTOALBUM")) {
					PictureSelectorUtil.selectImg(PhoneLiveStartActivity.this, true);
				}
				if (popWindowHeadPic != null) {
					popWindowHeadPic.dismiss();
				}
			}
		}, 1);
	}

	// 选择直播城市
	private void selectPhoneLiveLocation() {
		// Reuses the same popup in mode 3. TAKEPIC shows the current city and PHOTOALBUM hides it,
		// and each also updates the label.
		popWindowHeadPic = new PopWindowHeadPic(mainLayout, getApplicationContext(), new PopWindowHeadPic.PopWindowHeadCallBack() {
			@Override
			public void onResult(String s) {
				if (s.equals("TAKEPIC")) {//显示位置
					tv_select_location.setText("显示位置");
					cityname=curCityName;
				}
				if (s.equals("PHOTOALBUM")) {//隐藏位置
					tv_select_location.setText("隐藏位置");
					cityname="难道在火星？";

				}
				if (popWindowHeadPic != null) {
					popWindowHeadPic.dismiss();
				}
			}
		}, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 909: 拍照, 188: 相册选择
		if (resultCode == Activity.RESULT_OK && (requestCode == 188 || requestCode == 909)) {
			tempPhotoPath =  PictureSelectorUtil.getPath(data);
			SPUtils.put(mContext, "show_cover:" + TTLiveConstants.CONSTANTUSER.getUserID(), tempPhotoPath);
			getImageToView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@SuppressLint("NewApi")
	private void getImageToView() {
		// Any previous bitmap is recycled before the new file is decoded. The image is stretched
		// with FIT_XY, and the delete button is shown with it.
		if(photo!=null){
			photo.recycle();
			live_cover_img.setImageBitmap(null);
		}
		photo =  BitmapFactory.decodeFile(tempPhotoPath);
		live_cover_img.setImageBitmap(photo);
		live_cover_img.setScaleType(ImageView.ScaleType.FIT_XY);
		live_cover_img.setVisibility(View.VISIBLE);
		deleteCoverImgBt.setVisibility(View.VISIBLE);
	}

	// 监听开启直播应答
	private UpdateUiReceiver<StartOrStopLiveResponse> getStartLiveResponseReceiver = new UpdateUiReceiver<StartOrStopLiveResponse>() {
		@Override
		public void onReceive(byte data[], int type, int seq, int flag, int offset,
							  int length, String content) {
			// An error of 0 means success. Any other value only closes the dialog and shows a
			// failure toast.
			StartOrStopLiveResponse response = IMManager.OnGetStartPhoneLiveResponse(type, data, offset, length, content);
			if (response.getError() == 0) { // 打开手机直播界面
				DialogUtils.dismiss();
				// A room that is already in service is exited through the live room activity, when
				// one exists, before the global room is cleared.
				if (TTLiveConstants.serviceRoom != null) {
					if (LiveRoomActivity.instance != null) {
						LiveRoomActivity.instance.exitRoom();
						LiveRoomActivity.instance.exitShowRoom();
					}
				}
				TTLiveConstants.serviceRoom = null;
				// The camera is released here so that PhoneLiveShowActivity can open it.
				// cameraPosition is passed on as cameraDirection so the same facing is used.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
				}
				camera = null;
				Bundle bundle = new Bundle();
				bundle.putString("action", action);
				bundle.putString("title", title);
				bundle.putInt("cameraDirection", cameraPosition);
				switchActivity(PhoneLiveStartActivity.this, PhoneLiveShowActivity.class, bundle);
				finish();
			}else{
				DialogUtils.dismiss();
				ToastUtils.showShort(mContext, "手机直播开启失败");
			}
			Logger.i("手机直播开启 响应");
		}
	};

	/**
	 * 开启直播，调IM服务接口
	 */
	private void startLiveRequest() {
		// The reply to this request is handled by getStartLiveResponseReceiver.
		StartOrStopLiveRequest request=new StartOrStopLiveRequest();
		request.setAnchorId(TTLiveConstants.CONSTANTUSER.getUserID());
		request.setChannelID(currentChannelId);
		IMManager.StartPhoneLiveRequest(request);
	}

	/**
	 *停止直播
	 */
 public void stopLive() {
	 // With no channel id, this method neither sends the stop request nor finishes the activity.
	 if (currentChannelId != 0) {
		 StartOrStopLiveRequest request=new StartOrStopLiveRequest();
		 request.setAnchorId(TTLiveConstants.CONSTANTUSER.getUserID());
		 request.setChannelID(currentChannelId);
		 IMManager.StopPhoneLiveRequest(request);
		 finish();
	 }
 }

	// 选取与目标宽高比接近且高度最接近的预览尺寸，找不到时只按高度最接近选取
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
		// Works in two passes. The first keeps sizes within 0.1 of the target ratio and takes the
		// one whose height is closest, keeping the earlier size on a tie. For example, with a
		// 1280x720 target (1.778), 1920x1080 differs by 360, 1280x720 by 0 and 640x480 (1.333) is
		// skipped, so 1280x720 is chosen. A null or empty list returns null.
		double targetRatio = (double) width / height;
		Camera.Size optimalSize = null;
		if (sizes == null) {
			return null;
		}
		double minHeightDiff = Double.MAX_VALUE;
		double minRatioMatchDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			if (Math.abs((double) size.width / size.height - targetRatio) > 0.1 || !(Math.abs(size.height - height) < minRatioMatchDiff)) {
				continue;
			}
			minRatioMatchDiff = Math.abs(size.height - height);
			optimalSize = size;
		}
		if (optimalSize == null) {
			// When no size passes the ratio check, the size with the nearest height is taken
			// regardless of ratio.
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - height) < minHeightDiff) {
					minHeightDiff = Math.abs(size.height - height);
					optimalSize = size;
				}
			}
		}
		return optimalSize;
	}
}
