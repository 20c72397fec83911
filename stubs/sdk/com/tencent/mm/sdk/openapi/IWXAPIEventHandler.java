// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

/** Receives what WeChat sends back to the app's callback activity. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
