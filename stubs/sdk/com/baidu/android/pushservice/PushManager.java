// Stand-in for Baidu Cloud Push (PushManager): a push service, not rebuilt; startWork is a no-op.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
