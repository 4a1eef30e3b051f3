package com.lantavan.show;

/**
 * 0-无
 * 1-领主
 * 2-男爵
 * 3-子爵
 * 4-伯爵
 * 5-侯爵
 * 6-公爵
 * 7-国王
 *
 */
public enum NobleLel {
	/**
	 * Ordinals equal the numbers listed above, so append new levels only at the end.
	 */
	null_lvl,
	Lord_lvl,
	baron_lvl,
	viscount_lvl,
	count_lvl,
	marquis_lvl,
	duke_lvl,
	kingliness_lvl
}
