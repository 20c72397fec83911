package com.taldevia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;

import java.util.List;
import java.util.Map;

/**
 * Grid cells built from maps: "picId" (a drawable id as text) is the picture, "content" the label,
 * and the optional "type" goes into the label's tag, where the screen reads it back on a tap.
 */
public class SchoolGridItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> dataList;

	public SchoolGridItemAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * A null list keeps the current data, but the view is still refreshed.
	 */
	public void setDataSoure(List<Map<String, String>> dataList) {
		if (dataList != null) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.school_grid_item, parent, false);
			viewHolder.itemPic = (ImageView) convertView.findViewById(R.id.item_pic);
			viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> item = getItem(position);
		viewHolder.itemPic.setImageResource(Integer.parseInt(item.get("picId")));
		viewHolder.itemTitle.setText(item.get("content"));
		// Entries without a type leave a null tag, so a recycled cell keeps no old type.
		viewHolder.itemTitle.setTag(item.get("type"));
		return convertView;
	}

	private static class ViewHolder {
		public ImageView itemPic;
		public TextView itemTitle;
	}
}
