package com.lantavan.ttlive_client.net.bean;

import java.io.Serializable;

public class JnmyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ResultBean result;
	private int resultcode;

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

	public static class ResultBean implements Serializable {
		private String anchorid;
		private String logo;

		public String getAnchorid() {
			return anchorid;
		}

		public void setAnchorid(String anchorid) {
			this.anchorid = anchorid;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

	}

}
