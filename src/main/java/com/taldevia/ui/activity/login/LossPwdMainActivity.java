/*
 * Forgotten-password first step, where the user types an account name. On Next the text is checked
 * locally for banned characters and then sent to the server as a user-name check on a new thread.
 * lossPwdHandler receives the server's answer: success passes the typed account to
 * CheckPasswordActivity and closes this screen, and failure shows an error tip. A text watcher
 * keeps the clear button, the tip and the Next button's enabled state in step with the field.
 */
package com.taldevia.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.taldevia.http.request.UserNameCheckRequest;
import com.taldevia.http.response.UserNameCheckResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.gesture.CheckPasswordActivity;
import com.taldevia.utils.DialogUtil;

public class LossPwdMainActivity extends BaseActivity implements View.OnClickListener {
    private View ivBackBtn;
    private EditText etAccount;
    private ImageView ivCleanAccount;
    private TextView tvTips;
    private Button btnNext;
    
    /**
     * Version string passed to the ShenYangHttpService call made on Next.
     */
    private static final String HTTP_SERVER_VERSION = "1.1";
    /**
     * Characters an account may not contain; checkNickName scans the input for each one.
     */
    private static final char[] NICKNAME_EXCEPT_CHAR = "&|\\/,*%;:".toCharArray();
    private BaseHandler lossPwdHandler = new BaseHandler(LossPwdMainActivity.this) {
		@Override
		protected void onResponse(Message msg) {
			// Closes the loading dialog that onClick stored in httpDialog before it started the
			// request.
			DialogUtil.dismiss(LossPwdMainActivity.this.httpDialog);	
			Intent intent = new Intent();
            // The account is read from the field again when the response arrives, so the next
            // screen gets whatever the field holds at that moment.
            intent.putExtra("account", etAccount.getText().toString());
            intent.setClass(LossPwdMainActivity.this, CheckPasswordActivity.class);
			startActivity(intent);
            finish();
		}
		@Override
		protected void onErrorResponse(Message msg) {
			DialogUtil.dismiss(LossPwdMainActivity.this.httpDialog);
			// Only the tip changes on failure, so the user stays here and can edit the account and
			// retry.
			tvTips.setText("您输入的信息有误，请重新输入");
		}
	};
	
	 @Override  
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.pwd_lost);
	     initView();
	 }	 
	 
	 private void initView() {
		 etAccount = (EditText) findViewById(R.id.accountInput);
		 ivCleanAccount = (ImageView)findViewById(R.id.account_del_btn);
		 tvTips = (TextView)findViewById(R.id.tips);
		 btnNext = (Button)findViewById(R.id.nextStep);
		 ivBackBtn = this.findViewById(R.id.back_layout);
		 ((TextView)this.findViewById(R.id.title)).setText("忘记密码");		 
		 this.setTitleColor(getResources().getColor(R.color.title_back));
		 ivCleanAccount.setOnClickListener(this);
		 btnNext.setOnClickListener(this);
		 ivBackBtn.setOnClickListener(this);
		 etAccount.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Any edit clears an earlier error tip.
						tvTips.setText("");
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					if(TextUtils.isEmpty(s) || s.length()<1){
						ivCleanAccount.setVisibility(View.GONE);
					}else{
						ivCleanAccount.setVisibility(View.VISIBLE);
					}
					// Runs after every change so that Next is enabled exactly when the field is
					// non-empty, which also re-enables it after a rejected input.
					LossPwdMainActivity.this.btnEnable();
				}
			});
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	 }
	
	 private void btnEnable() {
		 if(!TextUtils.isEmpty(etAccount.getText())) {
			 btnNext.setEnabled(true);
		 } else {
			 btnNext.setEnabled(false);
		 }
	 }
	 
	    // 验证是否含有 NICKNAME_EXCEPT_CHAR 中的字符
	    private boolean checkNickName(String name){
	        // Returns true as soon as any banned character is found. For "a/b" the '/' matches and
	        // the loop stops early, while "alice" returns false after all nine characters are
	        // checked.
	        boolean b = false;
	        for(char t :NICKNAME_EXCEPT_CHAR){
	            if(name.indexOf(t) >= 0){
	                b = true;
	                break;
	            }
	        }
	        return b;
	    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.account_del_btn:
			etAccount.setText("");
			break;
		case R.id.nextStep:
			//账号或手机号码check
            if(!checkNickName(etAccount.getText().toString())){
                	// The dialog is kept in httpDialog so that either handler callback can dismiss
                	// it.
                	httpDialog = DialogUtil.showLoadingDialog(LossPwdMainActivity.this, R.string.net_loading_txt);
                    new Thread() {
                        @Override
                        public void run() {
                            // Each press starts a new thread for the request, and its result
                            // reaches the screen only through lossPwdHandler.
                            new ShenYangHttpService(LossPwdMainActivity.this, new UserNameCheckRequest(etAccount.getText().toString()),
                                    new UserNameCheckResponse(lossPwdHandler), HTTP_SERVER_VERSION).getResponse();
                        }
                    }.start();
            }else {
                // A rejected account disables Next until the text changes again.
                tvTips.setText("您输入的信息有误，请重新输入");
                btnNext.setEnabled(false);
            }
			break;
		case R.id.back_layout:
			// Back only finishes this screen and sends nothing.
			exit();
		    break;
		default:
			break;
		}
	}
	
	private void exit() {
		finish();
	}
}
