/*
 * Binds the inherited web and image sharing to SHARE_MEDIA.QQ, with "qq" as its type key.
 */
package com.taldevia.core.umeng.share.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareAdapter extends BaseShareAdapter {

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.QQ;
    }

    @Override
    public String getType() {
        return "qq";
    }
}
