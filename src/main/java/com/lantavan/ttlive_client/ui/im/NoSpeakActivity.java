/*
 * Lets the user mute one group member for a chosen time and confirms the result. onCreate wires
 * the views, reads the member and group from the intent extras, registers the response receiver
 * and preselects the first duration. Row taps change noSpeakTime and the check marks, and row five
 * opens a picker. The request button sends the request through IMManager. The receiver parses the
 * reply, and on success it saves a local chat notice and closes the screen. The receiver is
 * unregistered in onDestroy.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.ForbidMemberTalkResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowNoSpeakPicker;
import com.lantavan.ttlive_im.manager.IMManager;

// 禁言某一个人
public class NoSpeakActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Helper that registers and unregisters the response receiver for this activity.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Check marks and clickable rows pair by index: row N shows image_rightN when selectNoSpeak(N)
	 * runs.
	 */
	private ImageView image_right1, image_right2, image_right3, image_right4, image_right5;
	private LinearLayout layout_time1, layout_time2, layout_time3, layout_time4, layout_time5;
	private Button requestBtn;
	private TextView showForbidTime;

	/**
	 * Chosen mute duration in seconds, as getTimeText reads it. Zero means no choice yet. It is
	 * shared by selectNoSpeak, the picker callback, the request button and the response receiver.
	 */
	private int noSpeakTime;
	private long curGroupId, targetUserId;
	private GroupBaseInfo group;
	/**
	 * The member being muted. It comes from the intent extras and supplies the id and name for the
	 * request and the toast text.
	 */
	private GroupMemberListItem curGroupMemberItem;
	
	private PopWindowNoSpeakPicker popNoSpeakPicker;
	private LinearLayout noSpeakMain;
	/**
	 * Overlay that the picker's onBack callback shows or hides while the picker is open.
	 */
	private View transparentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_speak);
		// Order matters: fillView must run first, because getBaseInfo writes showForbidTime and
		// selectNoSpeak touches the check-mark views. selectNoSpeak(1) makes 600 seconds the
		// default.
		fillView();
		getBaseInfo();
		selectNoSpeak(1);
	}

	
	private void fillView(){
		noSpeakMain = (LinearLayout)findViewById(R.id.nospeak_main);
		transparentView = findViewById(R.id.no_speak_transparent);
		
		image_right1 = (ImageView) findViewById(R.id.image_right1);
		image_right2 = (ImageView) findViewById(R.id.image_right2);
		image_right3 = (ImageView) findViewById(R.id.image_right3);
		image_right4 = (ImageView) findViewById(R.id.image_right4);
		image_right5 = (ImageView) findViewById(R.id.image_right5);
		layout_time1 = (LinearLayout) findViewById(R.id.layout_time1);
		layout_time2 = (LinearLayout) findViewById(R.id.layout_time2);
		layout_time3 = (LinearLayout) findViewById(R.id.layout_time3);
		layout_time4 = (LinearLayout) findViewById(R.id.layout_time4);
		layout_time5 = (LinearLayout) findViewById(R.id.layout_time5);
		
		layout_time1.setOnClickListener(this);
		layout_time2.setOnClickListener(this);
		layout_time3.setOnClickListener(this);
		layout_time4.setOnClickListener(this);
		layout_time5.setOnClickListener(this);
		
		showForbidTime = (TextView) findViewById(R.id.show_forbid_time);

		requestBtn = (Button) findViewById(R.id.request_btn);
		requestBtn.setOnClickListener(this);
	}
	
	
	/**
	 * The receiver is keyed by the response type's string form. Both extras must be present, since
	 * neither the bundle nor its values are checked for null.
	 */
	private void getBaseInfo(){
		aImpl.registReceiver(forbidMemberTalkResponseReceiver,
				String.valueOf(MsgResponseType.ForbidMemberTalkResponse));
		Bundle extras = getIntent().getExtras();
		curGroupMemberItem = (GroupMemberListItem)extras.getSerializable("curGroupMemberItem");
		group = (GroupBaseInfo)extras.getSerializable("group");
		curGroupId = group.getGroupId();
		// A talk_mode of 1 shows the muted label. Any other value blanks the label.
		if(curGroupMemberItem.getTalk_mode() == 1){
			showForbidTime.setText("禁言中");
		}else{
			showForbidTime.setText("");
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_time1:
			selectNoSpeak(1);
			break;
		case R.id.layout_time2:
			selectNoSpeak(2);
			break;
		case R.id.layout_time3:
			selectNoSpeak(3);
			break;
		case R.id.layout_time4:
			selectNoSpeak(4);
			break;
		case R.id.layout_time5:
			selectNoSpeak(5);
			noSpeakTime = 0;
			// Option 5 moves the check mark and clears noSpeakTime until the picker returns a
			// value. A new picker is built on every tap.
			popNoSpeakPicker = new PopWindowNoSpeakPicker(noSpeakMain, mContext,new PopWindowNoSpeakPicker.PopWindowNoSpeakPickerCallBack() {
				@Override
				public void onResult(int time) {
					
					// A result that arrives before the constructor has returned and assigned
					// popNoSpeakPicker is ignored.
					if(popNoSpeakPicker!=null){
						noSpeakTime = time;
						popNoSpeakPicker.dismiss();
					}
				}
				
				@Override
				public void onBack(String status) {
					// Only the status strings "hide" and "displayImage" change the overlay; other
					// strings are ignored.
					if (status.equals("hide")) {
						transparentView.setVisibility(View.GONE);
					}
					if (status.equals("displayImage")) {
						transparentView.setVisibility(View.VISIBLE);
					}
				}
			});
			break;
			
		case R.id.request_btn:
			// noSpeakTime is zero only after row five is tapped and before the picker returns a
			// value, so the toast asks the user to pick a duration.
			if (noSpeakTime > 0) {
				ForbidMemberTalkRequest forbidMemberTalkRequest = new ForbidMemberTalkRequest();
				// The logged-in user is sent as the operator. The member is the target, and
				// talk_mode 1 with the duration in seconds asks for the mute.
				forbidMemberTalkRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
				forbidMemberTalkRequest.setUser_name(TTLiveConstants.CONSTANTUSER.getUserName());
				forbidMemberTalkRequest.setGroup_id(curGroupId);
				forbidMemberTalkRequest.setGroup_name(group.getGroupName());
				forbidMemberTalkRequest.setMember_id(curGroupMemberItem.getUserId());
				forbidMemberTalkRequest.setMember_name(curGroupMemberItem.getUserName());
				forbidMemberTalkRequest.setTalk_mode(1);
				forbidMemberTalkRequest.setDuration(noSpeakTime);
				forbidMemberTalkRequest.setGroup_avatar(group.getGroupAvatar());
				forbidMemberTalkRequest.setGroup_avatar_id(group.getGroupAvatarId());
				IMManager.forbidMemberTalkRequest(forbidMemberTalkRequest);
				// Stored globally as soon as the request is sent, without waiting for the reply.
				TTLiveConstants.forbidTime = noSpeakTime;
			}else{
				ToastUtils.showShort(mContext, "请选择禁言时长");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns seconds into Chinese text, dropping leftover seconds once the value reaches a minute.
	 * Values under 60 print as seconds. Values of 30 days or more return an empty string.
	 */
	private String getTimeText(int forbid_time) {
		String text = "";
		if (forbid_time < 60) {
			text = forbid_time + "秒钟";
		} else if (forbid_time >= 60 && forbid_time < 60 * 60) {
			// Integer division floors the value: 3599 gives "59分钟".
			text = forbid_time / 60 + "分钟";
		} else if (forbid_time >= 60 * 60 && forbid_time < 60 * 60 * 24) {
			// Minutes left over after whole hours: 5400 gives 5400 % 3600 / 60 = 30, so the text
			// is "1时30分钟". 43200 leaves 0, so the text is "12时".
			int time_m_h_d = (forbid_time % (60 * 60)) / (60);
			if (time_m_h_d == 0) {
				text = forbid_time / (60 * 60) + "时";
			} else {
				text = forbid_time / (60 * 60) + "时" + time_m_h_d + "分钟";
			}
		} else if (forbid_time >= 60 * 60 * 24 && forbid_time < 60 * 60 * 24 * 30) {
			// time_day is the remainder after whole days. For 90061, time_day = 3661, time_m_h =
			// 3661 % 3600 / 60 = 1 and h = 1, so the text is "1天1时1分钟". 86400 gives "1天".
			int time_day = forbid_time % (60 * 60 * 24);
			int time_m_h = (time_day) % (60 * 60) / (60);
			if (time_m_h == 0) {
				int h = (time_day) / (60 * 60);
				if (h == 0) {
					text = forbid_time / (60 * 60 * 24) + "天";
				} else {
					text = forbid_time / (60 * 60 * 24) + "天" + h + "时";
				}
			} else {
				int h = (time_day) / (60 * 60);
				if (h == 0) {
					if (time_m_h == 0) {
						text = forbid_time / (60 * 60 * 24) + "天";
					} else {
						text = forbid_time / (60 * 60 * 24) + "天" + time_m_h + "分钟";
					}
				} else {
					text = forbid_time / (60 * 60 * 24) + "天" + h + "时" + time_m_h + "分钟";
				}
			}
		}
		return text;
	}

	/**
	 * Rows 1 to 4 set 600, 3600, 43200 and 86400 seconds. Row 5 only moves the check mark and
	 * leaves noSpeakTime to onClick and the picker. Any other value does nothing.
	 */
	private void selectNoSpeak(int t) {
		if (t == 1) {
			noSpeakTime = 10 * 60;
			image_right1.setVisibility(View.VISIBLE);
			image_right2.setVisibility(View.INVISIBLE);
			image_right3.setVisibility(View.INVISIBLE);
			image_right4.setVisibility(View.INVISIBLE);
			image_right5.setVisibility(View.INVISIBLE);
		} else if (t == 2) {
			noSpeakTime = 60 * 60;
			image_right1.setVisibility(View.INVISIBLE);
			image_right2.setVisibility(View.VISIBLE);
			image_right3.setVisibility(View.INVISIBLE);
			image_right4.setVisibility(View.INVISIBLE);
			image_right5.setVisibility(View.INVISIBLE);
		} else if (t == 3) {
			noSpeakTime = 60 * 60 * 12;
			image_right1.setVisibility(View.INVISIBLE);
			image_right2.setVisibility(View.INVISIBLE);
			image_right3.setVisibility(View.VISIBLE);
			image_right4.setVisibility(View.INVISIBLE);
			image_right5.setVisibility(View.INVISIBLE);
		} else if (t == 4) {
			noSpeakTime = 60 * 60 * 24;
			image_right1.setVisibility(View.INVISIBLE);
			image_right2.setVisibility(View.INVISIBLE);
			image_right3.setVisibility(View.INVISIBLE);
			image_right4.setVisibility(View.VISIBLE);
			image_right5.setVisibility(View.INVISIBLE);
		} else if (t == 5) {
			image_right1.setVisibility(View.INVISIBLE);
			image_right2.setVisibility(View.INVISIBLE);
			image_right3.setVisibility(View.INVISIBLE);
			image_right4.setVisibility(View.INVISIBLE);
			image_right5.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that getBaseInfo registered, so it stops getting responses
		// after the screen is gone.
		aImpl.unRegistReceiver(forbidMemberTalkResponseReceiver);
	}

	private UpdateUiReceiver<ForbidMemberTalkResponse> forbidMemberTalkResponseReceiver = new UpdateUiReceiver<ForbidMemberTalkResponse>() {

		@Override
		public void onReceive(byte[] message, int errorCode, int sessionID, int ssrc, int downloadSize, int percent, String messageId) {
			// Fields are read in a fixed order: an int code, a 128-byte GBK string, then three
			// longs. Only the middle long, the group id, is kept.
			ParseStruct inStruct = new ParseStruct(message);
			Result result = new Result();
			result.setCode(inStruct.getInt());
			result.setErrorMsg(inStruct.getString(128, "GBK"));
			inStruct.getLong();
			long groupId = inStruct.getLong();
			inStruct.getLong();
			// Replies for any other group are ignored.
			if (groupId == curGroupId) {
				if (result.getCode() == 0) {
					ToastUtils.showShort(mContext, curGroupMemberItem.getUserName() + "已被你禁言");
					// Uses noSpeakTime as it is when the reply arrives, so changing the selection
					// after sending changes the saved text.
					String content = curGroupMemberItem.getUserName() + "被你禁言" + getTimeText(noSpeakTime);
					ChatMsg chatMsg = ChatMsg.createSendChatMsg(Utils.getUUid(), content, groupId, TTLiveConstants.CONSTANTUSER.getUserID(), String.valueOf(groupId),
							2, 11, 1);
					ChatMsgDao dao = new ChatMsgDao(MyApplication.getInstance());
					dao.insert(chatMsg);
					finishActivity();
				} else {
					// Any non-zero code shows the same permission toast; the parsed error message
					// is not shown.
					ToastUtils.showShort(mContext, "权限不足，无法禁言");
				}
			}
		}
	};

	@Override
	public String getTitleName() {
		return getString(R.string.no_speak_title);
	}

	@Override
	public void getLeftBtnStyle(Button recoverBtn, ImageButton leftBtn, TextView leftText) {
		// Shows the back icon and the back label; onLeftClick closes the screen.
		leftBtn.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(R.string.app_back);
	}

	@Override
	public void getRightBtnStyle(Button recoverBtn, ImageButton rightBtn) {

	}

	@Override
	protected void onLeftClick(View view) {
		finish();
	}

	@Override
	protected void onRightClick(View view) {

	}

	@Override
	public String getName() {
		return null;
	}
}
