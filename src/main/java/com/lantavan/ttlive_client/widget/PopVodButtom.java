/*
 * Declares an empty class with no fields or methods.
 */
package com.lantavan.ttlive_client.widget;

public class PopVodButtom {}
