package com.lantavan.show;

import com.lantavan.struct.Result;
import java.io.Serializable;

public class GrabRedPackResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pack_id;
	private Result result;
	private long user_id;

	public String getPack_id() {
		return pack_id;
	}

	public void setPack_id(String pack_id) {
		this.pack_id = pack_id;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}
