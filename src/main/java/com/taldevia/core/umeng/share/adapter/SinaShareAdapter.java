/*
 * Binds the inherited web and image sharing to SHARE_MEDIA.SINA, with "sina" as the type key.
 */
package com.taldevia.core.umeng.share.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareAdapter extends BaseShareAdapter {

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.SINA;
    }

    @Override
    public String getType() {
        return "sina";
    }
}
