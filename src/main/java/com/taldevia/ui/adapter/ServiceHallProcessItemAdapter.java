/*
 * Displays the steps of an online application process as a list, where each step shows its text, a
 * done mark and an arrow to the next step. getView recycles rows through a ViewHolder in the row's
 * tag and styles each row from the bean's checked flag. Checked steps show the mark with the
 * passed backgrounds, and unchecked steps hide the mark and use the gray variants.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.model.ServiceHallProcessItemBean;

import java.util.List;

/**
 * 类说明：网上申报流程适配器
 */

public class ServiceHallProcessItemAdapter extends BaseAdapter {
	public static final String tag = ServiceHallProcessItemAdapter.class
			.getSimpleName();
	private Context mContext;
	private List<ServiceHallProcessItemBean> dataList;

	public ServiceHallProcessItemAdapter(Context context) {
		this.mContext = context;
	}

	public ServiceHallProcessItemAdapter(Context context,
			List<ServiceHallProcessItemBean> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	/**
	 * A null list is ignored and the previous one is kept, though a redraw is still requested.
	 */
	public void setDataSoure(List<ServiceHallProcessItemBean> dataList) {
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
	public ServiceHallProcessItemBean getItem(int position) {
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
					R.layout.service_hall_process_item, parent, false);
			viewHolder.itemContent = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.itemMark = (ImageView) convertView
					.findViewById(R.id.mark);
			viewHolder.itemNext = (ImageView) convertView
					.findViewById(R.id.nextStep);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != dataList && !dataList.isEmpty()) {
			ServiceHallProcessItemBean dataItemBeaan = dataList.get(position);
			if (null != dataItemBeaan) {

				// The last step has no step after it, so its arrow is hidden; with four steps only
				// position 3 hides it. Both branches set visibility because rows are recycled.
				if (position == dataList.size() - 1) {
					viewHolder.itemNext.setVisibility(View.GONE);
				} else {
					viewHolder.itemNext.setVisibility(View.VISIBLE);
				}
				String content = dataItemBeaan.getContent();
				if (!TextUtils.isEmpty(content)) {
					viewHolder.itemContent.setText(content);
				} else {
					// Cleared explicitly so a recycled row never keeps the previous step's text.
					viewHolder.itemContent.setText("");
				}

				// Mark visibility and both backgrounds are always set together, so a recycled row
				// takes on the whole new state.
				if (dataItemBeaan.isChecked()) {
					viewHolder.itemMark.setVisibility(View.VISIBLE);
					viewHolder.itemContent
							.setBackgroundResource(R.drawable.process_item_backgroud);
					viewHolder.itemNext
							.setBackgroundResource(R.drawable.next_step);
				} else {
					viewHolder.itemMark.setVisibility(View.GONE);
					viewHolder.itemContent
							.setBackgroundResource(R.drawable.process_item_backgroud_nopass);
					viewHolder.itemNext
							.setBackgroundResource(R.drawable.next_step_gray);
				}

			}
		}

		return convertView;
	}

	/**
	 * Caches the content text, the done mark and the next-step arrow of one row.
	 */
	private static class ViewHolder {
		public TextView itemContent;
		public ImageView itemMark;
		public ImageView itemNext;
	}

}
