package com.lantavan.ttlive_client.bean;

/**
 * 同城推荐数据更新通知
 */
public class UpdataCity {
}
