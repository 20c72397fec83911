/*
 * Application entry point that wires together location tracking, location reporting on activity
 * changes, push-message routing, the React Native host and config loading. onCreate runs version
 * handling, a root check and lifecycle registration, then initializes the map SDK and starts
 * LocationUtils with this class as its MapListener. Each location fix lands in onReceiveLocation,
 * which stores it in the shared static Constant.bdLocation. The lifecycle callbacks read that
 * field and post it to the server's /user/addLocationLog endpoint. initConfig fills AppConstant
 * and ReactConstant from the assets config file, and stored preferences override some of those
 * values.
 */
package com.taldevia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.welvevio.common.umeng.message.PushMessageManager;
import com.welvevio.libs.AppConstant;
import com.welvevio.libs.BaseApplication;
import com.welvevio.libs.utils.DeviceUtils;
import com.welvevio.libs.utils.FileUtils;
import com.welvevio.libs.utils.GsonTools;
import com.welvevio.libs.utils.LogUtils;
import com.welvevio.libs.utils.SharedPreferencesData;
import com.welvevio.libs.utils.StringUtils;
import com.welvevio.libs.utils.VolleyTools;
import com.welvevio.reactnativelibs.ReactConstant;
import com.welvevio.reactnativelibs.update.ReactUpdateManager;
import com.welvevio.reactnativelibs.update.react.ReactUpdatePackage;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.taldevia.core.react.reactpackage.DiDiSDKPackage;
import com.taldevia.core.react.reactpackage.GestureViewPackage;
import com.taldevia.core.react.reactpackage.ImagePickerPackage;
import com.taldevia.core.react.reactpackage.ProviderPackage;
import com.taldevia.core.react.reactpackage.ReactDatePackage;
import com.taldevia.map.ReactMapPackage;
import com.taldevia.utils.RNFetchBlob.RNFetchBlobPackage;
import com.taldevia.utils.map.LocationUtils;
import com.taldevia.utils.map.MapListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MapListener so LocationUtils can deliver fixes here, and ReactApplication so React
 * Native obtains its host through getReactNativeHost.
 */
public class App extends BaseApplication implements MapListener, ReactApplication {

    /**
     * Created only by startLocation; it stays null until then, so updateLocation does nothing and
     * getLocationUtils returns null before onCreate has run.
     */
    private LocationUtils locationUtils;
    /**
     * Holds a single optional callback; a later setLocationListener call replaces the earlier one.
     */
    private LocationListener locationListener;
    private static final String CONFIG_FILE_NAME = "config.properties";

    /**
     * Runs "ls -l" on the path and reads the owner-execute column of the permission string. For
     * "-rwsr-xr-x", index 3 is 's', so the result is true; for "-rw-r--r--" it is '-', so false.
     * An IO failure, or output shorter than four characters, counts as not executable, and the
     * process is destroyed in finally.
     */
    private boolean isExecutable(String filePath) {
        Process p = null;
        try {
            String cmd = "ls -l " + filePath;
            p = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            String str = in.readLine();
            // Only the first line of output is examined.
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return false;

    }
    /**
     * Started activities minus stopped ones, changed only in the lifecycle callbacks below. It
     * reaches 1 after a start when the app has just become visible, and 0 after a stop when no
     * activity is visible.
     */
    private int count;

    private void initActivityLifecycle() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String moduleName = "";
                if (activity.getIntent().getExtras() != null) {
                    moduleName = activity.getIntent().getExtras().getString("model");
                }
                // Reports only when a fix is already known; "model" is the same extra key that
                // switchActivity puts into push-launched intents.
                if (Constant.bdLocation != null&&"NavBar".equals(moduleName)){
                    LogUtils.d("onActivityStarted", "启动程序");
                    String url = AppConstant.SERVER_URL_ROOT + "/user/addLocationLog";
                    LogUtils.d("url==" + url);
                    // The stored cookie defaults to empty and is sent even when empty; the check
                    // below only logs.
                    String cookie = SharedPreferencesData.getInstance().getString("COOKIE_SY", "");
                    if (!StringUtils.isEmpty(cookie)) {
                        LogUtils.d("cookie is set");
                    }
                    JSONObject jsonObject = new JSONObject();
                    // If a put throws, the request is still sent with whatever fields were added
                    // before it.
                    try {
                        jsonObject.put("deviceId", DeviceUtils.getDeviceId());
                        jsonObject.put("longitude", String.valueOf(Constant.bdLocation.getLongitude()));
                        jsonObject.put("latitude", String.valueOf(Constant.bdLocation.getLatitude()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 1 = POST
                    VolleyTools.sendRequest(1, url, cookie, jsonObject, new VolleyTools.NetworkListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            super.onResponse(response);
                        }

                        @Override
                        public void onError(int error) {
                            super.onError(error);
                        }

                        @Override
                        public void onTimeout() {
                            super.onTimeout();
                        }
                    });
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
                LogUtils.e("onActivityStarted", count + "");
                // Equals 1 both for the first activity of a cold start and for a return from the
                // background.
                if (count == 1) {
                    //从后台回到了前台
                    if (Constant.bdLocation != null) {
                        LogUtils.d("onActivityStarted", "后台回到了前台");
                        String url = AppConstant.SERVER_URL_ROOT + "/user/addLocationLog";
                        LogUtils.d("url==" + url);
                        String cookie = SharedPreferencesData.getInstance().getString("COOKIE_SY", "");
                        if (!StringUtils.isEmpty(cookie)) {
                            LogUtils.d("cookie is set");
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("deviceId", DeviceUtils.getDeviceId());
                            jsonObject.put("longitude", String.valueOf(Constant.bdLocation.getLongitude()));
                            jsonObject.put("latitude", String.valueOf(Constant.bdLocation.getLatitude()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 1 = POST
                        VolleyTools.sendRequest(1, url, cookie, jsonObject, new VolleyTools.NetworkListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                super.onResponse(response);
                            }

                            @Override
                            public void onError(int error) {
                                super.onError(error);
                            }

                            @Override
                            public void onTimeout() {
                                super.onTimeout();
                            }
                        });
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
                LogUtils.i("onActivityStopped", count + "");
                if (count == 0) {
                    //从前台回到了后台
                    LogUtils.d("onActivityStopped", "前台回到了后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The && binds tighter than ||, so each su path counts only if it both exists and shows an
     * owner execute or setuid bit.
     */
    public boolean isRoot() {
        String su = "/system/bin/su";
        String su1 = "/system/xbin/su";
        return (new File(su)).exists() && isExecutable(su) || (new File(su1)).exists() && isExecutable(su1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Version handling runs before anything else in startup.
        ReactUpdateManager.handleVersion(getApplicationContext());
        // Only shows a warning; startup continues either way.
        if(isRoot()){
            Toast.makeText(getApplicationContext(), "系统已被root存在信息被窃取风险，请谨慎使用!", Toast.LENGTH_LONG).show();
        }
        initActivityLifecycle();
        LogUtils.setLogModel(true);
        LogUtils.d("this is app");
        Log.d("","this is app"+"------------");
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // Started after the SDK initialization above; fixes then arrive in onReceiveLocation.
        startLocation();
        // 推送消息
        initPushMessage();
    }

    /**
     * The dev-support flag is read from AppConstant.IS_DEBUG on each call, so the value that
     * initConfig sets (from preferences or the config file) is the one used.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return AppConstant.IS_DEBUG;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // Arrays.asList returns a fixed-size list, so packages cannot be appended to
                    // this result; MainReactPackage comes first.
                    return Arrays.<ReactPackage>asList(
                            new MainReactPackage(),
                            new ProviderPackage(),
                            new ReactDatePackage(),
                            new ImagePickerPackage(),
                            new ReactMapPackage(),
                            new ReactUpdatePackage(),
                            new RNFetchBlobPackage(),
                            new DiDiSDKPackage(),
                            new GestureViewPackage(),
                            new PickerViewPackage()
                    );
                }

                // Empty override, so calls to clear on this host have no effect.
                @Override
                public void clear() {
                }

                @Nullable
                @Override
                protected String getJSBundleFile() {
                    // Prefers an index.android.bundle in the update directory from
                    // ReactUpdateManager; if that file is absent, the superclass's choice is used.
                    File bundle = FileUtils.createFile(ReactUpdateManager.getReactPath(getApplicationContext()),
                            "index.android.bundle");
                    return bundle.exists() ? bundle.getAbsolutePath() : super.getJSBundleFile();
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
    /**
     * 推送消息
     */
    private void initPushMessage() {
        PushMessageManager pmanager = PushMessageManager.getInstance();
        pmanager.initPushMessage(getApplicationContext());
        pmanager.setMessgeCallBack(new PushMessageManager.MessgeCallBack() {
            @Override
            public void addMessage(Context context) {
            }

            @Override
            public void handMessage(Context context, String params) {

                // Null or empty payloads are dropped; otherwise the JSON text becomes a raw
                // HashMap.
                if (!StringUtils.isEmpty(params)) {
                    HashMap paramMap = GsonTools.getObject(params, HashMap.class);
                    switchActivity(context, paramMap);
                }
            }
        });
    }

    /**
     * 根据推送参数跳转页面
     *
     * @param context
     * @param paramMap
     */
    private void switchActivity(Context context, HashMap paramMap) {
        // String.valueOf turns a missing "model" key into the text "null" rather than a null
        // reference.
        String moduleName = String.valueOf(paramMap.get("model"));
        Object params = paramMap.get("params");
        // Nested params are serialized back to JSON so they can travel as a single string extra.
        String jsonString = GsonTools.getJsonString(params);
        Bundle bundle = new Bundle();
        bundle.putString("params", jsonString);
        bundle.putString("model", moduleName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The module name is also written to the static MainActivity.modelName as well as the
        // intent extra.
        MainActivity.modelName = moduleName;
        intent.setClassName(context, "com.taldevia.MainActivity");
        // Android requires NEW_TASK to start an activity from a context that is not an Activity,
        // as the push callback's context may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    private void startLocation() {
        // The guard makes repeated calls no-ops; the listener is set before start so no early fix
        // is missed.
        if (locationUtils == null) {
            locationUtils = new LocationUtils(getApplicationContext());
            locationUtils.init();
            locationUtils.setMapListener(this);
            locationUtils.start();
        }
    }

    public void updateLocation() {
        if (locationUtils != null) {
            locationUtils.updateLocation();
        }
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // Drops null fixes and fixes whose latitude or longitude equals Double.MIN_VALUE.
        if (location != null && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
            // The stored object is this same location, so setAddrStr below changes both
            // references.
            Constant.bdLocation = location;
            if (!StringUtils.isEmptyOrNull(location.getAddress().streetNumber)) {
                // Runs only when a street number exists. The parts are joined with no separators
                // and "号" is appended, so street number "12" ends the string with "12号".
                StringBuilder addrStr = new StringBuilder(location.getAddress().country);
                addrStr.append(location.getAddress().province).append(location.getAddress().city).append(location.getAddress().district).append(location.getAddress().street).append(location.getAddress().streetNumber).append("号");
                Constant.bdLocation.setAddrStr(addrStr.toString());

            }
            LogUtils.d("longitude=" + location.getLongitude() + " latitude=" + location.getLatitude() + " address=" + location.getAddrStr() + " city=" + location.getCity());
            String locationJsonString = GsonTools.class2String(location);
            LogUtils.d("locationJsonString==" + locationJsonString);
        }
        // Notified after every callback, including rejected fixes, so Constant.bdLocation may
        // still hold the previous fix when the listener reads it.
        if (locationListener != null) {
            locationListener.getLocationInfo();
        }
    }

    public LocationUtils getLocationUtils() {
        return locationUtils;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    protected void initConfig() {
        // Retries once if the properties are null or empty. If they are still null it returns and
        // leaves AppConstant unchanged; if they are empty it continues, getProperty yields null
        // and parseBoolean(null) gives false.
        Properties properties = FileUtils.getFromAssets(this, CONFIG_FILE_NAME);
        if (properties == null || properties.isEmpty()) {
            properties = FileUtils.getFromAssets(this, CONFIG_FILE_NAME);
            if (properties == null) {
                return;
            }
        }
        //是否显示log日志
        AppConstant.IS_SHOW_LOG = Boolean.parseBoolean(properties.getProperty("isLog"));
        LogUtils.d("appId is==================================" + AppConstant.APP_ID);

        // A stored preference takes precedence over the file's isDebug value.
        if(SharedPreferencesData.getInstance().contains("IS_DEBUG_KEY")){
            AppConstant.IS_DEBUG = SharedPreferencesData.getInstance().getBoolean("IS_DEBUG_KEY", false);
        }else{
            AppConstant.IS_DEBUG = Boolean.parseBoolean(properties.getProperty("isDebug"));
        }
        //sd_card file filename
        final String filecatalog = properties.getProperty("fileCatalog");
        AppConstant.PROJECT_NAME = filecatalog;
        //网络请求根路径
        String spServerUrl = SharedPreferencesData.getInstance().getString(AppConstant.SERVER_URL_ROOT, "");
        // A non-empty stored URL overrides the file's "url" value.
        if (!StringUtils.isEmpty(spServerUrl)) {
            AppConstant.SERVER_URL_ROOT = spServerUrl;
        } else {
            AppConstant.SERVER_URL_ROOT = properties.getProperty("url");
        }
        ReactConstant.REACT_UPDATE_URL = properties.getProperty("reactUpdateUrl");
        ReactConstant.REACT_DOWNLOAD_FILE_URL = properties.getProperty("reactZipDownloadUrl");
        // 设置react native 页面加载页面
        ReactConstant.REACT_NEEXT_ACITVITY_NAME = properties.getProperty("reactNextActivityName");


    }

    /**
     * The callback takes no arguments; implementers read the current fix from Constant.bdLocation.
     */
    public interface LocationListener {
        void getLocationInfo();
    }
}
