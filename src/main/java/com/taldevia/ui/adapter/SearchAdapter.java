/*
 * Binds a list of station search results into rows of the trip_search_item layout, and each row
 * shows a platform name and a line badge icon. setDataSoure swaps in the backing list and asks the
 * list view to redraw. getCount and getItem then read that list, and getView recycles rows through
 * a ViewHolder kept in the row's tag. Items are split by runtime type: SubWaySiteInfo entries use
 * the two-pair subway icon table, and every other item is cast to RoadSiteInfo and uses the
 * four-pair road table.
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
import com.taldevia.db.dao.RoadSiteInfo;
import com.taldevia.db.dao.SubWaySiteInfo;

import java.util.List;

/**
 * 类说明：搜索适配器
 */

public class SearchAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> dataList;

	public SearchAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list is ignored, so the previous list stays, but the view is still told to refresh.
	 */
	public void setDataSoure(List<T> dataList) {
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
	public T getItem(int position) {
		return null == dataList ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, so an item's id changes when the list is reordered.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// On first use a row inflates the layout and caches its two child views in the tag, so
		// recycled rows reuse them without another findViewById.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trip_search_item, parent, false);
			viewHolder.searchLineIv = (ImageView) convertView
					.findViewById(R.id.search_line_iv);
			viewHolder.searchLineTv = (TextView) convertView
					.findViewById(R.id.search_line_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != dataList && !dataList.isEmpty()) {
			T t = dataList.get(position);
			// Text and icon are cleared first because the row may be recycled, and an item with an
			// empty platform or an unmatched line id would otherwise show the previous item's
			// values.
			viewHolder.searchLineTv.setText("");
			viewHolder.searchLineIv.setImageDrawable(null);
			if (t instanceof SubWaySiteInfo) {
				SubWaySiteInfo subWaysiteinfo = (SubWaySiteInfo) t;
				if (null != subWaysiteinfo) {

					String beginPlatform = subWaysiteinfo.getPlatform();
					if (!TextUtils.isEmpty(beginPlatform)) {
						viewHolder.searchLineTv.setText(beginPlatform);
					}

					String lineName = subWaysiteinfo.getLineId();
					// Subway line ids map in pairs: "0" or "1" gives line_one, "2" or "3" gives
					// line_two. Any other id leaves the icon empty.
					if (!TextUtils.isEmpty(lineName)
							&& (lineName.equals("0") || lineName.equals("1"))) {
						viewHolder.searchLineIv
								.setImageResource(R.drawable.line_one);
					} else if (!TextUtils.isEmpty(lineName)
							&& (lineName.equals("2") || lineName.equals("3"))) {
						viewHolder.searchLineIv
								.setImageResource(R.drawable.line_two);
					}

				}
			} else {
				// Any item that is not a SubWaySiteInfo reaches this cast, so the list is expected
				// to hold only the two site types.
				RoadSiteInfo roadsiteinfo = (RoadSiteInfo) t;
				if (null != roadsiteinfo) {

					String beginPlatform = roadsiteinfo.getPlatform();
					if (!TextUtils.isEmpty(beginPlatform)) {
						viewHolder.searchLineTv.setText(beginPlatform);
					}

					String lineName = roadsiteinfo.getLineId();
					// Road line ids map in pairs: 0–1 line_one, 2–3 line_two, 4–5 line_three, 6–7
					// line_five. Other ids leave the icon empty.
					if (!TextUtils.isEmpty(lineName)
							&& (lineName.equals("0") || lineName.equals("1"))) {
						viewHolder.searchLineIv
								.setImageResource(R.drawable.line_one);
					} else if (!TextUtils.isEmpty(lineName)
							&& (lineName.equals("2") || lineName.equals("3"))) {
						viewHolder.searchLineIv
								.setImageResource(R.drawable.line_two);
					} else if (!TextUtils.isEmpty(lineName)
							&& (lineName.equals("4") || lineName.equals("5"))) {
						viewHolder.searchLineIv
								.setImageResource(R.drawable.line_three);
					} else if (!TextUtils.isEmpty(lineName)
							&& (lineName.equals("6") || lineName.equals("7"))) {
						viewHolder.searchLineIv
								.setImageResource(R.drawable.line_five);
					}

				}
			}
		}

		return convertView;
	}

	/**
	 * Per-row cache of the badge icon and platform text views, stored on the row with setTag.
	 */
	private static class ViewHolder {
		private ImageView searchLineIv;
		private TextView searchLineTv;
	}

}
