// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

/** WeChat's answer to a request: errCode 0 done, -4 refused (the codes the app reads). */
public class BaseResp {
    public int errCode;
}
