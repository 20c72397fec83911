/*
 * Password step of registration. It receives the mobile extra and sets up the shared layout for
 * masked password entry: a 20-character length filter, a number/letter key listener and a
 * show/hide toggle. The next button checks that the trimmed password has 6 to 20 characters, then
 * starts RegisterSetNickActivity for a result with the mobile and password. When that screen
 * returns REG_SUC_RESULT_CODE, this activity passes the same code back and finishes, so the chain
 * of registration screens closes together.
 */
package com.taldevia.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.NumLetterKeyListener;
import com.taldevia.widget.CtlBtnTextWatcher;

public class RegisterSetPwdActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView firstIv;
	private TextView textTv;
	private EditText editText;
	private Button nextBtn;
	private TextView pwdHintTv;
	private ImageView showHideIv;
	
	/**
	 * Starts true to match the PasswordTransformationMethod set in initView, and dealPwdShowHide
	 * flips it on each tap.
	 */
	private boolean isHide = true;
	private String mobile;
	private String  pwd;
	/**
	 * Request code used to launch the nickname screen, and checked again in onActivityResult.
	 */
	public static final int SET_PWD_REQ_CODE = 34;
	public static final int PWD_MIN_LEN = 6;
	public static final int PWD_MAX_LEN = 20;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_setting);
		initView();
	}
	
	private void initView() {
		if(getIntent() != null){
			mobile = getIntent().getStringExtra("mobile");
		}
		
		
		firstIv = (ImageView) findViewById(R.id.first_iv);
		textTv = (TextView) findViewById(R.id.text_tv);
		editText = (EditText) findViewById(R.id.et);
		// LengthFilter stops typing beyond PWD_MAX_LEN characters, so the field never holds more
		// than 20 characters.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_MAX_LEN)});
		
		pwdHintTv = (TextView) findViewById(R.id.pwd_hint_tv);
		
		showHideIv = (ImageView) findViewById(R.id.show_hide_iv);
		showHideIv.setOnClickListener(this);
		
		((TextView)findViewById(R.id.title_tv)).setText("密码设置");
		findViewById(R.id.back_btn).setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		
		
		pwdHintTv.setVisibility(View.VISIBLE);
		firstIv.setImageResource(R.drawable.pwd_iv);;
		textTv.setText("密码");
		editText.setHint("请输入登录密码");
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		editText.addTextChangedListener(new CtlBtnTextWatcher(nextBtn, PWD_MIN_LEN));
		editText.setKeyListener(new NumLetterKeyListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.next_btn:
			jumpRegSetNickView();
			break;
		case R.id.show_hide_iv:
			dealPwdShowHide();
			break;
			

		default:
			break;
		}
	}

	private void jumpRegSetNickView() {
		// The input is trimmed before the checks, so "  abc123  " counts as 6 characters and
		// passes the minimum.
		this.pwd = editText.getText().toString().trim();
		
		if(TextUtils.isEmpty(pwd)){
			editText.setError("密码为空，请重新输入！");
			return;
		}
		
		// For example, a 5-character password stops here with an error naming the 6-character
		// minimum.
		if(this.pwd.length() < PWD_MIN_LEN){
			editText.setError("您输入的密码不足"+PWD_MIN_LEN+"位，请重新输入！");
			return;
		}
		
		if(this.pwd.length() > PWD_MAX_LEN){
			editText.setError("您输入的密码超过"+PWD_MAX_LEN+"位，请重新输入！");
			return;
		}
		
		
		// The keys "mobile" and "pwd" must match the getStringExtra names that
		// RegisterSetNickActivity reads.
		Intent intent = new Intent();
		intent.setClass(this, RegisterSetNickActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("pwd", pwd);
		
		startActivityForResult(intent, SET_PWD_REQ_CODE);
	}
	
	
	/**
	 * Switches between masked and plain display. Each branch moves the cursor to the end after the
	 * transformation changes, so typing continues where the text ends.
	 */
	private void dealPwdShowHide() {
		
		if(!isHide ){
			isHide = true;
			showHideIv.setImageResource(R.drawable.hide_pwd_iv);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editText.setSelection(editText.getText().length());
		}else{
			isHide = false;
			showHideIv.setImageResource(R.drawable.show_pwd_iv);
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			editText.setSelection(editText.getText().length());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the nickname screen, leaves this screen open so
		// the password can be edited.
		if(requestCode == SET_PWD_REQ_CODE && resultCode == RegisterSetNickActivity.REG_SUC_RESULT_CODE){
			setResult(RegisterSetNickActivity.REG_SUC_RESULT_CODE);
			finish();
		} 
	}
	
	
	
}
