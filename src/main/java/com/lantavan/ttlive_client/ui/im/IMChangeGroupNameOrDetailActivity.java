/*
 * Lets the user edit either a group's name or its introduction, chosen by the integer "type" extra
 * (0 for name, 1 for introduction). initView registers two response receivers through aImpl and
 * shows the matching layout. The right button checks the input and sends a request through
 * IMManager. The matching receiver parses the reply and, when its code is 0, writes the new value
 * into the shared TTLiveConstants group data and closes the screen. The receivers read the name or
 * intro field stored at click time, so that field must be set before the reply arrives; onDestroy
 * unregisters both receivers.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_im.manager.IMManager;

/**
 * 修改群名称或群介绍
 * 
 */
public class IMChangeGroupNameOrDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Compared against GROUP_NAME and GROUP_DETAIL; if the intent has no extras it stays 0, so the
	 * screen opens in name mode.
	 */
	private int type;
	private int GROUP_NAME = 0;
	private int GROUP_DETAIL = 1;
	private EditText nameEd, detailEd;
	private ImageView clearImg;
	private TextView countNumTx;
	private LinearLayout groupNameLayout;
	private RelativeLayout groupDetailLayout;
	private String info;

	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	private String name = null;
	private String intro = null;
	/**
	 * Shown only as the hint of the name field in name mode.
	 */
	private String hitName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_changegroup_nameordetail);

		// The extras must be read before initView, because initView branches on type.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			type = b.getInt("type");
			hitName = b.getString("hitName");
		}

		initView();
	}

	private void initView() {
		// Both receivers are registered before any request can be sent, so a reply is not missed;
		// onDestroy unregisters them.
		aImpl.registReceiver(getModifyGroupNameResponseReceiver,
				String.valueOf(MsgResponseType.ModifyGroupNameResponse));
		aImpl.registReceiver(getModifyGroupIntroResponseReceiver,
				String.valueOf(MsgResponseType.ModifyGroupIntroduceResponse));

		groupNameLayout = (LinearLayout) findViewById(R.id.changeGroupNameLayout);
		groupDetailLayout = (RelativeLayout) findViewById(R.id.changeGroupDetailLayout);
		countNumTx = (TextView) findViewById(R.id.txCountNum);
		nameEd = (EditText) findViewById(R.id.group_name_et);
		nameEd.addTextChangedListener(nameWatcher);
		detailEd = (EditText) findViewById(R.id.group_detail_ed);
		detailEd.addTextChangedListener(detailWatcher);
		clearImg = (ImageView) findViewById(R.id.clear_groupname_pic);
		clearImg.setOnClickListener(this);
		mRightBtn =  (Button) findViewById(R.id.btnRight);
		mRightBtn.setOnClickListener(this);
		mTextViewTitle = (TextView) findViewById(R.id.textViewTitle);
		// In name mode the right button starts grey and unclickable; nameWatcher enables it once
		// the field holds at least one character, and the counter starts at 20.
		if (type == GROUP_NAME) {
			mRightBtn.setTextColor(getResources().getColor(R.color.color_999999));
			mRightBtn.setClickable(false);
			mTextViewTitle.setText("群名称");
			nameEd.setText(info);
			nameEd.setHint(hitName);
			groupNameLayout.setVisibility(View.VISIBLE);
			groupDetailLayout.setVisibility(View.GONE);
			countNumTx.setText("20");
		} else if (type == GROUP_DETAIL) {
			mTextViewTitle.setText("群介绍");
			if (!TextUtils.isEmpty(info)) {
				detailEd.setText(info);
			}
			countNumTx.setText("140");
			groupNameLayout.setVisibility(View.GONE);
			groupDetailLayout.setVisibility(View.VISIBLE);
		}
	}

	private void sendModifyGroupNameRequest(long userID, String strNickName,
			long groupID, String strNewName) {

		IMManager.sendModifyGroupNameRequest(userID, strNickName, groupID, strNewName);
	}

	private void sendModifyGroupIntroduceRequest(long userID,
			String strNickName, long groupID, String strNewGroupName,
			String strNewIntroduce) {

		// The introduction request also carries the group's current name, taken from GROUP_INFO.
		IMManager.sendModifyGroupIntroRequest(userID, strNickName, groupID, strNewGroupName, strNewIntroduce);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_groupname_pic:
			// Clearing the text fires nameWatcher, which greys the button out again and resets the
			// counter to 20.
			nameEd.setText("");
			break;
		case R.id.btnRight:
			if (type == GROUP_NAME) {
				// Kept in a field because getModifyGroupNameResponseReceiver copies it into the
				// cached group data after a successful reply.
				name = nameEd.getText().toString();
				if (TextUtils.isEmpty(name)) {
					ToastUtils.showShort(mContext, "群昵称不可为空~");
					return ;
				}else {
					sendModifyGroupNameRequest(TTLiveConstants.CONSTANTUSER.getUserID()
							, TTLiveConstants.CONSTANTUSER.getNickName(), 
							TTLiveConstants.GROUP_INFO.group_id, name);
				}
						
			} else if (type == GROUP_DETAIL) {
				// Kept in a field for the same reason: the introduction receiver stores it into
				// GROUP_INFO on success.
				intro = detailEd.getText().toString();
				if (TextUtils.isEmpty(intro)) {
					ToastUtils.showShort(mContext, "群介绍不可为空~");
					return ;
				} else {
					sendModifyGroupIntroduceRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
							TTLiveConstants.CONSTANTUSER.getNickName(), 
							TTLiveConstants.GROUP_INFO.group_id, 
							TTLiveConstants.GROUP_INFO.group_name, intro);
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aImpl.unRegistReceiver(getModifyGroupNameResponseReceiver);
		aImpl.unRegistReceiver(getModifyGroupIntroResponseReceiver);
		aImpl.realseContext();
	}

	private UpdateUiReceiver<Result> getModifyGroupNameResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] data, int requestType, int arg2, int arg3,
				int arg4, int arg5, String arg6) {
			
			// Reads the reply in this fixed order: an int result code, a 128-byte error text, one
			// long that is skipped, then the group id; changing the order would misread every
			// field after it.
			Result result = new Result();
			ParseStruct ps = new ParseStruct(data);
			result.setCode(ps.getInt());
			result.setErrorMsg(ps.getString(128));
			ps.getLong();
			long groupId = ps.getLong();
			// On success both GROUP_INFO and the first myGroupList entry whose id matches the
			// reply's group id get the name taken at click time.
			if (result.getCode() == 0) {
					ToastUtils.showShort(mContext, "修改群名称成功");
					TTLiveConstants.GROUP_INFO.group_name = name;
					for(int i = 0; i < TTLiveConstants.myGroupList.size(); i++){
						if(TTLiveConstants.myGroupList.get(i).getGroupId() == groupId){
							
							TTLiveConstants.myGroupList.get(i).setGroupName(name);
							break;
						}
					}
					finish();
			} else {
				ToastUtils.showShort(mContext, "修改群名称失败");
			}
		}
	};
	private UpdateUiReceiver<Result> getModifyGroupIntroResponseReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] data, int requestType, int arg2, int arg3,
				int arg4, int arg5, String arg6) {
			// Uses the same layout as the name reply, but decodes the error text as GBK and
			// discards both longs.
			Result re = new Result();
			ParseStruct ps = new ParseStruct(data);
			re.setCode(ps.getInt());
			re.setErrorMsg(ps.getString(128, "GBK"));
			ps.getLong();
			ps.getLong();
			if (re.getCode() == 0) {
					ToastUtils.showShort(mContext, "修改群介绍成功");
					TTLiveConstants.GROUP_INFO.intro = intro;
					finish();
			} else {
				ToastUtils.showShort(mContext, "修改群介绍失败");
			}
		}
	};

	@Override
	public String getTitleName() {
		return getString(R.string.group_name);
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

	/**
	 * Only used in name mode, where it toggles the right button and updates the
	 * remaining-character counter.
	 */
	private TextWatcher nameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// For example, typing "abc" gives length 3, so the button turns white and clickable
			// and the counter shows 20 - 3 = 17.
			if (s.length() > 0) {
				mRightBtn.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
				mRightBtn.setClickable(true);
			} else {
				mRightBtn.setTextColor(getResources().getColor(R.color.color_999999));
				mRightBtn.setClickable(false);
			}
			countNumTx.setText((20 - s.length()) + "");
		}
	};

	private TextWatcher detailWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows 140 minus the current length; for example, 10 characters gives 130.
			countNumTx.setText((140 - s.length()) + "");
		}
	};
}
