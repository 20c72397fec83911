/*
 * Shows subway and tram lines in one list for trip lookup, using the trip_easy_item layout.
 * getView recycles rows through a ViewHolder and picks the styling from each item's runtime type.
 * SubWayLineInfo rows get the metro icon and a number badge for two known line names. RoadLineInfo
 * rows get the rail icon and a badge for four known names, and both kinds show the begin-end
 * platform text.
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
import com.taldevia.db.dao.RoadLineInfo;
import com.taldevia.db.dao.SubWayLineInfo;

import java.util.List;

/**
 * 类说明：行程查询，轻松出行数据adapter
 */

public class TripLineAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> dataList;

	public TripLineAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list is ignored, but the redraw still happens.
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
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trip_easy_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.lineNameIv = (ImageView) convertView
					.findViewById(R.id.line_name_iv);
			viewHolder.lineNumIv = (ImageView) convertView
					.findViewById(R.id.line_num_iv);
			viewHolder.lineNameTv = (TextView) convertView
					.findViewById(R.id.line_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != dataList && !dataList.isEmpty()) {
			T t = dataList.get(position);
			if (t instanceof SubWayLineInfo) {
				SubWayLineInfo subwaylineinfo = (SubWayLineInfo) t;
				if (null != subwaylineinfo) {
					// Type icon, badge and text are reset first because the row may be recycled
					// from the other type; an unmatched name or empty platform then leaves the
					// badge and text blank.
					viewHolder.lineNameIv.setImageResource(R.drawable.metro_icon);
					viewHolder.lineNumIv.setImageDrawable(null);
					viewHolder.lineNameTv.setText("");
					
					String subwayName = subwaylineinfo.getSubwayName();
					if (!TextUtils.isEmpty(subwayName)) {
						// Names must match exactly, and any other subway name leaves no badge.
						if (subwayName.equals("地铁1号线")) {
							viewHolder.lineNumIv
									.setImageResource(R.drawable.line_one);
						} else if (subwayName.equals("地铁2号线")) {
							viewHolder.lineNumIv
									.setImageResource(R.drawable.line_two);
						}
					}

					
					String beginPlatform = subwaylineinfo.getBeginEndPlatform();
					if (!TextUtils.isEmpty(beginPlatform)) {
						viewHolder.lineNameTv.setText(beginPlatform);
					}
				}
			} else if (t instanceof RoadLineInfo) {
				RoadLineInfo roadlineinfo = (RoadLineInfo) t;
				// Same reset as in the subway branch, so a recycled subway row loses its metro
				// icon, badge and text.
				viewHolder.lineNameIv.setImageResource(R.drawable.rail_road_icon);
				viewHolder.lineNumIv.setImageDrawable(null);
				viewHolder.lineNameTv.setText("");
				
				String railRoalCarName = roadlineinfo.getRailRoalCarName();
				// Four tram names map to badges, and line_five is chosen for the line-5 name
				// rather than by list order; any other name gets no badge.
				if (!TextUtils.isEmpty(railRoalCarName)
						&& railRoalCarName.equals("有轨电车1号线")) {
					viewHolder.lineNumIv.setImageResource(R.drawable.line_one);
				} else if (!TextUtils.isEmpty(railRoalCarName)
						&& railRoalCarName.equals("有轨电车2号线")) {
					viewHolder.lineNumIv.setImageResource(R.drawable.line_two);
				} else if (!TextUtils.isEmpty(railRoalCarName)
						&& railRoalCarName.equals("有轨电车3号线")) {
					viewHolder.lineNumIv.setImageResource(R.drawable.line_three);
				} else if (!TextUtils.isEmpty(railRoalCarName)
						&& railRoalCarName.equals("有轨电车5号线")) {
					viewHolder.lineNumIv.setImageResource(R.drawable.line_five);
				}

				String beginPlatform = roadlineinfo.getBeginEndPlatform();
				if (!TextUtils.isEmpty(beginPlatform)) {
					viewHolder.lineNameTv.setText(beginPlatform);
				}
			}

		}

		return convertView;
	}

	/**
	 * Caches the type icon, line badge and platform text of one row.
	 */
	private static class ViewHolder {
		private ImageView lineNameIv, lineNumIv;
		private TextView lineNameTv;
	}

}
