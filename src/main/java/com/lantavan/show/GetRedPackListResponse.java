package com.lantavan.show;

import java.util.List;
import com.lantavan.struct.Result;
import java.io.Serializable;

public class GetRedPackListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private List<PackInfo> red_packs;
	private Result result;
	private long channel_id;
	private int from_position;
	private long user_id;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<PackInfo> getRed_packs() {
		return red_packs;
	}

	public void setRed_packs(List<PackInfo> red_packs) {
		this.red_packs = red_packs;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}
