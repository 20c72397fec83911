// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), a share/sign-in service that can't be had here: see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** The app's handle on WeChat: registration, the installed-app checks, sending a request, reading a callback. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands the response that WeChat put into the callback activity's intent to the handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
