/*
 * Offers four bill-payment tiles. For water, electricity and gas it tries to open an external
 * payment app by launching an Intent whose data is a URI from AliPayLogic. The fourth tile opens
 * MobilePayActivity for phone top-ups. When no installed app handles the URI, startActivity throws
 * ActivityNotFoundException and showPayDialog offers to continue in a web page instead. The tapped
 * position is passed on as the dialog's type, so the same 0, 1, 2 numbering selects both the app
 * URI and the fallback web address.
 */
package com.taldevia.ui.activity.lifepay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldevia.R;
import com.taldevia.logic.AliPayLogic;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.PublicLatticeAdapter;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.WapJumpUtil;

import java.util.ArrayList;

public class LifePayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	/**
	 * Tile order is water, electricity, gas, then phone. This matches positions 0 to 3 in
	 * onItemClick and the type values in showPayDialog.
	 */
	ArrayList<Integer> gridId = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifepay);
		initViews();
	}

	public void initViews() {
		gridId.add(R.drawable.lifepay_shuifei);
		gridId.add(R.drawable.lifepay_dianfei);
		gridId.add(R.drawable.lifepay_ranqi);
		gridId.add(R.drawable.lifepay_huafei);

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		setTitle("生活缴费");
		setTitleColor(getResources().getColor(R.color.title_back));
		PublicLatticeAdapter adapter = new PublicLatticeAdapter(
				LifePayActivity.this, gridId);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			try {
				// No action is set, so resolution depends on the URI alone. If nothing matches,
				// the catch below sends this position to the web fallback.
				Intent intent = new Intent();
				intent.setData(Uri.parse(AliPayLogic.SHUIFEI_ALI_PAY_URL));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showPayDialog(position);
			}
		} else if (position == 1) {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(AliPayLogic.DIANFEI_ALI_PAY_URL));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showPayDialog(position);
			}
		} else if (position == 2) {
			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse(AliPayLogic.RANFEI_ALI_PAY_URL));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showPayDialog(position);
			}
		} else if (position == 3) {
			// Phone top-up opens an in-app screen directly, so it has no ActivityNotFoundException
			// handling and no fallback dialog.
			Intent intent = new Intent(LifePayActivity.this,
					MobilePayActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 弹出跳转网页支付宝的对话框
	 * 
	 * @param type
	 *            0 - 水费，1 - 电费，2 - 燃气费
	 */
	private void showPayDialog(final int type) {
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams(
				"对不起，您手机上还没有安装支付宝客户端！我们将为您跳转到网页版的支付宝进行缴费！", "取消", "确定",
				"跳转提示");
		// Both listeners are attached to params before showTwoButtonDialog is called at the end of
		// this method.
		params.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				params.dismiss();
			}
		});
		params.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				params.dismiss();
				// The type picks the charge type in the fallback address: 0 is water, 1 is
				// electric and 2 is gas. Any other value only dismisses the dialog.
				if (type == 0) {
					WapJumpUtil
							.jumpWapView(
									LifePayActivity.this, "水费缴纳",
									"https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=water&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4");
				} else if (type == 1) {
					WapJumpUtil
							.jumpWapView(
									LifePayActivity.this, "电费缴纳",
									"https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=electric&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4");
				} else if (type == 2) {
					WapJumpUtil
							.jumpWapView(
									LifePayActivity.this, "燃气费缴纳",
									"https://jiaofei.alipay.com/fare/ebppChargeEntering.htm?chargeType=gas&province=%25C1%25C9%25C4%25FE&city=%25C9%25F2%25D1%25F4");
				}
			}
		});
		DialogUtil.showTwoButtonDialog(this, params);
	}
}
