package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The group categories fetched from the server: their names, their numbers (the group's
 * sub_type) and their icons, each kept as a JSON array at the same index.
 */
public class GetSpUtils {
	private static final String FILE_NAME = "group_classfy";
	private static final String NAMES = "group_classfy";
	private static final String NUMBERS = "group_classfy_numb";
	private static final String URLS = "group_classfy_url";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private static void putArray(Context context, String key, ArrayList<String> list) {
		sp(context).edit().putString(key, new JSONArray(list).toString()).commit();
	}

	private static JSONArray getArray(Context context, String key) {
		try {
			return new JSONArray(sp(context).getString(key, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public static void setGroupClassfy(Context context, ArrayList<String> names) {
		putArray(context, NAMES, names);
	}

	public static void setGroupClassfyNumb(Context context, ArrayList<String> numbers) {
		putArray(context, NUMBERS, numbers);
	}

	public static void setGroupClassfyUrl(Context context, ArrayList<String> urls) {
		putArray(context, URLS, urls);
	}

	public static JSONArray getGroupClassfy(Context context) {
		return getArray(context, NAMES);
	}

	public static JSONArray getGroupClassfycate(Context context) {
		return getArray(context, NUMBERS);
	}

	public static JSONArray getGroupClassfyUrl(Context context) {
		return getArray(context, URLS);
	}

	/** The index of the category whose number is subType, or -1. */
	public static int getGroupClassfyNumb(Context context, String subType) {
		JSONArray numbers = getArray(context, NUMBERS);
		for (int i = 0; i < numbers.length(); i++) {
			if (numbers.optString(i).equals(subType)) {
				return i;
			}
		}
		return -1;
	}
}
