/*
 * Shows the user's bank card binding state and routes them to the next step of binding or changing
 * a card. Each onResume calls getRequestData, whose callbacks choose which of the four panels is
 * visible: under review, failed, not bound or bound. The same callbacks keep the server result
 * code in bound_bankcard_flag. When that flag is 101, the bind button calls
 * getRealNameVerifyState, and isRealNameVertify then opens a status screen or the fill-in form. A
 * state of -1 instead runs getBindState and then isBindPhoneState, which open the phone-binding or
 * personal-info screen. The change button asks for confirmation in a dialog, and getOrderQueryData
 * opens the card verification screen with the cached myBankInfos only when no withdrawal order is
 * pending.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.MyBankInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.BindPhoneActivity;
import com.lantavan.ttlive_client.ui.RealNameRegisterPersonalInfoActivity;
import com.lantavan.ttlive_client.ui.RealNameRegisterStatusActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 修改说明：我的绑定银行卡activity
 */
public class MyBankCardActivity extends BaseActivity {
	private LinearLayout layout_not_bound,layout_bound ;	
	private Button btn_bound,change_bound,btn_checking,btn_checkfail;
	private ImageView iv_bankcard_icon;
	private TextView tv_bankcard_name,tv_bankcard_number;
	/**
	 * Last result code stored by getResultcode. It stays 0 until the first response arrives, and
	 * only the value 101 changes what btn_bound does.
	 */
	private int bound_bankcard_flag = 0;
	/**
	 * Last non-null bank record from getBankInfoResult, forwarded to the verification screen when
	 * the card is changed. It is null until a record has been received.
	 */
	private MyBankInfo myBankInfos;
	private LinearLayout checkingLayout, checkFailLayout;
	private TextView tv_check_fail_reason;

	// 判断用户是否绑定手机状态
	private boolean isBindPhone;
	// 用户绑定手机号码
	private String phoneNum;
	// 用户实名认证的状态
	private int verifyState = -1;
	/**
	 * failReason, name and idNum are filled from the same verification response and passed on to
	 * RealNameRegisterStatusActivity.
	 */
	private String failReason = "";
	private String name = "";
	private String idNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card_bound);

		// The buttons register this activity as their listener, so every press arrives in onClick.
		initView();
	}

	private void initView() {
		layout_not_bound = (LinearLayout)findViewById(R.id.layout_not_bound);
		layout_bound = (LinearLayout)findViewById(R.id.layout_bound);
		checkingLayout = (LinearLayout)findViewById(R.id.checkingLayout);
		checkFailLayout = (LinearLayout)findViewById(R.id.checkFailLayout);
		iv_bankcard_icon = (ImageView)findViewById(R.id.iv_bankcard_icon);
		tv_bankcard_name = (TextView)findViewById(R.id.tv_bankcard_name);
		tv_bankcard_number = (TextView)findViewById(R.id.tv_bankcard_number);
		change_bound = (Button)findViewById(R.id.change_bound);
		btn_bound = (Button)findViewById(R.id.btn_bound);
		btn_checking = (Button)findViewById(R.id.btn_checking);
		btn_checkfail = (Button)findViewById(R.id.btn_checkfail);
		tv_check_fail_reason = (TextView)findViewById(R.id.checkFailReason_Tx);

		btn_bound.setOnClickListener(this);
		change_bound.setOnClickListener(this);
		btn_checking.setOnClickListener(this);
		btn_checkfail.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshing on every resume makes the panels show the current state after the user
		// returns from the binding, verification or change screens.
		getRequestData();
	}

	@Override
	public void getLeftBtnStyle(Button right, ImageButton left, TextView title) {
		left.setVisibility(View.VISIBLE);
		
	}

	@Override
	public String getTitleName() {
		return "我的银行卡";
	}

	@Override
	protected void onLeftClick(View left) {
		finish();
	}

	@Override
	protected void onRightClick(View right) {
		
	}

	@Override
	public void getRightBtnStyle(Button right, ImageButton left) {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_bound://绑定银行卡
			// 101 is the code getResultcode stores for a user without real-name verification. Any
			// other value, including the initial 0, goes straight to the fill-in form.
			if (bound_bankcard_flag==101) {
				Log.i("AAAAA","--------未实名认证 先去实名认证---------");
				getRealNameVerifyState();
			}else{
				switchActivity(MyBankCardActivity.this, BindBankCardFillInformationActivity.class);
			}
			break;
			
		case R.id.change_bound://更改银行卡
			View.OnClickListener callBack = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getOrderQueryData();
				}
			};
			// The pending-order check is deferred to callBack, which the dialog invokes. No
			// request is made before the user answers.
			DialogUtils.initCommonDialog(MyBankCardActivity.this,"提交银行卡审核信息后，会自动解绑当前已绑定银行卡，是否继续？","取消","确定",callBack);
			break;
		case R.id.btn_checking:
			// While the card is under review there is nothing to do here, so the button just
			// closes the screen.
			finish();
			break;
		case R.id.btn_checkfail:
			// After a failed review the user enters the card details again.
			switchActivity(MyBankCardActivity.this, BindBankCardFillInformationActivity.class);
			break;
		default:
			break;
		}
	}

	private void getRequestData() {
		SliverCoinInterFaceImpl.requestBankInfo(new SliverCoinInterFaceImpl.getBankInfo() {
			@Override
			public void getBankInfoResult(MyBankInfo myBankInfo)
			{
				Log.i("AAAAA","-------myBankInfo----111-------"+myBankInfo);
				// A null record leaves the panels as getResultcode set them.
				if (myBankInfo!=null) {
					myBankInfos = myBankInfo;
					String status = myBankInfo.getStatus();
					Log.i("AAAAA","-------status----11111-------"+status);

					// The status string is parsed as an int: 0 means under review, 1 bound, 2
					// failed and 3 not bound. Each case sets all four panels, so exactly one is
					// visible, and any other value leaves visibility unchanged.
					switch (Integer.parseInt(status)){
						case 0:
							checkingLayout.setVisibility(View.VISIBLE);
							checkFailLayout.setVisibility(View.GONE);
							layout_not_bound.setVisibility(View.GONE);
							layout_bound.setVisibility(View.GONE);
							break;

						case 1:
							checkingLayout.setVisibility(View.GONE);
							checkFailLayout.setVisibility(View.GONE);
							layout_not_bound.setVisibility(View.GONE);
							layout_bound.setVisibility(View.VISIBLE);
							tv_bankcard_name.setText(myBankInfo.getBank());
							String account = myBankInfo.getAccount();
							// Only the last four digits are shown. For example, the account
							// "6222001234567890" becomes "**** **** **** 7890", and an account
							// shorter than four characters is shown unmasked.
							if (account.length()>=4) {
								account.substring(account.length()-4,account.length());
								tv_bankcard_number.setText("**** **** **** "+ myBankInfo.getAccount().substring(account.length()-4,account.length()));

							} else {
								tv_bankcard_number.setText(""+account);
							}
							// The bank icon is loaded only when a URL is present. getPicURL
							// resolves it before Glide draws it as a circle.
							if (!TextUtils.isEmpty(myBankInfo.getUrl())) {
								GlideUtils.displayImageCircle(mContext,HttpRequest.getInstance().getPicURL(myBankInfo.getUrl()),iv_bankcard_icon);
							}
							break;

						case 2:
							checkingLayout.setVisibility(View.GONE);
							checkFailLayout.setVisibility(View.VISIBLE);
							layout_not_bound.setVisibility(View.GONE);
							layout_bound.setVisibility(View.GONE);
							// The failure text uses the current user's nickname and says the card
							// details did not match the real-name data.
							tv_check_fail_reason.setText(TTLiveConstants.CONSTANTUSER.getNickName()+"您好：\n由于您输入的银行卡号信息与实名认证资料不匹配，无法认证请您重新进行认证！");
							break;

						case 3:
							checkingLayout.setVisibility(View.GONE);
							checkFailLayout.setVisibility(View.GONE);
							layout_not_bound.setVisibility(View.VISIBLE);
							layout_bound.setVisibility(View.GONE);
							break;

					}

				}
				
			}

			@Override
			public void getResultcode(int resultcode) {
				Log.i("AAAAA","-------resultcode-----------"+resultcode);
				// Codes 100 and 101 both show the not-bound panel and 200 shows the bound panel.
				// Any other code is still stored but leaves the panels unchanged.
				bound_bankcard_flag = resultcode;
				if (resultcode==100) {//未绑定银行卡
					layout_not_bound.setVisibility(View.VISIBLE);
					layout_bound.setVisibility(View.GONE);
				}else if (resultcode==200) {//已绑定银行卡
					layout_not_bound.setVisibility(View.GONE);
					layout_bound.setVisibility(View.VISIBLE);	
				}else if (resultcode==101) {//未实名认证
					layout_not_bound.setVisibility(View.VISIBLE);
					layout_bound.setVisibility(View.GONE);
				}
			}

			@Override
			public void requestError(String error) {
				// On a request error only a toast is shown, and the panels keep their previous
				// state.
				ToastUtils.showShort(mContext, error);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * 获取用户实名认证的状态
     * */
    private void getRealNameVerifyState() {
        // Posts the base parameters plus the user id to the real-name state endpoint. Volley
        // delivers the response asynchronously to the listener below.
        StringRequest jsonRequest = new StringRequest(
                Request.Method.POST,
                HttpRequest.getInstance().getRealNameVerifyState(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("AAAAA","--------response获取用户实名认证状态---------"+response);
                        // A null or empty response is ignored without any message to the user.
                        if(null!=response && response.length()>0){
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                // Only resultcode 200 continues to the routing step. Any other
                                // code shows the server's "errormsg" text instead.
                                if (resultcode == 200) {
                                    Log.i("AAAAA","--------resultcode---------"+resultcode);
                                    JSONObject resultJson = jsonObject.optJSONObject("result");
                                    Log.i("AAAAA","--------走到这儿了resultJson----11-----"+resultJson);
                                    if (resultJson!=null&&!resultJson.toString().equals("{}")){
										// getInt and getString throw JSONException when a key is
										// missing. The catch below then takes over, so
										// isRealNameVertify is not called.
										verifyState = resultJson.getInt("stype");// 0 未通过  1 通过  2 审核中
										name = resultJson.getString("realname");
										idNum = resultJson.getString("idnumber");
										failReason = resultJson.getString("msg");
									}else{
										// A missing or empty result means there is no verification
										// record. -1 sends the user to the phone-binding check.
										verifyState = -1;
									}
                                    isRealNameVertify();
                                } else {
                                    // 返回错误信息
                                    String errorMsg = jsonObject.getString("errormsg");
                                    ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                                }
                            } catch (JSONException e) {
                                // Parse failures are only printed, so the user gets no feedback
                                // and stays on this screen.
                                e.printStackTrace();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showShort(MyApplication.getInstance(), "" + error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The shared base parameters come from HttpRequest, and userid identifies the user
                // whose state is queried.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                return params;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(jsonRequest);
    }

	/**
	 * 判断用户实名认证的规则
	 * */
	private void isRealNameVertify() {
		Log.i("AAAAA","--------verifyState---------="+verifyState);
		// With no verification record, the phone binding is checked first, because phone binding
		// comes before personal-info entry.
		if (verifyState == -1) {
			getBindState();// 查询手机绑定状态
		} else {
//			0 未通过  1 通过  2 审核中
			if (verifyState == 0 || verifyState == 2) {
				Bundle bundle = new Bundle();
				bundle.putInt("vertifyState", verifyState);
				bundle.putString("name", name);
				bundle.putString("idNum", idNum);
				bundle.putString("msg", failReason);
				switchActivity(MyBankCardActivity.this, RealNameRegisterStatusActivity.class, bundle);
			} else if (verifyState == 1){
				switchActivity(MyBankCardActivity.this, BindBankCardFillInformationActivity.class, null);
			}
		}
	}

	private void getBindState() {
		UserInterFaceImpl.getUserBindPhoneState(TTLiveConstants.CONSTANTUSER.getUserID() ,new UserInterFaceImpl.BindPhoneCallback() {
			@SuppressLint("SetTextI18n")
			@Override
			public void result(boolean bindPhoneState, final String phoneNumber) {
				// The phone number is stored only when a phone is bound; otherwise phoneNum keeps
				// its earlier value.
				isBindPhone = bindPhoneState;
				if (bindPhoneState) {
					phoneNum = phoneNumber;
				}
				isBindPhoneState();
			}

			@Override
			public void error(String error) {
				ToastUtils.showShort(MyApplication.getInstance(), error);
			}
		});
	}

	private void isBindPhoneState() {
		Log.i("AAAAA","-------isBindPhone----------"+isBindPhone);
		// A user with a bound phone continues to real-name entry. A user without one is sent to
		// BindPhoneActivity with infoType 1.
		if (isBindPhone) {
			//绑定手机号.实名认证
			switchActivity(MyBankCardActivity.this, RealNameRegisterPersonalInfoActivity.class);
		} else {
			//绑定手机号
			Bundle bundle = new Bundle();
			bundle.putInt("infoType",1);
			switchActivity(MyBankCardActivity.this, BindPhoneActivity.class, bundle);
		}
	}

	/**
	 * 是否有正在审核中的提现申请
	 * */
	private void getOrderQueryData() {
		SliverCoinInterFaceImpl.getOrderQuery(new SliverCoinInterFaceImpl.getOrderQueryCallBack() {
			@Override
			public void returnOrderQueryResult(Boolean isHasVerificat) {
				// A withdrawal order that is still under review blocks changing the card, and the
				// user only sees a toast.
				if (isHasVerificat) {
					ToastUtils.showShort(MyApplication.getInstance(),"当前有正在审核的订单，无法更改绑定");
				} else {
					// 跳转到银行卡验证界面
					Bundle bundle = new Bundle();
					// Passes the record from the latest getRequestData, so the verification screen
					// receives the currently bound card.
					bundle.putSerializable("myBankInfo", myBankInfos);
					switchActivity(MyBankCardActivity.this, BingBankCardVerificateActivity.class, bundle);
				}
			}

			@Override
			public void requestError(String error) {
				ToastUtils.showShort(mContext,error);
			}
		});
	}
}
