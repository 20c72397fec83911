/*
 * Lists search results passed as JSON array text in the "data" extra and opens
 * SchoolDetailActivity for a tapped result. onCreate binds the list and the no-data layout before
 * initData parses the text, because initData toggles their visibility and fills the adapter.
 */
package com.taldevia.ui.activity.schoolQuery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.SchoolResultItemAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class SchoolResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView list;
	private SchoolResultItemAdapter adapter;
	private View layout;
	/**
	 * Parsed results; set to an empty array when parsing throws JSONException.
	 */
	private JSONArray array;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_query_result);

		String data = getIntent().getStringExtra("data");

		initTitleBar();
		initView();
		initData(data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTitleBar() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
		((TextView)findViewById(R.id.title)).setText("搜索结果");
	}

	private void initView() {
		list = (ListView) findViewById(R.id.list);
		layout = findViewById(R.id.noDataLayout);
		adapter = new SchoolResultItemAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	private void initData(String data) {
		try {
			array = (JSONArray)new JSONTokener(data).nextValue();
			// Exactly one of the list and the no-data layout is visible. The list shows for one or
			// more results; the no-data layout shows for none or for text that fails to parse.
			if(array.length()>0){
				list.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}else{
				list.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			array = new JSONArray();
			list.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		// The adapter gets the array in both branches, so a parse failure shows an empty list
		// instead of leaving the adapter unset.
		adapter.setDataSoure(array);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout://返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail screen is keyed by the name shown in the row's schoolname TextView, sent as
		// the "schoolname" extra.
		String name = ((TextView)view.findViewById(R.id.schoolname)).getText().toString();
		Intent intent = new Intent();
		intent.setClass(this, SchoolDetailActivity.class);
		intent.putExtra("schoolname", name);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
