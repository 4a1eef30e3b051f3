package com.lantavan.show;

import com.lantavan.struct.Result;
import java.io.Serializable;

public class GetRulesConfigResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String red_packets;
	private int red_packets_len;
	private Result result;

	public String getRed_packets() {
		return red_packets;
	}

	public void setRed_packets(String red_packets) {
		this.red_packets = red_packets;
	}

	public int getRed_packets_len() {
		return red_packets_len;
	}

	public void setRed_packets_len(int red_packets_len) {
		this.red_packets_len = red_packets_len;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}
