/*
 * Shows a two-tile grid whose taps each open an external web page through WapJumpUtil. initViews
 * fills gridId with drawable ids, hands the list to PublicLatticeAdapter and registers this
 * activity as the grid's click listener, so onItemClick gets the tapped position and picks a page
 * by index.
 */
package com.taldevia.ui.activity.informationfeedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldevia.R;
import com.taldevia.ui.BaseActivity;
import com.taldevia.ui.activity.appdown.AppDownActivity;
import com.taldevia.ui.adapter.PublicLatticeAdapter;
import com.taldevia.utils.WapJumpUtil;

import java.util.ArrayList;

public class InformationFeedbackActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private GridView grid;
   
	/**
	 * Drawable ids in tile order. The position checks in onItemClick depend on this order, so
	 * reordering or inserting an add changes which page each tile opens.
	 */
	ArrayList<Integer> gridId = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informationfeedback);
		initViews();
	}

	public void initViews() {
		gridId.add(R.drawable.informationfeedback_shizhang);
		gridId.add(R.drawable.informationfeedback_shiming);
		grid = (GridView) this.findViewById(R.id.gridView);
		setTitle("民意反馈");
		setTitleColor(getResources().getColor(R.color.title_back));
		PublicLatticeAdapter adapter = new PublicLatticeAdapter(
				InformationFeedbackActivity.this, gridId);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Positions other than 0 and 1 do nothing, so a tile added to gridId without a new branch
		 // here is silently ignored.
		 if (position == 0) {// 市长信箱
			WapJumpUtil.jumpWapView(this, "市长信箱",
					"http://szmail.shenyang.gov.cn/");
		} else if (position == 1) {// 市民热线
			WapJumpUtil.jumpWapView(this, "市民热线", "http://www.sy96123.com.cn");
		} 
	}

	@SuppressWarnings("unused")
	private void jumpAppDown() {
		Intent intent = new Intent(this, AppDownActivity.class);
		startActivity(intent);
	}

}
