package com.taldevia.utils;

import android.util.Log;

/**
 * 日志输出，统一转发到android.util.Log；DEBUG为false时不输出d/v日志
 */
public class MyLog {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void v(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
