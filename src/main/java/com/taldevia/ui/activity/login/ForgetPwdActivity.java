/*
 * Runs the first step of a password reset: the user enters a mobile number, asks for an SMS code,
 * then submits the number and the code to the server for checking. Both network calls run on plain
 * background threads. Their outcome comes back through the BaseHandler fields, which close the
 * loading dialog and either open ForgetPwdSetPwdActivtiy or show the error text. A receiver
 * registered in onCreate and released in onDestroy feeds codes parsed from incoming SMS into the
 * code field through autoMsgHandler. Both click paths overwrite the shared mobile field, and
 * jumpSetPwdView forwards whatever value they last stored.
 */
package com.taldevia.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldevia.R;
import com.taldevia.broadcast.AutoMessageReceiver;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.CheckVerifyRequest;
import com.taldevia.http.request.GetVerifyRegRequest;
import com.taldevia.http.response.CheckVerifyResponse;
import com.taldevia.http.response.GetVerifyRegResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CtlTwoBtnEnabled;

/**
 * 
 * @描述：忘记密码Activity
 *
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    
    /** 忘记密码请求CODE **/
    public static final int FORG_PWD_REQ_CODE = 0x0055;
    
    /**
     * Minimum accepted length of the trimmed mobile number. A 10-character entry is rejected,
     * while longer entries pass this check.
     */
    private static final int MAX_MOBILE_LEN = 11;
    
    /**
     * Minimum accepted length of the trimmed code: "12345" is rejected and "123456" passes.
     */
    private static final int VERIFY_CODE_LEN = 6;
    
    private EditText mobileEt;
    
    private EditText pwdEt;
    
    /**
     * Set by the mobile watcher and read by the code watcher. Each watcher passes the other
     * field's flag, so the state of nextBtn depends on both fields.
     */
    private boolean isMobileEtLen;
    
    private boolean isPwdEtLen;
    
    private Button nextBtn;
    
    private Button afreshPwdBtn;
    
    /**
     * Replaced by a new countdown on each accepted code request. It is cancelled and nulled on a
     * send error or on destroy.
     */
    private CountDownTimer timer;
    
    /**
     * Shown only while the code is being verified, and dismissed in both verifyCodeHandler
     * callbacks.
     */
    private Dialog httpDialog;
    
    private String mobile;
    
    /**
     * Created once on first registration and set back to null after unregistering.
     */
    private AutoMessageReceiver autoMessageReceiver;
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds it; field initializers
     * run during activity construction on the main thread, so handleMessage may touch views.
     */
    private Handler autoMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int what = msg.what;
            final Object obj = msg.obj;
            switch (what) {
            // 短信中解析出的验证码
            case 17:
                if (obj != null && obj instanceof String) {
                    String msgPassword = (String)obj;
                    if (!TextUtils.isEmpty(msgPassword)) {
                        pwdEt.setText(msgPassword);
                        pwdEt.requestFocus();
                        // Puts the cursor after the filled text, so a 6-character code leaves the
                        // cursor at 6.
                        pwdEt.setSelection(msgPassword.length());
                    }
                }
                break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd);
        // Registration here is paired with unRegisterSmsReceiver in onDestroy.
        registerSmsBroadcastReceiver();
        initView();
        findViewById(R.id.back_btn).setOnClickListener(this);
        nextBtn = (Button)findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        afreshPwdBtn = (Button)findViewById(R.id.afresh_pwd_btn);
        afreshPwdBtn.setOnClickListener(this);
        pwdEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Both fields in this screen pass 0 as the last argument, whereas LoginActivity
                // passes 6 for its password field.
                isPwdEtLen = CtlTwoBtnEnabled.getEtIsLen(s, 0);
                CtlTwoBtnEnabled.ctlBtnEnabled(s, isMobileEtLen, nextBtn, 0);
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
                CtlTwoBtnEnabled.ctlBtnEnabled(s, isPwdEtLen, nextBtn, 0);
            }
        });
    }
    
    /**
     * Uses FORG_PWD_REQ_CODE so that onActivityResult can recognise the reply from the next
     * screen.
     */
    protected void jumpSetPwdView() {
        Intent intent = new Intent();
        intent.setClass(this, ForgetPwdSetPwdActivtiy.class);
        intent.putExtra("mobile", mobile);
        startActivityForResult(intent, FORG_PWD_REQ_CODE);
    }
    
    private void initView() {
        mobileEt = (EditText)findViewById(R.id.mobile_et);
        pwdEt = (EditText)findViewById(R.id.pwd_et);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.afresh_pwd_btn:
            dealGetVerifyCode();
            break;
        case R.id.next_btn:
            dealRegister();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the setter's result code match. It forwards the
        // same Intent, which carries "mobile", upward under the same code and closes this screen;
        // any other result leaves the screen open.
        if (requestCode == FORG_PWD_REQ_CODE && resultCode == ForgetPwdSetPwdActivtiy.FORGET_RESULT_CODE) {
            setResult(ForgetPwdSetPwdActivtiy.FORGET_RESULT_CODE, data);
            finish();
        }
    }
    
    private void dealRegister() {
        // Stored in the field before validation, so it changes even when the checks below fail.
        mobile = mobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mobileEt.setError("手机号码为空，请重新输入！");
        } else if (mobile.length() < MAX_MOBILE_LEN) {
            mobileEt.setError("您输入的手机号码不足" + MAX_MOBILE_LEN + "位，请重新输入！");
        } else {
            String verifyCode = pwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                pwdEt.setError("验证码为空，请重新输入！");
            } else if (verifyCode.length() < VERIFY_CODE_LEN) {
                pwdEt.setError("您输入的验证码不足" + VERIFY_CODE_LEN + "位，请重新输入！");
            } else {
                sendVerityCodeReq(mobile, verifyCode);
            }
        }
    }
    
    /**
     * @param code 验证码
     */
    private void sendVerityCodeReq(final String mobile, final String code) {
        // The dialog opens before the thread starts and is closed by whichever verifyCodeHandler
        // callback runs.
        httpDialog = DialogUtil.showLoadingDialog(this, R.string.verify_loading_txt);
        // Keeps the HTTP call off the main thread; the CheckVerifyResponse is built around
        // verifyCodeHandler, which receives the result.
        new Thread() {
            public void run() {
                new ShenYangHttpService(ForgetPwdActivity.this, new CheckVerifyRequest(mobile, code),
                    new CheckVerifyResponse(verifyCodeHandler)).getResponse();
            };
        }.start();
    }
    
    /**
     * A success opens the next screen. On an error only a String payload is shown; any other
     * payload just closes the dialog.
     */
    BaseHandler verifyCodeHandler = new BaseHandler(this) {
        
        @Override
        protected void onResponse(Message msg) {
            DialogUtil.dismiss(httpDialog);
            jumpSetPwdView();
        }
        
        @Override
        protected void onErrorResponse(Message msg) {
            DialogUtil.dismiss(httpDialog);
            if (msg.obj != null && msg.obj instanceof String) {
                String message = (String)msg.obj;
                tip(message);
            }
        }
    };
    
    /**
     * 获取验证码
     */
    private void dealGetVerifyCode() {
        // Applies the same mobile checks as dealRegister before any request is sent.
        mobile = mobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            mobileEt.setError("手机号码为空，请重新输入！");
        } else if (mobile.length() < MAX_MOBILE_LEN) {
            mobileEt.setError("您输入的手机号码不足" + MAX_MOBILE_LEN + "位，请重新输入！");
        } else {
            // The countdown starts right after the request is launched, without waiting for a
            // reply.
            sendGetCodeReq(mobile);
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds, e.g. 45300 ms left displays 45; the
                    // button stays disabled on each tick until onFinish.
                    afreshPwdBtn.setText(millisUntilFinished / 1000 + "秒后重发");
                    afreshPwdBtn.setEnabled(false);
                }
                
                @Override
                public void onFinish() {
                    afreshPwdBtn.setText("获取验证码");
                    afreshPwdBtn.setEnabled(true);
                }
            };
            timer.start();
        }
    }
    
    private void sendGetCodeReq(final String mobile) {
        // Uses the same threading pattern as sendVerityCodeReq, but shows no loading dialog for
        // this request.
        new Thread() {
            public void run() {
                new ShenYangHttpService(ForgetPwdActivity.this, new GetVerifyRegRequest(mobile, "1"),
                    new GetVerifyRegResponse(smsCodeHandler)).getResponse();
            };
        }.start();
    }
    
    /**
     * A successful reply is ignored here. On error the countdown is stopped, the button is restored
     * and a String payload is shown to the user.
     */
    BaseHandler smsCodeHandler = new BaseHandler(this) {
        
        @Override
        protected void onResponse(Message msg) {
        }
        
        @Override
        protected void onErrorResponse(Message msg) {
            if (timer != null) {
                // Cancelling first stops further ticks, so the restored button text below is not
                // overwritten by onTick.
                timer.cancel();
                timer = null;
            }
            afreshPwdBtn.setText("获取验证码");
            afreshPwdBtn.setEnabled(true);
            if (msg.obj != null && msg.obj instanceof String) {
                String message = (String)msg.obj;
                tip(message);
            }
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its ticks no longer update afreshPwdBtn after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unRegisterSmsReceiver();
    }
    
    /** 注册短信广播 **/
    public void registerSmsBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Gives this receiver the highest priority available to an IntentFilter.
        filter.setPriority(Integer.MAX_VALUE);
        // Reuses the existing receiver object if one is already held.
        if (autoMessageReceiver == null)
            autoMessageReceiver = new AutoMessageReceiver(autoMsgHandler);
        registerReceiver(autoMessageReceiver, filter);
    }
    
    /** 取消注册短信广播 **/
    public void unRegisterSmsReceiver() {
        // The null check makes a repeated call a no-op; unregistering a receiver that is not
        // registered would throw IllegalArgumentException.
        if (autoMessageReceiver != null) {
            unregisterReceiver(autoMessageReceiver);
            autoMessageReceiver = null;
        }
    }
}
