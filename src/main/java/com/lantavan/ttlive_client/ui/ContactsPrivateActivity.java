/*
 * Shows a privacy settings screen with five check boxes and four rows that open other screens.
 * Each box except the notice box is paired with a boolean field holding the state last loaded from
 * or confirmed by the server. Its listener sends a request only when the new state differs from
 * that field, updates the field on success, and on failure resets both the field and the box.
 * initView finds the views, seeds the message box from SPUtils, calls setData to load server
 * values, and only then attaches the change listeners. The rows route through onClick, which opens
 * another activity.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.ui.dynamic.SetNoSeeFriendListActivity;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class ContactsPrivateActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout setAddFriend;
	private LinearLayout setNoSeeLayout;

	private LinearLayout phoneContact;

	private CheckBox checkbox_message, checkbox_location, checkbox_livevideo,
			checkbox_isindex;

	/**
	 * These hold the state last loaded from or confirmed by the server for each box. Listeners
	 * compare the new check state against them, so a setChecked call that matches the field sends
	 * nothing. Location starts false and the rest true until setData or SPUtils replace them.
	 */
	private boolean isChecked_location = false;
	private boolean isChecked_livevideo = true;
	private boolean isChecked_isindex = true;
	private boolean isChecked_message = true;
	/** 不让他看的朋友 */
	private LinearLayout setNoSeeSelfLayout;

	private CheckBox setRelativeToMeNotice;

	@Override
	public String getName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactsprivate);

		initView();

	}

	private void initView() {

		setAddFriend = (LinearLayout) findViewById(R.id.addFriend_setting);
		setAddFriend.setOnClickListener(this);

		phoneContact = (LinearLayout) findViewById(R.id.phone_contact_setting);
		phoneContact.setOnClickListener(this);

		setNoSeeLayout = (LinearLayout) findViewById(R.id.setNoSeeLayout);

		checkbox_message = (CheckBox) findViewById(R.id.checkbox_message);
		checkbox_location = (CheckBox) findViewById(R.id.checkbox_location);
		checkbox_livevideo = (CheckBox) findViewById(R.id.checkbox_livevideo);
		checkbox_isindex = (CheckBox) findViewById(R.id.checkbox_isindex);
		setNoSeeSelfLayout = (LinearLayout) findViewById(R.id.setNoSeeSelfLayout);
		setRelativeToMeNotice = (CheckBox)findViewById(R.id.acceptNoticeCheckBox);

		setNoSeeLayout.setOnClickListener(this);
		setNoSeeSelfLayout.setOnClickListener(this);
		// The box and its flag are read from the same stored key, with default true, so they
		// agree. No listener is attached yet, so this setChecked sends nothing.
		checkbox_message.setChecked((Boolean) SPUtils.get(
				getApplicationContext(), "isRecvMsgStranger", true));
		isChecked_message = (Boolean) SPUtils.get(getApplicationContext(),
				"isRecvMsgStranger", true);
		// Called before the listeners below are attached, so any setChecked made while no listener
		// is set sends no request.
		setData();
		setRelativeToMeNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				// Sends 1 when checked and 2 when unchecked. Unlike the other boxes there is no
				// stored-state guard, so every change other than an error rollback sends a
				// request, including the setChecked calls in setData.
				final CompoundButton.OnCheckedChangeListener self = this;
				DynamicInterFaceImpl.setRelativeToMeNoticeState(setRelativeToMeNotice.isChecked()?1:2, new DynamicInterFaceImpl.setRelativeToMeNoticeStateCallBack() {
					
					@Override
					public void requestSuccess() {
						
					}
					@Override
					public void requestError(String errorMsg) {
						// The listener is removed while the box is reverted so the rollback does
						// not fire onCheckedChanged and send the opposite value. Afterwards, self
						// puts the same listener back.
						setRelativeToMeNotice.setOnCheckedChangeListener(null);
						setRelativeToMeNotice.setChecked(!isChecked);
						setRelativeToMeNotice.setOnCheckedChangeListener(self);
						ToastUtils.showShort(mContext, "设置失败");
					}
				});
			}
		});
		checkbox_message
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {

						// Example: the stored value is true and the user unchecks, so isChecked is
						// false, the values differ, and "2" is sent.
						if (isChecked_message != isChecked) {
							DynamicInterFaceImpl
									.setSaveReceiveMessage(
											isChecked ? "1" : "2",
											new DynamicInterFaceImpl.setRelativeToMeNoticeStateCallBack() {

												@Override
												public void requestSuccess() {
													// On success the confirmed state is also written to
													// SPUtils, so the next onCreate shows it before the
													// server is asked.
													isChecked_message = isChecked;
													SPUtils.put(
															ContactsPrivateActivity.this,
															"isRecvMsgStranger",
															isChecked_message);
												}

												@Override
												public void requestError(
														String error) {
													// The rollback is stored too. The flag is set before
													// setChecked, so the re-fired listener sees matching
													// values and sends no second request.
													isChecked_message = !isChecked;
													checkbox_message
															.setChecked(isChecked_message);
													SPUtils.put(
															ContactsPrivateActivity.this,
															"isRecvMsgStranger",
															isChecked_message);
													ToastUtils.showLong(
															mContext, "设置失败");

												}
											});
						}

					}
				});

		checkbox_location
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {

						if (isChecked_location != isChecked) { // 如果选择状态和保存状态一致就不做处理
							// Sends "1" when checked and "0" when unchecked, unlike the "1"/"2"
							// used by the message box.
							DynamicInterFaceImpl.getisHidenSameCity(
									isChecked ? "1" : "0",
									new DynamicInterFaceImpl.getisHidenSameBack() {

										@Override
										public void returnErrorMsg(String errorMsg) {
											// Example: the flag is false, the user checks, and the
											// "1" request fails. The flag becomes false, and
											// setChecked(false) re-enters the listener with false,
											// which matches, so nothing more is sent.
											isChecked_location = !isChecked;
											checkbox_location
													.setChecked(isChecked_location);
											ToastUtils.showLong(mContext, "设置失败");
										}

										@Override
										public void getSuccess() {
											// Unlike the message box, this state is kept only in
											// the field and is not written to SPUtils.
											isChecked_location = isChecked;
										}
									});
						}

					}
				});

		checkbox_livevideo
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {

						if (isChecked_livevideo != isChecked) {
							// The coding is inverted: a checked box sends 0 and an unchecked box
							// sends 1.
							DynamicInterFaceImpl
									.setUserLiveVideoState(
											isChecked ? 0 : 1,
											new DynamicInterFaceImpl.setRelativeToMeNoticeStateCallBack() {

												@Override
												public void requestSuccess() {
													isChecked_livevideo = isChecked;
												}

												@Override
												public void requestError(
														String error) {
													// As with location, the flag is reverted before
													// setChecked so the re-fired listener does not send
													// again.
													isChecked_livevideo = !isChecked;
													checkbox_livevideo
															.setChecked(isChecked_livevideo);
													ToastUtils.showLong(
															mContext, "设置失败");

												}
											});
						}

					}
				});

		checkbox_isindex
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {

						if (isChecked_isindex != isChecked) {
							// Uses the same inverted coding as live video: 0 when checked and 1
							// when unchecked.
							DynamicInterFaceImpl.setIsIndexState(
									isChecked ? 0 : 1,
									new DynamicInterFaceImpl.setRelativeToMeNoticeStateCallBack() {

										@Override
										public void requestSuccess() {
											isChecked_isindex = isChecked;
										}

										@Override
										public void requestError(String error) {
											isChecked_isindex = !isChecked;
											checkbox_isindex
													.setChecked(isChecked_isindex);
											ToastUtils.showLong(mContext, "设置失败");

										}
									});
						}

					}
				});
	}

	/**
	 * Loads each setting from the server. A box keeps its default when a request fails; a failed
	 * notice state is told to the user.
	 */
	private void setData() {
		DynamicInterFaceImpl.getRelativeToMeNoticeState(new DynamicInterFaceImpl.getRelativeToMeNoticeStateCallBack() {
			
			@Override
			public void requestSuccess(boolean notice) {
				if (notice) {
					setRelativeToMeNotice.setChecked(true);
				}else {
					setRelativeToMeNotice.setChecked(false);
				}
			}
			
			@Override
			public void requestError(String error) {
				ToastUtils.showShort(mContext, "获取设置失败！");
			}
		});
		DynamicInterFaceImpl.getisHidenSameCityConfig(new DynamicInterFaceImpl.getisHidenSameConfigBack() {

			@Override
			public void returnErrorMsg(String errorMsg) {

			}

			@Override
			public void getSuccess(String isHint) {
				Logger.i("ishint========" + isHint);
				// Only the exact string "0" leaves the box unchecked, and any other value checks
				// it. The flag is set before setChecked, so an attached listener sees matching
				// values and sends no request.
				if (isHint.equals("0")) {
					isChecked_location = false;
					checkbox_location.setChecked(false);
				}else {
					isChecked_location = true;
					checkbox_location.setChecked(true);
				}
			}
		});
		DynamicInterFaceImpl
				.getUserLiveVideoState(new DynamicInterFaceImpl.getRelativeToMeNoticeStateCallBack() {

					@Override
					public void requestSuccess(boolean notice) {
						// The flag is updated before the box for the same reason as location, so
						// loading the value does not send it back to the server.
						isChecked_livevideo = notice;

						if (notice) {
							checkbox_livevideo.setChecked(true);
						} else {
							checkbox_livevideo.setChecked(false);
						}
					}

					@Override
					public void requestError(String error) {

					}
				});
		DynamicInterFaceImpl.getIsIndexState(new DynamicInterFaceImpl.getRelativeToMeNoticeStateCallBack() {

			@Override
			public void requestSuccess(boolean notice) {
				// Same ordering as live video: the flag first, then the box.
				isChecked_isindex = notice;
			
				if (notice) {
					checkbox_isindex.setChecked(true);
				} else {
					checkbox_isindex.setChecked(false);
				}
			}

			@Override
			public void requestError(String error) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addFriend_setting:
			switchActivity(mContext, SettingAddFriendActivity.class);
			break;
		case R.id.phone_contact_setting:
			switchActivity(mContext, PhoneContactsSettingActivity.class);
			break;
		case R.id.setNoSeeLayout:

			Bundle b = new Bundle();
			// Both no-see rows open SetNoSeeFriendListActivity. Only this "type" extra, 5 here and
			// 6 below, tells the two apart.
			b.putInt("type", 5);
			switchActivity(mContext,
					SetNoSeeFriendListActivity.class, b);
			break;
		case R.id.setNoSeeSelfLayout:
			// Reuses the variable declared in the previous case but builds a new Bundle, so this
			// row carries only type 6.
			b = new Bundle();
			b.putInt("type", 6);
			switchActivity(mContext,
					SetNoSeeFriendListActivity.class, b);
			break;

		default:
			break;
		}

	}

	@Override
	public String getTitleName() {
		return getString(R.string.contactsprivate_title);
	}

	@Override
	public void getLeftBtnStyle(Button left_Btn, ImageButton left_img_Btn,
			TextView left_textView) {
		// Only the image back button is made visible, and a tap on it reaches onLeftClick, which
		// closes the screen.
		left_img_Btn.setVisibility(View.VISIBLE);

	}

	@Override
	public void getRightBtnStyle(Button right_Btn, ImageButton right_img_Btn) {

	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {

	}

}
