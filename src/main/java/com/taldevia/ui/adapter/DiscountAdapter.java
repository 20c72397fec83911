/*
 * Fills list rows with a picture, title and description for each entry of a list handed in through
 * setDataSoure. Pictures load through Universal Image Loader with the adapter itself as the
 * loading listener, and only onLoadingComplete acts, setting the bitmap when the loaded URL still
 * matches the view's tag.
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
import com.taldevia.db.dao.DiscountInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 类说明：商圈优惠列表adapter（列表图片、标题、简介）
 */
public class DiscountAdapter extends BaseAdapter implements ImageLoadingListener {
	private Context mContext;
	private List<DiscountInfo> infoList;

	public DiscountAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list keeps the current data but still refreshes the view; the list is kept by
	 * reference, so any later change to it needs another notifyDataSetChanged.
	 */
	public void setDataSoure(List<DiscountInfo> dataList) {
		if (null != dataList) {
			this.infoList = dataList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == infoList ? 0 : infoList.size();
	}

	@Override
	public DiscountInfo getItem(int position) {
		// Null only before any list has been set, and getCount is 0 then, so no rows are built.
		return null == infoList ? null : infoList.get(position);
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
					R.layout.discount_list_item, parent, false);
			viewHolder.picIv = (ImageView) convertView.findViewById(R.id.discount_pic_iv);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.discount_title_tv);
			viewHolder.descTv = (TextView) convertView.findViewById(R.id.discount_desc_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DiscountInfo info = getItem(position);
		if (null != info) {
			String picUrl = info.getListPicUrl();
			// The placeholder shows until the row's own picture arrives; the view is tagged with
			// its URL so a late load cannot land on a recycled row.
			viewHolder.picIv.setImageResource(R.drawable.quickquery_default);
			viewHolder.picIv.setTag(picUrl);
			// An empty or null URL leaves the placeholder and starts no load.
			if (!TextUtils.isEmpty(picUrl)) {
				ImageLoader.getInstance().displayImage(picUrl, viewHolder.picIv, this);
			}
			viewHolder.titleTv.setText(info.getTitle());
			viewHolder.descTv.setText(info.getDescription());
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView picIv;
		private TextView titleTv, descTv;
	}

	@Override
	public void onLoadingStarted(String url, View view) {
	}

	/**
	 * Failure and cancel need nothing here: the placeholder set in getView stays.
	 */
	@Override
	public void onLoadingFailed(String url, View view, FailReason reason) {
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// E.g. a row bound to URL A and then recycled for URL B carries tag B, so when A's bitmap
		// arrives it does not match and is dropped.
		if (view != null && url != null && url.equals(view.getTag())) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingCancelled(String url, View view) {
	}
}
