/*
 * Lets the user change the service password using three fields (old, new, confirm), a confirm
 * button and a back button. A text watcher on each field updates that field's flag and passes the
 * other two flags to CtlTwoBtnEnabled, which controls the confirm button. Tapping confirm runs
 * local checks and then sends the change request on a background thread while a loading dialog
 * shows. The outcome arrives at modifyPwdHandler, which closes the dialog and, for a logged-in
 * user, stores the encrypted new password before closing with a success result code. Touching the
 * scroll area hides the soft keyboard.
 */
package com.taldevia.ui.activity.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ModifyPwdRequest;
import com.taldevia.http.response.ModifyPwdResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CtlTwoBtnEnabled;

/**
 * Description:密码管理
 * 
 */
public class PwdModifyActivity extends BaseActivity implements View.OnClickListener {

	/** 修改密码成功返回码 */
	public final static int RESULT_CODE_MODIFY_PWD_SUCCESS = 30600;

	private RelativeLayout relativeLayoutTitle;
	/**
	 * 原服务密码
	 */
	private EditText oldPwdEt;
	/**
	 * Holds the trimmed text captured when confirm is tapped, and is also used for the comparisons
	 * that follow.
	 */
	private String oldPwdEtStr;
	/**
	 * These three flags are shared by the watchers: each one sets its own flag from getEtIsLen and
	 * reads the other two.
	 */
	private boolean isOldEtLen;

	/**
	 * 新服务密码
	 */
	private EditText newPwdEt;
	private String newPwdEtStr;
	private boolean isNewEtLen;

	/**
	 * 确认密码
	 */
	private EditText confirmPwdEt;
	private boolean isConfEtLen;

	/**
	 * 确认按钮
	 */
	private Button confirmBtn;
	/** 滚动布局 */
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView and the findViewById calls below, because they
		// look up views in it.
		setContentView(R.layout.pwd_modify);
		// 初始化视图
		initView();
		findViewById(R.id.back_btn).setOnClickListener(this);
		relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
		relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.modify_pwd_sv);
		// Returning false lets the ScrollView still handle the touch and scroll after the keyboard
		// is hidden.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
	}

	/**
	 * Opens LoginActivity and passes the mobile number under the extra key "mobile".
	 */
	protected void jumpLoginView(String mobile) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("mobile", mobile);
		startActivity(intent);
	}

	/**
	 * @Description:初始化组件
	 */
	private void initView() {
		oldPwdEt = (EditText) findViewById(R.id.old_pwd_et);
		newPwdEt = (EditText) findViewById(R.id.new_pwd_et);
		confirmPwdEt = (EditText) findViewById(R.id.confirm_pwd_et);
		oldPwdEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Updates this field's flag, then hands the text, whether the other two fields
				// qualify, and the button to ctlBtnEnabled.
				isOldEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
				CtlTwoBtnEnabled.ctlBtnEnabled(s, isNewEtLen && isConfEtLen, confirmBtn, 0);
			}
		});
		newPwdEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isNewEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
				CtlTwoBtnEnabled.ctlBtnEnabled(s, isOldEtLen && isConfEtLen, confirmBtn, 0);
			}
		});
		confirmPwdEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				isConfEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
				CtlTwoBtnEnabled.ctlBtnEnabled(s, isOldEtLen && isNewEtLen, confirmBtn, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.confirm_btn:
			dealModifyPwd();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码请求结果处理
	 */
	BaseHandler modifyPwdHandler = new BaseHandler(this) {

		@Override
		protected void onResponse(Message msg) {
			// The dialog opened in sendCheckOldPwdReq is dismissed first, on both success and
			// error.
			DialogUtil.dismiss(httpDialog);
			tip("密码修改成功!");
			// When no user is logged in, only the tip is shown: the screen stays open and no
			// result code is set.
			if (TaldeViaApplication.getInstance().isLogin()) {
				TaldeViaApplication.getInstance().getMainAppUserBean()
						.setEncryptPwd(AesEncodeUtil.encrypt(newPwdEt.getText().toString()));
				// The updated user bean is written back to ACache under "mainUserBean", so the
				// cache matches the in-memory bean.
				ACache.get(PwdModifyActivity.this).put("mainUserBean",
						TaldeViaApplication.getInstance().getMainAppUserBean());
				// The calling screen receives 30600 as the result code.
				setResult(RESULT_CODE_MODIFY_PWD_SUCCESS);
				finish();
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			tip("密码修改失败!");
		}
	};

	/**
	 * Checks run in a fixed order, and only the first failure shows an error. Each field is
	 * checked in turn (old, new, confirm) for being empty or shorter than 6 characters. Then a new
	 * password equal to the old one is rejected, then a confirm value that does not match. For
	 * example, old "abc123" and new "abc123" put an error on the new field.
	 */
	private void dealModifyPwd() {
		// Because the text is trimmed, " 12345 " counts as 5 characters and fails the length
		// check.
		oldPwdEtStr = oldPwdEt.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwdEtStr)) {
			oldPwdEt.setError("原服务密码为空，请重新输入！");
		}
		else if (oldPwdEtStr.length() < 6) {
			oldPwdEt.setError("原服务密码不足6位，请重新输入！");
		}
		else {
			newPwdEtStr = newPwdEt.getText().toString().trim();
			if (TextUtils.isEmpty(newPwdEtStr)) {
				newPwdEt.setError("新服务密码为空，请重新输入！");
			}
			else if (newPwdEtStr.length() < 6) {
				newPwdEt.setError("新服务密码不足6位，请重新输入！");
			}
			else {
				String secNewPwdEtStr = confirmPwdEt.getText().toString().trim();
				if (TextUtils.isEmpty(secNewPwdEtStr)) {
					confirmPwdEt.setError("再次输入的新服务密码为空，请重新输入！");
				}
				else if (secNewPwdEtStr.length() < 6) {
					confirmPwdEt.setError("再次输入的新服务密码不足6位，请重新输入！");
				}
				else if (oldPwdEtStr.equals(newPwdEtStr)) {
					newPwdEt.setError("新密码不能和原密码相同！");
				}
				else if (!newPwdEtStr.equals(secNewPwdEtStr)) {
					confirmPwdEt.setError("两次输入的新密码不一致，请重新输入！");
				}
				else {
					// The request is sent only after every check above has passed.
					sendCheckOldPwdReq(oldPwdEtStr, newPwdEtStr);
				}
			}
		}
	}

	private void sendCheckOldPwdReq(final String oldPwd, final String newPwd) {
		// The user bean is checked before the dialog is shown, so this early return leaves no
		// dialog open.
		if (TaldeViaApplication.getInstance().getMainAppUserBean() == null) {
			tip("无法获取用户信息!");
			return;
		}
		httpDialog = DialogUtil.showLoadingDialog(PwdModifyActivity.this);
		// The request runs off the UI thread. Its outcome goes to modifyPwdHandler through the
		// ModifyPwdResponse built around it.
		new Thread() {
			@Override
			public void run() {
				new ShenYangHttpService(PwdModifyActivity.this,
						new ModifyPwdRequest(
								TaldeViaApplication.getInstance().getMainAppUserBean().getUserName(), oldPwd, newPwd),
						new ModifyPwdResponse(modifyPwdHandler)).getResponse();
			}
		}.start();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's window token hides the keyboard no matter which field has focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

}
