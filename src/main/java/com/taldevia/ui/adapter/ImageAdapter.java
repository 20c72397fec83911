package com.taldevia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.taldevia.R;
import com.taldevia.db.dao.ImageInfo;
import com.taldevia.utils.DensityUtil;
import com.taldevia.utils.ViewResourcesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Backs a Gallery that never reaches an end. getCount is Integer.MAX_VALUE and each position wraps
 * onto imgs by modulo. Views are built once and returned as they are, or copied when already shown in
 * another slot, and convertView is ignored.
 */
public class ImageAdapter extends BaseAdapter implements ImageLoadingListener {
	private Context mContext;
	public List<ImageInfo> imgs;

	/**
	 * One view per entry of imgs, filled by createReflectedImages; every slot stays null until
	 * then.
	 */
	private ImageView[] mImages;

	public ImageAdapter(Context c, List<ImageInfo> imgs) {
		mContext = c;
		this.imgs = imgs;
		mImages = new ImageView[imgs.size()];
	}

	public boolean createReflectedImages() {
		for (int i = 0; i < imgs.size(); i++) {
			ImageInfo imageInfo = imgs.get(i);
			ImageView imageView = new ImageView(mContext);
			// An empty banner_url leaves the view without a picture, but it is still sized and
			// stored below.
			if (!TextUtils.isEmpty(imageInfo.getBanner_url())) {
				if (imageInfo.getBanner_url().startsWith("http://")) {
					ImageLoader.getInstance().displayImage(imageInfo.getBanner_url(), imageView, this);
				} else {
					Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), ViewResourcesUtil.getMenuImageResourceID(mContext, imageInfo.getBanner_url()));
					imageView.setImageBitmap(originalImage);
				}
			}

			// Every view is 160 by 90 dp converted to pixels for the current screen, and FIT_XY
			// stretches the picture to that box whatever its own aspect ratio.
			imageView.setLayoutParams(new Gallery.LayoutParams(DensityUtil.dip2px(mContext, 160), DensityUtil.dip2px(mContext, 90)));

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			mImages[i] = imageView;
		}
		return true;
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// With 3 images, position 7 maps to 7 % 3 = 1; an empty list makes this modulo throw
		// ArithmeticException.
		return imgs.get(position % imgs.size());
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses the same wrapping as getItem, so any position up to Integer.MAX_VALUE lands on one
		// of the prebuilt views.
		ImageView image = mImages[position % imgs.size()];
		if (image != null && image.getParent() != null) {
			ImageView copy = new ImageView(mContext);
			copy.setImageDrawable(image.getDrawable());
			copy.setLayoutParams(image.getLayoutParams());
			copy.setScaleType(image.getScaleType());
			return copy;
		}
		return image;
	}

	/**
	 * Halves for each step away from the centre: offset 0 gives 1, offset 1 or -1 gives 0.5,
	 * offset 2 gives 0.25.
	 */
	public float getScale(boolean focused, int offset) {
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	/**
	 * Puts the downloaded bitmap on the view the load was started for.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
			((ImageView) view).setImageBitmap(loadedImage);
		}
	}

	/**
	 * On failure the view keeps the default drawable that onLoadingStarted set, set again here.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view != null) {
			((ImageView) view).setImageResource(R.drawable.quickquery_default);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view != null) {
			((ImageView) view).setImageResource(R.drawable.quickquery_default);
		}
	}

	// 计算缩放比例，但原图不变返回
	private Bitmap getBitmap(Bitmap bitmap) {
		// 图片源
		Bitmap originalImage = bitmap;
		int Height = 150;

		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		float scale = Height / (float) height;

		return originalImage;
	}
}
