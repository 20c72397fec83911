// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

/** A request to WeChat; transaction names it. */
public abstract class BaseReq {
    public String transaction;
}
