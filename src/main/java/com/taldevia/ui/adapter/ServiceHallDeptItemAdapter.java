/*
 * Shows each department bean as a row with its address and phone number. The host passes the list
 * to setDataSoure, which also redraws the view. getCount and getItem read that list, and getView
 * fills each row through a ViewHolder stored in the row's tag.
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
import com.taldevia.model.ServiceHallDeptItemBean;

import java.util.List;

/**
 * 类说明：受理部门及电话列表。An empty phone shows "暂无", which the screen does not dial.
 */
public class ServiceHallDeptItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<ServiceHallDeptItemBean> dataList;

	public ServiceHallDeptItemAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list keeps the current data but still refreshes.
	 */
	public void setDataSoure(List<ServiceHallDeptItemBean> dataList) {
		if (null != dataList) {
			this.dataList = dataList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no list set there are zero rows, so getView never runs against a null list and the
		// bean it reads is never null.
		return null == dataList ? 0 : dataList.size();
	}

	@Override
	public ServiceHallDeptItemBean getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.service_hall_dept_item, parent, false);
			viewHolder.itemAddress = (TextView) convertView.findViewById(R.id.address);
			viewHolder.itemPhone = (TextView) convertView.findViewById(R.id.phone);
			// The holder is kept in the row's tag so that a recycled row skips both findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ServiceHallDeptItemBean bean = getItem(position);
		viewHolder.itemAddress.setText(bean.getAddress());
		// TextUtils.isEmpty treats null and an empty string the same, so either one shows the
		// placeholder. A recycled row always gets new text here, so no earlier phone number is
		// left behind.
		viewHolder.itemPhone.setText(TextUtils.isEmpty(bean.getPhone()) ? "暂无" : bean.getPhone());
		return convertView;
	}

	private static class ViewHolder {
		public TextView itemAddress;
		public TextView itemPhone;
	}
}
