/*
 * Settings screen for push notifications. It has a master CheckBox whose state is kept as an int
 * under key "STA" in the "PushManagerSta" preferences, plus a list of AttentionAnchorInfo entries
 * loaded by getPhoneFollowList. onCreate runs initView before initData, because the follow-list
 * callback writes into the views that initView looks up. A tap on the master switch is handled in
 * allPushListener. It sends the new state to the server and writes the preference only when the
 * server call succeeds; on error it rolls the CheckBox back. allPushOpenListener alone drives the
 * visibility of personLl. The adapter callback sets an entry's push flag to "1" or "0" in
 * pushList.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.adapter.PushManagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PushManagerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 消息推送开关
	 */
	private CheckBox allCheckBox;

	/**
	 * 只接受关注通知 布局
	 */
	private LinearLayout personLl;

	/**
	 * 消息推送开关设置全局变量
	 */
	private SharedPreferences preferences;

	/**
	 * 数据适配器
	 */
	private PushManagerAdapter pushManagerAdapter;

	/**
	 * 推送管理列表
	 */
	private ListView pushListView;

	/**
	 * 空数据提示文字
	 */
	private TextView push_nothing_tv;

	/**
	 * 空数据提示图片
	 */
	private ImageView push_nothing_iv;

	/**
	 * 所有人关注列表集合
	 */
	private List<AttentionAnchorInfo> pushList = new ArrayList<AttentionAnchorInfo>();
	/**
	 * 推送总开关是否已打开
	 */
	private Boolean meCheck = false;
	private Boolean allSetingSTA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushmanager);
		initView();
		// initData only shows a loading dialog and starts the list request; the result arrives
		// later in getFollowList's callback.
		initData();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		allCheckBox = (CheckBox) findViewById(R.id.setting_msg_checkBox);
		allCheckBox.setOnTouchListener(allPushListener);
		allCheckBox.setOnCheckedChangeListener(allPushOpenListener);
		personLl = (LinearLayout) findViewById(R.id.person_set_ll);
		pushListView = (ListView) findViewById(R.id.person_set_lv);
		push_nothing_tv = (TextView) findViewById(R.id.push_info_text);
		push_nothing_iv = (ImageView) findViewById(R.id.push_noInfo_bg);
	
		// A missing key reads as 0, so on first launch the master switch starts off.
		int allSet = getSharedPreferences("PushManagerSta", MODE_PRIVATE).getInt("STA", 0);

		// Only a stored value of 1 turns the switch on; 0, a missing key or any other number leave
		// it off.
		if (allSet==1) {
			meCheck=true;
		} else {
			meCheck=false;
		}

		// setChecked runs allPushOpenListener only when it actually changes the state, so personLl
		// is updated here only if the stored value differs from the layout's initial checked
		// state.
		if (meCheck) {
			allCheckBox.setChecked(true);
		} else {
			allCheckBox.setChecked(false);
		}

	}

	/**
	 * 初始化data
	 */
	private void initData() {
		
		// The loading dialog stays up until one of the follow-list callbacks dismisses it.
		DialogUtils.initDialog(mContext, "加载中!");
		DialogUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Pressing back while the dialog is showing closes both the dialog and this
				// screen; returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (DialogUtils.dialog != null
							&& DialogUtils.dialog.isShowing()) {
						DialogUtils.dismiss();
						finish();
					}
				}
				return false;
			}
		});
		
		getFollowList(TTLiveConstants.CONSTANTUSER.getUserID() + "", 2);
	}

	/**
	 * 获取关注列表信息
	 * 
	 * @param userId
	 * @param type
	 */
	private void getFollowList(String userId, int type) {
		// The request passes fixed string arguments "3", "20" and "1" together with the current
		// user's id; both the success and the error path dismiss the loading dialog.
		UserInterFaceImpl.getPhoneFollowList("3", String.valueOf(20), String.valueOf(1),
				String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),
				new UserInterFaceImpl.getPhoneFollowListCallback() {

					@Override
					public void followListErrorMsgCallback() {
						DialogUtils.dismiss();
						// On error with the master switch on, only the empty-state image is
						// hidden; the empty-state text keeps whatever state it had.
						if(meCheck){
							
							push_nothing_iv
							.setVisibility(View.GONE);
						}
					}

					@Override
					public void followListCallback(
							List<AttentionAnchorInfo> info) {

						DialogUtils.dismiss();
						
						// pushList is cleared and refilled, so it holds exactly the latest
						// response; an empty response shows the empty-state text and still hides
						// the image.
						pushList.clear();
						pushList.addAll(info);
						if (pushList != null && pushList.size() > 0) {
							push_nothing_tv.setVisibility(View.GONE);
							push_nothing_iv
									.setVisibility(View.GONE);
						} else {
							push_nothing_tv.setVisibility(View.VISIBLE);
							push_nothing_tv.setText("亲，您暂时没有设置任何直播通知噢");
							push_nothing_iv.setVisibility(View.GONE);
						}

						// The adapter's data is filled from pushList only when the adapter is
						// first created; later responses only call notifyDataSetChanged.
						if (pushManagerAdapter == null) {
							pushManagerAdapter = new PushManagerAdapter(
									mContext,
									pushManagerRefreshCallback);
							pushManagerAdapter.data.addAll(pushList);
							pushListView.setAdapter(pushManagerAdapter);
						} else {
							pushManagerAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * checkbox touch 事件，判断是否拦截
	 */
	private View.OnTouchListener allPushListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touch slop widens the hit area, so a finger that drifts slightly outside the
			// CheckBox still counts as a tap.
			int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
			// Only an ACTION_UP inside the slop-widened bounds reaches the server logic; every
			// other event returns false untouched.
			if (event.getAction() != MotionEvent.ACTION_UP
					|| event.getX() < -slop || event.getY() < -slop
					|| event.getX() >= v.getWidth() + slop
					|| event.getY() >= v.getHeight() + slop) {
				return false;
			}
			// This listener runs before the CheckBox handles the event, so isChecked still holds
			// the old state: unchecked here means the user is turning pushes on, and "1" is sent.
			if (!allCheckBox.isChecked()) {
				personLl.setVisibility(View.VISIBLE);
				UserInterFaceImpl.openOrCloseAllNotify("1",
						new UserInterFaceImpl.openOrCloseAllNotifyCallback() {

							@Override
							public void allAnchorNotifyErrorMsgCallback() {
								// On server failure the CheckBox is reset to unchecked, and
								// allPushOpenListener then hides personLl if the state changed.
								allCheckBox.setChecked(false);
							}

							@Override
							public void allAnchorNotifyCallback() {
								preferences = mContext
										.getSharedPreferences(
												"PushManagerSta",
												MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences
										.edit();
								// The preference is written only after the server accepts the
								// change, so initView restores the state the server last
								// confirmed.
								editor.putInt("STA",1);
								editor.commit();
							}
						});

			} else {
				// Turning pushes off hides the section and both empty-state views at once, before
				// the server answers.
				personLl.setVisibility(View.GONE);
				push_nothing_tv.setVisibility(View.GONE);
				push_nothing_iv.setVisibility(View.GONE);
				UserInterFaceImpl.openOrCloseAllNotify("0",
						new UserInterFaceImpl.openOrCloseAllNotifyCallback() {

							@Override
							public void allAnchorNotifyErrorMsgCallback() {
								// On failure the switch is put back on.
								allCheckBox.setChecked(true);
							}

							@Override
							public void allAnchorNotifyCallback() {
								preferences = mContext
										.getSharedPreferences(
												"PushManagerSta",
												MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences
										.edit();
								editor.putInt("STA",0);
								editor.commit();

							}
						});
			}
			// Returning false lets the CheckBox process the touch itself, so it still toggles and
			// fires allPushOpenListener.
			return false;
		}

	};

	/**
	 * checkbox 状态监听，判断是否显示或隐藏列表
	 */
	private CompoundButton.OnCheckedChangeListener allPushOpenListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Runs for every change of checked state, whether it comes from a tap, from initView
			// or from a failure rollback in allPushListener.
			if (isChecked) {
				personLl.setVisibility(View.VISIBLE);
			} else {
				personLl.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 当勾上或勾掉置底属性或是否通知属性checkbox时列表刷新列表
	 */
	private PushManagerAdapter.PushManagerRefreshCallback pushManagerRefreshCallback = new PushManagerAdapter.PushManagerRefreshCallback() {

		@Override
		public void noCheckCallaack(int i) {
			// i is used as an index into pushList, so it must match the adapter's row order; that
			// entry's push flag becomes "0" and the list redraws.
			pushList.get(i).setPush("0");
			pushManagerAdapter.notifyDataSetChanged();
		}

		@Override
		public void isCheckCallback(int i) {
			// Same as noCheckCallaack, but the flag becomes "1".
			pushList.get(i).setPush("1");
			pushManagerAdapter.notifyDataSetChanged();
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lantavan.ttlive_client.common.BaseActivity#getTitleName()
	 */
	@Override
	public String getTitleName() {
		return getString(R.string.setting_title);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lantavan.ttlive_client.common.BaseActivity#getLeftBtnStyle(android.widget
	 * .Button, android.widget.ImageButton, android.widget.TextView)
	 */
	@Override
	public void getLeftBtnStyle(Button btnLeft, ImageButton imgbtnLeft,
			TextView tvLeft) {
		imgbtnLeft.setVisibility(View.VISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lantavan.ttlive_client.common.BaseActivity#getRightBtnStyle(android.widget
	 * .Button, android.widget.ImageButton)
	 */
	@Override
	public void getRightBtnStyle(Button btnRight, ImageButton imgbtnRight) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lantavan.ttlive_client.common.BaseActivity#onLeftClick(android.view.View)
	 */
	@Override
	protected void onLeftClick(View view) {
		// The left title-bar button simply closes this screen.
		finish();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lantavan.ttlive_client.common.BaseActivity#onRightClick(android.view.View
	 * )
	 */
	@Override
	protected void onRightClick(View view) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lantavan.ttlive_client.common.BaseActivity#getName()
	 */
	@Override
	public String getName() {
		return null;
	}

}
