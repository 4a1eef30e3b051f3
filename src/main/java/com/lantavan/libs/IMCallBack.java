/*
 * Callback receiving a response's bytes, length, command and error code.
 */
package com.lantavan.libs;

public interface IMCallBack {

	void onResponseCallBack(byte[] data,int len,int cmd,int errorcode);
}
