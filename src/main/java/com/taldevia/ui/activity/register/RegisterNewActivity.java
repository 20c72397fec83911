/*
 * Registers an account with a nickname and password. Text watchers keep the register button
 * enabled only while the nickname is non-empty and the password has at least 6 characters. check()
 * validates the nickname before a background request is sent. On success, registerHandler stores
 * the user name, the AES-encrypted password and the login time in TaldeViaApplication.userBean and
 * ACache, shows a dialog and schedules a 3-second task. Either the dialog's confirm button or the
 * task calls toSetGesturePwd, which opens GesturePasswordActivity and finishes. Leaving with
 * either field filled first asks for confirmation.
 */
package com.taldevia.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.RegisterRequest2;
import com.taldevia.http.response.RegisterResponse2;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.gesture.GesturePasswordActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterNewActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnRegister;
	private EditText etLoginName;
	private EditText etPwd;
	private ImageView ivCleanLoginName, ivPwdShow;
	private View ivBackBtn;
	private TextView tvLoginWaring, tvPwdWaring;
	
	private Timer timer;
	private TimerTask task;
	/**
	 * Passed to setResult before this screen finishes, so the caller receives 17 when registration
	 * moves on.
	 */
	public static final int REG_REQ_CODE = 17;// 注册请求码
	/**
	 * Matches exactly 11 digits starting with 1, such as 10000000000; check() rejects nicknames of
	 * that form.
	 */
	private static final String REGEX_MOBILE = "^1[0-9]{10}$";// 手机号码验证
	/**
	 * Version string handed to ShenYangHttpService with the register request.
	 */
	private static final String HTTP_SERVER_VERSION = "1.1";// 注册http请求版本号
	/**
	 * 3000 ms wait after success before the task opens the gesture-password screen on its own.
	 */
	private static final long TIMER_TASK_REGISTER_SUCCESS = 3 * 1000;// 定时器倒计时：注册成功确认

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_new);
		initView();
		initTimerTask();
		createHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen masks the password again, even if the user had made it
		// visible.
		showPwd = false;
		showOrHiddenPwd();
    }
	
	private boolean showPwd = false;// 标识密码显示状态
	private void initView() {
		etLoginName = (EditText) findViewById(R.id.idNumberInput);
		etPwd = (EditText) findViewById(R.id.pwdNumberInput);
		ivCleanLoginName = (ImageView) findViewById(R.id.id_del_btn);
		ivPwdShow = (ImageView) findViewById(R.id.pwd_show_btn);
		ivBackBtn = findViewById(R.id.back_layout);
		((TextView) findViewById(R.id.title)).setText("注册");
		tvLoginWaring = (TextView) findViewById(R.id.idwarn);
		tvPwdWaring = (TextView) findViewById(R.id.pwdwarn);
		btnRegister=(Button) findViewById(R.id.register_btn);
		setTitleColor(getResources().getColor(R.color.title_back));
		ivCleanLoginName.setOnClickListener(this);
		ivPwdShow.setOnClickListener(this);
		ivBackBtn.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		etLoginName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit hides the nickname warning that check() may have shown.
				tvLoginWaring.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the nickname has text.
				if (TextUtils.isEmpty(s) || s.length() < 1) {
					ivCleanLoginName.setVisibility(View.GONE);
				} else {
					ivCleanLoginName.setVisibility(View.VISIBLE);
				}
				registerBtnEnable();
			}
		});
		etPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tvPwdWaring.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				registerBtnEnable();
			}
		});
		etLoginName.setFocusable(true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private BaseHandler registerHandler;

	/**
	 * 创建Handler
	 */
	private void createHandler() {
		registerHandler = new BaseHandler(this) {
			@Override
			protected void onResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				// 数据持久化处理
				if(TaldeViaApplication.userBean==null){
					TaldeViaApplication.userBean=new UserBean();
				}
				// The name and password are read from the fields again when the response arrives.
				TaldeViaApplication.userBean.setUserName(etLoginName.getText().toString());
				TaldeViaApplication.userBean.setEncryptPwd(AesEncodeUtil.encrypt(etPwd.getText()
						.toString()));
				TaldeViaApplication.userBean.setGestureSet(false);//是否设置过手势密码
				TaldeViaApplication.userBean.setLastLoginTime(System.currentTimeMillis());//最后登录时间
				// Stores the updated bean in ACache under the key mainUserBean.
				ACache.get(RegisterNewActivity.this).put("mainUserBean", TaldeViaApplication.userBean);
				// Starts the automatic move to gesture setup. The dialog's confirm button calls
				// the same method, and toSetGesturePwd cancels the timer.
				timer.schedule(task, TIMER_TASK_REGISTER_SUCCESS);
				DialogUtil.DialogParams params = new DialogUtil.DialogParams(
						"恭喜您，注册成功！\n为提高您的账户安全，请设置手势密码", "确定", "", "");
				params.setConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						toSetGesturePwd();
					}
				});
				DialogUtil.showOneButtonDialog(RegisterNewActivity.this, params);
			}// 注册成功

			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				// Code 2 re-enables the button so the user can retry. Any other error leaves it
				// disabled until the next edit, because the text watchers call registerBtnEnable.
				switch (msg.what) {
				case 2:
					btnRegister.setEnabled(true);
					break;

				default:
					btnRegister.setEnabled(false);
					break;
				}
			}
		};
	}
	
	private void initTimerTask() {
		// One Timer and one task are created in onCreate; a TimerTask can be scheduled only once,
		// and timerTaskCancel stops both.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				toSetGesturePwd();
			}
		};// 跳转到设置手势密码界面
	}
	
	private void timerTaskCancel(){
		if (timer != null)
			timer.cancel();
		if (task != null)
			task.cancel();
	}//取消定时器任务
	
	private void registerBtnEnable(){
		// A 5-character password or an empty nickname keeps the button disabled.
		if (TextUtils.isEmpty(etLoginName.getText()) || TextUtils.isEmpty(etPwd.getText()) || etPwd.getText().length()<6) {
			btnRegister.setEnabled(false);
		} else {
			btnRegister.setEnabled(true);
		}
	}//注册按钮可用性判断

	/**
	 * 跳转到设置手势密码
	 */
	private void toSetGesturePwd() {
		Intent intent = new Intent(RegisterNewActivity.this,
				GesturePasswordActivity.class);
		// Result 17 is set before finishing. Cancelling here stops the scheduled task from calling
		// this method a second time after the confirm button has been used.
		setResult(REG_REQ_CODE);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_slide_top_in, 0);
		timerTaskCancel();
		finish();
	}

	/**
	 * 显示或隐藏密码
	 */
	private void showOrHiddenPwd() {
		// HideReturnsTransformationMethod shows the password in clear text and
		// PasswordTransformationMethod masks it; the cursor is then moved to the end of any text.
		if (showPwd) {
			etPwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			ivPwdShow.setBackgroundResource(R.drawable.button_pwd_show);
		} else {
			etPwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			ivPwdShow.setBackgroundResource(R.drawable.button_pwd_hidden);
		}
		if (!TextUtils.isEmpty(etPwd.getText()))
			etPwd.setSelection(etPwd.getText().length());
	}

	private boolean check() {
		boolean result = true;
		// A nickname containing a forbidden character fails first; otherwise a nickname made of 1
		// followed by ten digits fails. Here the password only has to be non-empty, because
		// registerBtnEnable already enforces the 6-character minimum.
		if (checkNickName(etLoginName.getText().toString())) {
			tvLoginWaring.setText("昵称只支持汉字、字母、数字、符号");
			tvLoginWaring.setVisibility(View.VISIBLE);
			result = false;
		} else if (etLoginName.getText().toString().matches(REGEX_MOBILE)
				&& !checkNickName(etLoginName.getText().toString())) {
			tvLoginWaring.setText("对不起，昵称不能由11位纯数字组成！");
			tvLoginWaring.setVisibility(View.VISIBLE);
			result = false;
		} else {
			tvLoginWaring.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(etPwd.getText())) {
			tvPwdWaring.setVisibility(View.VISIBLE);
			result = false;
		} else {
			tvPwdWaring.setVisibility(View.GONE);
		}
		return result;
	}

	/**
	 * checkNickName returns true, meaning invalid, at the first of these characters it finds; for
	 * example, a/b is rejected.
	 */
	private static final char[] NICKNAME_EXCEPT_CHAR = "&|\\/,*%;:".toCharArray();
	/**
	 * 昵称是否含有不允许的字符
	 */
	private boolean checkNickName(String s) {
		for (char c : NICKNAME_EXCEPT_CHAR) {
			if (TextUtils.indexOf(s, c) >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwd_show_btn:
			// Flips the flag and applies it to the field and the icon.
			showPwd = !showPwd ? true : false;
			showOrHiddenPwd();
			break;
		case R.id.id_del_btn:
			etLoginName.setText("");
			break;
		case R.id.register_btn:
			if (!check()) {
				// The button is disabled after a failed check; the next edit to either field runs
				// registerBtnEnable again.
				v.setEnabled(false);
				return;
			}
			httpDialog = DialogUtil.showLoadingDialog(RegisterNewActivity.this,
					R.string.net_loading_txt);
			// The network call runs off the main thread and sends the AES-encrypted password; its
			// outcome goes to registerHandler.
			new Thread() {
				@Override
				public void run() {
					new ShenYangHttpService(RegisterNewActivity.this,
							new RegisterRequest2(
									etLoginName.getText().toString(),
									AesEncodeUtil.encrypt(etPwd.getText()
											.toString())),
									new RegisterResponse2(registerHandler), HTTP_SERVER_VERSION)
							.getResponse();
				}
			}.start();
			break;
		case R.id.back_layout:
			// If either field has text, the back control asks for confirmation instead of closing
			// at once; onKeyDown applies the same rule to the hardware back key.
			if (!TextUtils.isEmpty(etLoginName.getText()) || !TextUtils.isEmpty(etPwd.getText()))
				exit();
			else
				finish();
			break;
		}
	}

	private void registerToMobile(){
		Intent intent = new Intent(RegisterNewActivity.this,
				RegisterSetMobileActivity.class);
		setResult(REG_REQ_CODE);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_slide_top_in, 0);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the activity stays open while the exit dialog is
			// shown.
			if(TextUtils.isEmpty(etLoginName.getText()) && TextUtils.isEmpty(etPwd.getText()))
				return super.onKeyDown(keyCode, event);
			else {
				exit();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void exit() {
			showPayDialog();
	}//退出
	private void showPayDialog() {
		// Confirm dismisses the dialog and finishes, abandoning registration; cancel only
		// dismisses it.
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams("您还没有完成注册流程，现在离开则视为放弃注册！",
				"取消", "确定", "退出确认");
		params.setCancelListener(new View.OnClickListener() {//取消
			@Override
			public void onClick(View v) {
				params.dismiss();
			}
		});
		params.setConfirmListener(new View.OnClickListener() {//确定
			@Override
			public void onClick(View v) {
				params.dismiss();
				finish();
			}
		});
		DialogUtil.showTwoButtonDialog(this, params);
	}//弹出退出确认dialog

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Cancelled before destruction so the pending task cannot start GesturePasswordActivity
		// after this screen is gone.
		timerTaskCancel();
		super.onDestroy();
	}

}
