/*
 * Shows schools handed in as JSON array text under the "data" argument and opens
 * SchoolDetailActivity for a tapped row. onCreateView builds the list and adapter in initView
 * before parsing, because initdata writes into that adapter. Each array element becomes a map of
 * its name, address and label strings.
 */
package com.taldevia.ui.activity.schoolQuery;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.adapter.SchoolEliteItemAdapter;
import com.taldevia.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EliteSchoolsFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ListView list;
	private SchoolEliteItemAdapter adapter;
	private Activity activity;
	protected Dialog httpDialog;
	private View fragment;
	/**
	 * Raw JSON array text from the "data" argument; stays null when the fragment has no arguments.
	 */
	private String dataStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragment = inflater.inflate(R.layout.school_elite_list, container, false);
		activity = getActivity();

		Bundle bundle = getArguments();
		if (bundle != null) {
			dataStr = bundle.getString("data");
		}

		initView();
		// An empty or absent string skips parsing, so the adapter is never given rows.
		if (!TextUtils.isEmpty(dataStr)) {
			initdata();
		}
		return fragment;
	}

	private void initView() {
		list = (ListView) fragment.findViewById(R.id.list);
		adapter = new SchoolEliteItemAdapter(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	private void initdata() {
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		if (dataStr == null) {
			adapter.setDataSoure(new ArrayList<Map<String, String>>());
		} else {
			try {
				// Elements are added one at a time, so a JSONException on, say, the third element
				// stops the loop, but the first two maps still reach the adapter below.
				JSONArray datajsa = (JSONArray) new JSONTokener(dataStr).nextValue();
				for (int i = 0; i < datajsa.length(); i++) {
					Map<String, String> data = new HashMap<String, String>();
					JSONObject json = datajsa.getJSONObject(i);
					data.put("name", JsonUtils.getString(json, "name"));
					data.put("address", JsonUtils.getString(json, "address"));
					data.put("label", JsonUtils.getString(json, "label"));
					datas.add(data);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			adapter.setDataSoure(datas);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(adapter!=null){
			// The name comes from the clicked row's name TextView, not from the adapter's data. It
			// is sent under the "schoolname" extra that SchoolDetailActivity reads.
			String name = ((TextView)view.findViewById(R.id.name)).getText().toString();
			Intent intent = new Intent();
			intent.setClass(activity, SchoolDetailActivity.class);
			intent.putExtra("schoolname", name);
			startActivity(intent);
		}

	}
}
