/*
 * Full-screen launch screen that checks for updates before opening the main screen. onCreate shows
 * a splash image, registers a local broadcast receiver for update progress and sends a GET to
 * REACT_UPDATE_URL. The response goes through ReactUpdateManager, and when a React package
 * applies, its zip download is started. Non-forced updates move on right away, while forced ones
 * wait here for the receiver to report a failed download or a finished unzip. No network, an
 * error, a timeout or an empty or unusable response leads straight to the main screen.
 */
package com.welvevio.reactnativelibs.update.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.Request;
import com.welvevio.core.update.vo.ReactInfo;
import com.welvevio.libs.ui.activity.BaseNavigationBarActivity;
import com.welvevio.libs.utils.AppInfoUtils;
import com.welvevio.libs.utils.LogUtils;
import com.welvevio.libs.utils.NetWorkUtils;
import com.welvevio.libs.utils.ResourceIdUtils;
import com.welvevio.libs.utils.StringUtils;
import com.welvevio.libs.utils.VolleyTools;
import com.welvevio.reactnativelibs.ReactConstant;
import com.welvevio.reactnativelibs.update.ReactUpdateManager;
import com.welvevio.reactnativelibs.update.vo.VersionInfo;

import java.io.File;

/**
 * 升级
 */
public class WelvevioLaunchActivity extends BaseNavigationBarActivity {

    private ReactUpdateBroadcastReceiver reactUpdateBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * The drawable is looked up by name, so an app supplies its splash by including a drawable
     * with this name; a zero id leaves the view blank.
     */
    private static final String IMAGE_NAME="react_launch_bg";
    private ImageView imageView;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initImageView();
        setContentView(imageView);
        // The receiver is registered before the request, so any update broadcast started from the
        // response has a listener.
        registerReceiver();
        requestVersion();
    }

    @Override
    protected void beforeSetContentViewSetting() {
        // requestWindowFeature must be called before any content is set, which is why these window
        // settings sit in this hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
    }

    private void registerReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        reactUpdateBroadcastReceiver = new ReactUpdateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welvevio.react.update");
        mLocalBroadcastManager.registerReceiver(reactUpdateBroadcastReceiver, intentFilter);
    }
    private void initImageView(){
        showNavigationBar(false);

        imageView = new ImageView(mContext);
        // -1 is MATCH_PARENT for both width and height, so with FIT_XY the image stretches over
        // the whole screen.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-1);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int resouceId = ResourceIdUtils.getDrawableId(mContext,IMAGE_NAME);
        if(resouceId != 0){
            imageView.setImageResource(resouceId);
        }
    }

    private void requestVersion() {
        // Without a connection the update check is skipped entirely.
        if (NetWorkUtils.isConnectNetWork(mContext)) {
            LogUtils.d("url==========" + ReactConstant.REACT_UPDATE_URL);
            if (!StringUtils.isEmpty(ReactConstant.REACT_UPDATE_URL)) {
                VolleyTools.sendStringRequest(Request.Method.GET, ReactConstant.REACT_UPDATE_URL, new VolleyTools.StringNetworkListener() {
                    @Override
                    public void onResponse(String responseInfo) {
                        super.onResponse(responseInfo);
                        if (!StringUtils.isEmpty(responseInfo)) {
                            LogUtils.d("updateInfo===================" + responseInfo);
                            // A null result here means the JSON could not be parsed, and the user
                            // goes on without any package check.
                            VersionInfo versionInfo = ReactUpdateManager.handleVersionInfo(mContext, responseInfo);
                            if (versionInfo != null) {
                                ReactInfo info = ReactUpdateManager.getReactVersionInfoFromALiYun(mContext, responseInfo);
                                if (info != null) {
                                    // 强制更新时等待解压完成的广播再进入主界面
                                    if (info.isForceUpdate()) {
                                        // A forced update only starts the download; navigation
                                        // then waits for the receiver.
                                        startUpdateService(info);
                                    } else {
                                        startUpdateService(info);
                                        goMainActivity();
                                    }
                                } else {
                                    goMainActivity();
                                }
                            } else {
                                goMainActivity();
                            }
                        } else {
                            goMainActivity();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        super.onError(errorCode);
                        LogUtils.d("onError");
                        goMainActivity();
                    }

                    @Override
                    public void onTimeout() {
                        super.onTimeout();
                        LogUtils.d("onTimeout");
                        goMainActivity();
                    }
                });
            }
        } else {
            goMainActivity();
        }
    }

    private void goMainActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        //跳转到某个组件
        ComponentName cn = new ComponentName(AppInfoUtils.getPackageName(mContext), ReactConstant.REACT_NEEXT_ACITVITY_NAME);
        intent.setComponent(cn);
        // The target is the activity named REACT_NEEXT_ACITVITY_NAME in this app's package. If no
        // activity resolves, nothing starts and the launch screen stays open; otherwise finish
        // removes it so Back does not return here.
        if (AppInfoUtils.isIntentAvailable(mContext, intent)) {
            startActivity(intent);
            finish();
        }
    }

    private void startUpdateService(ReactInfo info) {
        // Example: a static version of 12 gives react/android/12/reactAndroid.zip, appended to
        // REACT_DOWNLOAD_FILE_URL; File.separator is a slash on Android.
        String url = "react/android/" + info.getStaticVersion() + File.separator + "reactAndroid.zip";
        url = ReactConstant.REACT_DOWNLOAD_FILE_URL + url;
        LogUtils.d("url========" + url);
        ReactUpdateManager.startUpdateService(mContext, url, info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with registerReceiver in onCreate, so the local manager keeps no
        // reference to a finished activity.
        if (reactUpdateBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(reactUpdateBroadcastReceiver);
        }
    }

    private class ReactUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播后做的事情
            if (intent.getAction().equals("com.welvevio.react.update")) {
                String status = intent.getStringExtra("REACT_UPDATE_SATUS");
                // Only two statuses are handled. A successful download just logs and keeps waiting
                // for the unzip result, while a failed download, a successful unzip and a failed
                // unzip each open the main screen. Any other status value is ignored.
                switch (status) {
                    case "UPDATE_DOWNLOAD_STATUS":
                        boolean isDownloadFile = intent.getBooleanExtra("UPDATE_DOWNLOAD_STATUS", false);
                        if(isDownloadFile){
                            LogUtils.d("file download success=================");
                        }else{
                            goMainActivity();
                        }
                        break;
                    case "UPDATE_UNZIP_STATUS":
                        boolean isUnzipFile = intent.getBooleanExtra("UPDATE_UNZIP_STATUS", false);
                        if(isUnzipFile){
                            LogUtils.d("file unzip success=================");
                            goMainActivity();
                        }else{
                            goMainActivity();
                        }
                        break;
                }
            }
        }
    }
}
