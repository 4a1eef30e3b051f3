/*
 * Generic response envelope whose data type must be Serializable, so the whole wrapper can be
 * serialized. toString prints response, info and data but not request.
 */
package com.lantavan.ttlive_client.entitys;

import com.lantavan.bobo_client.resultbean.Info;

import java.io.Serializable;

public class ResultWrapper<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;
	public int response; // 返回结果
	public Info info; // 错误码
	public T data; // 返回数据
	public String request; // 接口名

	@Override
	public String toString() {
		return "ResultWrapper [response=" + response + ", info=" + info
				+ ", data=" + data + "]";
	}

}
