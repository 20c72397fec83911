/*
 * Collects the mobile number on the first registration screen. A text watcher shows the clear icon
 * when there is any input and enables the complete button once at least 11 characters are typed.
 * The on-screen back button and the hardware back key both go through exit() to a two-button
 * confirmation dialog, and only its confirm action finishes the activity. checkMobile trims the
 * input and accepts only an 11-digit string that starts with 1.
 */
package com.taldevia.ui.activity.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;

/**
 *
 * 注册【设置手机号码的入口】
 *
 */
public class RegisterSetMobileActivity extends BaseActivity implements
		View.OnClickListener {


	/**
	 * Matches a 1 followed by exactly ten digits, so "13800000000" passes while "23800000000" or a
	 * 10-digit string fails.
	 */
	private static final String REGEX_MOBILE = "^1[0-9]{10}$";
	private static final int MAX_MOBILE_LEN = 11;

	private EditText etMobile;
	private ImageView ivCleanMobile;
	private TextView tvTips;
	private Button btnComplete;
	private View ivBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_new_mobile);
		initView();
	}

	private void initView() {
		etMobile = (EditText) findViewById(R.id.mobileInput);
		ivCleanMobile = (ImageView) findViewById(R.id.mobile_del_btn);
		tvTips = (TextView) findViewById(R.id.tips);
		btnComplete = (Button) findViewById(R.id.complete);
		ivBackBtn = findViewById(R.id.back_btn);


		ivCleanMobile.setOnClickListener(this);
		btnComplete.setOnClickListener(this);
		ivBackBtn.setOnClickListener(this);

		etMobile.addTextChangedListener(new TextWatcher() {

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
				if (TextUtils.isEmpty(s) || s.length() < 1) {
					ivCleanMobile.setVisibility(View.GONE);
				} else {
					ivCleanMobile.setVisibility(View.VISIBLE);
				}
				// The button is enabled at 11 or more characters. No length cap is set here, so 12
				// characters also enable it, and checkMobile is what rejects such input.
				if (TextUtils.isEmpty(s) || MAX_MOBILE_LEN > s.length()) {
					btnComplete.setEnabled(false);
				} else {
					btnComplete.setEnabled(true);
				}
			}
		});
		// ADJUST_PAN pans the window to keep the focused field above the soft keyboard instead of
		// resizing the layout.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private boolean check() {
		String phoneNo = etMobile.getText().toString();
		return checkMobile(phoneNo);
	}

	private boolean checkMobile(String mobile) {
		// The input is trimmed only when it is non-empty, so " 13800000000 " becomes 11 characters
		// and can still match the pattern.
		if (!TextUtils.isEmpty(mobile)) {
			mobile = mobile.trim();
		}
		if (mobile.trim().length() != 11) {
			return false;
		} else if (!mobile.matches(REGEX_MOBILE)) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				exit();
				break;
			case R.id.mobile_del_btn:
				// Clearing the text triggers afterTextChanged, which hides this icon again and
				// disables the complete button.
				etMobile.setText("");
				break;
			case R.id.complete:
				if (check()) {
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Cancel only dismisses the dialog. Confirm dismisses it and then finishes the activity, so
	 * leaving always needs this second step.
	 */
	private void showPayDialog() {
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams(
				"您还没有完成注册流程，现在离开则视为放弃注册！", "取消", "确定", "退出确认");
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
				finish();
			}
		});
		DialogUtil.showTwoButtonDialog(this, params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling does not finish the
		// activity and the dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void exit() {
		showPayDialog();
	}
}
