/*
 * Lists school results from a JSONArray, one row per object, showing the name, area and address
 * values in three text views. The area label's background is chosen by looking up the area string
 * in a fixed map of five area names to drawables, with a default color for any other value. Data
 * comes from the constructor or from setDataSoure, which ignores null but always calls
 * notifyDataSetChanged.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolResultItemAdapter extends BaseAdapter {
	public static final String tag = SchoolResultItemAdapter.class.getSimpleName();
	private Context mContext;
	private JSONArray dataArray;

	public SchoolResultItemAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public SchoolResultItemAdapter(Context mContext, JSONArray dataArray) {
		this.mContext = mContext;
		this.dataArray = dataArray;
	}
	
	public void setDataSoure(JSONArray dataArray) {
		if(dataArray != null) {
			this.dataArray = dataArray;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataArray == null ? 0 : dataArray.length();
	}

	/**
	 * Returns null for no array, or, after printing the JSONException, when the element at
	 * position is not an object.
	 */
	@Override
	public JSONObject getItem(int position) {
		JSONObject object = null;
		try {
			if(dataArray != null) {
				object = dataArray.getJSONObject(position);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.school_query_result_item, parent, false);
	        viewHolder.itemSchoolName = (TextView)convertView.findViewById(R.id.schoolname);
	        viewHolder.itemAreaName = (TextView)convertView.findViewById(R.id.area);
	        viewHolder.itemAddress = (TextView)convertView.findViewById(R.id.address);
	        convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		if(dataArray == null || dataArray.length() <= 0) {
			return convertView;
		}
		
		JSONObject job = null;
		try {
			// A read failure is printed and leaves job null before the fields below are read.
			job = dataArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(job == null && TextUtils.isEmpty(JsonUtils.getString(job, "name"))) {
			return null;
		}
		
		viewHolder.itemSchoolName.setText(JsonUtils.getString(job, "name"));
		viewHolder.itemAreaName.setText(JsonUtils.getString(job, "area"));
		viewHolder.itemAddress.setText(JsonUtils.getString(job, "address"));
		// 只有已知城区才有对应的背景
		Integer areaBackground = getAreaColorMap().get(JsonUtils.getString(job, "area"));
		// An unknown area gets the layout's default background, even when the row is reused.
		if(areaBackground != null) {
			viewHolder.itemAreaName.setBackgroundResource(areaBackground);
		} else {
			viewHolder.itemAreaName.setBackgroundResource(R.color.school_area_default);
		}
		
		return convertView;
	}
	
	/**
	 * Builds a new HashMap on each call, and getView calls it once per row. The area text must
	 * match a key exactly, so any other spelling or an extra space gets the default background.
	 */
	public Map<String, Integer> getAreaColorMap() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("和平区", R.drawable.background_half_purple);
		map.put("铁西区", R.drawable.background_half_orange);
		map.put("沈河区", R.drawable.background_half_green);
		map.put("皇姑区", R.drawable.background_half_blue);
		map.put("大东区", R.drawable.background_half_pink);
		return map;
	}
	
	private static class ViewHolder {
		public TextView itemSchoolName;
		public TextView itemAreaName;
		public TextView itemAddress;
	}
}
