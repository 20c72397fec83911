package com.taldevia.ui.activity.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;

import java.util.List;

/**
 * Rows of the route search history, one "start - destination" text each. The list is the
 * caller's own: it changes it and then calls notifyDataSetChanged.
 */
public class HistoryAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater inflater;

	public HistoryAdapter(Context context, List<String> list) {
		mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.route_history_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.history_text)).setText(mList.get(position));
		return convertView;
	}
}
