/*
 * Shows the service hall as a grid of service entries, each with a name and an icon URL, and opens
 * a sub-list for the tapped service. On create it builds the response handler first, then loads
 * any JSON array cached under a fixed key into the list. It also starts a fresh request on a
 * background thread: silently when the cache parsed, and behind a loading dialog otherwise. The
 * handler writes every returned JSON array to the cache, but fills the grid from it only when no
 * items are shown yet.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ServiceHallGridRequest;
import com.taldevia.http.response.ServiceHallResponse;
import com.taldevia.model.ServiceHallMainItemBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.ServiceHallMainItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务大厅
 */
public class ServiceHallMainActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gView;
	private ServiceHallMainItemAdapter adapter;
	/**
	 * Stays null until cache or network data is parsed; jsonToListBean creates it on first use and
	 * then appends to it.
	 */
	private List<ServiceHallMainItemBean> dataList;
	private String cacheKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_hall);
		// A fixed key, so one cached grid serves every user and every launch, unlike the per-user,
		// per-item keys of the other two screens.
		cacheKey = "serviceHallMainGrid";
		// Must run before initData, because requestRefshData passes mHandler into the
		// ServiceHallResponse it builds.
		createHandler();
		initTitleBar();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTitleBar() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
		((TextView) findViewById(R.id.title)).setText("服务大厅");
	}

	private void initView() {
		gView = (GridView) findViewById(R.id.layout);
		adapter = new ServiceHallMainItemAdapter(this);
	}

	private void initData() {
		JSONArray array = ACache.get(this).getAsJSONArray(cacheKey);
		// With no cache entry, dataList stays null, the grid starts empty and the loading dialog
		// is shown.
		if (array != null) {
			try {
				jsonToListBean(array);
				// Cached items are already on screen, so the refresh runs without a dialog.
				requestRefshData(true);
			} catch (Exception e) {
				e.printStackTrace();
				requestRefshData(false);
			}
		} else {
			requestRefshData(false);
		}
		// dataList may still be null here; the handler supplies the list once the response
		// arrives.
		adapter.setDataSoure(dataList);
		gView.setAdapter(adapter);
		gView.setOnItemClickListener(this);
	}

	private void jsonToListBean(JSONArray array) {
		if (dataList == null) {
			dataList = new ArrayList<ServiceHallMainItemBean>();
		}
		// Objects that fail to read are skipped, so a five-element array with one bad entry
		// appends four beans to any existing items.
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				ServiceHallMainItemBean bean = new ServiceHallMainItemBean();
				bean.setServiceName(JsonUtils.getString(json, "service_name"));
				bean.setServiceIcon(JsonUtils.getString(json, "icon_url"));
				dataList.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void requestRefshData(boolean isSilence) {
		// httpDialog is the field both handler callbacks dismiss, so it is only set when a dialog
		// is wanted.
		if (!isSilence) {
			httpDialog = DialogUtil.showLoadingDialog(this,
					R.string.net_loading_txt);
		}
		// The blocking getResponse call runs off the UI thread, and its result comes back through
		// mHandler.
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(ServiceHallMainActivity.this,
						new ServiceHallGridRequest(), new ServiceHallResponse(
								mHandler)).getResponse();
			}
		}.start();
	}

	private void createHandler() {
		mHandler = new BaseHandler() {

			@Override
			protected void onResponse(Message msg) {
				// Dismissed before the payload is checked, so the dialog closes even when the
				// result is not a JSONArray.
				DialogUtil.dismiss(httpDialog);
				if (msg.obj != null && msg.obj instanceof JSONArray) {
					JSONArray array = (JSONArray) msg.obj;
					// The fresh array replaces the cache on every successful response, whether or
					// not the grid is updated.
					ACache.get(ServiceHallMainActivity.this).put(cacheKey,
							array);
					// When cached items are already displayed, the grid keeps them, and the new
					// data appears only on the next launch.
					if(dataList==null || dataList.size()<=0){
						jsonToListBean(array);
						adapter.setDataSoure(dataList);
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

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// An entry without a name does nothing; otherwise the name is the only extra the sub-list
		// screen receives, under the key serviceName.
		if (adapter != null) {
			ServiceHallMainItemBean bean = adapter.getItem(position);
			if (bean != null) {
				String serviceName = bean.getServiceName();
				if (!TextUtils.isEmpty(serviceName)) {
					Intent intent = new Intent();
					intent.setClass(this, ServiceHallSubListActivity.class);
					intent.putExtra("serviceName", serviceName);
					this.startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
