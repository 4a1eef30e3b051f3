/*
 * Shows the signed-in user's silver coin balance and invitation code, and routes the withdraw and
 * exchange rows according to real-name verification state. Each onResume starts two requests: the
 * balance through SliverCoinInterFaceImpl, and the verification state through a Volley POST. The
 * Volley reply fills verifyState, name, idNum and failReason, which isRealNameVertify reads when a
 * row is tapped. Unverified users go through a phone-bind check to either the personal-info form
 * or the phone-binding screen. Verified users who withdraw trigger a bank-card lookup that picks
 * between the cash form and the card screen.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyBankInfo;
import com.lantavan.ttlive_client.entitys.SliverNumResult;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.silvercoins.ExchangeCashEditActivity;
import com.lantavan.ttlive_client.ui.silvercoins.ExchangeTBEditActivity;
import com.lantavan.ttlive_client.ui.silvercoins.MyBankCardActivity;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySliverCoinActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton btn_sliver_explain;
	private TextView sliver_num_tv;
	private LinearLayout layout_my_bank_card,layout_withdraw_deposit_slivercoin,layout_exchange_tb,
		 layout_get_slivercoin,layout_invitation_code;
	private Button btn_copy_invitation_code;
	private TextView tv_invitation_code;
	/**
	 * -1 means no verification record; otherwise it holds the server's "stype" (0 pending, 1
	 * passed, 2 failed, going by the branches in isRealNameVertify).
	 */
	private int verifyState = -1;
	private String failReason = "";
	private String name ="";
	private String idNum ="";
	/**
	 * Only written when the bind-state callback reports a bound phone; nothing in this class reads
	 * it back.
	 */
	private String phoneNum;
	private boolean isBindPhone;//是否绑定手机
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysliver_coin);
		// Only views and listeners are set up here; data loading waits for onResume so balance and
		// verification state refresh each time a child screen returns.
		initView();
	}

	private void initData(){

		SliverCoinInterFaceImpl.getMySliverNum(new SliverCoinInterFaceImpl.getMySliverCoinNumCallback() {

			@Override
			public void getMySliverNumErrorCallback(String msg) {

			}

			@Override
			public void getMySliverNumCallback(SliverNumResult result) {
				// Balance is shown as whatever getYb_num returns, turned into text by
				// concatenating with an empty string.
				sliver_num_tv.setText(result.getYb_num()+"");
				// The invitation row appears only for a non-null, non-empty code; otherwise it is
				// hidden so an earlier code does not linger.
				if(result.getYb_code()!=null && !"".equals(result.getYb_code())) {
					layout_invitation_code.setVisibility(View.VISIBLE);
					tv_invitation_code.setText(result.getYb_code()+"");
				}
				else {
					layout_invitation_code.setVisibility(View.GONE);
				}
			}
		});
	}
	private void initView(){
		btn_sliver_explain=(ImageButton)findViewById(R.id.btn_sliver_explain);
		sliver_num_tv=(TextView)findViewById(R.id.sliver_num_tv);
		layout_my_bank_card=(LinearLayout)findViewById(R.id.layout_my_bank_card);
		layout_withdraw_deposit_slivercoin=(LinearLayout)findViewById(R.id.layout_withdraw_deposit_slivercoin);
		layout_exchange_tb=(LinearLayout)findViewById(R.id.layout_exchange_tb);
		layout_get_slivercoin=(LinearLayout)findViewById(R.id.layout_get_slivercoin);
		layout_invitation_code=(LinearLayout)findViewById(R.id.layout_invitation_code);
		tv_invitation_code=(TextView)findViewById(R.id.tv_invitation_code);
		btn_copy_invitation_code=(Button)findViewById(R.id.btn_copy_invitation_code);
		btn_sliver_explain.setOnClickListener(this);
		layout_my_bank_card.setOnClickListener(this);
		layout_withdraw_deposit_slivercoin.setOnClickListener(this);
		layout_exchange_tb.setOnClickListener(this);
		layout_get_slivercoin.setOnClickListener(this);
		btn_copy_invitation_code.setOnClickListener(this);
	}
	 @Override
	protected void onResume() {
		super.onResume();
		 // The two requests run independently and their replies can come back in any order. A tap
		 // before the verification reply arrives uses the previous verifyState, which starts at -1
		 // and so takes the unverified path.
		 initData();
		 getRealNameVerifyState();
	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sliver_explain:
			switchActivity(mContext, SliverExplainActivity.class);
			break;
		case R.id.layout_my_bank_card:
			switchActivity(this, MyBankCardActivity.class);
			break;
		case R.id.layout_withdraw_deposit_slivercoin:
			// The int tells isRealNameVertify which flow to finish once verified: 1 for cash
			// withdrawal, 2 for exchange.
			isRealNameVertify(1);
			break;
		case R.id.layout_exchange_tb:
			isRealNameVertify(2);
			break;
		case R.id.btn_copy_invitation_code://复制邀请码
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Uses the text-only android.text.ClipboardManager and copies the trimmed code shown
			// on screen.
			cmb.setText(tv_invitation_code.getText().toString().trim());
			ToastUtils.showShort(mContext,"已复制到剪切板~");
		default:
			break;
		}

	}

	/**
	 * 获取用户实名认证状态
	 */
	private void getRealNameVerifyState() {
		StringRequest request = new StringRequest(Request.Method.POST,
				HttpRequest.getInstance().getRealNameVerifyState(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.i(response+"------response获取用户实名认证状态");
						if(response!=null&&response.length()>0){
							JSONObject json;
							try {
								json = new JSONObject(response);
								// getInt and getString throw JSONException when a key is missing;
								// the catch below only prints it, so the earlier state is kept.
								int resultcode = json.getInt("resultcode");
								String errormsg = json.getString("errormsg");
								if(resultcode == 200){
									JSONObject resultObject = json.optJSONObject("result");
									// A 200 reply with no "result" object means the user has no
									// verification record, and verifyState goes back to -1.
									if(resultObject==null){//未认证
										verifyState = -1;
									}else{
										// All four keys are read in order. If a later key is
										// missing, the fields set before it keep their new values
										// and the rest keep their old ones.
										verifyState = resultObject.getInt("stype");
										name = resultObject.getString("realname");
										idNum = resultObject.getString("idnumber");
										failReason = resultObject.getString("msg");
									}
								}else {
									ToastUtils.showShort(MyApplication.getInstance(), errormsg);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// The shared base parameters are extended with the current user's id.
				Map<String, String> params = HttpRequest.getBaseHashMapParams();
				params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
				return params;
			}
		};

		NetworkManager.getInstance().addToRequestQueue(request);
	}
	/**
	 * 跳转到实名认证，或者是显示实名认证状态
	 */
	private void isRealNameVertify(int type){
		// Example: stype 2 from the server leads to the status screen with the stored name, idNum
		// and failReason. stype 1 with type 2 opens the exchange form directly.
		if(verifyState==-1){//未认证
			getBindState();
		}else if(verifyState==0||verifyState==2){//认证中或者认证失败
			Bundle bundle = new Bundle();
			bundle.putInt("vertifyState", verifyState);
			bundle.putString("name", name);
			bundle.putString("idNum", idNum);
			bundle.putString("msg", failReason);
			switchActivity(this, RealNameRegisterStatusActivity.class, bundle);
		}else if(verifyState==1){//认证成功
			// Any type other than 1 or 2 does nothing when verified.
			if(type==1){
				getMyCardInfo();
			}else if(type==2){
				switchActivity(this,ExchangeTBEditActivity.class,null);
			}
		}
	}

	/**
	 * 判断用户绑定手机状态
	 */
	private void getBindState(){
		UserInterFaceImpl.getUserBindPhoneState(TTLiveConstants.CONSTANTUSER.getUserID(), new UserInterFaceImpl.BindPhoneCallback() {
			@SuppressLint("SetTextI18n")
			@Override
			public void result(boolean isBind, String phone) {
				// The route is decided only after the callback, so each tap on an unverified row
				// makes a fresh bind-state request.
				isBindPhone = isBind;
				if(isBind){
					phoneNum =phone;
				}
				isBindPhoneState();
			}
			@Override
			public void error(String msg) {
				ToastUtils.showShort(MyApplication.getInstance(), msg);
			}
		});
	}

	private void isBindPhoneState(){
		if(isBindPhone){
			switchActivity(this, RealNameRegisterPersonalInfoActivity.class);
		}else{
			Bundle bundle = new Bundle();
			// infoType 1 is passed to BindPhoneActivity; its meaning is defined by that screen.
			bundle.putInt("infoType", 1);
			switchActivity(this, BindPhoneActivity.class, bundle);
		}
	}

	/**
	 * 获取绑定的银行卡信息
	 */
	private void getMyCardInfo(){
		SliverCoinInterFaceImpl.getMyBankCardInfo( new SliverCoinInterFaceImpl.getMyBankCardCallBack() {

			@Override
			public void returnCardInfoResult(MyBankInfo result) {
				// A null result leaves the user on this screen with no navigation.
				if(result!=null)
				{
					// Status is compared as the string "1". Any other status, such as an unbound
					// or unreviewed card, sends the user to the card screen.
					if("1".equals(result.getStatus()))//已经绑定且已经审核过
					{
						switchActivity(MySliverCoinActivity.this, ExchangeCashEditActivity.class, null);
					}else {
						switchActivity(MySliverCoinActivity.this, MyBankCardActivity.class, null);
					}
					
				}
			}

			@Override
			public void requestError(String errorMsg) {
                // A failed card lookup also falls back to the card screen.
                switchActivity(MySliverCoinActivity.this, MyBankCardActivity.class, null);
			}
		});
	}

	@Override
	public String getTitleName() {
		return getString(R.string.my_sliver_coin);
	}

	@Override
	public void getLeftBtnStyle(Button leftTextBtn, ImageButton leftImageBtn, TextView titleView) {
		leftImageBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button rightTextBtn,
			ImageButton rightImageBtn) {
		rightImageBtn.setVisibility(View.VISIBLE);
		// mRightBtn comes from BaseActivity and gets the account-detail label; onRightClick opens
		// the detail list.
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText(R.string.myaccount_detail);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();
	}

	@Override
	protected void onRightClick(View v) {
		switchActivity(mContext, SliverCoinDetailActivity.class);
	}

	@Override
	public String getName() {
		// Returns null; BaseActivity decides what a null name means.
		return null;
	}

}
