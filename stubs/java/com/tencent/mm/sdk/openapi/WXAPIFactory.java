package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the old WeChat SDK's WXAPIFactory. WeChat is not here, so no payment can be made:
 * the intent that reaches the app's WeChat pay screen is answered as a payment the user
 * cancelled (errCode -2), never as paid.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                PayResp resp = new PayResp();
                resp.errCode = -2;
                resp.errStr = "";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
