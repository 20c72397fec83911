/*
 * Shows a JSONArray that the screen swaps in through setDataSoure, one row per object; getView
 * binds each object's text and type to a single TextView that is reused when Android recycles
 * rows.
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
import org.json.JSONObject;

/**
 * Search history rows, the twin of SchoolHotItemAdapter: each JSON object gives "name" as the
 * visible text and its "type" ("1" school name, "2" community) as the TextView's tag.
 */
public class SchoolHistoryItemAdapter extends BaseAdapter {
	private Context mContext;
	private JSONArray dataArray;

	public SchoolHistoryItemAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * A null array keeps the rows already shown, but the list is still told to redraw.
	 */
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

	@Override
	public JSONObject getItem(int position) {
		return dataArray == null ? null : dataArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemHistoryText;
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.school_history_item, parent, false);
			itemHistoryText = (TextView)convertView.findViewById(R.id.history);
			// The row's own tag holds its TextView, so a recycled row skips findViewById; the
			// TextView's tag is separate and holds the type.
			convertView.setTag(itemHistoryText);
		} else {
			itemHistoryText = (TextView)convertView.getTag();
		}

		JSONObject job = getItem(position);
		itemHistoryText.setText(JsonUtils.getString(job, "name"));
		// Set on every bind, so a recycled row never keeps the previous entry's type.
		itemHistoryText.setTag(JsonUtils.getString(job, "type"));
		return convertView;
	}
}
