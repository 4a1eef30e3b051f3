/*
 * Holds a pair of feed entries, one for a left slot and one for a right slot, with plain getters
 * and setters; either may be null until set.
 */
package com.galvivan.shortvideo.bean;

import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;

public class MusicProductInfo {

	private Dynamic_Result_Feeds leftItem;
	private Dynamic_Result_Feeds rightItem;
	public Dynamic_Result_Feeds getLeftItem() {
		return leftItem;
	}
	public void setLeftItem(Dynamic_Result_Feeds leftItem) {
		this.leftItem = leftItem;
	}
	public Dynamic_Result_Feeds getRightItem() {
		return rightItem;
	}
	public void setRightItem(Dynamic_Result_Feeds rightItem) {
		this.rightItem = rightItem;
	}
	
	

	
}
