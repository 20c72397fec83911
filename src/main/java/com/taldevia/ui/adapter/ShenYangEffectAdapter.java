/*
 * Feeds a Gallery banner from a fixed list of raw image resources so that it appears to scroll
 * forever. getCount reports Integer.MAX_VALUE, and getView maps each position back into the list
 * with a modulo. Each image is decoded once into an ImageView that is cached in the imageView
 * array, which has one slot per image.
 */
package com.taldevia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.taldevia.utils.DensityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 类说明： 首页--沈阳印象中的banner适配器
 */

public class ShenYangEffectAdapter extends BaseAdapter {
	private Context mContext;
	List<Integer> bannerImageList;
	ImageView[] imageView;
	/**
	 * Shared decode options; RGB_565 uses two bytes per pixel instead of four.
	 */
	BitmapFactory.Options opt;

	public ShenYangEffectAdapter(Context context, List<Integer> imageList) {
		this.mContext = context;
		// The cache array is sized once from the list passed here, which matches the indices
		// produced by the modulo in getView.
		imageView = new ImageView[imageList.size()];
		this.bannerImageList = imageList;
		opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
	}

	/**
	 * 返回最大值，使图片可以无限循环滚动
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * 获取图片在库中的位置
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 获取图片ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取视图，按位置循环复用图片
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Wraps the huge position into range: with 3 images, position 7 becomes 1. An empty list
		// makes this throw ArithmeticException.
		position %= bannerImageList.size();

		// One ImageView is built and decoded per image and then returned again for wrapped
		// positions while it is not already shown. convertView is never used.
		if (null == imageView[position]) {
			imageView[position] = new ImageView(mContext);
			imageView[position].setAdjustViewBounds(true);
			imageView[position].setScaleType(ImageView.ScaleType.FIT_XY);
			imageView[position].setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,
							220)));
			InputStream is = mContext.getResources()
					.openRawResource(bannerImageList.get(position));
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			imageView[position].setImageBitmap(bitmap);
		}
		// A View can have only one parent, so when the cached view is already on screen, a new
		// ImageView that shares the same decoded drawable is returned instead.
		if (imageView[position].getParent() != null) {
			ImageView copy = new ImageView(mContext);
			copy.setAdjustViewBounds(true);
			copy.setScaleType(ImageView.ScaleType.FIT_XY);
			copy.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,
							220)));
			copy.setImageDrawable(imageView[position].getDrawable());
			return copy;
		}
		return imageView[position];
	}

}
