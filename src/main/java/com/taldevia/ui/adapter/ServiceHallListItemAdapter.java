/*
 * Shows each sub-item bean as a one-line row with its name. setDataSoure replaces the list and
 * redraws the view. getView reuses recycled rows and only sets their text.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.ServiceHallSubItemBean;

import java.util.List;

/**
 * 类说明：服务大厅子项列表，每行为事项名称
 */
public class ServiceHallListItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<ServiceHallSubItemBean> dataList;

	public ServiceHallListItemAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list keeps the current data but still refreshes.
	 */
	public void setDataSoure(List<ServiceHallSubItemBean> dataList) {
		if (null != dataList) {
			this.dataList = dataList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == dataList ? 0 : dataList.size();
	}

	@Override
	public ServiceHallSubItemBean getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemName;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.service_hall_sub_list_item, parent, false);
			itemName = (TextView) convertView.findViewById(R.id.name);
			// The row has only one view to look up, so its tag holds the TextView itself rather
			// than a holder object.
			convertView.setTag(itemName);
		} else {
			itemName = (TextView) convertView.getTag();
		}
		// getItem is not null here, because getCount stays zero until a list has been set.
		itemName.setText(getItem(position).getName());
		return convertView;
	}
}
