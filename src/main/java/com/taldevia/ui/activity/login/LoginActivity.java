/*
 * Login screen: it validates the mobile number and password, sends a login with the AES-encrypted
 * password on a background thread, and on success stores the returned UserBean in
 * TaldeViaApplication and ACache. It then returns LOGIN_RESULT_CODE with the bean. The back button
 * and back key return the same code without the "loginUserBean" extra, so the presence of that
 * extra tells a caller that the login succeeded. The forgotten-password and register screens are
 * opened with one shared request code, and a returned "mobile" extra prefills the number field.
 */
package com.taldevia.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.LoginRequest2;
import com.taldevia.http.response.LoginResponse2;
import com.taldevia.model.UserBean;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.activity.register.RegisterActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CtlTwoBtnEnabled;

/**
 * 
 * @描述：登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    
    private RelativeLayout relativeLayoutTitle;
    
    private EditText mobileEt;
    
    private EditText pwdEt;
    
    private Button loginBtn;
    
    private boolean isMobileEtLen;
    
    private boolean isPwdEtLen;
    
    /** HttpService版本 **/
    private static final String HTTP_SERVER_VERSION = "1.1";
    
    /** 忘记密码和注册请求CODE **/
    public static final int LOGIN_FORGET_REQ = 0x0234;
    
    /** 登录返回CODE **/
    public static final int LOGIN_RESULT_CODE = 0x0222;
    
    public static final int NO_LOGIN_RESULT_CODE = 0x0333;
    
    private String mobile;
    
    private String pwd;
    
    private Dialog httpDialog;
    
    /** 密码最大位数 **/
    private static final int PWD_MAX_LEN = 20;
    
    /**
     * 结束登录界面并返回结果
     */
    private void finishLoginActivity(UserBean userBean) {
        // Hides the keyboard before the activity closes.
        dismissSoftKeyboard();
        // A null bean means no login took place: the result code is the same, but no extra is
        // attached.
        if (userBean != null) {
            Intent intent = new Intent();
            intent.putExtra("loginUserBean", userBean);
            setResult(LOGIN_RESULT_CODE, intent);
        } else {
            setResult(LOGIN_RESULT_CODE);
        }
        finish();
    }
    
    private void dismissSoftKeyboard() {
        // peekDecorView returns null when no decor view exists yet; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initView();
        findViewById(R.id.register_tv).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.forget_pwd_tv).setOnClickListener(this);
        loginBtn = (Button)findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        if (getIntent() != null) {
            String mobile = getIntent().getStringExtra("mobile");
            // Prefills the number from the launching Intent and places the cursor after it.
            if (!TextUtils.isEmpty(mobile)) {
                mobileEt.setText(mobile);
                mobileEt.setSelection(mobile.length());
            }
        }
    }
    
    private void initView() {
        relativeLayoutTitle = (RelativeLayout)findViewById(R.id.relativeLayoutTitle);
        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
        mobileEt = (EditText)findViewById(R.id.user_et);
        pwdEt = (EditText)findViewById(R.id.pwd_et);
        pwdEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // The password watcher passes 6 and the mobile watcher passes 0. Each passes the
                // other field's flag, so loginBtn reflects both fields.
                isPwdEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 6);
                CtlTwoBtnEnabled.ctlBtnEnabled(s, isMobileEtLen, loginBtn, 6);
            }
        });
        mobileEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                isMobileEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
                CtlTwoBtnEnabled.ctlBtnEnabled(s, isPwdEtLen, loginBtn, 0);
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            finishLoginActivity(null);
            finish();
            break;
        case R.id.register_tv:
            jumpRegisterView();
            break;
        case R.id.login_btn:
            dealLogin();
            break;
        case R.id.forget_pwd_tv:
            jumpForgetPwdView();
            break;
        default:
            break;
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through finishLoginActivity so that a result is set, and returns true
        // to consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishLoginActivity(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * 登录处理
     */
    private void dealLogin() {
        // Only emptiness is checked for the mobile number here; there is no length check like the
        // one in ForgetPwdActivity.
        mobile = mobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mobileEt.setError("手机号码为空，请重新输入！");
        } else {
            pwd = pwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                pwdEt.setError("密码为空，请重新输入！");
            } else if (pwd.length() > PWD_MAX_LEN) {
                pwdEt.setError("您输入的验证码过长，请重新输入！");
            } else {
                sendLoginReq(mobile, pwd);
            }
        }
    }
    
    /**
     * 登录请求
     */
    private void sendLoginReq(final String mobile, final String pwd) {
        // Closed by both loginHandler callbacks.
        httpDialog = DialogUtil.showLoadingDialog(this);
        new Thread() {
            public void run() {
                // The password is encrypted with AesEncodeUtil before sending, and
                // HTTP_SERVER_VERSION selects the service version.
                new ShenYangHttpService(LoginActivity.this, new LoginRequest2(mobile, AesEncodeUtil.encrypt(pwd), "0"),
                    new LoginResponse2(loginHandler), HTTP_SERVER_VERSION).getResponse();
            };
        }.start();
    }
    
    private BaseHandler loginHandler = new BaseHandler(this) {
        
        @Override
        protected void onResponse(Message msg) {
            DialogUtil.dismiss(httpDialog);
            // A success payload that is not a UserBean closes the dialog but leaves the screen
            // open.
            if (msg.obj != null && msg.obj instanceof UserBean) {
                TaldeViaApplication.userBean = (UserBean)msg.obj;
                // Encrypts the pwd field, which holds the last value that dealLogin validated.
                TaldeViaApplication.userBean.setEncryptPwd(AesEncodeUtil.encrypt(pwd));
                // Caches the bean under "mainUserBean" so that it can be read back later through
                // ACache.
                ACache.get(LoginActivity.this).put("mainUserBean", TaldeViaApplication.userBean);
                LoginActivity.this.finishLoginActivity(TaldeViaApplication.userBean);
            }
        }
        
        @Override
        protected void onErrorResponse(Message msg) {
            // An error closes the dialog and tells the user that the login failed.
            DialogUtil.dismiss(httpDialog);
            tip("登录失败，请重试！");
        }
    };
    
    /**
     * 找回密码界面
     */
    private void jumpForgetPwdView() {
        // Shares LOGIN_FORGET_REQ with registration, so both replies go through the same
        // onActivityResult check.
        Intent intent = new Intent(this, LossPwdMainActivity.class);
        startActivityForResult(intent, LOGIN_FORGET_REQ);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts either FORGET_RESULT_CODE or the second literal result code, then copies a
        // non-empty "mobile" extra into the number field with the cursor at its end.
        if (requestCode == LOGIN_FORGET_REQ
            && (resultCode == ForgetPwdSetPwdActivtiy.FORGET_RESULT_CODE || resultCode == 51)) {
            String temMobile = data.getStringExtra("mobile");
            if (!TextUtils.isEmpty(temMobile)) {
                mobileEt.setText(temMobile);
                mobileEt.setSelection(temMobile.length());
            }
        }
    }
    
    /**
     * 注册界面
     */
    private void jumpRegisterView() {
        // Opened with LOGIN_FORGET_REQ as well, so a registration that returns a matching code and
        // a "mobile" extra also prefills the number.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, LOGIN_FORGET_REQ);
    }
}
