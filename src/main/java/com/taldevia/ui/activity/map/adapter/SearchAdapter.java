/*
 * Fills each row of a search result list from a SearchModel. A row shows the key text, the city
 * joined with the district, and an icon chosen by the model's search flag. Rows are reused through
 * a ViewHolder kept in the view tag, so the child views are looked up only when a row is first
 * inflated.
 */
package com.taldevia.ui.activity.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.activity.map.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private List<SearchModel> mScearList = new ArrayList<SearchModel>();
	private LayoutInflater inflater;

	public SearchAdapter(Context c, List<SearchModel> scearList) {
		mScearList = scearList;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mScearList.size();
	}

	@Override
	public Object getItem(int position) {
		return mScearList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.search_item, null, false);
			holder = new ViewHolder();

			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.add = (TextView) convertView.findViewById(R.id.add);
			holder.icon_sign = (ImageView) convertView .findViewById(R.id.icon_sign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When the list is non-empty, every field is set on each bind, with empty text for missing
		// values, so a reused row does not keep text from its earlier item.
		if (mScearList != null && mScearList.size() > 0) {
			SearchModel search = mScearList.get(position);
			if (search.getKey() != null)
				holder.add.setText(search.getKey());
			else
				holder.add.setText("");
			// City and district are shown only together: if either one is null the line is blank,
			// so a null district also hides a known city.
			if (search.getCity() != null && search.getDistrct() != null)
				holder.city.setText(search.getCity() + search.getDistrct());
			else
				holder.city.setText("");

			// Entries whose search flag is false get the first icon; entries whose flag is true
			// get the second.
			if (!search.isSearch())
				holder.icon_sign.setBackgroundResource(R.drawable.icon_dww_2);
			else
				holder.icon_sign.setBackgroundResource(R.drawable.search_icon_2);

		}
		return convertView;
	}

	class ViewHolder {
		TextView add;
		TextView city;
		ImageView icon_sign;
	}

}
