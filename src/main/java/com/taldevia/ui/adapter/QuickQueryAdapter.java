/*
 * Shows ImageInfo entries as square tiles with an image, a description and a second title line.
 * The tile side is computed once in the constructor, and one LayoutParams object is shared by
 * every tile's image view. An http or https banner_url loads through ImageLoader with this adapter
 * as listener, another non-empty value is used as a bundled drawable name, and an empty value
 * shows the default drawable.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.utils.DensityUtil;
import com.taldevia.utils.ViewResourcesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class QuickQueryAdapter extends BaseAdapter implements ImageLoadingListener {
	private int iWidth = 0;
	private LinearLayout.LayoutParams layoutParams;
	private List<ImageInfo> queryList;
	private Context mContext;

	public QuickQueryAdapter(Context context, List<ImageInfo> queryList) {
		this.mContext = context;
		this.queryList = queryList;
		// Fits three tiles per row after 40 dp of total spacing: on a 1080 px screen where 40 dp
		// is 120 px, (1080 - 120) / 3 = 320 px per side.
		iWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 3;
		layoutParams = new LinearLayout.LayoutParams(iWidth, iWidth);
	}

	@Override
	public int getCount() {
		return queryList.size();
	}

	@Override
	public ImageInfo getItem(int position) {
		return queryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_query_item, parent, false);

			holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
			holder.tvText = (TextView) convertView.findViewById(R.id.tvText);
			holder.secTv = (TextView) convertView.findViewById(R.id.sec_title_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getItem already returns ImageInfo, so the cast changes nothing.
		final ImageInfo imageInfo = (ImageInfo) getItem(position);
		holder.tvText.setText(imageInfo.getDesc());
		holder.secTv.setText(imageInfo.getSecTitleDesc());
		if (!TextUtils.isEmpty(imageInfo.getBanner_url())) {
			if (imageInfo.getBanner_url().startsWith("http://") || imageInfo.getBanner_url().startsWith("https://")) {
				ImageLoader.getInstance().displayImage(imageInfo.getBanner_url(), holder.imgView, this);
			} else {
				// A recycled view may still have a network load pending for its previous row;
				// cancelling it stops that bitmap from landing on top of the local drawable set
				// next.
				ImageLoader.getInstance().cancelDisplayTask(holder.imgView);
				holder.imgView.setImageResource(ViewResourcesUtil.getMenuImageResourceID(mContext, imageInfo.getBanner_url()));
			}
			holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.imgView);
			holder.imgView.setImageResource(R.drawable.quickquery_default);
		}
		
		// Applied on every call so each reused image view keeps the square size; all tiles share
		// this one params object.
		holder.imgView.setLayoutParams(layoutParams);

		return convertView;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	/**
	 * Puts the loaded bitmap on the view the request was made for.
	 */
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		if (arg1 != null) {
			((ImageView) arg1).setImageBitmap(arg2);
		}
	}

	/**
	 * A failed load falls back to the default tile drawable.
	 */
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		if (arg1 != null) {
			((ImageView) arg1).setImageResource(R.drawable.quickquery_default);
		}
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

	private final class ViewHolder {
		public ImageView imgView;
		public TextView tvText;
		public TextView secTv;
	}
}
