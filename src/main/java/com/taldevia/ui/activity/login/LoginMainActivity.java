/*
 * Entry screen with two buttons, each opening a child screen for a result. The login button starts
 * LoginActivity and the register button starts RegisterNewActivity, both with request code 0 and a
 * slide-in-from-top animation. When a child returns, onActivityResult branches on the result code
 * alone to close this screen, cache a returned user and open the person center, or check the
 * application's login state.
 */
package com.taldevia.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.taldevia.R;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.register.RegisterNewActivity;
import com.taldevia.ui.home.PersonCenterActivity;
import com.taldevia.utils.ACache;

public class LoginMainActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Both buttons are set in initView, which onCreate calls after setContentView so that
	 * findViewById can find them in the layout.
	 */
	private ImageButton loginBtn, regBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.login_main);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loginButton:
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.pull_slide_top_in, 0);
				break;
			case R.id.registerButton:
				Intent intentReg = new Intent(this, RegisterNewActivity.class);
				startActivityForResult(intentReg, 0);
				overridePendingTransition(R.anim.pull_slide_top_in, 0);
				break;
		}
	}
	
	private void initView() {
		loginBtn = (ImageButton) findViewById(R.id.loginButton);
		regBtn = (ImageButton) findViewById(R.id.registerButton);
		loginBtn.setOnClickListener(this);
		regBtn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is ignored because both children are started with 0, and any result
		// code not listed returns without the login check.
		switch (resultCode) {
			case RegisterNewActivity.REG_REQ_CODE:
			// Result code 564 and the register code both just close this screen.
			case 564:
				finish();
				return;
			case 51:
				// The instanceof test also rejects a missing extra, so the cast below only runs on
				// a real UserBean.
				if(data != null && data.getSerializableExtra("loginUserBean") instanceof UserBean){
					UserBean userBean =(UserBean) data.getSerializableExtra("loginUserBean");
					if(null != userBean){
						// The user is cached under "mainUserBean" before the person center starts.
						ACache.get(this).put("mainUserBean", userBean);
						Intent intnt = new Intent(this,PersonCenterActivity.class);
						startActivity(intnt);
						overridePendingTransition(R.anim.pull_slide_top_in, 0);
						finish();
					}
				}
				break;
			case LoginActivity.LOGIN_RESULT_CODE:
				break;
			default:
				return;
		}
		// Code 51 and a login go on to the person center once logged in
		if(TaldeViaApplication.getInstance().isLogin()) {
			startActivity(new Intent(this,PersonCenterActivity.class));
			finish();
		}
	}
}
