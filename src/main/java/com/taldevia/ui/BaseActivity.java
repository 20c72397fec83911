/*
 * Common base for the app's activities. onCreate stores the default display and registers the
 * activity with AppManager, and the pause/resume hooks report to StatService and flip the
 * isCancelReq flag on the subclass's BaseHandler. Subclasses bind the title bar through setTitle,
 * which must run before hideBackLayout or showShareLayout because it looks up the views those
 * methods use. In the same way, initLoadingAnim must run before showLoading, showLoadingFail and
 * the animation methods. The first tap on the share button builds the share dialog through sharing
 * and showShareDialog; later taps show the stored dialog again.
 */
package com.taldevia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.shareUtils.WXShareUtil;

public class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";
	private TextView title;
	private Display display;
	private RelativeLayout leftbut;
	/**
	 * Assigned by subclasses; while it is null, onPause and onResume leave no request flag to
	 * change.
	 */
	protected BaseHandler mHandler;
	protected Dialog httpDialog;
	/**
	 * Null until the first share tap; showShareDialog then assigns it, and later taps reuse it.
	 */
	Dialog shareDialog;
	protected RelativeLayout shareLayout;
	private View.OnClickListener shareLayoutOnclick;

	// 加載頁面
	private RelativeLayout loading_rl;
	private ImageView shangxia01, shangxia02, loading_alpha;
	private Animation shangxia01_in, shangxia02_out, loading_alpha_anima;
	// 加載失敗頁面
	private FrameLayout titleBar;
	private RelativeLayout lay_loading_fail_rl;
	private TextView failReloadTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The display is captured once here and is what getWindowsWitdth and getWindowsHeight
		// read.
		WindowManager windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	/**
	 * Requires setTitle to have run first, since that is where leftbut is assigned.
	 */
	public void hideBackLayout() {
		leftbut.setVisibility(View.GONE);
	}

	/**
	 * Overloads Activity.setTitle with a String version that also looks up the share and back
	 * views. A null or empty text keeps the layout's own title, and the back button finishes this
	 * activity.
	 */
	public void setTitle(String titleTxt) {
		title = (TextView) findViewById(R.id.title);
		shareLayout = (RelativeLayout) findViewById(R.id.share);
		leftbut = (RelativeLayout) findViewById(R.id.back_layout);

		if (titleTxt != null && !titleTxt.equals("")) {
			title.setText(titleTxt);
		}
		leftbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getAvtivity().finish();
			}
		});
	}

	/**
	 * Overrides Activity.setTitleColor to paint the titlebar view's background rather than the
	 * title text.
	 */
	@Override
	public void setTitleColor(int color) {
		titleBar = (FrameLayout) findViewById(R.id.titlebar);
		titleBar.setBackgroundColor(color);
	}

	protected void showShareLayout() {
		shareLayout.setVisibility(View.VISIBLE);
		shareLayoutOnclick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap builds the dialog, and sharing stores it in shareDialog.
				if (shareDialog == null) {
					sharing();
				} else {
					try {
						// Showing a dialog on an activity that is finishing is skipped, and any
						// exception from show is only printed.
						if (!isFinishing()) {
							shareDialog.show();
						}
					} catch (Exception exp) {
						exp.printStackTrace();
					}
				}

			}

		};
		shareLayout.setOnClickListener(shareLayoutOnclick);
	}

	public Activity getAvtivity() {
		return this;
	}

	/**
	 * Width and height in pixels of the display captured in onCreate.
	 */
	public int getWindowsWitdth() {
		return display.getWidth();
	}

	public int getWindowsHeight() {
		return display.getHeight();
	}

	protected void tip(String tipStr) {
		// Null or empty text shows no toast; the resource-id overload below has no such check.
		if (!TextUtils.isEmpty(tipStr)) {
			Toast.makeText(this, tipStr, Toast.LENGTH_SHORT).show();
		}
	}

	protected void tip(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		super.onActionModeFinished(mode);
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);

		// Paused activities mark their handler with isCancelReq = true, and onResume sets it back
		// to false.
		if (mHandler != null) {
			mHandler.isCancelReq = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);

		if (mHandler != null) {
			mHandler.isCancelReq = false;
		}
	}

	/**
	 * Empty here; subclasses override it to decide what the retry link does.
	 */
	protected void reLoad() {
	}

	/**
	 * Attached to the retry text in initLoadingAnim.
	 */
	private View.OnClickListener reLoad = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			reLoad();
		}

	};

	/** 敬请期待 */
	protected void showExpectDialog() {
		// Single-button dialog whose confirm button only dismisses it.
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams(
				"敬请期待!", "确认");
		params.setConfirmListener(new View.OnClickListener() {
			public void onClick(View v) {
				params.dismiss();
			}
		});
		DialogUtil.showOneButtonDialog(this, params);
	}

	public void jumpToWebView(String url, String title) {
		Log.v(TAG, "url:" + url);
		// The address and title go in as extras under the keys URL and TITLE.
		Intent intent = new Intent(this, MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", url);
		bundle.putString("TITLE", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The bundle is passed through unchanged, so the caller must supply the keys MyWebView
	 * expects.
	 */
	public void jumpToWebView(Bundle bundle) {
		Intent intent = new Intent(this, MyWebView.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Needs a content view that contains the load and lay_loading_fail layouts, and must run
	 * before showLoading or showLoadingFail.
	 */
	protected void initLoadingAnim() {
		loading_rl = (RelativeLayout) findViewById(R.id.load);
		shangxia01 = (ImageView) findViewById(R.id.shangxia01);
		shangxia02 = (ImageView) findViewById(R.id.shangxia02);
		loading_alpha = (ImageView) findViewById(R.id.loading_alpha);

		shangxia02_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		shangxia01_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		loading_alpha_anima = AnimationUtils.loadAnimation(this,
				R.anim.push_loading_alpha_anima);
		lay_loading_fail_rl = (RelativeLayout) findViewById(R.id.lay_loading_fail);
		failReloadTv = (TextView) findViewById(R.id.tv_fail_onclick);
		// Html.fromHtml turns the text into an underlined retry link.
		failReloadTv.setText(Html.fromHtml("<u>点击重试</u>"));
		failReloadTv.setOnClickListener(reLoad);
	}

	/**
	 * The two panels are shown one at a time: loading hides the failure panel, and showLoadingFail
	 * does the reverse and stops the animations.
	 */
	protected void showLoading() {
		loading_rl.setVisibility(View.VISIBLE);
		lay_loading_fail_rl.setVisibility(View.GONE);
		startLoadIngAnim();
	}

	protected void showLoadingFail() {
		loading_rl.setVisibility(View.GONE);
		lay_loading_fail_rl.setVisibility(View.VISIBLE);
		stopLoadingAnim();
	}

	protected void startLoadIngAnim() {
		shangxia01.startAnimation(shangxia01_in);
		shangxia02.startAnimation(shangxia02_out);
		loading_alpha.startAnimation(loading_alpha_anima);
	}

	protected void stopLoadingAnim() {
		shangxia01.clearAnimation();
		shangxia02.clearAnimation();
		loading_alpha.clearAnimation();
	}

	/**
	 * Public, so subclasses can change the text and link; the share listeners read these fields
	 * when they are clicked, not when the dialog is built.
	 */
	public String shareContent = "“我的沈阳”APP来啦！公积金、社保查询，生活缴费，挂号预约通通一网打尽！还等什么，快来下载吧！";
	public String shareUrl = "http://app.example";

	/**
	 * Wires the haoyou and penyouquan icons to the share utility and then opens the dialog.
	 */
	private void sharing() {
		DialogParamsShare params = new DialogParamsShare();
		params.setConfirmListener_haoyou(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes false as the first flag; the penyouquan listener below passes true, which
				// is the only difference between the two.
				WXShareUtil.getInstance().share(BaseActivity.this,
						shareContent, shareUrl, false, false);
				DialogUtil.dismiss(shareDialog);
			}
		});
		params.setConfirmListener_penyouquan(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						WXShareUtil.getInstance().share(BaseActivity.this,
								shareContent, shareUrl, true, false);
						DialogUtil.dismiss(shareDialog);
					}
				});
		params.setConfirmListener_sina(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		showShareDialog(params);
	}

	/**
	 * Holds the three icon listeners until showShareDialog attaches them.
	 */
	private class DialogParamsShare {
		View.OnClickListener confirmListener_haoyou = null;
		View.OnClickListener confirmListener_penyouquan = null;
		View.OnClickListener confirmListener_sina = null;

		public View.OnClickListener getConfirmListener_penyouquan() {
			return confirmListener_penyouquan;
		}

		public void setConfirmListener_penyouquan(
				View.OnClickListener confirmListener_penyouquan) {
			this.confirmListener_penyouquan = confirmListener_penyouquan;
		}

		public View.OnClickListener getConfirmListener_haoyou() {
			return confirmListener_haoyou;
		}

		public void setConfirmListener_haoyou(
				View.OnClickListener confirmListener_haoyou) {
			this.confirmListener_haoyou = confirmListener_haoyou;
		}

		public View.OnClickListener getConfirmListener_sina() {
			return confirmListener_sina;
		}

		public void setConfirmListener_sina(
				View.OnClickListener confirmListener_sina) {
			this.confirmListener_sina = confirmListener_sina;
		}
	}

	/**
	 * Inflates a new dialog on each call and overwrites shareDialog; sharing only reaches this
	 * when shareDialog is still null.
	 */
	private void showShareDialog(DialogParamsShare params) {
		shareDialog = DialogUtil.initializeDialog(this,
				R.layout.share_dialog_layout);

		TextView title = (TextView) shareDialog
				.findViewById(R.id.d_one_title_tv);
		title.setVisibility(View.VISIBLE);
		title.setText("分享到");

		ImageView img_haoyou = (ImageView) shareDialog
				.findViewById(R.id.haoyou);
		ImageView img_pengyouquan = (ImageView) shareDialog
				.findViewById(R.id.pengyouquan);
		ImageView img_sina = (ImageView) shareDialog.findViewById(R.id.sina);

		// An icon whose listener is null is left with no click handler.
		if (params.confirmListener_haoyou != null) {
			img_haoyou.setOnClickListener(params.getConfirmListener_haoyou());
		}
		if (params.confirmListener_penyouquan != null) {
			img_pengyouquan.setOnClickListener(params
					.getConfirmListener_penyouquan());
		}
		if (params.confirmListener_sina != null) {
			img_sina.setOnClickListener(params.getConfirmListener_sina());
		}

		// Close button that only dismisses the dialog.
		ImageView button = (ImageView) shareDialog
				.findViewById(R.id.confirmButton01);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.dismiss(shareDialog);
			}
		});
		try {
			if (!isFinishing()) {
				shareDialog.show();
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
