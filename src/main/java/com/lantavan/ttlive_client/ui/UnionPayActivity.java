/*
 * Runs a UnionPay top-up flow. On creation it posts an order request carrying the user id, TT
 * number and the "money" intent extra, takes the transaction number (tn) and order id from a 200
 * response, and passes the tn to itself through a Handler. handleMessage dismisses the loading
 * dialog and either launches the UnionPay plugin with that tn or shows an error dialog when the tn
 * is empty. onActivityResult reads the plugin's pay_result: on success it queries the order to
 * refresh the user's balance and then finishes with RESULT_OK, while fail or cancel just finish.
 * run fetches a tn over a plain URL connection and reports it through the same Handler path.
 */
package com.lantavan.ttlive_client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayActivity extends Activity implements Handler.Callback,
		Runnable {

	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	/**
	 * Endpoint that run() reads from; the whole response body becomes the tn string.
	 */
	private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";
	private Context mContext = null;
	private Handler mHandler = null;
	private ProgressDialog mLoadingDialog = null;
	public static final String LOG_TAG = "PayDemo";
	// Mode passed to the UnionPay plugin
	private final String mMode = "00";
	private String tn;
	/**
	 * Set only by a successful getTnRequest response, and sent by requestOrderInfo, so the order
	 * lookup depends on that response having arrived first.
	 */
	private String orderId;
	private String money;
	private String ttnum;
	private String userid;
	
	int startpay(Activity act, String tn, int productId) {
		return 0;

	}

	/**
	 * Starts the pay screen bundled in the UnionPay jar with the server tn and mode; the outcome
	 * comes back through onActivityResult as the pay_result extra.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPayByJAR(activity, com.unionpay.uppay.PayActivity.class, null, null,
				tn, mode);
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The Handler uses this activity as its Callback on the main looper, so messages sent from
		// Volley callbacks or from run() on another thread are handled on the UI thread. It must
		// exist before getTnRequest is called.
		mHandler = new Handler(this);			
		// The amount is sent unchanged as the "count" parameter of the order request.
		money = getIntent().getStringExtra("money");	
		userid = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
		ttnum = TTLiveConstants.CONSTANTUSER.getTTnum();
		// This indeterminate dialog stays up until handleMessage dismisses it, whichever path
		// produced the message.
		mLoadingDialog = ProgressDialog
				.show(mContext, "", "正在生成订单,请稍候...", true);		
		getTnRequest();
	}
	

	// Receives the transaction number and starts the payment plugin
	@Override
	public boolean handleMessage(Message msg) {
		Log.e(LOG_TAG, " " + msg.obj);
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// A null or empty tn shows the error dialog instead of starting the plugin. run() produces
		// a null tn after any exception.
		if (null != msg.obj && msg.obj.toString().length() != 0) {
			String tn = msg.obj.toString();			
			doStartUnionPayPlugin(this, tn, mMode);
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
		// Returning false also lets the Handler's own handleMessage run, which does nothing
		// because Handler is not subclassed here.
		return false;
	}

	// Handles the result returned by the payment plugin
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// With no result intent there are no extras to read, so the activity simply stays open.
		if (data == null) {
			return;
		}

		String msg = "";
		// Values are matched case-insensitively. A pay_result other than the three handled values
		// leaves the activity open with no message.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			ToastUtils.show(MyApplication.getInstance(), msg, Toast.LENGTH_LONG);
			
			// Success does not finish here; requestOrderInfo finishes the activity once its
			// balance response arrives or fails.
			requestOrderInfo();
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			ToastUtils.show(MyApplication.getInstance(), msg, Toast.LENGTH_LONG);
			finish();
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			ToastUtils.show(MyApplication.getInstance(), msg, Toast.LENGTH_LONG);
			finish();
		}	
	}

	/**
	 * Blocking network I/O with a 120 s connect timeout, so it belongs on a worker thread. It
	 * copies the body one byte at a time into memory. A message is sent even after an exception,
	 * so handleMessage still runs with a null tn.
	 */
	@Override
	public void run() {
		String tn = null;		
		InputStream is;
		try {			
			String url = TN_URL_01;			
			URL myURL = new URL(url);
			URLConnection ucon = myURL.openConnection();
			ucon.setConnectTimeout(120000);
			is = ucon.getInputStream();			
			int i = -1;
			ByteArrayOutputStream baos  = new  ByteArrayOutputStream();
			while( (i=is.read())!=-1){
			baos.write(i);  
			}			
			// Decodes the bytes with the platform default charset.
			tn = baos.toString();
			is.close();
			baos.close();		
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = mHandler.obtainMessage();
		msg.obj = tn;
		mHandler.sendMessage(msg);		
	}
	
	
	private void getTnRequest(){		
		StringRequest request=new StringRequest(Request.Method.POST, HttpRequest.getInstance().getPayOrder(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				DialogUtils.dismiss();
				Logger.i(response+"----------tn response");		
				try {
					JSONObject responseObject = new JSONObject(response);
					int ResultCode = responseObject.getInt("resultcode");
					String errormsg = responseObject.getString("errormsg");
					Logger.i(errormsg+"--------tn resultMsg");
					if(ResultCode==200){
						JSONObject result = responseObject.getJSONObject("result");
						tn = result.getString("tn");
						orderId = result.getString("order_id");
						// Routing the tn through the Handler means the plugin launch and the
						// dialog dismissal share handleMessage with run().
						Message msg = mHandler.obtainMessage();
						msg.obj = tn;
						mHandler.sendMessage(msg);
					}else {
						ToastUtils.show(MyApplication.getInstance(), "生成订单失败！", Toast.LENGTH_LONG);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DialogUtils.dismiss();
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				finish();
			};
		}){
			@Override
			protected Map<String, String> getParams() {
				// The shared base parameters are extended with the buyer's ids and amount. payType
				// and stype are fixed codes sent as-is.
				Map<String, String> params=HttpRequest.getBaseHashMapParams();
				params.put("buyer", userid);
				params.put("buyerTT", String.valueOf(ttnum));
				params.put("count", money);
				params.put("payType", "5");
				params.put("stype", "2");
				params.put("pName", "银联TT币充值");
				return params;
			}
		};
		NetworkManager.getInstance().addToRequestQueue(request);
	}
	
	
	
	private String timeFormat() {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		long millSec = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millSec);
		Logger.i(" 当前时间为---------- " + formatter.format(calendar.getTime()));
		return formatter.format(calendar.getTime());
	}
	
	
	public void requestOrderInfo(){
		// Order lookup URL built by concatenation, using the orderId stored by getTnRequest.
		String order_info_url=HttpRequest.getInstance().getPayOrderInfo()+HttpRequest.getBaseParams()+"&order_id="+orderId+"&uid="+TTLiveConstants.CONSTANTUSER.getUserID();
		StringRequest request=new StringRequest(Request.Method.GET, order_info_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Logger.i(response+"---------获取金额");
				try {
					JSONObject responseObject = new JSONObject(response);
					int ResultCode = responseObject.getInt("resultcode");
					// A non-200 code neither updates the balance nor finishes. Only after the
					// balance is set is the activity finished with RESULT_OK.
					if(ResultCode==200){
						JSONObject result = responseObject.getJSONObject("result");
						String afRecharge =  result.getString("afRecharge");						
						TTLiveConstants.CONSTANTUSER.setBalance(Double.parseDouble(afRecharge));						
						setResult(RESULT_OK);
						finish();
						
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				finish();
			};
		});
		NetworkManager.getInstance().addToRequestQueue(request);
	}

}
