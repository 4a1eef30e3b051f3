/*
 * Shows and changes which friend-request verification mode the current user has, using four rows
 * with check marks. On every resume it asks the IM server for the saved setting. The
 * GetUserFriendSettingResponse receiver maps the server's verify_type to a check-mark index and
 * keeps the reply. Tapping a row sends the new verify_type at once and moves the check mark before
 * any reply arrives, while the FriendSettingResponseType receiver only shows the outcome as a
 * toast. The question row opens EditQuestionAndAnswerActivity instead, passing the saved question
 * and answer if there are any.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GetUserFriendSettingResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * @ClassName: SettingAddFriendActivity
 * @Description: 设置添加好友时需要什么验证
 */
public class SettingAddFriendActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout all_owedall, question_message, no_all_owedall, test_message;
	private ImageView check_no1, check_no2, check_no3, check_no4;
	/**
	 * Check-mark indices for setMySelect, not server values; the fourth row uses a literal 3. The
	 * mapping is index 0 for verify_type 3, 1 for 1, 2 for 4, and 3 for 2.
	 */
	private int ALL_OWEDALL = 0, TEST_MESSAGE = 1, QUESTION_MESSAGE = 2;
	/**
	 * Holds the receiver registrations. The same instance must unregister them in onDestroy.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Latest server setting. It is null until the first reply and is read when the question row is
	 * tapped.
	 */
	GetUserFriendSettingResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_addfriend);
		initView();
		// Receivers are keyed by the response type number turned into a string.
		aImpl.registReceiver(FriendSettingResponse, String.valueOf(MsgResponseType.FriendSettingResponseType));
		aImpl.registReceiver(getUserFriendSettingResponse, String.valueOf(MsgResponseType.GetUserFriendSettingResponse));
	}

	private void initView() {
		all_owedall = (LinearLayout) findViewById(R.id.allowedall_layout);
		all_owedall.setOnClickListener(this);
		test_message = (LinearLayout) findViewById(R.id.test_message_layout);
		test_message.setOnClickListener(this);
		question_message = (LinearLayout) findViewById(R.id.question_message_layout);
		question_message.setOnClickListener(this);
		no_all_owedall = (LinearLayout) findViewById(R.id.notAllowedall_layout);
		no_all_owedall.setOnClickListener(this);
		check_no1 = (ImageView) findViewById(R.id.check_no1);
		check_no2 = (ImageView) findViewById(R.id.check_no2);
		check_no3 = (ImageView) findViewById(R.id.check_no3);
		check_no4 = (ImageView) findViewById(R.id.check_no4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queries again on resume, so returning from the question editor refreshes the check mark.
		getUserSetAddFriendType();
	}

	/**
	* @Title: getUserSetAddFriendType
	* @Description: 获取已经设置的好友验证方式
	 */
	private void getUserSetAddFriendType() {
		IMManager.getUserFriendSettingRequest(TTLiveConstants.CONSTANTUSER.getUserID());
	}

	private UpdateUiReceiver<Result> FriendSettingResponse = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] data, int serverId, int flag, int length, int seq, int requestType, String response) {
			// A null result shows nothing. Code 0 shows success, and any other code shows the
			// server's error message.
			Result result = IMManager.getResult(serverId, data);
			if (result != null) {
				if (result.getCode() == 0) {
					ToastUtils.showShort(mContext, "设置成功");
				} else {
					ToastUtils.showShort(mContext, result.getErrorMsg());
				}
			}
		}
	};

	private UpdateUiReceiver<GetUserFriendSettingResponse> getUserFriendSettingResponse = new UpdateUiReceiver<GetUserFriendSettingResponse>() {
		@Override
		public void onReceive(byte[] data, int serverId, int flag, int length, int seq, int requestType, String extra) {
			// Stored so the question row can prefill the editor. An unknown verify_type leaves the
			// check marks unchanged.
			response = IMManager.getUserFriendSettingResponse(serverId, data, seq, requestType, extra);
			if (response != null) {
				// 好友设置类型 1:不用验证设置交友信息 2:拒绝所有人加好友 3:需要验证消息 4:回答问题
				if (response.getVerify_type() == 3) {
					// For example, verify_type 4 leads to setMySelect(2), which leaves only
					// check_no3 visible.
					setMySelect(ALL_OWEDALL);
				} else if (response.getVerify_type() == 1) {// 不需要验证
					setMySelect(TEST_MESSAGE);
				} else if (response.getVerify_type() == 4) {
					setMySelect(QUESTION_MESSAGE);
				} else if (response.getVerify_type() == 2) {
					setMySelect(3);
				}
			}
		}
	};

	/**
	 * Indices 0 to 3 leave exactly one mark visible. Any other value leaves the views untouched.
	 */
	private void setMySelect(int type) {
		switch (type) {
		case 0:
			check_no1.setVisibility(View.VISIBLE);
			check_no2.setVisibility(View.INVISIBLE);
			check_no3.setVisibility(View.INVISIBLE);
			check_no4.setVisibility(View.INVISIBLE);
			break;
		case 1:
			check_no1.setVisibility(View.INVISIBLE);
			check_no2.setVisibility(View.VISIBLE);
			check_no3.setVisibility(View.INVISIBLE);
			check_no4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			check_no1.setVisibility(View.INVISIBLE);
			check_no2.setVisibility(View.INVISIBLE);
			check_no3.setVisibility(View.VISIBLE);
			check_no4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			check_no1.setVisibility(View.INVISIBLE);
			check_no2.setVisibility(View.INVISIBLE);
			check_no3.setVisibility(View.INVISIBLE);
			check_no4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.allowedall_layout) {// 需要验证
			// Sends verify_type 3 with an empty question and answer, then marks row 0 at once. A
			// failure reply only shows a toast and does not move the mark back.
			IMManager.sendFriendSettingRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 3, "", "");
			setMySelect(ALL_OWEDALL);
		} else if (id == R.id.test_message_layout) {// 允许所有人
			IMManager.sendFriendSettingRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 1, "", "");
			setMySelect(TEST_MESSAGE);
		} else if (id == R.id.question_message_layout) {// 回答问题
			// Marks this row and opens the editor without sending a request from this screen.
			setMySelect(QUESTION_MESSAGE);
			Bundle bundle = new Bundle();
			if (response != null) {
				if (response.getVerify_type() == 4) {
					// Prefills only when the saved type is 4 and both question and answer are
					// non-empty. Otherwise the editor gets an empty bundle.
					if (!TextUtils.isEmpty(response.getQuestion()) && !TextUtils.isEmpty(response.getAnswer())) {
						bundle.putString("question", response.getQuestion());
						bundle.putString("answer", response.getAnswer());
					}
				}
			}
			switchActivity(mContext, EditQuestionAndAnswerActivity.class, bundle);
		} else if (id == R.id.notAllowedall_layout) {// 都不允许
			// Sends verify_type 2 and marks the fourth row using the literal index 3.
			IMManager.sendFriendSettingRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 2, "", "");
			setMySelect(3);
		}
	}

	@Override
	public String getTitleName() {
		return getString(R.string.setting_addfriend_title);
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
		leftImgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRightClick(View v) {
		
	}

	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the two registrations made in onCreate, using the same helper instance.
		aImpl.unRegistReceiver(FriendSettingResponse);
		aImpl.unRegistReceiver(getUserFriendSettingResponse);
	}
}
