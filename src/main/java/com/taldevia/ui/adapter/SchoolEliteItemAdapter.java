/*
 * Lists entries given as string maps as numbered rows, reading the keys name, address and label.
 * The label value is a comma-separated list that getView turns into one rounded chip per non-empty
 * part inside the row's tips layout. Data comes from the constructor or from setDataSoure. With no
 * list, the adapter reports zero rows.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldevia.R;

import java.util.List;
import java.util.Map;

public class SchoolEliteItemAdapter extends BaseAdapter {
	public static final String tag = SchoolEliteItemAdapter.class.getSimpleName();
	private Context mContext;
	private List<Map<String,String>> dataList;

	public SchoolEliteItemAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public SchoolEliteItemAdapter(Context mContext, List<Map<String,String>> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
	}
	
	/**
	 * A null argument keeps the current list but still triggers a redraw.
	 */
	public void setDataSoure(List<Map<String,String>> dataList) {
		if(dataList != null) {
			this.dataList = dataList;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return dataList == null ? null : dataList.get(position);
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.school_elite_item, parent, false);
	        viewHolder.itemSerialNo = (TextView)convertView.findViewById(R.id.serialNo);
	        viewHolder.itemName = (TextView)convertView.findViewById(R.id.name);
	        viewHolder.itemAddress = (TextView)convertView.findViewById(R.id.address);
	        viewHolder.itemTips = (LinearLayout)convertView.findViewById(R.id.tips);
	        convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// With a missing or empty list the row is returned as it is, so a reused row keeps its old
		// contents.
		if(dataList == null || dataList.isEmpty()) {
			return convertView;
		}
		
		Map<String,String> item = dataList.get(position);
		// Rows are numbered from 1: position 0 shows "1、" and position 4 shows "5、".
		viewHolder.itemSerialNo.setText(position+1+"、");
		viewHolder.itemName.setText(item.get("name"));
		String address = item.get("address");
		// An empty address clears whatever text the reused row already had.
		if(!TextUtils.isEmpty(address)) {
			viewHolder.itemAddress.setText(address);
		} else {
			viewHolder.itemAddress.setText("");
		}
		
		String tipsStr = item.get("label");
		// Old chips are cleared before new ones are added so recycled rows don't pile them up.
		// An empty label still clears them, so the reused row's chips don't stay.
		viewHolder.itemTips.removeAllViews();
		if(!TextUtils.isEmpty(tipsStr)) {
			// For "a,,b" the split gives "a", "" and "b"; the empty part is skipped below, so two
			// chips are added.
			String[] tips = tipsStr.split(",");
			for(String tip:tips) {
				if(!TextUtils.isEmpty(tip)) {
					TextView tipView = new TextView(mContext);
					// Margins and padding are raw pixels, not dp, so chip spacing changes with
					// screen density, while the text size of 15 is in sp.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 10, 20, 0);
					tipView.setLayoutParams(params);
					tipView.setPadding(20, 10, 20, 10);
					tipView.setText(tip);
					tipView.setTextSize(15);
					tipView.setTextColor(mContext.getResources().getColor(R.color.white));
					tipView.setBackgroundResource(R.drawable.school_tip_radius);
					viewHolder.itemTips.addView(tipView);
				}
			}
		}
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView itemSerialNo;
		public TextView itemName;
		public TextView itemAddress;
		public LinearLayout itemTips;
	}
}
