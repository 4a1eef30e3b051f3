/*
 * Holds the short spelling, full spelling and Chinese name, each defaulting to empty.
 */
package com.lantavan.ttlive_client.ui.im;

public class SortToken {
	// 简拼
	public String simpleSpell = "";
	// 全拼
	public String wholeSpell = "";
	// 中文
	public String chName = "";
}
