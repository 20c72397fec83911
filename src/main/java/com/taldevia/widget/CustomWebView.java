/*
 * Wraps a WebView inflated from a layout, together with a loading animation, a failure panel with
 * a retry link and a thin top progress strip drawn by a LoadingProcessView. The chrome client gets
 * page progress, maps it to a target percentage and runs a Timer task that raises the shown
 * percentage in steps toward that target. The timer thread reports through processhandler, which
 * swaps the loading animation and the page body on the main thread. The view client tracks whether
 * any resource loaded during a page to decide whether to show the failure panel. The context must
 * be an Activity, because it is cast to one for the inflater, the window progress and closing from
 * JavaScript.
 */
package com.taldevia.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.utils.DensityUtil;
import com.taldevia.utils.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CustomWebView extends FrameLayout {
    /***当前显示进度的百分比*/
    private volatile int currentProgress = 0;
    /**当前实际已加载进度的百分比*/
    private volatile int realProgress = 0;
    /***进度匀速增量*/
    private static int wvIncrease = 5;
    /***进度刷新时间*/
    private static final long REFRESHTIME = 350;
    private TextView failReloadTv;
    private WebView webview;
    private LayoutInflater mInflater;
    /**
     * web主体 +loading组件
     */
    private RelativeLayout web_body;
    /**
     * 加载错误处理
     */
    private RelativeLayout loadfail;
    /**
     * 显示webview上端滚条的布局
     */
    protected RelativeLayout process;
    private ImageView loading;
    private AnimationDrawable animationDrawable;
    /**
     * Screen density from DensityUtil, used to turn processHeight from dp into pixels in init and
     * setProgressBarVisibility.
     */
    private float DENSITY;
    /**
     * Message codes for processhandler: LOADFINISH reveals the page and ISLOADING shows the
     * loading animation.
     */
    private final int LOADFINISH = 0;
    private final int ISLOADING = 1;
    private final int FINISH = 100;
    /**
     * Strip height in dp. At density 2.0 it becomes 16 pixels.
     */
    private int processHeight = 8;

    public CustomWebView(Context context) {
        super(context);
        this.ctx = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        // Attribute index 0 switches the progress strip and index 1 the menu, both defaulting to
        // true. These assignments run after the field initializers, so the initializers do not
        // reset them.
        styledAttributes = ctx.obtainStyledAttributes(attrs, R.styleable.CustomWebView);
        showProgressBar = styledAttributes.getBoolean(0, true);
        showMenu = styledAttributes.getBoolean(1, true);
        styledAttributes.recycle();
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
        styledAttributes = ctx.obtainStyledAttributes(attrs, R.styleable.CustomWebView);
        showProgressBar = styledAttributes.getBoolean(0, true);
        showMenu = styledAttributes.getBoolean(1, true);
        styledAttributes.recycle();
        init();
    }

    private Context ctx;

    private void init() {
        DENSITY = DensityUtil.getDensity(ctx);
        // This cast requires the context to be an Activity, and any other context throws
        // ClassCastException here.
        mInflater = ((Activity) ctx).getLayoutInflater();
        RelativeLayout wvRoot = (RelativeLayout) mInflater.inflate(R.layout.custom_webview, null);
        webview = (WebView) wvRoot.findViewById(R.id.webview);
        loading = (ImageView) wvRoot.findViewById(R.id.loading);
        animationDrawable = (AnimationDrawable) loading.getDrawable();
        loadfail = (RelativeLayout) wvRoot.findViewById(R.id.loadfail);
        web_body = (RelativeLayout) wvRoot.findViewById(R.id.web_body);
        failReloadTv = (TextView) wvRoot.findViewById(R.id.tv_fail_onclick);
        // Clicking the underlined retry text reloads the current page in the same WebView.
        failReloadTv.setText(Html.fromHtml("<u>点击重试</u>"));
        failReloadTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });
        // 初始化 webview上端滚条
        process = (RelativeLayout) wvRoot.findViewById(R.id.widget_process);
        // The strip view is inserted at index 0 and fills the strip layout.
        lpv = new LoadingProcessView(ctx);
        process.addView(lpv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams lpProcess = (RelativeLayout.LayoutParams) process.getLayoutParams();
        // When the strip is turned off, its height is set to 0 rather than its visibility changed,
        // so it takes no space above the page.
        if (showProgressBar) {
            process.setVisibility(RelativeLayout.VISIBLE);
            lpProcess.height = (int) (processHeight * DENSITY);
        } else {
            lpProcess.height = 0;
        }
        process.setLayoutParams(lpProcess);

        addView(wvRoot);
        // setWebview installs the two clients, which drive the progress, loading and failure
        // handling below.
        setWebview();

    }

    private TypedArray styledAttributes;

    @SuppressLint("JavascriptInterface")
    private void setWebview() {
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MyWebViewClient());
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Exposes JavaScriptInterface to page scripts under the name msy, so a page can call
        // msy.backToAndroid() to finish the Activity.
        webview.addJavascriptInterface(new JavaScriptInterface(ctx), "msy");
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(true);

        // Geolocation permission data is stored in the app-private "database" directory.
        String dir = ctx.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        // Wide viewport and overview mode fit the page to the screen width, and the initial scale
        // of 55 starts the page at 55 percent zoom.
        settings.setLoadWithOverviewMode(true);
        webview.setInitialScale(55);

        // Focus is requested so that page input fields can take touch focus and the keyboard.
        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);
        webview.requestFocusFromTouch();
        webview.requestFocus();
    }

    public void setCookie(String url) {
    }

    public void loadUrl(String url) {
        webview.loadUrl(url);
    }

    public void setOnBackBunttomClickListener(OnClickListener lsn) {
    }

    public boolean requestWebViewFocusFromTouch() {
        return webview.requestFocusFromTouch();
    }

    public boolean requestWebViewFocus() {
        return webview.requestFocus();
    }

    public void setWebViewFocusableInTouchMode(boolean focusableInTouchMode) {
        webview.setFocusableInTouchMode(focusableInTouchMode);
    }

    public void setWebViewFocusable(boolean focusable) {
        webview.setFocusable(focusable);
    }

    /**
     * Objects added here become visible to page scripts from the next page load, alongside msy.
     */
    public void addJavascriptInterface(Object object, String string) {
        webview.addJavascriptInterface(object, string);
    }

    public WebView getWebview() {
        return webview;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Reports of 30 or less send no immediate ISLOADING message, but the timer task still
            // sends one each time it advances the strip.
            if (progress > 30) {
                processhandler.sendMessage(processhandler.obtainMessage(ISLOADING, progress + ""));
            }
            // A task is built only when none exists, and closeTimer clears it so a later load
            // builds a fresh one.
            if (progressTask == null) {
                progressTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread every REFRESHTIME ms. It adds wvIncrease and
                        // keeps the step only while currentProgress stays at or below
                        // realProgress, otherwise it undoes the step. For example, current 80 and
                        // real 82 gives 85, which is over 82, so the value stays 80. syncObj keeps
                        // a tick from interleaving with closeTimer.
                        synchronized (syncObj) {
                            currentProgress += wvIncrease;
                            if (currentProgress <= realProgress && lpv != null) { // 当前百分比小于实际百分比
                                lpv.setProgress(currentProgress, true);
                                processhandler.sendMessage(processhandler.obtainMessage(ISLOADING, null));
                            } else {
                                currentProgress -= wvIncrease;
                            }
                        }
                    }
                };
            }
            // 显示进度条
            if (!isProgressVisible) {
                // isProgressVisible makes the task get scheduled once until closeTimer clears the
                // flag, and the strip is shown only while mDidStopLoad is false.
                isProgressVisible = true;
                if (process != null) {
                    if (!mDidStopLoad) {
                        process.setVisibility(RelativeLayout.VISIBLE);
                    }
                }
                if (wvTimer == null) {
                    wvTimer = new Timer();
                }
                // First tick after 20 ms, then one every 350 ms.
                wvTimer.schedule(progressTask, 20, REFRESHTIME);
            }
            // 比实际值快了
            realProgress = (progress + 300) >> 2;

            // realProgress is (progress + 300) >> 2, which maps 0..100 onto 75..100: 0 gives 75,
            // 40 gives 85, 99 gives 99 and 100 gives 100. The timer stops once the shown value
            // reaches 95 or the page reports 100. Only a report of exactly 100 sends LOADFINISH to
            // reveal the page.
            if (currentProgress >= 95 || realProgress == 100) {
                closeTimer();
                if (progress == 100) {
                    if (lpv != null) {
                        lpv.setProgress(progress, false);
                    }
                    processhandler.sendMessage(processhandler.obtainMessage(LOADFINISH, null));
                }
                webview.requestFocus();
            }
            ((Activity) ctx).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // The choice goes to callback with retain false, so the origin is asked again next
            // time, and cancelling the dialog counts as a refusal.
            new AlertDialog.Builder(ctx)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Shows the alert text in a one-button DialogUtil dialog and confirms the JsResult at
            // once, so the script resumes without waiting for the tap. Returning true suppresses
            // the WebView's own alert dialog.
            DialogUtil.DialogParams params = new DialogUtil.DialogParams(message, "确定", "","");
            params.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    params.dismiss();
                }
            });
            DialogUtil.showOneButtonDialog(ctx,params);
            result.confirm();
            return true;
        }
    }

    /**
     * Cleared in onPageStarted and set by onLoadResource, so it is true once any resource has
     * loaded since the page started. onReceivedError shows the failure panel only while it is
     * false.
     */
    private boolean isReceivedError;
    /**
     * Set by onLoadResource, then read and cleared in onPageFinished for the next page.
     */
    private boolean isOnLoadResource;

    private class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links ending in .apk and URLs starting with tel go to the system through
            // ACTION_VIEW, and everything else loads in this view. Returning true in every case
            // means the WebView never navigates on its own.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(viewIntent);
            } else if (url.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // With both flags false, nothing loaded since the page started, so the failure panel
            // replaces the WebView and loading stops. In every other case the WebView is shown.
            if (!isOnLoadResource) {
                if (!isReceivedError) {
                    loadfail.setVisibility(RelativeLayout.VISIBLE);
                    webview.setVisibility(GONE);
                    view.stopLoading();
                } else {
                    loadfail.setVisibility(GONE);
                    webview.setVisibility(View.VISIBLE);
                }
            } else {
                loadfail.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }
            isOnLoadResource = false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isReceivedError = false;
            // Each new page hides the body behind the loading image, and a LOADFINISH message from
            // processhandler reverses this.
            loading.setVisibility(View.VISIBLE);
            web_body.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            isReceivedError = true;
            isOnLoadResource = true;
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // An error replaces the page only if no resource has loaded yet for it. Errors after
            // that leave the WebView visible.
            if (!isReceivedError) {
                loadfail.setVisibility(RelativeLayout.VISIBLE);
                webview.setVisibility(GONE);
                view.stopLoading();
            }
        }
    }

    /**
     * 进度条 显示、隐藏、加载
     */
    protected LoadingProcessView lpv;
    private Timer wvTimer = null;
    protected Object syncObj = new Object();
    private TimerTask progressTask = null;
    private boolean isProgressVisible = false;
    protected boolean mDidStopLoad = false;

    /**
     * Cancels the task but not wvTimer, fills the strip, resets currentProgress to 0 and clears
     * isProgressVisible and progressTask, so the next onProgressChanged builds and schedules a new
     * task.
     */
    protected void closeTimer() {
        synchronized (syncObj) {
            if (progressTask != null) {
                progressTask.cancel();
            }
            if (lpv != null) {
                lpv.setProgress(100, false);
            }
            currentProgress = 0;
            isProgressVisible = false;
            progressTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also cancels the Timer thread itself. The next progress callback recreates the timer if
        // the view is used again.
        closeTimer();
        if (wvTimer != null) {
            wvTimer.cancel();
            wvTimer = null;
        }
    }

    private boolean showProgressBar = true;

    /**
     * Uses the same height rule as init: processHeight dp when shown, zero height when turned off.
     */
    public void setProgressBarVisibility(boolean isShowProgressBar) {
        this.showProgressBar = isShowProgressBar;
        RelativeLayout.LayoutParams lpProcess = (RelativeLayout.LayoutParams) process.getLayoutParams();
        if (showProgressBar) {
            process.setVisibility(RelativeLayout.VISIBLE);
            lpProcess.height = (int) (processHeight * DENSITY);
        } else {
            lpProcess.height = 0;
        }
        process.setLayoutParams(lpProcess);
    }

    private boolean showMenu = true;

    public void setMenuVisibility(boolean isShow) {
    }

    public void stop() {
        // Replaces the current page with about:blank, which also starts a new page cycle in the
        // view client.
        webview.loadUrl("about:blank");
    }

    public void reload() {
        webview.reload();
    }

    public void goback() {
        webview.goBack();
    }

    private OnClickListener lsnBottomMenu = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private Handler webHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Created on the thread that builds the view, normally the main thread, so messages sent from
     * the Timer thread are handled where views may be touched. LOADFINISH hides the strip and
     * loading image, shows the body and clears mDidStopLoad. ISLOADING repaints the strip, starts
     * the animation when idle, shows the loading image and hides the body.
     */
    private Handler processhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADFINISH:
                    if (process != null) {
                        process.setVisibility(View.GONE);
                        animationDrawable.stop();
                        loading.setVisibility(View.GONE);

                        web_body.setVisibility(View.VISIBLE);
                    }
                    mDidStopLoad = false;
                    break;
                case ISLOADING:
                    if (lpv != null) {
                        lpv.invalidate();

                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }

                        loading.setVisibility(View.VISIBLE);

                        web_body.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Called from JavaScript to close the hosting activity
         */
        @JavascriptInterface
        public void backToAndroid() {
            Log.i("asd", "webView click back!!!");
            // WebView calls this from a background thread, not the main thread. The cast requires
            // the stored context to be an Activity.
            if (mContext != null) {
                ((Activity) mContext).finish();
            }
        }
    }
}
