/*
 * Binds the inherited web and image sharing to SHARE_MEDIA.WEIXIN_CIRCLE, with "weixincircle" as
 * its type key.
 */
package com.taldevia.core.umeng.share.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeiXinCircleShareAdapter extends BaseShareAdapter {

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    @Override
    public String getType() {
        return "weixincircle";
    }
}
