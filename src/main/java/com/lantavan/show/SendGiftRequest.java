package com.lantavan.show;

import java.io.Serializable;

public class SendGiftRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long channel_id;
	private int count;
	private int currency;
	private Long from_uid;
	private int gift_id;
	private Long to_uid;

	public Long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(Long channel_id) {
		this.channel_id = channel_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public Long getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(Long from_uid) {
		this.from_uid = from_uid;
	}

	public int getGift_id() {
		return gift_id;
	}

	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}

	public Long getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(Long to_uid) {
		this.to_uid = to_uid;
	}

}
