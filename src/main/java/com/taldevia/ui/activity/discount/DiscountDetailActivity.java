/*
 * Shows one discount entry and lets the user share the app to WeChat. onCreate registers this
 * activity as the WeChat share listener, reads the DiscountInfo passed as the "discountInfo"
 * extra, and chooses a detail fragment by the entry's numeric type. The share button opens a
 * dialog whose icons get their listeners from a DialogParamsShare holder. When a share result
 * arrives, WXShareCallBack shows either a success dialog that closes itself after one second or a
 * failure dialog whose button reopens the share dialog. The shareDialog field is written by
 * showShareDialog and read by the listeners built in sharing, which dismiss it.
 */
package com.taldevia.ui.activity.discount;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.db.dao.DiscountInfo;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.MyLog;
import com.taldevia.utils.shareUtils.WXShareUtil;
import com.taldevia.wxapi.WXEntryActivity;
import com.taldevia.wxapi.WXEntryActivity.WXShareListenner;

import java.util.Timer;
import java.util.TimerTask;

public class DiscountDetailActivity extends BaseActivity implements OnClickListener, WXShareListenner {
	
	/**
	 * Carries the click listeners for the three share icons from sharing to showShareDialog, which
	 * attaches each one only when it is non-null.
	 */
	public class DialogParamsShare {
		View.OnClickListener confirmListener_haoyou;
		View.OnClickListener confirmListener_penyouquan;
		View.OnClickListener confirmListener_sina;
		
		public OnClickListener getConfirmListener_penyouquan() {
			return confirmListener_penyouquan;
		}

		public void setConfirmListener_penyouquan(
				OnClickListener confirmListener_penyouquan) {
			this.confirmListener_penyouquan = confirmListener_penyouquan;
		}

		public OnClickListener getConfirmListener_haoyou() {
			return confirmListener_haoyou;
		}
		public void setConfirmListener_haoyou(OnClickListener confirmListener_haoyou) {
			this.confirmListener_haoyou = confirmListener_haoyou;
		}
		public OnClickListener getConfirmListener_sina() {
			return confirmListener_sina;
		}
		public void setConfirmListener_sina(OnClickListener confirmListener_sina) {
			this.confirmListener_sina = confirmListener_sina;
		}
	}
	
	/**
	 * Values of the parsed DiscountInfo.getType(): 0 selects DiscountDetailType0Fragment, 1
	 * selects DiscountDetailType1Fragment, and any other number selects no fragment.
	 */
	public static final int DISCOUNT_INFO_TYPE_BIGGER = 0;
	public static final int DISCOUNT_INFO_TYPE_NORMAL = 1;
	private Fragment detailFragment;
	private DiscountInfo info;
	private Dialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_detail_base);
		// Registering here lets results reported through WXEntryActivity reach WXShareCallBack on
		// this activity.
		WXEntryActivity.setOnWXShareListenner(this);
		initTitleBar();
		// setDefaultFragment reads info, so this must come first; a missing extra leaves info
		// null, and the parse in setDefaultFragment then throws inside its try block.
		info = (DiscountInfo) getIntent().getSerializableExtra("discountInfo");
		setDefaultFragment();
	}
	
	/**
	 * 设置默认页面
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Bundle bundle = new Bundle();
		// A null or non-numeric type throws here and is only logged; detailFragment then keeps its
		// initial null, so no fragment is added. For example, "1" gives the type 1 fragment and
		// "5" gives none.
		try {
			Integer type = Integer.parseInt(info.getType());
			bundle.putSerializable("info", info);
			switch (type) {
			case DISCOUNT_INFO_TYPE_BIGGER:
				detailFragment = new DiscountDetailType0Fragment();
				break;
			case DISCOUNT_INFO_TYPE_NORMAL:
				detailFragment = new DiscountDetailType1Fragment();
				break;
			default:
				detailFragment = null;
				break;
			}
		} catch (Exception e) {
			MyLog.e("DiscountDetail", "info类型错误");
		}
		// When no fragment was chosen, the transaction is never committed and the detail container
		// stays empty.
		if (detailFragment != null) {
			// The chosen fragment reads the entry back from the "info" argument in its
			// onCreateView.
			detailFragment.setArguments(bundle);
			transaction.replace(R.id.detail, detailFragment);
			transaction.commit();
		}
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title)).setText("商家详情");
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.share).setVisibility(View.VISIBLE);
		findViewById(R.id.share).setOnClickListener(this);
		setTitleColor(getResources().getColor(R.color.title_back));
	}
	
	/**
	 * Both WeChat listeners send the same text and link; the only difference is the fourth
	 * argument, which is false for haoyou and true for penyouquan.
	 */
	private void sharing() {
		DialogParamsShare params = new DialogParamsShare();
		params.setConfirmListener_haoyou(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WXShareUtil.getInstance().share(DiscountDetailActivity.this,
						"政府流程，便捷查询，服务大厅，给你所想；查社保、查违章、查公积金，一手掌握，想查就查；水费电费燃气费，足不出户，轻松缴费。",
						"http://app.download.example", false, false);
				// Closes the share dialog right after the share request is made.
				DialogUtil.dismiss(shareDialog);
			}
		});
		params.setConfirmListener_penyouquan(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WXShareUtil.getInstance().share(DiscountDetailActivity.this,
						"政府流程，便捷查询，服务大厅，给你所想；查社保、查违章、查公积金，一手掌握，想查就查；水费电费燃气费，足不出户，轻松缴费。",
						"http://app.download.example", true, false);
				DialogUtil.dismiss(shareDialog);
			}
		});
		params.setConfirmListener_sina(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		this.showShareDialog(params);
	}
	
	/**
	 * Each call builds a new dialog and stores it in shareDialog, so the listeners from sharing
	 * dismiss the dialog that is currently shown.
	 */
	public void showShareDialog(DialogParamsShare params) {
		shareDialog = DialogUtil.initializeDialog(this, R.layout.share_dialog_layout);
		TextView title = (TextView) shareDialog.findViewById(R.id.d_one_title_tv);
		title.setVisibility(View.VISIBLE);
		title.setText("分享到");
		ImageView img_haoyou = (ImageView) shareDialog.findViewById(R.id.haoyou);
		ImageView img_pengyouquan = (ImageView) shareDialog.findViewById(R.id.pengyouquan);
		ImageView img_sina = (ImageView) shareDialog.findViewById(R.id.sina);
		if (params.confirmListener_haoyou != null) {
			img_haoyou.setOnClickListener(params.getConfirmListener_haoyou());
		}
		if (params.confirmListener_penyouquan != null) {
			img_pengyouquan.setOnClickListener(params.getConfirmListener_penyouquan());
		}
		if (params.confirmListener_sina != null) {
			img_sina.setOnClickListener(params.getConfirmListener_sina());
		}
		// The close button only dismisses the dialog and sends nothing.
		ImageView button = (ImageView) shareDialog.findViewById(R.id.confirmButton01);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.dismiss(shareDialog);
			}
		});
		try {
			// Showing a dialog on a finishing activity can fail with a window error. The show is
			// skipped in that case, and any exception is printed instead of thrown.
			if(!isFinishing()){
				shareDialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	@Override
	public void WXShareCallBack(int errCode) {
		switch (errCode) {
		case -4://分享失败
			showFailureDialog();
			break;
		case 0:
			showSuccessDialog();
			break;
		}
	}
	
	/**
	 * 分享成功对话框
	 */
	private void showSuccessDialog(){
		final Dialog dialog = DialogUtil.initializeDialog(this, R.layout.share_success_layout);
		ImageView button = (ImageView) dialog.findViewById(R.id.confirmButton01);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.dismiss(dialog);
			}
		});
		try {
			if(!isFinishing()){
				dialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		// The timer runs its task once, 1000 ms after scheduling. The task dismisses the dialog
		// and then cancels the timer so its thread ends.
		new Thread(){
			@Override
			public void run() {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						DialogUtil.dismiss(dialog);
						timer.cancel();
					}
				}, 1000);
			};
		}.start();
	}
	
	/**
	 * 分享失败对话框
	 */
	private void showFailureDialog(){
		final Dialog dialog = DialogUtil.initializeDialog(this, R.layout.share_failure_layout);
		ImageView button = (ImageView) dialog.findViewById(R.id.confirmButton01);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.dismiss(dialog);
				// After the failure dialog closes, the share dialog opens again so the user can
				// retry directly.
				sharing();
			}
		});
		try {
			if(!isFinishing()){
				dialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * 监听
	 */

	@Override
	public void onClick(View v) {
		// Back closes this screen and the share button opens the share dialog. Other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.share:
			sharing();
			break;
		}
	}

}
