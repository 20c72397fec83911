/*
 * Resolves a drawable name to its resource id, falling back to the launcher icon when the name is
 * null.
 */
package com.taldevia.utils;

import android.content.Context;

import com.taldevia.R;

/**
 * 控制菜单样式
 *
 */
public class ViewResourcesUtil {
 
	private static final String TAG = "ViewResourcesUtil";
 
	/**
	 * 获取菜单图标
	 * @param pContex
	 * @param pIcon
	 * @return
	 */
	public static int getMenuImageResourceID(Context pContex, String pIcon) {
		if (pIcon == null) {
			return R.drawable.ic_launcher;
		} else {
			// Looks the name up at run time in this app's package; an unknown name yields 0, not
			// the fallback icon.
			int id = pContex.getResources().getIdentifier(
					pContex.getPackageName() + ":drawable/" + pIcon, null, null);
			return id;
		}
	}
}
