/*
 * Lists discount entries fetched from the server and opens the detail screen for a tapped entry.
 * onCreate builds two handlers, the title bar and the list, then requests the list on a background
 * thread. The list handler fills the adapter. The detail handler starts DiscountDetailActivity
 * with the DiscountInfo it receives. Each request shows a loading dialog kept in httpDialog, and
 * the matching handler dismisses it on a response or an error. onPause sets isCancelReq on both
 * handlers and onRestart clears it.
 */
package com.taldevia.ui.activity.discount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.DiscountInfo;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.DiscountDetailRequest;
import com.taldevia.http.request.DiscountListRequest;
import com.taldevia.http.response.DiscountDetailResponse;
import com.taldevia.http.response.DiscountListResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.adapter.DiscountAdapter;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.MyLog;

import java.util.List;

public class DiscountListActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	/**
	 * mHandler receives the entry list and detailHandler receives the details of a single entry.
	 */
	private BaseHandler mHandler, detailHandler;
	private ListView lvDatas;
	private ImageView linearDefault;
	private DiscountAdapter adapter;
	List<DiscountInfo> itemList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_list);
		// The handlers must exist before sendRefreshListReq, which gives mHandler to the response
		// object, and before onPause or onRestart touch them.
		createBaseHandler();
		initTitleBar();
		initView();
		sendRefreshListReq();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		detailHandler.isCancelReq = false;
		mHandler.isCancelReq = false;
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title)).setText("优惠信息");
		setTitleColor(getResources().getColor(R.color.title_back));
		findViewById(R.id.back_layout).setOnClickListener(this);
	}

	private void initView() {
		linearDefault = (ImageView) findViewById(R.id.linearDefault);

		linearDefault.animate().start();

		lvDatas = (ListView) findViewById(R.id.datas);

		adapter = new DiscountAdapter(DiscountListActivity.this);

		lvDatas.setAdapter(adapter);

		lvDatas.setOnItemClickListener(this);
	}

	/**
	 * 初始化列表数据
	 * 
	 * @param itemList
	 */
	private void initData(List<DiscountInfo> itemList) {
		// A null or empty list shows the linearDefault image and hides the list. Otherwise the
		// adapter gets the list and the list is shown.
		this.itemList = itemList;
		if (itemList == null || itemList.isEmpty()) {
			linearDefault.setVisibility(View.VISIBLE);
			lvDatas.setVisibility(View.GONE);
		} else {
			adapter.setDataSoure(itemList);

			linearDefault.setVisibility(View.GONE);
			lvDatas.setVisibility(View.VISIBLE);
		}
	}

	private void createBaseHandler() {
		mHandler = new BaseHandler(this) {
			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(DiscountListActivity.this.httpDialog);
				List<DiscountInfo> itemList = (List<DiscountInfo>) msg.obj;
				// A null or empty result returns early, so the views keep their state from the
				// layout.
				if (itemList == null || itemList.isEmpty()) {
					return;
				}
				initData(itemList);
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(DiscountListActivity.this.httpDialog);
			}
		};
		detailHandler = new BaseHandler(this) {
			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(DiscountListActivity.this.httpDialog);
				MyLog.e("test", "------------------");
				// On a non-null entry, the detail screen is started with the "discountInfo" extra,
				// which DiscountDetailActivity reads in onCreate.
				DiscountInfo info = (DiscountInfo) msg.obj;
				MyLog.e("test", "@" + info);
				if (info != null) {
					Intent intent = new Intent();
					intent.setClass(DiscountListActivity.this, DiscountDetailActivity.class);
					intent.putExtra("discountInfo", info);
					startActivity(intent);
				}
			}

			@Override
			protected void onErrorResponse(Message msg) {
				MyLog.e("test", "?????????????????");
				DialogUtil.dismiss(DiscountListActivity.this.httpDialog);
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the flag on both handlers while the activity is paused. onRestart clears it again.
		detailHandler.isCancelReq = true;
		mHandler.isCancelReq = true;
	}

	/**
	 * 监听
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新列表数据
	 */
	public void sendRefreshListReq() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		// The loading dialog cannot be cancelled by the user, so it stays until a handler
		// dismisses it.
		httpDialog.setCancelable(false);
		new Thread() {
			@Override
			public void run() {
				// The request runs off the main thread, and its response object reports to
				// mHandler.
				new ShenYangHttpService(DiscountListActivity.this, new DiscountListRequest(), new DiscountListResponse(mHandler)).getResponse();
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter == null) {
			return;
		}
		// Overwrites httpDialog, so the handlers dismiss this newest loading dialog.
		httpDialog = DialogUtil.showLoadingDialog(this);
		final DiscountInfo itemInfo = adapter.getItem(position);
		if (itemInfo != null) {
			String infoId = itemInfo.getId();
			// An entry without an id sends no request.
			if ( TextUtils.isEmpty(infoId) ) {
				return;
			}
			// Cleared here so the detail response is handled even if an earlier pause set the
			// flag.
			detailHandler.isCancelReq = false;
			new Thread() {
				@Override
				public void run() {
					// Requests the entry's details by id, and the result goes to detailHandler.
					new ShenYangHttpService(DiscountListActivity.this, new DiscountDetailRequest(itemInfo.getId()), new DiscountDetailResponse(detailHandler)).getResponse();
				}
			}.start();
		}
	}
}
