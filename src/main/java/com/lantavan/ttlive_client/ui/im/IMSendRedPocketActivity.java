/*
 * Lets the user send one red packet of T coins to a single friend and hands the server's reply
 * back to the calling chat screen. onCreate reads the friend from the intent, wires the views,
 * registers two response receivers and loads rules: hard-coded defaults first, then any rules
 * already cached in TTLiveConstants.curRedPacketInfo. onResume asks the server for the rules
 * again, and the rules receiver overwrites both redInfo and that shared cache. The amount watcher
 * checks input against redInfo's min and max to enable the send button. The send-response receiver
 * finishes with a result on success, offers top-up on low balance, or re-requests rules.
 */
package com.lantavan.ttlive_client.ui.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.SendRedPackRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.SendRedPackResponse;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * from ChatRoom sending redPackets
 * 
 */
public class IMSendRedPocketActivity extends BaseActivity implements
		OnClickListener {


	private FriendBaseInfo friendInfo;
	/**
	 * Last amount parsed by the text watcher; it is updated only while the field holds digits and
	 * is what the send button submits.
	 */
	private int totalMoney;
	
	private Button sendBtn;
	private ImageButton backBtn;
	private TextView mMoney, errorMsgTx;
	private EditText myInputMoney, mWishing;
	/**
	 * Registers and unregisters the two response receivers for this activity.
	 */
	private BaseActivityImpl Impl = new BaseActivityImpl(this);
	private NoticeDialog.Builder builder;
	/**
	 * Active rule set; it is never null after setData, because the defaults are installed first.
	 */
	private MyRedPacketsAllocationInfo redInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_send_redpocket, true);
		getWhereFrom();
		initView();
		initNewMessageBroadCast();
		setData();

	}

	private void initView() {
		myInputMoney = (EditText) findViewById(R.id.my_total_et);
		myInputMoney.addTextChangedListener(textWatcher);
		mWishing = (EditText) findViewById(R.id.benediction_et);
		mWishing.setOnFocusChangeListener(etFocusWatcher);
		mMoney = (TextView) findViewById(R.id.mMoneyShow);
		sendBtn = (Button) findViewById(R.id.send_redpacket_btn);
		backBtn = (ImageButton) findViewById(R.id.return_btn);
		errorMsgTx = (TextView) findViewById(R.id.erromsg_tx);
		sendBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

	}

	private void setData() {
		// Order matters: the defaults must exist before getPacketsInfo may replace them and before
		// setDefaultBenediction and switchError read redInfo.
		setDefaultPacketsInfo();
		getPacketsInfo();
		setDefaultBenediction();
		switchError(0);
		mMoney.setText("0 T币");
		sendBtn.setClickable(false);
	}

	@SuppressWarnings("unchecked")
	private void getWhereFrom() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// friendInfo stays null when the intent carries no extras.
			friendInfo = (FriendBaseInfo) bundle.getSerializable("friendInfo");
		}
	}

	private void setDefaultBenediction() {
		// The hint shows the rule's wish text; sendMyRedPackets uses the same text when the user
		// leaves the field empty.
		mWishing.setHint(redInfo.getBenediction());

	}

	@Override
	protected void onResume() {
		super.onResume();
		//从服务器获取红包的设置值
		IMManager.getRedPackRulesConfigRequest(
				TTLiveConstants.CONSTANTUSER.getUserID());
	}

	/**
	 * State 0 is neutral, 1 is an out-of-range amount and 2 is an empty amount. Each of these
	 * disables the send button and sets the grey background; any other index changes nothing.
	 */
	private void switchError(int index) {
		switch (index) {
		case 0:
			errorMsgTx.setText("");
			sendBtn.setClickable(false);
			sendBtn.setBackground(getResources().getDrawable(
					R.drawable.no_sendreds));
			break;
		case 1:
			// 金额输入不符合输入要求
			errorMsgTx.setText("最小金额" + redInfo.getMinTotal() + "T币"
					+ ","+"最大金额" + redInfo.getMaxTotal() + "T币");
			sendBtn.setClickable(false);
			sendBtn.setBackground(getResources().getDrawable(
					R.drawable.no_sendreds));
			break;
		case 2:// 金额不能为空
			errorMsgTx.setText("金额不能输入为空");
			sendBtn.setClickable(false);
			sendBtn.setBackground(getResources().getDrawable(
					R.drawable.no_sendreds));
			break;
		default:
			break;
		}
	}


	OnFocusChangeListener etFocusWatcher = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Entering the wish field while the amount is empty shows 0 T币 and the empty-amount
			// error.
			if (hasFocus) {
				// 判断金额输入框是否有数据
				if (TextUtils.isEmpty(myInputMoney.getText().toString())) {
					mMoney.setText(myInputMoney.getText().toString() + "0 T币");
					// 金额不能为空
					switchError(2);
				}
			}
		}
	};
	private void initNewMessageBroadCast() {
		// Both receivers stay registered until onDestroy.
		Impl.registReceiver(getRulesConfigResponse,
				String.valueOf(MsgResponseType.OnGetRulesConfigResponseType));
		Impl.registReceiver(getSendRedPackResponse,
				String.valueOf(MsgResponseType.OnSendRedPackResponseType));
	}

	/*
	 * 获取红包设置信息
	 */
	private UpdateUiReceiver<RecvMsgRequest> getRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] data, int connId, int flag, int cversion,
				int version, int msgLen, String msgIdStr) {
			// Expects a JSON string shaped like {"rules":[{...}]}, with each rule carrying the
			// keys read below.
			String jsonString = IMManager
					.getRedPacketRuleConfig(connId, data, version, msgLen,
							msgIdStr).getRed_packets();

			try {
				JSONObject jsonO = new JSONObject(jsonString);
				JSONArray array = jsonO.getJSONArray("rules");
				int count = array.length();
				if (null != array && array.length() > 0) {
					List<MyRedPacketsAllocationInfo> infoList = new ArrayList<MyRedPacketsAllocationInfo>();
					// Every rule overwrites redInfo and the shared cache, so with several rules
					// the last one in the array becomes active.
					for (int i = 0; i < array.length(); i++) {
						Logger.i("配置信息是" + array);
						JSONObject jsonObject = array.getJSONObject(i);
						MyRedPacketsAllocationInfo info = new MyRedPacketsAllocationInfo();
						info.setFallcount(jsonObject.getInt("fallcount"));
						info.setRedId(jsonObject.getInt("id"));
						info.setImvalidity(jsonObject.getInt("imvalidity"));
						info.setMobilevalidity(jsonObject
								.getInt("mobilevalidity"));
						info.setMaxTotal(jsonObject.getDouble("moneymax"));
						info.setMinTotal(jsonObject.getDouble("moneymin"));
						info.setName(jsonObject.getString("name"));
						info.setNoticeTb(jsonObject.getDouble("noticemoney"));
						info.setMaxPacketNum(jsonObject.getInt("numbermax"));
						info.setMinPacketNum(jsonObject.getInt("numbermin"));
						info.setPcvalidity(jsonObject.getInt("pcvalidity"));
						info.setMaxPacketPrice(jsonObject
								.getDouble("permoneymax"));
						info.setRedType(jsonObject.getInt("type"));
						info.setBenediction(jsonObject.getString("wishes"));
						// This is the only place hasData is set; onClick will only send when
						// redInfo came through here.
						info.setHasData(true);
						TTLiveConstants.curRedPacketInfo = info;
						redInfo = info;
					}
				}

			} catch (JSONException e) {
				// On a parse error redInfo keeps its previous values, whether defaults, cached
				// rules or an earlier reply.
				e.printStackTrace();
			}
		}

	};

	private void getPacketsInfo() {
		// Reuses rules parsed by an earlier visit, so sending can work before this visit's
		// onResume request is answered.
		if (null != TTLiveConstants.curRedPacketInfo
				&& TTLiveConstants.curRedPacketInfo.isHasData()) {
			redInfo = TTLiveConstants.curRedPacketInfo;
		}
	}

	private void setDefaultPacketsInfo() {
		// Fallback limits: total 1 to 5000 T币, 1 to 500 packets, 200 per packet. hasData is never
		// set here.
		redInfo = new MyRedPacketsAllocationInfo();
		redInfo.setMaxTotal(5000);
		redInfo.setMinTotal(1);
		redInfo.setMaxPacketNum(500);
		redInfo.setMinPacketNum(1);
		redInfo.setMaxPacketPrice(200);
		redInfo.setNoticeTb(1000);
		redInfo.setBenediction("恭喜发财，大吉大利");
	}

	/*
	 * 红包回复
	 */
	private UpdateUiReceiver<RecvMsgRequest> getSendRedPackResponse = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] data, int connId, int flag, int cversion,
				int version, int msgLen, String msgIdStr) {
			// Closes the "发送中..." dialog opened in sendMyRedPackets.
			DialogUtils.dismiss();
			SendRedPackResponse response = IMManager.onSendRedPackResponse(
					connId, data, version, msgLen, msgIdStr);
			
			if (response.getResult().getCode() == 0) {// 发送成功
				// 返回聊天屏幕跳转红包
				Intent data1 = new Intent(IMSendRedPocketActivity.this,
						ChatActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("sendpack", response);
				data1.putExtras(bundle1);
				// The caller gets the response under the "sendpack" key.
				IMSendRedPocketActivity.this.setResult(RESULT_OK, data1);
				finish();
				myInputMoney.setText("");
				mWishing.setText("");
			}else if(response.getResult().getCode() == 1){// 1:余额不足
				// The server refused for lack of balance, even though the local check in
				// sendMyRedPackets passed.
				builder = new NoticeDialog.Builder(
						IMSendRedPocketActivity.this.mContext);
				builder.setMessage("对不起，您的账户余额不足");
				builder.setPositiveButton(R.string.base_back, btnListener);
				builder.setNegativeButton(R.string.top_up, btnListener);
				builder.create().show();
			}else if(response.getResult().getCode() == 2){
				//需要重新申请获取设置值
				IMManager.getRedPackRulesConfigRequest(
						TTLiveConstants.CONSTANTUSER.getUserID());
			}
        
           
		}
	};

	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				builder.Cancel();
				Bundle bundle = new Bundle();
				// The pay center receives the cached balance as a string under "tb".
				bundle.putString("tb",
						String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
				switchActivity(IMSendRedPocketActivity.this.mContext,
						PayCenterActivity.class, bundle);
			} else if (which == DialogInterface.BUTTON_POSITIVE) {
				builder.Cancel();
			}
		}
	};

	/*
	 * 发送红包请求
	 */

	private void sendMyRedPackets(int myInputMoney2, EditText mWishing2) {
		// Uses the locally cached balance, so no request is sent when the amount is already known
		// to exceed it.
		if (myInputMoney2 > TTLiveConstants.CONSTANTUSER.getBalance()) {
			ToastUtils.showShort(mContext, "余额不足，请充值~");
		} else {
			DialogUtils.initDialog(mContext, "发送中...");
			SendRedPackRequest sendRed = new SendRedPackRequest();
			String wish = mWishing2.getText().toString();
			if(!TextUtils.isEmpty(wish)){
				sendRed.setWishing(wish);
			}else{
				sendRed.setWishing(redInfo.getBenediction());
			}
			//我的id
			sendRed.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
			//总价格
			sendRed.setTotal_money(myInputMoney2);

			// Always a single packet for the one receiver set below.
			sendRed.setTotal_num(1);
			// 我的ttNumber
			if(!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getTTnum())){
				// ttid is set only when the user has a TT number.
				sendRed.setTtid(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
			}

            //接收人的Id
            sendRed.setReceivers(""+friendInfo.getFriendId());
			//接收人的类型
			sendRed.setReceiver_type(2);
			//规则id
			sendRed.setRule_id(redInfo.getRedId());
			//来源
			sendRed.setSource(6);

			//发送数据
			IMManager.sendRedPackRequest(sendRed);
		}

	}

	// 监听输入框的文字
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A leading zero empties the field; for example, typing "05" clears it. Calling
			// setText fires this watcher again, and that second pass sees an empty string.
			if (myInputMoney.getText().toString().startsWith("0")) {
				myInputMoney.setText("");
			}
			String inputD = myInputMoney.getText().toString();
			// With an empty amount, the empty-amount error appears only when a wish has been
			// typed; otherwise the screen goes back to the neutral state.
			if (TextUtils.isEmpty(inputD)) {
				if(!TextUtils.isEmpty(mWishing.getText().toString())){
					if (TextUtils.isEmpty(myInputMoney.getText().toString())) {
						mMoney.setText(inputD + "0 T币");
						// 金额不能为空
						switchError(2);
					}
				}else{
					mMoney.setText(inputD + "0 T币");
					switchError(0);
				}

			} else {
				totalMoney = Integer.parseInt(inputD);
				mMoney.setText(inputD + " T币");
				// 判断金额是否符合规范
				if (totalMoney >= redInfo.getMinTotal()
						&& totalMoney <= redInfo.getMaxTotal()) {
					sendBtn.setClickable(true);
					sendBtn.setBackground(getResources().getDrawable(
							R.drawable.selector_myincome_btn));
					errorMsgTx.setText("");
				} else {// 金额不符合规范
					switchError(1);
				}
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Receivers are unregistered here to match their registration in onCreate.
		Impl.unRegistReceiver(getSendRedPackResponse);
		Impl.unRegistReceiver(getRulesConfigResponse);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_btn:
			finishActivity();
			break;
		case R.id.send_redpacket_btn:
			// Without server rules, pressing send only re-requests them when the network is up;
			// the user has to press send again after they arrive.
			if (redInfo.isHasData()) {
				sendMyRedPackets(totalMoney, mWishing);
			} else {
				if (NetUtils.isConnected(mContext)) {
					// 没有的话需要重新申请数据
					IMManager.getRedPackRulesConfigRequest(
							TTLiveConstants.CONSTANTUSER.getUserID());
				} else {
					ToastUtils.show(mContext, "网络连接失败,请稍候重试", Toast.LENGTH_SHORT);
				}
			}

			break;
		}

	}

}
