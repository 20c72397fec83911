/*
 * A singleton that, once init has run, becomes the process-wide default handler: each uncaught
 * exception is logged with its thread name and full stack trace, then passed on to the handler
 * that was installed before it.
 */
package com.taldevia.ui;

import android.content.Context;
import android.util.Log;

import com.taldevia.utils.MyLog;

/**
 * 全局未捕获异常处理：记下异常堆栈，然后交给系统原有的处理器（结束进程）。
 */
public class TaldeViaAppHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "TaldeViaAppHandler";

	private static TaldeViaAppHandler instance;

	/**
	 * The handler in place before init; if it is null, the exception is only logged and nothing
	 * else handles it.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private TaldeViaAppHandler() {
	}

	public static synchronized TaldeViaAppHandler getInstance() {
		if (instance == null) {
			instance = new TaldeViaAppHandler();
		}
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 再次init时不能把自己当作原处理器，否则异常会循环转交
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MyLog.e(TAG, "thread=" + thread.getName() + "\n" + Log.getStackTraceString(ex));
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
