/*
 * Lists travel items in rows of the tour_item layout, each with a picture, a title and a brief.
 * getView recycles rows through a ViewHolder and starts an ImageLoader request for the picture,
 * passing the adapter itself as the loading listener. The picture view's tag holds the URL it is
 * meant to show. The callbacks apply a result only when that tag still equals the loaded URL, so a
 * recycled row never takes on a stale picture.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.TripListItem;
import com.taldevia.utils.MyLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 类说明：旅行列表adapter
 */

public class TourAdapter extends BaseAdapter implements ImageLoadingListener {
	public static final String tag = TourAdapter.class.getSimpleName();
	private Context mContext;
	private List<TripListItem> tripItmeList;

	public TourAdapter(Context context) {
		this.mContext = context;
	}

	public TourAdapter(Context context, List<TripListItem> tripItmeList) {
		this.mContext = context;
		this.tripItmeList = tripItmeList;
	}

	/**
	 * A null list keeps the current one while still requesting a redraw.
	 */
	public void setDataSoure(List<TripListItem> dataList) {
		if (null != dataList) {
			this.tripItmeList = dataList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == tripItmeList ? 0 : tripItmeList.size();
	}

	@Override
	public TripListItem getItem(int position) {
		return null == tripItmeList ? null : tripItmeList.get(position);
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
					R.layout.tour_item, parent, false);
			viewHolder.tourPicIv = (ImageView) convertView
					.findViewById(R.id.tour_pic_iv);
			viewHolder.tourTitleTv = (TextView) convertView
					.findViewById(R.id.tour_item_title);
			viewHolder.tourContentTv = (TextView) convertView
					.findViewById(R.id.tour_item_content);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != tripItmeList && !tripItmeList.isEmpty()) {
			TripListItem tripListItem = tripItmeList.get(position);
			if (null != tripListItem) {

				String tourPicUrl = tripListItem.getTourismPicUrl();
				MyLog.d(tag,"tourPicUrl ="+tourPicUrl);
				// The literal text "null" is treated as no URL, the same as an empty string.
				if (!TextUtils.isEmpty(tourPicUrl)&&!tourPicUrl.equals("null")) {
					// The placeholder shows until the load finishes. The URL goes into the tag
					// before the request starts so the callbacks can match it.
					viewHolder.tourPicIv
							.setImageResource(R.drawable.quickquery_default);
					viewHolder.tourPicIv.setTag(tourPicUrl);
					ImageLoader.getInstance().displayImage(tourPicUrl,
							viewHolder.tourPicIv, this);
				} else {
					// With no URL, any pending request for this recycled view is cancelled and the
					// tag cleared, so a late result from a previous item matches nothing.
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.tourPicIv);
					viewHolder.tourPicIv.setTag(null);
					viewHolder.tourPicIv
							.setImageResource(R.drawable.quickquery_default);
				}

				String tourTitle = tripListItem.getTourismName();
				if (!TextUtils.isEmpty(tourTitle)) {
					viewHolder.tourTitleTv.setText(tourTitle);
				} else {
					viewHolder.tourTitleTv.setText("");
				}

				String tourContent = tripListItem.getTourismBrief();
				if (!TextUtils.isEmpty(tourContent)) {
					viewHolder.tourContentTv.setText(tourContent);
				} else {
					viewHolder.tourContentTv.setText("");
				}

			}
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextView tourTitleTv, tourContentTv;
		private ImageView tourPicIv;
	}

	/**
	 * Nothing needs to happen when a load starts, because getView has already set the placeholder.
	 */
	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

	@Override
	public void onLoadingFailed(String url, View view, FailReason arg2) {
		if (view != null) {
			Object tag = view.getTag();
			if (tag instanceof String) {
				String tempUrl = (String) tag;
				if (tempUrl != null && tempUrl.equals(url)) {
					((ImageView) view)
							.setImageResource(R.drawable.quickquery_default);
				}
			}
		}
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		if (view != null) {
			Object tag = view.getTag();
			if (tag instanceof String) {
				String tempUrl = (String) tag;
				if (tempUrl != null && tempUrl.equals(url)) {
					((ImageView) view).setImageBitmap(bitmap);
				}
			}
		}
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

}
