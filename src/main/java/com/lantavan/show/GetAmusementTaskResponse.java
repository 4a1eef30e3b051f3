/*
 * Serializable reply holding one uid's amusement level, points, task level, task step and number,
 * flower and heart counts, and the start values of the current and next level. Each value is a
 * plain field set by the caller, and nothing here computes progress or checks that the values
 * agree.
 */
package com.lantavan.show;

import java.io.Serializable;

public class GetAmusementTaskResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private long uid;
	/**
	 * time is a long stored as given, and this class fixes no unit for it.
	 */
	private long time;
	private int amusement_level; //等级
	private int amusement_value; //积分值
	private int amusement_task_level; //任务的等级
	private int amusement_current_task_step;  //任务的ID
	private int amusement_current_task_number;  //子任务的ID
	private int flower; //鲜花值
	private int heart; //心值
	/**
	 * Progress within a level comes from three ints. For example, amusement_value 150 with start
	 * values 100 and 200 gives (150-100)/(200-100). In int arithmetic that is 0, so it must be
	 * cast to double to get 0.5. When both start values are equal the divisor is zero.
	 */
	private int current_level_start_value; //当前等级起始值
	private int next_level_start_value; //下一等级起始值
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getAmusement_level() {
		return amusement_level;
	}
	public void setAmusement_level(int amusement_level) {
		this.amusement_level = amusement_level;
	}
	public int getAmusement_value() {
		return amusement_value;
	}
	public void setAmusement_value(int amusement_value) {
		this.amusement_value = amusement_value;
	}
	public int getAmusement_task_level() {
		return amusement_task_level;
	}
	public void setAmusement_task_level(int amusement_task_level) {
		this.amusement_task_level = amusement_task_level;
	}
	public int getAmusement_current_task_step() {
		return amusement_current_task_step;
	}
	public void setAmusement_current_task_step(int amusement_current_task_step) {
		this.amusement_current_task_step = amusement_current_task_step;
	}
	public int getAmusement_current_task_number() {
		return amusement_current_task_number;
	}
	public void setAmusement_current_task_number(int amusement_current_task_number) {
		this.amusement_current_task_number = amusement_current_task_number;
	}
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	public int getHeart() {
		return heart;
	}
	public void setHeart(int heart) {
		this.heart = heart;
	}
	public int getCurrent_level_start_value() {
		return current_level_start_value;
	}
	public void setCurrent_level_start_value(int current_level_start_value) {
		this.current_level_start_value = current_level_start_value;
	}
	public int getNext_level_start_value() {
		return next_level_start_value;
	}
	public void setNext_level_start_value(int next_level_start_value) {
		this.next_level_start_value = next_level_start_value;
	}
	

}
