/*
 * Final step of a password reset. The screen takes a user name and a gesture password from its
 * Intent and lets the user type a new password. On Complete it sends all three, with the new
 * password AES-encrypted, to the server on a new thread. lossPwdSetHandler closes the loading
 * dialog on either outcome and finishes the screen only on success. The show/hide toggle and the
 * six-character minimum are handled on the device before anything is sent.
 */
package com.taldevia.ui.activity.login;

import android.os.Bundle;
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

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.ForgetSetPwdRequest2;
import com.taldevia.http.response.ForgetSetPwdResponse2;
import com.taldevia.ui.BaseActivity;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;

public class LossPwdSetNewActivity extends BaseActivity implements View.OnClickListener {
    private View ivBackBtn;
    private EditText etNewPwd;
    private ImageView ivPwdShow;
    private TextView tvTips;
    private Button btnComplete;

    // 是否显示密码字串
    private boolean showPwd = false;
    private static final String HTTP_SERVER_VERSION = "1.1";

    // 用户信息
    private String gesturePwd,userName;

    /**
     * On failure only the dialog is closed and no tip is shown, so the user stays on this screen
     * with the input intact.
     */
    private BaseHandler lossPwdSetHandler = new BaseHandler(LossPwdSetNewActivity.this) {
        @Override
        protected void onResponse(Message msg) {
            DialogUtil.dismiss(LossPwdSetNewActivity.this.httpDialog);
            finish();
        }
        @Override
        protected void onErrorResponse(Message msg) {
            DialogUtil.dismiss(LossPwdSetNewActivity.this.httpDialog);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_lost_set_new);
        // Both extras are stored as given; getStringExtra yields null when the sender left one
        // out, and that null then goes unchanged into the request.
        userName = getIntent().getStringExtra("userName");
        gesturePwd = getIntent().getStringExtra("gesturePwd");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen masks the password again, whatever the toggle state was
        // before.
        showPwd = false;
        showOrHiddenPwd();
    }
    private void initView() {
        setTitleColor(getResources().getColor(R.color.title_back));
        etNewPwd = (EditText) findViewById(R.id.pwdInput);
        ivPwdShow = (ImageView) findViewById(R.id.pwd_show_btn);
        tvTips = (TextView) findViewById(R.id.tips);
        btnComplete = (Button) findViewById(R.id.complete);
        ((TextView) this.findViewById(R.id.title)).setText("重置密码");
        ivBackBtn = this.findViewById(R.id.back_layout);
        ivPwdShow.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        ivBackBtn.setOnClickListener(this);
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing hides the tip view.
                tvTips.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the length rule after every edit.
                btnEnable();
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void btnEnable() {
        // Complete is enabled only at six or more characters: "abcde" (5) leaves it disabled, and
        // "abcdef" (6) enables it.
        if(!TextUtils.isEmpty(etNewPwd.getText()) && (etNewPwd.getText().length() >= 6)) {
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setEnabled(false);
        }
    }
    // 展示或隐藏帐号密码
    private void showOrHiddenPwd() {
        // HideReturnsTransformationMethod shows the text plainly and PasswordTransformationMethod
        // masks it, and the icon background follows the same flag.
        if (showPwd) {
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPwdShow.setBackgroundResource(R.drawable.button_pwd_show);
        } else {
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPwdShow.setBackgroundResource(R.drawable.button_pwd_hidden);
        }
        // Puts the cursor after the last character once the transformation is swapped; empty text
        // is skipped.
        if (!TextUtils.isEmpty(etNewPwd.getText()))
            etNewPwd.setSelection(etNewPwd.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.pwd_show_btn:
                // Flipping the flag and then calling showOrHiddenPwd keeps the field and the icon
                // in step.
                showPwd = !showPwd;
                showOrHiddenPwd();
                break;
            case R.id.complete:
                	// The dialog is saved in httpDialog so that the handler can dismiss it from
                	// either callback.
                	httpDialog = DialogUtil.showLoadingDialog(LossPwdSetNewActivity.this, R.string.net_loading_txt);
                    new Thread() {
                        @Override
                        public void run() {
                            // Only the new password is encrypted here, while userName and
                            // gesturePwd are sent exactly as received from the Intent. The field
                            // is read on the worker thread when it runs, not at the moment of the
                            // click.
                            new ShenYangHttpService(LossPwdSetNewActivity.this, new ForgetSetPwdRequest2(userName,gesturePwd,
                                    AesEncodeUtil.encrypt(etNewPwd.getText().toString())),
                                    new ForgetSetPwdResponse2(lossPwdSetHandler), HTTP_SERVER_VERSION).getResponse();
                        }
                    }.start();
                break;
            case R.id.back_layout:
                // Back finishes the screen without sending anything.
                exit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        finish();
    }
}
