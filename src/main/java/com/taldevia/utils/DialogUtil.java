/*
 * Builds and shows the app's dialogs: a plain sized dialog, a loading dialog, and one- or
 * two-button message dialogs filled from a DialogParams object. Every dialog is narrowed to the
 * screen width less a side margin, and none of them closes on a touch outside it. The show methods
 * call show only when the context is an Activity that is not finishing; otherwise they return the
 * built dialog unshown. Building a button dialog stores it back into its DialogParams, so a
 * listener can later close it through params.dismiss().
 */
package com.taldevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.TaldeViaApplication;

/**
 * 对话框工具类
 * 
 */
public class DialogUtil {
	/**
	 * 基础对话框
	 */
	public static Dialog initializeDialog(Context context, int layoutId) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(layoutId);
		Window window = dialog.getWindow();
		// 设置宽度
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is the screen width minus 15 density-scaled pixels on each side; for example, a
		// 1080 px screen at density 3 gives 1080 - 90 = 990.
		int width = TaldeViaApplication.getInstance().getScreenWidth();
		float defaultMargin = 15f * TaldeViaApplication.getInstance().getDensity() * 2;
		lp.width = Math.round(width - defaultMargin);
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 带一个按钮的对话框，初始化
	 */
	private static Dialog initializeOneButtonDialog(Context context, DialogParams params) {
		Dialog dialog = initializeDialog(context, R.layout.failure_dialog_layout);

		TextView d_title_tv = (TextView) dialog.findViewById(R.id.d_one_title_tv);
		// The title view changes only for a non-empty title; otherwise it keeps the visibility its
		// layout gives it.
		if (!TextUtils.isEmpty(params.title)) {
			d_title_tv.setVisibility(View.VISIBLE);
			d_title_tv.setText(params.title);
		}

		// 设置信息
		((TextView) dialog.findViewById(R.id.message01)).setText(params.messageText);
		// 设置确认按钮
		Button confirmButton = (Button) dialog.findViewById(R.id.confirmButton01);
		// 设置确认按钮监听事件
		if (params.confirmListener != null) {
			confirmButton.setOnClickListener(params.confirmListener);
		}

		params.dialog = dialog;
		// The key listener may be null, which leaves the dialog's default key handling in place.
		dialog.setOnKeyListener(params.onKeyListener);

		return dialog;
	}

	/**
	 * 带两个按钮的对话框，初始化
	 */
	private static Dialog initializeTwoButtonDialog(Context context, DialogParams params) {
		Dialog dialog = initializeDialog(context, R.layout.dialog_layout);

		TextView d_title_tv = (TextView) dialog.findViewById(R.id.d_two_title_tv);
		if (!TextUtils.isEmpty(params.title)) {
			d_title_tv.setVisibility(View.VISIBLE);
			d_title_tv.setText(params.title);
		}

		// The two-button row is made visible here so that both button texts apply; a null listener
		// leaves that button without a click handler.
		dialog.findViewById(R.id.two_button_layout).setVisibility(View.VISIBLE);
		// 设置按钮
		Button confirmButton = (Button) dialog.findViewById(R.id.confirmButton);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		confirmButton.setText(params.confirmButtonText);
		cancelButton.setText(params.cancelButtonText);

		// 设置信息
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(params.messageText);
		// 设置确认按钮监听事件
		if (params.confirmListener != null) {
			confirmButton.setOnClickListener(params.confirmListener);
		}
		// 设置取消按钮监听事件
		if (params.cancelListener != null) {
			cancelButton.setOnClickListener(params.cancelListener);
		}

		params.dialog = dialog;
		dialog.setOnKeyListener(params.onKeyListener);
		return dialog;
	}

	public static Dialog showLoadingDialog(Context context, int msgId) {
		final Dialog dialog = createLoadingDialog(context, msgId);
		try {
			// With a null context this returns null. A non-Activity context or a finishing
			// Activity gets the dialog back unshown, and if show throws, the exception is printed
			// and the dialog is still returned.
			if (context instanceof Activity) {
				final Activity a = (Activity) context;
				if (!a.isFinishing()) {
					dialog.show();
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return dialog;
	}

	public static Dialog createLoadingDialog(Context context, int msgId) {
		Dialog dialog = null;
		if (context != null) {
			View v = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
			TextView loadingTV = (TextView) v.findViewById(R.id.loading_tv);
			loadingTV.setText(context.getString(msgId));
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(v);
			Window window = dialog.getWindow();
			// 设置宽度
			WindowManager.LayoutParams lp = window.getAttributes();
			int width = TaldeViaApplication.getInstance().getScreenWidth();
			// Loading dialogs use a wider margin of 30 density-scaled pixels per side, so the 1080
			// px, density 3 example gives 1080 - 180 = 900. The back key can cancel the dialog,
			// but an outside touch cannot.
			float defaultMargin = 30f * TaldeViaApplication.getInstance().getDensity() * 2;
			lp.width = Math.round(width - defaultMargin);
			window.setAttributes(lp);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
		}
		return dialog;
	}

	public static Dialog createLoadingDialog(Context context) {
		return createLoadingDialog(context, R.string.loading_txt);
	}

	public static Dialog showLoadingDialog(Context context) {
		return showLoadingDialog(context, R.string.loading_txt);
	}

	/**
	 * 带一个按钮的对话框
	 */
	public static Dialog showOneButtonDialog(Context context, DialogParams params) {
		Dialog dialog = null;
		// A null context or null params returns null without building anything.
		if (context != null && params != null) {
			dialog = initializeOneButtonDialog(context, params);
			try {
				if (context instanceof Activity) {
					final Activity a = (Activity) context;
					if (!a.isFinishing()) {
						dialog.show();
					}
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return dialog;
	}

	public static Dialog showProWithOneBtnDialog(Context context, DialogParams params){
		Dialog dialog = null;
		if (context != null && params != null) {
			// Builds and shows the dialog exactly as showOneButtonDialog does.
			dialog = initializeOneButtonDialog(context, params);
			try {
				if (context instanceof Activity) {
					final Activity a = (Activity) context;
					if (!a.isFinishing()) {
						dialog.show();

					}
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return dialog;

	}
	/**
	 * 带两个按钮的对话框
	 */
	public static Dialog showTwoButtonDialog(Context context, DialogParams params) {
		Dialog dialog = null;
		if (context != null && params != null) {
			dialog = initializeTwoButtonDialog(context, params);
			try {
				if (context instanceof Activity) {
					final Activity a = (Activity) context;
					if (!a.isFinishing()) {
						dialog.show();
					}
				}
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		return dialog;
	}

	public static void showFailureDialog(Context context, final DialogParams tempParams, String errorMsg) {
		if (context != null) {
			// The varargs constructor puts errorMsg in the message field and the OK string in the
			// cancel-text field; the default confirm action only dismisses this dialog.
			final DialogParams params = new DialogParams(errorMsg, context.getString(R.string.ok));

			params.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					params.dismiss();
				}
			});

			// Listeners supplied in tempParams replace the defaults, so a supplied confirm
			// listener must close the dialog itself if that is wanted.
			if (tempParams != null && tempParams.confirmListener != null) {
				params.confirmListener = tempParams.confirmListener;
			}

			if (tempParams != null && tempParams.cancelListener != null) {
				params.cancelListener = tempParams.cancelListener;
			}

			Dialog dialog = showOneButtonDialog(context, params);
			if (tempParams != null) {
				// Storing the built dialog in tempParams lets the caller close it with
				// tempParams.dismiss().
				tempParams.dialog = dialog;
			}
		}
	}

	/**
	 * 显示错误信息
	 * 
	 * @param msg
	 * @return 提示
	 */
	public static Dialog showFailureDialog(Context context, String msg) {
		if (context == null) {
			return null;
		} else {
			// Same one-button failure dialog but without caller listeners; a null context returns
			// null.
			final DialogParams params = new DialogParams(msg, context.getString(R.string.ok));
			params.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					params.dismiss();
				}
			});
			return showOneButtonDialog(context, params);
		}
	}
	
	
	

	public static void dismiss(Dialog dialog) {
		if (dialog != null) {
			// A null dialog is ignored, and any exception thrown by dismiss is swallowed.
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Carries the texts, listeners and key listener for one dialog, and receives the dialog built
	 * from it so that dismiss() can close that dialog.
	 */
	public static class DialogParams {
		private String messageText;
		private String cancelButtonText;
		private String confirmButtonText;
		private String title;
		private View.OnClickListener cancelListener, confirmListener;
		private Dialog dialog;
		private DialogInterface.OnKeyListener onKeyListener;

		public DialogParams() {
		}

		public DialogParams(String... msg) {
			// Fills the message, cancel text, confirm text and title in that order; the caught
			// index error leaves the remaining fields null, so new DialogParams("m", "ok") sets
			// only the message and cancel text.
			try {
				messageText = msg[0];
				cancelButtonText = msg[1];
				confirmButtonText = msg[2];
				title = msg[3];
			} catch (Exception e) {
			}
		}

		/**
		 * The text setters return this for chaining; the listener setters below do not.
		 */
		public DialogParams setMsg(String msg) {
			this.messageText = msg;
			return this;
		}

		public DialogParams setcancelButtonText(String cancelButtonText) {
			this.cancelButtonText = cancelButtonText;
			return this;
		}

		public DialogParams setconfirmButtonText(String confirmButtonText) {
			this.confirmButtonText = confirmButtonText;
			return this;
		}

		public DialogParams setTitle(String title) {
			this.title = title;
			return this;
		}

		public void setConfirmListener(View.OnClickListener confirmListener) {
			this.confirmListener = confirmListener;
		}

		public void setKeyListener(DialogInterface.OnKeyListener onKeyListener) {
			this.onKeyListener = onKeyListener;
		}

		public void setCancelListener(View.OnClickListener concelListener) {
			this.cancelListener = concelListener;
		}

		/**
		 * Does nothing until a dialog has been built from these params.
		 */
		public void dismiss() {
			DialogUtil.dismiss(dialog);
		}
	}

}
