/*
 * Holds a left and a right ShopBean. The fields are public and also have accessors, so direct
 * writes and setter calls change the same values.
 */
package com.lantavan.ttlive_client.entitys;

/**
 * @ClassName: ShopProductInfo   
 * @Description: 左右两个封装好的的商品  
 */          
public class ShopProductInfo {
	public ShopBean leftshopBean;
	public ShopBean rightshopBean;
	public void setLeftshopBean(ShopBean leftshopBean) {
		this.leftshopBean = leftshopBean;
	}
	public ShopBean getLeftshopBean() {
		return leftshopBean;
	}
	public void setRightshopBean(ShopBean rightshopBean) {
		this.rightshopBean = rightshopBean;
	}
	public ShopBean getRightshopBean() {
		return rightshopBean;
	}
}
