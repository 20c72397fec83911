package com.taldevia.utils;

public class HttpUtils {

	public static final String replace(String str, String... params) {
		if (null != params && params.length != 0) {
			String replaceStr;
			for (int i = params.length - 1; i >= 0; i--) {
				// 替换的参数
				String param = params[i];
				// Placeholders are 1-based: params[0] replaces every "@1". A null param is
				// replaced with an empty string.
				replaceStr = "@" + (i + 1);
				if (str.indexOf(replaceStr) != -1) {
					str = str.replace(replaceStr, (null == param ? "" : escape(param)));
				}
			}
		}
		return str;
	}

	/** Escapes a value for a JSON string: a backslash or a double quote gets a backslash. */
	public static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
