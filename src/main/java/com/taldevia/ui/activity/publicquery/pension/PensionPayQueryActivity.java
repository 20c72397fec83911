/*
 * Shows a staff member's pension payments in two tabs, one for the current year's months and one
 * for each year. The month list arrives in the intent extras, already fetched by the login screen,
 * while the year list is requested as soon as the screen opens. Each request runs on its own
 * thread through ShenYangHttpService, and the result reaches one of two BaseHandler fields. Those
 * handlers refill the shared lists, sort them and tell the adapters to redraw. Switching to a tab
 * whose list is still empty fetches that tab's data then.
 */
package com.taldevia.ui.activity.publicquery.pension;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.PensionAllMonthPayInfoRequest;
import com.taldevia.http.request.PensionAllYearPayInfoRequest;
import com.taldevia.http.response.PensionAllMonthPayInfoResponse;
import com.taldevia.http.response.PensionAllYearPayInfoResponse;
import com.taldevia.model.PensionAllMonthPayModel;
import com.taldevia.model.PensionAllYearPayModel;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.publicquery.pension.adapter.AllMonthAdapter;
import com.taldevia.ui.activity.publicquery.pension.adapter.AllYearAdapter;
import com.taldevia.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PensionPayQueryActivity extends BaseActivity {

	private LayoutInflater inflater;
	/**
	 * These lists are only created in onCreate and are then always refilled in place with clear
	 * and addAll, never reassigned.
	 */
	private ArrayList<PensionAllMonthPayModel> monthList;
	private ArrayList<PensionAllYearPayModel> yearList;
	private AllMonthAdapter monthAdapter;
	private AllYearAdapter yearAdapter;
	private TabHost tab;
	private ListView month_layout, year_layout;
	/**
	 * This staff code is sent with every request. It is set only from the launching intent, with
	 * null turned into an empty string.
	 */
	private String staff_code_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pension_query_layout);
		setTitle("职工缴费信息");
		setTitleColor(this.getResources().getColor(R.color.title_back));

		inflater = LayoutInflater.from(this);

		monthList = new ArrayList<PensionAllMonthPayModel>();
		monthAdapter = new AllMonthAdapter(this, monthList);

		yearList = new ArrayList<PensionAllYearPayModel>();
		yearAdapter = new AllYearAdapter(this, yearList);

		// initView must run before initTab and the setAdapter calls, because both use the views it
		// looks up.
		initView();
		initTab();

		month_layout.setAdapter(monthAdapter);
		year_layout.setAdapter(yearAdapter);
		// The extras come from the login screen: the month list fetched there and the staff code
		// used to fetch it.
		Bundle bundle = getIntent().getExtras();

		if (bundle.containsKey("monthList")) {
			ArrayList<PensionAllMonthPayModel> temp = (ArrayList<PensionAllMonthPayModel>) bundle
					.getSerializable("monthList");
			if (temp != null) {
				monthList.clear();
				monthList.addAll(temp);
				// Sorting here uses the models' natural ordering, as the network refresh does, so
				// the rows come out in the same order either way.
				Collections.sort(monthList);
				monthAdapter.notifyDataSetChanged();
			}
		}
		if (bundle.containsKey("staff_code_value")) {
			staff_code_value = bundle.getString("staff_code_value");
			staff_code_value = staff_code_value == null ? "" : staff_code_value;
			// The month data came with the intent, so only the year request is needed up front,
			// even though the year tab is not showing yet.
			sendAllYearPost();
		}
		showShareLayout();
	}

	private void initView() {
		tab = (TabHost) findViewById(R.id.tab);
		month_layout = (ListView) findViewById(R.id.month_layout);
		year_layout = (ListView) findViewById(R.id.year_layout);
	}

	private void initTab() {
		tab.setup();

		RelativeLayout tab_left = (RelativeLayout) inflater.inflate(R.layout.minitab_left, null, false);
		TextView tab_label = (TextView) tab_left.findViewById(R.id.tab_label);
		tab_label.setText("职工当年月缴费信息");
		// This tab is added first, so it is the one shown when the screen opens.
		tab.addTab(tab.newTabSpec("tag1").setContent(R.id.month_layout).setIndicator(tab_left));

		RelativeLayout tab_right = (RelativeLayout) inflater.inflate(R.layout.minitab_right, null, false);
		TextView tab_label2 = (TextView) tab_right.findViewById(R.id.tab_label);
		tab_label2.setText("职工年度缴费信息");
		tab.addTab(tab.newTabSpec("tag2").setContent(R.id.year_layout).setIndicator(tab_right));

		// Load a tab's data lazily the first time it is shown empty
		tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The listener runs only when the tab changes. The month tab therefore fetches its
				// own data only if the user leaves it and comes back while monthList is still
				// empty, for example when the login screen passed an empty list.
				if (tabId.equals("tag1")) {
					if (monthList != null && monthList.size() == 0) {
						sendAllMonthPost();
					}
				} else if (tabId.equals("tag2")) {
					if (yearList != null && yearList.size() == 0) {
						sendAllYearPost();
					}
				}
			}
		});
	}

	/**
	 * Shows the loading dialog on the calling thread, then runs the blocking request on a new
	 * thread, and the response object passes the result to handler. Each call replaces httpDialog.
	 */
	private void sendAllYearPost() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		new Thread() {
			public void run() {
				ShenYangHttpService http = new ShenYangHttpService(PensionPayQueryActivity.this,
						new PensionAllYearPayInfoRequest(staff_code_value), new PensionAllYearPayInfoResponse(
								handler));
				http.getResponse();
			};
		}.start();
	}

	/**
	 * Works like sendAllYearPost but asks for month data, and the result goes to mHandler.
	 */
	private void sendAllMonthPost() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		new Thread() {
			public void run() {
				ShenYangHttpService http = new ShenYangHttpService(PensionPayQueryActivity.this,
						new PensionAllMonthPayInfoRequest(staff_code_value), new PensionAllMonthPayInfoResponse(
								mHandler));
				http.getResponse();
			};
		}.start();
	}

	/**
	 * Handles year results. When what is 1, the map's "list" entry replaces the contents of
	 * yearList. A null list leaves the current rows as they are.
	 */
	BaseHandler handler = new BaseHandler(this) {
		protected void onResponse(Message msg) {
			switch (msg.what) {
			case 1:
				if (httpDialog != null && httpDialog.isShowing()) {
					DialogUtil.dismiss(httpDialog);
				}
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				List<PensionAllYearPayModel> list = (List<PensionAllYearPayModel>) map
						.get("list");
				if (list != null) {
					yearList.clear();
					yearList.addAll(list);
					Collections.sort(yearList);
					yearAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

		// Only error code 88 shows a message, the staff-code tip. Any other code just closes the
		// dialog.
		protected void onErrorResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			switch (msg.what) {
			case 88:
				tip("职工编号错误，请检查后输入");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles month results. Unlike handler, it closes the dialog before it checks msg.what.
	 */
	BaseHandler mHandler = new BaseHandler(this) {
		protected void onResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			switch (msg.what) {
			case 1:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				ArrayList<PensionAllMonthPayModel> list = (ArrayList<PensionAllMonthPayModel>) map
						.get("list");
				monthList.clear();
				monthList.addAll(list);
				Collections.sort(monthList);
				monthAdapter.notifyDataSetChanged();
				break;
			}
		};

		protected void onErrorResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			switch (msg.what) {
			case 88:
				tip("职工编号错误，请检查后输入");
				break;
			default:
				break;
			}
		};
	};
}
