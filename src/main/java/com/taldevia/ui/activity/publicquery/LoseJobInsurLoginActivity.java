/*
 * Collects an identity number, queries unemployment-insurance records for it over the network, and
 * opens LoseJobInsurActivity with the results. The confirm button is enabled only while the typed
 * text passes a length check, and the field is prefilled from the logged-in account. Tapping
 * confirm shows a loading dialog and starts a background thread that runs the request. The
 * response object reports through the handler field, which dismisses the dialog kept in the
 * inherited httpDialog field and then either forwards the record list or shows an error tip.
 */
package com.taldevia.ui.activity.publicquery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.UnemploymentRequest;
import com.taldevia.http.response.UnemploymentResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.model.UnemploymentModel;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.DialogUtil;
import com.taldevia.utils.NumLetterKeyListener;
import com.taldevia.widget.CtlTwoBtnEnabled;

import java.util.ArrayList;
import java.util.Map;

public class LoseJobInsurLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText identity_user_et;
    private Button lose_confirm_btn;
    private RelativeLayout relativeLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lose_job_insur_login_layout);

        initView();
        // Runs after initView because it needs identity_user_et, and because setText fires the
        // watcher, so a prefilled value that passes the check enables the button at once.
        autoInput();
    }

    private void initView() {

        findViewById(R.id.back_btn).setOnClickListener(this);

        relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
        identity_user_et = (EditText) this.findViewById(R.id.identity_user_et);

        lose_confirm_btn = (Button) this.findViewById(R.id.lose_confirm_btn);
        lose_confirm_btn.setOnClickListener(this);

        relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));

        // NumLetterKeyListener limits which keys the field accepts and receives the identity_input
        // string resource.
        identity_user_et.setKeyListener( new NumLetterKeyListener(this, R.string.identity_input) );
        identity_user_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, including programmatic setText. The button follows
                // CtlTwoBtnEnabled.getEtIsLen with 18, so it turns off again as soon as that check
                // fails.
                if (CtlTwoBtnEnabled.getEtIsLen(s, 18)) {
                    lose_confirm_btn.setEnabled(true);
                } else {
                    lose_confirm_btn.setEnabled(false);
                }
            }
        });
    }

    private void autoInput(){
    	
    		// Each step is guarded: with no login, no user bean or no account, the field is left
    		// unchanged.
    		if(TaldeViaApplication.getInstance().isLogin()){
    			if(TaldeViaApplication.userBean != null){
    				AccountBean account = TaldeViaApplication.userBean.getAccount();
    				
    				if(account != null){
    					identity_user_et.setText(account.getIdCardNumber());
    				}
    			}
    			
    		}
    }
    
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:

                finish();
                break;

            case R.id.lose_confirm_btn:// 确认

                sendUnemployment();
                break;
        }
    }

    private void sendUnemployment() {

        // The dialog is stored in the inherited field so that both handler callbacks can dismiss
        // it.
        httpDialog = DialogUtil.showLoadingDialog(this);
        new Thread() {

            @Override
            public void run() {
                // The request runs off the UI thread, and the field's text is read inside the
                // thread when it starts.
                new ShenYangHttpService(LoseJobInsurLoginActivity.this, new UnemploymentRequest(identity_user_et.getText()
                        .toString()), new UnemploymentResponse(handler)).getResponse();
            }
        }.start();
    }

    BaseHandler handler = new BaseHandler(this) {

        @Override
        protected void onResponse(Message msg) {

            if (httpDialog != null && httpDialog.isShowing()) {
                DialogUtil.dismiss(httpDialog);
            }

            // Only what == 1 counts as success; any other value reaching onResponse leaves the
            // user on this screen.
            if (msg.what == 1) {

                Map<String, Object> map = (Map<String, Object>) msg.obj;

                @SuppressWarnings("unchecked")
                ArrayList<UnemploymentModel> list = (ArrayList<UnemploymentModel>) map.get("list");
                
                Intent intent = new Intent();
                intent.setClass(LoseJobInsurLoginActivity.this, LoseJobInsurActivity.class);
                
                Bundle bundle = new Bundle();
                bundle.putSerializable("UnemploymentList", list);
                intent.putExtras(bundle);
                
                startActivity(intent);
            }

        }

        @Override
        protected void onErrorResponse(Message msg) {

            if (httpDialog != null && httpDialog.isShowing()) {
                DialogUtil.dismiss(httpDialog);
            }
            // The error code becomes a string key for the shared error map, so what = 5 looks up
            // "5"; a code that is not in the map passes null to tip.
            tip(TaldeViaApplication.errorMap.get(String.valueOf(msg.what)));
        }
    };
}
