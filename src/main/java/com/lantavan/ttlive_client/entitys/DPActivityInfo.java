/*
 * Mutable holder for one activity's display settings: an id, a width and a height kept as strings,
 * the open and close button settings, and the list of barriers. Callers fill it through setters
 * and read it back through getters, and no value is checked or converted.
 */
package com.lantavan.ttlive_client.entitys;

import java.util.List;

public class DPActivityInfo {

	private String           activityId;
	private String           width;
	private String           height;

	private DPCommonInfo     openBtn;
	private DPCommonInfo     closeBtn;
	private List<DPBarrier> barriers;
	
	
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public DPCommonInfo getOpenBtn() {
		return openBtn;
	}
	public void setOpenBtn(DPCommonInfo openBtn) {
		this.openBtn = openBtn;
	}
	public DPCommonInfo getCloseBtn() {
		return closeBtn;
	}
	public void setCloseBtn(DPCommonInfo closeBtn) {
		this.closeBtn = closeBtn;
	}
	public List<DPBarrier> getBarriers() {
		return barriers;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getBarriers().
	 */
	public void setBarriers(List<DPBarrier> barriers) {
		this.barriers = barriers;
	}

}
