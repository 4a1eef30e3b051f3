package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to the app, with its error code
 * (0 success, -2 cancelled by the user).
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
