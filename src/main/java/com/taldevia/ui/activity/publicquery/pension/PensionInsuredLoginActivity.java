/*
 * Collects an ID card number and a social security card number, and ties the submit button's state
 * to their lengths. It sends a pension base info request on a background thread. Each TextWatcher
 * stores one length flag and passes both flags to CtlTwoBtnEnabled together with the button.
 * Replies come back through the handler field. Code 1 wraps the returned string map in a
 * SerializableMap and opens PensionInsuredActivity with it under "mainMap"; errors show a message
 * looked up by code. A loading dialog is shown before the request and dismissed in either
 * callback.
 */
package com.taldevia.ui.activity.publicquery.pension;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.PensionBaseInfoRequest;
import com.taldevia.http.response.PensionBaseInfoResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.NumLetterKeyListener;
import com.taldevia.utils.SerializableMap;
import com.taldevia.widget.CtlTwoBtnEnabled;

import java.util.Map;

/**
 * 职工参保查询
 *
 */
public class PensionInsuredLoginActivity extends BaseActivity implements
		View.OnClickListener {

	// 身份证
	private EditText identity_user_et;
	// 社保卡
	private EditText extra_et;
	// 提交按钮
	private Button login_btn;
	/**
	 * The phone number sent with the request. onCreate sets it from the application and replaces
	 * null with an empty string.
	 */
	private String mobile = "";
	// 身份证检测标识
	private boolean isIdentityEtLen;
	// 社保卡检测标识
	private boolean isExtraEtLen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pension_insured_login_layout);
		setTitle("职工参保查询");
		setTitleColor(getResources().getColor(R.color.title_back));
		
		// A null mobile would otherwise reach PensionBaseInfoRequest, so it is turned into ""
		// here.
		mobile = TaldeViaApplication.getInstance().getMainAppMobile() == null ? ""
				: TaldeViaApplication.getInstance().getMainAppMobile();
		
		identity_user_et = (EditText) findViewById(R.id.identity_user_et);
		identity_user_et.setKeyListener(new NumLetterKeyListener(
				PensionInsuredLoginActivity.this,R.string.identity_input));
		extra_et = (EditText) findViewById(R.id.extra_et);
		login_btn = (Button) findViewById(R.id.btn);
		login_btn.setOnClickListener(this);

		identity_user_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The ID card text is checked with getEtIsLen against 18, and then both current
				// flags are handed to ctlBtnEnabled. The flags are fields, so each watcher can use
				// the other field's latest result.
				isIdentityEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 18);
				CtlTwoBtnEnabled.ctlBtnEnabled(isExtraEtLen, isIdentityEtLen, login_btn);
			}
		});
		extra_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The social security card field is checked against 6.
				isExtraEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 6);
				CtlTwoBtnEnabled.ctlBtnEnabled(isExtraEtLen, isIdentityEtLen, login_btn);
			}
		});
		
		// Called after both watchers are registered. The setText calls in autoInput fire them, so
		// the flags and button already reflect any prefilled values.
		autoInput();

	}
	
	/**
	 * 从当前用户取数据--自动填充
	 */
	private void autoInput() {
		// Fields are prefilled only for a logged-in user whose userBean and account are both
		// non-null; otherwise they stay empty.
		if (TaldeViaApplication.getInstance().isLogin()) {
			if (TaldeViaApplication.userBean!=null) {
				AccountBean accountBean = TaldeViaApplication.userBean.getAccount();
				//判断账户里面有没有用户资料
				if (accountBean!=null) {
					identity_user_et.setText(accountBean.getIdCardNumber());
					extra_et.setText(accountBean.getSocialSecurityCardNumber());
				}
			}
			
		} 
	}


	private void sendPost() {
		// The dialog is closed by whichever handler callback runs first.
		httpDialog = DialogUtil.showLoadingDialog(this);
		// The request runs on a new thread. The result is delivered only through the
		// PensionBaseInfoResponse wrapping handler.
		new Thread() {
			@Override
			public void run() {
				// Argument order is social card text, ID card text, mobile, then an empty string.
				ShenYangHttpService httpService = new ShenYangHttpService(
					PensionInsuredLoginActivity.this, new PensionBaseInfoRequest(
							extra_et.getText().toString(), identity_user_et
									.getText().toString(), mobile, ""),
					new PensionBaseInfoResponse(handler));
				httpService.getResponse();
			}
		}.start();
	}

	/*
	 * 异步请求收到的数据
	 */
	@SuppressWarnings("unchecked")
	BaseHandler handler = new BaseHandler(this) {
		// The handler is a field initialiser, so it exists before onCreate and sendPost run. This
		// callback dismisses the dialog first. Only what == 1 counts as success, and msg.obj must
		// then be a Map<String, String>; any other code only ends the wait.
		@Override
		protected void onResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			if (msg.what==1) {
				Map<String, String> map = (Map<String, String>) msg.obj;
				Intent intent = new Intent();
				intent.setClass(PensionInsuredLoginActivity.this, PensionInsuredActivity.class);
				SerializableMap serializableMap=new SerializableMap();
				serializableMap.setMap(map);
				Bundle bundle=new Bundle();
				// The key "mainMap" must match the one PensionInsuredActivity reads in onCreate.
				bundle.putSerializable("mainMap", serializableMap);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}

		@Override
		protected void onErrorResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			// The error text is found by turning the message code into a string; for example, what
			// 3 reads the key "3" from errorMap.
			tip(TaldeViaApplication.errorMap.get(String.valueOf(msg.what)));
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the submit button is registered with this listener, so this is the one case that
		// does anything.
		case R.id.btn:
			sendPost();
			break;

		default:
			break;
		}
	}
}
