package com.lantavan.libs;

import java.io.UnsupportedEncodingException;

public interface CommonSink {
	
	/**
	 * Both callbacks pass raw bytes; implementations may throw UnsupportedEncodingException.
	 */
	public void CommonSinkCallBack(byte[] data,int cmd,int flag,int errorcode)throws UnsupportedEncodingException;
	public void CommonSinkShowCallBack(byte[] data,int cmd,int flag,int errorcode,int viewid,int isvideo,String type)throws UnsupportedEncodingException;

}
