/*
 * Sets up a plain screen: onCreate inflates the layout, then initView sets the title text and its
 * colour and keeps a reference to the scroll view.
 */
package com.taldevia.ui.activity.chedengwo;

import android.os.Bundle;
import android.widget.ScrollView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;

/**
 *车等我界面
 */
public class RealTimeCarActivity extends BaseActivity {
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realtimecar);
		// initView must run after setContentView, because findViewById finds nothing before the
		// layout is set.
		initView();
	}
	private void initView() {
		setTitle("车等我");
		setTitleColor(getResources().getColor(R.color.title_back));
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
	}

}
