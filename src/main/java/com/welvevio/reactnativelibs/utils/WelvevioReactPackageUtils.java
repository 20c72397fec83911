/*
 * Builds the React package list: MainReactPackage first, then packages named in the assets file
 * package.json. getReactPackageList seeds the list first because handleCustomePackage does nothing
 * on an empty list; it then appends what ReactPackageFactory creates for each listed name.
 */
package com.welvevio.reactnativelibs.utils;

import android.content.Context;

import com.welvevio.libs.utils.FileUtils;
import com.welvevio.libs.utils.StringUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WelvevioReactPackageUtils {

    public static final String REACT_PACKAGE_LIST_KEY = "packageList";
    public static final String REACT_PACKAGE_LIST_KEY_NAME = "name";
    public static final String REACT_PACKAGE_NAME = "package.json";

    public static List<ReactPackage> getReactPackageList(Context context) {
        List<ReactPackage> reactPackageList = new ArrayList<>();
        reactPackageList.add(new MainReactPackage());
        handleCustomePackage(context, reactPackageList);
        return reactPackageList;
    }

    /**
     * Expects JSON of the form {"packageList":[{"name":"..."}]}. Entries with no name or an empty
     * name, and names the factory maps to null, are skipped. A JSONException, for example from a
     * non-object array item, stops the loop but keeps the packages already added.
     */
    public static void handleCustomePackage(Context context, List<ReactPackage> list) {
        // An empty list is left empty, so callers must add at least one package before calling.
        if (!list.isEmpty()) {
            String packageContent = FileUtils.getAssetsJsonFile(context, REACT_PACKAGE_NAME);
            if (!StringUtils.isEmpty(packageContent)) {
                try {
                    JSONObject packageJsonObject = new JSONObject(packageContent);
                    if (packageJsonObject != null && packageJsonObject.has(REACT_PACKAGE_LIST_KEY)) {
                        JSONArray arrayList = packageJsonObject.getJSONArray(REACT_PACKAGE_LIST_KEY);
                        if (arrayList != null && arrayList.length() > 0) {
                            int len = arrayList.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject item = arrayList.getJSONObject(i);
                                if (item.has(REACT_PACKAGE_LIST_KEY_NAME)) {
                                    String vaule = item.getString(REACT_PACKAGE_LIST_KEY_NAME);
                                    if (!StringUtils.isEmpty(vaule)) {
                                        ReactPackage reactPackage = ReactPackageFactory.createPackage(vaule);
                                        if (reactPackage != null) {
                                            list.add(reactPackage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
