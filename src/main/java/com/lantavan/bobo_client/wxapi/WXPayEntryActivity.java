/*
 * Receives WeChat payment results. On creation and on each new intent, it passes the intent to an
 * IWXAPI instance, which calls back onReq or onResp. onResp acts only on pay responses. It records
 * the outcome in the shared TTLiveConstants.isWXPayOK flag: 1 for success, 2 for code -2, after
 * which the activity closes. Any other error code shows a toast and leaves the activity open.
 */
package com.lantavan.bobo_client.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	String resultInfo;

	@Override
	public void onReq(BaseReq req) {
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// api must exist before onNewIntent runs, since that method uses it without a null check.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
    
    
	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response type
		if(resp.getType() == 5){
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
      	
        	// For example, errStr "x" with errCode -1 gives "x;code=-1"; a null errStr becomes the
        	// text "null".
        	resultInfo = resp.errStr + ";code=" + String.valueOf(resp.errCode); 
        	String errStr = resp.errStr;
        	// Code 0 is success: the dialog is shown, the flag is set to 1, then the activity
        	// finishes.
        	if(resp.errCode == 0){
        		builder.setTitle(R.string.app_tip);
        		errStr = "支付成功！";
        		builder.setMessage(getString(R.string.pay_result_callback_msg, errStr));
        		builder.show();
        		TTLiveConstants.isWXPayOK = 1 ;
        		this.finish();
        		
        	}else if(resp.errCode == -2){
        		
        		TTLiveConstants.isWXPayOK = 2 ;
        		this.finish();
        		
        	}else{
        		// Any other code leaves isWXPayOK untouched and the activity open; errStr appears
        		// twice in the toast because resultInfo already contains it.
        		ToastUtils.showShort(this, "微信支付失败" + "code==" + resultInfo + resp.errStr );
        	}
         }
	}	
    

}
