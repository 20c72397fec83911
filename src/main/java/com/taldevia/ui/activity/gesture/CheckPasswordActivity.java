/*
 * Checks a drawn gesture against the server before the user may change it or go on to later steps.
 * Patterns shorter than MIN_POINT_NUM cells are rejected on the spot with a tip, the wrong-pattern
 * display, a vibration and a shake. Longer patterns are turned into a string, AES-encrypted into
 * pwd and sent in LoginRequest2 from a worker thread. loginHandler then branches on the login
 * state and on the "type" extra. With "prove", a logged-in user goes to certification for a
 * result, which is passed back to the caller. Otherwise a logged-in user goes on to set a new
 * gesture, and a user who is not logged in goes on to set a new password.
 */
package com.taldevia.ui.activity.gesture;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.LoginRequest2;
import com.taldevia.http.response.LoginResponse2;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.certificate.RealNameCertActivity;
import com.taldevia.ui.activity.login.LossPwdSetNewActivity;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;

import java.util.List;

public class CheckPasswordActivity extends BaseActivity {
	/**
	 * A pattern with fewer cells than this never reaches the server. For example, 4 cells fail
	 * locally and 5 cells are sent.
	 */
	private static final int MIN_POINT_NUM = 5;
	/**
	 * Vibration length in milliseconds, used both for local rejection and for server rejection.
	 */
	private static final long VIBRATOR_MILLISECOND = 400;
	private static final String HTTP_SERVER_VERSION = "1.1";
	private TextView tvTips;
	private View ivBackBtn;
	private Animation shake;
	private LockPatternView lockPatternView;
	/**
	 * Encrypted form of the last pattern sent. It is set on the UI thread before the worker starts
	 * and is later passed to the next screen.
	 */
	private String pwd;
	private String userName;
	private String encryptPwd;
	private Vibrator vibrator;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkpassword);
		// "prove" selects the certification branches. Any other value, including null, takes the
		// gesture and password branches.
		type = getIntent().getStringExtra("type");
		init();
		// A logged-in user supplies the stored name and encrypted password. Otherwise the name
		// comes from the "account" extra and the password is "", so the request carries only the
		// name and the gesture.
		if (TaldeViaApplication.getInstance().isLogin()) {
			userName = TaldeViaApplication.userBean.getUserName();
			encryptPwd = TaldeViaApplication.userBean.getEncryptPwd();
		} else {
			userName = getIntent().getStringExtra("account");
			encryptPwd = "";
		}
	}

	private void tipsClean() {
		tvTips.setText("");
	}

	private void init() {
		setTitleColor(getResources().getColor(R.color.title_back));
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		tvTips = (TextView) findViewById(R.id.tips);
		((TextView) findViewById(R.id.title)).setText("手势密码验证");
		ivBackBtn = findViewById(R.id.back_layout);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		ivBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
		lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

			@Override
			public void onPatternStart() {
				tipsClean();
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				if (pattern.size() < MIN_POINT_NUM) {
					tvTips.setText("输入密码不正确");
					tvTips.setVisibility(View.VISIBLE);
					lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					vibrator.vibrate(VIBRATOR_MILLISECOND);
					findViewById(R.id.mainLayout).startAnimation(shake);
				} else {
					pwd = AesEncodeUtil.encrypt(LockPatternUtils.patternToString(pattern));
					// The request blocks only this thread, and its outcome arrives through
					// loginHandler.
					new Thread() {
						public void run() {
							new ShenYangHttpService(CheckPasswordActivity.this, new LoginRequest2(userName, encryptPwd, pwd, "1"),
									new LoginResponse2(loginHandler), HTTP_SERVER_VERSION).getResponse();
						};
					}.start();
				}
				// Runs after both the rejected and the sent cases, so the next attempt always
				// starts on an empty grid.
				lockPatternView.clearPattern();
			}

			@Override
			public void onPatternCleared() {
				tipsClean();
			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			}
		});
	}

	private BaseHandler loginHandler = new BaseHandler(this) {

		@Override
		protected void onResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			// Only a UserBean result is acted on. Any other object leaves the screen unchanged.
			if (msg.obj != null && msg.obj instanceof UserBean) {
				// The login state is read when the response arrives, not the value seen in
				// onCreate.
				if (TaldeViaApplication.getInstance().isLogin()) {
					// 已经登录过就需要跳转到 手势页面
					if ("prove".equals(type)) {
						Intent intent = new Intent(CheckPasswordActivity.this, RealNameCertActivity.class);
						// Request code 17 is matched in onActivityResult, which passes the
						// certification result back to the caller.
						startActivityForResult(intent, 17);
					} else {
						Intent intent = new Intent();
						// GesturePasswordActivity reads this as the old pattern and rejects a new
						// pattern that encrypts to the same string.
						intent.putExtra("pwd", pwd);
						intent.setClass(CheckPasswordActivity.this, GesturePasswordActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					// 未登录就 跳转到 设置新密码
					if ("prove".equals(type)) {
						// When the user is not logged in, the certification branch ends here and
						// returns RESULT_CANCELED instead of continuing.
						setResult(RESULT_CANCELED);
						finish();
					} else {
						UserBean user = (UserBean) msg.obj;
						Intent intent = new Intent();
						intent.putExtra("gesturePwd", pwd);
						// The name is taken from the response's UserBean, not from the "account"
						// extra.
						intent.putExtra("userName", user.getUserName());
						intent.setClass(CheckPasswordActivity.this, LossPwdSetNewActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
			DialogUtil.dismiss(httpDialog);
			// A server rejection gives the same feedback as a pattern that is too short.
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			tvTips.setText("输入密码不正确");
			tvTips.setVisibility(View.VISIBLE);
			vibrator.vibrate(VIBRATOR_MILLISECOND);
			findViewById(R.id.mainLayout).startAnimation(shake);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 17:
			// Passes the certification screen's result code on unchanged, so the caller sees that
			// outcome as if it came from this screen.
			setResult(resultCode);
			finish();
			break;
		default:
			break;
		}
	}
}
