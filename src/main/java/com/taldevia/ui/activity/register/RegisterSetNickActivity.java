/*
 * Final registration step, which takes a nickname and submits the whole registration. initView
 * reads the mobile and pwd extras from the launching intent and relabels the shared
 * forget_pwd_setting layout for nickname entry. The next button checks for a non-empty trimmed
 * nickname, shows a loading dialog, and sends a RegisterRequest with the AES-encrypted password on
 * a new thread. regHandler, created in onCreate before any click can happen, gets the outcome. On
 * success it sets REG_SUC_RESULT_CODE and finishes, which lets the password screen close as well.
 */
package com.taldevia.ui.activity.register;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.RegisterRequest;
import com.taldevia.http.response.RegisterResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CtlBtnTextWatcher;

public class RegisterSetNickActivity extends BaseActivity implements View.OnClickListener {
	private ImageView firstIv;
	private TextView textTv;
	private EditText editText;
	private Button nextBtn;
	private ImageView showHideIv;
	
	private String mobile;
	private String pwd;
	private String nickName;
	/**
	 * RegisterSetPwdActivity.onActivityResult compares the result against this code, so both
	 * classes must use this constant.
	 */
	public static final int REG_SUC_RESULT_CODE = 51;
	
	/**
	 * Kept in a field so that both handler callbacks can dismiss the same loading dialog that
	 * sendRealRegReq opened.
	 */
	private Dialog		httpDialog;
	BaseHandler regHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_setting);
		initView();
		createHandler();
	}
	
	private void createHandler(){
		regHandler = new BaseHandler(this){

			@Override
			protected void onResponse(Message msg) {
				// The dialog is dismissed before the result is set and finish runs, so no loading
				// dialog is left behind the closing activity.
				DialogUtil.dismiss(httpDialog);
				setResult(REG_SUC_RESULT_CODE);
				tip("注册成功");
				finish();
			}
			
			@Override
			protected void onErrorResponse(Message msg) {
				DialogUtil.dismiss(httpDialog);
				// Only a String payload is shown as a tip. Any other error still dismisses the
				// dialog but shows nothing, and the screen stays open for a retry.
				if(msg.obj != null && msg.obj instanceof String){
					String tipStr = (String) msg.obj;
					tip(tipStr);
				}
			}

		};
	}
	
	private void initView() {
		// Missing extras leave mobile or pwd as null, and they are passed to the request
		// unchanged.
		if(getIntent() != null){
			mobile = getIntent().getStringExtra("mobile");
			pwd = getIntent().getStringExtra("pwd");
		}
		firstIv = (ImageView) findViewById(R.id.first_iv);
		
		
		textTv = (TextView) findViewById(R.id.text_tv);
		editText = (EditText) findViewById(R.id.et);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView)findViewById(R.id.title_tv)).setText("昵称设置");
		
		showHideIv = (ImageView) findViewById(R.id.show_hide_iv);
		
		
		firstIv.setImageResource(R.drawable.verify_code_iv);
		textTv.setText("昵称");
		editText.setHint("请输入您的昵称");
		nextBtn.setText("完成");
		// The password show/hide toggle from the shared layout is hidden because this screen takes
		// a nickname.
		showHideIv.setVisibility(View.GONE);
		
		editText.addTextChangedListener(new CtlBtnTextWatcher(nextBtn));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
			
		case R.id.next_btn:
			dealRealReg();
			break;
			
		default:
			break;
		}
	}
	
	

	private void dealRealReg() {
		// The trimmed nickname is stored in a field because the background thread in
		// sendRealRegReq reads it from there.
		nickName = editText.getText().toString().trim();

		if(TextUtils.isEmpty(nickName)){
			editText.setError("昵称为空，请重新输入！");
			return;
		}
		
		sendRealRegReq();
	}

	
	
	
	
	
	private void sendRealRegReq() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		// The request runs off the UI thread. The response object is given regHandler, whose
		// callbacks dismiss the dialog and report the result.
		new Thread() {
			public void run() {
				ShenYangHttpService service = new ShenYangHttpService(
						RegisterSetNickActivity.this, new RegisterRequest(
								mobile, nickName, AesEncodeUtil
										.encrypt(pwd)),
						new RegisterResponse(regHandler));
				service.getResponse();
			};
		}.start();
	}
	
	
	
	
	
	


	
}
