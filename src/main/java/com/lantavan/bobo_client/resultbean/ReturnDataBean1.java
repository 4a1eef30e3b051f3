/*
 * Serializable page of room results with the total page count, a status object and an integer
 * result code. Values are only stored and returned, with no checks.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.Room;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的请求结果BEAN类，行业数据
 * 
 */
public class ReturnDataBean1 implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Left unset, this int defaults to 0.
	 */
	private int pagecount;// 返回的总页数
	private List<Room> result;
	private RequestStaBean rs;
	/**
	 * Left unset, this int defaults to 0, which reads the same as the empty-channel value.
	 */
	private int resultcode;// 查询结果返回值，1｜正常返回，0｜本频道下没直播间

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public List<Room> getResult() {
		return result;
	}

	public void setResult(List<Room> result) {
		this.result = result;
	}

	public RequestStaBean getRs() {
		return rs;
	}

	public void setRs(RequestStaBean rs) {
		this.rs = rs;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

}
