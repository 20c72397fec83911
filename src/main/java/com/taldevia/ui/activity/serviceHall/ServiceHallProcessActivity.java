/*
 * Shows the steps of the process for one service item as a list of flow names that the user marks
 * as done by tapping. Loading works like the prepare-data screen: a cache keyed by class, user
 * name and item id, then a background refresh that replaces cache and list when nothing is shown
 * yet or the list changed. Each tap toggles the bean, restyles the tapped row directly, and saves
 * the whole list through changeToJsonArry with the CACHE_TIME expiry. The reset button clears
 * every mark and saves again. changeToJsonArry writes the same flow_name and checked keys that
 * jsonToListBean reads, so saved marks come back on reload.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ServiceHallProcessRequest;
import com.taldevia.http.response.ServiceHallResponse;
import com.taldevia.model.ServiceHallProcessItemBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.adapter.ServiceHallProcessItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHallProcessActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private String id;
	private ListView listView;
	private String cacheKey;
	private ServiceHallProcessItemAdapter adapter;
	private List<ServiceHallProcessItemBean> dataList;
	private JSONArray array;
	/**
	 * 7,776,000 seconds, or 90 days; onItemClick passes it to ACache on every save.
	 */
	public final static int CACHE_TIME = 3 * 30 * 24 * 60 * 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_hall_process);
		id = this.getIntent().getStringExtra("itemId");
		// For a logged-out user and itemId "7" this gives
		// "serviceHallMainGrid$com.taldevia.ui.activity.serviceHall.ServiceHallProcessActivity$$7",
		// which differs from the main grid's plain "serviceHallMainGrid" key.
		cacheKey = "serviceHallMainGrid$" + getClass().getName() + "$"
				+ (TaldeViaApplication.getInstance().isLogin() ? TaldeViaApplication
						.getInstance().getMainAppUserBean().getUserName() : "")
				+ "$" + id;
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
		((TextView) findViewById(R.id.title)).setText("办事流程");
		((TextView) findViewById(R.id.login)).setText("重设");
		findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.login_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
	}

	private void initView() {
		// 初始化View控件
		listView = (ListView) findViewById(R.id.list);
		adapter = new ServiceHallProcessItemAdapter(this);
		// Row taps toggle the step marks through onItemClick.
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		// 取缓存数据
		array = ACache.get(this).getAsJSONArray(cacheKey);
		// An empty cached array is treated as missing, so the user sees the loading dialog instead
		// of a blank list.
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
		adapter.setDataSoure(dataList);
		listView.setAdapter(adapter);
	}

	private List<ServiceHallProcessItemBean> jsonToListBean(JSONArray array) {
		List<ServiceHallProcessItemBean> list = new ArrayList<ServiceHallProcessItemBean>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				ServiceHallProcessItemBean bean = new ServiceHallProcessItemBean();
				bean.setChecked(JsonUtils.getBoolean(json, "checked")); // 是否选择
				// The server's flow_name field becomes the bean's content, which changeToJsonArry
				// writes back under the same key.
				bean.setContent(JsonUtils.getString(json, "flow_name")); // 列表Item的显示信息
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
				new ShenYangHttpService(ServiceHallProcessActivity.this,
						new ServiceHallProcessRequest(id),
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
					List<ServiceHallProcessItemBean> list = jsonToListBean(array);
					if (dataList != null && dataList.size() > 0) {
						// Equal lists leave the cache untouched, so marks saved by taps remain; a
						// different list overwrites them with the response's checked values.
						if (!dataList.equals(list)) {
							ACache.get(ServiceHallProcessActivity.this).put(
									cacheKey, array);
							dataList = list;
							adapter.setDataSoure(dataList);
						}
					} else {
						ACache.get(ServiceHallProcessActivity.this).put(
								cacheKey, array);
						dataList = list;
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
		case R.id.login_layout:
			clearChecked();
			break;
		default:
			break;
		}
	}

	private void clearChecked() {
		// 尚未加载到数据时无可重设的内容
		if (dataList == null) {
			return;
		}
		// Each bean is reset in place; the array is then saved through the two-argument put,
		// without the CACHE_TIME that onItemClick passes.
		for (int i = 0; i < dataList.size(); i++) {
			dataList.get(i).setChecked(false);
		}
		adapter.setDataSoure(dataList);
		// Stores the cleared list, so the marks stay cleared on the next visit.
		ACache.get(this).put(this.cacheKey, changeToJsonArry());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 设置text显示效果
		ImageView itemMark = (ImageView) view.findViewById(R.id.mark);
		TextView itemContent = (TextView) view.findViewById(R.id.content);
		// The child views are looked up on the tapped row itself, so only that row is restyled at
		// once, without refreshing the adapter.
		ImageView itemNext = (ImageView) view.findViewById(R.id.nextStep);
		// 设置Item点击事件
		if (adapter != null && dataList != null) {
			// position indexes dataList directly, which lines up with the rows because the adapter
			// was given this same list.
			ServiceHallProcessItemBean bean = dataList.get(position);
			if (bean.isChecked()) {
				bean.setChecked(false);
			} else {
				bean.setChecked(true);
			}
			// The row's views follow the new state: a visible mark and active backgrounds when
			// checked, a hidden mark and grey backgrounds when not.
			if (bean.isChecked()) {
				// Mark设置可见
				itemMark.setVisibility(View.VISIBLE);
				// 状态修改
				itemContent
						.setBackgroundResource(R.drawable.process_item_backgroud);
				itemNext.setBackgroundResource(R.drawable.next_step);
			} else {
				itemMark.setVisibility(View.GONE);
				itemContent
						.setBackgroundResource(R.drawable.process_item_backgroud_nopass);
				itemNext.setBackgroundResource(R.drawable.next_step_gray);
			}
			// The full list is saved after each tap; tapping the second of three steps stores
			// three objects with only the second one's checked set to true.
			JSONArray array = changeToJsonArry();
			ACache.get(this).put(cacheKey, array, CACHE_TIME); // 保存缓存
		}
	}

	/**
	 * Beans with an empty content are left out, so three beans where one has no flow name give a
	 * two-element array, and that bean is gone after a reload.
	 */
	private JSONArray changeToJsonArry() {
		JSONArray array = new JSONArray();
		for (ServiceHallProcessItemBean bean : dataList) {
			try {
				JSONObject json = new JSONObject();
				if (!TextUtils.isEmpty(bean.getContent())) {
					json.put("flow_name", bean.getContent());
					json.put("checked", bean.isChecked());
					array.put(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return array;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass; this screen starts no activity for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
