/*
 * Shows the checklist of documents to prepare for one service item, chosen by the itemId extra,
 * where each row holds a content text and a checked flag. The list is cached under a key built
 * from the class, the logged-in user name and the item id. It is shown from that cache first and
 * then refreshed on a background thread. A response replaces both cache and list when nothing is
 * shown yet or when the parsed list differs. The title-bar reset button clears every check and
 * writes the cleared list back under the same key.
 */
package com.taldevia.ui.activity.serviceHall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ServiceHallPrepareDataRequest;
import com.taldevia.http.response.ServiceHallResponse;
import com.taldevia.model.ServiceHallDataItemBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.adapter.ServiceHallDataItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHallPrepareDataActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Sent with the request and appended to the cache key; without the extra it is null, and the
	 * key ends in "$null".
	 */
	private String id;
	private ListView listView;
	private String cacheKey;
	private ServiceHallDataItemAdapter adapter;
	/**
	 * 3 * 30 * 24 * 60 * 60 = 7,776,000, the number of seconds in 90 days.
	 */
	public final static int CACHE_TIME = 3 * 30 * 24 * 60 * 60;
	private List<ServiceHallDataItemBean> dataList;
	private JSONArray array;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_hall_data_ready);
		id = this.getIntent().getStringExtra("itemId");
		// For a logged-out user and itemId "12" this gives
		// "serviceHall_com.taldevia.ui.activity.serviceHall.ServiceHallPrepareDataActivity$$12"; a
		// logged-in user's name fills the gap between the dollar signs, so each user keeps
		// separate checks.
		cacheKey = "serviceHall_" + getClass().getName()+"$"+(TaldeViaApplication.getInstance().isLogin()?TaldeViaApplication.getInstance().getMainAppUserBean().getUserName():"")+"$"+id;
		// Creating the handler first keeps mHandler non-null when initData starts the request.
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
		((TextView) findViewById(R.id.title)).setText("准备资料");
		((TextView) findViewById(R.id.login)).setText("重设");
		// The title bar's login slot is reused as the reset button handled in onClick.
		findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.login_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
	}

	private void initView() {
		// 初始化View控件
		listView = (ListView) findViewById(R.id.list);
		adapter = new ServiceHallDataItemAdapter(this,cacheKey);
	}

	private void initData() {
		// 取缓存数据
		array = ACache.get(this).getAsJSONArray(cacheKey);
		// An empty cached array counts as no cache, so the loading dialog is shown.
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
		// dataList is null here when nothing was cached; the handler sets it later.
		adapter.setDataSoure(dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * Returns a new list on each call, so the handler can compare a parsed response with the list
	 * on screen; objects that fail to read are left out.
	 */
	private List<ServiceHallDataItemBean> jsonToListBean(JSONArray array) {
		List<ServiceHallDataItemBean> list = new ArrayList<ServiceHallDataItemBean>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				ServiceHallDataItemBean bean = new ServiceHallDataItemBean();
				bean.setChecked(JsonUtils.getBoolean(json,"checked")); // 是否选择
				bean.setContent(JsonUtils.getString(json,"content")); // 列表Item的显示信息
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
				new ShenYangHttpService(ServiceHallPrepareDataActivity.this,
						new ServiceHallPrepareDataRequest(id),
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
					List<ServiceHallDataItemBean> list = jsonToListBean(array);
					// List.equals compares sizes and then each pair of beans by the bean's equals;
					// when they match, cache and screen stay as they are.
					if (dataList != null && dataList.size() > 0) {
						// A differing response overwrites the cached array, so check states stored
						// locally give way to those in the response.
						if (!dataList.equals(list)) {
							ACache.get(ServiceHallPrepareDataActivity.this).put(
									cacheKey, array);
							dataList = list;
							adapter.setDataSoure(dataList);
						}
					} else {
						ACache.get(ServiceHallPrepareDataActivity.this).put(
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
		// Beans are unticked in place, so the adapter sees the change through the same list
		// object.
		for (int i = 0; i < dataList.size(); i++) {
			dataList.get(i).setChecked(false);
		}
		adapter.setDataSoure(dataList);
		// Stores the cleared list, so the ticks stay cleared on the next visit.
		ACache.get(this).put(this.cacheKey, adapter.changeToJsonArry());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
