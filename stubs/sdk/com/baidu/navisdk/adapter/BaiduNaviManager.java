// Stand-in for the Baidu Navi SDK's BaiduNaviManager: its key check is a licence server, and the stand-in
// licence server always refuses, so navigation never gets past route planning.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {
	/** The status of a refused key check (0 would be a pass). */
	private static final int AUTH_REFUSED = 1;
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** No native library is loaded by the stand-in. */
	public void setNativeLibraryPath(String path) {
	}

	/** Asks the licence server about the app's key: the answer is always a refusal, and the init fails. */
	public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
			Object ttsCallback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				listener.onAuthResult(AUTH_REFUSED, "licence refused");
				listener.initFailed();
			}
		});
	}

	/** Without a key that passed, no route is planned. */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
			final RoutePlanListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRoutePlanFailed();
			}
		});
		return false;
	}

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}
}
