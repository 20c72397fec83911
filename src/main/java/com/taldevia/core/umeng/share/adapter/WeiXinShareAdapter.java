/*
 * Binds the inherited web and image sharing to SHARE_MEDIA.WEIXIN, with "weixin" as the type key.
 */
package com.taldevia.core.umeng.share.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeiXinShareAdapter extends BaseShareAdapter {

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.WEIXIN;
    }

    @Override
    public String getType() {
        return "weixin";
    }
}
