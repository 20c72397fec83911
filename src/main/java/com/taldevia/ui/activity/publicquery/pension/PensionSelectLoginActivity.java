/*
 * A two-row menu: a click on either row starts the matching login screen for its query on top of
 * this one, so going back from that screen returns here.
 */
package com.taldevia.ui.activity.publicquery.pension;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;

/**
 * 养老保险: the pension menu. One row opens the insured-record query (职工参保查询), the other the
 * payment query (职工缴费信息查询).
 */
public class PensionSelectLoginActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pension_select_login_layout);
		setTitle("养老保险");
		// setTitleColor changes the colour of the window title text set just above.
		setTitleColor(getResources().getColor(R.color.title_back));
		findViewById(R.id.insured_layout).setOnClickListener(this);
		findViewById(R.id.pay_query_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id; any other view falls through to the default and does
		// nothing.
		switch (v.getId()) {
		case R.id.insured_layout:
			startActivity(new Intent(this, PensionInsuredLoginActivity.class));
			break;
		case R.id.pay_query_layout:
			startActivity(new Intent(this, PensionPayQueryLoginActivity.class));
			break;
		default:
			break;
		}
	}
}
