/*
 * Screen where a user enters a medical insurance number, an identity number and a query code and
 * sends them as a MedicalMainRequest. Watchers on the three fields keep one flag each and pass all
 * three flags to CtlTwoBtnEnabled to switch the login button. onCreate fills the fields from a
 * logged-in account, and onResume refills the first two from saved values when no user is logged
 * in. The request runs on a worker thread and mainHandler takes the result: success saves the
 * entered values and opens MedicalMainActivity, failure shows a dialog or an error tip.
 */
package com.taldevia.ui.activity.publicquery.medical;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.MedicalMainRequest;
import com.taldevia.http.response.MedicalMainResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.NumLetterKeyListener;
import com.taldevia.utils.SerializableMap;
import com.taldevia.widget.CtlTwoBtnEnabled;

import java.util.HashMap;
import java.util.Map;

//门户页面，用户需要自己输入所有信息
public class MedicalLoginActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The isFirst key in this file is read with default true, so a fresh install counts as a first
	 * entry.
	 */
	private static final String MEDICALLOGIN_SP = "MedicalLogin_sp";//用于记住用户是否第一次进入页面，若是，弹出设置密码提示

	private EditText mediacal_user_et;// 医保编号
	private EditText identity_user_et;// 身份证号
	private EditText querycode_user_et;// 查询代码
	private Button login_btn;// 登录按钮
	private TextView forget_pwd;// 忘记密码
	private LinearLayout querycode_layout;

	private String mobile = "";// 主应用手机号
	/**
	 * Each flag is updated by its own field's watcher; all three go to ctlBtnEnabled together, so
	 * editing one field re-evaluates the button with the latest state of the other two.
	 */
	private boolean isMedicalEtLen, isIdentityEtLen, isQuerycodeEtLen;

	/**
	 * Filled on the request thread just before sending and read again by mainHandler on success,
	 * so the saved values are the text that was submitted, not later edits.
	 */
	private String identity_user, mediacal_user, querycode_user;// 用户输入内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_login_layout);
		initView();
		// Falls back to an empty string so the request gets "" rather than null when the main app
		// has no mobile number.
		mobile = (TaldeViaApplication.getInstance().getMainAppMobile() == null) ? ""
				: TaldeViaApplication.getInstance().getMainAppMobile();
		autoInput();
	}

	//自动输入方法
	private void autoInput() {
		// A logged-in user with an account gets all three fields prefilled, including the medicare
		// password; with no login or no account the first-entry dialog may show instead.
		if (TaldeViaApplication.getInstance().isLogin()
				&& TaldeViaApplication.userBean != null) {
			AccountBean account = TaldeViaApplication.userBean.getAccount();
			if(account == null){
				tipsWin();
			}else{
				identity_user_et.setText(account.getIdCardNumber());
				mediacal_user_et.setText(account.getSocialSecurityCardNumber());
				querycode_user_et.setText(account.getMedicarePassword());	
			}
		}else{
			tipsWin();
		}
	}
	
	//首次进入时弹出的提示窗口
	private void tipsWin(){
		//首次进入时sp存储的boolean值为true，弹出后改为false
		SharedPreferences sp = getSharedPreferences(MEDICALLOGIN_SP, MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// The flag is written false and committed before the dialog opens, so the dialog shows
		// once, on the first call that finds the key missing or true.
		boolean isFirst = sp.getBoolean("isFirst", true);
		if (isFirst) {
			ed.putBoolean("isFirst", false);
			ed.commit();
			showPWDDialog();
		}
	}

	// 初始化控件
	private void initView() {
		setTitle("医疗保险");
		setTitleColor(getResources().getColor(R.color.title_back));
		mediacal_user_et = (EditText) findViewById(R.id.mediacal_user_et);
		identity_user_et = (EditText) findViewById(R.id.identity_user_et);
		querycode_user_et = (EditText) findViewById(R.id.querycode_user_et);
		querycode_layout = (LinearLayout) findViewById(R.id.querycode_layout);
		login_btn = (Button) findViewById(R.id.login_btn);
		forget_pwd = (TextView) findViewById(R.id.forget_pwd);

		login_btn.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		identity_user_et.setKeyListener(new NumLetterKeyListener(this,R.string.identity_input));
		mediacal_user_et.addTextChangedListener(new TextWatcher() {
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
				// Each watcher passes its own length argument: 10 here, 18 for the identity field
				// and 6 for the query code.
				isMedicalEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 10);
				CtlTwoBtnEnabled.ctlBtnEnabled(isMedicalEtLen, isIdentityEtLen,
						isQuerycodeEtLen, login_btn);
			}
		});

		identity_user_et.addTextChangedListener(new TextWatcher() {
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
				isIdentityEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 18);
				CtlTwoBtnEnabled.ctlBtnEnabled(isMedicalEtLen, isIdentityEtLen,
						isQuerycodeEtLen, login_btn);
			}
		});

		querycode_user_et.addTextChangedListener(new TextWatcher() {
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
				isQuerycodeEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 6);
				CtlTwoBtnEnabled.ctlBtnEnabled(isMedicalEtLen, isIdentityEtLen,
						isQuerycodeEtLen, login_btn);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	// 填充EditText数据，只有医保号和身份证号是从本地读取信息，密码需要手动输入
	private void initData() {
		// Runs on every resume after onCreate, so for users without a login the saved numbers
		// overwrite the fields and the query code is cleared, while logged-in users keep what
		// autoInput set.
		if (!TaldeViaApplication.getInstance().isLogin()) {// 未登录用户
			querycode_user_et.setText("");// 每次进入页面时清空密码
			Map<String, Object> map = readMainData();
			if (map != null) {
				mediacal_user_et.setText(AesEncodeUtil.decrypt((String) map
						.get("mediacal_user")));
				identity_user_et.setText(AesEncodeUtil.decrypt((String) map
						.get("identity_user")));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			sendMedicalMainPost();
			break;
		case R.id.forget_pwd:
			jumpToWebView("http://account2.syyb.gov.cn/lign.aspx", "设置医保密码");
			break;
		}
	}

	private void sendMedicalMainPost() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		// The HTTP call runs off the main thread; mainHandler carries the result back, and the
		// loading dialog stays up until one of its callbacks dismisses it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				identity_user = identity_user_et.getText().toString();
				mediacal_user = mediacal_user_et.getText().toString();
				querycode_user = querycode_user_et.getText().toString();
				ShenYangHttpService sev = new ShenYangHttpService(
						MedicalLoginActivity.this,
						new MedicalMainRequest(mobile, identity_user,
								mediacal_user, querycode_user, ""),
						new MedicalMainResponse(mainHandler));
				sev.getResponse();
			}
		}).start();
	}

	private void saveData(Map<String, Object> maps) {
		MedicalUserDataManager.getInstance(getApplicationContext()).writeData(
				maps);
	}

	private Map<String, Object> readMainData() {
		Map<String, Object> mainGet = MedicalUserDataManager.getInstance(getApplicationContext())
				.readData();
		return mainGet;
	}

	BaseHandler mainHandler = new BaseHandler(this) {

		@SuppressWarnings("unchecked")
		@Override
		protected void onResponse(Message msg) {
			if (httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			// Only what equal to 1 counts as success; the response map is wrapped in
			// SerializableMap so it can travel in the Intent bundle under the key mainMap.
			if (msg.what == 1) {
				Map<String, String> mainMap = (Map<String, String>) msg.obj;
				SerializableMap myMap = new SerializableMap();
				myMap.setMap(mainMap);
				Map<String, Object> maps = new HashMap<String, Object>();
				// All three values are encrypted before storing, but initData decrypts and
				// restores only the identity and medical numbers; the stored query code is not
				// read back on this screen.
				maps.put("identity_user", AesEncodeUtil.encrypt(identity_user));
				maps.put("mediacal_user", AesEncodeUtil.encrypt(mediacal_user));
				maps.put("querycode_user", AesEncodeUtil.encrypt(querycode_user));
				saveData(maps);
				Intent intent = new Intent(MedicalLoginActivity.this,
						MedicalMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mainMap", myMap);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@Override
		protected void onErrorResponse(Message msg) {
			if (httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			// Code 93 opens the one-button dialog asking the user to set a query password; any
			// other code is looked up as a string in errorMap for the tip text.
			if (String.valueOf(msg.what).equals("93")) {
				showNOPWDDiaolog();
			} else {
				tip(TaldeViaApplication.errorMap.get(String.valueOf(msg.what)));
			}
		}
	};

	// 提示设置查询密码的双按钮dialog
	private DialogUtil.DialogParams initPWDDialog() {
		// Two-button dialog: cancel only closes it, while confirm opens the password-setting page
		// in a web view and then closes it.
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams(
				"由于医保系统正在进行安全升级，为保证您的账户安全，您需要设置查询密码后，才能正常使用医保查询功能",
				"已有密码", "去设置", "温馨提示");
		View.OnClickListener cancelOnclick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				params.dismiss();
			}
		};
		View.OnClickListener confirmListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToWebView("http://account2.syyb.gov.cn/lign.aspx", "设置医保密码");
				params.dismiss();
			}
		};
		params.setCancelListener(cancelOnclick);
		params.setConfirmListener(confirmListener);
		return params;
	}
	/**
	 * 设置密码弹出窗口
	 * 
	 */
	private void showPWDDialog() {
		final Dialog dialog;
		DialogUtil.DialogParams params = initPWDDialog();
		// Not cancelable, so the user must press one of the two buttons to close it.
		dialog = DialogUtil.showTwoButtonDialog(this, params);
		// 禁止通过返回键关闭
		dialog.setCancelable(false);
	}

	// 未设置查询密码时的单按钮dialog
	private DialogUtil.DialogParams noPWDParams() {
		// The cancel text is empty and no cancel listener is set; the confirm button opens the
		// same password-setting page as forget_pwd.
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams(
				"您的医保账户需要设置查询密码后，才能正常使用医保查询功能哦", "", "去设置",
				"温馨提示");
		View.OnClickListener confirmListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToWebView("http://account2.syyb.gov.cn/lign.aspx", "设置医保密码");
				params.dismiss();
			}
		};
		params.setConfirmListener(confirmListener);
		return params;
	}

	private void showNOPWDDiaolog() {
		DialogUtil.DialogParams params = noPWDParams();
		DialogUtil.showOneButtonDialog(this, params);
	}
}
