/*
 * Fills the home grid tiles from ImageInfo records. Each tile shows the record's description. Its
 * picture comes either from a download, when banner_url is an http or https address, or from a
 * local drawable that ViewResourcesUtil picks from that same value.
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
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.utils.ViewResourcesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The home's service tiles: an icon (a picture URL from the server, else a drawable by name) over
 * the tile's text.
 */
public class SquaredImageAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<ImageInfo> imgList;

	/**
	 * The list is kept as it is passed in and must not be null, because getCount and getItem read
	 * it directly.
	 */
	public SquaredImageAdapter(Context context, List<ImageInfo> imgList) {
		this.mContext = context;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public ImageInfo getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.squared_item, parent, false);
			holder = new ViewHolder();
			holder.imgView = (ImageView) convertView.findViewById(R.id.squared_iv);
			holder.tvText = (TextView) convertView.findViewById(R.id.squared_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageInfo imageInfo = getItem(position);
		holder.tvText.setText(imageInfo.getDesc());
		String url = imageInfo.getBanner_url();
		if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
			// The default picture shows while the download runs, so a recycled tile does not keep
			// showing the picture of its previous item.
			holder.imgView.setImageResource(R.drawable.quickquery_default);
			ImageLoader.getInstance().displayImage(url, holder.imgView);
		} else {
			// Any download still running for this recycled view is cancelled, so that a late
			// result cannot cover the local drawable set on the next line.
			ImageLoader.getInstance().cancelDisplayTask(holder.imgView);
			holder.imgView.setImageResource(ViewResourcesUtil.getMenuImageResourceID(mContext, url));
		}
		return convertView;
	}

	private static final class ViewHolder {
		ImageView imgView;
		TextView tvText;
	}
}
