/*
 * Reads meta-data values from the application entry in the manifest.
 */
package com.taldevia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 读取AndroidManifest中application的meta-data值；没有时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			// GET_META_DATA is required; without it, metaData is not filled in.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// Bundle.getString returns null when the value is not a string, for example a
				// number written in the manifest.
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
