/*
 * Shows a type 0 discount entry with its logo, title, description, validity period and exchange
 * code. onCreateView inflates the layout, reads the entry from the "info" argument, finds the
 * views and fills them, and starts the logo load with this fragment as the listener. Its loading
 * callbacks pass the logo through PhotoModule.toRoundBitmap and set the fallback banner as a
 * decoded bitmap.
 */
package com.taldevia.ui.activity.discount;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.DiscountInfo;
import com.taldevia.utils.MyLog;
import com.taldevia.utils.PhotoModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class DiscountDetailType0Fragment extends DiscountDetailBaseFragment {
	
	/**
	 * This class keeps its own view field. initView and onCreateView use this field, not the one
	 * declared in the base class.
	 */
	private View fragment;
	private DiscountInfo info;
	//组件
	private ImageView ivLogo;
	private TextView tvName;
	private TextView tvDescription;
	private TextView tvTime;
	private TextView tvCode;
	
	private void initView() {
		ivLogo = (ImageView) fragment.findViewById(R.id.logo);
		tvName = (TextView) fragment.findViewById(R.id.name);
		tvDescription = (TextView) fragment.findViewById(R.id.description);
		tvTime = (TextView) fragment.findViewById(R.id.time);
		tvCode = (TextView) fragment.findViewById(R.id.code);
	}
	
	private void initdata() {
		// The tag has to be set before displayImage, so that the callbacks can match this view to
		// the URI.
		ivLogo.setTag(info.getPicUrl());
		ImageLoader.getInstance().displayImage(info.getPicUrl(), ivLogo, this);
		tvName.setText(info.getTitle());
		tvDescription.setText(info.getDescription());
		// Joins the start and end with " - ". For example, start A and end B give the label
		// followed by "A - B".
		tvTime.setText("有效时间：" + info.getStartTime() + " - " + info.getEndTime());
		tvCode.setText("优惠描述：" + info.getExchangeCode());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragment = inflater.inflate(R.layout.discount_detail_type_0, container, false);
		// DiscountDetailActivity sets these arguments before adding the fragment. initView must
		// run before initdata, because initdata writes into the views that initView finds.
		info = (DiscountInfo) getArguments().getSerializable("info");
		initView();
		initdata();
		return fragment;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		MyLog.e("test", "complete " + imageUri);
		if (view != null && view.getTag() instanceof  String) {
			String tag = (String) view.getTag();
			if (tag != null && tag.equals(imageUri)) {
				ImageView imageview = (ImageView) view;
				// The bitmap is passed through PhotoModule.toRoundBitmap only after the tag
				// matches, so a view that has moved to another URI is left untouched.
				Bitmap bitmap = PhotoModule.toRoundBitmap(loadedImage);
				imageview.setImageBitmap(bitmap);
			}
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		MyLog.e("test", "failed " + imageUri);
		if (view != null && view.getTag() instanceof  String) {
			String tag = (String) view.getTag();
			if (tag != null && tag.equals(imageUri)) {
				// The banner is decoded into a bitmap and set the same way a loaded logo is set.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner_default_new);
				((ImageView) view).setImageBitmap(bitmap);
			}
		}
	}
	
}
