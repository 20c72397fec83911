/*
 * Shows the map, centres it on the device's position, and lets the user open the place search and
 * route screens. A LocationClient polls every second until MyLocationListenner gets a usable fix,
 * which stops polling and moves the map there. On the first such fix it also reverse-geocodes the
 * point so onGetReverseGeoCodeResult can store the city name. That city is handed to
 * SearchActivity and RouteActivity, and a place chosen in SearchActivity comes back through
 * onActivityResult as a marker. The zoom buttons and mapStatusChangeListener keep the buttons'
 * enabled state in step with the zoom level.
 */
package com.taldevia.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.map.model.SearchModel;
import com.taldevia.utils.DialogUtil;

import java.io.File;

public class MainMapActivity extends BaseActivity implements View.OnClickListener,OnGetGeoCoderResultListener{

	/**
	 * Request code used when starting SearchActivity; onActivityResult checks only the result
	 * code, not this value.
	 */
	public static int requestCode=1001;

	private MapView mMapView=null;
	private EditText addressEdit;
	private BaiduMap mBaiduMap;
	private ImageView search;
	private ImageView narrow;
	private ImageView enlarge;
	private ImageView locationing;
	private ImageView routeView;
	private CheckBox trafficView;

	private boolean isTraffic;
	private boolean isSearch;

	private BitmapDescriptor mCurrentMarker = null;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	/**
	 * Cleared after the first fix so the city lookup happens once per activity, while the
	 * locationing button can still recentre the map.
	 */
	boolean isFirstLoc = true;

	private static final String APP_FOLDER_NAME = "BNSDKDemo";

	private double started_longitude;
	private double started_latitude;

	/**
	 * Root of external storage, or null when it is not mounted; set by initDirs and used by
	 * initNavi for the navigation folder and native library path.
	 */
	private String mSDCardPath = null;
	String authinfo = null;

	GeoCoder mSearch = null;
	/**
	 * Stays empty until a reverse geocode returns an address containing 市, so screens opened
	 * before then receive an empty city.
	 */
	private String locationCity = "";
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The map SDK is initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(this.getApplicationContext());
		setContentView(R.layout.main_map);
		init();
		// Navigation is set up only when external storage is mounted and its folder exists or
		// could be made.
		if (initDirs()) {
			initNavi();
		}
		// Registered here because mBaiduMap is only assigned inside init.
		mBaiduMap.setOnMapStatusChangeListener(new mapStatusChangeListener());
	}

	private void init() {
		setTitle("沈阳易行");
		setTitleColor(getResources().getColor(R.color.title_back));
		mMapView=(MapView) findViewById(R.id.bmapview);
		locationing=(ImageView) findViewById(R.id.locationing);
		search=(ImageView) findViewById(R.id.search);
		narrow=(ImageView) findViewById(R.id.narrow);
		enlarge=(ImageView) findViewById(R.id.enlarge);
		addressEdit=(EditText) findViewById(R.id.address);
		routeView=(ImageView) findViewById(R.id.routeView);

		trafficView=(CheckBox) findViewById(R.id.trafficView);
		trafficView.setOnClickListener(this);
		routeView.setOnClickListener(this);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationEnabled(true);

		hideZoomView(mMapView);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		search.setOnClickListener(this);
		locationing.setOnClickListener(this);
		startLocation();

		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		narrow.setOnClickListener(this);
		enlarge.setOnClickListener(this);
		addressEdit.setOnClickListener(this);
		routeView.setOnClickListener(this);
	}

	// Hides the map's built-in logo and zoom controls
	private void hideZoomView(MapView mapView) {
		// Only direct children present at this moment are checked, and each ImageView or
		// ZoomControls among them is hidden.
		int count = mapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
			}
		}
	}

	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// With a 1000 ms scan span the client keeps reporting about once a second;
		// MyLocationListenner stops it after the first accepted fix, so each call here yields one
		// recentring.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Nulling the view makes any fix delivered after this point return early in
		// MyLocationListenner.
		mMapView = null;
		mSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.address:
				Intent intent = new Intent(MainMapActivity.this, SearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("locationCity",locationCity);
				intent.putExtras(bundle);
				startActivityForResult(intent, requestCode);
				break;
			case R.id.trafficView:
				// The checkbox has already toggled when the click arrives, so the traffic layer
				// follows the visible tick.
				mBaiduMap.setTrafficEnabled(trafficView.isChecked());
				break;
			case R.id.routeView:
				Intent routeIntent = new Intent(MainMapActivity.this, RouteActivity.class);
				Bundle mRouteBundle = new Bundle();
				mRouteBundle.putString("locationCity",locationCity);
				routeIntent.putExtras(mRouteBundle);
				startActivity(routeIntent);
				break;
			case R.id.locationing :
				startLocation();
				break;
			case R.id.enlarge:
				// Zooming in always leaves room to zoom out, so narrow is re-enabled first;
				// enlarge is disabled only when the level after the step equals the map's maximum.
				narrow.setEnabled(true);
				float maxMapLavel=mBaiduMap.getMapStatus().zoom;
				if (maxMapLavel<mBaiduMap.getMaxZoomLevel()) {
					MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
					mBaiduMap.setMapStatus(msu);
					if (mBaiduMap.getMapStatus().zoom == mBaiduMap.getMaxZoomLevel()) {
						Toast.makeText(this, "已经放至最大！", Toast.LENGTH_SHORT).show();
						enlarge.setEnabled(false);
					}
				}
				break;
			case R.id.narrow:
				// Mirror of the enlarge case: enlarge is re-enabled first and narrow is disabled
				// once the level reaches the minimum.
				enlarge.setEnabled(true);
				float minMapLavel= mBaiduMap.getMapStatus().zoom;
				if (minMapLavel>mBaiduMap.getMinZoomLevel()) {
					MapStatusUpdate zoomOutMsu = MapStatusUpdateFactory.zoomOut();
					mBaiduMap.setMapStatus(zoomOutMsu);
					if (mBaiduMap.getMapStatus().zoom == mBaiduMap.getMinZoomLevel()) {
						Toast.makeText(this, "已经缩至最小！", Toast.LENGTH_SHORT).show();
						narrow.setEnabled(false);
					}
				}
				break;
			default:
				break;
		}
	}
	private void initNavi() {
		// Runs only after initDirs succeeded, so mSDCardPath is not null here.
		BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath +"/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				// A status of 0 is treated as a successful key check; any other status shows the
				// SDK's message.
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
				}
				// The Toast is posted with runOnUiThread so it is shown on the UI thread whichever
				// thread delivers this callback.
				MainMapActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MainMapActivity.this, authinfo, Toast.LENGTH_LONG).show();
					}
				});
			}

			public void initSuccess() {
			}
			public void initStart() {
			}
			public void initFailed() {
			}
		}, null);
	}
	/**
	 * Returns true when storage is mounted and the APP_FOLDER_NAME folder already exists or mkdir
	 * creates it; returns false when storage is unmounted or mkdir fails or throws.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				if (!f.mkdir()) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	private String getSdcardDir() {
		// Only the exact mounted state counts; read-only mounts and every other state give null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive after onDestroy find mMapView null and are dropped.
			if (location == null ||  mMapView == null) return;
			// Server, network and criteria errors are skipped without stopping the client, so it
			// keeps polling until a usable fix arrives.
			if (location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException) return;

			// Polling stops on the first accepted fix; the locationing button calls startLocation
			// to get another.
			mLocClient.stop();
			// The direction is fixed at 100 rather than taken from the fix, and the accuracy comes
			// from the fix's radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			started_longitude = location.getLongitude();
			started_latitude = location.getLatitude();

			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			// Zooms to two levels below the maximum; for example, a maximum of 21 gives level 19.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,mBaiduMap.getMaxZoomLevel()-2);
			mBaiduMap.animateMapStatus(u);
			// Resolve the city name once, from the first fix
			if (isFirstLoc) {
				isFirstLoc = false;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ll));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// httpDialog comes from BaseActivity; it is dismissed before the result is checked, so it
		// also closes on failure.
		DialogUtil.dismiss(httpDialog);
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MainMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// When isSearch is false, old overlays are cleared and a single marker is placed at the
		// geocoded point, centred two levels below maximum zoom.
		if (!isSearch) {
			mBaiduMap.clear();
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			mBaiduMap.addOverlay(new MarkerOptions()
					.position(result.getLocation()).icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_marka)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), mBaiduMap.getMaxZoomLevel() - 2));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MainMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// The city is the part of the address before "市"
		String address=result.getAddress();
		// For example, the address 沈阳市和平区 gives 沈阳. Only the first 市 counts, and an address
		// without it leaves locationCity unchanged.
		if (address.contains("市")) {
			locationCity = address.substring(0,address.indexOf("市"));
		}
	}

	class mapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{

		@Override
		public void onMapStatusChange(MapStatus arg0) {
		}
		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// This runs after any change, including gestures. At the minimum narrow is disabled
			// and enlarge enabled, and the reverse at the maximum.
			if (mBaiduMap.getMapStatus().zoom == mBaiduMap.getMinZoomLevel()) {
				narrow.setEnabled(false);
				enlarge.setEnabled(true);
			} else if (mBaiduMap.getMapStatus().zoom == mBaiduMap.getMaxZoomLevel()) {
				enlarge.setEnabled(false);
				narrow.setEnabled(true);
			} else {
				narrow.setEnabled(true);
				enlarge.setEnabled(true);
			}
		}
		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SearchModel under "data" supplies the coordinates; SearchActivity sets them either
		// from a geocode or from a suggestion's point.
		if (resultCode == SearchActivity.resultCode && data != null) {
			Bundle bundle = data.getExtras();
			SearchModel mSearchModle = (SearchModel) bundle.getSerializable("data");
			LatLng lt = new LatLng(mSearchModle.getLatitude(), mSearchModle.getLongitude());
			// Replaces any earlier marker, as onGetGeoCodeResult does, and centres two levels
			// below maximum zoom.
			mBaiduMap.clear();
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			mBaiduMap.addOverlay(new MarkerOptions()
					.position(lt).icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_marka)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(lt, mBaiduMap.getMaxZoomLevel() - 2));
		}
	}

}
