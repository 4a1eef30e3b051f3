/*
 * Unpacks the extras of a reply broadcast into package-private fields, then hands them to the
 * subclass's abstract onReceive overload; the Intent-based onReceive never calls onNoDataOnline,
 * which only logs unless overridden.
 */
package com.lantavan.ttlive_client.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * 类描述：广播接收器抽象基类，处理回包时使用
 */
public abstract class UpdateUiReceiver<T> extends BroadcastReceiver {
    T result;
    byte[] pMsg;
    int length;
    int msgType;
    int cseq;

    int err_no;
    int errLength;
    String errMsg;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing int extras default to 0, and a missing pMsg or errMsg becomes null; every
        // broadcast overwrites these fields.
        pMsg = (byte[]) intent.getSerializableExtra("pMsg");
        length = intent.getIntExtra("length", 0);
        msgType = intent.getIntExtra("msgType", 0);
        cseq = intent.getIntExtra("cseq", 0);
        err_no = intent.getIntExtra("err_no", 0);
        errLength = intent.getIntExtra("errLength", 0);
        errMsg = (String) intent.getSerializableExtra("errMsg");
        onReceive(pMsg, length, msgType, cseq, err_no, errLength, errMsg);
    }

    /**
     * 必须实现的方法。收到回包时调用。未收到包时不调用，请使用{@link #onNoDataOnline()}
     */
    public abstract void onReceive(byte[] pMsg, int length, int msgType, int cseq, int err_no, int errLength, String errMsg);

    /**
     * 没有返回时调用。
     */
    public void onNoDataOnline() {
        Logger.i("The server return a null result.");
    }
}
