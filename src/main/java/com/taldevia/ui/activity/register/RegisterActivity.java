/*
 * Drives the first registration step: the user enters a mobile number, requests an SMS
 * verification code, then submits the code for checking. Each request runs on a background thread
 * through ShenYangHttpService and reports back through one of two BaseHandler instances built in
 * createHandler. An SMS receiver is registered in onCreate and removed in onDestroy; it posts
 * incoming codes to autoMsgHandler, which fills the code field. A successful check opens
 * RegisterSetPwdActivity for result, and a result of 51 from it is passed on to this activity's
 * caller along with the mobile number.
 */
package com.taldevia.ui.activity.register;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldevia.R;
import com.taldevia.broadcast.AutoMessageReceiver;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.CheckVerifyRequest;
import com.taldevia.http.request.GetVerifyRegRequest;
import com.taldevia.http.response.CheckVerifyResponse;
import com.taldevia.http.response.GetVerifyRegResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CtlTwoBtnEnabled;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used to start RegisterSetPwdActivity; onActivityResult only reacts to results that carry
	 * this code.
	 */
	public final static int REG_REQ_CODE = 0x11;// 注册请求码
	private EditText mobileEt;// 手机号码
	private EditText pwdEt;// 验证码
	private Button regBtn;// 完成按钮
	private Button afreshPwdBtn;// 获取或者重新获取验证码
	private CountDownTimer timer;
	private Dialog httpDialog;// http请求进度条
	/**
	 * Used only as a lower bound: numbers shorter than 11 characters are rejected, and longer ones
	 * pass.
	 */
	private static final int MAX_MOBILE_LEN = 11;// 手机号码长度
	/**
	 * Codes shorter than 6 characters are rejected in dealRegister before any request is sent.
	 */
	private static final int VERIFY_CODE_LEN = 6;// 验证码长度
	/**
	 * Trimmed number from the last get-code or register tap; it is sent to RegisterSetPwdActivity
	 * and returned in onActivityResult, so it reflects the field at that tap, not later edits.
	 */
	private String mobile;
	// 自动接收到验证码广播
	private AutoMessageReceiver autoMessageReceiver;
	/**
	 * The handler is given to AutoMessageReceiver and is created on the main thread, so it runs
	 * there. Only what == 17 with a non-empty String is used: the text goes into the code field,
	 * which takes focus with the cursor at the end (a 6-character code leaves it at index 6).
	 * Other messages are ignored.
	 */
	private Handler autoMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			Object obj = msg.obj;
			if (what == 17
					&& obj != null && obj instanceof String) {
				String msgPassword = (String) obj;
				if (!TextUtils.isEmpty(msgPassword)) {
					pwdEt.setText(msgPassword);
					pwdEt.requestFocus();
					pwdEt.setSelection(msgPassword.length());
				}
			}
		}
	};// 自动读取短信验证码Handler

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Registered before initView; pwdEt is only touched when a message is handled, which
		// happens after onCreate has returned.
		registerSmsBroadcastReceiver();
		initView();
		// Must run before any request thread starts, because each response object captures
		// smsCodeHandler or verifyCodeHandler when the request is built.
		createHandler();
		findViewById(R.id.back_btn).setOnClickListener(this);
		regBtn = (Button) findViewById(R.id.reg_btn);
		regBtn.setOnClickListener(this);
		findViewById(R.id.afresh_pwd_btn).setOnClickListener(this);
		pwdEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Records this field's CtlTwoBtnEnabled length result and passes in the mobile
				// field's last recorded result; the mobile watcher does the reverse, so regBtn
				// always depends on both fields.
				isPwdEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
				CtlTwoBtnEnabled.ctlBtnEnabled(s, isMobileEtLen, regBtn, 0);
			}
		});
		mobileEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isMobileEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
				CtlTwoBtnEnabled.ctlBtnEnabled(s, isPwdEtLen, regBtn, 0);
			}
		});
	}

	BaseHandler smsCodeHandler, verifyCodeHandler;

	/**
	 * 创建Handler
	 */
	private void createHandler() {
		// Reports only failures, passing a String error to tip; a success needs no action because
		// the countdown is already running.
		smsCodeHandler = new BaseHandler(this) {
			@Override
			protected void onResponse(Message msg) {

			}

			@Override
			protected void onErrorResponse(Message msg) {
				if (msg.obj != null && msg.obj instanceof String) {
					tip((String) msg.obj);
				}
			}
		};
		// Dismisses the loading dialog in both outcomes and moves on to the password step only on
		// success.
		verifyCodeHandler = new BaseHandler(this) {
			@Override
			protected void onResponse(Message msg) {
				// 跳转到设置密码页面
				DialogUtil.dismiss(httpDialog);
				jumpSetPwdView();
			}

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
	}

	/**
	 * 跳转设置密码页面
	 */
	private void jumpSetPwdView() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterSetPwdActivity.class);
		// Hands on the number stored by the last dealRegister call, under the key mobile.
		intent.putExtra("mobile", mobile);
		startActivityForResult(intent, REG_REQ_CODE);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		pwdEt = (EditText) findViewById(R.id.pwd_et);
		mobileEt = (EditText) findViewById(R.id.user_et);
		afreshPwdBtn = (Button) findViewById(R.id.afresh_pwd_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.afresh_pwd_btn:
			dealGetVerifyCode();
			break;
		case R.id.reg_btn:
			dealRegister();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void dealGetVerifyCode() {
		// Checks for empty, then for length; only when both checks pass is the request sent and
		// the countdown started.
		mobile = mobileEt.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			mobileEt.setError("手机号码为空，请重新输入！");
		} else {
			if (mobile.length() < MAX_MOBILE_LEN) {
				mobileEt.setError("您输入的手机号码不足" + MAX_MOBILE_LEN + "位，请重新输入！");
			} else {
				sendGetCodeReq(mobile);
				// 60-second countdown with 1-second ticks that keeps the button disabled and shows
				// the seconds left (42500 ms left shows 42). onFinish restores the label and
				// enables the button. The countdown starts as soon as the request thread is
				// launched, whatever the request's outcome.
				timer = new CountDownTimer(60 * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						afreshPwdBtn.setText((millisUntilFinished / 1000)
								+ "秒后重发");
						afreshPwdBtn.setEnabled(false);
					}

					@Override
					public void onFinish() {
						afreshPwdBtn.setText("获取验证码");
						afreshPwdBtn.setEnabled(true);
					}
				}.start();
			}
		}
	}

	/**
	 * 注册
	 */
	private void dealRegister() {
		// Checks the mobile field first, then the code, and sets an error on the first field that
		// fails. A request is sent only with a number of at least 11 and a code of at least 6
		// characters.
		mobile = mobileEt.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			mobileEt.setError("手机号码为空，请重新输入！");
		} else {
			if (mobile.length() < MAX_MOBILE_LEN) {
				mobileEt.setError("您输入的手机号码不足" + MAX_MOBILE_LEN + "位，请重新输入！");
			} else {
				String verifyCode = pwdEt.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode)) {
					pwdEt.setError("验证码为空，请重新输入！");
				} else {
					if (verifyCode.length() < VERIFY_CODE_LEN) {
						pwdEt.setError("您输入的验证码不足" + VERIFY_CODE_LEN
								+ "位，请重新输入！");
					} else {
						sendVerityCodeReq(mobile, verifyCode);
					}
				}
			}
		}
	}

	/**
	 * 发送校验验证码请求
	 * 
	 * @param mobile
	 * @param code
	 */
	private void sendVerityCodeReq(final String mobile, final String code) {
		// 启动进度条Dialog,校验验证码
		httpDialog = DialogUtil.showLoadingDialog(RegisterActivity.this,
				R.string.verify_loading_txt);
		// Network work stays off the main thread; the response object forwards the outcome to
		// verifyCodeHandler, which dismisses httpDialog.
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(RegisterActivity.this,
						new CheckVerifyRequest(mobile, code),
						new CheckVerifyResponse(verifyCodeHandler))
						.getResponse();
			}
		}.start();
	}

	/**
	 * 发送获取验证码请求
	 * 
	 * @param mobile
	 */
	private void sendGetCodeReq(final String mobile) {
		new Thread() {
			@Override
			public void run() {
				// Failures from this request arrive at smsCodeHandler.
				new ShenYangHttpService(RegisterActivity.this,
						new GetVerifyRegRequest(mobile, "0"),
						new GetVerifyRegResponse(smsCodeHandler))
						.getResponse();
			}
		}.start();
	}

	/**
	 * Last length-check results of the mobile and code fields, written only by the text watchers
	 * set up in onCreate.
	 */
	private boolean isMobileEtLen, isPwdEtLen;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops later onTick and onFinish calls from touching afreshPwdBtn after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		unRegisterSmsReceiver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 51 from the password step is forwarded with the mobile number attached, and this
		// step closes too; any other result leaves the user here.
		if (requestCode == REG_REQ_CODE
				&& resultCode == 51) {
			Intent intent = new Intent();
			intent.putExtra("mobile", mobile);
			setResult(51, intent);
			finish();
		}
	}

	/**
	 * 注册短信监听广播
	 */
	public void registerSmsBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest possible priority, so this receiver gets SMS_RECEIVED ahead of receivers with
		// lower priority.
		filter.setPriority(Integer.MAX_VALUE);
		// Created once and reused; unRegisterSmsReceiver sets it to null, so a later registration
		// builds a new one.
		if (autoMessageReceiver == null) {
			autoMessageReceiver = new AutoMessageReceiver(autoMsgHandler);
		}
		registerReceiver(autoMessageReceiver, filter);
	}

	/**
	 * 销毁短信监听广播
	 */
	public void unRegisterSmsReceiver() {
		// The null check makes a repeated call harmless, since unregisterReceiver throws for a
		// receiver that is not registered.
		if (autoMessageReceiver != null) {
			unregisterReceiver(autoMessageReceiver);
			autoMessageReceiver = null;
		}
	}

}
