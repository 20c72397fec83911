/*
 * Helpers for updating the app and its React Native bundle, all static. They parse the server's
 * update JSON into a VersionInfo for the app and pick the matching ReactInfo package. They start
 * UpdateIntentService to download that zip into files/react, read reactConfig.json from the
 * unpacked files/react/reactAndroid/ folder, and clear the folder once the installed app is newer
 * than the version recorded in shared preferences. The React version is taken as the last dotted
 * segment of the app version name.
 */
package com.welvevio.reactnativelibs.update;

import android.content.Context;
import android.content.Intent;

import com.welvevio.core.update.WelvevioUpdateManager;
import com.welvevio.core.update.core.UpdateInfoVO;
import com.welvevio.core.update.core.UpdateUtils;
import com.welvevio.core.update.utils.VersionUtils;
import com.welvevio.core.update.vo.ReactInfo;
import com.welvevio.core.update.vo.UpdateInfo;
import com.welvevio.libs.utils.AppInfoUtils;
import com.welvevio.libs.utils.FileUtils;
import com.welvevio.libs.utils.GsonTools;
import com.welvevio.libs.utils.LogUtils;
import com.welvevio.libs.utils.SharedPreferencesData;
import com.welvevio.libs.utils.StringUtils;
import com.welvevio.reactnativelibs.update.vo.UpdateConfigVO;
import com.welvevio.reactnativelibs.update.vo.VersionInfo;

import java.util.ArrayList;

public class ReactUpdateManager {

    private static ReactUpdateManager INSTANCES;

    private ReactUpdateManager(){

    }

    /**
     * Created on the first call and reused afterwards; the instance carries no state of its own.
     */
    public static ReactUpdateManager getInstance(){
        if(INSTANCES == null){
            INSTANCES = new ReactUpdateManager();
        }
        return INSTANCES;
    }

    /**
     * Each guard fails silently: a null context, a null reactInfo or an empty url starts nothing.
     * The zip goes to files/react as reactAndroid.zip, the same folder getReactZipPath returns,
     * and a notification is requested only for forced updates. The package's MD5 and static
     * version are passed along in the UpdateInfoVO.
     */
    public static void startUpdateService(final Context context, String url, ReactInfo reactInfo) {
        if (context != null) {
            if(reactInfo != null){
                if (!StringUtils.isEmpty(url)) {
                    LogUtils.d("url========" + url);
                    UpdateInfoVO updateInfo=new UpdateInfoVO();
                    updateInfo.setUrl(url);
                    updateInfo.setFileName("/reactAndroid.zip");
                    updateInfo.setShowNotification(reactInfo.isForceUpdate());
                    updateInfo.setReactVersionCode(reactInfo.getStaticVersion());
                    updateInfo.setFileMd5(reactInfo.getZipMD5());
                    String appPackageReactPath = context.getFilesDir().getAbsolutePath() + "/react";
                    updateInfo.setFilePath(appPackageReactPath);
                    Intent intent = new Intent(context, UpdateIntentService.class);
                    intent.putExtra(UpdateUtils.updateInfo, updateInfo);
                    intent.putExtra("action", "com.welvevio.react.update.download");
                    context.startService(intent);
                }
            }
        }
    }

    /**
     * 取app版本名最后一段作为reactnative版本号
     */
    public static int getReactNativeVersionCode(Context context) {
        // Example: version name 1.2.15 splits on the literal dot into 1, 2 and 15 and yields 15.
        // An empty name yields 0, and a non-numeric last segment makes parseInt throw
        // NumberFormatException.
        int versionCode = 0;
        String appPackageVersionName = AppInfoUtils.getAppVersionName(context);
        if (!StringUtils.isEmpty(appPackageVersionName)) {
            String[] list = appPackageVersionName.split("\\.");
            if (list != null) {
                versionCode = Integer.parseInt(list[list.length - 1]);
            }
        }
        return versionCode;
    }

    /**
     * 读取本地reactConfig.json配置
     */
    public static UpdateConfigVO getConfigInfo(Context context) {
        if (context != null) {
            ReactUpdateManager.getInstance();
            String appPackageReactPath = ReactUpdateManager.getReactPath(context);
            if (!StringUtils.isEmpty(appPackageReactPath)) {
                // getReactPath already ends with a slash, so this resolves to
                // files/react/reactAndroid/reactConfig.json; empty content gives null.
                String configFile = appPackageReactPath + "reactConfig.json";
                String configInfo = FileUtils.getFileContent(configFile);
                if (!StringUtils.isEmpty(configInfo)) {
                    return GsonTools.getObject(configInfo, UpdateConfigVO.class);
                }
            }
        }
        return null;
    }

    public static String getVersionName(String versionStr) {
        // Drops the last dotted segment, so 1.2.15 becomes 1.2; a string with no dot makes
        // lastIndexOf return -1 and substring throw.
        return versionStr.substring(0, versionStr.lastIndexOf("."));
    }

    /**
     * 从升级信息中获取匹配当前app版本的reactnative包信息
     *
     * @param context
     * @param responseInfo
     * @return
     */
    public static ReactInfo getReactVersionInfoFromALiYun(Context context, String responseInfo) {
        if (!StringUtils.isEmpty(responseInfo) && context != null) {
            UpdateInfo updateInfo = GsonTools.getObject(responseInfo, UpdateInfo.class);
            if (updateInfo != null) {
                int reactNativeVersionCode = ReactUpdateManager.getReactNativeVersionCode(context);
                String appPackageVersionName = AppInfoUtils.getAppVersionName(context);
                // A package is chosen only when the local React version is below the server's
                // reactVersionCode; for example, local 1.2.15 against 16 proceeds, while against
                // 15 it returns null. The first entry whose appVersionRegex matches the whole app
                // version name wins, since String.matches needs a full match.
                if (reactNativeVersionCode < updateInfo.getReactVersionCode()) {
                    ArrayList<ReactInfo> reactInfos = updateInfo.getReactNative();
                    int len = reactInfos.size();
                    for (int i = 0; i < len; i++) {
                        ReactInfo info = reactInfos.get(i);
                        if (appPackageVersionName.matches(info.getAppVersionRegex())) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 处理升级信息
     *
     * @param context
     * @param responseInfo
     * @return
     */
    public static VersionInfo handleVersionInfo(Context context, String responseInfo) {
        if (!StringUtils.isEmpty(responseInfo) && context != null) {
            UpdateInfo updateInfo = GsonTools.getObject(responseInfo, UpdateInfo.class);
            if (updateInfo != null) {
                VersionInfo versionInfo = new VersionInfo();
                String localVersionName = AppInfoUtils.getAppVersionName(context);
                versionInfo.setVersionName(updateInfo.getCurrentVersion());
                versionInfo.setVersionDesc(updateInfo.getDesc());
                String versionUrl = WelvevioUpdateManager.getDownloadUrl();
                versionInfo.setVersionUrl(versionUrl);

                // Only the leading segments are compared, so 1.2.15 and 1.2.16 count as the same
                // app version. In that case newVersion is false and the method returns without
                // setting forceUpgrade.
                if (getVersionName(updateInfo.getCurrentVersion()).equals(getVersionName(localVersionName))) {
                    versionInfo.setNewVersion(false);
                    return versionInfo;
                } else {
                    versionInfo.setNewVersion(true);
                }

                int currentVersionCode = VersionUtils.convertVersion(localVersionName);
                int obsoletetVersionCode = VersionUtils.convertVersion(updateInfo.getObsoleteVersion());
                // Otherwise an upgrade is forced only when the installed version converts to a
                // lower number than obsoleteVersion.
                if (currentVersionCode < obsoletetVersionCode) {
                    versionInfo.setForceUpgrade(true);
                } else {
                    versionInfo.setForceUpgrade(false);
                }
                return versionInfo;
            }
        }
        return null;
    }

    /**
     * app版本升级后删除旧的react包
     *
     * @param context
     */
    public static void handleVersion(Context context) {
        if (context != null) {
            String versionName = SharedPreferencesData.getInstance().getString("UPDATE_REACT_VERSION_NAME", "");
            // Nothing happens until a React version name has been stored under
            // UPDATE_REACT_VERSION_NAME.
            if (!StringUtils.isEmpty(versionName)) {
                String newVersionName = AppInfoUtils.getAppRealVersionName(context);
                int currentVersionCode = VersionUtils.convertVersion(newVersionName);
                int oldVersionCode = VersionUtils.convertVersion(versionName);
                // When the app is newer, the whole files/react folder is deleted and the stored
                // number is reset to 0 and the name to empty. Because the name is now empty, this
                // cleanup does not repeat until a name is stored again.
                if (currentVersionCode > oldVersionCode) {
                    FileUtils.deleteFiles(getReactZipPath(context));
                    SharedPreferencesData.getInstance().putInt("UPDATE_REACT_VERSION", 0);
                    SharedPreferencesData.getInstance().putString("UPDATE_REACT_VERSION_NAME", "");
                    LogUtils.d("versionCode==" + SharedPreferencesData.getInstance().getInt("UPDATE_REACT_VERSION", 0));
                }
            }
        }
    }

    /**
     * A null context yields null for both paths; the unpacked bundle lives inside the folder the
     * zip is downloaded to.
     */
    public static String getReactPath(Context context) {
        return context != null ? (context.getFilesDir().getAbsolutePath() + "/react/reactAndroid/") : null;
    }

    public static String getReactZipPath(Context context) {
        return context != null ? (context.getFilesDir().getAbsolutePath() + "/react") : null;
    }
}
