/*
 * Sends debug, verbose and error messages to android.util.Log.
 */
package com.taldevia.utils;

import android.util.Log;

/**
 * 日志输出，统一转发到android.util.Log
 */
public class MyLog {

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into the text "null" before it is passed to Log.
		Log.d(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
