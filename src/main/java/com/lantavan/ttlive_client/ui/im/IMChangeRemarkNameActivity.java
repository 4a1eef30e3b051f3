/*
 * Lets the user change the remark name shown for one friend. onCreate reads the "name" and
 * "userid" extras, loads that friend's record from FriendDao and fills the field with its current
 * remark. The Done button trims the input, rejects it if empty or equal to "name", and sends the
 * change through IMManager. changeFriendRemarkNameReceiver, registered in initView, writes the new
 * remark into the record, the database and TTLiveUtils when the reply code is 0, then closes the
 * screen.
 */
package com.lantavan.ttlive_client.ui.im;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 修改备注名
 * 
 */
public class IMChangeRemarkNameActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText remarkNameEd;
	private ImageView clearBtn;
	private TextView inputNum;

	private String name;
	/**
	 * changeName is set by changeRemarkName and read by the receiver, so the value saved is the
	 * one from the last Done click.
	 */
	private String friendId, changeName;
	/**
	 * Parsed from the "userid" extra; it stays 0 when that extra is empty.
	 */
	private long friendid;
	private FriendBaseInfo fBaseInfo;

	private FriendDao fDao;
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_remarkname);
		Bundle b = getIntent().getExtras();
		// The launching intent must carry extras, since the bundle is used without a null check.
		name = b.getString("name");
		friendId = b.getString("userid");
		if (!TextUtils.isEmpty(friendId)) {
			// A non-numeric userid makes Long.parseLong throw NumberFormatException.
			friendid = Long.parseLong(friendId);
		}
		fDao = FriendDao.getInstance(getApplicationContext());
		// initView must run before setData, which writes into remarkNameEd, and getFriendBaseInfo
		// must run before setData, which reads fBaseInfo.
		initView();
		getFriendBaseInfo();
		setData();
	}

	private void initView() {
		aImpl.registReceiver(changeFriendRemarkNameReceiver,
				String.valueOf(MsgResponseType.UpdateFriendRemarkResponseType));
		remarkNameEd = (EditText) findViewById(R.id.change_remark_name_et);
		clearBtn = (ImageView) findViewById(R.id.clear_pic);
		clearBtn.setOnClickListener(this);
		inputNum = (TextView) findViewById(R.id.txNum);
		mRightBtn = (Button) findViewById(R.id.btnRight);
		mRightBtn.setOnClickListener(this);
		remarkNameEd.addTextChangedListener(mTextWatcher);
		remarkNameEd.setSelection(remarkNameEd.getText().length());
	}

	private void getFriendBaseInfo() {
		// The column and value arrays are matched by position: friendId equals this friend's id.
		fBaseInfo = fDao.queryFriend(new String[] { "friendId" },
				new String[] {String.valueOf(friendid)});
	}

	private void setData() {
		// fBaseInfo must be non-null here; an empty or null remark leaves the field empty.
		if (!TextUtils.isEmpty(fBaseInfo.getRemark())) {
			remarkNameEd.setText(fBaseInfo.getRemark());
		} else {
			remarkNameEd.setText("");
		}
		remarkNameEd.setSelection(remarkNameEd.getText().length());
	}

	private UpdateUiReceiver<Result> changeFriendRemarkNameReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] data, int requestType, int arg2, int arg3,
				int arg4, int arg5, String arg6) {
			// A null parsed result skips both toasts, but the response is still logged.
			Result resultStruct = IMManager.getResult(requestType, data);
			if (resultStruct != null) {
				if (resultStruct.getCode() == 0) {
					ToastUtils.showShort(mContext, "修改成功~");
					fBaseInfo.setRemark(changeName);
					fDao.updateFriend(fBaseInfo);
					TTLiveUtils.updateFriendRemark(fBaseInfo.getFriendId(), changeName);
					finish();
				} else {
					ToastUtils.showShort(mContext, "修改失败~");
				}
			}
			Logger.i("修改好友备注名的响应");
		}
	};

	private void changeRemarkName() {
		// Trimmed before comparison; for example, "  Tom " becomes "Tom", which equals a "name"
		// extra of "Tom", so the toast is shown and no request is sent.
		changeName = remarkNameEd.getText().toString().trim();
		if (TextUtils.isEmpty(changeName)) {
			ToastUtils.showShort(mContext, "请输入备注名~");
		} else if (changeName.equals(name)) {
			ToastUtils.showShort(mContext, "备注名与修改之前一样~");
		} else {
			IMManager.changeFriendRemarkName(TTLiveConstants.CONSTANTUSER.getUserID(), friendid, changeName);
		}
	}
	/**
	 * Shows the length out of 20; onTextChanged runs after beforeTextChanged, so the final text is
	 * the new length, for example "5/20" for five characters.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;

		private int editStart;

		private int editEnd;

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			temp = s;

			inputNum.setText(String.valueOf(temp.length()) + "/20");

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			inputNum.setText(String.valueOf(s.length()) + "/20");

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRight:
			changeRemarkName();
			break;
		case R.id.clear_pic:
			remarkNameEd.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(changeFriendRemarkNameReceiver);
	}


	@Override
	public String getTitleName() {
		return getString(R.string.edit_remark_name);
	}

	@Override
	public void getLeftBtnStyle(Button leftBtn, ImageButton leftImgBtn,
			TextView leftTx) {
		leftImgBtn.setVisibility(View.VISIBLE);
		leftTx.setVisibility(View.GONE);
	}

	@Override
	public void getRightBtnStyle(Button mRightBtn, ImageButton mRightImgBtn) {
		mRightBtn.setText("完成");
		mRightBtn.setVisibility(View.VISIBLE);
		mRightImgBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}
}
