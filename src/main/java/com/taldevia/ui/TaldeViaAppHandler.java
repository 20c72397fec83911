package com.taldevia.ui;

import android.content.Context;
import android.os.Build;

import com.taldevia.utils.DateUtils;
import com.taldevia.utils.MyLog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理：把异常堆栈和设备信息写入 files/crash/ 下的日志文件，
 * 然后交给系统原有的处理器（结束进程）。
 */
public class TaldeViaAppHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "TaldeViaAppHandler";

	private static TaldeViaAppHandler instance;

	private Context mContext;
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
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 再次init时不能把自己当作原处理器，否则异常会循环转交
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String text = crashText(thread, ex);
		MyLog.e(TAG, text);
		saveCrashLog(text);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private String crashText(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("time=" + DateUtils.convertDataStr(System.currentTimeMillis()));
		pw.println("thread=" + thread.getName());
		pw.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
		ex.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	private void saveCrashLog(String text) {
		if (mContext == null) {
			return;
		}
		try {
			File dir = new File(mContext.getFilesDir(), "crash");
			dir.mkdirs();
			FileWriter writer = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
			writer.write(text);
			writer.close();
		} catch (Exception e) {
			MyLog.e(TAG, "save crash log failed: " + e);
		}
	}
}
