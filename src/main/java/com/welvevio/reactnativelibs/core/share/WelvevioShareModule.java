/*
 * Exposes a share call to JavaScript that builds a Umeng share helper from the current activity,
 * the content, the link and the QQ and WX keys passed in, then starts sharing. The latest helper
 * is kept so that activity results for its single sign-on can be routed back to it.
 */
package com.welvevio.reactnativelibs.core.share;

import android.app.Activity;
import android.content.Intent;

import com.welvevio.common.umeng.share.UmengShareUtils;
import com.welvevio.common.umeng.vo.ThirdKeyVO;
import com.welvevio.reactnativelibs.common.base.BaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

/**
 * 分享模块
 **/

public class WelvevioShareModule extends BaseModule {

    private UmengShareUtils umengShareUtils;

    public WelvevioShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void share(String content, String url, String QQAppId, String QQAppKey, String WXAppId, String WXAppSecret) {
        Activity acitivity = getCurrentActivity();
        // Each call replaces the previous helper, so only the most recent share receives later
        // activity results.
        umengShareUtils = new UmengShareUtils(acitivity, new ThirdKeyVO(QQAppId, QQAppKey, WXAppId, WXAppSecret), content, url);
        umengShareUtils.share();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before any share call skip the helper and go only to the base
        // module.
        if(umengShareUtils != null){
            umengShareUtils.authSSO(requestCode, resultCode, data);
        }
        super.onActivityResult(activity, requestCode, resultCode, data);
    }
}
