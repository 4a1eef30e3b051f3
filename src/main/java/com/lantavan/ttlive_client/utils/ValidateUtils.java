/*
 * Declares an empty utility class with no fields or methods.
 */
package com.lantavan.ttlive_client.utils;

public class ValidateUtils {
}
