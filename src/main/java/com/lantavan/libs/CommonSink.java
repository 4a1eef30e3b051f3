/*
 * Callback contract delivering byte data with its length, message type and sequence number; one
 * variant adds an error code and message.
 */
package com.lantavan.libs;

import java.io.UnsupportedEncodingException;

public interface CommonSink {
	
	public void CommonSinkCallBack(byte[] data,int length,int msgType,int cseq)throws UnsupportedEncodingException;
	public void CommonSinkShowCallBack(byte[] data,int length,int msgType,int cseq,int err_no,int errLength,String errMsg)throws UnsupportedEncodingException;

}
