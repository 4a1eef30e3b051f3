package com.lantavan.ttlive_client.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilsTest {

	/** The IM login sends the password as this hash, which the server compares. */
	@Test
	public void hashesPasswordAsLowerCaseHex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.getMD5("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.getMD5(""));
	}

	/** Counts shown on screens: plain below the unit, divided and rounded down from it. */
	@Test
	public void conversionShowsCountsInUnits() {
		assertEquals("9999", CommonUtil.conversion(9999, 1, "w", 10000d).toString());
		assertEquals("1w", CommonUtil.conversion(10000, 1, "w", 10000d).toString());
		assertEquals("1.2w", CommonUtil.conversion(12999, 1, "w", 10000d).toString());
	}
}
