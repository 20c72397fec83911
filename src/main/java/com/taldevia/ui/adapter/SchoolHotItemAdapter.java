/*
 * Lists the objects of a JSONArray as single-text rows, each showing the object's name. The
 * object's type value is stored as the text view's tag, so code holding the row can read it
 * without going back to the array. The array comes from the constructor or from setDataSoure,
 * which keeps the current array on null but always calls notifyDataSetChanged.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolHotItemAdapter extends BaseAdapter {
	public static final String tag = SchoolHotItemAdapter.class.getSimpleName();
	private Context mContext;
	private JSONArray dataArray;

	public SchoolHotItemAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public SchoolHotItemAdapter(Context mContext, JSONArray dataArray) {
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
	 * Returns null when there is no array, or, after printing the JSONException, when the element
	 * at position is missing or is not an object.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.school_query_item, parent, false);
	        viewHolder.itemHotText = (TextView)convertView.findViewById(R.id.hot);
	        convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		if(dataArray == null || dataArray.length() < 0) {
			return convertView;
		}
		
		JSONObject job = null;
		try {
			// If the element can't be read as an object, the stack trace is printed and null is
			// returned in place of a row.
			job = dataArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		viewHolder.itemHotText.setText(JsonUtils.getString(job, "name"));
		// The tag is set on every call, so a recycled row never carries the previous entry's type.
		viewHolder.itemHotText.setTag(JsonUtils.getString(job, "type"));
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView itemHotText;
	}
}
