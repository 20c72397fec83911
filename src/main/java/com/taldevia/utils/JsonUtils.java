/*
 * Wraps org.json reads so that a null object or key returns null or false instead of throwing.
 */
package com.taldevia.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 安全读取JSON字段：json为null、字段缺失或类型不符时不抛异常
 */
public class JsonUtils {

	/**
	 * 读取字符串字段；json为null、字段缺失或为JSON null时返回null，数字等按文本返回
	 */
	public static String getString(JSONObject json, String key) {
		// isNull is true both for a missing key and for a JSON null. For other values, optString
		// returns text, so the number 12 comes back as "12".
		if (json == null || key == null || json.isNull(key)) {
			return null;
		}
		return json.optString(key);
	}

	/**
	 * 读取对象字段；缺失或不是对象时返回null
	 */
	public static JSONObject getJSONObject(JSONObject json, String key) {
		if (json == null || key == null) {
			return null;
		}
		return json.optJSONObject(key);
	}

	/**
	 * 读取数组字段；缺失或不是数组时返回null
	 */
	public static JSONArray getJSONArray(JSONObject json, String key) {
		if (json == null || key == null) {
			return null;
		}
		return json.optJSONArray(key);
	}

	/**
	 * 读取布尔字段（也接受"true"文本）；缺失时返回false
	 */
	public static boolean getBoolean(JSONObject json, String key) {
		if (json == null || key == null) {
			return false;
		}
		// optBoolean also accepts the string "true" in any letter case. Any other value gives
		// false.
		return json.optBoolean(key, false);
	}
}
