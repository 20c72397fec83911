/*
 * Lists the handling departments and phone numbers for one service-hall item, named by the
 * "itemId" extra. Data cached under a key for that item is shown first and refreshed quietly in
 * the background; with no usable cache the request runs behind a loading dialog. A non-empty reply
 * replaces the list, the cache and the adapter data. Tapping a row asks for confirmation and then
 * dials its number.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ServiceHallDeptPhoneRequest;
import com.taldevia.http.response.ServiceHallResponse;
import com.taldevia.model.ServiceHallDeptItemBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.ServiceHallDeptItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHallDeptPhoneActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private ServiceHallDeptItemAdapter adapter;
	private List<ServiceHallDeptItemBean> dataList;
	private String cacheKey;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_hall_dept);
		id = getIntent().getStringExtra("itemId");
		// One cache entry per item, e.g. id "12" gives "serviceHallMainGrid$<class name>$12"; a
		// missing extra makes the key end in "null".
		cacheKey = "serviceHallMainGrid$" + this.getClass().getName() + "$"
				+ id;
		// The handler is created before initData, whose request reports to mHandler.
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
		((TextView) findViewById(R.id.title)).setText("受理部门及电话");
		setTitleColor(getResources().getColor(R.color.title_back));
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.list);
		adapter = new ServiceHallDeptItemAdapter(this);
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		JSONArray array = ACache.get(this).getAsJSONArray(cacheKey);
		// An empty cached array is treated like no cache, so the dialog is shown.
		if (array != null && array.length() > 0) {
			try {
				dataList = jsonToListBean(array);
				requestRefshData(true);
			} catch (Exception e) {
				e.printStackTrace();
				requestRefshData(false);
			}

		} else {
			requestRefshData(false);
		}
		// The adapter gets the cached list here; a later reply updates it through setDataSoure in
		// the handler.
		adapter.setDataSoure(dataList);
		listView.setAdapter(adapter);
	}

	private List<ServiceHallDeptItemBean> jsonToListBean(JSONArray array) {
		List<ServiceHallDeptItemBean> list = new ArrayList<ServiceHallDeptItemBean>();
		for (int i = 0; i < array.length(); i++) {
			// A JSONException on one entry skips only that entry, so the result can be shorter
			// than the array, or empty.
			try {
				JSONObject json = array.getJSONObject(i);
				ServiceHallDeptItemBean bean = new ServiceHallDeptItemBean();
				bean.setAddress(JsonUtils.getString(json, "address"));
				bean.setPhone(JsonUtils.getString(json, "phone"));
				list.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private void requestRefshData(boolean isSilence) {
		if (!isSilence) {
			httpDialog = DialogUtil.showLoadingDialog(this,
					R.string.net_loading_txt);
		}
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(ServiceHallDeptPhoneActivity.this,
						new ServiceHallDeptPhoneRequest(id),
						new ServiceHallResponse(mHandler)).getResponse();
			}
		}.start();
	}

	private void createHandler() {
		mHandler = new BaseHandler() {
			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				if (msg.obj != null && msg.obj instanceof JSONArray) {
					JSONArray array = (JSONArray) msg.obj;
					List<ServiceHallDeptItemBean> list = jsonToListBean(array);
					// An empty reply, or one with no entry that parses, leaves the current list
					// and the cache as they were.
					if (list != null && !list.isEmpty()) {
						dataList = list;
						// The raw array is cached rather than the beans, so initData parses it
						// again next time.
						ACache.get(ServiceHallDeptPhoneActivity.this).put(cacheKey,
								array);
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
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The number comes from the row's displayed text, not from dataList.
		TextView phone = (TextView) view.findViewById(R.id.phone);
		if (phone != null) {
			String phoneNum = phone.getText().toString();
			if (!TextUtils.isEmpty(phoneNum)) {
				dialPhone(phoneNum);
			}
		}
	}

	private void dialPhone(final String phoneNum){
		// The "暂无" placeholder is skipped along with empty text, so only real numbers reach the
		// dialog.
		if(!TextUtils.isEmpty(phoneNum) && !phoneNum.equals("暂无")) {
			final DialogUtil.DialogParams params = new DialogUtil.DialogParams("是否拨打此电话", "取消", "拨打", "拨号提示");
			params.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					params.dismiss();
				}
			});
			params.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// ACTION_CALL starts the call directly instead of opening the dialer, and
					// needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
					startActivity(intent);
					params.dismiss();
				}
			});
			DialogUtil.showTwoButtonDialog(ServiceHallDeptPhoneActivity.this, params);
		}
	}

	private JSONArray changeToJsonArry() {
		JSONArray array = new JSONArray();
		for (ServiceHallDeptItemBean bean : dataList) {
			try {
				JSONObject json = new JSONObject();
				json.put("adress", bean.getAddress());
				json.put("phone", bean.getPhone());
				array.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
