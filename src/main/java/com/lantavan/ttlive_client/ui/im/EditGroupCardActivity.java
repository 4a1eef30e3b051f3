/*
 * Lets the user edit their card name in one group. The caller passes the group id and the member
 * item as extras. The title bar's right button sends the trimmed text through IMManager, and a
 * registered broadcast receiver waits for the ModifyGroupMemberCardResponse. On a zero result code
 * the activity hands the new name back to its caller with RESULT_OK and closes. setCardName is
 * shared between the send and the reply, so it must be set before the request goes out.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**此activity用于：修改群名片*/
public class EditGroupCardActivity extends BaseActivity{
	/**
	 * Length counter shown under the input field; it is display only and is not edited by the
	 * user.
	 */
	private TextView editText;
	private long curGroupId;
	private EditText editCard;
	/**
	 * Trimmed name captured at send time; the response receiver returns this value to the caller,
	 * so it must hold the text that was actually sent.
	 */
	private String setCardName;
	private GroupMemberListItem curGroupMemberItem;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_groupcard);
		initView();
		// 注册广播
		aImpl.registReceiver(modifyGroupMemberCardResponse,
				String.valueOf(MsgResponseType.ModifyGroupMemberCardResponse));
		
		Bundle bundle = getIntent().getExtras();
		// Both extras are needed later: onRightClick sends the group id and the user id from
		// curGroupMemberItem.
		curGroupId = bundle.getLong("curGroupId");
		curGroupMemberItem = (GroupMemberListItem) bundle
				.getSerializable("curGroupMemberItem");
	}

	private void initView() {
		editCard = (EditText) findViewById(R.id.edit_groupcard);
		editCard.addTextChangedListener(watcher);
		editText = (TextView) findViewById(R.id.edit_groupcard_num);
		findViewById(R.id.delete_icon).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (curGroupMemberItem != null) {
			// The stored user name is shown only when getExist_name() is 1, and only as a hint, so
			// an untouched field still sends an empty string.
			if (curGroupMemberItem.getExist_name() == 1) {
				editCard.setHint(curGroupMemberItem.getUserName());
			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Counts raw characters including spaces, so 5 typed characters show "5/20"; the 20 is
			// only displayed, and the input is not cut here.
			int getSize = arg0.length();
			editText.setText(getSize + "/20");
		}
	};

	
	@Override
	protected void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		// Trimmed so leading and trailing spaces never reach the server; for example "  Tom " is
		// sent as "Tom".
		setCardName = editCard.getText().toString().trim();
			IMManager.modifyGroupMemberCardRequest(
					TTLiveConstants.CONSTANTUSER.getUserID(), curGroupId,
					curGroupMemberItem.getUserId(), setCardName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate so that no reply reaches a destroyed
		// activity.
		aImpl.unRegistReceiver(modifyGroupMemberCardResponse);
	}

	private UpdateUiReceiver<Result> modifyGroupMemberCardResponse = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] pack, int optionType, int id, int cycle,
				int seq, int resendCount, String errorMsg) {
			Result mResult = IMManager.getResult(optionType, pack);
			// Only code 0 is handled; any other code leaves the screen open with no message.
			if (mResult.getCode() == 0) {
				ToastUtils.showShort(mContext, "设置成功");
				// 设置返回的数据
				Intent intent = new Intent();
				// The caller receives isExist 1 together with the sent name under "cardName".
				intent.putExtra("isExist", 1);
				intent.putExtra("cardName", setCardName);
				EditGroupCardActivity.this.setResult(RESULT_OK, intent);
				finishActivity();
			}
		}
	};

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.edit_groupcard_name);
	}

	@Override
	public void getLeftBtnStyle(Button mTitle, ImageButton mTitleLeftIB,
			TextView mTitleTX) {
		mTitleLeftIB.setVisibility(View.VISIBLE);
		mTitleTX.setVisibility(View.VISIBLE);
		mTitleTX.setText(R.string.app_back);
	}

	@Override
	public void getRightBtnStyle(Button mTitle, ImageButton mTitleRightIB) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("完成");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.delete_icon:
			// Clearing the text fires the watcher, so the counter resets to "0/20".
			editCard.setText("");
			break;
		}
	}
}
