/*
 * Runs the second step of a password reset: it takes a new password, sends it together with the
 * mobile number from the "mobile" extra, and on success returns FORGET_RESULT_CODE with that
 * number. initView fills a generic layout with the icon, labels and hint for this screen, then
 * starts the field masked. The request runs on a background thread, and setPwdHandler closes the
 * dialog and either finishes with a result or shows the error text.
 */
package com.taldevia.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ForgetSetPwdRequest;
import com.taldevia.http.response.ForgetSetPwdResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.NumLetterKeyListener;
import com.taldevia.widget.CtlBtnTextWatcher;

/**
 * 
 * @描述：忘记密码
 *
 */
public class ForgetPwdSetPwdActivtiy extends BaseActivity implements View.OnClickListener {
    
    /**
     * Set by setPwdHandler on success and compared in ForgetPwdActivity and LoginActivity to
     * detect a completed reset.
     */
    public static final int FORGET_RESULT_CODE = 0x0345;
    
    /** 图标 **/
    private ImageView firstIv;
    
    private TextView textTv;
    
    private TextView pwdHintTv;
    
    /**
     * Starts as true to match the PasswordTransformationMethod that initView applies;
     * dealPwdShowHide keeps it in step with the field.
     */
    private boolean isHide = true;
    
    private ImageView showHideIv;
    
    private EditText editText;
    
    private Button nextBtn;
    
    private String newPwd;
    
    private String mobile;
    
    private Dialog httpDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_setting);
        initView();
    }
    
    private void initView() {
        // If the extra is missing, mobile stays null and is sent that way.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
        }
        firstIv = (ImageView)findViewById(R.id.first_iv);
        textTv = (TextView)findViewById(R.id.text_tv);
        editText = (EditText)findViewById(R.id.et);
        // Caps input at 20 characters, the same limit LoginActivity applies as PWD_MAX_LEN.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        pwdHintTv = (TextView)findViewById(R.id.pwd_hint_tv);
        showHideIv = (ImageView)findViewById(R.id.show_hide_iv);
        showHideIv.setOnClickListener(this);
        ((TextView)findViewById(R.id.title_tv)).setText("密码设置");
        findViewById(R.id.back_btn).setOnClickListener(this);
        nextBtn = (Button)findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        pwdHintTv.setVisibility(View.VISIBLE);
        firstIv.setImageResource(R.drawable.pwd_iv);
        textTv.setText("新密码");
        editText.setHint("请输入登录密码");
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Gives nextBtn and 6 to CtlBtnTextWatcher, the same 6 that LoginActivity passes for its
        // password field.
        editText.addTextChangedListener(new CtlBtnTextWatcher(nextBtn, 6));
        editText.setKeyListener(new NumLetterKeyListener(this));
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.next_btn:
            dealNext();
            break;
        case R.id.show_hide_iv:
            dealPwdShowHide();
            break;
        default:
            break;
        }
    }
    
    /**
     * 下一步
     */
    private void dealNext() {
        // Trimmed before use, so leading and trailing spaces never become part of the password;
        // only emptiness is checked here.
        newPwd = editText.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            editText.setError("验证码为空，请重新输入！");
        } else {
            sendForgetSetNew();
        }
    }
    
    /**
     * 发送请求
     */
    private void sendForgetSetNew() {
        // Closed again by both setPwdHandler callbacks.
        httpDialog = DialogUtil.showLoadingDialog(this);
        new Thread() {
            @Override
            public void run() {
                // Reads the newPwd and mobile fields on the worker thread; dealNext set newPwd
                // before this thread was started.
                new ShenYangHttpService(ForgetPwdSetPwdActivtiy.this, new ForgetSetPwdRequest(mobile, newPwd),
                    new ForgetSetPwdResponse(setPwdHandler)).getResponse();
            }
        }.start();
    }
    
    /**
     * On success the result is set before finish(), so the caller's onActivityResult receives
     * FORGET_RESULT_CODE and the "mobile" extra.
     */
    BaseHandler setPwdHandler = new BaseHandler(this) {
        
        @Override
        protected void onResponse(Message msg) {
            DialogUtil.dismiss(httpDialog);
            Intent intent = new Intent();
            intent.putExtra("mobile", mobile);
            setResult(FORGET_RESULT_CODE, intent);
            tip("密码重设成功");
            finish();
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
     * 密码显示隐藏
     */
    private void dealPwdShowHide() {
        // Both branches swap the transformation method and then move the cursor to the end, e.g.
        // to 8 for an 8-character entry, so typing continues after the existing text.
        if (!isHide) {
            isHide = true;
            showHideIv.setImageResource(R.drawable.hide_pwd_iv);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
        } else {
            isHide = false;
            showHideIv.setImageResource(R.drawable.show_pwd_iv);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
        }
    }
}
