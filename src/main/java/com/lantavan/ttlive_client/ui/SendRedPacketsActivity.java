/*
 * Lets the user fill in a red packet (total T coins, packet count and an optional wish), checks
 * the numbers against the current allocation rule, and sends the request over the IM connection.
 * The rule starts as built-in defaults. It is replaced by the cached rule in TTLiveConstants when
 * that rule holds server data, and it is refreshed on every resume by a config request whose
 * broadcast reply overwrites both the cache and redInfo. Two text watchers and checkMyBtn share
 * myTotal, myPacketsNum and redInfo to drive the error text and the send button. A second
 * broadcast reply reports the send result and decides whether to leave, offer a top-up or fetch
 * the rules again.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.show.SendRedPackRequest;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendRedPacketsActivity extends BaseActivity implements View.OnClickListener {
	private EditText myTotalEt, myPacketsNumEt, mybenediction;
	/**
	 * Last values parsed from the two input fields by the watchers; onClick sends these rather
	 * than parsing the text again.
	 */
	private int myTotal, myPacketsNum;
	private ImageButton btn_back;
	private Button sendRedPacket;
	/**
	 * 进入来源，默认 1；为 2 时红包发往群组
	 */
	private int from;
	/** 接收直播间ID */
	private long currentChannelId;
	/**
	 * Active limits: the defaults, then the cached server rule, then the latest rule from a config
	 * reply, each replacing the one before.
	 */
	private MyRedPacketsAllocationInfo redInfo;
	private TextView noticeTv, tv_errormsg;
	private int ErroMSG;
	private NoticeDialog.Builder builder;
	/**
	 * Owns the broadcast registrations; onDestroy must undo both registrations made in
	 * initNewMessageBroadCast.
	 */
	private BaseActivityImpl Impl = new BaseActivityImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_redpackets, true);
		// Intent extras are read first so from, currentChannelId and groupId are set before any
		// view or send logic uses them; without extras, from stays 0 rather than taking the
		// default of 1.
		getWhereFrom();
		setView();
		initNewMessageBroadCast();
		// setData writes into the views, so it has to follow setView.
		setData();
	}

	private void getWhereFrom() {
		// 接受直播间ID
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			// 接收标志位消息
			from = b.getInt("from", 1);
			currentChannelId = b.getLong("channel_id");
			groupId = b.getLong("groupId");
		}
	}

	private void setView() {
		btn_back = (ImageButton) findViewById(R.id.return_btn);
		btn_back.setOnClickListener(this);

		tv_errormsg = (TextView) findViewById(R.id.erromsg_tv);

		myTotalEt = (EditText) findViewById(R.id.my_total_et);
		myTotalEt.addTextChangedListener(watcherTotal);

		noticeTv = (TextView) findViewById(R.id.notice_tv);

		myPacketsNumEt = (EditText) findViewById(R.id.my_packets_et);
		myPacketsNumEt.addTextChangedListener(watcherPacketsNum);

		mybenediction = (EditText) findViewById(R.id.benediction_et);
		sendRedPacket = (Button) findViewById(R.id.send_redpacket_btn);
		sendRedPacket.setOnClickListener(this);
	}

	private void initNewMessageBroadCast() {
		Impl.registReceiver(getRulesConfigResponse, MsgResponseType.OnGetRulesConfigResponseType + "");
		Impl.registReceiver(getSendRedPackResponse, MsgResponseType.OnSendRedPackResponseType + "");
	}

	/**
	 * Defaults go in first and getPacketsInfo may then swap in the cached rule, so the notice text
	 * and wish hint reflect whichever rule won.
	 */
	private void setData() {
		setDefaultPacketsInfo();
		getPacketsInfo();
		SetDifference();
		setDefaultBenediction();
		switchError(0);
	}

	/**
	 * The notice threshold is a double truncated for display, e.g. a threshold of 1000.0 shows as
	 * 1000.
	 */
	private void SetDifference() {
		int tb = (int) redInfo.getNoticeTb();
		noticeTv.setText("总金额达到" + tb + "T币时会触发全频道公告");

	}

	private void setDefaultPacketsInfo() {
		redInfo = new MyRedPacketsAllocationInfo();
		redInfo.setMaxTotal(5000);
		redInfo.setMinTotal(1);
		redInfo.setMaxPacketNum(500);
		redInfo.setMinPacketNum(1);
		redInfo.setMaxPacketPrice(200);
		redInfo.setNoticeTb(1000);
		redInfo.setBenediction("推手短视频祝您天天快乐");
	}

	private void getPacketsInfo() {
		if (TTLiveConstants.curRedPacketInfo != null && TTLiveConstants.curRedPacketInfo.isHasData()) {
			redInfo = TTLiveConstants.curRedPacketInfo;
		}
	}

	private void setDefaultBenediction() {
		mybenediction.setHint(redInfo.getBenediction());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume asks the server for the rule config again; the answer arrives asynchronously
		// through getRulesConfigResponse, while checkMyBtn re-evaluates any text kept in the
		// fields now.
		IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
		checkMyBtn();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Impl.unRegistReceiver(getSendRedPackResponse);
		Impl.unRegistReceiver(getRulesConfigResponse);
	}

	/**
	 * Shows the message for one error kind: 0 clears the text, 1 is total out of range, 2 is count
	 * out of range, 3 is per-packet amount out of range. Cases 1 to 3 disable the send button;
	 * case 0 does not re-enable it, which is left to checkMyBtn.
	 */
	private void switchError(int i) {
		switch (i) {
		case 0:
			tv_errormsg.setText("");
			break;
		case 1:
			tv_errormsg.setText("红包总金额不可超过" + (int) redInfo.getMaxTotal() + "T币,不可少于" + (int) redInfo.getMinTotal() + "T币");
			sendRedPacket.setClickable(false);
			sendRedPacket.setBackground(getResources().getDrawable(R.drawable.no_sendreds));
			break;
		case 2:
			tv_errormsg.setText("红包个数不可超过" + redInfo.getMaxPacketNum() + "个,不可小于" + redInfo.getMinPacketNum() + "个");
			sendRedPacket.setClickable(false);
			sendRedPacket.setBackground(getResources().getDrawable(R.drawable.no_sendreds));
			break;
		case 3:
			tv_errormsg.setText("单个红包金额不可超过" + (int) redInfo.getMaxPacketPrice() + "T币,不可小于" + redInfo.getMinPacketPrice()
					+ "T币");
			sendRedPacket.setClickable(false);
			sendRedPacket.setBackground(getResources().getDrawable(R.drawable.no_sendreds));
			break;

		default:
			break;
		}

	}

	/**
	 * Scratch value written by both watchers: total divided by count as a double, e.g. 100 T coins
	 * over 3 packets gives about 33.33.
	 */
	private double onePacketPrice;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			Bundle b = this.getIntent().getExtras();
			if (b != null && b.getBoolean("isFromAnchorLive", false)) {
				this.finish();
				return;
			}
			// from values 0 and 1 mean the screen was opened from a live room, so that room
			// activity is brought back if it is still open; otherwise this screen just closes.
			if ((from == 0 || from == 1) && MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
				switchActivity(mContext, LiveRoomActivity.class, null);
				finishActivity();
			} else {
				finishActivity();
			}
			break;
		case R.id.send_redpacket_btn:
			// Unless redInfo carries the server-data flag, which only the config receiver sets
			// here, the click only requests the rules again (or warns when offline) and sends
			// nothing.
			if (!redInfo.isHasData()) {
				if (NetUtils.isConnected(mContext)) {
					IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
				} else {
					ToastUtils.show(mContext, "网络连接失败,请稍候重试", 0);
				}
				return;
			}
			// The fields are cleared right after the request; their watchers then run checkMyBtn
			// on empty text and the button goes back to disabled.
			sendMyRedPackets(myTotal, myPacketsNum, mybenediction);
			myTotalEt.setText("");
			myPacketsNumEt.setText("");

			break;

		default:
			break;
		}

	}

	/**
	 * Builds a SendRedPackRequest from the parsed total and count and hands it to IMManager; the
	 * result comes back through getSendRedPackResponse, which dismisses the progress dialog opened
	 * here.
	 */
	private void sendMyRedPackets(int total, int packetsNum, EditText benedictionEt) {
		double totalMoney = total;
		// The balance check happens before the progress dialog opens, so a rejected send shows
		// only a toast.
		if (totalMoney > TTLiveConstants.CONSTANTUSER.getBalance()) {
			ToastUtils.showShort(mContext, "余额不足，请充值~");
			return;
		}
		DialogUtils.initDialog(mContext, "发送中...");
		SendRedPackRequest sendRedPack = new SendRedPackRequest();
		String benediction = benedictionEt.getText().toString();
		// An empty wish falls back to the rule's default wish text.
		if (!TextUtils.isEmpty(benediction)) {
			sendRedPack.setWishing(benediction);
		} else {
			sendRedPack.setWishing(redInfo.getBenediction());
		}
		sendRedPack.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		sendRedPack.setTotal_money(totalMoney);
		sendRedPack.setTotal_num(packetsNum);
		// The user's TT number is sent only when present and must parse as a long.
		if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getTTnum()))
			sendRedPack.setTtid(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
		// Receivers is a bracketed id list held as a string, e.g. group 42 gives "[42]" with
		// receiver type 3; otherwise the live channel id is used with type 1.
		if (from == 2) {
			sendRedPack.setReceivers("[" + groupId + "]");
			sendRedPack.setReceiver_type(3);
		} else {
			sendRedPack.setReceivers("[" + currentChannelId + "]");
			sendRedPack.setReceiver_type(1);
		}
		sendRedPack.setRule_id(redInfo.getRedId());
		// Source is 4, 5 or 7 for from values 0, 1 or 2; any other from value leaves the source
		// unset.
		if (from == 0) {
			sendRedPack.setSource(4);
		} else if (from == 1) {
			sendRedPack.setSource(5);
		} else if (from == 2) {
			sendRedPack.setSource(7);
		}
		IMManager.sendRedPackRequest(sendRedPack);

	}

	/**
	 * Enables the send button only when both fields are non-empty and the total, count and
	 * per-packet amount all fall inside redInfo's limits. It runs from onTextChanged, before each
	 * watcher's afterTextChanged, so switchError there can still disable the button that was just
	 * enabled.
	 */
	private void checkMyBtn() {
		String totalTxt = myTotalEt.getText().toString().trim();
		String packetsNumTxt = myPacketsNumEt.getText().toString().trim();
		if (TextUtils.isEmpty(totalTxt) || TextUtils.isEmpty(packetsNumTxt)) {
			sendRedPacket.setClickable(false);
			sendRedPacket.setBackground(getResources().getDrawable(R.drawable.no_sendreds));
			return;
		}
		// Because the conditions short-circuit, a count below the minimum ends the check before
		// the division; the division is in double, so a zero count would give Infinity rather than
		// an exception.
		int total = Integer.parseInt(totalTxt);
		int packetsNum = Integer.parseInt(packetsNumTxt);
		// The per-packet amount is checked here too; the watchers also show it through
		// switchError(3).
		if (total > redInfo.getMaxTotal() || total < redInfo.getMinTotal() || packetsNum > redInfo.getMaxPacketNum()
				|| packetsNum < redInfo.getMinPacketNum()
				|| (double) total / packetsNum < redInfo.getMinPacketPrice()
				|| (double) total / packetsNum > redInfo.getMaxPacketPrice()) {
			sendRedPacket.setClickable(false);
			sendRedPacket.setBackground(getResources().getDrawable(R.drawable.no_sendreds));
			return;
		}

		sendRedPacket.setClickable(true);
		sendRedPacket.setBackground(getResources().getDrawable(R.drawable.selector_myincome_btn));
	}

	/**
	 * On the back key, any progress dialog is closed first. When the screen was opened from an
	 * anchor live session it just finishes; when opened from a live room it returns to that room
	 * activity if it is open. The default key handling runs afterwards in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtils.dismiss();
			Bundle b = this.getIntent().getExtras();
			if (b != null && b.getBoolean("isFromAnchorLive", false)) {
				this.finish();
				return super.onKeyDown(keyCode, event);
			}
			if (from == 0 || from == 1) {
				if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
					switchActivity(mContext, LiveRoomActivity.class, null);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Watches the total field and re-validates the count too, so with a total present the message
	 * shows the first failing rule in the order total, count, per-packet amount.
	 */
	private TextWatcher watcherTotal = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			checkMyBtn();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A leading zero empties the field, e.g. typing "0" or "05" leaves it blank; this
			// setText re-enters the watcher with empty text, so zero is never parsed as a total.
			if (myTotalEt.getText().toString().trim().startsWith("0")) {
				myTotalEt.setText("");
			}
			String temp = myTotalEt.getText().toString().trim();
			if (!TextUtils.isEmpty(temp)) {
				myTotal = Integer.parseInt(temp);
				if (myTotal > redInfo.getMaxTotal() || myTotal < redInfo.getMinTotal()) {
					switchError(1);
				} else {
					temp = myPacketsNumEt.getText().toString().trim();
					if (!TextUtils.isEmpty(temp)) {
						myPacketsNum = Integer.parseInt(temp);
						if (myPacketsNum > redInfo.getMaxPacketNum() || myPacketsNum < redInfo.getMinPacketNum()) {
							switchError(2);
						} else {
							onePacketPrice = (double) myTotal / myPacketsNum;
							if (onePacketPrice < redInfo.getMinPacketPrice()
									|| onePacketPrice > redInfo.getMaxPacketPrice()) {
								switchError(3);
							} else {
								switchError(0);
							}
						}
					} else {
						switchError(0);
					}
				}
				// The total turns red only when it is outside the total range, whichever error
				// message was chosen above.
				if (myTotal > redInfo.getMaxTotal() || myTotal < redInfo.getMinTotal()) {
					myTotalEt.setTextColor(getResources().getColor(R.color.color_d41026));
				} else {
					myTotalEt.setTextColor(getResources().getColor(R.color.color_333333));
				}
			} else {
				temp = myPacketsNumEt.getText().toString().trim();
				if (!TextUtils.isEmpty(temp)) {
					// With the total empty, the count check uses myPacketsNum as last parsed by
					// the count watcher.
					if (myPacketsNum > redInfo.getMaxPacketNum() || myPacketsNum < redInfo.getMinPacketNum()) {
						switchError(2);
					} else {
						switchError(0);
					}
				} else {
					switchError(0);
				}

			}
		}
	};
	/**
	 * Mirror of watcherTotal for the count field: the count is checked first, then the total, then
	 * the per-packet amount.
	 */
	private TextWatcher watcherPacketsNum = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			checkMyBtn();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same leading-zero clearing as for the total, so a count of 0 never reaches the
			// division.
			if (myPacketsNumEt.getText().toString().trim().startsWith("0")) {
				myPacketsNumEt.setText("");
			}
			String temp = myPacketsNumEt.getText().toString().trim();
			if (!TextUtils.isEmpty(temp)) {
				myPacketsNum = Integer.parseInt(temp);
				if (myPacketsNum > redInfo.getMaxPacketNum() || myPacketsNum < redInfo.getMinPacketNum()) {
					switchError(2);
				} else {
					temp = myTotalEt.getText().toString().trim();
					if (!TextUtils.isEmpty(temp)) {
						myTotal = Integer.parseInt(temp);
						if (myTotal > redInfo.getMaxTotal() || myTotal < redInfo.getMinTotal()) {
							switchError(1);
						} else {
							onePacketPrice = (double) myTotal / myPacketsNum;
							if (onePacketPrice < redInfo.getMinPacketPrice()
									|| onePacketPrice > redInfo.getMaxPacketPrice()) {
								switchError(3);
							} else {
								switchError(0);
							}
						}
					} else {
						switchError(0);
					}

				}
				if (myPacketsNum > redInfo.getMaxPacketNum() || myPacketsNum < redInfo.getMinPacketNum()) {
					myPacketsNumEt.setTextColor(getResources().getColor(R.color.color_d41026));
				} else {
					myPacketsNumEt.setTextColor(getResources().getColor(R.color.color_333333));
				}
			} else {
				temp = myTotalEt.getText().toString().trim();
				if (!TextUtils.isEmpty(temp)) {
					myTotal = Integer.parseInt(temp);
					if (myTotal > redInfo.getMaxTotal() || myTotal < redInfo.getMinTotal()) {
						switchError(1);
					} else {
						switchError(0);
					}
				} else {
					switchError(0);
				}
			}
		}
	};

	/**
	 * 更新界面部分 接收到用户json配置信息消息 接收到用户发红包的信息
	 */
	private UpdateUiReceiver<RecvMsgRequest> getRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {
		// Parses the rule config JSON in the reply; each entry in "rules" becomes a
		// MyRedPacketsAllocationInfo flagged as holding server data. Every key read here must be
		// present; otherwise a JSONException stops the parse, and rules already applied before the
		// failing entry stay in effect.
		@Override
		public void onReceive(byte[] bData, int length, int nWsIndex, int nClientIndex, int nCmdID, int dwOrgCmdID,
				String ip) {
			String jsonStr = IMManager.getRedPacketRuleConfig(length, bData, nCmdID, dwOrgCmdID, ip).getRed_packets();
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONArray rules = jsonObj.getJSONArray("rules");
				int size = rules.length();
				if (rules != null && rules.length() > 0) {
					List<MyRedPacketsAllocationInfo> infos = new ArrayList<>();
					for (int i = 0; i < rules.length(); i++) {
						Logger.i("配置信息是" + rules);
						JSONObject rule = rules.getJSONObject(i);
						MyRedPacketsAllocationInfo info = new MyRedPacketsAllocationInfo();
						info.setFallcount(rule.getInt("fallcount"));
						info.setRedId(rule.getInt("id"));
						info.setImvalidity(rule.getInt("imvalidity"));
						info.setMobilevalidity(rule.getInt("mobilevalidity"));
						info.setMaxTotal(rule.getDouble("moneymax"));
						info.setMinTotal(rule.getDouble("moneymin"));
						info.setName(rule.getString("name"));
						info.setNoticeTb(rule.getDouble("noticemoney"));
						info.setMaxPacketNum(rule.getInt("numbermax"));
						info.setMinPacketNum(rule.getInt("numbermin"));
						info.setPcvalidity(rule.getInt("pcvalidity"));
						info.setMaxPacketPrice(rule.getDouble("permoneymax"));
						info.setRedType(rule.getInt("type"));
						info.setBenediction(rule.getString("wishes"));
						info.setHasData(true);
						infos.add(info);
						// Each entry overwrites both the cache and redInfo, so with several rules
						// the last one in the array becomes active.
						TTLiveConstants.curRedPacketInfo = info;
						redInfo = info;
					}
					// Refreshes the notice text and the button state against the new limits.
					SetDifference();
					checkMyBtn();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private UpdateUiReceiver<RecvMsgRequest> getSendRedPackResponse = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bData, int length, int nWsIndex, int nClientIndex, int nCmdID, int dwOrgCmdID,
				String ip) {
			DialogUtils.dismiss();
			Result result = new Result();
			// The payload is read as an int code followed by a 128-byte GBK string, in that order.
			ParseStruct struct = new ParseStruct(bData);
			result.setCode(struct.getInt());
			result.setErrorMsg(struct.getString(128, "GBK"));
			// Code 0 means the packet was sent, and navigation then mirrors the back button. Code
			// 1 opens a top-up dialog, code 2 requests the rules again, and any other code only
			// closes the progress dialog.
			if (result.getCode() == 0) {
				Bundle b = SendRedPacketsActivity.this.getIntent().getExtras();
				if (b != null && b.getBoolean("isFromAnchorLive", false)) {
					SendRedPacketsActivity.this.finish();
					return;
				}

				if (from == 0 || from == 1) {
					SendRedPacketsActivity.this.switchActivity(mContext, LiveRoomActivity.class, null);
					finishActivity();
				} else {
					finishActivity();
				}

			} else if (result.getCode() == 1) {
				builder = new NoticeDialog.Builder(mContext);
				builder.setMessage("对不起，您的账户余额不足");
				builder.setPositiveButton(R.string.base_back, btnListener);
				builder.setNegativeButton(R.string.top_up, btnListener);
				builder.create().show();
			} else if (result.getCode() == 2) {
				IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
			}

		}

	};
	/**
	 * Handles the buttons of the balance dialog: negative (top up) closes it and opens the pay
	 * center with the current balance as a string under "tb"; positive (back) just closes it.
	 */
	private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				SendRedPacketsActivity.this.builder.Cancel();
				Bundle bundle = new Bundle();
				bundle.putString("tb", String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
				SendRedPacketsActivity.this.switchActivity(mContext, PayCenterActivity.class, bundle);
				break;
			case DialogInterface.BUTTON_POSITIVE:
				SendRedPacketsActivity.this.builder.Cancel();
				break;
			}

		}
	};
	/**
	 * Set before a programmatic setText in watcherBenediction so that the callback the setText
	 * triggers is skipped once.
	 */
	private boolean resetText = false;
	/** 群组ID */
	private long groupId;
	/** 祝福语输入校验用的正则 */
	private final String reg = "^([a-z]|[A-Z]|[0-9]|[\u2E80-\u9FFF]){3,}"
			+ "|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
			+ "|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|"
			+ "[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|"
			+ "[http://]{7}|[ftp://]{6}$";
	/** java 正则的判定 */
	private Pattern pattern = Pattern.compile(reg);
	/**
	 * Snapshot of the wish text and the selection end, taken before each user edit and used to
	 * undo a rejected insertion.
	 */
	private String tmp;
	private int cursorPos;

	/**
	 * Rejects insertions of two or more characters at once whose inserted text does not fully
	 * match pattern. A rejected edit is undone by restoring tmp and moving the cursor to its end.
	 */
	private TextWatcher watcherBenediction = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (!resetText) {
				if (count >= 2) {
					// The inserted span starts at the selection end saved before the change and
					// runs for count characters, e.g. inserting 4 characters with the cursor at 2
					// checks positions 2 to 5.
					CharSequence c = s.subSequence(cursorPos, cursorPos + count);
					if (!pattern.matcher(c.toString()).matches()) {
						resetText = true;
						mybenediction.setText(tmp);
						mybenediction.invalidate();
						mybenediction.setSelection(tmp.length());
					}
				}
			} else {
				resetText = false;
			}
		}

		// The snapshot is skipped during a reset, so the restored text does not replace the saved
		// one.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!resetText) {
				cursorPos = mybenediction.getSelectionEnd();

				tmp = s.toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
