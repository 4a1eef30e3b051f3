/*
 * Switches group-wide muting on or off for the group held in TTLiveConstants.GROUP_INFO. initView
 * copies the shared talk_mode into talkMode and sets the icon. Each click sends the opposite mode
 * and flips the state before the reply arrives. The response receiver, registered in onCreate,
 * matches the reply's group ID. It stores a local chat message on success or undoes the flip on
 * failure.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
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
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 群成员禁言
 *
 */
public class IMGroupForbidTalkActivity extends BaseActivity implements View.OnClickListener {
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private Button forbidCheckBox;
	/**
	 * Values other than 0 and 1 leave the icon unset and make clicks do nothing, since every
	 * branch tests only for these two.
	 */
	private int talkMode;// 0为开启，1为禁言
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_group_forbidtalk);
		aImpl.registReceiver(getForbidAllMemberTalkResponseReceiver,String.valueOf(MsgResponseType.ForbidAllMemberTalkResponse));
		initView();
	}

	private void initView() {
		forbidCheckBox = (Button) findViewById(R.id.forbidCheckBox);
		forbidCheckBox.setOnClickListener(this);
		// Icon pic1 stands for muting off and pic for muting on; the same pairing is used when a
		// click flips the state and when a failure reverts it.
		if (TTLiveConstants.GROUP_INFO.talk_mode == 0) {
			//未开启全体禁言
			forbidCheckBox.setBackgroundResource(R.drawable.pic1);

		} else if (TTLiveConstants.GROUP_INFO.talk_mode == 1) {
			//已开启全体禁言
			forbidCheckBox.setBackgroundResource(R.drawable.pic);
		}
		talkMode = TTLiveConstants.GROUP_INFO.talk_mode;
	}

	/**
	 * The request carries the current user's ID and nickname together with the shared group's ID
	 * and name, plus the target mode.
	 */
	private void sendForbidAllMemberTalkRequest(int mode){
		IMManager.setForbidAllMemberTalkRequest(TTLiveConstants.CONSTANTUSER.getUserID(), 
		TTLiveConstants.CONSTANTUSER.getNickName(), TTLiveConstants.GROUP_INFO.group_id, 
		TTLiveConstants.GROUP_INFO.group_name, mode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forbidCheckBox:
			// The local mode, the shared group info and the icon all flip before the reply
			// arrives. A failed reply flips them back and shows a toast.
			if(talkMode == 0){
				//如果是开启
				sendForbidAllMemberTalkRequest(1);//禁言
				talkMode = 1;
				TTLiveConstants.GROUP_INFO.talk_mode = 1;
				forbidCheckBox.setBackgroundResource(R.drawable.pic);
			}else if(talkMode == 1){
				sendForbidAllMemberTalkRequest(0);//开启
				talkMode = 0;
				TTLiveConstants.GROUP_INFO.talk_mode = 0;
				forbidCheckBox.setBackgroundResource(R.drawable.pic1);
			}
			break;
		}
	}

	private UpdateUiReceiver<Result> getForbidAllMemberTalkResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] data, int param1, int param2, int param3,
				int param4, int param5, String extra) {
			Result re = new Result();
			ParseStruct ps = new ParseStruct(data);
			// Fields are read in sequence: int code, a 128-byte GBK error text, a skipped long,
			// then the group ID; changing this order would misread the group ID.
			re.setCode(ps.getInt());
			re.setErrorMsg(ps.getString(128, "GBK"));
			// 跳过用户id
			ps.getLong();
			long grop_id = ps.getLong();
			// Replies for any other group are ignored, so neither the shared state nor the icon
			// changes.
			if (TTLiveConstants.GROUP_INFO.group_id == grop_id) {
				if (re.getCode() == 0) {
					String msgContent = "";
					// talkMode was already flipped at click time, so it holds the new mode; for
					// example, clicking at 0 sets it to 1 and a success reply records the
					// "你开启了全体禁言" text.
					if(talkMode == 0){
						msgContent = "你关闭了全体禁言";
					}else if(talkMode == 1){
						msgContent = "你开启了全体禁言";
					}
					TTLiveConstants.GROUP_INFO.talk_mode = talkMode;
					// The notice uses a fresh UUID and the group ID as both a number and a string,
					// and is inserted through ChatMsgDao into local chat storage.
					ChatMsg msg = ChatMsg.createSendChatMsg(
							Utils.getUUid(), msgContent,
							grop_id, TTLiveConstants.CONSTANTUSER.getUserID(), grop_id + "", 2,
							11, 1);
					new ChatMsgDao(MyApplication.getInstance()).insert(msg);
				} else {
					// Undoes the click-time flip: a failed switch to 1 goes back to 0 with icon
					// pic1, and the reverse for a failed switch to 0; the shared mode follows.
					if (talkMode == 0) {
						talkMode = 1;
						forbidCheckBox.setBackgroundResource(R.drawable.pic);
					} else if (talkMode == 1) {
						talkMode = 0;
						forbidCheckBox.setBackgroundResource(R.drawable.pic1);
					}
					TTLiveConstants.GROUP_INFO.talk_mode = talkMode;
					ToastUtils.showShort(mContext, "修改失败");
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(getForbidAllMemberTalkResponseReceiver);
		// Called after the receiver is unregistered so the helper no longer holds the activity.
		aImpl.realseContext();
	}

	@Override
	public String getTitleName() {
		return getString(R.string.settingforbid_talk);
	}

	@Override
	public void getLeftBtnStyle(Button btnLeft,ImageButton imgLeft, TextView btnLeftSkip) {
		imgLeft.setVisibility(View.VISIBLE);
		btnLeftSkip.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button btnRight,ImageButton imgRight) {
		imgRight.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

}
