/*
 * Shows a five-tile grid of service shortcuts. Three tiles open web pages inside MyWebView and two
 * start local activities. initViews fills GridId in display order and registers this activity as
 * the click listener, and the switch in onItemClick maps each position to a destination by that
 * same order. Each web helper builds a new Intent whose Bundle carries the page address under URL
 * and the title under TITLE.
 */
package com.taldevia.ui.activity.intimateservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.MyWebView;
import com.taldevia.ui.activity.discount.DiscountListActivity;
import com.taldevia.ui.activity.tour.TourShenYangActivity;
import com.taldevia.ui.adapter.PublicLatticeAdapter;

import java.util.ArrayList;

public class IntimateServiceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView grid;
	/**
	 * Tile order is what the switch in onItemClick depends on: index 0 goes to jumpInvoiceWebView,
	 * 1 to jumpChildrenWebView, 2 to jumpPassWebView, 3 to TourShenYangActivity and 4 to
	 * DiscountListActivity.
	 */
	ArrayList<Integer> GridId = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intimateservice);
		initViews();
	}

	public void initViews() {
		GridId.add(R.drawable.intimateservice_fapiao);
		GridId.add(R.drawable.intimateservice_xinshenger);
		GridId.add(R.drawable.intimateservice_gangao);
		GridId.add(R.drawable.intimateservice_tour);
		GridId.add(R.drawable.intimateservice_youhuixinxi);
		grid = (GridView) this.findViewById(R.id.gridView);
		setTitle("贴心服务");
		setTitleColor(getResources().getColor(R.color.title_back));
		PublicLatticeAdapter adapter = new PublicLatticeAdapter(
				IntimateServiceActivity.this, GridId);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The switch has no default branch, so a position without a case, such as a sixth tile
		// added to GridId, is ignored.
		switch (position) {
		case 0:
			jumpInvoiceWebView();
			break;
		case 1:
			jumpChildrenWebView();
			break;
		case 2:
			jumpPassWebView();
			break;
		case 3:
			startActivity(new Intent(IntimateServiceActivity.this,
					TourShenYangActivity.class));
			break;
		case 4:
			startActivity(new Intent(IntimateServiceActivity.this,
					DiscountListActivity.class));
			break;
		}
	}

	private void jumpChildrenWebView() {
		Intent intent = new Intent(this, MyWebView.class);
		// The keys URL and TITLE must be spelled the same as in the other helpers, because all of
		// them launch the same MyWebView.
		Bundle bundle = new Bundle();
		bundle.putString("URL", "http://hz.sylzga.gov.cn/");
		bundle.putString("TITLE", "新生儿同名查询");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void jumpPassWebView() {
		Intent intent = new Intent(this, MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", "http://crj.lnga.gov.cn/");
		bundle.putString("TITLE", "港澳台通行证");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void jumpHospitalWebView() {
		Intent intent = new Intent(this, MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", "http://wy.guahao.com/fastorder/hospital");
		bundle.putString("TITLE", "医院挂号");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void jumpInvoiceWebView() {
		Intent intent = new Intent(this, MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL",
				"http://fpcx.lnsds.gov.cn/jsp/fpzjcx/fpzjcx.jsp");
		bundle.putString("TITLE", "发票中奖");
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
