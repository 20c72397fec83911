/*
 * Requests one device position through the location SDK and hands it to a single registered
 * callback as a LatLng. getLocation builds a new LocationClient, applies the options from
 * initLocation and starts it. The inner listener stops the client on its first result, so each
 * getLocation call yields at most one callback. Successful fixes forward the reported latitude and
 * longitude; every failure code shows a long Toast and forwards (0, 0) instead. The singleton
 * holds the client, listener, callback and application context that these steps share, so the
 * callback should be set before a result arrives.
 */
package com.taldevia.utils;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位工具类
 */
public class LocationUtils {
    /**
     * Shared instance, created on the first getinstance call without any locking.
     */
    private static LocationUtils instance;
    private LocationClient mLocClient;
    private MyLocationListenner myListener;
    /**
     * The only consumer of results. While it is null, results are still sorted and failure Toasts
     * still show, but no coordinates are delivered.
     */
    private LocationListenner locationListenner;
    private Context mContext;

    public static LocationUtils getinstance() {
        if (null == instance) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * 获取当前位置
     *
     * @param context
     */
    public void getLocation(Context context) {
        // Kept so tip() can show a Toast. Each call stops the previous client and replaces it and
        // its listener.
        this.mContext = context.getApplicationContext();
        // Stopping and unregistering the old client first keeps it from delivering a second result
        // to the shared callback.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
        myListener = new MyLocationListenner();
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        startLocation();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Options must be applied before start(), or the client would start with its defaults.
        initLocation();
        mLocClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系为bd09ll
        // Requests would repeat every 1000 ms, but the first delivered result stops the client.
        int span = 1000;
        option.setScanSpan(span);// 设置发起定位请求的间隔
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocClient.setLocOption(option);
    }

    /**
     * 定位监听器
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs for each result the client delivers, and stopping and unregistering first makes it
         * one-shot. The branches then sort the result code into two groups. Success codes (GPS,
         * network, 66 and 68) pass the real latitude and longitude. Failure codes (server error,
         * network exception, criteria exception, 0 and anything else) show a Toast and pass (0,
         * 0). Every branch calls the callback only if one is set.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            //停止定位
            mLocClient.stop();
            // myListener is the instance just registered, so this removes this very listener; a
            // later getLocation registers a fresh one.
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
            // 定位成功//61 ： GPS定位结果，GPS定位成功
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                LatLng lat = new LatLng(location.getLatitude(), location.getLongitude());
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位成功//161： 网络定位结果，网络定位成功
            else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                LatLng lat = new LatLng(location.getLatitude(), location.getLongitude());
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位成功//66： 离线定位结果
            else if (location.getLocType() == 66) {
                LatLng lat = new LatLng(location.getLatitude(), location.getLongitude());
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位失败//167 ：服务端网络定位失败
            else if (location.getLocType() == BDLocation.TypeServerError) {
                tip("服务端网络定位失败");
                // No error code reaches the callback, so callers can only detect failure by this
                // (0, 0) value.
                LatLng lat = new LatLng(0, 0);
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位失败//63 ： 网络不通导致定位失败，请检查网络是否通畅
            else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                tip("网络不通导致定位失败，请检查网络是否通畅");
                LatLng lat = new LatLng(0, 0);
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位失败//62 ： 无法获取有效定位依据导致定位失败
            else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                tip("无法获取有效定位");
                LatLng lat = new LatLng(0, 0);
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位失败//0 ： 无效定位结果
            else if (location.getLocType() == 0) {
                tip("无效定位结果");
                LatLng lat = new LatLng(0, 0);
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位成功//68： 网络连接失败时，查找本地离线定位时对应的返回结果
            else if (location.getLocType() == 68) {
                LatLng lat = new LatLng(location.getLatitude(), location.getLongitude());
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
            // 定位失败
            else {
                // Any code not matched above, including unlisted ones, is treated as a failure.
                tip("定位失败");
                LatLng lat = new LatLng(0, 0);
                if (null != locationListenner) {
                    locationListenner.onLocationListennerCallBack(lat);
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Replaces the single callback. Set it before getLocation so the one-shot result is not
     * missed.
     */
    public void setOnLocationListenner(LocationListenner locationListenner) {
        this.locationListenner = locationListenner;
    }

    /**
     * 回调接口
     */
    public interface LocationListenner {
        void onLocationListennerCallBack(LatLng lat);
    }

    /**
     * 提示信息
     *
     * @param str
     */
    private void tip(String str) {
        // mContext stays null until getLocation runs, so messages before then are skipped.
        if (null != mContext) {
            Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
        }
    }
}
