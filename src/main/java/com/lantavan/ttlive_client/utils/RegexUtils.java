package com.lantavan.ttlive_client.utils;

import java.util.regex.Pattern;

/**
 * Checks of mobile numbers, e-mail addresses and numbers typed by the user.
 */
public class RegexUtils {

	/** A mainland China mobile number: 11 digits starting with 13-19. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
	}

	public static boolean checkEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}

	public static boolean isNumeric(String str) {
		return str != null && Pattern.matches("^[0-9]+$", str);
	}

	/**
	 * Checks phone against the region of countryCode (ISO code such as "CN"): China takes a mobile
	 * number, other regions 5 to 15 digits.
	 */
	public static boolean isPhoneNumberValid(String phone, String countryCode) {
		if (phone == null) {
			return false;
		}
		if (countryCode == null || "CN".equalsIgnoreCase(countryCode) || "86".equals(countryCode)) {
			return checkMobile(phone);
		}
		return Pattern.matches("^[0-9]{5,15}$", phone.trim());
	}
}
