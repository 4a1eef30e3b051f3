package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.PhoneRoom;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the scene (phone live) room list: {"result":{"info":[rooms]}}.
 */
public class ReturnPhoneDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public static class ResultBean implements Serializable {
		private List<PhoneRoom> info;

		public List<PhoneRoom> getInfo() {
			return info;
		}

		public void setInfo(List<PhoneRoom> info) {
			this.info = info;
		}
	}
}
