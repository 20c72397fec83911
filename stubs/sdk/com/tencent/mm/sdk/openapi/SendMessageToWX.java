// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /** Share a message into a chat (scene 0) or the timeline (scene 1). */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
