/*
 * Runs a route-planning screen: the start and destination fields show text labels while
 * mineEditModel and destinationEditModel hold the coordinates that transitSearch sends to
 * RoutePlanSearch as transit, driving or walking queries. A location fix at startup is
 * reverse-geocoded to fill the start field and the city name. Transit results first fill a list,
 * and the picked line is drawn on the map. Driving and walking results are drawn at once, with up
 * to three plan buttons and a step-by-step list in the sliding drawer. Each successful search adds
 * a "start - destination" entry to a history that onStart loads and merges and onPause
 * deduplicates, trims to twenty and writes back.
 */
package com.taldevia.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.BaiduNaviManager.RoutePlanListener;
import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.map.adapter.AllRouteAdapter;
import com.taldevia.ui.activity.map.adapter.HistoryAdapter;
import com.taldevia.ui.activity.map.model.SearchModel;
import com.taldevia.utils.DensityUtil;
import com.taldevia.widget.MySlidingDrawer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 路线规划主页面
 * 
 */
public class RouteActivity extends BaseActivity implements OnClickListener, OnGetGeoCoderResultListener {

	private MapView mMapView = null; // 地图View

	/**
	 * Mode buttons: bus sets route_type_flag to 1 (transit), car to 2 (driving), walk to 3
	 * (walking), and each click reruns transitSearch with the new mode.
	 */
	private RadioButton bus, car, walk;

	private RelativeLayout back_layout;
	private TextView mineEdit, destinationEdit;
	private ImageView changeforchange;
	/**
	 * Starts as the intent's "locationCity" extra and is replaced by the text before the first 市
	 * of the reverse-geocoded address; it is passed to transit searches and to SearchActivity.
	 */
	private String locationCity = "";

	private BaiduMap mBaiduMap;

	/**
	 * bus_lv lists transit route choices; history_lv lists saved "start - destination" entries and
	 * is shown from onStart until a search succeeds.
	 */
	private ListView bus_lv, history_lv;
	/**
	 * Container of the map and drawer; it and bus_lv are toggled so that only one of them is
	 * visible after each result.
	 */
	private LinearLayout map_view;

	private MySlidingDrawer slidingdrawer;
	/**
	 * route_lv receives the rows built by the produce*Line methods; transit_handle_layout is shown
	 * for a chosen transit line and driving_handle_layout for driving and walking plans.
	 */
	private LinearLayout route_lv, transit_handle_layout, driving_handle_layout;
	private ImageView sliding_sign;

	private RadioGroup driving_handle_rg;
	private Button navigation;

	// 记录路径信息
	private int route_type_flag = 1;

	/**
	 * Index (0 to 2) of the driving or walking plan whose overlay and steps are shown; each plan
	 * button sets it, and each new result resets it to 0.
	 */
	private int route_flag = 0;// 驾车路径信息 选择

	/**
	 * Bundle key under which DemoRoutePlanListener passes the start node to the guide activity.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	private LocationClient mLocClient;
	/**
	 * Receives location fixes from mLocClient; it is registered in initView before startLocation
	 * starts the client.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Coordinates behind the start field; transitSearch and the navigation button read them, and
	 * the reverse-geocode callback, SearchActivity results, history picks and the swap button
	 * replace or fill them.
	 */
	private SearchModel mineEditModel;

	/**
	 * Coordinates behind the destination field, replaced by SearchActivity results, history picks
	 * and the swap button.
	 */
	private SearchModel destinationEditModel;

	/**
	 * Request codes that tell onActivityResult which field a SearchActivity result belongs to.
	 */
	public static int requestCode_mine = 1002;
	public static int requestCode_destination = 1003;

	/**
	 * Route searcher whose results all arrive in GetRoutePlanListener; it is destroyed in
	 * onDestroy.
	 */
	private RoutePlanSearch mSearch;

	/**
	 * Reverse-geocodes the first location fix; its results come back to this activity's
	 * OnGetGeoCoderResultListener methods.
	 */
	private GeoCoder mGeoCoder = null;

	/**
	 * Written from each location fix by MyLocationListenner together with started_latitude.
	 */
	private double started_longitude;

	private double started_latitude;

	/**
	 * Adapter over mRouteLine, so clearing or refilling that list and notifying it updates bus_lv.
	 */
	private AllRouteAdapter transitAdapter;

	private HistoryAdapter historyAtapter;
	/**
	 * Each entry has the form "start - destination", built from the field texts after a successful
	 * search.
	 */
	private List<String> historyList;
	/**
	 * Maps each displayed field text to the SearchModel used with it, so a history entry can
	 * restore both coordinates.
	 */
	private Map<String, SearchModel> historyMap;

	private static final String tag = RouteActivity.class.getSimpleName();

	/**
	 * 公交类型 路径展示
	 */
	private List<TransitRouteLine> mRouteLine;

	/**
	 * Builds the views and starts locating, then creates the searcher and empty models;
	 * GetRoutePlanListener is a field initializer, so it already exists when it is registered
	 * here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.route_laylout);

		// The launching intent must carry extras; getExtras() returns null otherwise, and
		// getString would then fail.
		locationCity = this.getIntent().getExtras().getString("locationCity");

		initView();

		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(GetRoutePlanListener);
		// The models are created after initView has started the location client, so they must
		// exist before the reverse-geocode callback writes into mineEditModel.
		mineEditModel = new SearchModel();
		destinationEditModel = new SearchModel();
	}

	/**
	 * Looks up every view, wires click listeners, starts location and the geocoder, attaches the
	 * transit adapter and sets the initial state: map container shown, transit list and drawer
	 * hidden.
	 */
	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapview);
		bus = (RadioButton) findViewById(R.id.bus_layout);
		car = (RadioButton) findViewById(R.id.car_layout);
		walk = (RadioButton) findViewById(R.id.walk_layout);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		mineEdit = (TextView) findViewById(R.id.mine);
		destinationEdit = (TextView) findViewById(R.id.destination);
		changeforchange = (ImageView) findViewById(R.id.changeforchange);

		bus_lv = (ListView) findViewById(R.id.bus_lv);

		map_view = (LinearLayout) findViewById(R.id.map_view);
		slidingdrawer = (MySlidingDrawer) findViewById(R.id.slidingdrawer);
		route_lv = (LinearLayout) findViewById(R.id.route_lv);
		transit_handle_layout = (LinearLayout) findViewById(R.id.transit_handle_layout);
		driving_handle_layout = (LinearLayout) findViewById(R.id.driving_handle_layout);
		sliding_sign = (ImageView) findViewById(R.id.sliding_sign);

		driving_handle_rg = (RadioGroup) findViewById(R.id.driving_handle_rg);

		navigation = (Button) findViewById(R.id.navigation);

		history_lv = (ListView) findViewById(R.id.history_lv);

		// 地图初始化
		mBaiduMap = mMapView.getMap();
		bus.setOnClickListener(this);
		car.setOnClickListener(this);
		walk.setOnClickListener(this);
		back_layout.setOnClickListener(this);
		mineEdit.setOnClickListener(this);
		destinationEdit.setOnClickListener(this);
		changeforchange.setOnClickListener(this);
		// Lets the map draw the position that MyLocationListenner sets with setMyLocationData.
		mBaiduMap.setMyLocationEnabled(true);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		// Starts requesting fixes; the listener stops the client again after the first fix that
		// arrives while the map view exists.
		startLocation();

		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// 隐藏缩放控件
		hideZoomView(mMapView);

		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);

		// mRouteLine is shared by this adapter, the transit result callback (which refills it) and
		// the back button (which empties it).
		mRouteLine = new ArrayList<TransitRouteLine>();
		transitAdapter = new AllRouteAdapter(this, mRouteLine);
		bus_lv.setAdapter(transitAdapter);
		// Tapping a transit route draws it on the map, swaps the list for the map, shows the
		// transit handle and drawer, and fills the drawer with that line's steps.
		bus_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Clears any earlier route so that only the chosen line is drawn.
				mBaiduMap.clear();
				TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
				// The overlay also handles marker taps on the map.
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData((TransitRouteLine) parent.getAdapter().getItem(position));
				overlay.addToMap();
				// Moves and zooms the camera so the whole line fits on screen.
				overlay.zoomToSpan();

				map_view.setVisibility(View.VISIBLE);
				bus_lv.setVisibility(View.GONE);

				transit_handle_layout.setVisibility(View.VISIBLE);
				driving_handle_layout.setVisibility(View.GONE);

				slidingdrawer.setVisibility(View.VISIBLE);

				// The same adapter item is read again to build the step rows for the drawer.
				produceTransitLine(route_lv, (TransitRouteLine) parent.getAdapter().getItem(position));
			}
		});

		map_view.setVisibility(View.VISIBLE);
		bus_lv.setVisibility(View.GONE);

		// The drawer stays hidden until a route is drawn.
		slidingdrawer.setVisibility(View.GONE);
		// The handle arrow points up when the drawer is closed and down when it is open.
		slidingdrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				sliding_sign.setBackgroundResource(R.drawable.route_up);
			}
		});
		slidingdrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				sliding_sign.setBackgroundResource(R.drawable.route_down);
			}
		});

		navigation.setOnClickListener(this);

		historyList = new ArrayList<String>();
		historyMap = new HashMap<String, SearchModel>();
		// The adapter is attached to history_lv in onStart, after the stored entries are loaded.
		historyAtapter = new HistoryAdapter(this, historyList);

		// A history entry "A - B" is split at the first " - ": text before it goes to the start
		// field and text after it (index + 3 skips the separator) to the destination. For example,
		// "Home - Office" gives "Home" and "Office", and both models are looked up by those names
		// before searching again.
		history_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String add = (String) parent.getAdapter().getItem(position);
				if (add.contains(" - ")) {
					String mineEdit_tv = add.substring(0, add.indexOf(" - "));
					String destinationEdit_tv = add.substring(add.indexOf(" - ") + 3);
					mineEdit.setText(mineEdit_tv);
					destinationEdit.setText(destinationEdit_tv);
					// HashMap.get returns null for a name with no stored model, so the matching
					// model field becomes null in that case.
					mineEditModel = historyMap.get(mineEdit_tv);
					destinationEditModel = historyMap.get(destinationEdit_tv);
					transitSearch();
				} else {
					// Entries without the separator only set the start text; no model is looked up
					// and no search runs.
					mineEdit.setText(add);

				}
			}
		});
	}

	/**
	 * Runs every time the screen becomes visible: it reloads history into the list and shows the
	 * history instead of the map.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// 创建历史记录搜索地址
		history_lv.setAdapter(historyAtapter);
		// The list is cleared before loading, so returning to the screen does not duplicate
		// entries.
		historyList.clear();
		// The two readData calls, told apart by argument type, return the stored route strings and
		// the name-to-model map; a null result leaves that collection as it is.
		List<String> temp = HistoryDataManager.getInstance(this.getApplicationContext()).readData(new String());
		if (temp != null) {
			historyList.addAll(temp);
			historyAtapter.notifyDataSetChanged();
		}
		Map<String, SearchModel> tempMap = HistoryDataManager.getInstance(this.getApplicationContext()).readData(new SearchModel());
		if (tempMap != null) {
			// putAll merges the stored map into the current one without clearing it; a stored key
			// replaces an in-memory entry with the same name.
			historyMap.putAll(tempMap);
		}
		history_lv.setVisibility(View.VISIBLE);
		// The map stays hidden until a route result callback makes it visible.
		mMapView.setVisibility(View.GONE);
	}

	/**
	 * Stops location, turns off the location layer, destroys the map view and releases both search
	 * objects.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭定位图层
		mLocClient.stop();

		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Nulling mMapView makes any location callback that arrives later skip its work through
		// the mMapView != null check.
		mMapView = null;

		// 释放检索
		mSearch.destroy();
		mGeoCoder.destroy();

		historyList = null;

	}

	/**
	 * 隐藏缩放控件
	 * 
	 * @param view
	 */
	private void hideZoomView(MapView view) {
		// Hides every direct child of the map view that is an ImageView or a ZoomControls; other
		// children stay visible.
		int childCount = view.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = view.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the mode buttons and the swap button all end in transitSearch,
		// which does nothing until both fields have text.
		switch (v.getId()) {
		// 返回键
		case R.id.back_layout:
			// Back goes to the transit list state only in transit mode, when routes exist and the
			// list is hidden (a chosen line is on the map); otherwise it closes the activity.
			if (route_type_flag == 1 && mRouteLine.size() > 0 && bus_lv.getVisibility() == View.GONE) {

				map_view.setVisibility(View.GONE);
				bus_lv.setVisibility(View.VISIBLE);
				slidingdrawer.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
				history_lv.setVisibility(View.GONE);
				// The transit route list is emptied and the adapter notified, so bus_lv becomes
				// visible with no items.
				mRouteLine.clear();
				transitAdapter.notifyDataSetChanged();
			} else {
				finish();
			}
			break;

		// 公交
		case R.id.bus_layout:
			route_type_flag = 1;
			transitSearch();
			break;

		// 自驾
		case R.id.car_layout:
			route_type_flag = 2;
			transitSearch();
			break;

		// 步行
		case R.id.walk_layout:
			route_type_flag = 3;
			transitSearch();
			break;

		// 交替
		case R.id.changeforchange:
			// Swaps the field texts and the model references together so each label stays paired
			// with its coordinates, then searches in the current mode.
			CharSequence temp = mineEdit.getText();
			mineEdit.setText(destinationEdit.getText());
			destinationEdit.setText(temp);
			SearchModel model = new SearchModel();
			model = mineEditModel;
			mineEditModel = destinationEditModel;
			destinationEditModel = model;
			transitSearch();

			break;

		// 起点
		case R.id.mine:

			// routeModel tells SearchActivity which field is being edited; the result comes back
			// with requestCode_mine.
			Intent mine = new Intent(this, SearchActivity.class);
			Bundle mineData = new Bundle();
			mineData.putString("locationCity", locationCity);
			mineData.putString("routeModel", "mineEdit");
			mine.putExtras(mineData);

			startActivityForResult(mine, requestCode_mine);
			break;

		// 目的地
		case R.id.destination:

			// Same as the start field, but the result comes back with requestCode_destination.
			Intent destination = new Intent(this, SearchActivity.class);
			Bundle dData = new Bundle();
			dData.putString("locationCity", locationCity);
			dData.putString("routeModel", "destinationEdit");
			destination.putExtras(dData);

			startActivityForResult(destination, requestCode_destination);
			break;

		case R.id.navigation:

			// Starts navigation from the start model's coordinates to the destination model's;
			// routeplanToNavi takes longitude before latitude.
			routeplanToNavi(mineEditModel.getLongitude(), mineEditModel.getLatitude(), destinationEditModel.getLongitude(),
					destinationEditModel.getLatitude());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results that carry SearchActivity.resultCode and non-null data are handled.
		if (resultCode == SearchActivity.resultCode && data != null) {

			// A "data" extra carries a full SearchModel, which replaces the field's model and sets
			// its label.
			if (data.getExtras().containsKey("data")) {

				SearchModel model = (SearchModel) data.getExtras().getSerializable("data");
				if (model != null) {
					// The label joins city, district and key, skipping null parts; for example,
					// city "X", district "Y" and key "Z" give "XYZ".
					StringBuffer temp = new StringBuffer();

					if (model.getCity() != null) {
						temp.append(model.getCity());
					}
					if (model.getDistrct() != null) {
						temp.append(model.getDistrct());
					}
					if (model.getKey() != null) {
						temp.append(model.getKey());
					}

					if (requestCode == requestCode_mine) {
						mineEditModel = model;
						mineEdit.setText(temp);
						transitSearch();
					}
					if (requestCode == requestCode_destination) {
						destinationEditModel = model;
						destinationEdit.setText(temp);
						transitSearch();
					}
				}
			}
			// An "address" extra only changes the field text and searches with the model already
			// stored for that field.
			if (data.getExtras().containsKey("address")) {
				if (requestCode == requestCode_mine) {
					mineEdit.setText(data.getExtras().getString("address"));
					transitSearch();
				}
				if (requestCode == requestCode_destination) {
					destinationEdit.setText(data.getExtras().getString("address"));
					transitSearch();
				}
			}
		}

	}

	/**
	 * 检索
	 */
	private void transitSearch() {

		// Both fields must have text before a search; otherwise the call returns silently, so
		// setting one end alone does nothing.
		if (mineEdit.getText().toString().equals("") || destinationEdit.getText().toString().equals("")) {
			return;
		}

		// LatLng takes latitude first, while the models expose separate getters.
		LatLng ltMine = new LatLng(mineEditModel.getLatitude(), mineEditModel.getLongitude());
		LatLng ltDestination = new LatLng(destinationEditModel.getLatitude(), destinationEditModel.getLongitude());

		PlanNode stNode = PlanNode.withLocation(ltMine);
		PlanNode enNode = PlanNode.withLocation(ltDestination);

		// Uses the mode set by the last bus, car or walk click (transit by default); any other
		// value searches nothing.
		switch (route_type_flag) {

		// 换乘
		case 1:

			// Transit planning is limited to locationCity, which may be the intent value or the
			// reverse-geocoded city.
			mSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(locationCity).to(enNode));
			break;

		// 驾车
		case 2:

			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
			break;

		// 步行
		case 3:

			mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
			break;
		default:
			break;
		}

	}

	// 线路规划 回调
	OnGetRoutePlanResultListener GetRoutePlanListener = new OnGetRoutePlanResultListener() {

		// On success, records history, draws the first walking plan, builds up to three plan
		// buttons and fills the drawer with the first plan's steps.
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// The map is cleared before the error check, so a failed search also removes the
			// previous route.
			mBaiduMap.clear();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(RouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {

				// The current field texts and models are recorded as a history entry; duplicates
				// are removed later in onPause.
				historyList.add(mineEdit.getText().toString() + " - " + destinationEdit.getText().toString());
				historyMap.put(mineEdit.getText().toString(), mineEditModel);
				historyMap.put(destinationEdit.getText().toString(), destinationEditModel);
				historyAtapter.notifyDataSetChanged();

				WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				// Shows the first plan at once; result.getRouteLines() must contain at least one
				// line here.
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();

				transit_handle_layout.setVisibility(View.GONE);
				driving_handle_layout.setVisibility(View.VISIBLE);

				map_view.setVisibility(View.VISIBLE);
				bus_lv.setVisibility(View.GONE);

				slidingdrawer.setVisibility(View.VISIBLE);
				mMapView.setVisibility(View.VISIBLE);
				history_lv.setVisibility(View.GONE);

				// Removes the plan buttons of any earlier search before new ones are added.
				driving_handle_rg.removeAllViews();

				for (int i = 0; i < result.getRouteLines().size(); i++) {

					final WalkingRouteLine line = result.getRouteLines().get(i);

					RadioButton rb = new RadioButton(RouteActivity.this);
					rb.setBackgroundResource(R.drawable.driving_background_selector);
					rb.setButtonDrawable(RouteActivity.this.getResources().getDrawable(android.R.color.transparent));
					rb.setTextColor(getResources().getColorStateList(R.drawable.driving_background_selector));
					rb.setGravity(Gravity.CENTER);
					// Width 0 with weight 1 makes the buttons share the row's width equally, with
					// 15 dp side margins each.
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(DensityUtil.dip2px(RouteActivity.this, 15), 0, DensityUtil.dip2px(RouteActivity.this, 15), 0);
					lp.weight = 1;

					if (i == 0) {

						// Button label has three lines: plan name, duration and distance; for
						// example, 900 s and 1200 m give "方案一\n15分0秒\n1.2公里".
						rb.setText("方案一\n" + secondsToTime(line.getDuration()) + "\n" + meterToLength(line.getDistance()));
						driving_handle_rg.addView(rb, lp);
						rb.setChecked(true);

						rb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Each button fixes its own index, so a tap redraws that plan and
								// rebuilds the drawer steps with it.
								route_flag = 0;
								overlay.setData(result.getRouteLines().get(route_flag));
								overlay.addToMap();
								overlay.zoomToSpan();

								produceWalkingLine(route_lv, result.getRouteLines().get(route_flag).getAllStep());
							}
						});
					}

					else if (i == 1) {

						rb.setText("方案二\n" + secondsToTime(line.getDuration()) + "\n" + meterToLength(line.getDistance()));

						driving_handle_rg.addView(rb, lp);
						rb.setChecked(false);
						rb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								route_flag = 1;
								overlay.setData(result.getRouteLines().get(route_flag));
								overlay.addToMap();
								overlay.zoomToSpan();

								produceWalkingLine(route_lv, result.getRouteLines().get(route_flag).getAllStep());
							}
						});
					}

					else if (i == 2) {

						rb.setText("方案三\n" + secondsToTime(line.getDuration()) + "\n" + meterToLength(line.getDistance()));

						driving_handle_rg.addView(rb, lp);
						rb.setChecked(false);
						rb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								route_flag = 2;
								overlay.setData(result.getRouteLines().get(route_flag));
								overlay.addToMap();
								overlay.zoomToSpan();

								produceWalkingLine(route_lv, result.getRouteLines().get(route_flag).getAllStep());
							}
						});

					}

					else if (i == 3) {
						// Stops at the fourth line, so at most three buttons are built whatever
						// the result count.
						break;

					}

				}

				// Collects the ids of the plan buttons and the navigation button and hands them to
				// the drawer through setTouchableIds.
				List<Integer> mTouchableIds = new ArrayList<Integer>();
				for (int i = 0; i < driving_handle_rg.getChildCount(); i++) {
					mTouchableIds.add(driving_handle_rg.getChildAt(i).getId());
				}

				mTouchableIds.add(navigation.getId());
				slidingdrawer.setTouchableIds(mTouchableIds);

				// After a new result the first plan is selected again, matching the checked first
				// button.
				route_flag = 0;
				overlay.setData(result.getRouteLines().get(route_flag));
				overlay.addToMap();
				overlay.zoomToSpan();

				produceWalkingLine(route_lv, result.getRouteLines().get(0).getAllStep());
			}
		}

		// Transit results are not drawn at once: the lines fill bus_lv, and a tap on one (handled
		// in initView) draws it.
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			mBaiduMap.clear();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(RouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {

				historyList.add(mineEdit.getText().toString() + " - " + destinationEdit.getText().toString());
				historyMap.put(mineEdit.getText().toString(), mineEditModel);
				historyMap.put(destinationEdit.getText().toString(), destinationEditModel);
				historyAtapter.notifyDataSetChanged();

				// mRouteLine is refilled from the result so the adapter shows the new lines only.
				mRouteLine.clear();
				mRouteLine.addAll(result.getRouteLines());
				transitAdapter.notifyDataSetChanged();

				// Shows the route list in place of the map container and hides the drawer until a
				// line is picked.
				map_view.setVisibility(View.GONE);
				bus_lv.setVisibility(View.VISIBLE);
				slidingdrawer.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
				history_lv.setVisibility(View.GONE);
			}
		}

		// Same flow as the walking callback, but with a driving overlay and produceDrivingLine for
		// the step rows.
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			mBaiduMap.clear();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(RouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}

			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				historyList.add(mineEdit.getText().toString() + " - " + destinationEdit.getText().toString());
				historyMap.put(mineEdit.getText().toString(), mineEditModel);
				historyMap.put(destinationEdit.getText().toString(), destinationEditModel);
				historyAtapter.notifyDataSetChanged();

				// One overlay serves all plan buttons; each button passes its own route line to
				// setData.
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);

				mMapView.setVisibility(View.VISIBLE);
				history_lv.setVisibility(View.GONE);

				transit_handle_layout.setVisibility(View.GONE);
				driving_handle_layout.setVisibility(View.VISIBLE);

				map_view.setVisibility(View.VISIBLE);
				bus_lv.setVisibility(View.GONE);

				slidingdrawer.setVisibility(View.VISIBLE);

				driving_handle_rg.removeAllViews();

				for (int i = 0; i < result.getRouteLines().size(); i++) {
					final DrivingRouteLine line = result.getRouteLines().get(i);

					RadioButton rb = new RadioButton(RouteActivity.this);
					rb.setBackgroundResource(R.drawable.driving_background_selector);
					rb.setButtonDrawable(RouteActivity.this.getResources().getDrawable(android.R.color.transparent));
					rb.setTextColor(getResources().getColorStateList(R.drawable.driving_background_selector));
					rb.setGravity(Gravity.CENTER);
					RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(DensityUtil.dip2px(RouteActivity.this, 15), 0, DensityUtil.dip2px(RouteActivity.this, 15), 0);
					lp.weight = 1;

					if (i == 0) {

						rb.setText("方案一\n" + secondsToTime(line.getDuration()) + "\n" + meterToLength(line.getDistance()));
						driving_handle_rg.addView(rb, lp);
						rb.setChecked(true);

						rb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								route_flag = 0;
								overlay.setData(result.getRouteLines().get(route_flag));
								overlay.addToMap();
								overlay.zoomToSpan();

								produceDrivingLine(route_lv, result.getRouteLines().get(route_flag).getAllStep());
							}
						});
					}

					else if (i == 1) {

						rb.setText("方案二\n" + secondsToTime(line.getDuration()) + "\n" + meterToLength(line.getDistance()));

						driving_handle_rg.addView(rb, lp);
						rb.setChecked(false);
						rb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								route_flag = 1;
								overlay.setData(result.getRouteLines().get(route_flag));
								overlay.addToMap();
								overlay.zoomToSpan();

								produceDrivingLine(route_lv, result.getRouteLines().get(route_flag).getAllStep());
							}
						});
					}

					else if (i == 2) {

						rb.setText("方案三\n" + secondsToTime(line.getDuration()) + "\n" + meterToLength(line.getDistance()));

						driving_handle_rg.addView(rb, lp);
						rb.setChecked(false);
						rb.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								route_flag = 2;
								overlay.setData(result.getRouteLines().get(route_flag));
								overlay.addToMap();
								overlay.zoomToSpan();

								produceDrivingLine(route_lv, result.getRouteLines().get(route_flag).getAllStep());
							}
						});

					}

					else if (i == 3) {
						// As for walking, only the first three driving plans get buttons.
						break;

					}

				}

				List<Integer> mTouchableIds = new ArrayList<Integer>();
				for (int i = 0; i < driving_handle_rg.getChildCount(); i++) {
					mTouchableIds.add(driving_handle_rg.getChildAt(i).getId());
				}

				mTouchableIds.add(navigation.getId());
				slidingdrawer.setTouchableIds(mTouchableIds);

				route_flag = 0;
				overlay.setData(result.getRouteLines().get(route_flag));
				overlay.addToMap();
				overlay.zoomToSpan();

				produceDrivingLine(route_lv, result.getRouteLines().get(0).getAllStep());
			}
		}
	};

	/**
	 * 百度地图 定位初始化
	 */
	private void startLocation() {
		// Requests GPS-assisted fixes in bd09ll coordinates every 1000 ms; the listener stops the
		// client after the first usable fix.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * On the first non-null fix while the map view exists, stops the client, shows the
		 * position, centres the map there and starts a reverse geocode that fills the start field.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (mMapView != null) {
					// Stopping here means only one fix is used each time the client is started.
					mLocClient.stop();

					MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
							.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();

					mBaiduMap.setMyLocationData(locData);
					started_longitude = location.getLongitude();
					started_latitude = location.getLatitude();

					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					// Zooms to two levels below the map's maximum zoom.
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, mBaiduMap.getMaxZoomLevel() - 2);

					mBaiduMap.animateMapStatus(u);

					// The address comes back in onGetReverseGeoCodeResult, which fills mineEdit
					// and mineEditModel.
					mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Only forward-geocode failures are reported; success needs no action here.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			Toast.makeText(RouteActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses the address of the first fix as the start point: it updates locationCity, the start
	 * text and the start model's key and coordinates.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(RouteActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		String address = result.getAddress();
		// The city becomes the text before the first 市; for example, "AB市CD区" gives "AB". Without
		// 市, locationCity keeps its earlier value.
		if (address.contains("市")) {
			locationCity = address.substring(0, address.indexOf("市"));
		}

		mineEdit.setText(address);
		mineEditModel.setKey(address);
		mineEditModel.setLatitude(result.getLocation().latitude);
		mineEditModel.setLongitude(result.getLocation().longitude);
	}

	/**
	 * 公交路线类型 数据添加
	 * 
	 * @param ll
	 */
	private void produceTransitLine(LinearLayout ll, TransitRouteLine routeLine) {

		// Rebuilds the drawer rows for one transit line: a start row before the first step, then
		// one row per bus, subway or walking step; other step types add no row.
		ll.removeAllViews();

		if (routeLine != null) {

			// The same inflater is used for every row, with no parent attached, since each row is
			// added to ll by hand.
			LayoutInflater inflater = (LayoutInflater) RouteActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			List<TransitStep> transitStep = routeLine.getAllStep();

			for (int i = 0; i < transitStep.size(); i++) {

				Log.v(tag, "i======" + i);
				
				View v1;

				// 起点
				if (i == 0) {
					// The start row hides the connecting line, course and station count and shows
					// only the start dot and the start field's text.
					v1 = inflater.inflate(R.layout.transit_route_line_info_layout_walk, null, false);
					View route_line = v1.findViewById(R.id.route_line);
					route_line.setVisibility(View.GONE);
					TextView route_course = (TextView) v1.findViewById(R.id.route_course);
					route_course.setVisibility(View.GONE);
					ImageView route_type = (ImageView) v1.findViewById(R.id.route_type);
					route_type.setVisibility(View.VISIBLE);
					route_type.setBackgroundResource(R.drawable.transit_start_dot);
					TextView route_site = (TextView) v1.findViewById(R.id.route_site);
					route_site.setVisibility(View.VISIBLE);
					route_site.setText("起点（" + mineEdit.getText() + ")");
					TextView route_site_count = (TextView) v1.findViewById(R.id.route_site_count);
					route_site_count.setVisibility(View.GONE);

					ll.addView(v1);

				}

				// The row layout is the same for all types; the step type chooses which icons,
				// texts and counts are shown.
				switch (transitStep.get(i).getStepType()) {
				// 公交
				case BUSLINE:
					v1 = inflater.inflate(R.layout.transit_route_line_info_layout_walk, null, false);
					View route_line = v1.findViewById(R.id.route_line);
					TextView route_course = (TextView) v1.findViewById(R.id.route_course);
					ImageView route_type = (ImageView) v1.findViewById(R.id.route_type);
					TextView route_site = (TextView) v1.findViewById(R.id.route_site);
					TextView route_site_count = (TextView) v1.findViewById(R.id.route_site_count);

					route_type.setVisibility(View.VISIBLE);
					route_site.setVisibility(View.VISIBLE);
					route_line.setVisibility(View.VISIBLE);
					route_course.setVisibility(View.VISIBLE);
					route_site_count.setVisibility(View.VISIBLE);

					// 设置站数
					route_site_count.setText(transitStep.get(i).getVehicleInfo().getPassStationNum() + "站");

					// Title
					route_course.setText(transitStep.get(i).getVehicleInfo().getTitle() + "");

					// A step whose instructions mention 终点 is shown as the end row with the
					// destination text.
					if (transitStep.get(i).getInstructions().contains("终点")) {

						route_type.setBackgroundResource(R.drawable.transit_end_dot);
						route_site.setText("终点（" + destinationEdit.getText() + ")");
					} else {
						route_type.setBackgroundResource(R.drawable.route_bus);
						// Keeps the instructions from the first 到达 onward and adds 下车, so it
						// relies on 到达 appearing in the text.
						route_site.setText(transitStep.get(i).getInstructions()
								.substring(transitStep.get(i).getInstructions().indexOf("到达"))
								+ "下车");
					}

					ll.addView(v1);
					break;

				// 地铁
				case SUBWAY:
					v1 = inflater.inflate(R.layout.transit_route_line_info_layout_walk, null, false);
					View route_line2 = v1.findViewById(R.id.route_line);
					TextView route_course2 = (TextView) v1.findViewById(R.id.route_course);
					ImageView route_type2 = (ImageView) v1.findViewById(R.id.route_type);
					TextView route_site2 = (TextView) v1.findViewById(R.id.route_site);
					TextView route_site_count2 = (TextView) v1.findViewById(R.id.route_site_count);

					route_type2.setVisibility(View.VISIBLE);
					route_site2.setVisibility(View.VISIBLE);
					route_line2.setVisibility(View.VISIBLE);
					route_course2.setVisibility(View.VISIBLE);
					route_site_count2.setVisibility(View.VISIBLE);

					// 设置站数
					route_site_count2.setText(transitStep.get(i).getVehicleInfo().getPassStationNum() + "站");

					// 路线名称
					route_course2.setText(transitStep.get(i).getVehicleInfo().getTitle() + "");

					if (transitStep.get(i).getInstructions().contains("终点")) {
						route_type2.setBackgroundResource(R.drawable.transit_end_dot);
						route_site2.setText("终点（" + destinationEdit.getText() + ")");
					} else {
						route_type2.setBackgroundResource(R.drawable.route_subway);
						route_site2.setText(transitStep.get(i).getInstructions()
								.substring(transitStep.get(i).getInstructions().indexOf("到达"))
								+ "下车");
					}
					ll.addView(v1);
					break;

				// 步行
				case WAKLING:
					// Walking rows show a dashed connector and the distance in metres with no
					// station count.
					v1 = inflater.inflate(R.layout.transit_route_line_info_layout_walk, null, false);
					View route_line3 = v1.findViewById(R.id.route_line);
					TextView route_course3 = (TextView) v1.findViewById(R.id.route_course);
					ImageView route_type3 = (ImageView) v1.findViewById(R.id.route_type);
					TextView route_site3 = (TextView) v1.findViewById(R.id.route_site);
					TextView route_site_count3 = (TextView) v1.findViewById(R.id.route_site_count);

					route_line3.setVisibility(View.VISIBLE);
					route_course3.setVisibility(View.VISIBLE);
					route_type3.setVisibility(View.VISIBLE);
					route_site3.setVisibility(View.VISIBLE);
					route_site_count3.setVisibility(View.GONE);

					route_line3.setBackgroundResource(R.drawable.transit_dashed);
					route_course3.setText("步行" + transitStep.get(i).getDistance() + "米");

					if (transitStep.get(i).getInstructions().contains("终点")) {
						route_type3.setBackgroundResource(R.drawable.transit_end_dot);
						route_site3.setText("终点（" + destinationEdit.getText() + ")");
					} else if (transitStep.get(i).getInstructions().contains("站内换乘")) {
						// Transfers inside a station show the walking distance with the subway
						// icon.
						route_type3.setBackgroundResource(R.drawable.route_subway);
						route_site3.setText("站内换乘,步行" + transitStep.get(i).getDistance() + "米");
					} else {
						route_type3.setBackgroundResource(R.drawable.route_bus);
						// Other walking steps keep the text from 到达 onward and add 上车, since they
						// lead to the next boarding point.
						route_site3.setText(transitStep.get(i).getInstructions()
								.substring(transitStep.get(i).getInstructions().indexOf("到达"))
								+ "上车");
					}
					ll.addView(v1);
					break;

				default:
					break;
				}

			}
		}
	}

	/**
	 * 驾车路线类型 数据添加
	 * 
	 * @param ll
	 */
	private void produceDrivingLine(LinearLayout ll, List<DrivingStep> list) {

		// Rebuilds the drawer rows for driving steps: the first step adds a start row plus its own
		// row, later steps add one row each and the last step also adds an end row, so n steps
		// give n + 2 rows.
		ll.removeAllViews();

		if (list != null && list.size() > 0) {
			LayoutInflater inflater = (LayoutInflater) RouteActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < list.size(); i++) {

				DrivingStep step = list.get(i);

				View v1;

				// The start row hides the connector above it (INVISIBLE keeps its space) so the
				// list begins at the dot.
				if (i == 0) {
					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line1 = v1.findViewById(R.id.line1);
					View line2 = v1.findViewById(R.id.line2);
					View line3 = v1.findViewById(R.id.line3);

					ImageView icon = (ImageView) v1.findViewById(R.id.icon);
					TextView info = (TextView) v1.findViewById(R.id.info);

					line1.setVisibility(View.INVISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);

					icon.setBackgroundResource(R.drawable.transit_start_dot);
					info.setText("起点（" + mineEdit.getText() + "）");

					ll.addView(v1);

					// Row for the first step itself, with the left-turn icon and only its
					// distance.
					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line11 = v1.findViewById(R.id.line1);
					View line21 = v1.findViewById(R.id.line2);
					View line31 = v1.findViewById(R.id.line3);

					ImageView icon1 = (ImageView) v1.findViewById(R.id.icon);
					TextView info1 = (TextView) v1.findViewById(R.id.info);

					line11.setVisibility(View.VISIBLE);
					line21.setVisibility(View.VISIBLE);

					icon1.setBackgroundResource(R.drawable.driving_left);
					info1.setText("行驶" + meterToLength(step.getDistance()));

					ll.addView(v1);

				} else {

					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line1 = v1.findViewById(R.id.line1);
					View line2 = v1.findViewById(R.id.line2);
					View line3 = v1.findViewById(R.id.line3);

					ImageView icon = (ImageView) v1.findViewById(R.id.icon);
					TextView info = (TextView) v1.findViewById(R.id.info);

					String entranceInstructions = step.getEntranceInstructions();

					// The icon is chosen by the first matching word in the entrance instructions:
					// 左转, then 右转, then 倒车, otherwise straight ahead.
					if (entranceInstructions.contains("左转")) {
						icon.setBackgroundResource(R.drawable.driving_left);
					} else if (entranceInstructions.contains("右转")) {
						icon.setBackgroundResource(R.drawable.driving_right);
					} else if (entranceInstructions.contains("倒车")) {
						icon.setBackgroundResource(R.drawable.driving_around);
					} else {
						icon.setBackgroundResource(R.drawable.driving_straight);
					}

					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);

					if (entranceInstructions.contains("进入")) {
						// Takes the text between 进入 (+2 skips that word) and the first "-"; for
						// example, "进入A路-B" with 1500 m gives "A路,行驶1.5公里".
						info.setText(entranceInstructions.substring(entranceInstructions.indexOf("进入") + 2,
								entranceInstructions.indexOf("-"))
								+ ",行驶" + meterToLength(step.getDistance()));
					} else {
						info.setText("行驶" + meterToLength(step.getDistance()));
					}

					ll.addView(v1);
				}

				// After the last step an end row is added whose lower connectors are GONE, which
				// closes the list.
				if (i + 1 == list.size()) {
					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line1 = v1.findViewById(R.id.line1);
					View line2 = v1.findViewById(R.id.line2);
					View line3 = v1.findViewById(R.id.line3);

					ImageView icon = (ImageView) v1.findViewById(R.id.icon);
					TextView info = (TextView) v1.findViewById(R.id.info);

					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.GONE);
					line3.setVisibility(View.GONE);

					icon.setBackgroundResource(R.drawable.transit_end_dot);
					info.setText("终点（" + destinationEdit.getText() + ")");

					ll.addView(v1);

				}

			}

		}

	}

	/**
	 * 步行路线类型 数据添加
	 * 
	 * @param ll
	 */
	private void produceWalkingLine(LinearLayout ll, List<WalkingStep> list) {

		// Builds walking rows with the same layout and row order as produceDrivingLine, but with
		// the icon and text taken from each step's instructions.
		ll.removeAllViews();

		if (list != null && list.size() > 0) {
			LayoutInflater inflater = (LayoutInflater) RouteActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < list.size(); i++) {

				WalkingStep step = list.get(i);

				View v1;

				if (i == 0) {
					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line1 = v1.findViewById(R.id.line1);
					View line2 = v1.findViewById(R.id.line2);
					View line3 = v1.findViewById(R.id.line3);

					ImageView icon = (ImageView) v1.findViewById(R.id.icon);
					TextView info = (TextView) v1.findViewById(R.id.info);

					line1.setVisibility(View.INVISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);

					icon.setBackgroundResource(R.drawable.transit_start_dot);
					info.setText("起点（" + mineEdit.getText() + "）");

					ll.addView(v1);

					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line11 = v1.findViewById(R.id.line1);
					View line21 = v1.findViewById(R.id.line2);
					View line31 = v1.findViewById(R.id.line3);

					ImageView icon1 = (ImageView) v1.findViewById(R.id.icon);
					TextView info1 = (TextView) v1.findViewById(R.id.info);

					line11.setVisibility(View.VISIBLE);
					line21.setVisibility(View.VISIBLE);

					icon1.setBackgroundResource(R.drawable.driving_left);
					info1.setText("沿人行道,走" + meterToLength(step.getDistance()));

					ll.addView(v1);

				} else {

					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line1 = v1.findViewById(R.id.line1);
					View line2 = v1.findViewById(R.id.line2);
					View line3 = v1.findViewById(R.id.line3);

					ImageView icon = (ImageView) v1.findViewById(R.id.icon);
					TextView info = (TextView) v1.findViewById(R.id.info);

					String entranceInstructions = step.getExitInstructions();
					String instructions = step.getInstructions();

					// Icon by first matching word: 左转, 右转, 直走, 左前方, 右前方; anything else uses the
					// straight icon.
					if (instructions.contains("左转")) {
						icon.setBackgroundResource(R.drawable.driving_left);
					} else if (instructions.contains("右转")) {
						icon.setBackgroundResource(R.drawable.driving_right);
					} else if (instructions.contains("直走")) {
						icon.setBackgroundResource(R.drawable.driving_straight);
					} else if (instructions.contains("左前方")) {
						icon.setBackgroundResource(R.drawable.driving_left_front);
					} else if (instructions.contains("右前方")) {
						icon.setBackgroundResource(R.drawable.driving_right_front);
					} else {
						icon.setBackgroundResource(R.drawable.driving_straight);
					}

					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);

					if (instructions.contains("沿")) {
						// Text is the part from 沿 up to 走, a comma, then the part from 走 up to the
						// first ","; for example, "沿A路走200米,左转" gives "沿A路，走200米".
						info.setText(instructions.substring(instructions.indexOf("沿"), instructions.indexOf("走")) + "，"
								+ instructions.substring(instructions.indexOf("走"), instructions.indexOf(",")));
					} else {
						info.setText("沿人行道,走" + meterToLength(step.getDistance()));
					}

					ll.addView(v1);

				}

				// The last step is followed by an end row with the destination text.
				if (i + 1 == list.size()) {
					v1 = inflater.inflate(R.layout.driving_route_line_info_layout, null, false);

					View line1 = v1.findViewById(R.id.line1);
					View line2 = v1.findViewById(R.id.line2);
					View line3 = v1.findViewById(R.id.line3);

					ImageView icon = (ImageView) v1.findViewById(R.id.icon);
					TextView info = (TextView) v1.findViewById(R.id.info);

					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.GONE);
					line3.setVisibility(View.GONE);

					icon.setBackgroundResource(R.drawable.transit_end_dot);
					info.setText("终点（" + destinationEdit.getText() + ")");

					ll.addView(v1);

				}

			}

		}

	}

	/**
	 * 设置自定义图标
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Uses the app's own start and end icons instead of the overlay's default markers.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	/**
	 * Runs before onStop and onDestroy, so history is saved every time the screen leaves the
	 * foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Dedupe goes through a HashSet, so the list order afterwards is the set's iteration
		// order, not the order of insertion.
		historyList = removeDuplicate(historyList);

		// At most twenty entries are written; with 25 unique entries, only the first 20 in the
		// deduplicated order are saved.
		if (historyList.size() > 20) {
			List<String> temp = new ArrayList<String>();
			temp.addAll(historyList.subList(0, 20));
			HistoryDataManager.getInstance(this.getApplicationContext()).writeData(temp);

		} else {
			HistoryDataManager.getInstance(this.getApplicationContext()).writeData(historyList);
		}
		// The whole name-to-model map is saved, including names whose route entries were cut by
		// the limit.
		HistoryDataManager.getInstance(this.getApplicationContext()).writeData(historyMap);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 秒数转为时长文本（天时、时分或分秒）
	 * 
	 * @param second
	 * @return
	 */
	public static String secondsToTime(int second) {

		// Converts seconds to days and hours, hours and minutes, or minutes and seconds, depending
		// on size.
		String s = "";

		int day = second / (24 * 60 * 60);

		if (day == 0) {

			// Over one hour: h is whole hours and h1 the minutes of the remainder, set only when
			// that remainder exceeds 60 s; 3725 s gives h = 1, remainder 125, h1 = 2, so "1时2分".
			// Exactly 3600 s takes the else branch and gives "60分0秒".
			if (second > 60 * 60) {
				int h = second / (60 * 60);
				int h1 = 0;
				int m = second % (60 * 60);

				if (m != 0) {
					if (m > 60) {
						h1 = m / 60;
					}
				}

				s += h + "时" + h1 + "分";
			} else {
				// 125 s gives m = 2 and m1 = 5, so "2分5秒"; 60 s gives "1分0秒".
				int m = second / 60;
				int m1 = 0;
				if (second % 60 != 0) {
					m1 = second % 60;
				}
				s += m + "分" + m1 + "秒";

			}
		} else {

			int d = day;
			// One day or more: h holds the leftover seconds, and h1 counts hours only when those
			// exceed 3600; 90000 s gives 1 day, 3600 left, h1 = 0, so "1天0时".
			int h = second % (24 * 60 * 60);
			int h1 = 0;

			if (h != 0) {
				if (h > 60 * 60) {
					h1 = h / (60 * 60);
				}
			}

			s += d + "天" + h1 + "时";
		}

		return s;
	}

	/**
	 * 米数转为距离文本（米或公里）
	 * 
	 * @param m
	 * @return
	 */
	private static String meterToLength(int m) {

		// Below 1000 m the value is given in metres; from 1000 m on it is in kilometres, with one
		// decimal truncated under 100 km and whole kilometres from 100 km.
		String s = "";

		if (m >= 1000) {
			// m/1000 大于100时候 只保留数字
			if (m / 1000 >= 100) {
				// 150000 m gives "150公里"; the remainder is dropped.
				s += (m / 1000) + "公里";
			} else {
				// 12345 m gives 12 and temp 0.345; truncating to one decimal gives 0.3, and 12 +
				// 0.3 is a float, so the text is "12.3公里". For 2000 m, temp is 0 and the text is
				// "2公里".
				float temp = (m % 1000) / 1000f;
				if (temp != 0) {
					BigDecimal big = new java.math.BigDecimal(temp);
					float a = big.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
					s += (m / 1000) + a + "公里";
				} else {
					s += (m / 1000) + "公里";
				}
			}
		} else {

			s += m + "米";
		}

		return s;
	}

	/**
	 * Builds navigator nodes from the given coordinates in longitude, latitude order and launches
	 * BaiduNaviManager's navigator; DemoRoutePlanListener opens the guide screen once planning is
	 * done.
	 */
	private void routeplanToNavi(double started_longitude, double started_latitude, double end_longitude, double end_latitude) {
		BNRoutePlanNode sNode = new BNRoutePlanNode(started_longitude, started_latitude, "", null,
				BNRoutePlanNode.CoordinateType.WGS84);
		BNRoutePlanNode eNode = new BNRoutePlanNode(end_longitude, end_latitude, "", null, BNRoutePlanNode.CoordinateType.WGS84);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(new BNRoutePlanNode(123.43868, 41.663075, "", null, BNRoutePlanNode.CoordinateType.WGS84));
			list.add(eNode);
			// The navigator is launched with this activity and the node list; the outcome is
			// reported to a DemoRoutePlanListener that holds the start node.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
		}
	}

	/**
	 * Receives the navigator's planning outcome; it keeps the start node so it can be passed on to
	 * the guide screen.
	 */
	public class DemoRoutePlanListener implements RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			// Opens BNDemoGuideActivity with the start node stored under ROUTE_PLAN_NODE.
			Intent intent = new Intent(RouteActivity.this, BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE, (BNRoutePlanNode) mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {
			Log.v("MainMapActivity", "onRoutePlanFailed");
		}

	}

	/**
	 * 移除重复项
	 */
	public List<String> removeDuplicate(List<String> list) {
		// Deduplicates the given list in place: it is refilled from a HashSet, so equal strings
		// collapse to one and order is not kept; the same list object is returned.
		HashSet<String> h = new HashSet<String>(list);
		list.clear();
		list.addAll(h);
		return list;
	}
}
