package com.lantavan.ttlive_client.iservice;

import com.lantavan.ttlive_client.entitys.User;

/**
 * 用户相关接口
 */
public interface UserInterFace {
	/**
	 * 获取兑换银币的订单
	 * @param num
	 * @return
	 */
	public User  PayTB(double num);
}
