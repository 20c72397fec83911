/*
 * Shows service beans as grid cells, each with an icon and a name. setDataSoure replaces the list
 * and redraws the grid. getView reuses recycled cells through a ViewHolder. When a bean has an
 * icon address, the icon is loaded asynchronously by Universal Image Loader.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldevia.R;
import com.taldevia.model.ServiceHallMainItemBean;

import java.util.List;

/**
 * 类说明：服务大厅宫格，每格为服务图标与服务名称
 */
public class ServiceHallMainItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<ServiceHallMainItemBean> dataList;

	public ServiceHallMainItemAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list keeps the current data but still refreshes.
	 */
	public void setDataSoure(List<ServiceHallMainItemBean> dataList) {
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
	public ServiceHallMainItemBean getItem(int position) {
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
					R.layout.service_hall_item, parent, false);
			viewHolder.itemIcon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// This bean is not null, because getCount stays zero until a list has been set.
		ServiceHallMainItemBean bean = getItem(position);
		viewHolder.itemName.setText(bean.getServiceName());
		if (!TextUtils.isEmpty(bean.getServiceIcon())) {
			// The loader fetches the picture in the background and puts it into this ImageView
			// when it is ready.
			ImageLoader.getInstance().displayImage(bean.getServiceIcon(), viewHolder.itemIcon);
		} else {
			// A recycled cell may still have a load running for its previous item. Cancelling that
			// load and clearing the drawable stops the old icon from showing up on an item that
			// has no icon.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.itemIcon);
			viewHolder.itemIcon.setImageDrawable(null);
		}
		return convertView;
	}

	private static class ViewHolder {
		public ImageView itemIcon;
		public TextView itemName;
	}
}
