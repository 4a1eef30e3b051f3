package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's BaseReq: a request WeChat sends to the app.
 */
public abstract class BaseReq {
    public abstract int getType();
}
