/*
 * Search screen for primary or middle schools, chosen by the "type" extra, with a spinner that
 * switches between searching by school name and by community. Hot searches are fetched on a
 * background thread at startup and on each spinner selection, and shown in a grid. Up to ten
 * recent searches are kept in ACache under a key built from the type and reloaded in onResume. A
 * search, or a tap on a community entry in either list, sends a list request whose JSON array
 * result goes as text to SchoolResultActivity; a tap on a school entry opens SchoolDetailActivity
 * directly.
 */
package com.taldevia.ui.activity.schoolQuery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.BaseRequest;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.SchoolHotRequest;
import com.taldevia.http.request.SchoolQueryListMiddleRequest;
import com.taldevia.http.request.SchoolQueryListPrimaryRequest;
import com.taldevia.http.response.SchoolQueryResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.SchoolHistoryItemAdapter;
import com.taldevia.ui.adapter.SchoolHotItemAdapter;
import com.taldevia.utils.ACache;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Values of the "type" extra; any value other than the primary and middle ones makes
	 * initTitleBar finish the activity.
	 */
	public static final int QUERY_SCHOOL_TYPE_PRIMARY = 6486;
	public static final int QUERY_SCHOOL_TYPE_MIDDLE = 6487;
	public static final int QUERY_SCHOOL_TYPE_COMMUNITY = 6488;
	private int type;

	private Spinner spinner;
	private EditText etSearchKey;
	private Button btnQuery;
	private SchoolHotItemAdapter hotAdapter;
	private SchoolHistoryItemAdapter historyAdapter;
	private ListView LVHistory;
	private GridView hotGrid;

	private View hotLayout;
	private View historyLayout;
	private View clearHistory;

	private BaseHandler hotHandle;
	/**
	 * Set on the UI thread just before the hot request thread starts, which reads it when building
	 * SchoolHotRequest.
	 */
	private String hotType;
	/**
	 * Prefix of the history cache key; initTitleBar appends the type once, so primary searches use
	 * "serviceHall_6486".
	 */
	private String cacheKey = "serviceHall_";
	/**
	 * Newest-first list of maps with "name" and "type" ("1" school, "2" community); null when
	 * arrayToList returned null.
	 */
	private List<Map<String, String>> historyList;
	private BaseHandler queryHandle;
	private JSONArray hotList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_search_list);
		type = getIntent().getIntExtra("type", QUERY_SCHOOL_TYPE_PRIMARY);
		// Handlers are built first because the spinner listener set up in initView and the request
		// in initData both pass hotHandle to a request thread. initTitleBar must also run before
		// onResume reads the cache key it completes.
		createHandler();
		initTitleBar();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// History is reloaded on every resume, so entries saved just before opening another screen
		// show on return.
		initHistoryData();
	}
	
	private void initTitleBar() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
		switch (type) {
		case QUERY_SCHOOL_TYPE_PRIMARY:
			((TextView)findViewById(R.id.title)).setText("小学查询");
			cacheKey += QUERY_SCHOOL_TYPE_PRIMARY;
			break;
		case QUERY_SCHOOL_TYPE_MIDDLE:
			((TextView)findViewById(R.id.title)).setText("中学查询");
			cacheKey += QUERY_SCHOOL_TYPE_MIDDLE;
			break;
		default:
			finish();
			break;
		}
	}

	private void initView() {
		spinner = (Spinner)findViewById(R.id.spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.school_spinner_item, getResources().getStringArray(R.array.spinner_school));
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each selection updates the hint to match the search mode and refetches hot
				// searches for that mode.
				if(spinner.getSelectedItem() instanceof String){
					if(isSchool()){
						etSearchKey.setHint("请输入要查询的校名");
					}else{
						etSearchKey.setHint("请输入要查询的社区");
					}
					requestRefshHotData();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		etSearchKey = (EditText)findViewById(R.id.searchKey);
		btnQuery = (Button)findViewById(R.id.queryBtn);
		clearHistory = findViewById(R.id.clearHistory);
		clearHistory.setOnClickListener(this);
		hotGrid = (GridView)findViewById(R.id.hotGrid);//热门搜索
		LVHistory = (ListView) findViewById(R.id.historyList);//历史搜索
		hotLayout = findViewById(R.id.hotLayout);
		historyLayout = findViewById(R.id.historyLayout);
		findViewById(R.id.clearHistory).setOnClickListener(this);

		btnQuery.setOnClickListener(this);
		hotAdapter = new SchoolHotItemAdapter(this);
		historyAdapter = new SchoolHistoryItemAdapter(this);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(this);
		LVHistory.setAdapter(historyAdapter);
		LVHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each history row carries its entry type as the TextView tag. "1" opens the
				// school detail directly; any other value reruns a community search with that name
				// and moves it to the front of history.
				String type = (String) ((TextView)view.findViewById(R.id.history)).getTag();
				String name = ((TextView)view.findViewById(R.id.history)).getText().toString();
				if("1".equals(type)){
					Intent intent = new Intent();
					intent.setClass(SchoolQueryActivity.this, SchoolDetailActivity.class);
					intent.putExtra("schoolname", name);
					startActivity(intent);
				}else{
					etSearchKey.setText(name);
					requestQueryData(false);
					saveHistory();
				}
			}
		});
	}

	private void initData() {
		//获取热门数据
		initHotData();
	}
	private void initHotData() {
		requestRefshHotData();
	}
	
	
	private void initHistoryData() {
		JSONArray array = ACache.get(this).getAsJSONArray(getCacheKey());
		MyLog.e("test", "@$ "+array);
		MyLog.e("test", "@$ 1 "+getCacheKey());
		// arrayToList yields null for a missing array or for one whose entries lack "name" or
		// "type". Either that or an empty list hides the history section.
		historyList = arrayToList(array);
		if(historyList==null || historyList.isEmpty()){
			historyLayout.setVisibility(View.GONE);
		}else{
			historyLayout.setVisibility(View.VISIBLE);
			historyAdapter.setDataSoure(listToArray(historyList));
		}
	}

	private void requestRefshHotData() {
		// Community mode sends "0". School mode sends "1" for primary and "2" for middle, and
		// keeps "1" for any other type.
		hotType = "1";
		if(!isSchool()){
			hotType = "0";
		}else{
			switch (type) {
			case QUERY_SCHOOL_TYPE_PRIMARY:
				hotType = "1";
				break;
			case QUERY_SCHOOL_TYPE_MIDDLE:
				hotType = "2";
				break;
			}
		}

		new Thread(){
			public void run() {
				new ShenYangHttpService(SchoolQueryActivity.this, 
						new SchoolHotRequest(hotType), 
						new SchoolQueryResponse(hotHandle)).getResponse();
			};
		}.start();
	}

	private JSONArray listToArray(List<Map<String, String>> list){
		if(list==null){
			return null;
		}else{
			try {
				JSONArray array = new JSONArray();
				// Only "name" and "type" are copied, the same two keys arrayToList reads back.
				for (Map<String, String> map : list) {
					JSONObject json = new JSONObject();
					json.put("name", map.get("name"));
					json.put("type", map.get("type"));
					array.put(json);
				}
				return array;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	private List<Map<String, String>> arrayToList(JSONArray array){
		if(array==null){
			return null;
		}else{
			try {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject json = array.getJSONObject(i);
					// getString throws when a key is missing, so one malformed entry makes the
					// whole method return null rather than a partial list.
					map.put("name", json.getString("name"));
					map.put("type", json.getString("type"));
					list.add(map);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	private void requestQueryData(boolean isSilence) {
		// The loading dialog opens only when isSilence is true; both handlers dismiss httpDialog
		// whatever was passed.
		if(isSilence){
			httpDialog = DialogUtil.showLoadingDialog(this, R.string.net_loading_txt);
		}
		final BaseRequest request;
		boolean isCom = !true;
		if(!isSchool()){
			isCom = true;
		}
		// An empty search box sends no request.
		if(TextUtils.isEmpty(etSearchKey.getText())){
			MyLog.e("test", "@----------------------@");
		}else{
			switch (type) {
			case QUERY_SCHOOL_TYPE_PRIMARY:
				// Community searches pass the text as the second argument with "2"; school
				// searches pass it as the first with "1". An unknown type falls back to the
				// primary-school request.
				if(isCom){
					request = new SchoolQueryListPrimaryRequest("", etSearchKey.getText().toString(), "2");
				}else{
					request = new SchoolQueryListPrimaryRequest(etSearchKey.getText().toString(),"","1");
				}
				break;
			case QUERY_SCHOOL_TYPE_MIDDLE:
				if(isCom){
					request = new SchoolQueryListMiddleRequest("", etSearchKey.getText().toString(), "2");
				}else{
					request = new SchoolQueryListMiddleRequest(etSearchKey.getText().toString(),"","1");
				}
				break;
			default:
				if(isCom){
					request = new SchoolQueryListPrimaryRequest("", etSearchKey.getText().toString(), "2");
				}else{
					request = new SchoolQueryListPrimaryRequest(etSearchKey.getText().toString(),"","1");
				}
				break;
			}
			new Thread(){
				public void run() {
					new ShenYangHttpService(SchoolQueryActivity.this, 
							request, 
							new SchoolQueryResponse(queryHandle)).getResponse();
				};
			}.start();
		}
	}

	private void createHandler() {
		hotHandle = new BaseHandler() {

			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				if(null != msg.obj && msg.obj instanceof JSONArray){
					hotLayout.setVisibility(View.VISIBLE);
					JSONArray array = (JSONArray)msg.obj;
					// The hot section is shown for any array, but the adapter is replaced only
					// when the array has entries, so an empty reply keeps the previous hot list.
					if(array!=null && array.length()>0){
						hotList = array;
						hotAdapter.setDataSoure(hotList);
					}
				}
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
		queryHandle = new BaseHandler() {

			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				if(null != msg.obj && msg.obj instanceof JSONArray){
					JSONArray datas = (JSONArray)msg.obj;
					Intent intent = new Intent();
					// Results travel as JSON text in the "data" extra, which SchoolResultActivity
					// parses back into an array.
					intent.putExtra("data", datas.toString());
					intent.setClass(SchoolQueryActivity.this, SchoolResultActivity.class);
					startActivity(intent);
				}
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
	}

	private String getCacheKey(){
		String key = cacheKey;
		return key;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout://返回
			finish();
			break;
		case R.id.queryBtn:
			saveHistory();
			requestQueryData(false);
			break;
		case R.id.clearHistory:
			etSearchKey.setText("");
			historyLayout.setVisibility(View.GONE);
			// Clearing empties the search box, the in-memory list, the adapter and the cached
			// copy.
			historyList.clear();
			historyAdapter.setDataSoure(listToArray(historyList));
			ACache.get(this).remove(getCacheKey());
			break;
		default:
			break;
		}
	}

	private boolean isSchool() {
		String select = (String)spinner.getSelectedItem();
		// The trimmed label 校名 means school mode and 社区 community mode; any other label falls back
		// to school mode.
		if("校名".equals(select.trim())){
			return true;
		}else if("社区".equals(select.trim())){
			return false;
		}else{
			return true;
		}
	}

	private void saveHistory() {
		if(historyList==null){
			historyList = new ArrayList<Map<String,String>>();
		}
		Map<String, String> map = new HashMap<String, String>();
		if(!TextUtils.isEmpty(etSearchKey.getText().toString())){
			map.put("name", etSearchKey.getText().toString());
			if(isSchool()){
				map.put("type", "1");
			}else{
				map.put("type", "2");
			}
			// HashMap equality compares entries, so an earlier search with the same name and type
			// is moved to the front instead of duplicated.
			if(historyList.contains(map)){
				historyList.remove(map);
				historyList.add(0, map);
			}else{
				historyList.add(0, map);
				// Adding an eleventh entry puts it at index 0, and the loop then removes index 10,
				// the oldest.
				if(historyList.size() > 10){
					for(int i=historyList.size()-1; i>=10;i--){
						historyList.remove(i);
					}
				}
			}
			// The whole list is rewritten to the cache after each save, under this type's key.
			ACache.get(this).put(getCacheKey(), listToArray(historyList));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hot grid items use the same tag convention as history rows: "1" opens the detail screen,
		// and anything else searches by that name and records it.
		String type = (String) ((TextView)view.findViewById(R.id.hot)).getTag();
		String name = ((TextView)view.findViewById(R.id.hot)).getText().toString();
		if("1".equals(type)){
			Intent intent = new Intent();
			intent.setClass(this, SchoolDetailActivity.class);
			intent.putExtra("schoolname", name);
			startActivity(intent);
		}else{
			etSearchKey.setText(name);
			requestQueryData(false);
			saveHistory();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
