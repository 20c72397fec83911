/*
 * A lazily created singleton whose two methods both synchronize on it, so registering from one
 * thread and exiting from another cannot interleave; each registration first prunes dead or
 * finishing entries, so the list does not grow with every screen opened.
 */
package com.taldevia.ui;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用中打开过的Activity的登记表，用于退出应用时一并关闭。
 * 只保存弱引用，已销毁的Activity不会因登记而驻留内存。
 */
public class AppManager {

	private static AppManager instance;

	private final List<WeakReference<Activity>> activityStack = new ArrayList<WeakReference<Activity>>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 登记Activity
	 */
	public synchronized void addActivity(Activity activity) {
		Iterator<WeakReference<Activity>> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		activityStack.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 关闭所有登记的Activity，退出应用界面
	 */
	public synchronized void AppExit(Context context) {
		// Walks from the newest entry back, so the topmost screen finishes first; entries whose
		// activity is gone or already finishing are skipped.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity activity = activityStack.get(i).get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared afterwards so a later exit does not revisit activities that have already been
		// finished.
		activityStack.clear();
	}
}
