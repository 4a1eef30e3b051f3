/*
 * Receives a byte array with its count, length, channel, result code and two identifiers.
 */
package com.lantavan.libs;

public interface ShowCallBack
{
	
	void onShowResponseCallBack(byte[] data,int datanum, int length, int channel,int res, int uid, String mid);
}
