/*
 * Collects free-text feedback and posts it to the server from a background thread. The confirm
 * button stores the text in a field, and sendPost reads that field on a worker thread. The worker
 * sends the text together with the account name, the app version and an optional title taken from
 * the intent. FeedBackResponse is handed mHandler, whose callbacks report the outcome on screen
 * and clear the input on success. The isCancelReq flag is reset to false before each send and set
 * to true in onPause.
 */
package com.taldevia.ui.activity.feedback;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.FeedBackRequest;
import com.taldevia.http.response.FeedBackResponse;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.widget.CtlBtnTextWatcher;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedBackEt;
    private Button confirmBtn;
    private RelativeLayout relativeLayoutTitle;
    /**
     * Written on the UI thread in onClick and read by the worker thread in sendPost, so it must be
     * set before sendPost is called.
     */
    private String feedBackContent;
    /**
     * Comes from the "title" extra and is set to "" when that extra is missing or empty, so the
     * request never carries null here.
     */
    private String feedTitle;
    /**
     * On success the text box is cleared. On failure the text is left in place so the user can
     * submit it again without retyping.
     */
    BaseHandler mHandler = new BaseHandler(this) {
        @Override
        protected void onResponse(Message msg) {
            // 提交成功
            tip("提交成功");
            // Clearing the field also runs both text watchers, so the length check below then sees
            // an empty string.
            feedBackEt.setText("");
        }

        @Override
        protected void onErrorResponse(Message msg) {
        	tip("提交失败，请再次提交");
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        feedTitle = getIntent().getStringExtra("title");
        // TextUtils.isEmpty is true for both null and "", so both cases become "".
        if (TextUtils.isEmpty(feedTitle)) {
        	feedTitle = "";
        }
        initView();
	}

    private void initView() {
    	relativeLayoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTitle);
    	relativeLayoutTitle.setBackgroundColor(getResources().getColor(R.color.title_back));
        feedBackEt = (EditText) findViewById(R.id.feed_back_et);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        feedBackEt.addTextChangedListener(new CtlBtnTextWatcher(confirmBtn));
        confirmBtn.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        feedBackEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// This runs after every edit and does not trim the text. Pasting 520 characters
				// shows the tip, and each further edit above 500 shows it again.
				if(feedBackEt.getText().toString().length()>500){
					tip("对不起，最多只能输入500字。");
				}
			}
		});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.confirm_btn:
                feedBackContent = feedBackEt.getText().toString();
                feedBackContent = feedBackContent == null ? "" : feedBackContent;
                sendPost();
                break;
            default:
                break;
        }
    }

    private void sendPost() {
        // Cleared before every send, so an earlier onPause does not carry its true value over to a
        // new request.
        mHandler.isCancelReq = false;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The account defaults to null. A logged-in user with an empty name and a user who
                // is not logged in both fall through to the placeholder below.
                String acount = null;
                if (TaldeViaApplication.getInstance().isLogin()) {
                    acount = TaldeViaApplication.userBean.getUserName();
                }
                acount = TextUtils.isEmpty(acount) ? "未登录用户" : acount;
                FeedBackRequest feedReq = new FeedBackRequest(acount,
                        TaldeViaApplication.getInstance().getVersionName(), feedBackContent,feedTitle);
                // getResponse runs inside this worker thread, so the network work never blocks the
                // UI thread.
                new ShenYangHttpService(FeedBackActivity.this, feedReq, new FeedBackResponse(mHandler), "1.1").getResponse();
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set when the screen leaves the foreground and cleared again by the next sendPost.
        mHandler.isCancelReq = true;
    }
}
