/*
 * Shows a type 1 discount entry as a photo, description, validity period and exchange code.
 * onCreateView inflates the layout into the inherited fragment field, reads the "info" argument,
 * and then finds and fills the views. The photo uses the base class callbacks, so a failed load
 * shows the default banner.
 */
package com.taldevia.ui.activity.discount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.DiscountInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DiscountDetailType1Fragment extends DiscountDetailBaseFragment {
	
	private DiscountInfo info;
	//组件
	private ImageView ivPhoto;
	private TextView tvIntroduce;
	private TextView tvTime;
	private TextView tvCode;
	
	private void initView() {
		ivPhoto = (ImageView) fragment.findViewById(R.id.photo);
		tvIntroduce = (TextView) fragment.findViewById(R.id.introduce);
		tvTime = (TextView) fragment.findViewById(R.id.time);
		tvCode = (TextView) fragment.findViewById(R.id.code);
	}
	
	private void initdata() {
		// The tag is set before loading so the base callbacks accept the result for this view.
		ivPhoto.setTag(info.getPicUrl());
		ImageLoader.getInstance().displayImage(info.getPicUrl(), ivPhoto, this);
		tvIntroduce.setText(info.getDescription());
		tvTime.setText("有效时间：" + info.getStartTime() + " - " + info.getEndTime());
		tvCode.setText("优惠描述：" + info.getExchangeCode());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragment = inflater.inflate(R.layout.discount_detail_type_1, container, false);
		info = (DiscountInfo) getArguments().getSerializable("info");
		initView();
		initdata();
		return fragment;
	}

}
