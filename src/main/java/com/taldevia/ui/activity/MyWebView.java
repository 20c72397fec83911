/*
 * Hosts a web page in a custom web view, loaded from the "URL" intent extra, with an optional
 * title bar and an optional leave-confirmation dialog built from the "hint" extra. A JavaScript
 * bridge registered as "msy" lets the page close the screen, pick a photo and read the device
 * location. Both takePhoto and getGPS block their calling thread until a result arrives. takePhoto
 * waits on sUrl and isOpen, which onActivityResult sets when the album screen returns. getGPS
 * polls a string that a location listener writes on a helper looper thread.
 */
package com.taldevia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.photo.AlbumNewActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.LocationUtils;
import com.taldevia.widget.CustomWebView;

public class MyWebView extends BaseActivity {
    private static final String TAG = "MyWebView";

    //自定义webview
    private CustomWebView customWebView;

    private String url;
    private String title;
    private RelativeLayout leftbut;
    /**
     * Passed to startActivityForResult in takePhoto; onActivityResult reads the "url" extra only
     * for results carrying this code.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    /**
     * Written on the UI thread in onActivityResult and read by the bridge thread spinning in
     * takePhoto; volatile makes that write visible to the loop.
     */
    private volatile String sUrl;
    /**
     * True while the album screen started by takePhoto is pending; onActivityResult clears it on
     * any result, including a cancel, which ends the wait.
     */
    private volatile boolean isOpen;
    private boolean bFlag;

    /**
     * When non-empty, leaving from the first page of history goes through a two-button dialog
     * instead of finishing directly.
     */
    private String sHint;
    private DialogUtil.DialogParams params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_webview);
        init();
    }

    private void init() {
        FrameLayout titleBar = (FrameLayout) findViewById(R.id.titlebar);
        // The launching intent must carry an extras bundle; absent "URL" or "TITLE" keys come back
        // as null.
        url = getIntent().getExtras().getString("URL");
        title = getIntent().getExtras().getString("TITLE");
        // Defaults to an empty string, so an absent hint counts as no dialog in every isEmpty
        // check below.
        sHint = getIntent().getExtras().getString("hint", "");
        // params is only built when a hint exists, and both back paths read params only when sHint
        // is non-empty.
        if (!TextUtils.isEmpty(sHint)) {
            // Confirm finishes the screen, while cancel only dismisses the dialog and keeps the
            // page open.
            params = new DialogUtil.DialogParams(sHint, "取消", "确定","");
            params.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAvtivity().finish();
                }
            });
            params.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.dismiss();
                }
            });
        }
        // Without a title the whole title bar is hidden rather than left blank.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            setTitleColor(getResources().getColor(R.color.title_back));
        } else {
            titleBar.setVisibility(View.GONE);
        }
        leftbut = (RelativeLayout) findViewById(R.id.back_layout);
        leftbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no hint, this steps back through history and finishes at the first page;
                // with a hint, it finishes when history exists and asks through the dialog only on
                // the first page.
                if (TextUtils.isEmpty(sHint)) {
                    if (customWebView.getWebview().canGoBack()) {
                        customWebView.goback();
                    } else {
                        getAvtivity().finish();
                    }
                } else {
                    if (customWebView.getWebview().canGoBack()) {
                            getAvtivity().finish();
                    } else {
                        DialogUtil.showTwoButtonDialog(MyWebView.this, params);
                    }
                }
            }
        });
        //自定义webview
        customWebView = (CustomWebView) findViewById(R.id.self_webview);
        customWebView.loadUrl(url);
        // Page scripts reach the bridge under the name "msy"; the bridge gets this activity as its
        // context.
        customWebView.addJavascriptInterface(new JavaScriptInterface(this), "msy");
    }

    @Override
    public void onBackPressed() {
        // Steps back through history whenever possible; only at the first page does it finish (no
        // hint) or show the dialog (hint).
        if (TextUtils.isEmpty(sHint)) {
            if (customWebView.getWebview().canGoBack()) {
                customWebView.goback();
            } else {
                getAvtivity().finish();
            }
        } else {
            if (customWebView.getWebview().canGoBack()) {
                    customWebView.goback();
            } else {
                DialogUtil.showTwoButtonDialog(MyWebView.this, params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves sUrl untouched, so a cancelled pick returns the empty string
        // set by takePhoto.
        if (resultCode != Activity.RESULT_CANCELED){
            if (requestCode == IMAGE_REQUEST_CODE) {
                sUrl = data.getStringExtra("url");
            }
        }
        // Cleared for every result so the takePhoto loop exits even when no URL came back.
        isOpen = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Its annotated methods run on the web view's JavaScript thread rather than the UI thread, so
     * onActivityResult and the location callback can run while these methods wait.
     */
    private class JavaScriptInterface {
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void backToAndroid() {
            Log.i("asd", "webView click back!!!");
            if (mContext != null) {
                ((Activity)mContext).finish();
            }
        }

        @JavascriptInterface
        public String takePhoto() {
            // Reset before launching so a URL from an earlier pick cannot end this wait at once.
            sUrl = "";
            isOpen = true;

            Intent intent = new Intent(MyWebView.this,AlbumNewActivity.class);
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
            while (TextUtils.isEmpty(sUrl) && isOpen);
            Log.v(TAG,"url:"+sUrl);
            return sUrl;
        }

        @JavascriptInterface
        public String getGPS() {
            // Both shared fields are reset so a previous call's result cannot satisfy this call's
            // wait.
            returnGPS = "";
            gpsLooper = null;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                   Looper.prepare();
                    gpsLooper = Looper.myLooper();
                    getLocation();
                    // Blocks the helper thread until quit is called on its looper below.
                    Looper.loop();
                }
            });
            thread.start();
            try {
                // Polls every 50 ms with no timeout; only a location callback or an interrupt ends
                // the loop.
                while (TextUtils.isEmpty(returnGPS)) {
                    Thread.sleep(50);
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // Read once into a local so the null check and quit act on the same value.
            Looper looper = gpsLooper;
            if (looper != null) {
                looper.quit();
            }
            // Falls back to zero coordinates when the wait ended by interrupt with no location.
            return !TextUtils.isEmpty(returnGPS) ? returnGPS : "{\"lon\":\"0\",\"lat\":\"0\"}";
        }

        Context mContext;
        private volatile String returnGPS = "";
        private volatile Looper gpsLooper;
        private void getLocation() {
            LocationUtils.getinstance().getLocation(mContext);
            LocationUtils.getinstance().setOnLocationListenner(new LocationUtils.LocationListenner() {
                @Override
                public void onLocationListennerCallBack(LatLng ll) {
                    // Coordinates are written as JSON strings; longitude 123.43 and latitude 41.8
                    // give {"lon":"123.43","lat":"41.8"}.
                    returnGPS = "{\"lon\":\"" + ll.longitude + "\",\"lat\":\""+ ll.latitude + "\"}";
                    Log.v("MyWebView", "returnGPS:" + returnGPS);
                }
            });
        }
    }
}
