/*
 * Staff-code entry screen for the pension payment query. The query button is enabled by a length
 * check on the code, and the code is prefilled from the logged-in account when there is one.
 * Pressing the button sends the month-payment request on a background thread. On success, the
 * month list and the staff code are passed in the extras to PensionPayQueryActivity, which then
 * fetches the year data itself.
 */
package com.taldevia.ui.activity.publicquery.pension;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taldevia.R;
import com.taldevia.http.BaseHandler;
import com.taldevia.http.ShenYangHttpService;
import com.taldevia.http.request.PensionAllMonthPayInfoRequest;
import com.taldevia.http.response.PensionAllMonthPayInfoResponse;
import com.taldevia.model.AccountBean;
import com.taldevia.model.PensionAllMonthPayModel;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.TaldeViaApplication;
import com.taldevia.utils.DialogUtil;
import com.taldevia.widget.CtlTwoBtnEnabled;

import java.util.ArrayList;
import java.util.Map;

public class PensionPayQueryLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText staff_code;
	private Button query_btn;
	/**
	 * This code is captured when the request is sent, then passed on to the result screen along
	 * with the fetched list.
	 */
	private String staff_code_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pension_query_login_layout);
		setTitle("职工缴费信息查询");
		setTitleColor(this.getResources().getColor(R.color.title_back));
		initView();
		// autoInput runs after initView has attached the watcher, so a prefilled employee number
		// goes through the length check too and can enable the button straight away.
		autoInput();
	}

	private void initView() {
		staff_code = (EditText) findViewById(R.id.staff_code);
		query_btn = (Button) findViewById(R.id.query);
		query_btn.setOnClickListener(this);

		// Enable the query button only for a staff code of the required length
		staff_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The length check runs on every change, including the setText call in autoInput.
				if (CtlTwoBtnEnabled.getEtIsLen(s, 8)) {
					query_btn.setEnabled(true);
				} else {
					query_btn.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Fills in the code only when the application reports a logged-in user whose account exists.
	 * Otherwise the field keeps whatever the layout gives it.
	 */
	private void autoInput() {
		if (TaldeViaApplication.getInstance().isLogin()
				&& TaldeViaApplication.userBean != null) {
			AccountBean account = TaldeViaApplication.userBean.getAccount();
			if (account != null) {
				staff_code.setText(account.getEmployeeNumber());
			}
		}
	}

	/**
	 * Shows the loading dialog, then reads the field and sends the month request on a new thread.
	 * The reply reaches handler through the response object.
	 */
	private void sendPost() {
		httpDialog = DialogUtil.showLoadingDialog(this);
		new Thread() {
			public void run() {
				staff_code_value = staff_code.getText().toString();
				ShenYangHttpService http = new ShenYangHttpService(
						PensionPayQueryLoginActivity.this,
						new PensionAllMonthPayInfoRequest(staff_code_value),
						new PensionAllMonthPayInfoResponse(handler));
				http.getResponse();
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query:
			sendPost();
			break;
		}
	}

	/**
	 * When what is 1, opens PensionPayQueryActivity with the month list and the staff code. That
	 * screen sorts the list itself and requests the year data.
	 */
	BaseHandler handler = new BaseHandler(this) {
		protected void onResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			switch (msg.what) {
			case 1:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				ArrayList<PensionAllMonthPayModel> list = (ArrayList<PensionAllMonthPayModel>) map
						.get("list");

				Intent intent = new Intent();
				intent.setClass(PensionPayQueryLoginActivity.this,
						PensionPayQueryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("monthList", list);
				bundle.putString("staff_code_value", staff_code_value);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		};

		protected void onErrorResponse(Message msg) {
			if (httpDialog != null && httpDialog.isShowing()) {
				DialogUtil.dismiss(httpDialog);
			}
			// The message is looked up in errorMap by the code written as a decimal string. For
			// example, what 88 looks up the key "88".
			tip(TaldeViaApplication.errorMap.get(String.valueOf(msg.what)));
		};
	};

}
