// Stand-in for the Baidu Map SDK's initializer: the real one loads the native renderer, which can't be had here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** Nothing to load: the stand-in map needs no native library. */
	public static void initialize(Context context) {
	}
}
