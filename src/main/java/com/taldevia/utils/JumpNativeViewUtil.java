/*
 * Starts an activity from a fully qualified class name: obtainClassByName resolves it with
 * Class.forName, and toNativeActivity launches it through an explicit Intent, or logs and returns
 * when the class is not found.
 */
package com.taldevia.utils;

import android.content.Context;
import android.content.Intent;

public class JumpNativeViewUtil {

	private static final String tag = JumpNativeViewUtil.class.getSimpleName();

	private static Class<?> obtainClassByName(String clsName) {
		Class<?> clazz = null;
		try {
			clazz = Class.forName(clsName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return clazz;
	}
	
	public static void toNativeActivity(Context mContext, String clsName) {
		Class<?> clazz = obtainClassByName(clsName);
		if(clazz == null) {
			MyLog.d(tag, "--------toNativeActivity  class[name:" + clsName + "] not find!!!!!");
			return;
		} else {
			Intent intent = new Intent(mContext, clazz);
			mContext.startActivity(intent);
		}
	}
}
