package com.lantavan.ttlive_client.iservice;

/**
 * 银币
 *
 */
public interface SliverCoinInterFace {
}
