/*
 * Runs the app's home screen: an auto-rotating banner, a grid of service shortcuts, a quick-query
 * strip with a scrolling gallery, a rolling two-line headline ticker and a cached weather model.
 * onCreate first fills each area from the local database, or from built-in defaults when the
 * database has nothing. It then starts background requests whose BaseHandler callbacks replace
 * that content when replies arrive. Two Handlers drive the timed loops: one flips the banner every
 * MSG_DELAY ms and the other swaps the headline every 3000 ms. onPause stops both loops and
 * onResume restarts them. Fling gestures on the banner stop its timer, move one page, keep
 * currentItem and the dots in step, and then restart the timer.
 */
package com.taldevia.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.taldevia.R;
import com.taldevia.db.ChangeDataManage;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.db.logic.ImageDbLogic;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.AccountAssociatedQueryRequest;
import com.taldevia.http.request.CheckVersionRequest;
import com.taldevia.http.request.LoginRequest2;
import com.taldevia.http.request.MainRequest;
import com.taldevia.http.request.MainSquaredRequest;
import com.taldevia.http.request.PeoplefocusRequest;
import com.taldevia.http.request.WeatherRequest;
import com.taldevia.http.response.AccountAssociatedQueryResponse;
import com.taldevia.http.response.CheckVersionResponse;
import com.taldevia.http.response.LoginResponse2;
import com.taldevia.http.response.MainResponse;
import com.taldevia.http.response.MainSquaredResponse;
import com.taldevia.http.response.PeopleFocusResponse;
import com.taldevia.http.response.WeatherResponse;
import com.taldevia.logic.AppUpdateLogic;
import com.taldevia.logic.DownWelPicLogin;
import com.taldevia.model.AccountBean;
import com.taldevia.model.ImageJumpBean;
import com.taldevia.model.MsgDetail;
import com.taldevia.model.UserBean;
import com.taldevia.model.VersionUpdate;
import com.taldevia.model.WeatherInfo;
import com.taldevia.model.WeatherModel;
import com.taldevia.ui.AppManager;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.ui.activity.informationfeedback.InformationFeedbackActivity;
import com.taldevia.ui.activity.intimateservice.IntimateServiceActivity;
import com.taldevia.ui.activity.lifepay.LifePayActivity;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.ui.activity.login.LoginMainActivity;
import com.taldevia.ui.activity.news.NewsDetailActivity;
import com.taldevia.ui.activity.publicquery.PublicQueryActivity;
import com.taldevia.ui.activity.publicquery.SocietyQueryActivity;
import com.taldevia.ui.activity.serviceHall.ServiceHallMainActivity;
import com.taldevia.ui.adapter.ImageAdapter;
import com.taldevia.ui.adapter.QuickQueryAdapter;
import com.taldevia.ui.adapter.SquaredImageAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.CacheDataUtil;
import com.taldevia.utils.DensityUtil;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JumpNativeViewUtil;
import com.taldevia.utils.LocationUtils;
import com.taldevia.utils.PreferenceUtil;
import com.taldevia.utils.PublicWay;
import com.taldevia.utils.Res;
import com.taldevia.utils.Utils;
import com.taldevia.utils.WapJumpUtil;
import com.taldevia.widget.ChildrenMenuModel;
import com.taldevia.widget.GalleryView;
import com.taldevia.widget.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Home activity. It is its own click listener for the fixed tiles, its own image-loading listener,
 * and the gesture listener that turns horizontal flings on the banner into page changes.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		ImageLoadingListener, GestureDetector.OnGestureListener {

	private static final String TAG = "MainActivity";

	// auto login is allowed for 30 days after the last login
	private static final long AUTO_LOGIN_IN_LIMITED_DURATION = 2592000000L;

	/**
	 * Request code for the screen that reorders the shortcut grid; onActivityResult re-sorts the
	 * grid when a result comes back under this code.
	 */
	public static final int REQ_SQURAED = 32;

	/**
	 * Message codes for the banner handler. Only MSG_UPDATE_IMAGE schedules itself again, so it
	 * alone keeps the rotation running.
	 */
	protected static final int MSG_UPDATE_IMAGE = 0x1;
	protected static final int MSG_KEEP_SILENT = 0x2;
	protected static final int MSG_BREAK_SILENT = 0x3;
	protected static final int MSG_PAGE_CHANGED = 0x4;

	/**
	 * Delay in milliseconds between automatic banner flips, and before the flips resume after a
	 * fling or a resume.
	 */
	protected static final long MSG_DELAY = 3000;

	private GalleryView gallery;

	private TextView title;
	private RelativeLayout leftbut;
	private TextView tvLeft;
	private ImageView titleNewsTipIv;
	private ImageView menuImg;

	private TextView newsTxtView01;
	private TextView newsTxtView02;

	private ImageView imgLeft;
	private ImageView imgRightTop;
	private ImageView imgRightBottom;

	/**
	 * Maps a shortcut's skip URL to its saved banner number; changeOrder rebuilds it on each call.
	 */
	private Map<String, Object> orderMap;
	private SharedPreferences orderSharedPreferences;
	private ChangeDataManage changeDataManage;

	private TextView tvRightTop;
	private TextView tvRightTopSub;
	private TextView tvRightBottom;
	private TextView tvRightBottomSub;

	private GestureDetector detector;

	private AppUpdateLogic appUpdateLogic;
	private DownWelPicLogin downWelPicLogin;
	private LayoutInflater inflater;

	private ViewFlipper viewFlipper;

	private WeatherModel weatherModel;
	private ImageView weatherIcon;

	/**
	 * Titles and URLs of at most three headlines, kept index-aligned so the ticker's mIndex picks
	 * both the shown title and the link opened on click.
	 */
	private List<String> mNewsContentList = new ArrayList<String>();
	private List<String> mNewsUrlList = new ArrayList<String>();

	private ArrayList<MsgDetail> newsList = new ArrayList<MsgDetail>();
	/**
	 * Index into mNewsContentList of the headline the ticker is showing; showNews resets it to 0.
	 */
	private int mIndex;
	public static final String WEATHER_INFO = "weather_info";
	private SharedPreferences sharedPreferences;
	/**
	 * Static, so the parsed weather days outlive this activity; entry 0 is yesterday and the
	 * forecast days follow.
	 */
	public static ArrayList<WeatherInfo> weatherList = new ArrayList<WeatherInfo>();
	private LinearLayout focus_point = null;
	private int preSelImgIndex = 0;

	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	private Animation leftInAnimation;
	private Animation leftOutAnimation;

	/**
	 * Raw screen width in pixels; setScreenWidth rounds it up to 480, 720 or 1080 before it is
	 * sent in image requests.
	 */
	private int width = TaldeViaApplication.getInstance().getScreenWidth();
	private LinearLayout[] linearLayouts;
	private LinearLayout leftLy;
	private LinearLayout rightTopLy;
	private LinearLayout rightbotLy;

	private RelativeLayout newsBannerLayout;
	public static Bitmap bimap;

	private SharedPreferences.Editor sharedEdit;

	private List<ChildrenMenuModel> allChildrenMenu;
	private List<ImageInfo> list;
	private List<ImageInfo> squaredImageList;
	private List<ImageInfo> quickTop;
	private List<ImageInfo> quickBottom;
	private List<ImageInfo> quickList;

	private MyGridView gvQuickQuery;
	private MyGridView gridMenu;
	private QuickQueryAdapter quickQueryAdapter;
	private SquaredImageAdapter squaredImageAdapter;
	private ImageAdapter adapter;

	/**
	 * Coordinates from the last location callback in doItemJump; they are appended to the sports
	 * page URL.
	 */
	double lon = 0, lat = 0;

	/**
	 * Default skip targets from resources, indexed by grid position; they are used when an item
	 * has no skip URL of its own.
	 */
	private String[] squaredArray;
	private String[] quickArray;

	/**
	 * Index of the banner page now visible; the handler, onFling and setImageBackground all read
	 * or move it.
	 */
	private int currentItem = 0;

	private static final byte AUTO_SCROLL = 0x01;

	/**
	 * Cleared during a fling so that the banner's click listeners ignore the touch; it is set back
	 * to true once the fling is handled.
	 */
	private boolean isClick = false;

	/**
	 * Banner rotation loop. Each MSG_UPDATE_IMAGE advances one page and queues the next message.
	 * Nothing happens unless the flipper has at least two pages.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Index of the last page. With 3 pages tag is 2, so currentItem goes 0→1→2→0.
			int tag = viewFlipper.getChildCount() - 1;
			if (tag > 0) {
				switch (msg.what) {
				case MSG_UPDATE_IMAGE:
					if (currentItem >= tag) {
						currentItem = 0;
					} else {
						currentItem++;
					}
					viewFlipper.setInAnimation(leftInAnimation);
					viewFlipper.setOutAnimation(leftOutAnimation);
					viewFlipper.showNext();
					setImageBackground(currentItem);
					// Re-posting here is what keeps the loop going; removing this message stops
					// the rotation.
					handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
							MSG_DELAY);
					break;
				case MSG_KEEP_SILENT:
					break;
				case MSG_BREAK_SILENT:
					handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
				case MSG_PAGE_CHANGED:
					currentItem = msg.arg1;
					break;
				default:
					break;
				}
			}
		}

	};

	/**
	 * Parses the weather reply as JSON. It accepts it only when desc is OK and status is 1000,
	 * rebuilds weatherList, fills weatherModel with today's values, writes them to preferences,
	 * and reloads the model through initData. JSON errors are printed and leave the previous
	 * values in place.
	 */
	BaseHandler weatherHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			String response = (String) msg.obj;
			Log.i("zkp", "weather-result==" + response);
			try {
				JSONObject jsonObject = new JSONObject(response);
				String des = jsonObject.getString("desc");
				String statu = jsonObject.getString("status");
				if (des.equals("OK") && statu.equals("1000")) {
					// The static list is cleared before refilling, so a reply never appends to an
					// earlier one.
					weatherList.clear();
					JSONObject dataObject = jsonObject.getJSONObject("data");
					String curwendu = dataObject.getString("wendu");
					String publishTime = dataObject.getString("time");
					String sAqi = dataObject.getString("aqi");
					String sQul = dataObject.getString("qul");
					JSONObject yesterdayObject = dataObject
							.getJSONObject("yesterday");
					WeatherInfo info = new WeatherInfo();
					info.setWeatherType(yesterdayObject.getString("type"));
					info.setHigh(yesterdayObject.getString("high"));
					info.setLow(yesterdayObject.getString("low"));
					// Swaps one weekday prefix in the date text for a shorter one; the week label
					// below is cut from that shorter marker.
					info.setDate(yesterdayObject.getString("date").replace(
							"星期", "周"));
					info.setFengxiang(yesterdayObject.getString("fx"));
					info.setFengli(yesterdayObject.getString("fl"));
					weatherList.add(info);
					JSONArray forecastArray = dataObject
							.getJSONArray("forecast");
					if (forecastArray != null) {
						for (int i = 0; i < forecastArray.length(); i++) {
							WeatherInfo weatherInfo = new WeatherInfo();
							JSONObject object = forecastArray.getJSONObject(i);
							weatherInfo.setWeatherType(object.getString("type"));
							weatherInfo.setHigh(object.getString("high"));
							weatherInfo.setLow(object.getString("low"));
							weatherInfo.setDate(object.getString("date")
									.replace("星期", "周"));
							weatherInfo.setFengxiang(object
									.getString("fengxiang"));
							weatherInfo.setFengli(object.getString("fengli"));
							weatherList.add(weatherInfo);
						}
					}

					// Index 1 is the first forecast entry, since index 0 holds yesterday; its type
					// and high/low become today's values.
					String weather = weatherList.get(1).getWeatherType();
					String low = weatherList.get(1).getLow();
					String high = weatherList.get(1).getHigh();

					if (weatherModel != null) {
						weatherModel.setCurTemp(curwendu);
						weatherModel.setWeatherType(weather);

						// getDate(0) gives today's date as month-day, independent of the date text
						// in the reply.
						weatherModel.setDate(getDate(0));
						// The week label is the date text from the marker to the end; if the
						// marker is absent, the old week value stays.
						if (weatherList.get(1).getDate().indexOf("周") != -1) {
							weatherModel.setWeek(weatherList.get(1).getDate()
									.substring(
											weatherList.get(1).getDate()
													.indexOf("周")));
						}
						weatherModel.setDayTemp(high);
						weatherModel.setNightTemp(low);
						weatherModel.setAirIndex(sharedPreferences.getString(
								"airindex", sAqi));
						weatherModel.setAirQul(sharedPreferences.getString(
								"airqul", sQul));
						// The reply's own air index and quality end up in the model, and these are
						// what get written to preferences below.
						weatherModel.setAirIndex(sAqi);
						weatherModel.setAirQul(sQul);
						weatherModel.setWeatherList(weatherList);
						sharedEdit = sharedPreferences.edit();
						sharedEdit.putString("curTemp",
								weatherModel.getCurTemp());
						sharedEdit.putString("publishTime", publishTime);

						sharedEdit.putString("weatherType", weather);
						sharedEdit.putString("date", weatherModel.getDate());
						sharedEdit.putString("week", weatherModel.getWeek());
						sharedEdit.putString("daytemp",
								weatherModel.getDayTemp());
						sharedEdit.putString("nighttemp",
								weatherModel.getNightTemp());
						sharedEdit.putString("airindex",
								weatherModel.getAirIndex());
						sharedEdit
								.putString("airqul", weatherModel.getAirQul());
						// commit() writes synchronously, so initData on the next line reads back
						// exactly what was just stored.
						sharedEdit.commit();
						initData();
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {

		}
	};

	/**
	 * Version check reply: the VersionUpdate is handed to AppUpdateLogic with false as the second
	 * argument, then the title tip dot is refreshed, since that dot also reflects the update flag.
	 */
	BaseHandler checkHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			if (msg.obj != null && msg.obj instanceof VersionUpdate) {
				VersionUpdate versionUpdate = (VersionUpdate) msg.obj;
				appUpdateLogic.dealAppUpdateLogic(versionUpdate, false);
				showNewsTip();
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
		}
	};

	/**
	 * Headline fetch reply; the fetch stores the messages elsewhere, so this only rebuilds the
	 * ticker from the database through showNews.
	 */
	BaseHandler newsHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			showNews();
		}

		@Override
		protected void onErrorResponse(Message msg) {
		}
	};

	/**
	 * Main image reply. A "wel" entry starts the welcome-image download; without one, the stored
	 * welcome image code is deleted. A non-empty "banner" list rebuilds the banner.
	 */
	BaseHandler mainHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			if (msg.obj != null && msg.obj instanceof HashMap) {
				Map<String, Object> mainImageMap = (HashMap<String, Object>) msg.obj;
				if (mainImageMap != null) {
					ImageJumpBean welJumpBean = (ImageJumpBean) mainImageMap
							.get("wel");
					if (welJumpBean != null) {
						downWelPicLogin.downWelSkin(welJumpBean.getImgUrl());
					}else{
						PreferenceUtil.getIns().delWelPicHasCode();
					}

					List<ImageInfo> bannerImageList = (List) mainImageMap
							.get("banner");
					if (bannerImageList != null && !bannerImageList.isEmpty()) {
						setBannerData(bannerImageList);
					}
				}
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
		}
	};

	/**
	 * Grid image reply. It copies the new lists into squaredImageList and quickList in place,
	 * because the grid adapter was built on the same squaredImageList object and is only notified
	 * to redraw.
	 */
	BaseHandler imgHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			Log.v(TAG, "imgHandler");
			if (msg.obj != null && msg.obj instanceof HashMap) {
				Map<String, Object> mainImageMap = (HashMap<String, Object>) msg.obj;
				if (mainImageMap != null) {
					List<ImageInfo> list = (List) mainImageMap
							.get("squaredpic");
					if (list != null && !list.isEmpty()) {
						squaredImageList.clear();
						squaredImageList.addAll(list);
						initGridMenu();
					}
					List<ImageInfo> list1 = (List) mainImageMap.get("floorpic");
					if (list1 != null && !list1.isEmpty()) {
						quickList.clear();
						quickList.addAll(list1);
						initQuickQuery();
					}
				}
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
		}
	};

	/**
	 * Silent re-login reply. The encrypted password is read from the stored bean before the global
	 * bean is replaced, then copied onto the new bean. The new bean is cached as "mainUserBean",
	 * and the linked-account query starts.
	 */
	private BaseHandler loginHandler = new BaseHandler() {
		@Override
		protected void onResponse(Message msg) {
			String pwd = TaldeViaApplication.getInstance().getMainAppUserBean().getEncryptPwd();
			if (msg.obj != null && msg.obj instanceof UserBean) {
				TaldeViaApplication.userBean = (UserBean) msg.obj;
				TaldeViaApplication.userBean.setEncryptPwd(pwd);
				ACache.get(MainActivity.this).put("mainUserBean", TaldeViaApplication.userBean);
				initAccount();

			}

		}

		@Override
		protected void onErrorResponse(Message msg) {
			// Error code 2 keeps the cached user; any other error removes it, so the next launch
			// does not try to log in again.
			switch (msg.what) {
			case 2:
				break;
			default:
				ACache.get(MainActivity.this).remove("mainUserBean");
				break;
			}
		}
	};

	/**
	 * Attaches the linked account from the reply to the global user bean; it relies on
	 * loginHandler having set that bean first.
	 */
	private BaseHandler accountHandler = new BaseHandler() {

		@Override
		protected void onResponse(Message msg) {
			if (msg.obj != null && msg.obj instanceof AccountBean) {
				AccountBean account = (AccountBean) msg.obj;
				TaldeViaApplication.userBean.setAccount(account);

			}
		}

		@Override
		protected void onErrorResponse(Message msg) {

		}
	};

	/**
	 * Headline ticker. Overriding dispatchMessage handles each message directly. Code 1 shows the
	 * first title at once; code 0 advances to the next title with slide animations and queues
	 * itself again 3000 ms later.
	 */
	private Handler mBizRecommendHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				newsTxtView01.setText(newsList.get(0).getTitle());
				break;
			case 0:
				// Cycles through the titles: with 3 titles mIndex goes 1, 2, 0, 1, and so on.
				if (++mIndex == mNewsContentList.size()) {
					mIndex = 0;
				}
				newsTxtView01.setVisibility(View.VISIBLE);
				newsTxtView02.setVisibility(View.VISIBLE);
				Animation animIn = AnimationUtils.loadAnimation(
						MainActivity.this, R.anim.pull_slide_in_from_bottom);
				newsTxtView01.startAnimation(animIn);
				Animation animOut = AnimationUtils.loadAnimation(
						MainActivity.this, R.anim.pull_slide_out_to_top);
				newsTxtView01.startAnimation(animOut);
				// Index of the title being replaced: with mIndex 0 and 3 titles it is 2, otherwise
				// mIndex − 1.
				int index = (mIndex - 1) == -1 ? mNewsContentList.size() - 1
						: (mIndex - 1);
				// The two text views take turns. On even indexes view 01 slides in the new title
				// while view 02 slides out the old one and is hidden when its animation ends; odd
				// indexes reverse the roles.
				if (mIndex % 2 == 0) {
					newsTxtView01.setText(mNewsContentList.get(mIndex));
					newsTxtView02.setText(mNewsContentList.get(index));
					newsTxtView01.startAnimation(animIn);
					newsTxtView02.startAnimation(animOut);
					animOut.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							newsTxtView02.setVisibility(View.GONE);
						}
					});
				} else {
					newsTxtView02.setText(mNewsContentList.get(mIndex));
					newsTxtView01.setText(mNewsContentList.get(index));
					newsTxtView02.startAnimation(animIn);
					newsTxtView01.setAnimation(animOut);
					animOut.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							newsTxtView01.setVisibility(View.GONE);
						}
					});
				}
				mBizRecommendHandler.sendEmptyMessageDelayed(0, 3000);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Order matters here: initValue creates the preferences and weatherModel that initData reads,
	 * and initView binds the views that initBanner, initGridMenu and initQuickQuery fill. Stored
	 * data is shown first, then four threads request fresh data, whose handlers update the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppManager.getAppManager().addActivity(this);
		appUpdateLogic = new AppUpdateLogic(MainActivity.this);
		downWelPicLogin = new DownWelPicLogin(MainActivity.this);
		Res.init(this);
		PublicWay.activityList.add(this);
		// Runs before anything else so a silent re-login can start as early as possible.
		checkLoginStatus();
		initValue();
		// The width must be rounded before the threads below put it into their image requests.
		setScreenWidth();
		initData();
		initTopNews();

		initView();

		showNews();
		List<ImageInfo> bannerImageList = ImageDbLogic
				.queryImageInfoList("banner");
		// With no stored banners, a single placeholder item is shown, which also means
		// initFocusContainer hides the dots.
		if (bannerImageList.isEmpty() || !(bannerImageList.size() > 0)) {
			Log.v(TAG, "bannerImageList is empty");
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setBanner_url("banner_weather");
			bannerImageList.add(imageInfo);
		}else{
			Log.v(TAG, "bannerImageList is not empty");
		}

		squaredImageList = ImageDbLogic
				.queryImageInfoList("squaredpic");
		// An empty database falls back to the six built-in shortcuts from initSquared.
		if (squaredImageList.isEmpty() || !(squaredImageList.size() > 0)) {
			Log.v(TAG, "squaredpic is empty");
			initSquared();
		}else{
			Log.v(TAG, "squaredpic is not empty");
		}
		quickList = ImageDbLogic.queryImageInfoList("floorpic");
		// An empty database falls back to the seven built-in quick entries from initQuick.
		if (quickList.isEmpty() || !(quickList.size() > 0)) {
			Log.v(TAG, "floorpic is empty");
			initQuick();
		}else{
			Log.v(TAG, "floorpic is not empty");
		}
		initBanner(bannerImageList);
		initGridMenu();
		initQuickQuery();
		// Version check on a background thread; the reply comes back on checkHandler.
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(MainActivity.this,
						new CheckVersionRequest(String
								.valueOf(TaldeViaApplication.getInstance()
										.getVersionCode())),
						new CheckVersionResponse(checkHandler, true))
						.getResponse();
			}
		}.start();
		// Asks for grid and quick-query images sized for the rounded width; the reply comes back
		// on imgHandler.
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(MainActivity.this,
						new MainSquaredRequest(String.valueOf(width)),
						new MainSquaredResponse(imgHandler, squaredArray, quickArray), "1.1")
						.getResponse();
			}
		}.start();
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(MainActivity.this,
						new WeatherRequest(), new WeatherResponse(
								weatherHandler)).getResponse();
			}
		}.start();
		new Thread(new Runnable() {

			@Override
			public void run() {
				new ShenYangHttpService(MainActivity.this, new MainRequest(""
						+ width), new MainResponse(
						mainHandler, true), "1.1")
						.getResponse();
			}
		}).start();
		// Starts the banner rotation; the handler does nothing until the flipper has more than one
		// page.
		handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
		// Registers for push messages with the api_key read from the app's metadata.
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(this, "api_key"));
		isClick = true;
	}

	/**
	 * Creates the objects the rest of setup depends on: the gesture detector, the weather model,
	 * both preference files, the list holders, the default skip-target arrays and the four banner
	 * slide animations.
	 */
	private void initValue() {
		detector = new GestureDetector(this);
		weatherModel = new WeatherModel();
		sharedPreferences = getSharedPreferences(WEATHER_INFO,
				Context.MODE_PRIVATE);
		orderSharedPreferences = getSharedPreferences("change",
				Context.MODE_PRIVATE);
		squaredImageList = new ArrayList<ImageInfo>();
		quickTop = new ArrayList<ImageInfo>();
		quickBottom = new ArrayList<ImageInfo>();
		squaredArray = getResources().getStringArray(R.array.squaredpic);
		quickArray = getResources().getStringArray(R.array.floorpic);
		leftInAnimation = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.right_out);
	}

	/**
	 * Copies the stored main user into the global bean only when no global user is set yet.
	 */
	private void initLogin() {
		if (TaldeViaApplication.userBean == null
				&& TaldeViaApplication.getInstance().getMainAppUserBean() != null) {
			TaldeViaApplication.userBean = TaldeViaApplication.getInstance().getMainAppUserBean();
		}
	}

	/**
	 * When a stored login exists, decides whether to log in silently or drop it. A missing
	 * last-login time is stamped with now and saved, so the 30-day window starts at the first
	 * check. An elapsed time from 0 up to the limit starts a background re-login with the stored
	 * name and encrypted password. A negative elapsed time, as when the clock was moved back, or
	 * one over the limit clears the global user and removes the cached one.
	 */
	private void checkLoginStatus() {
		if (TaldeViaApplication.getInstance().isLogin()) {
			long time = TaldeViaApplication.getInstance().getMainAppUserBean().getLastLoginTime();
			if (0 >= time) {
				TaldeViaApplication.getInstance().getMainAppUserBean().setLastLoginTime(System.currentTimeMillis());
				ACache.get(MainActivity.this).put("mainUserBean", TaldeViaApplication.getInstance().getMainAppUserBean());
				time = TaldeViaApplication.getInstance().getMainAppUserBean().getLastLoginTime();
			}
			if ((System.currentTimeMillis() - time) >= 0
					&& (System.currentTimeMillis() - time) <= AUTO_LOGIN_IN_LIMITED_DURATION) {
				if (TaldeViaApplication.userBean == null
						&& TaldeViaApplication.getInstance()
								.getMainAppUserBean() != null) {
					TaldeViaApplication.userBean = TaldeViaApplication.getInstance()
							.getMainAppUserBean();
				}
				new Thread() {
					@Override
					public void run() {
                        new ShenYangHttpService(MainActivity.this,
                                new LoginRequest2(
                                        TaldeViaApplication.userBean.getUserName(),
                                        TaldeViaApplication.userBean.getEncryptPwd(), "0"),
                                new LoginResponse2(loginHandler), "1.1")
                                .getResponse();
					}
				}.start();
			} else {
				TaldeViaApplication.userBean = null;
				Object obj = ACache.get(MainActivity.this).getAsObject(
						"mainUserBean");
				if (null != obj && obj instanceof UserBean) {
					ACache.get(MainActivity.this).remove("mainUserBean");
				}
			}
		}
	}

	/**
	 * Queries linked accounts on a background thread; accountHandler stores the result on the
	 * global user.
	 */
	private void initAccount() {
		new Thread() {
			@Override
			public void run() {
                new ShenYangHttpService(MainActivity.this,
                        new AccountAssociatedQueryRequest(),
                        new AccountAssociatedQueryResponse(accountHandler)).getResponse();
			}
		}.start();
	}

	/**
	 * Fills squaredImageList with six built-in shortcuts numbered 1 to 6. It reads squaredArray[0]
	 * through [5], so the resource array needs at least six entries. Item 5 (index 4) is the entry
	 * that opens the reorder screen.
	 */
	private void initSquared() {
		squaredImageList.clear();
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setBanner_number("1");
		imageInfo.setBanner_url("public_query");
		imageInfo.setDesc("公共查询");
		imageInfo.setSkip_url(squaredArray[0]);
		imageInfo.setType("squaredpic");
		squaredImageList.add(imageInfo);
		ImageInfo imageInfo1 = new ImageInfo();
		imageInfo1.setBanner_number("2");
		imageInfo1.setBanner_url("life_pay");
		imageInfo1.setDesc("生活缴费");
		imageInfo1.setSkip_url(squaredArray[1]);
		imageInfo1.setType("squaredpic");
		squaredImageList.add(imageInfo1);
		ImageInfo imageInfo2 = new ImageInfo();
		imageInfo2.setBanner_number("3");
		imageInfo2.setBanner_url("intimate_pay");
		imageInfo2.setDesc("贴心服务");
		imageInfo2.setSkip_url(squaredArray[2]);
		imageInfo2.setType("squaredpic");
		squaredImageList.add(imageInfo2);
		ImageInfo imageInfo3 = new ImageInfo();
		imageInfo3.setBanner_number("4");
		imageInfo3.setBanner_url("information_feedback");
		imageInfo3.setDesc("民意反馈");
		imageInfo3.setSkip_url(squaredArray[3]);
		imageInfo3.setType("squaredpic");
		squaredImageList.add(imageInfo3);
		ImageInfo imageInfo4 = new ImageInfo();
		imageInfo4.setBanner_number("5");
		imageInfo4.setBanner_url("change");
		imageInfo4.setDesc("换一换");
		imageInfo4.setSkip_url(squaredArray[4]);
		imageInfo4.setType("squaredpic");
		squaredImageList.add(imageInfo4);
		ImageInfo imageInfo5 = new ImageInfo();
		imageInfo5.setBanner_number("6");
		imageInfo5.setBanner_url("affair_icon");
		imageInfo5.setDesc("政务公开");
		imageInfo5.setSkip_url(squaredArray[5]);
		imageInfo5.setType("squaredpic");
		squaredImageList.add(imageInfo5);
	}

	/**
	 * Fills quickList with seven built-in entries numbered 1 to 7. It reads quickArray[0] through
	 * [6]. After sorting, the first three go to the top grid and the other four to the gallery.
	 */
	private void initQuick() {
		quickList.clear();
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setBanner_number("1");
		imageInfo.setBanner_url("fuwudating_new_top");
		imageInfo.setDesc("服务大厅");
		imageInfo.setSkip_url(quickArray[0]);
		imageInfo.setType("floorpic");
		imageInfo.setSecTitleDesc("快速地图导航");
		quickList.add(imageInfo);
		ImageInfo imageInfo1 = new ImageInfo();
		imageInfo1.setBanner_number("2");
		imageInfo1.setBanner_url("chengcheyi_new_top");
		imageInfo1.setDesc("乘车易");
		imageInfo1.setSkip_url(quickArray[1]);
		imageInfo1.setType("floorpic");
		imageInfo1.setSecTitleDesc("轻轨和地铁信息查询");
		quickList.add(imageInfo1);
		ImageInfo imageInfo2 = new ImageInfo();
		imageInfo2.setBanner_number("3");
		imageInfo2.setBanner_url("youhuixinxi_new_top");
		imageInfo2.setDesc("优惠信息");
		imageInfo2.setSkip_url(quickArray[2]);
		imageInfo2.setSecTitleDesc("充值9.5折大优惠");
		imageInfo2.setType("floorpic");
		quickList.add(imageInfo2);

		ImageInfo imageInfo3 = new ImageInfo();
		imageInfo3.setBanner_number("4");
		imageInfo3.setBanner_url("shoujijiaofei_new");
		imageInfo3.setSecTitleDesc("充值9.5折大优惠");
		imageInfo3.setDesc("手机缴费");
		imageInfo3.setSkip_url(quickArray[3]);
		imageInfo3.setType("floorpic");
		quickList.add(imageInfo3);

		ImageInfo imageInfo4 = new ImageInfo();
		imageInfo4.setBanner_number("5");
		imageInfo4.setBanner_url("weizhangchaxun_new");
		imageInfo4.setSecTitleDesc("充值9.5折大优惠");
		imageInfo4.setDesc("违章查询");
		imageInfo4.setSkip_url(quickArray[4]);
		imageInfo4.setType("floorpic");
		quickList.add(imageInfo4);

		ImageInfo imageInfo5 = new ImageInfo();
		imageInfo5.setBanner_number("6");
		imageInfo5.setBanner_url("fuwudating_new");
		imageInfo5.setSecTitleDesc("充值9.5折大优惠");
		imageInfo5.setDesc("服务大厅");
		imageInfo5.setSkip_url(quickArray[5]);
		imageInfo5.setType("floorpic");
		quickList.add(imageInfo5);

		ImageInfo imageInfo6 = new ImageInfo();
		imageInfo6.setBanner_number("7");
		imageInfo6.setBanner_url("shebaochaxun_new");
		imageInfo6.setSecTitleDesc("充值9.5折大优惠");
		imageInfo6.setDesc("社保查询");
		imageInfo6.setSkip_url(quickArray[6]);
		imageInfo6.setType("floorpic");
		quickList.add(imageInfo6);
	}

	/**
	 * Loads the cached weather fields into weatherModel; each missing key becomes an empty string.
	 */
	private void initData() {
		if (weatherModel != null) {
			weatherModel
					.setCurTemp(sharedPreferences.getString("curTemp", ""));
			weatherModel.setWeatherType(sharedPreferences.getString(
					"weatherType", ""));
			weatherModel.setDate(sharedPreferences.getString("date", ""));
			weatherModel.setWeek(sharedPreferences.getString("week", ""));
			weatherModel
					.setDayTemp(sharedPreferences.getString("daytemp", ""));
			weatherModel.setNightTemp(sharedPreferences.getString("nighttemp",
					""));
			weatherModel
					.setAirIndex(sharedPreferences.getString("airindex", ""));
			weatherModel.setAirQul(sharedPreferences.getString("airqul", ""));
		}
	}

	/**
	 * Applies the saved order, sorts squaredImageList by ImageInfo's natural order, and shows it.
	 * The adapter and click listener are made once; later calls only notify the adapter, which
	 * works because the list object is updated in place.
	 */
	private void initGridMenu() {
		if (squaredImageList != null) {
			changeOrder();
			Collections.sort(squaredImageList);
			if (squaredImageAdapter == null) {
				squaredImageAdapter = new SquaredImageAdapter(
						MainActivity.this, squaredImageList);
				gridMenu.setAdapter(squaredImageAdapter);
				gridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						ImageInfo imageInfo = (ImageInfo) parent.getAdapter()
								.getItem(position);
						if (imageInfo != null) {
							String sUrl = imageInfo.getSkip_url();
							// An item without its own skip URL uses the default target for its
							// grid position.
							if (TextUtils.isEmpty(sUrl)) {
								sUrl = squaredArray[position];
							}
							if (sUrl.startsWith("http://")) {
								jumpToWebView(sUrl, imageInfo.getDesc());
							} else {
								// The fifth cell opens the reorder screen for a result;
								// onActivityResult re-sorts the grid when a result returns.
								if (4 == position) {
									Intent intent = new Intent(MainActivity.this,
											BusinessCustomActivity.class);
									startActivityForResult(intent,
											REQ_SQURAED);
								} else {
									JumpNativeViewUtil.toNativeActivity(
											MainActivity.this, sUrl);
								}
							}
						}
					}
				});
			} else {
				squaredImageAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sorts quickList and splits it: the first three items go to the top grid and any rest to the
	 * gallery. For 7 items, the top gets indexes 0–2 and the gallery gets 3–6. With 3 or fewer
	 * items the gallery list stays empty. Nothing changes when quickList is empty.
	 */
	private void initQuickQuery() {
		if (quickList.size() > 0) {
			Collections.sort(quickList);
			quickTop.clear();
			quickBottom.clear();
			if (quickList.size() > 3) {
				quickTop.addAll(quickList.subList(0, 3));
				quickBottom.addAll(quickList.subList(3, quickList.size()));
			} else {
				quickTop.addAll(quickList.subList(0, quickList.size()));
			}
			if (quickQueryAdapter == null) {
				quickQueryAdapter = new QuickQueryAdapter(MainActivity.this,
						quickTop);
				gvQuickQuery.setAdapter(quickQueryAdapter);
				gvQuickQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						ImageInfo imageInfo = (ImageInfo) parent.getAdapter()
								.getItem(position);
						String sUrl = imageInfo.getSkip_url();
						doItemJump(position, imageInfo, sUrl);
					}
				});
			} else {
				quickQueryAdapter.notifyDataSetChanged();
			}

			// The gallery adapter is rebuilt on every call, unlike the top grid's adapter.
			adapter = new ImageAdapter(this, quickBottom);
			adapter.createReflectedImages();
			gallery.setAdapter(adapter);
			// Starts the gallery at a large position. Its click listener reduces positions with a
			// modulo, so that position still maps onto a real item.
			gallery.setSelection(300);
		}
	}

	/**
	 * Rebuilds the ticker from the "important" messages in the database. It keeps at most three
	 * titles and URLs, shows the first title right away, and starts the 3000 ms rotation only if
	 * none is pending, so repeated calls don't double its speed.
	 */
	private void showNews() {
		newsList.clear();
		mNewsContentList.clear();
		mNewsUrlList.clear();
		mIndex = 0;
		List<com.taldevia.db.dao.Message> msgList = MsgDbLogic.queryMsgListByType("important");
		if (msgList != null && !msgList.isEmpty()) {
			for (com.taldevia.db.dao.Message msg : msgList) {
				newsList.add(new MsgDetail().getMsgByMessage(msg));
			}
		}

		if (!newsList.isEmpty()) {
			int RULE = 3;
			int length = newsList.size() < RULE ? newsList.size() : RULE;
			for (int i = 0; i < length; i++) {
				mNewsContentList.add(newsList.get(i).getTitle());
				mNewsUrlList.add(newsList.get(i).getUrl());
			}
			mBizRecommendHandler.sendEmptyMessage(1);
			if (!mBizRecommendHandler.hasMessages(0)) {
				mBizRecommendHandler.sendEmptyMessageDelayed(0, 3000);
			}
		}
	}

	/**
	 * Routes a quick-query item. An empty URL falls back to quickArray[position]; a non-http value
	 * opens a native screen; one particular sports host first gets the location; every other http
	 * URL opens the web view.
	 */
	private void doItemJump(int position, ImageInfo imageInfo, String sUrl) {
		if (TextUtils.isEmpty(sUrl)) {
			sUrl = quickArray[position];
		}
		if (!sUrl.startsWith("http://")) {
			JumpNativeViewUtil.toNativeActivity(MainActivity.this, sUrl);
		} else if (sUrl.startsWith("http://www.sports.example")) {
			// The loading dialog stays until the location callback fires. The callback then adds
			// the encoded phone number, user name and coordinates to the page URL, using empty
			// strings when no one is logged in.
			httpDialog = DialogUtil.showLoadingDialog(MainActivity.this, R.string.getlocation);
			LocationUtils.getinstance().getLocation(MainActivity.this);
			LocationUtils.getinstance().setOnLocationListenner(
					new LocationUtils.LocationListenner() {
						@Override
						public void onLocationListennerCallBack(LatLng ll) {
							DialogUtil.dismiss(httpDialog);
							lon = ll.longitude;
							lat = ll.latitude;
							Log.i("asd", "lon==" + lon + "---lat==" + lat);
							String mobile = "";
							String user = "";
							if (TaldeViaApplication.userBean != null) {
								mobile = TaldeViaApplication.userBean.getMobile();
								user = TaldeViaApplication.userBean.getUserName();
							}
							Log.i("asd", "mobile==" + mobile);
							WapJumpUtil.jumpWapView(
									MainActivity.this,
									"",
									"http://www.sports.example/sports_gather/web?tel="
											+ Uri.encode(mobile) + "&&lon=" + lon
											+ "&&lat=" + lat
											+ "&&app=taldevia"
											+ "&&key=YOUR_API_KEY&&usr=" + Uri.encode(user));
						}
					});
		} else {
			jumpToWebView(sUrl, imageInfo.getDesc());
		}
	}

	/**
	 * Requests the "important" headlines in the background; newsHandler then calls showNews. When
	 * called from onCreate the list is still empty, so the request always starts there.
	 */
	private void initTopNews() {
		if (newsList.isEmpty()) {
			new Thread() {
				@Override
				public void run() {
					new ShenYangHttpService(MainActivity.this,
							new PeoplefocusRequest("important"),
							new PeopleFocusResponse(newsHandler, "important"), "1.1")
							.getResponse();
				}

			}.start();
		}
	}

	/**
	 * Binds the layout's views and click listeners. It must run before any method that fills the
	 * grids, the banner or the ticker.
	 */
	private void initView() {
		changeDataManage = new ChangeDataManage(MainActivity.this);
		inflater = getLayoutInflater();
		gridMenu = (MyGridView) findViewById(R.id.gridMenu);
		gvQuickQuery = (MyGridView) findViewById(R.id.gvQuickQuery);

		leftLy = (LinearLayout) findViewById(R.id.leftly);
		rightTopLy = (LinearLayout) findViewById(R.id.right_toply);
		rightbotLy = (LinearLayout) findViewById(R.id.right_bottomly);
		linearLayouts = new LinearLayout[] { leftLy, rightTopLy, rightbotLy };

		newsTxtView01 = (TextView) findViewById(R.id.news_content_01);
		newsTxtView02 = (TextView) findViewById(R.id.news_content_02);
		newsBannerLayout = (RelativeLayout) findViewById(R.id.news_banner_layout);
		imgLeft = (ImageView) findViewById(R.id.leftimg);
		imgRightTop = (ImageView) findViewById(R.id.right_topimg);
		imgRightBottom = (ImageView) findViewById(R.id.right_bottomimg);
		tvLeft = (TextView) findViewById(R.id.lefttext);
		leftLy.setOnClickListener(this);
		rightTopLy.setOnClickListener(this);
		rightbotLy.setOnClickListener(this);
		newsBannerLayout.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.title_taldevia));
		setTitleColor(0);
		leftbut = (RelativeLayout) findViewById(R.id.back_layout);
		// The title's left button opens the personal center for a logged-in user and the login
		// screen otherwise.
		leftbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (TaldeViaApplication.getInstance().isLogin()) {
					Intent intent = new Intent(MainActivity.this,
							PersonCenterActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_slide_top_in, 0);
				} else {
					jumpToLogin();
				}
			}
		});
		menuImg = (ImageView) findViewById(R.id.leftbut);
		menuImg.setBackgroundResource(R.drawable.mine_icon);
		titleNewsTipIv = (ImageView) findViewById(R.id.title_news_tip);
		gallery = (GalleryView) findViewById(R.id.mygallery);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Gallery positions can go beyond the list, so the modulo maps them back. For 4
				// items, position 301 gives index 1.
				int size = quickBottom.size();
				int iTemp = position % size;
				ImageInfo imageInfo = quickBottom.get(iTemp);
				String sUrl = imageInfo.getSkip_url();
				String sText = imageInfo.getDesc();
				if (imageInfo.getDesc().contains(",")) {
					sText = imageInfo.getDesc().substring(0,
							sText.indexOf(","));
				}
				// Adding 3 turns the gallery index back into the item's place in the full sorted
				// list, so doItemJump's fallback reads the matching quickArray entry; for example,
				// index 1 uses quickArray[4].
				doItemJump(iTemp + 3, imageInfo, sUrl);
			}
		});

	}

	/**
	 * Opens login for a result with request code 0; a successful login result then opens the
	 * personal center.
	 */
	private void jumpToLogin() {
		Intent intent = new Intent(this,LoginMainActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.pull_slide_top_in, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. A login result carrying a UserBean opens the personal
		// center; any other result for REQ_SQURAED reapplies the saved order to the grid.
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == LoginActivity.LOGIN_RESULT_CODE) {
				if (data != null
						&& data.getSerializableExtra("loginUserBean") instanceof UserBean) {
					UserBean userBean = (UserBean) data.getSerializableExtra("loginUserBean");
					if (userBean != null) {
						Intent intent = new Intent(MainActivity.this,
								PersonCenterActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.pull_slide_top_in, 0);
					}
				}
			} else if (REQ_SQURAED == requestCode) {
				changeOrder();
				Collections.sort(squaredImageList);
				squaredImageAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_banner_layout:
			// Opens the link of the headline now shown; mIndex and mNewsUrlList share indexes, and
			// nothing happens with no headlines.
			if (!mNewsUrlList.isEmpty()) {
				Log.v(TAG,"url:"+ mNewsUrlList.get(mIndex));
				Intent intent = new Intent(MainActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("url", mNewsUrlList.get(mIndex));
				intent.putExtra("title", "沈阳头条");
				startActivity(intent);
			}
			break;
		case R.id.public_queryly:
			jumpPublicQueryActivity();
			// Each tile click also records an analytics event with its own numeric id and label.
			StatService.onEvent(MainActivity.this, "100001", "公共查询", 1);
			break;
		case R.id.life_payly:
			jumpLifePayActivity();
			StatService.onEvent(MainActivity.this, "100002", "生活缴费", 1);
			break;
		case R.id.intimate_payly:
			jumpIntimateServiceActivity();
			StatService.onEvent(MainActivity.this, "100003", "贴心服务", 1);
			break;
		case R.id.information_feedbackly:
			jumpInformationFeedbackActivity();
			StatService.onEvent(MainActivity.this, "100004", "民意反馈", 1);
			break;
		case R.id.changely:
			Intent intent = new Intent(MainActivity.this,
					BusinessCustomActivity.class);
			startActivity(intent);
			StatService.onEvent(MainActivity.this, "100005", "换一换", 1);
			break;
		case R.id.leftly:
			jumpToWebView("http://203.0.113.10/searchsys/", "违章查询");
			break;
		case R.id.right_toply:
			jumpServiceHall();
			break;
		case R.id.right_bottomly:
            startActivity(new Intent(MainActivity.this,
                    SocietyQueryActivity.class));
			break;
		default:
			break;
		}
	}

	private void jumpServiceHall() {
        startActivity(new Intent(this, ServiceHallMainActivity.class));
	}

	private void jumpShenYangEffect() {
		Intent intent = new Intent(MainActivity.this,
				ShenYangEffectActivity.class);
		startActivity(intent);
	}

	/**
	 * Stops both timed loops while the screen is hidden; onResume restarts them.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(0x1);
		mBizRecommendHandler.removeMessages(0);
	}

	/**
	 * Restarts the ticker when it has headlines and the banner loop when the flipper has pages, in
	 * each case only if no message is pending. It also refreshes the tip dot, which may have
	 * changed on another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!newsList.isEmpty()) {
			if (!mBizRecommendHandler.hasMessages(0)) {
				mBizRecommendHandler.sendEmptyMessageDelayed(0, 3000);
			}
		}
		if (viewFlipper.getChildCount() > 0) {
			if (!handler.hasMessages(MSG_UPDATE_IMAGE)) {
				handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
			}
		}
		showNewsTip();
	}

	/**
	 * Rebuilds the banner from the list after sorting it. Each page is a full-width image, 220 dp
	 * high, loaded asynchronously, with a default image on failure. Clicks and touches are wired
	 * per page, and then the dots are rebuilt. The list is captured by the click listeners, so it
	 * must not be changed afterward.
	 */
	private void  initBanner(final List<ImageInfo> list) {
		int size = list.size();
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		Collections.sort(list);
		viewFlipper.removeAllViews();
		Log.v(TAG, "height:"+DensityUtil.dip2px(this, 200));
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(MainActivity.this);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
					this, 220)));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(
					list.get(i).getBanner_url(), imageView, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {
							if (null != view) {
								((ImageView) view)
										.setImageResource(R.drawable.banner_default_new);
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
													  Bitmap loadedImage) {
							if (null != view)
								((ImageView) view)
										.setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
			final int index = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicks are ignored while onFling has isClick cleared, so the touch that ends
					// a swipe doesn't also open a page.
					if (isClick) {
						String skipUrl = list.get(index).getSkip_url();
						if (!TextUtils.isEmpty(skipUrl)) {
							// A skip URL starting with the app's package opens a native screen. A
							// page whose description names a survey opens the web view with an
							// exit-confirmation hint. Other http URLs open the plain web view, and
							// anything else does nothing.
							if (skipUrl.startsWith("com.taldevia")) {
								JumpNativeViewUtil.toNativeActivity(MainActivity.this, skipUrl);
							} else {
								if (list.get(index).getDesc().contains("调查问卷")) {
									Bundle bundle = new Bundle();
									bundle.putString("URL", skipUrl);
									bundle.putString("TITLE", list.get(index).getDesc());
									bundle.putString("hint", "您的问卷还没有提交，确定退出么？");
									jumpToWebView(bundle);
								} else if (skipUrl.startsWith("http://")) {
									Bundle bundle = new Bundle();
									bundle.putString("URL", skipUrl);
									bundle.putString("TITLE", list.get(index).getDesc());
									jumpToWebView(bundle);
								}
							}
						}
					}
				}
			});
			// Each page passes its touches to the shared gesture detector, which calls onFling on
			// this activity.
			imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return detector.onTouchEvent(arg1);
				}
			});
			viewFlipper.addView(imageView);
		}
		focus_point = (LinearLayout) findViewById(R.id.focus_container);
		initFocusContainer(list);
	}

	private void setWeathData() {

	}

	/**
	 * Highlights the dot at selectItems and clears the rest; an index with no dot leaves them all
	 * plain.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < focus_point.getChildCount(); i++) {
			if (i == selectItems) {
				((ImageView) focus_point.getChildAt(i))
						.setImageResource(R.drawable.ic_focus_select);
			} else {
				((ImageView) focus_point.getChildAt(i))
						.setImageResource(R.drawable.ic_focus);
			}
		}
	}

	/**
	 * Picks a weather icon by looking for keywords in a fixed order, so the first keyword found
	 * wins; text that matches none gets the first icon.
	 */
	private void setWeatherBg(String weather) {
		if (weather.indexOf("晴") != -1) {
			weatherIcon.setBackgroundResource(R.drawable.weather_qing);
		} else if (weather.indexOf("阴") != -1) {
			weatherIcon.setBackgroundResource(R.drawable.weather_yin);
		} else if (weather.indexOf("雨") != -1) {
			weatherIcon.setBackgroundResource(R.drawable.weather_yu);
		} else if (weather.indexOf("雪") != -1) {
			weatherIcon.setBackgroundResource(R.drawable.weather_xue);
		} else if (weather.indexOf("多云") != -1) {
			weatherIcon.setBackgroundResource(R.drawable.weather_duoyun);
		} else {
			weatherIcon.setBackgroundResource(R.drawable.weather_qing);
		}
	}

	/**
	 * Hides the dots for zero or one banner. Otherwise it adds one 15 dp dot per banner, with 3 dp
	 * padding and its index as id, and marks the first dot as selected.
	 */
	private void initFocusContainer(List<ImageInfo> list) {
		if (list != null && list.size() <= 1) {
			focus_point.setVisibility(View.GONE);
		} else {
			focus_point.setVisibility(View.VISIBLE);
			focus_point.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ImageView localImageView = new ImageView(this);
				localImageView.setId(i);

				ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
				localImageView.setScaleType(localScaleType);
				int dip25 = DensityUtil.dip2px(this, 15);
				int dip5 = DensityUtil.dip2px(this, 3);
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
						dip25, dip25);
				localImageView.setLayoutParams(localLayoutParams);
				localImageView.setPadding(dip5, dip5, dip5, dip5);
				if (i == 0) {
					localImageView.setImageResource(R.drawable.ic_focus_select);
				} else {
					localImageView.setImageResource(R.drawable.ic_focus);
				}
				focus_point.addView(localImageView);
			}
		}

	}



	private void jumpPublicQueryActivity() {
		Intent intent = new Intent(this, PublicQueryActivity.class);
		startActivity(intent);
	}

	private void jumpLifePayActivity() {
		Intent intent = new Intent(this, LifePayActivity.class);
		startActivity(intent);
	}

	private void jumpIntimateServiceActivity() {
		Intent intent = new Intent(this, IntimateServiceActivity.class);
		startActivity(intent);
	}

	private void jumpInformationFeedbackActivity() {
		Intent intent = new Intent(this, InformationFeedbackActivity.class);
		startActivity(intent);
	}

	/**
	 * Rebuilds the banner and starts the rotation if it isn't already queued; a null or empty list
	 * changes nothing.
	 */
	public void setBannerData(List<ImageInfo> bannerImageList) {
		if (bannerImageList != null && bannerImageList.size() > 0) {
			initBanner(bannerImageList);
			if (null != bannerImageList && !bannerImageList.isEmpty()) {
				if (!handler.hasMessages(MSG_UPDATE_IMAGE)) {
					handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
							MSG_DELAY);
				}
			}
		}

	}

	/**
	 * Rounds the width up to one of three sizes for image requests: 400 gives 480, 600 gives 720,
	 * 1000 gives 1080, and 1440 also gives 1080.
	 */
	private void setScreenWidth() {
		if (width <= 480) {
			width = 480;
		} else if (width > 480 && width <= 720) {
			width = 720;
		} else if (width > 720 && width <= 1080) {
			width = 1080;
		} else {
			width = 1080;
		}
	}

	/**
	 * Returns the date iDistanceDay days from today as month-day without padding; Calendar months
	 * start at 0, hence the +1. On March 5 with 0, it gives "3-5".
	 */
	private String getDate(int iDistanceDay) {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.add(Calendar.DATE, iDistanceDay);
		String month = "" + (aCalendar.get(Calendar.MONTH) + 1);
		String day = "" + aCalendar.get(Calendar.DAY_OF_MONTH);
		return month + "-" + day;
	}

	/**
	 * Shows the title's tip dot when there is an unread message or an app update is pending.
	 */
	private void showNewsTip() {
		if (MsgDbLogic.queryIsHasUnReadMsg() || TaldeViaApplication.isAppUpdate) {
			titleNewsTipIv.setVisibility(View.VISIBLE);
		} else {
			titleNewsTipIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingCancelled(String loadName, View loadView) {
	}

	/**
	 * Listener methods for images loaded with this activity as listener: a default picture is
	 * shown while loading and on failure, and the loaded bitmap replaces it.
	 */
	@Override
	public void onLoadingComplete(String loadName, View loadView, Bitmap loadBitmap) {
		if (null != loadView)
			((ImageView) loadView).setImageBitmap(loadBitmap);
	}

	@Override
	public void onLoadingFailed(String loadName, View loadView, FailReason failReason) {
		if (null != loadView)
			((ImageView) loadView)
					.setImageResource(R.drawable.quickquery_default);
	}

	@Override
	public void onLoadingStarted(String loadName, View loadView) {
		if (null != loadView)
			((ImageView) loadView)
					.setImageResource(R.drawable.quickquery_default);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * Changes banner page on a horizontal fling when there are at least two pages. It stops the
	 * timer and moves forward for a leftward swipe of more than 20 px or back for a rightward one,
	 * wrapping at both ends. It then updates the dots and restarts the timer after MSG_DELAY. The
	 * return value is true only when the page changed or no page change was attempted; isClick is
	 * then reset.
	 */
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
						   float arg3) {
		Log.v(TAG,"onFling：e1=" + arg0.getX() + " e2=" + arg1.getX() + " e1-e2=" + (arg0.getX() - arg1.getX()));
		int tag = viewFlipper.getChildCount();
		if (tag > 1) {
			tag = tag - 1;
			isClick = false;
			if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
				handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			if (arg0.getX() - arg1.getX() > 20) {
				viewFlipper.setInAnimation(leftInAnimation);
				viewFlipper.setOutAnimation(leftOutAnimation);
				viewFlipper.showNext();
				isClick = true;
				if (currentItem >= tag) {
					currentItem = 0;
				} else {
					currentItem++;
				}
			} else if (arg0.getX() - arg1.getX() < -20) {
				viewFlipper.setInAnimation(rightInAnimation);
				viewFlipper.setOutAnimation(rightOutAnimation);
				viewFlipper.showPrevious();
				if (currentItem <= 0) {
					// Going back from the first page wraps to the last; with 3 pages, currentItem
					// 0 becomes 2.
					currentItem = tag;
				} else {
					currentItem--;
				}
				isClick = true;
			}
			setImageBackground(currentItem);
			handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
					MSG_DELAY);
		}
		boolean consumed = isClick;
		isClick = true;
		return consumed;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
							float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	/**
	 * Applies the saved custom order to the grid. The stored string is deserialized into a list
	 * whose first four entries map skip URL to banner number. Matching grid items take those
	 * numbers, the reorder entry stays at 5, and every other item gets its index + 6, which puts
	 * it after the chosen ones; for example, index 5 gets 11. No saved order means no change, and
	 * exceptions are only printed.
	 */
	private void changeOrder() {
		String jsonString = orderSharedPreferences.getString("order", "");
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				ObjectInputStream inputStream = CacheDataUtil
						.readObjectFromShared(jsonString);
				List<ImageInfo> imgOrderList = (ArrayList<ImageInfo>) inputStream
						.readObject();
				orderMap = new HashMap<String, Object>();
				// Only the first four saved entries are read; a shorter saved list throws before
				// any grid number is changed.
				int clickSize = 4;
				for (int i = 0; i < clickSize; i++) {
					ImageInfo imageInfo = imgOrderList.get(i);
					orderMap.put(imageInfo.getSkip_url(),
							imageInfo.getBanner_number());
				}
				for (int j = 0, length = squaredImageList.size(); j < length; j++) {
					ImageInfo imageInfo = squaredImageList.get(j);
					String url = imageInfo.getSkip_url();
					if (orderMap.containsKey(url)) {
						imageInfo.setBanner_number(orderMap.get(url)
								.toString());
					} else {
						if (url.equals(squaredArray[4])) {
							imageInfo.setBanner_number("5");
						} else {
							imageInfo.setBanner_number(String
									.valueOf(j + 6));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the app's web view with the given bundle as extras; callers put the URL and title
	 * there, plus an optional exit hint.
	 */
	@Override
	public void jumpToWebView(Bundle bundle) {
		Intent intent = new Intent(this, MyWebView.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
