/*
 * Shows a screen with two tabs of elite primary and middle school lists, plus a grid of two
 * entries that each open the school query screen. Both lists are read from ACache when the
 * activity is created, so the primary tab draws at once. Each onResume rebuilds the grid and
 * starts two background requests; their handlers cache any non-empty reply and fill an in-memory
 * list that is still empty. The tab buttons swap an EliteSchoolsFragment into the eliteList
 * container and pass the chosen array as a JSON string under "data".
 */
package com.taldevia.ui.activity.schoolQuery;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.SchoolFamousMiddleRequest;
import com.taldevia.http.request.SchoolFamousPrimaryRequest;
import com.taldevia.http.response.SchoolQueryResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.SchoolGridItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SchoolSearchMainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private FragmentManager fm;
	/**
	 * Begun in initView and committed once by initFragment; a committed transaction cannot be
	 * reused, so changeTab begins a fresh one on every switch.
	 */
	private FragmentTransaction transaction;
	private Fragment fragmentPrimary, fragmentMiddle;
	private Button btnPrimary, btnMiddle;
	/**
	 * Current data for each tab: null until the cache or the network supplies it, and replaced by
	 * network data only while null or empty.
	 */
	private JSONArray jsonPrimary, jsonMiddle;
	private BaseHandler handlerPrimary, handlerMiddle;
	private GridView gView;
	private SchoolGridItemAdapter adapter;
	private List<Map<String, String>> gridList;
	public int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_district_main);
		// The handlers must exist before onResume starts the requests that report to them.
		createHandler();
		initTitleBar();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so the grid always shows the same two fixed entries.
		gridList = initGridata();
		adapter.setDataSoure(gridList);
		// Runs on every resume, including the first, so coming back from SchoolQueryActivity
		// fetches both lists again.
		requestRefshData();
	}

	private void initTitleBar() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("校区查询");
		setTitleColor(getResources().getColor(R.color.title_back));
	}

	private void initView() {
		btnPrimary = (Button) findViewById(R.id.btnPrimary);
		btnMiddle = (Button) findViewById(R.id.btnMiddle);
		btnPrimary.setOnClickListener(this);
		btnMiddle.setOnClickListener(this);
		gView = (GridView) findViewById(R.id.layout);
		adapter = new SchoolGridItemAdapter(this);
		gView.setAdapter(adapter);
		gView.setOnItemClickListener(this);
		fm = getFragmentManager();
		transaction = fm.beginTransaction();
	}

	private void initFragment() {
		Bundle bP = new Bundle();
		// Without cached data the fragment still gets an array, an empty one that serializes as
		// "[]".
		if(jsonPrimary==null) {
			jsonPrimary = new JSONArray();
		}
		bP.putString("data", jsonPrimary.toString());
		fragmentPrimary = new EliteSchoolsFragment();
		fragmentPrimary.setArguments(bP);
		// Uses the transaction begun in initView, which is why initView must run before initData.
		transaction.replace(R.id.eliteList, fragmentPrimary).commit();
	}

	private void initData() {
		jsonPrimary = ACache.get(this).getAsJSONArray("elitePrimarySchool");
		jsonMiddle = ACache.get(this).getAsJSONArray("eliteMiddleSchool");
		initFragment();
	}

	private List<Map<String, String>> initGridata() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> primary = new HashMap<String, String>();
		primary.put("picId", "" + R.drawable.btn_selector_toshool);
		primary.put("content", "我要找小学");
		list.add(primary);
		Map<String, String> middle = new HashMap<String, String>();
		middle.put("picId", "" + R.drawable.btn_selector_tomiddleschool);
		middle.put("content", "我要找中学");
		// Only the middle entry carries a type; onItemClick compares the tapped title's tag with
		// "2".
		middle.put("type", "2");
		list.add(middle);
		return list;
	}

	private void requestRefshData() {
		// The loading dialog appears when either list is missing or empty; for example, 5 cached
		// primary schools and no cached middle schools still show it. Both requests are sent in
		// every case.
		if (jsonPrimary == null || jsonMiddle == null
				|| jsonPrimary.length() <= 0 || jsonMiddle.length() <= 0) {
			httpDialog = DialogUtil
					.showLoadingDialog(this, R.string.net_loading_txt);
		}
		// Each request runs on its own thread and reports to its own handler, so the two replies
		// can arrive in either order.
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(SchoolSearchMainActivity.this,
						new SchoolFamousPrimaryRequest(), new SchoolQueryResponse(
								handlerPrimary)).getResponse();
			}
		}.start();
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(SchoolSearchMainActivity.this,
						new SchoolFamousMiddleRequest(), new SchoolQueryResponse(
								handlerMiddle)).getResponse();
			}
		}.start();
	}

	private void createHandler() {
		handlerPrimary = new BaseHandler() {

			@Override
			protected void onResponse(Message msg) {
				// Both handlers dismiss the same dialog, so the first reply, success or error,
				// closes it.
				DialogUtil.dismiss(httpDialog);
				if (msg.obj != null && msg.obj instanceof JSONArray) {
					JSONArray array = (JSONArray) msg.obj;
					if (array != null && array.length() > 0) {
						ACache.get(SchoolSearchMainActivity.this).put(
								"elitePrimarySchool", array);
						// A fresh non-empty result is always cached, but it replaces the in-memory
						// list only when nothing usable was held. In that case a primary fragment
						// on screen is rebuilt from it; otherwise new data appears only when
						// changeTab creates a new fragment.
						if (jsonPrimary == null || jsonPrimary.length() <= 0) {
							jsonPrimary = array;
							if (fragmentPrimary != null && fragmentPrimary.isAdded()) {
								Bundle bP = new Bundle();
								bP.putString("data", jsonPrimary.toString());
								fragmentPrimary = new EliteSchoolsFragment();
								fragmentPrimary.setArguments(bP);
								// commitAllowingStateLoss lets the swap go through even after the
								// activity state has been saved, where commit would throw.
								fm.beginTransaction().replace(R.id.eliteList, fragmentPrimary)
										.commitAllowingStateLoss();
							}
						}
						// Only a non-empty primary reply makes this section visible; the middle
						// handler never touches it.
						findViewById(R.id.elite_layout).setVisibility(
								View.VISIBLE);
					}
					
				}
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
		handlerMiddle = new BaseHandler() {

			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				if (msg.obj != null && msg.obj instanceof JSONArray) {
					JSONArray array = (JSONArray) msg.obj;
					if (array != null && array.length() > 0) {
						ACache.get(SchoolSearchMainActivity.this).put(
								"eliteMiddleSchool", array);
						// Unlike the primary handler, no fragment is rebuilt here; the middle tab
						// shows this array the next time changeTab builds its fragment.
						if (jsonMiddle == null || jsonMiddle.length() <= 0) {
							jsonMiddle = array;
						}
					}
				}
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.btnPrimary:
		case R.id.btnMiddle:
			changeTab(v);
			break;
		}
	}

	private void changeTab(View v) {
		// A fresh transaction is needed for each tap because the earlier one has already been
		// committed.
		transaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.btnMiddle:
			btnMiddle.setBackgroundResource(R.drawable.school_right_radio_selected);
			btnMiddle.setTextColor(getResources().getColor(R.color.white));
			btnPrimary
					.setBackgroundResource(R.drawable.school_left_radio_unselected);
			btnPrimary.setTextColor(getResources()
					.getColor(R.color.title_back));
			// An empty array becomes "[]" in the fragment arguments, so the fragment always
			// receives a string.
			if (jsonMiddle == null) {
				jsonMiddle = new JSONArray();
			}
			Bundle bM = new Bundle();
			fragmentMiddle = new EliteSchoolsFragment();
			bM.putString("data", jsonMiddle.toString());
			fragmentMiddle.setArguments(bM);
			transaction.replace(R.id.eliteList, fragmentMiddle).commit();
			break;
		case R.id.btnPrimary:
		// Any id other than btnMiddle selects the primary tab.
		default:
			btnPrimary
					.setBackgroundResource(R.drawable.school_left_radio_selected);
			btnPrimary.setTextColor(getResources().getColor(R.color.white));
			btnMiddle
					.setBackgroundResource(R.drawable.school_right_radio_unselected);
			btnMiddle.setTextColor(getResources()
					.getColor(R.color.title_back));
			if (jsonPrimary == null) {
				jsonPrimary = new JSONArray();
			}
			Bundle bP = new Bundle();
			fragmentPrimary = new EliteSchoolsFragment();
			bP.putString("data", jsonPrimary.toString());
			fragmentPrimary.setArguments(bP);
			transaction.replace(R.id.eliteList, fragmentPrimary).commit();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null) {
			Intent intent = new Intent();
			TextView title = (TextView) view.findViewById(R.id.item_title);
			// The tag is read from the tapped row's title view, not from gridList or the position.
			String type = (String) title.getTag();
			if ("2".equals(type)) {
				// "2" sends one fixed type code; any other tag, including null, sends the other.
				intent.putExtra("type", 6487);
			} else {
				intent.putExtra("type", 6486);
			}
			intent.setClass(this, SchoolQueryActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
