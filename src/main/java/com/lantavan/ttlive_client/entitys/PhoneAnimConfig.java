package com.lantavan.ttlive_client.entitys;

/**
 * 横向动画配置信息
 */
public class PhoneAnimConfig {
	/**
	 * 紫色豪车礼物id
	 */
	private int purple_car_gift_id = -1;
	/**
	 * 红色豪车礼物id
	 */
	private int red_car_gift_id = -1;
	/**
	 * 飞机礼物id
	 */
	private int airplane_gift_id = -1;
	/**
	 * 快艇礼物id
	 */
	private int boat_gift_id = -1;
	/**
	 * 葫芦娃礼物id
	 */
	private int hulu_gift_id = -1;
	/**
	 * 心动礼物
	 */
	private int heart_gift_id = -1;
	/**
	 * 金色王者礼物Id
	 */
	private int gold_car_gift_id = -1;

	/**
	 * @return the purple_car_gift_id
	 */
	public int getPurple_car_gift_id() {
		// Returns -1 for a slot never set; nothing here checks that two slots hold different ids.
		return purple_car_gift_id;
	}

	/**
	 * @param purple_car_gift_id
	 *            the purple_car_gift_id to set
	 */
	public void setPurple_car_gift_id(int purple_car_gift_id) {
		// Setters accept any int, including -1, which puts a slot back in its unset state.
		this.purple_car_gift_id = purple_car_gift_id;
	}

	/**
	 * @return the red_car_gift_id
	 */
	public int getRed_car_gift_id() {
		return red_car_gift_id;
	}

	/**
	 * @param red_car_gift_id
	 *            the red_car_gift_id to set
	 */
	public void setRed_car_gift_id(int red_car_gift_id) {
		this.red_car_gift_id = red_car_gift_id;
	}

	/**
	 * @return the airplane_gift_id
	 */
	public int getAirplane_gift_id() {
		return airplane_gift_id;
	}

	/**
	 * @param airplane_gift_id
	 *            the airplane_gift_id to set
	 */
	public void setAirplane_gift_id(int airplane_gift_id) {
		this.airplane_gift_id = airplane_gift_id;
	}

	/**
	 * @return the boat_gift_id
	 */
	public int getBoat_gift_id() {
		return boat_gift_id;
	}

	/**
	 * @param boat_gift_id
	 *            the boat_gift_id to set
	 */
	public void setBoat_gift_id(int boat_gift_id) {
		this.boat_gift_id = boat_gift_id;
	}

	/**
	 * @return the hulu_gift_id
	 */
	public int getHulu_gift_id() {
		return hulu_gift_id;
	}

	/**
	 * @param hulu_gift_id
	 *            the hulu_gift_id to set
	 */
	public void setHulu_gift_id(int hulu_gift_id) {
		this.hulu_gift_id = hulu_gift_id;
	}

	/**
	 * @return the heart_gift_id
	 */
	public int getHeart_gift_id() {
		return heart_gift_id;
	}

	/**
	 * @param heart_gift_id
	 *            the heart_gift_id to set
	 */
	public void setHeart_gift_id(int heart_gift_id) {
		this.heart_gift_id = heart_gift_id;
	}

	/**
	 * @return the gold_car_gift_id
	 */
	public int getGold_car_gift_id() {
		return gold_car_gift_id;
	}

	/**
	 * @param gold_car_gift_id
	 *            the gold_car_gift_id to set
	 */
	public void setGold_car_gift_id(int gold_car_gift_id) {
		this.gold_car_gift_id = gold_car_gift_id;
	}
}
