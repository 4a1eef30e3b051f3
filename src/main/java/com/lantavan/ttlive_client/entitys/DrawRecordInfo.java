/*
 * Plain holder for one record's time and money, both kept as strings with no parsing.
 */
package com.lantavan.ttlive_client.entitys;

public class DrawRecordInfo {

	private String DrawTime;
	private String DrawMoney;
	public String getDrawTime() {
		return DrawTime;
	}
	public void setDrawTime(String drawTime) {
		DrawTime = drawTime;
	}
	public String getDrawMoney() {
		return DrawMoney;
	}
	public void setDrawMoney(String drawMoney) {
		DrawMoney = drawMoney;
	}
	
}
