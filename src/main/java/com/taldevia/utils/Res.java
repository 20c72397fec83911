/*
 * Looks up view ids by their resource name.
 */
package com.taldevia.utils;

import android.content.Context;

import com.taldevia.ui.TaldeViaApplication;

/**
 * 按名称查找资源id
 */
public class Res {

	private static Context context;

	public static void init(Context ctx) {
		// The application context is kept so that the static field never holds an Activity.
		context = ctx.getApplicationContext();
	}

	/**
	 * 按名称取控件id；找不到时返回0
	 */
	public static int getWidgetID(String name) {
		// If init was never called, the application instance is used instead.
		Context ctx = context != null ? context : TaldeViaApplication.getInstance();
		return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
	}
}
