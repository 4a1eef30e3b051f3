package com.lantavan.ttlive_client.bean;

/**
 * 同城推荐下拉刷新广播
 */
public class UpdateCity {}
