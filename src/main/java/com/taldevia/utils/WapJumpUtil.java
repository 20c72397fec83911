/*
 * Opens the in-app web view activity, passing the page URL and title as extras.
 */
package com.taldevia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldevia.ui.activity.MyWebView;

public class WapJumpUtil {
    public static void jumpWapView(Context context, String title, String wapUrl) {
        Intent wapIntent = new Intent(context, MyWebView.class);
        Bundle bundle = new Bundle();
        // The receiving activity must read these exact "URL" and "TITLE" keys.
        bundle.putString("URL", wapUrl);
        bundle.putString("TITLE", title);
        wapIntent.putExtras(bundle);
        context.startActivity(wapIntent);
    }
}
