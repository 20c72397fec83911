/*
 * Converts between date text and milliseconds. It uses the device time zone and a new formatter on
 * each call, so no formatter is shared between threads.
 */
package com.taldevia.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。消息的接收时间与上次请求时间（applydate）都用 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtils {

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DAY_FORMAT = "yyyy-MM-dd";

	/**
	 * 今天的日期（yyyy-MM-dd），用于判断同一天内是否已请求过
	 */
	public static String getCurDayTime() {
		return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * 把时间文本转换为毫秒数；null或无法解析时返回-1
	 */
	public static long getDateValue(String time) {
		if (TextUtils.isEmpty(time)) {
			return -1;
		}
		try {
			// The text must match yyyy-MM-dd HH:mm:ss. Text that is empty or cannot be parsed
			// returns -1.
			return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	/**
	 * getDateValue的逆转换：毫秒数转为时间文本
	 */
	public static String convertDataStr(long time) {
		// The output keeps only whole seconds, so passing it back through getDateValue drops the
		// milliseconds.
		return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(new Date(time));
	}
}
