package com.taldevia.ui.activity.map;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.taldevia.R;
import com.taldevia.ui.BaseActivity;

/**
 * Turn-by-turn guidance, opened by the navigator once it has planned a route. It gets the start
 * node under RouteActivity.ROUTE_PLAN_NODE and shows where the guidance starts.
 */
public class BNDemoGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_demo_guide);
		setTitle("导航");
		BNRoutePlanNode node = null;
		if (getIntent().getExtras() != null) {
			node = (BNRoutePlanNode) getIntent().getExtras().getSerializable(RouteActivity.ROUTE_PLAN_NODE);
		}
		TextView start = (TextView) findViewById(R.id.guide_start);
		if (node != null) {
			start.setText("起点：" + node.getName() + "（" + node.getLongitude() + "，" + node.getLatitude() + "）");
		}
	}
}
