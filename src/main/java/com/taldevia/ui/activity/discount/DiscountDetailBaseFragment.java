/*
 * Serves as the base for the discount detail fragments. Used on its own, it shows the no-data
 * layout. As an image loading listener, it puts the loaded bitmap into an ImageView, or the
 * default banner if loading fails, but only when the view's String tag equals the image URI.
 * Subclasses set that tag before starting a load and can fill the protected fragment view.
 */
package com.taldevia.ui.activity.discount;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldevia.R;
import com.taldevia.utils.MyLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DiscountDetailBaseFragment extends Fragment implements ImageLoadingListener {
	
	protected View fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discount_detail_nodata, container, false);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		MyLog.e("test", "started " + imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		MyLog.e("test", "complete " + imageUri);
		// Matching the tag to the URI stops a late result for an older URI from replacing the
		// image of a view that now carries a different URI.
		if (view != null && view.getTag() instanceof  String) {
			String tag = (String) view.getTag();
			if (tag != null && tag.equals(imageUri)) {
				ImageView imageview = (ImageView) view;
				imageview.setImageBitmap(loadedImage);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		MyLog.e("test", "failed " + imageUri);
		if (view != null && view.getTag() instanceof  String) {
			String tag = (String) view.getTag();
			if (tag != null && tag.equals(imageUri)) {
				ImageView imageview = (ImageView) view;
				imageview.setImageResource(R.drawable.banner_default_new);
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		MyLog.e("test", "started " + imageUri);
	}
	
}
