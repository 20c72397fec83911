/*
 * Shows a checklist of preparation items, one CheckBox per entry, and saves the checked states to
 * ACache each time the user taps a box. getView binds each bean's content and checked flag to the
 * box, colors the text by state, and attaches a click listener that remembers the row position. On
 * a click the listener writes the new state back into the bean in dataList. changeToJsonArry then
 * rebuilds the whole list as JSON, and the result is stored under cacheKey, so every tap rewrites
 * the full saved list.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.taldevia.R;
import com.taldevia.model.ServiceHallDataItemBean;
import com.taldevia.utils.ACache;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：准备资料列表
 */

public class ServiceHallDataItemAdapter extends BaseAdapter {
	public static final String tag = ServiceHallDataItemAdapter.class
			.getSimpleName();
	private Context mContext;
	private List<ServiceHallDataItemBean> dataList;
	/**
	 * Key under which the whole checklist is saved in ACache; this adapter writes only to this
	 * key.
	 */
	private String cacheKey;

	public ServiceHallDataItemAdapter(Context context, String cacheKey) {
		this.mContext = context;
		this.cacheKey = cacheKey;
	}

	public ServiceHallDataItemAdapter(Context context,
			List<ServiceHallDataItemBean> dataList, String cacheKey) {
		this.mContext = context;
		this.dataList = dataList;
		this.cacheKey = cacheKey;
	}

	/**
	 * A null list keeps the old one, but a redraw is still requested.
	 */
	public void setDataSoure(List<ServiceHallDataItemBean> dataList) {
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
	public ServiceHallDataItemBean getItem(int position) {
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
					R.layout.service_hall_data_ready_item, parent, false);
			viewHolder.itemCheck = (CheckBox) convertView
					.findViewById(R.id.ckeckBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != dataList && !dataList.isEmpty()) {
			final ServiceHallDataItemBean dataItemBeaan = dataList
					.get(position);
			if (null != dataItemBeaan) {
				String comment = dataItemBeaan.getContent();
				if (!TextUtils.isEmpty(comment)) {
					viewHolder.itemCheck.setText(comment);
				}

				// Both states are set explicitly because a recycled box keeps the previous row's
				// checked state and color.
				if (dataItemBeaan.isChecked()) {
					viewHolder.itemCheck.setChecked(true);
					viewHolder.itemCheck.setTextColor(mContext.getResources()
							.getColor(R.color.checked_text));
				} else {
					viewHolder.itemCheck.setChecked(false);
					viewHolder.itemCheck.setTextColor(mContext.getResources()
							.getColor(R.color.unchecked_text));
				}

				// A new listener is attached on each bind so the position it holds always matches
				// the item now shown in this recycled row.
				viewHolder.itemCheck.setOnClickListener(new onCheckedClick(position));
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		public CheckBox itemCheck;
	}

	private class onCheckedChage implements CompoundButton.OnCheckedChangeListener {
		private int position;

		public onCheckedChage(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			final ServiceHallDataItemBean dataItemBeaan = dataList
					.get(position);
			dataItemBeaan.setChecked(isChecked);
			if (dataItemBeaan.isChecked()) {
				buttonView.setChecked(true);
				buttonView.setTextColor(mContext.getResources().getColor(
						R.color.checked_text));
			} else {
				buttonView.setChecked(false);
				buttonView.setTextColor(mContext.getResources().getColor(
						R.color.unchecked_text));
			}
			dataList.set(position, dataItemBeaan);

			JSONArray array = changeToJsonArry();
			// cache for 90 days (in seconds)
			ACache.get(mContext).put(cacheKey, array, 90 * 24 * 60 * 60);

		}
	}
	
	private class onCheckedClick implements View.OnClickListener{
		private int position;
		private boolean isChecked;
		public onCheckedClick(int position) {
			this.position = position;
		}
		 private CheckBox box;
		@Override
		public void onClick(View v) {
			final ServiceHallDataItemBean dataItemBeaan = dataList
					.get(position);
			box= (CheckBox) v;
			// A CheckBox toggles itself before it calls the click listener, so isChecked() here
			// already returns the state after the tap.
			isChecked = box.isChecked();
			if(isChecked){
				box.setTextColor(mContext.getResources().getColor(
						R.color.checked_text));
			}else {
				box.setTextColor(mContext.getResources().getColor(
						R.color.unchecked_text));
			}
			dataItemBeaan.setChecked(isChecked);
			// The bean was changed in place, so setting it back at the same index stores the same
			// object.
			dataList.set(position, dataItemBeaan);
			// The saved array is rebuilt from the full list on every tap; the lifetime argument
			// below works out to 7,776,000 seconds.
			JSONArray array = changeToJsonArry();
			// cache for 90 days (in seconds)
			ACache.get(mContext).put(cacheKey, array, 90 * 24 * 60 * 60);
		}
	}

	/**
	 * Builds one JSON object per bean with "content" and "checked" keys, and skips beans whose
	 * content is null or empty. For example, beans ("ID card", checked) and ("", unchecked) give
	 * [{"content":"ID card","checked":true}], so array indices can differ from list positions. A
	 * JSONException drops only that one bean.
	 */
	public JSONArray changeToJsonArry() {
		JSONArray array = new JSONArray();
		for (ServiceHallDataItemBean bean : dataList) {
			try {
				JSONObject jsonobj = new JSONObject();
				if (!TextUtils.isEmpty(bean.getContent())) {
					jsonobj.put("content", bean.getContent());
					jsonobj.put("checked", bean.isChecked());
					array.put(jsonobj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}

}
