package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class BankListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bankName;
	private String bankPic;
	private boolean clickStatus;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankPic() {
		return bankPic;
	}

	public void setBankPic(String bankPic) {
		this.bankPic = bankPic;
	}

	public boolean isClickStatus() {
		return clickStatus;
	}

	public void setClickStatus(boolean clickStatus) {
		this.clickStatus = clickStatus;
	}

}
