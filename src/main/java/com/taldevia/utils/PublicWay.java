/*
 * Holds app-wide static state: a shared list of activities and a grid count, nine by default.
 */
package com.taldevia.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * 九宫格显示的数量
	 */
	public static int num = 9;
}
