/*
 * Shows a medical insurance account across three tabs: basic fields from the map passed in the
 * launching intent, income detail for the current year, and spending detail for a month picked in
 * a year/month wheel dialog. Income detail is fetched on create and again when the second tab
 * opens with its list still empty; spending detail is fetched when the dialog's OK button is
 * pressed. Both fetches read cached credentials through MedicalUserDataManager, decrypt them with
 * AesEncodeUtil and run ShenYangHttpService on a new thread. Results come back through the two
 * BaseHandler fields, which close the shared httpDialog and refill lists that the adapters hold.
 * The wheel listeners keep the selected year and month strings in step, and the OK button sends
 * their combined value.
 */
package com.taldevia.ui.activity.publicquery.medical;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.MedicalHoustonDetailsRequest;
import com.taldevia.http.request.MedicalHoustonPayRequest;
import com.taldevia.http.response.MedicalHoustonDetailsResponse;
import com.taldevia.http.response.MedicalHoustonPayResponse;
import com.taldevia.model.HoustonDetailsModel;
import com.taldevia.model.MedicalHoustonPayModel;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.publicquery.medical.adapter.HoustonDetailsAdapter;
import com.taldevia.ui.activity.publicquery.medical.adapter.HoustonPayAdapter;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.SerializableMap;
import com.taldevia.widget.MyListView;
import com.taldevia.widget.wheelview.AbstractWheelAdapter;
import com.taldevia.widget.wheelview.OnWheelChangedListener;
import com.taldevia.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MedicalMainActivity extends BaseActivity implements View.OnClickListener {
	private static final String tag = MedicalMainActivity.class.getSimpleName();

	/**
	 * Basic fields from the "mainMap" extra; stays null when the extra is absent, and setMainData
	 * then leaves every view as inflated.
	 */
	private Map<String, String> mainMap;

	private TextView main_user_name;
	private TextView main_update_time;
	private TextView main_balance;
	private TextView main_insurancedate;
	private TextView main_insurancestatus;
	private TextView main_usertype;
	private TextView main_usercp;
	private TextView main_insurancehospital;
	private TextView houstonpay_show_current_time;
	private TextView houstonpay_show_current_time_response;
	private ImageView body3_arrow;
	private LinearLayout body3_content;
	private RelativeLayout houstonpay_show_layout;
	private MyListView houstonpay_listView;

	private TextView houstonpay_nocontent;
	private MyListView houston_listView;
	private TextView houston_on_content;

	/**
	 * Created once in initView and handed to the adapters, so results are cleared and added into
	 * these same lists rather than replacing them.
	 */
	private ArrayList<HoustonDetailsModel> houstonDetailList;
	private ArrayList<MedicalHoustonPayModel> houstonPayList;
	private HoustonDetailsAdapter houstonDetailsAdapter;
	private HoustonPayAdapter houstonPayAdapter;
	private ScrollView scroll;
	
	private TabHost tab;
	private RelativeLayout relative_left;
	private TextView relative_left_tv;
	private RelativeLayout relative_middle;
	private TextView relative_middle_tv;
	private RelativeLayout relative_right;
	private TextView relative_right_tv;

	LayoutInflater inflater;

	private Dialog dialog;

	/**
	 * Display labels and request values are kept in parallel lists, so one wheel index reads the
	 * matching entry in each; index 0 of monthsListReal is "01", and index 0 of yearsListReal is
	 * "2005".
	 */
	private List<String> monthsList = new ArrayList<String>();
	private List<String> monthsListReal = new ArrayList<String>();
	private List<String> yearsList = new ArrayList<String>();
	private List<String> yearsListReal = new ArrayList<String>();

	private String mediacal_user = "";
	private String identity_user = "";
	
	private String mobile = "";

	/**
	 * The str fields hold the labels shown on screen, the Value fields hold the digits for
	 * requests; yearValue and monthValue also fill the no-content message for spending.
	 */
	private String strYear = "";
	private String yearValue = "";
	private String strMonth = "";
	private String monthValue = "";
	/**
	 * currentTiem is the label copied above the spending list, and currentTiem_value is the year
	 * followed by the two-digit month sent as the query month; both stay null until a wheel
	 * listener sets them.
	 */
	private String currentTiem;
	private String currentTiem_value;
	/**
	 * Four-digit current year, sent with every income-detail request, so that list always covers
	 * this calendar year.
	 */
	private String nowYear;

	/**
	 * Result handler for the income-detail request: success (what 1) carries a map whose
	 * "HoustonList" entry replaces the list, and the empty-content text is hidden.
	 */
	BaseHandler HoustonDetailHandler = new BaseHandler(this) {
		@SuppressWarnings("unchecked")
		@Override
		protected void onResponse(Message msg) {
			if (httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}

			if (msg.what == 1) {
				houston_on_content.setVisibility(View.GONE);
				Map<String, ArrayList> HoustonDetailMap = (Map<String, ArrayList>) msg.obj;
				setHoustonDetailData(HoustonDetailMap);
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
			if (httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}

			// Code 68 is handled as "no records" and shows the empty-content text; any other code
			// shows the message the application's error map gives for it.
			if (String.valueOf(msg.what).equals("68")) {
				houston_on_content.setVisibility(View.VISIBLE);
			} else {
				tip(TaldeViaApplication.errorMap.get(String.valueOf(msg
						.what)));
			}
		}
	};

	/**
	 * Result handler for the spending request: success (what 1) carries a map with a
	 * "medicalHoustonPayList" entry that setHoustonpayData shows.
	 */
	BaseHandler HoustonpayHandler = new BaseHandler(this) {
		@Override
		protected void onResponse(Message msg) {
			if (httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}

			if (msg.what == 1) {
				@SuppressWarnings("unchecked")
				Map<String, List<MedicalHoustonPayModel>> HoustonpayMap = (Map<String, List<MedicalHoustonPayModel>>) msg.obj;
				setHoustonpayData(HoustonpayMap);
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
			if (httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			// Code 64 means no spending for the chosen month: the list section is hidden, the
			// no-content text names yearValue and monthValue, and the arrow flips up.
			if (String.valueOf(msg.what).equals("64")) {
				body3_content.setVisibility(View.GONE);
				houstonpay_nocontent.setVisibility(View.VISIBLE);
				houstonpay_nocontent.setText(getResources().getString(
						R.string.houstonpay_nocontent, yearValue, monthValue));
				body3_arrow.setBackgroundResource(R.drawable.arrow_up);
			} else {
				tip(TaldeViaApplication.errorMap.get(String.valueOf(msg
						.what)));
			}
		}
	};

	/**
	 * Reads the basic-field map and the phone number, records the year, starts the income fetch,
	 * then builds the views and tabs; the text fields themselves are filled in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_main);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("mainMap")) {
			SerializableMap myMap = (SerializableMap) bundle.getSerializable("mainMap");
			mainMap = myMap.getMap();
		}
		// A missing phone number becomes "" so both requests are built with a string.
		mobile = TaldeViaApplication.getInstance().getMainAppMobile() == null ? "" : TaldeViaApplication
				.getInstance().getMainAppMobile();
		nowYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		sendPostForHoustondetails();
		initView();
		initTab();
		showShareLayout();
	}

	/**
	 * Finds the views, attaches the click listener that opens the date dialog, and binds the two
	 * lists to their adapters.
	 */
	private void initView() {

		// 设置标题颜色

		setTitleColor(getResources().getColor(R.color.title_back));
		inflater = LayoutInflater.from(this);

		main_user_name = (TextView) findViewById(R.id.main_user_name);
		main_update_time = (TextView) findViewById(R.id.main_update_time);
		main_balance = (TextView) findViewById(R.id.main_balance);
		main_insurancedate = (TextView) findViewById(R.id.main_insurancedate);
		main_insurancestatus = (TextView) findViewById(R.id.main_insurancestatus);
		main_usertype = (TextView) findViewById(R.id.main_usertype);
		main_usercp = (TextView) findViewById(R.id.main_usercp);
		main_insurancehospital = (TextView) findViewById(R.id.main_insurancehospital);

		houstonpay_show_current_time = (TextView) findViewById(R.id.houstonpay_show_current_time);
		houstonpay_show_current_time_response = (TextView) findViewById(R.id.houstonpay_show_current_time_response);
		body3_content = (LinearLayout) findViewById(R.id.body3_content);
		houstonpay_show_layout = (RelativeLayout) findViewById(R.id.houstonpay_show_layout);
		houstonpay_listView = (MyListView) findViewById(R.id.houstonpay_listview_layout);
		houstonpay_nocontent = (TextView) findViewById(R.id.houstonpay_no_content);
		houston_listView = (MyListView) findViewById(R.id.houston_list_layout);
		body3_arrow = (ImageView) findViewById(R.id.arrow);
		houston_on_content = (TextView) findViewById(R.id.houston_on_content);
		scroll = (ScrollView) findViewById(R.id.scroll);

		setTitle("医疗保险");

		tab = (TabHost) findViewById(R.id.tab);

		houstonpay_show_layout.setOnClickListener(this);

		houston_listView.setHaveScrollbar(false);
		houstonpay_listView.setHaveScrollbar(false);

		// Each adapter is built over the list created here; setHoustonDetailData and
		// setHoustonpayData refill these lists in place and then call notifyDataSetChanged.
		houstonDetailList = new ArrayList<HoustonDetailsModel>();
		houstonDetailsAdapter = new HoustonDetailsAdapter(this,
				houstonDetailList);
		houston_listView.setAdapter(houstonDetailsAdapter);

		houstonPayList = new ArrayList<MedicalHoustonPayModel>();
		houstonPayAdapter = new HoustonPayAdapter(this, houstonPayList);
		houstonpay_listView.setAdapter(houstonPayAdapter);
	}

	/**
	 * Fills the year and month lists, builds both wheels inside the dialog view and wires the
	 * buttons; OK sends the spending request with the current selection and then closes the
	 * dialog.
	 */
	private void initWheel(View view) {
		WheelView whlYear = (WheelView) view.findViewById(R.id.whl_year);
		WheelView whlMonth = (WheelView) view.findViewById(R.id.whl_month);

		view.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPostForHoustonpay();
				dialog.dismiss();
			}
		});
		// position counts the years before the current one, which is the current year's index
		// because the list starts at 2005; in 2020 the list runs 2005 to 2022 (18 entries) and
		// position ends at 15.
		int position = 0;
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		strYear = curYear + "年";
		yearValue = curYear + "";
		// The range runs up to two years past the current year.
		for (int i = 2005; i <= curYear + 2; i++) {
			if (i < curYear) {
				position++;
			}
			yearsList.add(i + "年");
			yearsListReal.add(i + "");
		}

		int curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		strMonth = curMonth + "月";
		// Single-digit months are zero-padded, so March gives "03" and a query month such as
		// "202003".
		if (((curMonth + "").length()) == 1) {
			monthValue = "0" + curMonth;
		} else {
			monthValue = curMonth + "";
		}
		// Month labels run 1 to 12; the request values get the same zero padding, giving "01" to
		// "12".
		for (int i = 1; i < 13; i++) {
			monthsList.add(i + "月");
			String temp = i + "";
			if (temp.length() == 1) {
				temp = "0" + temp;
			}
			monthsListReal.add(temp);

		}

		whlYear.setVisibleItems(5);
		// One highlight drawable is shared by both wheels.
		Drawable drawable = getResources().getDrawable(R.drawable.wheel_current);
		whlYear.setCenterDrawable(drawable);
		whlYear.setViewAdapter(new YearsAdapter());

		whlMonth.setVisibleItems(5);
		whlMonth.setCenterDrawable(drawable);
		whlMonth.setViewAdapter(new MonthsAdapter());

		// Each listener updates its own label/value pair and then rebuilds both combined strings
		// using the other wheel's last value.
		whlYear.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				strYear = yearsList.get(newValue);
				houstonpay_show_current_time.setText(strYear + strMonth);
				Log.v(tag, strYear);
				yearValue = yearsListReal.get(newValue);
				currentTiem_value = yearValue + monthValue;
				currentTiem = strYear + strMonth;
			}
		});

		whlMonth.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				strMonth = monthsList.get(newValue);
				houstonpay_show_current_time.setText(strYear + strMonth);
				monthValue = monthsListReal.get(newValue);
				currentTiem_value = yearValue + monthValue;
				currentTiem = strYear + strMonth;
			}
		});
		// Positions are set after the listeners are attached, so change events from these calls
		// reach them; months are 1-based, hence the index curMonth - 1.
		whlMonth.setCurrentItem(curMonth - 1);
		whlYear.setCurrentItem(position);

	}

	/**
	 * Adds three tabs with inflated custom indicators over body1, body2 and body3; the tags tag1
	 * to tag3 identify them in the change listener.
	 */
	private void initTab() {
		tab.setup();

		relative_left = (RelativeLayout) inflater.inflate(
				R.layout.minitab_left, null, false);
		relative_left_tv = (TextView) relative_left
				.findViewById(R.id.tab_label);
		relative_left_tv.setText("基本信息");
		tab.addTab(tab.newTabSpec("tag1").setIndicator(relative_left)
				.setContent(R.id.body1));

		relative_middle = (RelativeLayout) inflater.inflate(
				R.layout.minitab_middle, null, false);
		relative_middle_tv = (TextView) relative_middle
				.findViewById(R.id.tab_label);
		relative_middle_tv.setText("进账明细");
		tab.addTab(tab.newTabSpec("tag2").setIndicator(relative_middle)
				.setContent(R.id.body2));

		relative_right = (RelativeLayout) inflater.inflate(
				R.layout.minitab_right, null, false);
		relative_right_tv = (TextView) relative_right
				.findViewById(R.id.tab_label);
		relative_right_tv.setText("消费明细");
		tab.addTab(tab.newTabSpec("tag3").setIndicator(relative_right)
				.setContent(R.id.body3));
		
		tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Every tab switch scrolls back to the top; only the second tab triggers a reload,
				// and only while its list is still empty, for example after an earlier fetch
				// reported code 68.
				scroll.fullScroll(View.FOCUS_UP);
				if (!tabId.equals("tag1")) {
					if (tabId.equals("tag2")) {
						if ((null != houstonDetailList)
								&& (houstonDetailList.size() == 0)) {
							sendPostForHoustondetails();
						}
					}
				}
			}
		});
	}

	/**
	 * Refills the basic fields each time the screen comes back into view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setMainData(mainMap);
	}

	// 获取进账明细
	private void sendPostForHoustondetails() {
		// Shows the loading dialog on the UI thread, then reads the credentials and sends the
		// request on a new thread; HoustonDetailHandler closes the dialog when the result arrives.
		httpDialog = DialogUtil.showLoadingDialog(this);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// readMainData returns null when no credentials were ever stored, and no request
				// is sent.
				Map<String, Object> map = readMainData();
				if (null != map) {
					new ShenYangHttpService(
							MedicalMainActivity.this,
							new MedicalHoustonDetailsRequest(mobile, AesEncodeUtil
									.decrypt((String) map.get("identity_user")),
									AesEncodeUtil.decrypt((String) map.get("mediacal_user")),
									AesEncodeUtil.decrypt((String) map.get("querycode_user")),
									nowYear),
							new MedicalHoustonDetailsResponse(
									HoustonDetailHandler)).getResponse();
				}
			}
		}).start();
	}

	// 获取消费明细
	private void sendPostForHoustonpay() {
		// Same flow as the income fetch, but for the month in currentTiem_value, with results
		// delivered to HoustonpayHandler.
		httpDialog = DialogUtil.showLoadingDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> map = readMainData();
				if (null != map) {
					new ShenYangHttpService(
							MedicalMainActivity.this,
							new MedicalHoustonPayRequest(mobile, AesEncodeUtil
									.decrypt((String) map.get("identity_user")),
									AesEncodeUtil.decrypt((String) map.get("mediacal_user")),
									AesEncodeUtil.decrypt((String) map.get("querycode_user")),
									currentTiem_value),
							new MedicalHoustonPayResponse(HoustonpayHandler))
							.getResponse();
				}
			}
		}).start();
	}

	/**
	 * Copies each non-empty field into its view; a missing or empty key leaves that view's
	 * previous text in place.
	 */
	private void setMainData(Map<String, String> mainMap) {
		if (mainMap != null) {
			if (!TextUtils.isEmpty(mainMap.get("userrealname"))) {
				main_user_name.setText(mainMap.get("userrealname"));
			}
			if (!TextUtils.isEmpty(mainMap.get("updatedate"))) {
				// The update date is shown after a fixed prefix.
				main_update_time.setText("更新于" + mainMap.get("updatedate"));
			}
			if (!TextUtils.isEmpty(mainMap.get("balance"))) {
				main_balance.setText(mainMap.get("balance"));
			}
			if (!TextUtils.isEmpty(mainMap.get("insurancedate"))) {
				main_insurancedate.setText(mainMap.get("insurancedate"));
			}
			if (!TextUtils.isEmpty(mainMap.get("insurancestatus"))) {
				main_insurancestatus.setText(mainMap.get("insurancestatus"));
			}
			if (!TextUtils.isEmpty(mainMap.get("usertype"))) {
				main_usertype.setText(mainMap.get("usertype"));
			}
			if (!TextUtils.isEmpty(mainMap.get("usercp"))) {
				main_usercp.setText(mainMap.get("usercp"));
			}
			if (!TextUtils.isEmpty(mainMap.get("insurancehospital"))) {
				main_insurancehospital.setText(mainMap
						.get("insurancehospital"));
			}
		}
	}

	/**
	 *
	 * set 进账明细
	 *
	 */
	private void setHoustonDetailData(Map<String, ArrayList> houstonMap) {

		// Replaces the list contents with the "HoustonList" entry and sorts them by the model's
		// natural order before redrawing.
		ArrayList<HoustonDetailsModel> list = houstonMap.get("HoustonList");
		houstonDetailList.clear();
		houstonDetailList.addAll(list);
		Collections.sort(houstonDetailList);
		houstonDetailsAdapter.notifyDataSetChanged();
	}

	/**
	 *
	 * set 消费明细
	 *
	 */
	private void setHoustonpayData(
			Map<String, List<MedicalHoustonPayModel>> houstonPayMap) {
		// Changes the screen only when the map and its "medicalHoustonPayList" entry are both
		// non-null; then the list section opens, the arrow points down, the label shows
		// currentTiem and the sorted list is redrawn.
		Log.v(tag, "setHoustonpayData");
		if (null != houstonPayMap) {
			Log.v(tag, "null != houstonPayMap");
			List<MedicalHoustonPayModel> list = houstonPayMap
					.get("medicalHoustonPayList");
			Log.v(tag, "houstonPayMap.get(medicalHoustonPayList);");
			if (null != list) {
				body3_content.setVisibility(View.VISIBLE);
				body3_arrow.setBackgroundResource(R.drawable.arrow_down);
				houstonpay_show_current_time_response
						.setText(currentTiem);
				houstonpay_nocontent.setVisibility(View.GONE);
				houstonPayList.clear();
				houstonPayList.addAll(list);
				Collections.sort(houstonPayList);
				houstonPayAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The only click handled is the month bar, which opens the date dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.houstonpay_show_layout:
			showDateDialog();
			break;
		}
	}

	/**
	 * The dialog is built once, so the wheels and their lists are filled a single time; later
	 * calls reshow it with the earlier selection kept.
	 */
	private void showDateDialog() {
		if (dialog == null) {
			// 监听返回键
			DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consuming the first back press, together with setCancelable(false), leaves
					// the close and OK buttons as the way the dialog closes.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						return true;
					} else {
						return false;
					}
				}
			};

			dialog = new Dialog(this, R.style.dialog);
			View view = inflater.inflate(R.layout.dialog_date_layout, null,
					false);
			// 初始化滚轮
			initWheel(view);
			dialog.setContentView(view);
			// 添加按键监听
			dialog.setOnKeyListener(keylistener);
			dialog.setCancelable(false);
			// The window width is set to the full display width after the dialog is shown.
			dialog.show();
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = (int) display.getWidth(); // 设置宽度
			dialog.getWindow().setAttributes(lp);
		} else {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/* 读缓存 */
	private Map<String, Object> readMainData() {
		// Returns the credentials map saved in preferences, or null when none was written.
		Map<String, Object> map = MedicalUserDataManager.getInstance(getApplicationContext()).readData();
		return map;
	}

	/**
	 * Wheel adapter over yearsList: mSelect marks the row drawn in black, and changeSelected
	 * redraws only when that index moves; each getItem call inflates a new row and does not use
	 * convertView.
	 */
	private class YearsAdapter extends AbstractWheelAdapter {

		int mSelect = 0;

		@Override
		public void changeSelected(int positon) {

			if (positon != mSelect) {
				mSelect = positon;
				notifyDataChangedEvent();
			}

		}

		@Override
		public View getItem(int position, View convertView, ViewGroup parent) {
			String item = yearsList.get(position);
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.wheel_item, null);
			TextView txt = (TextView) layout
					.findViewById(R.id.txt_market_seletec_top_item);
			txt.setText(item);
			if (mSelect == position) {
				txt.setTextColor(getResources().getColor(R.color.black));
			}
			return layout;
		}

		@Override
		public int getItemsCount() {
			return (yearsList != null) ? yearsList.size() : 0;
		}
	}

	/**
	 * Same as YearsAdapter but over monthsList, with its own mSelect.
	 */
	private class MonthsAdapter extends AbstractWheelAdapter {

		int mSelect = 0;

		@Override
		public void changeSelected(int positon) {

			if (positon != mSelect) {
				mSelect = positon;
				notifyDataChangedEvent();
			}

		}

		@Override
		public View getItem(int position, View convertView, ViewGroup parent) {
			String item = monthsList.get(position);
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.wheel_item, null);
			TextView txt = (TextView) layout
					.findViewById(R.id.txt_market_seletec_top_item);
			txt.setText(item);
			if (mSelect == position) {
				txt.setTextColor(getResources().getColor(R.color.black));
			}
			return layout;
		}

		@Override
		public int getItemsCount() {
			return (monthsList != null) ? monthsList.size() : 0;
		}
	}

}
