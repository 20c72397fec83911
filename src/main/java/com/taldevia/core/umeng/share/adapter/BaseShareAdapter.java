/*
 * Builds Umeng share content and sends it to one social platform, which each subclass fixes
 * through getShareMedia. shareWeb and shareImage first turn URLs into a UMWeb or UMImage, then
 * pass it to share. share attaches a listener to a ShareAction on the given activity and starts
 * the share. The listener forwards success, error and cancel to the caller's Callback and ignores
 * the start event.
 */
package com.taldevia.core.umeng.share.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taldevia.R;
import com.taldevia.core.umeng.share.ShareAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;

public abstract class BaseShareAdapter implements ShareAdapter {

    @Override
    public boolean isInstalled(Activity activity) {
        // Asks the Umeng API whether the app for this adapter's platform is installed, using the
        // platform the subclass returns.
        return UMShareAPI.get(activity).isInstall(activity, getShareMedia());
    }

    @Override
    public void shareWeb(Activity activity, String url, String content, String imgUrl, final Callback callback) {
        UMWeb web = getUMWeb(activity, url, content, imgUrl);
        share(activity, getShareMedia(), web, callback);
    }

    @Override
    public void shareImage(Activity activity, String imgBigUrl, String imgSamllUrl, final Callback callback) {

        UMImage image = getUMImage(activity, imgBigUrl, imgSamllUrl);
        share(activity, getShareMedia(), image, callback);
    }

    protected abstract SHARE_MEDIA getShareMedia();

    /**
     * A null url becomes an empty string before the UMWeb is built. The title is always the app
     * name from resources, and content is set as the description unchanged.
     */
    protected UMWeb getUMWeb(Activity activity, String url, String content, String imgSmallUrl) {
        if (url == null) {
            url = "";
        }
        UMWeb web = new UMWeb(url);
        String title = activity.getString(R.string.app_name);
        UMImage image;
        // A null or blank thumbnail URL falls back to the bundled share icon, decoded as a bitmap;
        // for example "  " trims to empty and takes the icon.
        if (imgSmallUrl == null || imgSmallUrl.trim().isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shareapp_icon);
            image = new UMImage(activity, bitmap);
        } else {
            image = new UMImage(activity, imgSmallUrl);
        }
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);
        return web;
    }


    protected UMImage getUMImage(Activity activity, String imgBigUrl, String imgSamllUrl) {
        UMImage image = new UMImage(activity, imgBigUrl);
        // The big URL becomes the shared image. A small URL that is not null, even an empty one,
        // is attached as its thumbnail.
        if (imgSamllUrl != null) {
            image.setThumb(new UMImage(activity, imgSamllUrl));
        }
        return image;
    }


    protected void share(Activity activity, SHARE_MEDIA shareMedia, UMediaObject media, final Callback callback) {

        ShareAction action = new ShareAction(activity);
        // The listener is registered before the media is attached, so every outcome of the share
        // below reaches it.
        action.setPlatform(shareMedia).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {/* 分享开始的回调 */
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {/* 分享成功的回调 */
                // Each callback is null-checked, so a null Callback lets the share run with its
                // outcome discarded.
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {/* 分享失败的回调 */
                if (callback != null) {
                    callback.error(throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) { /* 分享取消的回调 */
                if (callback != null) {
                    callback.cancel();
                }
            }
        });

        // Each branch casts the media so that the withMedia overload for that concrete type is
        // chosen.
        if (media instanceof UMWeb) {
            action.withMedia((UMWeb) media).share();
        } else if (media instanceof UMImage) {
            action.withMedia((UMImage) media).share();
        } else if (media instanceof UMusic) {
            action.withMedia((UMusic) media).share();
        } else if (media instanceof UMVideo) {
            action.withMedia((UMVideo) media).share();
        } else if (media instanceof UMEmoji) {
            action.withMedia((UMEmoji) media).share();
        } else if (media instanceof UMMin) {
            action.withMedia((UMMin) media).share();
        }
    }


}
