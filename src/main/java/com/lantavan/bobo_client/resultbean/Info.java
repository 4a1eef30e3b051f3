/*
 * A plain result holder with a string code and a string message.
 */
package com.lantavan.bobo_client.resultbean;

/**
 * 结果实体类
 */
public class Info {
	public String code;
	public String message;
}
