/*
 * Rounds a double half-up to a given number of decimal places and returns it as text.
 */
package com.lantavan.ttlive_client.utils;

import java.math.BigDecimal;

public class DataFomartUtil {
    /**
     * 1小数位1.1  2小数位1.11  3小数位1.111 4小数位1.1111
     */
    public static String formatDoubleNumb(double d, int newScale) {

        String str = " ";

        // A scale of 0 skips rounding and returns the single-space string.
        if (newScale != 0) {

            // Building from String.valueOf keeps the short decimal form, so 1.005 at scale 2
            // becomes 1.01.
            BigDecimal b = new BigDecimal(String.valueOf(d));

            b = b.setScale(newScale, BigDecimal.ROUND_HALF_UP);

            str = String.valueOf(b);

        }

        return str;

    }
}
