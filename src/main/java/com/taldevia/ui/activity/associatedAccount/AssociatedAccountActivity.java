/*
 * Lets a logged-in user bind social-security account details: three text fields with clear icons,
 * a password field with a show/hide toggle, and a submit button. onCreate builds the views, then
 * the response handler, then fills in any account already stored on the shared user bean.
 * Submitting shows a loading dialog and sends the fields from a background thread. The reply comes
 * back through the BaseHandler. On success the account is stored on the user bean and the screen
 * closes. If the session is no longer logged in, the cached main user is dropped and the login
 * screen opens.
 */
package com.taldevia.ui.activity.associatedAccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.AccountAssociatedRequest;
import com.taldevia.http.response.AccountAssociatedResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.login.LoginActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;

public class AssociatedAccountActivity extends BaseActivity implements View.OnClickListener{
	private static final String HTTP_SERVER_VERSION = "1.0";

	public static final int RESULT_CODE_ACCOUNT_ASSOCIATED_SUCCESS = 0x6323;
	
	private EditText etIdNum;
	private EditText etSsNum;
	private EditText etJobNum;
	private EditText etPwd;
	
	private ImageView ivClearId;
	private ImageView ivClearSs;
	private ImageView ivClearJob;
	private ImageView ivPwdShow;

	private Button btnComplate;
	private View ivBackBtn;
	private BaseHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.associated_account);
		// initView runs before initValue, so the text watchers are already attached when the
		// stored values are set; they then show the clear icons and enable the submit button for
		// prefilled fields.
		initView();
		createHandler();

		initValue();
	}

	private void initValue() {
		// When the user bean holds no account, the fields stay empty and the submit button keeps
		// its layout default.
		if (TaldeViaApplication.userBean.getAccount() != null) {
			etIdNum.setText(TaldeViaApplication.userBean.getAccount().getIdCardNumber());
			etSsNum.setText(TaldeViaApplication.userBean.getAccount().getSocialSecurityCardNumber());
			etJobNum.setText(TaldeViaApplication.userBean.getAccount().getEmployeeNumber());
			etPwd.setText(TaldeViaApplication.userBean.getAccount().getMedicarePassword());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the mask and the icon from showPwd whenever the screen comes to the front;
		// showPwd starts false, so the password first appears masked.
		showOrHiddenPwd();
	
	}
	
	private void initView(){
		((TextView)findViewById(R.id.title)).setText("绑定社保账号");
		setTitleColor(getResources().getColor(R.color.title_back));
		ivBackBtn = findViewById(R.id.back_layout);
		btnComplate = (Button) findViewById(R.id.complate);
		
		etIdNum = (EditText) findViewById(R.id.idNum);
		etSsNum = (EditText) findViewById(R.id.ssNum);
		etJobNum = (EditText) findViewById(R.id.jobNum);
		etPwd = (EditText) findViewById(R.id.pwd);
		
		ivClearId = (ImageView) findViewById(R.id.clear_id);
		ivClearSs = (ImageView) findViewById(R.id.clear_ss);
		ivClearJob = (ImageView) findViewById(R.id.clear_job);
		ivPwdShow = (ImageView) findViewById(R.id.pwd_show_btn);
		
		ivPwdShow.setOnClickListener(this);
		ivBackBtn.setOnClickListener(this);
		btnComplate.setOnClickListener(this);
		
		// Each clear icon empties only its own field; the password field has no clear icon.
		ivClearId.setOnClickListener(new AssociatedClearButton(etIdNum));
		ivClearSs.setOnClickListener(new AssociatedClearButton(etSsNum));
		ivClearJob.setOnClickListener(new AssociatedClearButton(etJobNum));
		
		
		// Only the three plain fields get watchers, so typing in the password field alone does not
		// re-run complateBtnEnable.
		etIdNum.addTextChangedListener(new AssociatedTextWatcher(ivClearId));
		etSsNum.addTextChangedListener(new AssociatedTextWatcher(ivClearSs));
		etJobNum.addTextChangedListener(new AssociatedTextWatcher(ivClearJob));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		
	}
	
	private void createHandler(){
		handler = new BaseHandler(this){
			@Override
			protected void onResponse(Message msg) {

				// The loading dialog opened in onClick is closed first on both the success and the
				// error path.
				DialogUtil.dismiss(httpDialog);
				if (TaldeViaApplication.getInstance().isLogin()) {
					UserBean bean = TaldeViaApplication.userBean;
					// Falls back to the main app's user bean when the static one is null, so the
					// account is attached to whichever bean exists.
					if (bean == null) {
						bean = TaldeViaApplication.getInstance().getMainAppUserBean();
					}

					// Builds the stored account from the fields as they are now, with the password
					// in plain text, while the request carried it AES-encrypted.
					AccountBean account = new AccountBean();
					account.setEmployeeNumber(etJobNum.getText().toString());
					account.setIdCardNumber(etIdNum.getText().toString());
					account.setSocialSecurityCardNumber(etSsNum.getText().toString());
					account.setMedicarePassword(etPwd.getText().toString());

					bean.setAccount(account);
					Toast.makeText(AssociatedAccountActivity.this, "绑定成功！",
							Toast.LENGTH_LONG).show();
					// Waits 2000 ms before finishing so the success toast is seen.
					new Handler().postDelayed(new Runnable(){
						public void run() {
							AssociatedAccountActivity.this.finish();
						}
					}, 2000);
				} else {

					// Drops the cached "mainUserBean" entry before opening LoginActivity, so the
					// stale login is not reused; this activity then finishes.
					ACache aCache = ACache.get(AssociatedAccountActivity.this);
					aCache.remove("mainUserBean");
					Intent intent = new Intent();
					intent.setClass(AssociatedAccountActivity.this, LoginActivity.class);
					AssociatedAccountActivity.this.startActivity(intent);
					AssociatedAccountActivity.this.finish();
				}



			}
			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
			}
		};
	}
	
	private boolean showPwd = false;
	
	/**
	 * HideReturnsTransformationMethod shows the password as plain text, and
	 * PasswordTransformationMethod masks it. The cursor is then moved to the end of any text, so
	 * it does not jump when the method is swapped.
	 */
	private void showOrHiddenPwd(){
		if (showPwd) {
			etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			ivPwdShow.setBackgroundResource(R.drawable.button_pwd_show);
		} else {
			etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			ivPwdShow.setBackgroundResource(R.drawable.button_pwd_hidden);
		}
		if(!TextUtils.isEmpty(etPwd.getText())){
			etPwd.setSelection(etPwd.getText().length());
		}
	}
	
	private void complateBtnEnable(){
		String idNum = etIdNum.getText().toString();
		String ssNum = etSsNum.getText().toString();
		String jobNum = etJobNum.getText().toString();
		String pwd = etPwd.getText().toString();
		// The button is disabled only when all four fields are empty. For example, a single digit
		// typed into the ID field is enough to enable it.
		if (TextUtils.isEmpty(idNum) && TextUtils.isEmpty(ssNum) && TextUtils.isEmpty(jobNum) && TextUtils.isEmpty(pwd)) {
			btnComplate.setEnabled(false);
		} else {
			btnComplate.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complate:
			httpDialog = DialogUtil.showLoadingDialog(
					AssociatedAccountActivity.this, R.string.net_loading_txt);
			// The HTTP call runs on a new thread. AccountAssociatedResponse is given the handler
			// so the result is delivered back to onResponse or onErrorResponse.
			new Thread() {
				@Override
				public void run() {
					new ShenYangHttpService(
							AssociatedAccountActivity.this,

							new AccountAssociatedRequest(
									TaldeViaApplication.userBean.getUserName(),

									etIdNum.getText().toString(),
									etSsNum.getText().toString(),
									etJobNum.getText().toString(),
									AesEncodeUtil.encrypt(etPwd.getText().toString())
							),
							new AccountAssociatedResponse(handler),
							HTTP_SERVER_VERSION
					).getResponse();

				}
			}.start();
			break;
		case R.id.pwd_show_btn:
			// Flips the flag and then reapplies the mask and the icon at once.
			showPwd = showPwd ? false : true;
			showOrHiddenPwd();
			break;
		case R.id.back_layout:
			finish();
			break;
		}
	}


	/**
	 * Builds a two-button confirmation dialog: cancel only closes the dialog, while confirm closes
	 * it and finishes the activity.
	 */
	private void showPayDialog(){
		final DialogUtil.DialogParams params = new DialogUtil.DialogParams("@@@", "取消", "确定", "退出确认");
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
		return super.onKeyDown(keyCode, event);
	}


	private void exit(){
		showPayDialog();
	}
	
	/**
	 * Links one text field to its clear icon, so the icon tracks whether the field has text.
	 */
	private class AssociatedTextWatcher implements TextWatcher{
		private ImageView iv;
		
		public AssociatedTextWatcher(ImageView iv) {
			this.iv = iv;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// The icon is visible whenever the field holds at least one character and gone when it
			// is empty. Every change also rechecks the submit button.
			if (!TextUtils.isEmpty(s) && s.length() >= 1) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
			complateBtnEnable();
		}
		
	}
	
	private class AssociatedClearButton implements View.OnClickListener{
		EditText et;
		
		public AssociatedClearButton(EditText et) {
			this.et = et;
		}

		@Override
		public void onClick(View v) {
			// Setting empty text fires that field's watcher, which hides the icon and rechecks the
			// submit button.
			et.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
