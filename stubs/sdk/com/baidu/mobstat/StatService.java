// Stand-in for Baidu Mobile Statistics (StatService): an analytics service, not rebuilt; every call is a no-op.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
