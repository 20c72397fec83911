/*
 * Lets the user set a gesture password in two drawings, a first drawing and a matching
 * confirmation. The first valid drawing is AES-encrypted into pwdString. When an old pattern was
 * passed in, the new one must also differ from it. A second drawing that encrypts to the same
 * string is saved locally and sent to the server with the old pattern on a worker thread. On
 * success the shared user bean is marked as having a gesture and is cached. The screen then simply
 * closes when the gesture was changed, or opens the person center when it was set for the first
 * time. The back key and the back button both ask for confirmation before leaving.
 */
package com.taldevia.ui.activity.gesture;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.GesturePwdRequest;
import com.taldevia.http.response.GesturePwdResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.ui.home.PersonCenterActivity;
import com.taldevia.utils.ACache;
import com.taldevia.utils.AesEncodeUtil;
import com.taldevia.utils.DialogUtil;

import java.util.List;

public class GesturePasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final int MIN_POINT_NUM = 5;
    private static final long VIBRATOR_MILLISECOND = 400;
    /**
     * Result code set only when a first-time setup succeeds, in jumpToPersonCenter.
     */
    public static final int RESULT_CODE_SET_SUCCESS = 0x9527;
    private static final String HTTP_SERVER_VERSION = "1.1";
    private TextView tvPrompt;
    private TextView tvTips;
    private View ivBackBtn;
    private LockPatternView lockPatternView;
    private LockPatternUtils lockPatternUtils;
    /**
     * When empty, the screen waits for the first drawing, and when non-empty it waits for the
     * confirmation. A failed confirmation keeps the value, so the user retries the confirmation
     * rather than starting over.
     */
    private String pwdString;
    private Animation shake;
    private Vibrator vibrator;
    private BaseHandler gesturePwdHandler;
    /**
     * The encrypted old pattern from the "pwd" extra, or "" for a first-time setup. It controls
     * the reuse check, the request's old value and how the screen finishes.
     */
    private String oldPwdStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_password);
        // A null or empty extra both become "", so the isEmpty checks below only have to handle
        // one case.
        oldPwdStr = TextUtils.isEmpty(getIntent().getStringExtra("pwd")) ? "" : getIntent().getStringExtra("pwd");
        init();
        // The listener reads gesturePwdHandler only once the request thread runs, and this call
        // has finished by then.
        createHandler();
    }

    private void createHandler() {
        gesturePwdHandler = new BaseHandler(this) {

            @Override
            protected void onResponse(Message msg) {
                Toast.makeText(GesturePasswordActivity.this, "密码设置成功", Toast.LENGTH_LONG).show();
                DialogUtil.dismiss(httpDialog);
                // Updates the in-memory user and stores it under "mainUserBean", so the cached
                // copy also shows that a gesture is set.
                TaldeViaApplication.userBean.setGestureSet(true);
                ACache.get(GesturePasswordActivity.this).put("mainUserBean", TaldeViaApplication.userBean);
                // A non-empty old pattern means this screen was reached to change the gesture, so
                // it just closes and goes back.
                if (!TextUtils.isEmpty(oldPwdStr)) {
                    finish();
                } else {
                    jumpToPersonCenter();
                }
            }

            @Override
            protected void onErrorResponse(Message msg) {
                // Only the dialog is dismissed. pwdString is kept, so drawing the same pattern
                // again sends the request again.
                DialogUtil.dismiss(httpDialog);
            }
        };
    }

    private void jumpToPersonCenter() {
        Intent intent = new Intent(GesturePasswordActivity.this, PersonCenterActivity.class);
        startActivity(intent);
        // Set before finish so the caller receives RESULT_CODE_SET_SUCCESS.
        setResult(RESULT_CODE_SET_SUCCESS);
        finish();
    }

    private void init() {
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        setTitleColor(getResources().getColor(R.color.title_back));
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        ((TextView) findViewById(R.id.title)).setText("设置手势密码");
        tvPrompt = (TextView) findViewById(R.id.prompt);
        tvTips = (TextView) findViewById(R.id.tips);
        ivBackBtn = findViewById(R.id.back_layout);
        ivBackBtn.setOnClickListener(this);
        lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);
        lockPatternUtils = new LockPatternUtils(this);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

            @Override
            public void onPatternStart() {
                tipClean();
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // The branch order matters. The minimum length is checked only while no first
                // drawing is stored. During confirmation, a 3-cell drawing falls to the last
                // branch and is simply reported as a mismatch.
                if (TextUtils.isEmpty(pwdString) && pattern.size() < MIN_POINT_NUM) {
                    Toast.makeText(GesturePasswordActivity.this, "手势太简单，请重新设置", Toast.LENGTH_LONG).show();
                    tvTips.setText("请至少录入5个点");
                } else if (!TextUtils.isEmpty(oldPwdStr) && TextUtils.isEmpty(pwdString)) {
                    String pwd = AesEncodeUtil.encrypt(LockPatternUtils.patternToString(pattern));
                    if (oldPwdStr.equals(pwd)) {
                        tvTips.setText("新密码与原密码不可相同");
                        vibrator.vibrate(VIBRATOR_MILLISECOND);
                        findViewById(R.id.mainLayout).startAnimation(shake);
                    } else {
                        tvPrompt.setText("请再次绘制解锁图案");
                        pwdString = pwd;
                    }
                } else if (TextUtils.isEmpty(pwdString) && pattern.size() >= MIN_POINT_NUM) {
                    tipClean();
                    tvPrompt.setText("请再次绘制解锁图案");
                    pwdString = AesEncodeUtil.encrypt(LockPatternUtils.patternToString(pattern));
                } else {
                    // Confirmation step: the new drawing is encrypted the same way and compared
                    // with the stored first drawing.
                    String pwdCheck = LockPatternUtils.patternToString(pattern);
                    if (pwdString.equals(AesEncodeUtil.encrypt(pwdCheck))) {
                        // The local copy is pwdString encrypted once more, while the server
                        // receives pwdString itself.
                        lockPatternUtils.saveLockPattern(AesEncodeUtil.encrypt(pwdString));
                        // The dialog is shown before the worker starts, and both handler callbacks
                        // dismiss it.
                        httpDialog = DialogUtil.showLoadingDialog(GesturePasswordActivity.this, R.string.net_loading_txt);
                        new Thread() {
                            public void run() {
                                // Sends the new encrypted pattern and the old one, which is "" on
                                // a first-time setup.
                                new ShenYangHttpService(GesturePasswordActivity.this, new GesturePwdRequest(pwdString, oldPwdStr), new GesturePwdResponse(
                                        gesturePwdHandler), HTTP_SERVER_VERSION).getResponse();
                            };
                        }.start();
                    } else {
                        tvTips.setText("与上一次设置的不一致，请重新确认");
                        tvTips.setVisibility(View.VISIBLE);
                        findViewById(R.id.mainLayout).startAnimation(shake);
                        vibrator.vibrate(VIBRATOR_MILLISECOND);
                    }
                }
                // Runs after every branch, so each drawing starts on an empty grid.
                lockPatternView.clearPattern();
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so leaving happens only through the
        // dialog's cancel action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // the dialog decides whether to leave
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        showPayDialog();
    }

    private void showPayDialog() {
        //为了您的账户安全,请设置手势密码!
        final DialogUtil.DialogParams params = new DialogUtil.DialogParams("为了您的账户安全,请设置手势密码!", "退出设置", "继续设置", "退出确认");
        // The cancel action closes the dialog and leaves without setting a gesture. The confirm
        // action below only closes the dialog, so the user stays to finish drawing.
        params.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                params.dismiss();
                finish();
            }
        });
        params.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                params.dismiss();
            }
        });
        DialogUtil.showTwoButtonDialog(this, params);
    }

    private void tipClean() {
        tvTips.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                exit();
                break;
            default:
                break;
        }
    }
}
